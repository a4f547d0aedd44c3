/*
 * Collects WorkOrderSubField values for test data; both properties accept any value, including
 * null, and are stored in __fields under their own names.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class WorkOrderSubFieldBuilder(customScalarAdapters: CustomScalarAdapters) :
        ObjectBuilder<WorkOrderSubFieldMap>(customScalarAdapters) {
    var matchValue: Any? by __fields

    var nestedField: Any? by __fields

    init {
        // The typename is preset so blocks need not set it.
        __typename = "WorkOrderSubField"
    }

    override fun build(): WorkOrderSubFieldMap = WorkOrderSubFieldMap(__fields)
}
