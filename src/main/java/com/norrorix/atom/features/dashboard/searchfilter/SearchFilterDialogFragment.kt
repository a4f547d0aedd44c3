/*
 * Edits a work search filter in a full-screen dialog and hands the result back to the parent
 * search screen when Apply is tapped. Tapping a list row opens a picker dialog chosen by the row's
 * position. Each picker reports through one of the callback interfaces implemented here, and those
 * callbacks read or write presenter.filter and then refresh the adapter. Request codes tell the
 * shared team-member and date-range pickers which field they are editing. The presenter is built
 * in onViewCreated, so row taps and callbacks depend on that having run.
 */
package com.norrorix.atom.features.dashboard.searchfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomButtonBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.SearchContainerFragment
import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTemplateSelectDialogFragment
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTemplateSelectListener
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTypeSelectionHelper
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectCallback
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectNavDialogFragment
import com.norrorix.atom.features.dashboard.searchfilter.date.DateRangeSelectFragment
import com.norrorix.atom.features.dashboard.searchfilter.date.DateRangeSelectListener
import com.norrorix.atom.features.dashboard.searchfilter.priority.WorkPrioritySelectCallback
import com.norrorix.atom.features.dashboard.searchfilter.priority.WorkPrioritySelectDialogFragment
import com.norrorix.atom.features.dashboard.searchfilter.team.TeamMemberSelectCallback
import com.norrorix.atom.features.dashboard.searchfilter.team.TeamMemberSelectDialogFragment
import com.norrorix.atom.features.dashboard.searchfilter.workstatus.WorkStatusSelectCallback
import com.norrorix.atom.features.dashboard.searchfilter.workstatus.WorkStatusSelectDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DateRange
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath

