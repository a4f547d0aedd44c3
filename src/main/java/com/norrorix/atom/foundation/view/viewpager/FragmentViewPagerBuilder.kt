package com.norrorix.atom.foundation.view.viewpager

import androidx.viewpager.widget.PagerAdapter

import com.norrorix.atom.R

/**
 * @property resId R.id.viewPager
 * @property adapter viewPager adapter
 */
class FragmentViewPagerBuilder private constructor(
    val resId: Int,
    val adapter: PagerAdapter?
) {
    /**
     * Builder pattern for [FragmentViewPagerBuilder]
     *
     * @property resId [FragmentViewPagerBuilder.resId]
     */
    class Builder {
        /**
         * Starts at R.id.viewPager, so withId is needed only for a pager with another id.
         */
        private var resId = R.id.viewPager
        private var adapter: PagerAdapter? = null

        /**
         * resId
         * default is R.id.viewPager
         */
        fun withId(resId: Int) = apply {
            this.resId = resId
        }

        fun withAdapter(adapter: PagerAdapter) = apply {
            this.adapter = adapter
        }

        /**
         * The adapter stays null if withAdapter was never called; the manager then assigns null to
         * the pager.
         */
        fun build() = FragmentViewPagerBuilder(resId, adapter)
    }
}
