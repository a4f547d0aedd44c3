/*
 * Extension functions on the activity classes that start external apps through intents, build
 * Material alert dialogs, show Material date, time and range pickers, turn failures into error
 * dialogs, and copy text to the clipboard. The resource-id overloads of showConfirmDialog look up
 * their strings with getString and pass them to the String or SpannableString overloads. The
 * overload without a style parameter supplies R.style.MaterialAlertDialogStyle. The picker helpers
 * all end up in the FragmentManager-based showDatePicker, and showDateTimePicker opens a time
 * picker each time a date is confirmed. Error handling runs in two steps: handleError(Throwable?)
 * turns an exception into a status code, and handleError(Int?) turns that code into a dialog.
 */
package com.norrorix.atom.foundation.extension

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.getSystemService
import androidx.core.net.toUri
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.R
import com.norrorix.atom.foundation.datepicker.DateValidatorBetween
import com.norrorix.atom.foundation.exception.AtomNetworkErrorException
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.view.streeview.StreetViewActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.gson.JsonSyntaxException

import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import timber.log.Timber

/**
 * Opens a VIEW intent on a maps URL with the destination written as "lat,lng" plus nav=1. For
 * example, 1.5 and 2.25 give daddr=1.5,2.25. If no installed app can handle the intent, the
 * ActivityNotFoundException is caught and a toast is shown instead of crashing.
 */
