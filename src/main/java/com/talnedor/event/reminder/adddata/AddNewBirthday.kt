/*
 * Lets the user add a new entry for the current event kind (PublicMethod.CURNT_EVENT) or edit an
 * existing one. An entry can be typed by hand, taken from a picked phone contact, or loaded from a
 * stored record that has a fbid. onCreate creates the database helper and preferences. setData
 * then loads the record named by the "id" intent extra into the fields and into birthdataE, and
 * setClick wires the buttons. Contact picks, image crops and permission answers come back through
 * onActivityResult and onRequestPermissionsResult, which fill birthdata, photouri and dtae. A save
 * click checks the fields, writes through DatabaseHelper and passes the row id to finishsave,
 * which sets the alarm and closes the screen with RESULT_OK.
 */
package com.talnedor.event.reminder.adddata

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.MyApp
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.db.DatabaseHelper
import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.theartofdev.edmodo.cropper.CropImage

import kotlinx.android.synthetic.main.act_add_bir_new.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Screen state lives in the fields below. Edit mode is chosen once, in setData, by whether the
 * intent carries an "id" extra. The save handlers read isEdit and ispicker to decide which
 * DatabaseHelper write to call.
 */
class AddNewBirthday : AppCompatActivity() {
    lateinit var helper: DatabaseHelper
    /**
     * Record that the save handlers write. It is built from a contact pick or from the fields. In
     * fbid edit mode it is the very same object as birthdataE, so changes to one show in the
     * other.
     */
    lateinit var birthdata: BirthdayData
    /**
     * Stored record loaded by setData, and only in edit mode. Handlers that read it (link, back,
     * the age dialog) assume setData has already run.
     */
    lateinit var birthdataE: BirthdayData
    lateinit var appPref: AppPref
    /**
     * True when the screen was opened with an "id" extra. Together with ispicker it selects one of
     * the four write paths in the txt_save handler.
     */
    var isEdit = false
    /**
     * True once birthdata holds contact-based data, either from a contact pick or from a stored
     * record with a fbid. When true, save updates birthdata in place instead of building a fresh
     * record.
     */
    var ispicker = false
    /**
     * Image URI kept between the crop chooser result and the storage permission answer (request
     * code 201), so the crop can start once permission is granted.
     */
    private var mCropImageUri: Uri? = null
    /**
     * Image location saved with the record. It comes from the stored record, the picked contact's
     * PHOTO_URI, or the crop result.
     */
    var photouri: String? = null
    /**
     * Request codes for the two contact pickers. PICK_CONTACT fills a whole entry, while
     * LINK_CONTACT only attaches a contact id and number to birthdata.
     */
    private val PICK_CONTACT = 2
    private val LINK_CONTACT = 3
    lateinit var picker: DatePickerDialog
    /**
     * Seeds the DatePickerDialog. setData sets it from the stored date, and each pick in the
     * dialog updates it, so the next opening starts on the last chosen day.
     */
    var cal: Calendar = Calendar.getInstance()
    /**
     * Chosen date as "dd-MM-yyyy" text. Both save handlers refuse to save while it is empty or
     * blank.
     */
    var dtae = ""
    /**
     * Request code for the READ_CONTACTS prompt raised by the pick and link buttons. When granted,
     * onRequestPermissionsResult reopens the matching picker.
     */
    private val PERMISSION_CODE = 8
    val PERMISSION_CODE_NAME = 6
    val WRITE_PERMISSION_CODE = 5

