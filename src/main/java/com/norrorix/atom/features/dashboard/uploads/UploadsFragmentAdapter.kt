/*
 * Renders upload tasks grouped into collapsible sections, one per combination of subject type and
 * subject id. Setting list regroups the tasks, and the groupedList setter then redraws everything.
 * Each section is a header at row 0 followed by its tasks at rows 1 to n, and collapsing a section
 * hides its task rows. Collapsed sections are remembered by key string rather than position, so
 * the state carries over when a new list arrives with the same subjects.
 */
package com.norrorix.atom.features.dashboard.uploads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.work.WorkManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.databinding.ItemViewUploadTaskBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.UploadTaskViewHolder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadTask
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class UploadsFragmentAdapter(
        private val schemaManager: SchemaPresenter,
        private val workManager: WorkManager,
        private val uploadManager: UploadManager,
        listener: (View, IndexPath, Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {
    enum class ViewType {
        SectionTitle,
        Task
    }

    /**
     * groupBy keeps the first-seen order of keys and the input order within each group. A null
     * list yields null groups, which count as zero sections.
     */
    var list: List<UploadTask>? = null
        set(value) {
            field = value
            value?.groupBy { sectionKey(it) }?.values?.toList().let { grouped ->
                groupedList = grouped
            }
        }

    /**
     * Every assignment redraws the whole list, with no per-item change notifications.
     */
    private var groupedList: List<List<UploadTask>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Keys are never removed when their section disappears, so a section that returns later keeps
     * its collapsed state.
     */
    private val sectionCollapsed: MutableSet<String> = mutableSetOf()

    /**
     * For example, a task of type WorkOrder with subject id 42 gives the key WorkOrder > 42.
     */
    private fun sectionKey(uploadTask: UploadTask): String = "${uploadTask.subjectType.name} > ${uploadTask.subjectId}"

    /**
     * Looks up the task at indexPath.row. With the header row 0 that the fragment passes, this
     * reads the section's first task to get the key. An index past the data does nothing.
     */
    fun onSectionClicked(indexPath: IndexPath) {
        groupedList?.getOrNull(indexPath.section)?.getOrNull(indexPath.row)?.let { uploadTask ->
            sectionKey(uploadTask).let { key ->
                if (sectionCollapsed.contains(key)) {
                    sectionCollapsed.remove(key)
                }
                else {
                    sectionCollapsed.add(key)
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun getSectionCount(): Int {
        return groupedList?.count() ?: 0
    }

    override fun getItemCountInSection(section: Int): Int {
        // A section of 3 tasks reports 4 rows when expanded (header plus tasks) and 1 row when
        // collapsed. A missing section reports 0.
        val sectionCollapsed = groupedList?.getOrNull(section)?.getOrNull(0)?.let { uploadTask ->
            sectionCollapsed.contains(sectionKey(uploadTask))
        } ?: false
        return if (sectionCollapsed) 1 else groupedList?.getOrNull(section)?.count()?.plus(1) ?: 0
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (holder) {
            is CollapseHeaderItemViewHolder -> {
                // The header shows the first task's title, and the flag is true when the section
                // is expanded.
                groupedList!![indexPath.section][0].let { uploadTask ->
                    holder.bindData(uploadTask.title, !sectionCollapsed.contains(sectionKey(uploadTask)), R.color.primaryText)
                }
            }
            is UploadTaskViewHolder -> {
                // Row 1 maps to the group's first task, hence the minus one. The boolean is true
                // only for that first task row.
                groupedList!![indexPath.section][indexPath.row - 1].let { uploadTask ->
                    holder.bindData(uploadTask, indexPath.row == 1)
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Row 0 is always the header, regardless of what the section contains.
        return if (indexPath.row == 0) ViewType.SectionTitle.ordinal else ViewType.Task.ordinal
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // viewType is the ordinal returned by getItemViewType, so both methods depend on the same
        // enum order.
        return when (ViewType.entries[viewType]) {
            ViewType.SectionTitle -> {
                CollapseHeaderItemViewHolder(ItemViewCollapseHeaderBinding.inflate(inflater, parent, false), false, false, R.dimen.text_size_normal)
            }
            ViewType.Task -> {
                UploadTaskViewHolder(ItemViewUploadTaskBinding.inflate(inflater, parent, false), schemaManager, workManager, uploadManager)
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Every row, headers included, gets a line divider below it.
        return BaseDividerItemDecoration.Divider.Line
    }
}
