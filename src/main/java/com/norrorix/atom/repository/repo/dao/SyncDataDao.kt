/*
 * Stores and queries the locally synced work templates, task templates, custom fields, inventory
 * categories, template folders, users, groups and favorites through Room, which generates the
 * annotated methods while the default methods compose them. The save methods clear a table, insert
 * new rows and then use the row ids returned by the inserts to link custom fields to their nested
 * subfields, while folder trees are flattened pre-order with each child's parentId set. Filtered
 * selects treat an empty keyword or a neutral value as no filter, and paged selects have count
 * queries with the same WHERE clause. Default methods block on Rx results, so each save finishes
 * on the caller's thread.
 */
package com.norrorix.atom.repository.repo.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norrorix.atom.models.sync.LSyncCustomFieldViewAs
import com.norrorix.atom.models.sync.LSyncWorkTemplate
import com.norrorix.atom.models.sync.SyncCustomField
import com.norrorix.atom.models.sync.SyncCustomFieldNested
import com.norrorix.atom.models.sync.SyncCustomFieldTruncated
import com.norrorix.atom.models.sync.SyncFavoriteFolder
import com.norrorix.atom.models.sync.SyncGroupAndUser
import com.norrorix.atom.models.sync.SyncInventoryFolder
import com.norrorix.atom.models.sync.SyncUser
import com.norrorix.atom.models.sync.SyncUserGroup
import com.norrorix.atom.models.sync.SyncWorkSummary
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplateFolder
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface SyncDataDao {

    @Query("DELETE FROM sync_work_template")
    fun deleteWorkTemplates()

    @Query("DELETE FROM sync_work_template_folder")
    fun deleteAllWorkTemplateFolders()

    @Query("DELETE FROM sync_work_task_template")
    fun deleteWorkTaskTemplates()

    /**
     * Matches only task templates whose parent still exists in sync_work_template, so it removes
     * nothing once deleteWorkTemplates has emptied that table.
     */
    @Query("DELETE FROM sync_work_task_template WHERE parent_id IN (SELECT id FROM sync_work_template)")
    fun deleteWorkTaskTemplatesOfWorkTemplate()

    /**
     * Keeps only fields with no template link; a row whose columns are NULL and empty makes the
     * condition NULL rather than true, so it is kept as well.
     */
    @Query("DELETE FROM sync_custom_field WHERE template_id <> '' OR task_template_id <> ''")
    fun deleteTemplateCustomFields()

    @Query("DELETE FROM sync_inventory_category")
    fun deleteAllInventoryCategories()

    @Query("DELETE FROM sync_custom_field_truncated")
    fun clearCustomFieldTruncated()

    /**
     * The same list is bound to both IN clauses, so a field goes if either its work-template or
     * its task-template link matches.
     */
    @Query("DELETE FROM sync_custom_field WHERE task_template_id IN (:ids) OR template_id IN (:ids)")
    fun deleteWorkOrTaskTemplateCustomFields(ids: List<String>)

    @Query("DELETE FROM sync_work_task_template WHERE id = :id")
    fun deleteWorkTaskTemplate(id: String): Completable

    /**
     * Removes the task template's custom fields before the task row; awaiting the Completable
     * means the method returns only after both statements ran.
     */
    fun deleteTaskTemplateAll(id: String) {
        deleteWorkOrTaskTemplateCustomFields(listOf(id))
        deleteWorkTaskTemplate(id).blockingAwait()
    }

    @Query("delete from sync_user_and_group")
    fun deleteUserAndGroupRelation()

    @Query("delete from sync_user")
    fun deleteAllUsers()

    @Query("delete from sync_user_group")
    fun deleteAllUserGroups()

    /**
     * As a Room Single, a missing id surfaces as an EmptyResultSetException error rather than a
     * null value.
     */
    @Query("SELECT * FROM sync_work_template WHERE id=:id")
    fun selectWorkTemplate(id: String): Single<LSyncWorkTemplate>

    /**
     * An empty keyword disables the name filter, while a null keyword or workTemplateId makes the
     * comparisons NULL, so the count is 0; the WHERE clause matches selectWorkTaskTemplates so
     * this gives the paging total.
     */
    @Query("SELECT count(id) FROM sync_work_task_template WHERE parent_id=:workTemplateId AND (:keyword = '' OR template_name LIKE '%' || :keyword || '%')")
    fun selectWorkTaskTemplateCount(
        workTemplateId: String?,
        keyword: String?
    ): Single<Int>

    /**
     * Newest-updated first; this signature takes offset before limit, unlike selectWorkTemplates,
     * e.g. offset 20 and limit 10 return rows 21 to 30.
     */
    @Query("SELECT * FROM sync_work_task_template WHERE parent_id=:workTemplateId AND (:keyword = '' OR template_name LIKE '%' || :keyword || '%') ORDER BY updated_at DESC LIMIT :limit OFFSET :offset")
    fun selectWorkTaskTemplates(
        workTemplateId: String?,
        keyword: String?,
        offset: Int,
        limit: Int
    ): Single<List<SyncWorkTaskTemplate>>

    @Query("SELECT * FROM sync_work_task_template WHERE id=:id")
    fun selectWorkTaskTemplate(id: String): Single<SyncWorkTaskTemplate>

    /**
     * Both ids must match exactly; rows come back ordered by the local ids that the save methods
     * copy from insert results.
     */
    @Query("SELECT * FROM sync_custom_field WHERE template_id=:templateId AND task_template_id=:taskTemplateId ORDER BY local_id ASC")
    fun selectCustomFields(
        templateId: String?,
        taskTemplateId: String?
    ): Single<List<SyncCustomField>>

    /**
     * Each filter is switched off by its neutral value: empty action, the UNRECOGNIZED work order
     * type, empty parentFolderId, empty keyword. AND binds tighter than OR, so a non-empty
     * parentFolderId requires both a matching folder_id and a PRIVATE_FOLDER. A template then
     * passes only if it is CREATED in a PUBLIC_FOLDER, or its group_id equals one group from ids
     * that sync_work_asset_schema lists for schemaId; with no such group the subquery is NULL and
     * only public created templates remain.
     */
    @Query("SELECT count(id) FROM sync_work_template WHERE (:action = '' OR type=:action) AND (:workOrderType = 'UNRECOGNIZED' OR work_order_type=:workOrderType) AND (:parentFolderId='' OR folder_id = :parentFolderId AND folder_type = 'PRIVATE_FOLDER') AND (folder_type = 'PUBLIC_FOLDER' AND type='CREATED' OR (SELECT group_id FROM sync_work_asset_schema WHERE schema_id=:schemaId AND group_id IN (:ids) LIMIT 1)=group_id) AND (:keyword = '' OR template_name LIKE '%' || :keyword || '%')")
    fun selectWorkTemplateCount(
        action: String?,
        workOrderType: WorkOrderType?,
        parentFolderId: String?,
        schemaId: String?,
        ids: List<String>?,
        keyword: String?
    ): Single<Int>

    /**
     * Same filter as selectWorkTemplateCount, newest-updated first; here limit comes before offset
     * in the signature.
     */
    @Query("SELECT * FROM sync_work_template WHERE (:action = '' OR type=:action) AND (:workOrderType = 'UNRECOGNIZED' OR work_order_type=:workOrderType) AND (:parentFolderId='' OR folder_id = :parentFolderId AND folder_type = 'PRIVATE_FOLDER') AND (folder_type = 'PUBLIC_FOLDER' AND type='CREATED' OR (SELECT group_id FROM sync_work_asset_schema WHERE schema_id=:schemaId AND group_id IN (:ids) LIMIT 1)=group_id) AND (:keyword = '' OR template_name LIKE '%' || :keyword || '%') ORDER BY updated_at DESC LIMIT :limit OFFSET :offset")
    fun selectWorkTemplates(
        action: String?,
        workOrderType: WorkOrderType?,
        parentFolderId: String?,
        schemaId: String?,
        ids: List<String>?,
        keyword: String?,
        limit: Int,
        offset: Int
    ): Single<List<SyncWorkTemplate>>

    @Query("SELECT * FROM sync_work_template")
    fun selectWorkTemplates(): Single<List<SyncWorkTemplate>>

    @Query("SELECT * FROM sync_work_template_folder")
    fun selectWorkTemplateFolders(): Single<List<SyncWorkTemplateFolder>>

    @Query("SELECT id, name, code_name, inventory_id, children FROM sync_inventory_category")
    fun selectInventoryCategories(): Maybe<List<SyncInventoryFolder>>

    @Query("SELECT id, name, code_name, inventory_id, children FROM sync_inventory_category WHERE inventory_id IN (:ids)")
    fun selectInventoryCategories(ids: List<String>): Maybe<List<SyncInventoryFolder>>

    /**
     * REPLACE deletes a row with a conflicting key and inserts the new one, so re-saving an
     * existing folder overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWorkTemplateFolders(list: List<SyncWorkTemplateFolder>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWorkTemplates(templates: List<SyncWorkTemplate>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWorkTaskTemplates(templates: List<SyncWorkTaskTemplate>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWorkTemplateSummaries(templates: List<SyncWorkSummary>)

    /**
     * Returned row ids follow the order of the input list; the save methods rely on this to assign
     * localId by index.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomFields(fields: List<SyncCustomField>): Single<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomFieldNested(fields: List<SyncCustomFieldNested>): Single<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInventoryCategories(categories: List<SyncInventoryFolder>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomFieldTruncated(list: List<SyncCustomFieldTruncated>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsers(users: List<SyncUser>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserGroups(groups: List<SyncUserGroup>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserAndGroupRelation(relations: List<SyncGroupAndUser>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavorites(list: List<Favorite>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavoriteFolders(list: List<SyncFavoriteFolder>): Completable

    /**
     * Without wildcards, SQLite LIKE acts as an equality test that ignores ASCII case.
     */
    @Query("SELECT * FROM sync_favorite WHERE subject_type LIKE :subjectType")
    fun selectFavorites(subjectType: FavoriteSubjectType): Single<List<Favorite>>

    @Query("SELECT * FROM sync_favorite_folder WHERE subject_type LIKE :subjectType")
    fun selectFavoriteFolders(subjectType: FavoriteSubjectType): Single<List<SyncFavoriteFolder>>

    @Query("DELETE FROM sync_favorite")
    fun removeAllFavorites(): Completable

    @Query("DELETE FROM sync_favorite_folder")
    fun removeAllFavoriteFolders(): Completable

    @Query("DELETE FROM sync_favorite_folder WHERE id = :id")
    fun deleteFavoriteFolder(id: String): Completable

    @Query("UPDATE sync_favorite_folder SET name = :name WHERE id = :id")
    fun renameFavoriteFolder(id: String, name: String): Completable

    @Query("SELECT * FROM sync_user WHERE id = :id")
    fun selectUser(id: String): Single<SyncUser>

    @Query("SELECT * FROM sync_user WHERE id IN (:ids)")
    fun selectUsers(ids: List<String>): Single<List<SyncUser>>

    /**
     * Counts active users who belong to groupId and whose "first last" name or email contains the
     * keyword, matching the filter of searchUsers.
     */
    @Query("SELECT count(u.id) FROM ((SELECT * FROM sync_user WHERE id IN (SELECT user_id FROM sync_user_and_group WHERE group_id = :groupId AND (:showAdmin = 1 OR user_and_group LIKE '%:ADMIN%')) AND (:keyword = '' OR (((first_name || ' ' || last_name) LIKE '%' || :keyword || '%' OR email LIKE '%' || :keyword || '%'))) AND active = 1 ORDER BY email)AS u)")
    fun searchUsersCount(
        groupId: String?,
        keyword: String?,
        showAdmin: Boolean
    ): Single<Int>

    /**
     * Pages by email order; the keyword is matched against first and last name joined by one
     * space, so "Ann Lee" finds a user with those names.
     */
    @Query("SELECT * FROM ((SELECT * FROM sync_user WHERE id IN (SELECT user_id FROM sync_user_and_group WHERE group_id = :groupId AND (:showAdmin = 1 OR user_and_group LIKE '%:ADMIN%')) AND (:keyword = '' OR ((first_name || ' ' || last_name) LIKE '%' || :keyword || '%' OR email LIKE '%' || :keyword || '%')) AND active = 1 ORDER BY email LIMIT :limit OFFSET :offset)AS u)")
    fun searchUsers(
        groupId: String?,
        keyword: String?,
        showAdmin: Boolean,
        limit: Int,
        offset: Int
    ): Single<List<SyncUser>>


    @Query("SELECT * FROM sync_user_group WHERE id IN (:ids)")
    fun selectUserGroups(ids: List<String>): Single<List<SyncUserGroup>>

    /**
     * An empty keyword returns every group, sorted by type and then name.
     */
    @Query("SELECT * FROM sync_user_group WHERE (:keyword = '' OR name LIKE '%' || :keyword || '%') ORDER BY type, name ASC LIMIT :limit OFFSET :offset")
    fun searchUserGroups(
        keyword: String,
        limit: Int,
        offset: Int
    ): Single<List<SyncUserGroup>>

    @Query("SELECT * FROM sync_user_group WHERE type <> 'ATOM' ORDER BY name")
    fun selectAllUserGroups(): Single<List<SyncUserGroup>>

    /**
     * Room groups the joined rows into a map from each relation row of the given users to the
     * groups it joined.
     */
    @Query("SELECT * FROM sync_user_and_group JOIN sync_user_group ON sync_user_and_group.group_id = sync_user_group.id WHERE sync_user_and_group.user_id IN (:ids)")
    fun getUserAndGroupList(ids: List<String>): Single<Map<SyncGroupAndUser, List<SyncUserGroup>>>

    /**
     * Returns distinct values stored under id that contain selectedValue; a null selectedValue
     * makes the pattern NULL, so nothing matches.
     */
    @Query("SELECT * FROM ((SELECT DISTINCT value FROM sync_custom_field_truncated WHERE id = :id AND value LIKE '%' || :selectedValue || '%') AS value)")
    fun selectSubFields(id: String, selectedValue: String?): Single<List<SyncCustomFieldTruncated>>

    /**
     * Runs synchronously and uses the same template filter as deleteTemplateCustomFields.
     */
    @Query("SELECT template_id, task_template_id, id, view_as FROM sync_custom_field WHERE template_id <> '' OR task_template_id <> ''")
    fun selectTemplateFieldsViewAs(): List<LSyncCustomFieldViewAs>

    @Query("SELECT * FROM sync_custom_field_nested WHERE root_custom_field_local_id IN (:rootCustomFieldLocalIds)")
    fun getAllNestedFields(rootCustomFieldLocalIds: List<Long>): Single<List<SyncCustomFieldNested>>

    /**
     * Clears template-linked fields, work templates and task templates, then saves work templates
     * with their embedded tasks before the separate task list; with REPLACE, a task in both is
     * written twice and the later row stays.
     */
    fun saveTemplates(work: List<SyncWorkTemplate>, task: List<SyncWorkTaskTemplate>) {
        deleteTemplateCustomFields()
        deleteWorkTemplates()
        deleteWorkTaskTemplates()

        saveWorkTemplates(work)
        saveWorkTaskTemplates(task)
    }

    fun saveWorkTaskTemplates(templates: List<SyncWorkTaskTemplate>) {
        insertWorkTaskTemplates(templates)
        // Each field is stamped with the owning work template and task ids so selectCustomFields
        // can find it by both.
        templates.forEach { template ->
            template.fields?.forEach { field ->
                field.templateId = template.parentId
                field.taskTemplateId = template.id
            }
            // blockingGet waits for the batch insert and yields ids in field order.
            template.fields?.let { fields ->
                val fieldIds = insertCustomFields(fields).blockingGet()
                fields.forEachIndexed { index, field ->
                    field.apply {
                        // Example: fields [A, B] inserted as ids [41, 42] give A localId 41, and
                        // A's subfields are saved with root 41.
                        localId = fieldIds[index]
                        saveNestedCustomFields(localId, null, subFields)
                    }
                }
            }
        }
    }

    /**
     * Saves one level per call: siblings are inserted as one batch, then each sibling's children
     * recurse with that sibling's new localId as parent while the root id stays fixed; top-level
     * subfields get a null parent, and a null or empty list ends the recursion. Example: root 7
     * with subfields X and Y inserted as [50, 51] saves X's child Z with root 7 and parent 50.
     */
    fun saveNestedCustomFields(
        rootCustomFieldLocalId: Long,
        parentLocalId: Long?,
        fields: List<SyncCustomFieldNested>?
    ) {
        fields?.let {
            if (it.isNotEmpty()) {
                it.forEach { field ->
                    field.apply {
                        this.rootCustomFieldLocalId = rootCustomFieldLocalId
                        nestedField.parentLocalId = parentLocalId
                    }
                }
                val fieldIds = insertCustomFieldNested(it).blockingGet()
                it.forEachIndexed { index, field ->
                    field.apply {
                        localId = fieldIds[index]
                        saveNestedCustomFields(rootCustomFieldLocalId, localId, nestedField.subFields)
                    }
                }
            }
        }
    }

    fun saveWorkTemplates(templates: List<SyncWorkTemplate>) {
        insertWorkTemplates(templates)
        // map with apply mutates and returns the same summary and field objects, so the inserted
        // rows carry the template id.
        templates.forEach { template ->
            template.summary?.map { summary -> summary.apply { parentId = template.id } }
                ?.let { insertWorkTemplateSummaries(it) }
            // Work-template fields get only templateId; taskTemplateId stays as received.
            template.fields?.map { it.apply { templateId = template.id } }?.let { copy ->
                val fieldIds = insertCustomFields(copy).blockingGet()
                copy.forEachIndexed { index, field ->
                    field.apply {
                        localId = fieldIds[index]
                        saveNestedCustomFields(localId, null, subFields)
                    }
                }
            }
            // Embedded tasks are pointed at this template and stored with their fields through
            // saveWorkTaskTemplates.
            template.tasks?.map { task -> task.apply { parentId = template.id } }?.let(::saveWorkTaskTemplates)
        }
    }

    /**
     * Replaces the whole category table with the tree under rootFolder, root included.
     */
    fun saveInventoryFolderTree(rootFolder: SyncInventoryFolder) {
        deleteAllInventoryCategories()

        val folders = mutableListOf<SyncInventoryFolder>()
        flattenInventoryFolderTree(rootFolder, folders)

        insertInventoryCategories(folders)
    }

    /**
     * Pre-order: a parent is added before its children, and each child's parentId is set before
     * recursing; the root's parentId is left as given. Example: root R with children A (child C)
     * and B yields [R, A, C, B].
     */
    private fun flattenInventoryFolderTree(
        parent: SyncInventoryFolder,
        result: MutableList<SyncInventoryFolder>
    ) {
        result.add(parent)
        parent.categories?.forEach { child ->
            child.apply { parentId = parent.id }
                .also { flattenInventoryFolderTree(it, result) }
        }
    }

    /**
     * Replaces all template folders with the flattened tree, in the same way as
     * saveInventoryFolderTree.
     */
    fun saveWorkTemplateFolders(rootFolder: SyncWorkTemplateFolder) {
        deleteAllWorkTemplateFolders()

        val folders = mutableListOf<SyncWorkTemplateFolder>()
        flattenWorkTemplateFolderTree(rootFolder, folders)

        insertWorkTemplateFolders(folders)
    }

    private fun flattenWorkTemplateFolderTree(
        parent: SyncWorkTemplateFolder,
        result: MutableList<SyncWorkTemplateFolder>
    ) {
        result.add(parent)
        parent.children?.forEach { child ->
            child.apply { parentId = parent.id }
                .also { flattenWorkTemplateFolderTree(it, result) }
        }
    }

    /**
     * Replaces all groups; rows in sync_user_and_group are left as they are.
     */
    fun saveUserGroups(groups: List<SyncUserGroup>) {
        deleteAllUserGroups()
        insertUserGroups(groups)
    }

    /**
     * Relations are cleared with the users, then one relation is built per user and group pair,
     * e.g. a user in groups G1 and G2 gives two rows; users with null userGroups add none.
     */
    fun insertAllUsers(users: List<SyncUser>) {
        deleteUserAndGroupRelation()
        deleteAllUsers()
        insertUsers(users)

        insertUserAndGroupRelation(
            users.mapNotNull { user ->
                user.userGroups?.map { group -> SyncGroupAndUser(user.id, group) }
            }.flatten()
        )
    }

    /**
     * Loads favorites once, then folders, and gives each folder the favorites whose ids it lists;
     * a favorite can appear in several folders, and one listed in none is omitted.
     */
    fun getFavoriteFolders(subjectType: FavoriteSubjectType): Single<List<FavoriteFolder>> =
        selectFavorites(subjectType).flatMap { favorites ->
            selectFavoriteFolders(
                subjectType
            )
            .map { folders ->
                folders.map { folder ->
                    FavoriteFolder(
                        folder.id,
                        folder.name,
                        favorites.filter { folder.favorites?.contains(it.id) == true }
                            .toMutableList()
                    ).apply {
                        // Natural sort: digit runs compare by numeric value, other runs lexically
                        this.favorites = this.favorites?.sortedWith { f1, f2 ->
                            val regex = Regex("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)")
                            // Splitting at digit/non-digit boundaries turns "Pump10" into ["Pump",
                            // "10"].
                            val split1 = f1.subjectName.split(regex)
                            val split2 = f2.subjectName.split(regex)

                            val minLength = minOf(split1.size, split2.size)
                            for (i in 0 until minLength) {
                                val s1 = split1[i]
                                val s2 = split2[i]

                                // Example "Pump9" vs "Pump10": the first parts are equal, then 9
                                // is less than 10 numerically, so Pump9 sorts first, where plain
                                // string order would put "10" before "9"; BigInteger handles digit
                                // runs of any length, and other parts compare case-sensitively.
                                val cmp =
                                    if (s1.isNotEmpty() && s2.isNotEmpty() &&
                                        s1.all { it.isDigit() } && s2.all { it.isDigit() })
                                        s1.toBigInteger().compareTo(s2.toBigInteger())
                                    else s1.compareTo(s2)
                                if (cmp != 0)
                                    return@sortedWith cmp
                            }
                            // When all shared parts are equal, the name with fewer parts sorts
                            // first, e.g. "Pump" before "Pump2".
                            split1.size.compareTo(split2.size)
                        }
                    }
                }
            }
        }
}
