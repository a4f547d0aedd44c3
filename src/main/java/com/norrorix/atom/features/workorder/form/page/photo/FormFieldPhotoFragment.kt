/*
 * Shows a two-column grid of photos for one subject, fed by a media list view model taken from the
 * parent fragment, which must implement MediaListSourceView. In onViewCreated it reads both ids
 * from its arguments and observes two streams: the full-list stream replaces the adapter's
 * contents and read-only flag, while the single-item stream adds, replaces or removes one photo.
 * Tapping a card's menu button stores that photo in selectedMedia and opens an edit/delete bottom
 * sheet; tapping elsewhere opens the gallery at that photo. Edits and newly picked files come back
 * through onFileInfoChanged, which either uploads or updates through the view model.
 */
package com.norrorix.atom.features.workorder.form.page.photo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSubnavRecyclerview2Binding
import com.norrorix.atom.features.workorder.detail.files.gallery.MediaListSourceView
import com.norrorix.atom.features.workorder.detail.files.gallery.MediaListSourceViewModel
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.media.BaseMediaFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.PhotoGridLayoutSpaceItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.MediaType
import java.util.ArrayList
import java.util.Date

class FormFieldPhotoFragment : BaseMediaFragment<ViewAppbarSubnavRecyclerview2Binding>(), HasRecyclerView,
    HasToolbar, GenericBottomSheetDialogFragment.Delegate, MediaListSourceView {

    private var parentSubjectId: String? = null
    private var subjectId: String? = null

    /**
     * The cast throws ClassCastException on first access if the parent does not implement
     * MediaListSourceView; the lazy lookup defers it until the fragment is attached and has a
     * parent.
     */
    private val mediaListSourceViewModel by lazy { (parentFragment as MediaListSourceView).mediaSourceViewModel }
    /**
     * Set when a card's menu button is tapped, then read by onBottomSheetSelected and by the
     * null-uri branch of onFileInfoChanged; nothing clears it afterwards.
     */
    private var selectedMedia: AtomMediaWithoutUser? = null

    companion object {
        fun newInstance(
            parentSubjectId: String?,
            subjectId: String?
        ): FormFieldPhotoFragment {
            val fragment = FormFieldPhotoFragment()
            // These keys must match the ones read back in onViewCreated and in the adapter's click
            // handler.
            fragment.arguments = bundleOf("parentSubjectId" to parentSubjectId, "subjectId" to subjectId)
            return fragment
        }
    }

    /**
     * Forwards explicitly to the Delegate interface's default, as do the two overrides below.
     */
    override fun onGetBottomSheetItemSubtitle(requestCode: Int, position: Int) =
        super<GenericBottomSheetDialogFragment.Delegate>.onGetBottomSheetItemSubtitle(requestCode, position)

    override fun onGetBottomSheetItemsSelectable(requestCode: Int) =
        super<GenericBottomSheetDialogFragment.Delegate>.onGetBottomSheetItemsSelectable(requestCode)

    override fun onGetBottomSheetItemsTintColor(requestCode: Int) =
        super<GenericBottomSheetDialogFragment.Delegate>.onGetBottomSheetItemsTintColor(requestCode)

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSubnavRecyclerview2Binding {
        return ViewAppbarSubnavRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.photos)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        val context = requireContext()
        return RecyclerViewBuilder.Builder(context)
            .withLayoutManager(GridLayoutManager(context, 2))
            .withItemDecoration(PhotoGridLayoutSpaceItemDecoration()).withAdapter(adapter)
            .build()
    }

    private val adapter: FormFieldPhotoFragmentAdapter by lazy {
        // The lambda can refer to adapter itself because it only runs on a click, after the lazy
        // value has been created.
        FormFieldPhotoFragmentAdapter(true) { view: View?, indexPath: IndexPath, _: Boolean ->
            adapter.medias?.get(indexPath.row)?.let { media ->
                if (view?.id == R.id.menuButton) {
                    selectedMedia = media
                    val title = media.name ?: "File"
                    GenericBottomSheetDialogFragment.newInstance(0, title)
                        .show(childFragmentManager, "bottomMenu")
                } else {
                    adapter.medias?.let { list ->
                        val index = list.indexOfFirst { it.isSame(media) }
                        PhotoGalleryDialogFragment.newInstance(
                            index,
                            arguments?.getString("parentSubjectId"),
                            arguments?.getString("subjectId")
                        ).show(childFragmentManager, "photoGallery")
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder shown while the list is null or empty.
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_file_unknown)
        binding.emptyViewContainer.messageView.setText(R.string.empty_files_photo)

        parentSubjectId = arguments?.getString("parentSubjectId")
        subjectId = arguments?.getString("subjectId")

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again if it is recreated.
        mediaListSourceViewModel.mediaListObservable(viewLifecycleOwner, parentSubjectId, subjectId)
            .observe(viewLifecycleOwner) { result: LiveDataResult<*> ->
                if (result is LiveDataResult.Success) {
                    binding.progressView.setVisible(false)

                    // The data is a Pair of (read-only flag, photo list); the unchecked casts
                    // throw if the payload has another shape. For example, Pair(false, [a, b])
                    // makes the grid editable with two photos.
                    adapter.isReadOnly = (result.data as Pair<*, *>).first as Boolean
                    // Copied into a new mutable list so the adapter's add, remove and update calls
                    // work on its own list.
                    adapter.medias = ((result.data as Pair<*, *>).second as List<AtomMediaWithoutUser>?)?.toMutableList()
                    // Must run after isReadOnly is set, because it decides whether the add menu is
                    // shown.
                    updateSubNavigation()
                    binding.emptyViewContainer.emptyView.setVisible(adapter.medias == null || adapter.medias!!.isEmpty())
                } else {
                    handleLiveDataResultOther(result)
                }
            }

        mediaListSourceViewModel.mediaUpdateObservable().observe(viewLifecycleOwner) { result: LiveDataResult<*> ->
            if (result is LiveDataResult.Success) {
                binding.progressView.setVisible(false)

                // first: whether the media was deleted, second: the media itself
                val results = result.data as Pair<*, *>?
                if (results != null) {
                    val isDeleted = results.first as Boolean
                    val media = results.second as AtomMediaWithoutUser
                    if (isDeleted) {
                        adapter.onMediaRemoved(media)
                        updateSubNavigation()
                    } else {
                        // A known id means an edited photo and leaves the count unchanged, so the
                        // subtitle is refreshed only for additions and removals.
                        if (adapter.medias?.any { it.id == media.id } == true) {
                            adapter.onMediaUpdated(media)
                        } else {
                            adapter.onMediaAdded(media)
                            updateSubNavigation()
                        }
                    }
                }
                // Recomputed after every change, so removing the last photo brings back the empty
                // placeholder.
                binding.emptyViewContainer.emptyView.setVisible(adapter.medias == null || adapter.medias!!.isEmpty())
            } else {
                handleLiveDataResultOther(result)
            }
        }
    }

    /**
     * Loading shows the spinner; Error hides it and passes the error to handleError; any other
     * result, including null, is ignored.
     */
    private fun handleLiveDataResultOther(result: LiveDataResult<*>?) {
        when (result) {
            is LiveDataResult.Loading -> {
                binding.progressView.setVisible(true)
            }
            is LiveDataResult.Error -> {
                binding.progressView.setVisible(false)
                handleError(result.error)
            }
            else -> {
            }
        }
    }

    /**
     * Casts the parent to DialogFragment and dismisses it, closing this screen together with its
     * parent.
     */
    override fun onNavigationBackPressed() {
        (parentFragment as DialogFragment).dismiss()
    }

    /**
     * Sets the subtitle to the plural count, e.g. 0 when medias is null, then rebuilds the menu.
     */
    private fun updateSubNavigation() {
        val mediaCount: Int = adapter.medias?.size ?: 0
        binding.subToolbar.setTitle(
            requireContext().resources.getQuantityString(
                R.plurals.number_of_photos,
                mediaCount, mediaCount
            )
        )
        // Cleared first so repeated calls don't stack duplicate add items.
        binding.subToolbar.menu.clear()
        if (adapter.isReadOnly.not()) {
            binding.subToolbar.inflateMenu(R.menu.add)
            binding.subToolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
                if (menuItem.itemId == R.id.menu_add) {
                    // Add is ignored while the spinner is visible, for example during a load.
                    if (binding.progressView.visibility != View.VISIBLE) {
                        choosePhoto()
                    }
                }
                // Every item click is reported as handled.
                true
            }
        }
    }

    override fun onFileInfoChanged(
        mediaType: MediaType,
        uri: Uri?,
        name: String,
        description: String?,
        capturedDate: Date?
    ) {
        // The properties are copied to locals so the null checks smart-cast; if either id is null
        // or empty, the call does nothing.
        val localSubjectId = subjectId
        if (localSubjectId.isNullOrEmpty()) return
        val localParentSubjectId = parentSubjectId
        if (localParentSubjectId.isNullOrEmpty()) return

        // A non-null uri means a newly picked file to upload; null means only the details of
        // selectedMedia are updated.
        if (uri != null) {
            mediaListSourceViewModel.uploadPhoto(
                parentSubjectId = localParentSubjectId,
                subjectId = localSubjectId,
                mediaType = mediaType,
                uri = uri,
                name = name,
                desc = description,
                capturedDate = capturedDate
            )
        } else {
            selectedMedia?.let { media ->
                mediaListSourceViewModel.updatePhoto(
                    localId = media.localId,
                    id = media.id,
                    name = name,
                    desc = description,
                    capturedDate = capturedDate
                )
            }
        }
    }

    /**
     * List order sets the positions: 0 is edit and 1 is delete, matching onBottomSheetSelected.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        val items = ArrayList<Pair<Int, Int>>()
        items.add(Pair(R.drawable.ic_edit, R.string.edit))
        items.add(Pair(R.drawable.ic_delete, R.string.delete))
        return items
    }

    /**
     * Does nothing if no photo was selected; any position other than 0 is treated as delete.
     */
    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        selectedMedia?.let { media ->
            if (position == 0) {
                EditFileInfoFragment.newInstance(media).show(childFragmentManager, "editFileInfo")
            } else {
                showConfirmDialogRedButton(
                    R.string.delete_photo,
                    R.string.delete_photo_confirm_message,
                    R.string.delete
                ) {
                    // Runs only after the user confirms in the red-button dialog.
                    mediaListSourceViewModel.deletePhoto(localId = media.localId, id = media.id)
                }
            }
        }
    }

    /**
     * Fragments shown on childFragmentManager have this fragment as their parent, so through this
     * interface they reach the same view model, just as this fragment reaches its own parent's.
     */
    override val mediaSourceViewModel: MediaListSourceViewModel get() = mediaListSourceViewModel

}
