package com.talnedor.event.reminder.event

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the loaded bitmap into the holder's img once loading completes, unless the holder has
 * since been bound to a row with another path (its img tag).
 */
class HolderImageTarget(private val holder: BirthdayList.BirthdayAdapter.MyViewHolder, private val path: String) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        if (holder.img.tag == path) holder.img.setImageBitmap(bitmap)
    }
}
