/*
 * Names the JVM class TaskUserGroupBudgetKt so Java code can call the builder extension as a
 * static method on that class.
 */
@file:JvmName("TaskUserGroupBudgetKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Build a [TaskUserGroupBudget] object with the [block] builder
 */
fun BuilderScope.buildTaskUserGroupBudget(block: TaskUserGroupBudgetBuilder.() -> kotlin.Unit): TaskUserGroupBudgetMap {
    // The builder shares the scope's adapters; block runs before build so its assignments are in
    // the returned map.
    val builder = TaskUserGroupBudgetBuilder(customScalarAdapters)
    builder.block()
    return builder.build()
}
