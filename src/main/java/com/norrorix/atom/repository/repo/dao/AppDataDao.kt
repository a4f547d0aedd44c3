/*
 * Reads and writes the app's locally stored work orders and everything hung beneath them: tasks,
 * task users, user groups, materials, time and material entries, custom fields, work assets, form
 * instances, media, summaries and delete flags. Room generates the annotated members. The members
 * with bodies combine those generated inserts into tree saves. Each save inserts parent rows
 * first, then copies the returned row ids into the children's parentLocalId or similar fields
 * before inserting the children. Many bodied helpers call blockingGet or blockingAwait, so they
 * block the thread they run on and return only once each write has finished.
 */
package com.norrorix.atom.repository.repo.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.ComputedBudget
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.DeleteFlag
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.models.inventory.WorkAssetAttributeGroup
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.inventory.WorkAssetElementGroup
import com.norrorix.atom.repo.domain.repositories.MediaDaoInterface
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.repo.combined.TaskCombinedRepository
import com.norrorix.atom.repository.repo.dao.models.LCustomFieldTemplateMatch
import com.norrorix.atom.repository.repo.dao.models.LFormField
import com.norrorix.atom.repository.repo.dao.models.LFormInstance
import com.norrorix.atom.repository.repo.dao.models.LFormPage
import com.norrorix.atom.repository.repo.dao.models.LWorkAsset
import com.norrorix.atom.repository.repo.dao.models.LWorkOrder
import com.norrorix.atom.repository.repo.dao.models.LWorkOrderIdSelect
import com.norrorix.atom.repository.repo.dao.models.LWorkTask
import com.norrorix.atom.repository.repo.dao.models.TaskAssetAttributeEntity
import com.norrorix.atom.repository.repo.dao.models.WorkAssetAttributeEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Room generates the bodies of the annotated abstract members. The members that have bodies call
 * only those members or other bodied members, so every row they write goes through the generated
 * SQL.
 */
@Dao
interface AppDataDao : MediaDaoInterface {


    /**
     * Runs a query built at run time and maps each returned row to AtomMedia. selectMedias is the
     * builder in this interface that feeds it.
     */
    @RawQuery
    override fun selectMedia(query: SupportSQLiteQuery): Maybe<List<AtomMedia>>

    /**
     * Builds one OR-ed WHERE clause with a bound pair of parameters per entry. For [(5,
     * workOrder), (9, formInstanceField)] the SQL becomes "(subjectType = ? and parentLocalId = ?)
     * or (subjectType = ? and parentLocalId = ?)" with params [workOrder, 5, formInstanceField,
     * 9]. The list must hold at least one pair, because the WHERE clause is made only from the
     * pairs.
     */
    override fun selectMedias(parentLocalIdAndTypes: List<Pair<Long, MediaSubjectType>>): Maybe<List<AtomMedia>> {
        var query = "SELECT * FROM AtomMedia WHERE "
        val param = mutableListOf<Any>()
        parentLocalIdAndTypes.forEachIndexed { index, pair ->
            val parentLocalId = pair.first
            val type = pair.second
            // The separator goes only between terms, so the first term is not preceded by "or".
            if (index > 0) {
                query += " or "
            }
            query += " (subjectType = ? and parentLocalId = ?)"
            // The params are added in placeholder order: the subject type's enum name first, then
            // the parent local id. Swapping them would compare each value against the wrong
            // column.
            param.add(type.name)
            param.add(parentLocalId)


        }
        // The newest media come first.
        query += " ORDER BY createdDate DESC"
        val sql = SimpleSQLiteQuery(query, param.toTypedArray())
        return selectMedia(sql)
    }

    /**
     * Gathers the media of one work order in a single query: its own photos, its asset photos, and
     * the field and asset media of each of its form instances. The work order's localId must
     * already be set, because it is the parent key used for the first two subject types.
     */
    fun selectWorkOrderMedias(workOrder: WorkOrder): Maybe<List<AtomMedia>> {
        val list = mutableListOf<Pair<Long, MediaSubjectType>>()
        list.add(Pair(workOrder.localId, MediaSubjectType.workOrder))
        list.add(Pair(workOrder.localId, MediaSubjectType.workOrderAsset))
        // Form instance media hang under each instance's localId rather than the work order's. A
        // null formInstances map adds only the two work-order pairs.
        workOrder.formInstances?.values?.forEach { header ->
            list.add(Pair(header.localId, MediaSubjectType.formInstanceField))
            list.add(Pair(header.localId, MediaSubjectType.formInstanceAsset))
        }
        return selectMedias(list)
    }

    /**
     * Fetches one media row by local id. The Maybe completes without a value when no row matches.
     */
    @Query("select * from AtomMedia where localId =:localId LIMIT 1")
    override fun selectMedia(localId: Long): Maybe<AtomMedia>

    @Transaction
    @Query("select * from AtomMedia where parentLocalId =:parentLocalId and subjectType in(:subjectType)")
    fun selectMediaOfParent(subjectType: List<MediaSubjectType>, parentLocalId: Long): Maybe<List<AtomMedia>>

    /**
     * The same filter as selectMediaOfParent, but each row is mapped to AtomMediaWithoutUser.
     */
    @Transaction
    @Query("select * from AtomMedia where parentLocalId =:parentLocalId and subjectType in(:subjectType)")
    fun selectMediaWithoutUser(subjectType: List<MediaSubjectType>, parentLocalId: Long): Maybe<List<AtomMediaWithoutUser>>

    /**
     * Matches on either key, so a row found by server id or by local id is returned. LIMIT 1 keeps
     * only the first row if both keys hit different rows.
     */
    @Query("select * from AtomMedia where id =:mediaId or localId =:localId LIMIT 1")
    fun selectMedia(mediaId: String, localId: Long): Maybe<AtomMedia>

    /**
     * All three filters must hold: subject type in the list, media type in the list, and the exact
     * subjectId.
     */
    @Query("select * from AtomMedia where subjectType in(:subjectType) and type in(:mediaType) and subjectId = :subjectId")
    fun selectMedia(subjectType: List<MediaSubjectType>, mediaType: List<MediaType>, subjectId: String): Maybe<List<AtomMedia>>

    /**
     * ABORT makes a key conflict fail the insert instead of overwriting. On success the Single
     * emits the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    override fun insertMedia(media: AtomMedia): Single<Long>

    /**
     * Rewrites every column of the row whose primary key matches the given object.
     */
    @Update
    fun updateMedia(media: AtomMedia): Completable

    /**
     * Changes only name and description. A null desc clears the stored description.
     */
    @Query("update AtomMedia set name = :newName, description = :desc where localId = :localId")
    override fun updateMedia(localId: Long, newName: String, desc: String?): Completable

    /**
     * Writes all seven columns at once for the row with this localId. Any nullable argument passed
     * as null overwrites the stored value with null.
     */
    @Query("update AtomMedia set id = :id, fileId = :fileId, fileExtension = :fileExtension, folderId = :folderId, subjectId = :subjectId, parentSubjectId = :parentSubjectId, localPath = :localPath where localId = :localId")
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

    @Query("update AtomMedia set capturedDate = :capturedDate where localId = :localId")
    override fun updateMediaCapturedDate(localId: Long, capturedDate: Date?): Completable

    /**
     * Either key may match. A null key compares as unknown in SQL and matches no row, so one
     * non-null key is enough to target the row.
     */
    @Query("update AtomMedia set localPath = :localPath where localId = :localId or id = :id")
    override fun updateMediaLocalPath(localId: Long?, id: String?, localPath: String?): Completable

    /**
     * Updates every media row of the given parent and subject type together, so all of them get
     * the same subjectId and parentSubjectId.
     */
    @Query("update AtomMedia set subjectId = :subjectId, parentSubjectId = :parentSubjectId where parentLocalId = :parentLocalId and subjectType = :subjectType")
    fun updateMediaSubjectId(
        parentLocalId: Long,
        subjectId: String?,
        parentSubjectId: String?,
        subjectType: MediaSubjectType
    ): Completable

    /**
     * Removes the media row with this local id.
     */
    @Query("delete from AtomMedia where localId = :localId")
    override fun deleteMedia(localId: Long): Completable

    @Delete
    fun deleteMedia(media: AtomMedia): Completable

    /**
     * Runs synchronously with no Rx wrapper and deletes every media row of the parent for the
     * listed subject types. deleteWorkOrderAll calls it inside its own flow.
     */
    @Query("delete from AtomMedia where parentLocalId = :parentLocalId and subjectType in(:subjectType)")
    fun deleteMedia(parentLocalId: Long, subjectType: List<MediaSubjectType>)

    /**
     * Returns the bare WorkOrder row, whereas selectWorkOrder maps the same table to LWorkOrder.
     */
    @Query("select * from workOrder where localId =:localId")
    fun selectWorkOrderInfoOnly(localId: Long): Maybe<WorkOrder>

