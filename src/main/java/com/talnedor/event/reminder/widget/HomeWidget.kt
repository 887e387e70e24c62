/*
 * Drives a home-screen widget whose stack view is filled by MyRemoteWidgetList and whose clicks
 * come back to this provider as TOAST_ACTION broadcasts. updateAppWidget wires each instance's
 * list adapter, add button and item click template, and onReceive turns those broadcasts into
 * activity launches. A repeating alarm sends ACTION_SCHEDULED_UPDATE. onEnabled, updateAppWidget
 * and every scheduled tick set that alarm again. Each tick refreshes every instance's list and
 * runs Utils.returnUpMyService on a separate thread.
 */
package com.talnedor.event.reminder.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.detailview.ViewBirthday
import com.talnedor.event.reminder.detailview.ViewPendingTask
import com.talnedor.event.reminder.timechange.Utils
import com.talnedor.event.reminder.util.PublicMethod
import java.util.Calendar

class HomeWidget : AppWidgetProvider() {
    val TOAST_ACTION = "com.example.android.stackwidget.TOAST_ACTION"
    private val ACTION_SCHEDULED_UPDATE = "com.talnedor.event.reminder.SCHEDULED_UPDATE"

    /**
     * Aims the first alarm at the next local midnight: at 14:37:22 the fields reset to 00:00:00 AM
     * today, then one day is added. Milliseconds are not cleared, so the trigger falls within a
     * second after midnight, then repeats inexactly about every fifteen minutes.
     */
    private fun _scheduleNextUpdate(context: Context) {
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, HomeWidget::class.java)
        alarmIntent.action = ACTION_SCHEDULED_UPDATE
        // The fixed request code 111 with FLAG_CANCEL_CURRENT cancels the PendingIntent made by
        // any earlier call, so each call replaces the previous alarm target.
        val alarmPending = PendingIntent.getBroadcast(context, 111, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        // HOUR is the 12-hour field, so AM_PM must also be set to 0 to land on midnight rather
        // than noon.
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.AM_PM, 0)
        calendar.add(Calendar.DATE, 1)
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmPending)
    }

    override fun onEnabled(context: Context) {
        _scheduleNextUpdate(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive routes the standard widget broadcasts to onUpdate and onEnabled; the
        // branches below handle only this provider's own actions.
        super.onReceive(context, intent)
        val action = intent.action!!
        if (action == TOAST_ACTION) {
            // data stays false for the add button and is true for a stack item, whose fill-in
            // intent supplies type and id.
            if (intent.getBooleanExtra("data", false)) {
                val intent1: Intent
                // Case-sensitive match: only PublicMethod.PENDINGTASK opens ViewPendingTask, and
                // any other type opens ViewBirthday.
                if (!intent.getStringExtra("type").equals(PublicMethod.PENDINGTASK, ignoreCase = false)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has no task of
                    // its own to start an activity in.
                    intent1 = Intent(context, ViewBirthday::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                } else {
                    intent1 = Intent(context, ViewPendingTask::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent1.putExtra("refresh", true)
                intent1.putExtra("id", intent.getStringExtra("id"))
                context.startActivity(intent1)
            } else {
                val intent1 = Intent(context, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent1)
            }
        } else if (action == ACTION_SCHEDULED_UPDATE) {
            val componentName = ComponentName(context, HomeWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Makes the stack view of every instance of this provider re-query its remote adapter.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.stack_view)
            // onReceive runs on the main thread, so the service call is moved to its own thread.
            val myThread = object : Thread() {
                override fun run() {
                    Utils.returnUpMyService(context)
                }
            }
            myThread.start()
            _scheduleNextUpdate(context)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (i in appWidgetIds.indices) {
            val id = appWidgetIds[i]
            updateAppWidget(context, appWidgetManager, id)
        }
    }

    /**
     * One intent object is reused: the add button's PendingIntent is created while data is false,
     * then data flips to true for the item template.
     */
    internal fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, mAppWidgetId: Int) {
        val rv = RemoteViews(context.packageName, R.layout.widget_layout)
        var intent = Intent(context, MyRemoteWidgetList::class.java)
        intent.putExtra("w_id", mAppWidgetId)
        rv.setRemoteAdapter(R.id.stack_view, intent)
        intent = Intent(context, HomeWidget::class.java)
        intent.action = TOAST_ACTION
        intent.putExtra("w_id", mAppWidgetId)
        intent.putExtra("data", false)
        // Using the widget id as request code gives each instance its own add-button
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on later updates.
        val toastPendingIntent = PendingIntent.getBroadcast(context, mAppWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        rv.setOnClickPendingIntent(R.id.addTask, toastPendingIntent)
        intent.putExtra("data", true)
        // Request code 0, which no widget id takes, keeps the template apart from every add button.
        val toastPendingIntent1 = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        rv.setPendingIntentTemplate(R.id.stack_view, toastPendingIntent1)
        // list_empty_view is shown in place of the stack while the adapter has no items.
        rv.setEmptyView(R.id.stack_view, R.id.list_empty_view)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(mAppWidgetId, rv)
        _scheduleNextUpdate(context)
    }

    override fun onDisabled(context: Context) {
    }
}
