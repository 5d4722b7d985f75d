package com.soltevik.bkgc.entity;

/**
 * Title bar of a BaseActivity: the title string resource and optional layouts placed at the right
 * end and after the back button. 0 means "not set" for each of them.
 */
public class TitleBean {
    private final int title;
    private final int rightLayoutRes;
    private final int leftLayoutRes;

    public TitleBean(int title) {
        this(title, 0, 0);
    }

    public TitleBean(int title, int rightLayoutRes, int leftLayoutRes) {
        this.title = title;
        this.rightLayoutRes = rightLayoutRes;
        this.leftLayoutRes = leftLayoutRes;
    }

    public int getTitle() {
        return title;
    }

    public int getRightLayoutRes() {
        return rightLayoutRes;
    }

    public int getLeftLayoutRes() {
        return leftLayoutRes;
    }
}
