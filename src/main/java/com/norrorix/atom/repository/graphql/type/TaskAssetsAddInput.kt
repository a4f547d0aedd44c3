package com.norrorix.atom.repository.graphql.type

/**
 * Adds the assets assetIds to task todoId of work order workId; the task comes first.
 */
data class TaskAssetsAddInput(
  val todoId: String,
  val workId: String,
  val assetIds: List<String>,
)
