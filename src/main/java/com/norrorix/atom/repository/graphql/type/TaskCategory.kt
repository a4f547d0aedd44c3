package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.ObjectType

class TaskCategory {
  companion object {
    /**
     * The type of the enclosing object 'TaskCategory'
     */
    val type: ObjectType = ObjectType.Builder("TaskCategory").build()
  }
}
