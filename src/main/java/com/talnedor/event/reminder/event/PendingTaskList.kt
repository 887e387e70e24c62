/*
 * Shows the events of the current event type in two tabs, pending and completed, each a
 * RecyclerView fed by its own BirthdayAdapter. arrangeList reads the records from DatabaseHelper,
 * sorts them by event time and labels each with a header (today, tomorrow, past or a month name).
 * It places upcoming records before already-passed ones and splits them by their isPending flag.
 * It runs at creation and again whenever the add, import/export or detail screen returns
 * RESULT_OK. A boom menu offers add, import/export and backup; the latter two need storage write
 * permission, and `from` tells the permission callback which action to resume. A toolbar search
 * panel opens with a circular reveal and lists matches from AutoCompleteAdapter, which filters by
 * name or by the words "pending" and "completed".
 */
package com.talnedor.event.reminder.event

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnedor.event.reminder.ImportExport
import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.adddata.AddNewEventPhoto
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.detailview.ViewPendingTask
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.BoomButtons.OnBMClickListener
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.ButtonEnum
import com.nightonke.boommenu.Piece.PiecePlaceEnum

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Collections
import java.util.Comparator

import kotlin.math.max

class PendingTaskList : AppCompatActivity() {


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the
     * backup and import/export paths share it, so `from` tells them apart.
     */
    val PERMISSION_CODE = 8
    /**
     * Position of the row last opened from either list or from the search dropdown, set by the
     * click handlers when they launch the detail screen.
     */
    var pos: Int = 0

    /**
     * Which action a storage-permission grant should resume: "backup" reruns callbackup, and any
     * other value opens ImportExport. Each action sets it right before its permission check.
     */
    var from:String="contact"

    /**
     * Recreated on every arrangeList call, so search suggestions come from the database as it was
     * at the last reload.
     */
    lateinit var mSearchAdapter: AutoCompleteAdapter


    /**
     * Month names from resources, indexed by the numeric header that
     * PublicMethod.convertDateOfHeaderEvent returns for month sections.
     */
    lateinit var monthList:List<String>

    /**
     * Parallel to optionImg: index i of both arrays forms the i-th menu button, and the click
     * handler picks the action by the string resource at that index.
     */
    val optionText = arrayOf(R.string.addbirthday, R.string.import_export, R.string.backup_task)
    val optionImg = arrayOf(
        R.drawable.ic_add_2,
        R.drawable.ic_import_export,
        R.drawable.ic_backup
    )

    /**
     * Adapter for the pending tab; cursorAdapterComplete feeds the completed tab. arrangeList
     * fills both through refreshItem.
     */
    lateinit var cursorAdapter: BirthdayAdapter
    lateinit var cursorAdapterComplete: BirthdayAdapter
    lateinit var dbhelper: DatabaseHelper


