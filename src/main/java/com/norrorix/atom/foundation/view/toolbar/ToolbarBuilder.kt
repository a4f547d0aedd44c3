/*
 * Carries the toolbar settings that ToolbarManager applies: the toolbar view id, title, menu,
 * navigation icon, whether back navigation is shown, and an optional menu text color. The private
 * constructor makes the nested Builder the only way to create one. Each setter changes the builder
 * and returns it, so calls can be chained before build.
 */
package com.norrorix.atom.foundation.view.toolbar

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import com.norrorix.atom.R

class ToolbarBuilder private constructor(
        val resId: Int,

        val title: Int,
        val menuId: Int,
        val navigationIcon: Int,

        val enableNavigationBack: Boolean,

        val menuTextColor: Int?
) {

    class Builder {

        //Properties
        private var resId: Int = R.id.toolbar

        /**
         * -1 marks a value as not set. ToolbarManager inflates a menu only when menuId is zero or
         * more, and sets the title and icon only when they differ from -1.
         */
        private var menuId: Int = -1
        private var title: Int = -1
        private var navigationIcon: Int = -1

        /**
         * Defaults to true, so a navigation icon is set unless this is disabled.
         */
        private var enableNavigationBack: Boolean = true

        /**
         * When null, the menu text color is left unchanged.
         */
        private var menuTextColor: Int? = null

        fun withId(@IdRes resId: Int): Builder {
            this.resId = resId
            return this
        }

        fun withTitle(@StringRes title: Int): Builder {
            this.title = title
            return this
        }

        fun withMenu(@MenuRes menuId: Int): Builder {
            this.menuId = menuId
            return this
        }

        fun setMenuTextColor(@ColorInt color: Int): Builder {
            this.menuTextColor = color
            return this
        }

        fun withNavigationIcon(@DrawableRes icon: Int): Builder {
            this.navigationIcon = icon
            return this
        }

        /**
         * When false, no navigation icon is set at all, even if withNavigationIcon was called.
         */
        fun enableNavigationBack(enable: Boolean): Builder {
            this.enableNavigationBack = enable
            return this
        }

        /**
         * Copies the current values into a new instance, so later changes to the builder do not
         * affect instances already built.
         */
        fun build(): ToolbarBuilder {
            return ToolbarBuilder(
                    resId = resId,
                    title = title,
                    menuId = menuId,
                    navigationIcon = navigationIcon,
                    enableNavigationBack = enableNavigationBack,
                    menuTextColor = menuTextColor
            )
        }
    }
}
