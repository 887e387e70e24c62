/*
 * Turns a click into one of two share actions on the stored Share_Activity: action 0 calls its
 * first share handler, any other value the second. Both receive the activity and the clicked view,
 * and the listener holds no other state.
 */
package com.talnedor.event.reminder.cards;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    // Selects which share target the click opens
    public final int action;

    public final Share_Activity activity;

    public ShareClickListener(Share_Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Share_Activity.startWhatsapp(this.activity, view);
                return;
            default:
                Share_Activity.startBusinessWhatsapp(this.activity, view);
                return;
        }
    }
}