    lateinit var appPref: AppPref

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        return super.onTouchEvent(event)
    }

    /**
     * Acts only on PERMISSION_CODE; a denial or an empty result array shows a toast and resumes
     * nothing.
     */
    override fun onRequestPermissionsResult(i: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(i, permissions, grantResults)
        if (i == PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(from.equals("backup"))
                    callbackup()
                else
                    startActivityForResult(Intent(this@PendingTaskList,ImportExport::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP), 4)

            } else {
                Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }


    /**
     * Runs PublicMethod.createBackup when write permission is already granted. Otherwise it
     * requests the permission, and onRequestPermissionsResult calls back here after a grant, when
     * the check passes.
     */
    fun callbackup()
    {
        // Marks the pending action so that the permission callback routes back to backup instead
        // of import/export.
        from="backup"
        //ask for permission

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PublicMethod.createBackup(this)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_CODE)
        }

    }

    /**
     * Order matters here: dbhelper and monthList must exist before initData, because initData ends
     * by calling arrangeList, which reads both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_list)

        dbhelper = DatabaseHelper(this@PendingTaskList)

        monthList=resources.getStringArray(R.array.months).toList()

        appPref = AppPref(this@PendingTaskList)


        initData()
        setUpToolbar()

    }


    /**
     * Shows one list of rows. An entry with birthdayData set is drawn as a detail row, and any
     * other entry is drawn as a section header using the entry's own name. selectedItems marks the
     * positions drawn in the selected state.
     */
    inner class BirthdayAdapter(var context: Context) : RecyclerView.Adapter<BirthdayAdapter.MyViewHolder>() {
        var list: MutableList<BirthdayData> = ArrayList()
        var selectedItems = SparseBooleanArray()

        /**
         * Replaces the whole content; the first notify after clear lets the RecyclerView drop the
         * old rows before the new ones are announced.
         */
        fun addItem(item: List<BirthdayData>) {
            this@BirthdayAdapter.list.clear()
            this@BirthdayAdapter.notifyDataSetChanged()
            this@BirthdayAdapter.list.addAll(item)
            this@BirthdayAdapter.notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        fun refreshItem(item: List<BirthdayData>) {
            this@BirthdayAdapter.list.clear()
            this@BirthdayAdapter.notifyDataSetChanged()
            this@BirthdayAdapter.list.addAll(item)
            this@BirthdayAdapter.notifyDataSetChanged()
        }

        /**
         * notifyDataSetChanged rebinds every row, so the positions captured by click listeners are
         * renewed along with the content.
         */
        fun removeItem(i: Int) {
            this@BirthdayAdapter.list.removeAt(i)
            this@BirthdayAdapter.notifyDataSetChanged()
        }

        fun updateItem(i: Int, data: BirthdayData) {
            this@BirthdayAdapter.list.set(i, data)
            this@BirthdayAdapter.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): MyViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_contact_detail, null, false)
            return MyViewHolder(view)
        }

        /**
         * Every visibility and colour that one branch changes is set again on each bind, because
         * holders are recycled between header rows, detail rows and rows in different day states.
         */
        override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
            if (list.get(i).getBirthdayData() != null) {
                holder.ly_detail.visibility = View.VISIBLE
                holder.txt_header.visibility = View.GONE
                holder.txt_day.visibility = View.VISIBLE
                holder.txt_day_left.visibility = View.VISIBLE
                holder.img_cake.visibility = View.GONE
                holder.view_go.visibility = View.VISIBLE
                holder.txt_age.visibility = View.VISIBLE
                holder.view_select.visibility = View.GONE
                val birthdayData = list.get(i).birthdayData

                holder.img_vip.visibility = View.GONE

                // convertDateOfRelative returns either the localized "today" string or a day count
                // as text, and the count is parsed with toInt below.
                val days = PublicMethod.convertDateOfRelative(context, birthdayData.getDate(),PublicMethod.CURNT_EVENT)
                // The colour is reset on every bind because a recycled holder may still carry the
                // accent colour set for a "today" row.
                holder.txt_day_left.setTextColor(resources.getColor(R.color.colorGray))
                if (days.equals(context.getString(R.string.today))) {
                    holder.txt_day.visibility = View.GONE
                    holder.txt_day_left.visibility = View.VISIBLE
                    holder.txt_day_left.text = days
                    holder.txt_day_left.setTextColor(resources.getColor(R.color.colorAccent))
                } else if (days.toInt() > 0) {
                    holder.txt_day_left.text = days
                    holder.txt_day.text = "Days Left"

                    // Counts up to 365 show as "N" plus "Days Left". Above that they are split
                    // into years and remaining days: 400 gives "1 year," (400 / 365 = 1) and "35
                    // Days Left" (400 % 365 = 35).
                    if (days.toInt() > 365) {
                        holder.txt_day_left.text = (days.toInt() / 365).toString() + " year,"
                        holder.txt_day.text = (days.toInt() % 365).toString() + " Days Left"

                    }


                    holder.txt_day.visibility = View.VISIBLE
                    holder.txt_day_left.visibility = View.VISIBLE
                } else {
                    // A count of zero or less hides both day labels.
                    holder.txt_day.visibility = View.GONE
                    holder.txt_day_left.visibility = View.GONE
                }
                // Any isPending value other than "true" is labelled pending. arrangeList splits
                // the tabs with the same test, so a row's label matches its tab.
                if (!birthdayData.getIsPending().equals("true")) {
                    holder.txt_age.text = "pending"
                    holder.txt_age.setTextColor(resources.getColor(R.color.colorAccent))
                } else {
                    holder.txt_age.setTextColor(resources.getColor(R.color.colorGray))
                    holder.txt_age.text = "completed"
                }

                holder.txt_date.text = PublicMethod.convertDateOfDate(birthdayData.getDate())
                holder.txt_name.setText(birthdayData.getName())
                // Selected rows get the activated state and swap the go arrow for the selection
                // marker; view_go and view_select are reset at the top of this branch, so a
                // recycled holder keeps no stale marker.
                holder.itemView.isActivated = selectedItems.get(i, false)

                if (selectedItems.get(i, false)) {
                    holder.view_go.visibility = View.GONE
                    holder.view_select.visibility = View.VISIBLE
                }


            } else {
                // A header row hides the detail block and shows the entry's name as the section
                // title.
                holder.ly_detail.visibility = View.GONE
                holder.txt_header.visibility = View.VISIBLE
                holder.txt_header.setText(list.get(i).getName())
            }




            holder.img.setVisibility(View.GONE)


            // The listener captures the bind position i; only detail rows react, and clicks on
            // header rows do nothing.
            holder.itemView.setOnClickListener {

                if (list.get(i).getBirthdayData() != null) {
                    // Shared-element pairs link the row's name and date, plus the toolbar title,
                    // back and search views, to the transition names in the string resources.
                    // Request code 5 returns to onActivityResult, which reloads both lists on
                    // RESULT_OK.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this@PendingTaskList,
                        Pair<View, String>(holder.txt_name, getString(R.string.transition_name)),
                        Pair<View, String>(holder.txt_date, getString(R.string.transition_date)),
                        Pair<View, String>(findViewById<TextView>(R.id.txt_title), getString(R.string.transition_title)),
                        Pair<View, String>(findViewById<ImageView>(R.id.btn_back), getString(R.string.transition_back)),
                        Pair<View, String>(findViewById<ImageButton>(R.id.btn_search), getString(R.string.transition_search))
                    )
                    (context as PendingTaskList).startActivityForResult(
                        Intent(context, ViewPendingTask::class.java).putExtra("id", list.get(i).birthdayData.id).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP), 5, options.toBundle()
                    )
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    pos = i


                }

            }

        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


            var txt_name = itemView.findViewById<View>(R.id.txt_name) as TextView
            var txt_age = itemView.findViewById<View>(R.id.txt_age) as TextView
            var txt_date = itemView.findViewById<View>(R.id.txt_date) as TextView
            var txt_day = itemView.findViewById<View>(R.id.txt_day) as TextView
            var txt_day_left = itemView.findViewById<View>(R.id.txt_day_left) as TextView

            var img = itemView.findViewById<View>(R.id.img) as CircleImageView
            var img_vip = itemView.findViewById<View>(R.id.img_vip) as ImageView
            var ly_detail = itemView.findViewById<View>(R.id.ly_detail) as LinearLayout
            var img_cake = itemView.findViewById<View>(R.id.img_cake) as ImageView
            var view_go = itemView.findViewById<View>(R.id.view_go)
            var view_select = itemView.findViewById<View>(R.id.view_select)

            var ly_item = itemView.findViewById<View>(R.id.ly_item) as LinearLayout

            var txt_header = itemView.findViewById<View>(R.id.txt_header) as TextView


        }
    }


    override fun onResume() {
        super.onResume();
        val edt_search = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
        if(edt_search!=null&&edt_search.adapter!=null)
        {
            if(findViewById<FrameLayout>(R.id.ly_search).visibility==View.VISIBLE)
            {
                edt_search.requestFocus()
                edt_search.showDropDown()
            }
        }

    }


    /**
     * Builds the floating menu, wires both lists and the tab buttons, and finally loads the data.
     */
    private fun initData() {
        val bmb_button = findViewById<BoomMenuButton>(R.id.bmb_button)

        bmb_button.setButtonEnum(ButtonEnum.Ham)
        bmb_button.setPiecePlaceEnum(PiecePlaceEnum.HAM_3)
        bmb_button.setButtonPlaceEnum(ButtonPlaceEnum.HAM_3)

        // One HamButton for each entry of optionImg, and optionText must be at least as long. The
        // padding rectangles are in pixels.
        for (i in 0 until optionImg.size) {
            val builder = HamButton.Builder()
            builder.normalColor(resources.getColor(R.color.md_red_colo_500))
            builder.normalImageRes(optionImg[i])
            builder.normalTextRes(optionText[i])
            builder.textPadding(Rect(0, 10, 0, -5))
            builder.highlightedColor(resources.getColor(R.color.colorPrimaryDark))
            builder.imagePadding(Rect(30, 20, 20, 20))


            builder.listener(object : OnBMClickListener {
                override fun onBoomButtonClick(index: Int) {
                    // The action is picked by its string resource rather than by the index, so
                    // reordering optionText and optionImg together keeps each action with its
                    // label and icon.
                    if (optionText[index] == R.string.addbirthday) {

                        // Request code 4 makes the lists reload when the add screen returns
                        // RESULT_OK.
                        startActivityForResult(
                            Intent(
                                this@PendingTaskList,
                                AddNewEventPhoto::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 4
                        )
                    } else if (optionText[index] == R.string.import_export) {
                        // Set before the permission check, so that a later grant opens
                        // ImportExport rather than running a backup.
                        from="importexport"
                        //ask for permission

                        if (ContextCompat.checkSelfPermission(this@PendingTaskList, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            startActivityForResult(Intent(this@PendingTaskList,ImportExport::class.java).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP), 4)
                        } else {
                            ActivityCompat.requestPermissions(
                                this@PendingTaskList,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                PERMISSION_CODE
                            )
                        }

                    } else {
                        // Any option other than add and import/export is the backup option. It
                        // asks for confirmation first, and "Yes" goes through callbackup, so the
                        // permission check still applies.
                        val builder1 = AlertDialog.Builder(this@PendingTaskList).create()
                        builder1.setTitle("Confirmation")
                        builder1.setMessage("Are you sure you want to take backup?")
                        builder1.setButton(AlertDialog.BUTTON_POSITIVE, "Yes") { dialog, _ ->
                            dialog.cancel()
                            callbackup()
                        }
                        builder1.setButton(AlertDialog.BUTTON_NEGATIVE, "No") { dialog, _ ->
                            dialog.cancel()
                        }


                        // Not cancelable, so the dialog closes only through Yes or No.
                        builder1.setCancelable(false)
                        builder1.show()
                    }
                }
            })

            bmb_button.addBuilder(builder)
        }

        // Two instances of the same adapter class, one per tab, and each RecyclerView below gets
        // its own.
        cursorAdapter = BirthdayAdapter(this@PendingTaskList)

        cursorAdapterComplete = BirthdayAdapter(this@PendingTaskList)

        val rv_pending = findViewById<RecyclerView>(R.id.rv_pending)
        rv_pending.setLayoutManager(LinearLayoutManager(this@PendingTaskList))
        rv_pending.setAdapter(cursorAdapter)

        // A single decoration instance is added to both lists.
        val dividerItemDecoration = DividerItemDecoration(this@PendingTaskList, LinearLayoutManager.VERTICAL)
        rv_pending.addItemDecoration(dividerItemDecoration)
        rv_pending.setItemAnimator(DefaultItemAnimator())

        val rv_completed = findViewById<RecyclerView>(R.id.rv_completed)
        rv_completed.setLayoutManager(LinearLayoutManager(this@PendingTaskList))
        rv_completed.setAdapter(cursorAdapterComplete)
        rv_completed.addItemDecoration(dividerItemDecoration)
        rv_completed.setItemAnimator(DefaultItemAnimator())

        findViewById<TextView>(R.id.txt_back).setOnClickListener {
            onBackPressed()
        }

        val btn_pending = findViewById<Button>(R.id.btn_pending)
        val btn_complete = findViewById<Button>(R.id.btn_complete)
        // Switching tabs shows one list container and hides the other, and moves the accent text
        // colour and the selected background to the tapped button.
        btn_pending.setOnClickListener {
            findViewById<RelativeLayout>(R.id.ly_pending).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.ly_complete).visibility = View.GONE
            btn_pending.setTextColor(resources.getColor(R.color.colorAccent))
            btn_complete.setTextColor(resources.getColor(R.color.colorGray))
            btn_pending.setBackgroundResource(R.drawable.tab_selected)
            btn_complete.setBackgroundColor(Color.WHITE)
        }
        btn_complete.setOnClickListener {
            findViewById<RelativeLayout>(R.id.ly_pending).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ly_complete).visibility = View.VISIBLE
            btn_complete.setTextColor(resources.getColor(R.color.colorAccent))
            btn_pending.setTextColor(resources.getColor(R.color.colorGray))
            btn_complete.setBackgroundResource(R.drawable.tab_selected)
            btn_pending.setBackgroundColor(Color.WHITE)
        }
        // Selects the pending tab before any data loads, so the screen opens on pending.
        btn_pending.performClick()
        arrangeList()


    }


    /**
     * Both request codes trigger a full reload on RESULT_OK: 4 from add or import/export, and 5
     * from the detail screen. Any other result leaves the lists unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {

            arrangeList()

        }else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            arrangeList()

        }
    }


    /**
     * Back first closes an open search panel through btn_back's animation. Otherwise, when the
     * launching intent carries "back" = true, it starts MainActivity with CLEAR_TOP in place of
     * the default back handling.
     */
    override fun onBackPressed() {

        val ly_search = findViewById<FrameLayout>(R.id.ly_search)
        if(ly_search!=null&&ly_search.visibility==View.VISIBLE)
        {


            findViewById<ImageView>(R.id.btn_back).performClick()
        }else{
            if(intent.getBooleanExtra("back",false))
                startActivity(Intent(this@PendingTaskList, MainActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
            else
                super.onBackPressed()
        }




    }


    override fun onRestart() {
        super.onRestart()

    }

    override fun onStart() {
        super.onStart()
        // The logged screen name follows the current event type: PublicMethod.CURNT_EVENT with
        // "_list" appended.
        AnalyticsHelper.logScreen(this@PendingTaskList, PublicMethod.CURNT_EVENT+"_list")

    }

    /**
     * Installs the toolbar and wires the search panel: btn_search reveals it, btn_back hides it,
     * and btn_close clears the text and then hides it.
     */
    private fun setUpToolbar()
    {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val btn_search = findViewById<ImageButton>(R.id.btn_search)
        val ly_search = findViewById<FrameLayout>(R.id.ly_search)
        val edt_search = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
        val btn_back = findViewById<ImageView>(R.id.btn_back)
        val bmb_button = findViewById<BoomMenuButton>(R.id.bmb_button)
        // The reveal centre is the right screen edge at btn_search's y. Both values are read once
        // here, during onCreate, and reused by every open and close animation.
        val width=windowManager.defaultDisplay.width
        val y=btn_search.y

        btn_search.setOnClickListener {
            ly_search.visibility=View.VISIBLE
            // The floating menu stays hidden while searching, and btn_back shows it again.
            bmb_button.setVisibility(View.INVISIBLE)
            // The radius is 1.1 times the panel's larger side; for a 1080 by 160 panel that is
            // 1080 × 1.1 = 1188.
            val finalRadius = (max(
                ly_search.width,
                ly_search.height
            ) * 1.1).toFloat()

            val anim = ViewAnimationUtils.createCircularReveal(
                ly_search,
                width,
                y.toInt(),
                0f,
                finalRadius
            )
            anim.duration = 300
            anim.interpolator = AccelerateInterpolator()
            // The panel is visible before the animation starts, so the growing circle has content
            // to reveal.
            ly_search.visibility = View.VISIBLE
            anim.start()

            edt_search.requestFocus()
            PublicMethod.showeKeyboardFrom(this,edt_search)

        }
        btn_back.setOnClickListener {

            bmb_button.setVisibility(View.VISIBLE)
edt_search.setText("")
            PublicMethod.hideKeyboardFrom(this,edt_search)
            val finalRadius = (max(
                ly_search.width,
                ly_search.height
            ) * 1.1).toFloat()

            val anim = ViewAnimationUtils.createCircularReveal(
                ly_search,
                width,
                y.toInt(),
                finalRadius,
                0f
            )
            anim.duration = 300
            // The closing animation shrinks the circle to zero and hides the panel only in
            // onAnimationEnd, so the panel stays on screen for the whole 300 ms shrink.
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ly_search.visibility = View.GONE
                }
            })
            anim.start()
        }

        // The text is cleared first, so the blank check that follows passes and the panel closes
        // through btn_back.
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            edt_search.setText("")
            val str = edt_search.text.toString()
            if (str == null || str.isBlank()) {
                btn_back.performClick()
            }
        }


    }

    /**
     * Provides the search suggestions. defaultList holds every record and filteredList the current
     * matches; getCount, getItem and the view methods read only filteredList, so the dropdown
     * shows rows only after the filter has published results.
     */
    inner class AutoCompleteAdapter(
        context: Context,
        i: Int,
        list: ArrayList<BirthdayData>
    ) : ArrayAdapter<BirthdayData>(context, i) {
        var defaultList: MutableList<BirthdayData> = ArrayList()
        var filteredList: MutableList<BirthdayData> = ArrayList()
        var nameFilter: Filter

        init {
            defaultList = list
            nameFilter = object : Filter() {
                override fun convertResultToString(`object`: Any): CharSequence {
                    return (`object` as BirthdayData).name
                }

                // Filter runs this on a worker thread. A record matches when its name contains the
                // query, ignoring case. A query containing "completed" also matches every record
                // whose isPending is not "false", and one containing "pending" every record whose
                // isPending is not "true". A null query returns empty results.
                override fun performFiltering(charSequence: CharSequence?): FilterResults {

                    charSequence?.let {
                        val name = ArrayList<BirthdayData>()
                        for (i in defaultList.indices) {
                            if (defaultList.get(i).name.toLowerCase().contains(
                                    charSequence.toString().toLowerCase()
                                )
                            ) {
                                name.add(defaultList.get(i))
                            }else if (charSequence.toString().toLowerCase().contains(
                                    "completed"
                                )&&!defaultList.get(i).isPending.equals("false"))
                            {
                                name.add(defaultList.get(i))
                            }else if (charSequence.toString().toLowerCase().contains(
                                    "pending"
                                )&&!defaultList.get(i).isPending.equals("true"))
                            {
                                name.add(defaultList.get(i))
                            }

                        }
                        val filterResults = FilterResults()
                        filterResults.values = name
                        filterResults.count = name.size
                        return filterResults
                    }
                    return FilterResults()
                }

                // A non-null query replaces filteredList with the matches, or with an empty list
                // when there are none. A null query appends all of defaultList to whatever
                // filteredList already holds.
                override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                    if (charSequence != null) {
                        if (filterResults?.values != null) {
                            filteredList = filterResults.values as MutableList<BirthdayData>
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

        /**
         * Replaces the source records and empties the matches, so the dropdown has no rows until
         * the next filtering pass.
         */
        fun addalldata(list: ArrayList<BirthdayData>) {
            defaultList.clear()
            filteredList.clear()
            notifyDataSetChanged()
            defaultList.addAll(list)

            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return filteredList.size
        }


        /**
         * Both the field view and the dropdown view come from createView, which inflates a new row
         * on every call.
         */
        override fun getView(i: Int, view: View?, parent: ViewGroup): View {
            return createView(i, parent)
        }

        override fun getDropDownView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            return createView(i, viewGroup)
        }

        override fun getItem(i: Int): BirthdayData {
            return filteredList.get(i)
        }

        override fun getFilter(): Filter {
            return nameFilter
        }

        private fun createView(i: Int, viewGroup: ViewGroup?): View {
            val inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.item_search_view, viewGroup, false)
            val textView =
                if (inflate != null) inflate.findViewById<View>(R.id.txt_name) as TextView else null
            textView?.text = filteredList.get(i).name
            val imageView =
                if (inflate != null) inflate.findViewById<View>(R.id.img) as CircleImageView else null
            imageView?.visibility = View.GONE
            // Tapping a suggestion opens the detail screen for that record with request code 5, so
            // a RESULT_OK reloads the lists.
            inflate.setOnClickListener {

                (context as PendingTaskList).startActivityForResult(
                    Intent(context, ViewPendingTask::class.java).putExtra(
                        "id",
                        filteredList.get(i).id
                    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 5
                )
                pos = i
            }
            return inflate
        }


    }

    /**
     * Rebuilds both tabs and the search adapter from the database. Records are sorted by event
     * time and grouped under headers, then split into upcoming and already-passed. Finally they
     * are divided by isPending into pending and completed, with upcoming first in each.
     */
    private fun arrangeList()
    {

        var list = ArrayList<BirthdayData>()
        list.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))
        Collections.sort(list, object : Comparator<BirthdayData> {
            // An entry whose time is null comes after every entry whose time is known.
            override fun compare(o1: BirthdayData?, o2: BirthdayData?): Int {

                var dt1 = PublicMethod.getTimeFromDateEvent(o1!!.date)
                var dt2 = PublicMethod.getTimeFromDateEvent(o2!!.date)
                return if (dt1 != null && dt2 != null)
                    dt1.compareTo(dt2)
                else
                    compareValues(dt1 == null, dt2 == null)

            }
        })
        val upcomingList = ArrayList<BirthdayData>()
        var header: String
        var lastUpcomingHeader = ""

        var upcomingHeaders = HashMap<String, String>()


        var pastList = ArrayList<BirthdayData>()
        var lastPastHeader = ""

        var pastHeaders = HashMap<String, String>()
        // For each record, convertDateOfHeaderEvent gives the header: the localized today,
        // tomorrow or past string, or a month index that is turned into a month name.
        for (j in 0..list.size - 1) {
            header = PublicMethod.convertDateOfHeaderEvent(this, list.get(j).date)
            // events already passed are collected separately and appended after the upcoming ones
            if (!(header.equals(getString(R.string.today)) || header.equals(
                    getString(
                        R.string.tomorrow
                    )
                ) || header.equals(getString(R.string.past)))
                && (PublicMethod.getTimeFromDateEvent(list.get(j).date)?.toLong() ?: Long.MAX_VALUE) < PublicMethod.getReadDateEvent()
            ) {

                // In this branch the outer condition has already excluded the three fixed strings,
                // so header is expected to be a month index. This branch has no catch, so a
                // non-numeric value would throw here.
                if (!(header.equals(getString(R.string.today)) || header.equals(getString(R.string.tomorrow)) || header.equals(getString(R.string.past))))
                    header = monthList.get(header.toInt())

                // Both branches store the header, so each header ends up mapped to the date of the
                // last record placed under it. lastPastHeader holds the header of the previous
                // past record.
                if (!(!pastHeaders.containsKey(header) || !lastPastHeader.equals(header))) {

                }else
                    pastHeaders.put(header,list.get(j).date)
                // Each record is wrapped with its header into a new BirthdayData, and the adapter
                // reads the inner record through birthdayData.
                pastList.add(BirthdayData(header,list.get(j)))
                pastHeaders.put(header,list.get(j).date)
                lastPastHeader = header

            }else {

                try {
                    // Non-numeric headers (today, tomorrow, past) make toInt throw; the exception
                    // is swallowed and the header text is kept as it is.
                    header = monthList.get(header.toInt())
                } catch (e: Exception) {
                }

                // Same bookkeeping as the past branch: each upcoming header maps to the date of
                // its last record.
                if (!(!upcomingHeaders.containsKey(header) || !lastUpcomingHeader.equals(header))) {

                }else
                    upcomingHeaders.put(header,list.get(j).date)
                upcomingList.add(BirthdayData(header,list.get(j)))
                upcomingHeaders.put(header,list.get(j).date)
                lastUpcomingHeader = header

            }
        }

        var pendingList = ArrayList<BirthdayData>()
        var completedList = ArrayList<BirthdayData>()

        // Uses the same isPending test as the row label, so anything other than "true" counts as
        // pending.
        for (i in 0 until upcomingList.size) {
            if (!upcomingList.get(i).birthdayData.isPending.equals("true")) {
                pendingList.add(upcomingList.get(i))
            } else {
                completedList.add(upcomingList.get(i))
            }

        }
        for (i in 0 until pastList.size) {
            if (!pastList.get(i).birthdayData.isPending.equals("true")) {
                pendingList.add(pastList.get(i))
            } else {
                completedList.add(pastList.get(i))
            }

        }



        // setViewOnData reads the adapters' item counts, so it must run after both refreshItem
        // calls.
        cursorAdapter.refreshItem(pendingList)
        cursorAdapterComplete.refreshItem(completedList)
        // Each tab label is its string resource followed by the list size in parentheses.
        findViewById<Button>(R.id.btn_pending).text = getString(R.string.pending) + " (" + pendingList.size + ")"
        findViewById<Button>(R.id.btn_complete).text = getString(R.string.completed) + " (" + completedList.size + ")"


        setViewOnData()

        // The search adapter gets the raw records fresh from the database, unsorted and without
        // the header wrapping used by the tabs.
        var mListPendingTask=ArrayList<BirthdayData>()
        mListPendingTask.addAll(dbhelper.getBirthList(PublicMethod.CURNT_EVENT))

        mSearchAdapter = AutoCompleteAdapter(this@PendingTaskList,R.layout.item_search_view,mListPendingTask)
        val edt_search = findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
        edt_search.setAdapter(mSearchAdapter)

        // The dropdown is drawn 20 pixels below the search field.
        edt_search.setDropDownVerticalOffset(20)
        edt_search.setThreshold(0)

    }

    /**
     * Each tab shows its own no-data message in place of its list when its adapter holds no rows.
     */
    private fun setViewOnData()
    {
        if (cursorAdapter.itemCount == 0) {
            findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE

            findViewById<RecyclerView>(R.id.rv_pending).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_no_data).visibility = View.GONE

            findViewById<RecyclerView>(R.id.rv_pending).visibility = View.VISIBLE
        }
        if (cursorAdapterComplete.itemCount == 0) {
            findViewById<TextView>(R.id.txt_no_data_com).visibility = View.VISIBLE

            findViewById<RecyclerView>(R.id.rv_completed).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_no_data_com).visibility = View.GONE

            findViewById<RecyclerView>(R.id.rv_completed).visibility = View.VISIBLE
        }
    }
}
