/*
 * Opens the detail screen for one autocomplete suggestion when it is tapped. The entry is looked
 * up in the adapter's filteredList at the position given at construction. Its id goes to
 * ViewBirthday as the "id" extra with request code 5, and the position is then stored in
 * birthdayList.pos.
 */
package com.talnedor.event.reminder.event

import android.content.Intent
import android.view.View
import com.talnedor.event.reminder.R
import com.talnedor.event.reminder.detailview.ViewBirthday
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

class AutoCompleteClickListener(
    private val birthdayList: BirthdayList,
    private val imageview: View,
    private val adapter: BirthdayList.AutoCompleteAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        ActivityOptionsCompat.makeSceneTransitionAnimation(
            birthdayList,
            Pair(imageview, birthdayList.getString(R.string.transition_icon))
        )
        (adapter.context as BirthdayList).startActivityForResult(
            Intent(adapter.context, ViewBirthday::class.java).putExtra(
                "id",
                adapter.filteredList.get(position).id
            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 5
        )
        birthdayList.pos = position
    }
}
