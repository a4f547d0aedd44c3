/*
 * Base fragment that inflates a view binding, then wires edge-to-edge inset handling when the view
 * is created. It also builds whichever toolbar, list, pager, bottom navigation or tab components
 * the subclass opts into by implementing the matching Has* interface. onCreate takes the network
 * provider from the application unless one was set earlier, and onViewCreated reads it to show an
 * indefinite offline snackbar when checkNetworkStatus is on. Permission checks go through a helper
 * that exists only between onViewCreated and onDestroyView, and only for NeedPermissions
 * subclasses. Dialog, error, status bar and test busy/idle helpers forward to the host activity.
 */
package com.norrorix.atom.foundation.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.handleError
import com.norrorix.atom.foundation.extension.setupEdgeToEdgeBasic
import com.norrorix.atom.foundation.extension.setupScrimView
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.network.NetworkStatusProvider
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
import com.google.android.material.snackbar.Snackbar

/**
 * Subclasses supply VB through inflateLayout, which onCreateView calls each time the view is
 * created.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException;
     * fitWindowsEdgeToEdge and onWindowInsetsChanged rely on it already being set.
     */
    lateinit var binding: VB

    /**
     * Set only for HasToolbar subclasses, to whatever ToolbarManager.initToolBar returns.
     */
    internal var toolbar : Toolbar? = null

    /**
     * Public and nullable so that a value assigned before onCreate is kept instead of being
     * replaced by the application's provider.
     */
    var networkStatusProvider : NetworkStatusProvider? = null

    /**
     * Subclasses override this to true to get the offline snackbar check in onViewCreated.
     */
    open var checkNetworkStatus = false

    /**
     * Held so onDestroyView can dismiss it; the snackbar's own action button clears it.
     */
    private var networkUnavailableSnackBar : Snackbar? = null

    /**
     * Non-null only for NeedPermissions subclasses while the view exists.
     */
    private var permissionCheckHelper: PermissionCheckHelper? = null

    abstract fun inflateLayout(layoutInflater: LayoutInflater) : VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getAtomApplication uses requireActivity, so this lookup needs the fragment to be
        // attached.
        if (networkStatusProvider == null) {
            networkStatusProvider = getAtomApplication().networkStatusProvider
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment's own layoutInflater is used, and no container is passed to inflateLayout.
        binding = inflateLayout(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Installed before the optional components are built, so the insets listener is in place
        // first.
        fitWindowsEdgeToEdge()

        // Each Has* check is independent, so a subclass implementing several interfaces gets all
        // of the matching components, built in this order.
        if (this is HasToolbar) {
            toolbar = ToolbarManager(
                builder = onCreateToolbar(),
                container = view
            ).initToolBar(fragmentOrActivity = this)
        }
        if (this is HasRecyclerView) {
            RecyclerViewManager(
                builder = onCreateRecyclerView(),
                container = view
            ).initRecyclerView()
        }
        if (this is HasViewPager) {
            FragmentViewPagerManager(
                builder = onCreateFragmentViewPager(),
                container = view
            ).init()
        }
        // ViewPager2 is the one case that skips a manager and the container view; its builder
        // initialises itself with this fragment.
        if (this is HasViewPager2) {
            onCreateViewPager2().init(this)
        }
        if (this is HasBottomNavigationView) {
            BottomNavigationViewManager(
                builder = onCreateBottomNavigationView(),
                container = view
            ).init()
        }
        if (this is HasTabLayout) {
            TabLayoutManager(
                builder = onCreateTabLayout(),
                container = view
            ).init()
        }
        // A null provider counts as unavailable, so with checkNetworkStatus true and no provider
        // the snackbar still shows.
        if (checkNetworkStatus && !(networkStatusProvider?.isAvailable ?: false)) {
            showNetworkUnavailable()
        }
        // Created only after the view exists, so permission calls made before onViewCreated find
        // no helper.
        if (this is NeedPermissions) {
            permissionCheckHelper = PermissionCheckHelper(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the helper gone, permission results that arrive later are ignored and both check
        // methods return true.
        permissionCheckHelper = null
        networkUnavailableSnackBar?.dismiss()
    }

    open fun fitWindowsEdgeToEdge() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _: View, windowInsets: WindowInsetsCompat ->
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // statusBarInsets is read from systemBars, which covers both the status and navigation
            // bars, while navigationBarsInsets holds the navigation bar alone.
            val navigationBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            onWindowInsetsChanged(
                statusBarInsets = statusBarInsets,
                navigationBarsInsets = navigationBarsInsets,
                imeInsets = imeInsets
            )
            // Returning the insets unconsumed lets them keep dispatching to the root's children.
            windowInsets
        }
    }

    /**
     * Called each time insets are applied; an override that does not call super drops the basic
     * edge-to-edge setup and the scrim.
     */
    open fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets,
    ) {
        setupEdgeToEdgeBasic(
            binding = binding,
            statusBarInsets = statusBarInsets,
            navigationBarsInsets =  navigationBarsInsets,
            imeInsets = imeInsets,
        )
        binding.root.setupScrimView(statusBarInsets)
    }

    /**
     * Hides the keyboard first, then hands back handling to the host activity through the
     * deprecated onBackPressed.
     */
    open fun onNavigationBackPressed() {
        hideKeyboard()
        @Suppress("DEPRECATION")
        activity?.onBackPressed()
    }

    open fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of this fragment's view, so the keyboard is hidden from the window
        // showing this fragment.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Returns true when no helper exists, which is before onViewCreated or after onDestroyView. It
     * throws for fragments that do not implement NeedPermissions.
     */
    fun checkPermissions(requestCode: Int, permissions: Array<out String>): Boolean {
        if (this is NeedPermissions) {
            return permissionCheckHelper?.check(requestCode, permissions) ?: true
        } else {
            throw RuntimeException("Should implement NeedPermission interface to check")
        }
    }

    /**
     * Same contract as checkPermissions, but the work is delegated to the helper's checkAny.
     */
    fun checkAnyPermissionGranted(requestCode: Int, permissions: Array<out String>): Boolean {
        if (this is NeedPermissions) {
            return permissionCheckHelper?.checkAny(requestCode, permissions) ?: true
        } else {
            throw RuntimeException("Should implement NeedPermission interface to check")
        }
    }

    /**
     * Unlike the check methods, this does not throw for fragments without NeedPermissions; with no
     * helper it does nothing.
     */
    fun requestPermissionsCompat(requestCode: Int, permissions: Array<out String>) {
        permissionCheckHelper?.requestPermissions(requestCode, permissions)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only requestCode and permissions reach the helper; grantResults are not forwarded.
        permissionCheckHelper?.onRequestPermissionsResult(requestCode, permissions)
    }

    fun getFragmentByTag(tag: String): Fragment? {
        return childFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Does nothing when the fragment is detached or the host is not a BaseActivity; the test busy
     * and idle forwards below behave the same way.
     */
    fun isLightStatusBars(isLight: Boolean) {
        (activity as? BaseActivity<*>)?.isLightStatusBars(isLight)
    }

    fun setTestBusy() {
        (activity as? BaseActivity<*>)?.setTestBusy()
    }

    fun setTestIdle() {
        (activity as? BaseActivity<*>)?.setTestIdle()
    }

    /**
     * Resolves the string resources here and reuses the String overload; positionButton stays a
     * resource id.
     */
    fun showConfirmDialog(title: Int, message: Int, positionButton: Int, callback: () -> Unit) {
        val titleString = getString(title)
        val messageString = getString(message)
        showConfirmDialog(
            title = titleString,
            message = messageString,
            positionButton = positionButton,
            callback = callback
        )
    }

    /**
     * activity!! requires an attached fragment. The callback runs only for BUTTON_POSITIVE, so a
     * negative click or a dismissal does nothing.
     */
    fun showConfirmDialog(title: String, message: String, positionButton: Int, callback: () -> Unit) {
        activity!!.showConfirmDialog(
            title = title,
            message = message,
            clickListener = { _: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback()
                }
            },
            yesResId = positionButton
        )
    }

    /**
     * Red-button style variant with resource ids; no negative button id is passed here.
     */
    fun showConfirmDialogRedButton(title: Int, message: Int, button: Int, callback: () -> Unit) {
        activity!!.showConfirmDialog(
            style = R.style.MaterialAlertDialogStyle_RedButton,
            titleResId = title,
            messageResId = message,
            clickListener = { _: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback()
                }
            },
            yesResId = button
        )
    }

    /**
     * Adds an explicit negative button id; the callback still runs only for the positive button.
     */
    fun showConfirmDialogRedButton(
        title: String,
        message: String,
        positiveButton: Int,
        negativeButton: Int,
        callback: () -> Unit
    ) {
        activity!!.showConfirmDialog(
            style = R.style.MaterialAlertDialogStyle_RedButton,
            title = title,
            message = message,
            clickListener = { _: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback()
                }
            },
            yesResId = positiveButton,
            noResId = negativeButton
        )
    }

    /**
     * Resource-id counterpart of the String overload above, with the same positive-only callback.
     */
    fun showConfirmDialogRedButton(
        title: Int,
        message: Int,
        positiveButton: Int,
        negativeButton: Int,
        callback: () -> Unit
    ) {
        activity!!.showConfirmDialog(
            style = R.style.MaterialAlertDialogStyle_RedButton,
            titleResId = title,
            messageResId = message,
            clickListener = { _: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback()
                }
            },
            yesResId = positiveButton,
            noResId = negativeButton
        )
    }

    /**
     * Does nothing when detached, so errors reported after the fragment leaves its activity are
     * dropped.
     */
    fun handleError(error: Throwable?, retryCallback: ((Boolean) -> Unit)? = null) {
        activity?.let { activity ->
            activity.handleError(
                exception = error,
                retryCallback = retryCallback
            )
        }
    }

    /**
     * Status-code variant; a null code is passed through to the activity as is.
     */
    fun handleError(statusCode: Int?, retryCallback: ((Boolean) -> Unit)? = null) {
        activity?.let { activity ->
            activity.handleError(
                statusCode = statusCode,
                retryCallback = retryCallback
            )
        }
    }

    protected fun getAtomApplication() : AtomApplication {
        // Throws IllegalStateException when detached, and ClassCastException if the application
        // object is not an AtomApplication.
        return requireActivity().applicationContext as AtomApplication
    }

    open fun showNetworkUnavailable() {
        // The snackbar stays until its OK action is pressed. With no view nothing is shown, and
        // the field becomes null.
        networkUnavailableSnackBar = view?.let {
            it.showSnackbar(
                msg = getString(R.string.no_network_error_message),
                length = Snackbar.LENGTH_INDEFINITE,
                actionButton = getString(R.string.ok),
            ) { snackbar, _ ->
                snackbar.dismiss()
                // Clearing the field here keeps onDestroyView from dismissing a snackbar that is
                // already gone.
                networkUnavailableSnackBar = null
            }
        }
    }
}
