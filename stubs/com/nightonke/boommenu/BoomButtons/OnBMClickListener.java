// Stand-in for com.nightonke.boommenu.BoomButtons.OnBMClickListener (boom menu library, not served here).
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    /** index: the position of the tapped button, in the order the builders were added. */
    void onBoomButtonClick(int index);
}
