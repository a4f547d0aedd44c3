/*
 * Feeds the task map container's pager a map page and, when enabled, a multi-select asset picker
 * page. setAssetSelectVisible switches the page count between two and one and refreshes the pager
 * on the main thread.
 */
package com.norrorix.atom.features.workorder.task.map

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrorix.atom.features.inventory.directory.search.AssetSearchType
import com.norrorix.atom.features.inventory.directory.search.AssetSelectFragment

class TaskMapContainerViewPagerAdapter(private val fragment: Fragment,
                                       private val isLocationAdd: Boolean,
                                       private val isAssetAdd: Boolean,
                                       var schemaIds: List<String>?) : FragmentStateAdapter(fragment) {
    /**
     * Starts true, so the pager first shows both pages.
     */
    private var showAssetSelect = true

    fun setAssetSelectVisible(visible: Boolean) {
        showAssetSelect = visible
        // Posting to the main looper allows calls from any thread. The refresh is skipped if the
        // host fragment has left its FragmentManager by the time it runs.
        Handler(Looper.getMainLooper()).post {
            if (fragment.isAdded && !fragment.isRemoving && !fragment.isDetached) {
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = if (showAssetSelect) 2 else 1

    // Page 0 is the map, page 1 the asset selection
    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 builds the asset picker. schemaIds is read at creation, so
        // changing it affects only pages created afterwards.
        return when (position){
            0 -> TaskMapFragment.newInstance(isLocationAdd, isAssetAdd)
            else -> AssetSelectFragment.newInstance(
                showDirectory = true,
                materialOnly = false,
                locationBasedOnly = null,
                searchType = AssetSearchType.Default,
                schemaIds = schemaIds,
                isMultiSelect = true,
                embeddedStyle = true)
        }
    }
}
