/*
 * When the animation this listener is attached to ends, ly_search is set to GONE, so it is hidden
 * and no longer takes up layout space.
 */
package com.talnedor.event.reminder.event

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import com.talnedor.event.reminder.R

class SearchCloseAnimatorListener(private val birthdayList: BirthdayList) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        birthdayList.findViewById<FrameLayout>(R.id.ly_search).visibility = View.GONE
    }
}
