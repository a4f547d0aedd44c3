/*
 * Holds a ViewPager2 id and an optional adapter, then finds the pager under a fragment's view or
 * an activity's decor view and attaches the adapter. The Builder only accepts a
 * FragmentStateAdapter or a BaseRecyclerViewAdapter, so adapter is typed Any and narrowed by a
 * when.
 */
package com.norrorix.atom.foundation.view.viewpager2

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.norrorix.atom.R
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter

class ViewPager2Builder private constructor(
    private val resId: Int,
    private val adapter: Any?
) {

    fun init(fragment: Fragment) {
        // fragment.view is null before the view is created or after it is destroyed, and then init
        // throws.
        init(fragment.view)
    }

    fun init(activity: Activity) {
        init(activity.window.decorView)
    }

    /**
     * Finds the ViewPager2 in the container and sets the adapter;
     * throws if the container or the pager is missing.
     */
    private fun init(containerView: View?) {
        containerView
            ?.findViewById<ViewPager2>(resId)
            ?.also { viewPager2 ->
                when (adapter) {
                    is BaseRecyclerViewAdapter -> viewPager2.adapter = adapter
                    is FragmentStateAdapter -> viewPager2.adapter = adapter
                }
                // The early return skips the throw below. A null adapter matches no branch, so the
                // pager's adapter is left unchanged.
                return
            }
        throw NullPointerException(
            "Can't find ViewPager2 with the id (default: R.id.viewPager2) "
        )
    }

    class Builder {
        private var resId = R.id.viewPager2
        private var adapter: Any? = null

        fun withId(resId: Int) = apply {
            this.resId = resId
        }

        fun withAdapter(adapter: FragmentStateAdapter) = apply {
            this.adapter = adapter
        }

        fun withAdapter(adapter: BaseRecyclerViewAdapter) = apply {
            this.adapter = adapter
        }

        fun build() = ViewPager2Builder(resId, adapter)
    }
}
