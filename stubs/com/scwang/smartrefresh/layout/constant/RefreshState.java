// Stand-in for SmartRefreshLayout 1.x (not served): the states of the refresh container.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    PullUpToLoad,
    ReleaseToLoad,
    Refreshing,
    Loading
}
