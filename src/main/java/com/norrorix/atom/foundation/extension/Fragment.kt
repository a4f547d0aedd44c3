/*
 * Fragment extension functions that forward app-settings navigation and date pickers to same-named
 * helpers on the host activity, check and request runtime permissions, show a Material alert
 * dialog, pad edge-to-edge layouts for the status bar, navigation bar and keyboard, and walk up
 * the fragment hierarchy. The picker helpers pass this fragment's childFragmentManager together
 * with the activity. Most functions call requireActivity or requireContext, so they throw when the
 * fragment is not attached. showDateTimePicker is the exception: it does nothing when the fragment
 * is detached.
 */
package com.norrorix.atom.foundation.extension

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBackbuttonBinding
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomButtonBinding
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomProgressBinding
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewPulldownRefreshBinding
import com.norrorix.atom.databinding.ViewAppbarSearchboxMapBinding
import com.norrorix.atom.databinding.ViewAppbarSearchboxPathListBinding
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.databinding.ViewAppbarSearchboxTablayoutViewpagerBinding
import com.norrorix.atom.databinding.ViewAppbarSubnavRecyclerview2Binding
import com.norrorix.atom.databinding.ViewAppbarSubtitleRecyclerview2Binding
import com.norrorix.atom.databinding.ViewAppbarTablayoutViewpagerBinding
import com.norrorix.atom.databinding.ViewAppbarTextinputBinding
import com.norrorix.atom.databinding.ViewSearchPathListBinding
import com.norrorix.atom.databinding.ViewSearchTablayoutBinding
import com.norrorix.atom.databinding.ViewSearchbarRecyclerviewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Date
import kotlin.math.max

/**
 * requireActivity throws IllegalStateException when the fragment is detached, and the cast throws
 * ClassCastException if the host is not an AppCompatActivity.
 */
fun Fragment.showAppSettingScreen(requestCode: Int) {
    val context = requireActivity() as AppCompatActivity
    context.showAppSettingScreen(requestCode)
}

/**
 * This overload fixes utcTimezone to true and passes no min or max bound. A call with only
 * initDate and a callback resolves here rather than to the next overload, because Kotlin prefers
 * the candidate that needs no default arguments; both produce the same call.
 */
fun Fragment.showDatePicker(
    initDate: Date?,
    callback: (Date) -> Unit
) {
    val activity = requireActivity()
    val fm = childFragmentManager
    activity.showDatePicker(fm, true, initDate, null, null, callback)
}

/**
 * utcTimezone is fixed to true here; minDate and maxDate are forwarded unchanged, with null
 * meaning that bound is not set.
 */
fun Fragment.showDatePicker(
    initDate: Date?,
    minDate: Long? = null,
    maxDate: Long? = null,
    callback: (Date) -> Unit
) {
    val activity = requireActivity()
    val fm = childFragmentManager
    activity.showDatePicker(fm, true, initDate, minDate, maxDate, callback)
}

/**
 * This is the full single-date form; every argument is passed straight to the activity helper.
 */
fun Fragment.showDatePicker(
    utcTimezone: Boolean,
    initDate: Date?,
    minDate: Long? = null,
    maxDate: Long? = null,
    callback: (Date) -> Unit
) {
    val activity = requireActivity()
    val fm = childFragmentManager
    activity.showDatePicker(
        fm, utcTimezone, initDate, minDate,
        maxDate, callback
    )
}

/**
 * The callback receives the chosen start and end dates, in that order.
 */
fun Fragment.showDateRangePicker(
    utcTimezone: Boolean,
    initStartDate: Date?,
    initEndDate: Date?,
    minDate: Long? = null,
    maxDate: Long? = null,
    callback: (Date, Date) -> Unit
) {
    val activity = requireActivity()
    val fm = childFragmentManager
    activity.showDateRangePicker(
        fm, utcTimezone, initStartDate, initEndDate,
        minDate, maxDate, callback
    )
}

fun Fragment.showDateTimePicker(
    utcTimezone: Boolean = false,
    initDate: Date? = null,
    minDate: Long? = null,
    maxDate: Long? = null,
    callback: (Date) -> Unit
) {
    // Unlike the other pickers this uses the nullable activity, so when the fragment is detached
    // no picker is shown and the callback is never called.
    activity?.let {
        val fm = childFragmentManager
        it.showDateTimePicker(fm, utcTimezone, initDate, minDate, maxDate, callback)
    }
}

