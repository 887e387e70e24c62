/*
 * Runs the screen where a user types text onto a greeting card template and then shares the
 * rendered card. initData looks up the template and wires the text box. loadimage fetches the
 * template bitmap with Glide and, once it arrives, starts a CardEditorWatcherThread that receives
 * each text change and can push a redrawn card back through refreshCardImage. Tapping send checks
 * the storage grant, offers a rewarded ad, and after the ad closes, fails to show or fails to
 * load, saveimage shares whatever bitmap the card ImageView is showing. The lifecycle callbacks
 * pause and resume the watcher thread.
 */
package com.talnedor.event.reminder.cards

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.splash
import com.talnedor.event.reminder.util.PublicMethod
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class CardEditorActivity : AppCompatActivity() {
    /**
     * Request code matched in onRequestPermissionsResult; a grant for this code replays the send
     * tap.
     */
    private val PERMISSION_CODE = 8
    /**
     * Prefilled card text taken from the "edtname" extra, and put into the text box once the
     * template bitmap has loaded.
     */
    var edtname: String? = ""

    /**
     * Assigned only in loadimage's onResourceReady, so every earlier access throws; the try blocks
     * around its uses absorb that.
     */
    internal lateinit var watcherThread: CardEditorWatcherThread
    /**
     * Set to true by saveimage.
     */
    var from = false
    /**
     * Holds the loaded ad between rewarded and showads; cleared once the ad is dismissed or fails.
     */
    var rewardedAd: RewardedAd? = null
    private var progressDialog: ProgressDialog? = null
    private fun initData() {
        // Makes the card a square that is 80 pixels narrower than the display, e.g. a
        // 1080-pixel-wide display gives a 1000 by 1000 card.
        val deviceWidth = windowManager.defaultDisplay.width - 80
        val layoutParams = FrameLayout.LayoutParams(deviceWidth, deviceWidth)
        findViewById<ImageView>(R.id.img_card).layoutParams = layoutParams
        // Template id comes from the "id" extra, with 0 when it is missing; cardTemplate must be
        // set before loadimage reads cardRes.
        cardTemplate =
            CardTemplateCache.instance.getCardTemplateById(intent.getIntExtra("id", 0), this)
        // The watcher thread does not exist yet at this point, so this call lands in the catch;
        // onResourceReady applies edtname again once the thread starts.
        try {
            edtname = intent.getStringExtra("edtname")
            Log.e("===>", edtname.toString())
            watcherThread.notifyNewTextAvailable(edtname)
        } catch (e: Exception) {
        }
        templateId = cardTemplate.id
        loadimage()
        val filterArray = arrayOfNulls<InputFilter>(1)
        // Hard limit on typed length, taken from the template; the counter below starts at, for
        // example, "0/40" when the limit is 40.
        filterArray[0] = InputFilter.LengthFilter(cardTemplate.maxCharacters.toInt())
        findViewById<KeyDetectingEditText>(R.id.edt_data).setFilters(filterArray as Array<InputFilter>?)
        findViewById<TextView?>(R.id.txt_char).text = "0/" + cardTemplate.maxCharacters
        findViewById<KeyDetectingEditText>(R.id.edt_data).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                try {
                    // The trimmed length is compared to the limit, but the counter shows the
                    // untrimmed length, so "hi  " with a limit of 40 shows "4/40".
                    if (findViewById<KeyDetectingEditText>(R.id.edt_data).text.toString()
                            .trim().length <= cardTemplate.maxCharacters.toInt()
                    ) {
                        // Each accepted change sends the full text, spaces included, to the
                        // watcher thread for redrawing.
                        watcherThread.notifyNewTextAvailable(findViewById<KeyDetectingEditText>(R.id.edt_data).text!!.toString())
                        findViewById<TextView?>(R.id.txt_char).text =
                            findViewById<KeyDetectingEditText>(R.id.edt_data).text.toString().length.toString() + "/" + cardTemplate
                                .maxCharacters
                    }
                } catch (e: Exception) {
                }
            }
        })
        findViewById<KeyDetectingEditText>(R.id.edt_data).setKeyImeChangeListener { _, _ -> }
        findViewById<TextView>(R.id.txt_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.txt_send).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Stored in the companion object so the typed text remains readable after this
                // activity closes.
                editedText =
                    findViewById<KeyDetectingEditText>(R.id.edt_data).text.toString()
                val sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                // Both values are written by pickDirectoryActivityResult; only the boolean decides
                // the branch below.
                val savedTreeUri = sharedPreferences.getString("uri", "") ?: ""
                val isPermissionGranted = sharedPreferences.getBoolean("chackpermission", false)
                val pair = Pair(savedTreeUri, isPermissionGranted)
                // From Android 10 on, a directory chosen through the tree picker is needed first;
                // the first tap only opens the picker and a later tap carries on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (pair.second) {
                        if (MainActivity.requestpermissiontouserContact(this@CardEditorActivity)) {
                            showRewardedDialog(0)
                        }
                    } else {
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                        pickDirectoryActivityResult.launch(intent)
                    }

                } else {
                    // Before Android 10 a runtime permission request stands in for the directory
                    // pick; showRewardedDialog runs only when it returns true.
                    if (MainActivity.requestpermissiontouser(this@CardEditorActivity)) {
                        showRewardedDialog(0)
                    }
                }

            }
        })
    }

    private fun loadimage() {

        // onLoadStarted shows a progress dialog that both the failure and the success path
        // dismiss.
        Glide.with(this).asBitmap().load(cardTemplate.cardRes)
            .into(object : SimpleTarget<Bitmap>() {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    PublicMethod.DismissProgress()
                    Toast.makeText(
                        this@CardEditorActivity,
                        "Something went wrong. Please try after some time",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Without a template image there is nothing to edit, so the screen closes
                    // after the toast.
                    finish()
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    PublicMethod.ShowProgressDialog(this@CardEditorActivity)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {

                    // The thread gets the decoded template bitmap, so redrawing can start only
                    // after the load succeeds.
                    watcherThread = CardEditorWatcherThread(
                        this@CardEditorActivity,
                        cardTemplate, resource
                    )

                    watcherThread.start()

                    try {
                        // Putting the prefilled text in the box also fires onTextChanged; the
                        // explicit notify sends it to the watcher thread directly.
                        findViewById<KeyDetectingEditText>(R.id.edt_data).setText(edtname)
                        watcherThread.notifyNewTextAvailable(findViewById<KeyDetectingEditText>(R.id.edt_data).text!!.toString())
                    } catch (e: Exception) {
                    }

                    findViewById<ImageView>(R.id.img_card).setImageBitmap(resource)
                    PublicMethod.DismissProgress()

                }
            })
    }

    private fun rewarded(current_pos: Int) {
        val adRequest = AdRequest.Builder().build()

        // Every outcome leads to saveimage: a failed load saves at once, and a loaded ad saves
        // through the callbacks set in showads.
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(i: LoadAdError) {
                    rewardedAd = null
                    hideProgressDialog()
                    saveimage()
                }

                override fun onAdLoaded(appOpenAd: RewardedAd) {
                    rewardedAd = appOpenAd
                    hideProgressDialog()
                    if (rewardedAd != null) {
                        rewardedAd!!.show(
                            this@CardEditorActivity
                        ) { }
                    }
                    // Attaches the callbacks that clear rewardedAd and call saveimage when the ad
                    // closes or cannot be shown.
                    showads(current_pos)
                }
            })
    }

    fun refreshCardImage(cardBitmap: Bitmap) {
        // Switches to the UI thread because only that thread may touch the ImageView, so callers
        // on other threads can use this method.
        runOnUiThread(Runnable {
            findViewById<ImageView>(R.id.img_card).setImageBitmap(
                cardBitmap
            )
        })
    }

    /**
     * Shares the card as currently drawn; the cast works because the ImageView is filled only
     * through setImageBitmap.
     */
    fun saveimage() {
        editedText = findViewById<KeyDetectingEditText>(R.id.edt_data).text.toString()
        from = true
        intent.getStringExtra("shareto")
        // Recipient phone number and name come from the intent that started this screen and are
        // handed to shareToAll.
        val phone = intent.getStringExtra("phone")
        val name = intent.getStringExtra("name")
        splash.check_intent = true
        val drawable = findViewById<ImageView?>(R.id.img_card).drawable as BitmapDrawable
        val bitmap = drawable.bitmap
        PublicMethod.shareToAll(this, phone, true, bitmap, name)
    }

    private fun setUpToolbar() {
        // Installs the toolbar only when no action bar is present, and hides both the up arrow and
        // the title.
        if (supportActionBar == null) {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    fun showads(current_pos: Int) {

        // Needs rewardedAd to be non-null; both the dismiss and the show-failure paths end in
        // saveimage, so sharing follows whether or not the ad was watched.
        rewardedAd!!.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                /** Called when the ad failed to show full screen content.  */
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.e("STICKER", "Ad failed to show fullscreen content.")
                    rewardedAd = null
                    saveimage()
                }

                /** Called when an impression is recorded for an ad.  */
                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("STICKER", "Ad recorded an impression.")
                }

                /** Called when ad is dismissed.  */
                override fun onAdDismissedFullScreenContent() {
                    Log.d("STICKER", "Ad dismissed fullscreen content.")
                    rewardedAd = null
                    saveimage()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("STICKER", "Ad showed fullscreen content.")
                }

                override fun onAdClicked() {
                    // Log a message for click events
                    Log.d("STICKER", "Ad was clicked.")
                }
            }
    }

    private fun showProgressDialog() {
        // Non-cancelable, so it stays up until hideProgressDialog runs from one of the ad load
        // callbacks.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Loading...")
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    fun hideProgressDialog() {
        // Safe to call before any dialog has been created or after it has already closed.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }


    override fun onBackPressed() {
        finish()
    }


    override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)
        // The layout must be set before initData, because initData looks up views in it.
        setContentView(R.layout.activity_card_watcher)
        initData()
        setUpToolbar()

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The stop, pause, restart and resume callbacks each use try because the thread may
            // not exist yet if the template image is still loading.
            watcherThread.setRunning(false)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            watcherThread.setRunning(false)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CODE) {
            // An empty result array means the request was cancelled, which is treated the same as
            // a denial.
            if ((grantResults.size > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the send tap so the user does not have to tap again after granting.
                findViewById<TextView?>(R.id.txt_send).performClick()
            } else {
                Toast.makeText(this, "this permission is required to read data", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        try {
            watcherThread.setRunning(true)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            watcherThread.setRunning(true)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            watcherThread.setRunning(false)
        } catch (e: java.lang.Exception) {
        }
    }

    private fun showRewardedDialog(current_pos: Int) {
        val builder = AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.rewarded_dialog, null)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()

        // Show the dialog
        alertDialog.show()

        // Initialize dialog views and set click listeners
        val cancelButton: View = dialogView.findViewById<Button>(R.id.imgclose)
        // OK starts loading the ad behind a progress dialog; the close button only dismisses and
        // does not share.
        val okButton: Button = dialogView.findViewById<Button>(R.id.okBtn)

        okButton.setOnClickListener(View.OnClickListener {
            showProgressDialog()
            rewarded(
                current_pos
            )
            alertDialog.dismiss()
        })
        cancelButton.setOnClickListener(View.OnClickListener { alertDialog.dismiss() })
    }

    companion object {
        /**
         * Kept in the companion object, so these values are shared by all instances and outlive
         * this activity.
         */
        var templateId: Int? = null
        internal lateinit var cardTemplate: CardTemplateNew.AvailableCard
        var editedText: String? = null
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts.
     */
    val pickDirectoryActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled pick or a missing URI stores nothing, so the next send tap opens the
            // picker again.
            result.data?.let { data ->
                data.data?.let { uri ->
                    // Remember the chosen directory for later saves
                    val selectedDirectoryUri = uri.toString()
                    // Taking a persistable grant keeps read and write access to the chosen
                    // directory after a restart, which is why the stored flag is enough on later
                    // taps.
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    val sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                    val editor = sharedPreferences.edit()

                    editor.putString("uri", selectedDirectoryUri)
                    editor.putBoolean("chackpermission", true)

                    // Applied in the background; the next send tap reads the flag and goes down
                    // the permission branch.
                    editor.apply()
                }
            }
        }
    }

}
