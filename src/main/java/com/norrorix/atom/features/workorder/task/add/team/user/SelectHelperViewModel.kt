/*
 * Holds a selection of items keyed by string id, shared between list screens. With addOnly true,
 * the current items go into addedItems and updateSelection skips them. With addOnly false, the
 * current items are merged into selectedItems. Each change posts a (requestCode, id) pair on
 * updateObservable so observers can refresh one row.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectHelperViewModel<T>(private val addOnly: Boolean) : ViewModel() {

    var selectedItems: MutableMap<String, T> = mutableMapOf()
    var addedItems = emptyMap<String, T>()

    val updateObservable: MutableLiveData<Pair<Int, String>> by lazy {
        MutableLiveData<Pair<Int, String>>()
    }

    val requestObservable: MutableLiveData<Pair<Int, String>> by lazy {
        MutableLiveData<Pair<Int, String>>()
    }

    fun initWithCurrentItems(
        addedItems: Map<String, T>,
        selectedItems: Map<String, T>
    ) {
        // Replaces any earlier selection with a copy, so later changes do not touch the caller's
        // map.
        this.selectedItems = selectedItems.toMutableMap()
        setCurrentItems(addedItems)
    }

    fun setCurrentItems(list: Map<String, T>) {
        if (addOnly) {
            addedItems = list
        } else {
            selectedItems.putAll(list)
        }
    }

    fun isAnySelected(): Boolean {
        return selectedItems.isNotEmpty()
    }

    fun isSelected(id: String?): Boolean {
        return selectedItems.containsKey(id)
    }

    fun isSelectable(id: String): Boolean {
        return !addedItems.containsKey(id)
    }

    /**
     * Flips membership without checking addedItems. For example, if "a" is present it is removed,
     * and if absent it is added; then one update pair is posted.
     */
    fun toggle(requestCode: Int, id: String, item: T) {
        if (selectedItems.containsKey(id)) {
            selectedItems.remove(id)
        } else {
            selectedItems[id] = item
        }

        updateObservable.value = Pair(requestCode, id)
    }

    /**
     * If the id is in addedItems, this returns with no state change and no update posted.
     */
    fun updateSelection(requestCode: Int, id: String, item: T, select: Boolean) {
        if (!isSelectable(id)) return

        if (select) {
            selectedItems[id] = item
        } else {
            selectedItems.remove(id)
        }

        updateObservable.value = Pair(requestCode, id)
    }

    /**
     * Only posts the pair and leaves the selection unchanged; an observer has to apply the change.
     */
    fun requestToggle(requestCode: Int, id: String, item: T) {
        requestObservable.value = Pair(requestCode, id)
    }

    fun clearSelection(requestCode: Int) {
        // The copy lets every former id be posted after the map is emptied, so observers that
        // check isSelected read false.
        val oldSelectedItems = selectedItems.toMap()
        selectedItems.clear()
        for (ids in oldSelectedItems) {
            updateObservable.value = Pair(requestCode, ids.key)
        }
    }

    /**
     * Ignores modelClass and always builds SelectHelperViewModel<Any?>, then casts the result to
     * the requested type.
     */
    class Factory(private val addOnly: Boolean) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectHelperViewModel<Any?>(addOnly) as T
        }
    }
}
