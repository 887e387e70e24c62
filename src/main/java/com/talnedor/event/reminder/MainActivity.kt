/*
 * Home screen of the reminder app. On creation it checks contact and storage access, opens a
 * notification-permission screen when that is missing, reads per-category counts from
 * DatabaseHelper, greets by hour, and wires the toolbar, the card-style drawer and the category
 * tiles. Each tile writes the chosen category into PublicMethod's shared CURNT_EVENT fields before
 * starting its list screen. Export and backup pass through a permission gate, and the field from
 * lets a permission result rerun the action that asked. Import and export run on AsyncTask,
 * wrapped by PublicMethod's progress dialog.
 */
package com.talnedor.event.reminder

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.event.BirthdayList
import com.talnedor.event.reminder.event.GetToGather
import com.talnedor.event.reminder.event.PendingTaskList
import com.talnedor.event.reminder.event.WeddingAnivarsaryList
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.PublicMethod
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.nbsp.materialfilepicker.filter.CompositeFilter
import com.nbsp.materialfilepicker.filter.PatternFilter
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import com.rupins.drawercardbehaviour.CardDrawerLayout
import java.io.FileFilter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * SetTextI18n is suppressed for the whole class because the greeting, dialog and toast texts are
 * set as string literals.
 */
@SuppressLint("SetTextI18n")
class MainActivity : AppCompatActivity() {

