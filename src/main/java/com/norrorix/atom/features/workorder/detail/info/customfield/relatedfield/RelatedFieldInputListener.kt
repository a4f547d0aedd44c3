/*
 * Callback taking a related field's id and its new title-value pairs.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield.relatedfield

import com.norrorix.atom.models.TitleValue

interface RelatedFieldInputListener {
    fun onRelatedFieldUpdated(fieldId: String, list: List<TitleValue>?)
}
