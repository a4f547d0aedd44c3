package com.norrorix.atom.repository.graphql.type

/**
 * Removes asset assetId from task todoId of work order workId; the task comes first.
 */
data class TaskAssetRemoveInput(
  val todoId: String,
  val workId: String,
  val assetId: String,
)
