/*
 * A full-screen dialog for picking task team members from a group tree, search results or a
 * favorites list. The picked users are either saved through the presenter or handed to a parent
 * fragment. onCreate reads the arguments. onViewCreated wires up bottom-of-list paging, search,
 * the favorites switch and the pre-selection from the parent, then builds and subscribes the
 * presenter. Each presenter callback updates the adapter first and then calls the update helpers.
 * Those helpers read the adapter's shared state (a non-null searchUsers means searching, plus
 * favoritesOnly, favorites and selected) to decide what the path bar, favorites header and empty
 * view show.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import com.norrorix.atom.foundation.extension.showAlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewChooseTeamMemberBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.Favorite
import java.net.HttpURLConnection

class ChooseUserDialogFragment : BaseDialogFragment<ViewChooseTeamMemberBinding>(),
    ChooseUserDialogFragmentPresenterContract.View, HasToolbar, HasRecyclerView {

    /**
     * Filled from the arguments in onCreate, where 0 and null mean no local or remote task id was
     * given.
     */
    var taskLocalId: Long = 0
    var taskId: String? = null

    private var callback: ChooseTeamMemberDialogFragmentInterface? = null
    /**
     * When true, the menu action returns the selection to the parent fragment instead of calling
     * presenter.save, and onCreate accepts having no task id.
     */
    private var callbackNeeded = false
    /**
     * The key holds the domain and user id, so each signed-in user keeps their own switch state.
     * It is built when the fragment object is constructed, from the session current at that
     * moment.
     */
    private val favoriteStatusSaveKey = "favorite:user:${SessionManager.shared.currentSession.domain}:${SessionManager.shared.currentSession.user?.id}"
    /**
     * Defaults to true when nothing is stored yet. The adapter and the switch both start from this
     * value.
     */
    private var initFavoriteOn = SharePreferenceUtils.sharedPrefs(AtomApplication.context())[favoriteStatusSaveKey, true]
    /**
     * Starts as true and is replaced from the arguments in onCreate. The toolbar menu and adapter
     * only see the argument value if they are created after onCreate.
     */
    private var addOnly = true

    private var presenter: ChooseUserDialogFragmentPresenterContract.Presenter? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewChooseTeamMemberBinding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder {
        // In add-only mode the menu shows the add text; otherwise it shows save.
        val menuRes = if (addOnly) R.menu.add_text else R.menu.save
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(menuRes)
            .withTitle(R.string.add_team_members)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration()
            )
            .withAdapter(ChooseUserDialogFragmentAdapter(addOnly, initFavoriteOn) { view, indexPath, _ ->
                val adapter =
                    binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter

                // Section 0 holds the subgroups of the current group, so tapping one asks the
                // presenter to move into it. Other rows are users, where the favorite button
                // toggles favorite state and any other tap toggles selection and recolors the
                // menu.
                if (indexPath.section == 0) {
                    adapter.currentUserGroup?.children?.get(indexPath.row)?.also {
                        presenter?.moveDirectory(it.id)
                    }
                } else if (view?.id == R.id.favoriteButtonView) {
                    onFavoriteClicked(indexPath)
                } else {
                    adapter.toggleUser(indexPath)

                    updateMenuColor()
                }
            })
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        taskId = arguments?.getString(PARAM_ID)
        taskLocalId = arguments?.getLong(PARAM_LOCAL_ID) ?: 0
        callbackNeeded = arguments?.getBoolean(PARAM_CALLBACK) ?: false
        // Without arguments, the fragment falls back to add-only, non-callback mode.
        addOnly = arguments?.getBoolean(PARAM_ADD_ONLY) ?: true

        // A saving dialog needs a remote id or a non-zero local id. Callback mode is exempt, so
        // newInstance(0, null, true, false) passes this check.
        if (taskId == null && taskLocalId == 0L && !callbackNeeded) {
            throw RuntimeException("Needs taskId or taskLocalId")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the next page once the list is scrolled to the bottom
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) being false means the list is at its bottom. Waiting for
                // the idle state makes one fling request at most one page, once it settles.
                if (!recyclerView.canScrollVertically(1) &&
                    newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    val adapter = recyclerView.adapter as ChooseUserDialogFragmentAdapter
                    // The favorites-only list is never paged.
                    if (adapter.favoritesOnly)
                        return

                    val search = String.format("%s", binding.searchTextLayout.editText?.text)
                    presenter?.loadMore(search)
                }
            }
        })

        binding.searchTextView.addTextChangedListener(textWatcher)

        // The callback is set only when the parent fragment implements the interface. Otherwise
        // pre-selection is skipped here, and the callback path in onOptionsItemSelected does
        // nothing but dismiss.
        callback = parentFragment as? ChooseTeamMemberDialogFragmentInterface

        callback?.onGetTeamMemberSelected()?.also {
            // Users are keyed by id, so duplicates with the same id collapse to the last one.
            val map = it.toMutableSet().associateBy { it.id }
            val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
            // In add-only mode the existing members are marked as already added. Otherwise they
            // start out selected, so saving sends the full edited list.
            if (addOnly) {
                adapter.addedUsers = map
            } else {
                adapter.selected.putAll(map)
            }
        }

        // The dialog works only inside WorkOrderDetailActivity, and creating its view anywhere
        // else throws.
        val workOrderPresenter =
            (activity as? WorkOrderDetailActivity)?.presenter
                ?: throw RuntimeException("Can't inject work order presenter")

        // A new presenter is made each time the view is created, subscribed here and unsubscribed
        // in onDestroyView.
        presenter = ChooseUserDialogFragmentPresenter(
            atomApplication.repository,
            workOrderPresenter,
            taskLocalId,
            taskId
        ).apply { subscribe(this@ChooseUserDialogFragment) }

        initPathRecyclerView()
        // The checked state is set before the listener is attached, so restoring it neither
        // rewrites the preference nor refreshes the views.
        binding.favoriteSwitch.isChecked = initFavoriteOn
        binding.favoriteSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
            adapter.favoritesOnly = isChecked
            updatePathView()
            updateFavoriteView()
            updateEmptyView()
            // The choice is stored under the per-user key, so the next dialog opens in the same
            // mode.
            SharePreferenceUtils.sharedPrefs(requireContext()).setAndCommit(favoriteStatusSaveKey, isChecked)
        }

        // The first color reflects any users pre-selected from the parent above.
        updateMenuColor()
    }

    override fun onDestroyView() {
        // The parent reference is dropped and the presenter detached before the view goes away.
        callback = null
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Builds the horizontal breadcrumb bar for the group path. Tapping item i passes the second
     * value of that item's pair to moveDirectory.
     */
    private fun initPathRecyclerView() {
        val builder = RecyclerViewBuilder.Builder(requireContext())
            .withId(R.id.pathRecyclerView)
            .withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
            .withAdapter(PathAdapter(true, null, null, null) { _, i, _ ->
                val adapter = binding.pathRecyclerView.adapter as PathAdapter
                adapter.pathItems?.get(i)?.also {
                    onPathClicked(it.second)
                }
            })
            .build()
        RecyclerViewManager(builder, requireView()).initRecyclerView()
    }

    private fun onPathClicked(id: String) {
        presenter?.moveDirectory(id)
    }

    /**
     * Any menu item gets here. Each selected user object is set to Assigned in place, so the
     * adapter's own entries change too. In save mode the dialog closes later in onSaved; in
     * callback mode it closes at once.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        val users = adapter.selected.values.toList()
            .map { it.apply { status = UserStatus.Assigned } }

        if (!callbackNeeded) {
            presenter?.save(users)
        } else {
            callback?.onTeamMemberUpdated(users)
            dismiss()
        }

        return true
    }

    /**
     * A paging load shows only the bottom spinner and a first load shows the full one. In both
     * cases the empty view is hidden while waiting.
     */
    override fun onProgress(isMore: Boolean) {
        binding.emptyViewContainer.emptyView.setVisible(false)
        if (isMore) {
            binding.bottomProgressView.setVisible(true)
        } else {
            binding.progressView.setVisible(true)
        }
    }

    /**
     * path runs from the root to the current group and must not be empty, because path.last()
     * throws on an empty list.
     */
    override fun onDataLoaded(
        workOrder: WorkOrder,
        path: List<UserGroupTree>,
        appendUsers: Boolean,
        favorites: Map<String, Favorite>,
        list: List<User>
    ) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)

        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        adapter.onDataLoaded(
            workOrder,
            path.last(),
            appendUsers,
            favorites,
            list
        )
        (binding.pathRecyclerView.adapter as PathAdapter).setPath(
                path.map { Pair(it.id, it.name) }.toMutableList()
            )
        // Scrolling to path.size moves the breadcrumb bar to its end, so the current group stays
        // in view.
        binding.pathRecyclerView.smoothScrollToPosition(path.size)
        binding.favoriteSwitch.isEnabled = true

        // updateFavoriteView runs before updatePathView here, so the divider sees the new
        // favorites header visibility.
        updateFavoriteCnt()
        updateFavoriteView()
        updatePathView()
        updateEmptyView()
    }

    /**
     * The page number and a possibly null list are passed on to the adapter, which decides whether
     * to append, replace or leave search mode.
     */
    override fun onSearchResult(page: Int, list: List<User>?) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)

        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        adapter.onUserSearchResult(page, list)

        updateEmptyView()
        updatePathView()
        updateFavoriteView()
    }

    /**
     * userId is not used, and the whole list is redrawn so every favorite marker and the count
     * stay in step.
     */
    override fun onFavoriteChanged(userId: String) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        adapter.notifyDataSetChanged()
        updateFavoriteView()
        updateFavoriteCnt()
    }

    /**
     * Dismissing after state has been saved throws, so below STARTED only the spinner is hidden
     * and the dialog stays open.
     */
    override fun onSaved() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismiss()
        } else {
            binding.progressView.setVisible(false)
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        handleError(error)
    }

    /**
     * 400 means the favorite limit was reached and 409 means the user is already a favorite. Any
     * other code only hides the spinner.
     */
    override fun onFavoriteAddError(code: Int) {
        binding.progressView.setVisible(false)

        when (code) {
            HttpURLConnection.HTTP_BAD_REQUEST -> showReachedFavoriteMax()

            HttpURLConnection.HTTP_CONFLICT -> showAlertDialog(
                R.string.error,
                R.string.duplicate_favorite_user_message
            )
        }
    }

    override fun onFavoriteReloaded(favorites: Map<String, Favorite>) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        adapter.favorites = favorites
        adapter.notifyDataSetChanged()
    }

    /**
     * The empty view appears only when the adapter has no rows. For example, with favoritesOnly
     * set, no favorites and 0 rows, it stays hidden because updateFavoriteView shows
     * favoriteEmptyView for that case. With the same settings but 3 stored favorites and 0 rows,
     * it is shown.
     */
    private fun updateEmptyView() {
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        val isSearching = adapter.searchUsers != null

        val showEmptyView = if (adapter.itemCount == 0) {
            when {
                isSearching || !adapter.favoritesOnly ->
                    true
                else -> adapter.favoritesOnly && !adapter.favorites.isNullOrEmpty()
            }
        } else false

        binding.emptyViewContainer.photoView.setImageResource(
            if (isSearching) R.drawable.ic_search else R.drawable.ic_team
        )

        binding.emptyViewContainer.messageView.setText(
            if (isSearching) R.string.no_search_results else R.string.empty_group
        )

        binding.emptyViewContainer.emptyView.setVisible(showEmptyView)
    }

    /**
     * The path bar appears only while browsing groups: not searching, not favorites-only and with
     * a non-empty group path. The divider reads the favorites header's current visibility, so the
     * order of the update calls changes its result.
     */
    private fun updatePathView() {
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        val isSearching = adapter.searchUsers != null
        val hasGroupPath = !adapter.currentUserGroup?.groupPath.isNullOrEmpty()
        binding.pathRecyclerView.setVisible(
            !isSearching && !adapter.favoritesOnly && hasGroupPath
        )
        binding.dividerLineView1.setVisible(
            binding.pathRecyclerView.visibility == View.VISIBLE &&
                    binding.favoriteContainer.visibility == View.VISIBLE
        )
    }

    /**
     * The count is hidden when it is 0, including when favorites is still null.
     */
    private fun updateFavoriteCnt() {
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        val cnt = adapter.favorites?.size ?: 0
        binding.favoriteCntView.setVisible(cnt > 0)
        binding.favoriteCntView.text = "($cnt)"
    }

    /**
     * Rows can hold a Favorite, which is always removed, or a User, which is toggled. The non-null
     * lookup runs only after containsKey confirmed the key. With 250 favorites stored, adding
     * shows the limit dialog without sending a request.
     */
    private fun onFavoriteClicked(indexPath: IndexPath) {
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        val item = adapter.getItem(indexPath)
        if (item is Favorite) {
            presenter?.removeFavorite(item)
        } else if (item is User) {
            val isFavorite = adapter.favorites?.containsKey(item.id) ?: false
            if (isFavorite) {
                presenter?.removeFavorite(adapter.favorites!![item.id]!!)
            } else if ((adapter.favorites?.size ?: 0) >= 250) {
                showReachedFavoriteMax()
            } else {
                presenter?.addFavorite(item)
            }
        }
    }

    private fun showReachedFavoriteMax() {
        showAlertDialog(
            R.string.max_favorite_title,
            R.string.max_favorite_user_message
        )
    }

    /**
     * Every text change starts a presenter search with no delay between keystrokes.
     * updateFavoriteView then reads searchUsers as it stands, before that search's result arrives.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter?.search(s.toString())
            updateFavoriteView()
        }
    }

    /**
     * Grey signals an empty add-only selection. In save mode the action always shows the accent
     * color, even with nothing selected.
     */
    private fun updateMenuColor() {
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        val colorRes = if (adapter.selected.isEmpty() && addOnly) {
            R.color.inactiveIconColor
        } else {
            R.color.colorAccent
        }

        binding.toolbarContainer.toolbar.setMenuTextColor(colorRes)
    }

    /**
     * The favorites header needs a loaded (non-null) favorites map and no active search.
     */
    private fun updateFavoriteView() {
        val adapter = binding.recyclerView.adapter as ChooseUserDialogFragmentAdapter
        val isSearching = adapter.searchUsers != null
        binding.favoriteContainer.setVisible(!isSearching && adapter.favorites != null)
        binding.favoriteEmptyView.setVisible(adapter.favoritesOnly &&
                                                     adapter.favorites.isNullOrEmpty())
    }

    /**
     * The argument keys. newInstance stores values in the arguments Bundle, which the framework
     * restores when it recreates the fragment.
     */
    companion object {
        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_LOCAL_ID = "PARAM_LOCAL_ID"
        private const val PARAM_CALLBACK = "PARAM_CALLBACK"
        private const val PARAM_ADD_ONLY = "PARAM_ADD_ONLY"

        /**
         * A null taskId is stored as a null string, and onCreate reads it back as null.
         */
        fun newInstance(
            taskLocalId: Long,
            taskId: String?,
            callbackNeeded: Boolean = false,
            addOnly: Boolean = true
        ): ChooseUserDialogFragment {
            val fragment = ChooseUserDialogFragment()

            fragment.arguments = Bundle().apply {
                putString(PARAM_ID, taskId)
                putLong(PARAM_LOCAL_ID, taskLocalId)
                putBoolean(PARAM_CALLBACK, callbackNeeded)
                putBoolean(PARAM_ADD_ONLY, addOnly)
            }

            return fragment
        }

        /**
         * For callback
         */
        fun newInstance(): ChooseUserDialogFragment =
            newInstance(0, null, true, false)
    }
}