    @Query("select * from workOrder where id =:id")
    fun selectWorkOrderInfoOnly(id: String): Maybe<WorkOrder>

    /**
     * Synchronous insert whose returned row id becomes the work order's localId in
     * insertWorkOrder. ABORT fails on a key conflict.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertWorkOrderInfo(workOrder: WorkOrder): Long

    /**
     * Stores a whole work order tree in one transaction. An exception from any step rolls back all
     * of its writes. The order of steps matters. The work order row is inserted first so its
     * localId can be copied into summaries, tasks, fields and assets. saveWorkOrderTasks then
     * assigns task and material local ids. Only after that can saveTimeEntries and
     * saveMaterialEntries link their entries to tasks and materials. The same object graph is
     * mutated in place, so callers see every assigned local id afterwards. The return value is the
     * work order's new localId.
     */
    @Transaction
    fun insertWorkOrder(
        workOrder: WorkOrder,
        medias: List<AtomMedia>?,
        workAssets: Map<String, WorkAsset>?,
        formInstances: List<FormInstance>?,
        timeEntries: List<TimeEntry>?,
        materialEntries: List<MaterialAssetEntry>?
    ): Long {
        // A work order that has an inventory asset location but no marker type gets Asset as its
        // marker before it is stored.
        if (workOrder.inventoryAssetLocation != null && workOrder.inventoryAssetMarker == null) {
            workOrder.inventoryAssetMarker = AssetMarkerType.Asset
        }
        // Every child below uses this id as its parent key, so this insert must come before all of
        // them.
        workOrder.localId = insertWorkOrderInfo(workOrder)
        // Summaries are bulk-inserted after their parentLocalId is pointed at the new work order.
        workOrder.summary?.let { summary ->
            summary.forEach {
                it.parentLocalId = workOrder.localId
            }
            insertWorkOrderSummary(summary)
        }
        // saveWorkOrderTasks inserts the tasks and their users, groups, materials, fields and
        // shortcuts, and writes the new localId back into each task object.
        workOrder.tasks?.let { tasks ->
            tasks.forEach {
                it.parentLocalId = workOrder.localId
            }
            saveWorkOrderTasks(tasks)
        }
        // Work-order level custom fields. The returned ids arrive in list order, so index i of
        // localIds belongs to fields[i]. Each field's nested sub-fields are saved with that id as
        // their root and with no nested parent.
        workOrder.fields?.let { fields ->
            fields.forEach {
                it.workOrderLocalId = workOrder.localId
            }
            val localIds = insertAllCustomFields(fields)
            fields.forEachIndexed { index, field ->
                field.localId = localIds[index]
                saveNestedCustomFields(field.localId, null, field.subFields)
            }
        }
        // saveTaskAssets and saveWorkOrderAssets read workOrder.id with !!. A work order that
        // carries multi-assets, or work assets with attributes, therefore needs a non-null id
        // here, or the transaction throws.
        saveTaskAssets(workOrder)
        saveWorkOrderAssets(workOrder, workAssets?.values?.toList())
        saveWorkOrderMedias(workOrder.localId, medias)
        // Material entries are matched to task material rows whose local ids saveWorkOrderTasks
        // has just assigned.
        saveMaterialEntries(workOrder, materialEntries)
        // Form instances, with their pages, fields, assets and media, are saved only when a list
        // is given.
        formInstances?.let {
            saveWorkOrderFormInstance(workOrder.localId, it)
        }
        // Time entries are matched by taskId against the saved tasks. Entries whose task is not
        // found are skipped inside saveTimeEntries.
        timeEntries?.let {
            saveTimeEntries(workOrder.tasks, it)
        }
        // link the main photo to its stored media row
        if (!workOrder.mainPhotoId.isNullOrEmpty()) {
            // The lookup runs by mainPhotoId, after saveWorkOrderMedias has inserted this work
            // order's media. blockingGet yields null when no row matches, and then
            // mainPhotoLocalId stays unset and no second update runs.
            selectMedia(workOrder.mainPhotoId!!, 0).blockingGet()?.let { media ->
                workOrder.mainPhotoLocalId = media.localId
                // Rewrites the whole work order row so the stored mainPhotoLocalId matches the
                // object.
                updateWorkOrder(workOrder).blockingAwait()
            }
        }
        return workOrder.localId
    }

    /**
     * Keeps only media whose subject type is workOrder or workOrderAsset and drops the rest. It
     * hangs the kept media under the work order's localId and writes the new row ids back into
     * those media objects. A null list does nothing.
     */
    fun saveWorkOrderMedias(workOrderLocalId: Long, medias: List<AtomMedia>?) {
        medias?.let {
            val workMedias = medias.filter { media ->
                media.subjectType == MediaSubjectType.workOrder || media.subjectType == MediaSubjectType.workOrderAsset
            }
            workMedias.forEach { media ->
                media.parentLocalId = workOrderLocalId
            }
            // Inserted ids come back in the order of workMedias, so index i is the row id of
            // workMedias[i].
            val localIds = insertAllMedias(workMedias)
            workMedias.forEachIndexed { index, media ->
                media.localId = localIds[index]
            }
            Timber.d("media: " + workMedias.size)
        }
    }

    /**
     * Every work order row, mapped to the lighter WorkOrderMapSearchItem.
     */
    @Query("SELECT * FROM workOrder")
    fun selectWorkOrderList(): Maybe<List<WorkOrderMapSearchItem>>

    /**
     * Loads one work order by local id as LWorkOrder. The Maybe completes empty when no row
     * exists.
     */
    @Query("SELECT * FROM workOrder where localId = :localId")
    fun selectWorkOrder(localId: Long): Maybe<LWorkOrder>

    @Query("SELECT * FROM workOrderAsset where localId = :localId")
    fun selectWorkOrderAsset(localId: Long): Maybe<LWorkAsset>

    @Query("SELECT * FROM workOrderAsset where id = :id")
    fun selectWorkOrderAsset(id: String): Maybe<LWorkAsset>

    /**
     * Both the owning work order local id and the asset id must match.
     */
    @Query("SELECT * FROM workOrderAsset where workLocalId = :workOrderLocalId and id = :id")
    fun selectWorkOrderAsset(workOrderLocalId: Long, id: String): Maybe<LWorkAsset>

    @Query("SELECT * FROM workOrderAsset where workLocalId = :workOrderLocalId")
    fun selectWorkOrderAssets(workOrderLocalId: Long): Single<List<LWorkAsset>>

    /**
     * Returns the work order's asset rows whose id is in assetIds. Ids that are not stored are
     * simply absent from the result.
     */
    @Query("SELECT * FROM workOrderAsset where workLocalId = :workOrderLocalId and id in(:assetIds)")
    fun selectTaskAssets(workOrderLocalId: Long, assetIds: List<String>): Single<List<LWorkAsset>>

    /**
     * Deletes the work order's assets whose parentAssetId is the empty string. Rows whose
     * parentAssetId is NULL match neither this query nor removeWorkLinkedInventory, because SQL
     * comparisons with NULL are never true.
     */
    @Query("delete from workOrderAsset where workLocalId == :workLocalId and parentAssetId == ''")
    fun removeWorkAssets(workLocalId: Long): Completable

    /**
     * The complement of removeWorkAssets among non-null values: deletes the work order's assets
     * that carry a non-empty parentAssetId.
     */
    @Query("delete from workOrderAsset where workLocalId == :workLocalId and parentAssetId != ''")
    fun removeWorkLinkedInventory(workLocalId: Long): Completable

    /**
     * Deletes every asset row of the work order, whatever its parentAssetId.
     */
    @Query("delete from workOrderAsset where workLocalId = :workLocalId")
    fun removeAllWorkAssetsFromTask(workLocalId: Long): Completable

    @Query("SELECT * FROM workOrder where id = :id")
    fun selectWorkOrder(id: String): Maybe<LWorkOrder>

    /**
     * Matches a row by either key. A null id matches nothing, so the lookup then falls back to
     * localId alone.
     */
    @Query("SELECT * FROM workOrder where localId = :localId or id = :id")
    fun selectWorkOrder(localId: Long, id: String?): Maybe<LWorkOrder>

    /**
     * The parameter order is id then localId, the reverse of selectWorkOrder(localId, id). Only
     * the two id columns are read into LWorkOrderIdSelect.
     */
    @Query("SELECT id,localId FROM workOrder where localId = :localId or id = :id")
    fun selectWorkIdAndLocalId(id: String?, localId: Long): Maybe<LWorkOrderIdSelect>

    @Query("SELECT id,localId FROM workOrder ")
    fun selectWorkOrderIds(): Maybe<List<LWorkOrderIdSelect>>

    /**
     * Emits the server id stored for the given local id.
     */
    @Query("SELECT id FROM workOrder where localId = :localId")
    fun selectWorkOrderId(localId: Long): Maybe<String>

