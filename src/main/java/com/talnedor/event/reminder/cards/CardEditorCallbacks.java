/*
 * Stateless adapter that forwards the j callback and IME key events to static methods of the card
 * editor, adding no logic of its own.
 */
package com.talnedor.event.reminder.cards;

import android.view.KeyEvent;

import com.google.android.gms.internal.ads.R3_2;

import m1.l_2;

public final class CardEditorCallbacks implements KeyImeChange, l_2 {

    @Override
    public final void j(R3_2 ad) {
        CardEditorActivity$rewarded$1.ignoreAdLoaded(ad);
    }

    @Override
    public final void onKeyIme(int keyCode, KeyEvent keyEvent) {
        CardEditorActivity.onEditorKeyEvent(keyCode, keyEvent);
    }
}
