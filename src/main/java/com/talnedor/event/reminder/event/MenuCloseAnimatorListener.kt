/*
 * When the animation this listener is attached to ends, the ly_menu card is set to INVISIBLE,
 * which hides it but keeps its space in the layout.
 */
package com.talnedor.event.reminder.event

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.cardview.widget.CardView
import com.talnedor.event.reminder.R

class MenuCloseAnimatorListener(private val birthdayList: BirthdayList) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        birthdayList.findViewById<CardView>(R.id.ly_menu).visibility = View.INVISIBLE
    }
}
