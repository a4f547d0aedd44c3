/*
 * A section-based adapter built on BaseRecyclerViewAdapter. The item count is the sum of
 * getItemCountInSection over all sections. Each position-based callback (binding, view type,
 * clicks, spacing and dividers) converts the position to an IndexPath before calling its hook.
 * Clicks go to listener with an IndexPath, and the base class gets a null listener. A position
 * that fits no section throws here instead of being skipped.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.view.View
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider

abstract class BaseSectionRecyclerViewAdapter(
  val listener: ((View, IndexPath, Boolean) -> Unit)?
) : BaseRecyclerViewAdapter(null) {

  private fun calcTotalCount(): Int {
    var count = 0
    for (i in 0 until getSectionCount()) {
      count += getItemCountInSection(i)
    }
    return count
  }

  // Throws if the position lies outside every section
  fun getIndexPath(position: Int): IndexPath {
    // With counts [3, 0, 2], position 4 leaves 1 after section 0, skips the empty section, and
    // yields IndexPath(2, 1).
    var remaining = position
    for (section in 0 until getSectionCount()) {
      val item = getItemCountInSection(section)
      if (remaining < item) {
        return IndexPath(section, remaining)
      } else {
        remaining -= item
      }
    }
    throw RuntimeException("Can't find IndexPath for position $position")
  }

  /**
   * Only the sections before indexPath.section are summed, so an insert or removal inside the
   * item's own section does not change the result. This is why the notify helpers below give the
   * same position whether they run before or after the data changes.
   */
  fun getPosition(indexPath: IndexPath): Int {
    var position = 0
    val section = indexPath.section
    val row = indexPath.row
    for (i in 0 until section) {
      position += getItemCountInSection(i)
    }
    position += row
    return position
  }

  open fun onDrawBottomDivider(indexPath: IndexPath): Divider {
    return Divider.None
  }

  open fun onDrawTopDivider(indexPath: IndexPath): Divider {
    return Divider.None
  }

  fun notifyItemChanged(indexPath: IndexPath) {
    val position = getPosition(indexPath)
    notifyItemChanged(position)
  }

  fun notifyItemInserted(indexPath: IndexPath) {
    val position = getPosition(indexPath)
    notifyItemInserted(position)
  }

  fun notifyItemRemoved(indexPath: IndexPath) {
    val position = getPosition(indexPath)
    notifyItemRemoved(position)
  }

  abstract fun getSectionCount(): Int

  abstract fun getItemCountInSection(section: Int): Int

  abstract fun getItemViewType(indexPath: IndexPath): Int

  /**
   * Recomputed from the section hooks on every call, so those counts must match the data
   * RecyclerView last saw for its positions to resolve.
   */
  final override fun getItemCount(): Int {
    return calcTotalCount()
  }

  abstract fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath)

  final override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
    onBindViewHolder(holder, getIndexPath(position))
  }

  override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
    listener?.invoke(view, getIndexPath(position), isLongClick)
  }

  final override fun getItemViewType(position: Int): Int {
    return getItemViewType(getIndexPath(position))
  }

  final override fun getItemTopSpace(position: Int, columnCount: Int): Int {
    return getTopItemSpace(getIndexPath(position))
  }

  open fun getTopItemSpace(indexPath: IndexPath): Int {
    return 0
  }

  open fun getBottomItemSpace(indexPath: IndexPath): Int {
    return 0
  }

  final override fun getItemBottomSpace(position: Int, columnCount: Int): Int {
    return getBottomItemSpace(getIndexPath(position))
  }

  /**
   * The start and end spacing hooks get only the IndexPath; the column index and count are
   * dropped.
   */
  final override fun getItemStartSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
    return getStartSpace(getIndexPath(position))
  }

  open fun getStartSpace(indexPath: IndexPath): Int {
    return 0
  }

  final override fun getItemEndSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
    return getEndSpace(getIndexPath(position))
  }

  open fun getEndSpace(indexPath: IndexPath): Int {
    return 0
  }

  final override fun onDrawTopDivider(position: Int): Divider {
    return onDrawTopDivider(getIndexPath(position))
  }

  final override fun onDrawBottomDivider(position: Int): Divider {
    return onDrawBottomDivider(getIndexPath(position))
  }
}
