/*
 * Builds an AssetMap for an "Asset" object by filling the field map inherited from ObjectBuilder.
 * Each property setter writes an entry keyed by the property's name, and build() hands that map to
 * AssetMap. Plain properties delegate straight to the map. Enum and custom scalar properties go
 * through BuilderProperty with an adapter instead. The type name is written in init, so every
 * builder starts with it set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.ChangeType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.CreationType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.LocationType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.PolicyAction_ResponseAdapter

/**
 * The DSL marker stops code inside nested builder blocks from implicitly reaching this outer
 * builder's properties.
 */
@DataBuilderDsl
class AssetBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<AssetMap>(customScalarAdapters) {
  /**
   * Uses Kotlin's map delegation, where the property name is the key, so renaming a property
   * changes the key it reads and writes. Reading a key that was never set throws
   * NoSuchElementException.
   */
  private val idDelegate = __fields

  private val nameDelegate = __fields

  private val addressDelegate = __fields

  private val ancestorsDelegate = __fields

  private val externalIdDelegate = __fields

  private val categoryIdDelegate = __fields

  private val assetTypeDelegate = __fields

  /**
   * BuilderProperty converts on set with the adapter's toJson and on get with fromJson, so the map
   * holds the adapter's output rather than the enum itself; null is allowed.
   */
  private val changeTypeDelegate = BuilderProperty(
    ChangeType_ResponseAdapter.nullable()
  )

  private val creationTypeDelegate = BuilderProperty(
    CreationType_ResponseAdapter.nullable()
  )

  private val schemaIdDelegate = __fields

  private val parentAssetIdDelegate = __fields

  /**
   * The adapter for the custom scalar Long comes from customScalarAdapters, so the conversion
   * depends on what is registered there. kotlin.Long is spelled out because this package declares
   * its own Long type, which would otherwise shadow it.
   */
  private val createdDateDelegate = BuilderProperty(
    customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable()
  )

  private val updatedDateDelegate = BuilderProperty(
    customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable()
  )

  private val lastAppliedWorkOrderNameDelegate = __fields

  private val lastAppliedDateDelegate = BuilderProperty(
    customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable()
  )

  private val attributeGroupsDelegate = __fields

  private val locationDelegate = __fields

  private val locationTypeDelegate = BuilderProperty(
    LocationType_ResponseAdapter.nullable()
  )

  private val colorIdDelegate = __fields

  private val markerIdDelegate = __fields

  private val isMaterialDelegate = __fields

  private val budgetDelegate = __fields

  private val includeChangesBeforeDelegate = BuilderProperty(
    customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable()
  )

  private val mainPhotoFileIdDelegate = __fields

  /**
   * The list itself is non-null, and each element is converted by PolicyAction_ResponseAdapter.
   */
  private val actionsDelegate = BuilderProperty(PolicyAction_ResponseAdapter.list())

  private val categoriesDelegate = __fields

  private val inactiveDelegate = __fields

  private val archivedDelegate = __fields

  var id: String by idDelegate

  var name: String by nameDelegate

  var address: String by addressDelegate

  var ancestors: List<AssetAncestorMap> by ancestorsDelegate

  /**
   * Nullable only in the value: reading still throws if the property was never assigned, while
   * assigning null stores an explicit null entry.
   */
  var externalId: String? by externalIdDelegate

  var categoryId: String? by categoryIdDelegate

  var assetType: String by assetTypeDelegate

  var changeType: ChangeType? by changeTypeDelegate

  var creationType: CreationType? by creationTypeDelegate

  var schemaId: String by schemaIdDelegate

  var parentAssetId: String? by parentAssetIdDelegate

  var createdDate: kotlin.Long? by createdDateDelegate

  var updatedDate: kotlin.Long? by updatedDateDelegate

  var lastAppliedWorkOrderName: String? by lastAppliedWorkOrderNameDelegate

  var lastAppliedDate: kotlin.Long? by lastAppliedDateDelegate

  var attributeGroups: List<AssetAttributeGroupMap> by attributeGroupsDelegate

  var location: AssetLocationMap? by locationDelegate

  var locationType: LocationType? by locationTypeDelegate

  var colorId: Int by colorIdDelegate

  var markerId: Int by markerIdDelegate

  var isMaterial: Boolean by isMaterialDelegate

  var budget: AssetBudgetMap? by budgetDelegate

  var includeChangesBefore: kotlin.Long? by includeChangesBeforeDelegate

  var mainPhotoFileId: String? by mainPhotoFileIdDelegate

  var actions: List<PolicyAction> by actionsDelegate

  var categories: List<AssetCategoryMap> by categoriesDelegate

  var inactive: Boolean? by inactiveDelegate

  var archived: Boolean? by archivedDelegate

  /**
   * Builds from whatever keys were set; properties never assigned are simply absent from the map.
   */
  override fun build(): AssetMap = AssetMap(
    __fields = __fields
  )

  init {
    // __typename lives in the same field map, which gives the built object the GraphQL type name
    // "Asset".
    __typename = "Asset"
  }
}