    /**
     * Emits the local id stored for the given server id.
     */
    @Query("SELECT localId FROM workOrder where id = :id")
    fun selectWorkOrderLocalId(id: String): Maybe<Long>

    @Transaction
    @Query("update workOrder set inventoryAssetLocation =:location where localId = :workOrderLocalId")
    fun updateWorkInventoryAssetLocation(workOrderLocalId: Long, location: AtomLocation): Completable


    @Transaction
    @Query("update workOrder set status =:status where localId = :workOrderLocalId")
    fun updateWorkOrderStatus(workOrderLocalId: Long, status: WorkOrderStatus): Completable

    /**
     * Status and completion fields change together in one statement. Passing nulls clears the
     * completion date and both completer columns.
     */
    @Transaction
    @Query("update workOrder set status =:status, completedDate =:completionDate,completedById = :completedBy, completedBy = :completedByName where localId = :workOrderLocalId")
    fun updateWorkOrderStatusAndCompleted(
        workOrderLocalId: Long,
        status: WorkOrderStatus,
        completionDate: Date?,
        completedBy: String?,
        completedByName: String?
    ): Completable

    @Transaction
    @Query("update workOrder set priority =:priority where localId = :workOrderLocalId")
    fun updateWorkOrderPriority(workOrderLocalId: Long, priority: WorkOrderPriority): Completable

    /**
     * Sets both teamLeadId and teamLeadName on the work order row.
     */
    @Transaction
    @Query("update workOrder set teamLeadId =:id, teamLeadName = :name where localId = :workOrderLocalId")
    fun updateWorkOrderTeamLead(workOrderLocalId: Long, id: String, name: String): Completable

    /**
     * A null date clears the due date.
     */
    @Transaction
    @Query("update workOrder set dueDate = :date where localId = :workOrderLocalId")
    fun updateWorkOrderDueDate(workOrderLocalId: Long, date: Date?): Completable

    @Query("update workOrder set name =:name where localId = :localId")
    fun renameWorkOrder(localId: Long, name: String): Completable

    /**
     * Updates both the displayed name and originalName.
     */
    @Query("update workOrder set name =:name, originalName = :originalName where localId = :localId")
    fun renameWorkOrder(localId: Long, name: String, originalName: String): Completable

    /**
     * Besides id and name, it copies the row's own updatedDate into createdDate in the same
     * statement.
     */
    @Query("update workOrder set id = :id, name = :name, createdDate = updatedDate where localId = :localId")
    fun updateWorkOrderIdAndName(localId: Long, id: String, name: String): Completable

    /**
     * Writes every column of the row matched by primary key. A conflict with another unique key
     * replaces that conflicting row.
     */
    @Update(entity = WorkOrder::class, onConflict = OnConflictStrategy.REPLACE)
    fun updateWorkOrder(workOrder: WorkOrder): Completable

    @Transaction
    @Query("update workOrder set location = :location where localId =:workOrderLocalId")
    fun updateWorkOrderLocation(workOrderLocalId: Long, location: AtomLocation?): Completable

    /**
     * Sets all three main photo columns at once. Passing nulls detaches the main photo.
     */
    @Transaction
    @Query("update workOrder set mainPhotoLocalId = :mainPhotoLocalId, mainPhotoId = :mainPhotoId, mainPhotoFileId = :mainPhotoFileId where localId =:workOrderLocalId")
    fun updateWorkOrderMainPhoto(
        workOrderLocalId: Long,
        mainPhotoLocalId: Long?,
        mainPhotoId: String?,
        mainPhotoFileId: String?
    ): Completable

    /**
     * Deletes the work order row matched by primary key. deleteWorkOrderAll removes the media rows
     * first.
     */
    @Transaction
    @Delete
    fun deleteWorkOrder(workOrder: WorkOrder)


    /**
     * Sets the server id on one work asset row picked by local id.
     */
    @Transaction
    @Query("update workOrderAsset set id = :id where localId = :localId")
    fun updateWorkAssetId(id: String, localId: Long): Completable

    /**
     * Gives every attribute row under the asset local id the same parentAssetId.
     */
    @Transaction
    @Query("update workOrderAssetAttribute set parentAssetId = :parentAssetId where parentLocalId = :parentLocalId")
    fun updateWorkAssetAttributeParentAssetId(parentAssetId: String, parentLocalId: Long): Completable

    /**
     * Inserts one work asset and returns its new row id. ABORT fails on a key conflict.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertWorkOrderAsset(asset: WorkAsset): Long

    /**
     * Bulk form of insertWorkOrderAsset. The returned ids follow the order of the input list.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertWorkOrderAsset(assets: List<WorkAsset>): List<Long>

    /**
     * Inserts the work order's assets, then each asset's element groups, attribute groups and
     * attribute map, using the ids just returned. Element groups are saved per asset, but their
     * elements can point at any asset in the same list. That is why all assets are inserted before
     * any group. For assets a (local id 10) and b (local id 11), an element with id "b" gets
     * workAssetLocalId 11. A null list does nothing.
     */
    fun saveWorkOrderAssets(workOrder: WorkOrder, assets: List<WorkAsset>?) {
        assets?.let {
            assets.forEach {
                it.parentLocalId = workOrder.localId
            }
            val localIds = insertWorkOrderAsset(assets)
            assets.forEachIndexed { index, asset ->
                asset.localId = localIds[index]
                asset.elements?.let { groups ->
                    groups.forEach { group ->
                        group.parentLocalId = asset.localId
                        // an element points at the work asset that carries the same id
                        group.elements?.forEach { element ->
                            val assetIndex = assets.indexOfFirst { it.id == element.id }
                            // indexOfFirst returns -1 when no asset in this list has the element's
                            // id. The element then keeps its existing workAssetLocalId, and
                            // saveWorkOrderAssetGroups throws if that value is 0.
                            if (assetIndex >= 0) {
                                element.workAssetLocalId = localIds[assetIndex]
                            }
                        }
                    }
                    // Groups are saved only after every element's workAssetLocalId has been set,
                    // because saveWorkOrderAssetGroups checks that field.
                    saveWorkOrderAssetGroups(groups)
                }
                asset.attributeGroups?.let { groups ->
                    groups.forEach { group ->
                        group.parentLocalId = asset.localId
                    }
                    // Attribute groups only need their parentLocalId pointed at the owning asset
                    // before the bulk insert.
                    saveWorkOrderAssetAttributeGroups(groups)
                }
                // Each map key is copied into the attribute's id. The attribute is then wrapped in
                // a WorkAssetAttributeEntity with 0 as localId, the asset's local id, the work
                // order id, the asset id and the key. saveWorkOrderAssetAttributes replaces the 0
                // with the row id it gets back.
                asset.attributes?.let { attrs ->
                    val dataToSave = attrs.map { e ->
                        e.value.id = e.key
                        e.value.id = e.key
                        WorkAssetAttributeEntity(0, asset.localId, workOrder.id!!, asset.id, e.key, e.value)
                    }
                    saveWorkOrderAssetAttributes(dataToSave)
                }
            }
        }
    }

    /**
     * Bulk insert of task user groups. The returned ids follow list order, and ABORT fails on any
     * key conflict.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllWorkOrderTaskUserGroups(userGroups: List<UserGroup>): List<Long>

    /**
     * Bulk insert of a task's inventory folder shortcuts. The returned ids follow list order.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllWorkTaskShortcuts(shortcuts: List<InventoryFolderShortcut>): List<Long>

    /**
     * Removes a user group only when it belongs to the given task.
     */
    @Query("delete from userGroup where id = :id and parentLocalId =:taskLocalId")
    fun deleteWorkOrderTaskUserGroup(id: String, taskLocalId: Long): Completable

    /**
     * Writes all five budget columns for the one group of this task. The nullable ones are stored
     * as null when null is passed.
     */
    @Transaction
    @Query("update userGroup set budgetId = :budgetId, budgetName = :budgetName, budgetRate = :budgetRate, quantity = :quantity, workTime = :workTime where parentLocalId = :taskLocalId and id = :id")
    fun updateWorkOrderTaskUserGroupBudget(
        taskLocalId: Long,
        id: String,
        budgetId: String?,
        budgetName: String?,
        budgetRate: Double?,
        quantity: Int,
        workTime: Long?
    ): Completable

    /**
     * Sets the budget for one user on one task. The match is by userId, not by the row's local id.
     */
    @Transaction
    @Query("update workOrderTaskUser set budgetId = :budgetId, budgetName = :budgetName, budgetRate = :budgetRate where parentLocalId = :taskLocalId and userId = :userId")
    fun updateWorkOrderTaskUserBudget(
        taskLocalId: Long,
        userId: String,
        budgetId: String,
        budgetName: String,
        budgetRate: Double
    ): Completable

