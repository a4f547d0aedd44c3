/*
 * Shows a breadcrumb row of path segments, one HorizontalTitleItemViewHolder per entry. Entries
 * are triples whose third value is the displayed text; setPath fills the first value with 0L for
 * callers without local ids. Styling set at creation applies to every row. Binding adds the
 * separator and the parent colour to every row except the last.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDirectoryPathBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HorizontalTitleItemViewHolder

class PathAdapter(
    val useDefaultBackground: Boolean = true,
    val textSize: Int? = null,
    val textColor: Int? = null,
    val textBold: Boolean? = null,
    val separator: String = "/",
    val separatorIcon: Int? = null,
    val parentPathColor: Int? = null,
    clickListener: (view: View, position: Int, isSelectButton: Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {

    /**
     * Every assignment redraws the whole list; the second value of each triple is not read here.
     */
    var pathItems: MutableList<Triple<Long, String, String>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setPathWithLocalId(path: MutableList<Triple<Long, String, String>>?) {
        pathItems = path
    }

    fun setPath(path: MutableList<Pair<String, String>>?) {
        pathItems = path?.map { Triple(0L, it.first, it.second) }?.toMutableList()
    }

    override fun getItemCount() = pathItems?.size ?: 0

    override fun getItemViewType(position: Int) = 0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (holder) {
            is HorizontalTitleItemViewHolder -> {
                // With an icon, the separator is a view hidden on the last row; otherwise text is
                // appended, e.g. [A, B, C] with "/" shows "A  /", "B  /", "C".
                var text = pathItems?.get(position)!!.third
                if (separatorIcon != null) {
                    holder.separatorView.setVisible(position < itemCount -1)
                } else {
                    if (position < itemCount - 1) {
                        text += "  $separator"
                    }
                }

                // Colour is set on every bind because holders are reused: a holder that showed a
                // parent row may now show the last one, which goes back to primaryText.
                if (parentPathColor != null) {
                    if (position < itemCount - 1) {
                        holder.setFontStyle(parentPathColor, null, null)
                    } else {
                        holder.setFontStyle(R.color.primaryText, null, null)
                    }
                }
                holder.bindData(text)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater,
                                    parent: ViewGroup,
                                    viewType: Int): HorizontalTitleItemViewHolder {
        val holder = HorizontalTitleItemViewHolder(
            binding = ItemViewDirectoryPathBinding.inflate(
                inflater,
                parent,
                false),
            useDefaultBackground = useDefaultBackground)
        // Applied once per holder; the colour is overridden during binding when parentPathColor is
        // set.
        holder.setFontStyle(textColor, textSize, textBold)
        if (separatorIcon != null) {
            holder.separatorView.setImageResource(separatorIcon)
        }
        return holder
    }
}
