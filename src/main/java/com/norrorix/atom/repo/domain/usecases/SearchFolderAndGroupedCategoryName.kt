/*
 * Turns a CategoryPath into its lower-cased name, for use as a joinToString transform.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.models.CategoryPath

internal object SearchFolderAndGroupedCategoryName : Function1<CategoryPath, CharSequence> {
    override fun invoke(it: CategoryPath): CharSequence {
        return it.name.lowercase()
    }
}