fun AppCompatActivity.launchNavigation(lat: Double, lng: Double) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?f=d&daddr=$lat,$lng&nav=1"))
        )
    } catch (exception: ActivityNotFoundException) {
        Toast.makeText(this, "No navigation apps", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Builds the same directions URL as launchNavigation but without nav=1, and handles a missing app
 * the same way.
 */
fun AppCompatActivity.launchDirections(lat: Double, lng: Double) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?f=d&daddr=$lat,$lng"))
        )
    } catch (exception: ActivityNotFoundException) {
        Toast.makeText(this, "No navigation apps", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Unlike the map helpers, this one has no ActivityNotFoundException handling.
 */
fun AppCompatActivity.launchStreetView(latLng: LatLng) {
    startActivity(StreetViewActivity.newIntent(this, latLng))
}

/**
 * A null url returns before any intent is built. Uri.parse does not validate the string, so
 * malformed links only fail when startActivity finds no handler.
 */
fun FragmentActivity.openLink(url: String?) {
    try {
        url ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // CATEGORY_BROWSABLE limits the match to activities that declare they can be opened from a
        // browser link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        Toast.makeText(this, "Can't open the link", Toast.LENGTH_SHORT).show()
        Timber.e(exception)
    }
}

/**
 * A null address returns early. ACTION_SENDTO with a mailto: URI matches only apps that handle
 * that scheme.
 */
fun AppCompatActivity.openEmail(email: String?) {
    try {
        email ?: return
        val emailUri = "mailto:$email".toUri()
        startActivity(Intent(Intent.ACTION_SENDTO, emailUri))
    } catch (exception: ActivityNotFoundException) {
        Toast.makeText(this, "No email apps", Toast.LENGTH_SHORT).show()
    }
}

/**
 * ACTION_DIAL fills in the dialer without placing the call, so no call permission is involved. The
 * number is inserted into the URI unescaped.
 */
fun AppCompatActivity.openDialer(phoneNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = "tel:$phoneNumber".toUri()
    try {
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        Toast.makeText(this, "No calling apps", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Shows a list dialog built from the array resource itemsId. clickListener receives the index of
 * the tapped row. The cancel button has a null listener, so it only dismisses the dialog.
 */
fun AppCompatActivity.showChoiceDialog(
    titleResId: Int,
    itemsId: Int,
    clickListener: DialogInterface.OnClickListener,
    cancelResId: Int = android.R.string.cancel) {

    MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialogStyle).apply {
        setTitle(titleResId)
        setItems(itemsId, clickListener)
        setNegativeButton(cancelResId, null)
    }.show()
}

/**
 * Adapts a plain callback to a button listener. The callback fires only for BUTTON_POSITIVE, so
 * the cancel button just closes the dialog. Overload resolution sends this call to the
 * titleResId/messageResId variant.
 */
fun FragmentActivity.showConfirmDialog(
    title: Int,
    message: Int,
    positiveButton: Int,
    callback: () -> Unit) {
    showConfirmDialog(title, message, { _, which ->
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback()
        }
    }, positiveButton, R.string.cancel)
}

/**
 * A null titleResId stays null, so the final builder skips setTitle. The Dialog returned by the
 * String overload is discarded here.
 */
fun FragmentActivity.showConfirmDialog(
    titleResId: Int?,
    messageResId: Int,
    clickListener: DialogInterface.OnClickListener,
    yesResId: Int = R.string.ok,
    noResId: Int = R.string.cancel) {
    showConfirmDialog(
        titleResId?.let { getString(it) },
        getString(messageResId),
        clickListener,
        yesResId,
        noResId)
}

/**
 * Same as the overload above, but the caller chooses the dialog style.
 */
fun FragmentActivity.showConfirmDialog(
    style: Int,
    titleResId: Int?,
    messageResId: Int,
    clickListener: DialogInterface.OnClickListener,
    yesResId: Int = R.string.ok,
    noResId: Int = R.string.cancel) {
    showConfirmDialog(
        style,
        titleResId?.let { getString(it) },
        getString(messageResId),
        clickListener,
        yesResId,
        noResId)
}

/**
 * Keeps the SpannableString message intact, so its spans reach the dialog. Only the title is
 * resolved from resources.
 */
fun FragmentActivity.showConfirmDialog(
    style: Int,
    titleResId: Int?,
    message: SpannableString,
    clickListener: DialogInterface.OnClickListener,
    yesResId: Int = R.string.ok,
    noResId: Int = R.string.cancel) {
    showConfirmDialog(
        style,
        titleResId?.let { getString(it) },
        message,
        clickListener,
        yesResId,
        noResId)
}

/**
 * Applies the default app dialog style and returns the dialog that the styled overload created.
 */
fun FragmentActivity.showConfirmDialog(
    title: String?,
    message: String,
    clickListener: DialogInterface.OnClickListener,
    yesResId: Int = R.string.ok,
    noResId: Int = R.string.cancel,
): Dialog {
    return showConfirmDialog(
        R.style.MaterialAlertDialogStyle,
        title,
        message,
        clickListener,
        yesResId,
        noResId
    )
}

/**
 * Both buttons share clickListener, so the listener must tell them apart using which. The dialog
 * is created, shown and then returned so callers can dismiss it later.
 */
fun FragmentActivity.showConfirmDialog(
    style: Int,
    title: String?,
    message: String,
    clickListener: DialogInterface.OnClickListener,
    yesResId: Int = R.string.ok,
    noResId: Int = R.string.cancel,
): Dialog {
    val builder = MaterialAlertDialogBuilder(this, style).apply {
        val dialogTitle = title
        if (dialogTitle != null) {
            setTitle(dialogTitle)
        }
        setMessage(message)
        setPositiveButton(yesResId, clickListener)
        setNegativeButton(noResId, clickListener)
    }
    val dialog = builder.create()
    dialog.show()

    return dialog
}

/**
 * The also block receives the builder, not a dialog. Calling show on the builder creates and
 * displays the AlertDialog, but this overload returns nothing, so that dialog cannot be dismissed
 * from code.
 */
fun FragmentActivity.showConfirmDialog(
    style: Int,
    title: String?,
    message: SpannableString,
    clickListener: DialogInterface.OnClickListener,
    yesResId: Int = R.string.ok,
    noResId: Int = R.string.cancel) {
    MaterialAlertDialogBuilder(this, style).apply {
        val dialogTitle = title
        if (dialogTitle != null) {
            setTitle(dialogTitle)
        }
        setMessage(message)
        setPositiveButton(yesResId, clickListener)
        setNegativeButton(noResId, clickListener)
    }.also { dialog ->
        dialog.show()
    }
}

/**
 * One listener handles all three buttons and tells them apart by BUTTON_POSITIVE, BUTTON_NEUTRAL
 * or BUTTON_NEGATIVE. Because negativeResId has a default and comes before clickListener, callers
 * that skip it must name clickListener or pass it as a trailing lambda.
 */
fun FragmentActivity.showThreeOptionsDialog(
    style: Int,
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    @StringRes positiveResId: Int,
    @StringRes neutralResId: Int,
    @StringRes negativeResId: Int = R.string.cancel,
    clickListener: DialogInterface.OnClickListener,
): Dialog {
    val builder = MaterialAlertDialogBuilder(this, style).apply {
        setTitle(titleResId)
        setMessage(messageResId)
        setPositiveButton(positiveResId, clickListener)
        setNeutralButton(neutralResId, clickListener)
        setNegativeButton(negativeResId, clickListener)
    }
    val dialog = builder.create()
    dialog.show()

    return dialog
}

/**
 * Shows a single-button alert. With the default null listener, pressing OK only dismisses the
 * dialog. A null titleResId leaves the dialog without a title.
 */
fun FragmentActivity.showAlertDialog(
    titleResId: Int?,
    messageResId: Int,
    okResId: Int = R.string.ok,
    clickListener: DialogInterface.OnClickListener? = null) {
    MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialogStyle).apply {
        val dialogTitle = titleResId
        if (dialogTitle != null) {
            setTitle(dialogTitle)
        }
        setMessage(messageResId)
        setPositiveButton(okResId, clickListener)
    }.also { dialog ->
        dialog.show()
    }
}

/**
 * Defaults to UTC mode, with no min or max bounds.
 */
fun FragmentActivity.showDatePicker(
    initDate: Date?,
    callback: (Date) -> Unit) {
    showDatePicker(true, initDate, callback)
}

/**
 * Uses the activity's own supportFragmentManager and passes null for both bounds.
 */
fun FragmentActivity.showDatePicker(
    utcTimezone: Boolean,
    initDate: Date?,
    callback: (Date) -> Unit) {
    val fragmentManager = supportFragmentManager
    showDatePicker(fragmentManager, utcTimezone, initDate, null, null, callback)
}

/**
 * Each bound is converted with toDatePreserveDate, from UTC or the system zone depending on
 * utcTimezone, into UTC. The same converted millis feed both the start/end of the calendar
 * constraints and the validator, so paging and the day-by-day check agree.
 */
fun FragmentActivity.showDatePicker(
    fragmentManager: FragmentManager,
    utcTimezone: Boolean,
    initDate: Date?,
    minDate: Long? = null,
    maxDate: Long? = null,
    callback: (Date) -> Unit) {
    val constraintsBuilder = CalendarConstraints.Builder()

    val minPreserved = minDate?.let {
        val tz = if (utcTimezone) ZoneOffset.UTC else ZoneId.systemDefault()
        it.toDatePreserveDate(tz, ZoneOffset.UTC).time.also { min ->
            constraintsBuilder.setStart(min)
        }
    }
    val maxPreserved = maxDate?.let {
        val tz = if (utcTimezone) ZoneOffset.UTC else ZoneId.systemDefault()
        it.toDatePreserveDate(tz, ZoneOffset.UTC).time.also { max ->
            constraintsBuilder.setEnd(max)
        }
    }

    // A missing bound is passed to DateValidatorBetween as null.
    val constraints = constraintsBuilder
        .setValidator(DateValidatorBetween(minPreserved, maxPreserved)).build()
    // When initDate is null, the selection is null and the picker opens with no day preselected.
    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setSelection(
            initDate?.run {
                val tz = if (utcTimezone) ZoneOffset.UTC else ZoneId.systemDefault()
                time.toDatePreserveDate(tz, ZoneOffset.UTC)?.time
            }
        )
        .setCalendarConstraints(constraints)
        .build()

    // showNow commits the fragment immediately, which is why the dialog's window can be tinted on
    // the next line. The safe calls turn the tint into a no-op if any part is missing.
    datePicker.showNow(fragmentManager, "calendarFragment")
    datePicker.dialog?.window?.decorView?.backgroundTintList =
        ColorStateList.valueOf(getColor(R.color.contentBackground))

    // The Material picker reports the selection as epoch millis, which is read here through a UTC
    // calendar. In UTC mode that instant is returned as is. Otherwise it first passes through
    // toLocalDateOnly.
    datePicker.addOnPositiveButtonClickListener { selection ->
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = selection
        }
        callback(
            if (utcTimezone) {
                calendar.time
            } else {
                calendar.toLocalDateOnly().time
            }
        )
    }
}

/**
 * Both bounds are truncated with dateOnly in tz before being passed on. The picked date then opens
 * a time picker preset to initDate's hour and minute in tz, or 12:00 when initDate is null.
 */
fun FragmentActivity.showDateTimePicker(
    fragmentManager: FragmentManager,
    utcTimezone: Boolean = false,
    initDate: Date? = null,
    minDate: Long? = null,
    maxDate: Long? = null,
    callback: (Date) -> Unit) {
    val tz = if (utcTimezone) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()
    val minConstraint = minDate?.let {
        Calendar.getInstance(tz).apply {
            timeInMillis = minDate
            dateOnly()
        }.timeInMillis
    }
    val maxConstraint = maxDate?.let {
        Calendar.getInstance(tz).apply {
            timeInMillis = maxDate
            dateOnly()
        }.timeInMillis
    }

    showDatePicker(
        fragmentManager,
        utcTimezone,
        initDate,
        minConstraint,
        maxConstraint
    ) { date ->
        var hour = 12
        var minute = 0
        initDate?.let {
            Calendar.getInstance(tz).apply {
                time = it
            }.run {
                // HOUR_OF_DAY gives 0–23, the 24-hour value that setHour expects. CLOCK_12H only
                // changes how the picker displays it.
                hour = get(Calendar.HOUR_OF_DAY)
                minute = get(Calendar.MINUTE)
            }
        }
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(hour)
            .setMinute(minute)
            .build()

        // Shown from inside the date listener, so every confirmed date opens a new time picker.
        timePicker.showNow(fragmentManager, "timePickerFragment")
        timePicker.dialog?.window?.decorView?.backgroundTintList =
            ColorStateList.valueOf(getColor(R.color.contentBackground))

        // The chosen hour and minute replace those of date as seen in tz, while the seconds and
        // milliseconds from date are kept. For example, with tz in UTC, a date of midnight plus
        // 14:30 gives 14:30 on the same UTC day.
        timePicker.addOnPositiveButtonClickListener {
            Calendar.getInstance(tz).apply {
                timeInMillis = date.time
                set(Calendar.HOUR_OF_DAY, timePicker.hour)
                set(Calendar.MINUTE, timePicker.minute)
                Timber.d("datetime: $timeInMillis")
                callback(time)
            }
        }
    }
}

/**
 * Unlike showDatePicker, minDate and maxDate go to setStart, setEnd and the validator without
 * conversion. Only the initial selection is converted with toDatePreserveDate.
 */
fun FragmentActivity.showDateRangePicker(
    fragmentManager: FragmentManager,
    utcTimezone: Boolean,
    initStartDate: Date?,
    initEndDate: Date?,
    minDate: Long? = null,
    maxDate: Long? = null,
    callback: (Date, Date) -> Unit) {
    val constraintsBuilder = CalendarConstraints.Builder()
    minDate?.apply {
        constraintsBuilder.setStart(this)
    }
    maxDate?.apply {
        constraintsBuilder.setEnd(this)
    }
    val constraints = constraintsBuilder
        .setValidator(DateValidatorBetween(minDate, maxDate)).build()
    val selectionTz = if (utcTimezone) ZoneOffset.UTC else ZoneId.systemDefault()
    val datePicker = MaterialDatePicker.Builder
        .dateRangePicker()
        .setSelection(
            Pair<Long?, Long?>(
                initStartDate?.time?.toDatePreserveDate(selectionTz, ZoneOffset.UTC)?.time,
                initEndDate?.time?.toDatePreserveDate(selectionTz, ZoneOffset.UTC)?.time))
        .setCalendarConstraints(constraints)
        .build()

    datePicker.showNow(fragmentManager, "calendarFragment")
    datePicker.dialog?.window?.decorView?.backgroundTintList =
        ColorStateList.valueOf(getColor(R.color.contentBackground))

    // Each end of the confirmed range is read through a UTC calendar and converted exactly as in
    // the single-date picker, then both are passed to the callback together.
    datePicker.addOnPositiveButtonClickListener { selection ->
        val startCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = selection.first
        }
        val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = selection.second
        }

        if (utcTimezone) {
            callback(startCalendar.time, endCalendar.time)
        } else {
            callback(startCalendar.toLocalDateOnly().time, endCalendar.toLocalDateOnly().time)
        }
    }
}

