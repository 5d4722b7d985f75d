/*
 * Three prebuilt instances of one refresh-header factory. None holds any state, so any of them can
 * be registered. Each call builds a new ClassicsHeader, so no header view is ever shared between
 * two layouts.
 */
package app.bitmap;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 共享的单例实例。
 */
public final class SharedInstances implements DefaultRefreshHeaderCreator {

    public static final SharedInstances first = new SharedInstances();

    public static final SharedInstances second = new SharedInstances();

    public static final SharedInstances third = new SharedInstances();

    /** The default refresh header of every SmartRefreshLayout (App registers {@link #first}). */
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
