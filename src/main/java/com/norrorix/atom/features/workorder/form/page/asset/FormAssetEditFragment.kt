/*
 * Shows one form asset's attributes in collapsible groups in a recycler view and saves edits
 * through a presenter built on the hosting FormActivity's presenter. Tapping an attribute opens an
 * editor chosen by its data type: a date picker for dates, a string-list bottom sheet for
 * booleans, or a searchable select dialog for enums. The tapped attribute and its index path are
 * kept in fields, so the dialog callbacks can write the new value, refresh the row and save it.
 * Presenter callbacks control the progress view, fill the adapter and tint a badge on the drawer
 * button. The presenter is created and subscribed in onViewCreated and unsubscribed in
 * onDestroyView.
 */
package com.norrorix.atom.features.workorder.form.page.asset

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBackbuttonBinding
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toYesNoBoolean
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormInstance
import java.util.Date

class FormAssetEditFragment : BaseFragment<ViewAppbarRecyclerviewBackbuttonBinding>(),
    HasToolbar,
    HasRecyclerView,
    FormAssetEditFragmentPresenterContract.View,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
    SearchableSelectDelegate {

    private val args: FormAssetEditFragmentArgs by navArgs()

    /**
     * Assigned only in onViewCreated, so using it before the view exists throws.
     */
    lateinit var presenter: FormAssetEditFragmentPresenter

    /**
     * Set together with selectedIndexPath by the tap listener before a dialog opens, and read by
     * the dialog callbacks. Neither is cleared, so both keep the last tapped attribute.
     */
    private var selectedAttribute: AssetAttribute? = null
    private var selectedIndexPath: IndexPath? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarRecyclerviewBackbuttonBinding.inflate(layoutInflater)

    override fun onCreateToolbar() = ToolbarBuilder.Builder().build()

    /**
     * Typed edits come through onAttributeChangeListener and go to delaySaveAttribute, while
     * picker and dialog choices are saved at once with saveAttribute.
     */
    override fun onCreateRecyclerView() =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            )
            .withAdapter(
                FormAssetEditFragmentAdapter(markMissingRequiredAttribute = args.markMissing,
                    listener = { view, indexPath, isReadonly ->
                        val adapter = binding.recyclerView.adapter as FormAssetEditFragmentAdapter
                        if (indexPath.row == 0) {
                            // Row 0 of a section is its header, so a tap on it only collapses or
                            // expands the group.
                            adapter.toggleCollapse(indexPath)
                            hideKeyboard()
                        } else {
                            // Needs onDataLoaded to have set formAsset with attribute groups
                            // first, otherwise the !! throws. For example, section 1, row 3 maps
                            // to group 1's attributes[2].
                            val attributeGroups = adapter.formAsset!!.attributeGroups!!
                            // row 0 is the group header, attribute rows follow it
                            val attribute = attributeGroups[indexPath.section].attributes[indexPath.row-1]

                            // Stored before the dialogs open, because the Boolean and enum results
                            // come back later through the delegate callbacks.
                            selectedIndexPath = indexPath
                            selectedAttribute = attribute

                            when (attribute.dataType) {
                                AttributeDataType.Date -> {
                                    // A null view is the clear action. The value becomes an empty
                                    // string, and the row is refreshed and saved without showing a
                                    // picker.
                                    if (view == null) {
                                        attribute.value = ""
                                        adapter.notifyItemChanged(indexPath)
                                        presenter.saveAttribute(attribute, indexPath)
                                    } else {
                                        view.clearFocus()
                                        // The picker starts at the current value only when that
                                        // value is already a Date; otherwise it gets null.
                                        val date = attribute.value as? Date
                                        showDatePicker(date) { datePickerDate ->
                                            attribute.value = datePickerDate.toAtomServerZone()
                                            // The row is redrawn before saving, so the new date
                                            // shows while the save runs.
                                            adapter.notifyItemChanged(indexPath)
                                            presenter.saveAttribute(attribute, indexPath)
                                        }
                                    }
                                }
                                // Request code 0. The choices come from
                                // onGetStringBottomSheetItems and the result from
                                // onStringBottomSheetSelected.
                                AttributeDataType.Boolean -> GenericStringListBottomSheetDialogFragment.newInstance(0, attribute.name).show(childFragmentManager, "singleSelect")
                                // Multi-select is on only for EnumMultiple. Options come from
                                // onGetSearchableSelectOptions and the result from
                                // onSearchableSelectChanged.
                                AttributeDataType.EnumSingle, AttributeDataType.EnumMultiple ->
                                    SearchableSelectDialogFragment.newInstance(
                                        0L,
                                        attribute.id,
                                        attribute.name,
                                        attribute.dataType == AttributeDataType.EnumMultiple,
                                        attribute.canClearSelection(),
                                    ).show(childFragmentManager, "select")
                                else -> {}
                            }
                        }
                    },
                    onAttributeChangeListener = { indexPath, attribute ->
                        presenter.delaySaveAttribute(attribute, indexPath)
                    }
                )
            )
            .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button becomes a drawer toggle. Its icon must be a LayerDrawable with a badge
        // layer for updateTopMenuBadgeColor to change anything.
        binding.toolBarBackButton.setImageResource(R.drawable.ic_menu_with_badge)
        binding.toolBarBackButton.setOnClickListener {
            (activity as FormActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        // Hides the badge until data is loaded.
        updateTopMenuBadgeColor(null)
        binding.subToolbar.setVisible(true)

        // Casts the activity to FormActivity, so hosting this fragment anywhere else throws here.
        presenter = FormAssetEditFragmentPresenter(
            formPresenter = (activity as FormActivity).presenter,
            pageId = args.pageId,
            fieldId = args.fieldId,
            formAssetId = args.assetId,
        )
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribes before the view goes away, so presenter callbacks stop reaching the
        // binding.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        (activity as FormActivity).navHostFragment.navController.navigateUp()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    /**
     * The badge turns to the error color only when markMissing was passed and this page has
     * missing required attributes. Otherwise it is hidden.
     */
    override fun onDataLoaded(formInstance: FormInstance, formAsset: FormAsset, isReadOnly: Boolean) {
        binding.progressView.setVisible(false)

        binding.subToolbar.title = formAsset.name

        val adapter = binding.recyclerView.adapter as FormAssetEditFragmentAdapter
        adapter.isReadOnly = isReadOnly
        adapter.formAsset = formAsset

        updateTopMenuBadgeColor(
            if (args.markMissing && formInstance.hasMissingRequiredAttributes(args.pageId)) R.color.error else null
        )
    }

    override fun onSaved(formInstance: FormInstance, indexPath: IndexPath) {
        binding.progressView.setVisible(false)

        val adapter = binding.recyclerView.adapter as FormAssetEditFragmentAdapter
        // Only the section header (row 0) is refreshed here. The attribute row itself was
        // refreshed when its value was set.
        adapter.notifyItemChanged(IndexPath(indexPath.section, 0))

        updateTopMenuBadgeColor(
            if (args.markMissing && formInstance.hasMissingRequiredAttributes(args.pageId)) R.color.error else null
        )
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)

        // A 422 status means the attribute can't be edited and shows a dialog. Every other error
        // goes to handleError.
        when(error.getStatusCode()) {
            422 -> showWarningIfUpdateUneditableAttribute()
            else -> this.handleError(error)
        }
    }

    /**
     * Boolean choices come from the boolean_array resource, and others come from the attribute's
     * enumeration. With no selection or no enumeration, the list is empty.
     */
    override fun onGetStringBottomSheetItems(requestCode: Int) =
        selectedAttribute?.let { selectedAttribute ->
            if (selectedAttribute.dataType == AttributeDataType.Boolean) {
                requireContext().resources.getStringArray(R.array.boolean_array).toList()
            } else {
                selectedAttribute.enumeration
            }
        }.orEmpty()

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        selectedAttribute?.let { selectedAttribute ->
            if (selectedAttribute.dataType == AttributeDataType.Boolean) {
                // The position indexes the same resource array that filled the sheet, and the
                // label is converted with toYesNoBoolean.
                selectedAttribute.value = requireContext().resources.getStringArray(R.array.boolean_array)[position].toYesNoBoolean()
            } else {
                // If the enumeration is null, the value becomes null.
                selectedAttribute.value = selectedAttribute.enumeration?.get(position)
            }

            val adapter = binding.recyclerView.adapter as FormAssetEditFragmentAdapter
            // selectedIndexPath is set together with selectedAttribute, so it is non-null inside
            // this let.
            selectedIndexPath!!.let {
                adapter.notifyItemChanged(selectedIndexPath!!)

                presenter.saveAttribute(selectedAttribute, it)
            }
        }
    }

    override fun onSearchableSelectChanged(value: Any?) {
        // selectValueOf turns the dialog's raw result into the value the attribute stores.
        selectedAttribute?.let { selectedAttribute ->
            selectedAttribute.value = selectedAttribute.selectValueOf(value)

            val adapter = binding.recyclerView.adapter as FormAssetEditFragmentAdapter
            selectedIndexPath!!.let {
                adapter.notifyItemChanged(selectedIndexPath!!)

                presenter.saveAttribute(selectedAttribute, it)
            }
        }
    }

    /**
     * With no selected attribute, this returns an empty first element and an empty list. A null
     * first element from selectOptions is also swapped for its empty form.
     */
    override fun onGetSearchableSelectOptions(requestCode: Long, key: String?) =
        (selectedAttribute?.selectOptions() ?: Pair(null, emptyList())).let { Pair(it.first.orEmpty(), it.second) }

    private fun showWarningIfUpdateUneditableAttribute() {
        showAlertDialog(
            R.string.title_cant_update_uneditable_attribute,
            R.string.message_cant_update_uneditable_attribute
        )
    }

    /**
     * A null color hides the badge with alpha 0. Otherwise the badge is tinted and fully shown. If
     * the icon has no badge layer, nothing changes.
     */
    private fun updateTopMenuBadgeColor(colorRes: Int?) {
        val layerDrawable = binding.toolBarBackButton.drawable as? LayerDrawable
        layerDrawable?.let {
            val badge = it.findDrawableByLayerId(R.id.badge)
            badge?.let {
                colorRes?.let {
                    badge.setTint(ContextCompat.getColor(requireContext(), colorRes))
                    badge.alpha = 255
                } ?: run {
                    badge.alpha = 0
                }
            }
        }
    }
}
