/*
 * Shows the events of the category in PublicMethod.CURNT_EVENT as a list under headers, with
 * upcoming events first and past ones after, and lets the user add, import, export, back up,
 * search, mark and delete them. onCreate loads the month names and calls initData. initData builds
 * the menu and runs arrangeList on a background thread; its rows feed BirthdayAdapter, and a
 * second database read feeds the search dropdown in AutoCompleteAdapter. mainList and the
 * adapter's list hold the same rows in the same order, because selection positions kept in the
 * adapter are used as indexes into mainList when ids are collected. A long press opens an action
 * mode whose items act on the selected ids, and the add, import, edit, mark and delete paths all
 * end in refreshData, which rebuilds both lists.
 */
package com.talnedor.event.reminder.event

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.ActionMode
import android.view.GestureDetector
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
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
 * The activity is itself the RecyclerView touch listener and the action-mode callback, so
 * long-press detection and the selection menu both work through its own methods.
 */
class GetToGather : AppCompatActivity(), RecyclerView.OnItemTouchListener,
    ActionMode.Callback {

    lateinit var appPref: AppPref
    /**
     * Used by arrangeList on the background thread and by the action items and search reloads on
     * the main thread.
     */
    var dbhelper = DatabaseHelper(this)
    lateinit var cursorAdapter: BirthdayAdapter
    /**
     * Assigned in initData's onPostExecute right after the touch listener is added, on the same
     * main thread, so it is set before onInterceptTouchEvent can be called.
     */
    var gestureDetector: GestureDetectorCompat? = null
    /**
     * One request code serves every permission request; from, not the code, tells
     * onRequestPermissionsResult which action to resume.
     */
    val PERMISSION_CODE: Int = 8
    /**
     * Set to "contact", "backup" or "importexport" just before a permission check. After a grant,
     * "backup" reruns callbackup, "contact" does nothing and any other value opens ImportExport.
     */
    var from: String = "contact"
    var pos: Int = 0
    /**
     * Non-null only while the selection mode is shown. While it is set, a row click toggles
     * selection instead of opening the detail. onDestroyActionMode sets it back to null.
     */
    var actionMode: ActionMode? = null
    /**
     * Rebuilt in place by arrangeList: header rows, whose birthdayData is null, and event rows,
     * with the upcoming section first. Its positions must match the adapter's list, because
     * selection indexes are applied to both.
     */
    var mainList: MutableList<BirthdayData> = ArrayList()
    /**
     * Parallel to optionImg. Index x of both arrays makes boom button x, and the click listener
     * maps a button index back through optionText to pick the action, so the two arrays must stay
     * aligned.
     */
    val optionText = arrayOf(R.string.addbirthday, R.string.import_export, R.string.backup)
    val optionImg = arrayOf(R.drawable.ic_add_event, R.drawable.ic_new_export_import, R.drawable.ic_new_backup)
    /**
     * Month names from resources, loaded in onCreate before initData starts the background build
     * that indexes into this list.
     */
    lateinit var monthList: List<String>

    /**
     * Rebuilds mainList from the database and returns that same list object, not a copy. initData
     * and refreshData both run it from a background thread.
     */
    private fun arrangeList(): List<BirthdayData> {
        mainList.clear()
        var eventList: MutableList<BirthdayData> = ArrayList()
        eventList.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))
        // An event whose time cannot be read comes after every event whose time can.
        Collections.sort(eventList, object : Comparator<BirthdayData> {
            override fun compare(lhs: BirthdayData, rhs: BirthdayData): Int {
                val a1 = PublicMethod.getTimeFromDateEvent(lhs.date)
                val a2 = PublicMethod.getTimeFromDateEvent(rhs.date)
                return if (a1 == null || a2 == null) compareValues(a1 == null, a2 == null) else a1.compareTo(a2)
            }

        })

        // The two sections are kept apart so that every upcoming row, headers included, lands
        // before every past row, whatever the sort order mixes.
        var upcomingList: MutableList<BirthdayData> = ArrayList()
        var pastList: MutableList<BirthdayData> = ArrayList()
        // Each map records, per header, the date of the last event placed under it; the code below
        // tests only whether a key is present.
        var data: MutableMap<String, String?> = HashMap()
        var prevData: MutableMap<String, String?> = HashMap()


        // These hold the last header written in each section. A header row is added whenever an
        // event's header differs from the previous one in its section, so sorted upcoming events
        // under A, A, B give header A, event, event, header B, event, and a header that returns
        // after another gets a second header row.
        var mPrevHeader = ""
        var mNextHeader = ""

        // An event goes to the past section only when its header is not one of the today, later or
        // past labels and its time is earlier than PublicMethod.getReadDateEvent(). An unreadable
        // time is taken as Long.MAX_VALUE and fails that test, so such an event goes to the
        // upcoming section.
        for (x in 0 until eventList.size) {
            var tempAnni = PublicMethod.convertDateOfHeaderEvent(this, eventList[x].date)
            if (!tempAnni.equals(getString(R.string.today)) && !tempAnni.equals(
                    getString(R.string.later)
                ) && !tempAnni.equals(
                    getString(R.string.past)
                ) && (PublicMethod.getTimeFromDateEvent(eventList[x].date)?.toLong() ?: Long.MAX_VALUE) < PublicMethod.getReadDateEvent()
            ) {

                if (!tempAnni.equals(getString(R.string.today)) && !tempAnni.equals(
                        getString(R.string.later)
                    ) && !tempAnni.equals(
                        getString(R.string.past)
                    )
                ) {
                    // In this branch the header text is parsed as an index into monthList, so it
                    // has to be numeric here.
                    tempAnni = this.monthList.get(tempAnni!!.toInt())
                }

//                for Set Previous date wise list
                if (prevData.containsKey(tempAnni)) {
                    if (mPrevHeader.equals(tempAnni)) {
                    } else {
                        pastList.add(BirthdayData(tempAnni, null))
                        prevData[tempAnni] = eventList[x].date
                    }
                } else {
                    pastList.add(BirthdayData(tempAnni, null))
                    prevData[tempAnni] = eventList[x].date
                }
                // The event row carries the same header text with the event attached; rows are
                // told apart from headers by birthdayData being non-null.
                pastList.add(BirthdayData(tempAnni, eventList[x]))
                prevData[tempAnni] = eventList[x].date
                mPrevHeader = tempAnni!!
            } else {

                if (!tempAnni.equals(getString(R.string.today)) && !tempAnni.equals(
                        getString(R.string.later)
                    ) && !tempAnni.equals(
                        getString(R.string.past)
                    )
                ) {
                    // In the upcoming section, a header that is neither one of the three labels
                    // nor a number is kept as it stands when parsing fails.
                    try {
                        tempAnni = this.monthList.get(tempAnni!!.toInt())
                    } catch (e: Exception) {
                    }
                }
//                for Set Next date wise list
                if (data.containsKey(tempAnni)) {
                    if (mNextHeader.equals(tempAnni)) {
                    } else {
                        upcomingList.add(BirthdayData(tempAnni, null))
                        data[tempAnni] = eventList[x].date
                    }
                } else {
                    upcomingList.add(BirthdayData(tempAnni, null))
                    data[tempAnni] = eventList[x].date
                }
                upcomingList.add(BirthdayData(tempAnni, eventList[x]))
                data[tempAnni] = eventList[x].date
                mNextHeader = tempAnni!!
            }
        }

        // Upcoming rows come first, then past rows; each section keeps the order of the sorted
        // eventList.
        mainList.addAll(upcomingList)
        mainList.addAll(pastList)

        return mainList
    }

    /**
     * Records "backup" in from, then either creates the backup at once or asks for write access.
     * After a grant, the permission callback calls this method again, and it then finds the
     * permission held.
     */
    fun callbackup(){
        from = "backup"
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            PublicMethod.createBackup(this)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_CODE
            )
        }
    }

    /**
     * selectedIds must be read before actionMode.finish(), because onDestroyActionMode clears the
     * selection it is built from.
     */
    private fun deleteConfirmed(di: DialogInterface) {
        di.cancel()
        dbhelper.deleteMultiRaw(selectedIds)
        actionMode!!.finish()
        // refreshData rebuilds both lists, so deleted rows, and any headers left without events,
        // disappear.
        refreshData()
    }

    private fun cancelDialog(di: DialogInterface) {
        di.cancel()
    }

    /**
     * Comma-separated ids of the selected event rows in list order, built by walking mainList with
     * the adapter's selection flags. For example, positions 1 and 3 selected with ids 12 and 40
     * give "12,40," and then "12,40"; no selection gives an empty string.
     */
    private val selectedIds: String
        get() {
            var sList = ""
            for (x in 0 until mainList.size) {
                if (cursorAdapter.selectedItems[x, false]) {
                    sList = "$sList${mainList[x].birthdayData.id},"
                }
            }
            // Drops entries whose id prints as null, so a selected row without an id adds nothing
            // to the result.
            sList = sList.replace("null,", "")
            sList = sList.removeSuffix(",")
            return sList
        }

    private fun initData() {
        // Only these two categories change the title and the empty text; for any other value of
        // CURNT_EVENT the layout's own text stays.
        if (PublicMethod.CURNT_EVENT == PublicMethod.WRKANIVRSRY) {
            findViewById<TextView>(R.id.txt_no_data).text = "No Work Anniversary available"
            findViewById<TextView>(R.id.txt_title).text =
                getString(R.string.work_anniversary)
        } else if (PublicMethod.CURNT_EVENT == PublicMethod.OTHEREVENT) {
            findViewById<TextView>(R.id.txt_no_data).text = "No Events available"
            findViewById<TextView>(R.id.txt_title).text = getString(R.string.event)
        }

        // The adapter is created before the background load starts, so it already exists when
        // onPostExecute attaches it.
        cursorAdapter = BirthdayAdapter(this)
        val bmb: BoomMenuButton = findViewById(R.id.bmb_button)
        bmb.setButtonEnum(ButtonEnum.Ham)
        bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_3)
        bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_3)
        // Builds one boom button per entry of optionImg; the listener receives the button index
        // and maps it back through optionText.
        for (x in 0 until optionImg.size) {
            val builder = HamButton.Builder()
            builder.normalColor(this.resources.getColor(R.color.btn_import))
            builder.normalImageRes(optionImg[x])
            builder.normalTextRes(optionText[x])
            builder.textPadding(Rect(0, 10, 0, -5))
            builder.highlightedColor(this.resources.getColor(R.color.dark_green))
            builder.imagePadding(Rect(30, 20, 20, 20))
            builder.listener(object : OnBMClickListener {
                override fun onBoomButtonClick(index: Int) {
                    if (optionText[index] == R.string.contacts) {
                        from = "contact"
                        if (ContextCompat.checkSelfPermission(
                                this@GetToGather,
                                Manifest.permission.READ_CONTACTS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                this@GetToGather,
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSION_CODE
                            )
                        }
                    } else if (optionText[index] == R.string.addbirthday) {
                        // Request code 4 is shared with import/export, and onActivityResult
                        // reloads the list when either returns RESULT_OK.
                        var i = Intent(this@GetToGather, AddNewBirthday::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                        startActivityForResult(i, 4)
                    } else if (optionText[index] == R.string.import_export) {
                        from = "importexport"
                        // Import/export needs write access. from is set first, so that if the
                        // request is granted later, onRequestPermissionsResult opens ImportExport.
                        if (ContextCompat.checkSelfPermission(
                                this@GetToGather,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val i = Intent(this@GetToGather, ImportExport::class.java).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                            startActivityForResult(i, 4)
                        } else {
                            ActivityCompat.requestPermissions(
                                this@GetToGather,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                PERMISSION_CODE
                            )
                        }
                    }else{
                        // Any other option, which here is the backup entry, asks for confirmation
                        // first. Because setCancelable is false, only Yes or No closes the dialog.
                        var alertDialog = AlertDialog.Builder(this@GetToGather).create()
                        alertDialog.setTitle("Confirmation")
                        alertDialog.setMessage("Are you sure you want to take backup?")

                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", DialogInterface.OnClickListener { di, _ ->
                            di.cancel()
                            // The dialog is closed before callbackup runs; callbackup may then
                            // show its own permission request.
                            callbackup()
                        })
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", DialogInterface.OnClickListener { di, _ -> cancelDialog(di) })
                        alertDialog.setCancelable(false)
                        alertDialog.show()

                    }

                }
            })
            bmb.addBuilder(builder)
        }
        // The rows are built off the main thread, with the progress dialog shown before and
        // dismissed after. All view setup waits for onPostExecute.
        object : AsyncTask<String?, String?, String?>() {
            var list: List<BirthdayData>? = null

            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@GetToGather)
            }

            override fun doInBackground(vararg params: String?): String? {
                list = arrangeList()
                return null
            }

            /**
             * Runs on the main thread, so the RecyclerView and search field can be set up here.
             */
            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                val rv_birthday = findViewById<RecyclerView>(R.id.rv_birthday)
                // The layout manager, adapter, divider, animator, touch listener and gesture
                // detector are set only on this first load; refreshData reuses them.
                rv_birthday.layoutManager = LinearLayoutManager(application, LinearLayoutManager.VERTICAL, false)
                rv_birthday.adapter = cursorAdapter
                if (list != null) {
                    // The adapter copies the rows of mainList into its own list.
                    cursorAdapter.addItem(list!!)
                }
                setViewOnData()
                val dividerItemDecoration =
                    DividerItemDecoration(this@GetToGather, LinearLayoutManager.VERTICAL)
                rv_birthday.addItemDecoration(dividerItemDecoration)
                rv_birthday.itemAnimator = DefaultItemAnimator()
                // Registering the activity as an item touch listener lets long presses be seen
                // without consuming other touches.
                rv_birthday.addOnItemTouchListener(this@GetToGather)
                gestureDetector = GestureDetectorCompat(
                    this@GetToGather,
                    RecyclerViewDemoOnGestureListener()
                )

                // The search source is read straight from the database, without headers and
                // without the sorting above, so its positions are unrelated to mainList.
                val list: ArrayList<BirthdayData> = ArrayList()
                list.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))
                mSearchAdapter = AutoCompleteAdapter(this@GetToGather, R.layout.item_search_layout, list)
                val edt_search = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
                edt_search!!.setAdapter(mSearchAdapter)
                edt_search.dropDownVerticalOffset = 20

                edt_search.threshold = 0

                PublicMethod.DismissProgress()
            }
        }.execute()

        // txt_back goes through onBackPressed, so it closes the search overlay first when that is
        // open.
        findViewById<TextView>(R.id.txt_back).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Reloads after a change: it rebuilds mainList in the background, swaps the adapter's
     * contents, reloads the search source and updates the empty view. mSearchAdapter must already
     * have been set by the first load's onPostExecute.
     */
    private fun refreshData() {
        object : AsyncTask<String?, String?, String?>() {
            var list: List<BirthdayData>? = null

            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@GetToGather)
            }

            override fun doInBackground(vararg params: String?): String? {
                list = arrangeList()
                return null
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                if (list != null) {
                    // Replaces the adapter's rows with the rebuilt ones; the adapter keeps its own
                    // list and takes the elements of mainList.
                    cursorAdapter.refreshItem(list!!)
                }
                val list1 = java.util.ArrayList<BirthdayData>()
                list1.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))
                mSearchAdapter.addalldata(list1)
                setViewOnData()
                PublicMethod.DismissProgress()
            }
        }.execute()
    }

    /**
     * Shows the rows of mainList: a header row when birthdayData is null, otherwise an event row.
     * selectedItems holds positions, which toggleSelection and selectedIds also apply to mainList.
     */
    inner class BirthdayAdapter(var context: Context) : RecyclerView.Adapter<BirthdayAdapter.MyViewHolder>() {
        var list: MutableList<BirthdayData> = ArrayList()
        var selectedItems: SparseBooleanArray

        /**
         * Appends rather than replaces; in this code it is called only on the first load, when the
         * list is still empty.
         */
        fun addItem(data: List<BirthdayData>) {
            list.addAll(data)
            notifyDataSetChanged()
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var txt_name: TextView
            var txt_date: TextView
            var img: CircleImageView

            var txt_age: TextView
            var img_cake: ImageView
            var ly_detail: LinearLayout
            var txt_day: TextView
            var txt_day_left: TextView
            var ly_item: LinearLayout
            var txt_header: TextView
            var img_vip:ImageView
            var view_select:View
            var view_go:View

            init {
                img = itemView.findViewById(R.id.img)
                txt_age = itemView.findViewById(R.id.txt_age)
                txt_name = itemView.findViewById(R.id.txt_name)
                txt_date = itemView.findViewById(R.id.txt_date)
                img_cake = itemView.findViewById(R.id.img_cake)
                ly_detail = itemView.findViewById(R.id.ly_detail)
                txt_day = itemView.findViewById(R.id.txt_day)
                txt_day_left = itemView.findViewById(R.id.txt_day_left)
                ly_item = itemView.findViewById(R.id.ly_item)
                txt_header = itemView.findViewById(R.id.txt_header)
                img_vip = itemView.findViewById(R.id.img_vip)
                view_select = itemView.findViewById(R.id.view_select)
                view_go = itemView.findViewById(R.id.view_go)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // row layout for a single event entry
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_contact_detail, null, false)
            return MyViewHolder(itemView)
        }

        /**
         * Header rows are counted too, so a category with a single event gives 2; setViewOnData
         * tests this count against 0.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // The event branch first resets every view it may change, because a holder can come
            // back from a header row or from a selected row.
            if (list[position].birthdayData != null) {
                holder.ly_detail.visibility = View.VISIBLE
                holder.txt_header.visibility = View.GONE
                holder.txt_day.visibility = View.VISIBLE
                holder.txt_day_left.visibility = View.VISIBLE
                holder.img_cake.visibility = View.GONE
                holder.view_go.visibility = View.VISIBLE
                holder.view_select.visibility = View.GONE
                val data: BirthdayData = list[position].birthdayData!!

                // isVip is stored as text: only "true", in any letter case, shows the badge.
                // Anything else, null included, hides it while keeping its space.
                if (java.lang.Boolean.parseBoolean(data.isVip)) {
                    holder.img_vip.visibility = View.VISIBLE
                } else {
                    holder.img_vip.visibility = View.INVISIBLE
                }

                // The result is compared with the today string; any other value is parsed as a
                // whole number of days below.
                var daysleft = PublicMethod.convertDateOfRelative(
                    context,
                    data.date,
                    PublicMethod.CURNT_EVENT
                )
                if (daysleft == context.getString(R.string.today)) {
                    holder.txt_day.visibility = View.GONE
                    holder.txt_day_left.visibility = View.GONE
                    holder.img_cake.visibility = View.VISIBLE

                    if (PublicMethod.CURNT_EVENT == PublicMethod.WRKANIVRSRY) {
                        holder.img_cake.setImageResource(R.drawable.img_anniversary)
                    } else if (PublicMethod.CURNT_EVENT == PublicMethod.OTHEREVENT) {
                        holder.img_cake.setImageResource(R.drawable.ic_img_event_home)
                    }
                } else if (daysleft.toInt() > 0) {
                    holder.txt_day_left.text = daysleft
                    holder.txt_day.text = "Days Left"
                    if (daysleft.toInt() > 365) {
                        holder.txt_day_left.text = "${daysleft.toInt() / 365} year,"
                        holder.txt_day.text = "${daysleft.toInt() % 365} Days Left"
                    }
                    holder.txt_day.visibility = View.VISIBLE
                    holder.txt_day_left.visibility = View.VISIBLE
                    holder.img_cake.visibility = View.GONE
                } else {
                    holder.txt_day.visibility = View.GONE
                    holder.txt_day_left.visibility = View.GONE
                    holder.img_cake.visibility = View.GONE
                }

                holder.txt_date.text =
                    PublicMethod.convertDateOfDate(data.date).removeSuffix(", 9999")

                holder.txt_name.text = data.name

                if (data.image != null && !data.image.isNullOrBlank()) {
                    var url: String = data.image!!
                    // The escaped ampersand and equals sign are undone before the remaining
                    // backslashes become slashes. The order matters, since the last replace would
                    // otherwise turn "\&" into "/&"; for example, "a\=b\&c\d" becomes "a=b&c/d".
                    url = url.replace("\\&", "&");
                    url = url.replace("\\=", "=");
                    url = url.replace("\\", "/");
                    // A late load is dropped once the holder shows another row.
                    holder.img.tag = url
                    Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (holder.img.tag == url) holder.img.setImageBitmap(resource)
                        }
                    })
                } else {
                    // Clearing the tag means a late Glide load for the holder's previous row fails
                    // the tag check and cannot replace the placeholder.
                    holder.img.tag = null
                    holder.img.setImageResource(R.drawable.img_no_photo)

                }

                // Activation and the select marker follow selectedItems for this position. The go
                // marker shown above is swapped out only for selected rows.
                holder.itemView.isActivated = selectedItems[position, false]
                if (selectedItems[position, false]) {
                    holder.view_go.visibility = View.GONE
                    holder.view_select.visibility = View.VISIBLE
                }
            } else {
                holder.ly_detail.visibility = View.GONE
                holder.txt_header.visibility = View.VISIBLE
                holder.txt_header.text = list[position].name
            }
            // The listener uses the position captured at bind time; clicks on header rows do
            // nothing.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (list[position].birthdayData != null) {
                        // During selection, a click toggles the row instead of opening it.
                        if (actionMode != null) {
                            myToggleSelection(position)
                        } else {
                                // Six views animate into ViewBirthday as shared elements: photo,
                                // name, date, title, back button and search button, each matched
                                // by its transition name string.
                                val pairs = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    this@GetToGather,
                                    Pair<View, String>(
                                        holder.img,
                                        getString(R.string.share_img)
                                    ),
                                    Pair<View, String>(
                                        holder.txt_name,
                                        getString(R.string.share_txt_name)
                                    ),
                                    Pair<View, String>(
                                        holder.txt_date,
                                        getString(R.string.share_txt_date)
                                    ),
                                    Pair<View, String>(
                                        findViewById<TextView>(R.id.txt_title),
                                        getString(R.string.share_txt_title)
                                    ),
                                    Pair<View, String>(
                                        findViewById<ImageView>(R.id.btn_back),
                                        getString(R.string.share_img_back)
                                    ),
                                    Pair<View, String>(
                                        findViewById<ImageButton>(R.id.btn_search),
                                        getString(R.string.share_img_search)
                                    )
                                )
                            // Request code 5 brings the detail's result back to onActivityResult,
                            // which reloads the list on RESULT_OK.
                            var mIntent = Intent(
                                context,
                                ViewBirthday::class.java
                            ).putExtra(
                                "id",
                                list[position].birthdayData!!.id
                            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            (context as GetToGather).startActivityForResult(mIntent, 5, pairs.toBundle());
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                // pos records the row that was opened.
                                pos = position

                        }
                    }
                }
            })
        }

        /**
         * Changes only this adapter's list. Selection positions are also applied to mainList, so a
         * caller must keep mainList in step.
         */
        fun removeItem(pos: Int) {
            list.removeAt(pos)
            notifyDataSetChanged()
        }


        /**
         * Replaces the row at pos in this list only; mainList is not touched.
         */
        fun updateItem(pos: Int, data: BirthdayData) {
            list[pos] = data
            notifyDataSetChanged()
        }

        init {
            selectedItems = SparseBooleanArray()
        }

        /**
         * Clears and notifies before adding; the second notifyDataSetChanged is the one that draws
         * the new rows.
         */
        fun refreshItem(data: List<BirthdayData>) {
            list.clear()
            notifyDataSetChanged()
            list.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Header rows cannot be selected. pos is checked against mainList, so this relies on
         * mainList matching the adapter's list. A deselected row is deleted from the array rather
         * than set to false, so size() counts only selected rows.
         */
        fun toggleSelection(pos: Int) {
            if (mainList[pos].birthdayData != null) {
                if (selectedItems[pos, false]) {
                    selectedItems.delete(pos)
                } else {
                    selectedItems.put(pos, true)
                }
                notifyItemChanged(pos)
            }
        }

        /**
         * Drops every selection and redraws all rows, so their markers reset.
         */
        fun clearSelections() {
            selectedItems.clear()
            notifyDataSetChanged()
        }

        val selectedItemCount: Int
            get() = selectedItems.size()
    }

    /**
     * onInterceptTouchEvent always returns false, so the RecyclerView does not route later events
     * of a gesture here.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    /**
     * Feeds each intercepted touch to the gesture detector for long-press detection and returns
     * false, so the RecyclerView still scrolls and the row click listeners still fire.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector!!.onTouchEvent(e)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    inner class RecyclerViewDemoOnGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * A long press while the mode is already open is ignored. Otherwise the mode starts first,
         * so myToggleSelection finds actionMode set. A press on a header toggles nothing, the
         * count stays 0, and the mode finishes at once. With no row under the touch, the mode
         * stays open with nothing selected.
         */
        override fun onLongPress(e: MotionEvent) {
            val rv_birthday = findViewById<RecyclerView>(R.id.rv_birthday)
            val view = rv_birthday.findChildViewUnder(e.x, e.y)
            if (actionMode != null) {
                return
            }
            actionMode = startActionMode(this@GetToGather)
            if (view != null) {
                val holder = rv_birthday.getChildViewHolder(view)
                val idx = holder?.absoluteAdapterPosition ?: -1
                myToggleSelection(idx)
            }
            super.onLongPress(e)
        }
    }

    /**
     * Selects every event row, unselects every header, and shows the count in the mode title; the
     * action_share item leads here.
     */
    private fun setSelectList() {
        for (x in 0 until mainList.size) {
            if (mainList[x].birthdayData != null) {
                cursorAdapter.selectedItems.put(x, true)
            } else {
                cursorAdapter.selectedItems.delete(x)
            }
        }
        cursorAdapter.notifyDataSetChanged()
        actionMode!!.title = "" + cursorAdapter.selectedItemCount

    }

    /**
     * The count becomes the mode title. Removing the last selection ends the mode, and
     * onDestroyActionMode then clears the adapter state.
     */
    fun myToggleSelection(idx: Int) {
        cursorAdapter.toggleSelection(idx)
        actionMode!!.title = "" + cursorAdapter.selectedItemCount
        if (cursorAdapter.selectedItemCount == 0) {
            actionMode!!.finish()
        }
    }

    /**
     * The boom button is hidden while the mode is open; onDestroyActionMode shows it again.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        findViewById<AppBarLayout>(R.id.ly_tool).visibility = View.VISIBLE
        findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.INVISIBLE
        val inflater = mode!!.menuInflater
        inflater.inflate(R.menu.menu_item_delete_share, menu)
        return true
    }

    /**
     * Returning false tells the framework that the menu needs no update.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    /**
     * Every handled item returns true; an unhandled id returns false, leaving the framework to
     * deal with it.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            setSelectList()
            return true
        }
        // selectedIds is read here, before finish() clears the selection.
        if (item.itemId == R.id.action_vip) {
            // Each of the four mark items updates the database on the main thread between showing
            // and dismissing the progress dialog, then closes the mode and reloads.
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateBirthVip("true", selectedIds)
            PublicMethod.DismissProgress()
            // finish() calls onDestroyActionMode, which clears selectedItems; refreshData then
            // rebuilds the rows with their new flags.
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_unvip) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateBirthVip("false", selectedIds)
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_notify) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateNotifyOn("true", selectedIds)
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_notoffy) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateNotifyOn("false", selectedIds)
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        }
        if (item.itemId == R.id.action_export) {
            // The export runs in the background and reads selectedIds there while the mode is
            // still open. The mode closes only on success, so after a failure the selection stays
            // for another try.
            object : AsyncTask<String?, String?, Boolean>() {
                override fun onPreExecute() {
                    super.onPreExecute()
                    PublicMethod.ShowProgressDialog(this@GetToGather)
                }

                override fun doInBackground(vararg p0: String?): Boolean {
                    try {
                        dbhelper.exportData(
                            selectedIds,
                            PublicMethod.getReadDateSave(System.currentTimeMillis())
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }
                    return true
                }

                override fun onPostExecute(result: Boolean) {
                    super.onPostExecute(result)
                    PublicMethod.DismissProgress()
                    if (result) {
                        actionMode!!.finish()
                        // The exported file is shared only after a successful export.
                        PublicMethod.shareToAllExcel(this@GetToGather)
                    } else {
                        Toast.makeText(this@GetToGather, "Error in export", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }.execute()
            return true
        }

        if (item.itemId == R.id.action_delete) {
            // Delete asks first. Because setCancelable is false, only the buttons close the
            // dialog, and Yes runs deleteConfirmed while the selection is still present.
            var builder = AlertDialog.Builder(this).create()
            builder.setTitle("Delete")
            builder.setMessage("Are you sure you want to delete?")
            builder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", DialogInterface.OnClickListener { di, _ -> deleteConfirmed(di) })
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No", DialogInterface.OnClickListener { di, _ -> cancelDialog(di) })
            builder.setCancelable(false)
            builder.show()
            return true
        }
        return false
    }

    /**
     * actionMode is cleared first, so later clicks and long presses see no selection mode.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        cursorAdapter.clearSelections()
        findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.VISIBLE
        findViewById<AppBarLayout>(R.id.ly_tool)!!.visibility = View.VISIBLE
    }

    /**
     * Requests 4 (add and import/export) and 5 (detail) both reload only on RESULT_OK; any other
     * result leaves the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == RESULT_OK) {
            refreshData()
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // An edit and a deletion alike reload the list: the row may have been opened from a
            // search, and a deleted row's header and mainList have to follow.
            refreshData()
        }
    }


    /**
     * Back first closes the search overlay by running btn_back's handler. When the activity was
     * started with the "back" extra set to true, Back opens MainActivity with CLEAR_TOP instead of
     * taking the default path.
     */
    override fun onBackPressed() {
        if (findViewById<FrameLayout>(R.id.ly_search) != null && findViewById<FrameLayout>(R.id.ly_search).visibility == View.VISIBLE) {
            findViewById<ImageView>(R.id.btn_back).performClick()
        } else if (intent.getBooleanExtra("back", false)) {
            var mIntents = Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mIntents)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A denial, or an empty results array, shows a toast whatever from holds. After a grant, the
     * stored from value picks the action to resume.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CODE) {
            if (!(grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_LONG)
                    .show()
            } else {
                if (from != "contact") {
                    if (from == "backup") {
                        callbackup()
                    } else {
                        var intent = Intent(this, ImportExport::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivityForResult(intent, 4)
                    }
                }
            }
        }
    }

    /**
     * monthList must be loaded before initData, whose background build indexes into it.
     * setUpToolbar runs afterwards, and its listeners need no loaded data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_to_gather)

        monthList = resources.getStringArray(R.array.months).toList()
        appPref = AppPref(this)

        initData()
        setUpToolbar()
    }

    /**
     * Shows the empty text instead of the list when the adapter has no rows; it is called after
     * the first load and after every reload.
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

    private fun setUpToolbar() {
        // The toolbar is installed only when the theme gives no window action bar; with one,
        // setSupportActionBar would throw.
        if (supportActionBar == null) {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }

        // Each view is looked up once here and captured by the listeners below.
        val btn_search = findViewById<ImageButton>(R.id.btn_search)
        val btn_back = findViewById<ImageView>(R.id.btn_back)
        val btn_close = findViewById<ImageView>(R.id.btn_close)
        val ly_search = findViewById<FrameLayout>(R.id.ly_search)
        val bmb_button = findViewById<BoomMenuButton>(R.id.bmb_button)
        val edt_search = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)

        // cx is read once here. The reveal centres on the display width and on the search
        // button's y, read at each tap once the layout has placed the button.
        val cx = windowManager.defaultDisplay.width
        // Opening: the overlay becomes visible before the reveal starts, grows from radius 0 to
        // 1.1 times its larger side, and then the field gets focus and the keyboard. For example,
        // a 1080 by 200 overlay ends at radius 1188.
        btn_search.setOnClickListener {
            ly_search.visibility = View.VISIBLE
            bmb_button.visibility = View.INVISIBLE
            val anim: Animator = ViewAnimationUtils.createCircularReveal(
                ly_search,
                cx, btn_search.y.toInt(),
                0f,
                (Math.max(
                    ly_search.width,
                    ly_search.height
                ) * 1.1).toFloat()
            )
            anim.duration = 300
            anim.interpolator = AccelerateInterpolator()
            ly_search.visibility = View.VISIBLE
            anim.start()
            edt_search.requestFocus()
            PublicMethod.showeKeyboardFrom(this, edt_search!!)
        }
        // Closing clears the field, hides the keyboard and runs the reveal backwards. The overlay
        // is set to GONE only when the animation ends, so it stays drawn while it shrinks.
        btn_back.setOnClickListener {
            bmb_button.visibility = View.VISIBLE
            edt_search!!.setText("")
            PublicMethod.hideKeyboardFrom(this, edt_search)
            val anim = ViewAnimationUtils.createCircularReveal(
                ly_search,
                cx,
                btn_search.y.toInt(),
                (Math.max(
                    ly_search.width,
                    ly_search.height
                ) * 1.1).toFloat(),
                0f
            )
            anim.duration = 300
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ly_search.visibility = View.GONE
                }
            })
            anim.start()
        }
        // With the text just cleared, the blank check passes, so the close button also shuts the
        // overlay through btn_back.
        btn_close.setOnClickListener {
            edt_search!!.setText("")
            if (edt_search!!.text.toString().isBlank()) {
                btn_back.performClick()
            }
        }
    }


    override fun onRestart() {
        super.onRestart()
    }

    /**
     * On return with the search overlay still open, focus and the dropdown come back. The adapter
     * test skips this before the first load has set an adapter.
     */
    override fun onResume() {
        super.onResume()
        if (findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search) != null && findViewById<AppCompatAutoCompleteTextView>(
                R.id.edt_search
            ).adapter != null && findViewById<FrameLayout>(R.id.ly_search).visibility == View
                .VISIBLE
        ) {
            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).requestFocus()
            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).showDropDown();
        }
    }


    /**
     * Set in initData's onPostExecute; refreshData uses it, so it must run after that.
     */
    lateinit var mSearchAdapter: AutoCompleteAdapter

    override fun onStart() {


        super.onStart()
        // Logs the screen on each start, named by the current category with "_list" appended.
        AnalyticsHelper.logScreen(this, PublicMethod.CURNT_EVENT + "_list")
    }



    /**
     * Passes the event straight to the base class.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Dropdown adapter for the search field. getCount and getItem read filteredList, so rows come
     * from there and not from ArrayAdapter's own storage. defaultList is the list object passed
     * in, so addalldata empties that same object.
     */
    inner class AutoCompleteAdapter(context: Context, resource: Int, list: ArrayList<BirthdayData>) :
        ArrayAdapter<BirthdayData>(
            context, resource
        ) {
        var defaultList: MutableList<BirthdayData> = ArrayList()
        var filteredList: MutableList<BirthdayData> = ArrayList()
        var nameFilter: Filter

        init {
            defaultList = list
            nameFilter = object : Filter() {
                // Picking a suggestion puts the entry's name into the field.
                override fun convertResultToString(`object`: Any): CharSequence {
                    return (`object` as BirthdayData).name!!
                }

                // Keeps entries whose name contains the typed text, ignoring case in the default
                // locale, so "an" matches "Anna" and "Dan". An empty string matches every entry,
                // and a null constraint returns empty results.
                override fun performFiltering(charSequence: CharSequence?): FilterResults {
                    if (charSequence != null) {
                        val tempList: MutableList<BirthdayData> = ArrayList()
                        for (x in 0 until defaultList.size) {
                            if (defaultList[x].name?.lowercase(Locale.getDefault())!!.contains(charSequence.toString().lowercase(Locale.getDefault()))) {
                                tempList.add(defaultList[x])
                            }
                        }
                        val filterResults = FilterResults()
                        filterResults.values = tempList
                        filterResults.count = tempList.size
                        return filterResults
                    } else {
                        return FilterResults()
                    }
                }

                // With a constraint, filteredList is replaced by the results or by an empty list.
                // Without one, the whole of defaultList is appended to whatever filteredList
                // already holds, and then the dropdown is invalidated.
                override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                   if (charSequence != null) {
                        if (filterResults?.values != null)
                            filteredList = filterResults.values as MutableList<BirthdayData>
                        else {
                            filteredList = ArrayList();
                        }
                    }else{
                        filteredList.addAll(defaultList)
                    }
                    notifyDataSetInvalidated()
                }
            }
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            return createView(position, parent)
        }

        /**
         * Sizes the dropdown by the filtered entries.
         */
        override fun getCount(): Int {
            return filteredList.size
        }

        override fun getItem(position: Int): BirthdayData {
            return filteredList[position]
        }

        override fun getFilter(): Filter {
            return nameFilter
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createView(position, parent)
        }

        /**
         * A new view is inflated on every call, without reusing convertView. The photo is set
         * through setImageURI from the stored string, while the main list loads photos with Glide;
         * a null or blank image shows the placeholder.
         */
        private fun createView(position: Int, parent: ViewGroup?):View{
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_search_layout, parent, false)
            val txt_name = view.findViewById<TextView>(R.id.txt_name)
            txt_name?.text = filteredList[position].name
            if (filteredList[position].image != null && !filteredList[position].image.isNullOrBlank()){
                val img = view.findViewById<CircleImageView>(R.id.img)
                img?.setImageURI(Uri.parse(filteredList[position].image))
            }else{
                val img = view.findViewById<CircleImageView>(R.id.img)
                img?.setImageResource(R.drawable.img_no_photo)
            }
            // Opens the detail for the entry with request code 5, so RESULT_OK reloads the list.
            // Here pos receives a position in filteredList, not in mainList.
            view.setOnClickListener {
                val intent = Intent(context, ViewBirthday::class.java).putExtra(
                    "id",
                    filteredList[position].id
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                (context as GetToGather).startActivityForResult(intent, 5);
                pos = position
            }
            return view
        }

        /**
         * Replaces the source entries and empties filteredList, so the dropdown shows nothing
         * until the filter runs again.
         */
        fun addalldata(list: ArrayList<BirthdayData>) {
            defaultList.clear()
            filteredList.clear()
            notifyDataSetChanged()
            defaultList.addAll(list)
            notifyDataSetChanged()
        }
    }

}
