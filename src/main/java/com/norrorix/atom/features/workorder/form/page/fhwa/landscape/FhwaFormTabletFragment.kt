/*
 * Shows a landscape grid of FHWA elements, one grid row per element and one cell per adapter
 * column, and turns taps on those cells into dialogs, bottom sheets or navigation. onViewCreated
 * builds a presenter from the hosting FormActivity's presenter and the page id argument and
 * subscribes this fragment as its view; the View callbacks then show progress, load data into the
 * adapter, and pass removals and photo changes on to it. A cell tap stores selectedElement, and
 * for attribute columns selectedAttributeType; the dialog callbacks later read these two fields to
 * know which attribute to write. Each edit then updates the adapter and goes through saveChanges,
 * which hands only valid elements to the presenter.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.landscape

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewFhwaLandscapeBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.FhwaAttribute
import com.norrorix.atom.models.FhwaElementViewModel
import com.norrorix.atom.models.FormPage

/**
 * Landscape (tablet) FHWA element form page.
 */
class FhwaFormTabletFragment : BaseFragment<ViewAppbarRecyclerviewFhwaLandscapeBinding>(),
    HasToolbar, HasRecyclerView, FhwaFormTabletFragmentPresenterContract.View,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
    GenericTextInputDialogCallback,
    GenericBottomSheetDialogFragment.Callback {

    /**
     * Presenter
     */
    lateinit var presenter: FhwaFormTabletFragmentPresenter

    /**
     * Selected asset element
     */
    private var selectedElement: FhwaElementViewModel? = null

    /**
     * Selected attribute type
     */
    private var selectedAttributeType: FhwaAttribute? = null

    /**
     * Session
     */
    lateinit var userSession: UserSession

    /**
     * Arguments
     */
    private val args: FhwaFormTabletFragmentArgs by navArgs()

    // Grid span widths of the name column and of the two following columns
    private val nameWidthWeight = 5
    private val widthWeight2 = 2

    /**
     * @see [BaseFragment.inflateLayout]
     */
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewFhwaLandscapeBinding {
        return ViewAppbarRecyclerviewFhwaLandscapeBinding.inflate(layoutInflater)
    }

    /**
     * @see [HasToolbar.onCreateToolbar]
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        // Items of this menu are handled in onOptionsItemSelected: menu_add navigates to adding an
        // element, and any other item toggles the adapter's percent edit mode.
        return ToolbarBuilder.Builder()
            .withMenu(R.menu.fhwa_attribute_landscape)
            .build()
    }

    /**
     * @see [HasRecyclerView.onCreateRecyclerView]
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        // The adapter gets two callbacks: the first handles a tap on a cell, the second a value
        // edited inside a cell. Both receive a flat cell position, not a row index. The span count
        // must match the spanSizeLookup set in onViewCreated.
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withLayoutManager(
                GridLayoutManager(
                    requireContext(),
                    nameWidthWeight + widthWeight2 * 2 + FhwaFormTabletFragmentAdapter.Column.entries.size - 3
                )
            )
            .withAdapter(
                FhwaFormTabletFragmentAdapter({ _, position, onlyEditText ->
                    val adapter =
                        binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter
                    // The position counts cells across the whole grid, so the adapter maps it to
                    // the row's element and to the column. The element stays in selectedElement
                    // because the dialogs opened below report back later through callbacks that
                    // read it.
                    selectedElement = adapter.getElement(position)
                    val columnType = adapter.getColumnType(position)
                    when (columnType) {
                        FhwaFormTabletFragmentAdapter.Column.Menu -> {
                            // The bottom sheet's items are trimmed in onBottomSheetMenuCreated and
                            // handled in onBottomSheetMenuSelected.
                            showSubmenu()
                        }
                        FhwaFormTabletFragmentAdapter.Column.Note -> {
                            // The result comes back to onGetTextInput, which writes it to the
                            // remarks attribute of selectedElement. The title falls back to an
                            // empty string when no element name is available, and the initial text
                            // is the current remarks value shown as a display string.
                            GenericTextInputDialog.newInstance(
                                0,
                                TextInputParam.Builder()
                                    .setTitle(selectedElement?.element?.name ?: "")
                                    .singleLine(false)
                                    .setInitValue(
                                        selectedElement?.element?.getAttribute(
                                            FhwaAttribute.remarks,
                                            false
                                        )?.valueToDisplayString()
                                    )
                                    .build()
                            ).show(childFragmentManager, "inputRemark")
                        }
                        FhwaFormTabletFragmentAdapter.Column.Photo -> {
                            // Nothing opens until the presenter has a form page with an id and an
                            // element is selected. The photo container is keyed by the form page
                            // id, the element's field id and its element id.
                            presenter.formPage?.id?.let { formPageId ->
                                selectedElement?.let {
                                    FhwaFormTabletPhotoContainerFragment.newInstance(
                                        formPageId,
                                        it.fieldId,
                                        it.elementId
                                    )
                                        .show(
                                            childFragmentManager,
                                            "elementPhoto"
                                        )
                                }
                            }
                        }
                        else -> {
                            // Columns whose fhwaAttributeType is null do nothing on tap.
                            columnType.fhwaAttributeType?.let { attributeType ->
                                val attr =
                                    selectedElement!!.element.getAttribute(attributeType, false)
                                // Stored for onGetStringBottomSheetItems and
                                // onStringBottomSheetSelected, which run after the sheet is shown
                                // and need to know which attribute to list and to write.
                                selectedAttributeType = attributeType
                                when (attr.dataType) {
                                    // Only single-choice enumerated attributes open a picker from
                                    // here; every other data type opens nothing on tap.
                                    AttributeDataType.EnumSingle -> {
                                        // Request code 0 and the attribute type's name as the
                                        // title. The list items come from
                                        // onGetStringBottomSheetItems, and the choice comes back
                                        // to onStringBottomSheetSelected.
                                        GenericStringListBottomSheetDialogFragment.newInstance(
                                            0,
                                            attributeType.name
                                        )
                                            .show(
                                                childFragmentManager,
                                                "singleSelect"
                                            )
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }, { position, _ ->
                    binding.recyclerView.post {
                        // Posting runs the update on a later pass of the main thread's message
                        // queue, not inside the edit callback itself, so the adapter is changed
                        // after the RecyclerView has finished handling the current event.
                        val adapter =
                            binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter
                        // The adapter is told about the change before saving, so the row shows the
                        // new value even if saveChanges skips an invalid element.
                        adapter.onAttributeValueChanged(position)
                        val changedElement = adapter.getElement(position)
                        saveChanges(changedElement)
                    }
                })
            )
            .build()
    }

    /**
     * @see [BaseFragment.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userSession is public and lateinit, so a session assigned before onCreate is kept;
        // otherwise the current session from SessionManager is used. onBottomSheetMenuCreated
        // reads it.
        if (!::userSession.isInitialized) {
            userSession = SessionManager.shared.currentSession
        }
    }

    /**
     * @see [BaseFragment.onViewCreated]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Change animations are turned off, so rows that are updated after every edit redraw in
        // place without a cross-fade. The cast assumes the item animator is a SimpleItemAnimator.
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Keeps each element's cells on one grid row. The name cell takes nameWidthWeight
                // spans, the next two take widthWeight2 each, and every other column takes 1. That
                // adds up to 5 + 2 + 2 + (n - 3) = n + 6, the span count set above; with 8
                // columns, for example, that is 14 spans. Changing either weight changes both
                // places.
                override fun getSpanSize(position: Int): Int {
                    // The cell's column index within its row. For example, with 8 columns,
                    // position 17 is index 1 and gets widthWeight2 spans.
                    val indexOfCurrentRow =
                        position % FhwaFormTabletFragmentAdapter.Column.entries.size
                    if (indexOfCurrentRow == 0) {
                        return nameWidthWeight
                    }
                    if (indexOfCurrentRow < 3) {
                        return widthWeight2
                    }
                    return 1
                }
            }
        // The presenter exists only from this point on, so anything that uses it earlier would hit
        // an uninitialized lateinit. The cast requires the host activity to be a FormActivity. A
        // new presenter is made each time the view is created again.
        presenter = FhwaFormTabletFragmentPresenter((activity as FormActivity).presenter, args.pageId)
        // Paired with unsubscribe in onDestroyView, so the View callbacks, which all touch
        // binding, arrive only while the view exists.
        presenter.subscribe(this)
    }

    /**
     * @see [BaseFragment.onStart]
     */
    override fun onStart() {
        super.onStart()
        // Landscape is requested again on every start, so a return to this page forces the
        // orientation back even if another screen changed it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * @see [BaseFragment.onDestroyView]
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops presenter callbacks once the view is gone, because they access binding and
        // adapter.
        presenter.unsubscribe()
    }

    /**
     * @see [BaseFragment.onWindowInsetsChanged]
     */
    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        // The larger of the navigation bar and keyboard insets is used, not their sum. For
        // example, a 48 px navigation bar and a 300 px keyboard give 300 px of padding.
        binding.root.setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    /**
     * @see [BaseFragment.onOptionsItemSelected]
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add -> {
                // Nothing happens until the presenter knows a schema id. inventoryAssetId is
                // asserted non-null, so it must be set whenever schemaId is. Marker id 0 is used
                // here, while the submenu uses 100 to 400. The selected element's name, or an
                // empty string, is passed along.
                presenter.schemaId?.let {
                    val activity = activity as FormActivity
                    activity.navHostFragment.navController.navigate(
                        FhwaFormTabletFragmentDirections.actionAddElementTablet(
                            args.pageId,
                            presenter.inventoryAssetId!!,
                            selectedElement?.element?.name ?: "",
                            it,
                            0,
                            true
                        )
                    )
                }
            }
            else -> {
                // Every toolbar item other than menu_add toggles percent edit mode. The keyboard
                // is hidden before the mode changes.
                hideKeyboard()
                (binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter).run {
                    percentEditMode = !percentEditMode
                    // The percentage icon shows while percent mode is off, and ic_looks_one shows
                    // while it is on.
                    item.icon = ContextCompat.getDrawable(
                        requireContext(),
                        if (!percentEditMode) {
                            R.drawable.ic_percentage
                        } else {
                            R.drawable.ic_looks_one
                        }
                    )
                }
            }
        }
        // Every item is reported as handled, including unknown ids.
        return true
    }

    // #### FhwaFormTabletFragmentPresenterContract.View #############################################

    /**
     * @see [FhwaFormTabletFragmentPresenterContract.View.onProgress]
     */
    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    /**
     * @see [FhwaFormTabletFragmentPresenterContract.View.onNetworkError]
     */
    override fun onNetworkError(error: Throwable) {
        // Progress is hidden before handleError, so the error is not shown under a spinner.
        binding.progressView.setVisible(false)
        handleError(error)
    }

    /**
     * @see [FhwaFormTabletFragmentPresenterContract.View.onDataLoaded]
     */
    override fun onDataLoaded(
        formPage: FormPage,
        medias: Map<String, List<AtomMediaWithoutUser>>,
        isReadOnly: Boolean
    ) {
        binding.progressView.setVisible(false)
        // Both the title and the adapter data are replaced on every load.
        binding.appBarLayoutContainer.toolbar.title = formPage.name
        (binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter).setData(
            formPage,
            medias,
            isReadOnly
        )
    }

    /**
     * @see [FhwaFormTabletFragmentPresenterContract.View.onSaved]
     */
    override fun onSaved() {
        binding.progressView.setVisible(false)
    }

    /**
     * @see [FhwaFormTabletFragmentPresenterContract.View.onRemoved]
     */
    override fun onRemoved(elementId: String) {
        // The adapter drops the element by id only after the presenter reports the deletion, not
        // when the user confirms.
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter).onElementRemoved(elementId)
    }

    /**
     * @see [FhwaFormTabletFragmentPresenterContract.View.onPhotoChanged]
     */
    override fun onPhotoChanged(elementId: String) {
        (binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter).onMediaChanged(elementId)
    }

    // #### GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate #############################################

    /**
     * @see [GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate.onGetStringBottomSheetItems]
     */
    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        // Returns an empty list when no element or attribute is selected. Boolean attributes use the fixed
        // list from resources; all others use the attribute's own enumeration.
        return selectedElement?.element?.let { element ->
            selectedAttributeType?.let { attributeType ->
                element.getAttribute(attributeType, false).let {
                    if (it.dataType == AttributeDataType.Boolean) {
                        resources.getStringArray(R.array.boolean_array).toList()
                    } else {
                        it.enumeration
                    }
                }
            }
        }.orEmpty()
    }

    /**
     * @see [GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate.onStringBottomSheetSelected]
     */
    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        val adapter = binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter
        selectedElement?.let { elementModel ->
            selectedAttributeType?.let {
                elementModel.element.getAttribute(it, false).run {
                    // The value is taken from the attribute's enumeration at the chosen position,
                    // not from the string passed in. If enumeration is null, the value becomes
                    // null.
                    this.value = enumeration?.get(position)
                    // The adapter is updated by element id and attribute type, and then the
                    // element goes through saveChanges, which may skip it if invalid.
                    adapter.onAttributeValueChanged(elementModel.elementId, elementModel.element, it)
                }
                saveChanges(elementModel)
            }
        }
    }

    /**
     * @see [GenericTextInputDialogCallback.onGetTextInput]
     */
    override fun onGetTextInput(requestCode: Int, value: String) {
        val adapter = binding.recyclerView.adapter as FhwaFormTabletFragmentAdapter
        // The entered text replaces the whole remarks value, an empty string included. Nothing
        // happens if no element is selected.
        selectedElement?.let { elementModel ->
            elementModel.element.getAttribute(FhwaAttribute.remarks, false).value = value
            adapter.onAttributeValueChanged(
                elementModel.elementId,
                elementModel.element,
                FhwaAttribute.remarks
            )
            saveChanges(elementModel)
        }
    }

    /**
     * Show more operation with [GenericBottomSheetDialogFragment.Callback]
     */
    private fun showSubmenu() {
        // The element's name is the sheet's title, and the request code is 0. Without a selected
        // element no sheet is shown.
        selectedElement?.let { element ->
            GenericBottomSheetDialogFragment.newInstance(
                0,
                element.element.name,
                R.menu.fhwa_item
            ).show(childFragmentManager, "bottomMenu")
        }
    }

    /**
     * @see [GenericBottomSheetDialogFragment.Callback.onBottomSheetMenuCreated]
     */
    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        // CBIT sessions lose the add-defect item, and all other sessions lose add end joint and
        // add wearing surface. Add coating and delete are never removed here.
        if (userSession.isCBIT) {
            menu.removeItem(R.id.menu_add_defect)
        } else {
            menu.removeItem(R.id.menu_add_end_joint)
            menu.removeItem(R.id.menu_add_wearing_surface)
        }
    }

    /**
     * @see [GenericBottomSheetDialogFragment.Callback.onBottomSheetMenuSelected]
     */
    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        selectedElement?.let { element ->
            when (menuItem.itemId) {
                R.id.menu_add_defect -> {
                    // The tapped element's own id and name are passed as the asset, so the new
                    // element is added under it. The marker id sets the kind: 100 defect, 200
                    // coating, 300 end joint, 400 wearing surface.
                    this.openAddElement(element.elementId, element.element.name, element.element.schemaId, 100)
                }
                R.id.menu_add_coating -> {
                    this.openAddElement(element.elementId, element.element.name, element.element.schemaId, 200)
                }
                R.id.menu_add_end_joint -> {
                    this.openAddElement(element.elementId, element.element.name, element.element.schemaId, 300)
                }
                R.id.menu_add_wearing_surface -> {
                    this.openAddElement(element.elementId, element.element.name, element.element.schemaId, 400)
                }
                // Deletion happens only when the confirm dialog's positive button is pressed. The
                // presenter then reports back through onRemoved.
                R.id.menu_delete -> {
                    (activity as FragmentActivity).showConfirmDialog(
                        R.style.MaterialAlertDialogStyle_RedButton,
                        getString(R.string.delete_with_name, element.element.name),
                        getString(R.string.delete_fhwa_element_confirm),
                        { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.deleteElement(element.elementId)
                            }
                        },
                        R.string.delete, R.string.cancel
                    )
                }
            }
        }
    }

    /**
     * Save asset element
     */
    private fun saveChanges(elementViewModel: FhwaElementViewModel) {
        // Invalid elements stay changed in the adapter but are not sent to the presenter, so they
        // are not saved until a later edit makes them valid.
        if (elementViewModel.element.isValid) {
            presenter.saveAttributeDelayed(elementViewModel)
        }
    }

    /**
     * Start adding a child element (defect, coating, end joint or wearing surface)
     */
    private fun openAddElement(
        assetId: String,
        assetName: String,
        schemaId: String,
        markerId: Int?
    ) {
        (activity as FormActivity).navHostFragment.navController.navigate(
            FhwaFormTabletFragmentDirections.actionAddElementTablet(
                args.pageId,
                assetId,
                assetName,
                schemaId,
                markerId ?: 0,
                true
            )
        )
    }
}
