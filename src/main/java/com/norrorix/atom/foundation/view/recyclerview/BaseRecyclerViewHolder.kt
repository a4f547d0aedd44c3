/*
 * A view holder that, in its init block, attaches optional click and long-click listeners and a
 * default background. It also has helpers that set one or two sides of the item padding from
 * dimension resources. Clicks are turned into an adapter position and passed to clickListener,
 * which the owning adapter assigns after construction.
 */
package com.norrorix.atom.foundation.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R

abstract class BaseRecyclerViewHolder(
  itemView: View,
  private val useDefaultBackground: Boolean = true,
  private val clickable: Boolean = false,
  private val longClickable: Boolean = false,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener  {

  /**
   * Must be assigned before any click reaches this holder, because reading an unset lateinit
   * throws.
   */
  lateinit var clickListener: (View, Int ,Boolean) -> Unit

  init {
    initView(itemView)
  }

  /**
   * Each listener is attached only when its flag is true, so a holder built with the defaults
   * reacts to neither click nor long click.
   */
  private fun initView(itemView: View) {
    if (clickable) {
      itemView.setOnClickListener(this)
    }
    if (longClickable) {
      itemView.setOnLongClickListener(this)
    }
    if (useDefaultBackground) {
      itemView.setBackgroundResource(R.drawable.list_item_background_default)
    }
  }

  // Override this for onViewRecycled
  open fun onViewRecycled() {}

  /**
   * Returns null when absoluteAdapterPosition is NO_POSITION, so the click handlers drop the event
   * instead of reporting -1.
   */
  fun getItemPosition(): Int? {
    return if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
      absoluteAdapterPosition
    } else {
      null
    }
  }

  override fun onClick(v: View) {
    getItemPosition()?.let {
      clickListener(v, it, false)
    }
  }

  /**
   * Consumes the long press only when a position is known. Otherwise it returns false, and the
   * view's default handling goes on.
   */
  override fun onLongClick(v: View): Boolean {
    getItemPosition()?.let {
      clickListener(v, it, true)
      return true
    }
    return false
  }

  fun setStartEndPadding(padding: Int) {
    setStartPadding(padding)
    setEndPadding(padding)
  }

  open fun setTopBottomPadding(padding: Int) {
    setTopPadding(padding)
    setBottomPadding(padding)
  }

  /**
   * The argument is a dimension resource id. getDimension gives pixels as a float, which toInt
   * truncates. The other three sides are read back from the view, so only one value changes.
   */
  fun setTopPadding(padding: Int) {
    val context = this.itemView.context
    val resources = context.resources
    val padding = resources.getDimension(padding).toInt()
    this.itemView.setPadding(
      itemView.paddingStart,
      padding,
      itemView.paddingEnd,
      itemView.paddingBottom
    )
  }

  fun setBottomPadding(padding: Int) {
    val context = this.itemView.context
    val resources = context.resources
    val padding = resources.getDimension(padding).toInt()
    this.itemView.setPadding(
      itemView.paddingStart,
      itemView.paddingTop,
      itemView.paddingEnd,
      padding
    )
  }

  fun setStartPadding(padding: Int) {
    val context = this.itemView.context
    val resources = context.resources
    val padding = resources.getDimension(padding).toInt()
    this.itemView.setPadding(
      padding,
      itemView.paddingTop,
      itemView.paddingEnd,
      itemView.paddingBottom
    )
  }

  fun setEndPadding(padding: Int) {
    val context = this.itemView.context
    val resources = context.resources
    val padding = resources.getDimension(padding).toInt()
    this.itemView.setPadding(
      itemView.paddingStart,
      itemView.paddingTop,
      padding,
      itemView.paddingBottom
    )
  }
}
