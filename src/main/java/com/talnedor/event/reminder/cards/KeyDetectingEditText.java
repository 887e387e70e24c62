/*
 * EditText that passes each key event to an optional KeyImeChange listener before the input method
 * handles it. It only observes: onKeyPreIme returns false, so the event still goes on to the IME
 * and normal handling. With no listener set, events pass through untouched.
 */
package com.talnedor.event.reminder.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyDetectingEditText extends AppCompatEditText {
    private KeyImeChange keyImeChangeListener;

    public KeyDetectingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (this.keyImeChangeListener != null) {
            this.keyImeChangeListener.onKeyIme(keyCode, event);
        }
        return false;
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        this.keyImeChangeListener = listener;
    }
}
