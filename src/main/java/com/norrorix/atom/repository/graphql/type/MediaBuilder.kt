/*
 * Builds a Media object as a string-keyed map. Plain properties are delegated straight to the
 * inherited __fields map under their own names. Enum and Long scalar properties go through
 * BuilderProperty delegates bound to response adapters. The constructor's adapters resolve the
 * Long scalar, init presets __typename, and build wraps __fields in a MediaMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.MediaType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.SubjectType_ResponseAdapter

@DataBuilderDsl
class MediaBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<MediaMap>(customScalarAdapters) {
  /**
   * Delegating a var to the map stores the value under the property's name, so setting id writes
   * key "id"; reading a property that was never set throws NoSuchElementException.
   */
  private val idDelegate = __fields

  private val nameDelegate = __fields

  private val typeDelegate = BuilderProperty<MediaType>(MediaType_ResponseAdapter)

  private val fileIdDelegate = __fields

  private val fileExtensionDelegate = __fields

  /**
   * Takes the adapter that the supplied CustomScalarAdapters maps to the Long scalar and wraps it
   * with nullable, so a null date is accepted.
   */
  private val capturedDateDelegate =
      BuilderProperty<kotlin.Long?>(
          customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable()
      )

  private val descriptionDelegate = __fields

  private val parentSubjectIdDelegate = __fields

  private val subjectIdDelegate = __fields

  private val subjectTypeDelegate = BuilderProperty<SubjectType>(SubjectType_ResponseAdapter)

  private val folderIdDelegate = __fields

  private val createdDateDelegate =
      BuilderProperty<kotlin.Long?>(
          customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable()
      )

  private val createdByDelegate = __fields

  private val updatedDateDelegate =
      BuilderProperty<kotlin.Long?>(
          customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable()
      )

  private val updatedByDelegate = __fields

  init {
    // Preset here so a builder block need not set the type name itself.
    __typename = "Media"
  }

  var id: String by idDelegate

  var name: String by nameDelegate

  var type: MediaType by typeDelegate

  var fileId: String by fileIdDelegate

  var fileExtension: String by fileExtensionDelegate

  var capturedDate: kotlin.Long? by capturedDateDelegate

  var description: String by descriptionDelegate

  var parentSubjectId: String by parentSubjectIdDelegate

  var subjectId: String by subjectIdDelegate

  var subjectType: SubjectType by subjectTypeDelegate

  var folderId: String by folderIdDelegate

  var createdDate: kotlin.Long? by createdDateDelegate

  var createdBy: UserMap by createdByDelegate

  var updatedDate: kotlin.Long? by updatedDateDelegate

  var updatedBy: UserMap? by updatedByDelegate

  override fun build(): MediaMap = MediaMap(__fields)
}
