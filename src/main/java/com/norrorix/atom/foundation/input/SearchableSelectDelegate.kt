package com.norrorix.atom.foundation.input

interface SearchableSelectDelegate {
    /**
     * @return first is init value and second is list
     */
    fun onGetSearchableSelectOptions(requestCode: Long, key: String?): Pair<List<String>?, List<String>>

    /**
     * Gets the selected string or null, or a list for multi-select.
     */
    fun onSearchableSelectChanged(value: Any?)
}
