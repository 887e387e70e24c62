/*
 * Activity screen that creates a new event record or edits the one whose id arrives in the intent
 * extra "id". The screen layout depends on the static PublicMethod.CURNT_EVENT value. onCreate
 * builds the views, and setData then loads the stored record into birthdataE and the widgets.
 * setClick wires the pickers, contact actions and the save button. Picking a contact in
 * onActivityResult fills birthdata and sets ispicker, which decides how the save handler builds
 * the record and whether it inserts or updates. finishsave then reloads the stored record,
 * schedules its alarm, refreshes the widget and closes with RESULT_OK. Both pickers share the cal
 * field, and the save handler reads the chosen date back from dtae.
 */
package com.talnedor.event.reminder.adddata;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.AnalyticsHelper;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Implements OnTouchListener only for the description field, so that field can scroll inside a
 * scrolling parent.
 */
public final class AddNewEventPhoto extends AppCompatActivity implements View.OnTouchListener {
  /**
   * Request codes that let onActivityResult tell a plain contact pick apart from a pick that links
   * a contact to the loaded record.
   */
  private final int PICK_CONTACT = 2;
  private final int LINK_CONTACT = 3;

  /**
   * Shared by the date and time pickers. Setting a time keeps the date fields already chosen, and
   * the reverse holds too. In edit mode setData seeds it from the stored record.
   */
  private Calendar cal = Calendar.getInstance();

  /**
   * Set to true by setData when the intent carries "id". It selects the update branches in the
   * save handler.
   */
  private boolean isEdit;
  /**
   * Record that the save handler writes. It is filled by a contact pick or by setData's fbid
   * branch, or built fresh when saving.
   */
  public BirthdayData birthdata;
  /**
   * Record loaded from the database in edit mode. It supplies the values that onBackPressed
   * compares against.
   */
  public BirthdayData birthdataE;
  public AppPref appPref;
  public DatabaseHelper helper;
  public DatePickerDialog picker;
  public TimePickerDialog timepicker;

  /**
   * Only btn_image sets this, and it sets it to "dp". That value makes the crop run with a fixed
   * 1:1 aspect ratio.
   */
  private String fromPhoto = "dp";
  /**
   * Becomes true after a contact is picked. From then on, save edits the birthdata built from the
   * contact instead of building a new record from the fields.
   */
  private boolean ispicker;
  /**
   * Date text in dd-MM-yyyy form. An empty value blocks saving with an "Add date" toast.
   */
  private String dtae = "";
  private String photouri;
  private final int PERMISSION_CODE = 8;
  private final int PERMISSION_CODE_NAME = 6;
  private final int WRITE_PERMISSION_CODE = 5;

