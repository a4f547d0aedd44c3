/*
 * Holds one inventory element as a BaseElement implementation, with a local id that defaults to 0
 * and an optional marker id beyond the interface's fields.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.inventory.base.BaseElement
import java.util.Date

data class Element(
    override var localId: Long = 0L,
    override var id: String,
    override var name: String,
    override var assetType: String?,
    override var hasChildren: Boolean?,
    override var includeChangesBefore: Date?,
    override var changeType: ChangeType?,
    override var isNew: Boolean,
    var markerId: Int? = null
) : BaseElement
