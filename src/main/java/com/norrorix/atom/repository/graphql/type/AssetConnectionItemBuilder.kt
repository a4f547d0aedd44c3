/*
 * Collects AssetConnectionItem field values and wraps them in an AssetConnectionItemMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable

/**
 * Constructor wrapper for [AssetConnectionItem] to help construct instances from code.
 */
@DataBuilderDsl
public class AssetConnectionItemBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<AssetConnectionItemMap>(customScalarAdapters) {
  /**
   * Properties delegated to __fields are stored in that map under their own names.
   */
  public var id: String by __fields

  public var name: String by __fields

  public var assetType: String by __fields

  public var schemaId: String by __fields

  /**
   * Long is a custom scalar here, so values pass through the adapter registered for Long.type,
   * made nullable.
   */
  public var createdDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  public var updatedDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  /**
   * Typed Any, so whatever is assigned is stored unchanged.
   */
  public var attributes: Any by __fields

  public var colorId: Int by __fields

  public var markerId: Int by __fields

  public var isMaterial: Boolean by __fields

  public var mainPhotoFileId: String? by __fields

  public var location: AssetLocationMap? by __fields

  public var archived: Boolean? by __fields

  init {
      // Set at creation so each built map has a __typename entry without the caller setting it.
      __typename = "AssetConnectionItem"
  }

  override fun build(): AssetConnectionItemMap = AssetConnectionItemMap(__fields)
}
