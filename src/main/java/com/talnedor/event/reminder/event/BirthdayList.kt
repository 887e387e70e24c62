/*
 * Shows the saved birthday entries as a grouped, scrollable list. The user can search them, select
 * several for bulk actions, sync from phone contacts, import from Facebook, back up, or open
 * import/export. onCreate first runs an empty background task, and only then sets the layout and
 * calls initData and setUpToolbar. initData builds the floating menu and loads the list, either
 * from the MyApp cache or through arrangeList. mainList and the BirthdayAdapter list hold the same
 * header and entry rows in the same order, so a selected adapter position also indexes mainList
 * when selectedIds turns selections into database ids. After any data change, a background task
 * reruns arrangeList and pushes the result into both adapters.
 */
package com.talnedor.event.reminder.event

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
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

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnedor.event.reminder.FetchFbFriends
import com.talnedor.event.reminder.ImportExport
import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.MyApp
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.facebookimport.FacebookImportAnalyzer
import com.talnedor.event.reminder.facebookimport.FacebookImporter
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.google.android.material.appbar.AppBarLayout
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.ButtonEnum
import com.nightonke.boommenu.Piece.PiecePlaceEnum

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Collections
import java.util.HashMap
import java.util.Observable
import java.util.Observer

class BirthdayList : AppCompatActivity(), RecyclerView.OnItemTouchListener,
    ActionMode.Callback, FacebookImportAnalyzer,
    Observer {
    /**
     * Handles the folder picker that callbackup launches on Android 10 and later. Taking a
     * persistable read/write grant keeps the chosen tree usable after the app restarts. The uri
     * string and the "chackpermission" flag go into "MyPrefs", where callbackup reads the flag.
     * The backup itself is not started here; the next callbackup call finds the flag set and goes
     * straight to createBackup. A cancelled pick or an intent without a uri leaves the prefs
     * unchanged.
     */
    val pickDirectoryActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult: ActivityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            if (activityResult.data != null && activityResult.data!!.data != null) {
                val selectedDirectoryUri = activityResult.data!!.data
                val savedUri = selectedDirectoryUri!!.toString()
                contentResolver.takePersistableUriPermission(
                    selectedDirectoryUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )

                val sharedPreferences =
                    getSharedPreferences("MyPrefs", MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("uri", savedUri)
                editor.putBoolean("chackpermission", true)
                editor.apply()

            }
        }
    }
    /**
     * Request code that onRequestPermissionsResult compares against; a grant with this code
     * resumes whichever action the from field names.
     */
    internal val PERMISSION_CODE = 8

    /**
     * Adapter of the main RecyclerView. It is lateinit and first assigned in initData, which runs
     * only after onCreate's layout task, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cursorAdapter: BirthdayAdapter
    var pos: Int = 0
    /**
     * True while the ly_menu card is revealed. The bmb_but click handler reads it to choose
     * between the opening and the closing animation, then flips it.
     */
    var reveal: Boolean = false
    /**
     * Search dropdown adapter. It is assigned in initData's load task, and refreshData,
     * getContactList and the edit result all refill it through addalldata.
     */
    lateinit var mSearchAdapter: AutoCompleteAdapter
    /**
     * Non-null only while the contextual selection mode is running. A long press checks it so a
     * second mode is never started, myToggleSelection and the bulk actions dereference it, and
     * onDestroyActionMode sets it back to null.
     */
    var actionMode: ActionMode? = null

    /**
     * optionText and optionImg are parallel arrays: index i of each gives the label and icon of
     * the i-th floating menu button. initData loops over optionImg.indices and reads
     * optionText[i], so both need the same length, five here, to match the HAM_5 placement.
     */
    val optionText: Array<Int> = arrayOf(R.string.addbirthday, R.string.str_sync, R.string.import_facebook, R.string.import_export, R.string.backup)
    val optionImg: Array<Int> = arrayOf(R.drawable.ic_add_2, R.drawable.ic_sync, R.drawable.ic_facebook, R.drawable.ic_import_export, R.drawable.ic_backup)

    /**
     * Month names loaded from R.array.months in onCreate's post step. arrangeList indexes this
     * list with the number that convertDateOfHeader returns. While it is still empty, that lookup
     * throws inside arrangeList's try, and the raw number text stays as the header.
     */
    var monthList: List<String> = emptyList()

    /**
     * Flat list of header rows and entries behind the adapter. Keys of cursorAdapter.selectedItems
     * are used directly as indexes into it by selectedIds and setSelectList, so it must stay in
     * the same order as the adapter's list.
     */
    var mainList: MutableList<BirthdayData> = mutableListOf()

    /**
     * Preference store holding the last contact-sync and Facebook-import times. It is set in
     * onCreate's post step, before initData runs.
     */
    lateinit var appPref: AppPref
    /**
     * Names the action to resume once the permission request with PERMISSION_CODE is granted.
     * "contact" opens the sync dialog, "backup" reruns callbackup, "importfacebook" opens the
     * Facebook dialog, and any other value opens ImportExport. callbackup sets "backup".
     */
    var from = "contact"

    var dbhelper = DatabaseHelper(this)


    /**
     * Rebuilds mainList as a flat list of header rows and entries. Entries are sorted by
     * BirthdayListComparator, then grouped by the header text from convertDateOfHeader: upcoming,
     * today, over, or a month number turned into a month name. A header row (BirthdayData(name,
     * null)) is added only the first time a group name is seen. Example: header values "today",
     * "3", "3" give [today header, entry, monthList[3] header, entry, entry].
     */
    private fun arrangeList(): List<BirthdayData> {
        // mainList is cleared and refilled in place rather than replaced, so the adapter positions
        // recorded in selectedItems keep indexing the same object.
        mainList.clear()
        val upcomingList = ArrayList<BirthdayData>()
        upcomingList.addAll(dbhelper.getBirthList(PublicMethod.BIRTH))
        Collections.sort(upcomingList, BirthdayListComparator())
        val list = ArrayList<BirthdayData>()
        val maplist = HashMap<String, String>()
        // Entries are read from the database and sorted fresh on every call, so each call reflects
        // the latest inserts, edits and deletes.
        for (i in upcomingList.indices) {
            val date = PublicMethod.convertDateOfHeader(
                this,
                upcomingList[i].date
            )
            var name = date
            if (!date.equals(getString(R.string.upcoming)) &&
                !date.equals(getString(R.string.today)) &&
                !date.equals(getString(R.string.over))
            ) {
                // A header text that is not a number, or a number outside monthList, makes this
                // lookup throw. The exception is swallowed and the raw header text is kept as the
                // group name.
                try {
                    name = monthList.get(Integer.parseInt(date))
                } catch (e: Exception) {
                }
            }
            // Only the keys of maplist are ever read; the stored date value is not used. A group
            // name that has already been seen adds no second header row.
            if (!maplist.containsKey(name)) {
                list.add(BirthdayData(name, null))
                maplist[name] = upcomingList[i].date
            }
            list.add(BirthdayData(name, upcomingList[i]))
        }
        mainList.addAll(list)
        // The finished list is also handed to MyApp. The next initData finds it there and skips
        // the database query and sort.
        MyApp.getInstance().setmDataList(mainList)
        return list
    }

    /**
     * Left empty: touch handling for the list happens in onInterceptTouchEvent through the gesture
     * detector.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    /**
     * Left empty as well; the item touch listener has no state that depends on the parent
     * disallowing interception.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * Feeds the search box's dropdown. The full entry list is kept in defaultList. getCount,
     * getItem and getView read only filteredList, which starts empty and fills when the filter
     * publishes, so no suggestion row appears before the first filter pass. The ArrayAdapter
     * superclass is given no items; every count and item comes from the overridden methods.
     */
    inner class AutoCompleteAdapter(
        context: Context,
        layoutResourceId: Int,
        list: ArrayList<BirthdayData>
    ) : ArrayAdapter<BirthdayData>(context, layoutResourceId) {

        var defaultList: MutableList<BirthdayData> = mutableListOf()
        var filteredList: MutableList<BirthdayData> = mutableListOf()
        var nameFilter: Filter

        init {
            defaultList = list
            nameFilter = object : Filter() {
                // The name of the chosen suggestion is the text placed into the search box when a
                // row is picked.
                override fun convertResultToString(resultValue: Any): CharSequence {
                    return (resultValue as BirthdayData).getName()
                }

                // Null or empty text restores every entry. Other text keeps entries whose
                // lowercased name contains the lowercased text. Example: "an" keeps "Anna" and
                // "Dan". This runs on the filter thread, so it builds its own list and
                // publishResults puts it in filteredList, which getCount and getView read.
                override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                    val filterResults = Filter.FilterResults()
                    val filteredList = ArrayList<BirthdayData>()
                    if (charSequence == null) {
                        filteredList.clear()
                        filteredList.addAll(defaultList)
                        filterResults.values = filteredList
                        filterResults.count = filteredList.size
                    } else {
                        filteredList.clear()
                        filteredList.addAll(defaultList)
                        val filterString = charSequence.toString().lowercase()

                        if (filterString.isEmpty()) {
                            filterResults.values = filteredList
                            filterResults.count = filteredList.size
                            return filterResults
                        }

                        filterList(filteredList, filterString)
                        filterResults.values = filteredList
                        filterResults.count = filteredList.size
                    }
                    return filterResults
                }

                override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                    // Runs on the main thread. It swaps in the list that performFiltering built,
                    // then redraws the dropdown from it.
                    filteredList = filterResults.values as MutableList<BirthdayData>
                    notifyDataSetChanged()
                }

                // Removes non-matching names in place. After a removal, i is stepped back so the
                // element that shifted into slot i is checked next. Example with "a":
                // ["Ann","Bob","Cy"] keeps Ann (i=1), removes Bob (i stays 1, now pointing at Cy),
                // then removes Cy, leaving ["Ann"].
                private fun filterList(filteredList: MutableList<BirthdayData>, filterString: String) {
                    var i = 0
                    while (i < filteredList.size) {
                        val text = filteredList[i].getName().lowercase()
                        if (!text.contains(filterString)) {
                            filteredList.removeAt(i)
                            i--
                        }
                        i++
                    }
                }
            }

        }

        /**
         * Replaces the source entries and empties the visible list. The dropdown therefore shows
         * nothing until the next filter pass rebuilds filteredList from the new defaultList.
         */
        fun addalldata(defalutlist: ArrayList<BirthdayData>) {

            defaultList.clear()
            filteredList.clear()
            this.notifyDataSetChanged()
            defaultList.addAll(defalutlist)
            this.notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return filteredList.size
        }

        override fun getItem(index: Int): BirthdayData? {
            // The index refers to filteredList, the current filtered view, and not to the
            // ArrayAdapter's own storage, which stays empty.
            return filteredList[index]
        }

        override fun getFilter(): Filter {
            return nameFilter
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            return createView(position, parent)
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            return createView(position, parent)
        }

        /**
         * Inflates a fresh row on every call, because convertView is ignored. The stored image
         * path is unescaped before loading: "\&" becomes "&", "\=" becomes "=", and every
         * remaining backslash becomes "/". For example, a\=b\c becomes a=b/c. Glide loads it as a
         * bitmap into AutoCompleteImageTarget, which gets the whole row view.
         */
        private fun createView(position: Int, parent: ViewGroup?): View {
            val view = LayoutInflater.from(context).inflate(
                R.layout.row_search, parent, false
            )
            val img = view.findViewById<CircleImageView>(R.id.img)
            val txtTitle = view.findViewById<TextView>(R.id.txt_name)
            txtTitle?.text = filteredList[position].getName()

            if (filteredList[position].getImage() != null && !filteredList[position].getImage().isBlank()) {
                var path = filteredList[position].getImage()
                path = path.replace("\\&", "&").replace("\\=", "=")
                path = path.replace("\\", "/")

                com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .into(AutoCompleteImageTarget(view))

            } else {
                img?.setImageResource(R.drawable.ic_user)
            }

            // The listener receives the row's position within filteredList, together with the
            // row's image view and this adapter.
            view.setOnClickListener(AutoCompleteClickListener(this@BirthdayList, img, this, position))

            return view
        }


    }

    /**
     * Adapter for the main list. A row whose getBirthdayData() is null is a group header; any
     * other row is an entry. Both kinds share one layout, and binding shows or hides its parts.
     * selectedItems is keyed by adapter position, and the same positions index the activity's
     * mainList.
     */
    inner class BirthdayAdapter(var context: Context) : RecyclerView.Adapter<BirthdayAdapter.MyViewHolder>() {

        var list: MutableList<BirthdayData> = mutableListOf()
        var selectedItems: SparseBooleanArray

        init {
            selectedItems = SparseBooleanArray()
        }

        /**
         * Appends items one by one, with an insertion notice each. It is used for the first load
         * in initData, while later reloads go through refreshItem.
         */
        fun addItem(item: List<BirthdayData>) {

            for (it in 0 until item.size) {
                addItemSingle(item[it])
            }
        }

        fun addItemSingle(item: BirthdayData) {

            list.add(item)
            // The notice uses the index of the row just appended, which is list.size - 1 after the
            // add.
            notifyItemInserted(list.size - 1)
        }

        /**
         * Holds the views of item_contact_detail. The same holder can show a header or an entry
         * after recycling.
         */
        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            var txt_age: TextView
            var txt_date: TextView
            var txt_name: TextView
            var txt_day_left: TextView
            var txt_day: TextView
            var img: CircleImageView
            var img_cake: ImageView
            var img_vip: ImageView

            var txt_header: TextView
            var ly_item: LinearLayout
            var ly_detail: LinearLayout
            var view_select: View
            var view_go: View

            init {
                txt_age = view.findViewById(R.id.txt_age) as TextView
                txt_date = view.findViewById(R.id.txt_date) as TextView
                txt_name = view.findViewById(R.id.txt_name) as TextView
                txt_day = view.findViewById(R.id.txt_day) as TextView
                txt_day_left = view.findViewById(R.id.txt_day_left) as TextView
                img = view.findViewById(R.id.img) as CircleImageView
                img_cake = view.findViewById(R.id.img_cake) as ImageView
                img_vip = view.findViewById(R.id.img_vip) as ImageView
                ly_detail = view.findViewById(R.id.ly_detail) as LinearLayout
                ly_item = view.findViewById(R.id.ly_item) as LinearLayout
                txt_header = view.findViewById(R.id.txt_header) as TextView
                view_select = view.findViewById(R.id.view_select)
                view_go = view.findViewById(R.id.view_go)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_contact_detail, null, false)
            return MyViewHolder(itemView)
        }

        override fun onBindViewHolder(
            holder: MyViewHolder,
            position: Int
        ) {

            // Holders are recycled between headers and entries, so each branch has to set its own
            // visibilities. For entries, view_select is reset to GONE here and turned back on
            // below only for selected rows.
            if (list[position].getBirthdayData() != null) {

                holder.txt_header.visibility = View.GONE
                holder.ly_detail.visibility = View.VISIBLE

                holder.txt_day.visibility = View.VISIBLE
                holder.txt_day_left.visibility = View.VISIBLE
                holder.view_go.visibility = View.VISIBLE
                holder.view_select.visibility = View.GONE

                holder.img_cake.visibility = View.GONE
                val data = list[position].getBirthdayData()

                // The VIP flag is stored as text, and only "true", in any case, shows the star.
                // INVISIBLE rather than GONE keeps the row layout from shifting.
                if (java.lang.Boolean.parseBoolean(data.getIsVip())) {
                    holder.img_vip.visibility = View.VISIBLE
                } else {
                    holder.img_vip.visibility = View.INVISIBLE
                }

                // An entry whose group name equals the "today" string shows the cake icon instead
                // of the days-left text.
                if (list[position].getName().equals(context.getString(R.string.today))) {

                    holder.txt_day.visibility = View.GONE
                    holder.txt_day_left.visibility = View.GONE
                    holder.img_cake.visibility = View.VISIBLE
                } else {
                    holder.txt_day.visibility = View.VISIBLE
                    holder.txt_day_left.visibility = View.VISIBLE
                    holder.img_cake.visibility = View.GONE
                }


                // The relative text is computed for the event kind in PublicMethod.CURNT_EVENT,
                // which initData sets to BIRTH.
                holder.txt_day_left.text = PublicMethod.convertDateOfRelative(
                    context,
                    data.getDate(),
                    PublicMethod.CURNT_EVENT
                )

                var strDate =
                    PublicMethod.convertDateOfDate(data.getDate())

                // year 9999 marks a date without year: drop the year part
                if (PublicMethod.getYear(
                        data.getDate()
                    ) == 9999
                ) {
                    // Drops the last six characters, so the formatted text is expected to end in a
                    // six-character year part. A shorter string would make substring throw.
                    strDate = strDate.substring(0, strDate.length - 6)
                    holder.txt_date.text = strDate
                } else {
                    holder.txt_date.text = strDate
                }


                holder.txt_name.text = data.getName()

                // The path is unescaped the same way as in the search rows' createView before
                // Glide loads it.
                if (data.getImage() != null && !data.getImage().isBlank()) {
                    var path = data.getImage()
                    path = path.replace("\\&", "&")
                    path = path.replace("\\=", "=")
                    path = path.replace("\\", "/")

                    // A late load is dropped once the holder shows another row.
                    holder.img.tag = path
                    com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .into(HolderImageTarget(holder, path))

                } else {
                    holder.img.tag = null
                    holder.img.setImageResource(R.drawable.ic_user)
                }


                // Selection shows through the activated state and by swapping the view_go marker
                // for view_select on selected entries.
                holder.itemView.isActivated = selectedItems.get(position, false)
                if (selectedItems.get(position, false)) {

                    holder.view_go.visibility = View.GONE
                    holder.view_select.visibility = View.VISIBLE
                }
            } else {

                holder.ly_detail.visibility = View.GONE
                holder.txt_header.visibility = View.VISIBLE
                holder.txt_header.text = list[position].getName()
            }

            // A new listener is made on each bind and captures the current position, the holder,
            // this adapter and the activity.
            holder.itemView.setOnClickListener(BirthdayItemClickListener(this, position, this@BirthdayList, holder))

        }

        /**
         * Clears every selected position and rebinds all rows, so no row keeps its activated look.
         */
        fun clearSelections() {
            selectedItems.clear()
            notifyDataSetChanged()
        }

        /**
         * Counts selected positions. Headers can never be selected, so this is the number of
         * selected entries.
         */
        val selectedItemCount: Int
            get() = selectedItems.size()

        /**
         * Ignores positions at or past the end of the list, and header rows, so only entries can
         * be selected. A second toggle on the same row removes its key instead of storing false,
         * which keeps selectedItemCount equal to the number of selected rows.
         */
        fun toggleSelection(pos: Int) {
            if (pos < list.size) {
                if (list[pos].getBirthdayData() != null) {
                    if (selectedItems.get(pos, false)) {
                        selectedItems.delete(pos)
                    } else {
                        selectedItems.put(pos, true)
                    }
                    notifyItemChanged(pos)
                }
            }
        }

        /**
         * Keys are returned in ascending order, since SparseBooleanArray keeps its keys sorted.
         */
        val selectedItemPositions: List<Int>
            get() {
                val items = ArrayList<Int>(selectedItems.size())
                for (i in 0 until selectedItems.size()) {
                    items.add(selectedItems.keyAt(i))
                }
                return items
            }

        /**
         * Replaces the whole content. Selections keyed by position are left as they are, so
         * callers end the action mode before reloading.
         */
        fun refreshItem(item: List<BirthdayData>) {
            list.clear()

            this.notifyDataSetChanged()

            list.addAll(item)
            this.notifyDataSetChanged()
        }

        /**
         * Removes the row from the adapter's list only; mainList and the database are left as they
         * are.
         */
        fun removeItem(pos: Int) {
            list.removeAt(pos)
            notifyDataSetChanged()
        }
    }

    /**
     * Turns selected positions into a comma-separated id list by reading mainList at each selected
     * index. Example: positions 1 and 3 with ids 7 and 9 give "7,9," and then "7,9". Ids that
     * print as null are dropped, and an empty selection gives "". This relies on headers never
     * being selected, because a header has no entry whose id could be read.
     */
    private val selectedIds: String
        get() {
            var ids = ""
            val size = mainList.size
            if (size > 0) {
                for (i in 0 until size) {
                    if (cursorAdapter.selectedItems.get(i, false)) {

                        ids = ids + mainList[i].getBirthdayData().getId() + ","
                    }
                }
            }
            ids = ids.replace("null,", "")
            ids = ids.removeSuffix(",")

            return ids
        }

    /**
     * A long press starts the selection mode and selects the row under the finger. While a mode is
     * already open, a long press does nothing.
     */
    inner class RecyclerViewDemoOnGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onLongPress(e: MotionEvent) {
            val child = findViewById<RecyclerView>(R.id.rv_birthday)
                .findChildViewUnder(e.getX(), e.getY())
            if (actionMode != null) {
                return
            }
            // actionMode has to be assigned before myToggleSelection runs, since that method
            // dereferences it to set the title or to finish the mode.
            actionMode = startActionMode(this@BirthdayList)
            if (child != null) {

                val idx = findViewById<RecyclerView>(R.id.rv_birthday).getChildViewHolder(child)?.absoluteAdapterPosition ?: -1
                myToggleSelection(idx)
            }
            super.onLongPress(e)
        }
    }

    /**
     * The layout is set only in onPostExecute, after a background step that does nothing. Until
     * then findViewById returns null, which is why onResume and onBackPressed check views for
     * null. monthList and appPref are ready before initData and setUpToolbar run, because they are
     * set first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        object : AsyncTask<String, String, String>() {

            override fun doInBackground(vararg p0: String?): String {


                return ""
            }

            override fun onPostExecute(result: String) {
                super.onPostExecute(result)

                setContentView(R.layout.activity_birthday_list)

                monthList = resources.getStringArray(R.array.months).toList()
                appPref = AppPref(this@BirthdayList)

                initData()
                setUpToolbar()
            }
        }.execute()
    }

    /**
     * Marks birthdays as the current event kind, builds the floating menu, creates the list
     * adapter and starts the background load.
     */
    private fun initData() {

        PublicMethod.CURNT_EVENT = PublicMethod.BIRTH

        findViewById<BoomMenuButton>(R.id.bmb_button).setButtonEnum(ButtonEnum.Ham)

        val menu = findViewById<BoomMenuButton>(R.id.bmb_button)
        menu.setPiecePlaceEnum(PiecePlaceEnum.HAM_5)
        menu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_5)
        cursorAdapter = BirthdayAdapter(this)

        // Each pass adds one menu button built from the same index in optionImg and optionText.
        // Every button shares a BoomButtonClickListener made for this activity.
        for (i in optionImg.indices) {

            val bmb = findViewById<BoomMenuButton>(R.id.bmb_button)

            val builder = HamButton.Builder()
            builder.normalColor(getResources().getColor(R.color.md_red_colo_500))
            builder.normalImageRes(optionImg[i])
            builder.normalTextRes(optionText[i])
            builder.textPadding(Rect(0, 10, 0, -5))
            builder.highlightedColor(resources.getColor(R.color.colorPrimaryDark))
            builder.imagePadding(Rect(30, 20, 20, 20))
            builder.listener(BoomButtonClickListener(
                this
            ))
            bmb.addBuilder(builder)
        }

        // Loads the list off the main thread. The RecyclerView, the gesture detector and the
        // search adapter are all wired in onPostExecute, once the list is ready.
        object : AsyncTask<String, String, String>() {

            var list: List<BirthdayData>? = null

            override fun onPreExecute() {
                super.onPreExecute()

                PublicMethod.ShowProgressDialog(this@BirthdayList)
            }

            override fun doInBackground(vararg p0: String?): String? {

                // An empty cache means this is the first load, so arrangeList builds the list from
                // the database and also fills the cache.
                if (MyApp.getInstance().getmDataList().size == 0) {

                    list = arrangeList()
                } else {
                    list = MyApp.getInstance().getmDataList()
                    // Both list and mainList point at the cached list, which keeps selectedIds's
                    // positions matching the adapter.
                    mainList = MyApp.getInstance().getmDataList()
                }

                return null
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)

                findViewById<RecyclerView>(R.id.rv_birthday).setLayoutManager(
                    LinearLayoutManager(this@BirthdayList)
                )
                // The adapter is attached before the rows are added, so addItem's insertion
                // notices reach the RecyclerView.
                findViewById<RecyclerView>(R.id.rv_birthday).setAdapter(cursorAdapter)

                if (list != null) {
                    cursorAdapter.addItem(list!!)
                }

                // Chooses between the list and the "no data" text, using the rows the adapter now
                // holds.
                setViewOnData()


                val dividerItemDecoration = DividerItemDecoration(
                    this@BirthdayList,
                    LinearLayoutManager.VERTICAL
                )
                findViewById<RecyclerView>(R.id.rv_birthday).addItemDecoration(dividerItemDecoration)


                findViewById<RecyclerView>(R.id.rv_birthday).setItemAnimator(DefaultItemAnimator())

                findViewById<RecyclerView>(R.id.rv_birthday).addOnItemTouchListener(this@BirthdayList)


                // Must be set before the first touch reaches onInterceptTouchEvent, which
                // dereferences it with !!.
                gestureDetector = GestureDetectorCompat(this@BirthdayList, RecyclerViewDemoOnGestureListener())


                // The search adapter gets plain entries straight from the database, with no header
                // rows, kept apart from mainList.
                val tempList = arrayListOf<BirthdayData>()
                tempList.addAll(dbhelper.getBirthList(PublicMethod.BIRTH))
                mSearchAdapter = AutoCompleteAdapter(this@BirthdayList, R.layout.row_search, tempList)
                findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).setAdapter(mSearchAdapter)

                findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).dropDownVerticalOffset = 20
                findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).threshold = 0
                PublicMethod.DismissProgress()

            }
        }.execute()


        findViewById<TextView>(R.id.txt_back).setOnClickListener { onBackPressed() }
    }

    /**
     * Sets up the toolbar, the circular reveal of the floating menu card and the search panel's
     * open and close handlers.
     */
    private fun setUpToolbar() {
        // setSupportActionBar runs only when the theme gives no window action bar; with one it
        // would throw.
        if (getSupportActionBar() == null) {
            setSupportActionBar((findViewById(R.id.toolbar) as Toolbar))
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(false)
            getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
        }



        findViewById<ImageButton>(R.id.bmb_but).setOnClickListener {


            // Closing shrinks the circle from finalRadius to 0. The card's visibility is not
            // changed here; only the animation listener is given the activity.
            if (reveal) {
                val x =
                    findViewById<ImageButton>(R.id.bmb_but).x + findViewById<ImageButton>(R.id.bmb_but).width / 2
                val y =
                    findViewById<ImageButton>(R.id.bmb_but).y + findViewById<ImageButton>(R.id.bmb_but).height / 2

                // The radius is 1.1 times the card's larger side. Example: a 400×300 card gives
                // 440f.
                val finalRadius = (Math.max(
                    findViewById<CardView>(R.id.ly_menu).width,
                    findViewById<CardView>(R.id.ly_menu).height
                ) * 1.1).toFloat()

                val anim: Animator
                anim =
                    ViewAnimationUtils.createCircularReveal(
                        findViewById(R.id.ly_menu),
                        x.toInt(),
                        y.toInt(),
                        finalRadius,
                        0f
                    )
                anim.duration = 300
                anim.addListener(MenuCloseAnimatorListener(this))
                anim.start()
                reveal = false
            } else {


                val x =
                    findViewById<ImageButton>(R.id.bmb_but).x + findViewById<ImageButton>(R.id.bmb_but).width / 2
                val y =
                    findViewById<ImageButton>(R.id.bmb_but).y + findViewById<ImageButton>(R.id.bmb_but).height / 2


                val finalRadius = (Math.max(
                    findViewById<CardView>(R.id.ly_menu).width,
                    findViewById<CardView>(R.id.ly_menu).height
                ) * 1.1).toFloat()
                val anim: Animator
                anim =
                    ViewAnimationUtils.createCircularReveal(
                        findViewById(R.id.ly_menu),
                        x.toInt(),
                        y.toInt(),
                        0f,
                        finalRadius
                    )
                anim.duration = 300
                anim.interpolator = AccelerateInterpolator()
                // The card is made visible before the animation starts, so the reveal can draw it
                // from radius 0 outward.
                findViewById<CardView>(R.id.ly_menu).visibility = View.VISIBLE
                anim.start()
                reveal = true
            }

        }

        // The search reveal center is the screen's right edge, taken once here, and the search
        // button's y, read at each tap once the layout has placed it. Both open and close use
        // it, so they mirror each other.
        var realX: Int = windowManager.defaultDisplay.width

        // Opens the search panel. The floating menu is hidden, the panel grows in from the right
        // edge, and the keyboard is raised on the search field.
        findViewById<ImageButton>(R.id.btn_search).setOnClickListener {

            findViewById<FrameLayout>(R.id.ly_search).visibility = View.VISIBLE
            findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.INVISIBLE

            val finalRadius = (Math.max(
                findViewById<FrameLayout>(R.id.ly_search).width,
                findViewById<FrameLayout>(R.id.ly_search).height
            ) * 1.1).toFloat()

            val anim: Animator
            anim =
                ViewAnimationUtils.createCircularReveal(
                    findViewById(R.id.ly_search),
                    realX,
                    findViewById<ImageButton>(R.id.btn_search).y.toInt(),
                    0f,
                    finalRadius
                )
            anim.duration = 300
            anim.interpolator = AccelerateInterpolator()
            findViewById<FrameLayout>(R.id.ly_search).visibility = View.VISIBLE
            anim.start()

            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).requestFocus()
            PublicMethod.showeKeyboardFrom(
                this@BirthdayList,
                findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
            )
        }

        // Closes search: clears the text, hides the keyboard, then shrinks the panel back to the
        // same center it opened from. SearchCloseAnimatorListener gets the activity when the
        // animation is set up.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.VISIBLE


            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).setText("")
            PublicMethod.hideKeyboardFrom(
                this@BirthdayList,
                findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search)
            )

            val finalRadius = (Math.max(
                findViewById<FrameLayout>(R.id.ly_search).width,
                findViewById<FrameLayout>(R.id.ly_search).height
            ) * 1.1).toFloat()

            val anim: Animator
            anim =
                ViewAnimationUtils.createCircularReveal(
                    findViewById(R.id.ly_search),
                    realX,
                    findViewById<ImageButton>(R.id.btn_search).y.toInt(),
                    finalRadius,
                    0f
                )
            anim.duration = 300
            anim.addListener(SearchCloseAnimatorListener(this))
            anim.start()


        }

        // setText("") has just emptied the field, so the isBlank check passes and clicking
        // btn_back closes the whole search panel.
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).setText("")
            if (findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).text.toString().isBlank()) {
                findViewById<ImageView>(R.id.btn_back).performClick()
            }
        }
    }

    /**
     * On Android 10 and later, the first call opens the folder picker. Later calls, once the
     * picker result has set "chackpermission", go to the backup if the contact permission check
     * passes. Older versions use MainActivity's other permission check. from is set to "backup" so
     * a permission grant reruns this method.
     */
    fun callbackup() {
        from = "backup"
        val sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        val chackper = sharedPreferences.getBoolean("chackpermission", false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (chackper) {

                if (MainActivity.requestpermissiontouserContact(this)) {
                    PublicMethod.createBackup(this)
                }
            } else {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                pickDirectoryActivityResult.launch(intent)
            }

        } else {
            if (MainActivity.requestpermissiontouser(this)) {
                PublicMethod.createBackup(this)
            }
        }
    }

    /**
     * Asks before syncing and shows the last sync time when one is stored. "Yes" saves the current
     * time as the last sync before the contact read starts, so the time is saved even if that read
     * later fails.
     */
    fun showConfirm() {

        val builder = AlertDialog.Builder(this)
            .create()
        builder.setTitle("Sync From Contacts")

        if (appPref.getData(appPref.LAST_SYNC_BIRTH) != null && !appPref
                .getData(appPref.LAST_SYNC_BIRTH).isBlank()
        ) {
            builder.setMessage("Last synced at " + appPref.getData(appPref.LAST_SYNC_BIRTH) + ".\n\nAre you sure you want to do Sync?")
        } else {
            builder.setMessage("Are you sure you want to do Sync?")
        }

        builder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") { dialog, _ ->
            appPref.saveData(
                appPref.LAST_SYNC_BIRTH, PublicMethod.getReadDT(System.currentTimeMillis())
            )
            dialog.cancel()
            getContactList()
        }
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No") { dialog, _ -> dialog.cancel() }

        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Reads contact birthdays in the background, writes them to the database, rebuilds the grouped
     * list, then refreshes both adapters and calls MyApp's setOnRemind.
     */
    private fun getContactList() {

        object : AsyncTask<String, String, String>() {

            var list: List<BirthdayData>? = null

            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@BirthdayList)
            }

            override fun doInBackground(vararg p0: String?): String? {

                val uri = ContactsContract.Data.CONTENT_URI
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Event.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Event.START_DATE,
                    ContactsContract.CommonDataKinds.Event.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Event.START_DATE,
                    ContactsContract.Data.DATA15,
                    ContactsContract.Data.DATA14,
                    ContactsContract.CommonDataKinds.Event.PHOTO_URI
                )
                // The MIME type is bound through selectionArgs, while the birthday TYPE constant
                // is written into the SQL text.
                val selection = ContactsContract.CommonDataKinds.Event.MIMETYPE +
                        "= ? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY

                val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)


                val sortOrder = null
                val cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)

                val dateIndex =
                    cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)
                val nameIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.DISPLAY_NAME)
                val cIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.CONTACT_ID)

                val cImgIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.PHOTO_URI)

                var cname: String?
                var cdate: String
                var cid: String?
                var cphnum: String
                var cImg: String?

                // with no saved birthdays the contacts are inserted, otherwise synced
                val isFirst = dbhelper.getBirthList(
                    PublicMethod.BIRTH
                ).size == 0

                // isFirst is taken once before the loop. On a first sync every contact row is
                // inserted, even though the table fills as the loop runs.
                while (cursor.moveToNext()) {

                    try {

                        // The raw contact date goes through convertNormal. An empty result marks a
                        // row to skip, but that check runs only after the phone lookup below.
                        cdate = PublicMethod.convertNormal(cursor.getString(dateIndex), null, null)
                        cname = cursor.getString(nameIndex)
                        cid = cursor.getString(cIdIndex)
                        cImg = cursor.getString(cImgIndex)


                        // A separate query runs for each contact row, and only the first phone
                        // number found is kept. When there is none, cphnum stays "".
                        val cursorphone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + cid,
                            null,
                            null
                        )
                        cphnum = ""
                        try {
                            if (cursorphone!!.moveToNext()) {
                                cphnum =
                                    cursorphone.getString(cursorphone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The phone cursor is closed in finally, so it is released even when
                            // reading the number fails.
                            cursorphone!!.close()
                        }

                        if (cdate.length == 0) {
                            continue
                        }

                        if (isFirst) {
                            dbhelper.insertBirth(
                                BirthdayData(
                                    cname,
                                    "",
                                    cdate,
                                    "",
                                    cid,
                                    cphnum,
                                    cImg,
                                    "contact",
                                    PublicMethod.BIRTH,
                                    "false",
                                    "false"
                                )
                            )
                        } else {
                            dbhelper.updateBirthWithSync(
                                BirthdayData(
                                    cname,
                                    "",
                                    cdate,
                                    "",
                                    cid,
                                    cphnum,
                                    cImg,
                                    getString(R.string.contacts),
                                    PublicMethod.BIRTH,
                                    "false",
                                    "false"
                                )
                            )
                        }

                    } catch (e: Exception) {
                        // A failing row is logged and skipped, and the loop goes on with the next
                        // contact.
                        e.printStackTrace()
                    }

                }

                // The list is rebuilt only after every contact has been written, and the contacts
                // cursor is closed after that.
                list = arrangeList()
                cursor.close()

                return null
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)

                if (list != null) {
                    // Both adapters get fresh data: the main list from arrangeList, and the search
                    // adapter straight from the database.
                    cursorAdapter.refreshItem(list!!)
                }

                setViewOnData()

                val tempList = arrayListOf<BirthdayData>()
                tempList.addAll(dbhelper.getBirthList(PublicMethod.BIRTH))
                mSearchAdapter.addalldata(tempList)

                PublicMethod.DismissProgress()

                Toast.makeText(this@BirthdayList, "Sync Done", Toast.LENGTH_SHORT)
                    .show()

                MyApp.getInstance().setOnRemind()
            }
        }.execute()
    }

    /**
     * Selects every entry, or clears them all when every entry is already selected. Header
     * positions are removed, so headers never count as selected.
     */
    private fun setSelectList() {
        // Example: with 3 entries already selected out of 3, selectAll is true and every key is
        // deleted. With 2 of 3 selected, every entry position is set.
        val selectAll = mainList.count { it.getBirthdayData() != null } == cursorAdapter.selectedItemCount
        for (i in 0 until mainList.size) {

            if (mainList[i].getBirthdayData() != null && !selectAll) {
                cursorAdapter.selectedItems.put(i, true)
            } else {
                cursorAdapter.selectedItems.delete(i)
            }
        }

        cursorAdapter.notifyDataSetChanged()

        // The mode's title shows the number of selected entries after the change.
        actionMode!!.setTitle("" + cursorAdapter.selectedItemCount)
    }

    /**
     * The floating menu is hidden while the mode is open, and onDestroyActionMode shows it again.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // inflate a menu resource providing context menu items

        findViewById<AppBarLayout>(R.id.ly_tool).visibility = View.VISIBLE
        findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.INVISIBLE

        mode!!.menuInflater.inflate(R.menu.menu_cab_multiplies, menu)
        return true
    }

    // Called each time the action mode is shown. Always called after
    // onCreateActionMode, but
    // may be called multiple times if the mode is invalidated.
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Returning false tells the framework the menu was not changed.
        return false
    }

    // Called when the user selects a contextual menu item
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_all) {
            setSelectList()
            return true
        } else if (item.itemId == R.id.menu_vip) {
            PublicMethod.ShowProgressDialog(this)
            // selectedIds has to be built before actionMode.finish() below. Finishing runs
            // onDestroyActionMode, which clears the adapter selection that selectedIds reads. The
            // same order holds for every bulk action here.
            dbhelper.updateBirthVip(
                "true", selectedIds
            )
            PublicMethod.DismissProgress()

            // Finishing clears the selection. refreshData then rebuilds the list so the new VIP
            // flags show.
            actionMode!!.finish()
            refreshData()
            return true
        } else if (item.itemId == R.id.menu_novip) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateBirthVip(
                "false", selectedIds
            )
            PublicMethod.DismissProgress()

            actionMode!!.finish()
            refreshData()
            return true
        } else if (item.itemId == R.id.menu_remind) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateNotifyOn(
                "true", selectedIds
            )
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        } else if (item.itemId == R.id.menu_noremind) {
            PublicMethod.ShowProgressDialog(this)
            dbhelper.updateNotifyOn(
                "false", selectedIds
            )
            PublicMethod.DismissProgress()
            actionMode!!.finish()
            refreshData()
            return true
        } else if (item.itemId == R.id.menu_export) {

            // The export reads selectedIds in the background while the action mode is still open.
            // The mode is finished only on success, so a failed export keeps the selection.
            object : AsyncTask<String, String, Boolean>() {

                override fun onPreExecute() {
                    super.onPreExecute()
                    PublicMethod.ShowProgressDialog(this@BirthdayList)
                }

                /**
                 * The export gets the selected ids and a date string from getReadDateSave. Any
                 * exception makes the task return false, which onPostExecute reports as an export
                 * error.
                 */
                override fun doInBackground(vararg p0: String?): Boolean {
                    try {
                        dbhelper.exportData(
                            selectedIds,
                            PublicMethod.getReadDateSave(
                                System.currentTimeMillis()
                            )
                        )
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return false
                }

                override fun onPostExecute(result: Boolean?) {
                    super.onPostExecute(result)
                    PublicMethod.DismissProgress()
                    // When the export succeeds, the mode ends before the share step, which hands
                    // the file to shareToAllExcel.
                    if (result as Boolean) {
                        actionMode!!.finish()
                        PublicMethod.shareToAllExcel(this@BirthdayList)
                    } else {
                        Toast.makeText(this@BirthdayList, "Error in export", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }.execute()

            return true
        } else if (item.itemId == R.id.menu_delete) {

            val builder = AlertDialog.Builder(this)
                .create()
            builder.setTitle("Delete")
            builder.setMessage("Are you sure you want to delete?")

            builder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") { dialog, _ ->
                dialog.cancel()
                // The id list is read before finish(), because ending the action mode clears the
                // selection and would leave selectedIds empty.
                dbhelper.deleteMultiRaw(selectedIds)
                actionMode!!.finish()
                refreshData()
            }
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No") { dialog, _ -> dialog.cancel() }

            builder.setCancelable(false)
            builder.show()

            return true
        }

        return false
    }

    // Called when the user exits the action mode
    override fun onDestroyActionMode(actionMode: ActionMode?) {
        this@BirthdayList.actionMode = null
        cursorAdapter.clearSelections()

        findViewById<BoomMenuButton>(R.id.bmb_button).visibility = View.VISIBLE
        findViewById<AppBarLayout>(R.id.ly_tool).visibility = View.VISIBLE
    }


    /**
     * Needs an open action mode, since actionMode is dereferenced with !!. Removing the last
     * selected row finishes the mode.
     */
    fun myToggleSelection(item: Int) {
        cursorAdapter.toggleSelection(item)
        actionMode!!.setTitle("" + cursorAdapter.selectedItemCount)
        if (cursorAdapter.selectedItemCount == 0) {
            actionMode!!.finish()
        }
    }

    var gestureDetector: GestureDetectorCompat? = null

    override fun onStart() {
        super.onStart()

        // Logs the "birthday_list" screen each time the activity becomes visible.
        AnalyticsHelper.logScreen(this, "birthday_list")
    }

    override fun onRestart() {
        super.onRestart()

    }

    override fun onResume() {
        super.onResume()

        // If the search panel was open when the user left, returning reopens its dropdown. The
        // null checks cover a resume that happens before onCreate's layout task has set the
        // content view.
        if (findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search) != null &&
            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).adapter != null &&
            findViewById<FrameLayout>(R.id.ly_search).visibility == View.VISIBLE
        ) {

            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).requestFocus()
            findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search).showDropDown()

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 4: back from FetchFbFriends or ImportExport, 5: back from an edit, 1: file chosen
        if (requestCode == 4 && resultCode == RESULT_OK) {
            refreshData()

        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Only an edit result whose "is" extra equals "Edit" rebuilds without a progress
            // dialog. Every other result with code 5 goes through refreshData.
            if (data!!.getStringExtra("is").equals("Edit", false)) {

                object : AsyncTask<String, String, String>() {
                    var list: List<BirthdayData>? = null

                    override fun doInBackground(vararg p0: String?): String? {

                        list = arrangeList()

                        return null
                    }

                    override fun onPostExecute(result: String?) {
                        super.onPostExecute(result)

                        if (list != null) {
                            cursorAdapter.refreshItem(list!!)
                        }

                        setViewOnData()

                        val tempList = arrayListOf<BirthdayData>()
                        tempList.addAll(dbhelper.getBirthList(PublicMethod.BIRTH))
                        mSearchAdapter.addalldata(tempList)

                    }
                }.execute()

            } else {
                refreshData()
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            val filePath = data!!
                .getStringExtra("result_file_path")

            // This activity is passed as the FacebookImportAnalyzer. Its onComplete saves the
            // import time and reloads the list.
            FacebookImporter(
                this@BirthdayList,
                filePath, this
            )
        }
    }

    /**
     * An open search panel is closed first. When the starting intent carried "back" set to true,
     * the activity goes to MainActivity with CLEAR_TOP instead of using the default back handling.
     */
    override fun onBackPressed() {

        if (findViewById<FrameLayout>(R.id.ly_search) != null && findViewById<FrameLayout>(R.id.ly_search).visibility == View.VISIBLE) {

            findViewById<ImageView>(R.id.btn_back).performClick()
        } else if (intent.getBooleanExtra("back", false)) {
            startActivity(
                Intent(this, MainActivity::class.java)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Every list touch is fed to the gesture detector so long presses are seen. Returning false
     * leaves scrolling and row clicks to the RecyclerView.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector!!.onTouchEvent(e)
        return false
    }

    override fun update(o: Observable?, arg: Any?) {

    }

    /**
     * Stores the Facebook import time, dismisses the progress dialog and reloads the list.
     */
    override fun onComplete() {

        appPref.saveData(appPref.LAST_SYNC_FB_BIRTH, PublicMethod.getReadDT(System.currentTimeMillis()))
        PublicMethod.DismissProgress()
        refreshData()
    }

    /**
     * Rebuilds the grouped list in the background behind a progress dialog, then refills the main
     * and search adapters and updates the empty-state view.
     */
    private fun refreshData() {

        object : AsyncTask<String, String, String>() {
            var list: List<BirthdayData>? = null

            override fun onPreExecute() {
                super.onPreExecute()

                PublicMethod.ShowProgressDialog(this@BirthdayList)
            }

            override fun doInBackground(vararg p0: String?): String? {
                list = arrangeList()
                return null
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)

                if (list != null) {
                    cursorAdapter.refreshItem(list!!)
                }

                val tempList = arrayListOf<BirthdayData>()
                tempList.addAll(dbhelper.getBirthList(PublicMethod.BIRTH))
                mSearchAdapter.addalldata(tempList)
                setViewOnData()
                PublicMethod.DismissProgress()
            }
        }.execute()
    }

    private fun setViewOnData() {

        // With no entries, arrangeList adds no headers either, so a count of zero means there is
        // nothing to show.
        if (cursorAdapter.itemCount == 0) {
            findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_birthday).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_no_data).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_birthday).visibility = View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. A grant resumes the action that from names, and
        // a denial shows a toast and does nothing else.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (from == "contact") {
                    showConfirm()
                } else if (from == "backup") {
                    callbackup()
                } else if (from == "importfacebook") {
                    openFileChooser()
                } else {
                    startActivityForResult(
                        Intent(
                            this,
                            ImportExport::class.java
                        ).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                        ), 4
                    )
                }
            } else {
                Toast.makeText(
                    this,
                    "this permission is required to read data",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Despite its name, this shows a confirm dialog, with the last Facebook import time when one
     * is stored. "Yes" starts FetchFbFriends with request code 4, and onActivityResult answers a
     * successful result with refreshData.
     */
    fun openFileChooser() {

        val builder = AlertDialog.Builder(this)
            .create()

        if (appPref.getData(appPref.LAST_SYNC_FB_BIRTH) != null && !appPref
                .getData(appPref.LAST_SYNC_FB_BIRTH).isBlank()
        ) {
            builder.setMessage("Last synced at " + appPref.getData(appPref.LAST_SYNC_FB_BIRTH) + ".\n\n" + getString(
                R.string.facebook_import_message
            ) + "\n\nDo you want to continue?")
        } else {
            builder.setMessage(getString(R.string.facebook_import_message) + "\n\nDo you want to continue?")
        }

        builder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") { dialog, _ ->
            dialog.cancel()
            startActivityForResult(
                Intent(
                    this,
                    FetchFbFriends::class.java
                ).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ),
                4
            )
        }
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No") { dialog, _ -> dialog.cancel() }

        builder.setCancelable(false)
        builder.show()
    }
}
