/*
 * Collects TaskMaterial field values through typed properties and returns them as a
 * TaskMaterialMap. Every property writes into the one __fields map inherited from ObjectBuilder,
 * keyed by the property's own name, so setting assetId stores the entry "assetId", and build wraps
 * that same map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class TaskMaterialBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskMaterialMap>(customScalarAdapters) {
  /**
   * Every delegate is the same __fields map, and all are declared above the properties so that
   * each by-expression reads a field that is already initialized.
   */
  private val assetIdDelegate: MutableMap<String, Any?> = __fields

  private val schemaIdDelegate: MutableMap<String, Any?> = __fields

  private val nameDelegate: MutableMap<String, Any?> = __fields

  private val colorIdDelegate: MutableMap<String, Any?> = __fields

  private val isTimeBasedDelegate: MutableMap<String, Any?> = __fields

  private val isStockBasedDelegate: MutableMap<String, Any?> = __fields

  private val isStartEndReadingDelegate: MutableMap<String, Any?> = __fields

  private val isStartEndCalculatedDelegate: MutableMap<String, Any?> = __fields

  private val rateDelegate: MutableMap<String, Any?> = __fields

  private val quantityDelegate: MutableMap<String, Any?> = __fields

  private val costDelegate: MutableMap<String, Any?> = __fields

  private val unitDelegate: MutableMap<String, Any?> = __fields

  init {
    // Runs at construction, so the type name is in place before any property is assigned.
    __typename = "TaskMaterial"
  }

  /**
   * Reading any of these properties before it is assigned throws NoSuchElementException, because a
   * Kotlin map delegate has no default value.
   */
  public var assetId: String by assetIdDelegate

  public var schemaId: String by schemaIdDelegate

  public var name: String by nameDelegate

  public var colorId: Int by colorIdDelegate

  public var isTimeBased: Boolean by isTimeBasedDelegate

  public var isStockBased: Boolean by isStockBasedDelegate

  public var isStartEndReading: Boolean by isStartEndReadingDelegate

  public var isStartEndCalculated: Boolean by isStartEndCalculatedDelegate

  public var rate: Double by rateDelegate

  public var quantity: Double by quantityDelegate

  public var cost: Double by costDelegate

  public var unit: String by unitDelegate

  override fun build(): TaskMaterialMap = TaskMaterialMap(__fields)
}
