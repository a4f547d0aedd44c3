/*
 * Runs a full-screen dialog that hosts a nested navigation graph for picking materials and saving
 * the picked set. On view creation it loads favorites and waits for the already-added materials.
 * Once they arrive, it seeds the shared selection with them and only then builds the nav host,
 * choosing the start screen from the shortcut arguments. The interface overrides expose the
 * selection helper, favorite view model, presenter and nav host. updateMenu and setupSearchBoxLink
 * wire a toolbar and a search box to save or to navigate inside the graph. A save sends every
 * selected item and dismisses the dialog on success.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewNavhostWithProgressBinding
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.repo.Repository

class SelectMaterialNavDialogFragment: BaseDialogFragment<ViewNavhostWithProgressBinding>(), NavRootFragmentInterface<Any> {
    companion object {
        const val paramIsAddShortcut = "isAddShortcut"
        const val paramShortcutId = "shortcutId"
        /**
         * Both values go into the arguments bundle, and onCreate reads them back. setupNavHost
         * also passes that whole bundle as the graph's start arguments.
         */
        fun newInstance (isAddShortcut : Boolean = false, shortcutId: String? = null): SelectMaterialNavDialogFragment{
            return SelectMaterialNavDialogFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(paramIsAddShortcut, isAddShortcut)
                    it.putString(paramShortcutId, shortcutId)
                }
            }
        }
    }

    /**
     * The !! throws at construction if the application has no repository.
     */
    var repository : Repository = AtomApplication.repository()!!

    /**
     * This can be set from outside before onCreate. It must be settled before favoriteViewModel or
     * viewModel is first accessed, because their factories read it at that moment.
     */
    var taskDetailPresenter: TaskDetailFragmentPresenter? = null

    /**
     * This holds one pending favorite until getAndReleaseDataToReopenFavoriteAdd consumes it.
     */
    private var reopenDataToAddFavorite: IdName? = null

    /**
     * This is null until setupNavHost runs and again after onDestroyView, so every caller uses
     * safe calls on it.
     */
    private var navHostFragment : NavHostFragment? = null
    override fun getNavControlHostFragment(): NavHostFragment? {
        return navHostFragment
    }

    private val selectHelperViewModel : SelectHelperViewModel<Any> by viewModels {
        SelectHelperViewModel.Factory(true)
    }
    override fun selectHelperViewModel(): SelectHelperViewModel<Any> {
        return selectHelperViewModel
    }

    /**
     * A null select toggles the item, while true or false sets it explicitly. A Favorite is keyed
     * by subjectId and converted to an InventoryTreeAsset. A folder always toggles and ignores
     * select. Any other type throws.
     */
    override fun updateSelection(item: Any, select: Boolean?) {
        when (item) {
            is Favorite -> {
                if (select == null) {
                    selectHelperViewModel.toggle(0, id = item.subjectId, item = item.toInventoryTreeAsset())
                } else {
                    selectHelperViewModel.updateSelection(0, id = item.subjectId, item = item.toInventoryTreeAsset(), select = select)
                }
            }
            is InventoryTreeAsset -> {
                if (select == null) {
                    selectHelperViewModel.toggle(0, id = item.id, item = item)
                } else {
                    selectHelperViewModel.updateSelection(0, id = item.id, item = item, select = select)
                }
            }
            is InventoryTreeFolder -> {
                selectHelperViewModel.toggle(0, id = item.id, item = item)
            }
            else -> {
                throw RuntimeException("not supported type")
            }
        }
    }

    val favoriteViewModel by viewModels<FavoriteViewModel> {
        FavoriteViewModel.Factory(repository, FavoriteSubjectType.MATERIAL,
            taskDetailPresenter)
    }

    override fun favoriteViewModel(): FavoriteViewModel {
        return favoriteViewModel
    }

    override fun taskDetailPresenter(): TaskDetailFragmentPresenter? {
        return taskDetailPresenter
    }

    override fun close() {
        dismiss()
    }

    private val viewModel by viewModels<SelectMaterialNavDialogFragmentViewModel> {
        SelectMaterialNavDialogFragmentViewModel.Factory(repository, taskDetailPresenter)
    }

    private var isAddShortcut = false
    private var shortcutId: String? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewNavhostWithProgressBinding {
        return ViewNavhostWithProgressBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        isAddShortcut = requireArguments().getBoolean(paramIsAddShortcut, false)
        shortcutId = requireArguments().getString(paramShortcutId)
        // The parent TaskDetailFragment's presenter is used only when none was injected.
        if (taskDetailPresenter == null) {
            taskDetailPresenter = (parentFragment as? TaskDetailFragment)?.presenter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize favorite
        favoriteViewModel.load()

        // The progress view shows only while the result is Loading. On Success, the added
        // materials are keyed by id as the current selection before the nav host is built. Each
        // later Success rebuilds the host. A null data value throws.
        viewModel.addedMaterialObservable.observe(viewLifecycleOwner) {
            binding.progressView.setVisible(it is LiveDataResult.Loading)
            if (it is LiveDataResult.Success) {
                selectHelperViewModel.setCurrentItems(it.data!!.associateBy { it.id })
                setupNavHost()
            }
        }
        viewModel.observeTaskLoading()

        // Loading shows progress and Success dismisses the dialog. Any other result hides progress
        // and passes its error on, and that error must be non-null.
        viewModel.saveObservable.observe(viewLifecycleOwner){
            if (it is LiveDataResult.Loading) {
                binding.progressView.setVisible(true)
            } else {
                if (it is LiveDataResult.Success) {
                    dismiss()
                } else {
                    binding.progressView.setVisible(false)
                    handleError(it.error!!)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The reference is dropped so that back handling and menu clicks do nothing once the view
        // is gone.
        navHostFragment = null
        super.onDestroyView()
    }

    /**
     * This returns true only if a screen was popped. It returns false at the start destination or
     * when there is no host.
     */
    override fun onDialogBackPressed(): Boolean {
        return navHostFragment?.findNavController()?.navigateUp()?: false
    }

    override fun onNavigationBackPressed() {
        // The base handling runs only when the nested graph had nothing to pop.
        if (navHostFragment?.findNavController()?.navigateUp() == true) {
            return
        }
        super.onNavigationBackPressed()
    }

    /**
     * commitNow makes the navController usable on the following line. The tab screen is the start
     * only when isAddShortcut is false and shortcutId is null or empty. For example, false with ""
     * opens the tabs, while false with an id, or any call with true, opens the material list.
     */
    private fun setupNavHost() {
        navHostFragment = NavHostFragment()
        childFragmentManager.beginTransaction().run {
            replace(R.id.fragmentFrame, navHostFragment!!)
            commitNow()
        }
        val navGraph = navHostFragment!!.navController.navInflater.inflate(R.navigation.nav_material_select)
        if (!isAddShortcut) {
            if (shortcutId.isNullOrEmpty()) {
                navGraph.setStartDestination(R.id.selectMaterialTabDialogFragment)
            } else {
                navGraph.setStartDestination(R.id.materialListFragment)
            }
        } else {
            navGraph.setStartDestination(R.id.materialListFragment)
        }
        navHostFragment!!.navController.setGraph(navGraph, requireArguments())
    }

    /**
     * The menu is cleared before inflating, so repeated calls do not stack items. Only one of the
     * two menus is inflated, which is why each findItem is null-safe. Add and save are enabled
     * only when something is selected.
     */
    override fun updateMenu(toolbar: Toolbar, isSave: Boolean) {
        val hasSelected = selectHelperViewModel.isAnySelected()
        toolbar.menu.clear()
        toolbar.inflateMenu(if (isSave) R.menu.save else R.menu.add_text)
        toolbar.menu.findItem(R.id.menu_add)?.apply {
            isEnabled = hasSelected
        }
        toolbar.menu.findItem(R.id.menu_save)?.apply {
            isEnabled = hasSelected
        }
        toolbar.setMenuTextColor(if (hasSelected) R.color.colorAccent else R.color.inactiveIconColor)

        // The save item calls save(). Every other item opens the selected-items list.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_save) {
                save()
            } else {
                navHostFragment?.findNavController()?.navigate(
                    SelectMaterialTabDialogFragmentDirections.selectedList())
            }
            true
        }
    }

    /**
     * Making the box non-focusable stops typing here. A tap instead opens the material list with
     * isAddShortcut, true and shortcutId.
     */
    override fun setupSearchBoxLink(editText: EditText) {
        editText.setHint(R.string.search_all)
        editText.isFocusable = false
        editText.setOnClickListener {
            navHostFragment?.findNavController()?.navigate(SelectMaterialTabDialogFragmentDirections.materialList(isAddShortcut, true, shortcutId))
        }
    }

    override fun setDataToReopenFavoriteAdd(subjectId: String, subjectName: String) {
        this.reopenDataToAddFavorite = IdName(subjectId, subjectName)
    }

    /**
     * This returns the stored value once, and later calls return null until it is set again.
     */
    override fun getAndReleaseDataToReopenFavoriteAdd(): IdName? {
        val value = this.reopenDataToAddFavorite
        this.reopenDataToAddFavorite = null
        return value
    }

    /**
     * With nothing selected this does nothing. Otherwise it sends every value in the
     * selected-items map.
     */
    override fun save() {
        if (selectHelperViewModel.isAnySelected()) {
            viewModel.save(selectHelperViewModel.selectedItems.values.toList())
        }
    }
}
