/*
 * Runs the form for creating an inventory item: fields are shown through a recycler view adapter,
 * and row clicks open pickers for type, folder, location, cost and a number. The pickers report
 * back through listener callbacks that write into the adapter. While this screen is shown, the
 * form state lives in the adapter. It is copied into the parent nav dialog's `input` before moving
 * to an attribute screen, and onViewCreated restores it from there on return. After each change,
 * updateMenu re-runs validation to enable or disable the create action, which either saves at once
 * (when `lrsRequired`) or asks for a name first. The presenter is created in onCreate, subscribed
 * in onViewCreated and unsubscribed in onDestroyView; it reports current-location and address
 * lookups back through the View callbacks.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.createnew.asset.category.InventoryFolderSelectFragment
import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.features.dashboard.createnew.asset.cost.EditAssetBudgetFragment
import com.norrorix.atom.features.dashboard.createnew.asset.schema.SchemaSelectBottomSheetFragment
import com.norrorix.atom.features.dashboard.createnew.asset.schema.SchemaSelectListener
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.workorder.detail.info.location.LocationEditDialogFragment
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.input.GenericNumberInputCallback
import com.norrorix.atom.foundation.input.GenericNumberInputDialogFragment
import com.norrorix.atom.foundation.input.NumberInputParam
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.inventory.AssetAutoNaming
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.repo.Repository
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

/**
 * Implements OnSelectListener<Any>, so onItemSelected receives two kinds of result, a Pair and an
 * AtomLocation, and tells them apart by runtime type.
 */
class CreateAssetFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView,
    HasToolbar,
    CreateAssetFragmentPresenterContract.View,
    OnSelectListener<Any>,
    GenericNumberInputCallback, SchemaSelectListener {
    
    /**
     * Navigation arguments, read once in onCreate to seed folder, folderPath and barcode.
     */
    private val args: CreateAssetFragmentArgs by navArgs()

    /**
     * Used only to pre-fill the form on a fresh start, when the nav dialog has no saved input yet.
     */
    var folder: InventoryTreeFolder? = null
    var folderPath: List<IdName>? = null
    /**
     * Passed to the presenter in onCreate, so a replacement must be assigned before onCreate runs.
     */
    var repository: Repository? = AtomApplication.repository()
    var sessionManager: SessionManager = SessionManager.shared
    /**
     * Stored in every CreateAssetInput this fragment creates, and offered as the default name when
     * auto naming is off.
     */
    private var barcode: String? = null

    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CreateAssetFragmentPresenter

    /**
     * When set, navDialogFragment returns this instance instead of walking the fragment hierarchy.
     */
    var testParentFragment: CreateAssetNavDialogFragment? = null

    /**
     * Resolves the owning dialog two levels up, as the parent of this fragment's parent.
     * requireParentFragment throws if there is no parent, and the cast throws if the grandparent
     * is another type.
     */
    private val navDialogFragment: CreateAssetNavDialogFragment
        get() {
            testParentFragment?.let {
                return testParentFragment!!
            }
            return requireParentFragment().parentFragment as CreateAssetNavDialogFragment
        }
    /**
     * onCreate fills this from the application only if nothing was assigned beforehand.
     */
    lateinit var schemaManager: SchemaPresenter

    /**
     * Built lazily on first use, so sessionManager must be ready by then. The click lambda maps
     * the clicked row to a Field and opens the matching editor.
     */
    private val adapter: CreateAssetFragmentAdapter by lazy {
        CreateAssetFragmentAdapter({ _, indexPath, _ ->
            if (isSaving) {
                return@CreateAssetFragmentAdapter
            }
            // The section is chosen by ordinal in Section.entries, and its field list is looked up
            // by row. The `!!` throws if the adapter has no entry for that section.
            when (adapter.fields[CreateAssetFragmentAdapter.Section.entries[indexPath.section]]!![indexPath.row]) {
                CreateAssetFragmentAdapter.Field.AssetType -> {
                    openAssetTypeSelect()
                }
                CreateAssetFragmentAdapter.Field.Folder -> {
                    openFolderSelect()
                }
                CreateAssetFragmentAdapter.Field.Map, CreateAssetFragmentAdapter.Field.Address -> {
                    // Map and Address do nothing until a type is chosen. Without a current
                    // location, the editor starts from an empty location of the schema's
                    // locationType, or Point if it has none.
                    val schema = adapter.schema ?: return@CreateAssetFragmentAdapter
                    val location = adapter.location ?: AtomLocation(
                        schema.locationType
                            ?: LocationType.Point, emptyList()
                    )

                    // The editor opens as a child dialog themed with the schema's marker icon,
                    // color and anchor. onItemSelected handles an AtomLocation by updating the
                    // adapter and looking up its address.
                    LocationEditDialogFragment.newInstance(
                        location,
                        getString(R.string.edit_location),
                        schema.marker.mapIcon(true),
                        ContextCompat.getColor(requireContext(), schema.color),
                        schema.marker.getAnchorY(true)
                    ).show(childFragmentManager, "locationSelect")
                }
                CreateAssetFragmentAdapter.Field.Attribute -> {
                    gotoAttributeEdit()
                }
                CreateAssetFragmentAdapter.Field.Cost -> {
                    onCostClicked()
                }
                CreateAssetFragmentAdapter.Field.StockButton -> {
                    // Flips the stock-based option inside the adapter; no dialog is involved.
                    adapter.toggleStockBased()
                }
                CreateAssetFragmentAdapter.Field.TotalRemaining -> {
                    // Request code 0 is passed, but onNumberChanged ignores the code and treats
                    // every result as total remaining. The input starts from the current budget
                    // value and allows at most two decimal places.
                    GenericNumberInputDialogFragment.newInstance(
                        0,
                        NumberInputParam.Builder()
                            .setTitle(getString(R.string.total_remaining))
                            .setInitValue(adapter.budget?.quantityRemaining)
                            .setMaxDecimalPlaces(2)
                            .build()
                    ).show(childFragmentManager, "totalRemaining")
                }
                CreateAssetFragmentAdapter.Field.StartEndReading -> {
                    adapter.toggleStartEndReading()
                }
                CreateAssetFragmentAdapter.Field.StartEndReadingCalculate -> {
                    adapter.toggleStartEndReadingCalculate()
                }
                CreateAssetFragmentAdapter.Field.LocationDetails -> {
                    gotoAutoCompleteAttributeEdit()
                }
                else -> {
                    // Not clickable
                }
            }
        }).apply {
            // Copied from the current session once, when the adapter is first created; later
            // session changes do not reach it.
            isSDDOT = sessionManager.currentSession.isSDDOT
        }
    }

    /**
     * Set from the nav dialog's save observable: true only while the result is Loading. It blocks
     * row clicks and greys out the create action.
     */
    var isSaving: Boolean = false

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withTitle(R.string.create_inventory)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a schemaManager that was assigned before onCreate instead of overwriting it.
        if (!::schemaManager.isInitialized)
            schemaManager = getAtomApplication().schemaManager

        presenter = CreateAssetFragmentPresenter(repository)
        // folderPath is read only when a folder argument exists; otherwise both stay null.
        args.folder?.let {
            folder = it.toInventoryTreeFolder()
            folderPath = args.folderPath?.toList()
        }
        barcode = args.barcode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
        binding.appBarLayoutContainer.toolbar.setInventoryStyle()
        // A null input means this is a fresh start. A non-null input means the user is returning
        // from an attribute screen and the form must be rebuilt from it.
        if (navDialogFragment.input == null) {
            val folder = folder
            if (folder != null) {
                // pre-fill from the folder passed in the arguments
                requireView().post {
                    // May be null if schemaManager does not know the folder's schemaId;
                    // onFolderSelected then shows an alert and applies nothing.
                    val schema = schemaManager[folder.schemaId]
                    onFolderSelected(folderPath, folder, schema)
                    if (schema?.locationType != null) {
                        // Only types with a locationType need a location, so only they trigger a
                        // current-location lookup.
                        presenter.findCurrentLocation()
                    }
                }
            } else {
                // With neither saved input nor a folder argument, the user must pick a type first.
                openAssetTypeSelect()
            }
        } else {
            // Restores every field that updateCurrentInput saved before navigation; the validation
            // flags default to false.
            adapter.name = navDialogFragment.input?.name
            adapter.location = navDialogFragment.input?.location
            adapter.address = navDialogFragment.input?.address
            adapter.triggerRequiredAttributeValidationError = navDialogFragment.input?.triggerValidationError ?: false
            adapter.schema = navDialogFragment.input?.schema
            adapter.routeAutoCompleteInput = navDialogFragment.input?.routeAutoCompleteInput
            adapter.routeAutoCompleteIsValid = navDialogFragment.input?.routeAutoCompleteIsValid
            adapter.triggerLocationDetailsValidationError = navDialogFragment.input?.triggerRouteValidationError ?: false
            // A null saved budget leaves the adapter's current budget in place instead of clearing
            // it.
            navDialogFragment.input?.budget?.let {
                adapter.budget = it
            }
            if (navDialogFragment.input?.folderPath != null && navDialogFragment.input?.category != null) {
                // Passes a null schema, so the schema restored above is not replaced or
                // deep-copied again.
                onFolderSelected(navDialogFragment.input!!.folderPath, navDialogFragment.input!!.category!!, null)
            }
        }

        // Re-evaluates the create action whenever the save state changes, so it is disabled during
        // Loading and re-enabled afterwards.
        navDialogFragment.viewModel.saveObservable.observe(viewLifecycleOwner) {
            isSaving = it is LiveDataResult.Loading
            updateMenu(false)
        }
        updateMenu(false)
        // Subscribed after the view exists so presenter callbacks can update the adapter and
        // toolbar; undone in onDestroyView.
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the subscribe in onViewCreated, so callbacks stop once the view is gone.
        presenter.unsubscribe()
    }

    override fun onNavigationBackPressed() {
        navDialogFragment.onDialogBackPressed()
    }

    /**
     * Returns false at the first failing rule. The order is: folder (unless lrsRequired), location
     * (if the type has a locationType), unit and rate for material types, location details, then
     * required attributes. For example, a material type with unit set but a null rate fails, and a
     * toast appears only when showMessage is true.
     */
    private fun isValidInput(includeAttribute: Boolean, includeLocationDetails: Boolean, showMessage: Boolean): Boolean {
        if (adapter.selectedFolder == null && adapter.schema?.lrsRequired != true) {
            return false
        }
        if (adapter.schema?.locationType != null) {
            if (adapter.location == null) {
                return false
            }
        }
        adapter.schema?.let {
            if (it.isMaterial) {
                // isNullOrEmpty treats a missing budget the same as a missing unit.
                val hasUnit = !adapter.budget?.unit.isNullOrEmpty()
                val hasRate = adapter.budget?.rate != null
                if (!hasUnit || !hasRate) {
                    if (showMessage) {
                        Toast.makeText(requireContext(), R.string.select_a_unit, Toast.LENGTH_SHORT).show()
                    }
                    return false
                }
            }
            if (it.lrsRequired == true && includeLocationDetails) {
                if (adapter.routeAutoCompleteInput.isNullOrEmpty() || adapter.routeAutoCompleteIsValid != true) {
                    // Setting this flag is a side effect that persists. Later updateMenu calls
                    // then keep checking location details even before save is pressed.
                    adapter.triggerLocationDetailsValidationError = true
                    if (showMessage) {
                        showRequiredAttributeMissingError(true)
                    }
                    return false
                }
            }

            if (includeAttribute) {
                if (!it.isRequiredAttributeFilledIn()) {
                    // Like the location-details flag, this makes later updateMenu calls keep
                    // checking attributes, so the create action stays disabled until they are
                    // filled in.
                    adapter.triggerRequiredAttributeValidationError = true
                    if (showMessage) {
                        showRequiredAttributeMissingError(false)
                    }
                    return false
                }
            }
        }
        return true
    }

    private fun showRequiredAttributeMissingError(isLrsRequired: Boolean) {
        // The snackbar lasts 4000 ms, and its action opens the editor that can fix the problem.
        // The isLrsRequired argument picks between the location-details editor and the attribute
        // editor.
        requireView().showSnackbar(
            getString(R.string.required_attributes_missing),
            4000,
            getString(R.string.view),
            R.color.warningBackground
        ) { snackBar, _ ->
            snackBar.dismiss()
            if (isLrsRequired) {
                gotoAutoCompleteAttributeEdit()
            } else {
                gotoAttributeEdit()
            }
        }
    }

    /**
     * For a Pair, the first element is the parent path and the second is the chosen folder, which
     * is appended to the path. For example, path [A, B] with folder C becomes [A, B, C]. The
     * unchecked casts throw if the pair holds other types.
     */
    override fun onItemSelected(item: Any) {
        if (item is Pair<*, *>) {
            val folderPath = (item.first as Collection<IdName>).toMutableList()
            folderPath.add(IdName((item.second as InventoryTreeFolder).id, (item.second as InventoryTreeFolder).name))
            onFolderSelected(folderPath, item.second as InventoryTreeFolder, null)
        } else if (item is AtomLocation) {
            adapter.onLocationUpdated(item)
            // The address arrives later through onFoundAddress.
            presenter.lookupAddress(item.latLng())
        }
        updateMenu(false)
    }

    /**
     * A null selection, such as a dismissed picker, leaves the current type unchanged.
     */
    override fun onSchemaSelected(item: Schema?) {
        item?.let {
            onInventoryTypeSelected(item)
        }
    }

    override fun onAssetBudgetPresenter(): AssetBudgetDataSource.Presenter {
        return presenter
    }

    /**
     * The argument is unused; the adapter re-reads its fields from its own budget and schema.
     */
    override fun onBudgetUpdated(assetBudget: AssetBudget) {
        adapter.extractFields()
        updateMenu(false)
    }

    /**
     * A null schema keeps the adapter's current schema and changes only the folder. The guard
     * refuses a folder whose type schemaManager cannot resolve.
     */
    fun onFolderSelected(folderPath: List<IdName>?, folder: InventoryTreeFolder, schema: Schema?) {
        if (folder.schemaId?.isNotEmpty() == true && schemaManager[folder.schemaId] == null) {
            showAlertDialog(null, R.string.message_inventory_type_not_found_try_again)
            return
        }
        if (schema != null) {
            // The adapter gets a copy rather than the instance held by schemaManager.
            adapter.schema = schema.deepCopy()
            adapter.budget?.let {
                // Re-applies an existing budget to the new schema so cost fields follow the type.
                presenter.onBudgetSelected(adapter.schema!!, it)
            }
        }
        adapter.onFolderSelected(folderPath, folder)
        updateMenu(false)
    }

    private fun onInventoryTypeSelected(schema: Schema) {
        adapter.schema = schema.deepCopy()

        // Replaces any saved input with a fresh one for this type, so data saved for a previous
        // type is not restored on return.
        navDialogFragment.input = CreateAssetInput(adapter.schema!!, barcode)

        adapter.budget?.let {
            presenter.onBudgetSelected(adapter.schema!!, it)
        }

        // Location, validation flags and location details belong to the previous type, so they are
        // reset.
        adapter.location = null
        adapter.triggerRequiredAttributeValidationError = false
        adapter.triggerLocationDetailsValidationError = false
        adapter.routeAutoCompleteIsValid = null
        adapter.routeAutoCompleteInput = null

        if (schema.locationType != null) {
            presenter.findCurrentLocation()
        }

        // a selected folder without a type, or of the same type, is kept
        if (adapter.selectedFolder == null ||
            (adapter.selectedFolder?.schemaId != null && adapter.selectedFolder?.schemaId != adapter.schema?.id)
        ) {
            // Types with lrsRequired do not need a folder, so they skip clearing the folder and
            // reopening the folder picker.
            if (adapter.schema?.lrsRequired != true) {
                adapter.onFolderSelected(null, null)
                openFolderSelect()
            }
        }
        updateMenu(false)
    }

    /**
     * Opens the budget editor only when the chosen type has a budget; Fixed budgets are refused
     * with a toast.
     */
    private fun onCostClicked() {
        adapter.schema?.let { schema ->
            schema.budget?.let {
                if (it.budgetType == AssetBudgetType.Fixed) {
                    Toast.makeText(context, R.string.not_allowed_edit_fixed_cost, Toast.LENGTH_SHORT).show()
                    return
                }
                EditAssetBudgetFragment.newInstance(true)
                    .show(childFragmentManager, "editBudget")
            }
        }
    }

    override fun onNumberChanged(requestCode: Int, value: Number?) {
        // A null value is passed on as null rather than zero.
        adapter.onTotalRemainingUpdated(value?.toDouble())
    }

    override fun onFoundCurrentLocation(location: LatLng) {
        // A found device location becomes a Point location.
        adapter.onGetCurrentLocation(AtomLocation(LocationType.Point, location))
        updateMenu(false)
    }

    override fun onFoundAddress(addressText: String?) {
        adapter.onAddressFound(addressText)
    }

    private fun updateMenu(isSaveClicked: Boolean) {
        // Before save is pressed, the attribute and location-details checks run only once an
        // earlier failure has set their flags, and no message is shown. isSaveClicked forces all
        // checks and shows messages.
        val isValidInput = isValidInput(isSaveClicked || adapter.triggerRequiredAttributeValidationError, isSaveClicked || adapter.triggerLocationDetailsValidationError, isSaveClicked)
        val actionEnabled = isValidInput && !isSaving
        binding.appBarLayoutContainer.toolbar.run {
            // Cleared and re-inflated on every call so repeated updates do not duplicate the menu
            // item.
            menu.clear()
            inflateMenu(R.menu.create)
            setMenuTextColor(if (actionEnabled) R.color.white else R.color.secondaryText)
            menu.findItem(R.id.menu_create).isEnabled = actionEnabled
            setOnMenuItemClickListener {
                if (it.itemId == R.id.menu_create) {
                    // Re-validates with every check. On failure, updateMenu(true) shows the
                    // message and sets the flags that keep those checks active afterwards.
                    if (isValidInput(true, true, true)) {
                        // lrsRequired types save without asking for a name; all others must
                        // confirm a name first.
                        if (adapter.schema?.lrsRequired == true) {
                            navDialogFragment.save()
                        } else {
                            showNameInput()
                        }
                    } else {
                        updateMenu(true)
                    }
                }
                true
            }
        }
    }

    private fun gotoAttributeEdit() {
        // Saves the form into the nav dialog's input first, so onViewCreated can rebuild it on
        // return.
        updateCurrentInput()
        navDialogFragment.moveToAttributeEdit()
    }

    private fun gotoAutoCompleteAttributeEdit() {
        // Same hand-off as gotoAttributeEdit, but it opens the location-details editor.
        updateCurrentInput()
        navDialogFragment.moveToAutoCompleteAttributeEdit()
    }

    private fun openAssetTypeSelect() {
        SchemaSelectBottomSheetFragment.newInstance(false, adapter.schema?.id, R.string.inventory_type_search_hint)
            .show(childFragmentManager, "schemaSelect")
    }

    private fun openFolderSelect() {
        InventoryFolderSelectFragment.newInstance(
            adapter.schema?.id,
            adapter.selectedFolder?.id,
            R.string.inventory_folder_search_hint_for_creation
        ).show(
            childFragmentManager, "folderSelect"
        )
    }

    /**
     * If buildName returns text, the name is fixed: shown read-only in a multi-line field of up to
     * ten lines, with top padding added. Otherwise, the user types a name and the keyboard opens
     * 100 ms after the dialog shows.
     */
    private fun showNameInput() {
        val isAutoGenEnabled = AssetAutoNaming.isEnabled(adapter.schema?.id)
        val autoGeneratedText = AssetAutoNaming.buildName(adapter.schema?.id, adapter.schema?.attributes)
        val isSrirayaAutoGen = autoGeneratedText.isNullOrEmpty()
        val layout = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog_name_input, null)
        val editText: EditText? = layout.findViewById<TextInputLayout>(R.id.nameTextInput)!!.editText


        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogStyle)
            .setTitle(getString(R.string.confirm_creation))
            .setMessage(if (isSrirayaAutoGen) getString(R.string.please_name_the_inventory) else null)
            .setView(layout)
            .setPositiveButton(getString(R.string.create), null)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }.create()

        if (!isSrirayaAutoGen) {
            editText?.setText(autoGeneratedText)
            editText?.isEnabled = false
            editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            editText?.setSingleLine(false)
            editText?.maxLines = 10
            val padding = resources.getDimensionPixelSize(R.dimen.margin_default)
            layout.setPadding(layout.paddingLeft, padding, layout.paddingRight, layout.paddingBottom)
        } else {
            dialog.setOnShowListener {
                editText?.let {
                    editText.postDelayed({
                        editText.requestFocus()
                        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                    }, 100)
                }
            }
        }

        dialog.show()

        // getButton is used only after show(), once the dialog's buttons exist.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            setTextColor(requireContext().getColorStateList(R.color.accent_color_selector))
            // The button starts enabled only if the field already has text, and the watcher below
            // keeps it in step as text changes.
            this.isEnabled = !editText?.text.isNullOrEmpty()
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    this@apply.isEnabled = !s.isNullOrEmpty()
                }
            })
            setOnClickListener {
                // Stores the typed or generated name, copies the whole form into the nav dialog's
                // input, and starts the save before closing the dialog.
                if (!editText?.text.isNullOrEmpty()) {
                    adapter.name = editText?.text?.toString()
                    updateCurrentInput()
                    navDialogFragment.save()
                    dialog.dismiss()
                }

            }
        }

        // Runs after the branch above, so when auto naming is off, the barcode replaces any
        // generated text. The watcher then enables the create button.
        if (!isAutoGenEnabled && barcode != null) {
            editText?.setText(barcode)
        }
    }

    /**
     * Does nothing until a type is chosen. It creates the nav dialog's input on first use, then
     * overwrites every saved field with the adapter's current values.
     */
    private fun updateCurrentInput() {
        adapter.schema?.let {
            if (navDialogFragment.input == null) {
                navDialogFragment.input = CreateAssetInput(it, barcode)
            }
            navDialogFragment.input?.name = adapter.name
            navDialogFragment.input?.location = adapter.location
            navDialogFragment.input?.address = adapter.address
            navDialogFragment.input?.category = adapter.selectedFolder
            navDialogFragment.input?.folderPath = adapter.selectedFolderPath
            navDialogFragment.input?.budget = adapter.budget
            navDialogFragment.input?.triggerValidationError = adapter.triggerRequiredAttributeValidationError
            navDialogFragment.input?.triggerRouteValidationError = adapter.triggerLocationDetailsValidationError
            navDialogFragment.input?.routeAutoCompleteInput = adapter.routeAutoCompleteInput
            navDialogFragment.input?.routeAutoCompleteIsValid = adapter.routeAutoCompleteIsValid
            navDialogFragment.input?.schema = it
        }
    }
}
