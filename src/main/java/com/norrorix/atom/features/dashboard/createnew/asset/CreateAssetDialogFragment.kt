/*
 * A full-screen dialog collects the fields for a new inventory asset in a recycler list and saves
 * them through CreateAssetDialogFragmentPresenter. The form values (name, folder, schema,
 * location, budget) live on CreateAssetDialogFragmentAdapter, and every method here reads or
 * writes them there. Tapping a row opens a child picker on childFragmentManager, and picker
 * results come back through onItemSelected, onSchemaSelected and onNumberChanged. The presenter is
 * subscribed in onViewCreated and unsubscribed in onDestroyView. After each change updateMenu
 * rebuilds the toolbar from presenter.isLoading and the validation check. A successful save
 * dismisses the dialog and opens the asset detail screen.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.databinding.ViewMenuProgressBinding
import com.norrorix.atom.features.dashboard.createnew.asset.category.InventoryFolderSelectFragment
import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.features.dashboard.createnew.asset.cost.EditAssetBudgetFragment
import com.norrorix.atom.features.dashboard.createnew.asset.schema.SchemaSelectBottomSheetFragment
import com.norrorix.atom.features.dashboard.createnew.asset.schema.SchemaSelectListener
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.workorder.detail.info.location.LocationEditDialogFragment
import com.norrorix.atom.foundation.extension.setColor
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.input.GenericNumberInputCallback
import com.norrorix.atom.foundation.input.GenericNumberInputDialogFragment
import com.norrorix.atom.foundation.input.NumberInputParam
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * Implements the presenter's View callbacks and the listener interfaces that the pickers opened
 * from the list rows report through.
 */
class CreateAssetDialogFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView, HasToolbar, CreateAssetDialogFragmentPresenterContract.View,
    OnSelectListener<Any>, GenericNumberInputCallback, SchemaSelectListener {

    companion object {
        const val PARAM_FOLDER = "folder"
        /**
         * The folder is stored only when hasCategories is false. Otherwise null is put under
         * PARAM_FOLDER, so onCreate preselects nothing. A null folder leaves arguments unset.
         */
        fun newInstance(folder: InventoryFolderSearchResponseItem?): CreateAssetDialogFragment {
            return CreateAssetDialogFragment().apply {
                folder?.let {
                    arguments = Bundle().apply {
                        putParcelable(PARAM_FOLDER, if (it.hasCategories) null else folder)
                    }
                }
            }
        }

        const val PARAM_BARCODE = "barcode"
        /**
         * The barcode becomes the initial asset name in onViewCreated. After saving it is passed
         * to the detail screen with Link mode.
         */
        fun newInstance(barcode: String): CreateAssetDialogFragment {
            return CreateAssetDialogFragment().apply {
                arguments = bundleOf(PARAM_BARCODE to barcode)
            }
        }
    }

    /**
     * Set together with folder in onCreate, and onViewCreated relies on that pairing with !!.
     */
    var folderPath: String? = null
    var folder: InventoryTreeFolder? = null
    var barcode: String? = null

    /**
     * Created in onCreate, so it must not be read before then.
     */
    lateinit var presenter: CreateAssetDialogFragmentPresenter

    private lateinit var schemaManager: SchemaPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
        .withItemDecoration(BaseDividerItemDecoration(requireContext()))
        .withAdapter(CreateAssetDialogFragmentAdapter({ _: View, index: Int, _: Boolean ->
                val recyclerViewAdapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter
                // The tapped position is resolved through adapter.getFields(), so the index must
                // match the adapter's current field list.
                when (recyclerViewAdapter.getFields()[index]) {
                    CreateAssetDialogFragmentAdapter.Field.Folder -> InventoryFolderSelectFragment().show(
                        childFragmentManager,
                        "folderSelect"
                    )
                    CreateAssetDialogFragmentAdapter.Field.AssetType -> {
                        // The schema picker opens only when a folder is chosen and that folder has
                        // no schemaId. A folder with its own schemaId fixes the asset type, and
                        // the tap does nothing.
                        if (recyclerViewAdapter.selectedFolder != null && recyclerViewAdapter.selectedFolder?.schemaId.isNullOrEmpty()) {
                            SchemaSelectBottomSheetFragment.newInstance(false, recyclerViewAdapter.schema?.id, null)
                                .show(childFragmentManager, "schemaSelect")
                        }
                    }
                    CreateAssetDialogFragmentAdapter.Field.Location -> {
                        // The !! requires a folder to be chosen before the location row is tapped.
                        val schemaId = recyclerViewAdapter.selectedFolder!!.schemaId
                        // The folder's schema is looked up first, falling back to the schema
                        // picked by the user. If neither exists, the tap is ignored.
                        var schema = schemaManager[schemaId]
                        if (schema == null) {
                            schema = recyclerViewAdapter.schema
                        }

                        if (schema != null) {
                            // Edits the existing location if there is one. Otherwise it starts
                            // from an empty location of the schema's locationType, defaulting to
                            // Point.
                            LocationEditDialogFragment.newInstance(
                                recyclerViewAdapter.location ?: AtomLocation(
                                    schema.locationType ?: LocationType.Point, listOf()
                                ),
                                "",
                                schema.marker.mapIcon(true),
                                ContextCompat.getColor(requireContext(), schema.color),
                                schema.marker.getAnchorY(true)
                            ).show(
                                childFragmentManager, "locationSelect"
                            )
                        }
                    }
                    CreateAssetDialogFragmentAdapter.Field.Cost -> onCostClicked()
                    CreateAssetDialogFragmentAdapter.Field.StockButton -> recyclerViewAdapter.toggleStockBased()
                    CreateAssetDialogFragmentAdapter.Field.TotalRemaining -> {
                        // Request code 0 is passed, but onNumberChanged ignores request codes.
                        // Input is limited to two decimal places.
                        GenericNumberInputDialogFragment.newInstance(
                            0,
                            NumberInputParam.Builder()
                                .setTitle(getString(R.string.total_remaining))
                                .setInitValue(recyclerViewAdapter.budget?.quantityRemaining)
                                .setMaxDecimalPlaces(2)
                                .build()
                        ).show(childFragmentManager, "totalRemaining")
                    }
                    CreateAssetDialogFragmentAdapter.Field.StartEndReading -> recyclerViewAdapter.toggleStartEndReading()
                    CreateAssetDialogFragmentAdapter.Field.StartEndReadingCalculate -> recyclerViewAdapter.toggleStartEndReadingCalculate()
                    else -> {}
                }
        }, {
            // The adapter's change callback refreshes the menu so the save action's colour follows
            // each edit.
            updateMenu()
        }))
        .build()

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withNavigationIcon(R.drawable.ic_close)
        .withTitle(R.string.create_inventory)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.InventoryTheme)
        this.schemaManager = atomApplication.schemaManager
        this.presenter = CreateAssetDialogFragmentPresenter(atomApplication.repository)

        // The folder argument is converted to a tree folder, and its path is kept for
        // onFolderSelected.
        arguments?.getParcelable<InventoryFolderSearchResponseItem>(PARAM_FOLDER)?.let {
            folderPath = it.path
            folder = it.toInventoryTreeFolder()
        }

        barcode = arguments?.getString(PARAM_BARCODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed before the preselected folder is applied, because onSchemaSelected may call
        // presenter.onBudgetSelected.
        presenter.subscribe(this)
        folder?.let {
            // The schemaManager lookup may return null, in which case the user picks the asset
            // type from the list.
            onFolderSelected(folderPath!!, it, schemaManager[it.schemaId])
        }
        updateMenu()
        barcode?.let {
            val recyclerViewAdapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter
            recyclerViewAdapter.name = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the subscribe call in onViewCreated.
        presenter.unsubscribe()
    }

    /**
     * Name must be non-empty and a folder chosen. With a schema, a non-material asset also needs a
     * location, and a material asset needs a budget unit and rate. For example, a material schema
     * with unit set but rate null fails. Only the missing-unit case shows a toast, and only when
     * showMessage is true, so updateMenu validates silently. A null schema passes here, but
     * onOptionsItemSelected then skips saving.
     */
    private fun isValidInput(showMessage: Boolean): Boolean {
        val adapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter
        if (adapter.name.isEmpty()) {
            return false
        } else if (adapter.selectedFolder == null) {
            return false
        } else if (adapter.schema != null) {
            if (adapter.schema?.isMaterial == false && adapter.location == null) {
                return false
            } else if (adapter.schema!!.isMaterial && (adapter.budget?.unit.isNullOrEmpty() || adapter.budget?.rate == null)) {
                if (showMessage) {
                    Toast.makeText(requireContext(), R.string.select_a_unit, Toast.LENGTH_SHORT).show()
                }
                return false
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            if (isValidInput(true)) {
                val assetsRecyclerAdapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter
                val schema = assetsRecyclerAdapter.schema

                if (schema != null) {
                    // selectedFolder is non-null because isValidInput returned true.
                    // selectedFolderPath is assigned alongside it in onFolderSelected.
                    presenter.save(
                        assetsRecyclerAdapter.name,
                        assetsRecyclerAdapter.location,
                        schema,
                        assetsRecyclerAdapter.selectedFolder!!.id,
                        assetsRecyclerAdapter.selectedFolderPath!!
                    )
                }
            }
        }
        // Every menu item is reported as handled, whether or not a save started.
        return true
    }

    /**
     * updateMenu reads presenter.isLoading to swap the save action for the spinner.
     */
    override fun onProgress() {
        binding.progressView.setVisible(true)
        updateMenu()
    }

    override fun onSaved(inventoryAsset: InventoryAsset) {
        binding.progressView.setVisible(false)

        // Navigation happens only when the fragment is at least STARTED, so a save finishing in
        // the background leaves the dialog open and opens no screen.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismiss()
            startActivity(
                AssetDetailActivity.newIntent(
                    requireContext(),
                    inventoryAsset.id,
                    inventoryAsset.localId,
                    barcode ?: "",
                    if (!barcode.isNullOrEmpty()) AssetDetailActivity.BarCodeLinkMode.Link else null
                )
            )
        }
    }

    /**
     * Hides the progress view and rebuilds the menu so save can be retried, then passes the error
     * to handleError.
     */
    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        updateMenu()
        handleError(error)
    }

    /**
     * Picker results are dispatched by type: a Pair from the folder picker, a Schema, or an
     * AtomLocation from the location editor.
     */
    override fun onItemSelected(item: Any) {
        val recyclerViewAdapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter
        when (item) {
            is Pair<*, *> -> {
                (item as Pair<Collection<IdName>, InventoryTreeFolder>).let { folderSelection ->
                    val folders = folderSelection.first.toMutableList()
                    // The picked folder is appended to its ancestors and their ids are joined with
                    // commas. For example, ancestors "a","b" and picked "c" give the path "a,b,c".
                    folders.add(IdName(folderSelection.second.id, folderSelection.second.name))
                    onFolderSelected(
                        folders.joinToString(",") { it.id },
                        folderSelection.second, schemaManager[folderSelection.second.schemaId]
                    )
                }
            }
            is Schema -> onSchemaSelected(item)
            is AtomLocation -> {
                recyclerViewAdapter.location = item
            }
        }
        updateMenu()
    }

    /**
     * The budget editor reads and writes budget data through this fragment's presenter.
     */
    override fun onAssetBudgetPresenter(): AssetBudgetDataSource.Presenter = presenter

    /**
     * The whole list is redrawn so every row showing budget values updates.
     */
    override fun onBudgetUpdated(assetBudget: AssetBudget) {
        (binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter).notifyDataSetChanged()
        updateMenu()
    }

    /**
     * Choosing a folder replaces path, folder and schema, and always clears the location. A
     * non-null schema is then passed through onSchemaSelected so any existing budget is reapplied.
     */
    fun onFolderSelected(folderPath: String, folder: InventoryTreeFolder, schema: Schema?) {
        val recyclerViewAdapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter
        recyclerViewAdapter.selectedFolderPath = folderPath
        recyclerViewAdapter.selectedFolder = folder
        recyclerViewAdapter.schema = schema
        recyclerViewAdapter.location = null
        if (schema != null) {
            onSchemaSelected(schema)
        }
        updateMenu()
    }

    override fun onSchemaSelected(item: Schema?) {
        // A null selection is ignored and leaves the form unchanged.
        val schema = item ?: return

        val recyclerViewAdapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter

        // The location is kept only when the new schema uses the same locationType as the current
        // one.
        if (recyclerViewAdapter.schema?.locationType != schema.locationType) {
            recyclerViewAdapter.location = null
        }

        // A copy is stored, so later reassignments on the adapter's schema do not alter the
        // instance passed in.
        recyclerViewAdapter.schema = schema.copy()

        // An existing budget is re-sent to the presenter against the new schema.
        recyclerViewAdapter.budget?.let {
            presenter.onBudgetSelected(recyclerViewAdapter.schema!!, it)
        }
        updateMenu()
    }

    private fun onCostClicked() {
        val recyclerViewAdapter = binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter
        // Cost is editable only when the schema has a budget. A Fixed budget shows a toast instead
        // of opening the editor.
        recyclerViewAdapter.schema?.let { schema ->
            schema.budget?.let { budget ->
                if (budget.budgetType == AssetBudgetType.Fixed) {
                    Toast.makeText(context, R.string.not_allowed_edit_fixed_cost, Toast.LENGTH_SHORT).show()
                } else {
                    EditAssetBudgetFragment().show(childFragmentManager, "editBudget")
                }
            }
        }
    }

    /**
     * The request code is ignored. A null value is passed on as null, and any other Number is
     * converted to Double.
     */
    override fun onNumberChanged(requestCode: Int, value: Number?) {
        (binding.recyclerView.adapter as CreateAssetDialogFragmentAdapter).onTotalRemainingUpdated(value?.toDouble())
    }

    /**
     * The menu is cleared and reinflated on every call, so the item set and colours always reflect
     * current state.
     */
    private fun updateMenu() {
        binding.appBarLayoutContainer.toolbar.apply {
            menu.clear()

            inflateMenu(R.menu.save_and_progress)

            menu.findItem(R.id.menu_progress).actionView?.let {
                ViewMenuProgressBinding.bind(it).menuProgress.setColor(R.color.white)
            }

            // While loading only the spinner remains. Otherwise save is shown white when input is
            // valid and secondaryText when not, yet it stays tappable and is revalidated with
            // messages on click.
            if (presenter.isLoading) {
                menu.removeItem(R.id.menu_save)
            } else {
                menu.removeItem(R.id.menu_progress)
                setMenuTextColor(
                    if (isValidInput(false)) {
                        R.color.white
                    } else {
                        R.color.secondaryText
                    }
                )
            }

            // The click listener is set again after each rebuild and routes clicks to
            // onOptionsItemSelected.
            setOnMenuItemClickListener { onOptionsItemSelected(it) }
        }
    }
}
