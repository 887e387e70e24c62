/*
 * Shows and edits the text notes attached to one birthday record, found by the "id" intent extra.
 * onCreate loads the record through DatabaseHelper, parses its note column from a JSON array into
 * the in-memory list, and builds one chip per note in the ly_flow FlowLayout. The add, edit and
 * delete dialogs change the list first, then update the chips, then write the whole list back as a
 * JSON array with updateBirthNote. The share button joins the list into one message.
 */
package com.talnedor.event.reminder.adddata

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.PublicMethod
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.nex3z.flowlayout.FlowLayout
import org.json.JSONArray

class AddNoteBirth : AppCompatActivity() {
    lateinit var dbHelper: DatabaseHelper
    var id: String = ""
    lateinit var birthdata: BirthdayData
    /**
     * In-memory notes. The chips in ly_flow follow this order, and after every change the whole
     * list is written back to the database.
     */
    var list: MutableList<String> = ArrayList()


    private fun setUpToolbar() {
        // Installs the layout toolbar only when no action bar is set yet, with the title and up
        // arrow hidden.
        if (supportActionBar == null) {
            setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_note)

        dbHelper = DatabaseHelper(this)
        setUpToolbar()
        // loadData must run before setData, because setData only draws what loadData put in list.
        loadData()
        setData()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsHelper.logScreen(this, "add_note")
    }

    private fun loadData() {
        // The !! throws if the activity was started without an "id" extra.
        id = intent.getStringExtra("id")!!
        birthdata = dbHelper.getBirthSingle(id)

        // Notes are stored as a JSON array of strings
        if (birthdata.note != null && !birthdata.note.isBlank()) {
            Log.e(">>>>", birthdata.note)
            // Throws JSONException if the stored text is not a JSON array; each element is turned
            // into a string with toString.
            val jsonArray = JSONArray(birthdata.note)
            for (i in 0 until jsonArray.length()) {
                list.add(jsonArray.get(i).toString())
            }
        }
        findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener {
            AddEditNote(false, 0)
        }
        findViewById<TextView>(R.id.txt_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.txt_share).setOnClickListener {
            PublicMethod.ShowProgressDialog(this)
            var msg = ""
            for (s in list) {
                // Each note is followed by a comma and a line break, so ["a","b"] builds
                // "a,\nb,\n".
                msg = "$msg${s},\n"
            }
            // Drop the trailing line break
            if (msg.length > 0) {
                // A non-empty msg always ends with "\n", so this cuts off only the last break,
                // giving "a,\nb," for the example above.
                val idx_spc = msg.lastIndexOf("\n", msg.lastIndex)

                if (idx_spc != -1) {
                    msg = msg.substring(0, idx_spc)
                }
            }
            PublicMethod.DismissProgress()
            PublicMethod.shareToAllMsg(this@AddNoteBirth, msg);
        }
    }

    private fun addView(note: String) {
        // Inflated without attaching, so it gets the FlowLayout's layout params and is added once
        // at the end of this method.
        val itemview = LayoutInflater.from(this).inflate(R.layout.item_note, findViewById(R.id.ly_flow), false)
        itemview.findViewById<TextView>(R.id.txt_note).text = note
        itemview.findViewById<TextView>(R.id.txt_note).setOnClickListener {
            val builder = AlertDialog.Builder(this@AddNoteBirth).create()
            builder.setMessage(note)
            // remove drops the first entry equal to this text, and the chip removed is this one.
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, "Delete") { dialog, which ->
                list.remove(note)
                findViewById<FlowLayout>(R.id.ly_flow)
                    .removeView(itemview)
                val json = JSONArray(list).toString()
                dbHelper.updateBirthNote(json, birthdata.id)
                dialog.cancel()
            }
            builder.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, which ->
                dialog.cancel()
            }
            // indexOf gives the first matching position, so with repeated notes the edit targets
            // the earliest copy.
            builder.setButton(DialogInterface.BUTTON_POSITIVE, "Edit") { dialog, which ->
                AddEditNote(true, list.indexOf(note))
                dialog.cancel()
            }
            builder.setCancelable(true)
            builder.show()
            // getButton returns the buttons only after show(), which is why the colours are set
            // here.
            builder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                resources.getColor(
                    R.color.colorPrimary
                )
            )
            builder.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                resources.getColor(
                    R.color.colorPrimary
                )
            )
            builder.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(
                resources.getColor(
                    R.color.colorPrimary
                )
            )
        }
        findViewById<FlowLayout>(R.id.ly_flow).addView(itemview)

    }

    private fun setData() {
        // Clears all chips before redrawing, so calling it again does not duplicate views.
        findViewById<FlowLayout>(R.id.ly_flow).removeAllViews()
        for (i in list.indices) {
            addView(list[i])
        }
    }

    fun AddEditNote(isEdit: Boolean, pos: Int) {
        // Inflated with no parent, so its layout params are set by hand after the dialog is shown.
        val input = LayoutInflater.from(this).inflate(R.layout.item_edit_note, null, false) as EditText
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Margins are raw pixels, not dp.
        lp.setMargins(40, 20, 40, 20)
        val builder = AlertDialog.Builder(this).create()
        // Use the edit field as the dialog's custom view
        builder.setView(input)
        if (isEdit) {
            builder.setTitle("Edit Note")
            input.setText(list[pos])
            input.setSelection(list[pos].length)
        } else {
            builder.setTitle("Add Note")
        }
        builder.setButton(DialogInterface.BUTTON_POSITIVE, "Save") { dialog, which ->
            if (input.text.toString().isBlank()) {
                input.error = "Required"
            } else {
                if (isEdit) {
                    list[pos] = input.text.toString()

                    // Edits redraw every chip, because each chip's click handler holds the old
                    // text; adds just append one chip.
                    setData()
                } else {
                    list.add(input.text.toString())

                    addView(input.text.toString())
                }
                // The full list is serialized again on every save, replacing the stored note
                // column.
                val json = JSONArray(list).toString()
                dbHelper.updateBirthNote(json, birthdata.id)
                dialog.cancel()
            }
        }
        builder.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel") { dialog, _ ->
            dialog.cancel()
        }
        builder.setCancelable(true)
        builder.show()
        input.layoutParams = lp
        builder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            resources.getColor(
                R.color.colorPrimary
            )
        )
        builder.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(
            resources.getColor(
                R.color.colorPrimary
            )
        )
    }

}
