package com.talnedor.event.reminder.receiver

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data

import androidx.core.content.ContextCompat

import com.talnedor.event.reminder.MyApp
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.PublicMethod

/**
 * The contact auto-import that MyApp.setAutoImport schedules for changes to the contacts. It does
 * what "sync contacts" does in BirthdayList and WeddingAnivarsaryList: contact birthdays and
 * anniversaries go to the database through updateBirthWithSync. Without READ_CONTACTS it does
 * nothing.
 */
class MyJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        object : AsyncTask<String, String, String>() {
            override fun doInBackground(vararg p0: String?): String? {
                val dbhelper = DatabaseHelper(this@MyJobService)
                importContactEvents(dbhelper, Event.TYPE_BIRTHDAY, PublicMethod.BIRTH)
                importContactEvents(dbhelper, Event.TYPE_ANNIVERSARY, PublicMethod.ANIVARSRY)
                return null
            }

            /**
             * As after BirthdayList's sync: alarms for the new rows and the widget. setOnRemind also
             * calls setAutoImport while auto-import is on, which schedules this job again, since a
             * content-URI job fires only once.
             */
            override fun onPostExecute(result: String?) {
                MyApp.getInstance().setOnRemind()
                jobFinished(params, false)
            }
        }.execute()
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    /**
     * The contact events of one type, with each contact's first phone number, stored as synced
     * contact rows. Events whose date convertNormal cannot read are skipped.
     */
    private fun importContactEvents(dbhelper: DatabaseHelper, eventType: Int, typeEvent: String) {
        val cursor = contentResolver.query(
            Data.CONTENT_URI,
            arrayOf(Event.DISPLAY_NAME, Event.START_DATE, Event.CONTACT_ID, Event.PHOTO_URI),
            Event.MIMETYPE + "= ? AND " + Event.TYPE + "= ?",
            arrayOf(Event.CONTENT_ITEM_TYPE, eventType.toString()),
            null
        ) ?: return
        while (cursor.moveToNext()) {
            // A failure on one contact is logged, and the loop goes on with the next row.
            try {
                val date = PublicMethod.convertNormal(cursor.getString(1), null, null)
                if (date.isNullOrEmpty()) continue
                val cid = cursor.getString(2)
                var phone = ""
                contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), Phone.CONTACT_ID + " = ?", arrayOf(cid), null)?.use {
                    if (it.moveToNext()) phone = it.getString(0) ?: ""
                }
                dbhelper.updateBirthWithSync(
                    BirthdayData(
                        cursor.getString(0), "", date, "", cid, phone, cursor.getString(3),
                        getString(R.string.contacts), typeEvent, "false", "false"
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cursor.close()
    }
}