    /**
     * Inserts one task user and returns its row id. checkInTask stores that id back into the user.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertWorkOrderTaskUser(user: AtomUser): Long

    /**
     * Rewrites the task user row matched by primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateWorkOrderTaskUser(user: AtomUser)

    /**
     * this method return how many rows has been deleted.
     */
    @Delete(entity = AtomUser::class)
    fun removeUserFromTask(user: AtomUser): Int

    /**
     * Removes one task user row by its local id.
     */
    @Query("delete from workOrderTaskUser where localId = :localId")
    fun deleteWorkOrderTaskUser(localId: Long): Completable

    /**
     * Removes every user of the task.
     */
    @Query("delete from workOrderTaskUser where parentLocalId = :taskLocalId")
    fun deleteWorkOrderTaskUsers(taskLocalId: Long): Completable

    @Delete
    fun deleteWorkOrderTaskUsers(list: List<AtomUser>): Completable

    /**
     * Removes one user from one task by userId rather than by row id.
     */
    @Query("delete from workOrderTaskUser where parentLocalId = :taskLocalId and userId = :userId")
    fun removeUserFromTask(taskLocalId: Long, userId: String): Completable

    /**
     * Marks the work order InProgress, clears the task's completion both in memory and in the
     * database, then either rewrites or inserts the user's task row. Nothing here sets the user's
     * parent link, so the row is stored with whatever parentLocalId the caller put on the user
     * object. Each write is awaited before the next one starts.
     */
    fun checkInTask(workOrder: WorkOrder, task: WorkTask, user: AtomUser) {
        workOrder.status = WorkOrderStatus.InProgress
        updateWorkOrderStatus(workOrder.localId, workOrder.status).blockingAwait()
        task.completed = false
        task.completionDate = null
        task.completedBy = null
        task.completedByName = null
        updateWorkOrderTask(task.localId, false, task.completionDate, task.completedBy, task.completedByName).blockingAwait()
        // The check uses the task's in-memory users list, not the database. A user already on that
        // list is rewritten by primary key, so the passed object has to carry that row's localId.
        if (task.users?.find { it.id == user.id } != null) {
            updateWorkOrderTaskUser(user)
            return
        }
        // For a user new to the task, the insert's row id is kept on the object so later updates
        // can match it.
        user.localId = insertWorkOrderTaskUser(user)
    }

    /**
     * Takes a user off a task and removes what that user recorded on it: the user row, the user's
     * clock time entries and the user's material entries. The task's material quantities are then
     * recomputed from what is left. Every step is awaited in order, because the quantity recompute
     * must run after the material entries are deleted.
     */
    fun rejectTask(workOrder: WorkOrder, task: WorkTask, user: AtomUser) {
        removeUserFromTask(task.localId, user.id).blockingAwait()
        deleteTimeEntryOfTaskUser(task.localId, user.id).blockingAwait()
        deleteMaterialEntryOfTaskUser(task.localId, user.id).blockingAwait()
        // Recomputes quantityActual for every material of the task. See
        // updateAllMaterialAssetQuantityTask for the formula.
        updateAllMaterialAssetQuantityTask(task.localId).blockingAwait()
        // the rejecting user was the only one on the task
        if (task.users?.size == 1) {
            // task.users is the in-memory list read before the delete, so a size of 1 means the
            // rejecting user was alone. Clearing completion leaves the task open with no
            // completer.
            updateWorkOrderTask(task.localId, false, null, null, null).blockingAwait()
        }
    }


    /**
     * Bulk insert of form instances, returning ids in list order for saveWorkOrderFormInstance to
     * write back.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllWorkOrderFormInstances(list: List<FormInstance>): List<Long>

    @Transaction
    @Query("select * from workOrderFormInstance WHERE id == :formId")
    fun selectForm(
        formId: String,
    ): Maybe<LFormInstance>

    /**
     * Returns synchronously whether any form instance row has this id, using SQL EXISTS, which
     * yields 1 or 0.
     */
    @Query("select exists(select * from workOrderFormInstance WHERE id == :formId )")
    fun formExist(
        formId: String,
    ): Boolean

    /**
     * Loads every form instance whose id is in the list. Ids that are not stored are simply
     * missing from the result.
     */
    @Transaction
    @Query("select * from workOrderFormInstance WHERE id in(:formIds)")
    fun selectForms(
        formIds: List<String>,
    ): Single<List<LFormInstance>>

    /**
     * Finds a page by its own id, limited to pages whose parent is a form instance with formId.
     * The same page id under another form is not returned.
     */
    @Transaction
    @Query("select * from formInstancePage WHERE id == :id and parentLocalId in (select localId from workOrderFormInstance where id == :formId)")
    fun selectFormPage(
        formId: String,
        id: String,
    ): Maybe<LFormPage>

    @Transaction
    @Query("select * from formInstancePage WHERE localId == :pageLocalId")
    fun selectFormPage(
        pageLocalId: Long,
    ): Maybe<LFormPage>

