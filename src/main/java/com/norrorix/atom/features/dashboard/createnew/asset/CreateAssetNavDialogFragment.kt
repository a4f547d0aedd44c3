/*
 * A full-screen dialog hosts the asset creation navigation graph and collects the user's entries
 * in a shared CreateAssetInput. It submits that input through
 * CreateAssetNavDialogFragmentViewModel, whose save result drives a progress overlay, error
 * alerts, or opening the created asset's detail screen. Screens inside the graph call back into
 * this dialog to navigate, to update attribute values, to apply route autocomplete values and to
 * save. The fragment's arguments, built by newInstance, become the graph's start arguments. Until
 * input is assigned, attribute updates and save do nothing.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewNavhostWithProgressBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.repository.repo.Repository

class CreateAssetNavDialogFragment : BaseDialogFragment<ViewNavhostWithProgressBinding>() {

    var repository: Repository? = AtomApplication.repository()
    var user: AtomUser? = SessionManager.shared.currentSession.user

    val viewModel by viewModels<CreateAssetNavDialogFragmentViewModel> {
        CreateAssetNavDialogFragmentViewModel.Factory(
            repository = repository,
            user = user
        )
    }

    /**
     * Shared draft that child screens fill in. It is a plain field and is not written to the saved
     * state bundle.
     */
    var input: CreateAssetInput? = null

    private var barcode: String? = null
    private var navHostFragment: NavHostFragment? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewNavhostWithProgressBinding {
        return ViewNavhostWithProgressBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle(R.style.InventoryTheme)

        barcode = arguments?.getString(PARAM_BARCODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation the dialog closes instead of rebuilding. The nav host is not set up again,
        // and input, being a plain field, would not have survived.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        setupNavHost()

        // Loading shows the overlay and any error hides it. Status codes 422, 409 and 423 get
        // dedicated messages, and other errors go to handleError. Every other result is treated as
        // success.
        viewModel.saveObservable.observe(viewLifecycleOwner) {
            if (it is LiveDataResult.Loading) {
                binding.progressView.setVisible(true)
            } else if (it is LiveDataResult.Error) {
                binding.progressView.setVisible(false)

                val error = it.error
                if (error?.getStatusCode() == 422) {
                    showAlertDialog(null, R.string.error_background_upload_inventory_type_unpublished)
                } else if (error?.getStatusCode() == 409) {
                    showAlertDialog(null, R.string.error_background_inventory_asset_created_with_missing_required_attributes)
                } else if (error?.getStatusCode() == 423) {
                    showAlertDialog(null, R.string.error_background_upload_uneditable_asset_attribute_notification)
                } else {
                    error?.let { handleError(it) }
                }
            } else {
                binding.progressView.setVisible(false)
                dismiss()

                // The success branch expects data to be present. The detail screen opens with both
                // the server id and the local id.
                val inventoryAsset = it.data!!
                startActivity(
                    AssetDetailActivity.newIntent(
                        requireContext(),
                        inventoryAsset.id,
                        inventoryAsset.localId
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        // Releases the host together with the view, so later navigation calls find null and do
        // nothing.
        navHostFragment = null
        super.onDestroyView()
    }

    private fun setupNavHost() {
        // commitNow attaches the host synchronously, so its navController can be read on the
        // following lines.
        navHostFragment = NavHostFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrame, navHostFragment!!)
            .commitNow()

        val navController = navHostFragment?.navController
        val navGraph = navController?.navInflater?.inflate(R.navigation.nav_create_asset)
        // Hands the dialog's arguments to the graph as start arguments. If inflation yields null,
        // no graph is set.
        navController?.setGraph(navGraph ?: return, arguments)
    }

    override fun onDialogBackPressed(): Boolean {
        // Back first pops within the graph. Only when nothing is left to pop, or there is no host,
        // does the dialog close. It returns true every time, so the press is always consumed.
        if (navHostFragment?.findNavController()?.navigateUp() != true) {
            dismiss()
        }
        return true
    }

    fun moveToAttributeEdit() {
        navHostFragment?.findNavController()?.navigate(
            CreateAssetFragmentDirections.actionEditAttribute()
        )
    }

    fun moveToAutoCompleteAttributeEdit() {
        navHostFragment?.findNavController()?.navigate(
            CreateAssetFragmentDirections.actionAutoCompleteAttrEdit()
        )
    }

    fun onAttributeValueUpdated(attributeId: String, value: AssetAttribute?) {
        // Blank values are dropped rather than stored. A null value, or one whose display string
        // is empty, removes the attribute id, and anything else replaces the entry under that id.
        if (value?.value == null || value.valueToDisplayString().isNullOrEmpty()) {
            input?.attributes?.remove(attributeId)
        } else {
            input?.attributes?.put(attributeId, value)
        }
    }

    fun onRouteAutoCompleteChanged(isValidInput: Boolean, inputValues: Map<String, String?>?, snappedLocation: AtomLocation?) {
        input?.run {
            routeAutoCompleteInput = inputValues
            routeAutoCompleteIsValid = isValidInput
            routeSnappedLocation = snappedLocation
        }

        // Each key is a display name matched against the first schema attribute with that name.
        // Unmatched keys are ignored.
        inputValues?.forEach { entry ->
            val displayName = entry.key
            val value = entry.value

            input?.run {
                schema?.attributes?.entries?.find { it.value.name == displayName }
                    ?.also {
                        // Milepost (case-insensitive) and Number attributes are parsed, so "12.5"
                        // becomes 12.5. "abc" becomes null, and onAttributeValueUpdated then
                        // removes that attribute.
                        if (it.value.name.equals("Milepost", true) || it.value.dataType == AttributeDataType.Number) {
                            it.value.value = value?.toDoubleOrNull()
                        } else {
                            it.value.value = value
                        }

                        // The schema's attribute object is mutated in place and then passed on, so
                        // the schema and input.attributes hold the same instance.
                        onAttributeValueUpdated(it.key, it.value)
                    }
            }
        }
    }

    fun save() {
        // Ignores repeated taps while a save is already running.
        if (!viewModel.isLoading) {
            input?.run {
                viewModel.save(this)
            }
        }
    }

    companion object {

        private const val PARAM_FOLDER = "folder"
        private const val PARAM_FOLDER_PATH = "folderPath"
        private const val PARAM_BARCODE = "barcode"


        /**
         * A folder with categories stores both the folder and the path as null. With no folder at
         * all, arguments stay unset.
         */
        fun newInstance(selectedFolder: InventoryFolderSearchResponseItem?, folderPathTree: Array<IdName>?) = CreateAssetNavDialogFragment().apply {

            selectedFolder?.also {
                arguments = bundleOf().apply {
                    putParcelable(
                        PARAM_FOLDER,
                        if (it.hasCategories) {
                            null
                        } else {
                            it
                        }
                    )

                    putParcelableArray(
                        PARAM_FOLDER_PATH,
                        if (it.hasCategories) {
                            null
                        } else {
                            folderPathTree
                        }
                    )
                }
            }
        }

        fun newInstance(barcode: String) = CreateAssetNavDialogFragment().apply {
            // Stores the barcode under PARAM_BARCODE, which onCreate reads back. These arguments
            // also reach the nav graph.
            arguments = bundleOf(PARAM_BARCODE to barcode)
        }
    }
}
