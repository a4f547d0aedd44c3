/*
 * Shows the users of one timesheet approver group for a chosen pay period, lets the approver
 * select users and approve or reject their timesheets, and opens one user's timesheet when its row
 * is tapped. Work goes through TeamTimesheetUserListPresenter: the fragment calls load,
 * loadPreviousPayPeriod, loadNextPayPeriod or approveReject, and the presenter answers through
 * onProgress, onNetworkError and the two onLoaded callbacks. The year and pay-period pickers are
 * bottom sheets that ask this fragment for their items through StringListBottomSheetDelegate, told
 * apart by two request codes. Years and periods are cached from the last full load, and the
 * pickers stay closed until that load arrives. The presenter is built in onCreate and must exist
 * before onViewCreated subscribes to it and starts loading.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet.users

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewTeamTimesheetUsersBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.timesheet.TimesheetDataProviderSource
import com.norrorix.atom.features.timesheet.mytimesheet.UserTimesheetDialogFragment
import com.norrorix.atom.foundation.extension.endDateString
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.startDateString
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repo.domain.models.TimeSheetApproveAction
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery
import com.google.android.material.checkbox.MaterialCheckBox

class TeamTimesheetUserListFragment : BaseDialogFragment<ViewTeamTimesheetUsersBinding>(),
    TeamTimesheetUserListFragmentPresenterContract.View,
    HasToolbar, HasRecyclerView,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate {

    /**
     * A tap on a row's checkbox changes the selection and syncs the select-all box; a tap anywhere
     * else on the row opens that user's timesheet.
     */
    private val adapter: TeamTimesheetUserListFragmentAdapter by lazy {
        TeamTimesheetUserListFragmentAdapter { view, position, _ ->
            if (view?.id == R.id.checkBox) {
                adapter.toggleSelection(position)
                // The select-all listener is detached while its state is set from code, because it
                // would call selectAll and wipe the user's picks. For example, with one of three
                // rows picked the box turns indeterminate, and the listener would then call
                // selectAll(false) and clear that one row.
                binding.checkBoxAll.removeOnCheckedStateChangedListener(onCheckAllStateChangeListener)
                binding.checkBoxAll.setCheckedState(
                    when {
                        // isSelectedAll has three outcomes: true shows checked, null shows
                        // indeterminate, and anything else shows unchecked.
                        adapter.isSelectedAll() == true -> MaterialCheckBox.STATE_CHECKED
                        adapter.isSelectedAll() == null -> MaterialCheckBox.STATE_INDETERMINATE
                        else -> MaterialCheckBox.STATE_UNCHECKED
                    }
                )
                binding.checkBoxAll.addOnCheckedStateChangedListener(onCheckAllStateChangeListener)
                checkSelectedItems()
            } else {
                // The name joins first and last name and skips null parts, so a user with no last
                // name shows only the first name.
                adapter.list?.get(position)?.run {
                    UserTimesheetDialogFragment
                        .newInstance(
                            id,
                            listOfNotNull(firstName, lastName).joinToString(" ")
                        )
                        .show(
                            childFragmentManager,
                            "userTimesheetDetail",
                        )
                }
            }
        }
    }

    /**
     * A caller may set this before onCreate; if it is still null there, the activity is used when
     * it implements TimesheetDataProviderSource.
     */
    var dataSource: TimesheetDataProviderSource? = null
    private var availableYears: List<Int>? = null
    private var currentYear: Int? = null
    private var payPeriods: List<GetPayPeriodQuery.Period>? = null
    private lateinit var presenter: TeamTimesheetUserListPresenter
    /**
     * Both pickers share one delegate, and these codes tell onGetStringBottomSheetItems and
     * onStringBottomSheetSelected which picker is calling.
     */
    private val requestCodeForYear: Int = 1
    private val requestCodeForPeriod = 2

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewTeamTimesheetUsersBinding.inflate(layoutInflater)

    override fun onCreateToolbar() =
        ToolbarBuilder.Builder().build()

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        if (dataSource == null) {
            dataSource = activity as? TimesheetDataProviderSource
        }

        // Group id and name come from the arguments written by newInstance; if the fragment is
        // built without them, the !! throws here.
        presenter = TeamTimesheetUserListPresenter(
            dataSource?.onGetTimesheetDataProvider(),
            requireArguments().getString(paramGroupId)!!,
            requireArguments().getString(paramGroupName)!!,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = presenter.groupName
        initSwipeRefreshLayout()
        initCheckAll()
        initYearView()
        initPeriodView()
        // The action bar starts hidden because nothing is selected yet.
        initActionButtons(false, false)

        // Subscribing before load means the view is already attached when the presenter reports
        // progress or results.
        presenter.subscribe(this)
        // The first load is a full, non-refresh load with no year or period given.
        presenter.load(false, null, null)
    }

    override fun onDestroyView() {
        // Unsubscribing before the view is torn down stops presenter callbacks from touching a
        // binding that no longer exists.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.appBarLayout.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
    }

    private fun initSwipeRefreshLayout() {
        // Pull-to-refresh stays off until the first full onLoaded turns it on.
        binding.swipeRefresh.isEnabled = false
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.colorAccent))
        binding.swipeRefresh.setOnRefreshListener {
            // A refresh reloads the period now shown and passes true, so onProgress uses the swipe
            // spinner instead of the progress view. Nothing happens when there is no current pay
            // period.
            presenter.timesheetDataManager?.payPeriodProvider?.currentPayPeriod?.let {
                presenter.load(true, it)
            }
        }
    }

    private fun initCheckAll() {
        binding.checkBoxAll.setVisible(false)
        binding.checkBoxAll.addOnCheckedStateChangedListener(onCheckAllStateChangeListener)

    }

    /**
     * This is a property, so it exists from construction on, before initCheckAll and the adapter
     * callback use it.
     */
    private val onCheckAllStateChangeListener =
        MaterialCheckBox.OnCheckedStateChangedListener { _, state ->
            adapter.selectAll(state == MaterialCheckBox.STATE_CHECKED)
            checkSelectedItems()
        }

    private fun initYearView() {
        binding.periodNavigationContainer.yearView.setOnClickListener {
            // The picker opens only after a full load has filled availableYears.
            if (availableYears != null) {
                GenericStringListBottomSheetDialogFragment
                    .newInstance(
                        requestCodeForYear,
                        getString(R.string.select_year),
                        currentYear?.toString(),
                    ).show(
                        childFragmentManager,
                        "yearSelect"
                    )
            }
        }
    }

    override fun onGetStringBottomSheetItemSubtitle(requestCode: Int, position: Int): String? =
        super<GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate>.onGetStringBottomSheetItemSubtitle(
            requestCode,
            position
        )

    override fun onGetStringBottomSheetItems(requestCode: Int) =
        when (requestCode) {
            // Years are shown as plain numbers; when the list is null the sheet gets an empty
            // list.
            requestCodeForYear -> availableYears?.map { it.toString() }.orEmpty()
            // The labels are built from payPeriods in order, so a position in the sheet is also an
            // index into payPeriods.
            requestCodeForPeriod -> payPeriods?.map(::payPeriodString).orEmpty()
            else -> emptyList()
        }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        when (requestCode) {
            requestCodeForYear -> {
                // A reload starts only when the picked year differs from the one shown, or when no
                // year is known yet; picking the year already shown does nothing.
                if (currentYear == null || currentYear!! != value.toInt()) {
                    presenter.load(false, value.toInt(), null)
                }
            }
            requestCodeForPeriod -> {
                // The chosen period is looked up by the same position used to build the labels.
                payPeriods?.get(position)?.let {
                    presenter.load(false, it)
                }
            }
        }
    }

    private fun initPeriodView() {
        binding.periodNavigationContainer.periodView.setOnClickListener {
            if (payPeriods != null) {
                GenericStringListBottomSheetDialogFragment
                    .newInstance(
                        requestCodeForPeriod,
                        getString(R.string.select_pay_period),
                        presenter.timesheetDataManager?.payPeriodProvider?.currentPayPeriod?.let(
                            ::payPeriodString
                        ),
                    ).show(
                        childFragmentManager,
                        "payPeriodSelect"
                    )
            }
        }
        // Stepping between periods is left to the presenter, which answers through the
        // period-level onLoaded.
        binding.periodNavigationContainer.previousButton.setOnClickListener {
            presenter.loadPreviousPayPeriod()
        }
        binding.periodNavigationContainer.nextButton.setOnClickListener {
            presenter.loadNextPayPeriod()
        }
    }

    /**
     * Reject needs at least one selected row and the RejectPending permission. Approve needs
     * canSelectedItemsApprove to be true and the Approve permission. The select-all text shows the
     * selected count, or the member count when nothing is selected.
     */
    private fun checkSelectedItems() {
        val selectedSize = adapter.selected.size
        initActionButtons(
            selectedSize > 0 && adapter.approverGroupInfo?.hasPermission(TimeSheetApproveAction.RejectPending) == true,
            adapter.canSelectedItemsApprove() == true && adapter.approverGroupInfo?.hasPermission(
                TimeSheetApproveAction.Approve
            ) == true,
        )
        binding.checkBoxAll.text = if (selectedSize > 0)
            requireContext().getString(R.string.selected_count, selectedSize)
        else adapter.list?.size.let {
            requireContext().resources.getQuantityString(
                R.plurals.number_of_members,
                it ?: 0,
                it ?: 0
            )
        }
    }

    private fun initActionButtons(showReject: Boolean, showApprove: Boolean) {
        // With neither action allowed, the bar is hidden and the list loses its extra bottom
        // padding.
        if (!showReject && !showApprove) {
            binding.bottomButtonsContainer.setVisibleAnimated(false)
            binding.recyclerView.setBottomPadding(0)
        } else {
            binding.bottomButtonsContainer.setVisibleAnimated(true)
            binding.rejectButton.setVisible(showReject)
            binding.approveButton.setVisible(showApprove)

            // The 84dp padding keeps the last row from sitting under the button bar.
            binding.recyclerView.setBottomPadding(
                84.px
            )
        }

        // Both buttons share one listener, which tells them apart by view id; the listeners are
        // set again on every call.
        binding.approveButton.setOnClickListener(actionButtonClickListener)
        binding.rejectButton.setOnClickListener(actionButtonClickListener)
    }

    private val actionButtonClickListener = View.OnClickListener { view ->
        if (view.id == R.id.approveButton || view.id == R.id.rejectButton) {
            // No action runs when there is no current pay period, since the period is sent with
            // the request.
            presenter.timesheetDataManager?.payPeriodProvider?.currentPayPeriod?.let {
                val approve = view.id == R.id.approveButton
                val selected = adapter.selected
                if (approve) {
                    // Users may not approve their own timesheet
                    if (selected.contains(SessionManager.shared.currentSession.user?.id)) {
                        showAlertDialog(
                            R.string.approve_timesheet,
                            R.string.cant_approve_own_timesheet,
                        )
                        return@OnClickListener
                    }
                }
                (activity as AppCompatActivity)
                    .showConfirmDialog(
                        if (approve) R.style.MaterialAlertDialogStyle
                        else R.style.MaterialAlertDialogStyle_RedButton,
                        requireContext()
                            .resources
                            .getQuantityString(
                                if (approve) R.plurals.confirm_title_timesheet_approve
                                else R.plurals.confirm_title_timesheet_reject,
                                selected.size,
                                selected.size
                            ),
                        requireContext()
                            .resources
                            .getQuantityString(
                                if (approve) R.plurals.confirm_message_timesheet_approve
                                else R.plurals.confirm_message_timesheet_reject,
                                selected.size,
                                selected.size
                            ),
                        { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The presenter gets the approve flag, a list made from the
                                // selection and the period captured when the button was pressed.
                                presenter.approveReject(
                                    approve,
                                    selected.toList(),
                                    it
                                )
                            }
                        },
                        if (approve) R.string.approve else R.string.reject,
                        R.string.cancel
                    )
            }
        }
    }

    /**
     * The empty view is hidden during any load; a refresh shows the swipe spinner and any other
     * load shows the progress view.
     */
    override fun onProgress(isRefresh: Boolean) {
        binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
        if (isRefresh) {
            binding.swipeRefresh.isRefreshing = true
        } else {
            binding.progressView.setVisible(true)
        }
    }

    /**
     * Both indicators are cleared, since the failing load could have started either one.
     */
    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        binding.swipeRefresh.isRefreshing = false
        handleError(error)
    }

    /**
     * A full load stores the years and periods the pickers need, enables pull-to-refresh and hands
     * the permission info to the adapter before the list is shown.
     */
    override fun onLoaded(
        approverGroupInfo: TimesheetApproverGroup,
        year: Int,
        periods: GetPayPeriodQuery.PayPeriods,
        periodAndUsers: Pair<GetPayPeriodQuery.Period, List<GetTimesheetGroupUsersQuery.User>>
    ) {
        availableYears = periods.availableYears
        currentYear = year
        payPeriods = periods.periods
        binding.swipeRefresh.isEnabled = true
        binding.periodNavigationContainer.yearView.text = year.toString()
        adapter.approverGroupInfo = approverGroupInfo

        // The user list itself is shown by the period-level onLoaded, which period navigation and
        // refresh also reach directly.
        onLoaded(
            periodAndUsers.first, periodAndUsers.second
        )
    }

    /**
     * This path leaves the cached years and periods alone and only updates the list and the
     * navigation controls.
     */
    override fun onLoaded(
        period: GetPayPeriodQuery.Period,
        users: List<GetTimesheetGroupUsersQuery.User>?
    ) {
        binding.swipeRefresh.isRefreshing = false
        binding.progressView.setVisible(false)
        binding.periodNavigationContainer.groupView.setVisibleAnimated(true)
        binding.checkBoxAll.setVisibleAnimated(true)
        binding.checkBoxAll.text = users?.size.let {
            requireContext().resources.getQuantityString(
                R.plurals.number_of_members,
                it ?: 0,
                it ?: 0
            )
        }
        // If the box was checked or indeterminate, this change reaches the select-all listener,
        // which calls selectAll(false) before the new list is set.
        binding.checkBoxAll.isChecked = false
        // Select-all works only when at least one user can be selected; a null or empty list
        // disables it.
        binding.checkBoxAll.isEnabled = users?.any { adapter.isSelectable(it) } == true

        // The year label is set again from the provider, so after the user steps to another period
        // it shows the provider's current year.
        presenter.timesheetDataManager?.payPeriodProvider.let { provider ->
            binding.periodNavigationContainer.yearView.text = provider?.currentYear?.toString()
            binding.periodNavigationContainer.previousButton.isEnabled =
                provider?.isPreviousPeriodAvailable == true
            binding.periodNavigationContainer.nextButton.isEnabled =
                provider?.isNextPayPeriodAvailable == true
            provider?.currentPayPeriod.let { binding.periodNavigationContainer.periodView.text = payPeriodString(it!!) }
        }
        // The list is set last, after the checkbox and navigation state match the new period.
        adapter.list = users
    }

    /**
     * The label puts the period value, its start date and its end date into the
     * payperiod_display_format string.
     */
    private fun payPeriodString(payPeriod: GetPayPeriodQuery.Period) =
        requireContext()
            .getString(
                R.string.payperiod_display_format,
                payPeriod.period,
                payPeriod.startDateString(),
                payPeriod.endDateString(),
            )

    companion object {
        const val paramGroupId = "groupId"
        const val paramGroupName = "groupName"

        // Stores the group id and name under the keys that onCreate reads back with !!.
        fun newInstance(group: TimesheetApproverGroup) =
            TeamTimesheetUserListFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putString(paramGroupId, group.groupId)
                    bundle.putString(paramGroupName, group.name)
                }
            }
    }
}
