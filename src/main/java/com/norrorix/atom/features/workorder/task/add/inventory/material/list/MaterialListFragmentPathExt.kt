/*
 * Shows the folder path of the material tree as horizontal breadcrumbs and lets the user jump back
 * up it. initPathRecyclerView must run before setPath, because setPath casts the installed adapter
 * to PathAdapter. A crumb click goes to onPathClicked, which pops one navigation back stack entry
 * per level climbed.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.list

import androidx.recyclerview.widget.LinearLayoutManager
import com.norrorix.atom.R
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.models.materialtree.InventoryTreeFolder

internal fun MaterialListFragment.initPathRecyclerView() {
  RecyclerViewManager(
    RecyclerViewBuilder.Builder(requireContext())
      .withId(R.id.pathRecyclerView)
      .withLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
      .withAdapter(
        PathAdapter(
          separatorIcon = R.drawable.ic_chevron_right) { _, position, _ ->
          val adapter = binding.pathRecyclerView.adapter as PathAdapter
          // A crumb with no entry in pathItems does nothing. The last adapter index is taken as
          // the folder currently shown.
          if (adapter.pathItems?.get(position) != null) {
            onPathClicked(position, adapter.itemCount - 1)
          }
        }
      ).build(),
    requireView()
  ).initRecyclerView()
}

internal fun MaterialListFragment.setPath(groupsInPath: List<InventoryTreeFolder>) {
  (binding.pathRecyclerView.adapter as PathAdapter).setPath(groupsInPath.map { it.id to it.name }.toMutableList())
  if (groupsInPath.isNotEmpty()) {
    // Scrolls to the last crumb so the deepest folder stays in view even when the path is wider
    // than the screen.
    binding.pathRecyclerView.scrollToPosition(groupsInPath.size - 1)
  }
}

internal fun MaterialListFragment.onPathClicked(
  targetPos: Int,
  currentPos: Int
) {
  // Clicking the current crumb does nothing. For example, with four crumbs, clicking the first
  // gives targetPos 0 and currentPos 3, which pops three entries. Without a nav controller,
  // nothing happens.
  if (targetPos != currentPos) {
    getNavRootFragment()?.getNavControlHostFragment()?.navController?.let {
      // One back stack entry per folder level between the current and the target folder
      for (i in 0 until currentPos - targetPos) {
        it.popBackStack()
      }
    }
  }
}
