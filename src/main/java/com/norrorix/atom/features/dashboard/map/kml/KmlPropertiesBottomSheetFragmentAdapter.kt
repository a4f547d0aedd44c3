/*
 * Shows a list of name/value string pairs as rows of a RecyclerView, one NameValueItemViewHolder
 * per pair, with a line divider above every row. Assigning properties replaces the whole list and
 * rebinds all rows; a null list shows no rows.
 */
package com.norrorix.atom.features.dashboard.map.kml

import android.view.LayoutInflater
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewNameValueBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NameValueItemViewHolder

class KmlPropertiesBottomSheetFragmentAdapter : BaseRecyclerViewAdapter(null) {

    var properties: List<Pair<String, String>>? = null
        set(value) {
            field = value
            // A full refresh is used because the new list may differ from the old one in any way,
            // and nothing here tracks which rows changed.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return properties?.size ?: 0
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
        return NameValueItemViewHolder(binding, false)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        (holder as? NameValueItemViewHolder)?.let {
            // getOrNull skips a position past the end of the current list, and such a row keeps
            // whatever it showed before.
            properties?.getOrNull(position)?.let { (name, value) ->
                it.bindData(name, value)
            }
        }
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one kind of row, so every position reports type 0.
        return 0
    }
}
