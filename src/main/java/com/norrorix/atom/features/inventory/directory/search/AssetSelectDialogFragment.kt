/*
 * Shows a full-screen dialog that hosts an AssetSelectFragment and passes its selections up to the
 * fragment that opened the dialog. newInstance packs every option into the arguments bundle.
 * onViewCreated reads those options back, builds the inner fragment from them and places it in the
 * container view. onItemSelected forwards a chosen list of assets to the parent fragment when that
 * parent implements OnSelectListener. An instance must come from newInstance, because
 * requireArguments throws if no arguments were set.
 */
package com.norrorix.atom.features.inventory.directory.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewContainerBinding
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.materialtree.InventoryTreeAsset

class AssetSelectDialogFragment: BaseDialogFragment<ViewContainerBinding>(), OnSelectListener<MutableList<InventoryTreeAsset>> {
    companion object {
        private const val PARAM_SHOW_DIRECTORY = "showDirectory"
        private const val PARAM_MATERIAL_ONLY = "materialOnly"
        private const val PARAM_LOCATION_BASED_ONLY = "locationBasedOnly"
        private const val PARAM_SEARCH_TYPE = "searchType"
        private const val PARAM_SCHEMA_IDS = "schemaIds"
        private const val PARAM_MULTI_SELECT = "multiSelect"
        private const val PARAM_INCLUDE_SUB_ITEM = "includeSubItem"
        private const val PARAM_BARCODE_ENABLE_SCANNER = "enableBarcodeScanner"
        private const val PARAM_BARCODE = "barcode"
        private const val PARAM_INCLUDE_ARCHIVED = "includeArchived"

        fun newInstance(
            showDirectory: Boolean,
            materialOnly: Boolean?,
            locationBasedOnly: Boolean?,
            searchType: AssetSearchType,
            schemaIds: List<String>?,
            isMultiSelect: Boolean,
            includeSubItem: Boolean = false,
            enableBarcodeSearch: Boolean = false,
            barcode: String? = null,
            includeArchived: Boolean = true
        ): AssetSelectDialogFragment {
            val args = Bundle()
            args.putBoolean(PARAM_SHOW_DIRECTORY, showDirectory)
            // The key is written only when a value is given. Bundle.getBoolean returns false for a
            // missing key, so null and false both reach the inner fragment as false.
            if (materialOnly != null) {
                args.putBoolean(PARAM_MATERIAL_ONLY, materialOnly)
            }
            if (locationBasedOnly != null) {
                args.putBoolean(PARAM_LOCATION_BASED_ONLY, locationBasedOnly)
            }
            // The enum is saved by ordinal and read back with entries[ordinal], so
            // LinkAssetForBarcode travels as 1. Reordering AssetSearchType changes what
            // already-saved arguments mean.
            args.putInt(PARAM_SEARCH_TYPE, searchType.ordinal)
            // The list is copied into an ArrayList because Bundle stores string lists only in that
            // type. A null schemaIds is written as null.
            args.putStringArrayList(PARAM_SCHEMA_IDS, schemaIds?.let { ArrayList(schemaIds) })
            args.putBoolean(PARAM_MULTI_SELECT, isMultiSelect)
            args.putBoolean(PARAM_INCLUDE_SUB_ITEM, includeSubItem)
            args.putBoolean(PARAM_BARCODE_ENABLE_SCANNER, enableBarcodeSearch)
            args.putString(PARAM_BARCODE, barcode)
            args.putBoolean(PARAM_INCLUDE_ARCHIVED, includeArchived)
            val fragment = AssetSelectDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewContainerBinding {
        return ViewContainerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window style is applied in onCreate, before onViewCreated runs.
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar gets light icons and the inventory colour to match the dark full-screen
        // window.
        isLightStatusBars(false)
        setWindowStatusBarColor(requireContext().getColor(R.color.inventoryDark))

        // Every option is read back with the same key newInstance used for it. The unnamed eighth
        // argument is always false here.
        val fragment = AssetSelectFragment.newInstance(
            showDirectory = requireArguments().getBoolean(PARAM_SHOW_DIRECTORY),
            materialOnly = requireArguments().getBoolean(PARAM_MATERIAL_ONLY),
            locationBasedOnly = requireArguments().getBoolean(PARAM_LOCATION_BASED_ONLY),
            searchType = AssetSearchType.entries[requireArguments().getInt(PARAM_SEARCH_TYPE)],
            schemaIds = requireArguments().getStringArrayList(PARAM_SCHEMA_IDS),
            isMultiSelect = requireArguments().getBoolean(PARAM_MULTI_SELECT),
            false,
            includeSubItem = requireArguments().getBoolean(PARAM_INCLUDE_SUB_ITEM),
            enableBarcodeSearch = requireArguments().getBoolean(PARAM_BARCODE_ENABLE_SCANNER),
            barcode = requireArguments().getString(PARAM_BARCODE),
            includeArchived = requireArguments().getBoolean(PARAM_INCLUDE_ARCHIVED)
        )
        // Adding the fragment through childFragmentManager makes this dialog its parentFragment.
        // replace swaps out whatever fragment already sits in the container.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onItemSelected(item: MutableList<InventoryTreeAsset>) {
        @Suppress("UNCHECKED_CAST")
        val listener = parentFragment as? OnSelectListener<MutableList<InventoryTreeAsset>>
        listener?.onItemSelected(item)
    }
}
