/*
 * Two-row editor for a media title and description that the fragment reads back when saving. Each
 * position maps to a Field by ordinal: 0 is Name and 1 is Desc. The view type equals the position,
 * so every row gets a view holder built for its own field. Text typed into a row is written
 * straight back into title or desc. No rows appear until title is non-null.
 */
package com.norrorix.atom.features.workorder.detail.files.info.edit

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTextEditBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TextEditItemViewHolder

class EditFileInfoFragmentAdapter : BaseRecyclerViewAdapter(null) {

    enum class Field {
        Name,
        Desc,
    }

    var title: String? = null
    var desc: String? = null

    /**
     * Replaces both values and redraws every row. Passing a null title hides both rows.
     */
    fun setInfo(title: String?, desc: String?) {
        this.title = title
        this.desc = desc
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // The description row is created with height 170 and the name row with null, leaving the
        // height to TextEditItemViewHolder.
        val height = if (Field.values()[viewType] == Field.Desc) 170 else null
        val vh = TextEditItemViewHolder(
            ItemViewTextEditBinding.inflate(inflater, parent, false),
            height
        ) { _, position, text ->
            when (Field.values()[position]) {
                Field.Name -> title = text
                Field.Desc -> desc = text
            }
        }

        vh.editTextView.setPadding(16.px, 16.px, 16.px, 16.px)
        vh.editTextView.gravity = Gravity.TOP

        return vh
    }

    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder, position: Int) {
        val context = viewHolder.itemView.context

        if (viewHolder is TextEditItemViewHolder) {
            when (Field.values()[position]) {
                Field.Name -> viewHolder.bindData(
                    title,
                    context.getString(R.string.name),
                    true
                )
                Field.Desc -> viewHolder.bindData(
                    desc,
                    context.getString(R.string.description),
                    false
                )
            }
        }
    }

    /**
     * The position is returned as the view type so that onCreateViewHolder can tell which Field it
     * is building.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int {
        // For example, title null gives 0 rows even when desc is set, while title "" gives 2 rows.
        return if (title == null) {
            0
        } else {
            Field.values().size
        }
    }


}
