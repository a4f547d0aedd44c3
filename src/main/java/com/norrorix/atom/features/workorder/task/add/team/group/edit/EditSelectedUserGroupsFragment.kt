/*
 * Edit step of the user-group flow: a toolbar with a save menu above a list where each selected
 * group's count can be raised, lowered or removed. Its data comes from the grandparent
 * AddUserGroupDialogFragment, which supplies the task ids, the work order presenter and the picked
 * list. On save it either persists through its own presenter, which answers through onProgress,
 * onSaved and onNetworkError, or, when needCallback is set, returns the list and counts to the
 * dialog.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.task.add.team.group.AddUserGroupDialogFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class EditSelectedUserGroupsFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView, EditSelectedUserGroupsFragmentPresenterContract.View {

    private var presenter: EditSelectedUserGroupsFragmentPresenterContract.Presenter? = null
    private val args: EditSelectedUserGroupsFragmentArgs by navArgs()

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar() = ToolbarBuilder.Builder()
        .withTitle(R.string.number_of_people)
        .withMenu(R.menu.save)
        .setMenuTextColor(R.color.colorAccent)
        .build()

    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
        .withItemDecoration(
            BaseDividerItemDecoration(requireContext())
        )
        .withAdapter(
            EditSelectedUserGroupsFragmentAdapter { v, position, _ ->
                with(binding.recyclerView.adapter as EditSelectedUserGroupsFragmentAdapter) {
                    // Clicks are routed by view id, and any other id is ignored.
                    when (v?.id) {
                        R.id.plusButton -> changeNumber(position, 1)
                        R.id.deleteButton -> {
                            removeItem(position)
                            list?.let {
                                // Deleting the last row leaves nothing to edit, so the flow goes
                                // back up a step instead of showing an empty list.
                                if (it.size == 0) getNavController()?.navigateUp()
                            }
                        }
                        R.id.minusButton -> changeNumber(position, -1)
                    }
                }
            }
        )
        .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment?.parentFragment as? AddUserGroupDialogFragment)?.let {
            // Created only once per fragment instance, so a recreated view keeps the same
            // presenter. The dialog's presenter must already be set, or the non-null assertion
            // throws.
            if (presenter == null) {
                presenter = EditSelectedUserGroupsFragmentPresenter(
                    it.taskLocalId, it.taskId, it.presenter!!
                )
            }

            // Refreshed on every view creation from the dialog's stored selection. toMutableList
            // makes a copy, so removals in the adapter leave the dialog's list unchanged.
            it.list?.let { list ->
                (binding.recyclerView.adapter as EditSelectedUserGroupsFragmentAdapter).apply {
                    this@apply.list = list.toMutableList()
                }
            }
        }

        // Without a grandparent dialog, presenter stays null and this call is skipped.
        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // Paired with subscribe in onViewCreated, once per view lifetime.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        (binding.recyclerView.adapter as EditSelectedUserGroupsFragmentAdapter).let {
            // With needCallback false the presenter saves for the task. Otherwise the list and
            // counts go back to the dialog, which converts them and dismisses. Nothing happens
            // while the adapter's list is null.
            it.list?.let { list ->
                if (!args.needCallback) {
                    presenter?.save(list, it.numbers)
                } else {
                    (parentFragment?.parentFragment as? AddUserGroupDialogFragment)
                        ?.onUserGroupsEdited(list, it.numbers)
                }
            }
        }
        // Reports the item as handled whichever item was chosen and whether or not anything was
        // saved.
        return true
    }

    override fun onNavigationBackPressed() {
        getNavController()?.let {
            // Pops the navigation stack first, and base back handling runs only when nothing is
            // left to pop. With no controller, back does nothing.
            if (!it.navigateUp()) super.onNavigationBackPressed()
        }
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onSaved() {
        // Dismisses only while at least STARTED, so a save result that arrives after the screen
        // has stopped leaves the dialog open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED)
            (parentFragment?.parentFragment as? AddUserGroupDialogFragment)?.dismiss()
    }

    override fun onNetworkError(error: Throwable) {
        // Hides the progress shown by onProgress before handing the error to handleError.
        binding.progressView.setVisible(false)
        handleError(error)
    }

    private fun getNavController(): NavController? {
        // Resolves the controller starting from the grandparent dialog, not from this fragment.
        // Returns null when the fragment is not nested two levels deep.
        parentFragment?.parentFragment?.let {
            return it.findNavController()
        }
        return null
    }
}
