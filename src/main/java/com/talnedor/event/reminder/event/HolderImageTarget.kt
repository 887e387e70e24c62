package com.talnedor.event.reminder.event

import android.graphics.Bitmap
import target.ResourceTarget
import transition.ResourceTransition

/**
 * Puts the loaded bitmap straight into the holder's img once loading completes.
 */
class HolderImageTarget(private val holder: BirthdayList.BirthdayAdapter.MyViewHolder) : ResourceTarget<Bitmap?>() {
    override fun onResourceReady(bitmap: Bitmap, transition: ResourceTransition<in Bitmap?>?) {
        holder.img.setImageBitmap(bitmap)
    }
}
