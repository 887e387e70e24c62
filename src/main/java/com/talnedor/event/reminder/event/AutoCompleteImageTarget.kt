/*
 * Glide target that puts a loaded bitmap into the CircleImageView with id img inside the given
 * view.
 */
package com.talnedor.event.reminder.event

import android.graphics.Bitmap
import android.view.View
import com.talnedor.event.reminder.R
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class AutoCompleteImageTarget(private val view: View?) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        // A null view, or a view with no img child, leaves the bitmap unused.
        if (view != null) {
            val img = view.findViewById<CircleImageView>(R.id.img)
            img?.setImageBitmap(bitmap)
        }
    }
}
