/*
 * Mutable pair of a tab title and its fragment; the no-argument constructor leaves both null.
 */
package app.ui;

import androidx.fragment.app.Fragment;

public final class TabInfo {

    public String title;
    public Fragment fragment;

    public TabInfo() {
    }

    public TabInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
