package com.talnedor.event.reminder.event

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the loaded bitmap straight into the holder's img once loading completes.
 */
class HolderImageTarget(private val holder: BirthdayList.BirthdayAdapter.MyViewHolder) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        holder.img.setImageBitmap(bitmap)
    }
}
