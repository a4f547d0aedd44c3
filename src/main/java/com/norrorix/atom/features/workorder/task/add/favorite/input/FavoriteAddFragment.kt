/*
 * Shows a bottom sheet for putting one subject, given by id and name in the arguments, into
 * favorite lists, or for starting a new list. The shared FavoriteViewModel comes from the nav
 * root, which is reached through the parent fragment. The lazily built adapter receives the view
 * model and subjectId, so onCreate must run before the adapter is first used. Folder results fill
 * the adapter. The done button sends the adapter's favoriteId and selected ids to updateFavorite,
 * and the update result either dismisses the sheet or shows why saving failed.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetWithTitleBinding
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.favorite.folder.FavoriteFolderAddFragment
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.NavSubFragmentInterface
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import java.security.InvalidParameterException

class FavoriteAddFragment : BaseBottomSheetDialogFragment<ViewBottomSheetWithTitleBinding>(),
    HasRecyclerView, NavSubFragmentInterface<Any> {
    companion object {
        /**
         * Both strings go into the arguments under the keys below, and onCreate throws
         * InvalidParameterException if either one is missing.
         */
        fun newInstance(subjectId: String, subjectName: String): FavoriteAddFragment {
            val fragment = FavoriteAddFragment()
            fragment.arguments = bundleOf(paramSubjectId to subjectId, paramSubjectName to subjectName)
            return fragment
        }

        const val paramSubjectId = "subjectId"
        const val paramSubjectName = "subjectName"
    }

    override fun getNavRootFragment(): NavRootFragmentInterface<Any>? {
        // When parentFragment is null or is not a NavSubFragmentInterface, this returns null.
        // Every later root and view model call made through ?. then does nothing.
        val parent = parentFragment as? NavSubFragmentInterface<Any>
        return parent?.getNavRootFragment()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetWithTitleBinding {
        return ViewBottomSheetWithTitleBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter).build()
    }

    private var favoriteViewModel: FavoriteViewModel? = null

    private lateinit var subjectId: String
    private lateinit var subjectName: String

    /**
     * The adapter is created on first access, from onCreateRecyclerView or the click lambda, after
     * onCreate has set subjectId. Reading it earlier would hit an uninitialized lateinit. The
     * click lambda treats the AddButton section as "new list" and every other section as a folder
     * row.
     */
    private val adapter: FavoriteAddFragmentAdapter by lazy {
        FavoriteAddFragmentAdapter(
            favoriteViewModel, subjectId
        ) { _, indexPath, _ ->
            if (indexPath.section == FavoriteAddFragmentAdapter.Section.AddButton.ordinal) {
                // The checks run in order: the list limit first, then offline. Each failing check
                // shows an alert and leaves this sheet open.
                if (favoriteViewModel?.isListReachMax() == true) {
                    showAlertDialog(R.string.cannot_create_list, R.string.favorite_list_max)
                } else if (favoriteViewModel?.isOffline() == true) {
                    showAlertDialog(R.string.cannot_create_list, R.string.cant_create_favorite_list_offline)
                } else {
                    val root = getNavRootFragment()
                    // The root is given the subject before dismissing, so it can reopen this sheet
                    // afterwards.
                    root?.setDataToReopenFavoriteAdd(subjectId, subjectName)
                    dismiss()
                    // The folder sheet is shown in the parent's child fragment manager because
                    // this sheet has just been dismissed.
                    FavoriteFolderAddFragment.newInstance(null).show(requireParentFragment().childFragmentManager, "addFolder")
                }
            } else {
                // The row index is looked up directly in adapter.list. The folder becomes selected
                // when its id is not in selected and unselected when it is, and then only that row
                // is redrawn.
                val folder = adapter.list?.get(indexPath.row)
                if (folder != null) {
                    adapter.handleFolderSelect(indexPath, !adapter.selected.contains(folder.id))
                    adapter.notifyItemChanged(indexPath)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subjectId = requireArguments().getString(paramSubjectId) ?: throw InvalidParameterException("subject id required")
        subjectName = requireArguments().getString(paramSubjectName) ?: throw InvalidParameterException("subject name required")

        // The view model is fetched only when it is still null. It stays null if no root is found.
        if(favoriteViewModel == null) {
            val root = getNavRootFragment()
            favoriteViewModel = root?.favoriteViewModel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // keep the list clear of the title bar once it has been laid out
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            binding.recyclerView.scrollToPosition(0)
        }

        binding.titleView.setText(R.string.add_to_lists)

        binding.closeButton.setVisible(false)

        binding.closeTextButton.setVisible(true)
        binding.closeTextButton.setText(R.string.done)

        binding.closeTextButton.setOnClickListener {
            // An update is sent when the subject already has a favoriteId, even with nothing
            // selected, or when at least one folder is selected. Otherwise the sheet just closes.
            if (!adapter.favoriteId.isNullOrEmpty() || adapter.selected.isNotEmpty()) {
                favoriteViewModel?.updateFavorite(subjectId, subjectName, adapter.favoriteId, adapter.selected.toMutableList())
            } else {
                dismiss()
            }
        }

        favoriteViewModel?.favoriteFolderObservable?.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)

            if(result is LiveDataResult.Success) {
                // Success is expected to carry data, and !! throws if it is null.
                adapter.setData(result.data!!)
            } else if (result is LiveDataResult.Error) {
                handleError(result.error!!)
            }
        }

        favoriteViewModel?.favoriteUpdateObservable?.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)

            if(result is LiveDataResult.Loading) {
                // Children are disabled while saving to block repeat taps. They are re-enabled
                // only on error, since success dismisses the sheet.
                requireView().setEnableAllChildren(false)
            } else if (result is LiveDataResult.Success) {
                dismiss()
            } else if (result is LiveDataResult.Error) {
                requireView().setEnableAllChildren(true)

                val error = result.error
                // 409: subject is already a favorite
                if(error != null && error.getStatusCode() == 409) {
                    // USER subjects get the user text, and every other subject type gets the
                    // material text.
                    val message = if(favoriteViewModel?.subjectType == FavoriteSubjectType.USER) R.string.duplicate_favorite_user_message else R.string.duplicate_favorite_material_message
                    showAlertDialog(R.string.max_favorite_title, message)
                // 400: favorite limit reached
                } else if(error != null && error.getStatusCode() == 400) {
                    val message = if(favoriteViewModel?.subjectType == FavoriteSubjectType.USER) R.string.max_favorite_user_message else R.string.max_favorite_material_message
                    showAlertDialog(R.string.max_favorite_title, message)
                } else {
                    // Any other status, or an error with no status, goes to handleError.
                    handleError(error!!)
                }
            }
        }
    }
}
