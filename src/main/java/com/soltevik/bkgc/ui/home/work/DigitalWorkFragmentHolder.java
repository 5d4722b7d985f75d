/*
 * Adapts a DigitalWorkFragment to the adapter's method-free WorkItemListener by holding a
 * reference to it.
 */
package com.soltevik.bkgc.ui.home.work;

public final class DigitalWorkFragmentHolder implements DigitalWorkAdapter.WorkItemListener {
    public final DigitalWorkFragment fragment;

    public DigitalWorkFragmentHolder(DigitalWorkFragment fragment) {
        this.fragment = fragment;
    }

}
