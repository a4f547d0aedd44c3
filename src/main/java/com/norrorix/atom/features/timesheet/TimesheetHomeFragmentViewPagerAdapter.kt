/*
 * Supplies the timesheet home pager's pages. The own-timesheet page is always shown, and a
 * team-timesheet page is added only when showTeamTimesheet is true. Only the page on screen is
 * resumed.
 */
package com.norrorix.atom.features.timesheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norrorix.atom.features.timesheet.mytimesheet.MyTimesheetFragment
import com.norrorix.atom.features.timesheet.teamtimesheet.TeamTimesheetFragment

class TimesheetHomeFragmentViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val showTeamTimesheet: Boolean
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return if (showTeamTimesheet) {
            2
        } else {
            1
        }
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 returns the team page, and each call builds a new fragment.
        return if (position == 0) {
            MyTimesheetFragment()
        } else {
            TeamTimesheetFragment()
        }
    }
}
