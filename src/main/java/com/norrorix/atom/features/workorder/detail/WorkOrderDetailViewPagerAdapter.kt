/*
 * Supplies the four tabs of the work order detail screen to a pager, exposing none until the
 * presenter holds a work order.
 */
package com.norrorix.atom.features.workorder.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norrorix.atom.features.workorder.detail.files.FilesTabFragment
import com.norrorix.atom.features.workorder.detail.info.InfoFragment
import com.norrorix.atom.features.workorder.detail.task.TaskFragment
import com.norrorix.atom.features.workorder.detail.team.TeamFragment
import java.lang.ref.WeakReference

class WorkOrderDetailViewPagerAdapter(fragmentManager: FragmentManager, presenter: WorkOrderDetailPresenter):
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    /**
     * Held weakly, so the adapter does not keep the presenter alive; once it is collected,
     * getCount reports zero.
     */
    private val presenterRef = WeakReference<WorkOrderDetailPresenter>(presenter)

    /**
     * Reports zero tabs until a work order is loaded, so no tab fragment is created before there
     * is data to show.
     */
    override fun getCount(): Int = if (presenterRef.get()?.workOrder != null) {
        4
    } else {
        0
    }

    /**
     * Positions 0 to 2 map to the info, task and team tabs, and any other position, including 3,
     * yields the files tab.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> InfoFragment()
        1 -> TaskFragment()
        2 -> TeamFragment()
        else -> FilesTabFragment()
    }
}
