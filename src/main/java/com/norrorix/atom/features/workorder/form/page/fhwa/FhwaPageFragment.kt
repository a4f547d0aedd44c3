/*
 * Shows one form page's FHWA elements as a list and sends the user on to the edit, add, landscape
 * and delete actions for them. onCreate builds a FhwaPageFragmentPresenter for the page id from
 * the navigation arguments and takes the form presenter from the host FormActivity. onViewCreated
 * subscribes the presenter, which then reports back through the View callbacks: progress, loaded
 * data, photo and attribute changes, removals and errors. Each of these callbacks updates the
 * binding or the adapter. Tapping a row's menu button stores that row in selectedModel and opens a
 * bottom sheet, and the sheet's callbacks act on that stored row. Every navigation and drawer
 * action casts the activity to FormActivity, so this fragment must be hosted there.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBackbuttonBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FhwaElementViewModel
import com.norrorix.atom.models.FormPage

/**
 * Acts as the presenter's view, provides its own toolbar and recycler view, and receives the
 * callbacks of the bottom sheet it opens.
 */
class FhwaPageFragment :
    BaseFragment<ViewAppbarRecyclerviewBackbuttonBinding>(),
    FhwaPageFragmentPresenterContract.View,
    HasToolbar,
    HasRecyclerView,
    GenericBottomSheetDialogFragment.Callback {

    /**
     * If nothing has been assigned by the time onCreate runs, this is taken from the host
     * FormActivity. It is handed to presenter.subscribe.
     */
    lateinit var formPresenter: FormActivityPresenter
    /**
     * A new instance is created on every onCreate, so it does not survive fragment recreation.
     */
    lateinit var presenter: FhwaPageFragmentPresenter

    private val args: FhwaPageFragmentArgs by navArgs()

    /**
     * If nothing has been assigned before onCreate, this is filled from the shared session.
     * onBottomSheetMenuCreated reads it to decide which sheet items to remove.
     */
    lateinit var userSession: UserSession
    /**
     * Set by showSubmenu and never cleared, so it keeps the last row whose menu was opened. Both
     * the bottom sheet actions and the toolbar add action read it.
     */
    private var selectedModel: FhwaElementViewModel? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarRecyclerviewBackbuttonBinding.inflate(layoutInflater)

    /**
     * The fhwa_elements menu added here can later be cleared, either for lack of permission or
     * because the page is read only.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_expand_more)
            .withMenu(R.menu.fhwa_elements)
            .build()
    }

    /**
     * The adapter's listener splits row taps by the clicked view. A click on the menuButton view
     * opens the submenu. Any other click, including one with a null view, opens the element
     * editor.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(
                FhwaPageFragmentAdapter(
                    listener = { view, model ->
                        when {
                            view?.id == R.id.menuButton -> {
                                showSubmenu(model)
                            }
                            else -> {
                                // Until the presenter has a form page, tapping a row does nothing.
                                presenter.formPage?.let {
                                    val direction =
                                        FhwaPageFragmentDirections.actionEditElement(
                                            pageId = it.id,
                                            fieldId = model.fieldId,
                                            elementId = model.elementId
                                        )
                                    (activity as FormActivity).navHostFragment.navController.navigate(
                                        direction
                                    )
                                }
                            }
                        }
                    }
                )
            )
            .build()
    }

    /**
     * The model is stored before the sheet is shown because the sheet's callbacks receive only a
     * request code, here 0, and the menu item.
     */
    private fun showSubmenu(selectedModel: FhwaElementViewModel) {
        this.selectedModel = selectedModel
        GenericBottomSheetDialogFragment.newInstance(
            0,
            selectedModel.element.name,
            R.menu.fhwa_item
        ).show(childFragmentManager, "bottomMenu")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The isInitialized checks keep any value that was assigned before onCreate.
        if (!::userSession.isInitialized) {
            this.userSession = SessionManager.shared.currentSession
        }

        if (!::formPresenter.isInitialized) {
            formPresenter = (activity as FormActivity).presenter
        }

        presenter = FhwaPageFragmentPresenter(args.pageId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is given a list icon and opens the activity's drawer instead of
        // navigating back.
        binding.toolBarBackButton.setImageResource(R.drawable.ic_view_list)
        binding.toolBarBackButton.setOnClickListener {
            (activity as FormActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        // Without the EditFormField permission, all toolbar items are removed.
        if (!UserPermissionChecker.hasPermission(Permission.EditFormField)) {
            binding.toolbar.menu.clear()
        }
        // Subscribing happens once the view exists because the callbacks write to the binding. It
        // is paired with unsubscribe in onDestroyView.
        presenter.subscribe(this, formPresenter)
    }

    override fun onStart() {
        super.onStart()
        // Portrait is requested on every start. Landscape is only reached by navigating to the
        // separate landscape destination.
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onDestroyView() {
        // Unsubscribing before super tears down the view stops presenter callbacks from reaching a
        // binding that is gone.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Add takes effect only when schemaId is set, and it then expects inventoryAssetId to be
     * non-null. The asset name comes from the last selected row, or is empty if no row was
     * selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add) {
            presenter.schemaId?.let { schemaId ->
                openAddElement(
                    assetId = presenter.inventoryAssetId!!,
                    assetName = selectedModel?.element?.name ?: "",
                    schemaId = schemaId,
                    markerId = null,
                )
            }
        } else if (item.itemId == R.id.menu_view_mode) {
            val navController = (activity as FormActivity).navHostFragment.navController
            // Nothing happens until formId is known. The read-only flag comes from the activity's
            // presenter, not from this page's data.
            presenter.formId?.let { formId ->
                val isReadOnly = (activity as FormActivity).presenter.readOnly
                navController.navigate(
                    FhwaPageFragmentDirections.actionOpenLandscapeMode(
                        formId,
                        presenter.pageId,
                        isReadOnly
                    )
                )
            }
        }
        // Every item is reported as handled, including ids matched by neither branch.
        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onDataLoaded(
        formPage: FormPage,
        medias: Map<String, List<AtomMediaWithoutUser>>?,
        isReadOnly: Boolean
    ) {
        // Hides the progress view, shows the page name as the title and passes the page, its media
        // and the read-only flag to the adapter.
        binding.progressView.setVisible(false)
        binding.toolBarTitleView.text = formPage.name
        (binding.recyclerView.adapter as FhwaPageFragmentAdapter).setData(formPage, medias, isReadOnly)
        // A read-only page loses its toolbar items even when the user has edit permission.
        if (isReadOnly) {
            binding.toolbar.menu.clear()
        }
    }

    override fun onPhotoChanged(elementId: String) {
        (binding.recyclerView.adapter as FhwaPageFragmentAdapter).onMediaChanged(elementId)
    }

    override fun onAttributeUpdated() {
        // Rebinds the whole list, since no changed position is given.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    /**
     * Only the affected row is removed, through the adapter, rather than reloading the page.
     */
    override fun onRemoved(elementId: String) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as FhwaPageFragmentAdapter).onElementRemoved(elementId)
    }

    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        // The isCBIT flag controls which add items stay in the sheet. CBIT sessions lose add
        // defect, while all other sessions lose add end joint and add wearing surface. Add coating
        // and delete are removed in neither case.
        if (userSession.isCBIT) {
            menu.removeItem(R.id.menu_add_defect)
        } else {
            menu.removeItem(R.id.menu_add_end_joint)
            menu.removeItem(R.id.menu_add_wearing_surface)
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        // If no row has been selected, every sheet choice is ignored.
        selectedModel?.let { assetModel ->
            when {
                // The add items differ only in the marker id they pass: wearing surface 400,
                // defect 100, end joint 300, coating 200. Each uses the selected row's element id,
                // name and schema id.
                menuItem.itemId == R.id.menu_add_wearing_surface -> {
                    openAddElement(
                        assetId = assetModel.elementId,
                        assetName = assetModel.element.name,
                        schemaId = assetModel.element.schemaId,
                        markerId = 400,
                    )
                }
                // Deletion runs only on the positive button. Cancel or dismissing the dialog
                // leaves the element in place.
                menuItem.itemId == R.id.menu_delete -> {
                    (activity as FragmentActivity).showConfirmDialog(
                        R.style.MaterialAlertDialogStyle_RedButton,
                        getString(R.string.delete_with_name, assetModel.element.name),
                        getString(R.string.delete_fhwa_element_confirm),
                        { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.deleteElement(assetModel.elementId)
                            }
                        },
                        R.string.delete,
                        R.string.cancel
                    )
                }
                menuItem.itemId == R.id.menu_add_defect -> {
                    openAddElement(
                        assetId = assetModel.elementId,
                        assetName = assetModel.element.name,
                        schemaId = assetModel.element.schemaId,
                        markerId = 100,
                    )
                }
                menuItem.itemId == R.id.menu_add_end_joint -> {
                    openAddElement(
                        assetId = assetModel.elementId,
                        assetName = assetModel.element.name,
                        schemaId = assetModel.element.schemaId,
                        markerId = 300,
                    )
                }
                menuItem.itemId == R.id.menu_add_coating -> {
                    openAddElement(
                        assetId = assetModel.elementId,
                        assetName = assetModel.element.name,
                        schemaId = assetModel.element.schemaId,
                        markerId = 200,
                    )
                }
            }
        }
    }

    // A missing marker id is passed on as 0
    private fun openAddElement(
        assetId: String,
        assetName: String,
        schemaId: String,
        markerId: Int?,
    ) {
        // Elements added from this screen never open in landscape mode.
        val direction = FhwaPageFragmentDirections.actionAddElement(
            pageId = args.pageId,
            inventoryAssetId = assetId,
            assetName = assetName,
            schemaId = schemaId,
            markerId = markerId ?: 0,
            landscapeMode = false,
        )
        (activity as FormActivity).navHostFragment.navController.navigate(direction)
    }
}
