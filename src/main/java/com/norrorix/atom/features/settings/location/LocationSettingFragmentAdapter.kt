/*
 * Supplies the two rows of the location settings list, both built from the title/subtitle/switch
 * view holder. Rows exist only while setting is non-null; row 0 shows the permission status and
 * row 1 the sharing switch. Because the view type equals the position, each holder is created
 * knowing its row. Changing locationPermissionAllowed does not refresh anything by itself, so the
 * caller must notify afterwards.
 */
package com.norrorix.atom.features.settings.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitleSubtitleSwitchBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleSubtitleSwitchViewHolder

class LocationSettingFragmentAdapter(clickListener: (View, Int, Boolean) -> Unit) : BaseRecyclerViewAdapter(clickListener) {
    var setting: LocationSetting? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * True until the fragment checks the real grant.
     */
    var locationPermissionAllowed: Boolean = true

    override fun getItemCount(): Int {
        var count = 0

        if (setting != null) count += 2

        return count
    }

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewTitleSubtitleSwitchBinding.inflate(inflater, parent, false)
        // The Boolean is false only for row 0, the status row.
        return TitleSubtitleSwitchViewHolder(binding, viewType != 0)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context

        if (holder is TitleSubtitleSwitchViewHolder) {
            when (position) {
                0 -> {
                    val status = context.getString(if (locationPermissionAllowed) R.string.allowed else R.string.disabled)
                    val title = context.getString(R.string.location_permission)

                    holder.bindData(title, status, false, false)
                }
                1 -> {
                    val title = context.getString(R.string.share_location_title)
                    val desc = context.getString(R.string.share_location_desc)

                    // The switch shows on only when sharing is on and permission is granted, e.g.
                    // shareMyLocation true with permission denied binds it off; setting is
                    // non-null here because getItemCount is zero otherwise.
                    holder.bindData(title, desc, setting!!.shareMyLocation && locationPermissionAllowed, locationPermissionAllowed)
                }
            }
        }
    }

    /**
     * Every row gets a line divider below it.
     */
    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider = BaseDividerItemDecoration.Divider.Line
}
