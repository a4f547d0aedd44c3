/*
 * Hosts the dashboard search screen: a tab bar over a three-page pager (map, list, calendar), plus
 * a toolbar, a bottom navigation bar and filter and keyword-search dialogs. The shared
 * SearchPresenter is taken from DashboardActivity in onCreateView and wrapped in a
 * SearchContainerFragmentPresenter, so both must exist before onViewCreated subscribes them.
 * Bottom navigation taps go to that presenter as the my-list-only flag. Filter changes come back
 * through onFilterChanged, which re-selects the bottom item and shows or hides the filter
 * indicator. onDestroyView dismisses the offline dialog and unsubscribes both presenters in
 * reverse order.
 */
package com.norrorix.atom.features.dashboard

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSearchContainerBinding
import com.norrorix.atom.features.dashboard.search.KeywordSearchTabDialogFragment
import com.norrorix.atom.features.dashboard.search.OnPlaceSelectListener
import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter
import com.norrorix.atom.features.dashboard.searchfilter.SearchFilterDialogFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationBuilder
import com.norrorix.atom.foundation.view.bottomnavigation.HasBottomNavigationView
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.google.android.material.tabs.TabLayoutMediator

class SearchContainerFragment : BaseDashboardFragment<ViewSearchContainerBinding>(),
    HasToolbar, HasBottomNavigationView, HasTabLayout, HasViewPager2,
    SearchContainerFragmentPresenterContract.View, OnPlaceSelectListener {

    /**
     * Navigation arguments; only showList is read, to pick the tab selected at start.
     */
    private val args: SearchContainerFragmentArgs by navArgs()
    private lateinit var presenter: SearchContainerFragmentPresenter
    /**
     * Kept so onDestroyView can dismiss it; stays null when the network was reported available at
     * view creation.
     */
    private var noInternetDialog: Dialog? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSearchContainerBinding {
        return ViewSearchContainerBinding.inflate(layoutInflater)
    }

    override fun onCreateTabLayout(): TabLayoutBuilder {
        return TabLayoutBuilder.Builder()
            .withMenu(R.menu.home_work_tabbar)
            .build()
    }

    /**
     * The adapter is bound to this fragment, so the pages live in its child fragment manager and
     * follow its lifecycle.
     */
    override fun onCreateViewPager2(): ViewPager2Builder {
        return ViewPager2Builder.Builder()
            .withAdapter(SearchContainerFragmentViewPagerAdapter(this))
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assumes the host is DashboardActivity, else the cast throws; this must run before
        // onViewCreated, which calls subscribe on both presenters.
        searchPresenter = (activity as DashboardActivity).searchPresenter
        presenter = SearchContainerFragmentPresenter(searchPresenter)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Labels must match the adapter's page order: 0 is map, 1 is list, and every other
        // position is labelled calendar.
        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab, position ->
            when (position) {
                0 -> tab.text = requireContext().getString(R.string.map)
                1 -> tab.text = requireContext().getString(R.string.list)
                else ->  tab.text =  requireContext().getString(R.string.calendar)
            }
        }.attach()

        // Runs after attach so the tabs exist; showList true selects index 1 (list), false selects
        // 0 (map).
        binding.tabBar.getTabAt(if (args.showList) 1 else 0)?.select()
        // Swiping is off, so pages change only when a tab is selected.
        binding.viewPager2.isUserInputEnabled = false

        // The shared presenter is subscribed first, then the container presenter registers this
        // view for filter changes.
        searchPresenter.subscribe()
        presenter.subscribe(this)

        binding.filterButton.setOnClickListener {
            SearchFilterDialogFragment()
                .show(childFragmentManager, "filter")
        }

        // Any item other than navigation_my_work means all work; returning true keeps the tapped
        // item shown as selected.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val myListOnly = item.itemId == R.id.navigation_my_work
            presenter.setMyListOnly(myListOnly)
            true
        }

        binding.searchTextView.setOnClickListener {
            KeywordSearchTabDialogFragment()
                .show(childFragmentManager, "search")
        }

        // The check against true also covers a null provider, so the dialog appears when the
        // status is unknown as well as when offline.
        if (networkStatusProvider?.isAvailable != true) {
            noInternetDialog = requireActivity().showConfirmDialog(
                title = getString(R.string.no_internet),
                message = getString(R.string.offline_map_dialog_message),
                clickListener = { dialog, which ->
                    when (which) {
                        // The negative button is labelled "switch to offline map" and asks the
                        // activity to open that menu; the safe cast makes it a no-op if the
                        // activity is not DashboardActivity.
                        DialogInterface.BUTTON_NEGATIVE -> {
                            (activity as? DashboardActivity)?.onMenuSelected(R.id.menu_offline_map)
                        }
                        // The positive "OK" button only closes the dialog and leaves the user on
                        // this screen.
                        DialogInterface.BUTTON_POSITIVE -> dialog.dismiss()
                    }
                },
                yesResId = R.string.ok,
                noResId = R.string.switch_to_offline_map

            )
        }
    }

    /**
     * Status bar colour and light icons are applied again on every start.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as BaseActivity<*>)
            .setWindowStatusBarColorRes(R.color.colorPrimaryDark)
        isLightStatusBars(true)
    }

    override fun onDestroyView() {
        // The dialog is closed here so it does not outlive the view; the presenters are then
        // unsubscribed in the reverse of their subscribe order.
        noInternetDialog?.dismiss()
        presenter.unsubscribe()
        searchPresenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Only the app bar takes the status bar inset as top padding, e.g. a top inset of 63 px
        // gives the app bar 63 px of top padding.
        binding.appBar.setPadding(0, statusBarInsets.top, 0, 0)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_menu_with_badge)
            .build()
    }

    /******************* BottomNavigationView Controls  ********************/
    override fun onCreateBottomNavigationView(): BottomNavigationBuilder {
        return BottomNavigationBuilder.Builder()
            .withMenu(R.menu.map_search_bottom_navigation)
            .build()
    }

    // Navigation icon opens the dashboard drawer
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout
            .openDrawer(GravityCompat.START)
    }

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var searchPresenter: SearchPresenter

    /******************* Search Container Controls  ********************/
    override fun onFilterChanged(isMyListOnly: Boolean, filter: SearchFilter?) {
        // Keeps the bottom bar in step with the presenter's state.
        binding.bottomNavigationView.selectedItemId =
            if (isMyListOnly) R.id.navigation_my_work else R.id.navigation_all_work
        // The indicator shows when a non-empty filter is set or my-list-only is on: a null filter
        // with my-list-only off hides it, while an empty filter with it on shows it.
        val isIndicatorVisible = filter?.isEmpty() == false || isMyListOnly
        binding.filterIndicatorView.setVisible(isIndicatorVisible)
    }

    /**
     * Called by the keyword search dialog's place selection and forwarded through the presenter to
     * the shared SearchPresenter.
     */
    override fun onPlaceSelected(placeId: String) {
        presenter.moveToPlace(placeId)
    }
}
