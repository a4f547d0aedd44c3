/*
 * Shows the selection held by a WorkTypeSelectionHelper in two sections: selected work templates
 * first, then selected folders, each row with a close icon. Assigning selectionHelper copies the
 * helper's selected templates and folders into private mutable lists and redraws everything. After
 * that, each row removal edits both the lists and the helper, so the two stay in step. Row
 * positions are IndexPath values: the section is the Section ordinal and the row indexes into the
 * matching list. Template rows get a subtitle that joins the schema name and the folder path,
 * while folder rows show only the path.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.selected

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTypeSelectionHelper
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class SelectedWorkTypesFragmentAdapter(
    val schemaPresenter: SchemaPresenter,
    listener: (View?, IndexPath, Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener)  {


    /**
     * This stays null until the fragment assigns it, and while it is null both sections report
     * zero rows.
     */
    var selectionHelper: WorkTypeSelectionHelper? = null
        set(value) {
            field = value
            // toMutableList builds a new list, so removing rows here changes the helper only
            // through the explicit calls in removeItem.
            workTypes = value?.selectedTemplates()?.toMutableList()
            folders = value?.selectedFoldersWithPath()?.toMutableList()
            notifyDataSetChanged()
        }
    private var workTypes: MutableList<WorkTemplateWithPath>? = null
    private var folders: MutableList<WorkTypeSelectionHelper.FolderInfo>? = null

    enum class Section {
        WorkType,
        Folder
    }

    fun removeItem(indexPath: IndexPath) {
        // The section is looked up by ordinal, so 0 means WorkType and 1 means Folder. The row
        // must be within the list, or removeAt throws.
        when (Section.values()[indexPath.section]) {
            Section.WorkType -> workTypes?.removeAt(indexPath.row)?.also {
                // The removed template is passed back to toggleTemplate so that the helper's
                // selection follows the list.
                selectionHelper?.toggleTemplate(it)
            }
            Section.Folder -> folders?.removeAt(indexPath.row)?.also {
                // A folder is deselected by reporting its path and folder with CheckStatus.None.
                selectionHelper?.onChildFolderCheckUpdated(it.path, it.folder, WorkTypeSelectionHelper.CheckStatus.None)
            }
        }
        // This animates only the one removed row instead of redrawing the whole list. It runs even
        // when the section's list is null.
        notifyItemRemoved(indexPath)
    }

    override fun getSectionCount() = Section.values().size

    /**
     * A null list counts as an empty section.
     */
    override fun getItemCountInSection(section: Int) = when (Section.values()[section]) {
        Section.WorkType -> workTypes?.size ?: 0
        Section.Folder -> folders?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        (holder as? IconTitleSubtitleViewHolder)?.run {
            when (Section.values()[indexPath.section]) {
                Section.WorkType -> {
                    // getOrNull skips binding when the row is past the end of the list.
                    workTypes?.getOrNull(indexPath.row)?.run {
                        // For example, schema "Electrical" with path A, B gives "Electrical", then
                        // the R.string.dot text, then "A / B". If the schema lookup returns null,
                        // only "A / B" remains.
                        bindData(
                            template,
                            listOfNotNull(
                                schemaPresenter.get(template.schemaId)?.name,
                                path.joinToString(" / ") { it.name }
                            ).joinToString(" ${context.getString(R.string.dot)} ")
                        )
                    }
                }
                Section.Folder -> {
                    folders?.getOrNull(indexPath.row)?.run {
                        // Folder rows have no schema, so the subtitle is only the slash-joined
                        // path.
                        bindData(
                            folder,
                            path.joinToString(" / ") { it.name }
                        )
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder = IconTitleSubtitleViewHolder(
        ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
        useDefaultBackground = true,
        isClickable = false,
        hideMenuButton = false,
        menuButtonIcon = R.drawable.ic_close
    ).apply {

        // Rows are created non-clickable, so the close icon is the only action shown on each row.
        menuButtonVisibility(true)
    }

    /**
     * There is a single view type, so every row uses the holder created above.
     */
    override fun getItemViewType(indexPath: IndexPath): Int = 0

    /**
     * Every row, in both sections, draws a line divider below it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath) = BaseDividerItemDecoration.Divider.Line

}
