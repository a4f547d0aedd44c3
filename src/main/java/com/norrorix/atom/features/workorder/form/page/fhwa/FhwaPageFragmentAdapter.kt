/*
 * Shows one form page as a flat RecyclerView list with one row per element, built from the page's
 * field order and then each field's element order. setData must store isReadOnly and medias before
 * it assigns formPage, because the formPage setter reads medias to count each element's media
 * while it rebuilds items. After that, onMediaChanged and onElementRemoved find rows by element id
 * to refresh or drop single rows. Clicks from the base adapter and the listener handed to each
 * view holder both reach the same callback.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.databinding.ItemViewFhwaTreeBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FhwaElementViewModel
import com.norrorix.atom.models.FormPage

class FhwaPageFragmentAdapter(val listener: ((View, FhwaElementViewModel) -> Unit)) :
    BaseRecyclerViewAdapter(null) {

    /**
     * Assigning a new list replaces the rows and redraws everything. The formPage setter instead
     * clears and refills whichever list is current, in place.
     */
    var items: MutableList<FhwaElementViewModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Flattens the page's fields and their elements into one list, in their defined order
    var formPage: FormPage? = null
        set(value) {
            field = value
            items.clear()
            // Ids with no matching field or element are skipped. For example, with order [a, b]
            // and only field a present, only a's elements become rows.
            formPage?.order?.forEach { fieldId ->
                val formField = formPage?.fields?.get(fieldId)
                formField?.order?.forEach { elementId ->
                    val element = formField?.elements?.get(elementId)
                    if (element != null) {
                        // The count is taken at rebuild time, so a later change to medias alone
                        // leaves it stale until formPage is set again.
                        val elementMedias = medias[elementId]
                        items.add(
                            FhwaElementViewModel(
                                fieldId,
                                elementId,
                                element,
                                elementMedias?.size ?: 0
                            )
                        )
                    }
                }
            }
            notifyDataSetChanged()
        }

    /**
     * Keyed by element id; a missing key counts as zero media.
     */
    var medias: Map<String, List<AtomMediaWithoutUser>> = emptyMap()

    var isReadOnly: Boolean = false

    fun setData(formPage: FormPage, medias: Map<String, List<AtomMediaWithoutUser>>?, isReadOnly: Boolean) {
        this.isReadOnly = isReadOnly
        this.medias = medias.orEmpty()
        this.formPage = formPage
    }

    fun onMediaChanged(elementId: String) {
        // Only the first row with this id is refreshed; an unknown id does nothing.
        val index = items.indexOfFirst { it.elementId == elementId }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    fun onElementRemoved(elementId: String) {
        // Removes only the first matching row, with an item animation; an unknown id triggers a
        // full refresh instead.
        val index = items.indexOfFirst { it.elementId == elementId }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: BaseRecyclerViewHolder,
        position: Int
    ) {
        if (holder is FhwaTreeItemViewHolder) {
            holder.bindData(items[position], medias)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewFhwaTreeBinding.inflate(inflater, parent, false)

        // Computed once per view holder. Read-only rows use their own view type, so a change to
        // isReadOnly gets fresh holders; a later permission change reaches only holders created afterwards.
        val allowEdit: Boolean = UserPermissionChecker.hasPermission(Permission.EditFormField) && !isReadOnly
        return FhwaTreeItemViewHolder(binding, allowEdit, listener)
    }

    override fun getItemViewType(position: Int): Int {
        return if (isReadOnly) 1 else 0
    }

    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        // position indexes items directly, so it must refer to this adapter's current list.
        listener.invoke(view, items[position])
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        // Every row gets a line divider while a page is set, whatever its position; with no page,
        // no dividers are drawn.
        return if (formPage != null) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            BaseDividerItemDecoration.Divider.None
        }
    }
}
