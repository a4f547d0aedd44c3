/*
 * Reads and writes the locally stored inventory tree: folders in inventory_tree_folder and assets
 * in inventory_tree_asset. insertMaterialFolderTree replaces the stored folders with a new tree in
 * one transaction. It walks the tree depth first, so each folder gets its row id before its assets
 * and subfolders are stamped with it. The search and folder queries return one page at a time,
 * each paired with a count query using the same filter so callers can work out the total.
 */
package com.norrorix.atom.repository.repo.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.models.materialtree.LInventoryTreeFolder
import com.norrorix.atom.repository.repo.dao.models.AssetCount
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface WorkAssetDao {
    /**
     * count(id) skips NULL ids, and each distinct folder_id, NULL included, yields one row.
     */
    @Query("select folder_id as id, count(id) as count  from inventory_tree_asset group by folder_id")
    fun selectAssetCountByFolder() : List<AssetCount>

    @Query("update inventory_tree_asset set alternative_name = :name where id = :id")
    fun renameInventoryTreeAsset(id : String, name : String) : Completable

    /**
     * A null unit or rate writes NULL into unit or price instead of keeping the old value.
     */
    @Query("update inventory_tree_asset set name = :name , unit = :unit, price = :rate where id = :id")
    fun updateInventoryTreeAsset(id : String, name : String, unit : String?, rate : Double?): Completable

    /**
     * REPLACE deletes any conflicting row and inserts the new one. The returned row id becomes the
     * folder's localId in insertMaterialFolderRecursively.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMaterialFolder(folder: InventoryTreeFolder) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllMaterialTreeItems(assets: List<InventoryTreeAsset>) : List<Long>

    @Query("delete from inventory_tree_folder")
    fun deleteAllMaterialFolder()

    @Transaction
    @Query("select * from inventory_tree_folder order by id asc limit 1")
    fun selectMaterialAssetTreeFolder() : Maybe<List<LInventoryTreeFolder>>

    @Query("select * from inventory_tree_asset where id in (:ids)")
    fun selectAssets(ids : List<String>) : Single<List<InventoryTreeAsset>>

    /**
     * A null argument switches its filter off. keyword goes to LIKE unchanged, so callers supply
     * wildcards such as %pump%. When includeInactive is true, only rows with isActive 1 are kept;
     * when it is false, only rows with 0. Ordering by id keeps pages stable, so limit 20 with
     * offset 40 returns rows 41 to 60.
     */
    @Query("select * from inventory_tree_asset\n" +
            "where (:keyword is null or name like :keyword) and (:parentCategoryId is null or folder_id = :parentCategoryId) and (:includeInactive is null or isActive = :includeInactive)\n" +
            "order by id\n" +
            "limit :limit\n" +
            "offset :offset")
    fun searchMaterialAsset(parentCategoryId: String? , keyword: String? , includeInactive : Boolean?, limit: Int, offset: Int) : Single<List<InventoryTreeAsset>>

    @Query("select count(*) from inventory_tree_asset\n" +
            "where (:keyword is null or name like :keyword) and (:parentCategoryId is null or folder_id = :parentCategoryId) and (:includeInactive is null or isActive = :includeInactive)")
    fun searchMaterialAssetTotalCount(parentCategoryId: String? , keyword: String? , includeInactive : Boolean?) : Single<Int>

    @Query("select * from inventory_tree_asset\n" +
            "where folder_id = :folderLocalId and (:includeInactive is null or isActive = :includeInactive)\n" +
            "order by id\n" +
            "limit :limit\n" +
            "offset :offset")
    fun loadFolderAssets(folderLocalId: Long, includeInactive: Boolean? , limit: Int, offset: Int) : Single<List<InventoryTreeAsset>>

    @Query("select count(*) from inventory_tree_asset\n" +
            "where folder_id = :folderLocalId and (:includeInactive is null or isActive = :includeInactive)")
    fun loadFolderAssetsTotalCount(folderLocalId: Long, includeInactive: Boolean?) : Single<Int>


    /**
     * The delete and every recursive insert share one transaction, so a failure partway rolls back
     * to the previous folders.
     */
    @Transaction
    fun insertMaterialFolderTree(folder: InventoryTreeFolder) {
        deleteAllMaterialFolder()

        insertMaterialFolderRecursively(folder)
    }

    /**
     * If the root gets row id 1, its assets get parentLocalId 1. Its first category then gets its
     * own id, and its whole subtree is written before the root's second category. Null assets or
     * categories are skipped, and the passed objects are mutated in place.
     */
    fun insertMaterialFolderRecursively(folder: InventoryTreeFolder) {
        var folderId = insertMaterialFolder(folder)
        folder.localId = folderId

        folder.assets?.map { asset ->
            asset.parentLocalId = folder.localId
            asset
        }?.let {
            insertAllMaterialTreeItems(it)
        }

        folder.categories?.forEach { category ->
            category.parentLocalId = folder.localId
            insertMaterialFolderRecursively(category)
        }
    }
}
