/*
 * Shows one stored event record (birthday, wedding or work anniversary, or other event), looked up
 * by the "id" extra, and offers contact, greeting and card actions for it. onCreate builds the
 * helpers, then setData loads the record into birthdata, fills the labels and hides actions the
 * record has no phone number or fbid for. Click handlers and menu actions read birthdata when they
 * run, so after an edit or a toggle they see the current values. The shared
 * PublicMethod.CURNT_EVENT and CURNT_EVENT_NAME fields are written here and later decide the title
 * and where back navigation goes. Results go back to the caller as "id" plus "is" set to "Edit" or
 * "delete".
 */
package com.talnedor.event.reminder.detailview

import android.app.ActivityOptions
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.talnedor.event.reminder.MyApp
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.adddata.AddNewBirthday
import com.talnedor.event.reminder.adddata.AddNoteBirth
import com.talnedor.event.reminder.cards.CardChooserActivity
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.event.BirthdayList
import com.talnedor.event.reminder.event.GetToGather
import com.talnedor.event.reminder.event.PendingTaskList
import com.talnedor.event.reminder.event.WeddingAnivarsaryList
import com.talnedor.event.reminder.greeting.GreetingChooserActivity
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.splash
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.talnedor.event.reminder.util.ZodiacSign
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import de.hdodenhof.circleimageview.CircleImageView

class ViewBirthday : AppCompatActivity() {
    /**
     * Loaded in setData from the database by the "id" extra, and loaded again after a successful
     * edit; VIP and notify toggles also update this copy so it matches what they write to the
     * database.
     */
    lateinit var birthdata: BirthdayData
    /**
     * Must be assigned before setData runs, because setData reads the record through it.
     */
    lateinit var dbhelper: DatabaseHelper
    lateinit var appPref: AppPref
    /**
     * Assigned only in onCreateOptionsMenu; changeVip and changeNotify use these items, so calling
     * them before the menu exists throws UninitializedPropertyAccessException.
     */
    lateinit var add_vip: MenuItem
    lateinit var disable_noti: MenuItem
    /**
     * Set to true after an edit screen returns RESULT_OK; onBackPressed then finishes with an
     * "Edit" result instead of a plain back.
     */
    var isedited = false


