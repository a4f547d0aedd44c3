/*
 * Full-screen dialog for editing a media item's name and description, in one of two modes chosen
 * by its arguments. When built from a Uri, it fills the adapter with a fixed upload title and an
 * empty description and loads nothing. When built from an existing media item, it creates
 * MediaUseCases from the work or inventory repository, subscribes the presenter and loads the
 * item, and onLoaded fills the adapter. On save, it passes the adapter's edited texts with the
 * presenter's uri and captured date to OnFileInfoChangeListener, then dismisses.
 */
package com.norrorix.atom.features.workorder.detail.files.info.edit

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repo.domain.usecases.MediaUseCases
import java.util.Date

class EditFileInfoFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar,
    HasRecyclerView,
    EditFileInfoFragmentPresenterContract.View {

    companion object {
        /**
         * The first three keys are written by the Uri overload and the last three by the media
         * overload. onCreate reads all of them, so missing ones fall back to Bundle defaults.
         */
        const val paramUri = "uri"
        const val paramMediaType = "mediaType"
        const val paramCapturedDate = "capturedDate"

        const val paramLocalId = "localId"
        const val paramId = "id"
        const val paramIsInventory = "isInventory"

        fun newInstance(
            mediaType: MediaType,
            uri: Uri,
            capturedDate: Date?,
        ): EditFileInfoFragment {
            val fragment = EditFileInfoFragment()

            val args = Bundle()
            // A null date is stored as 0. onCreate turns any value not above 0 back into null,
            // while for example 1000 becomes Date(1000) again.
            args.putLong(paramCapturedDate, capturedDate?.time ?: 0)
            // The type is stored as its ordinal and read back by indexing MediaType.values(), so
            // both sides depend on the same enum order.
            args.putInt(paramMediaType, mediaType.ordinal)
            args.putParcelable(paramUri, uri)

            fragment.arguments = args

            return fragment
        }

        /**
         * No uri is written here, so presenter.uri is null and onViewCreated takes the loading
         * path.
         */
        fun newInstance(media: AtomMediaBase): EditFileInfoFragment {
            val fragment = EditFileInfoFragment()

            val args = Bundle()
            args.putBoolean(paramIsInventory, media.isInventoryMedia())
            args.putLong(paramLocalId, media.localId)
            args.putString(paramId, media.id)
            args.putInt(paramMediaType, media.type.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.save)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        val adapter = EditFileInfoFragmentAdapter()
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter)
            .build()
    }

    /**
     * A caller may set this before onCreate. Otherwise it is built there, and it stays null when
     * the application has no repository.
     */
    var mediaUseCases: MediaUseCases? = null
    lateinit var presenter: EditFileInfoFragmentPresenter
    /**
     * If this is not set before onViewCreated, the parent fragment is cast to the listener type.
     * That cast throws when there is no parent fragment or the parent does not implement the
     * interface.
     */
    var listener: OnFileInfoChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        val uri: Uri? = requireArguments().getParcelable(paramUri)

        // In Uri mode these keys are absent, so localId reads as 0 and id as null.
        val localId = requireArguments().getLong(paramLocalId)
        val id = requireArguments().getString(paramId)

        val capturedDate = requireArguments().getLong(paramCapturedDate, 0)
        val isInventory = requireArguments().getBoolean(paramIsInventory)

        // create media use cases unless already set
        if (mediaUseCases == null && atomApplication.repository != null) {
            // The work media repository is the default, and the inventory repository replaces it
            // when the argument flag is set.
            var mediaRepo = atomApplication.repository!!.workMediaRepo
            if (isInventory) {
                mediaRepo = atomApplication.repository!!.inventoryMediaRepo
            }
            mediaUseCases = MediaUseCases(mediaRepo)
        }

        presenter = EditFileInfoFragmentPresenter(
            mediaUseCases,
            uri,
            localId,
            id,
            if (capturedDate > 0) Date(capturedDate) else null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (listener == null) {
            listener = parentFragment as OnFileInfoChangeListener
        }

        // In Uri mode the method returns before subscribe and load, so the presenter never fetches
        // anything.
        val uri = presenter.uri
        if (uri != null) {
            val typeIndex = requireArguments().getInt(paramMediaType, MediaType.Image.ordinal)
            val type = MediaType.values()[typeIndex]
            binding.appBarLayoutContainer.toolbar.title =
                getString(if (type == MediaType.Video) R.string.edit_video else R.string.edit_photo)
            val adapter = binding.recyclerView.adapter as EditFileInfoFragmentAdapter

            // A non-null title makes the adapter show both rows. The description starts empty.
            adapter.setInfo(requireContext().getString(R.string.mobile_upload), "")

            return
        }

        presenter.subscribe(this)
        presenter.load()
    }

    override fun onDestroyView() {
        // The presenter is unsubscribed and the adapter detached before the base class tears down
        // the view.
        presenter.unsubscribe()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    // handle on save option menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item that reaches this method is handled as save.
        onSaveClicked()
        return true
    }

    fun onSaveClicked() {
        val adapter = binding.recyclerView.adapter as EditFileInfoFragmentAdapter
        // A null or empty title stops the save silently. A title made only of spaces passes, for
        // example " " is accepted while "" returns.
        if (adapter.title == null || adapter.title?.isEmpty() == true) {
            return
        }

        listener?.onFileInfoChanged(
            MediaType.values()[requireArguments().getInt(paramMediaType, MediaType.Image.ordinal)],
            presenter.uri,
            adapter.title!!,
            adapter.desc,
            presenter.capturedDate
        )

        dismiss()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onLoaded(media: AtomMediaBase) {
        binding.progressView.setVisible(false)
        // The title is built as "Edit " followed by the type's display name, for example "Edit "
        // plus the video name.
        binding.appBarLayoutContainer.toolbar.title =
            "Edit " + getString(media.type.displayName())

        val adapter = binding.recyclerView.adapter as EditFileInfoFragmentAdapter
        adapter.setInfo(media.name, media.description)
    }

    override fun onLoadingError(error: Throwable) {
        binding.progressView.setVisible(false)
        // The progress view is hidden first, so it does not stay on screen behind the error.
        handleError(error)
    }
}
