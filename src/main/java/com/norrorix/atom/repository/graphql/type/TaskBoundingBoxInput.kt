package com.norrorix.atom.repository.graphql.type

/**
 * Names the task (todoId) of work order workId whose locations the bounding box encloses.
 */
data class TaskBoundingBoxInput(
  val workId: String,
  val todoId: String,
)
