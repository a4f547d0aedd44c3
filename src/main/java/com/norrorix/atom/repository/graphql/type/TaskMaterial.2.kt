package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Fields not assigned in block are simply absent from the result.
 */
public fun BuilderScope.buildTaskMaterial(block: TaskMaterialBuilder.() -> Unit):
    TaskMaterialMap = TaskMaterialBuilder(customScalarAdapters).apply(block).build()