/**
 * Opens this app's system details screen using a package: URI built from packageName.
 * startActivityForResult lets the caller match the return in onActivityResult by requestCode.
 */
fun AppCompatActivity.showAppSettingScreen(requestCode: Int) {
    startActivityForResult(
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).apply {
            data = Uri.fromParts("package", packageName, null)
        },
        requestCode
    )
}

/**
 * Maps each exception type to a status code for the Int overload. Only exceptions that report
 * isNetworkError become null, which produces the no-internet dialog. Everything else, including a
 * null exception, becomes -1 and shows the unknown-error dialog.
 */
fun FragmentActivity.handleError(
    exception: Throwable?,
    retryCallback: ((Boolean) -> Unit)? = null) {
    when (exception) {
        is JsonSyntaxException -> {
            // Date parsing error code
            handleError(1001, retryCallback)
        }
        is ResponseException -> {
            handleError(exception.code, retryCallback)
        }
        is ApolloHttpException -> {
            handleError(exception.statusCode, retryCallback)
        }
        is AtomNetworkErrorException -> {
            handleError(exception.code, retryCallback)
        }
        else -> {
            if (exception?.isNetworkError() == true) {
                // The cast selects the Int? overload; a bare null would be ambiguous between the
                // two handleError overloads.
                handleError(null as Int?, retryCallback)
            } else {
                handleError(-1, retryCallback)
            }
        }
    }
}

