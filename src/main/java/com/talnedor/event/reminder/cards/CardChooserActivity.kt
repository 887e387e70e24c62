/*
 * Shows card templates in a three-column grid and opens the editor for the one the user taps.
 * onCreate sets up the toolbar and adapter, then loadData fills the grid from CardTemplateCache.
 * If the cache has nothing and the device is online, categoryList fetches the list from the server
 * instead. A good response is stored in MyApp and, as JSON with a read time, in AppPref, and then
 * the cache is asked again for the cards. Each cell loads its image with Glide. A tap hands the
 * card and its bitmap to CardEditorActivity through MyApp.
 */
package com.talnedor.event.reminder.cards

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnedor.event.reminder.MyApp
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.rest.ApiClient
import com.talnedor.event.reminder.util.AnalyticsHelper
import com.talnedor.event.reminder.util.AppPref
import com.talnedor.event.reminder.util.PublicMethod
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CardChooserActivity : AppCompatActivity() {
    
    companion object {
        private var progressDialog: ProgressDialog? = null
    }

    lateinit var appPref: AppPref
    /**
     * Holds the same cards as the adapter's own list, since loadData and categoryList add each
     * batch to both.
     */
    var appCardList: MutableList<CardTemplateNew.AvailableCard> = ArrayList()
    lateinit var cursorAdapter: CardAdapter
    var appupdate: Dialog? = null
    var allsku = false
    /**
     * onDestroy removes any pending post of this runnable from handler.
     */
    var runnable: Runnable = Runnable { PublicMethod.DismissProgress() }
    var handler = Handler()
    /**
     * Kept so that onDestroy can cancel a request that is still in flight.
     */
    private var cardListCall: Call<CardTemplateNew>? = null

    private fun loadData() {
        val list = CardTemplateCache.instance.getLoadedCards(this)
        // A null and an empty cache are treated alike. Offline, the no-data text is shown and no
        // request is made.
        if (list == null || list.size <= 0) {
            if (PublicMethod.isConnected(this)) {
                categoryList()
            } else {
                findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
            }
        } else {
            appCardList.addAll(list)
            cursorAdapter.addItem(list)
        }
    }

    private fun setUpToolbar() {
        // The toolbar is only installed when no action bar exists yet. Title and home arrow are
        // hidden, so txt_back is the way back.
        if (supportActionBar == null) {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    internal fun categoryList() {
        // The progress dialog is shown before the request, and both callbacks dismiss it, on
        // failure and on success alike.
        PublicMethod.ShowProgressDialog(this)
        cardListCall = ApiClient.getSbAppInterface().cardList()
        cardListCall!!.enqueue(object : Callback<CardTemplateNew> {
            override fun onFailure(call: Call<CardTemplateNew>, t: Throwable) {
                findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
                PublicMethod.DismissProgress()
            }

            override fun onResponse(call: Call<CardTemplateNew>, response: Response<CardTemplateNew>) {
                // A non-2xx status or a null body shows the no-data text.
                if (response.isSuccessful && response.body() != null) {
                    MyApp.getInstance().setmCardList(response.body()!!.availableCards)
                    // The whole body is saved as JSON, together with the read time of the fetch.
                    appPref.saveData(appPref.CARD_STORE_DATA, Gson().toJson(response.body()))
                    appPref.saveData(appPref.CARD_STORE_TIME, PublicMethod.getReadDate(System.currentTimeMillis()))
                    // The grid is filled from CardTemplateCache after saving, not directly from
                    // the response body.
                    val list = CardTemplateCache.instance.getLoadedCards(this@CardChooserActivity)
                    if (list == null || list.size <= 0) {
                        findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
                    } else {
                        appCardList.addAll(list)
                        cursorAdapter.addItem(list)
                    }
                } else {
                    findViewById<TextView>(R.id.txt_no_data).visibility = View.VISIBLE
                }
                PublicMethod.DismissProgress()
            }
        })
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_cards_chooser)
        setUpToolbar()
        appPref = AppPref(this)
        cursorAdapter = CardAdapter(this)
        // Three cards per row.
        findViewById<RecyclerView>(R.id.rv_card).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_card).adapter = cursorAdapter
        // Must run after the adapter is attached, because loadData pushes cards into
        // cursorAdapter.
        loadData()
        findViewById<TextView>(R.id.txt_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@CardChooserActivity.onBackPressed()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
        // A card list request still running is cancelled, so its callback does not keep this
        // activity.
        cardListCall?.cancel()
    }

    public override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The event name comes from the "shareto" extra. With no such extra, getStringExtra
        // returns null and the name becomes "card_send_null".
        AnalyticsHelper.logCardsActivityOpened("card_send_" + intent.getStringExtra("shareto"))
    }

    /**
     * Inner, so the click handler can read the activity's intent extras and call startActivity.
     */
    inner class CardAdapter(var context: Context) : RecyclerView.Adapter<CardAdapter.MyViewHolder>() {
        var list: MutableList<CardTemplateNew.AvailableCard> = ArrayList()

        fun addItem(item: List<CardTemplateNew.AvailableCard>) {
            for (i in item.indices) {
                addSingle(item[i])
            }
        }

        /**
         * Positions at or past the end of the list are ignored.
         */
        fun addPrice(position: Int, price: String) {
            if (position < list.size) {
                list[position].price = price
                notifyItemChanged(position)
            }
        }

        fun addSingle(item: CardTemplateNew.AvailableCard) {
            list.add(item)
            // Notifies the index of the new last item. For example, adding a third card notifies
            // position 2.
            notifyItemInserted(list.size - 1)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // Inflated without a parent, so the root layout params of card_preview are not applied
            // by the inflater.
            return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.card_preview, null, false))
        }

        /**
         * Marks the card as free and redraws its cell. Positions at or past the end are ignored.
         */
        fun refreshItem(position: Int) {
            if (position < list.size) {
                list[position].availableFree = true
                notifyItemChanged(position)
            }
        }

        override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
            // A recycled holder drops the load of the card it showed before, so that card's bitmap
            // cannot land on it later.
            com.bumptech.glide.Glide.with(this@CardChooserActivity).clear(holder.target)
            // The target is kept on the holder so that the next bind can clear it.
            holder.target = com.bumptech.glide.Glide.with(this@CardChooserActivity).asBitmap().load(list[i].cardRes)
                .into(object : SimpleTarget<Bitmap>() {

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        holder.progress.visibility = View.GONE
                    }

                    // Runs when the load is cleared, for example on rebind, and puts the
                    // placeholder back in place of the old image.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        holder.img_card.setImageDrawable(placeholder)
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        holder.progress.visibility = View.VISIBLE
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        holder.img_card.setImageBitmap(resource)
                        // The bitmap is cached on the card itself, and the click handler checks it
                        // before opening the editor.
                        list[i].bitmap = resource
                        holder.progress.visibility = View.GONE
                    }
                })
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A tap before the bitmap has arrived, or on a recycled bitmap, does nothing.
                    if (list[i].bitmap != null && !list[i].bitmap!!.isRecycled) {
                        // open editor
                        val editorIntent = Intent(context, CardEditorActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // The share target, phone and name extras received by this activity are
                        // passed on unchanged.
                        editorIntent.putExtra("shareto", intent.getStringExtra("shareto"))
                        editorIntent.putExtra("phone", intent.getStringExtra("phone"))
                        editorIntent.putExtra("name", intent.getStringExtra("name"))
                        editorIntent.putExtra("id", list[i].id.toInt())
                        // The bitmap and card go to the editor through MyApp rather than the
                        // intent. The card is written back into MyApp's list at the same index i,
                        // which relies on that list having the same order as this adapter's list.
                        MyApp.getInstance().setBitmap(list[i].bitmap)
                        MyApp.getInstance().getmCardList()[i] = list[i]
                        startActivity(editorIntent)
                    }
                }
            })
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var img_card: ImageView = itemView.findViewById(R.id.img_card)
            var ly_lock: View = itemView.findViewById(R.id.ly_lock)
            var img_lock: ImageView = itemView.findViewById(R.id.img_lock)
            var progress: ProgressBar = itemView.findViewById(R.id.progress)
            /**
             * Set on every bind and cleared at the start of the next bind.
             */
            var target: SimpleTarget<Bitmap>? = null
        }
    }
}
