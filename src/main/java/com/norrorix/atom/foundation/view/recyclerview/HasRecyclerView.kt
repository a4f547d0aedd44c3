/*
 * Lets a type supply the RecyclerViewBuilder for its list through onCreateRecyclerView.
 */
package com.norrorix.atom.foundation.view.recyclerview

interface HasRecyclerView {

  fun onCreateRecyclerView(): RecyclerViewBuilder
}
