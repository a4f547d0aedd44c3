package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconUserlistBinding
import com.norrorix.atom.features.workorder.detail.task.UserPhotoListAdapter
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager

/**
 * iconTitleMargin is in pixels and becomes the gap between the icon's end and the title's start.
 */
class IconAndUserListItemViewHolder(
    binding: ItemViewIconUserlistBinding,
    clickable: Boolean = false,
    showIndicatorView: Boolean = false,
    iconTitleMargin: Int = 32.px
) : BaseRecyclerViewHolder(binding.root, true, clickable) {

    private val coverView = binding.coverView
    private val iconView = binding.iconView
    private val titleView = binding.titleView
    private val indicatorView = binding.indicatorView
    private val userListView = binding.userListView

    /**
     * One adapter is created per holder and is reused across binds. Its item callback ignores all
     * three arguments.
     */
    private var userListAdapter = UserPhotoListAdapter(showStatus = false) { _, _, _ -> }

    init {
        // The indicator's visibility is set once here and is not changed by bindData.
        indicatorView.setVisible(showIndicatorView)

        // user list
        RecyclerViewBuilder.Builder(itemView.context)
            .withId(R.id.userListView)
            .withLayoutManager(LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false))
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(userListAdapter)
            .build()
            .also {
                RecyclerViewManager(it, itemView).initRecyclerView()
            }

        // title view constraint
        ConstraintSet().run {
            // Cloning copies the root's current constraints so that only the title's start link
            // changes, and applyTo writes the result back.
            clone(binding.root)
            connect(R.id.titleView, ConstraintSet.START, R.id.iconView, ConstraintSet.END, iconTitleMargin)
            applyTo(binding.root)
        }

        if (clickable) {
            coverView.setOnClickListener {
                // Taps on coverView are passed to performClick so that the row's own click
                // handling runs.
                itemView.performClick()
            }
        }
    }

    fun bindData(hint: String?, list: List<Any>?) {
        // The team icon is reloaded on every bind.
        iconView.loadDrawable(R.drawable.ic_team)
        titleView.hint = hint
        // A null list is passed as empty, so the adapter always receives a list.
        userListAdapter.setData(list.orEmpty(), null)

        // hide title view if user list is not empty
        userListView.setVisible(!(list?.isEmpty() ?: false))
        // A non-empty list shows the users and makes the title invisible but still taking space.
        // An empty list hides the users and shows the hint. A null list leaves both the users and
        // the hint visible.
        titleView.visibility = if (!(list?.isEmpty() ?: true)) View.INVISIBLE else View.VISIBLE
    }
}
