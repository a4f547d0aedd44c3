/*
 * Shows an inventory asset's sub-items, which are elements grouped into sections, in a list, and
 * lets the user open, approve, reject, move, replace, rename, delete or add them. On view creation
 * the fragment creates or reuses an AssetSubItemsFragmentPresenter and subscribes to it as its
 * View. The presenter then reports loads, progress, errors and changes, which refresh the adapter
 * and the toolbar titles. User choices come back through bottom sheet and dialog callbacks keyed
 * by request codes. selectedElement carries the last tapped element into those later callbacks. In
 * AddSubItemAndLink barcode mode, the first load opens the add picker, followed by a name dialog
 * prefilled with the barcode.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSubnavRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.inventory.asset.detail.base.AssetDetailSubFragment
import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemDataSourceContract
import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemFragment
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.UserPreference
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

/**
 * Serves as the presenter's View and as the callback target for the element bottom sheet, the
 * rename text dialog and the add-sub-item picker, which obtains its presenter through
 * onGetAddAssetSubItemDataSourcePresenter and returns results to onSubItemsSelected.
 */
class AssetSubItemsFragment : AssetDetailSubFragment<ViewAppbarSubnavRecyclerview2Binding>(),
    AssetSubItemsFragmentPresenterContract.View,
    HasToolbar,
    HasRecyclerView,
    GenericBottomSheetDialogFragment.Callback,
    GenericTextInputDialogCallback {

    companion object {
        const val PARAM_BARCODE_LINK_MODE = "paramBarcodeLinkMode"
        const val PARAM_BARCODE = "paramBarcode"

        /**
         * The mode is stored as its ordinal, with -1 for null, because a Bundle int cannot be
         * null; onViewCreated turns it back into an enum value or null.
         */
        fun newInstance(barCodeLinkMode: AssetDetailActivity.BarCodeLinkMode?, barcode: String?): AssetSubItemsFragment {
            return AssetSubItemsFragment().apply {
                arguments = bundleOf(
                    PARAM_BARCODE_LINK_MODE to (barCodeLinkMode?.ordinal ?: -1),
                    PARAM_BARCODE to barcode
                )
            }
        }
    }

    private val sessionManager = SessionManager.shared
    /**
     * Read once when the fragment is constructed, so onBottomSheetMenuCreated gates move and
     * replace on this snapshot rather than re-reading the session.
     */
    private var sessionUserPreference: UserPreference? = SessionManager.shared.currentSession.user?.preferences
    /**
     * Request codes tell dialog callbacks apart: 0 is used both by the per-element bottom sheet
     * and by the toolbar add picker, 1 by the rename dialog, and 2 by the barcode add picker,
     * whose result goes to the name dialog instead of being added directly.
     */
    private var requestCodeForElement = 0
    private val requestCodeForRename = 1
    private val requestCodeForElementWithBarcode = 2

    override val tabToolbar: Toolbar
        get() {
            return binding.appBarLayoutContainer.toolbar
        }

    /**
     * Delegates to GenericBottomSheetDialogFragment.Callback's own implementation unchanged.
     */
    override fun onGetBottomSheetItemSubtitle(requestCode: Int, menuItem: MenuItem): String? {
        return super<GenericBottomSheetDialogFragment.Callback>.onGetBottomSheetItemSubtitle(requestCode, menuItem)
    }

    /**
     * Lazy, so the click lambda can refer to adapter itself. For example, a tap at section 1, row
     * 3 resolves to elements[2] of group 1.
     */
    private val adapter: AssetSubItemsFragmentAdapter by lazy {
        AssetSubItemsFragmentAdapter { view, indexPath, _ ->
            // Row 0 of each section is its header, so elements start at row 1
            val element = adapter.list?.get(indexPath.section)?.elements?.get(indexPath.row - 1)
            // A missing group list or elements list yields null, and the tap is ignored.
            if (element != null) {
                // Set before dispatching, so the bottom sheet and rename callbacks that fire later
                // know which element they act on.
                selectedElement = element
                when (view?.id) {
                    R.id.buttonViewMore -> {
                        adapter.toggleViewMore(indexPath)
                    }
                    R.id.approveButton -> {
                        presenter?.approveChange(element)
                    }
                    R.id.rejectButton -> {
                        presenter?.rejectChange(element)
                    }
                    R.id.menuButton -> {
                        GenericBottomSheetDialogFragment.newInstance(requestCodeForElement, element.name, R.menu.inventory_subitem).show(childFragmentManager, "elementMenu")
                    }
                    else -> {
                        // Any other view in the row opens that element's own asset detail.
                        openAssetDetail(element.id, element.assetLocalIdOfThis)
                    }
                }
            }
        }
    }

    private var presenter: AssetSubItemsFragmentPresenter? = null

    private var barCodeLinkMode: AssetDetailActivity.BarCodeLinkMode? = null

    private var selectedElement: InventoryAssetElement? = null

    /**
     * If the detail screen returns OK for an asset other than the one shown here, the result is
     * passed on to this activity's caller and the activity finishes. A missing localId reads as 0
     * and a missing id as an empty string. If the presenter or response is absent, isEqual is
     * false and the activity also finishes.
     */
    private val assetDetailActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val localId = intent.getLongExtra("localId", 0)
                val id = intent.getStringExtra("id")
                val isEqual = presenter?.detailPresenter?.response?.asset?.isEqual(localId, id.orEmpty()) ?: false
                if (!isEqual) {
                    requireActivity().run {
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun inflateLayout(inflater: LayoutInflater): ViewAppbarSubnavRecyclerview2Binding {
        return ViewAppbarSubnavRecyclerview2Binding.inflate(inflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withAdapter(adapter)
                .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
                .build()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Any negative value maps to null; otherwise the stored ordinal indexes the enum entries,
        // for example 1 gives entries[1].
        barCodeLinkMode = requireArguments().getInt(PARAM_BARCODE_LINK_MODE, -1).let {
            if (it >= 0) {
                AssetDetailActivity.BarCodeLinkMode.entries[it]
            } else {
                null
            }
        }

        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_sub_items)
        binding.emptyViewContainer.messageView.setText(R.string.empty_sub_items)

        // The presenter survives view recreation and is built only on the first call. The cast
        // requires the host to be AssetDetailActivity and throws otherwise. Each subscribe here is
        // paired with unsubscribe in onDestroyView.
        val presenter = this.presenter ?: AssetSubItemsFragmentPresenter(
            getAtomApplication().schemaManager,
            getAtomApplication().repository?.inventoryUseCases,
            (activity as AssetDetailActivity).presenter
        ).also { this.presenter = it }
        presenter.subscribe(this@AssetSubItemsFragment)
    }

    override fun onDestroyView() {
        // Runs before super, so the presenter stops calling back into a binding that is about to
        // go away.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        binding.root.run {
            // Forces the root's bottom padding to 0 after the base class has handled the insets.
            setBottomPadding(0)
        }
    }

    private fun setupSubToolbar(asset: InventoryAsset) {
        // ARDOT sessions check the user's AddInventoryAssetElements permission. Other sessions
        // check whether the asset itself offers the Edit action.
        val inventoryPermission = if (sessionManager.currentSession.isARDOT) {
            UserPermissionChecker.hasPermission(Permission.AddInventoryAssetElements)
        } else {
            asset.hasAction(Action.Edit)
        }
        if (inventoryPermission) {
            binding.subToolbar.run {
                // Clearing first matters because this runs on every load; without it, each reload
                // would append another add item.
                menu.clear()
                inflateMenu(R.menu.add)
                setOnMenuItemClickListener {
                    // The picker result arrives in onSubItemsSelected with request code 0, so
                    // every picked element is added.
                    AddAssetSubItemFragment.newInstance(requestCodeForElement, true).show(childFragmentManager, "addSubItem")
                    return@setOnMenuItemClickListener true
                }
            }
        }
    }

    private fun updateSubToolbarTitle() {
        // Totals the elements across all groups, counting a group with null elements as 0. For
        // example, groups of 2 and 3 give 5, which selects the plural form for 5.
        val numberOfSubItems = adapter.list?.sumOf {
            it.elements?.count() ?: 0
        } ?: 0
        binding.subToolbar.title = context?.resources?.getQuantityString(R.plurals.number_of_sub_items, numberOfSubItems, numberOfSubItems)
    }

    override fun onInventoryDetailLoaded(response: AssetDetailResponse) {
        // Checked before setData replaces the asset, so it is true only when an asset had already
        // been loaded.
        val isReloading = adapter.asset != null
        binding.progressView.setVisible(false)
        binding.emptyViewContainer.emptyView.setVisible(response.asset.elementGroups.isNullOrEmpty())
        adapter.setData(response.asset)
        tabToolbar.title = response.asset.name
        setupSubToolbar(response.asset)
        updateSubToolbarTitle()
        // Auto-opens the barcode add picker only on the first load in AddSubItemAndLink mode, and
        // only once the fragment is at least STARTED. Clearing the mode afterwards keeps it from
        // opening again.
        if (!isReloading && barCodeLinkMode == AssetDetailActivity.BarCodeLinkMode.AddSubItemAndLink && lifecycle.currentState >= Lifecycle.State.STARTED) {
            AddAssetSubItemFragment.newInstance(requestCodeForElementWithBarcode, false).show(childFragmentManager, "addSubItem")
            barCodeLinkMode = null
        }
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(route: AssetSubItemsFragmentPresenterContract.Route?, error: ResponseException?) {
        binding.progressView.setVisible(false)
        // An HTTP 422 on approve or reject gets a dedicated message; every other error goes to the
        // shared handleError.
        if (route == AssetSubItemsFragmentPresenterContract.Route.ApproveReject && error != null && error.code == 422) {
            showCantApproveIfUneditableAttributeExist()
        } else {
            handleError(error)
        }
    }

    override fun onRenamed(newName: String) {
        binding.progressView.setVisible(false)
        tabToolbar.title = newName
    }

    override fun onSubItemChanged(update: ItemChange<InventoryAssetElement>) {
        binding.progressView.setVisible(false)
        // The adapter applies the single change, then the count in the subtitle is recomputed from
        // the updated list.
        adapter.updateItem(update)
        updateSubToolbarTitle()
    }

    override fun onGetAddAssetSubItemDataSourcePresenter(): AddAssetSubItemDataSourceContract.Presenter {
        // Requires onViewCreated to have run first; before that, presenter is null and the
        // assertion throws.
        return presenter!!
    }

    override fun onSubItemsSelected(requestCode: Int, list: Set<Element>) {
        // The barcode flow uses only the first picked element and asks for its name. Otherwise the
        // whole set is added in one presenter call.
        if (requestCode == requestCodeForElementWithBarcode) {
            list.firstOrNull()?.also {
                showNameInput(it)
            }
        } else {
            presenter?.addElements(list)
        }
    }

    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        if (requestCode == requestCodeForElement) {
            // Move and replace appear only when the user preference enables them, the asset offers
            // the action, the asset's localId is 0 or below (null counts as 0), and the element is
            // not a pending Added change. For example, an asset with localId 5 loses both items.
            selectedElement?.also { element ->
                val moveElementEnabled = sessionUserPreference?.inventory?.moveElementEnabled == true
                        && adapter.asset?.hasAction(Action.MoveElement) == true
                        && (adapter.asset?.localId ?: 0L) <= 0L
                        && element.changeType != ChangeType.Added

                val replaceElementEnabled = sessionUserPreference?.inventory?.replaceElementEnabled == true
                        && adapter.asset?.hasAction(Action.ReplaceElement) == true
                        && (adapter.asset?.localId ?: 0L) <= 0L
                        && element.changeType != ChangeType.Added
                if (!moveElementEnabled) {
                    menu.removeItem(R.id.menu_move)
                }
                if (!replaceElementEnabled) {
                    menu.removeItem(R.id.menu_replace)
                }

                // Rename and delete both depend on the asset offering Edit.
                val elementDetailEnabled = adapter.asset?.hasAction(Action.Edit) == true
                if (!elementDetailEnabled) {
                    menu.removeItem(R.id.menu_rename)
                    menu.removeItem(R.id.menu_delete)
                }
            }
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        // Does nothing if no element has been tapped yet.
        selectedElement?.also { element ->
            if (requestCode == requestCodeForElement) {
                when (menuItem.itemId) {
                    R.id.menu_move -> {
                        SubItemMoveNavHostFragment.newInstance(element.id).show(childFragmentManager, "moveElement")
                    }
                    R.id.menu_replace -> {
                        // Opens the same move host, passing true as its extra flag for the replace
                        // item.
                        SubItemMoveNavHostFragment.newInstance(element.id, true).show(childFragmentManager, "moveElement")
                    }
                    R.id.menu_rename -> {
                        // The entered name comes back through onGetTextInput with
                        // requestCodeForRename. A minimum length of 1 rejects empty names.
                        GenericTextInputDialog.newInstance(
                                requestCodeForRename,
                                TextInputParam.Builder()
                                        .setTitle(getString(R.string.rename))
                                        .setInitValue(element.name)
                                        .singleLine(true)
                                        .minimumLength(1)
                                        .build()
                        ).show(childFragmentManager, "renameElement")
                    }
                    R.id.menu_delete -> {
                        requireActivity().showConfirmDialog(
                                R.style.MaterialAlertDialogStyle_RedButton,
                                R.string.delete_element,
                                R.string.delete_element_confirm_message, { _, which ->
                            if (which == AlertDialog.BUTTON_POSITIVE) {
                                presenter?.deleteElement(element)
                            }
                        })
                    }
                }
            }
        }

    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        // Renames whichever element is selected when the input returns.
        if (requestCode == requestCodeForRename) {
            selectedElement?.also { element ->
                presenter?.renameElement(element, value)
            }
        }
    }

    private fun openAssetDetail(id: String, assetLocalId: Long) {
        // The outcome is handled by assetDetailActivityResult.
        assetDetailActivityResult.launch(AssetDetailActivity.newIntent(requireContext(), id, assetLocalId))
    }

    /**
     * The positive button is created with a null listener and given its real click handler after
     * show(). This way an empty name leaves the dialog open, and the button is only dismissed
     * explicitly.
     */
    private fun showNameInput(element: Element) {
        val inputView = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog_name_input, null)
        val editText = inputView.findViewById<TextInputLayout>(R.id.nameTextInput)?.editText

        val barcode = requireArguments().getString(PARAM_BARCODE)

        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogStyle)
                .setTitle(getString(R.string.add_sub_item_title, element.name))
                .setMessage(getString(R.string.please_name_the_sub_item))
                .setView(inputView)
                .setPositiveButton(getString(R.string.create), null)
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }.create()
        dialog.setOnShowListener {
            editText?.run {
                // The 100 ms delay after the dialog shows gives the field time to take focus
                // before the soft keyboard is requested.
                postDelayed({
                    requestFocus()
                    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }, 100)
            }
        }
        dialog.show()

        // getButton is called after show(), because the dialog creates its buttons when shown.
        val posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        posButton.setTextColor(requireContext().getColorStateList(R.color.accent_color_selector))
        // Create starts disabled, and the watcher below enables it whenever the text is non-empty.
        posButton.isEnabled = false
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                posButton.isEnabled = !s.isNullOrEmpty()
            }
        })

        posButton.setOnClickListener {
            val value = editText?.text?.toString()
            if (!value.isNullOrEmpty()) {
                // An element is added only when a barcode argument exists, but any non-empty name
                // still dismisses the dialog.
                if (barcode != null) {
                    presenter?.addElementWithBarcode(element, value, barcode)
                }
                dialog.dismiss()
            }
        }

        if (barcode != null) {
            // This runs after the watcher is attached, so prefilling the barcode enables Create
            // straight away.
            editText?.setText(barcode)
        }
    }
}
