/*
 * Models one asset attribute whose current value can have a pending replacement in newValue,
 * marked pending by a non-null changeId. Approving a change moves newValue into value, and
 * rejecting it drops newValue; both clear changeId. The display, hasValue and selection helpers
 * use newValue while a change is pending and value otherwise. The selection helpers turn the
 * picker's choices into stored values for single or multiple enumeration picks.
 */
package com.norrorix.atom.models

import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AssetAttribute(
    var id: String? = null,
    val name: String = "",
    val dataType: AttributeDataType = AttributeDataType.Boolean,
    val enumeration: List<String>? = null,
    val unit: String? = null,
    var value: Any? = null,
    var newValue: Any? = null,
    var defaultValue: Any? = null,
    var changeId: String? = null,
    var isVisibleAsSubtext: Boolean? = false,
    var isEditable: Boolean? = true,
    var isRequired: Boolean? = false,

    ) {

    fun valueToDisplayString(): String? = toDisplayString(true)

    fun newValueToDisplayString(): String? = toDisplayString(false)
    
    /**
     * Only Boolean maps a missing value to an empty string; the typed branches return null when
     * the value is absent or of another type, and EnumMultiple needs an ArrayList specifically.
     */
    fun toDisplayString(isOld: Boolean): String? {
        val valueToUse = if (isOld) value else newValue
        return when (dataType) {
            AttributeDataType.Date -> (valueToUse as? Date)?.formatDateOnly()
            AttributeDataType.Currency -> (valueToUse as? Number)?.formatCurrency()
            AttributeDataType.Number -> (valueToUse as? Number)?.toString()
            AttributeDataType.EnumMultiple -> (valueToUse as? ArrayList<*>)?.joinToString()
            AttributeDataType.Boolean -> (valueToUse as? Boolean)?.let {
                if (it) "Yes" else "No"
            } ?: ""
        
            else -> (valueToUse ?: "").toString()
        }
    }

    /**
     * Promotes the pending value, so after this hasValue reads value again.
     */
    fun onApproved() {
        value = newValue
        newValue = null
        changeId = null
    }

    fun onRejectChange() {
        changeId = null
        newValue = null
    }

    fun copyValueFrom(attribute: AssetAttribute) {
        value = attribute.value
        newValue = attribute.newValue
        changeId = attribute.changeId
    }

    /**
     * An empty string counts as no value, so "" behaves like null.
     */
    fun hasValue(): Boolean {
        return if (changeId == null) {
            value != null && value != ""
        } else {
            newValue != null && newValue != ""
        }
    }

    /**
     * A non-empty String or any other non-null default counts, so 0 and false are valid defaults.
     */
    fun hasDefaultValue(): Boolean {
        defaultValue.let { default ->
            if (default is String) {
                return default.isNotEmpty()
            }

            return default != null
        }
    }

    /**
     * The data-class copy is shallow: only enumeration gets a new list, and any mutable object
     * held in value or newValue stays shared.
     */
    fun deepCopy(): AssetAttribute {
        return copy(
            enumeration = enumeration?.toList()
        )
    }

    fun isSelectableType(): Boolean {
        val selectableTypes = setOf(
            AttributeDataType.Boolean,
            AttributeDataType.EnumSingle,
            AttributeDataType.EnumMultiple,
            AttributeDataType.Date
        )
        return selectableTypes.contains(dataType)
    }

    /**
     * Returns the picked entries and the options, both without blanks; for example, value "A" with
     * enumeration ["", "A", "B"] gives (["A"], ["A", "B"]), and a value that is neither a String
     * nor a List gives a null selection.
     */
    fun selectOptions(): Pair<List<String>?, List<String>> {
        val currentValue = if (changeId == null) value else newValue
        val selected: List<String>? = when (currentValue) {
            is String -> listOf(currentValue).filter { it.isNotBlank() }
            is List<*> -> currentValue.filterIsInstance<String>().filter { it.isNotBlank() }
            else -> null
        }
        val options = enumeration?.filter { it.isNotBlank() } ?: emptyList()
        return selected to options
    }

    fun canClearSelection(): Boolean {
        if (dataType == AttributeDataType.EnumMultiple) {
            // A multi-select can always be cleared
            return true
        }
        // A single-select can only be cleared when its enumeration has a blank entry to pick.
        return enumeration?.any { it.isBlank() } ?: false
    }

    /**
     * Multi-select results are wrapped in an ArrayList so that toDisplayString can join them; a
     * single pick that is not a String falls back to the blank clearing entry, or null if there is
     * none.
     */
    fun selectValueOf(picked: Any?): Any? =
        if (dataType == AttributeDataType.EnumMultiple) {
            ArrayList((picked as? List<*>)?.filterIsInstance<String>() ?: emptyList())
        } else {
            (picked as? String) ?: enumeration?.firstOrNull { it.isBlank() }
        }

    /**
     * Mixes only the mutable state, plus enumeration, and leaves out id, name, dataType and unit;
     * null fields add 0, and Long overflow wraps silently.
     */
    fun getAttributeHash(): Long {
        var hash = 34902897112120507L
        hash = (hash + value.hashCode()) * 31L
        hash = (hash + newValue.hashCode()) * 31L
        hash = (hash + defaultValue.hashCode()) * 31L
        hash = (hash + changeId.hashCode()) * 31L
        hash = (hash + isEditable.hashCode()) * 31L
        hash = (hash + isVisibleAsSubtext.hashCode()) * 31L
        hash = (hash + isRequired.hashCode()) * 31L
        hash += enumeration.hashCode()
        return hash
    }
}
