/*
 * A single shared click handler for the digital-work list whose only effect is posting event code
 * 6 to the app EventBus.
 */
package app.work.listeners;

import android.view.View;

import app.event.EventBus;

public final class DigitalTipClickListener implements View.OnClickListener {
    public static final DigitalTipClickListener INSTANCE = new DigitalTipClickListener();

    @Override
    public final void onClick(View v) {
        EventBus.post(6);
    }
}
