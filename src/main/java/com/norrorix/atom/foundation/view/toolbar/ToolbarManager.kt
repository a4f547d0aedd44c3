/*
 * Configures a Toolbar found in a container view from a ToolbarBuilder and connects its clicks to
 * the owning screen. initToolBar sets the title and navigation icon, then branches on the owner's
 * type. A BaseFragment or BaseDialogFragment sends navigation clicks to onNavigationBackPressed,
 * and a BaseActivity sends them to onBackPressed. Each owner type also receives menu item clicks
 * through its onOptionsItemSelected. The toolbar property is lateinit and can be used only after
 * initToolBar has run.
 */
package com.norrorix.atom.foundation.view.toolbar

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment

/**
 * Manage the toolbar
 *
 * @param container the container of the toolbar
 *
 */
class ToolbarManager(private val builder: ToolbarBuilder, private val container: View) {

    lateinit var toolbar: Toolbar

    /**
     * The non-null assertion throws if the container has no Toolbar with builder.resId. The method
     * returns the same toolbar it stores in the property.
     */
    fun initToolBar(fragmentOrActivity: Any?): Toolbar {

        //Get the toolbar
        toolbar = container.findViewById<Toolbar>(builder.resId)!!

        //The title of toolbar
        if (builder.title != -1) {
            toolbar.setTitle(builder.title)
        }

        //Navigation back
        if (builder.enableNavigationBack) {

            //The icon of navigation back
            when (builder.navigationIcon != -1) {
                // A custom icon is used when one was set; otherwise the default back arrow
                // drawable is used.
                true -> toolbar.setNavigationIcon(builder.navigationIcon)
                else -> toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24px)
            }
        }

        // The when has no else branch, so any other owner, including null, gets the title and icon
        // but no click listeners.
        when (fragmentOrActivity) {
            is BaseFragment<*> -> initFragment(fragmentOrActivity)
            is BaseDialogFragment<*> -> initFragment(fragmentOrActivity)
            is BaseActivity<*> -> initActivity(fragmentOrActivity)
        }

        return toolbar
    }

    private fun initFragment(fragment: BaseFragment<*>) {

        toolbar.setNavigationOnClickListener {
            fragment.onNavigationBackPressed()
        }
        // menuId defaults to -1, so nothing is inflated unless withMenu was called. The menu text
        // color is also applied only when a menu is inflated.
        if (builder.menuId >= 0) {
            toolbar.inflateMenu(builder.menuId)
            toolbar.setOnMenuItemClickListener { item ->
                fragment.onOptionsItemSelected(item)
            }
            initMenuTextColor()
        }
    }

    /**
     * Does the same wiring as the BaseFragment overload, but for dialog fragments.
     */
    private fun initFragment(fragment: BaseDialogFragment<*>) {

        toolbar.setNavigationOnClickListener {
            fragment.onNavigationBackPressed()
        }
        if (builder.menuId >= 0) {
            toolbar.inflateMenu(builder.menuId)
            toolbar.setOnMenuItemClickListener { item ->
                fragment.onOptionsItemSelected(item)
            }
            initMenuTextColor()
        }
    }

    /**
     * Unlike the fragment overloads, back navigation here calls the activity's onBackPressed.
     */
    private fun initActivity(activity: BaseActivity<*>) {

        toolbar.setNavigationOnClickListener {
            activity.onBackPressed()
        }
        if (builder.menuId >= 0) {
            toolbar.inflateMenu(builder.menuId)
            toolbar.setOnMenuItemClickListener { item ->
                activity.onOptionsItemSelected(item)
            }
            initMenuTextColor()
        }
    }

    private fun initMenuTextColor() {
        // When the color is null, the toolbar's menu text color is left unchanged.
        builder.menuTextColor?.let {
            toolbar.setMenuTextColor(it)
        }
    }
}
