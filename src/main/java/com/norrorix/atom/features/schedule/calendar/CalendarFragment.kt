/*
 * Shows the schedule as a month calendar that swipes left and right in a ViewPager2. The presenter
 * is created in onCreate, subscribed in onViewCreated and unsubscribed in onDestroyView. Selecting
 * a page posts load, which works out that page's month, writes the header and asks the presenter
 * for data. The presenter answers through onProgress, onLoaded or onNetworkError. onLoaded applies
 * the data only if the pager still shows the month that was loaded. The toolbar menu returns to
 * the starting page, and the floating button opens the create dialog when the user has permission.
 */
package com.norrorix.atom.features.schedule.calendar

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.Insets
import androidx.viewpager2.widget.ViewPager2
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewScheduleCalendarBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.createnew.CreateNewDialogFragment
import com.norrorix.atom.features.schedule.list.WorkListByDateFragment
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.dateOnly
import com.norrorix.atom.foundation.extension.formatTo
import com.norrorix.atom.foundation.extension.isSameMonth
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.repo.Repository
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class CalendarFragment : BaseDashboardFragment<ViewScheduleCalendarBinding>(),
    HasToolbar, HasViewPager2, CalendarFragmentPresenterContract.View {

    /**
     * Month anchor with the time removed, in the default time zone. It is passed to the pager
     * adapter when the pager is built.
     */
    var initDate: Calendar = Calendar.getInstance(TimeZone.getDefault()).dateOnly()
    var downloadManager: WorkOrderDownloadManager? = AtomApplication.workDownloadManager()
    var repository: Repository? = AtomApplication.repository()
    override var checkNetworkStatus = true
    private lateinit var presenter: CalendarFragmentPresenter

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withTitle(R.string.title_schedule)
            .withNavigationIcon(R.drawable.ic_menu_with_badge)
            .withMenu(R.menu.schedule_calendar)
            .build()

    override fun onCreateViewPager2(): ViewPager2Builder =
        ViewPager2Builder.Builder()
            .withAdapter(
                CalendarFragmentAdapter(
                    initDate
                ) {
                    // Tapping a day opens the work list for that date as a child dialog.
                    WorkListByDateFragment.newInstance(it)
                        .show(childFragmentManager, "calendarList")
                }
            ).build()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewScheduleCalendarBinding =
        ViewScheduleCalendarBinding.inflate(
            layoutInflater
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built here so it already exists when onViewCreated subscribes. Its
        // download manager and use cases may be null.
        presenter = CalendarFragmentPresenter(
            networkStatusProvider,
            downloadManager,
            repository?.workUseCases
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing comes before initViewPager2. Setting the first page fires onPageSelected,
        // which leads to presenter.load.
        presenter.subscribe(this)
        initViewPager2()
        // The button is visible if the user holds either of the two permissions.
        binding.floatingButton.setVisible(
            UserPermissionChecker.hasAnyPermission(
                Permission.AddWorkOrder,
                Permission.AddAsset,
            )
        )
        binding.floatingButton.setOnClickListener {
            CreateNewDialogFragment.newInstance()
                .show(childFragmentManager, "createNew")
        }
    }

    override fun onDestroyView() {
        // Unsubscribes before super so presenter callbacks stop while the view still exists.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(
            statusBarInsets,
            navigationBarsInsets,
            imeInsets,
        )
        // Keeps the app bar below the status bar and the content above the navigation bar.
        binding.appBarLayout.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
    }

    /**
     * The navigation icon opens the drawer. This cast requires the host activity to be a
     * DashboardActivity.
     */
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(Gravity.START)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item does the same thing: it scrolls with animation back to the starting
        // page, then reports the item as handled.
        binding.viewPager2.setCurrentItem(
            (binding.viewPager2.adapter as CalendarFragmentAdapter).initPos,
            true
        )
        return true
    }

    private fun initViewPager2() {
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Posting moves load out of the page-change callback and runs it on a later pass
                // of this thread's looper.
                Handler().post { load(position) }
            }
        })

        // Jumps to the starting page without animation. The resulting onPageSelected triggers the
        // first load.
        binding.viewPager2.setCurrentItem(
            (binding.viewPager2.adapter as CalendarFragmentAdapter).initPos,
            false
        )
    }

    private fun load(position: Int) {
        // Works on a clone, so the adapter's initDate is never shifted. For example, with initDate
        // in March and realPos returning 2, this loads and labels May.
        val calendar = ((binding.viewPager2.adapter as CalendarFragmentAdapter)
            .initDate.clone() as Calendar).apply {
            add(
                Calendar.MONTH,
                (binding.viewPager2.adapter as CalendarFragmentAdapter)
                    .realPos(position)
            )
        }
        // Header shows the full month name followed by the four-digit year.
        binding.calendarHeaderContainer.dateView.text =
            calendar.time.formatTo(
                TimeZone.getDefault(),
                "MMMM, yyyy"
            )
        presenter.load(calendar)
    }

    override fun onProgress() {
        binding.subProgressView.setVisible(true)
    }

    override fun onLoaded(
        calendar: Calendar,
        list: MutableMap<String, MutableList<WorkOrderMapSearchItem>>
    ) {
        binding.subProgressView.setVisible(false)
        val adapter = binding.viewPager2.adapter as CalendarFragmentAdapter
        // A response can arrive after the user has swiped away. Data is set on the current page
        // only when that page's month matches the month that was loaded.
        if (adapter.getCalendarOfPosition(
                binding.viewPager2.currentItem
            ).isSameMonth(calendar)) {
            adapter.setData(
                list,
                binding.viewPager2.currentItem
            )
        } else {
            // When the months differ, the loaded data is dropped and the pages are only redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onNetworkError(error: Throwable?) {

        // Hides the progress bar and passes the error to handleError.
        binding.subProgressView.setVisible(false)
        handleError(error)
    }

    /**
     * Exposes the presenter's observable of one month's work items through the View contract.
     */
    override fun getListOfMonth(date: Date) = presenter.getListOfMonthObservable(date)
}
