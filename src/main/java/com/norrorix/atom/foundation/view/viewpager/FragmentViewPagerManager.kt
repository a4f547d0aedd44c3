/*
 * Finds a ViewPager in the container by the builder's id and attaches the builder's adapter;
 * viewPager stays null until init runs.
 */
package com.norrorix.atom.foundation.view.viewpager

import android.view.View

import androidx.viewpager.widget.ViewPager

class FragmentViewPagerManager(
    private var builder: FragmentViewPagerBuilder,
    private var container: View
) {
    /**
     * ViewPager
     *
     * @see FragmentViewPagerBuilder
     */
    var viewPager: ViewPager? = null

    /**
     * initialize ViewPager with default id R.id.viewPager
     *
     * @see container
     */
    fun init() {
        // The safe cast gives null when the id is absent or the view isn't a ViewPager, and both
        // cases throw.
        viewPager = container.findViewById<View>(builder.resId) as? ViewPager
        if (viewPager == null) throw NullPointerException(
            "Can't find the RecyclerView with the id (default: R.id.recyclerView) "
        )
        viewPager?.adapter = builder.adapter
    }
}
