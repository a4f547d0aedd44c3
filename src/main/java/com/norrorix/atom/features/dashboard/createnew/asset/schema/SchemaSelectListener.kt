package com.norrorix.atom.features.dashboard.createnew.asset.schema

import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * Listener interface for asset type selection
 */
interface SchemaSelectListener {
    /**
     * Receives the full Schema rather than the BasicSchema shown in the list.
     */
    fun onSchemaSelected(item: Schema?)
}
