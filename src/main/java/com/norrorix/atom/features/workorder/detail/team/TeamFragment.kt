/*
 * Shows a work order's team as a list of groups and users, with a count subtitle and an empty
 * state. Tapping a user opens their profile with a shared-element transition. Their menu button
 * opens a bottom sheet that marks or unmarks them as team lead. selectedUser carries the tapped
 * user from the click to the sheet callbacks, and the adapter's work order is the source for the
 * current lead id. The presenter exists only while the view does: it is created in onViewCreated
 * and unsubscribed in onDestroyView.
 */
package com.norrorix.atom.features.workorder.detail.team

import android.app.ActivityOptions
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSubnavRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.workorder.detail.base.BaseWorkOrderSubTabFragment
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.WorkOrder

class TeamFragment : BaseWorkOrderSubTabFragment<ViewAppbarSubnavRecyclerview2Binding>(), TeamFragmentPresenterContract.View, HasRecyclerView {

    /**
     * Identifies the team-lead bottom sheet, so that the sheet callbacks handle only this request
     * and pass any other code to the superclass.
     */
    private val teamBottomMenuRequestCode = 1
    private var presenter: TeamFragmentPresenter? = null
    /**
     * Must be set before the sheet is shown, because onGetBottomSheetItems and
     * onBottomSheetSelected both read it.
     */
    private var selectedUser: AtomUser? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSubnavRecyclerview2Binding {
        return ViewAppbarSubnavRecyclerview2Binding.inflate(layoutInflater)
    }


    override val tabToolbar: Toolbar
        get() = binding.appBarLayoutContainer.toolbar

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(TeamFragmentAdapter { view, position, _ ->
                val adapter = binding.recyclerView.adapter as TeamFragmentAdapter
                // position indexes the list last passed to onUserListLoaded; rows that are not
                // AtomUser, such as groups, ignore clicks.
                val item = adapter.items!![position]

                if (item is AtomUser) {
                    when {
                        view?.id == R.id.menuButton -> {
                            // The menu appears only with edit permission and a loaded work order
                            // that is not closed; otherwise the tap does nothing.
                            if (UserPermissionChecker.hasPermission(Permission.EditWorkOrder)) {
                                val workOrder = presenter!!.detailPresenter.workOrder
                                if (workOrder != null && !workOrder.isClosed) {
                                    selectedUser = item
                                    GenericBottomSheetDialogFragment
                                        .newInstance(teamBottomMenuRequestCode, selectedUser!!.fullName).show(childFragmentManager, "bottommenu")
                                }
                            }
                        }
                        else -> {
                            val titleView = view?.findViewById<View>(R.id.titleView)
                            val imageView = view?.findViewById<View>(R.id.photoView)
                            // Pairs the row's title and photo views with the transition names
                            // "titleView" and "photoView" for the profile activity's entry
                            // animation.
                            val options = ActivityOptions.makeSceneTransitionAnimation(activity,
                                Pair.create(titleView, "titleView"),
                                Pair.create(imageView, "photoView")
                            )
                            startActivity(UserProfileActivity.newIntent(requireContext(), item.id), options.toBundle())
                        }
                    }
                }

            })
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_team)
        binding.emptyViewContainer.messageView.setText(R.string.empty_team_member)

        // Without a detail presenter no presenter is created, so the list is never loaded and the
        // empty view stays as configured.
        workDetailPresenter?.also { detailPresenter ->
            presenter = TeamFragmentPresenter(detailPresenter)
            presenter?.subscribe(this)
        }
    }

    override fun onDestroyView() {
        presenter?.unsubscribe()
        super.onDestroyView()
    }


    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Runs after the base inset handling, so the root always ends with zero bottom padding.
        binding.root.setBottomPadding(0)
    }

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<kotlin.Pair<Int, Int>> {
        if (requestCode == teamBottomMenuRequestCode) {
            val userId = selectedUser?.id

            val adapter = binding.recyclerView.adapter as TeamFragmentAdapter
            // If the selected user's id equals leadAssigneeId, the sheet offers unmark, otherwise
            // mark. When both ids are null they compare equal, so unmark is offered.
            return if (userId != adapter.workOrder?.leadAssigneeId) {
                mutableListOf(kotlin.Pair(R.drawable.ic_grade, R.string.mark_as_team_lead))
            } else {
                mutableListOf(kotlin.Pair(R.drawable.ic_grade, R.string.unmark_as_team_lead))
            }
        }
        return super.onGetBottomSheetItems(requestCode)
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        if (requestCode == teamBottomMenuRequestCode) {
            selectedUser?.also { user ->
                presenter?.also { presenter ->
                    val adapter = binding.recyclerView.adapter as TeamFragmentAdapter
                    val userId = user.id
                    // Passes true when the user is not the current lead, matching the mark item
                    // shown, and false when they are. position is ignored because the sheet holds
                    // one item.
                    presenter.updateTeamLead(user, userId != adapter.workOrder?.leadAssigneeId)
                }
            }
        } else {
            super.onBottomSheetSelected(requestCode, position)
        }
    }

    override fun onUserListLoaded(workOrder: WorkOrder, list: List<Any>) {
        val adapter = binding.recyclerView.adapter as TeamFragmentAdapter
        adapter.workOrder = workOrder
        adapter.items = list
        val teamGroups = list.filterIsInstance<UserGroup>()
        val teamGroupSize = teamGroups.size
        val teamMembers = list.filterIsInstance<AtomUser>()
        val teamMemberSize = teamMembers.size
        val allItemSize = list.size

        // Zero counts are dropped before joining. For example, 2 groups and 3 users yield the two
        // plural strings joined by " & ", while 0 groups and 3 users yield only the users string.
        // Items that are neither groups nor users count toward allItemSize but not toward the
        // title.
        binding.subToolbar.title = arrayOf(if (teamGroupSize <= 0) null else requireContext().resources.getQuantityString(R.plurals.number_of_groups, teamGroupSize, teamGroupSize),
            if (teamMemberSize <= 0) null else requireContext().resources.getQuantityString(R.plurals.number_of_users, teamMemberSize, teamMemberSize)).filterNotNull().joinToString(" & ")
        // The subtitle and the empty view are mutually exclusive: an empty list hides the subtitle
        // and shows the empty state.
        binding.subToolbar.setVisible(allItemSize > 0)
        binding.emptyViewContainer.emptyView.setVisible(allItemSize == 0)
    }

    override fun onTeamLeadUpdated(leadId: String?) {
        binding.progressView.visibility = View.GONE
        val adapter = binding.recyclerView.adapter as TeamFragmentAdapter
        // Updates the lead only on the adapter's local work order, then redraws all rows so the
        // lead marker moves. If no work order is set yet, only the redraw happens.
        adapter.workOrder?.leadAssigneeId = leadId
        adapter.notifyDataSetChanged()
    }

    /**
     * Redraws the rows after the base handling; adapter.workOrder is replaced only in
     * onUserListLoaded.
     */
    override fun onWorkOrderLoaded(workOrder: WorkOrder) {
        super.onWorkOrderLoaded(workOrder)
        (binding.recyclerView.adapter as TeamFragmentAdapter).notifyDataSetChanged()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressView.setVisible(false)
    }

    /**
     * Hides the progress view first so that it does not remain visible while the base class
     * handles the error.
     */
    override fun onError(error: Throwable) {
        binding.progressView.visibility = View.GONE
        handleError(error)
    }
}
