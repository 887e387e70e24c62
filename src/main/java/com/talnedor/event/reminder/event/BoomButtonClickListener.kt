/*
 * Turns a tap on a boom menu button into an action, chosen by the string resource id stored at
 * that index in birthdayList.optionText. Sync, Facebook import and import/export first record
 * their source in birthdayList.from and then check permissions before acting. Adding opens
 * AddNewBirthday, and any other option asks for confirmation before it calls callbackup. Screens
 * started here use request code 4, so their results come back to birthdayList.
 */
package com.talnedor.event.reminder.event

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.nightonke.boommenu.BoomButtons.OnBMClickListener
import com.talnedor.event.reminder.ImportExport
import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.adddata.AddNewBirthday

class BoomButtonClickListener(private val birthdayList: BirthdayList) : OnBMClickListener {
    override fun onBoomButtonClick(index: Int) {
        if (birthdayList.optionText[index] == R.string.str_sync) {
            birthdayList.from = "contact"
            // If permission to read contacts is already granted, the confirmation shows at once.
            // Otherwise the permission request carries birthdayList.PERMISSION_CODE, so its answer
            // can be told apart from other requests.
            if (ContextCompat.checkSelfPermission(
                    birthdayList,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                birthdayList.showConfirm()
            } else {
                ActivityCompat.requestPermissions(
                    birthdayList,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    birthdayList.PERMISSION_CODE
                )
            }
        } else if (birthdayList.optionText[index] == R.string.addbirthday) {
            // The add screen opens only when requestpermissiontouserContact returns true.
            if (MainActivity.requestpermissiontouserContact(birthdayList)) {
                birthdayList.startActivityForResult(
                    Intent(
                        birthdayList,
                        AddNewBirthday::class.java
                    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 4
                )
            }
        } else if (birthdayList.optionText[index] == R.string.import_facebook) {
            birthdayList.from = "importfacebook"
            val sharedPreferences =
                birthdayList.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            // The "chackpermission" flag in MyPrefs reads as false when it was never written.
            val chackpermission = sharedPreferences.getBoolean("chackpermission", false)
            // On Android 10 and later, a false flag sends the user to the system document-tree
            // picker to choose a directory instead of opening the file chooser. Below Android 10
            // the flag is ignored and requestpermissiontouser decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (chackpermission) {
                    if (MainActivity.requestpermissiontouserContact(birthdayList)) {
                        birthdayList.openFileChooser()
                    }
                } else {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    birthdayList.pickDirectoryActivityResult.launch(intent)
                }
            } else {
                if (MainActivity.requestpermissiontouser(
                        birthdayList
                    )
                ) {
                    birthdayList.openFileChooser()
                }
            }
        } else if (birthdayList.optionText[index] == R.string.import_export) {
            birthdayList.from = "importexport"
            val sharedPreferences =
                birthdayList.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            val chackpermission = sharedPreferences.getBoolean("chackpermission", false)
            // This uses the same permission split as the Facebook import, but success opens the
            // ImportExport screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (chackpermission) {
                    if (MainActivity.requestpermissiontouserContact(birthdayList)) {
                        birthdayList.startActivityForResult(
                            Intent(
                                birthdayList,
                                ImportExport::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 4
                        )
                    }
                } else {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    birthdayList.pickDirectoryActivityResult.launch(intent)
                }
            } else {
                if (MainActivity.requestpermissiontouser(birthdayList)) {
                    birthdayList.startActivityForResult(
                        Intent(
                            birthdayList, ImportExport::class.java
                        ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 4
                    )
                }
            }
        } else {
            val alertDialog = AlertDialog.Builder(birthdayList).create()
            alertDialog.setTitle("Confirmation")
            alertDialog.setMessage("Are you sure you want to take backup?")
            // Yes closes the dialog before the backup starts; No only closes it.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                birthdayList.callbackup()
            }
            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, "No"
            ) { dialog: DialogInterface, _: Int -> dialog.cancel() }

            // The dialog is not cancelable, so back presses and taps outside it cannot dismiss it,
            // and the user must pick Yes or No.
            alertDialog.setCancelable(false)
            alertDialog.show()
        }
    }
}
