/*
 * CustomField holds one custom field of a task or work order and its current value, and answers
 * display and validation questions about that value. toDisplayString and displaysAsList serve
 * rendering, while valueAfterTapping computes a new selection without writing it back. hasValue,
 * hasAllValue, hasAllOptionsSelected and hasAllNestedFieldsValue feed isMissingRequiredValue. That
 * method applies the create or complete rules chosen by requiredOnCreate, required and the two
 * select-all flags. The value checks cast fieldValue.value according to dataType, so a value of an
 * unexpected runtime type is treated as missing.
 */
package com.norrorix.atom.models

import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDateTime
import java.util.Date

data class CustomField(
    public var localId: Long = 0,
    public var taskLocalId: Long? = null,
    public var workOrderLocalId: Long? = null,
    public var id: String? = null,
    public var title: String = "",
    public var dataType: CustomFieldType = CustomFieldType.ShortText,
    public var required: Boolean? = false,
    public var requiredOnCreate: Boolean? = false,
    public var selectAllOnCreateWork: Boolean? = false,
    public var selectAllOnCompleteWork: Boolean? = false,
    public var fieldValue: CustomFieldValue? = null,
    public var defaultValue: String? = null,
    public var units: String? = null,
    public var enumeration: List<String>? = null,
    public var subFieldsTruncated: Boolean = false,
    public var hyperlink: String? = null,
    public var viewAs: String? = null,
    public var subFields: List<CustomFieldNested>? = null
) {
    companion object {
        const val VIEW_AS_LIST: String = "checkbox"
    }

    /**
     * True only when viewAs equals VIEW_AS_LIST, the type is EnumSingle or EnumMultiple, and
     * enumeration has at least one option; hasAllValue skips the nested-field walk when this
     * holds.
     */
    fun displaysAsList(): Boolean {
        return viewAs == CustomField.Companion.VIEW_AS_LIST && (dataType == CustomFieldType.EnumSingle || dataType == CustomFieldType.EnumMultiple) && !enumeration.isNullOrEmpty()
    }

    /**
     * Computes what fieldValue would be if the given option were tapped, without mutating the
     * receiver. Returns null when tapping toggles a single-select off.
     */
    fun valueAfterTapping(option: String): Any? {
        return when (dataType) {
            CustomFieldType.EnumMultiple -> {
                // A stored value that is not a List is treated as an empty selection, so the first
                // tap starts a fresh list.
                val raw = fieldValue?.value as? List<String> ?: emptyList()
                val updated = if (raw.contains(option)) {
                    raw - option
                } else {
                    raw + option
                }

                // Sort selected values to match the order of the options
                val options = enumeration ?: emptyList()
                // Example: options [A, B, C], current [C], tapping A gives [C, A], which is
                // reordered to [A, C]. Selected values absent from the options keep their relative
                // order and go last.
                val sortedSelected = options.filter { updated.contains(it) }
                val remaining = updated.filter { !options.contains(it) }
                sortedSelected + remaining
            }

            else -> {
                // Every type other than EnumMultiple gets single-select behaviour: tapping the
                // current value clears it, and tapping any other option replaces it.
                if (fieldValue?.value == option) null else option
            }
        }
    }

    fun toDisplayString(): String? {
        return when (dataType) {
            CustomFieldType.ShortText,
            CustomFieldType.LongText,
            CustomFieldType.EnumSingle,
            CustomFieldType.Summary,
            CustomFieldType.Number,
            CustomFieldType.Hyperlink -> fieldValue?.value?.toString()

            // A failed cast gives null rather than throwing, so a mismatched value displays as
            // nothing.
            CustomFieldType.EnumMultiple -> (fieldValue?.value as? List<String>)?.joinToString(separator = ", ") { it }
            CustomFieldType.Date -> (fieldValue?.value as? Date)?.formatDateOnly()
            CustomFieldType.DateTime -> (fieldValue?.value as? Date)?.formatDateTime()
            // RelatedField has no display text here, while Unknown returns a fixed literal.
            CustomFieldType.RelatedField -> null
            CustomFieldType.Unknown -> "Unknown"
        }
    }

    fun isEqual(field: CustomField): Boolean {
        return this.isEqual(field.id, field.localId)
    }

    fun isEqual(id: String?, localId: Long?): Boolean {
        return when {
            // A localId match counts only when this.localId is positive, so two unsaved fields
            // with localId 0 fall through to the id comparison. A null or empty id never matches.
            this.localId > 0 && localId != null && this.localId == localId -> true
            !this.id.isNullOrEmpty() && this.id == id -> true
            else -> false
        }
    }

    public fun hasAllValue(): Boolean {
        val value = fieldValue?.value
        // Null and the empty string are rejected before any type-specific rule runs.
        if (value == null || value == "") {
            return false
        }

        return when (dataType) {
            CustomFieldType.ShortText,
            CustomFieldType.LongText,
            CustomFieldType.Number,
            CustomFieldType.Hyperlink,
            CustomFieldType.DateTime,
            CustomFieldType.Date,
            CustomFieldType.RelatedField -> hasValue()

            CustomFieldType.EnumSingle -> {
                val str = value as? String
                if (str.isNullOrEmpty()) {
                    return false
                }

                // For a dropdown-style single select, the chosen option's nested sub-fields must
                // also be filled.
                if (!displaysAsList()) {
                    if (!hasAllNestedFieldsValue(str)) {
                        return false
                    }
                }

                true
            }

            CustomFieldType.EnumMultiple -> hasValue()
            CustomFieldType.Summary -> hasValue()
            // Unknown types never block completion.
            CustomFieldType.Unknown -> true
        }
    }

    public fun hasValue(): Boolean {
        val value = fieldValue?.value
        if (value == null || value == "") {
            return false
        }

        return when (dataType) {
            CustomFieldType.ShortText,
            CustomFieldType.LongText,
            CustomFieldType.EnumSingle,
            CustomFieldType.Hyperlink,
            CustomFieldType.Number,
            CustomFieldType.DateTime,
            CustomFieldType.Date,
            CustomFieldType.RelatedField -> value.toString().isNotEmpty()

            // A list of any element type counts, but a non-list value yields false.
            CustomFieldType.EnumMultiple -> (value as? List<*>)?.isNotEmpty() == true
            CustomFieldType.Summary -> {
                @Suppress("UNCHECKED_CAST")
                val summary = value as? List<TitleValue> ?: return false
                // Every summary entry needs non-empty text. An entry whose value is not a
                // CharSequence counts as empty.
                summary.isNotEmpty() && summary.all { !(it.value as? CharSequence).isNullOrEmpty() }
            }

            CustomFieldType.Unknown -> true
        }
    }

    // if Required on Create Work, it must be set before creating the work order
    public fun isRequiredOnCreate(): Boolean {
        return requiredOnCreate == true
    }

    // if Required on Complete work, it must be set before completing the work order
    public fun isRequiredOnComplete(): Boolean {
        return required == true
    }

    public fun requiresAllOptions(forCreate: Boolean): Boolean {
        return (if (forCreate) selectAllOnCreateWork else selectAllOnCompleteWork) == true
    }

    /**
     * Non-null when the field enforces a specific multi-select rule for the given phase.
     * Returned only for multi-select (EnumMultiple) fields that are Required on Create
     * (or Required on Complete), and null otherwise.
     *
     * [SelectAll] - every enumeration option must be selected,
     * [SelectAny] - at least one option must be selected.
     *
     */
    public fun requiredSelection(forCreate: Boolean): RequiredSelection? {
        if (dataType != CustomFieldType.EnumMultiple) return null
        // Phase picks the flag: requiredOnCreate for create and required for complete. Unrequired
        // fields impose no selection rule.
        if (if (forCreate) !isRequiredOnCreate() else !isRequiredOnComplete()) return null
        return if (requiresAllOptions(forCreate)) RequiredSelection.SelectAll
        else RequiredSelection.SelectAny
    }

    public fun isMissingRequiredValue(forCreate: Boolean): Boolean {
        if (if (forCreate) !isRequiredOnCreate() else !isRequiredOnComplete()) {
            return false
        }

        // The select-all check runs first in both phases. After it, create only needs hasValue,
        // while complete uses hasAllValue, which also checks nested fields. Example: completing an
        // EnumSingle set to "A" whose matching sub-field is empty reports missing.
        if (requiresAllOptions(forCreate) && !hasAllOptionsSelected()) {
            return true
        } else if (forCreate) {
            return !hasValue()
        }

        return !hasAllValue()
    }

    public fun hasAllOptionsSelected(): Boolean {
        // Non-multi-select fields and a null enumeration pass, and an empty enumeration passes too
        // because all over no options is true.
        if (dataType != CustomFieldType.EnumMultiple) return true
        val options = enumeration ?: return true
        val selected = (fieldValue?.value as? List<*>)?.filterIsInstance<String>() ?: emptyList()
        return options.all { selected.contains(it) }
    }

    /**
     * Walks one chain level by level. It finds the sub-field whose matchValue equals the parent
     * value and requires that sub-field to have a value. That sub-field's own String value then
     * selects the next level. The walk ends successfully when no sub-field matches, and a null
     * parent value passes immediately.
     */
    fun hasAllNestedFieldsValue(parentValue: String?): Boolean {
        if (parentValue == null) return true
        var nested = subFields?.find { it.matchValue == parentValue }
        while (nested != null) {
            if (!nested.hasValue()) return false
            val nestedValue = nested.nestedField?.fieldValue?.value as? String
            nested = nested.nestedField?.subFields?.find { it.matchValue == nestedValue }
        }
        return true
    }
}
