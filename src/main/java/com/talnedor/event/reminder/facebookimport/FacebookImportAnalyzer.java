/*
 * Callback type with one method, onComplete, taking no arguments and returning nothing.
 */
package com.talnedor.event.reminder.facebookimport;

public interface FacebookImportAnalyzer {
    void onComplete();
}
