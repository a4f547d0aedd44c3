/*
 * Stores inventory assets and their child rows in Room: attribute groups, attributes, element
 * groups, elements, plus the media rows required by MediaDaoInterface. The save methods insert a
 * parent first, write the generated row id back into the object's localId, and copy it as
 * parentLocalId onto each child before inserting the child, so parents must be written before
 * their children. Query methods that return Rx types run only when subscribed, so the default
 * methods block on them with blockingGet or blockingAwait. Recursive helpers walk the asset tree
 * either through parentLocalId or through element rows whose assetLocalIdOfThis points at another
 * asset.
 */
package com.norrorix.atom.repository.repo.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.repo.domain.repositories.MediaDaoInterface
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.repo.dao.models.InventoryAssetAttributeEntity
import com.norrorix.atom.repository.repo.dao.models.LInventoryAsset

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Date

/**
 * Room generates the implementation; the default methods below run inside it, and the media
 * overrides at the end serve MediaDaoInterface callers.
 */
@Dao
interface InventoryDao : MediaDaoInterface {


    // - Assets
    @Insert
    fun insertInventoryAsset(asset: InventoryAsset): Long

    /**
     * Only top-level assets, those whose parentLocalId is null, sorted by name.
     */
    @Transaction
    @Query("SELECT * from InventoryAsset WHERE parentLocalId is null ORDER BY name ASC")
    fun selectInventoryAssets(): Single<List<InventoryAsset>>

    /**
     * Emits nothing and completes when no asset has this localId.
     */
    @Transaction
    @Query("SELECT * from InventoryAsset WHERE localId = :localId ORDER BY name ASC")
    fun selectInventoryAsset(localId: Long): Maybe<LInventoryAsset>


    /**
     * Direct children by parentLocalId only; updateAncestorsAssetIdRecursively blocks on this at
     * each tree level.
     */
    @Transaction
    @Query("SELECT * from InventoryAsset WHERE parentLocalId = :localId ORDER BY name ASC")
    fun selectChildInventoryAssets(localId: Long): Single<List<InventoryAsset>>

    /**
     * Saves the assets one by one in list order, each through saveInventoryAsset.
     */
    fun saveInventoryAssets(assets: List<InventoryAsset>) {
        assets.forEach {
            saveInventoryAsset(it)
        }
    }

    fun saveInventoryAsset(asset: InventoryAsset) {
        // The returned row id must be on the asset before any child is saved, because every child
        // copies asset.localId as its parentLocalId.
        asset.localId = insertInventoryAsset(asset)

        // Element groups go first; their elements are saved inside that call.
        saveInventoryAssetElementGroups(asset)


        // A null attribute group list is skipped without error.
        val attrGroups = asset.attributeGroups
        attrGroups?.forEach {
            it.parentLocalId = asset.localId
        }

        attrGroups?.let { saveInventoryAssetAttributeGroups(it) }

        // Each map entry becomes one row: the key is used as attributeId, and localId 0 is only a
        // placeholder that saveInventoryAssetAttributes replaces with the inserted row id.
        val assetAttributes: List<InventoryAssetAttributeEntity>? =
            asset.attributes?.map {
                // Writes the key into the attribute object held in the asset's map, so the
                // caller's object changes too.
                it.value.id = it.key
                InventoryAssetAttributeEntity(
                    localId = 0,
                    parentAssetId = asset.id,
                    parentLocalId = asset.localId,
                    attributeId = it.key,
                    attribute = it.value,
                    attributeHash = null
                )
            }

        // With no attributes map, no attribute rows are written.
        assetAttributes?.let {
            saveInventoryAssetAttributes(it)
        }

    }

    /**
     * Room returns the row ids in the same order as the list, so index i of ids belongs to
     * list[i]; each group gets its id back.
     */
    fun saveInventoryAssetAttributeGroups(list: List<InventoryAssetAttributeGroup>) {
        val ids = insertInventoryAssetAttributeGroup(list)
        list.forEachIndexed { index, g ->
            g.localId = ids[index]
        }
    }


