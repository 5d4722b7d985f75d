/*
 * Base fragment that merges three signals (the visible-to-user hint, resume/pause and view
 * creation) into one visibility state, and calls onFirstVisible, onVisible or onInvisible when
 * that state changes. Subclasses supply the layout through getLayoutId. Each created view gets a
 * fresh DigitalHumanRepository, which is disposed when the view is destroyed, and classes
 * annotated with TrackPage are on the event bus while their view exists. onDestroyView resets
 * every flag, so a recreated view starts over with onFirstVisible.
 */
package com.soltevik.bkgc.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.annotation.TrackPage;
import api.DigitalHumanRepository;
import app.event.EventBus;
import app.event.EventSubscriber;
import app.event.MessageEvent;

public abstract class BaseFragment extends Fragment implements EventSubscriber {

    public boolean userVisible  = false;
    public boolean viewCreated  = false;
    public boolean firstLoad    = true;
    public boolean resumed      = false;
    public boolean visibleState = false;

    @Override
    public void onEvent(MessageEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the add in onViewCreated, so a tracked fragment stays subscribed only between
        // view creation and view destruction.
        if (this.getClass().isAnnotationPresent(TrackPage.class)) EventBus.getInstance().subscribers.remove(this);
        if (helper != null) {
            helper.dispose();
        }
        userVisible = false;
        viewCreated = false;
        firstLoad = true;
        resumed = false;
        visibleState = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    /**
     * The fragment counts as visible only when both userVisible and resumed are true, and nothing
     * happens before the view exists or while that combined value is unchanged. Example: after the
     * view exists, a resume with the hint already true gives one onFirstVisible, a later pause
     * gives onInvisible, and the next resume gives onVisible. Since userVisible starts false, a
     * fragment that never receives setUserVisibleHint(true) never turns visible here.
     */
    public final void updateVisibility() {
        if (!viewCreated) {
            return;
        }
        if (visibleState == (userVisible && resumed)) {
            return;
        }
        visibleState = userVisible && resumed;
        if (visibleState) {
            if (firstLoad) {
                firstLoad = false;
                onFirstVisible();
            } else {
                onVisible();
            }
        } else {
            if (firstLoad) return;
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        updateVisibility();
    }

    public void onFirstVisible() {

    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public DigitalHumanRepository helper;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getClass().isAnnotationPresent(TrackPage.class)) EventBus.getInstance().subscribers.add(this);
        helper = new DigitalHumanRepository();
        viewCreated = true;
        updateVisibility();
    }

    public abstract int getLayoutId();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero layout id yields no view, and the framework then skips onViewCreated, so
        // viewCreated stays false and no visibility callback ever fires.
        if (getLayoutId() != 0) return inflater.inflate(getLayoutId(), container, false);
        return null;
    }

    public final void finishHost() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }
}
