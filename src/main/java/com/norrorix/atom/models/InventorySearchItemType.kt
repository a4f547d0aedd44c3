/*
 * The two kinds a search result can be; itemType picks Asset when hasItems is set.
 */
package com.norrorix.atom.models

enum class InventorySearchItemType {
    Asset,
    Folder
}
