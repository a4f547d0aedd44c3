/*
 * Hosts the assigned-to picker screen: a toolbar with a clear action, a read-only search box and a
 * two-tab pager of users and groups, nested somewhere inside a
 * UserAndGroupSelectNavDialogFragment. Selection state lives in two SelectHelperViewModel
 * instances taken from that nav fragment in onCreate. Their update observables drive updateMenu,
 * which enables the clear item only while something is selected. Tapping the search box, pressing
 * clear and pressing back are each handed to the nav fragment, which navigates, clears the
 * selection or dismisses.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxTablayoutViewpagerBinding
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class UserAndGroupSelectTabDialogFragment
    : BaseFragment<ViewAppbarSearchboxTablayoutViewpagerBinding>(), HasToolbar, HasViewPager2, HasTabLayout {

    // Selection state for the groups tab; it is only filled from the nav fragment in onCreate
    // while still null, so a value assigned before onCreate is kept.
    var groupSelectionHelper: SelectHelperViewModel<UserGroupTree>? = null
    // Selection state for the users tab, filled the same way as groupSelectionHelper.
    var userSelectionHelper: SelectHelperViewModel<BaseUser>? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxTablayoutViewpagerBinding =
        ViewAppbarSearchboxTablayoutViewpagerBinding.inflate(layoutInflater)

    // Clear starts in the inactive color, which matches the look updateMenu gives when nothing is
    // selected.
    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
            .withTitle(R.string.assigned_to)
            .withMenu(R.menu.clear)
            .setMenuTextColor(R.color.inactiveIconColor)
            .build()

    override fun onCreateTabLayout(): TabLayoutBuilder = TabLayoutBuilder.Builder()
            .build()

    override fun onCreateViewPager2(): ViewPager2Builder = ViewPager2Builder.Builder()
            .withAdapter(TeamMemberSelectTabDialogFragmentViewPagerAdapter(this))
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Walks up the parent chain to the hosting nav dialog
        fun Fragment?.findNavFragment(): UserAndGroupSelectNavDialogFragment {
            var fragment = this
            // The loop ends only on a match, so this fragment must sit somewhere under a
            // UserAndGroupSelectNavDialogFragment in the parent chain.
            while (fragment !is UserAndGroupSelectNavDialogFragment) {
                fragment = fragment?.parentFragment
            }
            return fragment
        }

        val navFragment = parentFragment.findNavFragment()
        if (groupSelectionHelper == null) {
            groupSelectionHelper = navFragment.groupSelectHelper
        }

        if (userSelectionHelper == null) {
            userSelectionHelper = navFragment.userSelectHelper
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to viewLifecycleOwner, so they follow the view's lifetime and
        // not the fragment's.
        userSelectionHelper?.updateObservable?.observe(viewLifecycleOwner) { updateMenu() }
        groupSelectionHelper?.updateObservable?.observe(viewLifecycleOwner) { updateMenu() }

        initTab()

        binding.searchTextLayout.editText?.apply {
            hint = getString(R.string.hint_search_users_groups)
            // The box is not focusable and uses TYPE_NULL, so it takes no typed input here and
            // acts only as a button that opens the search destination.
            isFocusable = false
            inputType = InputType.TYPE_NULL
            setOnTouchListener { _, e ->
                if (e.action == MotionEvent.ACTION_UP) {
                    fun Fragment?.findNavFragment(): UserAndGroupSelectNavDialogFragment {
                        var fragment = this
                        while (fragment !is UserAndGroupSelectNavDialogFragment) {
                            fragment = fragment?.parentFragment
                        }
                        return fragment
                    }
                    parentFragment.findNavFragment().navigate(UserAndGroupSelectTabDialogFragmentDirections.search())
                }
                // Returning true consumes every touch event. Only ACTION_UP navigates, so each tap
                // navigates once.
                true
            }
        }

        binding.toolbar.setOnMenuItemClickListener {
            fun Fragment?.findNavFragment(): UserAndGroupSelectNavDialogFragment {
                var fragment = this
                while (fragment !is UserAndGroupSelectNavDialogFragment) {
                    fragment = fragment?.parentFragment
                }
                return fragment
            }

            // updateMenu runs right after clearing, so the item greys out without waiting on
            // either observable.
            parentFragment.findNavFragment().clearSelection()
            updateMenu()
            true
        }
        // Sets the starting state from any selection already held, e.g. one user selected leaves
        // clear enabled.
        updateMenu()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Whatever the base call did with the insets, the root's bottom padding ends at zero.
        binding.root.setBottomPadding(0)
    }

    override fun onNavigationBackPressed() {
        fun Fragment?.findNavFragment(): UserAndGroupSelectNavDialogFragment {
            var fragment = this
            while (fragment !is UserAndGroupSelectNavDialogFragment) {
                fragment = fragment?.parentFragment
            }
            return fragment
        }

        parentFragment.findNavFragment().dismiss()
    }

    private fun initTab() {
        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab: TabLayout.Tab, position: Int ->
            tab.setText(if (position == 0) R.string.users else R.string.groups)
        }.attach()
    }

    private fun updateMenu() {
        val selectedGroups = groupSelectionHelper?.selectedItems
        // Null helpers or null lists count as empty. For example, with no groups and two users
        // selected, enabled turns true and the item shows colorAccent.
        var enabled = !selectedGroups.isNullOrEmpty()
        if (!enabled) {
            val selectedUsers = userSelectionHelper?.selectedItems
            if (!selectedUsers.isNullOrEmpty()) enabled = true
        }

        binding.toolbar.menu.findItem(R.id.menu_clear)?.isEnabled = enabled
        binding.toolbar.setMenuTextColor(
            if (enabled) R.color.colorAccent else R.color.inactiveIconColor)
    }
}
