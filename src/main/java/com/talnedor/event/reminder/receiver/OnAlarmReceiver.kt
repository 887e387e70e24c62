/*
 * Turns alarm broadcasts into reminder notifications. onReceive accepts the DISPLAY_NOTIFICATION
 * action with an "id" extra other than "0", copies the optional "by" and "warnId" extras into
 * forwarnof and warnId, and passes the "iswarn" flag to showNotification, so those fields are set
 * before that call. showNotification loads the event from DatabaseHelper, builds its
 * PendingIntents, picture and text, plays the sound and posts the notification, then stores
 * today's date so the same day is not notified twice: main reminders in the event record,
 * forewarnings in the warn record. Exceptions are caught at each level and never reach the caller.
 */
package com.talnedor.event.reminder.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.RemindLater
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.detailview.ViewBirthday
import com.talnedor.event.reminder.detailview.ViewPendingTask
import com.talnedor.event.reminder.timechange.Utils
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.bumptech.glide.Glide

import org.json.JSONArray

/**
 * Receives the "android.media.action.DISPLAY_NOTIFICATION" alarm broadcast and shows
 * the reminder notification for the event with the given id; otherwise makes sure the
 * reminder service is running.
 * */
class OnAlarmReceiver : BroadcastReceiver() {

    /**
     * Both keep their defaults "" and 0 when the broadcast has no "by" extra; forwarnof selects
     * the warn record read in showNotification, warnId the record updateWarnTime writes.
     */
    var forwarnof: String = ""
    var warnId = 0