/**
 * Looks up a title, a message and a flag saying whether retry may be offered. A 401 yields null,
 * so no dialog appears at all. Codes not listed, such as -1 or 500, get the unknown-error texts
 * with retry allowed. A null code allows retry only when a callback exists.
 */
fun FragmentActivity.handleError(
    statusCode: Int?,
    retryCallback: ((Boolean) -> Unit)? = null) {
    val triple = when (statusCode) {
        null -> {
            Triple(
                R.string.no_internet,
                R.string.check_your_internet_connection,
                retryCallback != null
            )
        }
        401 -> {
            null
        }
        403 -> {
            Triple(
                R.string.error_title_no_permission,
                R.string.error_message_no_permission,
                false
            )
        }
        404 -> {
            Triple(
                R.string.error_title_not_found,
                R.string.error_message_not_found,
                false
            )
        }
        423 -> {
            Triple(
                R.string.error,
                R.string.label_work_closed_error,
                false
            )
        }
        1001 -> {
            Triple(
                R.string.error,
                R.string.date_parsing_error_message,
                false
            )
        }
        else -> {
            Triple(
                R.string.error_title_unknown,
                R.string.error_message_unknown,
                true
            )
        }
    }
    if (triple != null) {
        val (title, message, cancelable) = triple
        // A Retry/Cancel dialog is shown only when retry is allowed and a callback exists.
        // Otherwise a plain OK alert appears and retryCallback is never called. For example, a 404
        // with a callback still shows only the alert.
        if (cancelable && retryCallback != null) {
            // Resolves to the titleResId overload. Both buttons reach this listener, so the
            // callback receives true for Retry and false for Cancel.
            showConfirmDialog(
                title,
                message,
                { _, which ->
                    retryCallback(which == DialogInterface.BUTTON_POSITIVE)
                },
                R.string.retry,
                R.string.cancel
            )
        } else {
            showAlertDialog(title, message)
        }
    }
}

/**
 * Resolves the label resource and passes it to the String overload.
 */
fun FragmentActivity.copyToClipBoard(label: Int, text: String) {
    copyToClipBoard(getString(label), text)
}

/**
 * If the system returns no ClipboardManager, the elvis branch shows a failure toast. Inside run,
 * this is the manager, so the success toast needs this@copyToClipBoard as its Context. The run
 * block ends in an if statement, so it yields Unit, which is never null. That means the elvis
 * branch runs only when the manager is missing.
 */
fun FragmentActivity.copyToClipBoard(label: String, text: String) {
    getSystemService<ClipboardManager>()?.run {
        val clipData = ClipData.newPlainText(label, text)
        setPrimaryClip(clipData)
        // Android 13 already show this
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(this@copyToClipBoard, R.string.clipboard_message, Toast.LENGTH_SHORT).show()
        }
    } ?: run {
        Toast.makeText(this, "Could not access clipboard", Toast.LENGTH_SHORT).show()
    }
}
