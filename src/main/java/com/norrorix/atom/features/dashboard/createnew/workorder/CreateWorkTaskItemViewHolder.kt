/*
 * Binds one editable work-task row: a name field, a horizontal strip of assignee photos or a
 * placeholder, a due date or fallback text, and a delete button shown on request. bindData clears
 * the stored callbacks and any pending window-focus listener before filling the views, then
 * installs the caller's callbacks, so text set during binding is not reported back. The name field
 * reports each edit through onNameChanged and commits through onNameCommitted when it loses focus.
 * The Done action clears focus, so it reaches that same commit path. When focus is requested, it
 * is posted and then held back until the window itself has focus.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCreateWorkTaskBinding
import com.norrorix.atom.features.workorder.detail.task.UserPhotoListAdapter
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.hideKeyboard
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showKeyboard
import com.norrorix.atom.foundation.extension.wrapSingleLineInput
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.models.WorkTask
import java.util.TimeZone

class CreateWorkTaskItemViewHolder(private val binding: ItemViewCreateWorkTaskBinding) : BaseRecyclerViewHolder(binding.root, true, false) {

    private val titleInputView: AppCompatEditText = binding.titleInputView
    private val userListView: RecyclerView = binding.userListView
    private val emptyAssigneeView: AppCompatTextView = binding.emptyAssigneeView
    private val dueDateView: AppCompatTextView = binding.dueDateView
    val deleteButton: AppCompatImageButton = binding.deleteButton

    // Photo taps are ignored here
    private val userListAdapter: UserPhotoListAdapter = UserPhotoListAdapter(showStatus = false) { _, _, _ -> }
    private var onNameChanged: ((String) -> Unit)? = null
    private var onNameCommitted: ((String) -> Unit)? = null
    private var windowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null
    /**
     * Last name reported as committed. For example, with committed "Paint" and the field cleared
     * to spaces, the trimmed text is empty, so "Paint" is restored and committed again.
     */
    private var committedName: String = ""

    init {
        // The holder itself handles delete clicks as its OnClickListener.
        deleteButton.setOnClickListener(this@CreateWorkTaskItemViewHolder)
        titleInputView.wrapSingleLineInput()

        RecyclerViewManager(
            RecyclerViewBuilder.Builder(itemView.context)
                .withId(R.id.userListView)
                .withLayoutManager(LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false))
                .withItemDecoration(BaseSpacesItemDecoration())
                .withAdapter(userListAdapter)
                .build(),
            itemView
        ).initRecyclerView()

        titleInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every change, including setText calls, which is why bindData detaches
                // the callback while it writes the text.
                onNameChanged?.invoke(s?.toString()?.trim().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        titleInputView.imeOptions = EditorInfo.IME_ACTION_DONE
        titleInputView.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
                if (event == null || event.action == KeyEvent.ACTION_UP) {
                    // Losing focus runs the focus listener below, which commits the name.
                    titleInputView.clearFocus()
                    titleInputView.hideKeyboard()
                }
                true
            } else {
                false
            }
        }

        // On focus loss, an empty name reverts to the last committed one
        titleInputView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val nextName = titleInputView.text?.toString()?.trim().orEmpty()
                if (nextName.isEmpty()) {
                    titleInputView.setText(committedName)
                    onNameCommitted?.invoke(committedName)
                } else if (nextName != committedName) {
                    committedName = nextName
                    onNameCommitted?.invoke(nextName)
                }
            }
        }
    }

    fun bindData(
        task: WorkTask,
        canRename: Boolean,
        canDelete: Boolean,
        requestFocus: Boolean,
        onNameChanged: (String) -> Unit,
        onNameCommitted: (String) -> Unit
    ) {
        // A recycled holder could otherwise fire the previous row's callbacks on setText, or let a
        // pending listener focus this row for an old request.
        this.onNameChanged = null
        this.onNameCommitted = null
        removeWindowFocusListener()

        committedName = task.name.orEmpty()
        titleInputView.setText(committedName)
        titleInputView.isEnabled = canRename
        // Clearing both focusable flags keeps a read-only name from taking focus.
        titleInputView.isFocusable = canRename
        titleInputView.isFocusableInTouchMode = canRename
        deleteButton.setVisible(canDelete)

        val teamMembers = task.getAllTeamMembers()
        userListView.setVisible(teamMembers.isNotEmpty())
        emptyAssigneeView.setVisible(teamMembers.isEmpty())
        userListAdapter.setData(teamMembers, task.completed)

        // Uses the device's default time zone; a null due date shows the no_due_date string.
        dueDateView.text = task.dueDate?.let { dueDate ->
            dueDate.formatDateOnly(TimeZone.getDefault())
        } ?: itemView.context.getString(R.string.no_due_date)

        this.onNameChanged = onNameChanged
        this.onNameCommitted = onNameCommitted

        if (requestFocus && canRename) {
            // Posted so the focus attempt runs after the current layout pass.
            titleInputView.post { focusNameWhenWindowFocused() }
        }
    }

    // Defers focusing until the window has focus so the keyboard can be shown
    private fun focusNameWhenWindowFocused() {
        if (titleInputView.hasWindowFocus()) {
            focusName()
        } else {
            removeWindowFocusListener()
            val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                if (hasFocus) {
                    // Removed before focusing so the listener acts only once.
                    removeWindowFocusListener()
                    focusName()
                }
            }
            titleInputView.viewTreeObserver.addOnWindowFocusChangeListener(listener)
            windowFocusListener = listener
        }
    }

    private fun focusName() {
        titleInputView.requestFocus()
        // Puts the cursor at the end of the text, or at 0 when the text is null.
        titleInputView.setSelection(titleInputView.text?.length ?: 0)
        titleInputView.showKeyboard()
    }

    private fun removeWindowFocusListener() {
        // When no listener is pending, this only resets the field to null.
        windowFocusListener?.let { listener ->
            titleInputView.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
        }
        windowFocusListener = null
    }
}