fun Fragment.isAllPermissionsGranted(permissions: List<String>): Boolean {
    // An empty list counts as all granted, so callers get true without any check being made.
    if (permissions.isEmpty()) {
        return true
    }
    // The loop stops at the first denied permission. For example, [granted, denied, granted]
    // returns false after the second check.
    for (permission in permissions) {
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
        if (!isPermissionGranted) {
            return false
        }
    }
    return true
}

fun Fragment.isAnyPermissionGranted(permissions: List<String>): Boolean {
    // An empty list returns false, the opposite of isAllPermissionsGranted, since nothing can be
    // granted.
    if (permissions.isEmpty()) {
        return false
    }
    for (permission in permissions) {
        if (isPermissionGranted(permission)) {
            return true
        }
    }
    return false
}

fun Fragment.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(
        requireContext(),
        permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * This returns true only when the permission is not granted and the system says no rationale
 * should be shown. That also holds for a permission that has never been requested, so the result
 * alone does not mean the user chose "don't ask again".
 */
fun Fragment.isPermissionDisabled(permission: String): Boolean {
    return !isPermissionGranted(permission)
            &&
            !ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                permission
            )
}

fun Fragment.requestPermissions(
    permissions: List<String>,
    requestPermissionLauncher: ActivityResultLauncher<Array<String>>
) {
    // The launcher must already be registered through registerForActivityResult, and the result
    // arrives in that launcher's callback, not here. The receiver fragment is not used.
    requestPermissionLauncher.launch(permissions.toTypedArray())
}

fun Fragment.showAlertDialog(
    @StringRes titleResId: Int?,
    @StringRes messageResId: Int,
    @StringRes okResId: Int = android.R.string.ok,
    callback: (() -> Unit)? = null
) {
    // A null titleResId leaves the dialog without a title. Both strings are resolved before
    // delegating to the String overload.
    val title: String? = titleResId?.let { getString(it) }
    val message: String = getString(messageResId)
    showAlertDialog(title, message, okResId, callback)
}

fun Fragment.showAlertDialog(
    title: String?,
    message: String,
    @StringRes okResId: Int = android.R.string.ok,
    callback: (() -> Unit)? = null
) {
    // The dialog is built with the app's MaterialAlertDialogStyle theme.
    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogStyle)
        .apply {
            title?.let {
                setTitle(it)
            }
            setMessage(message)
            // The callback runs only when the positive button is pressed; closing the dialog with
            // back or an outside tap does not call it.
            setPositiveButton(okResId) { _, _ ->
                callback?.invoke()
            }
        }
    builder.show()
}

fun Fragment.setupEdgeToEdgeBasic(
    binding: ViewBinding,
    statusBarInsets: Insets,
    navigationBarsInsets: Insets,
    imeInsets: Insets
) {
    // The larger of the two bottom insets is used so the keyboard and navigation bar are not added
    // together. For example, navigation bar 48 and keyboard 0 gives 48; with the keyboard open at
    // 300 it gives 300.
    val bottom = max(navigationBarsInsets.bottom, imeInsets.bottom)
    // Each branch pads the app bar at the top and the root at the bottom. A binding type not
    // listed matches no branch and gets no padding, so a new layout needs its own branch.
    when (binding) {
        is ViewAppbarRecyclerview2Binding -> {
            // In this layout the app bar sits inside an included appBarLayoutContainer binding.
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarTablayoutViewpagerBinding -> {
            // In this layout the app bar is a direct child of the binding.
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarRecyclerviewBottomButtonBinding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarSearchboxRecyclerview2Binding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewSearchTablayoutBinding -> {
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewSearchPathListBinding -> {
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarSearchboxMapBinding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewSearchbarRecyclerviewBinding -> {
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarSubnavRecyclerview2Binding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarRecyclerviewBackbuttonBinding -> {
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarSearchboxPathListBinding -> {
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarRecyclerviewPulldownRefreshBinding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarSearchboxTablayoutViewpagerBinding -> {
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarTextinputBinding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarSubtitleRecyclerview2Binding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }

        is ViewAppbarRecyclerviewBottomProgressBinding -> {
            binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(bottom)
        }
    }
}

/**
 * The search starts at parentFragment, so the fragment itself is never returned even if it is a T.
 * The result is the nearest ancestor of type T, or null when none exists. reified is needed for
 * the is T check at runtime.
 */
inline fun <reified T> Fragment.findParentFragment(): T? {
    var parent = parentFragment
    // The loop ends either on the first ancestor that is a T or after the topmost fragment, whose
    // parentFragment is null.
    while (parent !is T && parent != null) {
        parent = parent.parentFragment
    }
    // The cast cannot fail, because the loop exits only when parent is a T or null.
    return parent as T?
}
