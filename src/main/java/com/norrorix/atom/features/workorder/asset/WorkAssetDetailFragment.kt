/*
 * Shows one work asset of a work order as a full-screen dialog. The dialog holds a view pager of
 * sub-pages switched by a bottom navigation bar, and a toolbar whose actions depend on permissions
 * and on presenter state. onCreate builds the presenter from the fragment arguments, onViewCreated
 * subscribes it together with the hosting activity's presenter, and onDestroyView unsubscribes it.
 * The presenter then reports back through the View contract callbacks, and each of them redraws
 * the menu from the presenter's current asset, task, work order and loading or uploading flags.
 * Rename, delete and approve start from menus, go through an input or confirm dialog, and end in a
 * presenter call.
 */
package com.norrorix.atom.features.workorder.asset

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.viewpager2.widget.ViewPager2
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewThickAppbarViewpager2BottomnavigationBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setIconBadgeById
import com.norrorix.atom.foundation.extension.setIconTint
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationBuilder
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationViewManager
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.Repository
import timber.log.Timber

class WorkAssetDetailFragment :
    BaseDialogFragment<ViewThickAppbarViewpager2BottomnavigationBinding>(),
    HasToolbar, WorkAssetDetailFragmentPresenterContract.View,
    GenericBottomSheetDialogFragment.Callback,
    GenericTextInputDialogCallback {

    lateinit var presenter: WorkAssetDetailFragmentPresenter

    companion object {
        private const val PARAM_TASK_ID = "taskId"
        private const val PARAM_TASK_LOCAL_ID = "taskLocalId"
        private const val PARAM_ASSET_ID = "assetId"
        private const val PARAM_ASSET_LOCAL_ID = "assetLocalId"
        private const val PARAM_MARK_MISSING = "markMissing"


        /**
         * Packs the identifiers into the arguments bundle. taskId may be null, but assetId must
         * not be, because onCreate reads it back with !!. markMissing is read only when the pager
         * adapter is built.
         */
        fun newInstance(
            taskId: String?,
            taskLocalId: Long,
            assetId: String,
            assetLocalId: Long,
            markMissing: Boolean
        ): WorkAssetDetailFragment {
            return WorkAssetDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_TASK_ID, taskId)
                    putLong(PARAM_TASK_LOCAL_ID, taskLocalId)
                    putString(PARAM_ASSET_ID, assetId)
                    putLong(PARAM_ASSET_LOCAL_ID, assetLocalId)
                    putBoolean(PARAM_MARK_MISSING, markMissing)
                }
            }
        }
    }

    var schemaPresenter: SchemaPresenter = AtomApplication.schemaManager()
    /**
     * Nullable, and handed to the presenter without a null check.
     */
    var repository: Repository? = AtomApplication.repository()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewThickAppbarViewpager2BottomnavigationBinding {
        return ViewThickAppbarViewpager2BottomnavigationBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        val taskId = requireArguments().getString(PARAM_TASK_ID)
        // getLong returns 0 when the key is absent, so a missing local id reads as 0.
        val taskLocalId = requireArguments().getLong(PARAM_TASK_LOCAL_ID)
        // Throws if the arguments lack an asset id; newInstance always stores the non-null
        // parameter.
        val assetId = requireArguments().getString(PARAM_ASSET_ID)!!
        val assetLocalId = requireArguments().getLong(PARAM_ASSET_LOCAL_ID)

        presenter = WorkAssetDetailFragmentPresenter(
            repository,
            taskId,
            taskLocalId,
            assetId,
            assetLocalId
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a WorkOrderDetailActivity or this cast throws. Subscribing here, after
        // the view exists, means callbacks that touch the binding have a view to work on.
        val activity = activity as WorkOrderDetailActivity
        presenter.subscribe(
            activity.presenter,
            this
        )
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // The full-screen window style lets content run under the status bar, so the root is
        // pushed down by the status bar inset.
        binding.root.setTopPadding(statusBarInsets.top)
    }

    override fun onDestroyView() {
        // Pairs with the subscribe in onViewCreated, so the presenter's subscription lasts only as
        // long as this view.
        presenter.unsubscribe()

        super.onDestroyView()
    }

    private fun setupMenu() {
        // setupMenu runs after every presenter callback, so clearing first keeps inflateMenu from
        // adding a second copy of each item.
        binding.toolbar.menu.clear()

        // Without edit rights, or with no open work order, the toolbar keeps no items at all, not
        // even the progress item.
        if (!canEdit()) {
            return
        }

        binding.toolbar.inflateMenu(R.menu.work_asset_detail)
        binding.toolbar.setIconTint(R.color.actionMenuColor)

        val workAsset = presenter.asset
        // Approve stays only if a change is pending, the user may approve, the task does not leave
        // this asset out, and nothing is loading or uploading. A null task or null assetIds does
        // not remove it.
        if (workAsset?.changeType == null || !UserPermissionChecker.hasPermission(Permission.ApproveAssetChanges)) {
            // no pending change or no permission, cant approve
            binding.toolbar.menu.removeItem(R.id.menu_approve)
        } else {
            // check if approve button available

            val workTask = presenter.task
            if (workTask != null && workTask.assetIds != null && !workTask.assetIds!!.contains(
                    presenter.assetId
                )
            ) {
                // task doesn't contain this asset
                binding.toolbar.menu.removeItem(R.id.menu_approve)
            } else if (presenter.isUploading || presenter.isLoading) {
                // is uploading || loading
                binding.toolbar.menu.removeItem(R.id.menu_approve)
            }
        }

        // The progress item is visible only while uploading or loading.
        if (!presenter.isUploading && !presenter.isLoading) {
            binding.toolbar.menu.removeItem(R.id.menu_progress)
        }

        binding.toolbar.setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }
    }

    private fun setupBadge(workAsset: WorkAsset) {
        // Badges can appear only for an asset whose localId is 0. For example, an asset with
        // localId 5 and pending attributes shows no info badge.
        val showOnlyPending = workAsset.localId == 0L
        binding.bottomNavigationView.setIconBadgeById(
            R.id.navigation_info,
            workAsset.hasPendingAttributes() && showOnlyPending
        )
        binding.bottomNavigationView.setIconBadgeById(
            R.id.navigation_sub_items,
            workAsset.hasPendingElements() && showOnlyPending
        )
    }

    private fun setupViewPagerAndBottomNavigation() {
        val menu = binding.bottomNavigationView.menu
        // onDataLoaded can run more than once. A non-empty navigation menu means the pager and
        // navigation are already set up, so they are not built twice.
        if (menu.size() != 0) {
            return
        }

        // The adapter gets the markMissing flag from the arguments, or false if it is absent.
        ViewPager2Builder.Builder()
            .withAdapter(
                WorkAssetDetailViewPagerAdapter(
                    this,
                    requireArguments().getBoolean(PARAM_MARK_MISSING, false)
                )
            )
            .build().init(this)

        BottomNavigationViewManager(
            BottomNavigationBuilder.Builder()
                .withViewPager(R.id.viewPager2)
                .withMenu(R.menu.inventory_detail_subitem_bottom_nav_menu)
                .build(), requireView()
        ).init()

        // Changing page re-expands the app bar, so a collapsed header comes back into view for the
        // new page.
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.appBarLayout.setExpanded(
                    true,
                    true
                )
            }
        })
    }

    /**
     * Hides the spinner, then builds the title, pager, menu and badges in that order for the
     * loaded asset.
     */
    override fun onDataLoaded(workAsset: WorkAsset) {
        binding.progressView.setVisible(false)

        binding.subToolbar.title = workAsset.name
        setupViewPagerAndBottomNavigation()
        setupMenu()
        setupBadge(workAsset)
    }

    override fun onAttributeStatusChanged(attribute: AssetAttribute) {
        // Does nothing until an asset has been loaded.
        presenter.asset?.let {
            setupMenu()
            setupBadge(it)
        }
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
        setupMenu()
    }

    override fun onNetworkError(route: WorkAssetDetailFragmentPresenterContract.Route, error: Throwable) {
        binding.progressView.setVisible(false)
        setupMenu()

        when (route) {
            WorkAssetDetailFragmentPresenterContract.Route.ApproveAll -> {
                // A 422 on ApproveAll shows the uneditable-attribute dialog instead of the generic
                // error handling. Every other route or status code falls through to handleError.
                if (error.getStatusCode() == 422) {
                    showCantApproveIfUneditableAttributeExist()
                    return
                }
            }

            else -> Unit
        }

        handleError(error)
    }

    override fun onUploadingStatusChanged(isUploading: Boolean) {
        Timber.d("onUploadingStatusChanged: $isUploading")
        setupMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // More opens the sheet only once the sub-toolbar has a title, which is set after loading.
        // Until then the click falls through to super.
        if (item.itemId == R.id.menu_more) {
            if (!binding.subToolbar.title.isNullOrEmpty()) {
                // Request code 0. The chosen item comes back through onBottomSheetMenuSelected.
                GenericBottomSheetDialogFragment.newInstance(
                    0,
                    binding.subToolbar.title.toString(),
                    R.menu.edit
                ).show(childFragmentManager, "workAssetMenu")
                return true
            }
        }

        if (item.itemId == R.id.menu_approve) {
            approveChanges()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun approveChanges() {
        presenter.asset?.let { asset ->
            if (asset.hasAnyPendingChangesOnUnEditableAttribute()) {
                showCantApproveIfUneditableAttributeExist()
            } else {
                (activity as AppCompatActivity).showConfirmDialog(
                    getString(R.string.approve_all_changes),
                    getString(R.string.message_approve_all_changes, asset.name),
                    { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button sends the approval. Cancel does nothing.
                            presenter.approveChanges()
                        }
                    },
                    R.string.approve_all,
                    android.R.string.cancel
                )
            }
        }
    }

    override fun onRenamed(workAsset: WorkAsset) {
        binding.subToolbar.title = workAsset.name
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        if (menuItem.itemId == R.id.menu_edit) {
            // Prefilled with the current name, single line, and at least one character required.
            val params =
                TextInputParam.Builder()
                    .setInitValue(presenter.asset?.name)
                    .setTitle(getString(R.string.rename))
                    .singleLine(true)
                    .minimumLength(1)
                    .build()

            // Request code 0. The entered text comes back through onGetTextInput.
            GenericTextInputDialog.newInstance(0, params)
                .show(
                    childFragmentManager,
                    "input"
                )
            return
        }

        if (menuItem.itemId == R.id.menu_delete) {
            // Does nothing if no asset is loaded.
            presenter.asset?.let {
                (activity as AppCompatActivity).showConfirmDialog(
                    R.string.delete_asset_from_task,
                    R.string.delete_confirm_message,
                    { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Removes the asset captured when the dialog opened, even if the
                            // presenter has loaded another asset since then.
                            presenter.removeAsset(it)
                        }
                    }
                )
            }
        }
    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        // Empty input is ignored here as well as by the dialog's minimum length, so rename never
        // gets an empty name.
        if (value.isNotEmpty()) {
            presenter.rename(value)
        }
    }

    fun showCantApproveIfUneditableAttributeExist() {
        showAlertDialog(
            R.string.title_cant_approve_if_has_pending_uneditable_attribute,
            R.string.message_cant_approve_if_has_pending_uneditable_attribute
        )
    }

    /**
     * Needs the EditWorkAsset permission and a loaded work order that is not closed. A null work
     * order, as before loading, counts as not editable.
     */
    private fun canEdit(): Boolean {
        if (!UserPermissionChecker.hasPermission(Permission.EditWorkAsset)) {
            return false
        }

        val workOrder = presenter.workOrder ?: return false
        if (workOrder.isClosed) {
            return false
        }


        return true
    }
}
