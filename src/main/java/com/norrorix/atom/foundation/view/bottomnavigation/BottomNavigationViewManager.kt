/*
 * Finds the BottomNavigationView described by the builder, optionally replaces its menu, and keeps
 * it in step with a ViewPager or ViewPager2 in both directions. A page change selects the menu
 * item at the same index, and tapping an item moves the pager to that item's index.
 */
package com.norrorix.atom.foundation.view.bottomnavigation

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.norrorix.atom.foundation.extension.getMenuPosition
import com.norrorix.atom.foundation.view.viewpager.AtomViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationViewManager(private val builder: BottomNavigationBuilder, private val container: View) {

    fun init() {
        // Throws when the id is absent from the container, so the layout must include the view.
        val bottomNavigationView = container.findViewById<BottomNavigationView>(builder.viewId)
            ?: throw NullPointerException("Can't find the BottomNavigationView with the id (default: R.id.bottomNavigationView) ")

        builder.menuId?.also { menuId ->
            bottomNavigationView.menu.clear()
            bottomNavigationView.inflateMenu(menuId)
        }

        builder.viewPagerId?.also {
            val viewPager = container.findViewById<View>(it)
            // A missing pager ends init early, so neither listener is installed.
            viewPager ?: return

            if (viewPager is ViewPager) {
                viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        bottomNavigationView.let {
                            // The page position is used directly as a menu index, so page 2
                            // selects the third item.
                            it.selectedItemId = it.menu.getItem(position).itemId
                        }
                    }

                })
            } else if (viewPager is ViewPager2) {
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        bottomNavigationView.let {
                            it.selectedItemId = it.menu.getItem(position).itemId
                        }
                    }
                })
            }

            bottomNavigationView.setOnNavigationItemSelectedListener {
                // Falls back to the first page when getMenuPosition yields null.
                val index = bottomNavigationView.getMenuPosition(it) ?: 0
                when (viewPager) {
                    is ViewPager -> {
                        // For AtomViewPager, smooth scrolling follows allowTouch, and other
                        // ViewPagers always scroll smoothly.
                        val scrollSmoothly = if (viewPager is AtomViewPager) {
                            viewPager.allowTouch
                        } else {
                            true
                        }
                        viewPager.setCurrentItem(index, scrollSmoothly)
                    }
                    is ViewPager2 -> {
                        // ViewPager2 animates the change only while user input is enabled.
                        viewPager.setCurrentItem(index, viewPager.isUserInputEnabled)
                    }
                }
                // Returning true lets the tapped item show as selected.
                true
            }
        }
    }

}
