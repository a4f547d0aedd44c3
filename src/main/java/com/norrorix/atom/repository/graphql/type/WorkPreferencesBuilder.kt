/*
 * Collects WorkPreferences fields in the inherited __fields map through delegated properties, then
 * wraps that map as a WorkPreferencesMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class WorkPreferencesBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<WorkPreferencesMap>(customScalarAdapters) {
  init {
    // This is set in init, so it is already in place before any caller block assigns fields.
    __typename = "WorkPreferences"
  }

  var disableTaskCreation: Boolean? by __fields

  var disableTaskDuplication: Boolean? by __fields

  var dateTimeEnabled: Boolean? by __fields

  override fun build(): WorkPreferencesMap = WorkPreferencesMap(__fields)}
