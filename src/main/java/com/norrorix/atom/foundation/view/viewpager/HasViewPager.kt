/*
 * Implementers supply the builder that gives the ViewPager id and adapter.
 */
package com.norrorix.atom.foundation.view.viewpager

interface HasViewPager {

    /**
     * onCreateFragmentViewPager
     *
     * @see FragmentViewPagerBuilder
     */
    fun onCreateFragmentViewPager(): FragmentViewPagerBuilder
}
