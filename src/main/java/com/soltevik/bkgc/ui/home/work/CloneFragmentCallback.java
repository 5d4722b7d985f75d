/*
 * Wraps a CloneWorkFragment as the CloneTaskCallback that the fragment installs on its own
 * CloneTaskAdapter.
 */
package com.soltevik.bkgc.ui.home.work;

public final class CloneFragmentCallback implements CloneTaskAdapter.CloneTaskCallback {
    public final CloneWorkFragment fragment;

    public CloneFragmentCallback(CloneWorkFragment fragment) {
        this.fragment = fragment;
    }
}
