/*
 * Hosts the user-picking dialog as three tabs (favorites, all users, users in groups) below a
 * toolbar and a search box. Its presenter and view models come from the navigation root two
 * fragment levels up. That root also receives the search field and rebuilds the toolbar menu
 * whenever the selection changes. Favorites results switch the progress view on and off and keep a
 * count in the first tab's title. The selected tab is saved to shared preferences when the view is
 * destroyed and restored the next time, under a key for each session domain and user.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxTablayoutViewpagerBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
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
import com.norrorix.atom.models.AtomUser
import com.google.android.material.tabs.TabLayoutMediator

class ChooseUserTabDialogFragment : BaseFragment<ViewAppbarSearchboxTablayoutViewpagerBinding>(),
    HasToolbar, HasViewPager2, HasTabLayout, NavSubFragmentInterface<AtomUser> {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxTablayoutViewpagerBinding {
        return ViewAppbarSearchboxTablayoutViewpagerBinding
            .inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.add_users_to_team)
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.add_text)
            .setMenuTextColor(R.color.inactiveIconColor)
            .build()
    }

    override fun onCreateTabLayout(): TabLayoutBuilder {
        return TabLayoutBuilder.Builder().build()
    }

    override fun onCreateViewPager2(): ViewPager2Builder {
        return ViewPager2Builder.Builder()
            .withAdapter(ChooseUserTabDialogFragmentViewPagerAdapter(this))
            .build()
    }

    override fun getNavRootFragment(): NavRootFragmentInterface<AtomUser>? {
        // Skips the direct parent, so this fragment must sit two levels below a
        // NavRootFragmentInterface; otherwise this returns null and every call that goes through
        // it does nothing.
        return parentFragment?.parentFragment as? NavRootFragmentInterface<AtomUser>
    }

    /**
     * Built once, when the fragment is constructed, from the session current at that moment, so
     * each domain and user keeps its own saved tab.
     */
    private val lastTabSaveKey = "task:add:user:tab:${SessionManager.shared.currentSession.domain}:${SessionManager.shared.currentSession.user?.id}"

    var taskDetailPresenter: TaskDetailFragmentPresenter? = null
    var favoriteViewModel: FavoriteViewModel? = null
    private var selectHelperViewModel: SelectHelperViewModel<AtomUser>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills only dependencies that are still null, so values assigned to these properties
        // before onCreate win over those from the navigation root.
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

        // The progress view shows only during Loading; Success refreshes the favorites count from
        // the view model's list, and Error goes to handleError.
        favoriteViewModel?.favoriteObservable?.observe(viewLifecycleOwner, { idListResult ->
            binding.progressView.setVisible(idListResult is LiveDataResult.Loading)

            if (idListResult is LiveDataResult.Success) {
                setFavoriteCnt(favoriteViewModel?.favorites?.size ?: 0)

            } else if (idListResult is LiveDataResult.Error) {
                handleError(idListResult.error)
            }
        })

        // LiveData delivers to these observers only after the view lifecycle has started, so the
        // tabs created here already exist when setFavoriteCnt renames the first one.
        initTab()

        favoriteViewModel?.favoriteUpdateObservable?.observe(viewLifecycleOwner) { result ->
            if (result is LiveDataResult.Success) {
                setFavoriteCnt(favoriteViewModel?.favorites?.size ?: 0)
            }
        }

        // Every selection change rebuilds the toolbar menu through the navigation root.
        selectHelperViewModel?.updateObservable?.observe(viewLifecycleOwner) {
            updateMenu()
        }

        // The search text field is handed to the navigation root; the !! throws if
        // searchTextLayout holds no edit text.
        getNavRootFragment()?.setupSearchBoxLink(binding.searchTextLayout.editText!!)

        // Called once directly, so the menu matches the current selection before any update
        // arrives.
        updateMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The tab is saved every time the view is destroyed, so the last tab seen is the one
        // restored next time.
        saveCurrentTab()
    }

    private fun initTab() {
        // Falls back to the first tab, favorites, when nothing has been saved under this key.
        val defTabIndex = SharePreferenceUtils.sharedPrefs(requireContext()).get(lastTabSaveKey, 0)

        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab, position ->
            when(position) {
                0 -> tab.setText(R.string.favorites)
                1 -> tab.setText(R.string.all_users)
                else -> tab.setText(R.string.users_in_groups)
            }
        }.attach()

        // Runs after attach and without animation, so the restored index selects both the page and
        // its tab.
        binding.viewPager2.setCurrentItem(defTabIndex, false)
    }

    override fun onNavigationBackPressed() {
        // Back closes the whole flow through the navigation root instead of leaving only this
        // fragment.
        getNavRootFragment()?.close()
    }

    private fun saveCurrentTab() {
        SharePreferenceUtils.sharedPrefs(requireContext()).setAndCommit(
            lastTabSaveKey,
            binding.viewPager2.currentItem
        )
    }

    private fun setFavoriteCnt(cnt: Int) {
        val str = getString(R.string.favorites)
        // A count of 3 shows the favorites label followed by a space and 3; a count of 0 shows the
        // bare label.
        binding.tabBar.getTabAt(0)?.text = if (cnt > 0) "$str $cnt" else str
    }

    private fun updateMenu() {
        getNavRootFragment()?.updateMenu(binding.toolbar)
    }
}
