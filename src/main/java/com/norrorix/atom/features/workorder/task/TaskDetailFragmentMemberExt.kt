/*
 * Extension functions on TaskDetailFragment that handle the team-member section of the task list.
 * A click is classified by the adapter's view type. On the section title, the edit button opens
 * the add-member options sheet, and any other click expands or collapses the Team section. On a
 * member row, the menu button opens a delete menu, but only when the task is editable. Any other
 * click on the row opens a budget dialog for a user or a detail dialog for a group.
 * handleOnTeamMemberListUpdated hides the progress view before the adapter refreshes its member
 * rows.
 */
package com.norrorix.atom.features.workorder.task

import android.view.View

import com.norrorix.atom.R
import com.norrorix.atom.features.workorder.task.add.team.AddTeamMemberOptionsBottomSheetDialog
import com.norrorix.atom.features.workorder.task.add.team.group.detail.UserGroupDetailFragment
import com.norrorix.atom.features.workorder.task.budget.user.UserBudgetDialogFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroup

fun TaskDetailFragment.onTeamMemberSectionClicked(view: View?, indexPath: IndexPath) {
    val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
    // The view type is used as an index into Field.entries, so the adapter's view types must match
    // the enum ordinals.
    val field = TaskDetailFragmentAdapter.Field.entries[adapter.getItemViewType(indexPath)]

    if (field == TaskDetailFragmentAdapter.Field.SectionTitle) {
        if (view?.id == R.id.editButton) {
            val menu = AddTeamMemberOptionsBottomSheetDialog()
            menu.show(childFragmentManager, "addTeamMemberOptions")
        } else {
            adapter.toggleSectionExpand(TaskDetailFragmentAdapter.Section.Team)
        }
        return
    }

    val item = adapter.getMember(indexPath)
    if (view?.id == R.id.menuButton) {
        if (adapter.canEditTask()) {
            // This is stored on the fragment before the sheet opens. Any member that is not an
            // AtomUser is cast to UserGroup, so any other type would throw ClassCastException.
            selectedMember = item
            val name = when (val selection = selectedMember) {
                is AtomUser -> selection.fullName
                else -> (selection as UserGroup).name
            }
            GenericBottomSheetDialogFragment.newInstance(TaskDetailFragment.teamMemberMenuRequestCode, name, R.menu.delete).show(childFragmentManager, "bottommenu")
        }
        return
    }

    if (item is AtomUser) {
        // presenter!! throws if the presenter is null at click time.
        UserBudgetDialogFragment.newInstance(item.localId, item.id, presenter!!.taskLocalId, presenter!!.taskId, false).show(childFragmentManager, "userBudget")
    } else if (item is UserGroup) {
        UserGroupDetailFragment.newInstance(item.id).show(childFragmentManager, "userGroupDetail")
    }
}

fun TaskDetailFragment.handleOnTeamMemberListUpdated() {
    val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
    binding.progressView.setVisible(false)
    adapter.onTeamMemberListUpdated()
}
