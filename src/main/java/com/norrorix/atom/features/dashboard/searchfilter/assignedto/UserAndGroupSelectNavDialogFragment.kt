/*
 * Shows a full-screen dialog that hosts a nested navigation graph for picking users and groups,
 * and keeps the picks in two selection helpers that the graph's pages share. When the view is
 * created, it builds the nav host, fills both helpers from the parent fragment's callback, and
 * redraws a bottom count button whenever either helper reports an update. The button follows the
 * R.id.selected action when the current destination defines it, and it is hidden on the
 * selected-items page. Back first steps up the nested graph, and when the view is destroyed the
 * final picks are reported through the callback.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewNavhostWithProgressBinding
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser
import timber.log.Timber
import kotlin.math.max

class UserAndGroupSelectNavDialogFragment : BaseDialogFragment<ViewNavhostWithProgressBinding>() {

    /**
     * Holds the picked users keyed by id, filled in onViewCreated.
     */
    var userSelectHelper = SelectHelperViewModel<BaseUser>(false)
    var groupSelectHelper = SelectHelperViewModel<UserGroupTree>(false)
    var userGroupTreeRoot: UserGroupTree? = null

    var navHostFragment: NavHostFragment? = null
    var callback: UserAndGroupSelectCallback? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewNavhostWithProgressBinding =
        ViewNavhostWithProgressBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the listeners below use the navController of navHostFragment.
        setupNavHost()

        // The callback comes only from the parent fragment; when it is missing, both helpers start
        // empty and nothing is reported back.
        callback = parentFragment as? UserAndGroupSelectCallback ?: run {
            Timber.e("Parent fragment should implement UserAndGroupSelectCallback interface.")
            null
        }

        val selected = callback?.onGetUserAndGroupSelected(0)
        // associateBy keys by id, so for duplicate ids the last entry wins.
        userSelectHelper.setCurrentItems(selected?.first?.associateBy { it.id }.orEmpty())
        groupSelectHelper.setCurrentItems(selected?.second?.associateBy { it.id }.orEmpty())
        updateBottomButton()
        userSelectHelper.updateObservable.observe(viewLifecycleOwner) {
            updateBottomButton()
        }

        groupSelectHelper.updateObservable.observe(viewLifecycleOwner) {
            updateBottomButton()
        }

        binding.bottomButton.setOnClickListener {
            navHostFragment?.navController?.let { navController ->
                if (navController.currentDestination?.getAction(R.id.selected) != null) {
                    navController.navigate(R.id.selected)
                }
            }
        }

        // On leaving the selected page, a container that is already visible is left alone;
        // otherwise the count is redrawn, which keeps it hidden when the count is zero.
        navHostFragment?.navController?.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.selectedUserAndGroupFragment) {
                binding.bottomButtonsContainer.setVisibleAnimated(false)
            } else if (binding.bottomButtonsContainer.isVisible) {
                return@addOnDestinationChangedListener
            } else {
                updateBottomButton()
            }
        }
    }

    override fun onDialogBackPressed(): Boolean {
        // navigateUp returns false at the graph's start destination, so back then closes the
        // dialog.
        if (navHostFragment?.navController?.navigateUp() == true) {
            return true
        }

        dismiss()
        return true
    }

    override fun onDestroyView() {
        navHostFragment = null
        super.onDestroyView()

        // Reports the picks as they stand at this point, so after clearSelection both lists are
        // empty.
        callback?.onUserAndGroupSelectUpdated(
            0,
            userSelectHelper.selectedItems.values.toList(),
            groupSelectHelper.selectedItems.values.toList()
        )
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        // Uses the larger bottom inset, so nav bar 48 and keyboard 300 give padding 300.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    private fun setupNavHost() {
        navHostFragment = NavHostFragment()
        // commitNow attaches the host at once, so its navController is ready for setGraph below.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrame, navHostFragment!!)
            .commitNow()

        // The dialog's own arguments become the graph's start arguments.
        navHostFragment!!.navController.setGraph(R.navigation.nav_search_filter_select_user_and_group, arguments)
    }

    fun navigate(directions: NavDirections) {
        navHostFragment?.navController?.navigate(directions)
    }

    fun clearSelection() {
        userSelectHelper.clearSelection(0)
        groupSelectHelper.clearSelection(0)
    }

    fun updateBottomButton() {
        // Does nothing on the selected page, so the button stays hidden there.
        if (navHostFragment?.navController?.currentDestination?.id == R.id.selectedUserAndGroupFragment)
            return

        // For example, 2 users and 1 group give 3, which is shown in the label and makes the
        // container visible; 0 hides it.
        val cntSelected = userSelectHelper.selectedItems.size + groupSelectHelper.selectedItems.size

        binding.bottomButton.text = getString(R.string.view_selected_with_cnt, cntSelected)
        binding.bottomButtonsContainer.setVisibleAnimated(cntSelected > 0)
    }
}
