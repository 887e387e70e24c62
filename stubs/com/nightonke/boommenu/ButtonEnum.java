// Stand-in for com.nightonke.boommenu.ButtonEnum (boom menu library, not served here).
package com.nightonke.boommenu;

/** The kind of boom buttons a BoomMenuButton holds; here only the ham (full-width bar) kind. */
public enum ButtonEnum {
    Ham
}
