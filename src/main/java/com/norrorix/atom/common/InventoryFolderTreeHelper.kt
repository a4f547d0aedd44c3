/*
 * Rebuilds an inventory folder tree from a flat list, prunes it by schema id, searches it by name,
 * and resolves each asset's id path into folder records. buildTree links folders by id and returns
 * the one with id "inventory", which the other functions then walk recursively.
 * filterTreeBySchemaId and assignAssetCategories change the objects passed to them in place. The
 * search passes one shared path list through its recursion.
 */
package com.norrorix.atom.common

import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.models.materialtree.LInventoryTreeFolder

class InventoryFolderTreeHelper {
    companion object {

        /**
         * Each converted folder is cached by id, and a later duplicate id replaces an earlier one.
         * Every cached folder's child entries then take the categories and assets of the cached
         * folder with the same id, or null when that id is absent. Because every cached folder is
         * patched, the links hold at all depths, e.g. inventory > A > B. The result is null when
         * no folder has id "inventory".
         */
        fun buildTree(list: List<LInventoryTreeFolder>): InventoryTreeFolder? {
            val items = list.map { it.toMaterialAssetTreeFolder() }
            val cacheMap: MutableMap<String, InventoryTreeFolder> = mutableMapOf()

            items.forEach {
                cacheMap[it.id] = it
            }

            cacheMap.values.forEach {
                it.categories?.forEach { cat ->
                    cat.categories = cacheMap[cat.id]?.categories
                    cat.assets = cacheMap[cat.id]?.assets
                }
            }

            return if (cacheMap.containsKey("inventory")) {
                return cacheMap["inventory"]!!
            } else {
                null
            }

        }

        /**
         * Filter tree by schema id
         */
        fun filterTreeBySchemaId(folder: InventoryTreeFolder, schemaId: String): InventoryTreeFolder? {
            // Children are filtered first, bottom-up. A folder that had no children is kept when
            // its schemaId is null or equal. A folder that had children survives only while at
            // least one child does, whatever its own schemaId. E.g. A with children B(x) and C(y),
            // filtered by x, keeps A with [B].
            val originalCats = folder.categories
            folder.categories = folder.categories?.mapNotNull { filterTreeBySchemaId(it, schemaId) }?.toMutableList()

            return if (originalCats.isNullOrEmpty()) {
                if (folder.schemaId == null || folder.schemaId == schemaId)
                    folder
                else null
            } else if (!folder.categories.isNullOrEmpty()) {
                folder
            } else {
                null
            }
        }


        /**
         * Collects the folders whose name contains the keyword, each with its path of parent categories
         */
        fun searchInventoryFolder(
            root: InventoryTreeFolder,
            keyword: String,
            leafOnly: Boolean
        ): MutableList<Pair<List<CategoryPath>, InventoryTreeFolder>> {
            val result = mutableListOf<Pair<List<CategoryPath>, InventoryTreeFolder>>()
            val path = mutableListOf<CategoryPath>()

            searchInventoryFolderRecursively(leafOnly, keyword, root, path, result)

            return result
        }

        private fun searchInventoryFolderRecursively(
            leafOnly: Boolean,
            keyword: String,
            root: InventoryTreeFolder,
            path: MutableList<CategoryPath>,
            result: MutableList<Pair<List<CategoryPath>, InventoryTreeFolder>>,
        ) {

            // The starting folder is never added, since path is still empty for it. A match
            // carries a copy of its ancestors only, e.g. keyword "b" in inventory > A > Box yields
            // ([inventory, A], Box). With leafOnly, only folders without children count.
            val shouldAppend =
                root.name.contains(keyword, ignoreCase = true)
                        && path.isNotEmpty()
                        && (!leafOnly || root.categories.isNullOrEmpty())

            if (shouldAppend) {
                result.add(Pair(path.toList(), root))
            }

            // The current folder is pushed before its children are visited and popped after, so
            // siblings see the same ancestor list.
            root.categories?.takeIf { it.isNotEmpty() }?.let {
                path.add(CategoryPath(root.localId, root.id, root.name))
                for (child in root.categories!!) {
                    searchInventoryFolderRecursively(leafOnly, keyword, child, path, result)
                }
                path.removeAt(path.lastIndex)
            }
        }

        fun assignAssetCategories(root: InventoryTreeFolder, list: List<InventoryTreeAsset>) {
            for (asset in list) {
                val path = mutableListOf<CategoryPath>()
                // The id path is copied because the walk consumes it from the front. A null
                // categoryPath leaves the asset with an empty list.
                val assetPath = asset.categoryPath?.toMutableList()

                findAssetPathRecursively(root, assetPath, path)
                asset.categories = path
            }
        }


        private fun findAssetPathRecursively(
            root: InventoryTreeFolder,
            assetPath: MutableList<String>?,
            path: MutableList<CategoryPath>
        ) {
            // Each call consumes one id. The folder is recorded only when it matches that id, and
            // the walk continues into the child whose id equals the next one, stopping when none
            // does. E.g. ["inventory", "A", "X"] with no child X gives [inventory, A].
            if (assetPath?.firstOrNull() == root.id) {
                path.add(CategoryPath(root.localId, root.id, root.name))
            }
            assetPath?.removeFirstOrNull()

            assetPath?.let {
                if (it.isNotEmpty() == true) {
                    root.categories?.let { cats ->
                        cats.firstOrNull { t -> t.id == it.firstOrNull() }
                            ?.let { next ->
                                findAssetPathRecursively(next, assetPath, path)
                            }
                    }
                }
            }
        }

    }
}
