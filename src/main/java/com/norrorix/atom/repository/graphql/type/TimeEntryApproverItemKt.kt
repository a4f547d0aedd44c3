@file:JvmName("TimeEntryApproverItemKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Summary information about a set of user's time entries
 */
public inline fun BuilderScope.buildTimeEntryApproverItem(block: TimeEntryApproverItemBuilder.() -> Unit) = TimeEntryApproverItemBuilder(this.customScalarAdapters).apply(block).build()