    /**
     * REPLACE: a group whose key already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInventoryAssetAttributeGroup(groups: List<InventoryAssetAttributeGroup>): List<Long>


    /**
     * Same write-back as for groups: the id at each index goes to the entity at that index.
     */
    fun saveInventoryAssetAttributes(list: List<InventoryAssetAttributeEntity>) {
        val assetAttributeLocalIds = insertInventoryAssetAttributes(list)
        list.forEachIndexed { index, _ ->
            list[index].localId = assetAttributeLocalIds[index]
        }
    }

    /**
     * Order is fixed: groups get the asset's localId, are inserted, receive their ids, and only
     * then can their elements take group.localId. Example: two groups inserted as ids 7 and 8 give
     * every element of the first group parentLocalId 7.
     */
    fun saveInventoryAssetElementGroups(asset: InventoryAsset) {
        asset.elementGroups?.let {
            it.forEach { g ->
                g.parentLocalId = asset.localId
            }

            val gLocalIds = insertInventoryAssetElementGroups(it)

            it.forEachIndexed { index, group ->
                group.localId = gLocalIds[index]

                group.elements?.let {
                    it.forEach { e ->
                        e.parentLocalId = group.localId
                    }
                    saveInventoryAssetGroupElement(it)
                }

            }
        }
    }


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInventoryAssetElementGroups(groups: List<InventoryAssetElementGroup>): List<Long>