    /**
     * Runs after every successful write. In edit mode the alarm is built from the row named by the
     * intent's "id" extra, and the passed id is ignored. For a new entry the id returned by the
     * insert or update is used.
     */
    internal fun finishsave(id: Int) {
        PublicMethod.ShowProgressDialog(this)
        try {
            // The record is reread from the database, so the alarm uses exactly what was just
            // stored, not what the fields hold.
            if (intent.hasExtra("id")) {
                PublicMethod.setAlarm(helper.getBirthSingle(intent.getStringExtra("id")!!), this, appPref)
            } else {
                PublicMethod.setAlarm(helper.getBirthSingle(id.toString()), this, appPref)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        MyApp.getInstance().setOnRemind()
        setResult(Activity.RESULT_OK)
        PublicMethod.DismissProgress()
        finish()
    }

    /**
     * Builds the name suggestions for edt_name off the main thread. The progress dialog is shown
     * in onPreExecute and dismissed in onPostExecute once the adapter is set.
     */
    private fun getContactList() {
        object : AsyncTask<String, String, String>() {
            val namelist = ArrayList<String>()
            override fun onPreExecute() {
                super.onPreExecute()
                PublicMethod.ShowProgressDialog(this@AddNewBirthday)
            }

            override fun doInBackground(vararg p0: String?): String? {
                // Data.CONTENT_URI has one row per contact data item, so a contact's DISPLAY_NAME
                // can appear several times in namelist. Null names are skipped.
                val nameData = ContactsContract.Data.CONTENT_URI
                val projection = arrayOf(ContactsContract.Data.DISPLAY_NAME)
                val mContentResolver = contentResolver
                val c = mContentResolver.query(nameData, projection, null, null, null)
                val idx = c!!.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
                while (c.moveToNext()) {
                    if (!c.isNull(idx)) {
                        val name = c.getString(idx)
                        namelist.add(name)
                    }
                }
                c.close()
                return null
            }

            /**
             * onPostExecute runs on the main thread, which is why the adapter is attached to the
             * view here and not in doInBackground.
             */
            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                val adapter = ArrayAdapter<String>(this@AddNewBirthday, android.R.layout.simple_list_item_1, namelist)
                edt_name.setAdapter(adapter)
                // Threshold 1 makes suggestions appear after the first typed character.
                edt_name.threshold = 1
                PublicMethod.DismissProgress()
            }
        }.execute()
    }

    private fun setClick() {
        // Needs READ_CONTACTS before the picker opens. Without it the permission is requested, and
        // a grant reopens a picker from onRequestPermissionsResult.
        txt_pick.setOnClickListener {

            if (ContextCompat.checkSelfPermission(this@AddNewBirthday, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intent, PICK_CONTACT)
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this@AddNewBirthday, arrayOf(Manifest.permission.READ_CONTACTS), PERMISSION_CODE)
            }
        }
        // Works as a toggle. If the stored record has no phoneId it picks a contact to link.
        // Otherwise it clears the link in the database and reloads the screen through setData.
        txt_link.setOnClickListener {
            if (birthdataE.phoneId.isNullOrBlank()) {
                if (ContextCompat.checkSelfPermission(this@AddNewBirthday, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResult(intent, LINK_CONTACT)
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(this@AddNewBirthday, arrayOf(Manifest.permission.READ_CONTACTS), PERMISSION_CODE)
                }
            } else {
                // Empty strings clear the stored contact id and number for this record. setData
                // then rereads the row, so the label and number field switch back to the unlinked
                // state.
                helper.linkToContact("", "", birthdataE.id)
                setData()
            }
        }
        // Opens the library's image chooser. The result arrives in onActivityResult under
        // PICK_IMAGE_CHOOSER_REQUEST_CODE.
        btn_image.setOnClickListener {
            CropImage.startPickImageActivity(this@AddNewBirthday)
        }

        // Save for hand-made and contact-picked entries. The checks run in order: name, phone,
        // date. The first one that fails sets an error and stops the click.
        txt_save.setOnClickListener {
            PublicMethod.hideKeyboardFrom(this@AddNewBirthday, edt_name)
            if (edt_name.text.isNullOrBlank()) {
                edt_name.setError("Required")
                return@setOnClickListener
            }
            if (!edt_number.text.isNullOrBlank()) {
                // Length rule: a number starting with '+' must be exactly 13 characters, and any
                // other number exactly 10. For example, "12345" is rejected, while ten digits
                // without '+' pass.
                if (!(edt_number.text.toString()[0] != '+') && edt_number.text.toString().length != 13) {
                    edt_number.setError("Phone not valid")
                    return@setOnClickListener
                }
                if (!(edt_number.text.toString()[0] == '+') && edt_number.text.toString().length != 10) {
                    edt_number.setError("Phone not valid")
                    return@setOnClickListener
                }
            }
            // The label test catches a date that was never chosen. The dtae test catches a label
            // that was set while dtae stayed empty.
            if (txt_date.text.toString() == "Add date" || dtae.length == 0 || dtae.isBlank()) {
                Toast.makeText(this@AddNewBirthday, "Add date", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            if (!edt_number.text.isNullOrBlank() && edt_number.text.toString()[0] != '+') {
                val number = edt_number.text.toString()
            }
            val abc: Int
            // Edit with contact data. If the contact already has an entry for this event,
            // updateBirthWithReplace is used. Otherwise the stored row is updated through
            // updateBirthManual under birthdataE's id.
            if (isEdit) {
                if (ispicker) {

                    birthdata.name = edt_name.text.toString()
                    birthdata.id = birthdataE.id
                    birthdata.date = dtae
                    birthdata.image = photouri
                    if (edt_number.text.toString().length != 0) {
                        birthdata.phoneNo = edt_number.text.toString()
                    }
                    if (helper.isContactExists(birthdata.phoneId, PublicMethod.CURNT_EVENT))
                        abc = helper.updateBirthWithReplace(birthdata)
                    else
                        abc = helper.updateBirthManual(birthdata, birthdataE.id)

                } else {
                    // Plain edit. A fresh record is built from the fields, but the stored phoneId,
                    // type and isVip are kept, and it is written over the row named by the "id"
                    // extra.
                    birthdata = BirthdayData(edt_name.text.toString(), "", dtae, "", birthdataE.phoneId, edt_number.text.toString(), photouri, birthdataE.type, PublicMethod.CURNT_EVENT, birthdataE.isVip, "false")
                    abc = helper.updateBirthManual(birthdata, intent.getStringExtra("id")!!)
                }
            } else {
                // A new entry from a picked contact goes through updateBirthWithSync. A typed
                // entry is inserted with the manual type and no contact id.
                if (ispicker) {
                    birthdata.name = edt_name.text.toString()
                    birthdata.date = dtae
                    birthdata.image = photouri
                    if (edt_number.text.toString().length != 0) {
                        birthdata.phoneNo = edt_number.text.toString()
                    }
                    abc = helper.updateBirthWithSync(birthdata)
                } else {
                    birthdata = BirthdayData(edt_name.text.toString(), "", dtae, "", null, edt_number.text.toString(), photouri, getString(R.string.type_manual), PublicMethod.CURNT_EVENT, "false", "false")
                    abc = helper.insertBirth(birthdata)
                }
            }
            // abc carries the written row's id. finishsave only uses it when there is no "id"
            // extra.
            finishsave(abc)
        }
        // Save for records that have a fbid. The phone is checked only while the number field is
        // visible, which means only while the record is linked to a contact.
        txt_save_fb.setOnClickListener {
            PublicMethod.hideKeyboardFrom(this@AddNewBirthday, edt_name)
            if (edt_name.text.isNullOrBlank()) {
                edt_name.setError("Required")
                return@setOnClickListener
            }
            if (edt_number.visibility == View.VISIBLE && !edt_number.text.isNullOrBlank()) {
                // Here a number with '+' only has to be at least 11 characters, and one without
                // '+' must be exactly 10.
                if (!(edt_number.text.toString()[0] != '+') && edt_number.text.toString().length < 11) {
                    edt_number.setError("Phone not valid")
                    return@setOnClickListener
                }
                if (!(edt_number.text.toString()[0] == '+') && edt_number.text.toString().length != 10) {
                    edt_number.setError("Phone not valid")
                    return@setOnClickListener
                }
            }
            // dtae starts at the stored date and takes the one chosen in the date dialog.
            if (txt_date.text.toString() == "Add date" || dtae.length == 0 || dtae.isBlank()) {
                Toast.makeText(this@AddNewBirthday, "Add date", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            birthdata.date = dtae
            birthdata.image = photouri
            // Records saved through this button always get the type "facebook", whatever type they
            // held before.
            birthdata.type = "facebook"
            birthdata.name = edt_name.text.toString()
            var id = 0
            // Asks only when the stored record is not linked yet and the picked contact already
            // has an entry for the current event: Yes replaces that entry and No syncs. The stored
            // row is read because a link just made is already in birthdataE, the same object as
            // birthdata. The dialog buttons call finishsave themselves, so the handler returns here.
            if (helper.getBirthSingle(birthdataE.id).phoneId.isNullOrBlank()) {
                if (!birthdata.phoneId.isNullOrBlank() && helper.isContactExists(birthdata.phoneId, PublicMethod.CURNT_EVENT)) {
                    val builder = AlertDialog.Builder(this@AddNewBirthday).create()
                    builder.setTitle("Delete")
                    builder.setMessage("\"" + birthdata.name + "\" already exist.\n\n" + "Do you want to replace it?")
                    // The write and finishsave run only when a button is pressed. The dialog
                    // cannot be dismissed any other way because it is not cancelable.
                    builder.setButton(Dialog.BUTTON_POSITIVE, "Yes") { di, _ ->
                        di.cancel()
                        id = helper.updateBirthWithReplace(birthdata)
                        finishsave(id)
                    }
                    builder.setButton(Dialog.BUTTON_NEGATIVE, "No") { di, _ ->
                        di.cancel()
                        id = helper.updateBirthWithSync(birthdata)
                        finishsave(id)
                    }
                    builder.setCancelable(false)
                    builder.show()
                    return@setOnClickListener
                } else {
                    id = helper.updateBirthWithSync(birthdata)
                }
            } else {
                id = helper.updateBirthWithSync(birthdata)
            }
            finishsave(id)
        }
        txt_back.setOnClickListener { onBackPressed() }
        // Birthdays use the typed day, month and year/age dialog. Every other event kind uses the
        // platform date picker.
        txt_date.setOnClickListener {
            if (PublicMethod.CURNT_EVENT == PublicMethod.BIRTH) {
                showDateDialogOfAge()
            } else {
                picker = DatePickerDialog(this@AddNewBirthday, DatePickerDialog.OnDateSetListener { datePicker, i, i1, i2 ->
                    cal.set(Calendar.YEAR, i)
                    cal.set(Calendar.MONTH, i1)
                    cal.set(Calendar.DAY_OF_MONTH, i2)
                    // The same "dd-MM-yyyy" pattern is parsed back in setData and sliced by
                    // position in showDateDialogOfAge, so it has to stay in step with both.
                    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    txt_date.text = sdf.format(cal.time)
                    dtae = txt_date.text.toString()
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))

                // For OTHEREVENT only today or later can be picked. For any other non-birthday
                // kind only today or earlier can be picked.
                if (PublicMethod.CURNT_EVENT == PublicMethod.OTHEREVENT || PublicMethod.CURNT_EVENT == PublicMethod.OTHEREVENT) {
                    picker.datePicker.minDate = Calendar.getInstance().timeInMillis
                } else {
                    picker.datePicker.maxDate = Calendar.getInstance().timeInMillis
                }
                picker.show()
                // The dialog buttons exist only after show(), so the colors are set after the
                // call.
                picker.getButton(Dialog.BUTTON_POSITIVE)!!.setTextColor(resources.getColor(R.color.white))
                picker.getButton(Dialog.BUTTON_NEGATIVE)!!.setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * Fills the screen. With an "id" extra it loads the stored record into birthdataE and the
     * fields, and for records with a fbid it switches the buttons to the link and fb-save set.
     * Without the extra only the title is set.
     */
    private fun setData() {
        if (intent.hasExtra("id")) {
            txt_title.text = "Edit " + PublicMethod.CURNT_EVENT_NAME + " Detail"
            isEdit = true
            birthdataE = helper.getBirthSingle(intent.getStringExtra("id")!!)
            photouri = birthdataE.image
            if (!birthdataE.image.isNullOrBlank()) {
                var str = birthdataE.image
                // Removes backslash escapes from the stored image location, so "a\=b" becomes
                // "a=b" and "dir\img" becomes "dir/img". The "\&" and "\=" pairs are handled
                // first, otherwise the last rule would turn them into "/&" and "/=".
                str = str.replace("\\&", "&")
                str = str.replace("\\=", "=")
                str = str.replace("\\", "/")
                Glide.with(this).asBitmap().load(str).into(object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        img_profile.setImageBitmap(resource)
                    }
                })
            } else if (!birthdataE.fbid.isNullOrBlank()) {
                Glide.with(this).asBitmap().load(PublicMethod.getAvatarUrl(birthdataE.fbid)).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        img_profile.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        img_profile.setImageResource(R.drawable.user)
                        super.onLoadFailed(errorDrawable)
                    }
                })
            }

            if (!birthdataE.fbid.isNullOrBlank()) {

                txt_pick.visibility = View.GONE
                txt_save.visibility = View.GONE
                txt_link.visibility = View.VISIBLE
                txt_save_fb.visibility = View.VISIBLE
                ispicker = true
                // From here on birthdata and birthdataE are one object, so a contact link in
                // onActivityResult changes birthdataE too. The txt_save_fb handler reads the
                // database to see the stored link for that reason.
                birthdata = birthdataE
                if (!birthdataE.phoneId.isNullOrBlank()) {
                    edt_number.visibility = View.VISIBLE
                    txt_link.text = "Unlink from Contact"
                } else {
                    txt_link.text = "Link to Contact"
                    edt_number.visibility = View.GONE
                }
            }
            edt_name.setText(birthdataE.name)
            try {
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                // If parsing fails, the whole block is skipped. The number field, the date label
                // and dtae then stay empty, and save asks for a date.
                cal.time = sdf.parse(birthdataE.date)!!
                edt_number.setText(birthdataE.phoneNo)
                // A stored year of 9999 is shown through convertDateOfNew instead of as raw text.
                if (PublicMethod.getYear(birthdataE.date) == 9999) {
                    txt_date.text = PublicMethod.convertDateOfNew(birthdataE.date)
                } else {
                    txt_date.text = birthdataE.date
                }
                dtae = birthdataE.date
            } catch (ex: ParseException) {
            }

        } else {
            txt_title.text = "Add New " + PublicMethod.CURNT_EVENT_NAME
        }
    }

    /**
     * Installs the layout toolbar only when the theme supplies no action bar, and hides its title
     * and up arrow.
     */
    private fun setUpToolbar() {
        if (supportActionBar == null) {
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Dialog for birthdays. It takes a day and a month plus either a year or an age, and writes
     * the result to dtae and the date label. It is pre-filled from the stored record (fbid edit
     * mode) or from the label when a date has already been chosen.
     */
    private fun showDateDialogOfAge() {
        var dialog = Dialog(this@AddNewBirthday)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.setContentView(R.layout.dialog_add_age)
        val edt_dd = dialog.findViewById<EditText>(R.id.edt_date)
        val edt_mm = dialog.findViewById<EditText>(R.id.edt_month)
        val edt_yyyy = dialog.findViewById<EditText>(R.id.edt_year)
        val edt_age = dialog.findViewById<EditText>(R.id.edt_age)
        val txt_cancel = dialog.findViewById<TextView>(R.id.txt_cancel)
        val txt_save = dialog.findViewById<TextView>(R.id.txt_save)
        var calToday = Calendar.getInstance()
        if (isEdit && !birthdataE.fbid.isNullOrBlank()) {

            val str = PublicMethod.convertNormal(birthdataE.date, null, null)
            if (!str.isNullOrBlank()) {
                val date: String = birthdataE.date
                // The text is split by position in "dd-MM-yyyy": day from 0 to 2, month from 3 to
                // 5, year from 6 on. A 9999 year leaves the year box empty.
                edt_dd.setText(date.substring(0, 2))
                edt_mm.setText(date.substring(3, 5))
                edt_dd.setSelection(1)
                if (date.substring(6) != "9999") {
                    edt_yyyy.setText(date.substring(6))
                }
            }
        } else if (!txt_date.text.equals(getString(R.string.add_date))) {
            val str = PublicMethod.convertNormal(txt_date.text.toString(), null, null)
            if (!str.isNullOrBlank()) {
                edt_dd.setText(txt_date.text.subSequence(0, 2).toString())
                edt_mm.setText(txt_date.text.subSequence(3, 5).toString())
                edt_dd.setSelection(1)
                if (txt_date.text.subSequence(6, txt_date.text.length).toString() != "9999") {
                    edt_yyyy.setText(txt_date.text.subSequence(6, txt_date.text.length).toString())
                }
            }
        }
        edt_dd.requestFocus()
        // typing an age clears the year, and typing a year clears the age
        edt_age.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!edt_yyyy.text.isNullOrBlank()) {
                    edt_yyyy.setText("")
                }
            }


            override fun afterTextChanged(s: Editable) {

            }
        })

        edt_yyyy.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!edt_age.text.isNullOrBlank()) {
                    edt_age.setText("")
                }
            }


