/*
 * Base dialog fragment that inflates a ViewBinding supplied by subclasses, sends back presses
 * through onDialogBackPressed and draws content under the system bars by passing window insets to
 * onWindowInsetsChanged. In onViewCreated it checks which marker interfaces the subclass
 * implements and starts the matching toolbar, list, pager, tab or bottom navigation manager. It
 * also creates a permission helper for NeedPermissions implementers, which lives only until
 * onDestroyView. The other methods pass errors, confirm dialogs, test busy and idle signals and
 * window styling on to the host activity or the dialog window.
 */
package com.norrorix.atom.foundation.view.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.handleError
import com.norrorix.atom.foundation.extension.setupEdgeToEdgeBasic
import com.norrorix.atom.foundation.extension.setupScrimView
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.permission.NeedPermissions
import com.norrorix.atom.foundation.permission.PermissionCheckHelper
import com.norrorix.atom.foundation.view.activity.BaseActivity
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

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * Non-null only between onViewCreated and onDestroyView, and only when the subclass implements
     * NeedPermissions.
     */
    private var permissionCheckHelper: PermissionCheckHelper? = null

    abstract fun inflateLayout(layoutInflater: LayoutInflater): VB

    /**
     * Return true if do not want to dismiss dialog, otherwise return false
     * */
    open fun onDialogBackPressed(): Boolean {
        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), theme).apply {
            // The callback is tied to this fragment's lifecycle, so it is removed when the
            // fragment is destroyed.
            onBackPressedDispatcher.addCallback(
                this@BaseDialogFragment
            ) {
                // Dismisses only when the subclass hook returns false and the dialog is
                // cancelable, so a non-cancelable dialog ignores back.
                if (!onDialogBackPressed() && isCancelable) {
                    this@BaseDialogFragment.dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateLayout(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because it calls requireView, which works only once the view exists.
        fitWindowsEdgeToEdge()
        if (this is HasToolbar) {
            ToolbarManager(onCreateToolbar(), view).initToolBar(this)
        }

        if (this is HasRecyclerView) {
            RecyclerViewManager(onCreateRecyclerView(), view).initRecyclerView()
        }

        if (this is HasViewPager) {
            FragmentViewPagerManager(onCreateFragmentViewPager(), view).init()
        }

        if (this is HasViewPager2) {
            onCreateViewPager2().init(this)
        }

        if (this is HasBottomNavigationView) {
            BottomNavigationViewManager(onCreateBottomNavigationView(), view).init()
        }

        if (this is HasTabLayout) {
            TabLayoutManager(onCreateTabLayout(), view).init()
        }

        // Permission checks and requests stay no-ops for fragments that do not implement
        // NeedPermissions.
        if (this is NeedPermissions) {
            permissionCheckHelper = PermissionCheckHelper(this)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so permission calls after the view is gone hit a null helper, and
        // checkPermissions returns true.
        permissionCheckHelper = null
        super.onDestroyView()
    }

    open fun fitWindowsEdgeToEdge() {
        // Turning off decor fitting lets the dialog content draw behind the system bars, which is
        // why insets must be applied by hand below.
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
            val statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            onWindowInsetsChanged(statusInsets, navigationBarInsets, imeInsets)
            // Returned unconsumed, so child views still receive the same insets.
            insets
        }
    }

    open fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        // Subclasses that override this hook and skip super lose both the basic padding and the
        // scrim.
        setupEdgeToEdgeBasic(binding, statusBarInsets, navigationBarsInsets, imeInsets)

        val rootView = binding.root

        rootView.setupScrimView(statusBarInsets)
    }

    /**
     * Passing true gives dark status bar icons, for a light background. It does nothing while the
     * dialog or its window is null.
     */
    fun isLightStatusBars(isLight: Boolean) {
        dialog?.window?.let { window ->
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = isLight
        }
    }

    open fun onNavigationBackPressed() {
        hideKeyboard()
        dismiss()
    }

    open fun hideKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            // A null view token is passed when the fragment has no view.
            hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Implement [NeedPermissions] to use this method
     */
    fun checkPermissions(requestCode: Int, permissions: Array<String>): Boolean {
        // Fails fast so a missing interface shows up at once rather than as a helper that is
        // always null.
        if (this !is NeedPermissions) {
            throw RuntimeException("Should implement NeedPermission interface to check")
        }

        return permissionCheckHelper?.check(requestCode, permissions) ?: true
        // true in case of helper is null (Not initialized or already null)
    }

    fun requestPermissionsCompat(requestCode: Int, permissions: Array<String>) {
        // Silently does nothing when the helper is absent.
        permissionCheckHelper?.requestPermissions(requestCode, permissions)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results to the helper after the framework has handled them, and drops them if the
        // view is already destroyed.
        permissionCheckHelper?.onRequestPermissionsResult(requestCode, permissions)
    }

    fun setWindowStatusBarColor(@ColorInt color: Int) {
        dialog?.window?.apply {
            // Does nothing before the dialog exists.
            statusBarColor = color
        }
    }

    /**
     * Forwards only when the host is a BaseActivity; any other host ignores the busy and idle
     * signals.
     */
    fun setTestBusy() {
        (activity as? BaseActivity<*>)?.setTestBusy()
    }

    fun setTestIdle() {
        (activity as? BaseActivity<*>)?.setTestIdle()
    }

    fun setFullScreenWindowStyle(@StyleRes theme: Int? = null) {
        // Like any DialogFragment setStyle call, this takes effect only if made before the dialog
        // is created, for example in onCreate.
        setStyle(STYLE_NO_TITLE, theme ?: R.style.FullScreenDialog)
    }

    fun setAutoSizeWindowStyle() {
        setStyle(STYLE_NO_TITLE, R.style.AutoSizeScreenDialog)
    }

    fun showConfirmDialog(
        title: Int,
        message: Int,
        positionButton: Int,
        callback: () -> Unit
    ) {
        // The callback runs only for the positive button; negative and neutral clicks are ignored.
        requireActivity().showConfirmDialog(titleResId = title,
            messageResId = message,
            clickListener = { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback()
                }
            },
            yesResId = positionButton
        )
    }

    fun showConfirmDialogRedButton(
        title: Int,
        message: Int,
        button: Int,
        callback: () -> Unit
    ) {
        // Same as showConfirmDialog, but with a style that colours the button red.
        requireActivity().showConfirmDialog(
            R.style.MaterialAlertDialogStyle_RedButton,
            title,
            message,
            clickListener = { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback()
                }
            },
            button
        )
    }

    fun handleError(exception: Throwable, retryCallback: ((Boolean) -> Unit)? = null) {
        // When the fragment is not attached, the activity is null and the error is dropped with no
        // handling.
        activity?.handleError(exception, retryCallback)
    }

    fun handleError(statusCode: Int?, retryCallback: ((Boolean) -> Unit)? = null) {
        activity?.handleError(statusCode, retryCallback)
    }

    /**
     * Throws if the fragment is detached, or if the application class is not AtomApplication.
     */
    val atomApplication: AtomApplication
        get() = requireActivity().applicationContext as AtomApplication
}
