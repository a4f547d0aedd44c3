/*
 * Drives the reject, help and check-in/complete buttons shown for a task's user row, with the
 * holder itself as click listener for all three buttons. One setUserState overload chooses the
 * check-in or complete look of the main button from a user status. The other only toggles which
 * containers are visible from assigned and checked-in flags, and neither overload touches what the
 * other sets. In both, the reject container appears only when the user holds the
 * TaskUserAndGroupRemove permission.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCheckinBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.UserStatus

class CheckInItemViewHolder(
    binding: ItemViewCheckinBinding
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground = true, clickable = false) {
    private val rejectContainer = binding.container1
    private val helpButtonContainer = binding.container2
    private val checkInContainer = binding.container3

    private val rejectButton = binding.rejectButton
    private val helpButton = binding.helpButton
    private val checkInOrCompleteButton = binding.checkInButton
    private val checkInOrCompleteButtonText = binding.checkInButtonText

    init {
        // All three buttons report to this holder as their click listener.
        rejectButton.setOnClickListener(this)
        helpButton.setOnClickListener(this)
        checkInOrCompleteButton.setOnClickListener(this)

        // Starts in the check-in look, the same one the null status branch applies.
        checkInOrCompleteButton.setImageResource(R.drawable.ic_person_pin_circle)
        checkInOrCompleteButton.setDrawableTint(android.R.color.white)
        checkInOrCompleteButton.backgroundTintList =
            itemView.context.getColorStateList(R.color.colorAccent)
    }

    fun setUserState(userStatus: UserStatus?, taskCompleted: Boolean?) {
        when(userStatus) {
            // With no status the reject button is hidden and the main button offers check-in.
            null -> {
                rejectContainer.setVisible(false)
                checkInOrCompleteButton.setImageResource(R.drawable.ic_person_pin_circle)
                checkInOrCompleteButton.setDrawableTint(android.R.color.white)
                checkInOrCompleteButton.backgroundTintList =
                    itemView.context.getColorStateList(R.color.colorAccent)
                checkInOrCompleteButtonText.setText(R.string.check_in)
                checkInOrCompleteButtonText.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.colorAccent)
                )
            }
            UserStatus.Assigned -> {
                rejectContainer.setVisible(true)
                checkInOrCompleteButton.setImageResource(R.drawable.ic_person_pin_circle)
                checkInOrCompleteButton.setDrawableTint(android.R.color.white)
                checkInOrCompleteButton.backgroundTintList =
                    itemView.context.getColorStateList(R.color.colorAccent)
                checkInOrCompleteButtonText.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.colorAccent)
                )
                checkInOrCompleteButtonText.setText(R.string.check_in)
            }
            UserStatus.InProgress,
            UserStatus.Completed -> {
                // assignedComplete is true when taskCompleted is false or null, so completed means
                // taskCompleted is true or the status is Completed. For example InProgress with
                // null taskCompleted gives completed false, the outline icon and the complete
                // label; Completed gives the filled icon whatever taskCompleted holds.
                val assignedComplete = taskCompleted?.not() ?: true
                val completed = !(assignedComplete && userStatus != UserStatus.Completed)

                val contentText = if (completed) R.string.completed else R.string.complete
                val contentColor = if (completed) R.color.completed else R.color.colorAccent
                val tintColor = if (completed) R.color.completed else R.color.colorAccent
                val icon = if (completed) R.drawable.ic_check_circle else R.drawable.ic_check_circle_outline

                rejectContainer.setVisible(true)
                checkInOrCompleteButton.setImageResource(icon)
                // Only the background tint changes here; the icon's drawable tint stays as init or
                // an earlier bind left it.
                checkInOrCompleteButton.backgroundTintList =
                    itemView.context.getColorStateList(tintColor)
                checkInOrCompleteButtonText.setText(contentText)
                checkInOrCompleteButtonText.setTextColor(
                    ContextCompat.getColor(itemView.context, contentColor)
                )
            }
        }

        // The branch's visibility choice is read back and then narrowed by the permission, so a
        // missing permission hides reject in every status.
        val rejectVisible = rejectContainer.visibility == View.VISIBLE
        rejectContainer.setVisible(rejectVisible && UserPermissionChecker.hasPermission(Permission.TaskUserAndGroupRemove))
    }

    fun setUserState(assigned: Boolean, checkedIn: Boolean) {
        // Reject shows for an assigned or checked-in user who has the permission; check-in hides
        // once the user is checked in.
        rejectContainer.setVisible((assigned || checkedIn) && UserPermissionChecker.hasPermission(Permission.TaskUserAndGroupRemove))
        checkInContainer.setVisible(!checkedIn)
        // Must run after the two lines above because it reads their result: help shows when either
        // other container is visible, so a checked-in user without the permission sees none of the
        // three.
        helpButtonContainer.setVisible(rejectContainer.isVisible || checkInContainer.isVisible)

    }

}
