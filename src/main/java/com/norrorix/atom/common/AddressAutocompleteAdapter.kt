/*
 * Supplies US address suggestions from the Places API to an autocomplete field. performFiltering
 * runs on the Filter's worker thread and blocks for up to ten seconds waiting for predictions.
 * publishResults then swaps them into resultList, and getCount, getItem and getView read only that
 * list, not the ArrayAdapter's own storage. convertResultToString turns a chosen item back into
 * plain text.
 */
package com.norrorix.atom.common

import android.content.Context
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.norrorix.atom.R
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.concurrent.TimeUnit
import timber.log.Timber

class AddressAutocompleteAdapter(context: Context, private val placesClient: PlacesClient) : ArrayAdapter<AutocompletePrediction>(context, R.layout.item_view_address_autocomplete), Filterable {
    /**
     * The list is replaced whole on each publish and starts empty, so nothing shows before the
     * first query.
     */
    private var resultList: List<AutocompletePrediction> = listOf()
    /**
     * One span instance is reused for every row to bold the parts of the text that match the
     * query.
     */
    private val boldStyle = StyleSpan(android.graphics.Typeface.BOLD)

    override fun getCount(): Int {
        return resultList.size
    }

    override fun getItem(position: Int): AutocompletePrediction? {
        // getOrNull returns null for an out-of-range position instead of throwing.
        return resultList.getOrNull(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are reused, and only new rows are inflated.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_view_address_autocomplete, parent, false)

        val item = getItem(position)
        view.findViewById<TextView>(android.R.id.text1)!!.apply {
            text = item?.getFullText(boldStyle)
            // Multi-line text up to five lines keeps a long address from being cut to a single
            // line.
            setSingleLine(false)
            maxLines = 5
        }

        return view
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null constraint returns empty results with count 0, so publishResults keeps
                // the old list and invalidates.
                if (constraint != null) {

                    val request = FindAutocompletePredictionsRequest.builder()
                        .setQuery(constraint.toString())
                        .setCountries("US")
                        .build()
                    try {
                        // Tasks.await blocks this worker thread, and a timeout or API error is
                        // logged and leaves the results empty.
                        val response = Tasks.await(placesClient.findAutocompletePredictions(request), 10, TimeUnit.SECONDS)
                        val predictions = response.autocompletePredictions
                        filterResults.values = predictions
                        filterResults.count = predictions.size
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                return filterResults
            }

            override fun convertResultToString(resultValue: Any?): CharSequence {
                // Plain text without spans goes into the field when a suggestion is picked, and
                // values that are not predictions use the default conversion.
                return (resultValue as? AutocompletePrediction)?.getFullText(null) ?: super.convertResultToString(resultValue)
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                @Suppress("UNCHECKED_CAST")
                (results?.values as? List<AutocompletePrediction>)?.let { resultList = it }
                // A count above zero refreshes the rows from resultList, while zero or missing
                // results invalidate the data set.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
