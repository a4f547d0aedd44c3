/*
 * Links the TimeEntryApproverItem GraphQL object type to its builder. The companion holds an
 * ObjectType built from the type name and creates TimeEntryApproverItemBuilder instances.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * Summary information about a set of user's time entries
 */
class TimeEntryApproverItem {
  companion object : BuilderFactory<TimeEntryApproverItemBuilder> {
    val type: ObjectType = ObjectType.Builder("TimeEntryApproverItem").build()

    /**
     * Each call returns a new builder, so field values never carry over between built objects.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): TimeEntryApproverItemBuilder {
      return TimeEntryApproverItemBuilder(customScalarAdapters)
    }
  }
}
