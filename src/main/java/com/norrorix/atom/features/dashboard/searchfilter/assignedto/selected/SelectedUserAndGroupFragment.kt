/*
 * Lists the users and groups currently picked inside the assign-to selection dialog. It keeps no
 * selection of its own: onCreate walks up to the enclosing dialog fragment and takes its two
 * selection helpers, and every list refresh reads their selectedItems maps. Tapping a row's menu
 * button toggles that entry in the matching helper, then rebuilds the list. When both selections
 * become empty, the screen pops itself off the dialog's inner nav stack. The toolbar's clear menu
 * wipes the dialog's selection, and the bottom button dismisses the whole dialog.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.selected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomButtonBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectNavDialogFragment
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser

class SelectedUserAndGroupFragment : BaseFragment<ViewAppbarRecyclerviewBottomButtonBinding>(), HasToolbar,
  HasRecyclerView {
  override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBottomButtonBinding =
    ViewAppbarRecyclerviewBottomButtonBinding.inflate(layoutInflater)

  override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
    .withTitle(R.string.selected)
    .withMenu(R.menu.clear)
    .setMenuTextColor(R.color.colorAccent)
    .build()

  override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
    .withItemDecoration(BaseDividerItemDecoration(requireContext()))
    .withAdapter(adapter)
    .build()

  /**
   * Lazy, so the click callback can call the adapter itself and the adapter is only built on first
   * access, after userSession has been initialized.
   */
  private val adapter: SelectedUserAndGroupFragmentAdapter by lazy {
    SelectedUserAndGroupFragmentAdapter(userSession.user) { view, indexPath, _ ->
      val item = adapter.getItem(indexPath)

      // Only taps on a row's menuButton that resolve to an item act. Other views, and positions
      // with no item, are ignored.
      if (item != null && view?.id == R.id.menuButton) {
        when (item) {
          is SelectedUserAndGroupFragmentAdapter.Item.User -> userSelectionHelper?.toggle(0, item.user.id, item.user)
          is SelectedUserAndGroupFragmentAdapter.Item.Group -> groupSelectionHelper?.toggle(
            0,
            item.userGroup.id,
            item.userGroup
          )
        }

        // Redraws after the toggle. If that removed the last selected entry, setSelectedItems
        // closes this screen.
        setSelectedItems()
      }
    }
  }

  /**
   * Read once when the fragment is constructed, so a session change later is not seen here.
   */
  val userSession: UserSession = SessionManager.shared.currentSession

  /**
   * Null until onCreate, and the ?. calls make reads and toggles do nothing before then.
   */
  var groupSelectionHelper: SelectHelperViewModel<UserGroupTree>? = null
  var userSelectionHelper: SelectHelperViewModel<BaseUser>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Requires this fragment to sit somewhere beneath a UserAndGroupSelectNavDialogFragment in the
    // fragment hierarchy.
    val parent: UserAndGroupSelectNavDialogFragment = findNavDialogFragment()

    this.groupSelectionHelper = parent.groupSelectHelper
    this.userSelectionHelper = parent.userSelectHelper
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupBottomButton()
    // Fills the list at once. If nothing is selected, the screen closes immediately.
    setSelectedItems()

    binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener {
      val parent: UserAndGroupSelectNavDialogFragment = findNavDialogFragment()

      // Clears the selection in the dialog before popping, so the previous screen sees it empty.
      parent.clearSelection()

      onNavigationBackPressed()

      true
    }
  }

  override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
    super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

    // Runs after the base handling and forces the root's bottom padding to 0, whatever insets
    // arrive.
    binding.root.setBottomPadding(0)
  }

  fun setSelectedItems() {
    val selectedGroups = groupSelectionHelper?.selectedItems
    val selectedUser = userSelectionHelper?.selectedItems

    // A missing helper counts as empty. For example, with no groups and one user the list shows
    // that one user, and with neither the screen pops.
    if (selectedGroups.isNullOrEmpty() && selectedUser.isNullOrEmpty()) {
      onNavigationBackPressed()
      return
    }

    // Passes the values of each selectedItems map in that map's iteration order, with groups as
    // the first argument and users as the second.
    adapter.setData(
      groupSelectionHelper?.selectedItems?.values?.toList(),
      userSelectionHelper?.selectedItems?.values?.toList()
    )
  }

  override fun onNavigationBackPressed() {
    val parent: UserAndGroupSelectNavDialogFragment = findNavDialogFragment()
    // Pops the dialog's own nav host rather than an outer one, so only this inner screen is
    // removed.
    parent.navHostFragment?.navController?.popBackStack()
  }

  fun setupBottomButton() {
    binding.bottomButton.setSupportAllCaps(false)
    binding.bottomButton.setText(R.string.done)
    binding.bottomButton.setOnClickListener {
      val parent: UserAndGroupSelectNavDialogFragment = findNavDialogFragment()
      // Closes the whole dialog and leaves the helpers' selections as they are.
      parent.dismiss()
    }
  }

  // Walks up the fragment hierarchy until the hosting dialog fragment is reached
  private fun findNavDialogFragment(): UserAndGroupSelectNavDialogFragment {
    var parent: Fragment? = parentFragment
    // Once the loop exits, parent is smart-cast to the non-null dialog type, which is why the
    // return needs no cast.
    while (parent !is UserAndGroupSelectNavDialogFragment) {
      parent = parent?.parentFragment
    }
    return parent
  }
}
