/*
 * Builds a WorkOrderResult test object: each property set in the block is stored in the inherited
 * __fields map, and build wraps that map as a WorkOrderResultMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class WorkOrderResultBuilder(customScalarAdapters: CustomScalarAdapters) :
        ObjectBuilder<WorkOrderResultMap>(customScalarAdapters) {
    var id: String by __fields

    var name: String by __fields

    var statusId: Int by __fields

    init {
        // Sets __typename when the builder is created, so the built map carries the type name even
        // if the block sets nothing.
        __typename = "WorkOrderResult"
    }

    override fun build(): WorkOrderResultMap = WorkOrderResultMap(__fields)
}
