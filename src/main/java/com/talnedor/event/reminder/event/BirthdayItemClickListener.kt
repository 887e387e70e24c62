/*
 * Handles a tap on one row of the birthday list. In action mode the tap toggles that row's
 * selection. Otherwise it opens ViewBirthday for the row's entry with request code 5 and animates
 * the row's icon, name and date, along with the screen's title, back and search views, as shared
 * elements. It then stores the row position in birthdayList.pos.
 */
package com.talnedor.event.reminder.event

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.detailview.ViewBirthday
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

class BirthdayItemClickListener(
    private val adapter: BirthdayList.BirthdayAdapter,
    private val position: Int,
    private val birthdayList: BirthdayList,
    private val holder: BirthdayList.BirthdayAdapter.MyViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Rows without birthdayData ignore the tap, which also keeps the !! below from throwing.
        if (adapter.list[position].birthdayData != null) {
            // The early return means no detail screen opens while items are being selected.
            if (birthdayList.actionMode != null) {
                birthdayList.myToggleSelection(position)
                return
            }
            // Each Pair binds a view here to a transition name read from resources. The animation
            // links only those views whose names match views on the detail screen.
            val listPair = ActivityOptionsCompat.makeSceneTransitionAnimation(
                birthdayList,
                Pair(holder.img, birthdayList.getString(R.string.transition_icon)),
                Pair(holder.txt_name, birthdayList.getString(R.string.transition_name)),
                Pair(holder.txt_date, birthdayList.getString(R.string.transition_date)),
                Pair(
                    birthdayList.findViewById<TextView>(R.id.txt_title),
                    birthdayList.getString(R.string.transition_title)
                ),
                Pair(
                    birthdayList.findViewById<ImageView>(R.id.btn_back),
                    birthdayList.getString(R.string.transition_back)
                ),
                Pair(
                    birthdayList.findViewById<ImageButton>(R.id.btn_search),
                    birthdayList.getString(R.string.transition_search)
                )
            )
            (adapter.context as BirthdayList).startActivityForResult(
                Intent(adapter.context, ViewBirthday::class.java).putExtra(
                    "id", adapter.list[position].birthdayData!!.id
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 5, listPair.toBundle()
            )
            birthdayList.pos = position
        }
    }
}
