/*
 * Shows the work-order files of one FilesTab as a list or a grid, and turns taps into
 * multi-select, a per-file bottom-sheet menu, the photo gallery, a download, or opening a local
 * file. The presenter is built in onViewCreated from the host activity's presenter and the tab,
 * and it reports results through the View callbacks below. Each callback pushes data into
 * FileListFragmentAdapter, then updates the progress view, the empty view and the sub-toolbar.
 * Three pieces of state link the handlers: gridMode, actionMode and selectedMedia. fileTab must be
 * read in onCreate before the recycler view and presenter are built, because both use it.
 */
package com.norrorix.atom.features.workorder.detail.files.list

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSubnavToolbarRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.files.FileActionModeCallback
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.features.workorder.detail.files.FilesTabFragment
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.media.BaseMediaFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.PhotoGridLayoutSpaceItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.WorkOrder
import java.io.File
import java.util.Date
import timber.log.Timber

class FileListFragment : BaseMediaFragment<ViewSubnavToolbarRecyclerview2Binding>(),
    FileListFragmentPresenterContract.View,
    HasRecyclerView, GenericBottomSheetDialogFragment.Delegate {

    /**
     * Rebuilt from the argument ordinal in onCreate. It sets the adapter's tab, the empty message,
     * the toolbar title and which menu is inflated.
     */
    private lateinit var fileTab: FilesTab
    /**
     * Assigned in onViewCreated. Any earlier access, such as from updateMenuByGridMode, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: FileListFragmentPresenter
    /**
     * Only assignments run this setter, not the initial false. The setter casts the recycler
     * view's adapter, so it must not be assigned before the recycler view is built.
     */
    private var gridMode = false
        set(value) {
            field = value
            (binding.recyclerView.adapter as FileListFragmentAdapter).gridMode = value
            updateMenuByGridMode()
            binding.recyclerView.layoutManager = getLayoutManager(value)
        }
    /**
     * Every assignment refreshes the sub-toolbar, so the add item disappears while a selection is
     * active and can return once the mode is cleared.
     */
    private var actionMode: ActionMode? = null
        set(value) {
            field = value
            updateSubNavigation()
        }
    /**
     * The file whose menu button was tapped last. The bottom-sheet callbacks and the rename path
     * of onFileInfoChanged read it later.
     */
    private var selectedMedia: AtomMedia? = null

    companion object {
        const val PARAM_TYPE = "fileTab"
        fun newInstance(type: FilesTab): FileListFragment {
            return FileListFragment().apply {
                arguments = Bundle().apply {
                    // Stores the ordinal, so onCreate depends on FilesTab.values() keeping the
                    // same order.
                    putInt(PARAM_TYPE, type.ordinal)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is absent, getInt returns 0 and the first tab is used. requireArguments
        // throws if no bundle was set.
        fileTab = FilesTab.values()[requireArguments().getInt(PARAM_TYPE)]
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSubnavToolbarRecyclerview2Binding {
        return ViewSubnavToolbarRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * The click lambda checks cases in this order: a long click on an image tab starts selection;
     * any click during selection toggles the item; a tap on the menu button opens the bottom
     * sheet; an image opens the gallery; any other file is downloaded or opened.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withLayoutManager(getLayoutManager(gridMode))
            .withAdapter(FileListFragmentAdapter(fileTab, gridMode) { v, indexPath, longClick ->
                (binding.recyclerView.adapter as FileListFragmentAdapter).files?.let { files ->
                    val adapter = (binding.recyclerView.adapter as FileListFragmentAdapter)
                    val media = files[indexPath.row]
                    val mediaTypes = adapter.fileTab.mediaTypes()
                    // A tab whose mediaTypes is null or lacks Image never starts selection, so its
                    // long clicks fall through to the later branches.
                    if (longClick && actionMode == null && mediaTypes?.contains(MediaType.Image) == true) {
                        // The first callback argument is true when the user lacks
                        // EditWorkOrderMedia. The lambda receives the tapped menu item, or null
                        // when the mode ends.
                        actionMode = (parentFragment as? FilesTabFragment)?.startActionMode(
                            FileActionModeCallback(!UserPermissionChecker.hasPermission(Permission.EditWorkOrderMedia)) { item ->
                                if (item == null) {
                                    finishActionMode()
                                } else {
                                    // The selected positions are resolved into media when the menu
                                    // item is tapped, not when each item was selected.
                                    val mediaList = ArrayList<AtomMedia>()
                                    adapter.selected.forEach {
                                        mediaList.add(adapter.files!![it])
                                    }
                                    if (item.itemId == R.id.menu_download) {
                                        presenter.downloadOffline(requireContext(), mediaList)
                                        actionMode?.finish()
                                    } else if (item.itemId == R.id.menu_delete) {
                                        (activity as AppCompatActivity).showConfirmDialog(
                                            R.string.delete_confirm_title_selected_photos,
                                            R.string.delete_confirm_message_selected_photos,
                                            { _, which ->
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    presenter.deleteMedias(mediaList)
                                                    actionMode?.finish()
                                                }
                                            },
                                            R.string.delete
                                        )
                                    }
                                }
                            }
                        )
                        // The pressed item becomes the first selection, so the title starts at a
                        // count of 1.
                        adapter.toggleSelection(indexPath)
                        updateActionModeTitle(1)
                    } else if (actionMode != null) {
                        // toggleSelection returns the new total. Deselecting the only selected
                        // item gives 0, which ends the mode instead of showing "0 selected".
                        val totalSelected = adapter.toggleSelection(indexPath)
                        if (totalSelected == 0) {
                            actionMode?.finish()
                        } else {
                            updateActionModeTitle(totalSelected)
                        }
                    } else if (v?.id == R.id.menuButton) {
                        // Kept so the bottom sheet, opened with request code 0, knows which file
                        // its items act on.
                        selectedMedia = media
                        GenericBottomSheetDialogFragment.newInstance(
                            0,
                            media.name ?: "File"
                        ).show(childFragmentManager, "bottomMenu")
                    } else if (media.type == MediaType.Image) {
                        // The gallery pages through the detail presenter's full media list, not
                        // this tab's list, so the position is found with isSame. A result of -1
                        // opens nothing.
                        val index = presenter.detailPresenter.medias.indexOfFirst { it.isSame(media) }
                        if (index >= 0) {
                            PhotoGalleryDialogFragment.newInstance(index).show(childFragmentManager, "photoGallery")
                        }
                    } else {
                        // With no local copy, the presenter downloads the file and
                        // onMediaDownloaded opens it. Otherwise the stored local path is opened as
                        // a Uri.
                        if (media.localPath.isNullOrEmpty()) {
                            presenter.download(requireContext(), media)
                        } else {
                            (requireActivity() as BaseActivity<*>).openUri(Uri.parse(media.localPath))
                        }
                    }
                }
            })
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                PhotoGridLayoutSpaceItemDecoration()
            )
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmptyView()
        presenter =
            FileListFragmentPresenter((activity as WorkOrderDetailActivity).presenter, fileTab)
        // Subscribing comes after the presenter is assigned, so callbacks that run during
        // subscribe can already use it.
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, because the setter's updateSubNavigation still reads
        // the binding.
        actionMode = null
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Ends any selection when the fragment pauses, so a selection does not persist once the
        // fragment is paused.
        actionMode?.finish()
        actionMode = null
    }

    private fun initEmptyView() {
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_file_unknown)
        binding.emptyViewContainer.messageView.setText(fileTab.emptyMessage())
    }

    private fun updateSubNavigation() {
        val adapter = (binding.recyclerView.adapter as FileListFragmentAdapter)
        // Before any data arrives, files is null and the title shows a count of 0.
        val size = adapter.files?.size ?: 0
        binding.subToolbar.setTitle(
            when (fileTab) {
                // For 3 photos, the quantity 3 picks the plural form and the same 3 fills the
                // format argument.
                FilesTab.Photos -> requireContext().resources.getQuantityString(
                    R.plurals.number_of_photos, size, size
                )
                FilesTab.Documents -> requireContext().resources.getQuantityString(
                    R.plurals.number_of_documents, size, size
                )
                FilesTab.Videos -> requireContext().resources.getQuantityString(
                    R.plurals.number_of_videos, size, size
                )
                else -> requireContext().resources.getQuantityString(
                    R.plurals.number_of_files, size, size
                )
            }
        )
        // Only the first Image or Video type found inflates and wires the menu, then the method
        // returns. Tabs with neither type leave the toolbar menu untouched.
        fileTab.mediaTypes()?.let { mediaTypes ->
            if (mediaTypes.isNotEmpty()) {
                mediaTypes.forEach {
                    if (setOf(MediaType.Image, MediaType.Video).contains(it)) {
                        // The menu is cleared before inflating, so repeated refreshes do not
                        // duplicate items.
                        binding.subToolbar.menu.clear()
                        binding.subToolbar.inflateMenu(
                            if (fileTab == FilesTab.Videos) R.menu.add
                            else R.menu.photo_list_submenu
                        )
                        // The add item is hidden without edit permission, or while a selection is
                        // active.
                        if (!UserPermissionChecker.hasPermission(Permission.EditWorkOrderMedia)
                            || actionMode != null
                        ) {
                            binding.subToolbar.menu.removeItem(R.id.menu_add)
                        }
                        binding.subToolbar.setOnMenuItemClickListener { item: MenuItem ->
                            when (item.itemId) {
                                R.id.menu_view_mode -> {
                                    gridMode = !gridMode
                                }
                                R.id.menu_add -> {
                                    if (fileTab == FilesTab.Videos) chooseVideo() else choosePhoto()
                                }
                            }
                            true
                        }
                        // This reapplies the view-mode icon to the freshly inflated menu, and
                        // removes add again for a closed work order.
                        updateMenuByGridMode()
                        return
                    }
                }
            }
        }
    }

    private fun updateMenuByGridMode() {
        // The icon shows the mode a tap switches to: in grid mode it shows the list icon.
        val iconId = if (gridMode) R.drawable.ic_view_list else R.drawable.ic_view_module
        val menu = binding.subToolbar.menu
        menu.findItem(R.id.menu_view_mode)?.setIcon(ContextCompat.getDrawable(requireContext(), iconId))

        val workOrder = presenter.detailPresenter.workOrder
        // If the work order is not loaded yet, only the permission decides whether add is removed.
        if (workOrder?.isClosed == true || !UserPermissionChecker.hasPermission(Permission.EditWorkOrderMedia)) {
            menu.removeItem(R.id.menu_add)
        }
    }

    override fun onMediaLoaded(workOrder: WorkOrder, media: List<AtomMedia>) {
        binding.progressView.setVisible(false)
        with(binding.recyclerView.adapter as FileListFragmentAdapter) {
            // The adapter gets the media together with both edit flags, which are computed from
            // the work order's closed state and the user's permissions.
            setData(workOrder, media, canEditMedia(workOrder), canEditCoverPhoto(workOrder))
        }
        binding.emptyViewContainer.emptyView.setVisible(media.isEmpty())
        updateSubNavigation()
    }

    override fun onMainPhotoChanged(mainPhotoLocalId: Long?, mainPhotoId: String?) {
        binding.progressView.setVisible(false)
        with(binding.recyclerView.adapter as FileListFragmentAdapter) {
            // The adapter's work order is updated first so later cover-photo checks see the new
            // ids, then updateMainPhoto redraws.
            workOrder?.mainPhotoLocalId = mainPhotoLocalId
            workOrder?.mainPhotoId = mainPhotoId
            updateMainPhoto(mainPhotoLocalId, mainPhotoId)
        }
    }

    override fun onMediaDownloaded(file: File) {
        binding.progressView.setVisible(false)
        (activity as? BaseActivity<*>)?.openFile(file)
    }

    override fun onNetworkError(error: ResponseException) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    override fun onMediaDeleted(media: AtomMedia) {
        binding.progressView.setVisible(false)
        with(binding.recyclerView.adapter as FileListFragmentAdapter) {
            onMediaDeleted(media)
            // If files is null, the empty view stays hidden. It is shown only when the list exists
            // and has size 0.
            binding.emptyViewContainer.emptyView.setVisible(files != null && files!!.size == 0)
        }
        updateSubNavigation()
    }

    override fun onMediaRenamed(media: AtomMedia) {
        binding.progressView.setVisible(false)
        with(binding.recyclerView.adapter as FileListFragmentAdapter) {
            onMediaUpdated(media)
        }
    }

    override fun onMediaAdded(media: AtomMedia) {
        binding.progressView.setVisible(false)
        // An added file means the list is no longer empty, so the empty view is hidden without
        // checking the list size.
        binding.emptyViewContainer.emptyView.setVisible(false)
        with(binding.recyclerView.adapter as FileListFragmentAdapter) {
            onMediaAdded(null, media)
        }
        updateSubNavigation()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    /**
     * Entries come out as edit, then cover, then delete. With media edit rights the list is [edit,
     * delete], size 2, so the cover entry goes at index 1. Without those rights the list is empty,
     * so the cover entry goes at index 0 and stands alone.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        val items = ArrayList<Pair<Int, Int>>()
        presenter.detailPresenter.workOrder?.let { workOrder ->
            if (canEditMedia(workOrder)) {
                items.add(Pair(R.drawable.ic_edit, R.string.edit))
                items.add(Pair(R.drawable.ic_delete, R.string.delete))
            }
            selectedMedia?.let { media ->
                if (media.type == MediaType.Image) {
                    if (canEditCoverPhoto(workOrder)) {
                        // the cover photo item goes right before the delete item
                        val index = if (items.size > 1) items.size - 1 else 0
                        // The entry toggles: a photo that already matches the work order's main
                        // photo ids offers to unmark it.
                        if (media.isSame(workOrder.mainPhotoLocalId, workOrder.mainPhotoId)) {
                            items.add(index, Pair(R.drawable.ic_grade, R.string.unmark_cover_photo))
                        } else {
                            items.add(index, Pair(R.drawable.ic_grade, R.string.mark_cover_photo))
                        }
                    }
                }
            }
        }
        return items
    }

    /**
     * The position is resolved against the entries built in onGetBottomSheetItems, so the
     * action follows the label of the chosen entry.
     */
    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        selectedMedia?.let { media ->
            val label = onGetBottomSheetItems(requestCode).getOrNull(position)?.second
            if (label == R.string.edit) {
                EditFileInfoFragment.newInstance(media).show(childFragmentManager, "editFileInfo")
            } else if (label == R.string.mark_cover_photo || label == R.string.unmark_cover_photo) {
                presenter.toggleMainPhoto(media)
            } else if (label == R.string.delete) {
                (activity as AppCompatActivity).showConfirmDialog(
                    R.string.delete,
                    R.string.delete_confirm_message,
                    { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Deletion runs only after the positive button of the confirmation
                            // dialog.
                            presenter.delete(media, null)
                        }
                    },
                    R.string.delete
                )
            }
        }
    }

    override fun onFileInfoChanged(
        mediaType: MediaType,
        uri: Uri?,
        name: String,
        desc: String?,
        capturedDate: Date?
    ) {
        // A non-null uri means a new file is being uploaded. Otherwise the name and description
        // apply to selectedMedia, and nothing happens if that is null.
        if (uri != null) {
            presenter.uploadPhoto(mediaType, uri, name, desc, capturedDate)
        } else {
            selectedMedia?.let {
                presenter.updateMedia(it, name, desc, null)
            }
        }
    }

    override fun onGetPhotoListPresenter(): PhotoGalleryDataSourceContract.Presenter {
        // The presenter itself serves as the gallery's data source.
        return presenter
    }

    private fun updateActionModeTitle(selectedCnt: Int) {
        actionMode?.title = requireContext().resources.getQuantityString(
            R.plurals.number_of_selected_photos,
            selectedCnt,
            selectedCnt
        )
    }

    /**
     * Asks the parent to close the mode and clears the adapter's marks. Setting actionMode to null
     * then refreshes the toolbar.
     */
    private fun finishActionMode() {
        Timber.d("finishActionMode")
        (parentFragment as? FilesTabFragment)?.finishActionMode()
        (binding.recyclerView.adapter as FileListFragmentAdapter).clearSelection()
        actionMode = null
    }

    override fun onWorkOrderStatusChanged(workOrder: WorkOrder) {
        with(binding.recyclerView.adapter as FileListFragmentAdapter) {
            // canEditMedia is passed for both of the first two arguments. The cover-photo flag
            // comes from its own permission.
            updatePermission(canEditMedia(workOrder), canEditMedia(workOrder), canEditCoverPhoto(workOrder))
        }
    }

    /**
     * Editing needs an open work order and the EditWorkOrderMedia permission. If either fails, the
     * edit and delete entries are not offered.
     */
    private fun canEditMedia(workOrder: WorkOrder): Boolean {
        return !workOrder.isClosed
            && UserPermissionChecker.hasPermission(Permission.EditWorkOrderMedia)
    }

    /**
     * The same open-order check, but with the separate cover-photo permission, so a user may hold
     * one right without the other.
     */
    private fun canEditCoverPhoto(workOrder: WorkOrder): Boolean {
        return !workOrder.isClosed
            && UserPermissionChecker.hasPermission(Permission.EditWorkOrderCoverPhoto)
    }

}
