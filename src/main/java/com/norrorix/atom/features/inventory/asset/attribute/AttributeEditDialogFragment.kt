/*
 * Runs a full-screen dialog for editing one attribute group of an inventory asset. In onCreate it
 * builds a presenter from the group-index argument and the host activity's detail presenter. The
 * presenter fills the adapter, then reports progress, saves and errors back through the View
 * callbacks. Tapping a row opens a date picker, a yes/no bottom sheet or a searchable select,
 * depending on the attribute's data type. Each picker callback writes into the shared attribute
 * object, clears its changeId, refreshes that row and re-checks the save menu.
 */
package com.norrorix.atom.features.inventory.asset.attribute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toYesNoBoolean
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import androidx.lifecycle.Lifecycle
import java.util.Date

class AttributeEditDialogFragment :
    BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar,
    HasRecyclerView,
    AttributeEditDialogFragmentPresenterContract.View,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
    SearchableSelectDelegate {

    /**
     * Row index of the enum attribute whose searchable select is open. It is needed because
     * onSearchableSelectChanged receives only the value, with no request code. While it is null,
     * select changes are ignored.
     */
    private var selectedPosition: Int? = null
    private val adapter: AttributeEditDialogFragmentAdapter
            by lazy {
                // Lazy creation lets the lambdas refer to the adapter itself. The first lambda
                // handles row interaction by data type. The second runs on any row change and only
                // re-checks the save menu.
                AttributeEditDialogFragmentAdapter(
                    { view, position, isChecked ->
                        adapter.attributes?.get(position)?.let { attribute ->
                            when (attribute.dataType) {
                                AttributeDataType.Date -> {
                                    // A null view is treated as a clear: value and changeId become
                                    // null and no picker opens.
                                    if (view == null) {
                                        attribute.changeId = null
                                        attribute.value = null
                                        adapter.notifyItemChanged(position)
                                    } else {
                                        view.clearFocus()
                                        // The picker is preset from value while changeId is null,
                                        // otherwise from newValue. A non-Date value presets null.
                                        val date = if (attribute.changeId == null) {
                                            attribute.value
                                        } else {
                                            attribute.newValue
                                        } as? Date
                                        // The chosen date is converted with toAtomServerZone
                                        // before it is stored. changeId is cleared so later reads
                                        // take value rather than newValue.
                                        showDatePicker(date) { newDate ->
                                            attribute.changeId = null
                                            attribute.value = newDate.toAtomServerZone()
                                            adapter.notifyItemChanged(position)
                                            updateMenu()
                                        }
                                    }
                                }
                                AttributeDataType.Boolean -> {
                                    // The row position is the request code, which
                                    // onGetStringBottomSheetItems and onStringBottomSheetSelected
                                    // use to find the attribute again.
                                    GenericStringListBottomSheetDialogFragment.newInstance(position, attribute.name).show(
                                        childFragmentManager, "singleSelect"
                                    )
                                }
                                AttributeDataType.EnumMultiple, AttributeDataType.EnumSingle -> {
                                    selectedPosition = position
                                    // The position is passed as a Long request code for
                                    // onGetSearchableSelectOptions. Multi-select is enabled only
                                    // for EnumMultiple.
                                    SearchableSelectDialogFragment.newInstance(
                                            position.toLong(),
                                            attribute.id,
                                            attribute.name,
                                            attribute.dataType == AttributeDataType.EnumMultiple,
                                            attribute.canClearSelection()
                                    )
                                        .show(childFragmentManager, "select")
                                }
                                else -> Unit
                            }
                        }
                    },
                    { _, _, _ ->
                        updateMenu()
                    }
                )
            }

    var presenter: AttributeEditDialogFragmentPresenter? = null
    /**
     * May be assigned before onCreate; otherwise onCreate takes it from the host, which must be an
     * AssetDetailActivity or the cast throws.
     */
    var detailPresenter: AssetDetailActivityPresenter? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) =
            ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar() = ToolbarBuilder.Builder()
            .withMenu(R.menu.save)
            .setMenuTextColor(R.color.colorAccent)
            .build()

    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // Bundle.getInt yields 0 if the argument is absent, so a missing index selects the first
        // group.
        val groupIndex = requireArguments().getInt(PARAM_GROUP_INDEX)
        if (detailPresenter == null) {
            detailPresenter = (requireActivity() as AssetDetailActivity).presenter
        }
        val useCases: InventoryUseCases? =
                atomApplication.repository?.inventoryUseCases
        // A new presenter is built on every onCreate, and creation throws when no detail presenter
        // could be found. useCases may be null when the application has no repository.
        presenter = AttributeEditDialogFragmentPresenter(useCases, detailPresenter
                ?: throw RuntimeException("AssetDetailActivityPresenter can't be null"),
            groupIndex
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter only gets this view once the binding exists, because its callbacks touch
        // binding views.
        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribing before super stops presenter callbacks before the view binding is torn
        // down.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item takes this path; save is the only item the toolbar inflates. The method
        // always reports the item as handled.
        if (validateRequiredAttributes()) {
            presenter?.save()
        } else {
            updateMenu()
            // Setting this flag turns on live validation, so from now on each edit runs updateMenu
            // and toggles the save item.
            adapter.showRequiredValidationError = true
            requireView().showSnackbar(
                    getString(R.string.required_attributes_missing),
                    4000,
                    getString(R.string.dismiss),
                    R.color.warningBackground
            ) { snackbar, _ ->
                snackbar.dismiss()
            }
        }
        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onSaved() {
        binding.progressView.setVisible(false)
        // The dialog is dismissed only when at least STARTED; a save finishing in the background
        // leaves it open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    override fun onNetworkError(error: ResponseException?) {
        binding.progressView.setVisible(false)
        // A 422 response shows the uneditable-attribute alert. All other errors go to handleError.
        if (error?.code == 422) {
            showWarningIfUpdateUneditableAttribute()
        } else {
            handleError(error!!)
        }
    }

    override fun onAttributesLoaded(asset: InventoryAsset, group: InventoryAssetAttributeGroup,
                                    attributes: List<AssetAttribute>) {
        binding.progressView.setVisible(false)
        binding.appBarLayoutContainer.toolbar.title = group.name
        adapter.setData(asset, attributes)
        // Without the Edit action the whole menu is removed, so save cannot be triggered.
        if (!asset.hasAction(Action.Edit)) {
            binding.appBarLayoutContainer.toolbar.menu?.clear()
        }
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> =
            adapter.attributes?.get(requestCode)?.let { attribute ->
                if (attribute.dataType == AttributeDataType.Boolean) {
                    // Boolean rows list the boolean_array resource and other rows list their
                    // enumeration. An unknown row or null list yields an empty list.
                    requireContext().resources?.getStringArray(R.array.boolean_array)?.toList()
                } else {
                    attribute.enumeration
                }
            }.orEmpty()

    /**
     * The qualified super call selects the bottom-sheet delegate's default implementation.
     */
    override fun onGetStringBottomSheetItemSubtitle(requestCode: Int, position: Int): String? =
            super<GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate>.onGetStringBottomSheetItemSubtitle(
                requestCode, position
            )

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        val attribute = adapter.attributes?.get(requestCode) ?: return
        attribute.changeId = null
        if (attribute.dataType == AttributeDataType.Boolean) {
            // position indexes the same boolean_array that was offered, so its order must match
            // onGetStringBottomSheetItems; the chosen string is converted with toYesNoBoolean.
            attribute.value = (resources.getStringArray(R.array.boolean_array)[position])
                    .toYesNoBoolean()
        } else {
            attribute.value = attribute.enumeration?.get(position)
        }
        adapter.notifyItemChanged(requestCode)
        updateMenu()
    }

    override fun onGetSearchableSelectOptions(
        requestCode: Long,
        key: String?
    ): Pair<List<String>, List<String>> {
        // A missing row, for example request code 3 with two attributes, falls back to (null,
        // empty). A null first list becomes empty, so the dialog always gets two lists.
        return ((adapter.attributes?.getOrNull(requestCode.toInt())?.selectOptions())
            ?: (null to emptyList())).let { Pair(it.first.orEmpty(), it.second) }
    }

    override fun onSearchableSelectChanged(value: Any?) {
        // The row comes from selectedPosition set when the dialog opened, not from a request code.
        val position = selectedPosition ?: return
        val attribute = adapter.attributes?.get(position) ?: return
        attribute.changeId = null
        // selectValueOf turns the dialog's value, single or multiple, into the stored attribute
        // value.
        attribute.value = attribute.selectValueOf(value)
        adapter.notifyItemChanged(position)
        updateMenu()
    }

    private fun showWarningIfUpdateUneditableAttribute() {
        showAlertDialog(
                R.string.title_cant_update_uneditable_attribute,
                R.string.message_cant_update_uneditable_attribute) {
            // Confirming the alert reloads the asset detail without the false-flag behaviour and
            // closes this dialog.
            detailPresenter?.load(false)
            dismiss()
        }
    }

    private fun updateMenu() {
        // This does nothing until a failed save sets the flag. After that the save item is enabled
        // and coloured only while validation passes.
        if (adapter.showRequiredValidationError) {
            val valid = validateRequiredAttributes()
            binding.appBarLayoutContainer.toolbar.apply {
                menu.findItem(R.id.menu_save)?.isEnabled = valid
                setMenuTextColor(if (valid) R.color.colorPrimary else R.color.secondaryText)
            }
        }
    }

    private fun validateRequiredAttributes(): Boolean {
        // Null or empty attributes count as valid. Otherwise the first attribute that is required
        // and has a null or empty display string fails; isRequired null counts as not required.
        adapter.attributes?.let { attributes ->
            if (attributes.isEmpty()) {
                return true
            } else {
                for (attribute in attributes) {
                    if (attribute.isRequired == true
                            && attribute.valueToDisplayString().isNullOrEmpty()) {
                        return false
                    }
                }
            }
        }
        return true
    }

    companion object {
        /**
         * Written by newInstance; onCreate reads only the group index.
         */
        const val PARAM_ID = "id"
        const val PARAM_GROUP_INDEX = "groupIndex"

        fun newInstance(id: String, groupIndex: Int)
                : AttributeEditDialogFragment {
            // Arguments are kept in the Bundle so they survive when the system re-creates the
            // fragment.
            val args = Bundle().apply {
                putString(PARAM_ID, id)
                putInt(PARAM_GROUP_INDEX, groupIndex)
            }
            return AttributeEditDialogFragment().apply {
                arguments = args
            }
        }
    }
}
