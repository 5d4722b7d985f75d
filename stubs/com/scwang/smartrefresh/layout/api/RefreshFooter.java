// Stand-in for SmartRefreshLayout 1.x (not served): a footer view shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows (true) or clears (false) the "no more data" end state; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