  /**
   * Holds the picked image between the chooser result and the storage-permission callback (request
   * 201), so the crop can start after permission is granted.
   */
  private Uri mCropImageUri;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_add_birthday);
    this.setHelper(new DatabaseHelper(this));
    this.setAppPref(new AppPref(this));
    this.setUpToolbar();
    // Contact names are loaded for autocomplete only when the AUTO_TYPE preference is on. A grant
    // that arrives after this request comes back with PERMISSION_CODE, so it also opens the
    // contact picker.
    if (this.getAppPref().getDataBoolean(this.getAppPref().AUTO_TYPE)) {
      if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
        this.getContactList();
      } else {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, this.PERMISSION_CODE);
      }
    }

    // Order matters here: setData reads the extras and may hide views that initView showed, and
    // setClick comes last.
    this.initView();
    this.setData();
    this.setClick();
  }

  private final void initView() {
    ((EditText) this.findViewById(R.id.edt_description)).setOnTouchListener(this);
    // Anniversaries take no time. The time text is cleared, and the save handler skips the time
    // check for this event type.
    if (!PublicMethod.CURNT_EVENT.equals(PublicMethod.ANIVARSRY)) {
      ((TextView) this.findViewById(R.id.txt_time)).setVisibility(View.VISIBLE);
    } else {
      ((TextView) this.findViewById(R.id.txt_time)).setText("");
    }

    // Pending tasks have no photo, contact or number. Instead the description and the pending
    // checkbox are shown, and the name field is relabelled.
    if (PublicMethod.CURNT_EVENT.equals(PublicMethod.PENDINGTASK)) {
      ((FrameLayout) this.findViewById(R.id.ly_profile)).setVisibility(View.GONE);
      ((LinearLayout) this.findViewById(R.id.ly_or)).setVisibility(View.GONE);
      ((TextView) this.findViewById(R.id.txt_pick)).setVisibility(View.GONE);
      ((TextView) this.findViewById(R.id.txt_link)).setVisibility(View.GONE);
      ((EditText) this.findViewById(R.id.edt_number)).setVisibility(View.GONE);
      ((TextView) this.findViewById(R.id.txt_time)).setVisibility(View.VISIBLE);
      ((LinearLayout) this.findViewById(R.id.ly_desc)).setVisibility(View.VISIBLE);
      ((CheckBox) this.findViewById(R.id.chk_task)).setVisibility(View.VISIBLE);
      ((AutoCompleteTextView) this.findViewById(R.id.edt_name)).setHint("Pending Task");
      ((AutoCompleteTextView) this.findViewById(R.id.edt_name)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task, 0, 0, 0);
    }

  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // While the description holds non-blank text, the parent is told not to intercept the gesture,
    // so the text scrolls instead of the page.
    if (StringsKt.trim(((EditText) this.findViewById(R.id.edt_description)).getText().toString()).toString().length() > 0) {
      view.getParent().requestDisallowInterceptTouchEvent(true);
    }

    // On finger-up, interception is allowed again. Returning false lets the EditText still handle
    // the touch itself.
    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
      view.getParent().requestDisallowInterceptTouchEvent(false);
    }

    return false;
  }

  private final void setClick() {
    ((TextView) this.findViewById(R.id.txt_pick)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // Without the contacts permission, the request is made first. onRequestPermissionsResult
        // then opens the picker with PICK_CONTACT, because txt_pick is visible.
        if (ContextCompat.checkSelfPermission(AddNewEventPhoto.this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
          Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
          AddNewEventPhoto.this.startActivityForResult(intent, AddNewEventPhoto.this.PICK_CONTACT);
        } else {
          ActivityCompat.requestPermissions(AddNewEventPhoto.this, new String[]{"android.permission.READ_CONTACTS"}, AddNewEventPhoto.this.PERMISSION_CODE);
        }

      }
    });
    ((TextView) this.findViewById(R.id.txt_link)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // A non-blank phone id means the record is already linked, and setData then labels this
        // button "Unlink from Contact". linkToContact is called with two empty strings, and
        // setData reloads the screen from the database.
        String phoneId = AddNewEventPhoto.this.getBirthdataE().getPhoneId();
        if (phoneId != null && !StringsKt.isBlank(phoneId)) {
          DatabaseHelper dbHelper = AddNewEventPhoto.this.getHelper();
          String eventId = AddNewEventPhoto.this.getBirthdataE().getId();
          dbHelper.linkToContact("", "", eventId);
          AddNewEventPhoto.this.setData();
        } else if (ContextCompat.checkSelfPermission(AddNewEventPhoto.this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
          Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
          AddNewEventPhoto.this.startActivityForResult(intent, AddNewEventPhoto.this.LINK_CONTACT);
        } else {
          ActivityCompat.requestPermissions(AddNewEventPhoto.this, new String[]{"android.permission.READ_CONTACTS"}, AddNewEventPhoto.this.PERMISSION_CODE);
        }

      }
    });
    ((ImageView) this.findViewById(R.id.btn_image)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // Marks the pick as a profile photo, so onActivityResult starts a square crop.
        AddNewEventPhoto.this.setFromPhoto("dp");
        CropImage.startPickImageActivity(AddNewEventPhoto.this);
      }
    });
    ((TextView) this.findViewById(R.id.txt_save)).setOnClickListener(new View.OnClickListener() {
      // Validation runs in a fixed order: name, phone, date, time, then description. The first
      // failure sets an error or shows a toast and returns without saving.
      public final void onClick(View it) {
        PublicMethod.hideKeyboardFrom(AddNewEventPhoto.this, (AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name));
        Editable fieldText = ((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).getText();
        boolean isBlank;
        if (fieldText != null && !StringsKt.isBlank(fieldText)) {
          isBlank = false;
        } else {
          isBlank = true;
        }

        if (isBlank) {
          ((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).setError("Required");
          ((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).requestFocus();
        } else {
          fieldText = ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText();
          if (fieldText != null && !StringsKt.isBlank(fieldText)) {
            isBlank = false;
          } else {
            isBlank = true;
          }

          // A non-blank number must be 13 characters when it starts with '+' and 10 characters
          // otherwise. For example, '+' followed by 12 digits passes, and so do 10 digits with no
          // sign. A number with 11 digits and no sign fails. A blank number skips this check.
          if (!isBlank) {
            char firstChar = ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString().charAt(0);
            if (firstChar == '+' && ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString().length() != 13) {
              ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).setError("Phone not valid");
              ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).requestFocus();
              return;
            }

            if (firstChar != '+') {
              if (((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString().length() != 10) {
                ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).setError("Phone not valid");
                ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).requestFocus();
                return;
              }
            }
          }

          fieldText = ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText();
          if (fieldText != null && !StringsKt.isBlank(fieldText)) {
            isBlank = false;
          } else {
            isBlank = true;
          }

          if (!isBlank && !(((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString().charAt(0) == '+')) {
            ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString();
          }

          // dtae is set by the date picker, by setData, or by a contact pick.
          if (AddNewEventPhoto.this.getDtae().length() == 0) {
            Toast.makeText(AddNewEventPhoto.this, "Add date", Toast.LENGTH_SHORT).show();
            return;
          }

          if (!PublicMethod.CURNT_EVENT.equals(PublicMethod.ANIVARSRY)) {
            CharSequence timeText = ((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_time)).getText();
            // Any time text that still contains "Add" counts as no time chosen. The check is
            // case-sensitive.
            if (StringsKt.contains(timeText, "Add", false)) {
              Toast.makeText(AddNewEventPhoto.this, "Add time", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          if (PublicMethod.CURNT_EVENT.equals(PublicMethod.PENDINGTASK)) {
            if (((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_description)).getText().length() == 0) {
              ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_description)).setError("Required");
              ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_description)).requestFocus();
              return;
            }
          }

          BirthdayData eventData;
          int id;
          // The checkbox state is stored as the string "true" or "false".
          String pending = String.valueOf(((CheckBox) AddNewEventPhoto.this.findViewById(R.id.chk_task)).isChecked());
          // Four save paths exist. In edit mode the record is updated under the intent id. After a
          // contact pick, the picked birthdata is edited in place. Otherwise a new record is built
          // from the fields.
          if (AddNewEventPhoto.this.isEdit()) {
            if (AddNewEventPhoto.this.getIspicker()) {
              AddNewEventPhoto.this.getBirthdata().setName(((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).getText().toString());
              AddNewEventPhoto.this.getBirthdata().setDescription(((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_description)).getText().toString());
              AddNewEventPhoto.this.getBirthdata().setTime(((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_time)).getText().toString());
              AddNewEventPhoto.this.getBirthdata().setDate(AddNewEventPhoto.this.getDtae());
              AddNewEventPhoto.this.getBirthdata().setImage(AddNewEventPhoto.this.getPhotouri());
              AddNewEventPhoto.this.getBirthdata().setIsPending(pending);
              // A cleared number field keeps the number that came with the picked contact instead
              // of blanking it.
              if (((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString().length() != 0) {
                AddNewEventPhoto.this.getBirthdata().setPhoneNo(((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString());
              }

              eventData = AddNewEventPhoto.this.getBirthdata();
              String eventId = AddNewEventPhoto.this.getIntent().getStringExtra("id");
              id = AddNewEventPhoto.this.getHelper().updateBirthManual(eventData, eventId);
            } else {
              // Rebuilds the record from the fields, but carries the stored phone id, type and VIP
              // flag from birthdataE, so those values survive an edit.
              eventData = new BirthdayData(((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).getText().toString(), ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_description)).getText().toString(), AddNewEventPhoto.this.getDtae(), ((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_time)).getText().toString(), AddNewEventPhoto.this.getBirthdataE().getPhoneId(), ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString(), AddNewEventPhoto.this.getPhotouri(), AddNewEventPhoto.this.getBirthdataE().getType(), PublicMethod.CURNT_EVENT, AddNewEventPhoto.this.getBirthdataE().getIsVip(), pending);
              AddNewEventPhoto.this.setBirthdata(eventData);
              eventData = AddNewEventPhoto.this.getBirthdata();
              String eventId = AddNewEventPhoto.this.getIntent().getStringExtra("id");
              id = AddNewEventPhoto.this.getHelper().updateBirthManual(eventData, eventId);
            }
          } else {
            if (AddNewEventPhoto.this.getIspicker()) {
              AddNewEventPhoto.this.getBirthdata().setName(((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).getText().toString());
              AddNewEventPhoto.this.getBirthdata().setDescription(((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_description)).getText().toString());
              AddNewEventPhoto.this.getBirthdata().setDate(AddNewEventPhoto.this.getDtae());
              AddNewEventPhoto.this.getBirthdata().setTime(((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_time)).getText().toString());
              AddNewEventPhoto.this.getBirthdata().setImage(AddNewEventPhoto.this.getPhotouri());
              AddNewEventPhoto.this.getBirthdata().setIsPending(pending);
              if (((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString().length() != 0) {
                AddNewEventPhoto.this.getBirthdata().setPhoneNo(((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString());
              }

              // A new record that came from a contact goes through updateBirthWithSync instead of
              // insertBirth. The id it returns is what finishsave uses to reload the record.
              id = AddNewEventPhoto.this.getHelper().updateBirthWithSync(AddNewEventPhoto.this.getBirthdata());
            } else {
              // A manual record has no phone id, the manual type string, and a VIP flag of
              // "false".
              AddNewEventPhoto.this.setBirthdata(new BirthdayData(((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).getText().toString(), ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_description)).getText().toString(), AddNewEventPhoto.this.getDtae(), ((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_time)).getText().toString(), null, ((EditText) AddNewEventPhoto.this.findViewById(R.id.edt_number)).getText().toString(), AddNewEventPhoto.this.getPhotouri(), AddNewEventPhoto.this.getString(R.string.type_manual), PublicMethod.CURNT_EVENT, "false", pending));
              id = AddNewEventPhoto.this.getHelper().insertBirth(AddNewEventPhoto.this.getBirthdata());
            }

          }

          // Every path that gets this far ends here. finishsave closes the activity.
          AddNewEventPhoto.this.finishsave(id);
        }
      }
    });
    ((TextView) this.findViewById(R.id.txt_back)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        AddNewEventPhoto.this.onBackPressed();
      }
    });
    ((TextView) this.findViewById(R.id.txt_date)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // DatePicker months are zero-based, like Calendar.MONTH, so the values are stored
        // unchanged. The format then prints them one-based; month index 2 shows as "03".
        AddNewEventPhoto.this.setPicker(new DatePickerDialog(AddNewEventPhoto.this, new DatePickerDialog.OnDateSetListener() {
          public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            AddNewEventPhoto.this.getCal().set(Calendar.YEAR, year);
            AddNewEventPhoto.this.getCal().set(Calendar.MONTH, monthOfYear);
            AddNewEventPhoto.this.getCal().set(Calendar.DAY_OF_MONTH, dayOfMonth);
            DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            ((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_date)).setText(simpleDateFormat.format(AddNewEventPhoto.this.getCal().getTime()));
            // dtae is copied from the label text, so it always matches what is displayed.
            AddNewEventPhoto.this.setDtae(((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_date)).getText().toString());
          }
        }, AddNewEventPhoto.this.getCal().get(Calendar.YEAR), AddNewEventPhoto.this.getCal().get(Calendar.MONTH), AddNewEventPhoto.this.getCal().get(Calendar.DAY_OF_MONTH)));
        // Other events may only be dated from now on, and anniversaries only up to now. Other
        // event types get no limit.
        if (PublicMethod.CURNT_EVENT.equals(PublicMethod.OTHEREVENT)) {
          AddNewEventPhoto.this.getPicker().getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
        } else if (PublicMethod.CURNT_EVENT.equals(PublicMethod.ANIVARSRY)) {
          AddNewEventPhoto.this.getPicker().getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }

        // Dialog buttons exist only after show(), so the colours must be set after it.
        AddNewEventPhoto.this.getPicker().show();
        Button button = AddNewEventPhoto.this.getPicker().getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(AddNewEventPhoto.this.getResources().getColor(R.color.colorPrimaryDark));
        button = AddNewEventPhoto.this.getPicker().getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(AddNewEventPhoto.this.getResources().getColor(R.color.colorPrimaryDark));
      }
    });
    ((TextView) this.findViewById(R.id.txt_time)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // The dialog opens in 12-hour mode. The label uses "hh:mm a", so 19:05 is shown as "07:05
        // PM". Only the label changes; dtae is untouched.
        AddNewEventPhoto.this.setTimepicker(new TimePickerDialog(AddNewEventPhoto.this, new TimePickerDialog.OnTimeSetListener() {
          public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            AddNewEventPhoto.this.getCal().set(Calendar.HOUR_OF_DAY, hourOfDay);
            AddNewEventPhoto.this.getCal().set(Calendar.MINUTE, minute);
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            ((TextView) AddNewEventPhoto.this.findViewById(R.id.txt_time)).setText(timeFormat.format(AddNewEventPhoto.this.getCal().getTime()));
          }
        }, AddNewEventPhoto.this.getCal().get(Calendar.HOUR_OF_DAY), AddNewEventPhoto.this.getCal().get(Calendar.MINUTE), false));
        AddNewEventPhoto.this.getTimepicker().show();
        Button button = AddNewEventPhoto.this.getTimepicker().getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(AddNewEventPhoto.this.getResources().getColor(R.color.colorPrimaryDark));
        button = AddNewEventPhoto.this.getTimepicker().getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(AddNewEventPhoto.this.getResources().getColor(R.color.colorPrimaryDark));
      }
    });
  }

  private final void setData() {
    try {
      // The presence of an "id" extra is the single switch between edit mode and add mode.
      // onBackPressed and finishsave test the same extra.
      if (this.getIntent().hasExtra("id")) {
        ((TextView) this.findViewById(R.id.txt_title)).setText("Edit " + PublicMethod.CURNT_EVENT_NAME + " Detail");
        this.isEdit = true;
        DatabaseHelper dbHelper = this.getHelper();
        String value = this.getIntent().getStringExtra("id");
        this.setBirthdataE(dbHelper.getBirthSingle(value));
        value = this.getBirthdataE().getTime();
        // A blank stored time parses only the date. Otherwise date and time are joined with a
        // space to match the "dd-MM-yyyy hh:mm a" pattern. A string that does not match throws a
        // ParseException, which the catch rethrows.
        if (value != null && !StringsKt.isBlank(value)) {
          DateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
          this.cal.setTime(format.parse(this.getBirthdataE().getDate() + " " + this.getBirthdataE().getTime()));
        } else {
          DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
          this.cal.setTime(format.parse(this.getBirthdataE().getDate()));
        }

        ((AutoCompleteTextView) this.findViewById(R.id.edt_name)).setText(this.getBirthdataE().getName());
        ((EditText) this.findViewById(R.id.edt_description)).setText(this.getBirthdataE().getDescription());
        ((EditText) this.findViewById(R.id.edt_number)).setText(this.getBirthdataE().getPhoneNo());
        // A year of 9999 shows the date through convertDateOfNew. dtae still keeps the stored
        // string unchanged.
        if (PublicMethod.getYear(this.getBirthdataE().getDate()) == 9999) {
          ((TextView) this.findViewById(R.id.txt_date)).setText(PublicMethod.convertDateOfNew(this.getBirthdataE().getDate()));
        } else {
          ((TextView) this.findViewById(R.id.txt_date)).setText(this.getBirthdataE().getDate());
        }

        value = this.getBirthdataE().getDate();
        this.dtae = value;
        // photouri starts as the stored image, so an edit that does not pick a new photo keeps it.
        this.photouri = this.getBirthdataE().getImage();
        if (this.getBirthdataE().getImage() != null && !StringsKt.isBlank(this.getBirthdataE().getImage())) {
          value = this.getBirthdataE().getImage();
          // Undoes backslash escaping before loading: "\&" becomes "&", "\=" becomes "=", and any
          // remaining backslash becomes a forward slash.
          value = value.replace("\\&", "&").replace("\\=", "=").replace("\\", "/");
          // SimpleTarget is used as a raw type, so Glide calls the Object overload. That overload
          // casts the result to Bitmap and forwards it to the typed method.
          com.bumptech.glide.Glide.with(this).asBitmap().load(value).into(new SimpleTarget() {
            public void onResourceReady(Bitmap resource, Transition transition) {
              ((CircleImageView) AddNewEventPhoto.this.findViewById(R.id.img_profile)).setImageBitmap(resource);
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
              onResourceReady((Bitmap) resource, transition);
            }
          });
        } else if (this.getBirthdataE().getFbid() != null && !StringsKt.isBlank(this.getBirthdataE().getFbid())) {
          // With no stored image, the avatar for the fbid is loaded. A failed load falls back to
          // the default user drawable.
          com.bumptech.glide.Glide.with(this).asBitmap().load(PublicMethod.getAvatarUrl(this.getBirthdataE().getFbid())).into(new SimpleTarget() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
              ((CircleImageView) AddNewEventPhoto.this.findViewById(R.id.img_profile)).setImageResource(R.drawable.user);
              super.onLoadFailed(errorDrawable);
            }

            public void onResourceReady(Bitmap resource, Transition transition) {
              ((CircleImageView) AddNewEventPhoto.this.findViewById(R.id.img_profile)).setImageBitmap(resource);
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
              onResourceReady((Bitmap) resource, transition);
            }
          });
        }

        // Records with an fbid get the alternate save button and the link button. birthdata
        // becomes the same object as birthdataE, so a later link edit changes both.
        if (this.getBirthdataE().getFbid() != null && !StringsKt.isBlank(this.getBirthdataE().getFbid())) {
          ((TextView) this.findViewById(R.id.txt_pick)).setVisibility(View.GONE);
          ((TextView) this.findViewById(R.id.txt_save)).setVisibility(View.GONE);
          ((TextView) this.findViewById(R.id.txt_link)).setVisibility(View.VISIBLE);
          ((TextView) this.findViewById(R.id.txt_save_fb)).setVisibility(View.VISIBLE);
          this.setBirthdata(this.getBirthdataE());
          if (this.getBirthdataE().getPhoneId() != null && !StringsKt.isBlank(this.getBirthdataE().getPhoneId())) {
            ((EditText) this.findViewById(R.id.edt_number)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.txt_link)).setText("Unlink from Contact");
          } else {
            ((TextView) this.findViewById(R.id.txt_link)).setText("Link to Contact");
            ((EditText) this.findViewById(R.id.edt_number)).setVisibility(View.GONE);
          }
        }

        ((TextView) this.findViewById(R.id.txt_time)).setText(this.getBirthdataE().getTime());
        // The pending checkbox is ticked only when the stored string is exactly "true".
        if (this.getBirthdataE().getIsPending().equals("true")) {
          ((CheckBox) this.findViewById(R.id.chk_task)).setChecked(true);
        } else {
          ((CheckBox) this.findViewById(R.id.chk_task)).setChecked(false);
        }
      } else {
        ((TextView) this.findViewById(R.id.txt_title)).setText("Add New " + PublicMethod.CURNT_EVENT_NAME);
      }
    } catch (Throwable thrown) {
      // Any failure in this method, including a parse error, leaves it unchecked and propagates
      // out of onCreate.
      throw sneakyThrow(thrown);
    }

  }

  private final void getContactList() {
    (new AsyncTask<String, String, String>() {
      // Filled on the background thread and handed to the adapter in onPostExecute, after the
      // background work has finished.
      private final List<String> namelist = new ArrayList<>();

      @Override
      public void onPreExecute() {
        super.onPreExecute();
        // The progress dialog covers the whole query and is dismissed in onPostExecute.
        PublicMethod.ShowProgressDialog(AddNewEventPhoto.this);
      }

      @Override
      public String doInBackground(String... strings) {
        Uri contentUri = ContactsContract.Data.CONTENT_URI;
        String[] projection = new String[]{"display_name"};
        // The query reads every data row's display name, not one row per contact. A name can
        // therefore appear once for each data row of that contact; duplicates are not removed.
        Cursor cursor = AddNewEventPhoto.this.getContentResolver().query(contentUri, projection, null, null, null);
        int nameId = cursor.getColumnIndex("display_name");

        while (cursor.moveToNext()) {
          if (!cursor.isNull(nameId)) {
            String name = cursor.getString(nameId);
            this.namelist.add(name);
          }
        }

        cursor.close();
        return null;
      }

      @Override
      public void onPostExecute(String result) {
        super.onPostExecute(result);
        ArrayAdapter adapter = new ArrayAdapter<>(AddNewEventPhoto.this, android.R.layout.simple_list_item_1, this.namelist);
        ((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).setAdapter(adapter);
        ((AutoCompleteTextView) AddNewEventPhoto.this.findViewById(R.id.edt_name)).setThreshold(1);
        PublicMethod.DismissProgress();
      }

      public final List<String> getNamelist() {
        return this.namelist;
      }
    }).execute(new String[0]);
  }

  private final void finishsave(int id) {
    PublicMethod.ShowProgressDialog(this);

    try {
      Log.e(">>>>>>>notify" + this.getIntent().hasExtra("id"), id + "..");
      BirthdayData birthSingle;
      // In edit mode the record is reloaded by the intent id. In add mode it is reloaded by the id
      // returned from the insert or update call.
      if (this.getIntent().hasExtra("id")) {
        String eventId = this.getIntent().getStringExtra("id");
        birthSingle = this.getHelper().getBirthSingle(eventId);
      } else {
        birthSingle = this.getHelper().getBirthSingle(String.valueOf(id));
      }

      Log.e(">>>>>>>notify", birthSingle.getId() + ".." + birthSingle.getIsNotifyOn());
      // Any failure while reloading or setting the alarm is only printed. The widget refresh, the
      // result and the finish still run.
      PublicMethod.setAlarm(birthSingle, this, this.getAppPref());
    } catch (Exception e) {
      e.printStackTrace();
    }

    MyApp.getInstance().updateWidget();
    this.setResult(RESULT_OK);
    PublicMethod.DismissProgress();
    this.finish();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 201 is the request that onActivityResult makes for storage access before cropping. On grant,
    // the saved mCropImageUri goes straight to the square crop.
    if (requestCode == 201) {
      if (this.mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (this.fromPhoto.equals("dp")) {
          CropImage.activity(this.mCropImageUri).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(this);
        }
      } else {
        Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_SHORT).show();
      }
    } else {
      Intent pickIntent;
      if (requestCode == this.PERMISSION_CODE) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          this.getContactList();
          // txt_pick is hidden for records with an fbid and for pending tasks. In those cases a
          // grant opens the link flow instead of a plain pick.
          if (((TextView) this.findViewById(R.id.txt_pick)).getVisibility() == View.GONE) {
            pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            this.startActivityForResult(pickIntent, this.LINK_CONTACT);
          } else {
            pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            this.startActivityForResult(pickIntent, this.PICK_CONTACT);
          }
        } else {
          Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_SHORT).show();
        }
      } else if (requestCode == this.PERMISSION_CODE_NAME) {
        // Loads names for autocomplete and then opens a plain contact pick.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          this.getContactList();
          pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
          this.startActivityForResult(pickIntent, this.PICK_CONTACT);
        } else {
          Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_SHORT).show();
        }
      }
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    AnalyticsHelper.logScreen(this, "add_task");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Intent intent;
    // A picked contact fills name, id, photo, first phone number and the matching event date, then
    // replaces birthdata. The cursor normally has one row, the chosen contact.
    if (requestCode == this.PICK_CONTACT && resultCode == RESULT_OK) {
      try {
        Uri contactData = data.getData();
        Log.e(">>>", contactData + "...");
        ContentResolver cr = this.getContentResolver();
        Cursor cur = cr.query(contactData, null, null, null, null);
        String contactName = null;
        String phoneNo = "";
        String contactId = null;
        int nameId = cur.getColumnIndex("display_name");
        int idId = cur.getColumnIndex("_id");
        int uriId = cur.getColumnIndex("photo_uri");

        while (cur.moveToNext()) {
          contactName = cur.getString(nameId);
          ((AutoCompleteTextView) this.findViewById(R.id.edt_name)).setText(contactName);
          contactId = cur.getString(idId);
          cur.getColumnIndex("group_is_read_only");
          this.photouri = cur.getString(uriId);
          // Phones are matched by contact id. Only the first row is used; if there are none,
          // getString throws and the catch leaves the number empty.
          Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
          phoneNo = "";

          try {
            phones.moveToNext();
            phoneNo = phones.getString(phones.getColumnIndex("data1"));
            ((EditText) this.findViewById(R.id.edt_number)).setText(phoneNo);
          } catch (Exception e) {
            // the contact has no phone number
          }

          phones.close();

          try {
            int contactType;
            // Only the event matching the current screen type is read.
            if (PublicMethod.CURNT_EVENT.equals(PublicMethod.BIRTH)) {
              contactType = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
            } else if (PublicMethod.CURNT_EVENT.equals(PublicMethod.ANIVARSRY)) {
              contactType = ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY;
            } else {
              contactType = ContactsContract.CommonDataKinds.Event.TYPE_OTHER;
            }

            // data2 holds the event type constant and data1 the date string. The type is added to
            // the SQL directly because it is an int constant, while the id and mimetype are bound
            // as arguments.
            String selection = "contact_id = ? AND mimetype= ? AND data2=" + contactType;
            String[] selectionArgs = new String[]{contactId, "vnd.android.cursor.item/contact_event"};
            Cursor dateCursor = this.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"data1"}, selection, selectionArgs, null);
            String eventDate = "";
            if (dateCursor.moveToNext()) {
              eventDate = dateCursor.getString(dateCursor.getColumnIndex("data1"));
              Log.e("cursor..", eventDate + "....");
            }

            dateCursor.close();
            // A contact without a matching event keeps whatever the date label currently shows as
            // dtae. A found date is converted with convertNormal and displayed.
            if (StringsKt.isBlank(eventDate)) {
              this.dtae = ((TextView) this.findViewById(R.id.txt_date)).getText().toString();
            } else {
              String convertedDate = PublicMethod.convertNormal(eventDate, null, null);
              this.dtae = convertedDate;
              ((TextView) this.findViewById(R.id.txt_date)).setText(this.dtae);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (!this.isEdit) {
            // The record is typed as a contact entry with an empty description, empty time and VIP
            // flag "false". Save later overwrites the name, description, date, time, image,
            // pending flag and, when given, the number from the fields.
            this.setBirthdata(new BirthdayData(contactName, "", this.dtae, "", contactId, phoneNo, this.photouri, this.getString(R.string.contacts), PublicMethod.CURNT_EVENT, "false", String.valueOf(((CheckBox) this.findViewById(R.id.chk_task)).isChecked())));
          } else {
            // In edit mode the loaded record is also overwritten with the contact's values, so
            // onBackPressed asks to save whenever a contact was picked.
            this.setBirthdata(new BirthdayData(contactName, "", this.dtae, "", contactId, phoneNo, this.photouri, this.getString(R.string.contacts), PublicMethod.CURNT_EVENT, "false", String.valueOf(((CheckBox) this.findViewById(R.id.chk_task)).isChecked())));
            this.getBirthdataE().setName(contactName);
            this.getBirthdataE().setDate(this.dtae);
            this.getBirthdataE().setPhoneId(contactId);
            this.getBirthdataE().setPhoneNo(phoneNo);
            this.getBirthdataE().setIsPending(String.valueOf(((CheckBox) this.findViewById(R.id.chk_task)).isChecked()));
            this.getBirthdataE().setImage(this.photouri);
            this.getBirthdataE().setType(this.getString(R.string.contacts));
          }

          // From here on, save edits this birthdata instead of building a new record.
          this.ispicker = true;
          if (this.photouri != null) {
            ((CircleImageView) this.findViewById(R.id.img_profile)).setImageURI(Uri.parse(this.photouri));
          } else {
            ((CircleImageView) this.findViewById(R.id.img_profile)).setImageResource(R.drawable.user);
          }
        }

        cur.close();
      } catch (Exception e) {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        e.printStackTrace();
      }
    } else if (requestCode == this.LINK_CONTACT && resultCode == RESULT_OK) {
      try {
        Uri contactData = data.getData();
        ContentResolver resolver = this.getContentResolver();
        // A link only changes the phone id and number on birthdata. In the fbid case that object
        // is the loaded birthdataE, so onBackPressed compares against the new values.
        Cursor cursor = resolver.query(contactData, null, null, null, null);
        int nameId = cursor.getColumnIndex("display_name");
        int idId = cursor.getColumnIndex("_id");

        while (cursor.moveToNext()) {
          String contactName = cursor.getString(nameId);
          ((AutoCompleteTextView) this.findViewById(R.id.edt_name)).setText(contactName);
          String contactId = cursor.getString(idId);
          String phoneNo = "";

          Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
          try {
            phones.moveToNext();
            phoneNo = phones.getString(phones.getColumnIndex("data1"));
            ((EditText) this.findViewById(R.id.edt_number)).setText(phoneNo);
            ((EditText) this.findViewById(R.id.edt_number)).setVisibility(View.VISIBLE);
          } catch (Exception e) {
            // the contact has no phone number
          }

          phones.close();

          // A contact without a phone number still links, and it sets an empty number.
          this.getBirthdata().setPhoneNo(phoneNo);
          this.getBirthdata().setPhoneId(contactId);
        }

        ((TextView) this.findViewById(R.id.txt_link)).setText("Linked with " + ((AutoCompleteTextView) this.findViewById(R.id.edt_name)).getText());
        cursor.close();
      } catch (Exception e) {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        e.printStackTrace();
      }
    } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
      // Storage permission is requested with code 201 when the library reports it as needed. The
      // crop then starts in onRequestPermissionsResult instead of here.
      this.mCropImageUri = CropImage.getPickImageResultUri(this, data);
      if (CropImage.isReadExternalStoragePermissionsRequired(this, this.mCropImageUri)) {
        this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 201);
      } else if (this.fromPhoto.equals("dp")) {
        CropImage.activity(this.mCropImageUri).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(this);
      } else {
        CropImage.activity(this.mCropImageUri).start(this);
      }
    } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result;
      // A cancelled crop can return no data. result is read only on RESULT_OK, and only then is
      // photouri replaced.
      if (data != null) {
        result = CropImage.getActivityResult(data);
      } else {
        result = null;
      }

      if (resultCode == RESULT_OK) {
        this.photouri = result.getUri().toString();
        ((CircleImageView) this.findViewById(R.id.img_profile)).setImageURI(Uri.parse(this.photouri));
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  private final void setUpToolbar() {
    // The toolbar is installed when the theme gives no action bar.
    if (this.getSupportActionBar() == null) {
      Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      // The up arrow is turned off; txt_back handles leaving the screen.
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar = this.getSupportActionBar();
      actionBar.show();
    }

  }

  @Override
  public void onBackPressed() {
    // Add mode always leaves without asking.
    if (this.getIntent().hasExtra("id")) {
      // In edit mode the prompt is skipped only when no contact was picked, the name is unchanged
      // and the number is either blank in both places or equal. Changes to date, time or
      // description alone never trigger the save prompt.
      if (!this.ispicker && ((AutoCompleteTextView) this.findViewById(R.id.edt_name)).getText().toString().equals(this.getBirthdataE().getName())) {
        Editable numberText = ((EditText) this.findViewById(R.id.edt_number)).getText();
        boolean bothEmpty;
        // A blank number matches a blank or null stored number, so the screen closes without a
        // prompt.
        if ((numberText == null || StringsKt.isBlank(numberText)) && (this.getBirthdataE().getPhoneNo() == null || StringsKt.isBlank(this.getBirthdataE().getPhoneNo()))) {
          bothEmpty = true;
        } else {
          bothEmpty = false;
        }

        if (bothEmpty) {
          super.onBackPressed();
          return;
        }

        // Otherwise the number must equal the stored one exactly, so "0123" and " 0123" count as a
        // change.
        if (((EditText) this.findViewById(R.id.edt_number)).getText().toString().equals(this.getBirthdataE().getPhoneNo())) {
          super.onBackPressed();
          return;
        }
      }

      // The dialog cannot be dismissed by tapping outside or pressing back, so the user must pick
      // Save, No or Cancel.
      AlertDialog dialog = new AlertDialog.Builder(this).create();
      dialog.setTitle("Confirmation");
      dialog.setMessage("Do you want to save changes?");
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Save", (dialogInterface, which) -> onSaveConfirmed(this, dialogInterface, which));
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (dialogInterface, which) -> onDiscardConfirmed(this, dialogInterface, which));
      dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (dialogInterface, which) -> onCancelConfirm(dialogInterface, which));
      dialog.setCancelable(false);
      dialog.show();
    } else {
      super.onBackPressed();
    }

  }

  /**
   * Saving reuses the button's click handler, so all of its validation runs. A validation failure
   * leaves the activity open with the error shown.
   */
  private static void onSaveConfirmed(AddNewEventPhoto activity, DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    // Records with an fbid use txt_save_fb, the button setData makes visible for them, and all
    // other records use txt_save.
    String fbid = activity.getBirthdataE().getFbid();
    if (fbid != null && !StringsKt.isBlank(fbid)) {
      ((TextView) activity.findViewById(R.id.txt_save_fb)).performClick();
    } else {
      ((TextView) activity.findViewById(R.id.txt_save)).performClick();
    }
  }

  /**
   * Closes without setResult, so the caller receives the default cancelled result and nothing is
   * written.
   */
  private static void onDiscardConfirmed(AddNewEventPhoto activity, DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
    activity.finish();
  }

  /**
   * Only closes the dialog and stays on the screen.
   */
  private static void onCancelConfirm(DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
  }

  public final Calendar getCal() {
    return this.cal;
  }

  public final void setCal(Calendar cal) {
    this.cal = cal;
  }

  public final boolean isEdit() {
    return this.isEdit;
  }

  public final void setEdit(boolean isEdit) {
    this.isEdit = isEdit;
  }

  public final BirthdayData getBirthdata() {
    return this.birthdata;
  }

  public final void setBirthdata(BirthdayData birthdata) {
    this.birthdata = birthdata;
  }

  public final BirthdayData getBirthdataE() {
    return this.birthdataE;
  }

  public final void setBirthdataE(BirthdayData birthdataE) {
    this.birthdataE = birthdataE;
  }

  public final AppPref getAppPref() {
    return this.appPref;
  }

  public final void setAppPref(AppPref appPref) {
    this.appPref = appPref;
  }

  public final DatabaseHelper getHelper() {
    return this.helper;
  }

  public final void setHelper(DatabaseHelper helper) {
    this.helper = helper;
  }

  public final DatePickerDialog getPicker() {
    return this.picker;
  }

  public final void setPicker(DatePickerDialog picker) {
    this.picker = picker;
  }

  public final TimePickerDialog getTimepicker() {
    return this.timepicker;
  }

  public final void setTimepicker(TimePickerDialog timepicker) {
    this.timepicker = timepicker;
  }

  public final String getFromPhoto() {
    return this.fromPhoto;
  }

  public final void setFromPhoto(String fromPhoto) {
    this.fromPhoto = fromPhoto;
  }

  public final boolean getIspicker() {
    return this.ispicker;
  }

  public final void setIspicker(boolean ispicker) {
    this.ispicker = ispicker;
  }

  public final String getDtae() {
    return this.dtae;
  }

  public final void setDtae(String dtae) {
    this.dtae = dtae;
  }

  public final String getPhotouri() {
    return this.photouri;
  }

  public final void setPhotouri(String photouri) {
    this.photouri = photouri;
  }

  public final int getWRITE_PERMISSION_CODE() {
    return this.WRITE_PERMISSION_CODE;
  }

  public final int getPERMISSION_CODE_NAME() {
    return this.PERMISSION_CODE_NAME;
  }

  // rethrows checked exceptions (such as ParseException) without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast means the throwable is rethrown unchanged. The RuntimeException return
    // type lets callers write "throw sneakyThrow(...)" so the compiler sees the method end.
    throw (T) thrown;
  }
}
