/*
 * Hosts one work order form, showing each of its pages as an item in a side navigation drawer.
 * onCreate reads the launch extras and builds a FormActivityPresenter before super.onCreate runs,
 * then subscribes and calls load. Results come back through the View callbacks: onDataLoaded
 * rebuilds the drawer menu and, on a first load, opens the first page. Choosing a drawer item
 * opens the page at the same index by swapping in one of three navigation graphs, chosen by the
 * presenter's page checks. The chosen graph id is kept in currentNavGraphId and saved in the
 * instance state so it can be applied again after recreation.
 */
package com.norrorix.atom.features.workorder.form

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewFormBinding
import com.norrorix.atom.databinding.ViewFormLeftmenuHeaderBinding
import com.norrorix.atom.databinding.ViewLeftmenuBadgeCircleBinding
import com.norrorix.atom.features.workorder.form.page.FormPageFragmentDirections
import com.norrorix.atom.features.workorder.form.page.ci.CIFormPageFragmentDirections
import com.norrorix.atom.features.workorder.form.page.fhwa.FhwaPageFragmentDirections
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.handleError
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.google.android.material.navigation.NavigationView

class FormActivity : BaseActivity<ViewFormBinding>(), FormActivityPresenterContract.View, NavigationView.OnNavigationItemSelectedListener {

  companion object {
    private const val PARAM_WORK_LOCAL_ID = "workLocalId"
    private const val PARAM_WORK_ID = "workId"
    private const val PARAM_WORK_NAME = "workName"
    private const val PARAM_ID = "id"
    private const val PARAM_READ_ONLY = "readonly"
    private const val PARAM_MARK_MISSING = "markMissing"

    /**
     * Packs the six launch arguments under the keys that onCreate reads. onCreate asserts that the
     * three string extras are present, so launches should go through this method.
     */
    fun newIntent(context: Context, workOrderLocalId: Long, workOrderId: String, workOrderName: String,
                  formId: String, readOnly: Boolean, markMissing: Boolean): Intent {
      val intent = Intent(context, FormActivity::class.java)
      intent.putExtra(PARAM_WORK_LOCAL_ID, workOrderLocalId)
      intent.putExtra(PARAM_WORK_ID, workOrderId)
      intent.putExtra(PARAM_WORK_NAME, workOrderName)
      intent.putExtra(PARAM_ID, formId)
      intent.putExtra(PARAM_READ_ONLY, readOnly)
      intent.putExtra(PARAM_MARK_MISSING, markMissing)
      return intent
    }
  }

  /**
   * Read from the intent on every access and false when absent; it controls both the drawer badges
   * and the markMissing argument passed to pages.
   */
  private val markMissingRequired get() = intent.getBooleanExtra(PARAM_MARK_MISSING, false)
  lateinit var presenter: FormActivityPresenter
  private lateinit var schemaManager: SchemaPresenter

  override fun inflateLayout(layoutInflater: LayoutInflater) = ViewFormBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    // A missing local id becomes 0, while the string extras below throw if absent.
    val workOrderLocalId = intent.getLongExtra(PARAM_WORK_LOCAL_ID, 0)
    val workOrderId = intent.getStringExtra(PARAM_WORK_ID)!!
    val workOrderName = intent.getStringExtra(PARAM_WORK_NAME)!!
    val formId = intent.getStringExtra(PARAM_ID)!!
    val readOnly = intent.getBooleanExtra(PARAM_READ_ONLY, false)

    schemaManager = (application as AtomApplication).schemaManager
    presenter = FormActivityPresenter(schemaManager, workOrderLocalId, workOrderId, workOrderName,
      formId, readOnly)
    super.onCreate(savedInstanceState)

    // A stored 0 means no graph was chosen before recreation.
    if(savedInstanceState != null) {
      currentNavGraphId = savedInstanceState.getInt(navGraphIdKey, 0)
    }

    setupBackPressHandler()
    presenter.subscribe(this)
    presenter.load()

