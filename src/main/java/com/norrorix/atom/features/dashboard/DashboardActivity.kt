/*
 * Runs the main dashboard screen: a navigation drawer whose items either swap the navigation graph
 * shown in the nav host or open chat or a knowledge center link outside it. The shown graph is
 * saved as an integer in onSaveInstanceState and mapped back to a graph in onCreate, unless
 * handleIntent reports that it handled the launch. A view model pushes counts into drawer badges
 * through an observer, and chat visibility is refreshed on create, on resume and when the view
 * model reports a change. On resume it also asks Google Play for a flexible in-app update, skipped
 * while the last prompt or install state change is under a day old.
 */
package com.norrorix.atom.features.dashboard

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewDashboardBinding
import com.norrorix.atom.databinding.ViewHomeLeftmenuHeaderBinding
import com.norrorix.atom.databinding.ViewLeftmenuBadgeBinding
import com.norrorix.atom.databinding.ViewLeftmenuBadgeCircleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.list.MoreListPresenter
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerManager
import com.norrorix.atom.features.dashboard.map.kml.KmlManager
import com.norrorix.atom.features.dev.QAConfigActivity
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.teamchat.TeamChat
import com.norrorix.atom.features.teamchat.TeamChatActivity
import com.norrorix.atom.features.teamchat.TeamChatUnreadStore
import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import com.norrorix.atom.features.timesheet.TimesheetDataProviderSource
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.getVersionInfo
import com.norrorix.atom.foundation.extension.getDaysBetween
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.extension.loadRounded
import com.norrorix.atom.foundation.extension.openLink
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.Date

/**
 * Also serves as the TimesheetDataProviderSource, handing out one provider per activity that is
 * built lazily on first request.
 */
