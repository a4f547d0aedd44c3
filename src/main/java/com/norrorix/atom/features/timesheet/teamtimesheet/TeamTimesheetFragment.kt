/*
 * Shows the approver groups for the team timesheet in a pull-to-refresh list, and shows a user
 * list fragment when a group row is tapped. The presenter is built once in onCreate from a data
 * provider. It is subscribed after the view bindings exist and unsubscribed before the view is
 * torn down. It reports back through onProgress, onLoaded or onNetworkError, which switch the two
 * loading indicators off or on and hand the groups to the adapter.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewPulldownRefreshBinding
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.timesheet.TimesheetDataProviderSource
import com.norrorix.atom.features.timesheet.teamtimesheet.users.TeamTimesheetUserListFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup

class TeamTimesheetFragment: BaseDashboardFragment<ViewAppbarRecyclerviewPulldownRefreshBinding>(),
    HasToolbar,
    HasRecyclerView,
    TeamTimesheetFragmentPresenterContract.View {
    /**
     * Can be assigned before onCreate; if it is left null, onCreate falls back to the hosting
     * activity when that activity implements TimesheetDataProviderSource.
     */
    var dataSource: TimesheetDataProviderSource? = null

    /**
     * Created in onCreate rather than per view, so the same presenter is kept when the view is
     * destroyed and recreated.
     */
    private var presenter: TeamTimesheetFragmentPresenter? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewPulldownRefreshBinding {
        return ViewAppbarRecyclerviewPulldownRefreshBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withNavigationIcon(R.drawable.ic_menu_with_badge)
        .withTitle(R.string.team_time_sheet)
        .build()

    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
        .withItemDecoration(BaseDividerItemDecoration(requireContext()))
        .withAdapter(TeamTimesheetFragmentAdapter { _, position, _ ->
            if (presenter?.isLoading == true) {
                return@TeamTimesheetFragmentAdapter
            }

            (binding.recyclerView.adapter as TeamTimesheetFragmentAdapter).list?.get(position)?.let {
                TeamTimesheetUserListFragment.newInstance(it).show(childFragmentManager, "timesheetUserList")
            }
        })
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (dataSource == null) {
            dataSource = activity as? TimesheetDataProviderSource
        }

        // When no provider is found the presenter gets null, so subscribe only stores the view and
        // load does nothing.
        presenter = TeamTimesheetFragmentPresenter(dataSource?.onGetTimesheetDataProvider())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /// Pull to refresh
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.colorAccent))
        // Pull-to-refresh goes through load(true), so onProgress uses the swipe spinner instead of
        // the separate progressView.
        binding.swipeRefresh.setOnRefreshListener { presenter?.load(true) }

        // Subscribing here, after the bindings exist, matters because every presenter callback
        // writes to binding views.
        presenter?.subscribe(this@TeamTimesheetFragment)
    }

    override fun onDestroyView() {
        // Unsubscribing before super clears the view reference and disposes pending work, so no
        // callback reaches bindings that are being torn down.
        presenter?.unsubscribe()

        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(Gravity.START)
    }

    // MARK: - TeamTimesheetFragmentPresenterContract

    override fun onProgress(isRefresh: Boolean) {
        // A refresh shows the swipe spinner; an ordinary load shows progressView instead.
        if (isRefresh) {
            binding.swipeRefresh.isRefreshing = true
        }
        else {
            binding.progressView.setVisible(true)
        }
    }

    override fun onLoaded(list: List<TimesheetApproverGroup>) {
        // Both indicators are cleared because either one may be showing, depending on how the load
        // started.
        binding.progressView.setVisible(false)
        binding.swipeRefresh.isRefreshing = false
        (binding.recyclerView.adapter as TeamTimesheetFragmentAdapter).list = list
    }

    override fun onNetworkError(error: Throwable) {
        binding.swipeRefresh.isRefreshing = false
        binding.progressView.setVisible(false)
        handleError(error)
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {}
}
