/*
 * Forwards a dialog button click, with the stored state and host, to an AddNewBirthdaySetClick5
 * handler picked by caseIndex.
 */
package com.talnedor.event.reminder.adddata

import android.content.DialogInterface
import kotlin.jvm.internal.m_2

class AddNewBirthdayReplaceClickListener(
    private val state: m_2,
    private val host: AddNewBirthday,
    private val caseIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only 0 takes the replace path; any other index goes to sync.
        when (caseIndex) {
            0 -> AddNewBirthdaySetClick5.onReplaceConfirm(state, host, dialog, which)
            else -> AddNewBirthdaySetClick5.onSyncConfirm(state, host, dialog, which)
        }
    }
}
