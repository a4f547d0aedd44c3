/*
 * Collects TaskTemplatesConnection fields in the inherited field map through DSL property
 * assignments, then build wraps that map as a TaskTemplatesConnectionMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskTemplatesConnectionBuilder(
    customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<TaskTemplatesConnectionMap>(customScalarAdapters) {

    init {
        __typename = "TaskTemplatesConnection"
    }

    // Both properties are stored in the builder's field map
    var totalCount: Int by __fields

    /**
     * Reading this before it is assigned throws NoSuchElementException, because a map-delegated
     * property needs its key to be present.
     */
    var taskTemplates: List<TaskTemplateMap> by __fields

    override fun build(): TaskTemplatesConnectionMap {
        return TaskTemplatesConnectionMap(__fields)
    }
}
