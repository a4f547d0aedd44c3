package com.norrorix.atom.repository.graphql.type

/**
 * Summary information about a set of user's time entries
 */
class TimeEntryApproverItemMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
