/*
 * Shows a full-screen dialog for picking users to add to a task. When the view is created it loads
 * favorites and watches the users already added. On success it seeds the select helper with those
 * users, keyed by id, and only then builds the nested navigation host. Callers of the
 * NavRootFragmentInterface methods share the select helper, the toolbar menu, the search box and
 * one-shot favorite data through this fragment. Each selection update reloads planned start date
 * conflicts. Save sends the selected users and dismisses the dialog once the save succeeds.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewNavhostWithProgressBinding
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.team.user.list.UserListFragmentDirections
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.User
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.repo.Repository

class SelectUserNavDialogFragment :
    BaseDialogFragment<ViewNavhostWithProgressBinding>(),
    NavRootFragmentInterface<AtomUser> {
    companion object {
        const val PARAM_ADD_ONLY = "PARAM_ADD_ONLY"

        /**
         * The flag goes into the arguments bundle. The select helper factory reads it from there,
         * and setupNavHost passes the same bundle to the navigation graph. The default is true.
         */
        fun newInstance(addOnly: Boolean = true): SelectUserNavDialogFragment {
            val fragment = SelectUserNavDialogFragment()
            val args = Bundle()
            args.putBoolean(
                PARAM_ADD_ONLY,
                addOnly
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in init from AtomApplication.repository()!!, so construction throws if that returns
     * null; the lazy view model factories read it later.
     */
    lateinit var repository: Repository
    private var navHostFragment: NavHostFragment? = null
    /**
     * One-shot holder: set by setDataToReopenFavoriteAdd and cleared by the first
     * getAndReleaseDataToReopenFavoriteAdd call.
     */
    private var reopenDataToAddFavorite: IdName? = null
    /**
     * The factory calls requireArguments(), so this must not be first read on an instance created
     * without arguments (newInstance always sets them).
     */
    private val selectHelperViewModel: SelectHelperViewModel<AtomUser> by viewModels {
        SelectHelperViewModel.Factory(requireArguments().getBoolean(PARAM_ADD_ONLY))
    }
    /**
     * Both lazy factories capture taskDetailPresenter at first access. That happens in
     * onViewCreated, after onCreate has had a chance to fill it in.
     */
    val favoriteViewModel: FavoriteViewModel by viewModels {
        FavoriteViewModel.Factory(
            repository,
            FavoriteSubjectType.USER,
            taskDetailPresenter
        )
    }
    private val viewModel: SelectUserNavDialogFragmentViewModel by viewModels {
        SelectUserNavDialogFragmentViewModel.Factory(
            repository,
            taskDetailPresenter
        )
    }

    override fun getNavControlHostFragment(): NavHostFragment? {
        return navHostFragment
    }

    override fun favoriteViewModel(): FavoriteViewModel {
        return favoriteViewModel
    }

    override fun taskDetailPresenter(): TaskDetailFragmentPresenter? {
        return taskDetailPresenter
    }

    override fun selectHelperViewModel(): SelectHelperViewModel<AtomUser> {
        return selectHelperViewModel
    }

    override fun close() {
        dismiss()
    }

    /**
     * A caller may assign this before onCreate; otherwise onCreate takes the presenter of a parent
     * TaskDetailFragment, and it stays null for any other parent.
     */
    var taskDetailPresenter: TaskDetailFragmentPresenter? = null

    init {
        this.repository = AtomApplication.repository()!!
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewNavhostWithProgressBinding {
        return ViewNavhostWithProgressBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // Only filled when still null, so a presenter assigned from outside is kept.
        if (taskDetailPresenter == null) {
            taskDetailPresenter = (parentFragment as? TaskDetailFragment)?.presenter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        favoriteViewModel.load()

        // The progress view is visible only while the result is Loading.
        this.viewModel.addedUsersObservable.observe(this.viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)

            when (result) {
                is LiveDataResult.Success -> {
                    // With duplicate ids the last item wins, e.g. two users with id "u1" become
                    // one entry. The nav host is created only here, so its graph starts after the
                    // current items are set.
                    selectHelperViewModel.setCurrentItems(
                        result.data!!.associateBy { item ->
                            item.id
                        }
                    )
                    // init navhost when data loaded
                    setupNavHost()
                }
                is LiveDataResult.Error -> {
                    // Assumes an Error result always carries a non-null error.
                    handleError(result.error!!)
                }
                is LiveDataResult.Loading -> {
                    // nothing
                }
            }
        }

        viewModel.observeTaskLoading()

        // Any result other than Loading or Success is handled as an error, so its error must be
        // non-null.
        this.viewModel.saveObservable.observe(this.viewLifecycleOwner) { result ->
            if (result is LiveDataResult.Loading) {
                binding.progressView.setVisible(true)
            } else if (result is LiveDataResult.Success) {
                dismiss()
            } else {
                binding.progressView.setVisible(false)

                handleError(result.error!!)
            }
        }

        selectHelperViewModel.updateObservable.observe(this.viewLifecycleOwner) {
            // Sends the union of selected and added ids; e.g. selected {a, b} and added {b, c}
            // give {a, b, c}.
            viewModel.loadPlannedStartDateConflicts(
                (
                    selectHelperViewModel.selectedItems.map { item ->
                        item.key
                    } +
                        selectHelperViewModel.addedItems.map { item ->
                            item.key
                        }
                    ).toSet()
            )
        }
    }

    override fun onDestroyView() {
        // Dropped before super so getNavControlHostFragment and back handling see null once the
        // view is gone.
        navHostFragment = null
        super.onDestroyView()
    }

    override fun onDialogBackPressed(): Boolean {
        // Returns false when there is no host or the controller has nothing to navigate up to.
        return navHostFragment?.findNavController()?.navigateUp() ?: false
    }

    private fun setupNavHost() {
        // Navhost Fragment
        val navHost = NavHostFragment()
        navHostFragment = navHost

        // commitNow attaches the host synchronously, so its navController is ready for setGraph on
        // the next statement.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrame, navHost)
            .commitNow()

        // The graph receives the dialog's arguments, including PARAM_ADD_ONLY, as its start
        // arguments.
        navHost.navController.setGraph(
            R.navigation.nav_user_select,
            requireArguments()
        )
    }

    override fun setDataToReopenFavoriteAdd(subjectId: String, subjectName: String) {
        reopenDataToAddFavorite = IdName(subjectId, subjectName)
    }

    /**
     * Returns the stored pair once and clears it, so a second call returns null.
     */
    override fun getAndReleaseDataToReopenFavoriteAdd(): IdName? {
        val data = reopenDataToAddFavorite
        reopenDataToAddFavorite = null
        return data
    }

    /**
     * A null select toggles the item, and true or false sets it explicitly. Favorites are keyed by
     * subjectId and users by id, and both are stored as AtomUser.
     */
    override fun updateSelection(item: Any, select: Boolean?) {
        when (item) {
            is Favorite -> {
                if (select == null) {
                    selectHelperViewModel().toggle(0, item.subjectId, item.toAtomUser())
                } else {
                    selectHelperViewModel().updateSelection(
                        0,
                        item.subjectId,
                        item.toAtomUser(),
                        select == true
                    )
                }
            }
            is User -> {
                if (select == null) {
                    selectHelperViewModel().toggle(0, item.id, item.toAtomUser())
                } else {
                    selectHelperViewModel().updateSelection(
                        0,
                        item.id,
                        item.toAtomUser(),
                        select == true
                    )
                }
            }
            else -> {
                // Only Favorite and User are accepted; any other type throws.
                throw java.lang.RuntimeException("not supported type")
            }
        }
    }

    /**
     * The menu is cleared and reinflated on every call. The add item is enabled and colored accent
     * only while something is selected, and any menu item click triggers save.
     */
    override fun updateMenu(toolbar: Toolbar, isSave: Boolean) {
        val hasSelection = selectHelperViewModel().isAnySelected()

        with(toolbar) {
            menu.clear()
            inflateMenu(R.menu.add_text)
            menu.findItem(R.id.menu_add)?.isEnabled = hasSelection
            setMenuTextColor(
                if (hasSelection) R.color.colorAccent else R.color.inactiveIconColor
            )
            setOnMenuItemClickListener {
                this@SelectUserNavDialogFragment.save()
                return@setOnMenuItemClickListener true
            }
        }
    }

    override fun setupSearchBoxLink(editText: EditText) {
        editText.setHint(R.string.search_all)
        // Not focusable, so a tap opens the user list screen instead of taking typed input.
        editText.isFocusable = false
        editText.setOnClickListener {
            navHostFragment?.findNavController()?.navigate(
                UserListFragmentDirections.userList(
                    false,
                    false,
                    null,
                    true
                )
            )
        }
    }

    override fun save() {
        // Does nothing when nothing is selected. Otherwise the selected users go to the view
        // model, and the outcome arrives through saveObservable.
        if (selectHelperViewModel().isAnySelected()) {
            viewModel.save(selectHelperViewModel().selectedItems.values.toList())
        }
    }

    /**
     * Exposes the view model's conflict map, keyed by string, for callers outside this fragment.
     */
    fun getPlannedStartDateConflictsObservable(): MutableLiveData<LinkedHashMap<String, PlannedStartDateConflict>> {
        return viewModel.plannedStartDateConflictsObservable
    }
}
