/*
 * Orders (CategoryPath list, InventoryTreeFolder) pairs by the folder name followed by the
 * lower-cased joined paths. For example, folder "Bin" with [A, B] keys as "Bina/b". The folder
 * name keeps its case, so "B" sorts before "a".
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import java.util.Comparator

@Suppress("UNCHECKED_CAST")
class SearchFolderPathComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        a as Pair<List<CategoryPath>, InventoryTreeFolder>
        b as Pair<List<CategoryPath>, InventoryTreeFolder>
        return compareValues(
                a.second.name + a.first.joinToString("/", transform = SearchFolderCategoryName),
                b.second.name + b.first.joinToString("/", transform = SearchFolderCategoryName)
        )
    }
}
