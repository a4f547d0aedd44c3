/*
 * Shows one user's time entries for a pay period and lets them be created, edited, deleted,
 * rejected, submitted, or used to change the linked work's status. The presenter loads years, pay
 * periods and entries, then reports back through onLoaded and onTimeEntriesLoaded. Those callbacks
 * fill the header, the horizontal day strip (DateListAdapter) and the entry list
 * (MyTimesheetFragmentAdapter). Tapping a row stores selectedTimeEntry, and the bottom sheet and
 * completion-date callbacks read it later, so a row tap has to come before them. Without a
 * "userId" argument it is the signed-in user's sheet, with a submit menu and the drawer. Otherwise
 * it acts as a nested view inside UserTimesheetDialogFragment.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.R
import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.databinding.ViewMyTimesheetBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.timesheet.TimesheetDataProviderSource
import com.norrorix.atom.features.timesheet.TimesheetHomeFragment
import com.norrorix.atom.features.timesheet.computedbudget.ComputedBudgetFragment
import com.norrorix.atom.features.timesheet.computedbudget.TimeBreakdownProvider
import com.norrorix.atom.features.timesheet.mytimesheet.add.CreateTimeEntryFragment
import com.norrorix.atom.features.timesheet.mytimesheet.detail.TimeEntryDetailFragment
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.info.completedate.CompletedDateSelectListener
import com.norrorix.atom.features.workorder.detail.info.completedate.SetCompleteDateDialogFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setDrawableStart
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.dateAdd
import com.norrorix.atom.foundation.extension.getDaysBetween
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.extension.startDateString
import com.norrorix.atom.foundation.extension.endDateString
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.icon
import com.norrorix.atom.foundation.extension.name
import com.norrorix.atom.foundation.extension.status
import com.norrorix.atom.foundation.extension.isEditable
import com.norrorix.atom.foundation.extension.isAllTaskCompleted
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery.PayPeriods
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery.Period
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery.TimeEntries
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery.TimeEntry
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader
import java.util.Date

import timber.log.Timber

/**
 * Acts as the callback target for every sheet it shows through childFragmentManager. The request
 * code passed to each sheet tells apart the year picker, the period picker, the entry menu and the
 * work-status list.
 */
