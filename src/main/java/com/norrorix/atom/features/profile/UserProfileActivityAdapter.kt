/*
 * Feeds the profile detail list. Once a user is set, the adapter shows one section of six fixed
 * rows: a title row, then employee id, base location, department, job title and groups. Each row
 * is a Field constant, and its ordinal is the row index used for both view type lookup and
 * binding. Setting user resubmits every Field, and the diff callback treats contents as always
 * changed, so all rows rebind with the new user. The header uses a section-title holder; every
 * other row uses a labelled item holder with its own icon.
 */
package com.norrorix.atom.features.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.databinding.ItemViewTopLabelTitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TopLabelTitleItemViewHolder
import com.norrorix.atom.models.User

class UserProfileActivityAdapter(listener: (View, IndexPath, Boolean) -> Unit) : BaseListAdapter<UserProfileActivityAdapter.Field>(listener, UserProfileActivityAdapter.DiffCallBack()) {
    /**
     * While this is null the list stays empty, because getSectionCount returns 0 until a user is
     * set.
     */
    var user : User? = null
        set(value) {
            field = value
            // The submitted list is always the same six constants; only the rebind picks up the
            // new user.
            submitList(Field.values().toMutableList())
        }

    override fun getSectionCount(): Int {
        return if (user != null) 1 else 0
    }

    override fun getItemCountInSection(section: Int): Int {
        return Field.values().size
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        user?.let {
            val context = holder.itemView.context
            // The row index maps to a Field by ordinal, so the enum's declaration order is the
            // display order.
            val field = Field.values()[indexPath.row]
            when (field) {
                Field.Header -> {
                    when(holder) {
                        is SectionTitleViewHolder -> holder.bindData(R.string.basic_information)
                    }
                }
                Field.Id -> {
                    val length = it.employeeId?.length ?: 0
                    // Masking applies only when the id has more than 3 characters and the current
                    // session's isAldot is true. All but the last 3 characters become stars: for
                    // example, "12345678" has length 8, so characters 0 to 4 are replaced and it
                    // shows "*****678". Otherwise the raw id, possibly null, is shown.
                    val hiddenEmployeeId = it.employeeId?.takeIf { length > 3 && SessionManager.shared.currentSession.isAldot }?.replaceRange(0, length - 3, "*".repeat(length - 3)) ?: it.employeeId
                    // Rows bound to any other holder type get nothing, since only
                    // TopLabelTitleItemViewHolder is filled below.
                    val label = when(holder) {
                        is TopLabelTitleItemViewHolder -> context.getString(R.string.employee_id) to hiddenEmployeeId
                        else -> "" to ""
                    }

                    when(holder) {
                        is TopLabelTitleItemViewHolder -> holder.bindData(R.drawable.ic_profile, label.first, label.second)
                    }
                }
                Field.Location -> {
                    val label = when(holder) {
                        is TopLabelTitleItemViewHolder -> context.getString(R.string.base_location) to it.baseLocation
                        else -> "" to ""
                    }

                    when(holder) {
                        is TopLabelTitleItemViewHolder -> holder.bindData(R.drawable.ic_business, label.first, label.second)
                    }
                }
                Field.Department -> {
                    val label = when(holder) {
                        is TopLabelTitleItemViewHolder -> context.getString(R.string.department) to it.department
                        else -> "" to ""
                    }

                    when(holder) {
                        is TopLabelTitleItemViewHolder -> holder.bindData(R.drawable.ic_department, label.first, label.second)
                    }
                }
                Field.JobTitle -> {
                    val label = when(holder) {
                        is TopLabelTitleItemViewHolder -> context.getString(R.string.job_title) to it.title
                        else -> "" to ""
                    }

                    when(holder) {
                        is TopLabelTitleItemViewHolder -> holder.bindData(R.drawable.ic_work, label.first, label.second)
                    }
                }
                Field.Groups -> {
                    val label = when(holder) {
                        is TopLabelTitleItemViewHolder -> context.getString(R.string.groups) to it.userGroups?.joinToString("\n") {
                            it.groupPath?.joinToString("/") {
                                it.trim()
                            } ?: ""
                        }

                        else -> "" to ""
                    }

                    when(holder) {
                        is TopLabelTitleItemViewHolder -> holder.bindData(R.drawable.ic_team, label.first, label.second)
                    }
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        val field = Field.values()[indexPath.row]
        return when (field) {
            // View type 0 selects the section-title holder in onCreateViewHolder, and every other
            // field gets type 1, so these numbers must stay in step.
            Field.Header -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return when(viewType) {
            0 -> {
                SectionTitleViewHolder(ItemViewSectionTitleBinding.inflate(inflater, parent, false), false, false, R.color.primaryText).apply {
                    // Adds the default margin above the section title.
                    setTopPadding(R.dimen.margin_default)
                }
            }
            else -> {
                TopLabelTitleItemViewHolder(ItemViewTopLabelTitleBinding.inflate(inflater, parent, false), false, false, null, null, null, false, true)
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return when (indexPath.row) {
            // Row 0 is the header and gets a line beneath it; other rows take what the base
            // adapter returns as the top divider for the same index path.
            0 -> BaseDividerItemDecoration.Divider.Line
            else -> super.onDrawTopDivider(indexPath)
        }
    }

    class DiffCallBack : DiffUtil.ItemCallback<Field>() {
        override fun areItemsTheSame(oldItem: Field, newItem: Field): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Field, newItem: Field): Boolean {
            // Returning false makes every resubmitted row count as changed, which is how a new
            // user repaints rows whose Field has not changed.
            return false
        }
    }

    enum class Field(var value : Int) {
        Header(0),
        Id(1),
        Location(2),
        Department(3),
        JobTitle(4),
        Groups(5),
    }
}
