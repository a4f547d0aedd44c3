/*
 * Binds one FHWA element row and builds a nested list of its child elements, so the tree is drawn
 * by recursion through `FhwaPageFragmentAdapter`. The constructor sets up the menu button and the
 * nested list once per holder. `bindData` fills the row and rebuilds the children each time it
 * runs.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa

import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewFhwaTreeBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FhwaElementViewModel

/**
 * `canEdit` decides whether the menu button is shown and whether child adapters are read-only.
 * `listener` is handed to the nested adapter, so clicks at every depth reach the same callback.
 */
class FhwaTreeItemViewHolder(
    binding: ItemViewFhwaTreeBinding,
    val canEdit: Boolean,
    val listener: (View, FhwaElementViewModel) -> Unit
) : BaseRecyclerViewHolder(binding.root, true, true) {

    private val iconView = binding.iconView
    private val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    private val subRecyclerView = binding.subRecyclerView
    private val menuButton = binding.menuButton

    init {
        // The holder itself handles menu clicks, via the base class's click handling.
        menuButton.setVisible(canEdit)
        menuButton.setOnClickListener(this)
        // Each holder creates its own nested adapter. `bindData` later casts
        // `subRecyclerView.adapter` to `FhwaPageFragmentAdapter`, which works because of this
        // setup.
        val layoutManager = RecyclerViewBuilder.Builder(itemView.context)
            .withId(R.id.subRecyclerView)
            .withItemDecoration(
                BaseDividerItemDecoration(itemView.context)
            )
            .withAdapter(
                FhwaPageFragmentAdapter(listener)
            )
            .build()
        RecyclerViewManager(layoutManager, itemView).initRecyclerView()
    }

    fun bindData(viewModel: FhwaElementViewModel, medias: Map<String, List<AtomMediaWithoutUser>>) {
        titleView.text = viewModel.element.name
        subtitleView.text = viewModel.getDescription()
        // An invalid element is tinted with the reject colour on both its icon and its title.
        iconView.setImageTintColor(if (viewModel.isValid()) R.color.secondaryText else R.color.rejectColor)
        titleView.setTextColorResource(if (viewModel.isValid()) R.color.primaryText else R.color.rejectColor)

        when (viewModel.element.markerId) {
            // No marker keeps the current icon
            null -> Unit
            // Marker 100 shows a warning icon and 200 a security icon. Markers 300, 400 and any
            // other non-null value show the sub-item icon.
            100 -> iconView.loadDrawable(R.drawable.ic_warning)
            200 -> iconView.loadDrawable(R.drawable.ic_security)
            300 -> iconView.loadDrawable(R.drawable.ic_subitem)
            400 -> iconView.loadDrawable(R.drawable.ic_subitem)
            else -> iconView.loadDrawable(R.drawable.ic_subitem)
        }
        // Children are listed only when `order` is non-empty. Otherwise the nested list is hidden.
        if (!viewModel.element.order.isNullOrEmpty()) {
            subRecyclerView.setVisible(true)
            (subRecyclerView.adapter as FhwaPageFragmentAdapter).let {
                // Children take this holder's edit state and the same media map.
                it.isReadOnly = !canEdit
                it.medias = medias
                val items: MutableList<FhwaElementViewModel> = mutableListOf()
                // `order` sets the child sequence, and ids missing from `elements` are skipped.
                // For example, order [a, b, c] with elements holding only a and c gives two rows,
                // a then c. If medias[a] has 3 items, a's count is 3, and a missing key gives 0.
                // Children reuse the parent's `fieldId`.
                viewModel.element.order?.forEach { elementId ->
                    viewModel.element.elements?.get(elementId)?.let { element ->
                        val mediaCount = medias[elementId]?.count() ?: 0
                        items.add(
                            FhwaElementViewModel(
                                viewModel.fieldId,
                                elementId,
                                element,
                                mediaCount
                            )
                        )
                    }
                }
                // The nested adapter's list is replaced completely on every bind.
                it.items = items
            }
        } else {
            subRecyclerView.setVisible(false)
        }
    }
}