class MyTimesheetFragment : BaseDashboardFragment<ViewMyTimesheetBinding>(), HasToolbar,
    HasRecyclerView, MyTimesheetFragmentPresenterContract.View,
    GenericBottomSheetDialogFragment.Callback,
    GenericBottomSheetDialogFragment.Delegate,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
    CompletedDateSelectListener, TimeBreakdownProvider {

    /**
     * Can be injected before onCreate; otherwise onCreate falls back to the hosting activity. It
     * is read once when the presenter is built, so setting it after onCreate has no effect on the
     * presenter.
     */
    private var dataSource: TimesheetDataProviderSource? = null

    fun getDataSource(): TimesheetDataProviderSource? {
        return dataSource
    }

    fun setDataSource(dataSource: TimesheetDataProviderSource?) {
        this.dataSource = dataSource
    }

    /**
     * Overwritten in onCreate. The lazy adapter captures it on first access, so it must be set
     * before the adapter is first used.
     */
    private var isMyTimesheet = true

    /**
     * Set in onCreate from the argument, then the session user, and finally the empty string when
     * both are missing.
     */
    private lateinit var userId: String

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewMyTimesheetBinding =
        ViewMyTimesheetBinding.inflate(layoutInflater)

    /**
     * The title is always the own-sheet string here; onViewCreated replaces it with the "userName"
     * argument when viewing another user.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        val navIcon =
            if (isMyTimesheet) R.drawable.ic_menu_with_badge else R.drawable.ic_baseline_arrow_back_24px
        return ToolbarBuilder.Builder().withNavigationIcon(navIcon).withTitle(R.string.my_time_sheet)
            .build()
    }

    /**
     * Shares the same lazy adapter instance that the callbacks below update.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(this@MyTimesheetFragment.adapter).build()
    }

    /**
     * Taps are ignored while the presenter is loading. The tapped entry is stored first because
     * every sheet opened from here reads selectedTimeEntry in its callbacks instead of receiving
     * the entry.
     */
    private val adapter: MyTimesheetFragmentAdapter by lazy {
        MyTimesheetFragmentAdapter(isMyTimesheet) { view, indexPath, _ ->
            if (presenter.isLoading) return@MyTimesheetFragmentAdapter

            selectedTimeEntry = adapter.getTimeEntryOfIndexPath(indexPath)

            when (view?.id) {
                R.id.menuButton -> {
                    // Request code 0 marks the entry menu; onBottomSheetMenuCreated and
                    // onBottomSheetMenuSelected then act on selectedTimeEntry.
                    GenericBottomSheetDialogFragment.newInstance(0, getString(R.string.time_entry), R.menu.time_entry).show(childFragmentManager, "timeEntryMenu")
                }
                R.id.statusView -> openWorkStatusOption()
                else -> {
                    // A tap anywhere else on the row opens the detail with false, where the edit
                    // menu item passes true.
                    TimeEntryDetailFragment.newInstance(userId, selectedTimeEntry!!.id, false).show(childFragmentManager, "timeEntryDetail")
                }
            }
        }
    }

    internal lateinit var presenter: MyTimesheetFragmentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "userId" argument the signed-in user's own timesheet is shown
        isMyTimesheet = arguments?.getString("userId") == null
        // For example, with no argument and a session user id it uses that id; with an argument it
        // uses the argument even when a session exists.
        userId = arguments?.getString("userId") ?: SessionManager.shared.currentSession.user?.id ?: ""

        // Keeps a data source set through setDataSource instead of replacing it with the activity.
        if (dataSource == null) {
            dataSource = activity as? TimesheetDataProviderSource
        }

        // Built before the view exists; it is only subscribed to this view in onViewCreated.
        presenter = MyTimesheetFragmentPresenter(
            getAtomApplication().networkStatusProvider,
            getAtomApplication().repository,
            getAtomApplication().workDownloadManager,
            dataSource?.onGetTimesheetDataProvider(),
            userId,
            isMyTimesheet
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The viewed user's name replaces the fixed toolbar title set in onCreateToolbar.
        if (!isMyTimesheet) {
            binding.toolbar.title = arguments?.getString("userName")
        }

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_clock)
        binding.emptyViewContainer.messageView.setText(R.string.empty_time_entries)

        initSwipeRefreshLayout()
        initDateListView()
        initYearView()
        initPeriodView()
        initTotalTimeView()
        // Before any data arrives adapter.list is empty, so the submit item starts disabled.
        updateMenu()
        // Hidden until a day is picked or entries load.
        initFloatingButton()
        // Both stay null unless this fragment is nested in a TimesheetHomeFragment; the presenter
        // then gets nulls for the start year and period.
        val initYear = (parentFragment as? TimesheetHomeFragment)?.initYear
        val initPeriod = (parentFragment as? TimesheetHomeFragment)?.initPeriod

        // When no one is signed in, nothing is subscribed or loaded, and the header and lists stay
        // empty.
        if (SessionManager.shared.isLoggedIn()) {
            presenter.subscribe(this)
            presenter.load(initYear, initPeriod)
        }
    }

    override fun onDestroyView() {
        // Unsubscribing before super stops presenter callbacks from touching binding views after
        // the view is gone.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    private fun initSwipeRefreshLayout() {
        binding.swipeRefresh.apply {
            // Stays disabled until onLoaded enables it, so a pull cannot fire before a pay period
            // is known.
            isEnabled = false
            setColorSchemeColors(requireContext().getColor(R.color.colorAccent))
            setOnRefreshListener {
                // Reloads with true as the refresh flag; nothing happens while currentPayPeriod is
                // still null.
                currentPayPeriod?.let { presenter.loadTimeEntries(true, it) }
            }
        }
    }

    /**
     * Builds the horizontal day strip. A tap on position i selects the strip's start date plus i
     * days; for example, index 3 selects the day three days after the period start. That day is
     * then pushed to the entry list.
     */
    private fun initDateListView() {
        val viewManager = RecyclerViewBuilder.Builder(requireContext()).withId(R.id.dateListView)
            .withItemDecoration(BaseSpacesItemDecoration())
            .withLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL, false
                )
            ).withAdapter(
                DateListAdapter { _, i, _ ->
                    val adapter = binding.headerViewContainer.dateListView.adapter as DateListAdapter

                    (adapter.start?.dateAdd(i))?.let { date ->
                        adapter.selectedDate = date

                        this.adapter.setSelectedDate(date)
                        // The empty view is recomputed from the list's itemCount after the day
                        // filter changes.
                        binding.emptyViewContainer.emptyView.setVisibleAnimated(this.adapter.itemCount == 0)

                        // Visible again after a day is picked, unless the user is read-only (see
                        // setFloatingButtonVisible).
                        setFloatingButtonVisible(true)
                    }

                }
            ).build()

        RecyclerViewManager(viewManager, requireView()).initRecyclerView()
    }

    private fun initYearView() {
        binding.headerViewContainer.periodContainer.yearView.setOnClickListener {
            // The picker opens only after onLoaded has stored the years. Its rows come from
            // onGetStringBottomSheetItems, with the current year passed as the preselected value.
            if (availableYears != null) {
                GenericStringListBottomSheetDialogFragment.newInstance(
                    requestCodeForYear, getString(R.string.select_year), currentYear.toString()
                ).show(childFragmentManager, "yearSelect")
            }
        }
    }

    private fun initPeriodView() {
        binding.headerViewContainer.periodContainer.periodView.setOnClickListener {
            // Opens only after onLoaded has set payPeriods. The current period's label is passed
            // in the same format as the rows, so it can match one of them.
            if (payPeriods != null) {
                GenericStringListBottomSheetDialogFragment.newInstance(
                    requestCodeForPeriod,
                    getString(R.string.select_pay_period),
                    currentPayPeriod?.let { payPeriodString(it) }
                ).show(childFragmentManager, "payPeriodSelect")
            }
        }

        binding.headerViewContainer.periodContainer.previousButton.setOnClickListener {
            // The presenter moves the period itself; the arrows' enabled state is set from the
            // provider in onTimeEntriesLoaded.
            presenter.loadPreviousPayPeriod()
        }

        binding.headerViewContainer.periodContainer.nextButton.setOnClickListener {
            presenter.loadNextPayPeriod()
        }
    }

    private fun initTotalTimeView() {
        binding.headerViewContainer.totalTimeView.setOnClickListener {
            // The breakdown opens only when there is a summary. This fragment serves the same
            // summary through onGetBreakdown as a TimeBreakdownProvider.
            if (!adapter.summary.isNullOrEmpty()) {
                ComputedBudgetFragment().show(childFragmentManager, "breakdown")
            }
        }
    }

    private fun updateMenu() {
        // Only the user's own sheet gets a submit action; other users' sheets get no toolbar menu
        // here.
        if (isMyTimesheet) {
            val menu = binding.toolbar.menu

            // Inflating and wiring only when the menu is empty lets this run after every load or
            // removal without adding duplicate items.
            if (menu == null || menu.size() == 0) {
                binding.toolbar.menu.clear()
                binding.toolbar.inflateMenu(R.menu.submit)
                binding.toolbar.setOnMenuItemClickListener {
                    // Submission needs a loaded period and a positive answer in the confirmation
                    // dialog; the period is captured when the item is tapped.
                    currentPayPeriod?.let { currentPayPeriod ->
                        (activity as AppCompatActivity).showConfirmDialog(
                            R.string.dialog_title_submit_timesheet,
                            R.string.dialog_message_submit_timesheet, { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    presenter.submit(currentPayPeriod)
                                }
                            }, R.string.submit
                        )
                    }

                    return@setOnMenuItemClickListener true
                }
            }

            // Submit is allowed only for a non-read-only user whose sheet status is draft or
            // rejected and has entries. For example, a draft sheet with two entries can be
            // submitted, while an approved sheet or an empty draft cannot.
            val canSubmit =
                !isReadOnlyUser && setOf(TimeEntryStatus.rejected, TimeEntryStatus.draft).contains(
                    adapter.status
                ) && !adapter.list.isNullOrEmpty()

            binding.toolbar.menu.findItem(R.id.menu_submit).isEnabled = canSubmit
            // The text color follows the enabled state, using the accent color when enabled and
            // the inactive color otherwise.
            binding.toolbar.setMenuTextColor(if (canSubmit) R.color.colorAccent else R.color.inactiveIconColor)
        }
    }

    private fun initFloatingButton() {
        setFloatingButtonVisible(false)
        binding.floatingButton.setOnClickListener {
            val adapter = binding.headerViewContainer.dateListView.adapter as DateListAdapter
            // The new entry defaults to the day selected in the strip, which can still be null if
            // no period has loaded.
            CreateTimeEntryFragment.newInstance(userId, adapter.selectedDate)
                .show(childFragmentManager, "createTimeEntry")
        }
    }

    override fun onNavigationBackPressed() {
        // Own sheet opens the dashboard drawer; another user's sheet closes the parent dialog that
        // hosts it.
        if (isMyTimesheet) {
            (activity as DashboardActivity).binding.drawerLayout.openDrawer(Gravity.START)
        } else {
            (parentFragment as UserTimesheetDialogFragment).dismiss()
        }
    }

    override fun onProgress(isRefresh: Boolean) {
        // The empty view is hidden while loading. A refresh uses the swipe spinner; any other load
        // uses the full progress view.
        binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
        if (isRefresh) {
            binding.swipeRefresh.isRefreshing = true
        } else {
            binding.progressView.setVisible(true)
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        // Both loading indicators are cleared, because this error can end either kind of load.
        binding.swipeRefresh.isRefreshing = false

        val responseException = ResponseException(error)
        // A 409 is shown as the timesheet 24-hour limit message; every other error goes to the
        // shared handleError.
        if (responseException.code == 409) {
            showAlertDialog(
                R.string.cant_submit_timesheet,
                R.string.time_entry_limit_24hours_message
            )
        } else {
            handleError(error)
        }
    }

    /**
     * Handles failures of presenter.updateWorkStatus by status code. A 400 shows a toast and a 422
     * offers to open the work with the failing task field. A WorkReopenLocked code shows an alert,
     * and anything else goes to handleError.
     */
    override fun onWorkStatusChangeError(timeEntry: TimeEntry, error: Throwable) {
        binding.progressView.setVisible(false)

        if (error.getStatusCode() == 400) {
            Toast.makeText(requireContext(), R.string.unable_to_close_work, Toast.LENGTH_SHORT).show()
        } else if (error.getStatusCode() == 422) {
            // The error body names the task field that still has to be filled in
            val apolloError = (error as? ApolloHttpException)?.body?.use { responseBody ->
                try {
                    InputStreamReader(responseBody.inputStream()).use {
                        AtomGson.instance.fromJson<ApolloError<TaskValidationError>>(
                            it,
                            object : TypeToken<ApolloError<TaskValidationError>>() {}.type
                        )
                    }
                } catch (e: JsonSyntaxException) {
                    Timber.e(e)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
            // Only the first error body is used to point the user at a missing field.
            apolloError?.getFirstErrorBody()?.let { body ->
                onMissingTaskRequiredField(timeEntry.workOrderId, body)
            }
        } else if (error.getStatusCode() == CustomErrorCode.WorkReopenLocked.code) {
            showAlertDialog(
                R.string.cannot_reopen_work,
                R.string.cannot_reopen_work_message
            )
        } else {
            handleError(error)
        }
    }

    /**
     * Removes the entry locally without reloading. The total is the sum of remaining durations,
     * with null counted as 0; for example, 30, null and 15 give 45 before formatting.
     */
    override fun onTimeEntryRemoved(timeEntry: TimeEntry) {
        binding.progressView.setVisible(false)
        adapter.onTimeEntryRemoved(timeEntry)
        binding.emptyViewContainer.emptyView.setVisibleAnimated(adapter.itemCount == 0)
        binding.headerViewContainer.totalTimeView.text = adapter.list
            ?.map { it.duration ?: 0L }
            ?.sum()
            ?.toTimeEntryHourFormat()
        // Removing the last entry must disable submit, so the menu state is recomputed.
        updateMenu()

        // The strip's layout manager is reset before the strip adapter drops the entry, the same
        // order onTimeEntriesLoaded uses.
        resetDateListLayout()
        (binding.headerViewContainer.dateListView.adapter as DateListAdapter).onTimeEntryRemoved(timeEntry)
    }

    override fun onTimeEntryUpdated(timeEntry: TimeEntry) {
        binding.progressView.setVisible(false)
        // Both the entry list and the day strip receive the updated entry, so their per-day data
        // stays in step.
        adapter.onTimeEntryUpdated(timeEntry)
        (binding.headerViewContainer.dateListView.adapter as DateListAdapter).onTimeEntryUpdated(timeEntry)
    }

    /**
     * Null until the first onTimeEntriesLoaded; refresh, submit, the entry menu and the activity
     * result reload all do nothing while it is null.
     */
    private var currentPayPeriod: Period? = null

    /**
     * Codes 1 to 3 route sheet callbacks; the entry menu sheet uses 0.
     */
    private val requestCodeForYear = 1
    private val requestCodeForPeriod = 2
    private val requestCodeForWorkStatus = 3

    /**
     * These three stay null until onLoaded, which keeps the year and period pickers closed.
     */
    private var availableYears: List<Int>? = null
    private var currentYear: Int? = null
    private var payPeriods: List<Period>? = null

    /**
     * Stores the picker data and enables pull-to-refresh, then passes the entries on to
     * onTimeEntriesLoaded. The approver groups are set on the adapter before its data, so rows are
     * bound with them.
     */
    override fun onLoaded(
        approverGroupInfos: List<TimesheetApproverGroup>?,
        year: Int,
        periods: PayPeriods,
        timeEntries: Pair<Period, TimeEntries?>
    ) {
        availableYears = periods.availableYears
        currentYear = year
        payPeriods = periods.periods

        binding.swipeRefresh.isEnabled = true
        binding.headerViewContainer.periodContainer.yearView.text = year.toString()
        adapter.approverGroupInfos = approverGroupInfos
        // The second value is unwrapped with !!, so onLoaded is expected to receive loaded
        // entries.
        onTimeEntriesLoaded(timeEntries.first, timeEntries.second!!)
    }

    /**
     * Runs after a first load, period change or refresh. It takes the current year and arrow
     * availability from the presenter's pay period provider and renders the totals. It then
     * rebuilds the day strip and the entry list for one chosen day.
     */
    override fun onTimeEntriesLoaded(payPeriod: Period, timeEntries: TimeEntries) {
        val payPeriodProvider = presenter.timesheetDataManager?.payPeriodProvider

        binding.swipeRefresh.isRefreshing = false

        // Takes the year from the provider instead of the value given to onLoaded, so moving to a
        // period in another year updates it.
        currentYear = payPeriodProvider?.currentYear
        currentPayPeriod = payPeriod

        binding.progressView.setVisible(false)
        binding.headerViewContainer.headerView.setVisibleAnimated(true)

        binding.headerViewContainer.periodContainer.yearView.text =
            payPeriodProvider?.currentYear?.toString()
        binding.headerViewContainer.periodContainer.previousButton.isEnabled =
            payPeriodProvider?.isPreviousPeriodAvailable == true
        binding.headerViewContainer.periodContainer.nextButton.isEnabled =
            payPeriodProvider?.isNextPayPeriodAvailable == true
        binding.headerViewContainer.periodContainer.periodView.text = payPeriodString(payPeriod)
        binding.headerViewContainer.totalTimeView.text =
            timeEntries.totalDuration.toTimeEntryHourFormat()
        binding.headerViewContainer.totalWorkTypesView.text =
            timeEntries.totalWorkTypes.toString()
        binding.headerViewContainer.totalWorkView.text =
            timeEntries.totalWorkOrders.toString()

        // A total of zero is drawn in the secondary text color, and a positive total in the
        // primary color.
        binding.headerViewContainer.totalTimeView.setTextColorResource(if (timeEntries.totalDuration > 0) R.color.primaryText else R.color.secondaryText)
        binding.headerViewContainer.totalWorkTypesView.setTextColorResource(if (timeEntries.totalWorkTypes > 0) R.color.primaryText else R.color.secondaryText)
        binding.headerViewContainer.totalWorkView.setTextColorResource(if (timeEntries.totalWorkOrders > 0) R.color.primaryText else R.color.secondaryText)

        val dateListAdapter = binding.headerViewContainer.dateListView.adapter as DateListAdapter
        val selectedDate = dateListAdapter.selectedDate
        // The previously chosen day is kept when its timestamp lies inclusively between the
        // period's start and end. Otherwise the period start is used; for example, a day from the
        // previous period falls back to the first day.
        val dateExistInRange =
            selectedDate != null && (selectedDate.time >= payPeriod.startDate && selectedDate.time <= payPeriod.endDate)

        val date =
            if (dateExistInRange) selectedDate else Date(payPeriod.startDate)

        // The strip's range is set before its selection, so the selection is made against the new
        // period.
        dateListAdapter.setData(Date(payPeriod.startDate), Date(payPeriod.endDate))
        dateListAdapter.selectedDate = date

        // Scrolls to the day's offset from the start; a date three days after the start scrolls to
        // position 3.
        binding.headerViewContainer.dateListView.smoothScrollToPosition(
            Date(payPeriod.startDate).getDaysBetween(
                date!!
            ).toInt()
        )

        // The list is filled for the chosen day only, and the empty view reflects that day's
        // entries.
        adapter.setData(date, timeEntries)
        binding.emptyViewContainer.emptyView.setVisibleAnimated(adapter.itemCount == 0)
        setFloatingButtonVisible(true)

        // Must run after adapter.setData, because updateStatus and updateMenu check adapter.list.
        updateStatus(timeEntries.status)

        resetDateListLayout()

        // The strip receives the whole period's entries after its layout manager is replaced.
        dateListAdapter.list = timeEntries.timeEntries.toMutableList()
    }

    /**
     * An empty list always shows "not started" with no icon, whatever the server status. Adding
     * entries stays possible for every status except approved.
     */
    private fun updateStatus(status: TimeEntryStatus) {
        if (!adapter.list.isNullOrEmpty()) {
            binding.headerViewContainer.statusView.setDrawableStart(
                status.icon(),
                sizeRes = R.dimen.icon_size_default
            )
            binding.headerViewContainer.statusView.text = status.name()
        } else {
            binding.headerViewContainer.statusView.setCompoundDrawables(null, null, null, null)
            binding.headerViewContainer.statusView.text = getString(R.string.not_started)
        }

        // The status decides whether submit is enabled, so the menu is refreshed with it.
        updateMenu()

        binding.floatingButton.isEnabled =
            status != TimeEntryStatus.approved
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        // The rows are rebuilt from the stored lists each time a picker asks; an unknown code gets
        // no rows.
        return if (requestCode == requestCodeForYear) {
            availableYears?.map { it.toString() }.orEmpty()
        } else if (requestCode == requestCodeForPeriod) {
            payPeriods?.map { payPeriodString(it) }.orEmpty()
        } else emptyList()
    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        if (requestCode == requestCodeForYear) {
            // The value comes from the integer list, so toInt succeeds. Choosing the year already
            // shown triggers no load, and a new year is loaded with no preselected period.
            if (currentYear != value.toInt()) {
                presenter.load(value.toInt(), null)
            }
        } else if (requestCode == requestCodeForPeriod) {
            // The position indexes payPeriods directly, because the picker rows were built from
            // that list in the same order.
            payPeriods?.get(position)?.let {
                presenter.loadTimeEntries(false, it)
            }
        }
    }

    // Reloads the current pay period when returning from the work detail screen
    private val workDetailResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for every result, including a cancelled return, and reloads as a refresh.
            currentPayPeriod?.let { presenter.loadTimeEntries(true, it) }
        }

    /**
     * Set on each row tap and never cleared, so later sheet callbacks act on the last tapped
     * entry.
     */
    private var selectedTimeEntry: TimeEntry? = null

    /**
     * The request code is not checked, so this pruning applies to any menu sheet. Entries that are
     * not editable lose edit and delete, and reject stays only when the adapter allows it.
     */
    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        selectedTimeEntry?.let {
            if (!it.isEditable()) {
                menu.removeItem(R.id.menu_edit)
                menu.removeItem(R.id.menu_delete)
            }
            if (!adapter.canRejectTimeEntry(it)) {
                menu.removeItem(R.id.menu_reject)
            }
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        val timeEntry = selectedTimeEntry
        val payPeriod = currentPayPeriod

        // Menu choices are ignored until both an entry has been tapped and a period has loaded.
        if (timeEntry != null && payPeriod != null) {
            when (menuItem.itemId) {
                R.id.menu_delete -> {
                    onDeleteTimeEntryClicked(timeEntry)
                }
                R.id.menu_edit -> {
                    // Editing uses the entry's own user id, not the viewed user id.
                    TimeEntryDetailFragment.newInstance(
                        timeEntry.userId,
                        timeEntry.id,
                        true
                    ).show(childFragmentManager, "editTimeEntry")
                }
                R.id.menu_reject -> {
                    onRejectTimeEntryClicked(payPeriod, timeEntry)
                }
                R.id.menu_view_work_detail -> {
                    // Opens the work through workDetailResult, so returning reloads the period.
                    openWork(timeEntry.workOrderId, null)
                }
            }
        }
    }

    /**
     * The same string serves as the header label, the picker rows and the picker's preselected
     * value, so all three must stay in this one format.
     */
    private fun payPeriodString(payPeriod: Period): String {
        return requireContext().getString(
            R.string.payperiod_display_format,
            payPeriod.period,
            payPeriod.startDateString(),
            payPeriod.endDateString()
        )
    }

    private val isReadOnlyUser: Boolean
        get() {
            // Read from the session on every access; a missing user counts as not read-only.
            return SessionManager.shared.currentSession.user?.isReadOnly() ?: false
        }

    private fun setFloatingButtonVisible(visible: Boolean) {
        // A read-only user never sees the add button, even when visible is true.
        if (!isReadOnlyUser && visible) {
            binding.floatingButton.show()
        } else {
            binding.floatingButton.hide()
        }
    }

    private fun openWorkStatusOption() {
        // No sheet opens when no status change is allowed or no entry or work is selected.
        if (getAvailableWorkStatus().isEmpty()) return

        GenericBottomSheetDialogFragment.newInstance(
            requestCodeForWorkStatus,
            getString(R.string.work_status),
            false
        )
            .show(childFragmentManager, "workStatusUpdate")
    }

    /**
     * Recomputed on each call from selectedTimeEntry, the session user and the download state. The
     * sheet rows, their tint colors and the selected position all depend on getting the same list
     * each time.
     */
    private fun getAvailableWorkStatus(): List<WorkOrderStatus> {
        val timeEntry = selectedTimeEntry
        val workOrder = timeEntry?.workOrder

        if (timeEntry == null || workOrder == null) {
            return emptyList()
        }

        // A missing work status is treated as Requested for choosing the allowed targets.
        val currentWorkStatus = workOrder.status() ?: WorkOrderStatus.Requested
        val currentUser = SessionManager.shared.currentSession.user
        // Counts as not downloaded when the presenter has no download manager.
        val isDownloaded = presenter.workOrderDownloadManager?.isDownloaded(workOrder.id) ?: false

        return WorkOrderStatus.entries.filter { workStatus ->
            WorkOrderStatus.canChangeTo(
                currentWorkStatus,
                workStatus,
                isDownloaded,
                currentUser,
                workOrder.createdBy?.id,
                workOrder.workTemplate?.id,
                workOrder.workTemplateFolderActions.mapNotNull {
                    // Folder action values that Action does not recognize are dropped by
                    // mapNotNull, not passed on.
                    Action.safeValueOf(
                        it.rawValue
                    )
                }
            )
        }
    }

    /**
     * Each allowed status becomes a circle icon with its short name. These rows line up by index
     * with the tint colors below and with the position in onBottomSheetSelected.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        return getAvailableWorkStatus().map {
            Pair(R.drawable.shape_circle, it.shortName())
        }.toMutableList()
    }

    /**
     * Only the work-status sheet gets per-row colors, in the same order as its rows.
     */
    override fun onGetBottomSheetItemsTintColor(requestCode: Int): List<Int>? {
        return if (requestCode == requestCodeForWorkStatus) {
            getAvailableWorkStatus().map { it.color() }
        } else null
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        if (requestCode == requestCodeForWorkStatus) {
            val timeEntry = selectedTimeEntry

            if (timeEntry != null) {
                // The tapped position is matched again against a fresh allowed list; an
                // out-of-range position does nothing.
                val targetWorkStatus =
                    getAvailableWorkStatus().getOrNull(position)

                if (targetWorkStatus != null) {
                    val workCompleteDate =
                        timeEntry.workOrder?.completionDate?.let { completionDate ->
                            Date(completionDate)
                        }

                    // Completed and Closed first ask for a completion date, and the change
                    // continues in onCompletedDateSelected. Other targets are sent at once, with
                    // the work's existing completion date if it has one.
                    if (setOf(
                            WorkOrderStatus.Completed,
                            WorkOrderStatus.Closed
                        ).contains(targetWorkStatus)
                    ) {
                        val isClosing = targetWorkStatus == WorkOrderStatus.Closed
                        val isAllTaskCompleted =
                            timeEntry.workOrder?.isAllTaskCompleted() == true
                        val workOrder = timeEntry.workOrder

                        SetCompleteDateDialogFragment.newInstance(
                            isClosing,
                            workCompleteDate,
                            isAllTaskCompleted,
                            workOrder?.preferences?.dateTimeEnabled == true
                        ).show(childFragmentManager, "setCompletionDate")
                    } else {
                        // No update is sent when the work has no current status, unlike
                        // getAvailableWorkStatus, which treats that as Requested.
                        timeEntry.workOrder?.status()?.let { currentWorkStatus ->
                            presenter.updateWorkStatus(
                                timeEntry,
                                currentWorkStatus,
                                targetWorkStatus,
                                workCompleteDate
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Continues the Completed or Closed change started in onBottomSheetSelected, using the entry
     * still held in selectedTimeEntry.
     */
    override fun onCompletedDateSelected(status: WorkOrderStatus, date: Date) {
        val timeEntry = selectedTimeEntry

        if (timeEntry != null) {
            timeEntry.workOrder?.status()?.let { currentWorkStatus ->
                presenter.updateWorkStatus(timeEntry, currentWorkStatus, status, date)
            }
        }
    }

    private fun onMissingTaskRequiredField(workId: String?, validationError: TaskValidationError) {
        binding.progressView.setVisible(false)

        // Shows a 4000 ms warning snackbar; its action dismisses it and opens the work with the
        // validation error, so the detail screen can point at the field.
        requireView().showSnackbar(
            getString(R.string.required_field_missing),
            4000,
            getString(R.string.view),
            R.color.warningBackground
        ) { snackBar, _ ->
            snackBar.dismiss()
            openWork(workId, validationError)
        }
    }

    override fun onGetBreakdown(): List<Pair<String, Long>> {
        // Turns each summary item into a title and duration pair, or an empty list when there is
        // no summary.
        return adapter.summary?.map { Pair(it.title, it.duration) } ?: emptyList()
    }

    private fun openWork(workId: String?, validationError: TaskValidationError?) {
        // Launching through workDetailResult is what makes the period reload when the user comes
        // back.
        workDetailResult.launch(
            WorkOrderDetailActivity.newIntent(
                requireContext(),
                0L,
                workId,
                taskValidationError = validationError
            )
        )
    }

    private fun resetDateListLayout() {
        // A fresh horizontal layout manager drops the strip's previous scroll state before its
        // data is replaced.
        binding.headerViewContainer.dateListView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
}
