/*
 * Finds a TabLayout inside the container and binds it to a pager chosen by the builder. init must
 * run before tabLayout or viewPager are read, and both stay null until then. A classic ViewPager
 * is linked with setupWithViewPager. Any other view found under the pager id is cast to ViewPager2
 * and linked through a TabLayoutMediator, which titles each tab from the menu item at the same
 * position and makes the tabs scrollable.
 */
package com.norrorix.atom.foundation.view.tablayout

import android.content.res.Resources
import android.view.View
import android.widget.PopupMenu
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabLayoutManager(private val builder: TabLayoutBuilder, private val container: View) {

    var tabLayout: TabLayout? = null
    /**
     * Typed as Any because it holds either a ViewPager or a ViewPager2.
     */
    var viewPager: Any? = null

    fun init() {

        tabLayout = container.findViewById(builder.viewId)

        if (tabLayout == null) {
            // This is thrown before any menu or pager work, so a wrong viewId fails at once.
            throw Resources.NotFoundException("Can't find the TabLayout with the id (default: R.id.tabLayout) ")
        }
        val menu = builder.menuRes?.let {
            // The PopupMenu only inflates the menu resource into a Menu so its item titles can be
            // read. It is never shown.
            PopupMenu(container.context, container).also {
                it.inflate(builder.menuRes!!)
            }
        }
        //Load the view pager
        builder.viewPagerId?.also {
            viewPager = container.findViewById<View>(it)

            //If it's from the default implementation
            if (viewPager is ViewPager) {
                tabLayout!!.setupWithViewPager((viewPager as ViewPager))
            } else {

                //Load the view pager 2
                //Mediator
                TabLayoutMediator(tabLayout!!, viewPager as ViewPager2) { tab, position ->
                    //Set the text of the tab
                    menu?.let {
                        // The tab at position n takes the title of menu item n. For example, a
                        // pager with 3 pages needs a menu with at least 3 items.
                        tab.text =
                                menu.menu
                                        .getItem(position)
                                        .title
                    }
                }.attach()

                tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
    }
}
