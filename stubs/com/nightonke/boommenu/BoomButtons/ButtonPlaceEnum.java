// Stand-in for com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum (boom menu library, not served here).
package com.nightonke.boommenu.BoomButtons;

/** Where the k ham buttons are placed when the menu opens (the stand-in lists them in order). */
public enum ButtonPlaceEnum {
    HAM_3, HAM_4, HAM_5
}
