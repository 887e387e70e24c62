/*
 * Guides the user through the system settings that keep reminders from being blocked. onCreate
 * runs three steps in order: it asks for a battery-optimization exemption, wires the settings
 * buttons, and starts a background task. That task fetches the potentially blocking apps from
 * ReliableNotificationHelper and, back on the main thread, adds one row per app to ly_saving_app.
 * Each settings button sends the user to a system screen. Where the preferred screen cannot be
 * resolved or opened, the button falls back to this app's details page.
 */
package com.talnedor.event.reminder

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.talnedor.event.reminder.util.PublicMethod
import com.talnedor.event.reminder.util.ReliableNotificationHelper
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_help_missing_reminder.*

class HelpMissingReminder : AppCompatActivity(){
    // saveMode comes first, so the exemption request can appear before the buttons are wired.
    // loadApps comes last, after setContentView, so the container it fills already exists.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_missing_reminder)
        saveMode()
        initData()
        loadApps()
    }

    private fun initData(){
        // The font tag shows only the quoted setting name in black within the sentence.
        txt_permission.text = Html.fromHtml("Allow permission <font color=black>'display pop-up when running in background'</font> for this app.")
        txt_back.setOnClickListener { finish() }
        // The "package" scheme URI with this app's package name opens its own application details
        // page, where permissions can be granted.
        btn_permmission.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.setData(uri);
                    startActivity(intent);
            }

        })
        btn_saving_mode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
                startActivity(intent)
            }

        })
        btn_support.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                PublicMethod.CallContactSupport(this@HelpMissingReminder)
            }

        })
        // The lowercased manufacturer name is compared with five names, each mapped to a vendor
        // activity. When none matches, the intent keeps no component.
        btn_auto_mode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val manufacturer : String = Build.MANUFACTURER
                try {
                    val intent = Intent()
                    if ("xiaomi".equals(manufacturer.toLowerCase())) {
                        intent.component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                    } else if ("oppo".equals(manufacturer.toLowerCase())) {
                        intent.component = ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")
                    } else if ("vivo".equals(manufacturer.toLowerCase())) {
                        intent.component = ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
                    } else if ("letv".equals(manufacturer.toLowerCase())) {
                        intent.component = ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")
                    } else if ("honor".equals(manufacturer.toLowerCase())) {
                        intent.component = ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
                    }
                    // MATCH_DEFAULT_ONLY lists only activities that can handle the intent as
                    // launched. An empty list means the vendor screen does not resolve, so the
                    // else branch opens the app details page.
                    val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (list.size > 0) {
                        startActivity(intent)
                    } else {
                        Log.e(">>>", "calll")
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.setData(uri);
                        startActivity(intent);
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.setData(uri);
                    startActivity(intent);
                }
            }

        })
    }
    private fun loadApps(){
        LoadAppsTask().execute()
    }
    // doInBackground writes list on a worker thread, and onPostExecute reads it on the main
    // thread. AsyncTask runs onPostExecute only after doInBackground returns, so the read sees the
    // finished list.
    inner class LoadAppsTask: AsyncTask<String,String, String>(){
        var list: List<ApplicationInfo> = emptyList()
        override fun doInBackground(vararg params: String?): String {
            this.list = ReliableNotificationHelper.getPotentialBlockingApps(this@HelpMissingReminder)
            return ""
        }

        /**
         * Each row is inflated with ly_saving_app as parent but not attached, so its layout params
         * apply, then it is added explicitly. An empty list adds no rows.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            for (i in this.list.indices){
                val layout = LayoutInflater.from(this@HelpMissingReminder).inflate(R.layout.layout_app_saving_mode, ly_saving_app, false)
                val icon = layout.findViewById<ImageView>(R.id.app_icon)
                val name = layout.findViewById<TextView>(R.id.txt_app_name)
                val btn = layout.findViewById<Button>(R.id.btn_unlock)
                btn.visibility = View.GONE
                // loadUnbadgedIcon returns the icon without any work-profile badge.
                icon.setImageDrawable(list[i].loadUnbadgedIcon(packageManager))
                name.text = packageManager.getApplicationLabel(list[i]).toString()
                btn.setOnClickListener(AppClickListener(i))
                ly_saving_app.addView(layout)
            }
        }
        /**
         * Holds the row index rather than the ApplicationInfo and reads list[index] only at click
         * time.
         */
        inner class AppClickListener(val index: Int): View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.setPackage(this@LoadAppsTask.list.get(this.index).packageName)
                this@HelpMissingReminder.startActivity(intent)
            }
        }
    }

    // The system request screen starts only while the app is not yet exempt from battery
    // optimizations. Because this runs on every onCreate, the request returns each time the
    // activity is created until the exemption is granted.
    private fun saveMode(){
        val intent = Intent()
        val packageName = getPackageName()
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        val isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName)
        if (!isIgnoringBatteryOptimizations) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    // Queries the potentially blocking apps on the calling thread. With none found it shows a
    // short toast; otherwise it hands off to the helper's dialog.
    fun checkIfShowFoundBlockingAppsDialog(){
        if(ReliableNotificationHelper.getPotentialBlockingApps(this).size == 0){
            Toast.makeText(this, "Not needed to add as an exception", Toast.LENGTH_SHORT).show()
        }else{
            ReliableNotificationHelper.showDialogFoundBlockingApps(this)
        }
    }
}
