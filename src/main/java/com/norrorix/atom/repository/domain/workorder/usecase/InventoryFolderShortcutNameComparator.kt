/*
 * Orders inventory folder shortcuts by the natural order of their names, with compareValues
 * putting a null name first.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import com.norrorix.atom.models.InventoryFolderShortcut

import kotlin.comparisons.compareValues

class InventoryFolderShortcutNameComparator : Comparator<InventoryFolderShortcut> {
    override fun compare(a: InventoryFolderShortcut, b: InventoryFolderShortcut): Int =
        compareValues(a.name, b.name)
}
