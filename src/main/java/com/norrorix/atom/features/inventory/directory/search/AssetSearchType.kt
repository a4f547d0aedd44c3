/*
 * Names the asset search modes; the dialog stores them by ordinal.
 */
package com.norrorix.atom.features.inventory.directory.search

enum class AssetSearchType {
    Default, LinkAssetForBarcode, SearchForAddSubItem
}
