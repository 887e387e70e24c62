/*
 * Shows the stored wedding anniversaries as a date-sorted list grouped under header rows, with a
 * search box, a floating action menu, multi-select actions and a sync from the device contacts.
 * Every load runs arrangeList on an AsyncTask, which rebuilds mainList on the worker thread, and
 * onPostExecute then hands the same rows to BirthdayAdapter; the search box gets its own list
 * through AutoCompleteAdapter. A long press starts an ActionMode whose actions turn the selected
 * positions into an id string through selectedIds, write through DatabaseHelper and reload.
 * Permission-gated actions record their kind in from so onRequestPermissionsResult can resume
 * them. The add, import/export and detail screens return through request codes 4 and 5, and a
 * successful result reloads the list.
 */
package com.talnedor.event.reminder.event

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.util.SparseBooleanArray
import android.view.ActionMode
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnedor.event.reminder.ImportExport
import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.adddata.AddNewBirthday
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.detailview.ViewBirthday
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.BoomButtons.OnBMClickListener
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.ButtonEnum
import com.nightonke.boommenu.Piece.PiecePlaceEnum

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale

/**
 * Serves as its own RecyclerView touch listener, passing touches to gestureDetector to catch long
 * presses, and as the callback of the contextual action mode that those long presses start.
 */
