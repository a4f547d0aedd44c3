/*
 * Builds a TaskTemplateMap: a new TaskTemplateBuilder takes this scope's scalar adapters, the
 * block sets its fields, then build() wraps them.
 */
@file:JvmName("TaskTemplateKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

fun BuilderScope.buildTaskTemplate(block: TaskTemplateBuilder.() -> Unit): TaskTemplateMap {
  val builder = TaskTemplateBuilder(customScalarAdapters)
  builder.block()
  return builder.build()
}
