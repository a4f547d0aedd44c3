/*
 * Shows a tabbed picker for adding equipment or material to a task: page 0 holds favourite folders
 * and page 1 the full material list. The view pager adapter supplies the pages, and the
 * TabLayoutMediator in initTab links the tab bar to them. The presenter and view models come from
 * the nav root fragment, which is the grandparent fragment, and observers on those view models
 * drive the progress view, the favourites count on the first tab and the toolbar menu. The index
 * of the open tab is saved to shared preferences when the view is destroyed and restored when the
 * tabs are built again.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxTablayoutViewpagerBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.NavSubFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.google.android.material.tabs.TabLayoutMediator

class SelectMaterialTabDialogFragment :
    BaseFragment<ViewAppbarSearchboxTablayoutViewpagerBinding>(),
    HasToolbar,
    HasViewPager2,
    HasTabLayout,
    NavSubFragmentInterface<Any> {
    // Last selected tab is remembered per domain and user
    private val lastTabSaveKey =
        "task:add:material:tab:${SessionManager.shared.currentSession.domain}:${SessionManager.shared.currentSession.user?.id}"
    var favoriteViewModel: FavoriteViewModel? = null
    var taskDetailPresenter: TaskDetailFragmentPresenter? = null
    private var selectHelperViewModel: SelectHelperViewModel<Any>? = null
    /**
     * Skips the direct parent and casts the grandparent; if that is not a NavRootFragmentInterface
     * the result is null, and every call that uses the root does nothing.
     */
    override fun getNavRootFragment(): NavRootFragmentInterface<Any>? {
        return parentFragment?.parentFragment as? NavRootFragmentInterface<Any>
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxTablayoutViewpagerBinding {
        return ViewAppbarSearchboxTablayoutViewpagerBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.add_equipment_material)
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.add_text)
            .setMenuTextColor(R.color.inactiveIconColor)
            .build()
    }

    override fun onCreateTabLayout(): TabLayoutBuilder {
        return TabLayoutBuilder.Builder().build()
    }

    override fun onCreateViewPager2(): ViewPager2Builder {
        // requireArguments throws if no arguments were set; a missing flag reads as false.
        val isAddShortcut = requireArguments().getBoolean("isAddShortcut")
        return ViewPager2Builder.Builder()
            .withAdapter(
                SelectMaterialTabDialogFragmentViewPagerAdapter(this, isAddShortcut)
            ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field is filled from the root only while it is null, so a value assigned from
        // outside before onCreate is kept.
        if (taskDetailPresenter == null) {
            taskDetailPresenter = getNavRootFragment()?.taskDetailPresenter()
        }
        if (favoriteViewModel == null) {
            favoriteViewModel = getNavRootFragment()?.favoriteViewModel()
        }
        if (selectHelperViewModel == null) {
            selectHelperViewModel = getNavRootFragment()?.selectHelperViewModel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers only once the view lifecycle is started, so initTab has created the
        // tabs before setFavoriteCnt looks up tab 0.
        favoriteViewModel?.favoriteObservable?.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            if (result is LiveDataResult.Success) {
                updateMenuColor()
                setFavoriteCnt(favoriteViewModel?.favorites?.size ?: 0)
            } else if (result is LiveDataResult.Error) {
                handleError(result.error)
            }
        }
        initTab()
        favoriteViewModel?.favoriteUpdateObservable?.observe(viewLifecycleOwner) { result ->
            if (result is LiveDataResult.Success) {
                setFavoriteCnt(favoriteViewModel?.favorites?.size ?: 0)
            }
        }
        selectHelperViewModel?.updateObservable?.observe(viewLifecycleOwner) {
            updateMenu()
        }
        // The !! throws if the search layout has no EditText.
        getNavRootFragment()?.setupSearchBoxLink(binding.searchTextLayout.editText!!)
        updateMenu()
    }

    private fun updateMenuColor() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves whichever page is showing as the view goes away, so the next open starts on it.
        saveCurrentTab()
    }

    private fun initTab() {
        // Defaults to 0, the favourites page, when nothing was saved for this key.
        val lastSelectedIndex = SharePreferenceUtils.sharedPrefs(requireContext()).get(lastTabSaveKey, 0)
        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab, position ->
            tab.setText(
                when (position) {
                    0 -> R.string.favorites
                    else -> R.string.all_equipment_material
                }
            )
        }.attach()
        // Runs after attach so the tab bar follows the jump; a stored 1 opens straight on the full
        // list, without the scroll animation.
        binding.viewPager2.setCurrentItem(lastSelectedIndex, false)
    }

    override fun onNavigationBackPressed() {
        getNavRootFragment()?.close()
    }

    private fun saveCurrentTab() {
        SharePreferenceUtils.sharedPrefs(requireContext())
            .setAndCommit(lastTabSaveKey, binding.viewPager2.currentItem)
    }

    private fun setFavoriteCnt(cnt: Int) {
        val title = getString(R.string.favorites)
        val tab1 = binding.tabBar.getTabAt(0)
        // For example, 3 favourites give the first tab "<title> 3", while 0 shows the plain title.
        if (cnt > 0) {
            tab1?.text = "$title $cnt"
        } else {
            tab1?.text = title
        }
    }

    private fun updateMenu() {
        // The root fills the menu; this runs once when the view is created and again on each
        // helper view model update.
        getNavRootFragment()?.updateMenu(binding.toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }
}
