/*
 * Shows the timesheet home screen as a view pager with bottom navigation. onCreate fills in the
 * repository and data provider source, falling back to the application and the host Activity when
 * they are not injected. It then builds the presenter before any view exists. The view subscribes
 * to the presenter once it is created, and the presenter reports back through onProgress,
 * onLoaded, onNetworkError or showNetworkUnavailable. Each of these results rebuilds the pager,
 * with the team tab turned on only when approver groups came back.
 */
package com.norrorix.atom.features.timesheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewViewpagerBottomnavigationBinding
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationBuilder
import com.norrorix.atom.foundation.view.bottomnavigation.HasBottomNavigationView
import com.norrorix.atom.foundation.view.viewpager.FragmentViewPagerBuilder
import com.norrorix.atom.foundation.view.viewpager.HasViewPager
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.repo.Repository
import com.google.android.material.snackbar.Snackbar

class TimesheetHomeFragment :
    BaseDashboardFragment<ViewViewpagerBottomnavigationBinding>(),
    HasBottomNavigationView,
    HasViewPager,
    TimesheetHomeFragmentPresenterContract.View {

    override var checkNetworkStatus = true

    /**
     * Set from the navigation arguments in onCreate. This is null when the argument is absent or
     * not a whole number.
     */
    var initYear: Int? = null

    var initPeriod: Int? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewViewpagerBottomnavigationBinding {
        return ViewViewpagerBottomnavigationBinding.inflate(layoutInflater)
    }

    override fun onCreateBottomNavigationView(): BottomNavigationBuilder {
        return BottomNavigationBuilder.Builder()
            .withMenu(R.menu.time_sheet_bottom_nav)
            .withViewPager(R.id.viewPager)
            .build()
    }

    override fun onCreateFragmentViewPager(): FragmentViewPagerBuilder {
        return FragmentViewPagerBuilder.Builder()
            .build()
    }

    private lateinit var presenter: TimesheetHomeFragmentPresenter

    private var networkErrorSnackBar: Snackbar? = null

    private val args: TimesheetHomeFragmentArgs by navArgs()

    var repository: Repository? = null

    // 时间表数据提供者的来源，未设置时取自宿主Activity
    var dataSource: TimesheetDataProviderSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected values take priority, so the application repository is used only when nothing
        // was set before onCreate.
        if (repository == null) {
            repository = getAtomApplication().repository
        }

        // If no source was set and the Activity does not implement the interface, the !! below
        // throws when the presenter is built.
        if (dataSource == null) {
            dataSource = activity as? TimesheetDataProviderSource
        }

        // 创建TimesheetHomeFragment的Presenter，专门用于数据交互
        presenter = TimesheetHomeFragmentPresenter(
            networkStatusProvider = networkStatusProvider,
            repository = repository,
            dataManager = dataSource!!.onGetTimesheetDataProvider()
        )

        // toIntOrNull turns text such as "2024x" into null instead of throwing.
        initYear = args.year?.toIntOrNull()

        initPeriod = args.period?.toIntOrNull()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping stays off and the bottom bar stays hidden until a result from the presenter
        // calls initViewPager.
        binding.viewPager.allowTouch = false
        binding.bottomNavigationView.setVisible(false)
        /**
         * 界面一创建就订阅MVP的Presenter，以进行时间表数据交互
         */
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // The adapter is cleared before the presenter detaches, so the pager releases its child
        // fragments along with the view.
        binding.viewPager.adapter = null
        // 界面视图被销毁时，同时解除绑定MVP的Presenter
        presenter.unsubscribe()
        networkErrorSnackBar?.dismiss()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        // After an error the pager is still built, in single-user mode, so the screen is not left
        // empty.
        initViewPager(false)
        handleError(error)
    }

    override fun showNetworkUnavailable() {
        super.showNetworkUnavailable()
        initViewPager(false)
    }

    override fun onLoaded(list: List<TimesheetApproverGroup>) {
        binding.progressView.setVisible(false)
        // An empty approver group list means the user leads no team, so the bottom navigation
        // stays hidden.
        initViewPager(list.isNotEmpty())
    }

    /**
     * Each call replaces the adapter, so a later result rebuilds the pages to match the new team
     * flag.
     */
    private fun initViewPager(team: Boolean) {
        binding.bottomNavigationView.setVisible(team)
        binding.viewPager.adapter =
            TimesheetHomeFragmentViewPagerAdapter(childFragmentManager, team)
    }

}