    /**
     * Per-category counts, refreshed by getCount on create, on every resume and after a successful
     * import.
     */
    var birthT = 0
    var aniT = 0
    var wedT = 0
    var workT = 0
    var getT = 0
    var taskT = 0
    /**
     * Created in onCreate before getCount runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dbHelper: DatabaseHelper
    var txt_good: TextView? = null
    /**
     * Names the action that last went through a permission gate ("export" or "backup"), so
     * onRequestPermissionsResult can call it again once access is granted.
     */
    var from = ""
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. Only a RESULT_OK with a tree uri is stored, and the pending export or
     * backup is not started here; the next tap finds the flag set and proceeds.
     */
    val pickDirectoryActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                // Taking the persistable grant keeps read and write access to the chosen folder
                // after the app restarts, which a plain result uri would not.
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                val settings = getSharedPreferences("MyPrefs", 0)
                val editor = settings.edit()
                editor.putString("uri", uri.toString())
                // This flag is what callexport and callbackup check on Android 10 and later before
                // asking for the folder again.
                editor.putBoolean("chackpermission", true)
                editor.apply()
            }
        }
    }

    /**
     * Order matters: dbHelper must exist before getCount, and the permission request may show a
     * system dialog while the rest of the setup continues underneath.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        dbHelper = DatabaseHelper(this)
        requestpermissiontouser(this)
        // POST_NOTIFICATIONS only exists from API 33, so older devices skip this check; the
        // request screen is started on top, and this activity keeps building its views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            startActivity(Intent(this, PermissionRequestActivity::class.java))
        }
        getCount()

        settxt_good()
        setUpToolbar()
        click()
    }

    /**
     * Asks the system to exempt the app from battery optimization only when it is not already
     * exempt; any exception from starting the settings screen, such as no activity handling the
     * action, is swallowed.
     */
    private fun saveMode() {
        val intent = Intent()
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isIgnoringBatteryOptimizations(packageName).not()) {
            try {
                intent.action = android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    fun showHint() {
    }

    @SuppressLint("CutPasteId")
    private fun click() {


        findViewById<LinearLayout>(R.id.ly_birthday).setOnClickListener {
            PublicMethod.CURNT_EVENT = PublicMethod.BIRTH
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.bday)
            startActivity(Intent(this, BirthdayList::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        findViewById<LinearLayout>(R.id.ly_wed_aniv).setOnClickListener {
            PublicMethod.CURNT_EVENT = PublicMethod.ANIVARSRY
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.wedding_anniversery)
            startActivity(Intent(this, WeddingAnivarsaryList::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        // The "other" tile and the work tile both open GetToGather, which serves several
        // categories told apart only by CURNT_EVENT.
        findViewById<LinearLayout>(R.id.ly_wed).setOnClickListener {
            PublicMethod.CURNT_EVENT = PublicMethod.OTHEREVENT
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.other)
            startActivity(Intent(this, GetToGather::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        // The get-together tile is hidden, so its listener cannot be reached while the view stays
        // GONE.
        findViewById<LinearLayout>(R.id.ly_gettogather).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_gettogather).setOnClickListener {
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.get_together)
            startActivity(Intent(this, GetToGather::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        findViewById<LinearLayout>(R.id.ly_tasklist).setOnClickListener {
            PublicMethod.CURNT_EVENT = PublicMethod.PENDINGTASK
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.pending)
            startActivity(Intent(this, PendingTaskList::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        findViewById<LinearLayout>(R.id.ly_work).setOnClickListener {
            PublicMethod.CURNT_EVENT = PublicMethod.WRKANIVRSRY
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.work)
            startActivity(Intent(this, GetToGather::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        findViewById<FloatingActionButton>(R.id.flt_add_event).setOnClickListener {
            ArrayList<String>()
        }
    }

    /**
     * updateOld runs first so the counts that follow see its changes; each count is one
     * getCountBirth call with a category constant. Because onResume also calls this, it runs twice
     * at launch.
     */
    private fun getCount() {
        dbHelper.updateOld()
        birthT = dbHelper.getCountBirth(PublicMethod.BIRTH)
        aniT = dbHelper.getCountBirth(PublicMethod.ANIVARSRY)
        wedT = dbHelper.getCountBirth(PublicMethod.OTHEREVENT)
        workT = dbHelper.getCountBirth(PublicMethod.WRKANIVRSRY)
        taskT = dbHelper.getCountBirth(PublicMethod.PENDINGTASK)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from a list screen logs the screen again.
        AnalyticsHelper.logScreen(this, "main_event_list")
    }

    override fun onResume() {
        super.onResume()
        getCount()
    }


    /**
     * Set only in onCreate, so the greeting does not change while the activity stays alive. Hours
     * 0–11 give morning, 12–16 afternoon and 17–23 night; for example, hour 14 shows "Good
     * Afternoon!" and hour 18 shows "Good Night!".
     */
    private fun settxt_good() {
        txt_good = findViewById(R.id.txt_good)
        val currentHour = currentHour

        if (currentHour in 0..11) {
            txt_good?.text = "Good Morning!"
        } else if (currentHour in 12..16) {
            txt_good?.text = "Good Afternoon!"
        } else {
            txt_good?.text = "Good Night!"
        }

    }

    /**
     * "HH" formats the current time as a 24-hour value from 00 to 23 in the default time zone, and
     * toInt turns "07" into 7.
     */
    private val currentHour: Int
        get() {
            val ft = SimpleDateFormat("HH", Locale.getDefault())
            val date = ft.format(Date())
            return date.toInt()
        }

    /**
     * Back is handed to the drawer when the start drawer is open; otherwise the exit
     * confirmation is shown.
     */
    override fun onBackPressed() {
        val drawer = findViewById<CardDrawerLayout>(R.id.drawer)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
        } else {
            ExitDialogue()
        }
    }
    /**
     * Called before each navigation and before export or backup; it does nothing when the start
     * drawer is already closed.
     */
    fun closeDrawer() {
        val drawer = findViewById<CardDrawerLayout>(R.id.drawer)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
        }
    }
    /**
     * The dialog cannot be cancelled, so the user must pick a button. "Yes" calls the superclass
     * onBackPressed directly, which skips this class's override and its dialog and performs the
     * default back handling.
     */
    private fun ExitDialogue() {

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Exit App")
        builder.setIcon(R.drawable.ic_alert)
        builder.setMessage("Are you sure you want to exit from app?")
        builder.setCancelable(false)
        builder.setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, id ->
            super@MainActivity.onBackPressed()
        })
        builder.setNegativeButton("No", DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })

        val alert = builder.create()
        alert.show()
    }

    /**
     * The home button, shown by setUpToolbar, opens the start drawer; the item is still passed to
     * super, which supplies the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            findViewById<CardDrawerLayout>(R.id.drawer).openDrawer(GravityCompat.START)
        return super.onOptionsItemSelected(item)
    }

    /**
     * The regex accepts only names ending in ".xls", and it is case-sensitive. The "arg_filter"
     * and "arg_closeable" extras are read by the file picker library. Request code 1 matches the
     * check in onActivityResult.
     */
    private fun importData() {
        val pattern = Pattern.compile(".*\\.xls$")
        val list = ArrayList<FileFilter>()
        list.add(PatternFilter(pattern, false))
        val filter = CompositeFilter(list)
        val intent = Intent(this, FilePickerActivity::class.java)
        intent.putExtra("arg_filter", filter)
        intent.putExtra("arg_closeable", true)
        startActivityForResult(intent, 1)
    }

    /**
     * Handles only request 1 with RESULT_OK. The data intent and its file path are then asserted
     * non-null, so a missing path throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            val filePath = data!!.getStringExtra("result_file_path")

            // A separate helper instance is used by the background task.
            val dbhelper = DatabaseHelper(this)

            object : AsyncTask<String, String, Boolean>() {

                // Written in doInBackground on the worker thread and read in onPostExecute on the
                // main thread; AsyncTask runs these in that order.
                var msg = ""

                override fun onPreExecute() {
                    super.onPreExecute()
                    PublicMethod.ShowProgressDialog(this@MainActivity)
                }

                override fun doInBackground(vararg params: String): Boolean? {
                    return try {
                        // importDataCustom returns the message that the success toast shows.
                        msg = dbhelper.importDataCustom(filePath!!)
                        java.lang.Boolean.TRUE
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        msg = "Error in importing file"
                        java.lang.Boolean.FALSE
                    }

                }


                override fun onPostExecute(result: Boolean) {
                    super.onPostExecute(result)
                    PublicMethod.DismissProgress()
                    // A successful import refreshes the counts, calls setOnRemind on the app
                    // instance and clears its cached data list.
                    if (result) {
                        Toast.makeText(this@MainActivity, msg, Toast.LENGTH_LONG).show()
                        getCount()
                        MyApp.getInstance().setOnRemind()
                        MyApp.getInstance().getmDataList().clear()
                    } else {
                        Toast.makeText(this@MainActivity, "Error in import", Toast.LENGTH_LONG).show()
                    }

                }
            }.execute()

        }
    }

    @SuppressLint("ShowToast")
    fun exportData() {
        val dbhelper = DatabaseHelper(this)

        object : AsyncTask<String, String, Boolean>() {

            var path = ""
            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@MainActivity)
            }

            override fun doInBackground(vararg params: String): Boolean? {
                return try {
                    val l = System.currentTimeMillis()
                    val date = PublicMethod.getReadDateSave(l)
                    path = dbhelper.exportData("", date)
                    java.lang.Boolean.TRUE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    java.lang.Boolean.FALSE
                }
            }


            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
                PublicMethod.DismissProgress()
                if (result) {
                    PublicMethod.showAlert(this@MainActivity, "Exported successfully into\n$path", "Exported successfully")
                } else {
                    Toast.makeText(this@MainActivity, "Error in export", Toast.LENGTH_LONG).show()
                }

            }
        }.execute()


    }

    /**
     * Gate for export. On Android 10 and later, a missing folder flag launches the folder picker
     * and exports nothing this time; with the flag set, only READ_CONTACTS is needed. Below
     * Android 10, contacts and external storage write access are both required. When a request is
     * shown, the helper returns false, and the grant callback calls this method again through
     * from.
     */
    private fun callexport() {
        from = "export"
        val settings = getSharedPreferences("MyPrefs", 0)
        val checkpermission = settings.getBoolean("chackpermission", false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkpermission) {
                if (requestpermissiontouserContact(this)) {
                    // The shared category is set to ALL before the export runs.
                    PublicMethod.CURNT_EVENT = PublicMethod.ALL
                    closeDrawer()
                    exportData()
                }
            } else {
                val intent2 = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                pickDirectoryActivityResult.launch(intent2)
            }
        } else {
            if (requestpermissiontouser(this)) {
                PublicMethod.CURNT_EVENT = PublicMethod.ALL
                closeDrawer()
                exportData()
            }
        }

    }

    /**
     * Same gate as callexport, ending in PublicMethod.createBackup instead of an export.
     */
    private fun callbackup() {
        from = "backup"
        val settings = getSharedPreferences("MyPrefs", 0)
        val checkpermission = settings.getBoolean("chackpermission", false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkpermission) {
                if (requestpermissiontouserContact(this)) {
                    closeDrawer()
                    PublicMethod.CURNT_EVENT = PublicMethod.ALL
                    PublicMethod.createBackup(this)
                }
            } else {
                val intent2 = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                pickDirectoryActivityResult.launch(intent2)
            }
        } else {
            if (requestpermissiontouser(this)) {
                closeDrawer()
                PublicMethod.CURNT_EVENT = PublicMethod.ALL
                PublicMethod.createBackup(this)
            }
        }

    }

    /**
     * Only the first result decides the outcome. That is READ_CONTACTS in both request arrays, so
     * a grant of contacts reruns the pending action even when storage was refused.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CODE_GLOBAL) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (from == "import") {
                } else if (from == "export") {
                    callexport()
                } else if (from == "backup") {
                    callbackup()
                }
            } else {

                Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_LONG).show()
            }
        }

    }


    /**
     * Home-as-up shows the button that onOptionsItemSelected turns into opening the drawer, and
     * the title is hidden. The action bar is non-null right after setSupportActionBar.
     */
    private fun setUpToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        setUpNavView()
    }

    fun setUpNavView() {
        val drawer = findViewById<CardDrawerLayout>(R.id.drawer)

        // card look of the start drawer
        drawer.setViewScale(GravityCompat.START, 0.80f)
        drawer.setViewScrimColor(GravityCompat.START, 0)
        drawer.setViewElevation(GravityCompat.START, 0f)
        drawer.setDrawerElevation(GravityCompat.START, 40f)
        drawer.setRadius(GravityCompat.START, 25f)

        // The two string resources serve as the accessibility descriptions for opening and closing
        // the drawer.
        val toggle = ActionBarDrawerToggle(this, drawer, findViewById<Toolbar>(R.id.toolbar), R.string.app_name, R.string.app_name)
        val drawable = DrawerArrowDrawable(this)
        // A white arrow replaces the default drawable; syncState matches the icon to the drawer's
        // current state.
        drawable.color = Color.WHITE
        toggle.setDrawerArrowDrawable(drawable)
        toggle.syncState()

        // the toggle follows the drawer's opening and closing
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        setNavClick()
    }


    private fun setNavClick() {
        // The help entry toggles ly_help between VISIBLE and GONE and switches the trailing arrow
        // drawable to match.
        val btn_help = findViewById<TextView>(R.id.btn_help)

        btn_help.setOnClickListener(View.OnClickListener {
            val ly_help = findViewById<LinearLayout>(R.id.ly_help)
            if (ly_help.getVisibility() == View.VISIBLE) {
                ly_help.setVisibility(View.GONE)
                btn_help.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_question, 0, R.drawable.ico_arrow_drop_down, 0)
            } else {
                ly_help.setVisibility(View.VISIBLE)
                btn_help.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_question, 0, R.drawable.ico_arrow_drop_up, 0)
            }
        })
        findViewById<TextView>(R.id.btn_intro).setOnClickListener { closeDrawer();startActivity(Intent(this, Intro::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }
        findViewById<TextView>(R.id.btn_setting).setOnClickListener { closeDrawer();startActivity(Intent(this, Settings::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }
        findViewById<TextView>(R.id.btn_missreminder).setOnClickListener { closeDrawer();startActivity(Intent(this, HelpMissingReminder::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }

        // Opens a non-cancellable confirmation, and "Yes" calls PublicMethod.showNotification to
        // post a sample reminder.
        findViewById<TextView>(R.id.btn_test).setOnClickListener {
            closeDrawer()
            val alertDialogBuilder = AlertDialog.Builder(this).create()
            alertDialogBuilder.setTitle("Test Reminder")
            alertDialogBuilder.setMessage("Do you want to see test reminder?")
            alertDialogBuilder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes"
            ) { dialog, which ->
                dialog.cancel()
                PublicMethod.showNotification(this)

            }
            alertDialogBuilder.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel"
            ) { dialog, which -> dialog.cancel() }
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.show()

        }
        findViewById<TextView>(R.id.btn_privacy).setOnClickListener { closeDrawer();startActivity(Intent(this, Privacy::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }
        findViewById<TextView>(R.id.btn_contact).setOnClickListener { PublicMethod.CallContactSupport(this) }
        // Sends plain text through ACTION_SEND without a chooser; any exception, such as no app
        // handling the intent, is only printed.
        findViewById<TextView>(R.id.btn_share).setOnClickListener {
            val pm = this.packageManager
            val sendIntent = Intent(Intent.ACTION_SEND)
            try {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Don\'t forget any birthday or event of your friend. " + "Download this app from playstore : https://play.google.com/store" + "/apps/details?id=" + packageName)
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Tries the market: scheme first and falls back to the web store page when no app handles
        // it. The flags open the store in its own document task and leave it out of history, so it
        // does not sit in this app's back stack.
        findViewById<TextView>(R.id.btn_rate).setOnClickListener {
            val uri = Uri.parse("market://details?id=" + this.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent
                    .FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)))
            }
        }
    }


    /**
     * PERMISSION_CODE_GLOBAL is the request code for every permission request here and the one
     * onRequestPermissionsResult checks. allPermissionsGranted is shared across all instances.
     */
    companion object {

        private const val PERMISSION_CODE = 8
        private const val PERMISSION_CODE_GLOBAL = 1
        private var allPermissionsGranted = true

        fun getAllPermissionsGranted(): Boolean {
            return allPermissionsGranted
        }

        fun setAllPermissionsGranted(boolean: Boolean) {
            allPermissionsGranted = boolean
        }

        /**
         * Resets the shared flag to true and clears it at the first missing permission. The result
         * is true only when READ_CONTACTS and WRITE_EXTERNAL_STORAGE are both granted; otherwise
         * it requests both and returns false, and the caller must wait for
         * onRequestPermissionsResult. The context must be an Activity, or the cast throws
         * ClassCastException.
         */
        fun requestpermissiontouser(context: Context): Boolean {
            val requiredPermissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            setAllPermissionsGranted(true)

            for (i in requiredPermissions.indices) {
                if (ContextCompat.checkSelfPermission(context, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    setAllPermissionsGranted(false)
                    break
                }
            }

            return if (getAllPermissionsGranted()) {
                true
            } else {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_CODE_GLOBAL)
                false
            }
        }

        /**
         * Same pattern for READ_CONTACTS alone: it returns true when that permission is granted,
         * and otherwise requests it and returns false. The context is cast to Activity before the
         * check.
         */
        fun requestpermissiontouserContact(context: Context): Boolean {
            val requiredPermissions = arrayOf(Manifest.permission.READ_CONTACTS)
            return if (ContextCompat.checkSelfPermission(context as Activity, requiredPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS), PERMISSION_CODE_GLOBAL)
                false
            } else {
                true
            }
        }
    }
}
