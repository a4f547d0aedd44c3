/*
 * Shows an asset's photos in a two-column grid and sends user actions to a presenter built from
 * the parent detail fragment's presenter. The presenter is created once, subscribed in
 * onViewCreated and unsubscribed in onDestroyView. It answers through the View callbacks, which
 * hide the progress view and update the adapter. After a load, add or delete, the toolbar count,
 * the add button and the empty view are refreshed. Tapping a photo opens a gallery at that photo.
 * Tapping its menu button stores the photo in selectedMedia and opens an edit/delete bottom sheet,
 * which onBottomSheetSelected handles.
 */
package com.norrorix.atom.features.workorder.asset.file

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSubnavToolbarRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.asset.WorkAssetDetailFragment
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.media.BaseMediaFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.PhotoGridLayoutSpaceItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.MediaType
import java.util.Date

class WorkAssetPhotoFragment : BaseMediaFragment<ViewSubnavToolbarRecyclerview2Binding>(),
    WorkAssetPhotoFragmentPresenterContract.View,
    HasRecyclerView,
    GenericBottomSheetDialogFragment.Delegate {

    /* MVP */
    private var presenter: WorkAssetPhotoFragmentPresenter? = null

    /**
     * Holds the last photo whose menu was opened; the bottom sheet choice and onFileInfoChanged
     * (when no uri arrives) both act on it, so it must be set before either runs.
     */
    private var selectedMedia: AtomMedia? = null

    /* Inflate layout */
    override fun inflateLayout(inflater: LayoutInflater) =
        ViewSubnavToolbarRecyclerview2Binding.inflate(inflater)

    /* Create recyclerView */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        val context = requireContext()

        return RecyclerViewBuilder.Builder(context)
            .withLayoutManager(GridLayoutManager(getContext(), 2))
            .withItemDecoration(PhotoGridLayoutSpaceItemDecoration())
            .withAdapter(
                WorkAssetPhotoFragmentAdapter { v, position, _ ->
                    val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
                    // The item is looked up by adapter position; if the list is null, nothing
                    // happens.
                    adapter.medias?.get(position)?.let {
                        /* Handle navigation */
                        if (v?.id == R.id.menuButton) {
                            // Without EditWorkAsset permission the menu tap is ignored and
                            // selectedMedia keeps its previous value.
                            if (!UserPermissionChecker.hasPermission(Permission.EditWorkAsset))
                                return@WorkAssetPhotoFragmentAdapter
                            selectedMedia = it
                            // Only request code 0 is used, and onGetBottomSheetItems ignores it;
                            // the title falls back to "File" when the media has no name.
                            GenericBottomSheetDialogFragment.newInstance(
                                requestCode = 0,
                                title = it.name ?: "File"
                            ).show(childFragmentManager, "bottomMenu")
                        } else {
                            // Open the photoGallery at the tapped photo
                            adapter.medias?.let { list ->
                                var index = -1
                                // Finds the first item that isSame reports as matching the tapped
                                // one; index stays -1 if none matches.
                                for ((i, item) in list.withIndex()) {
                                    if (item.isSame(it)) {
                                        index = i
                                        break
                                    }
                                }
                                PhotoGalleryDialogFragment
                                    .newInstance(index)
                                    .show(childFragmentManager, "photoGallery")
                            }
                        }
                    }
                }
            )
            .build()
    }

    /* Setup UI */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Associate presenter */
        if (presenter == null) {
            // Throws ClassCastException unless this fragment is a child of
            // WorkAssetDetailFragment; the null check above keeps one presenter across view
            // recreations of the same fragment instance.
            val parent = parentFragment as WorkAssetDetailFragment
            presenter = WorkAssetPhotoFragmentPresenter(parent.presenter)
        }

        /* Update UI */
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_file_unknown)
        // These lines set the empty-state content once; updateEmptyView only toggles its
        // visibility.
        binding.emptyViewContainer.messageView.setText(R.string.empty_files_photo)

        /* Subscribe */
        presenter?.subscribe(this)
    }

    /**
     * Pairs with the subscribe in onViewCreated, so the presenter is unsubscribed before super
     * tears the view down.
     */
    override fun onDestroyView() {
        /* Unsubscribe */
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    /* ########################################################## */
    //region Presenter Contract

    /**
     * onProgress()
     */
    override fun onProgress() {
        // Hidden again by every data, media or error callback below.
        binding.progressView.setVisible(true)
    }

    /**
     * onDataLoaded()
     */
    override fun onDataLoaded(medias: List<AtomMedia>, isReadOnly: Boolean) {
        /* Hide loading */
        binding.progressView.setVisible(false)

        /* Update data */
        val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
        // Set before medias because the medias setter triggers notifyDataSetChanged, and view
        // holders read isReadOnly when they are created.
        adapter.isReadOnly = isReadOnly
        // The adapter adds and removes items in this list in place, so the list the presenter
        // passes must support mutation.
        adapter.medias = medias as MutableList<AtomMedia>

        /* Update UI labels */
        updateSubNavigation()
        updateEmptyView()
    }

    /* ---------------- Private Methods ------------------- */

    /**
     * updateSubNavigation()
     * Update list header
     */
    private fun updateSubNavigation() {
        val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
        // A null list counts as 0; for example 3 photos give quantity 3 and format 3 into the
        // plural title.
        val mediaCount = adapter.medias?.size ?: 0

        /* Label */
        binding.subToolbar.title =
            requireContext().resources.getQuantityString(
                R.plurals.number_of_photos,
                mediaCount,
                mediaCount
            )

        /* Add button */
        binding.subToolbar.menu.clear()
        // The menu was cleared just above, so repeated refreshes never stack add items; the add
        // item appears only with EditWorkAsset permission and a list that is not read-only.
        if (UserPermissionChecker.hasPermission(Permission.EditWorkAsset)) {
            val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
            if (!adapter.isReadOnly) {
                binding.subToolbar.inflateMenu(R.menu.add)
                binding.subToolbar.setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.menu_add) {
                        choosePhoto()
                    }
                    // Every menu click is reported as handled, including items other than add.
                    true
                }
            }
        }
    }

    /**
     * updateEmptyView()
     * Update empty view container
     */
    private fun updateEmptyView() {
        val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
        val medias = adapter.medias?.size ?: 0
        // Shows the empty view when the count is 0, which includes a null list.
        binding.emptyViewContainer.emptyView.setVisible(medias == 0)
    }

    /**
     * onGetBottomSheetItems()
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        // Order matters: onBottomSheetSelected treats position 0 as edit and any other position as
        // delete.
        val items = mutableListOf<Pair<Int, Int>>()
        items.add(Pair(R.drawable.ic_edit, R.string.edit))
        items.add(Pair(R.drawable.ic_delete, R.string.delete))
        return items
    }

    /**
     * onBottomSheetSelected()
     */
    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // If no photo's menu was opened yet, the selection is ignored.
        val media = selectedMedia ?: return

        /* delete or edit */
        if (position == 0) {
            EditFileInfoFragment.newInstance(media)
                .show(childFragmentManager, "editFileInfo")
        } else {
            (activity as AppCompatActivity).showConfirmDialog(
                R.string.delete,
                R.string.delete_confirm_message,
                { _, action ->
                    if (action == DialogInterface.BUTTON_POSITIVE)
                        // Deletes only when the positive button is pressed; the presenter later
                        // reports through onMediaDeleted or onNetworkError.
                        presenter?.delete(media, null)
                },
                R.string.delete
            )
        }
    }

    /**
     * onFileInfoChanged()
     */
    override fun onFileInfoChanged(
        mediaType: MediaType,
        uri: Uri?, name: String,
        desc: String?,
        capturedDate: Date?
    ) {
        // A non-null uri means a new photo to upload; otherwise the stored selectedMedia gets the
        // new name and description, with null passed as the last argument.
        if (uri != null) {
            presenter?.uploadPhoto(mediaType, uri, name, desc, capturedDate)
        } else {
            selectedMedia?.let {
                presenter?.updateMedia(it, name, desc, null)
            }
        }
    }

    /**
     * Throws if called before onViewCreated has created the presenter.
     */
    override fun onGetPhotoListPresenter(): PhotoGalleryDataSourceContract.Presenter = presenter!!

    override fun onNetworkError(error: Throwable?) {
        binding.progressView.setVisible(false)
        // The progress view is hidden first so an error never leaves the spinner showing.
        handleError(error)
    }

    override fun onMediaAdded(media: AtomMedia) {
        binding.progressView.setVisible(false)
        // The adapter inserts new media at index 0, so scrolling to the top makes it visible.
        binding.recyclerView.scrollToPosition(0)
        val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
        adapter.onMediaAdded(media)
        updateSubNavigation()
        updateEmptyView()
    }

    override fun onMediaDeleted(media: AtomMedia) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
        adapter.onMediaRemoved(media)
        updateSubNavigation()
        updateEmptyView()
    }

    /**
     * A rename leaves the count unchanged, so only the row is refreshed, not the toolbar or empty
     * view.
     */
    override fun onMediaRenamed(media: AtomMedia) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as WorkAssetPhotoFragmentAdapter
        adapter.onMediaRenamed(media)
    }

    //endregion

}
