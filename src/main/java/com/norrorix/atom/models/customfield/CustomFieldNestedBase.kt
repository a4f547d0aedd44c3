/*
 * Abstract base pairing a match string with a nested field of type T.
 */
package com.norrorix.atom.models.customfield

abstract class CustomFieldNestedBase<T>(
    @Transient open var matchValue: String?,
    @Transient open var nestedField: T
)
