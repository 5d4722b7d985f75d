package app.generate.internal;

import android.view.View;

import com.soltevik.bkgc.ui.generate.MaterialListAdapter;

import app.util.StringUtils;

/**
 * Keeps the listen spinner of a text row in step with attaching: a row that is still loading spins
 * again when it comes back on screen, and stops spinning when it leaves.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final MaterialListAdapter adapter;
    public final int position;
    public final MaterialViewHolder holder;

    public AttachStateListener(MaterialListAdapter adapter, int position, MaterialViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        if (adapter.loadingPosition == position) {
            holder.listenIcon.startAnimation(StringUtils.createRotateAnimation(2000));
        } else {
            holder.listenIcon.clearAnimation();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        holder.listenIcon.clearAnimation();
    }
}
