/*
 * Stores the WorkSummary title and contents in the inherited __fields map through delegated
 * properties, then wraps that map as a WorkSummaryMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class WorkSummaryBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<WorkSummaryMap>(customScalarAdapters) {
  init {
    __typename = "WorkSummary"
  }

  /**
   * This is non-null, unlike the WorkPreferences flags, so only String values can be assigned.
   */
  var title: String by __fields

  var contents: String by __fields

  override fun build(): WorkSummaryMap = WorkSummaryMap(__fields)}
