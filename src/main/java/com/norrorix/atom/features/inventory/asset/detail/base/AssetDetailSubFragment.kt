/*
 * Base fragment for the asset detail tabs: it builds its own presenter on top of the host
 * activity's presenter, and when data arrives it rebuilds the tab toolbar menu and the breadcrumb
 * path. onCreateView creates the presenter, onViewCreated sets up the path list and team chat
 * before subscribing, and onDestroyView unsubscribes. The "more" menu item opens a bottom sheet
 * whose entries come from onGetBottomSheetItems, and onBottomSheetSelected rebuilds that same list
 * to turn a position back into an action. Clicking a path entry ends the activity with that
 * entry's id and localId as its result.
 */
package com.norrorix.atom.features.inventory.asset.detail.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragment
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.inventory.asset.detail.edit.AssetEditFragment
import com.norrorix.atom.features.teamchat.TeamChatMenu
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.copyToClipBoard
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.findViewWithText
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.InventoryAsset

abstract class AssetDetailSubFragment<T : ViewBinding> : BaseFragment<T>(), HasToolbar,
    AssetDetailSubFragmentPresenterContract.View,
    GenericBottomSheetDialogFragment.Delegate {

    /**
     * Read only when the host activity is not an AssetDetailActivity, so it must be set before
     * onCreateView in that case.
     */
    var assetDetailPresenter: AssetDetailActivityPresenter? = null
    private var presenter: AssetDetailSubFragmentPresenter? = null
    /**
     * Handed to the bottom sheet as its request code; the callbacks in this class never read
     * requestCode.
     */
    private val bottomMenuRequestCode = -999

    /**
     * Supplied by each subclass; menu inflation, title, long-press copy and team chat all act on
     * this toolbar.
     */
    abstract val tabToolbar: Toolbar

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_expand_more)
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The activity's presenter wins, then the injected field; with neither, view creation
        // throws a RuntimeException.
        val parentPresenter =
            (activity as? AssetDetailActivity)?.presenter ?: assetDetailPresenter ?: throw RuntimeException(
                "Inject AssetDetailActivityPresenter mock to test"
            )

        // A new presenter is built on every onCreateView, so a recreated view never reuses the
        // previous one.
        presenter = AssetDetailSubFragmentPresenter(
            parentPresenter,
            getAtomApplication().repository?.inventoryUseCases
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The path list gets its adapter and team chat is attached before subscribe, so callbacks
        // that follow find both ready.
        initPathRecyclerView()
        TeamChatMenu.observe(tabToolbar, viewLifecycleOwner)
        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribing before super stops presenter callbacks from reaching a view that is being
        // torn down.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no asset loaded yet, the click is consumed and nothing happens; every branch
        // returns true.
        val asset = presenter?.detailPresenter?.response?.asset ?: return true

        if (item.itemId == R.id.menu_more) {
            GenericBottomSheetDialogFragment.newInstance(
                bottomMenuRequestCode,
                asset.name,
                true
            ).show(
                childFragmentManager,
                "bottomMenu"
            )
        } else if (item.itemId == R.id.menu_approve) {
            // Approval is refused up front when an uneditable attribute has pending changes; the
            // server's 422 for ApproveAll shows the same dialog.
            if (asset.hasAnyPendingChangesOnUnEditableAttribute()) {
                showCantApproveIfUneditableAttributeExist()
            } else {
                (activity as AppCompatActivity).showConfirmDialog(
                    getString(R.string.approve_all_changes),
                    getString(R.string.message_approve_all_changes, asset.name),
                    { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button approves; cancel or dismiss does nothing.
                            presenter?.approveAllChanges()
                        }
                    },
                    R.string.approve_all,
                    android.R.string.cancel
                )
            }
        }
        return true
    }

    override fun onDataLoaded(response: AssetDetailResponse) {
        setupToolbarMenu(response)

        setPath(response.asset)
    }

    private fun setupToolbarMenu(response: AssetDetailResponse) {
        // Clearing before inflating keeps repeated onDataLoaded calls from stacking duplicate
        // items.
        tabToolbar.menu.clear()
        tabToolbar.inflateMenu(R.menu.asset_detail)
        TeamChatMenu.bind(tabToolbar, android.R.color.white)
        val asset = response.asset
        val hasEditableActions = canAccessEditView(asset)
        val hasPermissionToDelete = canDelete()
        val hasPermissionToAddWorkOrder = canAddWorkOrder()

        // "More" is removed only when all three bottom-sheet checks fail, which is exactly when
        // onGetBottomSheetItems would return an empty list.
        if (!hasEditableActions && !hasPermissionToDelete && !hasPermissionToAddWorkOrder) {
            tabToolbar.menu.removeItem(R.id.menu_more)
        }

        val showPendingChanges = asset.changeType != null && asset.hasAction(Action.MangeChanges)

        // Approve stays only for a root asset that has a non-null changeType and the MangeChanges
        // action.
        if (!showPendingChanges || !asset.isRootAsset()) {
            tabToolbar.menu.removeItem(R.id.menu_approve)
        }

        // localId 0 marks an asset with no local copy, so the downloaded indicator is removed; an
        // asset with localId 7 keeps it.
        if (asset.localId == 0L) {
            tabToolbar.menu.removeItem(R.id.menu_downloaded)
        }

        // Toolbar clicks go through onOptionsItemSelected, the same handler as activity menu
        // clicks.
        tabToolbar.setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }
        tabToolbar.title = asset.name

        // The title is looked up by its text and stays shown; long-press copies a non-empty name
        // to the clipboard.
        val textView = tabToolbar.findViewWithText(asset.name)

        textView?.let { tv ->
            tv.setOnLongClickListener {
                // The view found by text may not be a TextView; a non-TextView or an empty name
                // copies nothing.
                if (tv is TextView && tv.text.toString().isNotEmpty()) {
                    requireActivity().copyToClipBoard(
                        R.string.clipboard_label_inventory_name,
                        tv.text.toString()
                    )
                }
                // Returning true consumes the long press, so no other long-click handling runs.
                true
            }
        }
    }

    private fun canAddWorkOrder(): Boolean {
        val asset = presenter?.detailPresenter?.response?.asset ?: return false
        // All four must hold: a root asset, not a material, the AddWorkOrder permission and
        // localId 0 (no local copy).
        return asset.isRootAsset() && !asset.isMaterial && UserPermissionChecker.hasPermission(
            Permission.AddWorkOrder
        ) && asset.localId == 0L
    }

    /**
     * Order is edit, then delete; work order goes at index 1 only when two items already exist.
     * Edit+delete+work gives [edit, work, delete]; delete+work gives [delete, work].
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        val items = mutableListOf<Pair<Int, Int>>()
        val asset = presenter?.detailPresenter?.response?.asset ?: return items

        if (canAccessEditView(asset)) {
            items.add(Pair(R.drawable.ic_edit, R.string.edit))
        }

        if (canDelete()) {
            items.add(Pair(R.drawable.ic_delete, R.string.delete))
        }

        if (canAddWorkOrder()) {
            if (items.size > 1) {
                items.add(1, Pair(R.drawable.ic_create_work, R.string.create_new_workorder))
            } else {
                items.add(Pair(R.drawable.ic_create_work, R.string.create_new_workorder))
            }
        }

        return items
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        val asset = presenter?.detailPresenter?.response?.asset ?: return
        // The list is rebuilt with the same rules, so position indexes the same order the sheet
        // displayed.
        val item = onGetBottomSheetItems(requestCode)[position]

        // Entries are matched by their icon resource, not by their position.
        if (item.first == R.drawable.ic_edit) {
            AssetEditFragment().show(
                childFragmentManager, "editAsset"
            )
        } else if (item.first == R.drawable.ic_create_work) {
            CreateWorkOrderDialogFragment.newInstance(asset)
                .show(
                    childFragmentManager, "createWorkOrder"
                )
            return
        } else if (item.first == R.drawable.ic_delete) {
            delete()
        }
    }

    private fun delete() {
        (activity as AppCompatActivity).showConfirmDialog(
            R.string.delete_asset_confirm_title,
            R.string.delete_asset_confirm_message,
            { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Deletion runs only on the positive button.
                    presenter?.deleteInventory()
                }
            },
            R.string.delete
        )
    }

    override fun onBaseNetworkError(
        route: AssetDetailSubFragmentPresenterContract.Route?,
        error: ResponseException?
    ) {
        // The progress view is hidden if the layout has one; a missing view is skipped by the safe
        // calls.
        view?.findViewById<ContentLoadingProgressBar?>(R.id.progressView)?.setVisible(false)
        // A 422 on ApproveAll means an uneditable attribute is pending; a 422 on any other route
        // is shown as deletion blocked by existing work orders.
        if (route == AssetDetailSubFragmentPresenterContract.Route.ApproveAll) {
            if (error != null && error.code == 422) {
                showCantApproveIfUneditableAttributeExist()
                return
            }
        }

        if (error != null && error.code == 422) {
            showAlertDialog(R.string.error, R.string.asset_delete_work_order_exists)
            return
        }

        // Every other error, including a null one, goes to the shared handleError.
        handleError(error)
    }

    private fun canAccessEditView(asset: InventoryAsset): Boolean {
        // A non-material asset needs Rename; a material asset needs Rename or Edit.
        return (asset.hasAction(Action.Rename) && !asset.isMaterial) ||
                (asset.isMaterial && asset.hasAnyAction(
                    Action.Rename,
                    Action.Edit
                ))
    }

    private fun canDelete(): Boolean {
        return UserPermissionChecker.hasPermission(Permission.DeleteAsset)
    }

    private fun initPathRecyclerView() {
        // If the layout has no path view, setup is skipped without error.
        val pathRecyclerView: RecyclerView = view?.findViewById(pathRecyclerViewPathId) ?: return

        pathRecyclerView.setVisible(true)

        // The path is a horizontal list with ">" between entries; a click reads the adapter's
        // pathItems and passes the second value (id) and the first (localId).
        RecyclerViewManager(
            RecyclerViewBuilder.Builder(requireContext())
                .withId(pathRecyclerViewPathId)
                .withLayoutManager(
                    LinearLayoutManager(
                        requireContext(), LinearLayoutManager.HORIZONTAL, false
                    )
                )
                .withAdapter(
                    PathAdapter(
                        false,
                        R.dimen.text_size_normal,
                        R.color.white,
                        true,
                        ">",
                        clickListener = { _, position, _ ->
                            val paths =
                                (pathRecyclerView.adapter as PathAdapter).pathItems
                            val path = paths?.get(position)

                            if (path != null) {
                                onPathClicked(path.second, path.first)
                            }
                        }
                    )
                )
                .build(),
            requireView()
        ).initRecyclerView()
    }

    private fun setPath(asset: InventoryAsset) {
        view?.findViewById<RecyclerView?>(pathRecyclerViewPathId)?.apply {
            // Categories come first, each with localId 0, then ancestors with their own localIds;
            // if categories is null, path stays null and ancestors are not added.
            val path: MutableList<Triple<Long, String?, String?>>? = asset.categories?.map {
                Triple(0L, it.id, it.name)
            }?.toMutableList()

            path?.addAll(
                asset.ancestors?.map {
                    Triple(it.localId, it.id, it.name)
                } ?: emptyList()
            )

            (adapter as PathAdapter).setPathWithLocalId(path?.map { Triple(it.first, it.second.orEmpty(), it.third.orEmpty()) }?.toMutableList())

            // Scrolling to the list size moves the view toward the last entry; a null path scrolls
            // to 0.
            smoothScrollToPosition(path?.size ?: 0)
        }
    }

    /**
     * The id and localId are sent back to whatever started this activity; a category entry returns
     * localId 0.
     */
    private fun onPathClicked(id: String?, localId: Long) {
        val intent = Intent()

        intent.putExtra("id", id)
        intent.putExtra("localId", localId)

        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Subclasses use this to reach the same path view that this class sets up.
     */
    protected val pathRecyclerViewPathId: Int
        get() = R.id.toolbarPathView

    /**
     * Called both from the approve menu pre-check and from a 422 response on ApproveAll.
     */
    fun showCantApproveIfUneditableAttributeExist() {
        showAlertDialog(
            R.string.title_cant_approve_if_has_pending_uneditable_attribute,
            R.string.message_cant_approve_if_has_pending_uneditable_attribute
        )
    }
}
