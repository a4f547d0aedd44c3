/*
 * Shows a chain of related-field inputs as read-only text fields in one section, revealing each
 * field only after every field before it has a value. Assigning `list` pre-fills single-option
 * fields. `onValueUpdated` stores a chosen value. Both then resubmit the visible slice computed by
 * `getDisplayList`. Fields cannot be typed into; a tap is forwarded to the holder's `onClick`.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield.relatedfield

import android.annotation.SuppressLint
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTextEditBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TextEditItemViewHolder
import com.norrorix.atom.repository.graphql.RelatedFieldDataAutocompleteMutation

class RelatedFieldInputFragmentAdapter(
    val listener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<RelatedFieldDataAutocompleteMutation.Component>(
    listener,
    DiffCallBack()
) {
    /**
     * Rows are matched by title only, so two components with the same title are treated as the
     * same row.
     */
    class DiffCallBack : DiffUtil.ItemCallback<RelatedFieldDataAutocompleteMutation.Component>() {

        override fun areItemsTheSame(
            oldItem: RelatedFieldDataAutocompleteMutation.Component,
            newItem: RelatedFieldDataAutocompleteMutation.Component
        ): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
            oldItem: RelatedFieldDataAutocompleteMutation.Component,
            newItem: RelatedFieldDataAutocompleteMutation.Component
        ): Boolean {
            // Always false, so every matched row is rebound on each submit and picks up changed
            // values.
            return false
        }
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    override fun getItemCountInSection(section: Int): Int {
        // Counts only the visible prefix, not the whole `list`.
        return getDisplayList()?.size ?: 0
    }

    /**
     * The setter fills in any component whose enumeration has exactly one entry. For example,
     * enumeration ["A"] gets value "A", so that field counts as filled and the next one becomes
     * visible.
     */
    var list: MutableList<RelatedFieldDataAutocompleteMutation.Component>? = null
        set(value) {
            field = value?.map {
                if (it.enumeration.size == 1) {
                    it.copy(value = it.enumeration.first())
                } else {
                    it
                }
            }?.toMutableList()

            submitList(getDisplayList())
        }

    /**
     * `selectedIndex` indexes `list`; because the display list is a prefix of `list`, visible row
     * numbers match. An out-of-range index changes nothing but still resubmits. A null value is
     * stored as "", which makes that field the first empty one and hides every field after it.
     */
    fun onValueUpdated(selectedIndex: Int, value: String?) {
        list?.getOrNull(selectedIndex)?.apply {
            list!![selectedIndex] = copy(value = value ?: "")
        }
        // Copies the slice, because `getDisplayList` may return a `subList` view that is backed by
        // `list`.
        submitList(getDisplayList()?.toList())
    }

    // Shows the fields up to and including the first one that has no value yet.
    fun getDisplayList(): List<RelatedFieldDataAutocompleteMutation.Component>? {
        if (list.isNullOrEmpty()) return emptyList()
        val list = list!!
        val firstEmptyIndex = list.indexOfFirst {
            // Values that are not Strings count as empty.
            val value = it.value as? String
            value.isNullOrEmpty()
        }

        var data: List<RelatedFieldDataAutocompleteMutation.Component>? = null

        // Example: values ["x", "", "y"] give index 1, so the first two fields show. With no empty
        // value the index is -1 and the whole list shows.
        if (firstEmptyIndex != -1) {
            if (firstEmptyIndex == 0) {
                data = listOf(list.first())
            } else {
                data = list.subList(0, firstEmptyIndex + 1)
            }
        }

        return data ?: list.toList()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // Skips binding for other holder types or for rows past the visible slice.
        val selectedHolder = holder as? TextEditItemViewHolder ?: return
        val list = getDisplayList() ?: return
        val item = list.getOrNull(indexPath.row) ?: return
        val value = item.value as? String
        selectedHolder.bindData(value, item.title, true)
        selectedHolder.inputLayout.isEnabled = true
        // The drop-down arrow appears only once the field has a value.
        selectedHolder.setEndIcon(!value.isNullOrEmpty() && selectedHolder.inputLayout.isEnabled, R.drawable.ic_arrow_drop_down)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewTextEditBinding.inflate(inflater, parent, false)
        val holder = TextEditItemViewHolder(binding)
        holder.setTopPadding(R.dimen.margin_zero)
        // Starts disabled; `onBindViewHolder` enables it.
        holder.inputLayout.isEnabled = false
        holder.editTextView.apply {
            // No input type and no key listener keep the keyboard from editing the text, while
            // focus is still allowed.
            inputType = InputType.TYPE_NULL
            isSingleLine = true
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = false
            keyListener = null
            // Every touch is consumed, so normal text handling never runs; only ACTION_UP focuses
            // the view and calls the holder's `onClick`.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    v.requestFocus()
                    holder.onClick(v)
                }
                true
            }
        }
        return holder
    }
}
