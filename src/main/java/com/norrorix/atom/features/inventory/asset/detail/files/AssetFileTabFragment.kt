/*
 * Fragment that shows the asset's files as tabs, one page per FilesTab entry, under a toolbar
 * titled with the asset name. The tab titles and the pager adapter both index FilesTab.entries, so
 * each label matches its page. Its presenter is built from the host activity's presenter and
 * forwards every detail load, which sets the toolbar title. startActionMode and finishActionMode
 * hide and restore the toolbar, the tabs and swiping around a file action mode.
 */
package com.norrorix.atom.features.inventory.asset.detail.files

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarTablayoutViewpagerBinding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.inventory.asset.detail.base.AssetDetailSubFragment
import com.norrorix.atom.features.workorder.detail.files.FileActionModeCallback
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.google.android.material.tabs.TabLayoutMediator

class AssetFileTabFragment :
    AssetDetailSubFragment<ViewAppbarTablayoutViewpagerBinding>(),
    HasViewPager2,
    HasTabLayout,
    AssetFileTabFragmentPresenterContract.View {

    private lateinit var presenter: AssetFileTabFragmentPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarTablayoutViewpagerBinding {
        return ViewAppbarTablayoutViewpagerBinding.inflate(layoutInflater)
    }

    override val tabToolbar: Toolbar
        get() = binding.toolbar

    override fun onCreateTabLayout(): TabLayoutBuilder {
        return TabLayoutBuilder.Builder().build()
    }

    override fun onCreateViewPager2(): ViewPager2Builder {
        return ViewPager2Builder.Builder().withAdapter(
            AssetFileTabFragmentViewPagerAdapter(
                this
            )
        ).build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)

        // Requires the host activity to be AssetDetailActivity, because the cast throws otherwise.
        // The lateinit presenter is created here, so unsubscribe relies on onViewCreated having
        // run.
        val presenter = (this.activity as AssetDetailActivity).presenter
        this.presenter = AssetFileTabFragmentPresenter(presenter)

        // Each tab position maps to FilesTab.entries in the same order the adapter uses to create
        // pages.
        TabLayoutMediator(
            binding.tabBar,
            binding.viewPager2,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = requireContext().getString(FilesTab.entries[position].menuName())
            }
        ).attach()

        this.presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Stops detail-load callbacks from reaching this fragment once its view is being
        // destroyed.
        this.presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Replaces any bottom padding set by the base class, so the root keeps no bottom inset.
        binding.root.setBottomPadding(0)
    }

    /**
     * Hides the toolbar and tabs and turns off swiping between pages, then lets the callback start
     * the action mode on the toolbar. finishActionMode undoes the first three steps.
     */
    fun startActionMode(callback: FileActionModeCallback): ActionMode? {
        binding.toolbar.setVisible(false)
        binding.tabBar.setVisible(false)
        binding.viewPager2.setUserInputEnabled(false)
        return callback.startActionMode(binding.toolbar)
    }

    fun finishActionMode() {
        binding.toolbar.setVisible(true)
        binding.tabBar.setVisible(true)
        binding.viewPager2.setUserInputEnabled(true)
    }

    override fun onInventoryDetailLoaded(response: AssetDetailResponse) {
        binding.toolbar.title = response.asset.name
    }

    /**
     * Keeps the title current after a rename without waiting for another load.
     */
    override fun onRenamed(newName: String) {
        binding.toolbar.title = newName
    }

    override fun onProgress() {}
}
