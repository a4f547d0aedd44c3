/*
 * Shows the favorites of one folder, picked by the folderId navigation argument, inside a
 * navigation dialog whose root fragment hands over the shared FavoriteViewModel and
 * SelectHelperViewModel. onCreate fetches both view models from the root, and this has to happen
 * before the lazy adapter is first read, because building the adapter uses favoriteViewModel with
 * a not-null assertion. onViewCreated observes folder loads, favorite updates, selection changes
 * and planned start date conflicts, and passes each result to the adapter and the empty view. Row
 * clicks either open the favorite toggle dialog, show conflicts, or pass the favorite to the
 * root's selection.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.favorite.input.FavoriteAddFragment
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.NavSubFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.features.workorder.task.add.team.user.SelectUserNavDialogFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import timber.log.Timber

class FavoriteListFragment :
    BaseFragment<ViewAppbarSearchboxRecyclerview2Binding>(),
    HasToolbar,
    HasRecyclerView,
    NavSubFragmentInterface<Any> {

    private val args: FavoriteListFragmentArgs by navArgs()

    private var favoriteViewModel: FavoriteViewModel? = null

    private var selectHelper: SelectHelperViewModel<*>? = null

    /**
     * The click handler looks up the favorite by indexPath.row and does nothing when the adapter
     * has no list. The favorite and check buttons toggle the favorite, the complete button shows
     * conflicts, and any other click goes to the root as a selection change.
     */
    val adapter: FavoriteListFragmentAdapter by lazy {
        FavoriteListFragmentAdapter(
            schemaManager,
            favoriteViewModel!!.subjectType,
            selectHelper
        ) { view, indexPath, _ ->
            adapter.list?.get(indexPath.row)?.let { favorite ->
                if (view?.id == R.id.favoriteButtonView || view?.id == R.id.checkButton) {
                    // Offline, editing favorites is blocked, so an alert is shown instead of the
                    // toggle dialog.
                    if (favoriteViewModel?.isOffline() == true) {
                        showAlertDialog(R.string.cant_edit_favorite_title, R.string.cant_edit_favorite_message)
                    } else {
                        FavoriteAddFragment.newInstance(
                            favorite.subjectId,
                            favorite.subjectName
                        ).show(childFragmentManager, "toggleFavorite")
                    }
                } else if (view?.id == R.id.completeButton) {
                    // A dialog appears only when the conflicts map has an entry for this
                    // subjectId, and each conflict's text is separated by a blank line; without an
                    // entry the click does nothing.
                    adapter.plannedStartDateConflicts?.get(favorite.subjectId)?.let { result ->
                        Timber.d("userid: ${favorite.subjectId}")

                        showAlertDialog(
                            getString(
                                R.string.planned_start_date_conflict_title,
                                favorite.subjectName
                            ),
                            result.conflicts.joinToString(separator = "\n\n") { it.toText() }
                        )
                    }
                } else {
                    getNavRootFragment()?.updateSelection(favorite)
                }
            }
        }
    }

    /**
     * This is set when the instance is constructed, so it already holds a value by the time the
     * lazy adapter reads it, even though the adapter is declared first.
     */
    val schemaManager = AtomApplication.schemaManager()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxRecyclerview2Binding {
        return ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)
    }

    // The navigation root is the grandparent fragment (parent is the nav host).
    override fun getNavRootFragment(): NavRootFragmentInterface<Any>? =
        parentFragment?.parentFragment as? NavRootFragmentInterface<Any>

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withMenu(R.menu.add_text)
            .setMenuTextColor(R.color.inactiveIconColor)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each view model is assigned only while it is still null, so an instance keeps the view
        // models it already has.
        if (selectHelper == null) {
            selectHelper = getNavRootFragment()?.selectHelperViewModel()
        }
        if (favoriteViewModel == null) {
            favoriteViewModel = getNavRootFragment()?.favoriteViewModel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEmptyView()
        updateMenu()

        // The root links its search handling to this layout's search field, which is assumed to
        // have an EditText.
        getNavRootFragment()?.setupSearchBoxLink(this.binding.searchTextLayout.editText!!)

        // The progress view is visible only while the result is Loading. On Success, the folder
        // matching args.folderId fills the title and adapter, and if no folder matches, nothing
        // changes.
        favoriteViewModel?.favoriteFolderObservable?.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            when (result) {
                is LiveDataResult.Success<*> -> {
                    val subject = result.data!!.find { it.id == args.folderId }
                    subject?.let {
                        binding.appBarLayoutContainer.toolbar.title = subject.name
                        adapter.setData(subject)
                        // The empty view shows when the folder's favorites are null or empty.
                        binding.emptyViewContainer.emptyView.setVisible(subject.favorites.isNullOrEmpty())
                    }
                }
                is LiveDataResult.Error<*> -> {
                    handleError(result.error)
                }
                else -> {}
            }
        }

        favoriteViewModel?.favoriteUpdateObservable?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Success<*> -> {
                    // After a favorite changes, the empty view is checked against the adapter's
                    // list rather than the folder data.
                    adapter.onFavoriteUpdated()
                    binding.emptyViewContainer.emptyView.setVisible(adapter.list.isNullOrEmpty())
                }
                else -> {}
            }
        }

        // A selection change refreshes the adapter with the selected items and asks the root to
        // update the toolbar menu again.
        selectHelper?.updateObservable?.observe(viewLifecycleOwner) { (_, items) ->
            adapter.refresh(items)
            updateMenu()

        }

        (getNavRootFragment() as? SelectUserNavDialogFragment)?.getPlannedStartDateConflictsObservable()?.observe(
            viewLifecycleOwner
        ) { result ->
            adapter.plannedStartDateConflicts = result
        }
    }

    /**
     * Back is forwarded only when the root is a BaseDialogFragment; otherwise the press is
     * ignored.
     */
    override fun onNavigationBackPressed() {
        getNavRootFragment().let {
            if (it is BaseDialogFragment<*>)
                it.onDialogBackPressed()
        }
    }

    private fun setupEmptyView() {
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_favorite_list)
        binding.emptyViewContainer.messageView.setText(R.string.favorite_folder_empty)
    }

    /**
     * The root decides the menu state and gets this fragment's toolbar to apply it.
     */
    private fun updateMenu() {
        getNavRootFragment()?.updateMenu(binding.appBarLayoutContainer.toolbar)
    }
}