    /**
     * Each listener reads birthdata when it is clicked, not when it is registered, so a record
     * reloaded by setData is used without registering the listeners again.
     */
    private fun setClick() {

        // Passes the current note text and the record id to the note screen.
        findViewById<View>(R.id.txt_note).setOnClickListener {
            startActivity(
                Intent(this, AddNoteBirth::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                    .putExtra("data", birthdata.getNote())
                    .putExtra("id", birthdata.getId())
            )
        }
        findViewById<View>(R.id.txt_back).setOnClickListener { onBackPressed() }
        // The SMS text is built by the companion's sendSmsWish from the wish template and the
        // record name.
        findViewById<View>(R.id.txt_send_sms).setOnClickListener { view -> sendSmsWish(this, view) }
        findViewById<View>(R.id.txt_call).setOnClickListener {
            // If no app can handle ACTION_DIAL, startActivity throws ActivityNotFoundException,
            // which is caught here and shown as a toast.
            try {
                Intent(Intent.ACTION_DIAL).apply {
                    // The stored phone number is appended to "tel:" unchanged.
                    data = Uri.parse("tel:" + birthdata.getPhoneNo())
                }.let {
                    startActivity(it)
                }
            } catch (e: Exception) {
                Toast.makeText(this, "app not found!!", Toast.LENGTH_SHORT).show()
            }

        }
        // The shared splash.check_screen is set to "card" here and to "greeting" in the design
        // handler; apart from that, the two launches differ only in the target activity.
        findViewById<View>(R.id.txt_card).setOnClickListener {
            splash.check_screen = "card"
            startActivity(
                Intent(this, CardChooserActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ).apply {
                    putExtra("shareto", "all")
                    putExtra("name", birthdata.getName())
                    // The phone number is preferred over the fbid, and both go under the same
                    // "phone" key; with both blank, no "phone" extra is added at all.
                    if (birthdata.getPhoneNo() != null && !birthdata.getPhoneNo().isBlank())
                        putExtra("phone", birthdata.getPhoneNo())
                    else if (birthdata.getFbid() != null && !birthdata.getFbid().isBlank())
                        putExtra("phone", birthdata.getFbid())
                }
            )
        }
        findViewById<View>(R.id.txt_design).setOnClickListener {
            splash.check_screen = "greeting"
            startActivity(
                Intent(this, GreetingChooserActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ).apply {
                    putExtra("shareto", "all")
                    putExtra("name", birthdata.getName())
                    if (birthdata.getPhoneNo() != null && !birthdata.getPhoneNo().isBlank())
                        putExtra("phone", birthdata.getPhoneNo())
                    else if (birthdata.getFbid() != null && !birthdata.getFbid().isBlank())
                        putExtra("phone", birthdata.getFbid())
                }
            )
        }
        // WhatsApp uses the phone number and Messenger uses the fbid; setData hides each button
        // when its value is blank.
        findViewById<View>(R.id.txt_whatsapp).setOnClickListener {
            PublicMethod.showCardDialog(
                this,
                "whats",
                birthdata.phoneNo,
                birthdata.name
            )
        }
        findViewById<View>(R.id.txt_via_facebook).setOnClickListener {
            PublicMethod.shareViaFacebookPage(this, birthdata.fbid, false, null)
        }
        findViewById<View>(R.id.txt_via_messenger).setOnClickListener {
            PublicMethod.showCardDialog(
                this,
                "messenger",
                birthdata.fbid,
                birthdata.name
            )
        }
        // This button is shown only when both the phone number and the fbid are blank, so the
        // share passes no recipient, only the name.
        findViewById<View>(R.id.txt_send_wish).setOnClickListener {
            PublicMethod.shareToAll(
                this,
                "",
                false,
                null,
                birthdata.name
            )
        }
    }

    /**
     * Runs from onCreate and again after an edit returns. It first makes every action visible,
     * then hides the ones the record cannot support, so a reload never keeps visibility left over
     * from the earlier record.
     */
    private fun setData() {
        // The "id" extra must be present and numeric: !! throws on a missing extra, and toInt
        // throws NumberFormatException on non-numeric text. The same number is used as the
        // notification id to cancel.
        birthdata = dbhelper.getBirthSingle(intent.getStringExtra("id")!!)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(
            intent.getStringExtra("id")!!.toInt()
        )

        findViewById<TextView>(R.id.txt_name).setText(birthdata.getName())
        findViewById<TextView>(R.id.txt_date).setText(birthdata.getDate())

        // Header text is kept only when it is one of the three relative-day labels
        val check_date =
            if (PublicMethod.convertDateOfHeader(
                    this,
                    birthdata.getDate()
                ).equals(getString(R.string.today))
                || PublicMethod.convertDateOfHeader(
                    this,
                    birthdata.getDate()
                ).equals(getString(R.string.tomorrow))
                || PublicMethod.convertDateOfHeader(
                    this,
                    birthdata.getDate()
                ).equals(getString(R.string.past))
            ) {
                // Below, check_date is only compared with the today label, so the tomorrow and
                // past labels lead to the same branches as an empty string.
                PublicMethod.convertDateOfHeader(this, birthdata.getDate())
            } else {
                ""
            }
        // Hidden by default; only the birthday branch fills it in and shows it again.
        findViewById<TextView>(R.id.txt_zodiac).visibility = View.GONE
        // Shared static state: onBackPressed chooses the list screen from this value, and the line
        // below sets the matching display name.
        PublicMethod.CURNT_EVENT = birthdata.getTypeEvent()
        // Both are derived from the stored date string; age is put straight into the sentences
        // below.
        val age: String = PublicMethod.getAge(birthdata.getDate())
        val year: Int = PublicMethod.getYear(birthdata.getDate())
        if (birthdata.getTypeEvent().equals(PublicMethod.BIRTH)) {
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.bday)
            // When getYear returns 9999, no age is shown: the text gives only the day count, and
            // the date label is replaced with the convertDateOfNew form.
            if (year == 9999) {
                val days =
                    PublicMethod.convertDateOfRelative(
                        this,
                        birthdata.getDate(),
                        PublicMethod.CURNT_EVENT
                    )
                // convertDateOfRelative returns either the today label or a day count; for
                // example, "5" becomes "Birthday is in 5 days".
                if (days.equals(getString(R.string.today))) findViewById<TextView>(R.id.txt_turn).text =
                    "Birthday is Today" else findViewById<TextView>(R.id.txt_turn).text =
                    "Birthday is in $days days"
                findViewById<TextView>(R.id.txt_date).text =
                    PublicMethod.convertDateOfNew(birthdata.getDate())
            } else if (check_date.equals(getString(R.string.today))) findViewById<TextView>(R.id.txt_turn).text =
                "Turns $age from Today" else findViewById<TextView>(R.id.txt_turn).text =
                "Turns " + age + " in " + PublicMethod.convertDateOfRelative(
                    this,
                    birthdata.getDate(),
                    PublicMethod.CURNT_EVENT
                ) + " days"
            // The zodiac sign is computed from the date and turned into a display name through
            // ZodiacSign.nameMap.
            findViewById<TextView>(R.id.txt_zodiac).text =
                "Zodiac Sign : ${ZodiacSign.nameMap.get(ZodiacSign.getFromDate(birthdata.getDate()))}"
            findViewById<TextView>(R.id.txt_zodiac).visibility = View.VISIBLE
        } else if (birthdata.getTypeEvent().equals(PublicMethod.ANIVARSRY)) {
            // Anniversary sentences start with the age value, for example "3 years will be
            // completed after 12 days".
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.wedding_anniversery)
            if (check_date.equals(getString(R.string.today))) findViewById<TextView>(R.id.txt_turn).text =
                "$age Anniversary is Today" else findViewById<TextView>(R.id.txt_turn).text =
                "$age years will be completed after " + PublicMethod.convertDateOfRelative(
                    this,
                    birthdata.getDate(),
                    PublicMethod.CURNT_EVENT
                ) + " days"
        } else if (birthdata.getTypeEvent().equals(PublicMethod.WRKANIVRSRY)) {
            // Uses the same sentence pattern as the wedding anniversary, but with the work
            // anniversary title.
            PublicMethod.CURNT_EVENT_NAME = getString(R.string.work_anniversary)
            if (check_date.equals(getString(R.string.today))) findViewById<TextView>(R.id.txt_turn).text =
                "$age Work Anniversary is Today" else findViewById<TextView>(R.id.txt_turn).text =
                "$age years will be completed after " + PublicMethod.convertDateOfRelative(
                    this,
                    birthdata.getDate(),
                    PublicMethod.CURNT_EVENT
                ) + " days"
        } else if (birthdata.getTypeEvent().equals(PublicMethod.OTHEREVENT)) {
            // Other events show no age, only whether the event is today or how many days remain.
            PublicMethod.CURNT_EVENT_NAME =
                getString(R.string.other)
            if (check_date.equals(getString(R.string.today))) findViewById<TextView>(R.id.txt_turn).text =
                "Event is Today" else {
                val days = PublicMethod.convertDateOfRelative(
                    this,
                    birthdata.getDate(),
                    PublicMethod.CURNT_EVENT
                )
                // Here the relative value must parse as an integer, or toInt throws. A count of 0
                // or less hides the line; for example, "0" leaves txt_turn gone.
                if (days.toInt() > 0) findViewById<TextView>(R.id.txt_turn).text =
                    "Event will be after $days days" else {
                    findViewById<TextView>(R.id.txt_turn).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_turn).text =
                        "Event will be after $days days"
                }
            }
        }

        // Visibility is reset here before the phone and fbid checks below, so a reload after an
        // edit can show buttons that an earlier load hid.
        findViewById<TextView>(R.id.txt_send_sms).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_call).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_whatsapp).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_send_wish).visibility = View.GONE
        findViewById<TextView>(R.id.txt_via_facebook).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_via_messenger).visibility = View.VISIBLE

        // A stored image takes precedence over the fbid avatar; with neither value, the layout's
        // default image is left in place.
        if (birthdata.getImage() != null && !birthdata.getImage().isBlank()) {
            // Backslash escapes are removed in this order: "\&" becomes "&" and "\=" becomes "=",
            // then any remaining "\" becomes "/". For example, a\&b\=c\d becomes a&b=c/d.
            // Replacing "\" first would turn "\&" into "/&".
            val ImageUrl =
                birthdata.getImage().replace("\\&", "&").replace("\\=", "=").replace("\\", "/")
            com.bumptech.glide.Glide.with(this).asBitmap().load(ImageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    // This target overrides only onResourceReady, so a failed load leaves the
                    // current image unchanged.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewById<CircleImageView>(R.id.img_profile).setImageBitmap(resource)
                    }
                })
        } else if (birthdata.getFbid() != null && !birthdata.getFbid().isBlank()) {
            // The avatar URL comes from PublicMethod.getAvatarUrl for the fbid; if loading fails,
            // the image is set to R.drawable.user.
            com.bumptech.glide.Glide.with(this).asBitmap().load(PublicMethod.getAvatarUrl(birthdata.getFbid()))
                .into(object : SimpleTarget<Bitmap>() {

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        findViewById<CircleImageView>(R.id.img_profile).setImageResource(
                            R.drawable.user
                        )
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewById<CircleImageView>(R.id.img_profile).setImageBitmap(resource)
                    }
                })
        }

        // A blank or missing phone number hides every phone-based action.
        if (birthdata.getPhoneNo() == null || birthdata.getPhoneNo().isBlank()) {
            findViewById<TextView>(R.id.txt_send_sms).visibility = View.GONE
            findViewById<TextView>(R.id.txt_call).visibility = View.GONE
            findViewById<TextView>(R.id.txt_whatsapp).visibility = View.GONE
            findViewById<TextView>(R.id.txt_telegram).visibility = View.GONE
        }
        if (birthdata.getFbid() == null || birthdata.getFbid().isBlank()) {
            findViewById<TextView>(R.id.txt_via_facebook).visibility = View.GONE
            findViewById<TextView>(R.id.txt_via_messenger).visibility = View.GONE
        } else {
            // Even with an fbid, the Messenger button stays hidden unless
            // PublicMethod.isMessengerInstalled reports the app as present.
            if (!PublicMethod.isMessengerInstalled(this))
                findViewById<TextView>(R.id.txt_via_messenger).visibility = View.GONE
        }
        // The generic share button appears only when neither a phone number nor an fbid exists.
        // Its label depends on the event type: other events get the send-message text and every
        // other type gets the send-wish text.
        if ((birthdata.getPhoneNo() == null || birthdata.getPhoneNo().isBlank()) && (birthdata.getFbid() == null ||
                birthdata.getFbid().isBlank()
            )
        ) {
            findViewById<TextView>(R.id.txt_send_wish).visibility = View.VISIBLE
            if (PublicMethod.CURNT_EVENT.equals(PublicMethod.OTHEREVENT)) findViewById<TextView>(R.id.txt_send_wish).text =
                getString(R.string.send_message) else findViewById<TextView>(R.id.txt_send_wish).text =
                getString(R.string.send_wish)
        } else
                findViewById<TextView>(R.id.txt_send_wish).visibility = View.GONE

        // The VIP flag is stored as text; "true" in any letter case shows the badge, any other
        // text hides it, and a null value throws at !!.
        if (birthdata.getIsVip()!!.toBoolean()) findViewById<ImageView>(R.id.img_vip).visibility =
            View.VISIBLE
        else
            findViewById<ImageView>(R.id.img_vip).visibility =
                View.INVISIBLE

        // Set again because setUpToolbar ran before this method updated CURNT_EVENT_NAME, so the
        // title it set came from the earlier value of the shared field.
        findViewById<TextView>(R.id.txt_title).setText(PublicMethod.CURNT_EVENT_NAME)
    }

    /**
     * Turns off the action bar's own title and up arrow; the screen shows its title in txt_title
     * instead.
     */
    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.my_toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.txt_title).setText(PublicMethod.CURNT_EVENT_NAME)
    }

    /**
     * The title names the action the user can take next: while notifications are on it offers to
     * disable them, and while they are off it offers to enable them.
     */
    fun changeNotify(notify: Boolean) {
        if (notify)
            disable_noti.title = getString(R.string.txt_disable_notify)
        else
            disable_noti.title = getString(R.string.txt_enable_notify)
    }

    /**
     * Keeps the menu title and the VIP badge on screen in step; INVISIBLE keeps the badge's layout
     * space, whereas GONE would not.
     */
    fun changeVip(vip: Boolean) {
        if (vip) {
            add_vip.title = getString(R.string.remove_vip)
            findViewById<ImageView>(R.id.img_vip).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.img_vip).visibility = View.INVISIBLE
            add_vip.title = getString(R.string.add_vip)
        }
    }

    /**
     * Request code 4 matches the edit launch in onOptionsItemSelected. Only RESULT_OK reloads the
     * record and marks the screen as edited; a cancelled edit changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == RESULT_OK) {
            PublicMethod.ShowProgressDialog(this)
            setData()
            isedited = true
            PublicMethod.DismissProgress()
        }

    }

    /**
     * With the "refresh" extra, back opens the list screen for CURNT_EVENT with
     * FLAG_ACTIVITY_CLEAR_TOP and "back"=true, instead of returning a result.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra("refresh", false)) {
            if (PublicMethod.CURNT_EVENT.equals(PublicMethod.BIRTH)) {
                // Each branch writes back the value it just matched and sets the matching display
                // name, so the list screen starts with consistent shared state.
                PublicMethod.CURNT_EVENT = PublicMethod.BIRTH
                PublicMethod.CURNT_EVENT_NAME = getString(R.string.bday)
                startActivity(
                    Intent(this, BirthdayList::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("back", true)
                )
            } else if (PublicMethod.CURNT_EVENT.equals(PublicMethod.ANIVARSRY)) {
                PublicMethod.CURNT_EVENT = PublicMethod.ANIVARSRY
                PublicMethod.CURNT_EVENT_NAME = getString(R.string.wedding_anniversery)
                startActivity(
                    Intent(this, WeddingAnivarsaryList::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ).putExtra("back", true)
                )
            } else if (PublicMethod.CURNT_EVENT.equals(PublicMethod.WRKANIVRSRY)) {
                // Work anniversaries go to the same GetToGather screen as other events; only the
                // shared name and type differ.
                PublicMethod.CURNT_EVENT = PublicMethod.WRKANIVRSRY
                PublicMethod.CURNT_EVENT_NAME = getString(R.string.work_anniversary)
                startActivity(
                    Intent(this, GetToGather::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
                        "back",
                        true
                    )
                )
            } else if (PublicMethod.CURNT_EVENT.equals(PublicMethod.PENDINGTASK)) {
                PublicMethod.CURNT_EVENT = PublicMethod.PENDINGTASK
                PublicMethod.CURNT_EVENT_NAME = getString(R.string.pending)
                startActivity(
                    Intent(this, PendingTaskList::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
                        "back",
                        true
                    )
                )
            } else {
                // This branch catches OTHEREVENT and any value not matched above, and forces the
                // shared type to OTHEREVENT.
                PublicMethod.CURNT_EVENT = PublicMethod.OTHEREVENT
                PublicMethod.CURNT_EVENT_NAME =
                    getString(R.string.other)
                startActivity(
                    Intent(this, GetToGather::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
                        "back",
                        true
                    )
                )
            }
        } else {
            // Without "refresh", an edited record finishes with "is"="Edit"; otherwise
            // super.onBackPressed finishes normally and keeps any result set earlier, such as by a
            // VIP toggle.
            if (isedited) {
                val intent = Intent()
                intent.putExtra("id", getIntent().getStringExtra("id"))
                intent.putExtra("is", "Edit")
                setResult(RESULT_OK, intent)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * The order matters: dbhelper must exist before setData, and setData must run before any
     * handler or menu callback reads birthdata.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_birthdata)
        dbhelper = DatabaseHelper(this)
        appPref = AppPref(this)
        setUpToolbar()
        setData()
        setClick()
    }

    /**
     * Only keeps references to the two toggle items; their titles are set in onPrepareOptionsMenu,
     * which the framework calls after this method.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_birthday, menu)
        add_vip = menu.findItem(R.id.add_vip)
        disable_noti = menu.findItem(R.id.disable_noti)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Opens the edit screen with a shared-element transition that pairs five views with
            // transition names from string resources; the record id is passed along, and request
            // code 4 links the result to onActivityResult.
            R.id.action_edit -> {
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    Pair<View, String>(
                        findViewById<CircleImageView>(R.id.img_profile),
                        getString(R.string.transition_icon)
                    ),
                    Pair<View, String>(
                        findViewById<TextView>(R.id.txt_name),
                        getString(R.string.transition_name)
                    ),
                    Pair<View, String>(
                        findViewById<TextView>(R.id.txt_date),
                        getString(R.string.transition_date)
                    ),
                    Pair<View, String>(
                        findViewById<TextView>(R.id.txt_title),
                        getString(R.string.transition_title)
                    ),
                    Pair<View, String>(
                        findViewById<TextView>(R.id.txt_back),
                        getString(R.string.transition_back)
                    )
                )
                startActivityForResult(
                    Intent(this, AddNewBirthday::class.java).putExtra(
                        "id",
                        intent.getStringExtra("id")
                    ), 4, options.toBundle()
                )
            }
            // The dialog cannot be dismissed by back or by an outside touch, so one of the two
            // buttons must be pressed.
            R.id.action_delete -> {
                var dialog: AlertDialog = AlertDialog.Builder(this)
                    .create()
                dialog.setTitle("Delete")
                dialog.setMessage("Are you sure you want to delete?")
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    "Yes"
                ) { di, which -> onDeleteConfirmClick(this, di, which) }
                dialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "No"
                ) { di, which -> onCancelClick(di, which) }
                dialog.setCancelable(false)
                dialog.show()
            }
            // The toggle updates the database, the local copy and the badge, and sets an "Edit"
            // result with the id. Only turning VIP on also calls
            // MyApp.getInstance().setOnRemind().
            R.id.add_vip -> {
                if (birthdata.getIsVip()!!.toBoolean()) {
                    dbhelper.updateBirthVip("false", birthdata.getId())
                    changeVip(false)
                    birthdata.setIsVip("false")
                    val intent = Intent()
                    intent.putExtra("id", getIntent().getStringExtra("id"))
                    intent.putExtra("is", "Edit")
                    setResult(RESULT_OK, intent)
                } else {
                    dbhelper.updateBirthVip("true", birthdata.getId())
                    birthdata.setIsVip("true")
                    changeVip(true)
                    val intent = Intent()
                    intent.putExtra("id", getIntent().getStringExtra("id"))
                    intent.putExtra("is", "Edit")
                    setResult(RESULT_OK, intent)
                    MyApp.getInstance().setOnRemind()
                }
            }
            // Turning notifications off only updates the stored flag and the menu title. Turning
            // them on also goes through the warning rows and sets the alarm again.
            R.id.disable_noti -> if (birthdata.getIsNotifyOn()!!.toBoolean()) {
                dbhelper.updateNotifyOn("false", birthdata.getId())
                changeNotify(false)
                birthdata.setIsNotifyOn("false")
            } else {
                dbhelper.updateNotifyOn("true", birthdata.getId())
                birthdata.setIsNotifyOn("true")
                changeNotify(true)
                // BEFORE_WARN is read as a comma-separated list with spaces removed from each
                // entry; for example, "a, b" gives the types "a" and "b". Each entry is looked up
                // by record id and type.
                for (s in appPref.getData(appPref.BEFORE_WARN).split(",")) {
                    val warn_type = s.replace(" ", "");
                    try {
                        var warnData = dbhelper.getWarnByIdType(
                            birthdata.getId(),
                            warn_type
                        )
                        dbhelper.updateWarnTime(
                            PublicMethod.getReadDate(System.currentTimeMillis()),
                            warnData.warnId.toString()
                        )
                        dbhelper.updateWarnTime("", warnData.warnId.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs after the loop, using birthdata, which already has the notify flag set to
                // "true".
                PublicMethod.setAlarm(birthdata, this, appPref)
            }
            else -> {}
        }
        // Every branch falls through to the superclass result; none of them returns true on its
        // own.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs before the menu is shown, so both titles always match the current birthdata. This
     * requires setData to have run already.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        changeVip(birthdata.getIsVip().toBoolean())
        changeNotify(birthdata.getIsNotifyOn().toBoolean())
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Logs the screen as "detail_view" each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsHelper.logScreen(this, "detail_view")
    }

    /**
     * Takes a View so it has the shape of a click handler. Opening the menu this way also goes
     * through onPrepareOptionsMenu.
     */
    fun txt_more(view: View) {
        openOptionsMenu()
    }

    /**
     * The helpers take the activity as a parameter and reach its fields through it.
     */
    companion object {
        /**
         * The SMS body is the wish template with "%N%" replaced by the record name; for example,
         * "Happy %N%" with name Ana becomes "Happy Ana". A missing SMS app is caught and shown as
         * a toast.
         */
        private fun sendSmsWish(activity: ViewBirthday, view: View) {
            try {
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.birthdata.phoneNo)).apply {
                    this.putExtra("sms_body", PublicMethod.getWishtext().replace("%N%", activity.birthdata.name))
                }.let { activity.startActivity(it) }
            } catch (e: Exception) {

                Toast.makeText(activity, "app not found!!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Only a delete count of exactly 1 counts as success. The screen then
         * closes with an "is"="delete" result. Any other count leaves the screen open and shows an
         * error.
         */
        private fun onDeleteConfirmClick(activity: ViewBirthday, dialog: DialogInterface, id: Int) {
            // The dialog is closed before the delete, so an error toast appears on the detail
            // screen itself.
            dialog.cancel()
            // Deletes by the loaded record's id, while the result carries the "id" extra the
            // screen was opened with.
            if (activity.dbhelper.deleteSingleRaw(activity.birthdata.id) == 1) {
                val intent = Intent()
                intent.putExtra("id", activity.intent.getStringExtra("id"))
                intent.putExtra("is", "delete")
                activity.setResult(RESULT_OK, intent)
                activity.finish()
            } else {
                Toast.makeText(
                    activity,
                    "Something went wrong",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * The No button only closes the dialog; the record and the screen are left unchanged.
         */
        private fun onCancelClick(dialog: DialogInterface?, which: Int) {
            dialog!!.cancel()
        }
    }
}