    binding.leftmenuView.setNavigationItemSelectedListener(this)
    // Re-applies the last graph without the argument bundle that navigateToPage passed with it.
    if(currentNavGraphId != 0) navHostFragment.navController.setGraph(currentNavGraphId)
  }

  /**
   * Initialised during construction, so it is already 0 when onCreate runs even though it is
   * declared below it.
   */
  private var currentNavGraphId = 0
  private val navGraphIdKey = "nav_graph_id"
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(navGraphIdKey, currentNavGraphId)
  }

  override fun onDestroy() {
    presenter.unsubscribe()
    // Drops the reference to a menu item of this activity's drawer.
    selectedMenuItem = null
    super.onDestroy()
  }

  override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
    super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
    // The drawer is padded for the navigation bar, and the root keeps its vertical padding but
    // loses any horizontal padding.
    binding.leftmenuView.setBottomPadding(navigationBarsInsets.bottom)
    binding.root.setPadding(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
    // A listener is set again on each call, and the header gets top padding only when the top
    // inset is positive, so a zero inset leaves the earlier padding in place.
    ViewCompat.setOnApplyWindowInsetsListener(binding.leftmenuView.getHeaderView(0)) { v, insets ->
      val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      if (systemBarInsets.top > 0) {
        v.setTopPadding(systemBarInsets.top)
      }
      insets
    }
  }

  private fun setupBackPressHandler() {
    onBackPressedDispatcher.addCallback(this /* lifecycle owner */) {
      // navigateUp returns false at the graph's start destination, and only then is the activity
      // closed.
      val fromNavController = navHostFragment.navController.navigateUp()
      if (!fromNavController) {
        finish()
      }
    }
  }

  override fun fitWindowsEdgeToEdge() {
    val leftMenuView = binding.leftmenuView
    // Sets the header's top padding to the system bar inset and keeps its other sides; unlike the
    // listener above, this also applies a top inset of 0. The !! throws if the drawer has no
    // header.
    ViewCompat.setOnApplyWindowInsetsListener(leftMenuView) { v: View, insets: WindowInsetsCompat ->
      val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      leftMenuView.getHeaderView(0)!!.setPadding(
        leftMenuView.getHeaderView(0)!!.paddingLeft,
        systemBarInsets.top,
        leftMenuView.getHeaderView(0)!!.paddingRight,
        leftMenuView.getHeaderView(0)!!.paddingBottom
      )
      insets
    }
  }

  private var selectedMenuItem: MenuItem? = null
  override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
    binding.drawerLayout.closeDrawer(Gravity.START)
    selectedMenuItem?.isChecked = false
    // Navigation goes up before the new page is chosen, so reselecting the open item only goes up.
    navHostFragment.navController.navigateUp()
    val toolbar = binding.leftmenuView
    for(i in 0 until toolbar.menu.size()) {
      // Menu item index i maps to the page at index i; for example, the third item opens pages[2].
      if(toolbar.menu.getItem(i) != menuItem) continue
      // A page is opened only when a different item is chosen; if the form has fewer pages than
      // the index, nothing opens, but the item is still checked.
      if(selectedMenuItem != menuItem) {
        presenter.formInstance?.pages?.getOrNull(i)?.let { p ->
          navigateToPage(p.id)
        }
      }
      selectedMenuItem = menuItem
      menuItem.isChecked = true
      break
    }
    hideKeyboard()
    return true
  }

  override fun onProgress() {
    binding.progressView.setVisible(true)
  }

  override fun onNetworkError(error: Throwable) {
    binding.progressView.setVisible(false)
    handleError(error)
  }

  override fun onDataLoaded(formInstance: FormInstance, isRefresh: Boolean) {
    binding.progressView.setVisible(false)
    with(binding.leftmenuView) {
      // The previous selection's position is found before menu.clear() discards the items. For
      // example, if index 2 was selected, a refresh selects index 2 again; a first load always
      // uses 0.
      val selectedIndex = if(isRefresh) (0 until menu.size()).firstOrNull { menu.getItem(it) == selectedMenuItem } ?: 0 else 0
      menu.clear()
      val pages = formInstance.pages
      pages?.forEach { p ->
        menu.add(p.name)
      }
      // If the rebuilt menu is shorter than the old index, or empty, nothing is selected.
      selectedMenuItem = if(selectedIndex < menu.size()) menu.getItem(selectedIndex) else null
      selectedMenuItem?.isChecked = true
      updateLeftMenuBadges(formInstance)
      getHeaderView(0)?.let { ViewFormLeftmenuHeaderBinding.bind(it).titleView.text = formInstance.name }

      // Only the first load opens a page; a refresh leaves the current page on screen.
      if(!isRefresh) pages?.getOrNull(0)?.let { p ->
        navigateToPage(p.id)
      }
    }
  }

  override fun onSchemaLoadFailed() {
    binding.progressView.setVisible(false)
    // The positive button reloads the schema, and any other button closes the form.
    showConfirmDialog(R.string.error, R.string.network_error_retry, { _, which ->
      if(which == DialogInterface.BUTTON_POSITIVE) {
        presenter.reloadSchema()
      } else {
        finish()
      }
    })
  }

  override fun onFormAssetUpdated(form: FormInstance) {
    updateLeftMenuBadges(form)
  }

  /**
   * The bundle becomes the start arguments of the new graph. The FHWA check runs first, so a page
   * that also passes the CI check opens in the FHWA graph.
   */
  private fun navigateToPage(pageId: String) {
    val bundle = Bundle()
    bundle.putString("pageId", pageId)
    bundle.putBoolean(PARAM_MARK_MISSING, markMissingRequired)

    val navController = navHostFragment.navController

    if(presenter.isFhwaPage(pageId)) {
      // Recorded before setGraph so that onSaveInstanceState stores the graph now in use.
      currentNavGraphId = R.navigation.nav_form_fhwa
      navController.setGraph(R.navigation.nav_form_fhwa, bundle)
      navController.navigate(FhwaPageFragmentDirections.actionNavigateToPage(pageId))
    } else if(presenter.isCIPage(pageId)) {
      currentNavGraphId = R.navigation.nav_form_ci
      navController.setGraph(R.navigation.nav_form_ci, bundle)
      navController.navigate(CIFormPageFragmentDirections.actionNavigateToPage(pageId))
    } else {
      currentNavGraphId = R.navigation.nav_form
      navController.setGraph(R.navigation.nav_form, bundle)
      // Only the generic graph also passes the markMissing flag in its action arguments.
      navController.navigate(FormPageFragmentDirections.actionNavigateToPage(pageId, markMissingRequired))
    }
  }

  /**
   * Looked up again on each access; the cast throws if the container holds another fragment type.
   */
  val navHostFragment: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment

  private fun updateLeftMenuBadges(formInstance: FormInstance) {
    val menu = binding.leftmenuView.menu
    for (i in 0 until menu.size()) {
      val item = menu.getItem(i)
      // Items with no page at the same index are left untouched.
      formInstance.pages?.getOrNull(i)?.let { page ->
        if(page.hasMissingRequiredAssetAttribute() && markMissingRequired) {
          // A new badge view is inflated on each update and replaces any earlier action view.
          val view = LayoutInflater.from(this).inflate(R.layout.view_leftmenu_badge_circle, null)
          item.actionView = view
          ViewLeftmenuBadgeCircleBinding.bind(view).run {
            badgeView.setBackgroundResource(R.drawable.info_outline_black_24dp)
            badgeView.backgroundTintList = getColorStateList(R.color.error)
            badgeView.layoutParams.width = 24.px
            badgeView.layoutParams.height = 24.px
            badgeView.setVisible(true)
          }
        } else {
          // Restores the page name and hides an existing badge while keeping its view attached.
          item.title = page.name
          item.actionView?.let { v ->
            ViewLeftmenuBadgeCircleBinding.bind(v).badgeView.setVisible(false)
          }
        }
      }
    }
  }
}
