/*
 * Maps each flat ListAdapter position to a section and row (an IndexPath) by walking the sections
 * in order. Binding, view types, clicks, item spacing and divider lookups are then passed on to
 * hooks that take an IndexPath. The item count and diffing come from ListAdapter and its submitted
 * list. Positions resolve only through getSectionCount and getItemCountInSection. A position past
 * the sum of the section counts maps to no IndexPath, and each callback skips it or returns a
 * default.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider
import timber.log.Timber

abstract class BaseListAdapter<T>(
  val clickListener: ((View, IndexPath, Boolean) -> Unit)?,
  diffCallBack: DiffUtil.ItemCallback<T>
) : ListAdapter<T, BaseRecyclerViewHolder>(diffCallBack),
  BaseAdapter {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // The holder's lateinit click callback is set here, right after the subclass creates the
    // holder, so clicks from every holder this adapter builds go through onItemClick.
    return onCreateViewHolder(inflater, parent, viewType).apply {
      this.clickListener = { view, position, isLongClick ->
        onItemClick(view, position, isLongClick)
      }
    }
  }

  protected abstract fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    viewType: Int
  ): BaseRecyclerViewHolder

  override fun onViewRecycled(holder: BaseRecyclerViewHolder) {
    super.onViewRecycled(holder)
    holder.onViewRecycled()
  }

  abstract fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath)

  /**
   * Final so that subclasses bind only by IndexPath. A position with no IndexPath leaves the
   * holder unbound.
   */
  final override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
    getIndexPath(position)?.let {
      onBindViewHolder(holder, it)
    }
  }

  protected open fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
    getIndexPath(position)?.let { indexPath ->
      clickListener?.invoke(view, indexPath, isLongClick)
    }
  }

  private fun calcTotalCount(): Int {
    var count = 0
    for (i in 0 until getSectionCount()) {
      count += getItemCountInSection(i)
    }
    return count
  }

  /**
   * Subtracts each section's count until the remainder fits. With counts [2, 3], position 3 leaves
   * 1 after section 0 and returns IndexPath(1, 1). A section with zero items never matches. Logs
   * and returns null when the position runs past every section.
   */
  fun getIndexPath(position: Int): IndexPath? {
    var remaining = position
    for (section in 0 until getSectionCount()) {
      val item = getItemCountInSection(section)
      if (remaining < item) {
        return IndexPath(section, remaining)
      } else {
        remaining -= item
      }
    }
    Timber.d("IndexPath not found: $position")
    return null
  }

  /**
   * Reverses getIndexPath: sums the counts of the sections before indexPath.section and adds the
   * row, so IndexPath(1, 1) with counts [2, 3] gives 3. The row is not checked against its
   * section's count.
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

  fun notifyItemChanged(indexPath: IndexPath) {
    val position = getPosition(indexPath)
    notifyItemChanged(position)
  }

  fun notifyItemRemoved(indexPath: IndexPath) {
    val position = getPosition(indexPath)
    notifyItemRemoved(position)
  }

  abstract fun getSectionCount(): Int

  abstract fun getItemCountInSection(section: Int): Int

  abstract fun getItemViewType(indexPath: IndexPath): Int

  /**
   * A position with no IndexPath falls back to the default view type of RecyclerView.Adapter.
   */
  final override fun getItemViewType(position: Int): Int {
    val indexPath = getIndexPath(position)
    return if (indexPath != null) {
      getItemViewType(indexPath)
    } else {
      super.getItemViewType(position)
    }
  }

  /**
   * Each spacing override returns 0 for a position with no IndexPath. Only the start and end
   * variants pass the column index and count on to their hook.
   */
  final override fun getItemTopSpace(position: Int, columnCount: Int): Int {
    val indexPath = getIndexPath(position)
    return if (indexPath != null) {
      getTopItemSpace(indexPath)
    } else {
      0
    }
  }

  open fun getTopItemSpace(indexPath: IndexPath): Int {
    return 0
  }

  final override fun getItemBottomSpace(position: Int, columnCount: Int): Int {
    val indexPath = getIndexPath(position)
    return if (indexPath != null) {
      getBottomItemSpace(indexPath)
    } else {
      0
    }
  }

  open fun getBottomItemSpace(indexPath: IndexPath): Int {
    return 0
  }

  final override fun getItemStartSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
    val indexPath = getIndexPath(position)
    return if (indexPath != null) {
      getStartSpaceOfIndexPath(indexPath, columnIndex, columnCount)
    } else {
      0
    }
  }

  open fun getStartSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
    return 0
  }

  final override fun getItemEndSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
    val indexPath = getIndexPath(position)
    return if (indexPath != null) {
      getEndSpaceOfIndexPath(indexPath, columnIndex, columnCount)
    } else {
      0
    }
  }

  open fun getEndSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
    return 0
  }

  open fun onDrawTopDivider(indexPath: IndexPath): Divider {
    return Divider.None
  }

  open fun onDrawBottomDivider(indexPath: IndexPath): Divider {
    return Divider.None
  }

  final override fun onDrawTopDivider(position: Int): Divider {
    return getIndexPath(position)?.let { onDrawTopDivider(it) } ?: Divider.None
  }

  final override fun onDrawBottomDivider(position: Int): Divider {
    return getIndexPath(position)?.let { onDrawBottomDivider(it) } ?: Divider.None
  }
}
