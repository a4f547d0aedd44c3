/*
 * Shows a full-screen black dialog with a swipeable media pager, a "page of total" toolbar title,
 * and menu actions to set the cover photo, delete, edit, or view info. Media comes from the parent
 * fragment in one of two ways: from its MediaListSourceViewModel LiveData streams, or from a
 * presenter it supplies through PhotoGalleryDataSourceContract.View, which answers through this
 * class's View callbacks. The adapter's list, the presenter's permission flags and selectedMedia
 * are shared by the menu handlers and the callbacks. onCreate reads the start index, onViewCreated
 * wires the sources, and onDestroyView unsubscribes the presenter.
 */
package com.norrorix.atom.features.workorder.detail.files.gallery

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewToolbarViewpagerBinding
import com.norrorix.atom.features.workorder.detail.files.info.FileInfoDialogFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.OnFileInfoChangeListener
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setIconTint
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaType
import java.util.Date

class PhotoGalleryDialogFragment : BaseDialogFragment<ViewToolbarViewpagerBinding>(), HasViewPager2,
    HasToolbar, PhotoGalleryDialogFragmentPresenterContract.View, OnFileInfoChangeListener {

    companion object {
        const val PARAM_INIT_INDEX = "init_index"
        const val PARENT_SUBJECT_ID = "parentSubjectId"
        const val SUBJECT_ID = "subjectId"

        /**
         * Null ids are stored as null strings in the Bundle and are only read on the view-model
         * path, where they are passed to mediaListObservable.
         */
        fun newInstance(
            initIndex: Int,
            parentSubjectId: String? = null,
            subjectId: String? = null
        ): PhotoGalleryDialogFragment {
            val args = Bundle().apply {
                putInt(PARAM_INIT_INDEX, initIndex)
                putString(PARENT_SUBJECT_ID, parentSubjectId)
                putString(SUBJECT_ID, subjectId)
            }
            return PhotoGalleryDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Applied on every list load, so each reload moves the pager back to this position.
     */
    private var initIndex: Int = 0

    /**
     * Set when the edit menu opens EditFileInfoFragment, and read later in onFileInfoChanged to
     * know which media the edit belongs to.
     */
    private var selectedMedia: AtomMediaBase? = null

    /**
     * Resolved once on first access and stays null when the parent is not a MediaListSourceView,
     * which selects the presenter path for deletes and edits.
     */
    private val mediaSourceViewModel: MediaListSourceViewModel? by lazy {
        (parentFragment as? MediaListSourceView)?.mediaSourceViewModel
    }

    private var presenter = PhotoGalleryDialogFragmentPresenter()

    /**
     * Reads through binding, so it is only usable while the view exists and after
     * onCreateViewPager2 installed this adapter type.
     */
    private val viewPagerAdapter
        get() = binding.viewPager2.adapter as PhotoGalleryDialogFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogBlack)
        // requireArguments throws if the fragment was not created with arguments; getInt falls
        // back to 0 when the key is absent.
        initIndex = requireArguments().getInt(PARAM_INIT_INDEX)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewToolbarViewpagerBinding {
        return ViewToolbarViewpagerBinding.inflate(layoutInflater)
    }

    /**
     * The adapter's three-argument callback ignores its values and just toggles between swipe mode
     * and zoom mode.
     */
    override fun onCreateViewPager2(): ViewPager2Builder {
        return ViewPager2Builder.Builder()
            .withAdapter(PhotoGalleryDialogFragmentAdapter { _, _, _ ->
                toggleViewPagerInteraction()
            }).build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // A parent with neither contract gives no data at all, so this fails fast instead of
        // showing an empty gallery.
        val dataSource = parentFragment as? PhotoGalleryDataSourceContract.View
        if (dataSource == null && mediaSourceViewModel == null) {
            throw RuntimeException("Parent Fragment should implement PhotoGalleryDataSourceContract.View or MediaListSourceView.")
        }
        // Keeps the title and the cover-icon tint in step with the page the user swipes to.
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTitle()
                updatePrimaryPhotoIcon()
            }
        })
        // Both set-up calls run; the view-model one does nothing when there is no view model, and
        // the presenter may get a null data-source presenter.
        initWithMediaSourceViewModel()
        presenter.subscribe(this, dataSource?.onGetPhotoListPresenter())
    }

    override fun onDestroyView() {
        // Unsubscribed before super so presenter callbacks stop before the binding is torn down.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        // The larger inset wins; for example, with a 48 px navigation bar and a 300 px keyboard,
        // the bottom padding is 300.
        binding.root.setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    private fun initView() {
        requireView().setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.black
            )
        )
        binding.toolbar.setIconTint(android.R.color.white)
        binding.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.black
            )
        )
    }

    private fun initWithMediaSourceViewModel() {
        mediaSourceViewModel?.run {
            val parentSubjectId = arguments?.getString(PARENT_SUBJECT_ID)
            val subjectId = arguments?.getString(SUBJECT_ID)
            // Observed with viewLifecycleOwner so the observers die with the view. Loading shows
            // progress, Error only hides it, and any other result is read as a pair of a lock flag
            // and a media list.
            mediaListObservable(viewLifecycleOwner, parentSubjectId, subjectId).observe(viewLifecycleOwner) { data ->
                when (data) {
                    is LiveDataResult.Loading -> binding.progressView.setVisible(true)
                    is LiveDataResult.Error -> binding.progressView.setVisible(false)
                    else -> {
                        binding.progressView.setVisible(false)
                        // A true first value turns off all four permissions; for example, first =
                        // true gives canEdit = false, and the edit, delete and cover items are
                        // removed in updateMenu.
                        val canEdit = !data.data!!.first
                        presenter.canEdit = canEdit
                        presenter.canRemove = canEdit
                        presenter.canEditExtraInfo = canEdit
                        presenter.canEditCoverPhoto = canEdit
                        // A null list becomes an empty mutable list, and toMutableList copies,
                        // which keeps the MutableList cast in onMediaDeleted valid.
                        onPhotoListLoaded(data.data!!.second?.toMutableList() ?: arrayListOf())
                    }
                }
            }
            // The pair's first value marks a deletion; otherwise the update is applied only if the
            // media is already in the pager.
            mediaUpdateObservable().observe(viewLifecycleOwner) { data ->
                when (data) {
                    is LiveDataResult.Loading -> binding.progressView.setVisible(true)
                    is LiveDataResult.Error -> {
                        binding.progressView.setVisible(false)
                        handleError(data.error!!)
                    }
                    else -> {
                        binding.progressView.setVisible(false)
                        data.data?.let {
                            if(it.first) {
                                onMediaDeleted(it.second)
                            } else if (viewPagerAdapter.list?.any { item -> item.isSame(it.second) } == true) {
                                onMediaUpdated(it.second)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onPhotoListLoaded(list: List<AtomMediaBase>) {
        binding.progressView.setVisible(false)
        viewPagerAdapter.list = list
        binding.viewPager2.currentItem = initIndex
        updateTitle()
        updateMenu()
    }

    private fun updateTitle() {
        // Shows a one-based position, so item index 2 of 5 produces the arguments 3 and 5.
        binding.toolbar.title =
            getString(
                R.string.page_of_total,
                binding.viewPager2.currentItem + 1,
                binding.viewPager2.adapter?.itemCount ?: 0
            )
    }

    private fun toggleViewPagerInteraction() {
        // Swiping and zoom are exclusive: the toolbar shows only while swiping is on, and zoom is
        // on only while swiping is off.
        binding.viewPager2.isUserInputEnabled = !binding.viewPager2.isUserInputEnabled
        binding.toolbar.setVisible(binding.viewPager2.isUserInputEnabled)
        viewPagerAdapter.isZoomEnabled = !binding.viewPager2.isUserInputEnabled
    }

    private fun updateMenu() {
        // The menu is cleared and re-inflated so repeated loads do not stack items; then items the
        // presenter forbids are removed.
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.photo_gallery)
        if (!presenter.canEdit) {
            binding.toolbar.menu.removeItem(R.id.menu_edit)
        }
        if (!presenter.canRemove) {
            binding.toolbar.menu.removeItem(R.id.menu_delete)
        }
        if (!presenter.canEditCoverPhoto()) {
            binding.toolbar.menu.removeItem(R.id.menu_primary)
        } else {
            updatePrimaryPhotoIcon()
        }
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            if (binding.progressView.isVisible)
                return@setOnMenuItemClickListener true
            // Nothing happens if the list is null or the current index has no item.
            viewPagerAdapter.list?.getOrNull(binding.viewPager2.currentItem)?.let { media ->
                when (menuItem.itemId) {
                    R.id.menu_primary -> presenter.setPrimaryPhoto(media)
                    R.id.menu_delete -> requireActivity().showConfirmDialog(
                        R.style.MaterialAlertDialogStyle_RedButton,
                        R.string.delete_photo,
                        R.string.delete_photo_confirm_message,
                        { _, which -> if (which == DialogInterface.BUTTON_POSITIVE){
                            // The view model is preferred; the result comes back through
                            // mediaUpdateObservable or, on the presenter path, through
                            // onMediaDeleted.
                            mediaSourceViewModel?.run {
                                deletePhoto(media.localId, media.id)
                            } ?: presenter.delete(media)
                        } },
                        R.string.delete
                    )
                    R.id.menu_edit -> {
                        // Remembered here because the edit result arrives later, through
                        // onFileInfoChanged.
                        selectedMedia = media
                        EditFileInfoFragment.newInstance(media)
                            .show(childFragmentManager, "editMediaInfo")
                    }
                    R.id.menu_info -> {
                        FileInfoDialogFragment.newInstance(
                            media.subjectType, media.localId, media.id, presenter.getParentName(), presenter.canEditExtraInfo
                        ).show(
                            childFragmentManager,
                            "fileInfo"
                        )
                    }
                    else -> {}
                }
            }
            true
        }
    }

    private fun updatePrimaryPhotoIcon() {
        // findItem returns null when updateMenu removed the cover item, which skips the tint.
        binding.toolbar.menu.findItem(R.id.menu_primary)?.let { menuItem ->
            viewPagerAdapter.list?.getOrNull(binding.viewPager2.currentItem)?.let { media ->
                val colorId = if (media.isSame(presenter.getMainPhotoId()?.first, presenter.getMainPhotoId()?.second)) {
                    R.color.colorAccent
                } else {
                    android.R.color.white
                }
                menuItem.icon?.setTint(
                    ContextCompat.getColor(
                        requireContext(),
                        colorId
                    )
                )
            }
        }
    }

    override fun onNetworkError(error: ResponseException) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    override fun onMainPhotoChanged(mediaLocalId: Long?, mediaId: String?) {
        binding.progressView.setVisible(false)
        updatePrimaryPhotoIcon()
    }

    override fun onMediaUpdated(media: AtomMediaBase) {
        binding.progressView.setVisible(false)
        // indexOfFirst gives -1 when the media is absent, which the check skips. Only name and
        // description are copied into the existing item.
        viewPagerAdapter.list?.indexOfFirst { it.isSame(media) }?.let { index ->
            if (index >= 0) {
                viewPagerAdapter.list!![index].name = media.name
                viewPagerAdapter.list!![index].description = media.description
                viewPagerAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onMediaDeleted(media: AtomMediaBase) {
        binding.progressView.setVisible(false)
        viewPagerAdapter.list?.indexOfFirst { it.isSame(media) }?.let { index ->
            if (index >= 0) {
                (viewPagerAdapter.list as MutableList).removeAt(index)
                viewPagerAdapter.notifyDataSetChanged()
                // If items remain, the title and icon are refreshed for the shifted position; if
                // the list is empty, the dialog closes, but only once the lifecycle is at least
                // STARTED.
                if ((viewPagerAdapter.list?.count() ?: 0) > 0) {
                    updateTitle()
                    updatePrimaryPhotoIcon()
                } else if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                    dismiss()
                }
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
        // With no selected media nothing is saved; mediaType and uri are ignored, and capturedDate
        // reaches only the view-model path.
        selectedMedia?.run {
            mediaSourceViewModel?.let {
                it.updatePhoto(
                    localId,
                    id,
                    name,
                    desc,
                    capturedDate
                )
            } ?: run {
                presenter.rename(this, name, desc)
            }
        }
    }
}
