/*
 * Binds one team-timesheet user row. It sets the checkbox state, a rounded photo and the joined
 * first and last name. The subtitle is either an italic "not started" text or the formatted total
 * hours, with the open work order count appended and coloured when there is any. The status icon
 * is shown or hidden to match. Checkbox taps go to the holder's own click handling.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet.users

import android.graphics.Typeface
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTimesheetUserBinding
import com.norrorix.atom.foundation.extension.getColoredString
import com.norrorix.atom.foundation.extension.icon
import com.norrorix.atom.foundation.extension.loadRounded
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery

class ItemViewTimesheetUserViewHolder(binding: ItemViewTimesheetUserBinding, clickable: Boolean) : BaseRecyclerViewHolder(binding.root, clickable = clickable) {

    private val checkBox = binding.checkBox
    private val photoView = binding.photoView
    private val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    private val statusIcon = binding.statusIcon

    init {
        // The holder itself is the checkbox's click listener, so a checkbox tap reaches the same
        // handling as a tap on the row.
        checkBox.setOnClickListener(this)
    }

    fun bindData(user: GetTimesheetGroupUsersQuery.User, isSelected: Boolean, canSelect: Boolean) {
        val ctx = itemView.context
        // Both checkbox properties are set on every bind because recycled holders keep the state
        // of the row they last showed.
        checkBox.isEnabled = canSelect
        checkBox.isChecked = isSelected

        // Load user's image
        photoView.loadRounded(user.photoUrl, R.drawable.ic_account_default_circle)

        // Load user's name
        val firstTxt = listOfNotNull(user.firstName, user.lastName).joinToString(" ")

        // listOfNotNull skips a null name part, so a user with only a last name gets no leading
        // space.
        titleView.text = firstTxt
        // Total hours, plus the open work count highlighted when there is any
        if (user.timeEntries?.totalCount == 0) {
            // The typeface is set in both branches so a recycled italic row does not stay italic.
            subtitleView.setTypeface(null, Typeface.ITALIC)
            subtitleView.text = ctx.getString(R.string.not_started)
            statusIcon.setVisible(false)
        } else {
            subtitleView.setTypeface(null, Typeface.NORMAL)
            // A null or zero open count leaves secondTxt null, and listOfNotNull then drops it
            // together with the " • " separator.
            val secondTxt = if ((user.timeEntries?.totalOpenWorkOrders ?: 0) > 0) {
                ctx.getString(R.string.open_work_count, user.timeEntries?.totalOpenWorkOrders)
            } else {
                null
            }

            val s1 = listOfNotNull((user.timeEntries?.totalDuration ?: 0L).toTimeEntryHourFormat(), secondTxt).joinToString(" • ")
            // The open-count part is coloured only when it exists. Otherwise the plain hours
            // string is used as is.
            subtitleView.text = secondTxt?.let { s1.getColoredString(it, ctx.getColor(R.color.scheduleColor), true) } ?: s1
            statusIcon.setVisible(true)
        }

        // The image is replaced only when there is a status and icon() maps it to a resource.
        // Visibility was already decided above.
        user.timeEntries?.let { it.status?.icon()?.let { icon -> statusIcon.setImageResource(icon) } }
    }
}
