/*
 * Renders one work-order row in a RecyclerView: title, status badge, priority icon, optional
 * inventory name, a summary line of distance, time and task count, a cloud icon when downloaded,
 * and an avatar strip of assigned groups and users. The three public bindData overloads take
 * different sources (a map search item, a list view model, a GraphQL query result), and each
 * passes its fields into the private bindData, which fills the shared views. After that, the
 * overloads set the pending-upload label, progress bar and menu button themselves. The init block
 * wires the clicks: the menu button and the task-count link go to the holder's onClick, and taps
 * on the avatar strip's cover go to the row.
 */
package com.norrorix.atom.features.dashboard.list

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewWorkorderBinding
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.features.workorder.detail.task.UserPhotoListAdapter
import com.norrorix.atom.foundation.extension.distanceInMile
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.extension.formatDue
import com.norrorix.atom.foundation.extension.setDrawableStart
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.UserBasic
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.repo.data.mappers.toUserBasic
import com.norrorix.atom.repo.data.mappers.toUserGroupInfo
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import java.util.Date
import java.util.TimeZone

/**
 * singleLine is applied to the title once at construction, longClickable is handed to the base
 * holder, and menuButtonVisible is the showMenuButton value used by the overloads that take no
 * such argument.
 */
class WorkOrderItemViewHolder(
    binding: ItemViewWorkorderBinding,
    val singleLine: Boolean = false,
    val menuButtonVisible: Boolean = false,
    val longClickable: Boolean = false
) : BaseRecyclerViewHolder(
    binding.root,
    true,
    true,
    longClickable
) {

    private val titleView: AppCompatTextView = binding.titleView
    private val priorityView: AppCompatImageView = binding.priorityView
    private val descView: AppCompatTextView = binding.descView
    private val inventoryNameView: AppCompatTextView = binding.inventoryNameView
    private val statusView: AppCompatTextView = binding.statusView
    private val menuButton: AppCompatImageButton = binding.menuButton

    /**
     * Created once per holder and reattached on every bind; it routes link taps to the same
     * onClick as the menu button and paints the task count in the accent colour with an underline
     * so it reads as a link.
     */
    private val tasksLinkSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            this@WorkOrderItemViewHolder.onClick(view)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = itemView.context.getColor(R.color.colorAccent)
            ds.isUnderlineText = true
        }
    }
    private val pendingUploadTextView: AppCompatTextView = binding.pendingUploadTextView
    private val progressView: ContentLoadingProgressBar = binding.progressView
    /**
     * Lazy because it needs the item's context; the spaces on both sides separate the planned
     * start from the due time.
     */
    private val dashSeparator: String by lazy { " ${itemView.context.getString(R.string.dash)} " }

    /**
     * The item callback does nothing because taps over the strip are taken by userListCoverView,
     * which forwards them to the row.
     */
    private var userListAdapter =
        UserPhotoListAdapter(2, false) { _, _, _ -> }

    init {
        titleView.isSingleLine = singleLine
        menuButton.setOnClickListener(this)
        handleTasksLinkTouch()

        // Both scroll checks return false, so the avatar strip never scrolls and does not consume
        // gestures meant for the parent list.
        RecyclerViewManager(
            RecyclerViewBuilder.Builder(itemView.context)
                .withId(R.id.userListView)
                .withLayoutManager(object : LinearLayoutManager(
                    itemView.context,
                    RecyclerView.HORIZONTAL,
                    false
                ) {
                    override fun canScrollHorizontally(): Boolean = false
                    override fun canScrollVertically(): Boolean = false
                })
                .withItemDecoration(BaseSpacesItemDecoration())
                .withAdapter(userListAdapter)
                .build(),
            itemView
        ).initRecyclerView()

        binding.userListCoverView.setOnClickListener {
            // forward clicks on the user list cover to the item itself
            itemView.performClick()
        }
    }

    /**
     * Returns false when the touch is not over a ClickableSpan, so ordinary touches fall through
     * to the row's click handling; a touch over the link is consumed and fires the span only on
     * ACTION_UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleTasksLinkTouch() {
        descView.setOnTouchListener { view, event ->
            val span = tasksLinkSpanAt(event) ?: return@setOnTouchListener false
            if (event.action == MotionEvent.ACTION_UP) span.onClick(view)
            true
        }
    }

    /**
     * Maps the touch point into text-layout coordinates by removing total padding, which includes
     * the start drawable set during bind, and adding scroll. Points above or below the layout, or
     * left or right of a line's drawn text, return null, so a tap in the blank space after a short
     * line does not hit the span at its last character.
     */
    private fun tasksLinkSpanAt(event: MotionEvent): ClickableSpan? {
        val text = descView.text as? Spanned ?: return null
        val layout = descView.layout ?: return null
        val x = event.x - descView.totalPaddingLeft + descView.scrollX
        val y = event.y.toInt() - descView.totalPaddingTop + descView.scrollY
        if (y < 0 || y > layout.height) return null
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x)
        return text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }

    /**
     * Runs inside with(itemView), so the bare context below is the item's context; every view it
     * touches is reset on each call because holders are recycled.
     */
    private fun bindData(
        name: String,
        status: WorkOrderStatus,
        priority: WorkOrderPriority?,
        location: AtomLocation?,
        inventoryName: String?,
        dueDate: Date?,
        tasksCount: Int,
        downloadStatus: DownloadStatus,
        users: List<UserBasic>?,
        userGroup: List<UserGroupInfo>?,
        appointmentsEnabled: Boolean?,
        plannedStartDate: Date?,
        appointmentSlotDateTimeEnabled: Boolean = false,
        showTasksLink: Boolean = true
    ) = with(itemView) {
        run {
            titleView.text = name
            statusView.backgroundTintList = itemView.context.getColorStateList(status.color())
            statusView.setText(status.shortName())
            // distance to the work location, e.g. "63.5 mi"
            val curLocation = UserLocationPresenter.shared.location
            // Distance is null when either location is missing, latLng is null, either coordinate
            // is exactly 0.0, or distanceInMile returns null.
            val distanceStr = if (curLocation == null || location == null)
                null
            else location.latLng()?.let { latLng ->
                if(latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                    null
                } else latLng.distanceInMile(curLocation)?.let { "$it mi" }
            }
            // The text is only replaced when a name exists, but visibility is always set, so a
            // recycled row never shows a stale name.
            if (!inventoryName.isNullOrEmpty()) {
                inventoryNameView.text =
                    itemView.context.getString(R.string.inventory_name_xxx, inventoryName)
            }
            inventoryNameView.setVisible(!inventoryName.isNullOrEmpty())
            // With both dates, the result is the planned start as "MM/dd/yyyy hh:mm a", the
            // separator, then the due time alone as "hh:mm a", in the device time zone. With only
            // a due date it uses the label_due_date2 string; with no due date the part is dropped.
            val dueDateTxt = when {
                plannedStartDate != null && dueDate != null -> {
                    val timeZone = TimeZone.getDefault()
                    listOf(
                        plannedStartDate.format(timeZone, "MM/dd/yyyy hh:mm a"),
                        dueDate.format(timeZone, "hh:mm a")
                    ).joinToString(dashSeparator)
                }

                dueDate != null -> context.getString(
                    R.string.label_due_date2,
                    dueDate.formatDue(appointmentSlotDateTimeEnabled)
                )

                else -> null
            }
            // Non-breaking spaces keep the count and its word together on one line.
            val tasksCountStr = context.resources.getQuantityString(
                R.plurals.number_of_tasks,
                tasksCount,
                tasksCount
            ).replace(' ', '\u00A0')
            // Always non-null because of the no_location fallback, so the summary line never
            // starts with a bullet.
            val distance = distanceStr?.let { context.getString(R.string.label_distance, it) }
                ?: context.getString(R.string.no_location)
            // Only the parts that exist are kept, so with no due text the line is just the
            // distance.
            val first = listOfNotNull(distance, dueDateTxt).joinToString("\u00A0• ")
            // The span covers exactly the trailing tasks text, from length minus
            // tasksCountStr.length to length. Without a link or with zero tasks a plain String is
            // set, and tasksLinkSpanAt returns null for it.
            descView.text = if (showTasksLink && tasksCount > 0) {
                SpannableString("$first\u00A0• $tasksCountStr").apply {
                    setSpan(
                        tasksLinkSpan,
                        length - tasksCountStr.length,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else "$first\u00A0• $tasksCountStr"

            // The icon is cleared in the other case so a recycled row loses it; its presence also
            // shifts totalPaddingLeft used in the touch hit test.
            if (downloadStatus == DownloadStatus.Downloaded) {
                descView.setDrawableStart(
                    R.drawable.ic_cloud_done,
                    R.color.secondaryText,
                    R.dimen.icon_size_small
                )
            } else {
                descView.setDrawableStart(null)
            }

            // A null priority shows the None icon.
            priorityView.setImageResource(priority?.icon() ?: WorkOrderPriority.None.icon())
            // Groups are listed before users; nulls become empty lists.
            userListAdapter.setData((userGroup.orEmpty()) + (users.orEmpty()), null)
        }
    }

    /**
     * The menu is shown only if requested and no download is running. When the date-time
     * preference is on, the item must also be downloaded; for example, showMenuButton true,
     * preference on and status None hide it.
     */
    fun bindData(
        workOrder: WorkOrderMapSearchItem,
        hasPendingUploads: Boolean,
        downloadStatus: DownloadStatus,
        showMenuButton: Boolean
    ) {
        bindData(
            workOrder.name,
            workOrder.status,
            workOrder.priority,
            workOrder.location,
            workOrder.inventoryAssetName,
            workOrder.dueDate,
            workOrder.getTaskCnt(),
            downloadStatus,
            workOrder.assignees,
            workOrder.userGroups,
            workOrder.appointmentsEnabled,
            workOrder.plannedStartDate,
            workOrder.preferences.showsDateTime(),
        )
        pendingUploadTextView.setVisible(hasPendingUploads)
        progressView.setVisible(downloadStatus == DownloadStatus.Downloading)
        menuButton.setVisible(
            showMenuButton && downloadStatus != DownloadStatus.Downloading &&
                !(workOrder.preferences.showsDateTime() && downloadStatus != DownloadStatus.Downloaded)
        )
    }

    /**
     * Missing localId is passed as 0, and a missing download manager or a null result means
     * DownloadStatus.None.
     */
    fun bindData(workOrder: WorkOrderMapSearchItem, hasPendingUploads: Boolean) {
        bindData(
            workOrder,
            hasPendingUploads,
            AtomApplication.workDownloadManager()?.getDownloadStatus(
                workOrder.localId ?: 0,
                workOrder.id
            ) ?: DownloadStatus.None,
            menuButtonVisible
        )
    }

    /**
     * Uses the view model's precomputed upload flag and download status.
     */
    fun bindData(viewModel: WorkListItemViewModel) {
        bindData(
            viewModel.work,
            viewModel.hasPendingUpload,
            viewModel.downloadStatus,
            menuButtonVisible
        )
    }

    /**
     * An unmatched statusId becomes Requested, and an unmatched priorityId becomes null, which
     * shows the None icon. Location is null, so the row shows no_location. Dates are read as epoch
     * milliseconds. People are collected from all tasks, the first per id is kept, and they are
     * sorted case-insensitively by full name; groups are handled the same way by name.
     */
    fun bindData(workOrder: WorkOrderSearchQuery.WorkOrder, downloadStatus: DownloadStatus) {
        bindData(
            name = workOrder.name,
            status = WorkOrderStatus.values().firstOrNull { it.value == workOrder.statusId.toInt() }
                ?: WorkOrderStatus.Requested,
            priority = WorkOrderPriority.values().firstOrNull { it.value == workOrder.priorityId },
            location = null,
            inventoryName = workOrder.inventoryAssetName,
            dueDate = workOrder.dueDate?.let { Date(it.toLong()) },
            tasksCount = workOrder.tasks.size,
            downloadStatus = downloadStatus,
            users = workOrder.tasks.flatMap { task -> task.users.map { it.toUserBasic() } }
                .distinctBy { it.id }
                .sortedBy { "${it.firstName} ${it.lastName}".lowercase() },
            userGroup = workOrder.tasks.flatMap { task -> task.userGroups.map { it.toUserGroupInfo() } }
                .distinctBy { it.id }
                .sortedBy { it.name.lowercase() },
            appointmentsEnabled = workOrder.appointmentsEnabled,
            plannedStartDate = workOrder.plannedStartDate?.let { Date(it.toLong()) },
            appointmentSlotDateTimeEnabled = workOrder.preferences?.dateTimeEnabled == true,
            showTasksLink = false
        )
        // The progress bar and menu button are always hidden for this source.
        progressView.setVisible(false)
        menuButton.setVisible(false)
    }
}