class SearchFilterDialogFragment : BaseDialogFragment<ViewAppbarRecyclerviewBottomButtonBinding>(), HasToolbar, HasRecyclerView, SearchFilterDialogFragmentPresenterContract.View,
    WorkStatusSelectCallback, WorkPrioritySelectCallback, TeamMemberSelectCallback, DateRangeSelectListener, WorkTemplateSelectListener, UserAndGroupSelectCallback {
    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: SearchFilterDialogFragmentPresenter
    /**
     * Stays null when the parent is not a SearchContainerFragment, and then Apply only dismisses
     * and the edits are not passed on.
     */
    private var searchPresenter: SearchPresenter? = null
    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withNavigationIcon(R.drawable.ic_close)
        .withTitle(R.string.title_filter)
        .withMenu(R.menu.filter)
        .setMenuTextColor(R.color.colorAccent)
        .build()

    /**
     * The row position indexes Field.values(), so the adapter's row order must match the enum's
     * declaration order; a position past the enum's size would throw.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
        .withAdapter(SearchFilterDialogFragmentAdapter { _, position, _ ->
            when (SearchFilterDialogFragmentAdapter.Field.values()[position]) {
                SearchFilterDialogFragmentAdapter.Field.Status -> WorkStatusSelectDialogFragment().show(childFragmentManager, "status")
                SearchFilterDialogFragmentAdapter.Field.AssignedTo -> UserAndGroupSelectNavDialogFragment().show(childFragmentManager, "assignedTo")
                // Passing requestCodeCreatedBy makes onGetTeamMemberSelected and
                // onTeamMemberUpdated use createdByUsers rather than assignedUsers.
                SearchFilterDialogFragmentAdapter.Field.CreatedBy -> TeamMemberSelectDialogFragment.newInstance(requestCodeCreatedBy, R.string.created_by).show(childFragmentManager, "teamMember2")
                SearchFilterDialogFragmentAdapter.Field.Priority -> WorkPrioritySelectDialogFragment().show(childFragmentManager, "priority")
                SearchFilterDialogFragmentAdapter.Field.CreatedOn -> showDateRangeOptions(requestCodeCreatedOn)
                SearchFilterDialogFragmentAdapter.Field.DueDate -> showDateRangeOptions(requestCodeDueDate)
                SearchFilterDialogFragmentAdapter.Field.PlannedStartDate -> showDateRangeOptions(requestCodePlannedStartDate)
                SearchFilterDialogFragmentAdapter.Field.WorkType -> WorkTemplateSelectDialogFragment.newInstance(true, false, null, false, null).show(childFragmentManager, "workType")
            }
        }).withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
        .build()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBottomButtonBinding = ViewAppbarRecyclerviewBottomButtonBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before any view exists, so the dialog window opens full screen.
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.color.greyBackground)
        // The parent's presenter is both the source of the starting filter and the target that
        // Apply writes back to.
        searchPresenter = (parentFragment as? SearchContainerFragment)?.searchPresenter
        // Without a search presenter the filter is null, and my-list-only falls back to false.
        presenter = SearchFilterDialogFragmentPresenter(searchPresenter?.searchFilter, searchPresenter?.myListOnly ?: false, sessionUser)
        binding.bottomButton.setText(R.string.apply)
        binding.bottomButton.setOnClickListener {
            // When my-list-only is on, any assignee users or groups are cleared and not kept
            // alongside it.
            val isMyListOnly = presenter.isMyListOnly()
            if (isMyListOnly) {
                presenter.filter.assignedUsers = null
                presenter.filter.assignedGroups = null
            }
            // The flag and the filter are both written to the parent before dismiss; edits are
            // passed on only on this path.
            searchPresenter?.myListOnly = isMyListOnly
            searchPresenter?.searchFilter = presenter.filter
            dismiss()
        }
        // Subscribing before load lets onFieldsLoaded reach this view.
        presenter.subscribe(this)
        presenter.load()
    }

    override fun onDestroyView() {
        // Unsubscribes before super tears the view down, so the presenter stops calling into a
        // view whose binding is going away.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Every menu item is treated as clear all, and returning true marks the selection handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        presenter.clearAll()
        return true
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    /**
     * The adapter receives the whole filter object and draws its rows from it.
     */
    override fun onFieldsLoaded(filter: SearchFilter) {
        (binding.recyclerView.adapter as SearchFilterDialogFragmentAdapter).searchFilter = filter
    }

    override fun onGetWorkStatusSelected(): List<WorkOrderStatus>? = presenter.filter.statusList

    /**
     * A null list is stored as it is; the adapter is then redrawn in full.
     */
    override fun onWorkStatusUpdated(statuses: List<WorkOrderStatus>?) {
        presenter.filter.statusList = statuses
        (binding.recyclerView.adapter as SearchFilterDialogFragmentAdapter).notifyDataSetChanged()
    }

    override fun onGetWorkPrioritySelected(): List<WorkOrderPriority>? = presenter.filter.priorities

    override fun onWorkPriorityUpdated(priorities: List<WorkOrderPriority>?) {
        presenter.filter.priorities = priorities
        (binding.recyclerView.adapter as SearchFilterDialogFragmentAdapter).notifyDataSetChanged()
    }

    override fun onSelectedItemsUpdated(hasSelection: Boolean) {
        // Only forwards to the default implementation in WorkTemplateSelectListener.
        super<WorkTemplateSelectListener>.onSelectedItemsUpdated(hasSelection)
    }

    override fun onWorkTemplateDetailLoaded(workTemplatePath: WorkTemplateWithPath?) {
        super<WorkTemplateSelectListener>.onWorkTemplateDetailLoaded(workTemplatePath)
    }

    /**
     * Any code other than requestCodeAssignedTo reads createdByUsers; the CreatedBy row passes
     * code 2, so it lands here.
     */
    override fun onGetTeamMemberSelected(requestCode: Int): List<BaseUser>? = if (requestCode == requestCodeAssignedTo) presenter.filter.assignedUsers else presenter.filter.createdByUsers

    override fun onTeamMemberUpdated(requestCode: Int, teamMembers: List<BaseUser>?) {
        if (requestCode == requestCodeAssignedTo) presenter.filter.assignedUsers = teamMembers else presenter.filter.createdByUsers = teamMembers
        (binding.recyclerView.adapter as SearchFilterDialogFragmentAdapter).notifyDataSetChanged()
    }

    /**
     * requestCode is ignored, and orEmpty turns null lists into empty ones so the picker always
     * receives two lists.
     */
    override fun onGetUserAndGroupSelected(requestCode: Int): Pair<List<BaseUser>, List<UserGroupTree>> = Pair(presenter.filter.assignedUsers.orEmpty(), presenter.filter.assignedGroups.orEmpty())

    override fun onUserAndGroupSelectUpdated(requestCode: Int, users: List<BaseUser>, userGroups: List<UserGroupTree>) {

        // Both lists are replaced together, so an empty selection is stored as an empty list
        // rather than null.
        presenter.filter.assignedUsers = users
        presenter.filter.assignedGroups = userGroups
        (binding.recyclerView.adapter as SearchFilterDialogFragmentAdapter).notifyDataSetChanged()
    }

    /**
     * An instance property rather than a companion constant, but its value 3 must still differ
     * from codes 1, 2, 4 and 5, because the when branches below compare against all of them.
     */
    private val requestCodeDueDate = 3
    private fun showDateRangeOptions(requestCode: Int) {
        val filter = presenter.filter
        // Due date passes filter.dueDate directly, while planned start and created on fall back to
        // a new DateRange when unset.
        val (titleId, range) = when (requestCode) {
            requestCodeDueDate -> R.string.due_date to filter.dueDate
            requestCodePlannedStartDate -> R.string.planned_start_date to (filter.plannedStart ?: DateRange())
            else -> R.string.created_on to (filter.createdOn ?: DateRange())
        }
        // Only the due-date picker gets a default option, taken from SearchFilter.defaultDueDate;
        // the others get null.
        val default = if (requestCode == requestCodeDueDate) SearchFilter.defaultDueDate.option else null
        DateRangeSelectFragment.newInstance(requestCode, titleId, range, default).show(childFragmentManager, "dateRange")
    }

    /**
     * The range is applied through the adapter's update methods rather than by setting
     * presenter.filter here; code 4, or any unknown code, updates created on.
     */
    override fun onDateRangeSelected(requestCode: Int, range: DateRange) {
        (binding.recyclerView.adapter as SearchFilterDialogFragmentAdapter).run {
            when (requestCode) {
                requestCodeDueDate -> updateDueDateRange(range)
                requestCodePlannedStartDate -> updatePlannedStartDateRange(range)
                else -> updateCreateOnRange(range)
            }
        }
    }

    /**
     * Returning the stored helper lets a reopened picker start from the previous selection.
     */
    override fun onGetCurrentWorkTemplates(): WorkTypeSelectionHelper? = presenter.filter.workTemplateSelectionHelper

    override fun onWorkTemplatesSelected(selectionHelper: WorkTypeSelectionHelper) {
        (binding.recyclerView.adapter as SearchFilterDialogFragmentAdapter).run {
            // The selected templates and leaf folders are flattened into the filter, and the
            // helper itself is kept so that onGetCurrentWorkTemplates can hand it back.
            presenter.filter.workTemplates = selectionHelper.selectedTemplates().map { it.template }
            presenter.filter.workTemplateFolders = selectionHelper.getAllSelectedLeafFolders()
            presenter.filter.workTemplateSelectionHelper = selectionHelper
            notifyDataSetChanged()
        }
    }

    /**
     * Read once, when the fragment is constructed, from the current session, and passed to the
     * presenter in onViewCreated.
     */
    var sessionUser: AtomUser? = SessionManager.shared.currentSession.run { user }

    /**
     * Request codes sent to the pickers and matched again in their callbacks; code 3 lives in the
     * instance property requestCodeDueDate.
     */
    companion object {
        private const val requestCodeAssignedTo = 1
        private const val requestCodeCreatedBy = 2

        private const val requestCodeCreatedOn = 4

        private const val requestCodePlannedStartDate = 5
    }
}