class DashboardActivity : BaseActivity<ViewDashboardBinding>(), NavigationView.OnNavigationItemSelectedListener,
    TimesheetDataProviderSource {
    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewDashboardBinding.inflate(layoutInflater)

    /**
     * Bundle key for the graph index, 0 to 7, written in onSaveInstanceState and read in onCreate.
     */
    private val navKey = "navKey"

    var syncManager = AtomApplication.syncManager()
    var uploadManager = UploadManager.shared
    var workDownloadManager = AtomApplication.workDownloadManager()
    var localInventoryManager = AtomApplication.localInventoryManager()
    var repository = AtomApplication.repository()
    var sessionManager = SessionManager.shared

    /**
     * Built when the activity is constructed, so it captures the session user at that moment; the
     * repository is nullable, so both use cases may be null.
     */
    val searchPresenter = SearchPresenter(
        repository?.mapUseCases,
        repository?.workTemplateUseCases,
        workDownloadManager,
        sessionManager.currentSession.user
    )
    /**
     * Shares the searchPresenter above rather than creating its own.
     */
    val moreListPresenter = MoreListPresenter(
        repository?.work,
        searchPresenter,
        workDownloadManager,
        sessionManager.currentSession.user
    )

    /**
     * viewModels is lazy, so this factory runs on first access, which happens in onCreate when the
     * badge observable is observed.
     */
    val viewModel by viewModels<DashboardActivityViewModel> {
        DashboardActivityViewModel.Factory(workDownloadManager, localInventoryManager, uploadManager, syncManager)
    }

    val timeSheetDataProvider : TimesheetDataProvider by lazy { TimesheetDataProvider(AtomApplication.repository()) }

    override fun onGetTimesheetDataProvider() : TimesheetDataProvider { return timeSheetDataProvider }

    val kmlManager = KmlManager(GraphQLProvider.shared.client, SessionManager.shared)
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. RESULT_OK opens the store listing through
     * the market scheme and falls back to the web listing when no app handles it. RESULT_CANCELED
     * stores the time so checkAppUpdate skips asking again for under a day.
     */
    private val inAppUpdateActivityLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }

            Activity.RESULT_CANCELED -> {
                lastUpdateAsk = Date()
            }
        }
    }
    private val inAppUpdateRequestCode = 1000
    private lateinit var appUpdateManager : AppUpdateManager
    /**
     * Every install state update refreshes lastUpdateAsk; once a flexible download reports
     * DOWNLOADED, completeUpdate asks Play to install it and restart the app.
     */
    private val listener = InstallStateUpdatedListener { state: InstallState ->
        lastUpdateAsk = Date()
        if(state.installStatus() == InstallStatus.DOWNLOADED){
            appUpdateManager.completeUpdate()
        }
    }
    /**
     * Held only in memory, so a new activity instance starts with null and its first resume always
     * checks for updates.
     */
    private var lastUpdateAsk: Date? = null
    private var schemaManager: SchemaPresenter? = null

    /**
     * Tap counter and timestamp for the hidden QA settings gesture in setupHiddenSetting.
     */
    private var versionClickCnt = 0
    private var lastVersionClickTime = 0L

    /**
     * Counts of zero or less map to null, which hides the badge; for example 0 downloads hides it
     * and 12 shows the formatted 12. Offline map shows "Syncing..." for true, "Downloading..." for
     * false and nothing for null.
     */
    private val badgeObserver = Observer<DashboardActivityViewModel.Data> { data ->
        setLeftMenuBadge(R.id.menu_downloads, data.downloadedCnt.takeIf { it > 0 }?.format())
        setLeftMenuBadge(R.id.menu_uploads, data.pendingUploadsCnt.takeIf { it > 0 }?.format())
        setLeftMenuBadge(R.id.menu_settings, if (data.showSyncBadge) "1" else null)
        setLeftMenuBadge(R.id.menu_chat, data.chatBadgeText, showsDot = data.chatUnread.showsDot)
        setLeftMenuBadge(R.id.menu_offline_map, if (data.isOfflineMapSyncing == true) "Syncing..." else if (data.isOfflineMapSyncing == false) "Downloading..." else null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The back handler is registered first so the drawer-close rule applies from the start.
        setupBackPressHandler()
        schemaManager = (application as AtomApplication).schemaManager

        // The ArcGIS layer list is reloaded only on a fresh start, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            ArcGisLayerManager.shared.reloadList()
        }

        // Must run before onDestroy, which unregisters the listener from this lateinit field.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(listener)

        displayUserSession()

        // A null time tracking setting counts as disabled, so the timesheet item is removed unless
        // timesheet is explicitly true.
        if (SessionManager.shared.getTimeTracking()?.timesheet != true) {
            binding.leftmenuView.menu.removeItem(R.id.menu_timesheet)
        }

        binding.leftmenuView.setNavigationItemSelectedListener(this)

        // The graph is chosen only when handleIntent returns false. A fresh start has no bundle
        // and gets 0, the search graph; a saved 3 restores the timesheet graph. These numbers must
        // match onSaveInstanceState.
        if (!handleIntent(intent, savedInstanceState != null)) {
            navHostFragment.navController.setGraph(
                when (savedInstanceState?.getInt(navKey) ?: 0) {
                    1 -> R.navigation.nav_home_inventory
                    2 -> R.navigation.nav_home_schedule
                    3 -> R.navigation.nav_home_timesheet
                    4 -> R.navigation.nav_home_downloaded
                    5 -> R.navigation.nav_home_uploads
                    6 -> R.navigation.nav_home_settings
                    7 -> R.navigation.nav_home_offlinemap
                    else -> R.navigation.nav_home_search
                }
            )
        }

        // Observed with the activity as lifecycle owner, so badges update only while the activity
        // is active and stop at destroy.
        viewModel.badgeObservable.observe(this@DashboardActivity, badgeObserver)
        viewModel.chatEnabledObservable.observe(this@DashboardActivity) { updateChatMenu() }
        viewModel.subscribe()

        displayBuildNumber()
        setupHiddenSetting()
        updateChatMenu()

        // The test environment warning is skipped when the application reports isTest.
        if (SessionManager.shared.currentSession.isTestEnvironment) {
            if (!(application as AtomApplication).isTest()) {
                this@DashboardActivity.showAlertDialog(R.string.test_environment, R.string.message_test_environment)
            }
        }
    }

    /**
     * Pads the drawer bottom by the navigation bar height and clears the root's horizontal padding
     * while keeping its vertical padding.
     */
    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        binding.leftmenuView.setBottomPadding(navigationBarsInsets.bottom)
        binding.root.setPadding(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
        // The header takes the status bar height as top padding only when it is positive, so a
        // zero inset leaves the header's existing padding in place.
        ViewCompat.setOnApplyWindowInsetsListener(binding.leftmenuView.getHeaderView(0)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (systemBars.top > 0) {
                view.setTopPadding(systemBars.top)
            }
            insets
        }
    }

    /**
     * Inverse of the mapping in onCreate; a new home graph needs an entry in both places, or it is
     * saved as 0 and restored as search.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            navKey, when (navHostFragment.navController.graph.id) {
                R.id.nav_home_inventory -> 1
                R.id.nav_home_schedule -> 2
                R.id.nav_home_timesheet -> 3
                R.id.nav_home_downloaded -> 4
                R.id.nav_home_uploads -> 5
                R.id.nav_home_settings -> 6
                R.id.nav_home_offlinemap -> 7
                else -> 0
            }
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent; false is passed because
        // nothing is being restored.
        setIntent(intent)
        handleIntent(intent, false)
    }

    override fun onStart() {
        super.onStart()

        val syncManager = syncManager
        // syncManager decides when the reminder is due; setReminderDisplayed is called as soon as
        // the dialog is shown, whatever the user picks.
        if (syncManager.shouldReminderDisplay()) {
            showConfirmDialog(
                R.string.sync_reminder_popup_title,
                R.string.sync_reminder_popup_desc,
                { _, which ->
                    if (which != DialogInterface.BUTTON_POSITIVE) return@showConfirmDialog
                    // Only the positive button acts, and it does nothing when the data sync screen
                    // is already showing. Otherwise it switches to the settings graph first,
                    // because actionToDataSync is navigated from that graph.
                    if (navHostFragment.navController.currentDestination?.id == R.id.dataSyncFragment) return@showConfirmDialog
                    onMenuSelected(R.id.menu_settings)
                    navHostFragment.navController.navigate(R.id.actionToDataSync)
                },
                R.string.sync, R.string.later
            )
            syncManager.setReminderDisplayed()
        }
    }

    /**
     * Reapplies item colours and status bar colour for the item the drawer reports as checked
     * after restore.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        binding.leftmenuView.checkedItem?.run {
            setMenuTintColor(itemId)
        }
    }

    override fun onResume() {
        super.onResume()
        checkAppUpdate()
        updateChatMenu()
    }

    /**
     * The listener is always unregistered, but the chat page is released only when the activity is
     * finishing, not on a configuration change.
     */
    override fun onDestroy() {
        appUpdateManager.unregisterListener(listener)
        if (isFinishing) {
            TeamChat.releasePage()
        }
        super.onDestroy()
    }

    /**
     * Back closes an open drawer first, then pops the nav stack, and finishes the activity when
     * navigateUp has nothing to pop.
     */
    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(this) {
            when {
                binding.drawerLayout.isDrawerOpen(Gravity.START) -> binding.drawerLayout.closeDrawer(Gravity.START)
                !navHostFragment.navController.navigateUp() -> finish()
            }
        }
    }

    /**
     * Looked up on each access; the cast throws if the container holds no NavHostFragment.
     */
    val navHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        onMenuSelected(menuItem.itemId)
        return true
    }

    /**
     * Chat and knowledge center open outside the nav host and return early, so the checked item
     * and colours stay unchanged. The bundle reaches only the work, timesheet and uploads graphs,
     * and any other unknown id throws.
     */
    fun onMenuSelected(menuId: Int, bundle: Bundle? = null) {
        binding.drawerLayout.closeDrawer(Gravity.START)
        when (menuId) {
            R.id.menu_chat -> {
                openChat()
                return
            }
            R.id.menu_knowledge -> {
                openKnowledgeCenter()
                return
            }
        }

        binding.leftmenuView.setCheckedItem(menuId)

        val navController = navHostFragment.navController
        when (menuId) {
            R.id.menu_work -> navController.setGraph(R.navigation.nav_home_search, bundle)
            R.id.menu_inventory -> navController.setGraph(R.navigation.nav_home_inventory)
            R.id.menu_schedule -> navController.setGraph(R.navigation.nav_home_schedule)
            R.id.menu_timesheet -> {
                // When the timesheet graph is already shown, the data is reloaded instead of
                // resetting the graph. The year and period strings are parsed to Int, so "2024"
                // becomes 2024 and a missing or non-numeric value becomes null.
                if (null == navController.currentDestination || navController.graph.id != R.id.nav_home_timesheet) {
                    navController.setGraph(R.navigation.nav_home_timesheet, bundle)
                } else {
                    val userId = SessionManager.shared.currentSession.user?.id
                    if(null != userId){
                        val year = bundle?.getString("year")?.toIntOrNull()
                        val period = bundle?.getString("period")?.toIntOrNull()
                        timeSheetDataProvider.publishToReload(userId, year, period)
                    }
                }
            }
            R.id.menu_downloads -> navController.setGraph(R.navigation.nav_home_downloaded)
            R.id.menu_uploads -> navController.setGraph(R.navigation.nav_home_uploads, bundle)
            R.id.menu_settings -> navController.setGraph(R.navigation.nav_home_settings)
            R.id.menu_offline_map -> navController.setGraph(R.navigation.nav_home_offlinemap)
            else -> throw RuntimeException("No implementation for this menu")
        }
        setMenuTintColor(menuId)
        hideKeyboard()
    }

    /**
     * Chat opens in its own activity; isFromPush is passed through to its intent.
     */
    fun openChat(path: String = "/chat", isFromPush: Boolean = false) {
        startActivity(TeamChatActivity.newIntent(this, path, isFromPush))
    }

    /**
     * Nothing opens without a session user; the user's knowledge center preference, trimmed, is
     * used when present, otherwise the default link.
     */
    private fun openKnowledgeCenter() {
        SessionManager.shared.currentSession.user?.let { user ->
            openLink(
                user.preferences?.knowledgeCenter?.trim()?.toString()
                    ?: "https://knowledgebase.example/home"
            )
        }
    }

    /**
     * Fills header view 0 from the session user; nothing is shown when there is no user.
     */
    private fun displayUserSession() {
        SessionManager.shared.currentSession.user?.run {
            binding.leftmenuView.getHeaderView(0)?.let { headerView ->
                ViewHomeLeftmenuHeaderBinding.bind(headerView).apply {
                    nameView.text = fullName
                    emailView.text = email
                    userRoleView.text = role?.displayName()
                    profilePhotoView.loadRounded(photoUrl, R.drawable.ic_account_default_circle)

                    // Each Pair ties a header view to a transition name, so the profile screen
                    // animates views carrying those same names.
                    profilePhotoView.setOnClickListener {
                        startActivity(
                            UserProfileActivity.newIntent(this@DashboardActivity, this@run.id),
                            ActivityOptions.makeSceneTransitionAnimation(
                                this@DashboardActivity,
                                Pair.create(profilePhotoView, "photoView"),
                                Pair.create(nameView, "titleView"),
                                Pair.create(userRoleView, "roleView"),
                                Pair.create(emailView, "emailView")
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }

    // five quick taps on the version text open the QA settings
    private fun setupHiddenSetting() {
        // A gap over 1000 ms restarts the count at 1. Taps at 0, 400, 800, 1200 and 1600 ms count
        // 1 to 5 and open the screen on the fifth; each further quick tap opens it again.
        binding.versionTextView.setOnClickListener {
            if (System.currentTimeMillis() - lastVersionClickTime > 1000) {
                versionClickCnt = 1
            } else {
                versionClickCnt += 1
                if (versionClickCnt >= 5) {
                    startActivity(Intent(this@DashboardActivity, QAConfigActivity::class.java))
                }
            }
            lastVersionClickTime = System.currentTimeMillis()
        }
    }

    /**
     * Hides the chat item when chat is disabled for the session and refreshes the unread store,
     * which feeds the chat badge.
     */
    private fun updateChatMenu() {
        val enabled = TeamChat.isEnabled(SessionManager.shared.currentSession)
        binding.leftmenuView.menu.findItem(R.id.menu_chat)?.setVisible(enabled)
        TeamChatUnreadStore.refresh()
    }

    /**
     * Inventory, schedule, timesheet and work use their own drawable and colours, and every other
     * id uses the defaults. Only inventory gets the inventoryDark status bar with light status
     * bars off; every other id gets colorPrimaryDark with them on.
     */
    private fun setMenuTintColor(menuId: Int) {
        val (background, textColor, tintColor) = when (menuId) {
            R.id.menu_inventory -> Triple(
                R.drawable.leftmenu_item_background_inventory,
                R.color.leftmenu_text_color_inventory,
                R.color.leftmenu_icon_color_inventory
            )
            R.id.menu_schedule -> Triple(
                R.drawable.leftmenu_item_background_schedule,
                R.color.leftmenu_text_color_schedule,
                R.color.leftmenu_icon_color_schedule
            )
            R.id.menu_timesheet -> Triple(
                R.drawable.leftmenu_item_background_timesheet,
                R.color.leftmenu_text_color_timesheet,
                R.color.leftmenu_icon_color_timesheet
            )
            R.id.menu_work -> Triple(
                R.drawable.leftmenu_item_background_work,
                R.color.leftmenu_text_color_work,
                R.color.leftmenu_icon_color_work
            )
            else -> Triple(
                R.drawable.leftmenu_item_background_default,
                R.color.leftmenu_text_color_default,
                R.color.leftmenu_icon_color_default
            )
        }

        binding.leftmenuView.setItemBackgroundResource(background)
        binding.leftmenuView.itemTextColor = getColorStateList(textColor)
        binding.leftmenuView.itemIconTintList = getColorStateList(tintColor)

        if (menuId == R.id.menu_inventory) {
            setWindowStatusBarColorRes(R.color.inventoryDark)
            isLightStatusBars(false)
        } else {
            setWindowStatusBarColorRes(R.color.colorPrimaryDark)
            isLightStatusBars(true)
        }
    }

    /**
     * Items without an action view are skipped. Settings and chat bind the circle layout, whose
     * dot shows only when showsDot is set and there is no text. Other ids outside the listed ones
     * yield a null badge view, so nothing changes. Null or empty text hides the badge, and offline
     * map text is drawn in the accent colour.
     */
    private fun setLeftMenuBadge(menuId: Int, badge: String?, showsDot: Boolean = false) {
        binding.leftmenuView.menu.findItem(menuId)?.actionView?.run {
            val badgeView = when (menuId) {
                R.id.menu_settings, R.id.menu_chat -> ViewLeftmenuBadgeCircleBinding.bind(this).also { binding ->
                    binding.dotView.setVisible(showsDot && badge.isNullOrEmpty())
                }.badgeView
                R.id.menu_downloads, R.id.menu_uploads, R.id.menu_offline_map -> ViewLeftmenuBadgeBinding.bind(this).badgeView
                else -> null
            }
            badgeView?.setVisible(!badge.isNullOrEmpty())
            if(menuId == R.id.menu_offline_map){
                badgeView?.setTextColorResource(R.color.colorAccent)
                badgeView?.text = badge
            }else{
                badgeView?.text = badge
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun displayBuildNumber() {
        // Shows the domain on the first line, then the second and first values from getVersionInfo
        // and the SDK level.
        val version = application.getVersionInfo()
        binding.versionTextView.text =
            "${SessionManager.shared.currentSession.domain}\nAtom ${version?.second} (${version?.first}), Android ${Build.VERSION.SDK_INT}"
        binding.testEnvMarkView.setVisible(SessionManager.shared.currentSession.isTestEnvironment)

        // keep the menu list clear of the footer
        binding.leftmenuFooterView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val navigationView = binding.leftmenuView.getChildAt(0) as? RecyclerView
            if (null != navigationView) {
                val navigationViewLayoutParams = navigationView.layoutParams as ViewGroup.MarginLayoutParams
                if (navigationViewLayoutParams.bottomMargin != view.height) {
                    navigationView.post {
                        val layoutParams = navigationView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = view.height
                        navigationView.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    /**
     * Skips the check when getDaysBetween reports under one day since lastUpdateAsk. Otherwise it
     * queries Play and starts the flexible flow only while the activity is neither finishing nor
     * destroyed. The flow's result arrives in inAppUpdateActivityLauncher.
     */
    private fun checkAppUpdate() {
        lastUpdateAsk?.let {
            val diff = Date().getDaysBetween(it)

            if (diff < 1) return
        }
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && !this.isFinishing && !this.isDestroyed) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    inAppUpdateActivityLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
            }
        }
    }
}
