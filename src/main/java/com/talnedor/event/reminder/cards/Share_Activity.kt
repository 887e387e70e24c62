/*
 * Shows a finished card or greeting image, received as a URI string, and lets the user send it to
 * WhatsApp, WhatsApp Business, Instagram or Facebook, or leave for the editor or home screen.
 * onCreate reads the "imageUriArray" extra, displays it and wires the Facebook and Instagram
 * buttons. checkWhatsapp builds both WhatsApp intents up front and hides each button whose app
 * cannot take them. Back and edit branch on the shared splash.check_screen value, forwarding the
 * incoming shareto, phone and name extras plus the static templateId, then finish this screen.
 */
package com.talnedor.event.reminder.cards

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.talnedor.event.reminder.MainActivity
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.greeting.EditGreetingActivityDemo
import com.talnedor.event.reminder.splash

class Share_Activity : AppCompatActivity() {


    var img_card: ImageView? = null
    var img_whatsapp: ImageView? = null
    var img_bwhatsapp: ImageView? = null
    var img_insta: ImageView? = null
    var img_facebook: ImageView? = null

    /**
     * Built once in checkWhatsapp and reused by the WhatsApp click listeners, so checkWhatsapp
     * must run before either button can be tapped.
     */
    var whatsappIntent: Intent? = null
    var businessWhatsappIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)

        img_card = findViewById(R.id.img_card)
        img_whatsapp = findViewById(R.id.img_whatsapp)
        img_bwhatsapp = findViewById(R.id.img_bwhatsapp)
        img_insta = findViewById(R.id.img_insta)
        img_facebook = findViewById(R.id.img_facebook)

        // A single URI string despite the name. Display and every share path parse this same
        // value.
        val imageUriArray = intent.getStringExtra("imageUriArray")
        Log.e("==>", imageUriArray.toString())

        img_card?.setImageURI(Uri.parse(imageUriArray))

        // Must follow the findViewById calls, since it sets visibility and listeners on the two
        // WhatsApp views.
        checkWhatsapp(imageUriArray)

        img_facebook?.setOnClickListener {
            val facebookUri = Uri.parse(imageUriArray)
            val fbIntent = Intent(Intent.ACTION_SEND)
            fbIntent.type = "text/plain"
            fbIntent.putExtra(Intent.EXTRA_STREAM, facebookUri)
            fbIntent.setPackage("com.facebook.katana")
            // Facebook is targeted directly first. If it is not installed, the package restriction
            // is cleared and a chooser is shown for the same stream.
            try {
                startActivity(fbIntent)
            } catch (e: ActivityNotFoundException) {
                fbIntent.setPackage(null)
                startActivity(Intent.createChooser(fbIntent, "Share using"))
            }
        }
        img_insta?.setOnClickListener {
            val imageUri = Uri.parse(imageUriArray)
            val share = "com.instagram.android"

            // Unlike Facebook, there is no fallback here: if Instagram is missing, the exception
            // is swallowed and the tap does nothing.
            try {

                val shareIntent = Intent(
                    Intent.ACTION_SEND
                )
                shareIntent.type = "image/*"
                shareIntent.setPackage(share)
                shareIntent.putExtra(
                    android.content.Intent.EXTRA_STREAM,
                    imageUri
                )
                startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                // Instagram is not installed
            }
        }
    }

    private fun checkWhatsapp(imageUriArray: String?) {
        val imageUri: Uri = Uri.parse(imageUriArray)
        whatsappIntent = Intent(Intent.ACTION_SEND).setType("image/*")
        whatsappIntent!!.setPackage("com.whatsapp")
        whatsappIntent!!.putExtra(Intent.EXTRA_STREAM, imageUri)


        // resolveActivity gives null when no installed app in that package accepts an image
        // ACTION_SEND, so the button is hidden rather than risking a failed launch.
        if (whatsappIntent!!.resolveActivity(packageManager) != null) {
            //Normal whatsapp
            img_whatsapp?.visibility = View.VISIBLE
        } else {
            img_whatsapp?.visibility = View.GONE

        }


        businessWhatsappIntent = Intent(Intent.ACTION_SEND).setType("image/*")
        businessWhatsappIntent!!.setPackage("com.whatsapp.w4b")
        businessWhatsappIntent!!.putExtra(Intent.EXTRA_STREAM, imageUri)
        if (businessWhatsappIntent!!.resolveActivity(packageManager) != null) {
            //Business whatsapp
            img_bwhatsapp?.visibility = View.VISIBLE
        } else {
            img_bwhatsapp?.visibility = View.GONE
        }

        // Listeners are attached even to hidden buttons. A GONE view cannot be tapped, so only
        // resolvable intents are ever started.
        img_whatsapp?.setOnClickListener {
            startActivity(whatsappIntent)
        }
        img_bwhatsapp?.setOnClickListener {
            startActivity(businessWhatsappIntent)
        }
    }

    /**
     * super is never called. When check_screen is neither "card" nor "greeting", the back press is
     * consumed and the screen stays open.
     */
    override fun onBackPressed() {
        if (splash.check_screen == "card") {
            // With CLEAR_TOP, an editor instance already in the task has the activities above it
            // closed. Only the card branch returns the edited text as "edtname", taken from
            // CardEditorActivity's static editedText.
            val i = Intent(this, CardEditorActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.putExtra("shareto", intent.getStringExtra("shareto"))
            i.putExtra("phone", intent.getStringExtra("phone"))
            i.putExtra("name", intent.getStringExtra("name"))
            i.putExtra("edtname", CardEditorActivity.editedText)
            i.putExtra("id",CardEditorActivity.templateId)
            startActivity(i)
            finish()
        }
        else  if (splash.check_screen == "greeting") {
            // The greeting editor also receives CardEditorActivity.templateId as its "id" extra.
            val i = Intent(this, EditGreetingActivityDemo::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.putExtra("shareto", intent.getStringExtra("shareto"))
            i.putExtra("phone", intent.getStringExtra("phone"))
            i.putExtra("name", intent.getStringExtra("name"))
            i.putExtra("id",CardEditorActivity.templateId)
            startActivity(i)
            finish()
        }
    }

    /**
     * The View argument is unused. This screen finishes, so back from home does not return here.
     */
    fun onClickHome(view: View) {
        val homeIntent = Intent(this@Share_Activity, MainActivity::class.java)
        startActivity(homeIntent)
        finish()
    }

    /**
     * Repeats onBackPressed's routing and extras exactly. A change to the extras passed back to
     * either editor must be made in both places.
     */
    fun onClickEdit(view: View) {
        if (splash.check_screen == "card") {
            val i = Intent(this, CardEditorActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.putExtra("shareto", intent.getStringExtra("shareto"))
            i.putExtra("phone", intent.getStringExtra("phone"))
            i.putExtra("name", intent.getStringExtra("name"))
            i.putExtra("edtname", CardEditorActivity.editedText)
            i.putExtra("id",CardEditorActivity.templateId)
            startActivity(i)
            finish()
        }
        else  if (splash.check_screen == "greeting") {
            val i = Intent(this, EditGreetingActivityDemo::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.putExtra("shareto", intent.getStringExtra("shareto"))
            i.putExtra("phone", intent.getStringExtra("phone"))
            i.putExtra("name", intent.getStringExtra("name"))
            i.putExtra("id",CardEditorActivity.templateId)
            startActivity(i)
            finish()
        }
    }

}
