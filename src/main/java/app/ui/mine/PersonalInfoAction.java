/*
 * Opens the personal information screen for a logged-in user; otherwise it shows the login prompt
 * from the hosting activity.
 */
package app.ui.mine;

import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import app.ui.widget.DebouncedClickListener;

public final class PersonalInfoAction extends DebouncedClickListener {
    public final MineFragment fragment;

    public PersonalInfoAction(MineFragment fragment) {
        // Passes 200 to the debounce base class, while the other actions on this screen use its
        // no-argument constructor.
        super(200);
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            PersonalInformationActivity.start(fragment.getContext());
        } else {
            app.listeners.LoginManager.InstanceHolder.INSTANCE.showLogin(fragment.getActivity());
        }
    }
}
