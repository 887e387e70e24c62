/*
 * Lets the user export the event database to a file or import it back, each time on an AsyncTask.
 * Each task shows the shared progress dialog in onPreExecute, does the database work in
 * doInBackground, and dismisses the dialog in onPostExecute. On success the activity sets
 * RESULT_OK and finishes; on failure it shows an error toast and stays open.
 */
package com.talnedor.event.reminder

import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.widget.Toast
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.util.PublicMethod
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_import_export.*
import java.io.File

class ImportExport : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_export)
        initData()
    }

    private fun initData(){
        btn_import.setOnClickListener { importData() }
        btn_export.setOnClickListener { exportData() }
        txt_back.setOnClickListener { onBackPressed() }
    }
    /**
     * The path returned by exportData is kept in the task's field so the main-thread callback can
     * show it in the success toast.
     */
    fun exportData(){
        val dbhelper = DatabaseHelper(this)
        object : AsyncTask<String, String?, Boolean>() {
            var path: String = ""
            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@ImportExport)
            }

            protected override fun doInBackground(vararg strings: String): Boolean? {
                try {
                    path = dbhelper.exportData("", "")
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return false
            }

            override fun onPostExecute(bool: Boolean) {
                super.onPostExecute(bool)
                PublicMethod.DismissProgress()
                if (bool) {
                    Toast.makeText(this@ImportExport, "Exported successfully into\n${this.path}", Toast.LENGTH_LONG).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this@ImportExport, "Error in export", Toast.LENGTH_LONG).show()
                }
            }
        }.execute()
    }

    /**
     * The background step ensures the PublicMethod.PATH directory exists and imports only when
     * CURNT_EVENT.xls is present there.
     */
    fun importData(){
        val dbhelper = DatabaseHelper(this)
        object : AsyncTask<String, String?, Boolean>() {
            var msg: String = ""
            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@ImportExport)
            }

            protected override fun doInBackground(vararg strings: String): Boolean? {
                try {
                    val dir = File(PublicMethod.PATH, "")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // A missing file still returns true with an explanatory msg. The activity then
                    // shows that message and finishes with RESULT_OK as it does after a real
                    // import.
                    if (File(dir, PublicMethod.CURNT_EVENT + ".xls").exists()) {
                        msg = dbhelper.importData()
                    } else {
                        msg = PublicMethod.CURNT_EVENT + ".xls file not exist"
                    }
                    return true
                } catch (e: Exception) {
                    msg = "Error in importing file"
                    e.printStackTrace()
                }

                return false
            }

            override fun onPostExecute(bool: Boolean) {
                super.onPostExecute(bool)
                PublicMethod.DismissProgress()
                if (bool) {
                    // setOnRemind on the application instance is called before the toast and
                    // finish, on every true result, including the missing-file case.
                    MyApp.getInstance().setOnRemind()
                    Toast.makeText(this@ImportExport, msg, Toast.LENGTH_LONG).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(
                        this@ImportExport,
                        "Error in import.\n or " + PublicMethod.CURNT_EVENT + ".xls file not exist",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }.execute()
    }
}
