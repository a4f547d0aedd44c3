/*
 * Shows the inspections of a single form field as a one-section list and works out each row's
 * photo count by matching the inspection's media ids against formMedias. setData stores the
 * read-only flag and the media before assigning formField, whose setter submits the inspections.
 * This order matters because holders read isReadOnly when they are created. onUpdated,
 * onMediaAdded and onMediaRemoved change inspection objects in place and then refresh the rows.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.databinding.ItemViewFormCiBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormPage

class CIFormPageFragmentAdapter(val listener: (View, IndexPath, Boolean) -> Unit) : BaseListAdapter<FormField.Inspection>(
    listener,
    DiffCallBack()
) {
    class DiffCallBack : DiffUtil.ItemCallback<FormField.Inspection>() {
        /**
         * Rows are matched by inspection name, so two inspections with the same name would be
         * treated as the same item.
         */
        override fun areItemsTheSame(oldItem: FormField.Inspection, newItem: FormField.Inspection): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: FormField.Inspection, newItem: FormField.Inspection): Boolean {
            // Always reports a change. Inspections are mutated in place, so the old and new lists
            // hold the same objects and a content comparison could not detect edits.
            return false
        }

    }

    /**
     * Only read when a holder is created, so changing it later does not affect holders that
     * already exist.
     */
    var isReadOnly = false
    /**
     * A flat list of media across all inspections; each row counts only the entries whose id is in
     * its mediaIds.
     */
    private var formMedias: MutableList<AtomMediaWithoutUser> = mutableListOf()

    fun setData(formPage: FormPage, medias: MutableList<AtomMediaWithoutUser>?, isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
        this.formMedias = medias ?: mutableListOf()
        // Only the first field of the page is used. A page with no fields gives null, which clears
        // the list.
        this.formField = formPage.fields.values.firstOrNull()
    }

    var formField: FormField? = null
        set(value) {
            field = value
            // toList hands the differ a new list instance, so a resubmit is not ignored as the
            // same list.
            submitList(value?.inspections?.toList())
        }

    /**
     * Copies rating and comments from the edited inspection onto the stored one with the same
     * name, then rebinds that row.
     */
    fun onUpdated(inspection: FormField.Inspection, score: FormField.Score?) {
        this.formField?.score = score
        this.formField?.inspections?.indexOfFirst {
            it.name == inspection.name
        }?.let { idx ->
            if (idx >= 0) {
                this.formField?.inspections?.get(idx)?.rating = inspection.rating
                this.formField?.inspections?.get(idx)?.comments = inspection.comments
                // Section 0 is the only section.
                notifyItemChanged(IndexPath(0, idx))
            }
        }
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemCountInSection(section: Int): Int {
        return formField?.inspections?.size ?: 0
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val inspection = formField?.inspections?.get(indexPath.row)
        if (holder is CIFormItemViewHolder && inspection != null) {
            // For example, mediaIds [a, b] with formMedias [a, c] gives 1. A null mediaIds gives
            // 0.
            val photoCnt = this.formMedias.filter { inspection.mediaIds?.contains(it.id) ?: false }.size
            holder.bindData(inspection, photoCnt)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewFormCiBinding.inflate(inflater, parent, false)
        // A read-only adapter creates holders whose description field is disabled.
        return CIFormItemViewHolder(binding, !isReadOnly)
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Every row gets a line divider once a field is set.
        return if (formField != null) BaseDividerItemDecoration.Divider.Line else BaseDividerItemDecoration.Divider.None
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        return 16.px
    }

    fun onMediaAdded(inspection: FormField.Inspection, media: AtomMedia) {
        (inspection.mediaIds as? MutableList)?.add(0, media.id) ?: run {
            inspection.mediaIds = mutableListOf(media.id)
        }
        // Adding the media here makes the row's photo count include it on the next bind.
        formMedias.add(media.toAtomMediaWithoutUser())
        submitList(formField?.inspections?.toList())
    }

    fun onMediaRemoved(inspection: FormField.Inspection, media: AtomMedia) {
        (inspection.mediaIds as? MutableList)?.run {
            remove(media.id)
        }
        // Removes every entry with that id.
        formMedias.removeIf {
            it.id == media.id
        }
        submitList(formField?.inspections?.toList())
    }
}
