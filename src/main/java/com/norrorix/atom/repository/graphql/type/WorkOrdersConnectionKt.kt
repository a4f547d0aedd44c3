/*
 * Lets any BuilderScope create, configure with block and build a WorkOrdersConnectionMap in one
 * call, using the scope's scalar adapters.
 */
@file:JvmName("WorkOrdersConnectionKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

inline fun BuilderScope.buildWorkOrdersConnection(block: WorkOrdersConnectionBuilder.() -> Unit):
    WorkOrdersConnectionMap = WorkOrdersConnectionBuilder(this.customScalarAdapters).apply(block).build()
