/*
 * Lets a caller supply selectable string pairs and the current selection, and receive the chosen
 * items, for each request code.
 */
package com.norrorix.atom.foundation.input

interface GenericSelectDelegate {

    fun onItemsSelected(requestCode: Int, items: List<String>)

    fun onGetItemsAndSelected(requestCode: Int): Pair<List<Pair<String, String>>?, List<String>?>
}
