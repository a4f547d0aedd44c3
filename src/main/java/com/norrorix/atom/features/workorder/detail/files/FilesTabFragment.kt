/*
 * Hosts the file tabs in a layout with a toolbar, a tab bar and a pager: the pager adapter builds
 * one list page per FilesTab, and TabLayoutMediator labels each tab from the same enum position.
 * While a file action mode runs, the tab bar is hidden and swiping is blocked. finishActionMode
 * restores both but does not end the mode itself, so callers close the mode through the callback.
 * The fragment also shows or hides a progress overlay on request.
 */
package com.norrorix.atom.features.workorder.detail.files

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import com.norrorix.atom.databinding.ViewAppbarTablayoutViewpagerBinding
import com.norrorix.atom.features.workorder.detail.base.BaseWorkOrderSubTabFragment
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.google.android.material.tabs.TabLayoutMediator

class FilesTabFragment : BaseWorkOrderSubTabFragment<ViewAppbarTablayoutViewpagerBinding>(),
    HasViewPager2, HasTabLayout {
    override val tabToolbar: Toolbar
        get() = binding.toolbar

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarTablayoutViewpagerBinding {
        return ViewAppbarTablayoutViewpagerBinding.inflate(layoutInflater)
    }

    override fun onCreateTabLayout(): TabLayoutBuilder {
        return TabLayoutBuilder.Builder().build()
    }

    override fun onCreateViewPager2(): ViewPager2Builder {
        return ViewPager2Builder.Builder()
            .withAdapter(adapter = FilesTabFragmentViewPagerAdapter(this))
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tab position equals the enum ordinal because the adapter uses the same values() order;
        // for example, position 2 is Photos and gets the photos title.
        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab, position ->
            tab.text = requireContext().getString(FilesTab.values()[position].menuName())
        }.attach()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Resets the bottom padding to zero after the base handling, whatever inset the navigation
        // bar or keyboard has.
        binding.root.setBottomPadding(0)
    }

    /**
     * Перехватываем событие начала ActionMode, и изменим интерфейс под него.
     */
    fun startActionMode(callback: FileActionModeCallback): ActionMode? {
        binding.tabBar.setVisible(false)
        // Blocks swiping so that the selection stays on the current page while the mode is open.
        binding.viewPager2.isUserInputEnabled = false
        // The mode attaches to the toolbar view, and the callback keeps it for a later finish.
        return callback.startActionMode(binding.toolbar)
    }

    /**
     * Перехватываем событие окончания ActionMode, и вернем интерфейс в первоначальный вид.
     */
    fun finishActionMode() {
        binding.tabBar.setVisible(true)
        binding.viewPager2.isUserInputEnabled = true
    }

    /**
     * Отображаем загружалку
     */
    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    /**
     * Отключаем загружалку
     */
    override fun hideProgress() {
        binding.progressView.setVisible(false)
    }
}
