package com.talnedor.event.reminder.event

import android.graphics.Bitmap
import android.view.View
import com.talnedor.event.reminder.R
import de.hdodenhof.circleimageview.CircleImageView
import target.ResourceTarget
import transition.ResourceTransition

/**
 * Sets the loaded bitmap on the row's img view; a null row view or missing img is skipped.
 */
class AutoCompleteImageTarget(private val view: View?) : ResourceTarget<Bitmap?>() {
    override fun onResourceReady(bitmap: Bitmap, transition: ResourceTransition<in Bitmap?>?) {
        if (view != null) {
            val img = view.findViewById<CircleImageView>(R.id.img)
            img?.setImageBitmap(bitmap)
        }
    }
}
