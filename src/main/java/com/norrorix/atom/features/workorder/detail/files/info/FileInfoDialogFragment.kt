/*
 * Shows a full-screen dialog that lists one media item's details and lets the user change its
 * capture date. newInstance packs the subject type, local id, id, parent name and edit flag into
 * the arguments. onCreate reads the parent name and edit flag, and the view model is built lazily
 * from the same arguments. onViewCreated observes mediaData and then calls load. On success the
 * media goes to the adapter, which rebuilds its rows. Tapping the capture-date row opens a
 * date-time picker whose result goes to updateCapturedDate along with the parent name.
 */
package com.norrorix.atom.features.workorder.detail.files.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showDateTimePicker
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.repository.repo.Repository

class FileInfoDialogFragment:
    BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView,
    HasToolbar
{
    private var repository: Repository? = AtomApplication.repository()

    // inventory assets keep their media in a separate repo from work orders
    private val viewModel: FileInfoDialogViewModel by viewModels {
        // The subject type travels as an ordinal, so reordering MediaSubjectType entries would
        // silently map saved arguments to a different type, and an out-of-range value throws here.
        val subjectType = MediaSubjectType.entries[requireArguments().getInt(Companion.paramSubjectType)]
        // Any subject type other than inventoryAsset falls back to the work media repo. The chosen
        // repo is null whenever repository is null, and it is handed to the factory as is.
        val mediaRepo = if (subjectType == MediaSubjectType.inventoryAsset) repository?.inventoryMediaRepo else repository?.workMediaRepo
        FileInfoDialogViewModel.Factory(mediaRepo, requireArguments().getLong(Companion.paramLocalId), requireArguments().getString(Companion.paramId))
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.title_photo_info)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(FileInfoDialogFragmentAdapter(canEdit) { v,pos,_ ->
                val adapter = binding.recyclerView.adapter as FileInfoDialogFragmentAdapter
                // The click position indexes Field entries directly, so adapter rows must stay in
                // Field order; only the capture-date row reacts.
                when (FileInfoDialogFragmentAdapter.Field.entries[pos]) {
                    FileInfoDialogFragmentAdapter.Field.CaptureDate -> {
                        // The picker starts from the loaded captured date, or from nothing when
                        // the media has none.
                        showDateTimePicker(false, adapter.media?.capturedDate) { dt ->
                            viewModel.updateCapturedDate(parentName, dt)
                        }
                    }
                    else -> {}
                }
            })
            .build()
    }

    // Passed unchanged to updateCapturedDate; it stays null if the caller gave no parent name.
    private var parentName: String? = null
    // The adapter copies this value when it is constructed, so it must be read from the arguments
    // before onCreateRecyclerView runs, or the adapter keeps the default of true.
    private var canEdit: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreenWindowStyle()
        parentName = requireArguments().getString(Companion.paramParentName)
        canEdit = requireArguments().getBoolean(Companion.paramCanEdit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val localId = requireArguments().getLong(Companion.paramLocalId)
        // newInstance always stores a non-null id, so this throws only if the fragment was created
        // without it.
        val id = requireArguments().getString(Companion.paramId)!!

        viewModel.mediaData.observe(this) { res ->
            when (res) {
                is Resource.Loading -> {
                    binding.progressView.setVisible(true)
                }
                is Resource.Success -> {
                    binding.progressView.setVisible(false)
                    val adapter = binding.recyclerView.adapter as FileInfoDialogFragmentAdapter
                    // Assigning media makes the adapter rebuild every row, including the capture
                    // date after an update.
                    adapter.media = res.data
                }
                is Resource.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(res.code)
                }
            }
        }
        viewModel.load(localId, id)
    }

    companion object {
        const val paramSubjectType = "subjectType"
        const val paramLocalId = "localId"
        const val paramId = "id"
        const val paramParentName = "parentName"
        const val paramCanEdit = "canEdit"

        /**
         * The subject type is stored by ordinal and read back through MediaSubjectType.entries, so
         * both sides depend on the same enum order.
         */
        fun newInstance(subjectType: MediaSubjectType, localId: Long, id: String, parentName: String?, canEdit: Boolean): FileInfoDialogFragment {
            return FileInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(paramSubjectType, subjectType.ordinal)
                    putLong(paramLocalId, localId)
                    putString(paramId, id)
                    putString(paramParentName, parentName)
                    putBoolean(paramCanEdit, canEdit)
                }
            }
        }
    }
}
