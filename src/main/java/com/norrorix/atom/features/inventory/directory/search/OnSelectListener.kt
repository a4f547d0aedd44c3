/*
 * Callback interface that reports a single chosen item of type T.
 */
package com.norrorix.atom.features.inventory.directory.search

interface OnSelectListener<T> {
  fun onItemSelected(item: T)
}
