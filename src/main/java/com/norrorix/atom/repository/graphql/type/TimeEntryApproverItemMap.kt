package com.norrorix.atom.repository.graphql.type

/**
 * Summary information about a set of user's time entries
 */
class TimeEntryApproverItemMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
