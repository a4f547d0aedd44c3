/*
 * Lists a custom field's string options, with row 0 as a dash row for "no value" and each later
 * row mapped to displayList at one index lower. The chosen values live in currentValue, which
 * setting initValue seeds. Single-select mode replaces the selection, while multi-select toggles
 * values and shows a check icon on selected rows. Setting list or searchKeyword replaces
 * displayList, and every change to displayList redraws the whole list.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2

class SelectableCustomFieldDialogFragmentAdapter(
    private val multiSelect: Boolean,
    clickListener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {
  var list: List<String>? = null
    set(value) {
      field = value
      // Setting a new list drops any filter, because displayList gets the full list.
      displayList = value
    }
  var displayList: List<String>? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  var initValue: List<String>? = null
    set(value) {
      field = value
      // currentValue is a new mutable copy, so toggling selections leaves initValue unchanged; a
      // null initValue starts with no selection.
      currentValue = value?.toMutableList() ?: mutableListOf()
    }
  var currentValue: MutableList<String> = mutableListOf()

  fun setSelected(position: Int) {
    when (position) {
      // Row 0 is the dash row, so choosing it clears every selection.
      0 -> currentValue.clear()
      else -> {
        // Rows are offset by the dash row, so row 3 maps to displayList[2]. Values come from the
        // filtered list, so a tap stays correct while a search is active.
        displayList?.get(position - 1)?.let { value ->
          if (!multiSelect) {
            currentValue.clear()
            currentValue.add(value)
          } else if (currentValue.contains(value)) {
            currentValue.remove(value)
          } else {
            currentValue.add(value)
          }
        }
      }
    }
    notifyDataSetChanged()
  }

  override fun getItemViewType(position: Int) = 0

  override fun getItemCount() =
      if (displayList.isNullOrEmpty()) {
        0
      } else {
        // One extra row for the dash. A null or empty list shows no rows at all, not even the
        // dash.
        displayList!!.size + 1
      }

  override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
    val context = holder.itemView.context
    when (holder) {
      is TitleItemViewHolder2 -> {
        if (position == 0) {
          holder.bindData(context.getString(R.string.dash), false)
        } else {
          val value = displayList?.get(position - 1)
          holder.bindData(value.orEmpty(), currentValue.contains(value))
          if (multiSelect) {
            // In multi-select mode the check icon shows only on selected rows. In single-select
            // mode visibility is left to the holder.
            holder.menuButton.setVisible(currentValue.contains(value))
          }
        }
      }
    }
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
      TitleItemViewHolder2(ItemViewTitle2Binding.inflate(inflater, parent, /*attachToRoot*/ false), true)
          .apply {
            if (multiSelect) {
              menuButton.setImageResource(R.drawable.ic_check)
              menuButton.setDrawableTint(R.color.colorAccent)
              // The check icon only marks selection; being non-clickable, it does not take the
              // row's taps.
              menuButton.isClickable = false
            }
          }

  override fun onDrawBottomDivider(position: Int) = BaseDividerItemDecoration.Divider.Line

  override fun onDrawTopDivider(position: Int) =
      when (position) {
        // Only the dash row gets a forced top divider; other rows use the base class's rule.
        0 -> BaseDividerItemDecoration.Divider.Line
        else -> super.onDrawTopDivider(position)
      }

  var searchKeyword: String? = null
    set(value) {
      field = value
      // Filtering always starts from the full list and ignores case, so "ab" matches "CAB".
      displayList = if (value.isNullOrEmpty()) list else list?.filter { it.contains(value, true) }
    }
}
