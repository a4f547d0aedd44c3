/*
 * Maps a nullable UserStatus onto three kinds of widget: a tinted dot image, a tinted text label
 * and an icon button. Each helper hides its view for a null status and otherwise shows it. The
 * when expressions have no else branch, so a new status value fails to compile until every mapping
 * handles it.
 */
package com.norrorix.atom.foundation.extension

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norrorix.atom.R
import com.norrorix.atom.models.UserStatus

fun AppCompatImageView.setUserStatusDotMark(status: UserStatus?) {
    if (status != null) {
        this.setVisible(true)
        this.setDrawableTint(
            when (status) {
                UserStatus.Assigned -> R.color.statusAssigned
                UserStatus.InProgress -> R.color.statusInProgress
                UserStatus.Completed -> R.color.statusCompleted
            }
        )
    } else {
        this.setVisible(false)
    }
}

/**
 * Tints the background rather than the text, and also sets the matching status string.
 */
fun AppCompatTextView.setUserStatusDotMark(status: UserStatus?) {
    if (status != null) {
        this.setVisible(true)
        this.backgroundTintList = context.getColorStateList(
            when (status) {
                UserStatus.Assigned -> R.color.statusAssigned
                UserStatus.InProgress -> R.color.statusInProgress
                UserStatus.Completed -> R.color.statusCompleted
            }
        )

        this.setText(
            when (status) {
                UserStatus.Assigned -> R.string.statusAssigned
                UserStatus.InProgress -> R.string.statusInProgress
                UserStatus.Completed -> R.string.statusCompleted
            }
        )
    } else {
        this.setVisible(false)
    }
}

fun AppCompatImageButton.setUserStatusIcon(status: UserStatus?) {
    if (status != null) {
        this.setVisible(true)
        this.setImageResource(
            when (status) {
                UserStatus.Assigned -> R.drawable.ic_person_pin_circle
                // InProgress and Completed share one drawable and differ only by the activated
                // flag, which is true only for Completed.
                UserStatus.InProgress,
                UserStatus.Completed -> R.drawable.selector_circle_check
            }
        )
        this.isActivated = status == UserStatus.Completed
    } else {
        this.setVisible(false)
    }
}
