/*
 * Drives the breadcrumb row of user groups shown above the list. initPathRecyclerView builds a
 * horizontal list whose PathAdapter forwards a tap to onPathClicked, passing the tapped index and
 * the last index. setPath fills that adapter with id and name pairs. onPathClicked pops the back
 * stack once per level the user climbs. initPathRecyclerView must run before setPath, because
 * setPath casts the adapter that it installs.
 */
package com.norrorix.atom.features.workorder.task.add.team.user.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.models.UserGroupTree

internal fun UserListFragment.initPathRecyclerView() {
    RecyclerViewBuilder.Builder(requireContext())
        .withId(R.id.pathRecyclerView)
        .withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
        .withAdapter(
            PathAdapter(
                useDefaultBackground = true,
                separatorIcon = R.drawable.ic_chevron_right,
                clickListener = { _, position, _ ->
                    (binding.pathRecyclerView.adapter as PathAdapter).pathItems
                        ?.let { pathItems ->
                            pathItems[position]?.let {
                                // The current position is always the last index, so with 4 items
                                // it is 3.
                                onPathClicked(
                                    position,
                                    (binding.pathRecyclerView.adapter as PathAdapter).itemCount - 1
                                )
                            }
                        }
                }
            )
        )
        .build()
        .let { RecyclerViewManager(it, requireView()).initRecyclerView() }
}

internal fun UserListFragment.setPath(groupsInPath: List<UserGroupTree>) {
    val pathAdapter = binding.pathRecyclerView.adapter as PathAdapter
    // Each group becomes an id to name pair, in the same order as groupsInPath.
    pathAdapter.setPath(groupsInPath.map { it.id to it.name }.toMutableList())
    if (groupsInPath.isNotEmpty()) {
        // Scrolls to the deepest group so it stays in view. With an empty path there is no last
        // index, so the scroll is skipped.
        binding.pathRecyclerView.scrollToPosition(groupsInPath.size - 1)
    }
}

internal fun UserListFragment.onPathClicked(targetPos: Int, currentPos: Int) {
    // Tapping the group that is already current pops nothing.
    if (targetPos == currentPos) {
        return
    }
    // If no nav controller can be reached, the tap does nothing.
    val navController =
        this@onPathClicked.getNavRootFragment()?.getNavControlHostFragment()?.navController
            ?: return
    // One back-stack entry per path level between the current and the tapped group
    for (i in 0 until currentPos - targetPos) {
        // For example, tapping index 1 while at index 3 pops twice.
        navController.popBackStack()
    }
}
