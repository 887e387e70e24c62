/*
 * Posts CardChooserActivity's static dismissProgress when run; holds no state.
 */
package com.talnedor.event.reminder.cards;

public final class CardChooserRunnable implements Runnable {

    @Override
    public final void run() {
        CardChooserActivity.dismissProgress();
    }
}
