/*
 * Enumerates subject kinds such as work orders, inventory assets and form instance fields.
 */
package com.norrorix.atom.models

enum class MediaSubjectType  {
    workOrder,
    workOrderAsset,
    inventoryAsset,
    formInstanceField,
    formInstanceAsset,
}
