/*
 * Inflates a view binding, draws the layout edge to edge and sets up optional widgets based on
 * which marker interfaces the subclass implements. onCreate runs the steps in order: orientation,
 * then the binding from inflateLayout, then the inset listener, then the content view, then init.
 * init builds a manager for each Has* interface and a PermissionCheckHelper for NeedPermissions.
 * The permission helper lives from init until onDestroy, and the permission methods delegate to
 * it. The remaining members are helpers for the keyboard, status bar colour, opening files or URIs
 * and toggling an Espresso idling resource.
 */
package com.norrorix.atom.foundation.view.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.espresso.idling.CountingIdlingResource
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.getMimeType
import com.norrorix.atom.foundation.extension.getUriFromProvider
import com.norrorix.atom.foundation.extension.setupScrimView
import com.norrorix.atom.foundation.permission.NeedPermissions
import com.norrorix.atom.foundation.permission.PermissionCheckHelper
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationViewManager
import com.norrorix.atom.foundation.view.bottomnavigation.HasBottomNavigationView
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarManager
import com.norrorix.atom.foundation.view.viewpager.FragmentViewPagerManager
import com.norrorix.atom.foundation.view.viewpager.HasViewPager
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.io.File
import timber.log.Timber

abstract class BaseActivity<VB : ViewBinding>() : AppCompatActivity() {

    /**
     * Assigned in onCreate from inflateLayout, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    /**
     * Read in onCreate before super.onCreate, so an override must not depend on state set up
     * later.
     */
    open var screenOrientation: Int = SCREEN_ORIENTATION_PORTRAIT
    /**
     * Non-null only between init and onDestroy, and only when the activity implements
     * NeedPermissions.
     */
    private var permissionCheckHelper: PermissionCheckHelper? = null
    /**
     * Taken from AtomApplication when the activity is constructed, and moved by setTestBusy and
     * setTestIdle.
     */
    val idleResource: CountingIdlingResource =
        AtomApplication.countingIdlingResource

    /**
     * Called once per onCreate with the activity's inflater, and must return the binding whose
     * root becomes the content view.
     */
    abstract fun inflateLayout(inflater: LayoutInflater): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the requested orientation already applies while the
        // activity is created.
        requestedOrientation = screenOrientation
        super.onCreate(savedInstanceState)
        val layoutInflater = getLayoutInflater()
        binding = inflateLayout(layoutInflater)

        // Runs after the binding exists because the inset listener attaches to binding.root.
        fitWindowsEdgeToEdge()

        setContentView(binding.root)

        // Runs after setContentView because init looks up views with findViewById.
        init()
    }

    /**
     * Container in which the managers search for their views, and subclasses may return a narrower
     * view.
     */
    protected open fun rootView(): View {
        return binding.root
    }

    open fun fitWindowsEdgeToEdge() {
        // Once the decor no longer fits system windows, content draws behind the bars and insets
        // must be applied by hand in onWindowInsetsChanged.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            // This part extract system bar insets
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBarInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // This part extract keyboard insets
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            onWindowInsetsChanged(systemBarsInsets, navigationBarInsets, imeInsets)
            // The insets are returned unconsumed, so child views still receive them.
            return@setOnApplyWindowInsetsListener windowInsets
        }
    }

    /**
     * The system-bar insets arrive as statusBarInsets. The default uses only those, so overrides
     * must handle navigation-bar and keyboard insets themselves.
     */
    open fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        binding.root.setupScrimView(statusBarInsets)
    }

    protected fun init() {
        val view = findViewById<View>(R.id.collapsingToolbarLayout)
        // The type check also covers layouts without that id, where findViewById yields null and
        // the font step is skipped.
        if (view is CollapsingToolbarLayout) {
            val typeface = ResourcesCompat.getFont(this, com.norrorix.atom.R.font.roboto_medium)
            view.setExpandedTitleTypeface(typeface)
        }
        // Each interface is checked on its own, so an activity that implements several gets all of
        // them set up, in this order.
        if (this is HasToolbar) {
            ToolbarManager(onCreateToolbar(), rootView()).initToolBar(this)
        }
        if (this is HasRecyclerView) {
            RecyclerViewManager(onCreateRecyclerView(), rootView()).initRecyclerView()
        }
        if (this is HasViewPager) {
            FragmentViewPagerManager(onCreateFragmentViewPager(), rootView()).init()
        }
        if (this is HasViewPager2) {
            onCreateViewPager2().init(this)
        }
        if (this is HasBottomNavigationView) {
            BottomNavigationViewManager(onCreateBottomNavigationView(), rootView()).init()
        }
        if (this is HasTabLayout) {
            TabLayoutManager(onCreateTabLayout(), rootView()).init()
        }
        if (this is NeedPermissions) {
            permissionCheckHelper = PermissionCheckHelper(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that permission calls after destroy find no helper.
        permissionCheckHelper = null
    }

    fun hideKeyboard() {
        // Does nothing when no view has focus.
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Throws unless the activity implements NeedPermissions. Otherwise it returns the helper's
     * result, or true when no helper is held, for example after onDestroy.
     */
    fun checkPermissions(code: Int, permissions: Array<String>): Boolean {
        if (this is NeedPermissions) {
            permissionCheckHelper?.let {
                return it.check(code, permissions)
            }
        } else {
            throw RuntimeException("Should implement NeedPermission interface to check")
        }
        return true
    }

    fun requestPermissionsCompat(code: Int, permissions: Array<String>) {
        // Does nothing when no helper is held.
        permissionCheckHelper?.requestPermissions(code, permissions)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and permissions are forwarded, and grantResults are not passed to
        // the helper.
        permissionCheckHelper?.onRequestPermissionsResult(requestCode, permissions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult")
    }

    fun setWindowStatusBarColorRes(@ColorRes colorId: Int) {
        // Resolves the colour resource to a colour int for the current theme, then delegates.
        val color = ContextCompat.getColor(this, colorId)
        setWindowStatusBarColor(color)
    }

    fun isLightStatusBars(isLight: Boolean) {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Passing true asks for dark status bar icons suited to a light background.
        windowInsetsController.isAppearanceLightStatusBars = isLight
    }

    fun setWindowStatusBarColor(@ColorInt color: Int) {
        window.statusBarColor = color
    }

    fun getWindowStatusBarColor(): Int {
        return window.statusBarColor
    }

    fun openUri(uri: Uri) {
        // The type comes from the getMimeType extension, and the read grant lets the receiving app
        // read the URI's content.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, uri.getMimeType(this))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.failed_open_file), Toast.LENGTH_SHORT).show()
        }
    }

    fun openFile(file: File) {
        // Uses the file extension, for example "pdf" for "report.pdf", and is null for an
        // extension MimeTypeMap does not know.
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        val uri = file.getUriFromProvider(this)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.failed_open_file), Toast.LENGTH_SHORT).show()
        }
    }

    fun setTestBusy() {
        // Increments only from idle, so busy, busy, idle takes the counter 0 to 1, then 1 again,
        // then back to 0.
        if (idleResource.isIdleNow) {
            idleResource.increment()
        }
    }

    fun setTestIdle() {
        // Decrements only while busy, so an extra call never drives the counter below zero.
        if (!idleResource.isIdleNow) {
            idleResource.decrement()
        }
    }
}