            override fun afterTextChanged(s: Editable) {
            }
        })
        // Leaving or entering the year box pads a one-digit day or month with a leading zero, so
        // "7" becomes "07".
        edt_yyyy.setOnFocusChangeListener { v, hasFocus ->
            if (edt_dd.text.toString().length == 1) {
                edt_dd.setText("0" + edt_dd.text)
            }
            if (edt_mm.text.toString().length == 1) {
                edt_mm.setText("0" + edt_mm.text)
            }
        }
        // Two digits in the day box move focus to the month box, and two digits there move it on
        // to the year box.
        edt_dd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (edt_dd.text.toString().length == 2) {
                    edt_mm.isFocusableInTouchMode = true
                    edt_mm.requestFocus()
                    edt_mm.setSelection(edt_mm.text.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edt_mm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (edt_mm.text.toString().length == 2) {
                    edt_yyyy.isFocusableInTouchMode = true
                    edt_yyyy.requestFocus()
                    edt_yyyy.setSelection(edt_yyyy.text.length)
                }
            }


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Starting to type a month pads a one-digit day, so both parts always have two
                // digits.
                if (edt_dd.text.toString().length == 1) {
                    edt_dd.setText("0" + edt_dd.text)
                }
            }
        })
        txt_cancel.setOnClickListener { dialog.dismiss() }

        txt_save.setOnClickListener(View.OnClickListener {

            when {
                edt_dd.text.isNullOrBlank() -> {
                    edt_dd.requestFocus()
                    Toast.makeText(this@AddNewBirthday, "Enter Valid Date", Toast.LENGTH_SHORT).show()
                }
                edt_mm.text.isNullOrBlank() -> {
                    edt_mm.requestFocus()
                    Toast.makeText(this@AddNewBirthday, "Enter Valid Date", Toast.LENGTH_SHORT).show()
                }
                // The checks only bound the day at 31 and the month at 12. A day such as 31 in a
                // 30-day month passes here.
                Integer.parseInt(edt_dd.text.toString()) > 31 -> {
                    edt_dd.requestFocus()
                    Toast.makeText(this@AddNewBirthday, "Enter Valid Date", Toast.LENGTH_SHORT).show()
                }
                Integer.parseInt(edt_mm.text.toString()) > 12 -> {
                    edt_mm.requestFocus()
                    Toast.makeText(this@AddNewBirthday, "Enter Valid Date", Toast.LENGTH_SHORT).show()
                }
                else -> {

                    // In edit mode dtae is first reset to the stored date. A rejected year then
                    // returns with dtae at that value, not at an earlier choice.
                    if (isEdit)
                        dtae = birthdataE.date

                    if (edt_age.text.isNullOrBlank()) {
                        if (!edt_yyyy.text.isNullOrBlank()) {
                            // A year after the current one is refused. A year equal to the current
                            // one still goes on to the future-date check on the built date.
                            if (Integer.parseInt(edt_yyyy.text.toString()) > calToday.get(Calendar.YEAR)) {
                                edt_yyyy.requestFocus()
                                Toast.makeText(this@AddNewBirthday, "Enter Valid Year", Toast.LENGTH_SHORT).show()
                                return@OnClickListener
                            }
                            dtae = PublicMethod.getYearFromAge(edt_dd.text.toString(), edt_mm.text.toString(), edt_yyyy.text.toString(), null)
                            // getTimeFromDate returning false makes the dialog refuse the date as
                            // a future one and keep focus on the year.
                            if (!PublicMethod.getTimeFromDate(dtae)) {
                                edt_yyyy.requestFocus()
                                Toast.makeText(this@AddNewBirthday, "Future date not acceptable", Toast.LENGTH_SHORT).show()
                                return@OnClickListener
                            }
                        } else {
                            // no year given: 9999 marks a date without a year
                            dtae = PublicMethod.getYearFromAge(edt_dd.text.toString(), edt_mm.text.toString(), "9999", null)
                        }
                    } else {
                        // With an age typed, the year box is empty because of the two text
                        // watchers, and getYearFromAge gets the age instead of a year.
                        dtae = PublicMethod.getYearFromAge(edt_dd.text.toString(), edt_mm.text.toString(), null, edt_age.text.toString())
                    }
                    txt_date.text = dtae
                    dialog.cancel()

                }
            }

        })

        dialog.show()
    }

    /**
     * Handles four results: a full contact pick, a contact link, the image chooser and the crop.
     * Each branch checks its own request code, and all but the crop also require RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {

            try {
                val contactData = data!!.data
                // The picked contact URI yields its display name, contact id and photo URI. Any
                // failure in this branch ends in the "Something went wrong" toast.
                val c = contentResolver.query(contactData!!, null, null, null, null)!!
                val column1_index = c.getColumnIndex(ContactsContract.CommonDataKinds.Photo.DISPLAY_NAME)
                val column2_index = c.getColumnIndex(ContactsContract.Contacts._ID)
                val column3_index = c.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI)
                while (c.moveToNext()) {
                    val name = c.getString(column1_index)
                    edt_name.setText(name)
                    val contactId = c.getString(column2_index)
                    val redOnly = c.getColumnIndex(ContactsContract.Groups.GROUP_IS_READ_ONLY)
                    photouri = c.getString(column3_index)

                    var phoneNumber = ""
                    val phonesC = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.orEmpty()), null)
                    try {
                        // Only the first phone row is used. If the contact has none, moveToNext is
                        // false, getString throws, and phoneNumber stays "".
                        phonesC!!.moveToNext()
                        phoneNumber = phonesC.getString(phonesC.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // Spaces and dashes are removed, so "98 765-43210" becomes "9876543210",
                        // which the 10-digit rule on save then accepts.
                        phoneNumber = phoneNumber.replace(" ", "")
                        phoneNumber = phoneNumber.replace("-", "")
                        edt_number.setText(phoneNumber)
                    } catch (e: Exception) {
                    }

                    phonesC!!.close()
                    try {
                        var type = -1
                        // The contact Event row is matched to the current event kind. OTHEREVENT
                        // and any other kind fall back to TYPE_OTHER.
                        if (PublicMethod.CURNT_EVENT == PublicMethod.BIRTH) {
                            type = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
                        } else if (PublicMethod.CURNT_EVENT == PublicMethod.ANIVARSRY) {
                            type = ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY
                        } else {
                            type = ContactsContract.CommonDataKinds.Event.TYPE_OTHER
                        }
                        val selection = (ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Event.MIMETYPE + "= ? AND "
                                + ContactsContract.CommonDataKinds.Event.TYPE + "=" + type)
                        val selectionArgs = arrayOf(
                                contactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)

                        val dateC = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                                arrayOf(ContactsContract.CommonDataKinds.Event.START_DATE), selection, selectionArgs, null)
                        var bDay: String
                        if (dateC!!.moveToNext()) {
                            bDay = dateC.getString(dateC.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE))
                        } else {
                            bDay = ""
                        }
                        dateC.close()
                        // With no event date on the contact, dtae takes the label text. That can
                        // be "Add date", which the save check rejects.
                        if (bDay.isBlank()) {
                            dtae = txt_date.text.toString()
                        } else {
                            try {
                                dtae = PublicMethod.convertNormal(bDay, null, null)
                                txt_date.text = dtae

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Both branches build the same contact record. In edit mode the stored record
                    // is also updated in memory, but nothing is written until save.
                    if (!isEdit) {
                        birthdata = BirthdayData(name, "", dtae, "", contactId, phoneNumber, photouri, getString(R.string.type_s), PublicMethod.CURNT_EVENT, "false", "false")
                    } else {
                        birthdata = BirthdayData(name, "", dtae, "", contactId, phoneNumber, photouri, getString(R.string.type_s), PublicMethod.CURNT_EVENT, "false", "false")
                        birthdataE.name = name
                        birthdataE.date = dtae
                        birthdataE.phoneId = contactId
                        birthdataE.phoneNo = phoneNumber
                        birthdataE.image = photouri
                        birthdataE.type = getString(R.string.type_s)
                    }
                    ispicker = true
                    if (photouri != null) {
                        img_profile.setImageURI(Uri.parse(photouri))
                    } else {
                        img_profile.setImageResource(R.drawable.user)
                    }
                }
                c.close()
            } catch (e: Exception) {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }

        } else if (requestCode == LINK_CONTACT && resultCode == Activity.RESULT_OK) {
            try {
                val contactData = data!!.data
                // Linking only attaches the contact id and the cleaned number to birthdata. The
                // date and the image stay as they were.
                val c = contentResolver.query(contactData!!, null, null, null, null)!!
                val column1_index = c.getColumnIndex(ContactsContract.CommonDataKinds.Photo.DISPLAY_NAME)
                val column2_index = c.getColumnIndex(ContactsContract.Contacts._ID)
                while (c.moveToNext()) {
                    val name = c.getString(column1_index)
                    edt_name.setText(name)
                    val contactId = c.getString(column2_index)

                    var phoneNumber: String
                    val phonesC = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.orEmpty()), null)
                    try {
                        phonesC!!.moveToNext()
                        phoneNumber = phonesC.getString(phonesC.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        edt_number.setText(phoneNumber.replace(" ", "").replace("-", ""))
                        edt_number.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        phoneNumber = ""
                    }
                    phonesC!!.close()

                    // The number is cleaned again here because only the displayed copy was cleaned
                    // inside the try.
                    phoneNumber = phoneNumber.replace(" ", "")
                    phoneNumber = phoneNumber.replace("-", "")
                    birthdata.phoneNo = phoneNumber
                    birthdata.phoneId = contactId

                }
                txt_link.text = "Linked with " + edt_name.text
                c.close()
            } catch (e: Exception) {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }

        } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(this, data)
            // When the chosen image needs storage permission, the URI is kept and permission is
            // requested with code 201. The crop then starts from onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 201)
            } else {
                // A 1:1 aspect ratio makes the crop square.
                CropImage.activity(imageUri).setAspectRatio(1, 1).start(this@AddNewBirthday)
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = if (data != null) CropImage.getActivityResult(data) else null
            if (resultCode == Activity.RESULT_OK) {
                photouri = result!!.uri.toString()
                img_profile.setImageURI(Uri.parse(photouri))
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result!!
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * In edit mode it compares only the name and the number with the stored record. If neither
     * differs it leaves at once, otherwise it asks whether to save.
     */
    override fun onBackPressed() {
        if (intent.hasExtra("id")) {
            // Counts as unchanged when the names match and the numbers are either both empty or
            // the same text.
            if (edt_name.text.toString() == birthdataE.name && (edt_number.text.isNullOrBlank() && birthdataE.phoneNo.isNullOrBlank() || edt_number.text.toString() == birthdataE.phoneNo)) {
                super.onBackPressed()
                return
            }
            val builder = AlertDialog.Builder(this@AddNewBirthday).create()
            builder.setTitle("Confirmation")
            builder.setMessage("Do you want to save changes?")
            // Save clicks the fitting save button, so all validation runs again. If a check fails,
            // the screen stays open.
            builder.setButton(Dialog.BUTTON_POSITIVE, "Save", DialogInterface.OnClickListener { di, which -> di.dismiss()
                if (!birthdataE.fbid.isNullOrBlank()) {
                    txt_save_fb.performClick()
                } else {
                    txt_save.performClick()
                }
            })
            builder.setButton(Dialog.BUTTON_NEGATIVE, "No", DialogInterface.OnClickListener { di, which ->
                di.cancel()
                finish()
            })
            builder.setButton(Dialog.BUTTON_NEUTRAL, "Cancel", DialogInterface.OnClickListener { di, which -> di.cancel() })
            builder.setCancelable(false)
            builder.show()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * helper and appPref must exist before setData, which reads the database. setData must run
     * before setClick's handlers are used, because they read birthdataE.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_add_bir_new)
        helper = DatabaseHelper(this)
        appPref = AppPref(this)
        setUpToolbar()
        // Name suggestions are loaded only when AUTO_TYPE is set and the contact permission check
        // passes; the views are wired and the data loaded either way.
        if (appPref.getDataBoolean(appPref.AUTO_TYPE)) {
            if (MainActivity.requestpermissiontouserContact(this@AddNewBirthday)) {
                getContactList()
            } else {
                Log.e("==?", "onlknsdd")
            }
        }
        setData()
        setClick()
    }

    /**
     * Maps each request code to its follow-up. For the storage code the image chooser opens even
     * after a denial, following the toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == WRITE_PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, "permission denied, can't read external storage data", Toast.LENGTH_SHORT).show()
            }
            CropImage.startPickImageActivity(this)
        } else if (requestCode == 201) {
            val cropImageUri = mCropImageUri
            if (cropImageUri != null && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.activity(cropImageUri).setAspectRatio(1, 1).start(this)
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContactList()
                // A hidden pick button means fbid edit mode, where only linking applies, so the
                // granted permission reopens the link picker. Otherwise it reopens the full pick.
                if (txt_pick.visibility == View.GONE) {
                    startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), LINK_CONTACT)
                } else {
                    startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT)
                }
            } else {
                Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == PERMISSION_CODE_NAME) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContactList()
                startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT)
            } else {
                Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Logs this screen under "add_birthday" each time it becomes visible.
        AnalyticsHelper.logScreen(this, "add_birthday");
    }
}
