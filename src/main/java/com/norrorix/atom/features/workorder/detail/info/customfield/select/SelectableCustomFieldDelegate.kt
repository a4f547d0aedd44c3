/*
 * Lets a parent fragment supply a field's selected values and options and receive the new
 * selection.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield.select

interface SelectableCustomFieldDelegate {
    fun onGetSelectableCustomFieldItemEnumeration(localId: Long, id: String?): Pair<List<String>, List<String>>
    fun onSelectableCustomFieldItemChanged(value: Any?)
}
