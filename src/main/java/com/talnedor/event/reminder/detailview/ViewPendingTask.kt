/*
 * Shows one pending-task record, loaded from DatabaseHelper by the "id" intent extra, and lets the
 * user share it, open its note, edit it, delete it or toggle its notifications. onCreate sets up
 * the toolbar, then loads the record into birthdata, then wires the clicks; birthdata is the state
 * that every later handler reads and updates. Edits open AddNewEventPhoto with request code 4 and
 * reload the record when it returns. Both edit and delete report back to the caller with
 * RESULT_OK, the "id" and an "is" tag. Turning notifications on resets the warning rows and
 * schedules the alarm again.
 */
package com.talnedor.event.reminder.detailview

import android.app.Activity
import android.app.ActivityOptions
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.DialogClickDispatcher
import com.talnedor.event.reminder.ReminderDialogClickListener
import com.talnedor.event.reminder.adddata.AddNewEventPhoto
import com.talnedor.event.reminder.adddata.AddNoteBirth
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.event.PendingTaskList
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.splash
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.google.gson.Gson

@Suppress("DEPRECATION")
class ViewPendingTask : AppCompatActivity() {

    /**
     * Set in onCreate before setData, which is the first code that reads it.
     */
    lateinit var dbhelper: DatabaseHelper
    lateinit var birthdata: BirthdayData
    lateinit var appPref: AppPref
    /**
     * Assigned only in onCreateOptionsMenu, so reading this or disable_noti before the menu exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var add_vip: MenuItem
    lateinit var disable_noti: MenuItem
    /**
     * Set only after a successful edit returns; onBackPressed uses it to send an "Edit" result
     * instead of a plain back.
     */
    var isedited: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actv_pending_task)
        dbhelper = DatabaseHelper(this)
        appPref = AppPref(this)
        setUpToolbar()
        setData()
        setClick()
    }

    private fun setClick() {
        // Opens the note editor with the current note text and record id, using CLEAR_TOP so an
        // existing editor instance is reused instead of stacked.
        findViewById<TextView>(R.id.txt_note).setOnClickListener(View.OnClickListener { view ->
            startActivity(
                Intent(
                    this@ViewPendingTask,
                    AddNoteBirth::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("data", birthdata.note)
                    .putExtra("id", birthdata.id)
            )
        })
        findViewById<TextView>(R.id.txt_back).setOnClickListener(View.OnClickListener { view -> onBackPressed() })
        findViewById<TextView>(R.id.txt_share).setOnClickListener(View.OnClickListener { view ->
            var data_to_send: String
            // The description is used only if it has non-whitespace text, giving "name", a blank
            // line, then "Details: desc"; otherwise only the name is shared.
            data_to_send = if (!birthdata.description.isNullOrEmpty() && !birthdata.description!!.isBlank())
                birthdata.name + "\n\n" + "Details: " + birthdata.description
            else
                birthdata.name
            shareToAll(this@ViewPendingTask, "", false, null, data_to_send)
        })
    }

    private fun setData() {
        // The "id" extra is required; the !! throws if the launching intent lacks it.
        birthdata = dbhelper.getBirthSingle(intent.getStringExtra("id")!!)
        // Restart from the splash screen when the loaded record is (nearly) empty
        if ((Gson().toJson(birthdata)).length < 5) {
            startActivity(Intent(this, splash::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The record id doubles as its notification id, so it must parse as an Int or parseInt
        // throws NumberFormatException.
        notificationManager.cancel(Integer.parseInt(intent.getStringExtra("id")!!))
        findViewById<TextView>(R.id.txt_name).text = birthdata.name
        findViewById<TextView>(R.id.txt_date).text = birthdata.date
        // These are shared static values in PublicMethod, so other screens see what is set here.
        PublicMethod.CURNT_EVENT = birthdata.typeEvent
        PublicMethod.CURNT_EVENT_NAME = getString(R.string.txt_pending_task)
        // For a date D and time T, the date line becomes "D at T"; a blank or missing time leaves
        // the date alone.
        if (birthdata.time.isNullOrEmpty().not() && !birthdata.time.isNullOrBlank()) findViewById<TextView>(R.id.txt_date).text = birthdata.date + " at " + birthdata.time
        findViewById<TextView>(R.id.txt_turn).visibility = View.GONE
        findViewById<TextView>(R.id.txt_title).text = PublicMethod.CURNT_EVENT_NAME
        findViewById<TextView>(R.id.txt_desc).text = Html.fromHtml("<b>Description: </b>" + birthdata.description)
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.txt_title).text = PublicMethod.CURNT_EVENT_NAME
    }

    fun changeNotify(isOn: Boolean) {
        // Sets the menu label to the action the user can take next: "disable" while notifications
        // are on, "enable" while they are off.
        if (isOn) {
            disable_noti.title = getString(R.string.txt_disable_notify)
        } else disable_noti.title = getString(R.string.txt_enable_notify)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 4 matches the edit launch in onOptionsItemSelected; a cancelled edit leaves the
        // screen and isedited unchanged.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            PublicMethod.ShowProgressDialog(this)
            setData()
            isedited = true
            PublicMethod.DismissProgress()
        }
    }

    override fun onBackPressed() {
        // When opened with "refresh", back goes to PendingTaskList with the pending-task globals
        // restored, instead of returning a result.
        if (intent.getBooleanExtra("refresh", false)) {
            PublicMethod.CURNT_EVENT = PublicMethod.PENDINGTASK
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.txt_pending_task)
            startActivity(
                Intent(
                    this@ViewPendingTask,
                    PendingTaskList::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("back", true)
            )
        } else if (isedited) {
            val returnIntent = Intent()
            returnIntent.putExtra("id", intent.getStringExtra("id"))
            returnIntent.putExtra("is", "Edit")
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_details, menu)
        // Hides the add_vip item; this screen never shows it.
        add_vip = menu!!.findItem(R.id.add_vip)
        add_vip.isVisible = false
        disable_noti = menu.findItem(R.id.disable_noti)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs after onCreateOptionsMenu, so disable_noti is already assigned. String.toBoolean is
        // true only for "true" (ignoring case), so any other stored value shows the "enable"
        // label.
        changeNotify(birthdata.isNotifyOn.toBoolean())
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            // Pairs each header view with a transition name so the edit screen can animate
            // matching shared elements.
            val options = ActivityOptions.makeSceneTransitionAnimation(
                this,
                Pair<View, String>(findViewById<TextView>(R.id.txt_name), getString(R.string.transition_name)),
                Pair<View, String>(findViewById<TextView>(R.id.txt_date), getString(R.string.transition_date)),
                Pair<View, String>(findViewById<TextView>(R.id.txt_title), getString(R.string.transition_icon)),
                Pair<View, String>(findViewById<TextView>(R.id.txt_back), getString(R.string.transition_back))
            )
            // The result comes back to onActivityResult under request code 4.
            startActivityForResult(
                Intent(this@ViewPendingTask, AddNewEventPhoto::class.java).putExtra(
                    "id",
                    intent.getStringExtra("id")
                ), 4, options.toBundle()
            )
        } else if (item.itemId == R.id.delete) {
            val builder = AlertDialog.Builder(this)
            val dialog = builder.create()
            dialog.setTitle("Delete")
            dialog.setMessage("Are you sure you want to delete?")
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE, "Yes",
                ReminderDialogClickListener(
                    this@ViewPendingTask,
                    2
                )
            )
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                DialogClickDispatcher(
                    9
                )
            )
            dialog.setCancelable(false)
            dialog.show()
        } else if (item.itemId == R.id.disable_noti) {
            // The database row, the menu label and the in-memory birthdata are all updated so that
            // the three agree.
            if (birthdata.isNotifyOn!!.toBoolean()) {
                dbhelper.updateNotifyOn("false", birthdata.id)
                changeNotify(false)
                birthdata.isNotifyOn = "false"
            } else {
                dbhelper.updateNotifyOn("true", birthdata.id)
                birthdata.isNotifyOn = "true"
                changeNotify(true)
                val timebefore = appPref.getData(appPref.BEFORE_WARN).split(",")
                // Reset the warning times for each configured reminder offset
                for (i in timebefore.indices) {
                    val typewarn = timebefore[i].replace(" ", "")
                    // A failure for one offset is printed and the loop goes on to the next offset.
                    try {
                        val warndata = dbhelper.getWarnByIdType(birthdata.id, typewarn)
                        dbhelper.updateWarnTime(PublicMethod.getReadDate(System.currentTimeMillis()), warndata.warnId.toString())
                        dbhelper.updateWarnTime("", warndata.warnId.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Scheduled after the warning rows are reset, so the alarm is built from the
                // updated rows.
                PublicMethod.setAlarm(birthdata, this@ViewPendingTask, appPref)
            }
        }
        // Returns the superclass result for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends the text as a plain-text ACTION_SEND intent.
     */
    fun shareToAll(myContext: Context, fileName: String?, isImg: Boolean, bmpImage: Bitmap?, text: String?) {

        var intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)

        intent.type = "text/plain"

        try {
            // If no installed app accepts the share, startActivity throws and the toast is shown
            // instead of a crash.
            myContext.startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(myContext, "No App found to Share", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onStart() {
        super.onStart()
        AnalyticsHelper.logScreen(this, "detail_view")
    }

    companion object {

        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }

        @JvmStatic
        fun confirmDelete(taskView: ViewPendingTask, dialog: DialogInterface, which: Int) {
            dialog.cancel()
            val res = taskView.dbhelper.deleteSingleRaw(taskView.birthdata.id)
            // Only a result of exactly 1 counts as success. The caller then gets "is"="delete",
            // which it can tell apart from the "Edit" tag set in onBackPressed. Any other result
            // keeps the screen open and shows the toast.
            if (res == 1) {
                val returnIntent = Intent()
                returnIntent.putExtra("id", taskView.intent.getStringExtra("id"))
                returnIntent.putExtra("is", "delete")
                taskView.setResult(Activity.RESULT_OK, returnIntent)
                taskView.finish()
            } else Toast.makeText(taskView, "Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }
}
