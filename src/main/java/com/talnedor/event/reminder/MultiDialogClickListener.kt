/*
 * Sends a dialog click to one of three static handlers, passing the stored text, target and screen
 * object along with the dialog and button. The first constructor fixes mode 1 for AddNoteBirth,
 * while the second takes any mode.
 */
package com.talnedor.event.reminder

import com.talnedor.event.reminder.adddata.AddNoteBirth
import com.talnedor.event.reminder.adddata.AddNoteBirthAddView1
import com.talnedor.event.reminder.greeting.EditGreetingActivityDemo

// Shared dialog button listener; mode picks which screen handles the click
class MultiDialogClickListener : android.content.DialogInterface.OnClickListener {

    val texttoadd: String
    val addNoteBirth: e.n_2
    val target: kotlin.jvm.internal.o_2
    val mode: Int

    constructor(addNoteBirth: AddNoteBirth, texttoadd: String, target: kotlin.jvm.internal.o_2) {
        this.mode = 1
        this.texttoadd = texttoadd
        this.addNoteBirth = addNoteBirth
        this.target = target
    }

    constructor(target: kotlin.jvm.internal.o_2, texttoadd: String, addNoteBirth: e.n_2, mode: Int) {
        this.target = target
        this.texttoadd = texttoadd
        this.addNoteBirth = addNoteBirth
        this.mode = mode
    }

    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        when (mode) {
            // Each branch casts addNoteBirth to its own screen type, so the object given must
            // match the mode or the cast throws ClassCastException.
            0 -> Settings.saveWishText(this.target, this.texttoadd, this.addNoteBirth as Settings, dialog, which)
            1 -> AddNoteBirthAddView1.deleteNote(this.addNoteBirth as AddNoteBirth, this.texttoadd, this.target, dialog, which)
            else -> EditGreetingActivityDemo.onOpenDialogDone(this.target, this.texttoadd, this.addNoteBirth as EditGreetingActivityDemo, dialog, which)
        }
    }
}
