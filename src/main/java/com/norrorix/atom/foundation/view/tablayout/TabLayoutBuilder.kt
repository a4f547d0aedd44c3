/*
 * Holds immutable tab settings read by TabLayoutManager: the TabLayout view id, an optional pager
 * id and an optional menu whose item titles label the tabs. The private constructor means
 * instances come only from the nested Builder, whose setters return the builder for chaining.
 */
package com.norrorix.atom.foundation.view.tablayout

import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import com.norrorix.atom.R

class TabLayoutBuilder private constructor(
        val viewId: Int,
        val viewPagerId: Int?,
        val menuRes: Int?,
) {

    class Builder {

        //Properties
        private var viewId: Int = R.id.tabBar
        /**
         * When null, TabLayoutManager skips pager setup entirely.
         */
        private var viewPagerId: Int? = null
        /**
         * When null, no tab titles are taken from a menu.
         */
        private var menuRes: Int? = null

        fun withId(@IdRes viewId: Int): Builder {
            this.viewId = viewId
            return this
        }

        fun withViewPager(@IdRes resId: Int): Builder {
            viewPagerId = resId
            return this
        }

        fun withMenu(@MenuRes resId: Int): Builder {
            menuRes = resId
            return this
        }

        fun build(): TabLayoutBuilder {
            return TabLayoutBuilder(
                    viewId = viewId,
                    viewPagerId = viewPagerId,
                    menuRes = menuRes,
            )
        }
    }
}