    /**
     * Resolves a field through three levels of ids: the field id, under a page with pageId, under
     * a form instance with formId.
     */
    @Transaction
    @Query("select * from workOrderFormField WHERE id == :fieldId and parentLocalId in (select localId from formInstancePage where id == :pageId and parentLocalId in (select localId from workOrderFormInstance where id == :formId))")
    fun selectFormField(
        formId: String,
        pageId: String,
        fieldId: String,
    ): Maybe<LFormField>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllWorkOrderFormInstancePages(list: List<FormPage>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllWorkOrderFormFields(field: List<FormField>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllWorkOrderFormFieldAssets(assets: List<FormAsset>): List<Long>

    /**
     * Rewrites the form field row matched by primary key.
     */
    @Transaction
    @Update
    fun updateFormField(formField: FormField): Completable

    @Transaction
    @Update
    fun updateFormFieldAsset(formAsset: FormAsset): Completable

    /**
     * Bulk-inserts form field assets and copies each returned row id into the asset at the same
     * index.
     */
    fun saveFormFieldAsset(assets: List<FormAsset>) {
        insertAllWorkOrderFormFieldAssets(assets).forEachIndexed { index, l ->
            assets[index].localId = l
        }

    }

    /**
     * Inserts the fields and copies each new row id into the field. The field's assets are then
     * pointed at that id and saved, so no asset is written before its field row exists.
     */
    fun saveFormFields(fields: List<FormField>) {
        insertAllWorkOrderFormFields(fields).forEachIndexed { index, l ->
            fields[index].localId = l
            fields[index].assets?.let { assets ->
                assets.forEach { asset ->
                    asset.parentLocalId = l
                }
                saveFormFieldAsset(assets)
            }
        }
    }

    /**
     * Pages are inserted first. Each page's field map is then turned into a list in which each key
     * becomes the field's id and each field's parentLocalId becomes the page's new row id. Finally
     * the fields are saved.
     */
    fun saveFormPages(pages: List<FormPage>) {
        insertAllWorkOrderFormInstancePages(pages).forEachIndexed { pageIndex, l ->
            pages[pageIndex].localId = l
            val localFields = pages[pageIndex].fields.map {
                it.value.parentLocalId = l
                it.value.id = it.key
                it.value
            }
            saveFormFields(localFields)
        }
    }

    /**
     * Saves form instances under a work order in four levels: instance, page, field and field
     * asset. Each level is inserted before the next, so the lower rows can take the new parent row
     * id. The instance's media are saved too.
     */
    fun saveWorkOrderFormInstance(workOrderLocalId: Long, list: List<FormInstance>) {
        list.forEach {
            it.parentLocalId = workOrderLocalId
        }
        insertAllWorkOrderFormInstances(list).forEachIndexed { index, l ->
            list[index].localId = l
            list[index].pages?.let { pages ->
                pages.forEach { page ->
                    page.parentLocalId = l
                }
                saveFormPages(pages)
            }
            // Media sit in a map of lists. They are flattened into one list, each is pointed at
            // the form instance's new row id, and they are converted with toAtomMedia before the
            // bulk insert.
            list[index].media?.let { mediaMap ->
                val medias = mutableListOf<AtomMediaWithoutUser>()
                mediaMap.values.forEach { media ->
                    media.forEach { m ->
                        m.parentLocalId = l
                        medias.add(m)
                    }
                }
                insertAllMedias(medias.map { it.toAtomMedia() })
            }


        }


    }

    /**
     * Links each material entry to the material row of the task with the same taskId that holds
     * the same assetId. The link is made by copying that material's localId into the entry's
     * parentLocalId. The material localIds must already be set, which is true after
     * saveWorkOrderTasks has run.
     */
    fun saveMaterialEntries(workOrder: WorkOrder, list: List<MaterialAssetEntry>?) {
        list?.forEach { entry ->
            workOrder.tasks?.find { task ->
                task.id == entry.taskId
            }?.materials?.find { asset ->
                asset.assetId == entry.assetId
            }?.let { asset ->
                entry.parentLocalId = asset.localId
            }
        }
        // Only entries with a positive parentLocalId are inserted, so entries whose task or
        // material was not found are not stored.
        list?.filter { it.parentLocalId > 0 }?.let {
            insertMaterialAssetEntries(it)
        }
    }

    /**
     * Inserts one summary and emits its row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertWorkOrderSummary(summary: Summary): Single<Long>

    /**
     * Bulk insert of summaries with no ids returned. ABORT fails the whole call on a key conflict.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertWorkOrderSummary(summaries: List<Summary>)

    @Transaction
    @Insert
    fun insertMaterialAssetEntry(entry: MaterialAssetEntry): Single<Long>

    /**
     * Bulk insert of material entries, returning ids in list order.
     */
    @Transaction
    @Insert
    fun insertMaterialAssetEntries(list: List<MaterialAssetEntry>): List<Long>

    @Transaction
    @Insert
    fun insertMaterialAssetOnTask(materials: MaterialAsset): Single<Long>

    /**
     * Bulk insert of task materials. saveWorkOrderTasks copies the returned ids back by index.
     */
    @Transaction
    @Insert
    fun insertAllWorkOrderTaskMaterialAssets(materials: List<MaterialAsset>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTimeEntry(timeEntry: TimeEntry): Single<Long>

    /**
     * Bulk insert of time entries, emitting row ids in list order.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTimeEntries(list: List<TimeEntry>): Single<List<Long>>

    /**
     * Sets each time entry's parentLocalId to the localId of the task whose id equals the entry's
     * taskId. Entries whose parentLocalId is still 0 afterwards are dropped. The rest are
     * inserted, blocking until the ids return, and each id is written back to its entry.
     */
    fun saveTimeEntries(tasks: List<WorkTask>?, list: List<TimeEntry>) {
        list.forEach {
            tasks?.find { task ->
                task.id == it.taskId
            }?.let { task ->
                it.parentLocalId = task.localId
            }
        }
        val localList = list.filter { it.parentLocalId != 0L }
        // localList is the filtered list, so the indices of the returned ids match localList, not
        // the original list.
        insertTimeEntries(localList).blockingGet().forEachIndexed { index: Int, l: Long ->
            localList[index].localId = l
        }
    }

    @Transaction
    @Update
    fun updateTimeEntry(timeEntry: TimeEntry): Completable

    @Transaction
    @Query("update timeEntry set id = :id where localId = :localId")
    fun updateTimeEntryId(id: String, localId: Long): Completable

    /**
     * Replaces the stored computed budgets of one time entry.
     */
    @Transaction
    @Query("update timeEntry set computedBudgets = :computedBudgets where localId = :localId")
    fun updateTimeEntryComputedBudgets(localId: Long, computedBudgets: List<ComputedBudget>): Completable

    /**
     * Sets both the server id and the computed budgets of one time entry in a single statement.
     */
    @Transaction
    @Query("update timeEntry set id = :id, computedBudgets = :computedBudgets where localId = :localId")
    fun updateTimeEntryIdAndComputedBudgets(id: String, localId: Long, computedBudgets: List<ComputedBudget>): Completable

    @Transaction
    @Update
    fun updateMaterialAsset(materialAsset: MaterialAsset): Completable

    /**
     * Writes amount, readings, userId and date of one material entry. Null readings clear the
     * stored ones.
     */
    @Transaction
    @Query("update materialEntries set amount = :amount, startReading = :startReading, endReading = :endReading, userId = :userId, date = :date where localId = :localId")
    fun updateMaterialEntry(
        localId: Long,
        amount: Double,
        startReading: Double?,
        endReading: Double?,
        userId: String,
        date: Date
    ): Completable

    /**
     * Sets completion for one task, including the completer's display name.
     */
    @Transaction
    @Query("update workOrderTask set isCompleted = :isCompleted, completionDate = :completionDate, completedById = :completedBy, completedBy = :completedByName where localId = :localId")
    fun updateWorkOrderTask(
        localId: Long,
        isCompleted: Boolean,
        completionDate: Date?,
        completedBy: String?,
        completedByName: String?
    ): Completable


    /**
     * Sets completion for several tasks at once. Unlike the single-task form, it leaves the
     * completedBy name column untouched.
     */
    @Transaction
    @Query("update workOrderTask set isCompleted = :isCompleted, completionDate = :completionDate, completedById = :completedBy where localId in(:localIds)")
    fun updateWorkOrderTask(
        localIds: List<Long>,
        isCompleted: Boolean,
        completionDate: Date?,
        completedBy: String?
    ): Completable

    /**
     * When completing, the date comes from the current Calendar passed through toAtomFormat, and
     * the user id and name are stored. When reopening, the date, user id and name are all written
     * as null. The call blocks until the update finishes.
     */
    fun updateTaskCompletion(taskLocalId: Long, isCompleted: Boolean, userId: String, userName: String) {
        val date = if (isCompleted) {
            Calendar.getInstance().toAtomFormat()
        } else {
            null
        }
        updateWorkOrderTask(taskLocalId, isCompleted, date, if (isCompleted) userId else null, if (isCompleted) userName else null).blockingAwait()

    }


    @Transaction
    @Update(entity = WorkTask::class)
    fun updateWorkOrderTask(task: WorkTask): Completable

    /**
     * Stores the estimated cost together with whether it was set by hand.
     */
    @Transaction
    @Query("update workOrderTask set estimatedCost = :cost, isEstimatedCostOverridden = :overridden where localId = :taskLocalId")
    fun updateWorkOrderTaskEstimatedCost(taskLocalId: Long, cost: Double?, overridden: Boolean): Completable

    @Transaction
    @Query("update workOrderTask set actualCost = :cost where localId = :taskLocalId")
    fun updateWorkOrderTaskActualCost(taskLocalId: Long, cost: Double): Completable

    /**
     * Finds the task by server task id and work id instead of local id.
     */
    @Transaction
    @Query("update workOrderTask set actualCost = :cost where id = :taskId AND workId = :workId")
    fun updateWorkOrderTaskActualCost(workId: String, taskId: String, cost: Double): Completable

    /**
     * Only tasks still at isCompleted = 0 are changed. Tasks that were already completed keep
     * their own date and completer.
     */
    @Query("update workOrderTask set isCompleted = 1, completionDate = :completionDate, completedById = :completedBy, completedBy = :completedByName where parentLocalId = :workOrderLocalId and isCompleted = 0")
    fun updateAllTasksCompletedIfNot(
        workOrderLocalId: Long,
        completionDate: Date?,
        completedBy: String?,
        completedByName: String?
    ): Completable

    /**
     * Blocking wrapper around updateAllTasksCompletedIfNot. Note that the parameter order differs
     * between the two methods.
     */
    fun updateAllTaskCompleted(workLocalId: Long, userId: String?, userName: String?, completionDate: Date?) {
        updateAllTasksCompletedIfNot(workLocalId, completionDate, userId, userName).blockingAwait()
    }


    /**
     * Sets the status of every user on every task of the work order, selected through the tasks'
     * parentLocalId.
     */
    @Transaction
    @Query("update workOrderTaskUser set status = :status where parentLocalId in(select localId from workOrderTask where parentLocalId = :workOrderLocalId)")
    fun updateAllTaskUserStatus(workOrderLocalId: Long, status: UserStatus): Completable

    /**
     * Sets the status of one user on one task.
     */
    @Query("update workOrderTaskUser set status = :status where parentLocalId = :taskLocalId and userId = :userId")
    fun updateTaskUserStatus(taskLocalId: Long, userId: String, status: UserStatus): Completable

    /**
     * Sets the status of all users on one task.
     */
    @Query("update workOrderTaskUser set status = :status where parentLocalId = :taskLocalId")
    fun updateTaskUserStatusAll(taskLocalId: Long, status: UserStatus): Completable

    /**
     * Sets both the server id and the name of one task.
     */
    @Query("update workOrderTask set id =:id, name = :name where localId =:localId")
    fun updateWorkOrderTaskIdName(localId: Long, id: String, name: String): Completable


    @Query("update workOrderTask set name =:name, originalName = :originalName where localId = :taskLocalId")
    fun renameWorkOrderTask(taskLocalId: Long, name: String, originalName: String): Completable

    /**
     * Every element that points at this work asset local id gets the same id.
     */
    @Query("update workOrderAssetGroupElement set id =:id where workAssetLocalId =:workAssetLocalId")
    fun updateWorkAssetElementId(id: String, workAssetLocalId: Long): Completable

    /**
     * Matches by local id or by server id, so every asset row with that id is renamed along with
     * the row that has the local id.
     */
    @Transaction
    @Query("update workOrderAsset set name =:name where localId = :localId or id = :id")
    fun renameWorkOrderAsset(id: String, localId: Long, name: String): Completable

    @Transaction
    @Query("update workOrderAssetGroupElement set name = :name where localId = :localId or id = :id")
    fun renameWorkAssetElement(id: String, localId: Long, name: String): Completable

    /**
     * Renames only the element that points at this work asset local id and has this id.
     */
    @Transaction
    @Query("update workOrderAssetGroupElement set name = :name where workAssetLocalId = :workAssetLocalId and id = :id")
    fun renameWorkAssetElementByWorkAssetLocalId(id: String, workAssetLocalId: Long, name: String): Completable

    /**
     * Renames the material on every task that holds it, since the match is by assetId alone.
     */
    @Transaction
    @Query("update materialAsset set name =:name where assetId =:id")
    fun renameMaterialAsset(id: String, name: String): Completable

    /**
     * Clears the team lead only when it is currently the given user. Otherwise nothing changes.
     */
    @Query("update workOrder set teamLeadId =null, teamLeadName = null where localId =:workOrderLocalId and teamLeadId = :userId")
    fun removeUserFromWorkOrder(workOrderLocalId: Long, userId: String): Completable


    @Insert
    fun insertCustomField(field: CustomField): Single<Long>

    /**
     * Bulk insert of custom fields, returning ids in list order. Both tree saves index into that
     * list.
     */
    @Insert
    fun insertAllCustomFields(fields: List<CustomField>): List<Long>

    @Query("delete from customField where localId = :localId")
    fun deleteCustomField(localId: Long): Completable

    /**
     * Bulk insert of task assets, returning ids in list order.
     */
    @Insert
    fun insertTaskAssets(fields: List<TaskAsset>): List<Long>

    @Insert
    fun insertTaskAssetAttributes(attrs: List<TaskAssetAttributeEntity>): List<Long>

    /**
     * Inserts the task asset attribute rows and writes each returned id back to the row object at
     * the same index.
     */
    fun saveTaskAssetAttributes(list: List<TaskAssetAttributeEntity>) {
        insertTaskAssetAttributes(list).forEachIndexed { index, l ->
            list[index].localId = l
        }
    }

    /**
     * Stores the work order's multiAssets map values as task assets under the work order's
     * localId, then stores each asset's attribute map. Each key becomes the attribute's id and is
     * wrapped in a TaskAssetAttributeEntity tied to the asset's new local id. Nothing is written
     * when multiAssets is null.
     */
    fun saveTaskAssets(workOrder: WorkOrder) {
        workOrder.multiAssets?.values?.toList()?.let {list ->
            list.forEach {
                it.parentLocalId = workOrder.localId
            }
            insertTaskAssets(list).forEachIndexed { index, l ->
                list[index].localId = l
                list[index].attributes?.let {attrs ->
                    val dataToSave = attrs.map { e ->
                        e.value.id = e.key
                        e.value.id = e.key
                        TaskAssetAttributeEntity(0, list[index].localId, workOrder.id!!, list[index].id, e.key, e.value)
                    }
                    saveTaskAssetAttributes(dataToSave)

                }
            }
        }

    }

    /**
     * Bulk insert of nested custom fields, returning ids in list order for saveNestedCustomFields.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertCustomFieldNested(fields: List<CustomFieldNested>): List<Long>

    /**
     * Removes the nested fields with this root and this nested parent. A null argument matches no
     * row, because SQL "= null" is never true.
     */
    @Query("delete from customFieldNested where customFieldLocalId = :customFieldLocalId and parentLocalId = :parentLocalId")
    fun deleteCustomFieldNested(customFieldLocalId: Long?, parentLocalId: Long?)


    /**
     * Removes one shortcut from one task.
     */
    @Query("delete from workOrderTaskShortcut where id = :id and parentLocalId = :taskLocalId")
    fun removeInventoryShortcut(taskLocalId: Long, id: String): Completable

    @Query("select * from customField where localId = :localId")
    fun selectCustomField(localId: Long): Maybe<CustomField>

    @Query("select * from materialAsset where localId = :localId")
    fun selectMaterialAsset(localId: Long): Maybe<MaterialAsset>

    @Query("select * from materialEntries where localId = :localId")
    fun selectMaterialEntry(localId: Long): Maybe<MaterialAssetEntry>

    @Query("delete from materialEntries where localId = :localId")
    fun deleteMaterialEntry(localId: Long): Completable

    @Query("update materialEntries set id = :id where localId = :localId")
    fun updateMaterialEntryId(localId: Long, id: String): Completable

    /**
     * All entries recorded against one material row of a task.
     */
    @Query("select * from materialEntries where parentLocalId = :materialAssetLocalId")
    fun selectMaterialEntries(materialAssetLocalId: Long): Single<List<MaterialAssetEntry>>

    /**
     * Time entries are selected by the task's server id, not its local id.
     */
    @Query("select * from timeEntry where taskId = :taskId")
    fun selectTaskTimeEntries(taskId: String): Maybe<List<TimeEntry>>


    /**
     * Time entries of one user across all tasks of the work order, found through the tasks'
     * parentLocalId.
     */
    @Query("select * from timeEntry where parentLocalId in " +
            "(select localId from workOrderTask where parentLocalId = :workOrderLocalId) " +
            "and userId = :userId"
    )
    fun selectWorkUserTimeEntries(workOrderLocalId: Long, userId: String): Maybe<List<TimeEntry>>

    /**
     * Time entries of every task of the work order.
     */
    @Query("select * from timeEntry where parentLocalId in (select localId from workOrderTask where parentLocalId = :workOrderLocalId)")
    fun selectWorkTimeEntries(workOrderLocalId: Long): Maybe<List<TimeEntry>>

    @Query("delete from timeEntry where localId = :localId")
    fun deleteTimeEntry(localId: Long): Completable

    /**
     * Deletes time entries by server id rather than local id.
     */
    @Query("delete from timeEntry where id = :id")
    fun deleteTimeEntry(id: String): Completable

    @Query("select * from timeEntry where id = :id")
    fun selectWorkTimeEntry(id: String): Maybe<TimeEntry>

    @Query("select * from timeEntry where localId = :localId")
    fun selectWorkTimeEntry(localId: Long): Maybe<TimeEntry>

    /**
     * All tasks of the work order, each mapped to LWorkTask.
     */
    @Query("select * from workOrderTask where parentLocalId = :workOrderLocalId")
    fun selectWorkOrderTasksFull(workOrderLocalId: Long): Maybe<List<LWorkTask>>

    /**
     * Synchronous lookup of the task's user rows whose userId is in the list.
     */
    @Query("SELECT * FROM workOrderTaskUser where parentLocalId = :taskLocalId AND userId IN(:userIdList)")
    fun selectTaskUsers(taskLocalId: Long,userIdList:List<String>): List<AtomUser>

    @Query("SELECT * FROM workOrderTaskUser where parentLocalId = :taskLocalId and userId = :userId")
    fun selectTaskUser(taskLocalId: Long, userId: String): Maybe<AtomUser>

    /**
     * Overwrites one user's work time and actual cost on one task. Both values are replaced, not
     * added.
     */
    @Query("update  workOrderTaskUser set workTime = :workTime, actualCost =:actualCost where parentLocalId = :taskLocalId and userId = :userId")
    fun updateTaskUserWorkTimeAndCost(taskLocalId: Long, userId: String, workTime: Long, actualCost: Double): Completable

    @Query("select * from workOrderTask  where localId = :localId")
    fun selectWorkOrderTaskInfoOnly(localId: Long): Maybe<WorkTask>

    /**
     * Matches a task either by work order and server id together, or by local id alone.
     */
    @Query("select * from workOrderTask where (parentLocalId = :workOrderLocalId and id = :id) or localId = :localId")
    fun selectWorkOrderTask(workOrderLocalId: Long, id: String, localId: Long): Maybe<LWorkTask>

    @Query("select * from workOrderTask where localId =:localId")
    fun selectWorkOrderTask(localId: Long): Maybe<LWorkTask>

    /**
     * Replaces the task's list of form instance ids. Both the task local id and its work order
     * local id must match.
     */
    @Query("update workOrderTask set formInstances = :formInstanceIds where localId == :taskLocalId and parentLocalId == :workLocalId")
    fun updateWorkTaskFormInstanceIds(workLocalId: Long, taskLocalId: Long, formInstanceIds: List<String>?): Completable

    /**
     * Sets the title and value of a top-level custom field. A null value clears it.
     */
    @Query("update customField set title = :title, value = :value where localId = :localId")
    fun updateCustomFieldValue(localId: Long, title: String, value: CustomFieldValue?): Completable

    /**
     * The same update for a nested custom field row.
     */
    @Query("update customFieldNested set title = :title, value = :value where localId = :localId")
    fun updateCustomFieldNestedValue(localId: Long, title: String, value: CustomFieldValue?): Completable

    /**
     * Updates the material's name, unit and rate on tasks of every work order whose status is not
     * excluded. By default, Closed work orders are the excluded ones.
     */
    @Transaction
    @Query("update materialAsset set name = :name, unit = :unit, rate = :rate where assetId = :id and parentLocalId in (select localId from workOrderTask where parentLocalId in (select localId from workOrder where status not in(:excludeWorkStatus)))")
    fun updateMaterialAssetInActiveWorkOrders(
        id: String,
        name: String,
        unit: String,
        rate: Double?,
        excludeWorkStatus: List<WorkOrderStatus> = listOf(WorkOrderStatus.Closed)
    ): Completable

    /**
     * For Closed work orders only the name is changed, while unit and rate stay as they were.
     */
    @Transaction
    @Query("update materialAsset set name = :name where assetId = :id and parentLocalId in (select localId from workOrderTask where parentLocalId in (select localId from workOrder where status = :closedWorkStatus))")
    fun updateMaterialAssetInClosedWorkOrders(id: String, name: String, closedWorkStatus: WorkOrderStatus = WorkOrderStatus.Closed): Completable


    /**
     * Work orders, excluding Closed ones by default, that have a task holding a material with this
     * assetId. recalculateWorkTaskCost walks this list.
     */
    @Transaction
    @Query("select * from workOrder where status not in(:excludeStatus) and localId in (select parentLocalId from workOrderTask where localId in (select parentLocalId from materialAsset where assetId = :id))")
    fun selectWorkOrdersOfMaterialAsset(id: String, excludeStatus: List<WorkOrderStatus> = listOf(WorkOrderStatus.Closed)): List<LWorkOrder>


    /**
     * Adds the row's own usageLimit minus quantityTask to its usageLimit. For usageLimit 10 and
     * quantityTask 4 the new usageLimit is 16.
     */
    @Transaction
    @Query(
        """
        update materialAsset SET usageLimit = usageLimit + (select (usageLimit - quantityTask )from materialAsset where localId = :assetLocalId)
        where localId = :assetLocalId """
    )

    fun updateMaterialAssetQuantityByUsage(assetLocalId: Long): Completable

    /**
     * Matches entries through the task's server id looked up from its local id, and deletes only
     * those of the given user.
     */
    @Query(
        "delete from materialEntries where taskId in (select id from " +
                "workOrderTask where localId = :taskLocalId) and userId  = :userId"
    )
    fun deleteMaterialEntryOfTaskUser(taskLocalId: Long, userId: String): Completable

    /**
     * Only clock entries of the user are removed. Other time entries of that user on the task
     * stay.
     */
    @Query(
        "delete from timeEntry where taskId in (select id from " +
                "workOrderTask where localId = :taskLocalId) and userId  = :userId and isClockEntry"
    )
    fun deleteTimeEntryOfTaskUser(taskLocalId: Long, userId: String): Completable

    @Query("select * from workOrderSummary where parentLocalId = :workOrderLocalId")
    fun selectWorkOrderSummaries(workOrderLocalId: Long): Maybe<List<Summary>>

    /**
     * Entries of every material on the task, found through the materials' parentLocalId.
     */
    @Query("select * from materialEntries where parentLocalId in (select localId from materialAsset where parentLocalId = :taskLocalId)")
    fun selectTaskMaterialAssetEntries(taskLocalId: Long): Single<List<MaterialAssetEntry>>

    /**
     * Bulk-inserts the elements and writes each new row id back by index.
     */
    fun saveWorkOrderAssetGroupElement(list: List<WorkAssetElement>) {
        val localIds = insertWorkAssetElement(list)
        list.forEachIndexed { index, log ->
            log.localId = localIds[index]
        }
    }

    /**
     * Deletes the work order's own media and each form instance's media by their parent local ids,
     * then deletes the work order row. The media go first, while the loaded LWorkOrder still
     * supplies those parent ids.
     */
    fun deleteWorkOrderAll(workOrder: LWorkOrder) {
        deleteMedia(
            workOrder.workOrder.localId,
            listOf(
                MediaSubjectType.workOrder,
                MediaSubjectType.workOrderAsset
            )
        )
        workOrder.formInstances.forEach {
            deleteMedia(
                it.localId,
                listOf(
                    MediaSubjectType.formInstanceAsset,
                    MediaSubjectType.formInstanceField
                )
            )
        }
        deleteWorkOrder(workOrder.workOrder)
    }


    @Insert
    fun insertWorkAssetAttributeGroup(groups: List<WorkAssetAttributeGroup>): List<Long>

    /**
     * Bulk-inserts attribute groups and writes each new row id back by index.
     */
    fun saveWorkOrderAssetAttributeGroups(list: List<WorkAssetAttributeGroup>) {
        val ids = insertWorkAssetAttributeGroup(list)
        list.forEachIndexed { index, log ->
            log.localId = ids[index]
        }
    }


    @Insert
    fun insertWorkAssetElement(elements: List<WorkAssetElement>): List<Long>

    @Query("select * from workOrderAssetGroupElement where localId = :localId")
    fun selectWorkAssetElement(localId: Long): Maybe<WorkAssetElement>

    @Query("select * from workOrderAssetGroupElement where localId in(:localIds)")
    fun selectWorkAssetElements(localIds: List<Long>): Maybe<List<WorkAssetElement>>

    @Query("delete from workOrderAssetGroupElement where localId = :localId")
    fun deleteWorkAssetElement(localId: Long): Completable

    @Delete
    fun deleteWorkAssetElement(element: WorkAssetElement): Completable

    /**
     * Deletes the group only while no element row still has it as parent. A group that still has
     * elements is left in place.
     */
    @Query("delete from workOrderAssetGroup where localId = :groupId and not exists (select localId from workOrderAssetGroupElement where parentLocalId = :groupId)")
    fun deleteWorkAssetElementGroupIfEmpty(groupId: Long): Completable

    /**
     * Deletes the given groups by primary key.
     */
    @Delete
    fun deleteWorkAssetElementGroups(groups: List<WorkAssetElementGroup>): Completable

    @Insert
    fun insertWorkAssetAttributes(attrs: List<WorkAssetAttributeEntity>): List<Long>

    /**
     * Bulk-inserts attribute rows and writes each new row id back by index.
     */
    fun saveWorkOrderAssetAttributes(list: List<WorkAssetAttributeEntity>) {
        val localIds = insertWorkAssetAttributes(list)
        list.forEachIndexed { index, log ->
            log.localId = localIds[index]
        }
    }


    @Insert
    fun insertWorkAssetElementGroups(groups: List<WorkAssetElementGroup>): List<Long>

    /**
     * Inserts the groups first, then points each group's elements at the group's new row id and
     * saves them. Every element must already have a non-zero workAssetLocalId. Otherwise a
     * RuntimeException is thrown, which inside insertWorkOrder rolls back the whole transaction.
     */
    fun saveWorkOrderAssetGroups(list: List<WorkAssetElementGroup>) {
        val parentIds = insertWorkAssetElementGroups(list)
        list.forEachIndexed { index, log ->
            log.localId = parentIds[index]
            log.elements?.let {
                it.forEach { element ->
                    if (element.workAssetLocalId == 0L) throw RuntimeException("workAssetLocalId should be assigned")
                    element.parentLocalId = log.localId
                }
                saveWorkOrderAssetGroupElement(it)
            }
        }
    }

    /**
     * Rewrites the attribute group row matched by primary key. A unique-key conflict replaces the
     * conflicting row.
     */
    @Update(entity = WorkAssetAttributeGroup::class, onConflict = OnConflictStrategy.REPLACE)
    fun updateWorkOrderAssetAttributeGroup(group: WorkAssetAttributeGroup): Completable

    /**
     * Finds one attribute by id under a given asset local id, but only if that asset's parent is a
     * work order with the given server id.
     */
    @Query(
        "select * from workOrderAssetAttribute where id =:attributeId and parentLocalId in (select localId from workOrderAsset " +
                "where localId = :assetLocalId and parentLocalId in (select localId from workOrder where id = :workOrderId)) LIMIT 1"
    )
    fun selectWorkOrderAssetAttribute(workOrderId: String, assetLocalId: Long, attributeId: String): Maybe<WorkAssetAttributeEntity>

    /**
     * Replaces the stored attribute value. All four keys, which are work order id, asset id, asset
     * local id and attribute id, must match.
     */
    @Query("update workOrderAssetAttribute set value = :attribute where workId = :workOrderId and assetId = :assetId and parentLocalId = :assetLocalId and id = :attributeId")
    fun updateWorkOrderAssetAttribute(
        workOrderId: String,
        assetId: String,
        assetLocalId: Long,
        attributeId: String,
        attribute: AssetAttribute
    ): Completable

    /**
     * Replaces the asset's changedAttributes map. A null map clears it.
     */
    @Query("update workOrderAsset set changedAttributes = :changedAttributes where localId = :assetLocalId")
    fun updateWorkOrderAssetAttributeChanged(assetLocalId: Long, changedAttributes: Map<String, AssetAttribute>?): Completable

    /**
     * Removes the one flag with this uniqueId.
     */
    @Query("delete from deleteFlag where uniqueId = :uniqueId ")
    fun removeDeleteFlag(uniqueId: Long): Completable

    /**
     * Removes the flags of this parent local id and type.
     */
    @Query("delete from deleteFlag where parentLocalId = :localId AND type = :type")
    fun removeDeleteFlag(localId: Long, type: DeleteFlagType): Completable

    @Query("select * from deleteFlag where parentLocalId = :localId AND type = :type")
    fun selectDeleteFlag(localId: Long, type: DeleteFlagType): Maybe<DeleteFlag>

    /**
     * Sets the server id on the flags of this parent local id and type.
     */
    @Query("update deleteFlag set id = :id where parentLocalId = :localId AND type = :type")
    fun updateDeleteFlag(localId: Long, id: String, type: DeleteFlagType): Completable

    /**
     * REPLACE overwrites a stored flag whose key conflicts with the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDeleteFlag(item: DeleteFlag): Completable

    /**
     * Sets the server id of one custom field.
     */
    @Query("update customField set id =:id where localId = :localId")
    fun updateCustomFieldId(localId: Long, id: String): Completable

    @Query("select * from customFieldNested where localId = :localId")
    fun selectCustomNestedField(localId: Long): Maybe<CustomFieldNested>

    /**
     * Loads one work asset row as the lighter WorkAssetHeader.
     */
    @Query("select * from workOrderAsset where localId = :localId")
    fun selectWorkOrderAssetHeader(localId: Long): Maybe<WorkAssetHeader>

    /**
     * For every material of the task, quantityActual becomes usageLimit minus quantityTask plus
     * physicalQuantity. For 10, 4 and 2 it becomes 8.
     */
    @Query("update materialAsset set quantityActual = usageLimit - quantityTask + physicalQuantity where parentLocalId = :taskLocalId")
    fun updateAllMaterialAssetQuantityTask(taskLocalId: Long): Completable

    /**
     * For each non-closed work order that uses the material, each task that holds the material
     * gets its actual cost recomputed from calculateActualCost. The estimate update then runs
     * through TaskCombinedRepository. Each task's chain is awaited before the next task starts.
     */
    fun recalculateWorkTaskCost(materialAssetId: String) {
        selectWorkOrdersOfMaterialAsset(materialAssetId).map {
            it.toWorkOrder()
        }.forEach { order ->
            order.tasks?.forEach { task ->
                if (task.materials?.any { it.assetId == materialAssetId } == true) {
                    TaskCombinedRepository.updateTaskActualCost(this, task, task.calculateActualCost())
                        .andThen(TaskCombinedRepository.updateTaskEstimateCostLocallyIfNeed(this, task))
                        .blockingAwait()
                }
            }
        }
    }


    @Delete
    fun deleteMaterialAsset(materialAsset: MaterialAsset): Completable


    @Query("delete from workOrderSummary where parentLocalId = :workOrderLocalId")
    fun deleteWorkOrderSummary(workOrderLocalId: Long): Completable

    @Delete
    fun deleteWorkOrderSummary(summary: Summary): Completable

    @Update(entity = Summary::class)
    fun updateWorkOrderSummary(summary: Summary): Completable

    /**
     * Bulk insert of tasks, emitting row ids in list order.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertWorkOrderTasks(tasks: List<WorkTask>): Single<List<Long>>

    /**
     * Deletes every task of the work order.
     */
    @Query("delete from workOrderTask where parentLocalId = :workOrderLocalId")
    fun deleteWorkOrderTasks(workOrderLocalId: Long): Completable

    @Delete
    fun deleteWorkOrderTask(task: WorkTask): Completable

    /**
     * Inserts the tasks, blocking for their ids. For each task it then points the users, user
     * groups, materials, custom fields and inventory shortcuts at the task's new localId and
     * bulk-inserts each list. Each non-null list is inserted only after its task row exists. It
     * returns the task ids in list order.
     */
    fun saveWorkOrderTasks(list: List<WorkTask>): List<Long> {
        val parentIds = insertWorkOrderTasks(list).blockingGet()
        list.forEachIndexed { index, log ->
            log.localId = parentIds[index]
            log.users?.let {
                it.forEach { user ->
                    user.parentLocalId = log.localId
                }
                // The inner index shadows the task index, so it refers to the user's position
                // within this task's list.
                insertAllWorkOrderTaskUsers(it).forEachIndexed { index, l ->
                    it[index].localId = l
                }
            }
            log.userGroups?.let {
                it.forEach { user ->
                    user.parentLocalId = log.localId
                }
                insertAllWorkOrderTaskUserGroups(it).forEachIndexed { index, l ->
                    it[index].localId = l
                }
            }

            log.materials?.let {
                it.forEach { user ->
                    user.parentLocalId = log.localId
                }
                insertAllWorkOrderTaskMaterialAssets(it).forEachIndexed { index, l ->
                    it[index].localId = l
                }
            }
            // Task custom fields are linked by taskLocalId. Each field's nested fields are saved
            // with the field's new id as root and with no nested parent.
            log.fields?.let {
                it.forEach { field ->
                    field.taskLocalId = log.localId
                }
                insertAllCustomFields(it).forEachIndexed { index, l ->
                    it[index].localId = l
                    saveNestedCustomFields(l, null, it[index].subFields)
                }
            }

            log.inventoryFolderShortcuts?.let { shortcuts ->
                shortcuts.forEach {
                    it.parentLocalId = log.localId
                }
                insertAllWorkTaskShortcuts(shortcuts)
            }

        }
        return parentIds
    }

    /**
     * Saves one level of nested fields, then recurses into each field's nestedField sub-fields.
     * All levels share the same customFieldLocalId. Each deeper level's parentLocalId is the row
     * id of the nested field that contains it. For root 7, with a first-level field saved as 20,
     * its sub-fields get customFieldLocalId 7 and parentLocalId 20. A null list ends the
     * recursion.
     */
    fun saveNestedCustomFields(customFieldLocalId: Long, parentLocalId: Long?, fields: List<CustomFieldNested>?) {
        if (fields == null) {
            return
        }
        fields.forEach { field ->
            field.customFieldLocalId = customFieldLocalId
            field.parentLocalId = parentLocalId
        }
        insertCustomFieldNested(fields).forEachIndexed { index, nestedIndexLocalId ->
            fields[index].localId = nestedIndexLocalId
            // The recursion runs after the insert, because the child level needs this field's new
            // row id as its parentLocalId.
            saveNestedCustomFields(
                customFieldLocalId,
                fields[index].localId,
                fields[index].nestedField?.subFields
            )
        }

    }

    /**
     * Bulk insert of task users, returning ids in list order for saveWorkOrderTasks.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllWorkOrderTaskUsers(users: List<AtomUser>): List<Long>

    /**
     * Tasks of the work order as plain WorkTask rows.
     */
    @Query("select * from workOrderTask where parentLocalId = :workOrderLocalId")
    fun selectBasicWorkOrderTasks(workOrderLocalId: Long): Maybe<List<WorkTask>>


    /**
     * Replaces the task's asset id list. A null list clears it.
     */
    @Query("update workOrderTask set assetIds = :assetIds where localId = :taskLocalId")
    fun updateTaskWorkAsset(taskLocalId: Long, assetIds: List<String>?): Completable

    @Query("update workOrder set plannedStartDate = :date where localId = :localId")
    fun updateWorkOrderPlannedStartDate(localId: Long, date: Date?): Completable

    /**
     * Every stored custom field with an id, with the work template, task and task template it
     * came from. A task field takes its work order through its task.
     */
    @Query("select cf.localId as localId, cf.id as fieldId, cf.viewAs as viewAs, cf.taskLocalId as taskLocalId, w.workTemplateId as workTemplateId, t.id as taskId, t.templateId as taskTemplateId from CustomField cf left join WorkTask t on t.localId = cf.taskLocalId left join WorkOrder w on w.localId = coalesce(cf.workOrderLocalId, t.parentLocalId) where cf.id is not null")
    fun selectCustomFieldTemplateMatches(): List<LCustomFieldTemplateMatch>

    /**
     * Synchronous update of one field's viewAs. A null viewAs clears it.
     */
    @Query("update customField set viewAs = :viewAs where localId = :localId")
    fun updateCustomFieldViewAs(localId: Long, viewAs: String?)

    /**
     * Keys are custom field local ids, values the viewAs to store.
     */
    @Transaction
    fun updateCustomFieldsViewAs(viewAsByLocalId: Map<Long, String?>) {
        // Every entry is written inside the one transaction. An empty map writes nothing.
        viewAsByLocalId.forEach { (localId, viewAs) ->
            updateCustomFieldViewAs(localId, viewAs)
        }
    }

    /**
     * Bulk insert of media, returning row ids in list order. ABORT fails the call on a key
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAllMedias(media: List<AtomMedia>): List<Long>


}
