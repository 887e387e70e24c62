/*
 * Callback that receives the key code and event which KeyDetectingEditText sees before the IME.
 */
package com.talnedor.event.reminder.cards;

import android.view.KeyEvent;

interface KeyImeChange {
    void onKeyIme(int keyCode, KeyEvent keyEvent);
}
