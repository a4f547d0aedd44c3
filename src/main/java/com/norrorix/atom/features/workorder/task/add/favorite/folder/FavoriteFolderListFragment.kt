/*
 * Shows the favorite folders in a recycler view. The user can open a folder, rename or delete it
 * from a bottom-sheet menu, create a new folder, or check a folder to select every favorite in it.
 * The selection helper and favorite view model are used as assigned before onCreate, or else
 * fetched from the navigation root. Observers on folder loading, folder updates and selection
 * changes feed the adapter, and the adapter's click and check callbacks route back into this
 * fragment. A folder picked from a row's menu button is kept so the later bottom-sheet choice
 * knows which folder to act on.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.favorite.list.FavoriteListFragmentDirections
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.NavSubFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType

class FavoriteFolderListFragment : BaseFragment<ViewRecyclerviewBinding>(), HasRecyclerView, NavSubFragmentInterface<Any>, GenericBottomSheetDialogFragment.Callback {

    /**
     * Set only when a row's menu button is tapped; while it is null, bottom-sheet choices do
     * nothing.
     */
    private var selectedFolder: FavoriteFolder? = null

    /**
     * May be assigned by whoever creates the fragment; otherwise onCreate fills it from the
     * navigation root.
     */
    var selectHelper: SelectHelperViewModel<*>? = null
    var favoriteViewModel: FavoriteViewModel? = null
    var navRoot: NavRootFragmentInterface<Any>? = null

    override fun getNavRootFragment(): NavRootFragmentInterface<Any>? {
        // An explicit navRoot wins; otherwise the grandparent fragment, then the
        // great-grandparent, is tried with a safe cast, giving null if neither is a navigation
        // root.
        return navRoot ?: parentFragment?.parentFragment?.let { it as? NavRootFragmentInterface<Any> } ?: parentFragment?.parentFragment?.parentFragment as? NavRootFragmentInterface<Any>
    }

    /**
     * Lazy, so the adapter is built on first use and picks up whatever selectHelper and
     * favoriteViewModel hold at that moment; without a view model the subject type falls back to
     * MATERIAL.
     */
    private val adapter: FavoriteFolderListFragmentAdapter by lazy {
        FavoriteFolderListFragmentAdapter(
            subjectType = favoriteViewModel?.subjectType ?: FavoriteSubjectType.MATERIAL,
            selectHelper = selectHelper,
            listener = { view: View?, indexPath: IndexPath, _: Boolean -> onListItemClick(view, indexPath) },
            checkListener = this::onCheckUpdated,
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewRecyclerviewBinding = ViewRecyclerviewBinding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only fills values not already assigned; if no navigation root is found they stay null
        // and every later ?. call on them is skipped.
        if (selectHelper == null) {
            selectHelper = getNavRootFragment()?.selectHelperViewModel()
        }
        if (favoriteViewModel == null) {
            favoriteViewModel = getNavRootFragment()?.favoriteViewModel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading shows the progress view and any other state hides it; a Success carrying null
        // data throws at the !!.
        favoriteViewModel?.favoriteFolderObservable?.observe(viewLifecycleOwner) {
            binding.progressView.setVisible(it is LiveDataResult.Loading)
            if (it is LiveDataResult.Success) {
                val isOffline = favoriteViewModel?.isOffline() ?: false
                adapter.setData(isOffline, it.data!!)
            } else if (it is LiveDataResult.Error) {
                handleError(it.error)
            }
        }
        favoriteViewModel?.favoriteUpdateObservable?.observe(viewLifecycleOwner) {
            if (it is LiveDataResult.Success) {
                // Only the second element of the update pair, the folder, is passed to the
                // adapter.
                val folder = it.data!!.second
                adapter.onFoldersUpdated(folder)
            }
        }

        selectHelper?.updateObservable?.observe(viewLifecycleOwner) {
            // The second element of the selection update is the id the adapter refreshes.
            val id = it.second
            adapter.onSelectionUpdated(id)
        }
    }

    private fun onListItemClick(view: View?, indexPath: IndexPath) {
        // Sections are matched by enum ordinal, and getOrNull ignores a row index past the end of
        // the list.
        if (indexPath.section == FavoriteFolderListFragmentAdapter.Section.List.ordinal) {
            adapter.list?.getOrNull(indexPath.row)?.let { folder ->
                if (view?.id == R.id.menuButton) {
                    // Remembered because the bottom sheet reports only the menu item, not the
                    // folder.
                    selectedFolder = folder
                    GenericBottomSheetDialogFragment.newInstance(0, folder.name, R.menu.rename_delete)
                        .show(childFragmentManager, "elementMenu")
                } else {
                    // Opens the folder's favorites list through the navigation root's host
                    // controller; nothing happens if any link in the chain is null.
                    getNavRootFragment()?.getNavControlHostFragment()?.findNavController()?.navigate(
                        FavoriteListFragmentDirections.favoriteList(folder.id)
                    )
                }
            }
        } else if (indexPath.section == FavoriteFolderListFragmentAdapter.Section.AddButton.ordinal) {
            // The limit is checked before offline state, so at the limit while offline the limit
            // message is shown; with no view model both checks fail and the add dialog opens.
            if (favoriteViewModel?.isListReachMax() == true) {
                showAlertDialog(R.string.cannot_create_list, R.string.favorite_list_max)
            } else if (favoriteViewModel?.isOffline() == true) {
                showAlertDialog(R.string.cannot_create_list, R.string.cant_create_favorite_list_offline)
            } else {
                // A null id opens the dialog in create mode, while the rename path passes the
                // folder's id.
                val fragment = FavoriteFolderAddFragment.newInstance(null)
                fragment.show(childFragmentManager, "addFolder")
            }
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        selectedFolder?.let { folder ->
            if (menuItem.itemId == R.id.menu_rename) {
                val fragment = FavoriteFolderAddFragment.newInstance(folder.id)
                fragment.show(childFragmentManager, "renameFolder")
            } else if (menuItem.itemId == R.id.menu_delete) {
                // Deletion runs only from the confirm action; cancelling leaves the folder
                // untouched.
                showConfirmDialogRedButton(
                    getString(R.string.title_delete_favorite_list),
                    getString(R.string.message_delete_favorite_list, folder.name),
                    R.string.delete,
                    R.string.cancel
                ) {
                    favoriteViewModel?.deleteFolder(folder)
                }
            }
        }
    }

    /**
     * Each favorite in the folder is selected or cleared on its own; a null isChecked counts as
     * unchecked and a null favorites list changes nothing.
     */
    private fun onCheckUpdated(favoriteFolder: FavoriteFolder, isChecked: Boolean?) {
        favoriteFolder.favorites?.forEach {
            getNavRootFragment()?.updateSelection(it, isChecked == true)
        }
    }
}
