/*
 * Pairs a group name and group flag with an optional list of Element children that starts as null.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.inventory.base.BaseElementGroup

data class ElementGroup(
    override var name: String,
    override var isGroup: Boolean,
    override var elements: List<Element>? = null
) : BaseElementGroup<Element>
