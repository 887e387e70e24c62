/*
 * Lets the user put off a reminder until a chosen hour today. onCreate creates the DatabaseHelper,
 * and setData loads the record named by the "id" extra and watches the radio group. Choosing a
 * button turns its label into a time, schedules a broadcast to OnAlarmReceiver, clears the shown
 * notification and closes the screen. dbhelper must exist before setData, and birthdata before
 * setAlarm.
 */
package com.talnedor.event.reminder

import android.app.PendingIntent
import androidx.appcompat.app.AppCompatActivity
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.receiver.OnAlarmReceiver

class RemindLater : AppCompatActivity() {
    lateinit var dbhelper: DatabaseHelper
    lateinit var birthdata: BirthdayData

    private fun setAlarm(startTimeint: Long) {
        dbhelper.updateBirthNotify("01-01-1111", birthdata.id)

        val alarmManager = getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager
        val intent = android.content.Intent("android.media.action.DISPLAY_NOTIFICATION")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.setClass(this, OnAlarmReceiver::class.java)
        intent.putExtra("id", birthdata.id)
        // The record id is the request code, so a second choice for the same record yields the
        // same PendingIntent, and FLAG_UPDATE_CURRENT replaces the earlier alarm instead of adding
        // one.
        val pendingIntentIdentifier = birthdata.id.toInt()
        val pending = PendingIntent.getBroadcast(
            this, pendingIntentIdentifier,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // An RTC_WAKEUP alarm with setExactAndAllowWhileIdle still fires while the device is in
        // Doze.
        alarmManager.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, startTimeint, pending)

        val manager = getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

        // Here the local intent hides the activity's intent, so the notification id is parsed from
        // the extra put above.
        manager.cancel(Integer.parseInt(intent.getStringExtra("id")!!))
        finish()
    }

    private fun setData() {
        birthdata = dbhelper.getBirthSingle(intent.getStringExtra("id")!!)
        title = birthdata.name
        val radiogp = findViewById<android.widget.RadioGroup>(R.id.rd_group)
        radiogp.setOnCheckedChangeListener(object : android.widget.RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: android.widget.RadioGroup?, checkedId: Int) {
                // group is assumed non-null, and the checked button's label must match the "hh aa"
                // pattern in timeformate.
                val checkedRadioButton = group!!.findViewById<android.widget.RadioButton>(checkedId)
                setAlarm(timeformate(checkedRadioButton.text.toString()))
            }
        })
    }

    // Turns a label like "05 PM" into today's time at that full hour
    private fun timeformate(timeformate: String): Long {

        // With "05 PM", parsing gives hour 17, so the result is today at 17:00:00.000; a past hour
        // yields a past time, which AlarmManager fires straight away.
        val sdf = java.text.SimpleDateFormat("hh aa", java.util.Locale.getDefault())
        val date = sdf.parse(timeformate)
        val cal_alarm = java.util.Calendar.getInstance()
        cal_alarm.time = date
        val cal_now = java.util.Calendar.getInstance()
        cal_now[java.util.Calendar.HOUR_OF_DAY] = cal_alarm[java.util.Calendar.HOUR_OF_DAY]
        cal_now[java.util.Calendar.MILLISECOND] = 0
        cal_now[java.util.Calendar.MINUTE] = 0
        cal_now[java.util.Calendar.SECOND] = 0
        return cal_now.timeInMillis
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_later)
        dbhelper = DatabaseHelper(this)
        setData()
    }
}
