/*
 * A plain position-based RecyclerView adapter with the same holder setup as the section adapters.
 * onCreateViewHolder inflates through the subclass, then points the holder's click callback at
 * onItemClick. onItemClick forwards the flat position to clickListener when a listener is set.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter(
  val clickListener: ((View, Int, Boolean) -> Unit)?
) : RecyclerView.Adapter<BaseRecyclerViewHolder>(), BaseAdapter {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
    val inflater = LayoutInflater.from(parent.context)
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

  /**
   * Runs the framework's recycling first, then the holder's own onViewRecycled hook.
   */
  override fun onViewRecycled(holder: BaseRecyclerViewHolder) {
    super.onViewRecycled(holder)
    holder.onViewRecycled()
  }

  protected open fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
    clickListener?.invoke(view, position, isLongClick)
  }

  abstract override fun getItemCount(): Int

  abstract override fun getItemViewType(position: Int): Int

  abstract override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int)
}