    /**
     * For isWarn false the first try does everything and returns after posting; for isWarn true it
     * builds the notification, skips the daily check and falls through to the second try, which
     * posts only if the warn record's warnTime is not today. notification and notificationManager
     * are lateinit because only that fall-through path reaches them after the first try.
     */
    private fun showNotification(context: Context, id: String, isWarn: Boolean) {
        val appPref = AppPref(context)
        val db = DatabaseHelper(context)
        var intent: Intent
        // Loaded outside the try, so a failure here goes to the catch in onReceive.
        val data = db.getBirthSingle(id)
        lateinit var notification: Notification
        lateinit var notificationManager: NotificationManager

        try {
            if (data.typeEvent.equals(PublicMethod.PENDINGTASK)) {
                intent = Intent(context, ViewPendingTask::class.java)
            } else {
                intent = Intent(context, ViewBirthday::class.java)
            }
            intent.putExtra("id", data.id)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            // Tapping the body opens this detail screen; the request code is the numeric id, which
            // must parse as an Int.
            val resultPendingIntent = PendingIntent.getActivity(
                context,
                data.id.toInt(),
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            // Skip if this event was already notified today
            if (!isWarn && data.isNotify != null && !data.isNotify.isBlank() && data.isNotify == PublicMethod.getReadDate(
                    System.currentTimeMillis()
                )
            ) {
                return
            }


            val intentAction: Intent
            if (data.typeEvent.equals(PublicMethod.PENDINGTASK)) {
                intentAction =
                    Intent(context, ViewPendingTask::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                // With DIRECT_OPEN on, the action opens the contact's Facebook page when fbid is
                // set and otherwise a WhatsApp intent for phoneNo; pending tasks always open
                // ViewPendingTask.
                val isDirectOpen = appPref.getDataBoolean(appPref.DIRECT_OPEN)
                if (isDirectOpen) {
                    if (data.fbid != null && !data.fbid.isBlank()) {
                        intentAction = PublicMethod.getIntentViaFacebookPage(
                            context, data.fbid
                        )
                    } else {
                        intentAction =
                            PublicMethod.getWhatsAppIntent(context, data.phoneNo)
                    }
                } else {
                    intentAction =
                        Intent(context, ViewBirthday::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            intentAction.putExtra("id", data.id)
            intentAction.putExtra("refresh", true)
            // The "-1" prefix keeps this request code apart from the id used by the other two
            // PendingIntents: id "7" gives -17 against 7.
            val resultPendingRemIntent = PendingIntent.getActivity(
                context,
                ("-1" + data.id).toInt(),
                Intent(context, RemindLater::class.java).putExtra("id", data.id)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            val resultPendingActionPedingIntent = PendingIntent.getActivity(
                context,
                data.id.toInt(),
                intentAction,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            // A one-element array lets both the load thread and the fallback branch assign the
            // bitmap.
            val bitmap = arrayOfNulls<Bitmap>(1)
            if (data.image != null && !data.image.isBlank()) {
                // Escaped & and = are restored before the remaining backslashes become slashes; in
                // the other order "\&" would turn into "/&". Example: a\b\=1 becomes a/b=1.
                val imageUrl: String =
                    data.image.replace("\\&", "&").replace("\\=", "=")
                        .replace("\\", "/")
                // The notification is built with the picture, so the load is waited for. Glide
                // waits only off the main thread, hence its own thread; a failed load leaves
                // bitmap[0] null.
                val load = Thread {
                    try {
                        bitmap[0] = Glide.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                load.start()
                // join blocks this receiver until the load finishes or fails, so bitmap[0] is
                // settled before the builder reads it.
                load.join()
            } else {
                // Without an image, the drawable named ic_man_d is looked up by name at run time.
                val res: Resources = context.getResources()
                val resID =
                    res.getIdentifier(
                        "ic_man_d",
                        "drawable",
                        context.getPackageName()
                    )
                bitmap[0] = BitmapFactory.decodeResource(context.getResources(), resID)
            }

            val header: String
            // The header is the localized today or tomorrow text when convertDateOfHeader gives
            // one of those, otherwise " in N days"; with N = 5 the birthday body reads "The
            // Birthday is  in 5 days", two spaces included.
            if (PublicMethod.convertDateOfHeader(
                    context,
                    data.date
                ) == context.getString(R.string.today) || PublicMethod.convertDateOfHeader(
                    context,
                    data.date
                ) == context.getString(R.string.tomorrow)
            ) {
                header = PublicMethod.convertDateOfHeader(context, data.date)
            } else {
                header = " in " + PublicMethod.convertDateOfRelative(
                    context,
                    data.date,
                    data.typeEvent
                ) + " days"
            }


            var bodyStr: String
            // Birthdays, anniversaries and work anniversaries keep "Send Wishes"; other events and
            // unknown types get "SEND Message" and pending tasks "Open Detail".
            var actionTitle = "Send Wishes"
            if (data.typeEvent.equals(PublicMethod.BIRTH)) {
                bodyStr = "The Birthday is " + header
                if (data.note != null && !data.note.isBlank()) {
                    // note must be a JSON array; each element gets a ", " prefix, so
                    // ["cake","call"] yields ", cake, call". Malformed JSON throws, the first
                    // catch returns, and nothing is shown; every branch below works the same way.
                    val jsonArray = JSONArray(data.note)
                    var series = ""
                    for (k in 0 until jsonArray.length()) {
                        series += ", " + jsonArray[k]
                    }
                    bodyStr += """

Note: $series"""
                }
            } else if (data.typeEvent.equals(PublicMethod.ANIVARSRY)) {
                bodyStr = "The Anniversary is " + header
                if (data.note != null && !data.note.isBlank()) {
                    val jsonArray = JSONArray(data.note)
                    var series = ""
                    for (k in 0 until jsonArray.length()) {
                        series += ", " + jsonArray[k]
                    }
                    bodyStr += """

Note: $series"""
                }
            } else if (data.typeEvent.equals(PublicMethod.OTHEREVENT)) {
                bodyStr = "The Event is " + header
                if (data.note != null && !data.note.isBlank()) {
                    val jsonArray = JSONArray(data.note)
                    var series = ""
                    for (k in 0 until jsonArray.length()) {
                        series += ", " + jsonArray[k]
                    }
                    bodyStr += """

Note: $series"""
                }
                actionTitle = "SEND Message"

            } else if (data.typeEvent.equals(PublicMethod.WRKANIVRSRY)) {
                bodyStr = "The Work Anniversary is " + header
                if (data.note != null && !data.note.isBlank()) {
                    val jsonArray = JSONArray(data.note)
                    var series = ""
                    for (k in 0 until jsonArray.length()) {
                        series += ", " + jsonArray[k]
                    }
                    bodyStr += """

Note: $series"""
                }
            } else if (data.typeEvent.equals(PublicMethod.PENDINGTASK)) {
                bodyStr = "The pending work is " + header
                if (data.note != null && !data.note.isBlank()) {
                    val jsonArray = JSONArray(data.note)
                    var series = ""
                    for (k in 0 until jsonArray.length()) {
                        series += ", " + jsonArray[k]
                    }
                    bodyStr += """

Note: $series"""
                }
                actionTitle = "Open Detail"

            } else {
                bodyStr = "The Event is " + header
                if (data.note != null && !data.note.isBlank()) {
                    val jsonArray = JSONArray(data.note)
                    var series = ""
                    for (k in 0 until jsonArray.length()) {
                        series += ", " + jsonArray[k]
                    }
                    bodyStr += """

Note: $series"""
                }
                actionTitle = "SEND Message"

            }


            // The second setContentIntent replaces the first, so tapping the body uses
            // resultPendingIntent while the first action button carries
            // resultPendingActionPedingIntent. The channel id set here is the one created below
            // before posting.
            val builder = NotificationCompat.Builder(context)


            builder.setSmallIcon(PublicMethod.NotificationIcon)
                .setLargeIcon(bitmap[0]).setChannelId("my_channel_01")
                .setContentTitle(data.name)
                .setContentText(bodyStr)
                .setContentIntent(resultPendingActionPedingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .setAutoCancel(true)
                .setTicker(data.name)
                .setContentIntent(resultPendingIntent)
                .setColor(Color.parseColor("#FC3E64"))
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(bodyStr)
                )
                .addAction(
                    NotificationCompat.Action(
                        R.drawable.ic_action_open,
                        actionTitle,
                        resultPendingActionPedingIntent
                    )
                )
                .addAction(
                    NotificationCompat.Action(
                        R.drawable.ic_action_re_later,
                        "Later",
                        resultPendingRemIntent
                    )
                )
                .setVibrate(longArrayOf(1000, 1000))
                .setLights(Color.parseColor("#FC3E64"), 500, 500)

            notification = builder.build()
            // The sound is played directly through RingtoneManager. A failure there is only
            // logged, and the notification is still posted. A forewarning already posted today is
            // not posted again below, so it plays none.
            if (appPref.getDataBoolean(appPref.PLAY_SOUND) && (!isWarn || db.getWarnByIdType(id, forwarnof)!!.warnTime != PublicMethod.getReadDate(System.currentTimeMillis()))) {
                try {
                    val notificationSound = appPref.getData(appPref.NOTIFICATION_SOUND)
                    val soundUri: Uri
                    // A stored sound URI is used when set; otherwise the system default
                    // notification sound.
                    if (notificationSound != null && !notificationSound.isBlank()) {
                        soundUri = Uri.parse(appPref.getData(appPref.NOTIFICATION_SOUND))
                    } else {
                        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    }
                    RingtoneManager.getRingtone(context, soundUri).play()
                } catch (th: Exception) {
                    th.printStackTrace()
                }

            }
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification channels are required from Android O
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance: Int = NotificationManager.IMPORTANCE_HIGH
                // The channel takes the event name and body text; creating it again with the same
                // id only updates name and description, so importance and vibration stay as first
                // created.
                val notificationChannel: NotificationChannel =
                    NotificationChannel("my_channel_01", data.name, importance)
                notificationChannel.setDescription(bodyStr);
                notificationChannel.setLightColor(Color.RED)
                notificationChannel.setVibrationPattern(longArrayOf(0, 1000, 500, 1000))
                notificationChannel.enableVibration(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            if (!isWarn) {
                // The numeric event id is the notification id, so a later post for the same event
                // replaces this one; the date is stored only after posting.
                notificationManager.notify(data.id.toInt(), notification)
                db.updateBirthNotify(PublicMethod.getReadDate(System.currentTimeMillis()), data.id)
                return
            }

        } catch (e: Exception) {
            return
        }
        // Reached only for forewarnings. Its catch only logs, so a missing warn record (the !!
        // below) or a failed update ends quietly.
        try {

            val warnByIdType = db.getWarnByIdType(
                id, forwarnof
            )
            if (!warnByIdType!!.warnTime.equals(
                    PublicMethod.getReadDate(
                        System.currentTimeMillis()
                    )
                )
            ) {

                // Same notification id as the main reminder, so a forewarning replaces any
                // notification still shown for that event.
                notificationManager.notify(data.id.toInt(), notification)
                // The record is read by id and forwarnof but written by warnId, so both must name
                // the same warn record for the daily check to hold.
                db.updateWarnTime(
                    PublicMethod.getReadDate(
                        System.currentTimeMillis()
                    ), warnId.toString()
                )
            }
        } catch (ex: Exception) {

            try {
                ex.printStackTrace()

            } catch (exc: Exception) {
            }
        }

    }


    override fun onReceive(context: Context, intent: Intent) {


        try {
            // The action match is case-sensitive, and a null action fails it and falls through to
            // the service check.
            if (intent.action.equals(
                    "android.media.action.DISPLAY_NOTIFICATION",
                    false
                ) && intent.hasExtra("id")
            ) {
                val id = intent.getStringExtra("id")!!
                // An id of "0" is handled as if no id were given.
                if (!id.equals("0")) {
                    if (intent.hasExtra("by")) {
                        forwarnof = intent.getStringExtra("by")!!
                        warnId = intent.getIntExtra("warnId", 0)
                    }

                    showNotification(
                        context,
                        intent.getStringExtra("id")!!,
                        intent.getBooleanExtra("iswarn", false)
                    )
                    return
                }
            }
            if (!Utils.isMyServiceRunning(context)) {
                Utils.returnUpMyService(context)
            }
        } catch (e: Exception) {

        }
    }

}
