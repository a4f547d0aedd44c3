/*
 * Applies a RecyclerViewBuilder's settings to the RecyclerView found inside a container view.
 * recyclerView stays null until initRecyclerView runs, and that call throws if the configured id
 * does not resolve to a RecyclerView.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewManager(
    private var builder: RecyclerViewBuilder,
    private var container: View
) {

    var recyclerView: RecyclerView? = null

    fun initRecyclerView() {
        // The safe cast gives null both when no view has the id and when the view is not a
        // RecyclerView, so both cases reach the throw.
        recyclerView = container.findViewById<View>(builder.resId) as? RecyclerView
        if (recyclerView == null) {
            throw NullPointerException("Can't find the RecyclerView with the id (default: R.id.recyclerView) ")
        }

        // Set Adapter
        recyclerView?.adapter = builder.adapter
        // Set Layout Manager
        recyclerView?.layoutManager = builder.layoutManager
        // Remove all existing Item Decorations
        while ((recyclerView?.itemDecorationCount ?: 0) > 0) {
            recyclerView?.removeItemDecorationAt(0)
        }
        // Add all Item Decorations
        builder.decorations?.forEach {
            recyclerView?.addItemDecoration(it)
        }
        // Add On Scroll Listener
        builder.scrollListener?.let {
            recyclerView?.addOnScrollListener(it)
        }
    }
}
