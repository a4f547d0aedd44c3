/*
 * Holds immutable settings for BottomNavigationViewManager: the view id, an optional menu resource
 * and an optional pager id. The private constructor makes Builder the only way to create one, and
 * settings left unset stay null, which makes the manager skip those steps.
 */
package com.norrorix.atom.foundation.view.bottomnavigation

import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import com.norrorix.atom.R

class BottomNavigationBuilder private constructor(
    @IdRes val viewId: Int,
    @MenuRes val menuId: Int?,
    @IdRes val viewPagerId: Int?
) {

    class Builder {
        @IdRes
        private var viewId: Int = R.id.bottomNavigationView

        @MenuRes
        private var menuId: Int? = null

        @IdRes
        private var viewPagerId: Int? = null

        fun withId(@IdRes viewId: Int): Builder {
            this.viewId = viewId
            return this
        }

        fun withMenu(@MenuRes menuId: Int): Builder {
            this.menuId = menuId
            return this
        }

        fun withViewPager(@IdRes resId: Int): Builder {
            viewPagerId = resId
            return this
        }

        fun build(): BottomNavigationBuilder {
            return BottomNavigationBuilder(
                viewId, menuId, viewPagerId
            )
        }
    }
}
