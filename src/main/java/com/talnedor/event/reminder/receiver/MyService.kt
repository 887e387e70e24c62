/*
 * Background job that walks each stored event whose isNotifyOn parses as true and, depending on
 * the "type" extra of the work intent, either cancels and re-arms its alarms or only cancels them.
 * Work arrives through enqueueWork under the fixed JOB_ID and runs in onHandleWork, which creates
 * appPref and db afresh before anything reads them.
 */
package com.talnedor.event.reminder.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder

import androidx.core.app.JobIntentService

import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod

class MyService : JobIntentService() {
    private val mBinder = ServiceBinder()
    /**
     * Both are assigned at the start of each onHandleWork call; reading them before the first call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appPref: AppPref
    lateinit var db: DatabaseHelper

    /**
     * AlarmManager.cancel matches on request code plus intent action, category and target class,
     * not extras. The raw id is tried, then the id with prefixes -10 to -140; for id "5" the codes
     * are 5, -105, -205, -305, -405, -1105, -1205 and -1405. The prefixed string must fit an Int
     * or toInt throws.
     */
    private fun cancelAlarm(birthdayData: BirthdayData) {
        val alarmManager = getSystemService("alarm") as AlarmManager
        val intent = Intent("android.media.action.DISPLAY_NOTIFICATION")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.setClass(this, OnAlarmReceiver::class.java)
        intent.putExtra("id", birthdayData.id)
        alarmManager.cancel(PendingIntent.getBroadcast(this, birthdayData.id.toInt(), intent, PendingIntent.FLAG_MUTABLE))
        alarmManager.cancel(PendingIntent.getBroadcast(this, ("-10" + birthdayData.id).toInt(), intent, PendingIntent.FLAG_MUTABLE))
        alarmManager.cancel(PendingIntent.getBroadcast(this, ("-20" + birthdayData.id).toInt(), intent, PendingIntent.FLAG_MUTABLE))
        alarmManager.cancel(PendingIntent.getBroadcast(this, ("-30" + birthdayData.id).toInt(), intent, PendingIntent.FLAG_MUTABLE))
        alarmManager.cancel(PendingIntent.getBroadcast(this, ("-40" + birthdayData.id).toInt(), intent, PendingIntent.FLAG_MUTABLE))
        alarmManager.cancel(PendingIntent.getBroadcast(this, ("-110" + birthdayData.id).toInt(), intent, PendingIntent.FLAG_MUTABLE))
        alarmManager.cancel(PendingIntent.getBroadcast(this, ("-120" + birthdayData.id).toInt(), intent, PendingIntent.FLAG_MUTABLE))
        alarmManager.cancel(PendingIntent.getBroadcast(this, ("-140" + birthdayData.id).toInt(), intent, PendingIntent.FLAG_MUTABLE))
    }


    override fun onCreate() {
        super.onCreate()
    }

    override fun onHandleWork(intent: Intent) {
        appPref = AppPref(this)
        db = DatabaseHelper(this)
        val type: String? = intent.getStringExtra("type")
        // "start" reschedules events whose convertDateOfRelativeDays value is under 30. Any other
        // type, or none, only cancels alarms.
        if (type != null && type.equals("start", false)) {
            val birthListDate = db.birthListDate
            for (i in 0 until birthListDate.size) {
                // parseBoolean is true only for "true" in any letter case; null or other text
                // counts as off.
                if (java.lang.Boolean.parseBoolean(birthListDate[i].isNotifyOn)) {
                    val birthdayData = birthListDate[i]
                    // A non-numeric relative-days result throws NumberFormatException and ends
                    // this work item.
                    if (java.lang.Long.parseLong(
                            PublicMethod.convertDateOfRelativeDays(
                                birthdayData.date,
                                birthdayData.typeEvent,
                                "service"
                            )
                        ) < 30
                    ) {
                        // Cancelling first clears any alarm already armed under these codes before
                        // setAlarm arms it again.
                        cancelAlarm(birthListDate[i])
                        PublicMethod.setAlarm(birthListDate[i], this, appPref)
                    }
                }
            }
        } else {
            val birthListDate = db.birthListDate
            for (i in 0 until birthListDate.size) {
                if (java.lang.Boolean.parseBoolean(birthListDate[i].isNotifyOn)) {
                    cancelAlarm(birthListDate[i])
                }
            }
        }
    }

    /**
     * Returning true asks JobIntentService to reschedule the work if the system stops it early.
     */
    override fun onStopCurrentWork(): Boolean {
        return true
    }

    inner class ServiceBinder : Binder() {
        internal val service: MyService
            get() = this@MyService
    }

    companion object {
        /**
         * JobIntentService needs the same job id on every enqueueWork call for this service class.
         */
        val JOB_ID = 1

        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, MyService::class.java, JOB_ID, work)
        }
    }
}