class WeddingAnivarsaryList : AppCompatActivity(),
    RecyclerView.OnItemTouchListener, ActionMode.Callback {
    /**
     * Non-null exactly while the contextual bar is open: set on a long press and reset in
     * onDestroyActionMode. Row clicks check it to decide between toggling a selection and opening
     * the detail screen.
     */
    var actionMode: ActionMode? = null
    lateinit var appPref: AppPref
    /**
     * Assigned at the start of initData, before any load starts. Its selectedItems is keyed by
     * positions that toggleSelection and selectedIds look up in mainList.
     */
    lateinit var cursorAdapter: BirthdayAdapter
    var gestureDetector: GestureDetectorCompat? = null
    /**
     * Assigned only in onPostExecute of the first load; refreshData and the contact sync call
     * addalldata on it afterwards.
     */
    lateinit var mSearchAdapter: AutoCompleteAdapter
    /**
     * Filled in onCreate from R.array.months before initData starts the first background load,
     * because arrangeList reads it to turn a numeric header into a label.
     */
    lateinit var monthList: List<String>
    /**
     * Written by both adapters on a click: a position in the grouped list for BirthdayAdapter, or
     * in the filtered suggestions for AutoCompleteAdapter.
     */
    var pos = 0

    // Stores the folder the user picked for backups
    val pickDirectoryActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Acts only when the picker returned RESULT_OK with a tree URI. A cancel changes
                // nothing, so chackpermission stays false and the next backup or import/export tap
                // opens the picker again.
                val data = result.data
                if (data != null && data.data != null) {
                    val selectedUri = data.data!!
                    val uriString = selectedUri.toString()
                    // The persistable grant keeps read and write access to the chosen tree after
                    // the process restarts, so the stored "uri" string stays usable on later runs.
                    contentResolver.takePersistableUriPermission(
                        selectedUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    // callbackup and the import/export menu branch read these two keys from
                    // MyPrefs. Only the folder is recorded here; the backup or import/export
                    // itself starts on a later tap.
                    val editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit()
                    editor.putString("uri", uriString)
                    editor.putBoolean("chackpermission", true)
                    editor.apply()
                }
            }
        }
    /**
     * onRequestPermissionsResult reacts only to results carrying this request code.
     */
    private val PERMISSION_CODE = 8
    /**
     * Holds header rows and event rows in display order, as rebuilt by arrangeList; selectedIds,
     * setSelectList and toggleSelection index into it.
     */
    var mainList: MutableList<BirthdayData> = ArrayList()
    /**
     * Paired by index with optionImg, one HamButton per entry, four in all to fit HAM_4. The click
     * handler matches on these resource ids, so the order sets where a button sits but not what it
     * does.
     */
    val optionText = arrayOf(
        R.string.Add_Birthday,
        R.string.str_sync,
        R.string.str_import_export,
        R.string.BackUp
    )
    val optionImg = arrayOf(
        R.drawable.ic_add_2,
        R.drawable.ic_sync,
        R.drawable.ic_import_export,
        R.drawable.ic_backup,
    )

    /**
     * Names the action to resume once a permission is granted: "contact" resumes the sync,
     * "backup" the backup, and any other value opens import/export. Each branch sets it before
     * asking for permission.
     */
    var from = "contact"
    /**
     * Created in a property initializer with the activity as its context and used for every read
     * and write of the events.
     */
    var dbhelper: DatabaseHelper = DatabaseHelper(this)

    /**
     * Rebuilds mainList as the display list: anniversaries sorted by date, with a header row
     * before each new label. mainList must hold the same rows in the same order as the adapter's
     * list, because selection positions and selectedIds index into mainList. Callers run this in
     * doInBackground and pass the result to the adapter in onPostExecute.
     */
    private fun arrangeList(): List<BirthdayData> {
        // Cleared first so repeated loads do not pile up rows. This runs on a worker thread, and
        // the adapter keeps its own copy, so the two lists agree again only once onPostExecute has
        // passed the result on.
        mainList.clear()
        val list = ArrayList<BirthdayData>()
        list.addAll(dbhelper.getBirthList(PublicMethod.ANIVARSRY))
        // A row whose date cannot be converted comes after every row whose date can. A null
        // element throws at the !!.
        Collections.sort(list, object : Comparator<BirthdayData> {
            override fun compare(o1: BirthdayData?, o2: BirthdayData?): Int {
                val first = PublicMethod.convertDateOfSort(o1!!.date)
                val second = PublicMethod.convertDateOfSort(o2!!.date)
                if (first != null && second != null) {
                    return first.compareTo(second)
                }
                return compareValues(first == null, second == null)
            }
        })
        // Worked example: if the sorted rows give headers "Today", "Today" and "3", the result is
        // a Today header, two events, a header reading monthList[3], then one event, five rows in
        // all.
        val arrangedList = ArrayList<BirthdayData>()
        val headerMap = HashMap<String, String>()
        for (i in list.indices) {
            // The today, tomorrow and past labels are kept as they are. Any other header is tried
            // as an index into monthList; a non-numeric or out-of-range value throws, and the
            // empty catch keeps the raw header.
            var header = PublicMethod.convertDateOfHeader(this, list[i].date)
            if (!header.equals(getString(R.string.str_today)) && !header.equals(getString(R.string.tomorrow))
                && !header.equals(getString(R.string.past))
            ) {
                try {
                    header = monthList[header.toInt()]
                } catch (e: Exception) {
                }
            }
            // A header row (without event data) precedes the first event of each group
            if (!headerMap.containsKey(header)) {
                // A header row has birthdayData set to null. The adapter's binding,
                // toggleSelection and setSelectList all use that null to tell headers from events,
                // and a header is added only the first time its label appears.
                arrangedList.add(BirthdayData(header, null))
                headerMap[header] = list[i].date
            }
            // Each event row carries its group's header as its name and the event itself in
            // birthdayData, so the adapter can check whether the row sits under the today label.
            arrangedList.add(BirthdayData(header, list[i]))
            headerMap[header] = list[i].date
        }
        mainList.addAll(arrangedList)
        return arrangedList
    }

    /**
     * from is set before any permission request so that onRequestPermissionsResult can call back
     * into this method once access is granted.
     */
    internal fun callbackup() {
        from = "backup"
        val s =
            getSharedPreferences("MyPrefs", MODE_PRIVATE)
        val checkpermission = s.getBoolean("chackpermission", false)

        // On Android 10 and above the backup needs a folder chosen through the picker plus the
        // contacts permission; below that only requestpermissiontouser is checked, and no folder
        // is picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkpermission) {
                if (MainActivity.requestpermissiontouserContact(this@WeddingAnivarsaryList)) {
                    PublicMethod.createBackup(this@WeddingAnivarsaryList)
                }
            } else {
                val i = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                pickDirectoryActivityResult.launch(i)
            }
        }
        else{
            if (MainActivity.requestpermissiontouser(this@WeddingAnivarsaryList)){
                PublicMethod.createBackup(this@WeddingAnivarsaryList)
            }
        }

    }

    /**
     * Syncs anniversary events from the contacts provider into the database on an AsyncTask, then
     * reloads the grouped list and the search suggestions. It is started from showConfirm after
     * the user confirms.
     */
    private fun getContactList() {

        object : AsyncTask<String, String, String>() {
            var list: List<BirthdayData>? = null
            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@WeddingAnivarsaryList)

            }

            override fun doInBackground(vararg strings: String): String? {

                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Event.START_DATE,
                    ContactsContract.Data.DATA15,
                    ContactsContract.Data.DATA14,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                )

                // The mime type is bound through the ? argument, while the event type constant is
                // written into the text, so only anniversary events of contacts match.
                val selection =
                    ContactsContract.Data.MIMETYPE + "= ? " + "AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" +
                            ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY
                val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)

                val phones =
                    contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null
                    )
                val indexDOB =
                    phones!!.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                val indexName =
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val indexContactId =
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val indexImage =
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

                // Worked out once before the loop. If the table held no anniversary yet, every
                // contact row is inserted; otherwise every row goes to updateBirthWithSync, and
                // rows inserted earlier in the same loop do not change that choice.
                val isFirst = dbhelper.getBirthList(PublicMethod.ANIVARSRY).size == 0

                while (phones.moveToNext()) {
                    val prefix = ""
                    // A start date that convertNormal turns into an empty string makes the row
                    // skipped at the length check below, after its phone lookup has already run.
                    val date =
                        PublicMethod.convertNormal(phones.getString(indexDOB), null, null)


                    val Name = phones.getString(indexName)
                    // contactId is read from CONTACT_ID and is used below to find the phone rows of the
                    // same contact.
                    val contactId = phones.getString(indexContactId)
                    val Image = phones.getString(indexImage)

                    // Cursor to load contact details
                    val contactCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null,
                        null
                    )
                    var phoneNumber: String
                    try {
                        contactCursor!!.moveToNext()
                        phoneNumber = contactCursor.getString(
                            contactCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            )
                        )
                    } catch (e: Exception) {
                        phoneNumber = ""
                    }
                    contactCursor!!.close()

                    if (date.length == 0)
                        continue
                    // Inserted rows get the literal source "contact", while rows passed to
                    // updateBirthWithSync get the R.string.contacts text.
                    if (isFirst)
                        dbhelper.insertBirth(
                            BirthdayData(
                                Name, "", date, prefix, contactId, phoneNumber, Image,
                                "contact", PublicMethod.ANIVARSRY, false.toString(), "false"
                            )
                        )
                    else
                        dbhelper.updateBirthWithSync(
                            BirthdayData(
                                Name, "", date, prefix, contactId, phoneNumber, Image,
                                getString(R.string.contacts), PublicMethod.ANIVARSRY, false.toString(), "false"
                            )
                        )
                }
                // arrangeList runs after every write so that the rebuilt list includes the synced
                // rows; onPostExecute picks it up through list.
                list = arrangeList()
                phones.close()

                return null
            }

            /**
             * Swaps the adapter's rows, updates the empty-state view, reloads the search
             * suggestions from the database, closes the progress dialog and shows a toast.
             */
            override fun onPostExecute(s: String?) {
                super.onPostExecute(s)
                if (list != null) cursorAdapter.refreshItem(list!!)

                setViewOnData()

                val arrayList = ArrayList<BirthdayData>()
                arrayList.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))
                mSearchAdapter.addalldata(arrayList)
                PublicMethod.DismissProgress()
                Toast.makeText(this@WeddingAnivarsaryList, "Sync Done", Toast.LENGTH_SHORT).show()
            }
        }.execute()
    }

    /**
     * Returns a cursor over birthday events (TYPE_BIRTHDAY) with display name, contact id and
     * start date, or null if the query gives none. The caller closes it; showConfirm only logs the
     * dates.
     */
    private fun getContactsBirthdays(): Cursor? {
        val uri = ContactsContract.Data.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Event.START_DATE
        )
        val selection =
            ContactsContract.Data.MIMETYPE + "= ? " + "AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" +
                    ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
        val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
        return contentResolver.query(uri, projection, selection, selectionArgs, null)
    }

    /**
     * Builds a comma-separated id list from the selected positions. Example: positions 1 and 3
     * selected, holding ids 7 and 9, give "7,9," and then "7,9". With nothing selected the result
     * is an empty string.
     */
    private val selectedIds: String
        get() {
            var str = ""
            if (mainList.isNotEmpty()) for (i in mainList.indices) if (cursorAdapter.selectedItems[i, false])
                str = StringBuilder(str).append(mainList[i].birthdayData.id)
                    .append(',').toString()
            // Drops any entry whose id printed as "null"; removeSuffix then takes off the trailing
            // comma left by the loop.
            str = str.replace("null,", "")
            str = str.removeSuffix(",")
            return str
        }

    /**
     * Sets up the menu and starts the first load. The RecyclerView setup, gestureDetector and
     * mSearchAdapter are only assigned in onPostExecute of that load. refreshData, getContactList
     * and touch handling depend on that load having finished.
     */
    private fun initData() {
        // Created before the load starts so that onPostExecute, and any later refreshData or sync,
        // find it in place.
        cursorAdapter = BirthdayAdapter(this)

        val txtNoData = findViewById<TextView>(R.id.txt_no_data)
        txtNoData.text = "No Wedding Anniversary available"
        val txtTitle = findViewById<TextView>(R.id.txt_title)
        txtTitle.text = getString(R.string.Screen_Annivarsry)

        val mBoomMenuButton: BoomMenuButton = findViewById(R.id.bmb_button)
        mBoomMenuButton.setButtonEnum(ButtonEnum.Ham)
        mBoomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_4)

        mBoomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_4)
        // Builds one HamButton per optionImg entry, taking its text from optionText at the same
        // index; each button gets the same listener, which dispatches on the text id.
        for (i in optionImg.indices) {
            val builder = HamButton.Builder()
            builder.normalColor(resources.getColor(R.color.icon_tint_default))
            builder.normalImageRes(optionImg[i])
            builder.normalTextRes(optionText[i])
            builder.textPadding(Rect(0, 10, 0, -5))
            builder.highlightedColor(resources.getColor(R.color.white))
            builder.imagePadding(Rect(30, 20, 20, 20))
            builder.listener(object : OnBMClickListener {
                override fun onBoomButtonClick(index: Int) {
                    // The sync goes through the contacts permission; when it is already granted
                    // the confirmation dialog opens at once, otherwise onRequestPermissionsResult
                    // opens it once the user allows access.
                    if (optionText[index] == R.string.str_sync) {
                        from = "contact"
                        if (MainActivity.requestpermissiontouserContact(this@WeddingAnivarsaryList)){
                            showConfirm()
                        }

                    } else if (optionText[index] == R.string.Add_Birthday) {
                        // Request code 4 makes onActivityResult reload the list when the add
                        // screen finishes with RESULT_OK.
                        startActivityForResult(
                            Intent(
                                this@WeddingAnivarsaryList,
                                AddNewBirthday::class.java
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            ), 4
                        )
                    } else if (optionText[index] == R.string.str_import_export) {
                        // Follows the same folder and permission steps as callbackup, ending in
                        // the import/export screen with request code 4 rather than a backup.
                        from = "importexport"
                        val s =
                            getSharedPreferences("MyPrefs", MODE_PRIVATE)
                        val checkpermission = s.getBoolean("chackpermission", false)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (checkpermission) {
                                if (MainActivity.requestpermissiontouserContact(this@WeddingAnivarsaryList)) {
                                    startActivityForResult(
                                        Intent(
                                            this@WeddingAnivarsaryList, ImportExport::class.java
                                        ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                        4
                                    )
                                }
                            } else {
                                val i = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                                pickDirectoryActivityResult.launch(i)
                            }
                        } else {
                            if (MainActivity.requestpermissiontouser(this@WeddingAnivarsaryList)) {
                                startActivityForResult(Intent(this@WeddingAnivarsaryList,
                                    ImportExport::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                    4)
                            }
                        }
                    } else {
                        // Any entry not matched above, here the backup entry, asks for
                        // confirmation before callbackup. setCancelable(false) leaves Yes or No as
                        // the only ways to close the dialog.
                        val builder = AlertDialog.Builder(this@WeddingAnivarsaryList).create()
                        builder.setTitle("Confirmation")
                        builder.setMessage("Are you sure you want to take backup?")
                        builder.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            "Yes"
                        ) {
                                dialog: DialogInterface, which: Int ->
                            dialog.cancel()
                            callbackup()
                        }
                        builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No") {
                                dialog: DialogInterface, which: Int ->
                            dialog.cancel()
                        }
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
            })

            mBoomMenuButton.addBuilder(builder)
        }

        // The first load: arrangeList runs in the background, and onPostExecute then wires up the
        // RecyclerView, the gesture detector and the search box.
        object : AsyncTask<String, String, String>() {
            var list: List<BirthdayData>? = null
            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@WeddingAnivarsaryList)

            }

            override fun doInBackground(vararg strings: String): String? {
                list = arrangeList()

                return null
            }

            override fun onPostExecute(s: String?) {
                super.onPostExecute(s)
                // The RecyclerView is configured here, after the data exists. addItem appends to
                // the adapter's empty list, so only this first load uses it.
                val rv = findViewById<RecyclerView>(R.id.rv_birthday)
                rv.layoutManager = LinearLayoutManager(this@WeddingAnivarsaryList)
                rv.adapter = cursorAdapter
                if (list != null) cursorAdapter.addItem(list!!)
                setViewOnData()
                val decoration =
                    DividerItemDecoration(this@WeddingAnivarsaryList, LinearLayoutManager.VERTICAL)
                rv.addItemDecoration(decoration)
                rv.itemAnimator = DefaultItemAnimator()

                // The touch listener and gestureDetector are set in the same step, so
                // onInterceptTouchEvent never runs before the detector exists.
                rv.addOnItemTouchListener(this@WeddingAnivarsaryList)
                gestureDetector = GestureDetectorCompat(
                    this@WeddingAnivarsaryList,
                    RecyclerViewDemoOnGestureListener()
                )

                val arrayList = ArrayList<BirthdayData>()
                // The suggestions come from getBirthList with PublicMethod.CURNT_EVENT, a
                // different query from the one arrangeList uses for the list.
                arrayList.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))
                mSearchAdapter =
                    AutoCompleteAdapter(this@WeddingAnivarsaryList, R.layout.birthday_item, arrayList)

                val edtSearch = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
                edtSearch.setAdapter(mSearchAdapter)
                edtSearch.dropDownVerticalOffset = 20
                edtSearch.threshold = 0

                PublicMethod.DismissProgress()
            }
        }.execute()

        val txtBack = findViewById<TextView>(R.id.txt_back)
        // The back label goes through onBackPressed, so an open search bar is closed first there
        // as well.
        txtBack.setOnClickListener { onBackPressed() }
    }

    /**
     * Same pipeline as the first load, but refreshItem replaces the rows rather than appending
     * them. It relies on cursorAdapter and mSearchAdapter, which the first load sets up.
     */
    private fun refreshData() {
        object : AsyncTask<String, String, String>() {
            var list: List<BirthdayData>? = null
            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@WeddingAnivarsaryList)
            }

            override fun doInBackground(vararg strings: String): String? {
                list = arrangeList()
                return null
            }

            override fun onPostExecute(s: String?) {
                super.onPostExecute(s)
                if (list != null) cursorAdapter.refreshItem(list!!)

                val arrayList = ArrayList<BirthdayData>()
                arrayList.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))
                mSearchAdapter.addalldata(arrayList)
                setViewOnData()
                PublicMethod.DismissProgress()
            }
        }.execute()
    }

    private fun setSelectList() {
        // Selects every event row and drops any header position. Example: rows header, event,
        // event, header, event end up with positions 1, 2 and 4 selected and a title of "3".
        for (i in mainList.indices) {
            if (mainList[i].birthdayData != null) cursorAdapter.selectedItems.put(i, true)
            else cursorAdapter.selectedItems.delete(i)
        }
        cursorAdapter.notifyDataSetChanged()
        actionMode!!.setTitle("" + cursorAdapter.selectedItemCount)
    }

    private fun setUpToolbar() {
        // The toolbar is installed only when the theme gives no window action bar; with one,
        // setSupportActionBar would throw.
        if (supportActionBar == null) {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        // The search bar is revealed from the right edge at the search button's height
        val realx = windowManager.defaultDisplay.width
        // The button's y is read at each tap, once the layout has placed it; here, before layout,
        // it would be 0.
        val btnSearch = findViewById<ImageButton>(R.id.btn_search)
        // The search bar is revealed as a circle growing from the right edge of the display, at
        // the search button's current y, while the floating menu is hidden.
        findViewById<ImageButton>(R.id.btn_search).setOnClickListener {
            val lySearch = findViewById<FrameLayout>(R.id.ly_search)
            lySearch.visibility = View.VISIBLE
            findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.INVISIBLE
            // The end radius is 1.1 times the bar's larger side, so the circle covers the bar from
            // its right edge. Example: a 1080 by 160 bar gives 1188.0.
            val radius = (Math.max(lySearch.width, lySearch.height) * 1.1).toFloat()
            val animator: Animator =
                ViewAnimationUtils.createCircularReveal(lySearch, realx, btnSearch.y.toInt(), 0.0f, radius)
            animator.duration = 300L
            animator.interpolator = AccelerateInterpolator()
            lySearch.visibility = View.VISIBLE
            animator.start()
            val edtSearch = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
            edtSearch.requestFocus()
            PublicMethod.showeKeyboardFrom(this@WeddingAnivarsaryList, edtSearch)
        }
        // Runs the reveal in reverse and sets the bar to GONE only in onAnimationEnd, so the bar
        // stays visible while it shrinks. The text is cleared and the keyboard hidden first.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.VISIBLE
            val edtSearch = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
            edtSearch.setText("")
            PublicMethod.hideKeyboardFrom(this@WeddingAnivarsaryList, edtSearch)
            val lySearch = findViewById<FrameLayout>(R.id.ly_search)
            val radius = (Math.max(lySearch.width, lySearch.height) * 1.1).toFloat()
            val animator: Animator =
                ViewAnimationUtils.createCircularReveal(lySearch, realx, btnSearch.y.toInt(), radius, 0.0f)
            animator.duration = 300L
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<FrameLayout>(R.id.ly_search).visibility = View.GONE
                }
            })
            animator.start()
        }
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            val edtSearch = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
            // After setText("") the text is always blank, so the close button also collapses the
            // search bar through btn_back.
            edtSearch.setText("")
            val text = edtSearch.text.toString()
            if (text.isNullOrBlank()) {
                findViewById<ImageView>(R.id.btn_back).performClick()
            }
        }
    }

    /**
     * itemCount includes header rows, so the empty message shows only when there are no rows at
     * all.
     */
    private fun setViewOnData() {
        if (cursorAdapter.itemCount == 0) {
            findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_birthday).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_no_data).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_birthday).visibility = View.VISIBLE
        }
    }

    /**
     * Asks before syncing and shows the last sync time saved in AppPref when one exists; both
     * choices dismiss the dialog, and only Yes starts the sync.
     */
    internal fun showConfirm() {
        val builder = AlertDialog.Builder(this).create()
        builder.setTitle("Sync From Contacts")
        val data = appPref.getData(appPref.LAST_SYNC_ANIVRSRY)
        if (!data.isNullOrBlank()) {
            builder.setMessage(
                "Last synced at " + appPref.getData(appPref.LAST_SYNC_ANIVRSRY) +
                        ".\n\nAre you sure you want to do Sync?"
            )
        } else {
            builder.setMessage("Are you sure you want to do Sync?")
        }
        builder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") {
                dialog: DialogInterface, which: Int ->
            appPref.saveData(appPref.LAST_SYNC_ANIVRSRY, PublicMethod.getReadDT(System.currentTimeMillis()))
            dialog.cancel()
            // The birthday cursor is read only to log each start date, then closed before the
            // anniversary sync starts.
            val contactsBirthdays = getContactsBirthdays()
            val index = contactsBirthdays?.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
            if (index != null && contactsBirthdays != null && contactsBirthdays.moveToFirst()) {
                do {
                    Log.e("=={}", "Birthday: " + contactsBirthdays.getString(index))
                } while (contactsBirthdays.moveToNext())
            }
            contactsBirthdays?.close()
            getContactList()
        }
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No") { dialog: DialogInterface, which: Int -> dialog.cancel() }
        builder.setCancelable(false)
        builder.show()
    }


    /**
     * Catches long presses on the list to start the contextual action mode and select the pressed
     * row.
     */
    inner class RecyclerViewDemoOnGestureListener :
        SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val rv: RecyclerView = findViewById(R.id.rv_birthday)
            val view: View? = rv.findChildViewUnder(e.x, e.y)
            // A long press while the mode is already open does nothing; single clicks toggle rows
            // in that state.
            if (actionMode != null) {
                return
            }

            // Start the CAB with this activity as the ActionMode.Callback
            actionMode = startActionMode(this@WeddingAnivarsaryList)
            if (view != null) {
                val holder: RecyclerView.ViewHolder? = rv.getChildViewHolder(view)
                // An absent holder gives -1. A pressed header is passed on and ignored by
                // toggleSelection, so the count stays 0 and myToggleSelection finishes the mode it
                // just opened.
                val idx = holder?.absoluteAdapterPosition ?: -1
                myToggleSelection(idx)
            }
            super.onLongPress(e)
        }
    }

    /**
     * Toggles one row, shows the selected count as the mode's title and ends the mode when the
     * count drops to 0. Example: one row selected, tapped again, gives 0 and closes the bar.
     */
    fun myToggleSelection(idx: Int) {
        cursorAdapter.toggleSelection(idx)
        val count: Int = cursorAdapter.selectedItemCount
        actionMode!!.setTitle("" + count)
        if (count == 0) {
            actionMode!!.finish()
        }
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
        // Select all leaves the mode open so the user can go on to pick an action.
        if (item.itemId == R.id.action_select_all) {
            setSelectList()
            return true
        }
        if (item.itemId == R.id.action_set_vip) {
            PublicMethod.ShowProgressDialog(this)
            // selectedIds is read before actionMode.finish(). Finishing calls onDestroyActionMode,
            // which clears selectedItems, and selectedIds would then be empty. Every action below
            // keeps this order. These updates run on the main thread, and refreshData reloads the
            // list after them.
            dbhelper.updateBirthVip("true", selectedIds)
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_remove_vip) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateBirthVip("false", selectedIds)
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_on_notification) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateNotifyOn("true", selectedIds)
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_off_notification) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateNotifyOn("false", selectedIds)
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_export) {
            // Export writes the selected rows on a worker thread and reports success as a Boolean;
            // any exception is printed and becomes false.
            object : AsyncTask<String, String, Boolean>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    PublicMethod.ShowProgressDialog(this@WeddingAnivarsaryList)
                }

                override fun doInBackground(vararg strings: String): Boolean {
                    return try {
                        // This runs on a worker thread while action mode is still open. The mode
                        // is only finished in onPostExecute, so the selection is still intact when
                        // selectedIds is read here.
                        dbhelper.exportData(selectedIds,PublicMethod.getReadDateSave(System.currentTimeMillis()))

                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }

                override fun onPostExecute(aBoolean: Boolean) {
                    super.onPostExecute(aBoolean)
                    PublicMethod.DismissProgress()
                    if (aBoolean) {
                        actionMode!!.finish()
                        // Only a successful export ends the mode and opens the share flow; on
                        // failure a toast is shown and the selection stays open.
                        PublicMethod.shareToAllExcel(this@WeddingAnivarsaryList)
                    } else Toast.makeText(
                        this@WeddingAnivarsaryList,
                        "Error in export",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }.execute()
            return true
        }
        // Nothing is deleted until Yes is tapped. The dialog does not end the mode, so selectedIds
        // still sees the selection when the callback runs.
        if (item.itemId == R.id.action_delete) {
            val builder = AlertDialog.Builder(this).create()
            builder.setTitle("Delete")
            builder.setMessage("Are you sure you want to delete?")
            builder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") {
                    dialog: DialogInterface, which: Int ->
                dialog.cancel()
                dbhelper.deleteMultiRaw(selectedIds)
                actionMode!!.finish()
                refreshData()
            }
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No") { dialog: DialogInterface, which: Int -> dialog.cancel() }
            builder.setCancelable(false)
            builder.show()
            return true
        }
        // Returning false tells the framework that this callback did not handle the item.
        return false
    }

    /**
     * Inflates the contextual menu and hides the floating menu for as long as the mode is open;
     * onDestroyActionMode shows it again.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        findViewById<AppBarLayout>(R.id.ly_tool).visibility = View.VISIBLE
        findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.INVISIBLE
        mode!!.menuInflater.inflate(R.menu.menu_contextual_action_bar, menu)
        return true
    }

    /**
     * Returns false because the menu is never changed after onCreateActionMode.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    /**
     * Runs when the mode is finished, either from code or from the bar's close control. It clears
     * the selection and resets actionMode, which is why selectedIds has to be read before
     * finish().
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        cursorAdapter.clearSelections()
        findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.VISIBLE
        findViewById<AppBarLayout>(R.id.ly_tool).visibility = View.VISIBLE
    }

    /**
     * Code 4 comes from the add and import/export screens and reloads the list. Code 5 comes from
     * the detail screen after an edit or a deletion and reloads it too: the row may have been
     * opened from a search, and a deleted row's header and mainList have to follow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == RESULT_OK) refreshData()
        else if (requestCode == 5 && resultCode == RESULT_OK) refreshData()
    }

    /**
     * Back first closes an open search bar. With the "back" extra it starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP instead of calling super; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        val lySearch = findViewById<FrameLayout>(R.id.ly_search)
        if (lySearch != null && lySearch.visibility == View.VISIBLE) {
            findViewById<ImageView>(R.id.btn_back).performClick()
        } else if (intent.getBooleanExtra("back", false)) {
            startActivity(
                Intent(
                    this@WeddingAnivarsaryList,
                    MainActivity::class.java
                )
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        } else super.onBackPressed()
    }

    /**
     * monthList and appPref are set before initData, because initData starts a background
     * arrangeList that reads monthList and the sync dialog reads appPref.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_birthday_list)
        monthList = resources.getStringArray(R.array.months).toList()
        appPref = AppPref(this)
        initData()
        setUpToolbar()
    }

    /**
     * Every touch is fed to the gesture detector, and false is returned so the RecyclerView and
     * the row click listeners still receive the touch.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector!!.onTouchEvent(e)
        return false
    }

    /**
     * A grant resumes the action named in from; any other value than "contact" or "backup" opens
     * import/export with request code 4. A denial or an empty result only shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (from == "contact") {
                    showConfirm()
                } else if (from == "backup") {
                    callbackup()
                } else {
                    startActivityForResult(
                        Intent(this, ImportExport::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                        4
                    )
                }
            } else {
                Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * When returning with the search bar open, for example from the detail screen, focus goes back
     * to the box and the suggestion dropdown is shown again.
     */
    override fun onResume() {
        super.onResume()
        val edtSearch = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
        if (edtSearch != null && edtSearch.adapter != null
            && findViewById<FrameLayout>(R.id.ly_search).visibility == View.VISIBLE
        ) {
            edtSearch.requestFocus()
            edtSearch.showDropDown()
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsHelper.logScreen(this, "anniversary_list")
    }

    /**
     * Left empty because onInterceptTouchEvent always returns false, so the RecyclerView never
     * routes touches here.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * Backs the search box. defaultList holds every candidate and filteredList the current
     * matches; getCount, getItem and both view getters read filteredList.
     */
    inner class AutoCompleteAdapter(
        context: Context,
        layoutResource: Int,
        list: ArrayList<BirthdayData>
    ) : ArrayAdapter<BirthdayData>(context, layoutResource) {
        var defaultList: MutableList<BirthdayData> = ArrayList()
        var filteredList: MutableList<BirthdayData> = ArrayList()
        var nameFilter: Filter

        /**
         * Inflates a new row on every call. Clicking the row opens the detail screen with request
         * code 5 and stores position in pos.
         */
        private fun createView(position: Int, parent: ViewGroup): View {
            val view =
                LayoutInflater.from(context).inflate(R.layout.birthday_item, parent, false)
            val txtname = view?.findViewById<TextView>(R.id.txt_name)
            if (txtname != null) {
                txtname.text = filteredList[position].name
            }
            if (filteredList[position].image.isNullOrBlank()) {
                val imgVw = view?.findViewById<CircleImageView>(R.id.img)
                imgVw?.setImageResource(R.drawable.image_contact)
            } else {
                val imgVw = view?.findViewById<CircleImageView>(R.id.img)
                imgVw?.setImageURI(Uri.parse(filteredList[position].image))
            }
            view.setOnClickListener {
                (context as WeddingAnivarsaryList).startActivityForResult(
                    Intent(context, ViewBirthday::class.java).putExtra(
                        "id",
                        filteredList[position].id
                    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    5
                )
                pos = position
            }

            return view
        }

        /**
         * Empties both lists and refills only defaultList, so no suggestion shows until the next
         * filter run rebuilds filteredList.
         */
        fun addalldata(arr: ArrayList<BirthdayData>) {
            defaultList.clear()
            filteredList.clear()
            notifyDataSetChanged()
            defaultList.addAll(arr)
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): BirthdayData {
            return filteredList[position]
        }

        override fun getCount(): Int {
            return filteredList.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createView(position, parent)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createView(position, parent)
        }

        override fun getFilter(): Filter {
            return nameFilter
        }


        /**
         * The super constructor gets no list, so ArrayAdapter's own storage stays empty; the
         * getters above read the adapter's two lists instead. defaultList starts as the very list
         * passed in.
         */
        init {
            defaultList = list
            nameFilter = object : Filter() {
                // The chosen suggestion's name is what the search box shows after a pick.
                override fun convertResultToString(resultValue: Any): CharSequence {
                    return (resultValue as BirthdayData).name
                }

                // Matches by case-insensitive substring in the default locale. Example: "an"
                // matches "Anna" and "Susan". A null constraint returns empty results with null
                // values.
                override fun performFiltering(charSequence: CharSequence?): FilterResults {
                    if (charSequence != null) {
                        val suggestions: ArrayList<BirthdayData> = ArrayList()
                        for (i in defaultList.indices) {
                            if (defaultList[i].name.lowercase(Locale.getDefault())
                                    .contains(charSequence.toString().lowercase(Locale.getDefault()))
                            ) {
                                suggestions.add(defaultList[i])
                            }
                        }
                        val filterResults = FilterResults()
                        filterResults.values = suggestions
                        filterResults.count = suggestions.size
                        return filterResults
                    }
                    return FilterResults()
                }

                // With a constraint, filteredList is replaced by the matches, or by an empty list
                // if there are none. With a null constraint, every defaultList entry is added onto
                // filteredList.
                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    if (constraint != null) {
                        if (results?.values != null) {
                            filteredList = results.values as MutableList<BirthdayData>
                        } else {
                            filteredList = ArrayList<BirthdayData>()
                        }
                    } else {
                        filteredList.addAll(defaultList)
                    }
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    /**
     * Shows header and event rows from its own list, which refreshItem keeps equal to mainList,
     * and tracks the selected positions.
     */
    inner class BirthdayAdapter(var context: Context) : RecyclerView.Adapter<BirthdayAdapter.MyViewHolder>() {
        var list: MutableList<BirthdayData> = ArrayList()
        /**
         * Only true entries are kept: toggleSelection deletes a key instead of storing false, so
         * size() is the number of selected rows.
         */
        var selectedItems: SparseBooleanArray =
            SparseBooleanArray() // Array used to persist the selected positions
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // Inflate the layout into a view and wrap it with ViewHolder
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_contact_detail, null, false)
            return MyViewHolder(itemView)
        }


        /**
         * Holders are recycled, so every visibility is set on each bind rather than only changed
         * from defaults.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Bind the data to the view holder
            if (list[position].birthdayData != null) {
                holder.ly_detail.visibility = View.VISIBLE
                holder.txt_header.visibility = View.GONE
                holder.txt_day.visibility = View.VISIBLE
                holder.txt_day_left.visibility = View.VISIBLE
                holder.img_cake.visibility = View.GONE
                holder.view_go.visibility = View.VISIBLE
                holder.view_select.visibility = View.GONE
                val dataModal = list[position].birthdayData
                // Boolean.parseBoolean treats only "true", in any letter case, as VIP; any other
                // value, null included, hides the VIP mark.
                if (java.lang.Boolean.parseBoolean(dataModal.isVip)) holder.img_vip.visibility =
                    View.VISIBLE else holder.img_vip.visibility = View.INVISIBLE
                // An event under the today label shows the cake image in place of the day and
                // days-left texts.
                if (list[position].name.equals(context.getString(R.string.str_today))) {
                    holder.txt_day.visibility = View.GONE
                    holder.txt_day_left.visibility = View.GONE
                    holder.img_cake.visibility = View.VISIBLE
                    holder.img_cake.setImageResource(R.drawable.ic_cake)
                } else {
                    holder.txt_day.visibility = View.VISIBLE
                    holder.txt_day_left.visibility = View.VISIBLE
                    holder.img_cake.visibility = View.GONE
                }
                holder.txt_day_left.text = PublicMethod.convertDateOfRelative(
                    context,
                    dataModal.date,
                    PublicMethod.CURNT_EVENT
                )
                // A trailing ", 9999" is cut from the formatted date; any other date text is shown
                // as it is.
                holder.txt_date.text = PublicMethod.convertDateOfDate(dataModal.date).removeSuffix(", 9999")
                holder.txt_name.text = dataModal.name
                if (dataModal.image.isNullOrBlank()) {
                    holder.img.tag = null
                    holder.img.setImageResource(R.drawable.image_contact)
                } else {
                    // Escaped characters are undone before loading. Example: a stored value
                    // x\=1\&y becomes x=1&y, and any remaining backslash becomes a slash.
                    var image = dataModal.image
                    image = image.replace("\\&", "&")
                    image = image.replace("\\=", "=")
                    image = image.replace("\\", "/")
                    // A late load is dropped once the holder shows another row.
                    holder.img.tag = image
                    // Glide loads the bitmap asynchronously; the tag check drops a result that
                    // arrives after the holder has been bound to another row.
                    Glide.with(context).asBitmap().load(image).into(
                        object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                if (holder.img.tag == image) holder.img.setImageBitmap(resource)
                            }
                        }
                    )
                }

                // change the row state to activated
                holder.itemView.isActivated = selectedItems[position, false]
                // A selected row swaps the go arrow for the selection mark; the earlier lines have
                // already reset both for an unselected row.
                if (selectedItems[position, false]) {
                    holder.view_go.visibility = View.GONE
                    holder.view_select.visibility = View.VISIBLE
                }
            } else {
                holder.ly_detail.visibility = View.GONE
                holder.txt_header.visibility = View.VISIBLE
                holder.txt_header.text = list[position].name
            }
            // Header rows ignore clicks. In action mode a click toggles the row; otherwise it
            // opens the detail screen with a shared-element transition and request code 5, which
            // reloads the list on return.
            holder.itemView.setOnClickListener {
                if (list[position].birthdayData != null) {
                    if (actionMode != null) {
                        myToggleSelection(position)
                        return@setOnClickListener
                    }
                    val sharedView = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this@WeddingAnivarsaryList,
                        Pair<View, String>(holder.img, getString(R.string.Transition_Icon)),
                        Pair<View, String>(holder.txt_name, getString(R.string.Transition_Name)),
                        Pair<View, String>(holder.txt_date, getString(R.string.Transition_Date)),
                        Pair<View, String>(findViewById<TextView>(R.id.txt_title), getString(R.string.Transition_Header)),
                        Pair<View, String>(findViewById<ImageView>(R.id.btn_back), getString(R.string.Transition_Back)),
                        Pair<View, String>(findViewById<ImageButton>(R.id.btn_search), getString(R.string.Transition_Search)),
                    )
                    (context as WeddingAnivarsaryList).startActivityForResult(
                        Intent(
                            context,
                            ViewBirthday::class.java
                        ).putExtra("id", list[position].birthdayData.id)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 5, sharedView.toBundle()
                    )
                    // Sets the slide animations for this screen change.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    // pos records the row that was opened.
                    pos = position
                }
            }
        }


        // return the size of your itemsData (invoked by the layout manager)
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Appends and does not clear, so it fits only the first load, when the list is still
         * empty.
         */
        fun addItem(item: List<BirthdayData>) {
            list.addAll(item)
            notifyDataSetChanged()
        }

        /**
         * Replaces every row with the given list. Callers pass the list that arrangeList just put
         * into mainList, which keeps positions the same in both.
         */
        fun refreshItem(item: List<BirthdayData>) {
            list.clear()
            notifyDataSetChanged()
            list.addAll(item)
            notifyDataSetChanged()
        }

        fun updateItem(i: Int, dataModal: BirthdayData) {
            list[i] = dataModal
            notifyDataSetChanged()
        }

        fun removeItem(i: Int) {
            list.removeAt(i)
            notifyDataSetChanged()
        }

        /**
         * Uses mainList rather than list to skip header positions; notifyItemChanged rebinds only
         * that one row.
         */
        fun toggleSelection(pos: Int) {
            if (mainList[pos].birthdayData != null) {
                if (selectedItems[pos, false]) selectedItems.delete(pos) else selectedItems.put(
                    pos,
                    true
                )
                notifyItemChanged(pos)
            }
        }

        /**
         * Clears every selection and rebinds all rows, so every selection mark is removed.
         */
        fun clearSelections() {
            selectedItems.clear()
            notifyDataSetChanged()
        }

        val selectedItemCount: Int
            get() = selectedItems.size()

        /**
         * Looks up every child view once, when the holder is created, so binding only sets values
         * and visibility.
         */
        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ly_detail: LinearLayout
            var txt_date: TextView
            var txt_day: TextView
            var txt_day_left: TextView
            var txt_name: TextView
            var txt_age: TextView
            var txt_header: TextView
            var img: CircleImageView
            var img_vip: ImageView
            var img_cake: ImageView
            var ly_item: LinearLayout
            var view_select: View
            var view_go: View

            init {
                txt_age = itemView.findViewById(R.id.txt_age)
                txt_date = itemView.findViewById(R.id.txt_date)
                txt_name = itemView.findViewById(R.id.txt_name)
                txt_day_left = itemView.findViewById(R.id.txt_day_left)
                txt_day = itemView.findViewById(R.id.txt_day)
                img = itemView.findViewById(R.id.img)
                img_cake = itemView.findViewById(R.id.img_cake)
                ly_detail = itemView.findViewById(R.id.ly_detail)
                ly_item = itemView.findViewById(R.id.ly_item)
                txt_header = itemView.findViewById(R.id.txt_header)
                img_vip = itemView.findViewById(R.id.img_vip)
                view_select = itemView.findViewById(R.id.view_select)
                view_go = itemView.findViewById(R.id.view_go)
            }
        }
    }
}