    fun saveInventoryAssetGroupElement(list: List<InventoryAssetElement>) {
        // The insert returns a Single, so blockingGet holds the calling thread until Room finishes
        // and rethrows any insert error.
        val eLocalIds = insertInventoryAssetElement(list).blockingGet()
        list.forEachIndexed { index, element ->
            element.localId = eLocalIds[index]
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInventoryAssetElement(elements: List<InventoryAssetElement>): Single<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInventoryAssetAttributes(attrs: List<InventoryAssetAttributeEntity>): List<Long>


    /**
     * Attributes of one asset, filtered by attribute id; an empty id list matches nothing.
     */
    @Query("SELECT * from InventoryAssetAttributeEntity WHERE parentLocalId = :assetLocalId AND attributeId IN (:attributeIds)")
    fun selectInventoryAssetAttribute(
        assetLocalId: Long,
        attributeIds: List<String>
    ): Single<List<InventoryAssetAttributeEntity>>

    @Query("SELECT * from InventoryAssetElement WHERE localId = :localId")
    fun selectInventoryAssetElement(localId: Long): Maybe<InventoryAssetElement>


    @Query("SELECT * from InventoryAssetElement WHERE localId IN (:localIds)")
    fun selectInventoryAssetElements(localIds: List<Long>): Maybe<List<InventoryAssetElement>>


    /**
     * Deletes by the entity's primary key; the overload below takes the localId directly.
     */
    @Delete
    fun deleteInventoryAssetElement(element: InventoryAssetElement): Completable


    @Query("DELETE FROM InventoryAssetElement WHERE localId = :localId")
    fun deleteInventoryAssetElement(localId: Long): Completable


    /**
     * Removes the group only when no element refers to it through groupLocalId; otherwise nothing
     * is deleted.
     */
    @Query("DELETE FROM InventoryAssetElementGroup WHERE localId = :groupId AND localId NOT IN ( SELECT DISTINCT groupLocalId FROM InventoryAssetElement )")
    fun deleteInventoryAssetElementGroupIfEmpty(groupId: Long): Completable

    @Delete
    fun deleteInventoryAssetElementGroups(groups: List<InventoryAssetElementGroup>): Completable


    /**
     * Deletes only the asset row; deleteAssetAndSubElementAssets also removes the sub-item assets.
     */
    @Query("DELETE FROM InventoryAsset WHERE localId = :localId")
    fun deleteInventoryAsset(localId: Long): Completable

    /**
     * Renaming sets syncStatus to 1, as the location, main photo, budget and attribute updates do;
     * updateInventoryAssetId sets it back to 0.
     */
    @Query("Update InventoryAsset SET name = :name , syncStatus = 1 WHERE localId = :localId")
    fun renameInventoryAsset(localId: Long, name: String): Completable

    @Query("Update InventoryAsset SET syncStatus = 1, location = :location WHERE localId = :localId")
    fun updateInventoryAssetLocation(localId: Long, location: AtomLocation?): Completable


    /**
     * Copies the asset's server id onto its attribute rows, found through the local parent link.
     */
    @Query("UPDATE InventoryAssetAttributeEntity SET parentAssetId = :id WHERE parentLocalId = :assetLocalId")
    fun updateInventoryAssetIdOnAttributes(assetLocalId: Long, id: String): Completable

    /**
     * Stores the server id and resets syncStatus to 0 in the same statement.
     */
    @Query("Update InventoryAsset SET id = :id, syncStatus = 0 WHERE localId = :localId")
    fun updateInventoryAssetId(localId: Long, id: String): Completable

    /**
     * Both photo references may be null, which clears them.
     */
    @Query("Update InventoryAsset SET mainPhotoFileId = :mainPhotoFileId, syncStatus = 1, mainPhotoLocalId = :mainPhotoLocalId WHERE localId = :assetLocalId")
    fun updateInventoryAssetMainPhoto(assetLocalId: Long, mainPhotoLocalId: Long?, mainPhotoFileId: String?
    ): Completable

    @Update
    fun updateInventoryAssetAttributeGroup(group: InventoryAssetAttributeGroup): Completable


    /**
     * Targets a single attribute of one asset by the local asset id and the attribute id.
     */
    @Query("Update InventoryAssetAttributeEntity SET attribute = :attribute, attributeHash = :attributeHash, syncStatus = 1 where parentLocalId = :assetLocalId AND attributeId = :attributeId")
    fun updateInventoryAssetAttribute(
        assetLocalId: Long,
        attributeId: String,
        attributeHash: Long?,
        attribute: AssetAttribute
    ): Completable


    /**
     * Stores the server id on an element that until now was known only by its local id.
     */
    @Query("UPDATE InventoryAssetElement SET id = :id WHERE localId = :localId")
    fun updateInventoryAssetElementId(id: String, localId: Long): Completable

    @Query("UPDATE InventoryAssetElement SET name = :name WHERE localId = :localId")
    fun updateInventoryAssetElementName(localId: Long, name: String): Completable

    /**
     * Renames every element row that stands for this asset inside other assets.
     */
    @Query("UPDATE InventoryAssetElement SET name = :name WHERE assetLocalIdOfThis = :assetLocalId")
    fun renameInventoryAssetElementByItsAssetLocalId(assetLocalId: Long, name: String): Completable

    /**
     * Not reactive: runs at once on the calling thread. The ancestors list is stored through a
     * Room type converter.
     */
    @Query("UPDATE InventoryAsset SET ancestors = :ancestors where localId in (:localIds)")
    fun updateAssetCategoryPath(localIds: List<Long>, ancestors: List<CategoryPath>?)


    /**
     * Walks the tree below localId depth-first. Each level rewrites the category path of its
     * direct children, then recurses into each child with the same id. In every path only the
     * entry of the asset that got the id (assetLocalId) changes.
     */
    fun updateAncestorsAssetIdRecursively(
        localId: Long,
        id: String,
        assetLocalId: Long = localId
    ) {
        // A leaf returns null here, which ends the recursion.
        val assets = selectChildInventoryAssets(localId).blockingGet().takeIf { it.isNotEmpty() }
        assets?.let {
            // Uses the first child's path for all its siblings. Example: children 11 and 12 whose
            // paths both end in the entry for asset 4; setting that entry's id once and saving it
            // to both rows covers them.
            val firstParent = assets.first()
            // lastOrNull picks the deepest matching entry and changes its id in place, in the list
            // that is then saved; a child without ancestors is not rewritten, but recursion still
            // goes on below it.
            firstParent.ancestors?.let { oldAncestors ->
                oldAncestors.lastOrNull { it.localId == assetLocalId }?.id = id


                // Here it is the children list of the outer let, because the inner lambda names
                // its parameter oldAncestors.
                val localIds = it.map { it.localId }
                updateAssetCategoryPath(localIds, oldAncestors)
            }

            // assetLocalId stays the same at every depth, so only that asset's entry is changed in
            // descendants' paths.
            assets.forEach { a ->
                updateAncestorsAssetIdRecursively(a.localId, id, assetLocalId)
            }


        }
    }

    // - End Assets

    @Query("Update InventoryAsset SET budgetQuantityUnit = :unit, isStockBased = :isStockBased, budgetQuantity = :quantityRemaining, quantityRemaining = :quantityRemaining, budgetRate = :rate , syncStatus = 1, budgetType = :budgetType WHERE localId = :localId")
    fun updateInventoryBudget(
        localId: Long,
        rate: Double?,
        unit: String?,
        isStockBased: Boolean?,
        quantityOnHand: Double?,
        quantityRemaining: Double?,
        budgetType: AssetBudgetType?
    ): Completable


    // - Offline assets and sub-items

    /**
     * Replaces rows that carry a stored localId, so assets downloaded again keep their local ids.
     * Their element groups, elements and attributes are written again under that id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceInventoryAsset(asset: InventoryAsset): Long

    /**
     * Element groups are left to the offline map downloaders, which save them once every asset of
     * the download is stored: their elements point at those assets.
     */
    @Transaction
    fun saveInventoryAssetsBatch(assets: List<InventoryAsset>) {
        // Each asset is written and its returned localId set before its attribute groups and
        // attributes take that id; all of this runs inside one transaction.
        assets.forEach { asset ->
            asset.localId = insertOrReplaceInventoryAsset(asset)
            asset.attributeGroups?.let { groups ->
                groups.forEach { it.parentLocalId = asset.localId }
                saveInventoryAssetAttributeGroups(groups)
            }
            asset.attributes?.map {
                it.value.id = it.key
                // Positional arguments follow the entity's constructor order, unlike the named
                // arguments in saveInventoryAsset.
                InventoryAssetAttributeEntity(0, asset.localId, asset.id, it.key, it.value, null)
            }?.let { saveInventoryAssetAttributes(it) }
        }
    }

    /**
     * Sub-item assets are stored as assets of their own; offlineMapAsset marks those that came
     * with an offline map.
     */
    @Transaction
    fun saveInventoryAssetsSubItems(assets: List<InventoryAsset>, offlineMapAsset: Boolean) {
        // The flag is set before the save so it is stored with the row. saveInventoryAsset uses a
        // plain insert, so an asset whose key already exists throws, and the exception ends this
        // transaction without committing.
        assets.forEach {
            it.offlineMapAsset = offlineMapAsset
            saveInventoryAsset(it)
        }
    }

    /**
     * Single insert that emits the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInventoryAssetElementGroup(group: InventoryAssetElementGroup): Single<Long>

    /**
     * Matches by server id and leaves syncStatus unchanged.
     */
    @Query("UPDATE InventoryAsset SET name = :name WHERE id = :id")
    fun renameInventoryAssetById(id: String, name: String): Completable

    /**
     * Matches by server asset id and, unlike updateInventoryAssetAttribute, does not touch
     * syncStatus.
     */
    @Query("UPDATE InventoryAssetAttributeEntity SET attribute = :attribute, attributeHash = :attributeHash WHERE parentAssetId = :assetId AND attributeId = :attributeId")
    fun updateInventoryAssetAttributeWithId(
        assetId: String,
        attributeId: String,
        attributeHash: Long?,
        attribute: AssetAttribute
    ): Completable

    /**
     * Moves the asset under a new parent and replaces its category path in one statement.
     */
    @Query("UPDATE InventoryAsset SET parentLocalId = :parentLocalId, ancestors = :ancestors WHERE localId = :localId")
    fun updateInventoryAssetParentLocalId(localId: Long, parentLocalId: Long, ancestors: List<CategoryPath>?): Completable

    /**
     * Overload that takes the date; the one below makes it from the current time.
     */
    @Query("UPDATE InventoryAsset SET localUpdatedDate = :date WHERE localId = :localId")
    fun updateInventoryLocalUpdateDate(localId: Long, date: Date): Completable

    /**
     * Stamps the asset with the current time and emits that time.
     */
    fun updateInventoryLocalUpdateDate(localId: Long): Single<Date> {
        val date = Date()
        // toSingleDefault emits the same date once the update completes, so callers get the exact
        // value that was stored.
        return updateInventoryLocalUpdateDate(localId, date).toSingleDefault(date)
    }

    /**
     * Root assets are those that are no sub-item (element) of another asset.
     */
    @Query("SELECT * FROM InventoryAsset WHERE localId NOT IN (SELECT assetLocalIdOfThis FROM InventoryAssetElement) ORDER BY name ASC LIMIT :limit OFFSET :offset")
    fun selectInventoryAssetsPaginated(limit: Int, offset: Int): Single<List<InventoryAsset>>

    /**
     * Same filter as selectInventoryAssetsPaginated, so this count and the pages agree.
     */
    @Query("SELECT count(*) FROM InventoryAsset WHERE localId NOT IN (SELECT assetLocalIdOfThis FROM InventoryAssetElement)")
    fun selectInventoryAssetsTotalCount(): Single<Int>

    /**
     * Counts every asset row, sub-items included.
     */
    @Query("SELECT count(*) FROM InventoryAsset")
    fun selectAssetsAndSubItemsTotalCount(): Single<Int>

    /**
     * Counts only rows flagged as offline map assets.
     */
    @Query("SELECT count(*) FROM InventoryAsset WHERE offlineMapAsset = 1")
    fun selectOfflineMapAssetAndSubItemsTotalCount(): Single<Int>

    /**
     * All attribute rows for several assets in one query.
     */
    @Query("SELECT * FROM InventoryAssetAttributeEntity WHERE parentLocalId IN (:assetLocalIds)")
    fun selectInventoryAssetAttributes(assetLocalIds: List<Long>): Maybe<List<InventoryAssetAttributeEntity>>

    /**
     * All attribute group rows for several assets in one query.
     */
    @Query("SELECT * FROM InventoryAssetAttributeGroup WHERE parentLocalId IN (:assetLocalIds)")
    fun selectInventoryAssetAttributeGroups(assetLocalIds: List<Long>): Maybe<List<InventoryAssetAttributeGroup>>

    /**
     * Offline map assets that have a location; a loadAll of 1 ignores schemaIds.
     */
    @Query("SELECT a.localId, a.id, a.name, a.location, a.assetType, a.marker AS markerType, a.updatedDate, a.mainPhotoFileId, a.mainPhotoLocalId, m.localPath AS mainPhotoLocalPath, a.localUpdatedDate FROM InventoryAsset a LEFT JOIN AtomMedia m ON m.localId = a.mainPhotoLocalId WHERE a.offlineMapAsset = 1 AND a.location IS NOT NULL AND (:loadAll = 1 OR a.schemaId IN (:schemaIds))")
    fun getOfflineMapAssets(schemaIds: List<String>?, loadAll: Int): Single<List<AssetMapSearchItem>>

    /**
     * A missing flag (NULL) counts the same as 0.
     */
    @Query("SELECT id FROM InventoryAsset WHERE offlineMapAsset IS NULL OR offlineMapAsset = 0")
    fun getNonOfflineMapAssetIds(): Single<List<String>>

    /**
     * Maps each element's server id to its localId; rows that share an id collapse into one key.
     */
    @MapInfo(keyColumn = "id", valueColumn = "localId")
    @Query("SELECT id, localId FROM InventoryAssetElement")
    fun selectElementLocalIdMap(): Single<Map<String, Long>>

    /**
     * Covers every asset row, sub-items included.
     */
    @MapInfo(keyColumn = "id", valueColumn = "localId")
    @Query("SELECT id, localId FROM InventoryAsset")
    fun selectOfflineAssetAndSubItemIdMap(): Single<Map<String, Long>>

    /**
     * Rows without a local update date are left out, so their ids are missing from the map.
     */
    @MapInfo(keyColumn = "id", valueColumn = "localUpdatedDate")
    @Query("SELECT id, localUpdatedDate FROM InventoryAsset WHERE localUpdatedDate IS NOT NULL")
    fun selectOfflineAssetLocalUpdatedDateMap(): Single<Map<String, Date>>

    /**
     * Same root filter as selectInventoryAssetsPaginated.
     */
    @MapInfo(keyColumn = "id", valueColumn = "localId")
    @Query("SELECT id, localId FROM InventoryAsset WHERE localId NOT IN (SELECT assetLocalIdOfThis FROM InventoryAssetElement)")
    fun selectOfflineRootAssetIdMap(): Single<Map<String, Long>>

    /**
     * Removes the element rows that stand for this asset inside other assets.
     */
    @Query("DELETE FROM InventoryAssetElement WHERE assetLocalIdOfThis = :assetLocalId")
    fun deleteInventoryAssetElementWithAssetLocalId(assetLocalId: Long): Completable

    /**
     * Synchronous two-step lookup: the asset's element groups, then the assets their elements
     * point at.
     */
    @Query("SELECT assetLocalIdOfThis FROM InventoryAssetElement WHERE parentLocalId IN (SELECT localId FROM InventoryAssetElementGroup WHERE parentLocalId = :assetLocalId)")
    fun selectSubElementAssetLocalIds(assetLocalId: Long): List<Long>

    /**
     * Deletes the asset, its element groups, elements and attributes (by cascade), and then each
     * sub-item asset its elements pointed at, down the whole tree.
     */
    @Transaction
    fun deleteAssetAndSubElementAssets(localId: Long) {
        // The sub-item ids must be read before the asset is deleted, because that delete takes its
        // element groups and elements with it.
        val subAssetLocalIds = selectSubElementAssetLocalIds(localId)
        // Also clears the element rows in other assets that point at this asset.
        deleteInventoryAssetElementWithAssetLocalId(localId).blockingAwait()
        deleteInventoryAsset(localId).blockingAwait()
        // Recursion goes on until no deleted asset has element rows pointing at further assets.
        subAssetLocalIds.forEach { deleteAssetAndSubElementAssets(it) }
    }

    /**
     * Returns at most limit ids; the chunked delete calls it again until it comes back empty.
     */
    @Query("SELECT localId FROM InventoryAsset WHERE offlineMapAsset = 1 LIMIT :limit")
    fun selectOfflineMapAssetLocalIds(limit: Int): List<Long>

    /**
     * Removes the element rows that stand for these assets inside other assets.
     */
    @Query("DELETE FROM InventoryAssetElement WHERE assetLocalIdOfThis IN (:assetLocalIds)")
    fun deleteInventoryAssetElementsWithAssetLocalIds(assetLocalIds: List<Long>)

    @Query("DELETE FROM InventoryAsset WHERE localId IN (:localIds)")
    fun deleteInventoryAssets(localIds: List<Long>)

    /**
     * Deletes the offline map assets 500 at a time, each chunk in its own transaction.
     */
    fun deleteOfflineMapAssetsInChunks() {
        // Each pass reads up to 500 ids, which the pass then deletes, so the next read returns the
        // following ones; the loop ends on an empty read. An exception from a chunk stops the
        // loop, but chunks already committed stay deleted.
        while (true) {
            val localIds = selectOfflineMapAssetLocalIds(500)
            if (localIds.isEmpty()) break
            deleteOfflineMapAssetChunk(localIds)
        }
    }

    @Transaction
    fun deleteOfflineMapAssetChunk(localIds: List<Long>) {
        // Element rows that point at these assets are removed before the assets themselves.
        deleteInventoryAssetElementsWithAssetLocalIds(localIds)
        deleteInventoryAssets(localIds)
    }

    // - End offline assets

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertMedia(media: AtomMedia): Single<Long>

    /**
     * Emits nothing when no media row has this localId.
     */
    @Query("SELECT * FROM AtomMedia WHERE localId = :localId")
    override fun selectMedia(localId: Long): Maybe<AtomMedia>

    /**
     * Runs SQL built at runtime; selectMedias builds that SQL.
     */
    @RawQuery
    override fun selectMedia(query: SupportSQLiteQuery): Maybe<List<AtomMedia>>

    @Query("DELETE FROM AtomMedia WHERE localId = :localId")
    override fun deleteMedia(localId: Long): Completable

    @Query("UPDATE AtomMedia SET name = :newName, description = :desc WHERE localId = :localId")
    override fun updateMedia(localId: Long, newName: String, desc: String?): Completable

    @Query("UPDATE AtomMedia SET id = :id, fileId = :fileId, fileExtension = :fileExtension, folderId = :folderId, subjectId = :subjectId, parentSubjectId = :parentSubjectId, localPath = :localPath WHERE localId = :localId")
    override fun updateMedia(
        localId: Long,
        id: String,
        fileId: String,
        fileExtension: String?,
        folderId: String?,
        subjectId: String?,
        parentSubjectId: String?,
        localPath: String?
    ): Completable

    @Query("UPDATE AtomMedia SET capturedDate = :capturedDate WHERE localId = :localId")
    override fun updateMediaCapturedDate(localId: Long, capturedDate: Date?): Completable

    /**
     * A null localId matches no row, so nothing is updated.
     */
    @Query("UPDATE AtomMedia SET id = :id, localPath = :localPath WHERE localId = :localId")
    override fun updateMediaLocalPath(localId: Long?, id: String?, localPath: String?): Completable

    /**
     * Sets the subject id on media of one subject type under a direct parent.
     */
    @Query("UPDATE AtomMedia SET subjectId = :subjectId WHERE parentLocalId = :parentLocalId AND subjectType = :subjectType")
    fun updateMediaSubjectId(parentLocalId: Long, subjectId: String, subjectType: MediaSubjectType): Completable

    /**
     * Same update, but matched by the root parent and writing parentSubjectId.
     */
    @Query("UPDATE AtomMedia SET parentSubjectId = :parentSubjectId WHERE rootParentLocalId = :rootLocalId AND subjectType = :subjectType")
    fun updateMediaParentSubjectIdByRootLocalId(
        rootLocalId: Long,
        parentSubjectId: String,
        subjectType: MediaSubjectType
    ): Completable

    /**
     * Joins one bound-parameter clause per pair with OR. Example: [(5, A), (9, B)] gives two
     * clauses and the arguments [A, 5, 5, B, 9, 9], matching media of type A under 5 or type B
     * under 9.
     */
    override fun selectMedias(parentLocalIdAndTypes: List<Pair<Long, MediaSubjectType>>): Maybe<List<AtomMedia>> {
        val filters = mutableListOf<Any>()
        var q = "SELECT * FROM AtomMedia WHERE "
        parentLocalIdAndTypes.forEachIndexed { index, pair ->
            val parentLocalId = pair.first
            val type = pair.second
            // Every clause after the first is joined with OR.
            if (index > 0) {
                q += " or "
            }
            // A match on either the direct parent or the root parent selects the media.
            q += " (subjectType = ? and (parentLocalId = ? or rootParentLocalId = ?)) "
            // Arguments must be added in the same order as the three placeholders; the type is
            // bound as its enum name.
            filters.add(type.name)
            filters.add(parentLocalId)
            filters.add(parentLocalId)
        }
        // Newest media first.
        q += " ORDER BY createdDate DESC"
        return selectMedia(SimpleSQLiteQuery(q, filters.toTypedArray()))
    }
}
