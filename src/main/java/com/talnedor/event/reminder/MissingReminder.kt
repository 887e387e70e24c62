/*
 * Helps the user keep reminders from being stopped in the background. On creation it asks for a
 * battery-optimization exemption if the app lacks one, wires the buttons, then loads the apps that
 * may block notifications. That lookup runs on a background task, and the main thread then adds
 * one row per app. The buttons work independently: one requests the exemption, one sets a
 * preference, one checks for blocking apps, one contacts support, and one opens a maker's
 * auto-start screen.
 */
package com.talnedor.event.reminder

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.talnedor.event.reminder.util.ReliableNotificationHelper

class MissingReminder : AppCompatActivity() {
    /**
     * Each listener needs only the activity, so buttons can be pressed in any order; the views
     * must already be inflated by setContentView.
     */
    private fun initData() {
        findViewById<android.widget.TextView>(R.id.txt_back)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    finish()
                }
            })

        findViewById<android.widget.Button>(R.id.btn_non_optimize)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    // Unlike saveMode, this asks for the exemption without first checking whether
                    // it is already granted.
                    val intent = android.content.Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        android.net.Uri.parse("package:com.talnedor.event.reminder"))
                    startActivity(intent)
                }
            })

        findViewById<android.widget.Button>(R.id.btn_status)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    val pref = AppPref(this@MissingReminder)
                    // Sets the NOTIFY_REAL flag to true through AppPref; the toast says the
                    // message can be turned off again in settings.
                    pref.saveDataBoolean(pref.NOTIFY_REAL, true)
                    android.widget.Toast.makeText(this@MissingReminder, "The message can be deactivated from settings", android.widget.Toast.LENGTH_LONG).show()
                }
            })

        findViewById<android.widget.Button>(R.id.btn_saving_mode)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    checkIfShowFoundBlockingAppsDialog()
                }
            })

        findViewById<android.widget.Button>(R.id.btn_support)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    PublicMethod.CallContactSupport(this@MissingReminder)
                }
            })

        findViewById<android.widget.Button>(R.id.btn_auto_mode)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    // Only the Xiaomi check lowercases this value; the other branches compare it
                    // exactly as it is, case included.
                    val manufacturer = Build.MANUFACTURER
                    android.util.Log.e(">>>", "calll..." + manufacturer)
                    try {
                        val intent = android.content.Intent()

                        // Point the intent at the vendor-specific auto-start settings screen
                        if ("xiaomi".equals(manufacturer.lowercase(java.util.Locale.getDefault()))) {
                            intent.component = android.content.ComponentName("com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity")
                        } else if ("oppo".equals(manufacturer)) {
                            intent.component = android.content.ComponentName("com.coloros.safecenter",
                                "com.coloros.safecenter.permission.startup.StartupAppListActivity")
                        } else if ("vivo".equals(manufacturer)) {
                            intent.component = android.content.ComponentName("com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
                        } else if ("Letv".equals(manufacturer)) {
                            intent.component = android.content.ComponentName("com.letv.android.letvsafe",
                                "com.letv.android.letvsafe.AutobootManageActivity")
                        } else if ("Honor".equals(manufacturer)) {
                            intent.component = android.content.ComponentName("com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity")
                        }

                        // When no branch matched, the intent has neither component nor action, and
                        // this query decides whether anything would open; with no match the code
                        // only logs.
                        val list = packageManager.queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_ALL)
                        if (list.size > 0) {
                            startActivity(intent)
                        } else {
                            android.util.Log.e(">>>", "not found")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Reached when resolving or starting the vendor screen throws; the dialog
                        // sends the user to general system settings instead.
                        val builder = android.app.AlertDialog.Builder(this@MissingReminder)
                            .setMessage("In the setting, turn on option of auto start for this app")
                            .setPositiveButton("Okay") { dialog, which ->
                                dialog.dismiss()
                                startActivity(android.content.Intent(android.provider.Settings.ACTION_SETTINGS))
                            }
                        val dialog = builder.create()
                        // show() can throw once the activity's window is gone, so a failure here
                        // is only logged.
                        try {
                            dialog.show()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            })
    }

    private fun loadApps() {
        // Lists the apps that may block notifications, loaded off the main thread
        val asyncTask = object : android.os.AsyncTask<String, String, String>() {
            var list: List<android.content.pm.ApplicationInfo> = emptyList()

            override fun doInBackground(vararg params: String): String {
                list = ReliableNotificationHelper.getPotentialBlockingApps(this@MissingReminder)
                return ""
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                for (i in 0 until list.size) {
                    val view = android.view.LayoutInflater.from(this@MissingReminder)
                        .inflate(R.layout.missing_reminder_app_item_row, findViewById<android.widget.LinearLayout>(R.id.ly_saving_app), false)

                    val img_app = view.findViewById<android.widget.ImageView>(R.id.img_app)
                    val txt_app = view.findViewById<android.widget.TextView>(R.id.txt_app)
                    val btn_done = view.findViewById<android.widget.Button>(R.id.btn_done)
                    btn_done.visibility = android.view.View.GONE

                    // loadUnbadgedIcon gives the icon without the work-profile badge.
                    img_app.setImageDrawable(list[i].loadUnbadgedIcon(packageManager))
                    txt_app.text = packageManager.getApplicationLabel(list[i]).toString()
                    btn_done.setOnClickListener(object : android.view.View.OnClickListener {
                        override fun onClick(v: android.view.View?) {
                            val intent = android.content.Intent()
                            intent.setPackage(list[i].packageName)
                            startActivity(intent)
                        }
                    })
                    findViewById<android.widget.LinearLayout>(R.id.ly_saving_app).addView(view)
                }
            }
        }
        asyncTask.execute()
    }

    /**
     * Shows the system prompt only while the app is not already exempt, so reopening the screen
     * after granting shows no prompt.
     */
    private fun saveMode() {
        val intent = android.content.Intent()
        val packageName = packageName
        val powerManager = getSystemService(android.content.Context.POWER_SERVICE) as android.os.PowerManager

        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            intent.action = android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = android.net.Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    fun checkIfShowFoundBlockingAppsDialog() {
        // Unlike loadApps, this lookup runs on the calling thread; an empty result ends with a
        // toast instead of the dialog.
        if (ReliableNotificationHelper.getPotentialBlockingApps(this).size == 0) {
            android.widget.Toast.makeText(this, "Not needed to add as an exception", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        ReliableNotificationHelper.showDialogFoundBlockingApps(this)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_missing_reminder)
        // setContentView must come first, because initData and loadApps look up views from that
        // layout.
        saveMode()
        initData()
        loadApps()
    }
}
