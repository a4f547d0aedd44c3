/*
 * Implementers supply the builder that configures their ViewPager2.
 */
package com.norrorix.atom.foundation.view.viewpager2

interface HasViewPager2 {

    /**
     * onCreateViewPager2
     *
     * @see ViewPager2Builder
     */
    fun onCreateViewPager2(): ViewPager2Builder
}
