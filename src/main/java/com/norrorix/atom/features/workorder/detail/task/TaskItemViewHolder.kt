/*
 * Binds one WorkTask into a list row: a check icon tinted by completion, the task name, an
 * optional subtitle, and a horizontal strip of assignee photos fed by a UserPhotoListAdapter that
 * is built once per holder. The two-argument bindData is the base bind. bindWithDueDate and the
 * three-argument bindData call it first and then overwrite the subtitle or the check icon, so
 * their settings win. setSelected and setCheckableStyle change the title and menu button after
 * binding, and can undo what a bind set on those same views.
 */
package com.norrorix.atom.features.workorder.detail.task

import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTaskBinding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDue
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setImageTintStateList
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.models.WorkTask
import java.util.TimeZone

class TaskItemViewHolder(
    binding: ItemViewTaskBinding,
    canEdit: Boolean,
    showCheckIcon: Boolean = true
) : BaseRecyclerViewHolder(binding.root, true, true) {

    private val checkView: AppCompatImageView = binding.checkView
    private val titleView: AppCompatTextView = binding.titleView
    val menuButton: AppCompatImageButton = binding.menuButton
    private val userListView: RecyclerView = binding.userListView
    private val emptyAssigneeView: AppCompatTextView = binding.emptyAssigneeView
    private val subtitleView: AppCompatTextView = binding.subtitleView

    private var userListAdapter: UserPhotoListAdapter

    init {
        // The holder registers itself as the click listener while it is still being constructed,
        // and this annotation silences the warning about passing this that early.
        @Suppress("LeakingThis")
        menuButton.setOnClickListener(this)
        menuButton.setVisible(canEdit)
        checkView.setVisible(showCheckIcon)

        // The listener does nothing, so taps on assignee photos in this row have no effect.
        userListAdapter = UserPhotoListAdapter(showStatus = true, listener = { _, _, _ -> })
        val userListRecyclerView = RecyclerViewBuilder.Builder(itemView.context)
            .withId(R.id.userListView)
            .withLayoutManager(
                LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(userListAdapter)
            .build()
        // The adapter field must be assigned before the strip is built, since the builder is given
        // this same instance and later binds only call setData on it.
        RecyclerViewManager(userListRecyclerView, itemView).initRecyclerView()
    }

    fun bindData(task: WorkTask, hasPendingWorkAsset: Boolean) {
        val context = itemView.context
        // completed is nullable, so null counts as not completed here and in every later check.
        val iconColorResId =
            if (task.completed == true) R.color.completed else R.color.inactiveIconColor

        checkView.setImageResource(
            if (task.completed == true) R.drawable.ic_check_circle
            else R.drawable.ic_check_circle_outline
        )
        ImageViewCompat.setImageTintList(
            checkView,
            ColorStateList.valueOf(context.getColor(iconColorResId))
        )

        // The same selected flag is written by setSelected, so whichever call runs last decides
        // it.
        titleView.isSelected = hasPendingWorkAsset
        titleView.text = task.name

        // The subtitle appears only when the task is completed and has a date. A missing completer
        // name falls back to the dash string.
        if (task.completed == true && task.completionDate != null) {
            subtitleView.setVisible(true)
            // The date is formatted in the device's default time zone, so the same task can show
            // different days on different devices.
            val date = task.completionDate?.formatDateOnly(TimeZone.getDefault())
            val doneBy = task.completedByName ?: context.getString(R.string.dash)
            subtitleView.text = context.getString(R.string.task_subtitle, date, doneBy)
        } else {
            subtitleView.setVisible(false)
        }

        // Exactly one of the photo strip and the empty-assignee text is visible. An empty list
        // shows only the text.
        val assignees = task.getAllTeamMembers()
        userListView.setVisible(assignees.isNotEmpty())
        emptyAssigneeView.setVisible(assignees.isEmpty())

        userListAdapter.setData(assignees, task.completed)
    }

    fun bindWithDueDate(task: WorkTask, showsDateTime: Boolean) {
        // Passes false for the pending-asset flag. The completion subtitle it may have set is then
        // replaced, and a null due date hides the subtitle and clears its text.
        bindData(task, false)

        subtitleView.setVisible(task.dueDate != null)
        subtitleView.text =
            task.dueDate?.let { dueDate ->
                itemView.context.getString(
                    R.string.label_due_date2, dueDate.formatDue(showsDateTime)
                )
            }
    }

    // Invalid fields
    fun bindData(task: WorkTask, hasPendingWorkAsset: Boolean, markMissingRequiredField: Boolean) {
        // The base bind runs first so that the check icon settings below replace the ones it
        // chose.
        bindData(task, hasPendingWorkAsset)

        if (markMissingRequiredField) {
            // A missing required field turns the check into a disabled, red info icon.
            checkView.setImageTintColor(R.color.rejectColor)
            checkView.setImageResource(R.drawable.info_outline_black_24dp)
            checkView.isEnabled = false
        } else {
            // Otherwise the icon switches to a selector whose look follows isSelected. It is
            // selected only when completed is true, and null counts as false.
            checkView.setImageResource(R.drawable.selector_circle_check)
            checkView.setImageTintStateList(R.color.selector_circle_check)
            checkView.isEnabled = true
            checkView.isSelected = task.completed ?: false
        }
    }

    fun setSelected(selected: Boolean) {
        titleView.isSelected = selected
        // The menu button is shown only while the row is selected, which overrides the canEdit
        // visibility set at construction.
        menuButton.setVisible(selected)
    }

    /**
     * Turns the menu button into a disabled, accent-tinted check mark. The clone copies the
     * current constraints so that only the button's vertical bias changes, to 0.5 (centred).
     * itemView must be a ConstraintLayout, or both casts throw.
     */
    fun setCheckableStyle() {
        menuButton.setImageResource(R.drawable.ic_check)
        menuButton.setDrawableTint(R.color.colorAccent)
        menuButton.isEnabled = false

        ConstraintSet().apply {
            clone(itemView as ConstraintLayout)
            setVerticalBias(R.id.menuButton, 0.5f)
            applyTo(itemView as ConstraintLayout)
        }
    }
}
