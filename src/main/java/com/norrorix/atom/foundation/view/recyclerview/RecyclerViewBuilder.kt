/*
 * Holds the settings a RecyclerView is set up with: the view id to look up, the adapter, the
 * layout manager, the item decorations and a scroll listener. The nested Builder collects them
 * through chained with-calls, each returning the same Builder. build() then copies the current
 * values into an instance whose properties cannot be reassigned, and RecyclerViewManager reads
 * those values when it wires the view.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R

/**
 * Configuration used to set up a RecyclerView.
 */
class RecyclerViewBuilder private constructor(
    val resId: Int,
    val adapter: RecyclerView.Adapter<*>?,
    val layoutManager: RecyclerView.LayoutManager,
    val decorations: Array<out RecyclerView.ItemDecoration>?,
    val scrollListener: RecyclerView.OnScrollListener?
) {

    /**
     * Without any with-calls, the id is R.id.recyclerView and the layout manager is a vertical
     * LinearLayoutManager created from context; there is no adapter, no decorations and no
     * listener.
     */
    class Builder(val context: Context) {

        private var resId = R.id.recyclerView
        private var adapter: RecyclerView.Adapter<BaseRecyclerViewHolder>? = null
        private var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        private var decorations: Array<out RecyclerView.ItemDecoration>? = null
        private var scrollListener: RecyclerView.OnScrollListener? = null

        fun withId(resId: Int): Builder {
            this.resId = resId
            return this
        }

        fun withAdapter(adapter: RecyclerView.Adapter<BaseRecyclerViewHolder>): Builder {
            this.adapter = adapter
            return this
        }

        fun withLayoutManager(manager: RecyclerView.LayoutManager): Builder {
            this.layoutManager = manager
            return this
        }

        /**
         * Each call replaces the decorations from any earlier call instead of adding to them, and
         * a call with no arguments stores an empty array, not null.
         */
        fun withItemDecoration(vararg decorations: RecyclerView.ItemDecoration): Builder {
            this.decorations = decorations
            return this
        }

        fun withOnScrollListener(scrollListener: RecyclerView.OnScrollListener): Builder {
            this.scrollListener = scrollListener
            return this
        }

        /**
         * The fields are read at call time, so later with-calls on this Builder do not change an
         * instance that was already built.
         */
        fun build(): RecyclerViewBuilder {
            return RecyclerViewBuilder(resId, adapter, layoutManager, decorations, scrollListener)
        }
    }
}
