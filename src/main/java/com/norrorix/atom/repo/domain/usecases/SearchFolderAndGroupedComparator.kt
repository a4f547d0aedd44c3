/*
 * Orders lists of (CategoryPath list, value) pairs by the first pair's paths, lower-cased and
 * joined with "/". For example, [Tools, Saws] keys as "tools/saws". An empty list makes first()
 * throw.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.models.CategoryPath
import java.util.Comparator

@Suppress("UNCHECKED_CAST")
class SearchFolderAndGroupedComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
                (a as List<Pair<List<CategoryPath>, *>>).first().first.joinToString("/", transform = SearchFolderAndGroupedCategoryName),
                (b as List<Pair<List<CategoryPath>, *>>).first().first.joinToString("/", transform = SearchFolderAndGroupedCategoryName)
        )
    }
}
