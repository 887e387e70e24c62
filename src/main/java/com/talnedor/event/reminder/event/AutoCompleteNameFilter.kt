/*
 * Filters the autocomplete adapter's defaultList by name and hands the matches to its
 * filteredList. performFiltering builds the list of matches, and publishResults puts it into the
 * adapter and refreshes the views.
 */
package com.talnedor.event.reminder.event

import android.widget.Filter
import com.talnedor.event.reminder.model.BirthdayData
import java.util.Locale

class AutoCompleteNameFilter(private val adapter: BirthdayList.AutoCompleteAdapter) : Filter() {
    override fun convertResultToString(resultValue: Any): CharSequence {
        return (resultValue as BirthdayData).name
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val result: MutableList<BirthdayData> = ArrayList()
        // The match is a case-insensitive substring test in the default locale, so the constraint
        // "an" keeps "Ann" and "Dana". A null constraint returns empty results whose values are
        // null.
        if (constraint != null) {
            for (i in adapter.defaultList.indices) {
                if (adapter.defaultList[i].name
                        .lowercase(Locale.getDefault())
                        .contains(constraint.toString().lowercase(Locale.getDefault()))
                ) {
                    result.add(adapter.defaultList[i])
                }
            }
            val filterResults = FilterResults()
            filterResults.values = result
            filterResults.count = result.size
            return filterResults
        }
        return FilterResults()
    }

    /**
     * The suppression is needed because FilterResults.values is typed as Any and must be cast back
     * to the list built above.
     */
    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        if (constraint != null) {
            if (results?.values != null) {
                adapter.filteredList = results.values as MutableList<BirthdayData>
            } else adapter.filteredList = ArrayList<BirthdayData>()
        } else {
            // With no constraint, every defaultList entry is appended to the current filteredList.
            adapter.filteredList.addAll(adapter.defaultList)
        }
        adapter.notifyDataSetChanged()
    }
}
