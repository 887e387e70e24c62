package com.talnedor.event.reminder.event

import com.talnedor.event.reminder.model.BirthdayData
import com.talnedor.event.reminder.util.PublicMethod

/**
 * Orders birthdays by the value convertDateOfSort gives for each date.
 */
class BirthdayListComparator : Comparator<BirthdayData> {
    override fun compare(cd1: BirthdayData, cd2: BirthdayData): Int {
        val date1 = PublicMethod.convertDateOfSort(cd1.date)
        val date2 = PublicMethod.convertDateOfSort(cd2.date)
        // An entry whose date cannot be converted comes after every entry whose date can.
        return if (date1 != null && date2 != null) {
            date1.compareTo(date2)
        } else {
            compareValues(date1 == null, date2 == null)
        }
    }
}
