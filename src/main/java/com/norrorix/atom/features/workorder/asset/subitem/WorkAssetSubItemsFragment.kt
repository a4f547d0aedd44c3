/*
 * Shows a work asset's sub-items (elements) in a sectioned list and lets the user open, approve or
 * reject, rename, delete and add them. A presenter built over the parent WorkAssetDetailFragment's
 * presenter does the work and calls back through the view contract methods (onDataLoaded,
 * onElementsAdded, onRenamed, onElementChanged, onDeleted, onNetworkError). Those callbacks push
 * results into the adapter and refresh the toolbar title. Tapping an element's menu button stores
 * it in selectedElement, which the bottom sheet, rename dialog and delete confirmation all read
 * afterwards.
 */
package com.norrorix.atom.features.workorder.asset.subitem

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSubnavToolbarRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemDataSourceContract
import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemFragment
import com.norrorix.atom.features.workorder.asset.WorkAssetDetailFragment
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class WorkAssetSubItemsFragment: BaseFragment<ViewSubnavToolbarRecyclerview2Binding>(),
    WorkAssetSubItemsFragmentPresenterContract.View,
    HasRecyclerView,
    GenericBottomSheetDialogFragment.Delegate,
    GenericTextInputDialogCallback {

    /**
     * Nullable and built only when still null in onViewCreated, so the same presenter is reused if
     * the view is recreated while this fragment instance lives.
     */
    private var presenter: WorkAssetSubItemsFragmentPresenter? = null
    /**
     * Set in onCreate, which runs before onViewCreated passes it to the presenter.
     */
    private lateinit var schemaManager: SchemaPresenter

    /**
     * Set only by a menu-button tap and never cleared, so later menu actions act on the most
     * recently tapped element.
     */
    private var selectedElement: WorkAssetElement? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSubnavToolbarRecyclerview2Binding {
        return ViewSubnavToolbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(WorkAssetSubItemsFragmentAdapter { view, indexPath, _ ->
                val section = indexPath.section
                // first row of each section is the group header
                val itemIndex = indexPath.row - 1

                // Lists are indexed by section and then by row minus the header row, e.g. section
                // 1, row 3 reads list[1].elements[2].
                val adapter: WorkAssetSubItemsFragmentAdapter = binding.recyclerView.adapter as WorkAssetSubItemsFragmentAdapter
                val elementGroup = adapter.list?.get(section)
                val element = elementGroup?.elements?.get(itemIndex)
                // A missing group or element list yields null, and the tap is ignored.
                if (element == null) {
                    // do nothing
                } else if (view?.id == R.id.menuButton) {
                    selectedElement = element
                    // Uses request code 0 with the element name as title; its rows come from
                    // onGetBottomSheetItems.
                    GenericBottomSheetDialogFragment
                        .newInstance(0, element.name)
                        .show(childFragmentManager, "workAssetElementMenu")

                } else if (view?.id == R.id.approveButton || view?.id == R.id.rejectButton) {
                    // Both buttons share one call; the flag is true only for the approve button.
                    presenter?.approveReject(view.id == R.id.approveButton, element)
                } else if (view?.id == R.id.buttonViewMore) {
                    adapter.toggleViewMore(indexPath)
                } else {
                    // Any other tap opens the element's detail; the task must already be in the
                    // adapter from onDataLoaded.
                    val task = adapter.task!!
                    WorkAssetDetailFragment
                        .newInstance(task.id, task.localId, element.id, element.workAssetLocalId, false)
                        .show(childFragmentManager, "workAssetDetail")

                }
            })
            .withItemDecoration(*arrayOf(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration())
            ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the application object so onViewCreated can hand it to the presenter.
        schemaManager = getAtomApplication().schemaManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (presenter == null) {
            // The cast requires this fragment to be hosted by a WorkAssetDetailFragment and makes
            // the sub-item presenter share the parent's presenter.
            presenter = WorkAssetSubItemsFragmentPresenter(schemaManager, (parentFragment as WorkAssetDetailFragment).presenter)
        }
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_sub_items)
        binding.emptyViewContainer.messageView.setText(R.string.empty_sub_items)

        // Subscribed only after the empty view is set up, because presenter callbacks write to
        // these views.
        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // Pairs with the subscribe in onViewCreated, so each created view is subscribed once and
        // released with it.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    private fun setupSubToolbar(asset: WorkAsset?) {
        // Without the permission the menu is not touched, so no add action is offered.
        if (UserPermissionChecker.hasPermission(Permission.AddWorkAssetElements)) {
            binding.subToolbar.menu.clear()
            // An asset whose change type is Added gets a cleared menu with no add action; a null
            // asset still gets it.
            if (asset?.changeType != ChangeType.Added) {
                binding.subToolbar.inflateMenu(R.menu.add)
                binding.subToolbar.setOnMenuItemClickListener {
                    // Taps during loading are ignored, but the listener still returns true, so the
                    // click counts as handled.
                    if (presenter?.isLoading != true) {
                        AddAssetSubItemFragment
                            .newInstance(0, true)
                            .show(childFragmentManager, "addSubItem")
                    }
                    true
                }
            }
        }
    }

    private fun updateSubToolbarTitle() {
        val adapter = binding.recyclerView.adapter as WorkAssetSubItemsFragmentAdapter
        var total = 0
        // Counts elements across all groups, with null lists counting 0; groups of 2 and 3
        // elements give a title for 5.
        adapter.list?.forEach {
            total += it.elements?.size ?: 0
        }

        // Stays null if the fragment has no context.
        binding.subToolbar.title = this.context?.resources?.getQuantityString(
            R.plurals.number_of_sub_items, total, total)
    }

    override fun onDataLoaded(workOrder: WorkOrder, workTask: WorkTask, workAsset: WorkAsset) {
        binding.progressView.setVisible(false)
        // The empty view shows when the element list is null or empty.
        binding.emptyViewContainer.emptyView.setVisible(workAsset.elements.isNullOrEmpty())

        val adapter = binding.recyclerView.adapter as WorkAssetSubItemsFragmentAdapter
        // The adapter must hold the new data before the title is updated, because the count is
        // read from the adapter.
        adapter.setData(workOrder, workTask, workAsset)

        updateSubToolbarTitle()
        setupSubToolbar(workAsset)
    }

    override fun onElementsAdded(workAsset: WorkAsset) {
        binding.progressView.setVisible(false)
        // Same outcome as isNullOrEmpty: a null list makes the comparison true.
        binding.emptyViewContainer.emptyView.setVisible(workAsset.elements?.isEmpty() != false)

        val adapter = binding.recyclerView.adapter as WorkAssetSubItemsFragmentAdapter
        // Only the element list is replaced; the order and task given in onDataLoaded stay in the
        // adapter.
        adapter.list = workAsset.elements

        updateSubToolbarTitle()
    }

    override fun onGetAddAssetSubItemDataSourcePresenter(): AddAssetSubItemDataSourceContract.Presenter {
        // The presenter also serves as the data source for the add-sub-item picker; it is non-null
        // once onViewCreated has run.
        return presenter!!
    }

    override fun onSubItemsSelected(requestCode: Int, list: Set<Element>) {
        // The request code is ignored; every selection is forwarded.
        presenter?.addElements(list)
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(route: WorkAssetSubItemsFragmentPresenterContract.Route, error: Throwable) {
        binding.progressView.setVisible(false)

        if (route == WorkAssetSubItemsFragmentPresenterContract.Route.ApproveRejectElement) {
            val code = error.getStatusCode()

            // A 422 on approve or reject is shown by the parent's dedicated message and skips the
            // generic handleError.
            if (code == 422) {
                (parentFragment as WorkAssetDetailFragment).showCantApproveIfUneditableAttributeExist()
                return
            }

        }
        handleError(error)
    }

    override fun onRenamed(localId: Long, id: String, name: String) {
        val adapter = binding.recyclerView.adapter as WorkAssetSubItemsFragmentAdapter
        adapter.renameItem(localId, id, name)
    }

    override fun onElementChanged(element: WorkAssetElement) {
        val adapter = binding.recyclerView.adapter as WorkAssetSubItemsFragmentAdapter
        // The adapter receives only the element's local id and id.
        adapter.updateItem(element.localId, element.id)
    }

    override fun onDeleted(localId: Long, id: String) {
        val adapter = binding.recyclerView.adapter as WorkAssetSubItemsFragmentAdapter
        adapter.deleteItem(localId, id)

        // Deletion changes the count, so the title is refreshed; renames and element changes leave
        // it alone.
        updateSubToolbarTitle()
    }

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        selectedElement?.let {
            val items = mutableListOf<Pair<Int, Int>>(
                R.drawable.ic_edit to R.string.rename
            )
            // Delete is offered only for new elements with a positive local id, or a zero local id
            // that is not marked Deleted; a new element with local id 0 and change type Deleted
            // gets Rename only.
            if (it.isNew && (it.localId > 0L || (it.localId == 0L && it.changeType != ChangeType.Deleted))) {
                items.add(R.drawable.ic_delete to R.string.delete)
            }
            return items
        }
        // With no element selected the sheet gets no rows.
        return mutableListOf()
    }



    override fun onBottomSheetSelected(requestCode: Int, position: Int) {

        // Positions follow the order built in onGetBottomSheetItems: 0 is Rename and 1 is Delete.
        when (position) {
            0 -> {
                // Prefilled with the current name and requires at least one character.
                GenericTextInputDialog.newInstance(0,
                    TextInputParam.Builder().setInitValue(selectedElement?.name)
                        .setTitle(getString(R.string.rename))
                        .singleLine(true)
                        .minimumLength(1)
                        .build())
                    .show(childFragmentManager, "input")
            }
            1 -> {
                (activity as AppCompatActivity).showConfirmDialog(R.string.delete_element, R.string.delete_element_confirm_message, { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Reads selectedElement when the user confirms, not when the dialog
                        // opened.
                        selectedElement?.let { element ->
                            presenter?.delete(element)
                        }
                    }
                })
            }
        }
    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        // Empty input is dropped; the request code is not checked.
        if (value.isNotEmpty()) {
            selectedElement?.let {
                presenter?.rename(it, value)
            }
        }
    }


}
