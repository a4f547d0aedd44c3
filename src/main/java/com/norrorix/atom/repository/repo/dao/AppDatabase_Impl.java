/*
 * Defines the SQLite schema behind AppDatabase and opens it through Room. createOpenHelper wraps
 * an inline delegate in a RoomOpenHelper: the delegate builds all 26 tables with their foreign
 * keys and indexes, drops them for destructive migration, switches on foreign key enforcement at
 * every open, and checks the schema on disk against the expected one table by table. WorkOrder
 * heads the largest cascade tree (tasks, assets, forms, custom fields, summaries),
 * InventoryTreeFolder and TaskAsset head smaller ones, and AtomMedia and DeleteFlag carry no
 * foreign keys. createInvalidationTracker names the same 26 tables for change observation, and
 * clearAllTables empties them in one transaction before checkpointing and vacuuming. The two DAO
 * accessors build their implementation once per database object and return that same instance on
 * later calls.
 */
package com.norrorix.atom.repository.repo.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AppDatabase that supplies Room with the open helper, the invalidation
 * tracker, the converter map and the DAO instances. The helper built here owns the SQLite
 * connection that the delegate callbacks, clearAllTables and both DAOs work through. The two DAO
 * fields are filled lazily and shared by every caller of the same database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached AppDataDao_Impl, null until appDataDao() first runs. It is volatile so that a thread
  // reading it outside the synchronized block in appDataDao() sees the object another thread
  // assigned, rather than a stale null that would send it into the lock again.
  private volatile AppDataDao _appDataDao;

  // Cached WorkAssetDao_Impl, filled on the first workAssetDao() call and read without locking
  // afterward; volatile for the same reason as _appDataDao.
  private volatile WorkAssetDao _workAssetDao;

  // Room calls this while initialising the database to get the helper that owns the connection. It
  // puts the schema delegate, schema version 140 and the two identity hashes into a
  // RoomOpenHelper, then lets the configured factory build a SupportSQLiteOpenHelper around that
  // callback. Every create, upgrade, open and validation step below therefore runs only through
  // the delegate methods defined inline here.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper acts as the SQLite callback. On a new file it runs createAllTables and then
    // onCreate; on a version change it applies migrations from the configuration, and uses
    // dropAllTables followed by createAllTables only when destructive fallback is allowed; after
    // migrating it calls onValidateSchema and fails if the result is invalid. The 140 given to the
    // delegate is the schema version. The two hash strings passed after the delegate are what
    // RoomOpenHelper compares with the hash stored in room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(140) {
      // Builds the whole schema on an empty file. Parents are created before the children that
      // reference them, though SQLite resolves a REFERENCES target only when rows are written, so
      // swapping two CREATE TABLE lines would not itself fail. IF NOT EXISTS makes each statement
      // skip a table or index that is already present instead of raising an error.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Root of the main hierarchy: no foreign key of its own, while Summary, WorkTask,
        // CustomField, WorkAsset and FormInstance all cascade from its localId. AUTOINCREMENT
        // makes SQLite record the highest id in sqlite_sequence and never reuse a deleted one; if
        // the last work order had localId 57 and was deleted, the next insert still gets 58. The
        // text id may be null, but name, priority, status and isLocationBased must be supplied or
        // SQLite rejects the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkOrder` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT NOT NULL, `originalName` TEXT, `dueDate` INTEGER, `appliedBy` TEXT, `appliedByName` TEXT, `appliedDate` INTEGER, `closedByName` TEXT, `closedDate` INTEGER, `createdBy` TEXT, `createdByName` TEXT, `createdDate` INTEGER, `updatedDate` INTEGER, `completedBy` TEXT, `completedByName` TEXT, `completionDate` INTEGER, `location` TEXT, `inventoryAssetId` TEXT, `inventoryAssetName` TEXT, `inventoryAssetSchemaId` TEXT, `inventoryAssetLocation` TEXT, `inventoryAssetAddress` TEXT, `inventoryAssetMarker` INTEGER, `inventoryAssetActions` TEXT, `leadAssigneeId` TEXT, `leadAssigneeName` TEXT, `mainPhotoFileId` TEXT, `mainPhotoId` TEXT, `mainPhotoLocalId` INTEGER, `workTemplateId` TEXT, `workTemplateName` TEXT, `workTemplateFolderPath` TEXT, `workTemplateSchemaId` TEXT, `reopened` INTEGER, `type` TEXT, `priority` INTEGER NOT NULL, `status` TEXT NOT NULL, `isLocationBased` INTEGER NOT NULL, `plannedStartDate` INTEGER, `appointmentsEnabled` INTEGER, `preferences` TEXT)");
        // Child of WorkOrder through parentLocalId with ON DELETE CASCADE: deleting work order 12
        // also removes every Summary row with parentLocalId 12, provided enforcement is on for the
        // connection, which onOpen sees to. parentLocalId is NOT NULL, so a summary cannot be
        // stored without naming a parent, and with enforcement on that parent must exist when the
        // row is written.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Summary` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `title` TEXT NOT NULL, `contents` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkOrder`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Plain, non-unique index on the foreign key column. SQLite uses it both for queries that
        // fetch one work order's summaries and to find child rows when a cascade fires; without it
        // every WorkOrder delete would scan the whole Summary table. Each later index named
        // index_<Table>_parentLocalId plays the same role for its table, and onValidateSchema
        // expects every one of them under its exact name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Summary_parentLocalId` ON `Summary` (`parentLocalId`)");
        // Tasks belong to one WorkOrder and cascade from it; UserGroup, CustomField,
        // MaterialAsset, AtomUser, TimeEntry and InventoryFolderShortcut in turn cascade from
        // WorkTask.localId, so deleting a work order removes its tasks and all of those grandchild
        // rows in the same statement. Apart from localId and parentLocalId every column is
        // nullable, so a task row is accepted with only its parent set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTask` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT, `name` TEXT, `originalName` TEXT, `description` TEXT, `accomplishments` TEXT, `dueDate` INTEGER, `startTime` INTEGER, `estimatedCost` REAL, `isEstimatedCostOverridden` INTEGER, `actualCost` REAL, `isCompleted` INTEGER, `assetIds` TEXT, `formInstanceIds` TEXT, `createdBy` TEXT, `createdDate` INTEGER, `updatedBy` TEXT, `updatedDate` INTEGER, `completedBy` TEXT, `completedByName` TEXT, `completionDate` INTEGER, `templateId` TEXT, `locations` TEXT, `locationsEnabled` INTEGER, `requireAtLeastOneLocation` INTEGER, `multiAssetsEnabled` INTEGER, `requireAtLeastOneMultiAsset` INTEGER, `allowedMultiAssetSchemaIds` TEXT, `requiredMultiAssetSchemaIds` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkOrder`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTask_parentLocalId` ON `WorkTask` (`parentLocalId`)");
        // Groups attached to a task and deleted with it; id, name and quantity are required. The
        // five budget_ columns have the same names and types as in AtomUser and TimeEntry, and
        // appear again with a createdby_ prefix in AtomMedia, so the four tables share one column
        // layout for that data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserGroup` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `colorId` INTEGER, `groupPath` TEXT, `budgets` TEXT, `userCount` INTEGER, `quantity` INTEGER NOT NULL, `workTime` INTEGER, `budget_id` TEXT, `budget_name` TEXT, `budget_rate` REAL, `budget_restored` INTEGER, `budget_reopenedWorkOrderIds` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkTask`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserGroup_parentLocalId` ON `UserGroup` (`parentLocalId`)");
        // A custom field can hang off a task through taskLocalId or off a work order through
        // workOrderLocalId; both are nullable and each cascades from its own parent. SQLite skips
        // the foreign key check when the child column is null, so a row with both set to null is
        // accepted and is removed by neither cascade, while a row with both set is removed as soon
        // as either parent is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomField` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskLocalId` INTEGER, `workOrderLocalId` INTEGER, `id` TEXT, `title` TEXT NOT NULL, `dataType` INTEGER NOT NULL, `required` INTEGER, `requiredOnCreate` INTEGER, `selectAllOnCreateWork` INTEGER, `selectAllOnCompleteWork` INTEGER, `fieldValue` TEXT, `defaultValue` TEXT, `units` TEXT, `enumeration` TEXT, `subFieldsTruncated` INTEGER NOT NULL, `hyperlink` TEXT, `viewAs` TEXT, FOREIGN KEY(`taskLocalId`) REFERENCES `WorkTask`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`workOrderLocalId`) REFERENCES `WorkOrder`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One index per parent column rather than a combined one, so a cascade coming from
        // WorkTask and one coming from WorkOrder can each find their rows without a scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomField_taskLocalId` ON `CustomField` (`taskLocalId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomField_workOrderLocalId` ON `CustomField` (`workOrderLocalId`)");
        // Tree of nested custom fields. parentLocalId points back into CustomFieldNested and
        // customFieldLocalId at the owning CustomField; both cascade, so deleting a top node
        // removes its whole subtree level by level, and deleting the CustomField removes every
        // node naming it. The field_ columns repeat each CustomField column under a prefix but are
        // all nullable here, including field_title and field_dataType, which CustomField itself
        // requires.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomFieldNested` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER, `customFieldLocalId` INTEGER, `matchValue` TEXT, `field_localId` INTEGER, `field_taskLocalId` INTEGER, `field_workOrderLocalId` INTEGER, `field_id` TEXT, `field_title` TEXT, `field_dataType` INTEGER, `field_required` INTEGER, `field_requiredOnCreate` INTEGER, `field_selectAllOnCreateWork` INTEGER, `field_selectAllOnCompleteWork` INTEGER, `field_fieldValue` TEXT, `field_defaultValue` TEXT, `field_units` TEXT, `field_enumeration` TEXT, `field_subFieldsTruncated` INTEGER, `field_hyperlink` TEXT, `field_viewAs` TEXT, FOREIGN KEY(`customFieldLocalId`) REFERENCES `CustomField`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentLocalId`) REFERENCES `CustomFieldNested`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Only parentLocalId gets an index in this table; customFieldLocalId takes part in a
        // foreign key but has none, and onValidateSchema expects exactly this single index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomFieldNested_parentLocalId` ON `CustomFieldNested` (`parentLocalId`)");
        // Assets attached to a work order and cascaded from it; WorkAssetAttributeGroup,
        // WorkAssetAttributeEntity and WorkAssetElementGroup hang below it. id, name and isNew are
        // NOT NULL, while hasPendingChanges, changeType, includeChangesBefore and
        // changedAttributes are nullable, so a reader meets null as a state distinct from 0 or an
        // empty string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkAsset` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `isNew` INTEGER NOT NULL, `hasPendingChanges` INTEGER, `name` TEXT NOT NULL, `schemaId` TEXT, `ancestors` TEXT, `categoryPath` TEXT, `createdBy` TEXT, `createdDate` INTEGER, `updatedBy` TEXT, `updatedDate` INTEGER, `changeType` TEXT, `includeChangesBefore` INTEGER, `changedAttributes` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkOrder`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkAsset_parentLocalId` ON `WorkAsset` (`parentLocalId`)");
        // Attribute groups of a single WorkAsset, removed with it; both name and attributes are
        // nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkAssetAttributeGroup` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `name` TEXT, `attributes` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkAssetAttributeGroup_parentLocalId` ON `WorkAssetAttributeGroup` (`parentLocalId`)");
        // Per-attribute rows under a WorkAsset. Besides the cascading local link, each row stores
        // workOrderId and parentAssetId as NOT NULL text with no foreign key, so SQLite never
        // checks them against WorkOrder.id or WorkAsset.id and they keep their value if those ids
        // change. TaskAssetAttributeEntity has the identical column list but hangs off TaskAsset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkAssetAttributeEntity` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `workOrderId` TEXT NOT NULL, `parentAssetId` TEXT NOT NULL, `attributeId` TEXT NOT NULL, `attribute` TEXT NOT NULL, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkAssetAttributeEntity_parentLocalId` ON `WorkAssetAttributeEntity` (`parentLocalId`)");
        // Element groups of a WorkAsset, cascaded from it; WorkAssetElement rows sit below each
        // group, and both name and isGroup must be given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkAssetElementGroup` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isGroup` INTEGER NOT NULL, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkAssetElementGroup_parentLocalId` ON `WorkAssetElementGroup` (`parentLocalId`)");
        // An element has two parents. parentLocalId cascades from WorkAssetElementGroup, but
        // workAssetLocalId is ON DELETE NO ACTION, so with enforcement on, a WorkAsset delete
        // fails at the end of the statement while any element still points at it. An element in a
        // group of that same asset is removed by the group cascade within the statement and the
        // delete goes through; an element whose group belongs to another asset blocks it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkAssetElement` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `workAssetLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `markerId` INTEGER, `assetType` TEXT, `hasChildren` INTEGER, `includeChangesBefore` INTEGER, `changeType` TEXT, `isNew` INTEGER NOT NULL, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkAssetElementGroup`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`workAssetLocalId`) REFERENCES `WorkAsset`(`localId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Both link columns of WorkAssetElement are indexed, so the cascade from its group and the
        // NO ACTION check against WorkAsset can each locate rows without scanning.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkAssetElement_parentLocalId` ON `WorkAssetElement` (`parentLocalId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkAssetElement_workAssetLocalId` ON `WorkAssetElement` (`workAssetLocalId`)");
        // Materials used on a task, cascaded from WorkTask and parent of MaterialAssetEntry.
        // quantity and rate are REAL NOT NULL, so a quantity like 2.5 keeps its fraction;
        // isStockBased, isStartEndReading, isStartEndCalculated and inactive are nullable
        // INTEGERs, leaving three possible states each: null, 0 and 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MaterialAsset` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `assetId` TEXT NOT NULL, `quantity` REAL NOT NULL, `name` TEXT NOT NULL, `rate` REAL NOT NULL, `schemaId` TEXT, `colorId` INTEGER NOT NULL, `unit` TEXT NOT NULL, `isStockBased` INTEGER, `isStartEndReading` INTEGER, `isStartEndCalculated` INTEGER, `inactive` INTEGER, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkTask`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MaterialAsset_parentLocalId` ON `MaterialAsset` (`parentLocalId`)");
        // Users attached to a task, each row carrying a single parentLocalId into WorkTask, so a
        // user attached to two tasks takes two rows with the same id and different parentLocalId
        // values, and each row goes when its task does. isActive and isVerified are required; the
        // other profile, cost and budget columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AtomUser` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `role` TEXT, `level` INTEGER, `email` TEXT, `photoUrl` TEXT, `title` TEXT, `isActive` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `baseLocation` TEXT, `department` TEXT, `employeeId` TEXT, `location` TEXT, `status` TEXT, `workTime` INTEGER, `actualCost` REAL, `rate` REAL, `budget_id` TEXT, `budget_name` TEXT, `budget_rate` REAL, `budget_restored` INTEGER, `budget_reopenedWorkOrderIds` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkTask`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AtomUser_parentLocalId` ON `AtomUser` (`parentLocalId`)");
        // Media rows with no foreign key at all: parentLocalId and rootParentLocalId are NOT NULL
        // integers that SQLite never checks, so deleting a WorkOrder or WorkTask leaves matching
        // media rows in place and they are removed only by explicit deletes on this table. The
        // createdby_ columns repeat every AtomUser column, all nullable, so a row can carry a full
        // creator profile or none of it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AtomMedia` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `rootParentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `description` TEXT, `fileExtension` TEXT, `fileId` TEXT NOT NULL, `folderId` TEXT, `name` TEXT, `parentSubjectId` TEXT, `subjectId` TEXT, `subjectType` TEXT NOT NULL, `type` TEXT NOT NULL, `createdDate` INTEGER, `updatedDate` INTEGER, `capturedDate` INTEGER, `localPath` TEXT, `createdby_localId` INTEGER, `createdby_parentLocalId` INTEGER, `createdby_id` TEXT, `createdby_firstName` TEXT, `createdby_lastName` TEXT, `createdby_role` TEXT, `createdby_level` INTEGER, `createdby_email` TEXT, `createdby_photoUrl` TEXT, `createdby_title` TEXT, `createdby_isActive` INTEGER, `createdby_isVerified` INTEGER, `createdby_baseLocation` TEXT, `createdby_department` TEXT, `createdby_employeeId` TEXT, `createdby_location` TEXT, `createdby_status` TEXT, `createdby_workTime` INTEGER, `createdby_actualCost` REAL, `createdby_rate` REAL, `createdby_budget_id` TEXT, `createdby_budget_name` TEXT, `createdby_budget_rate` REAL, `createdby_budget_restored` INTEGER, `createdby_budget_reopenedWorkOrderIds` TEXT)");
        // Composite index with subjectType first, so it serves filters on subjectType alone or on
        // subjectType together with parentLocalId, such as subjectType = ? AND parentLocalId = 8;
        // a filter on parentLocalId alone cannot use it, because that column is not the leading
        // one.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AtomMedia_subjectType_parentLocalId` ON `AtomMedia` (`subjectType`, `parentLocalId`)");
        // Form instances attached to a work order and deleted with it; they head the chain
        // FormPage, FormField, FormAsset, so one WorkOrder delete cascades down four form levels.
        // workOrderId is stored again as required text with no foreign key, independent of the
        // parentLocalId link that actually drives the cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormInstance` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `formTemplateId` TEXT NOT NULL, `name` TEXT NOT NULL, `createdDate` INTEGER, `createdBy` TEXT NOT NULL, `updatedDate` INTEGER, `updatedBy` TEXT, `schemaId` TEXT, `workOrderId` TEXT NOT NULL, `inventoryAssetId` TEXT, `isEditable` INTEGER NOT NULL, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkOrder`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FormInstance_parentLocalId` ON `FormInstance` (`parentLocalId`)");
        // Pages of a form instance, cascaded from it. `order` is backquoted because ORDER is an
        // SQL keyword; any hand-written query on this column has to quote it the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormPage` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `order` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `FormInstance`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FormPage_parentLocalId` ON `FormPage` (`parentLocalId`)");
        // Fields on a form page, cascaded from FormPage. fieldType, required, fileUpload and
        // fieldValue are NOT NULL, so even an unanswered field needs some fieldValue text to be
        // stored; enumValues, elements, score and inspections are nullable TEXT, and `order` is
        // quoted as in FormPage.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormField` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `fieldType` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `text` TEXT, `unit` TEXT, `required` INTEGER NOT NULL, `fileUpload` INTEGER NOT NULL, `enumValues` TEXT, `order` TEXT, `elements` TEXT, `url` TEXT, `width` INTEGER, `fieldValue` TEXT NOT NULL, `score` TEXT, `inspections` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `FormPage`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FormField_parentLocalId` ON `FormField` (`parentLocalId`)");
        // Assets referenced from a form field and deleted with the field. ancestors and
        // attributeGroups are kept as TEXT columns on the row itself, whereas WorkAsset keeps its
        // attribute groups as rows of WorkAssetAttributeGroup.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FormAsset` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT, `assetType` TEXT, `ancestors` TEXT, `attributeGroups` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `FormField`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FormAsset_parentLocalId` ON `FormAsset` (`parentLocalId`)");
        // Time logged under a task, cascaded from WorkTask. userId and duration are required,
        // duration as INTEGER; id and taskId are nullable text, so an entry row is accepted with
        // neither set. The group_ columns hold one group's id, name and path next to the shared
        // budget_ column set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TimeEntry` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `parentLocalId` INTEGER NOT NULL, `taskId` TEXT, `userId` TEXT NOT NULL, `duration` INTEGER NOT NULL, `date` INTEGER, `status` TEXT, `type` TEXT, `computedBudgets` TEXT, `budget_id` TEXT, `budget_name` TEXT, `budget_rate` REAL, `budget_restored` INTEGER, `budget_reopenedWorkOrderIds` TEXT, `group_id` TEXT, `group_name` TEXT, `group_groupPath` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkTask`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TimeEntry_parentLocalId` ON `TimeEntry` (`parentLocalId`)");
        // Self-referencing folder tree. parentLocalId is nullable: a row with null has no parent
        // folder and escapes the foreign key check, while a non-null value must name an existing
        // folder and cascades, so deleting one folder removes every folder and InventoryTreeAsset
        // beneath it. colorId is TEXT here, unlike the INTEGER colorId in InventoryTreeAsset,
        // MaterialAsset, UserGroup and TaskAsset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryTreeFolder` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT, `colorId` TEXT, `assetType` TEXT, `hasAssets` INTEGER, `hasAssetChanges` INTEGER, `createdDate` INTEGER, `updatedDate` INTEGER, FOREIGN KEY(`parentLocalId`) REFERENCES `InventoryTreeFolder`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryTreeFolder_parentLocalId` ON `InventoryTreeFolder` (`parentLocalId`)");
        // Assets inside a folder; parentLocalId is required, so every asset belongs to some folder
        // and is removed with it. quantityOnHand and quantityRemaining are nullable REAL, and
        // isMaterial, isStockBased, inactive and the reading flags are nullable INTEGERs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryTreeAsset` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT, `colorId` INTEGER, `markerId` INTEGER, `assetType` TEXT, `isMaterial` INTEGER, `location` TEXT, `categoryPath` TEXT, `inactive` INTEGER, `rate` REAL, `unit` TEXT, `isStockBased` INTEGER, `quantityOnHand` REAL, `quantityRemaining` REAL, `budgetType` TEXT, `isStartEndReading` INTEGER, `isStartEndCalculated` INTEGER, FOREIGN KEY(`parentLocalId`) REFERENCES `InventoryTreeFolder`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryTreeAsset_parentLocalId` ON `InventoryTreeAsset` (`parentLocalId`)");
        // Per-task rows holding id, name and an optional schemaId, cascaded from WorkTask. id has
        // no foreign key into InventoryTreeFolder, so deleting a folder leaves any row here that
        // carries its id untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryFolderShortcut` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `WorkTask`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryFolderShortcut_parentLocalId` ON `InventoryFolderShortcut` (`parentLocalId`)");
        // Entries under one MaterialAsset and so, through MaterialAsset and WorkTask, removed when
        // the work order goes. amount is the only required value; startReading and endReading are
        // nullable REAL. The user_, createdby_ and updatedby_ pairs store first and last names on
        // the row, so a later change to a name stored elsewhere does not reach existing entries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MaterialAssetEntry` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT, `assetId` TEXT, `userId` TEXT, `date` INTEGER, `amount` REAL NOT NULL, `startReading` REAL, `endReading` REAL, `createdDate` INTEGER, `updatedDate` INTEGER, `user_firstName` TEXT, `user_lastName` TEXT, `createdby_firstName` TEXT, `createdby_lastName` TEXT, `updatedby_firstName` TEXT, `updatedby_lastName` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `MaterialAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MaterialAssetEntry_parentLocalId` ON `MaterialAssetEntry` (`parentLocalId`)");
        // Standalone table keyed by uniqueId, so localId is an ordinary required column that may
        // repeat: two rows with localId 5 and different flagType values are both accepted. There
        // is no foreign key or index, so rows survive deletion of whatever their ids name, and
        // lookups by localId or id scan the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeleteFlag` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` INTEGER NOT NULL, `id` TEXT, `flagType` INTEGER NOT NULL)");
        // No foreign key and no index: parentLocalId is NOT NULL but unchecked, so rows stay
        // regardless of what that value points at, and deleting a WorkTask or WorkOrder does not
        // touch them. TaskAsset is itself the parent of TaskAssetAttributeEntity, which does
        // cascade from it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TaskAsset` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT NOT NULL, `marker` INTEGER, `colorId` INTEGER, `location` TEXT, `mainPhotoFileId` TEXT)");
        // Same six NOT NULL columns as WorkAssetAttributeEntity, but cascading from TaskAsset, so
        // deleting a TaskAsset row removes its attribute rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TaskAssetAttributeEntity` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `workOrderId` TEXT NOT NULL, `parentAssetId` TEXT NOT NULL, `attributeId` TEXT NOT NULL, `attribute` TEXT NOT NULL, FOREIGN KEY(`parentLocalId`) REFERENCES `TaskAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TaskAssetAttributeEntity_parentLocalId` ON `TaskAssetAttributeEntity` (`parentLocalId`)");
        // Room's bookkeeping table for the schema identity hash. It appears in neither
        // dropAllTables, createInvalidationTracker nor clearAllTables, so it survives a
        // destructive migration and a clear, and its row is simply overwritten below each time the
        // tables are rebuilt.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under the fixed key 42; because id is the primary key, INSERT
        // OR REPLACE keeps exactly one row however often the schema is recreated. On open
        // RoomOpenHelper reads this value back and compares it with the hashes given to its
        // constructor, refusing to open a file whose stored hash matches neither.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f89b824128f7df9caeaca5eaa9345409')");
      }

      // Used for destructive migration: drops all 26 entity tables, then tells every registered
      // callback. SQLite removes a table's indexes together with the table, so no DROP INDEX
      // statements are needed; room_master_table is left in place and its row is replaced when
      // createAllTables runs again.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `WorkOrder`");
        db.execSQL("DROP TABLE IF EXISTS `Summary`");
        db.execSQL("DROP TABLE IF EXISTS `WorkTask`");
        db.execSQL("DROP TABLE IF EXISTS `UserGroup`");
        db.execSQL("DROP TABLE IF EXISTS `CustomField`");
        db.execSQL("DROP TABLE IF EXISTS `CustomFieldNested`");
        db.execSQL("DROP TABLE IF EXISTS `WorkAsset`");
        db.execSQL("DROP TABLE IF EXISTS `WorkAssetAttributeGroup`");
        db.execSQL("DROP TABLE IF EXISTS `WorkAssetAttributeEntity`");
        db.execSQL("DROP TABLE IF EXISTS `WorkAssetElementGroup`");
        db.execSQL("DROP TABLE IF EXISTS `WorkAssetElement`");
        db.execSQL("DROP TABLE IF EXISTS `MaterialAsset`");
        db.execSQL("DROP TABLE IF EXISTS `AtomUser`");
        db.execSQL("DROP TABLE IF EXISTS `AtomMedia`");
        db.execSQL("DROP TABLE IF EXISTS `FormInstance`");
        db.execSQL("DROP TABLE IF EXISTS `FormPage`");
        db.execSQL("DROP TABLE IF EXISTS `FormField`");
        db.execSQL("DROP TABLE IF EXISTS `FormAsset`");
        db.execSQL("DROP TABLE IF EXISTS `TimeEntry`");
        db.execSQL("DROP TABLE IF EXISTS `InventoryTreeFolder`");
        db.execSQL("DROP TABLE IF EXISTS `InventoryTreeAsset`");
        db.execSQL("DROP TABLE IF EXISTS `InventoryFolderShortcut`");
        db.execSQL("DROP TABLE IF EXISTS `MaterialAssetEntry`");
        db.execSQL("DROP TABLE IF EXISTS `DeleteFlag`");
        db.execSQL("DROP TABLE IF EXISTS `TaskAsset`");
        db.execSQL("DROP TABLE IF EXISTS `TaskAssetAttributeEntity`");
        // mCallbacks is RoomDatabase's list of callbacks registered on the builder and may be
        // null, so each notification loop checks it first. The loop reads the size once and calls
        // the callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback receives the same connection after the tables are gone and before
            // RoomOpenHelper rebuilds them, so a callback that queries entity tables here finds
            // none of them.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables has built the schema and written
      // the identity hash, so callbacks registered for creation can already insert seed rows into
      // any table.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migrate step. It stores the connection, turns
      // foreign key enforcement on and starts invalidation tracking before user callbacks run, so
      // a callback that writes data is subject to the cascades and its writes are seen by
      // observers.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is RoomDatabase's reference to the open connection; assigning it first means
        // code relying on it during the steps below already sees this connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection so that writes to the 26 tables named in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Called before migration steps run; DBUtil.dropFtsSyncTriggers removes Room's FTS content
      // sync triggers from the file so they do not fire while tables are being changed.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the schema actually on disk with the expected one, table by table in the same
      // order as createAllTables, and returns a failure for the first mismatch, with both
      // descriptions in the message; later tables are then not examined. Only when all 26 tables
      // match does it return a valid result. A migration that drops a column, index or foreign key
      // action is therefore caught before any DAO query runs.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected column map for WorkOrder, sized for its 42 columns. Each TableInfo.Column takes
        // the name, the SQL type, whether the column is NOT NULL, its 1-based position in the
        // primary key (0 for non-key columns), the default value and an origin marker. For
        // localId, true and 1 mean NOT NULL and first key column, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsWorkOrder = new HashMap<String, TableInfo.Column>(42);
        _columnsWorkOrder.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // false records that WorkOrder.id may be null; a file where this column had been created
        // NOT NULL would fail the comparison even if every stored id were present.
        _columnsWorkOrder.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // name is the first required non-key column; true here must agree with NOT NULL in the
        // CREATE statement, and a name column created nullable would be reported as a mismatch.
        _columnsWorkOrder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("originalName", new TableInfo.Column("originalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("dueDate", new TableInfo.Column("dueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("appliedBy", new TableInfo.Column("appliedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("appliedByName", new TableInfo.Column("appliedByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("appliedDate", new TableInfo.Column("appliedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("closedByName", new TableInfo.Column("closedByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("closedDate", new TableInfo.Column("closedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("createdByName", new TableInfo.Column("createdByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("completedBy", new TableInfo.Column("completedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("completedByName", new TableInfo.Column("completedByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("completionDate", new TableInfo.Column("completionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("inventoryAssetId", new TableInfo.Column("inventoryAssetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("inventoryAssetName", new TableInfo.Column("inventoryAssetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("inventoryAssetSchemaId", new TableInfo.Column("inventoryAssetSchemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("inventoryAssetLocation", new TableInfo.Column("inventoryAssetLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("inventoryAssetAddress", new TableInfo.Column("inventoryAssetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("inventoryAssetMarker", new TableInfo.Column("inventoryAssetMarker", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("inventoryAssetActions", new TableInfo.Column("inventoryAssetActions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("leadAssigneeId", new TableInfo.Column("leadAssigneeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("leadAssigneeName", new TableInfo.Column("leadAssigneeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("mainPhotoFileId", new TableInfo.Column("mainPhotoFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("mainPhotoId", new TableInfo.Column("mainPhotoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("mainPhotoLocalId", new TableInfo.Column("mainPhotoLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("workTemplateId", new TableInfo.Column("workTemplateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("workTemplateName", new TableInfo.Column("workTemplateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("workTemplateFolderPath", new TableInfo.Column("workTemplateFolderPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("workTemplateSchemaId", new TableInfo.Column("workTemplateSchemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("reopened", new TableInfo.Column("reopened", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // priority, status and isLocationBased are the other NOT NULL columns of WorkOrder; each
        // carries true here for the same reason as name.
        _columnsWorkOrder.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("isLocationBased", new TableInfo.Column("isLocationBased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("plannedStartDate", new TableInfo.Column("plannedStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("appointmentsEnabled", new TableInfo.Column("appointmentsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkOrder.put("preferences", new TableInfo.Column("preferences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // WorkOrder declares no foreign keys and no indexes, so both expected sets are empty; a
        // WorkOrder table on disk carrying an extra index or REFERENCES clause would not equal
        // this description.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkOrder = new TableInfo("WorkOrder", _columnsWorkOrder, _foreignKeysWorkOrder, _indicesWorkOrder);
        final TableInfo _existingWorkOrder = TableInfo.read(db, "WorkOrder");
        // equals compares the table name, columns, foreign keys and indexes; a table missing from
        // the file reads back with no columns and therefore fails here as well.
        if (!_infoWorkOrder.equals(_existingWorkOrder)) {
          // Returning here stops validation at WorkOrder; the message names the table and its
          // entity class and prints the expected and found descriptions side by side so the
          // differing column or key can be located.
          return new RoomOpenHelper.ValidationResult(false, "WorkOrder(com.norrorix.atom.models.WorkOrder).\n"
                  + " Expected:\n" + _infoWorkOrder + "\n"
                  + " Found:\n" + _existingWorkOrder);
        }
        // Summary: four expected columns, with parentLocalId and title required and contents
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsSummary = new HashMap<String, TableInfo.Column>(4);
        _columnsSummary.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("contents", new TableInfo.Column("contents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummary = new HashSet<TableInfo.ForeignKey>(1);
        // TableInfo.ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the referenced columns. Here Summary.parentLocalId
        // references WorkOrder.localId with CASCADE on delete and NO ACTION on update, the same
        // clause as in the CREATE statement.
        _foreignKeysSummary.add(new TableInfo.ForeignKey("WorkOrder", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesSummary = new HashSet<TableInfo.Index>(1);
        // TableInfo.Index takes the index name, the unique flag, the indexed columns and their
        // sort orders; false and ASC match the plain CREATE INDEX, which declares neither UNIQUE
        // nor a direction.
        _indicesSummary.add(new TableInfo.Index("index_Summary_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoSummary = new TableInfo("Summary", _columnsSummary, _foreignKeysSummary, _indicesSummary);
        final TableInfo _existingSummary = TableInfo.read(db, "Summary");
        if (!_infoSummary.equals(_existingSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "Summary(com.norrorix.atom.models.Summary).\n"
                  + " Expected:\n" + _infoSummary + "\n"
                  + " Found:\n" + _existingSummary);
        }
        // WorkTask: 30 expected columns, of which only localId and parentLocalId are required.
        final HashMap<String, TableInfo.Column> _columnsWorkTask = new HashMap<String, TableInfo.Column>(30);
        _columnsWorkTask.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("originalName", new TableInfo.Column("originalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("accomplishments", new TableInfo.Column("accomplishments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("dueDate", new TableInfo.Column("dueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // estimatedCost and actualCost are expected as REAL, so a fractional cost such as 12.75 is
        // stored as a float rather than truncated.
        _columnsWorkTask.put("estimatedCost", new TableInfo.Column("estimatedCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("isEstimatedCostOverridden", new TableInfo.Column("isEstimatedCostOverridden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("actualCost", new TableInfo.Column("actualCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("assetIds", new TableInfo.Column("assetIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("formInstanceIds", new TableInfo.Column("formInstanceIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("updatedBy", new TableInfo.Column("updatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("completedBy", new TableInfo.Column("completedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("completedByName", new TableInfo.Column("completedByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("completionDate", new TableInfo.Column("completionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("templateId", new TableInfo.Column("templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("locations", new TableInfo.Column("locations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("locationsEnabled", new TableInfo.Column("locationsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("requireAtLeastOneLocation", new TableInfo.Column("requireAtLeastOneLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("multiAssetsEnabled", new TableInfo.Column("multiAssetsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("requireAtLeastOneMultiAsset", new TableInfo.Column("requireAtLeastOneMultiAsset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("allowedMultiAssetSchemaIds", new TableInfo.Column("allowedMultiAssetSchemaIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkTask.put("requiredMultiAssetSchemaIds", new TableInfo.Column("requiredMultiAssetSchemaIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkTask = new HashSet<TableInfo.ForeignKey>(1);
        // Same WorkOrder cascade shape as Summary; a WorkTask table rebuilt without ON DELETE
        // CASCADE would fail here even if every column matched.
        _foreignKeysWorkTask.add(new TableInfo.ForeignKey("WorkOrder", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesWorkTask = new HashSet<TableInfo.Index>(1);
        _indicesWorkTask.add(new TableInfo.Index("index_WorkTask_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkTask = new TableInfo("WorkTask", _columnsWorkTask, _foreignKeysWorkTask, _indicesWorkTask);
        final TableInfo _existingWorkTask = TableInfo.read(db, "WorkTask");
        if (!_infoWorkTask.equals(_existingWorkTask)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkTask(com.norrorix.atom.models.WorkTask).\n"
                  + " Expected:\n" + _infoWorkTask + "\n"
                  + " Found:\n" + _existingWorkTask);
        }
        // UserGroup: 15 columns, with id, name and quantity required and the budget_ set expected
        // as nullable.
        final HashMap<String, TableInfo.Column> _columnsUserGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsUserGroup.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("colorId", new TableInfo.Column("colorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("groupPath", new TableInfo.Column("groupPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("budgets", new TableInfo.Column("budgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("userCount", new TableInfo.Column("userCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("workTime", new TableInfo.Column("workTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("budget_id", new TableInfo.Column("budget_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("budget_name", new TableInfo.Column("budget_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("budget_rate", new TableInfo.Column("budget_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("budget_restored", new TableInfo.Column("budget_restored", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGroup.put("budget_reopenedWorkOrderIds", new TableInfo.Column("budget_reopenedWorkOrderIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserGroup = new HashSet<TableInfo.ForeignKey>(1);
        // UserGroup references WorkTask rather than WorkOrder, so its cascade starts from the task
        // and reaches the work order only through WorkTask's own key.
        _foreignKeysUserGroup.add(new TableInfo.ForeignKey("WorkTask", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesUserGroup = new HashSet<TableInfo.Index>(1);
        _indicesUserGroup.add(new TableInfo.Index("index_UserGroup_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoUserGroup = new TableInfo("UserGroup", _columnsUserGroup, _foreignKeysUserGroup, _indicesUserGroup);
        final TableInfo _existingUserGroup = TableInfo.read(db, "UserGroup");
        if (!_infoUserGroup.equals(_existingUserGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "UserGroup(com.norrorix.atom.models.UserGroup).\n"
                  + " Expected:\n" + _infoUserGroup + "\n"
                  + " Found:\n" + _existingUserGroup);
        }
        // CustomField: 17 columns; title, dataType and subFieldsTruncated are required, while both
        // parent columns are expected nullable.
        final HashMap<String, TableInfo.Column> _columnsCustomField = new HashMap<String, TableInfo.Column>(17);
        _columnsCustomField.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("taskLocalId", new TableInfo.Column("taskLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("workOrderLocalId", new TableInfo.Column("workOrderLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("requiredOnCreate", new TableInfo.Column("requiredOnCreate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("selectAllOnCreateWork", new TableInfo.Column("selectAllOnCreateWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("selectAllOnCompleteWork", new TableInfo.Column("selectAllOnCompleteWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("fieldValue", new TableInfo.Column("fieldValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("defaultValue", new TableInfo.Column("defaultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("enumeration", new TableInfo.Column("enumeration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("subFieldsTruncated", new TableInfo.Column("subFieldsTruncated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("hyperlink", new TableInfo.Column("hyperlink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomField.put("viewAs", new TableInfo.Column("viewAs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomField = new HashSet<TableInfo.ForeignKey>(2);
        // One foreign key per possible parent, each with CASCADE on delete; the expected keys are
        // held in a set, so the order of these add calls plays no part in the comparison.
        _foreignKeysCustomField.add(new TableInfo.ForeignKey("WorkTask", "CASCADE", "NO ACTION", Arrays.asList("taskLocalId"), Arrays.asList("localId")));
        _foreignKeysCustomField.add(new TableInfo.ForeignKey("WorkOrder", "CASCADE", "NO ACTION", Arrays.asList("workOrderLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesCustomField = new HashSet<TableInfo.Index>(2);
        _indicesCustomField.add(new TableInfo.Index("index_CustomField_taskLocalId", false, Arrays.asList("taskLocalId"), Arrays.asList("ASC")));
        _indicesCustomField.add(new TableInfo.Index("index_CustomField_workOrderLocalId", false, Arrays.asList("workOrderLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoCustomField = new TableInfo("CustomField", _columnsCustomField, _foreignKeysCustomField, _indicesCustomField);
        final TableInfo _existingCustomField = TableInfo.read(db, "CustomField");
        if (!_infoCustomField.equals(_existingCustomField)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomField(com.norrorix.atom.models.CustomField).\n"
                  + " Expected:\n" + _infoCustomField + "\n"
                  + " Found:\n" + _existingCustomField);
        }
        // CustomFieldNested: 21 columns, all nullable apart from the localId key, including every
        // field_ copy of a CustomField column.
        final HashMap<String, TableInfo.Column> _columnsCustomFieldNested = new HashMap<String, TableInfo.Column>(21);
        _columnsCustomFieldNested.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("customFieldLocalId", new TableInfo.Column("customFieldLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("matchValue", new TableInfo.Column("matchValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_localId", new TableInfo.Column("field_localId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_taskLocalId", new TableInfo.Column("field_taskLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_workOrderLocalId", new TableInfo.Column("field_workOrderLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_id", new TableInfo.Column("field_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_title", new TableInfo.Column("field_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_dataType", new TableInfo.Column("field_dataType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_required", new TableInfo.Column("field_required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_requiredOnCreate", new TableInfo.Column("field_requiredOnCreate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_selectAllOnCreateWork", new TableInfo.Column("field_selectAllOnCreateWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_selectAllOnCompleteWork", new TableInfo.Column("field_selectAllOnCompleteWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_fieldValue", new TableInfo.Column("field_fieldValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_defaultValue", new TableInfo.Column("field_defaultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_units", new TableInfo.Column("field_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_enumeration", new TableInfo.Column("field_enumeration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_subFieldsTruncated", new TableInfo.Column("field_subFieldsTruncated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_hyperlink", new TableInfo.Column("field_hyperlink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFieldNested.put("field_viewAs", new TableInfo.Column("field_viewAs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomFieldNested = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCustomFieldNested.add(new TableInfo.ForeignKey("CustomField", "CASCADE", "NO ACTION", Arrays.asList("customFieldLocalId"), Arrays.asList("localId")));
        // The self-reference: parentLocalId must name another CustomFieldNested row when it is
        // set, and cascades, which is what lets a whole subtree disappear with its top node.
        _foreignKeysCustomFieldNested.add(new TableInfo.ForeignKey("CustomFieldNested", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesCustomFieldNested = new HashSet<TableInfo.Index>(1);
        _indicesCustomFieldNested.add(new TableInfo.Index("index_CustomFieldNested_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoCustomFieldNested = new TableInfo("CustomFieldNested", _columnsCustomFieldNested, _foreignKeysCustomFieldNested, _indicesCustomFieldNested);
        final TableInfo _existingCustomFieldNested = TableInfo.read(db, "CustomFieldNested");
        if (!_infoCustomFieldNested.equals(_existingCustomFieldNested)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomFieldNested(com.norrorix.atom.models.CustomFieldNested).\n"
                  + " Expected:\n" + _infoCustomFieldNested + "\n"
                  + " Found:\n" + _existingCustomFieldNested);
        }
        // WorkAsset: 16 columns, with id, name and isNew required and the change-tracking columns
        // expected as nullable.
        final HashMap<String, TableInfo.Column> _columnsWorkAsset = new HashMap<String, TableInfo.Column>(16);
        _columnsWorkAsset.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("hasPendingChanges", new TableInfo.Column("hasPendingChanges", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("ancestors", new TableInfo.Column("ancestors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("categoryPath", new TableInfo.Column("categoryPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("updatedBy", new TableInfo.Column("updatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("changeType", new TableInfo.Column("changeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("includeChangesBefore", new TableInfo.Column("includeChangesBefore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAsset.put("changedAttributes", new TableInfo.Column("changedAttributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkAsset = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkAsset.add(new TableInfo.ForeignKey("WorkOrder", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesWorkAsset = new HashSet<TableInfo.Index>(1);
        _indicesWorkAsset.add(new TableInfo.Index("index_WorkAsset_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkAsset = new TableInfo("WorkAsset", _columnsWorkAsset, _foreignKeysWorkAsset, _indicesWorkAsset);
        final TableInfo _existingWorkAsset = TableInfo.read(db, "WorkAsset");
        if (!_infoWorkAsset.equals(_existingWorkAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkAsset(com.norrorix.atom.models.WorkAsset).\n"
                  + " Expected:\n" + _infoWorkAsset + "\n"
                  + " Found:\n" + _existingWorkAsset);
        }
        // WorkAssetAttributeGroup: only the key and parentLocalId are required.
        final HashMap<String, TableInfo.Column> _columnsWorkAssetAttributeGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsWorkAssetAttributeGroup.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeGroup.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeGroup.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkAssetAttributeGroup = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkAssetAttributeGroup.add(new TableInfo.ForeignKey("WorkAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesWorkAssetAttributeGroup = new HashSet<TableInfo.Index>(1);
        _indicesWorkAssetAttributeGroup.add(new TableInfo.Index("index_WorkAssetAttributeGroup_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkAssetAttributeGroup = new TableInfo("WorkAssetAttributeGroup", _columnsWorkAssetAttributeGroup, _foreignKeysWorkAssetAttributeGroup, _indicesWorkAssetAttributeGroup);
        final TableInfo _existingWorkAssetAttributeGroup = TableInfo.read(db, "WorkAssetAttributeGroup");
        if (!_infoWorkAssetAttributeGroup.equals(_existingWorkAssetAttributeGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkAssetAttributeGroup(com.norrorix.atom.models.inventory.WorkAssetAttributeGroup).\n"
                  + " Expected:\n" + _infoWorkAssetAttributeGroup + "\n"
                  + " Found:\n" + _existingWorkAssetAttributeGroup);
        }
        // WorkAssetAttributeEntity: six columns, all NOT NULL, with the same layout that
        // TaskAssetAttributeEntity is checked against at the end.
        final HashMap<String, TableInfo.Column> _columnsWorkAssetAttributeEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsWorkAssetAttributeEntity.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeEntity.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeEntity.put("workOrderId", new TableInfo.Column("workOrderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeEntity.put("parentAssetId", new TableInfo.Column("parentAssetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeEntity.put("attributeId", new TableInfo.Column("attributeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetAttributeEntity.put("attribute", new TableInfo.Column("attribute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkAssetAttributeEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkAssetAttributeEntity.add(new TableInfo.ForeignKey("WorkAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesWorkAssetAttributeEntity = new HashSet<TableInfo.Index>(1);
        _indicesWorkAssetAttributeEntity.add(new TableInfo.Index("index_WorkAssetAttributeEntity_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkAssetAttributeEntity = new TableInfo("WorkAssetAttributeEntity", _columnsWorkAssetAttributeEntity, _foreignKeysWorkAssetAttributeEntity, _indicesWorkAssetAttributeEntity);
        final TableInfo _existingWorkAssetAttributeEntity = TableInfo.read(db, "WorkAssetAttributeEntity");
        if (!_infoWorkAssetAttributeEntity.equals(_existingWorkAssetAttributeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkAssetAttributeEntity(com.norrorix.atom.repository.repo.dao.models.WorkAssetAttributeEntity).\n"
                  + " Expected:\n" + _infoWorkAssetAttributeEntity + "\n"
                  + " Found:\n" + _existingWorkAssetAttributeEntity);
        }
        // WorkAssetElementGroup: name and isGroup are both required.
        final HashMap<String, TableInfo.Column> _columnsWorkAssetElementGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsWorkAssetElementGroup.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElementGroup.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElementGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElementGroup.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkAssetElementGroup = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkAssetElementGroup.add(new TableInfo.ForeignKey("WorkAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesWorkAssetElementGroup = new HashSet<TableInfo.Index>(1);
        _indicesWorkAssetElementGroup.add(new TableInfo.Index("index_WorkAssetElementGroup_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkAssetElementGroup = new TableInfo("WorkAssetElementGroup", _columnsWorkAssetElementGroup, _foreignKeysWorkAssetElementGroup, _indicesWorkAssetElementGroup);
        final TableInfo _existingWorkAssetElementGroup = TableInfo.read(db, "WorkAssetElementGroup");
        if (!_infoWorkAssetElementGroup.equals(_existingWorkAssetElementGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkAssetElementGroup(com.norrorix.atom.models.inventory.WorkAssetElementGroup).\n"
                  + " Expected:\n" + _infoWorkAssetElementGroup + "\n"
                  + " Found:\n" + _existingWorkAssetElementGroup);
        }
        // WorkAssetElement: 11 columns; both link columns as well as id, name and isNew are
        // required.
        final HashMap<String, TableInfo.Column> _columnsWorkAssetElement = new HashMap<String, TableInfo.Column>(11);
        _columnsWorkAssetElement.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("workAssetLocalId", new TableInfo.Column("workAssetLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("markerId", new TableInfo.Column("markerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("hasChildren", new TableInfo.Column("hasChildren", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("includeChangesBefore", new TableInfo.Column("includeChangesBefore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("changeType", new TableInfo.Column("changeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkAssetElement.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkAssetElement = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysWorkAssetElement.add(new TableInfo.ForeignKey("WorkAssetElementGroup", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        // The second key expects NO ACTION for both delete and update, mirroring ON DELETE NO
        // ACTION on workAssetLocalId; the action strings must match the CREATE statement exactly,
        // so a table whose key cascaded here would be reported as a mismatch.
        _foreignKeysWorkAssetElement.add(new TableInfo.ForeignKey("WorkAsset", "NO ACTION", "NO ACTION", Arrays.asList("workAssetLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesWorkAssetElement = new HashSet<TableInfo.Index>(2);
        _indicesWorkAssetElement.add(new TableInfo.Index("index_WorkAssetElement_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        _indicesWorkAssetElement.add(new TableInfo.Index("index_WorkAssetElement_workAssetLocalId", false, Arrays.asList("workAssetLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoWorkAssetElement = new TableInfo("WorkAssetElement", _columnsWorkAssetElement, _foreignKeysWorkAssetElement, _indicesWorkAssetElement);
        final TableInfo _existingWorkAssetElement = TableInfo.read(db, "WorkAssetElement");
        if (!_infoWorkAssetElement.equals(_existingWorkAssetElement)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkAssetElement(com.norrorix.atom.models.inventory.WorkAssetElement).\n"
                  + " Expected:\n" + _infoWorkAssetElement + "\n"
                  + " Found:\n" + _existingWorkAssetElement);
        }
        // MaterialAsset: 13 columns, with assetId, quantity, name, rate, colorId and unit
        // required.
        final HashMap<String, TableInfo.Column> _columnsMaterialAsset = new HashMap<String, TableInfo.Column>(13);
        _columnsMaterialAsset.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("colorId", new TableInfo.Column("colorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("isStockBased", new TableInfo.Column("isStockBased", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("isStartEndReading", new TableInfo.Column("isStartEndReading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("isStartEndCalculated", new TableInfo.Column("isStartEndCalculated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAsset.put("inactive", new TableInfo.Column("inactive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaterialAsset = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMaterialAsset.add(new TableInfo.ForeignKey("WorkTask", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesMaterialAsset = new HashSet<TableInfo.Index>(1);
        _indicesMaterialAsset.add(new TableInfo.Index("index_MaterialAsset_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoMaterialAsset = new TableInfo("MaterialAsset", _columnsMaterialAsset, _foreignKeysMaterialAsset, _indicesMaterialAsset);
        final TableInfo _existingMaterialAsset = TableInfo.read(db, "MaterialAsset");
        if (!_infoMaterialAsset.equals(_existingMaterialAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "MaterialAsset(com.norrorix.atom.models.MaterialAsset).\n"
                  + " Expected:\n" + _infoMaterialAsset + "\n"
                  + " Found:\n" + _existingMaterialAsset);
        }
        // AtomUser: 25 columns; id, firstName, lastName, isActive and isVerified are required.
        final HashMap<String, TableInfo.Column> _columnsAtomUser = new HashMap<String, TableInfo.Column>(25);
        _columnsAtomUser.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("baseLocation", new TableInfo.Column("baseLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("employeeId", new TableInfo.Column("employeeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("workTime", new TableInfo.Column("workTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("actualCost", new TableInfo.Column("actualCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("rate", new TableInfo.Column("rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("budget_id", new TableInfo.Column("budget_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("budget_name", new TableInfo.Column("budget_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("budget_rate", new TableInfo.Column("budget_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("budget_restored", new TableInfo.Column("budget_restored", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomUser.put("budget_reopenedWorkOrderIds", new TableInfo.Column("budget_reopenedWorkOrderIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAtomUser = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAtomUser.add(new TableInfo.ForeignKey("WorkTask", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesAtomUser = new HashSet<TableInfo.Index>(1);
        _indicesAtomUser.add(new TableInfo.Index("index_AtomUser_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoAtomUser = new TableInfo("AtomUser", _columnsAtomUser, _foreignKeysAtomUser, _indicesAtomUser);
        final TableInfo _existingAtomUser = TableInfo.read(db, "AtomUser");
        if (!_infoAtomUser.equals(_existingAtomUser)) {
          return new RoomOpenHelper.ValidationResult(false, "AtomUser(com.norrorix.atom.models.AtomUser).\n"
                  + " Expected:\n" + _infoAtomUser + "\n"
                  + " Found:\n" + _existingAtomUser);
        }
        // AtomMedia: 42 columns, as wide as WorkOrder. The required ones are the key,
        // parentLocalId, rootParentLocalId, id, fileId, subjectType and type; all 25 createdby_
        // columns are expected nullable.
        final HashMap<String, TableInfo.Column> _columnsAtomMedia = new HashMap<String, TableInfo.Column>(42);
        _columnsAtomMedia.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("rootParentLocalId", new TableInfo.Column("rootParentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("fileExtension", new TableInfo.Column("fileExtension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("parentSubjectId", new TableInfo.Column("parentSubjectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("subjectId", new TableInfo.Column("subjectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("subjectType", new TableInfo.Column("subjectType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("capturedDate", new TableInfo.Column("capturedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_localId", new TableInfo.Column("createdby_localId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_parentLocalId", new TableInfo.Column("createdby_parentLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_id", new TableInfo.Column("createdby_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_firstName", new TableInfo.Column("createdby_firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_lastName", new TableInfo.Column("createdby_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_role", new TableInfo.Column("createdby_role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_level", new TableInfo.Column("createdby_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_email", new TableInfo.Column("createdby_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_photoUrl", new TableInfo.Column("createdby_photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_title", new TableInfo.Column("createdby_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_isActive", new TableInfo.Column("createdby_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_isVerified", new TableInfo.Column("createdby_isVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_baseLocation", new TableInfo.Column("createdby_baseLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_department", new TableInfo.Column("createdby_department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_employeeId", new TableInfo.Column("createdby_employeeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_location", new TableInfo.Column("createdby_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_status", new TableInfo.Column("createdby_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_workTime", new TableInfo.Column("createdby_workTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_actualCost", new TableInfo.Column("createdby_actualCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_rate", new TableInfo.Column("createdby_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_budget_id", new TableInfo.Column("createdby_budget_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_budget_name", new TableInfo.Column("createdby_budget_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_budget_rate", new TableInfo.Column("createdby_budget_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_budget_restored", new TableInfo.Column("createdby_budget_restored", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtomMedia.put("createdby_budget_reopenedWorkOrderIds", new TableInfo.Column("createdby_budget_reopenedWorkOrderIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key set, matching a CREATE TABLE with no REFERENCES clause; nothing in the
        // database ties media rows to any parent row.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAtomMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAtomMedia = new HashSet<TableInfo.Index>(1);
        // The composite index is expected with subjectType before parentLocalId and ASC for each;
        // column order is part of the comparison, so the same two columns indexed the other way
        // round would fail.
        _indicesAtomMedia.add(new TableInfo.Index("index_AtomMedia_subjectType_parentLocalId", false, Arrays.asList("subjectType", "parentLocalId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAtomMedia = new TableInfo("AtomMedia", _columnsAtomMedia, _foreignKeysAtomMedia, _indicesAtomMedia);
        final TableInfo _existingAtomMedia = TableInfo.read(db, "AtomMedia");
        if (!_infoAtomMedia.equals(_existingAtomMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "AtomMedia(com.norrorix.atom.models.AtomMedia).\n"
                  + " Expected:\n" + _infoAtomMedia + "\n"
                  + " Found:\n" + _existingAtomMedia);
        }
        // FormInstance: 13 columns; formTemplateId, name, createdBy, workOrderId and isEditable
        // are required, createdDate is not.
        final HashMap<String, TableInfo.Column> _columnsFormInstance = new HashMap<String, TableInfo.Column>(13);
        _columnsFormInstance.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("formTemplateId", new TableInfo.Column("formTemplateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("createdBy", new TableInfo.Column("createdBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("updatedBy", new TableInfo.Column("updatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("workOrderId", new TableInfo.Column("workOrderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("inventoryAssetId", new TableInfo.Column("inventoryAssetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormInstance.put("isEditable", new TableInfo.Column("isEditable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormInstance = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFormInstance.add(new TableInfo.ForeignKey("WorkOrder", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesFormInstance = new HashSet<TableInfo.Index>(1);
        _indicesFormInstance.add(new TableInfo.Index("index_FormInstance_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoFormInstance = new TableInfo("FormInstance", _columnsFormInstance, _foreignKeysFormInstance, _indicesFormInstance);
        final TableInfo _existingFormInstance = TableInfo.read(db, "FormInstance");
        if (!_infoFormInstance.equals(_existingFormInstance)) {
          return new RoomOpenHelper.ValidationResult(false, "FormInstance(com.norrorix.atom.models.FormInstance).\n"
                  + " Expected:\n" + _infoFormInstance + "\n"
                  + " Found:\n" + _existingFormInstance);
        }
        // FormPage: five columns; the map key is the bare word order, without the backquotes used
        // in the SQL text.
        final HashMap<String, TableInfo.Column> _columnsFormPage = new HashMap<String, TableInfo.Column>(5);
        _columnsFormPage.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormPage.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormPage.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormPage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormPage.put("order", new TableInfo.Column("order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormPage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFormPage.add(new TableInfo.ForeignKey("FormInstance", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesFormPage = new HashSet<TableInfo.Index>(1);
        _indicesFormPage.add(new TableInfo.Index("index_FormPage_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoFormPage = new TableInfo("FormPage", _columnsFormPage, _foreignKeysFormPage, _indicesFormPage);
        final TableInfo _existingFormPage = TableInfo.read(db, "FormPage");
        if (!_infoFormPage.equals(_existingFormPage)) {
          return new RoomOpenHelper.ValidationResult(false, "FormPage(com.norrorix.atom.models.FormPage).\n"
                  + " Expected:\n" + _infoFormPage + "\n"
                  + " Found:\n" + _existingFormPage);
        }
        // FormField: 18 columns; besides the key and link, id, fieldType, required, fileUpload and
        // fieldValue are required.
        final HashMap<String, TableInfo.Column> _columnsFormField = new HashMap<String, TableInfo.Column>(18);
        _columnsFormField.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("fieldType", new TableInfo.Column("fieldType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("required", new TableInfo.Column("required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("fileUpload", new TableInfo.Column("fileUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("enumValues", new TableInfo.Column("enumValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("order", new TableInfo.Column("order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("elements", new TableInfo.Column("elements", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("fieldValue", new TableInfo.Column("fieldValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormField.put("inspections", new TableInfo.Column("inspections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormField = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFormField.add(new TableInfo.ForeignKey("FormPage", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesFormField = new HashSet<TableInfo.Index>(1);
        _indicesFormField.add(new TableInfo.Index("index_FormField_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoFormField = new TableInfo("FormField", _columnsFormField, _foreignKeysFormField, _indicesFormField);
        final TableInfo _existingFormField = TableInfo.read(db, "FormField");
        if (!_infoFormField.equals(_existingFormField)) {
          return new RoomOpenHelper.ValidationResult(false, "FormField(com.norrorix.atom.models.FormField).\n"
                  + " Expected:\n" + _infoFormField + "\n"
                  + " Found:\n" + _existingFormField);
        }
        // FormAsset: eight columns, cascaded from FormField, the last level of the form chain.
        final HashMap<String, TableInfo.Column> _columnsFormAsset = new HashMap<String, TableInfo.Column>(8);
        _columnsFormAsset.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormAsset.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormAsset.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormAsset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormAsset.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormAsset.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormAsset.put("ancestors", new TableInfo.Column("ancestors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormAsset.put("attributeGroups", new TableInfo.Column("attributeGroups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormAsset = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFormAsset.add(new TableInfo.ForeignKey("FormField", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesFormAsset = new HashSet<TableInfo.Index>(1);
        _indicesFormAsset.add(new TableInfo.Index("index_FormAsset_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoFormAsset = new TableInfo("FormAsset", _columnsFormAsset, _foreignKeysFormAsset, _indicesFormAsset);
        final TableInfo _existingFormAsset = TableInfo.read(db, "FormAsset");
        if (!_infoFormAsset.equals(_existingFormAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "FormAsset(com.norrorix.atom.models.FormAsset).\n"
                  + " Expected:\n" + _infoFormAsset + "\n"
                  + " Found:\n" + _existingFormAsset);
        }
        // TimeEntry: 18 columns; parentLocalId, userId and duration are required.
        final HashMap<String, TableInfo.Column> _columnsTimeEntry = new HashMap<String, TableInfo.Column>(18);
        _columnsTimeEntry.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("computedBudgets", new TableInfo.Column("computedBudgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("budget_id", new TableInfo.Column("budget_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("budget_name", new TableInfo.Column("budget_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("budget_rate", new TableInfo.Column("budget_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("budget_restored", new TableInfo.Column("budget_restored", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("budget_reopenedWorkOrderIds", new TableInfo.Column("budget_reopenedWorkOrderIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeEntry.put("group_groupPath", new TableInfo.Column("group_groupPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeEntry = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTimeEntry.add(new TableInfo.ForeignKey("WorkTask", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesTimeEntry = new HashSet<TableInfo.Index>(1);
        _indicesTimeEntry.add(new TableInfo.Index("index_TimeEntry_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoTimeEntry = new TableInfo("TimeEntry", _columnsTimeEntry, _foreignKeysTimeEntry, _indicesTimeEntry);
        final TableInfo _existingTimeEntry = TableInfo.read(db, "TimeEntry");
        if (!_infoTimeEntry.equals(_existingTimeEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "TimeEntry(com.norrorix.atom.models.TimeEntry).\n"
                  + " Expected:\n" + _infoTimeEntry + "\n"
                  + " Found:\n" + _existingTimeEntry);
        }
        // InventoryTreeFolder: 11 columns, with parentLocalId nullable and colorId expected as
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsInventoryTreeFolder = new HashMap<String, TableInfo.Column>(11);
        _columnsInventoryTreeFolder.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("colorId", new TableInfo.Column("colorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("hasAssets", new TableInfo.Column("hasAssets", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("hasAssetChanges", new TableInfo.Column("hasAssetChanges", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeFolder.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryTreeFolder = new HashSet<TableInfo.ForeignKey>(1);
        // The folder table's key points at itself, so the expected foreign key names
        // InventoryTreeFolder as both owner and target.
        _foreignKeysInventoryTreeFolder.add(new TableInfo.ForeignKey("InventoryTreeFolder", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesInventoryTreeFolder = new HashSet<TableInfo.Index>(1);
        _indicesInventoryTreeFolder.add(new TableInfo.Index("index_InventoryTreeFolder_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryTreeFolder = new TableInfo("InventoryTreeFolder", _columnsInventoryTreeFolder, _foreignKeysInventoryTreeFolder, _indicesInventoryTreeFolder);
        final TableInfo _existingInventoryTreeFolder = TableInfo.read(db, "InventoryTreeFolder");
        if (!_infoInventoryTreeFolder.equals(_existingInventoryTreeFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryTreeFolder(com.norrorix.atom.models.materialtree.InventoryTreeFolder).\n"
                  + " Expected:\n" + _infoInventoryTreeFolder + "\n"
                  + " Found:\n" + _existingInventoryTreeFolder);
        }
        // InventoryTreeAsset: 20 columns, with only the key, parentLocalId, id and name required.
        final HashMap<String, TableInfo.Column> _columnsInventoryTreeAsset = new HashMap<String, TableInfo.Column>(20);
        _columnsInventoryTreeAsset.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("colorId", new TableInfo.Column("colorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("markerId", new TableInfo.Column("markerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("isMaterial", new TableInfo.Column("isMaterial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("categoryPath", new TableInfo.Column("categoryPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("inactive", new TableInfo.Column("inactive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("rate", new TableInfo.Column("rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("isStockBased", new TableInfo.Column("isStockBased", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("quantityOnHand", new TableInfo.Column("quantityOnHand", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("quantityRemaining", new TableInfo.Column("quantityRemaining", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("budgetType", new TableInfo.Column("budgetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("isStartEndReading", new TableInfo.Column("isStartEndReading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryTreeAsset.put("isStartEndCalculated", new TableInfo.Column("isStartEndCalculated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryTreeAsset = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInventoryTreeAsset.add(new TableInfo.ForeignKey("InventoryTreeFolder", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesInventoryTreeAsset = new HashSet<TableInfo.Index>(1);
        _indicesInventoryTreeAsset.add(new TableInfo.Index("index_InventoryTreeAsset_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryTreeAsset = new TableInfo("InventoryTreeAsset", _columnsInventoryTreeAsset, _foreignKeysInventoryTreeAsset, _indicesInventoryTreeAsset);
        final TableInfo _existingInventoryTreeAsset = TableInfo.read(db, "InventoryTreeAsset");
        if (!_infoInventoryTreeAsset.equals(_existingInventoryTreeAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryTreeAsset(com.norrorix.atom.models.materialtree.InventoryTreeAsset).\n"
                  + " Expected:\n" + _infoInventoryTreeAsset + "\n"
                  + " Found:\n" + _existingInventoryTreeAsset);
        }
        // InventoryFolderShortcut: five columns cascading from WorkTask.
        final HashMap<String, TableInfo.Column> _columnsInventoryFolderShortcut = new HashMap<String, TableInfo.Column>(5);
        _columnsInventoryFolderShortcut.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryFolderShortcut.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryFolderShortcut.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryFolderShortcut.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryFolderShortcut.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryFolderShortcut = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInventoryFolderShortcut.add(new TableInfo.ForeignKey("WorkTask", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesInventoryFolderShortcut = new HashSet<TableInfo.Index>(1);
        _indicesInventoryFolderShortcut.add(new TableInfo.Index("index_InventoryFolderShortcut_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryFolderShortcut = new TableInfo("InventoryFolderShortcut", _columnsInventoryFolderShortcut, _foreignKeysInventoryFolderShortcut, _indicesInventoryFolderShortcut);
        final TableInfo _existingInventoryFolderShortcut = TableInfo.read(db, "InventoryFolderShortcut");
        if (!_infoInventoryFolderShortcut.equals(_existingInventoryFolderShortcut)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryFolderShortcut(com.norrorix.atom.models.InventoryFolderShortcut).\n"
                  + " Expected:\n" + _infoInventoryFolderShortcut + "\n"
                  + " Found:\n" + _existingInventoryFolderShortcut);
        }
        // MaterialAssetEntry: 17 columns; amount is the only required value column besides the key
        // and link.
        final HashMap<String, TableInfo.Column> _columnsMaterialAssetEntry = new HashMap<String, TableInfo.Column>(17);
        _columnsMaterialAssetEntry.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("assetId", new TableInfo.Column("assetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("startReading", new TableInfo.Column("startReading", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("endReading", new TableInfo.Column("endReading", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("user_firstName", new TableInfo.Column("user_firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("user_lastName", new TableInfo.Column("user_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("createdby_firstName", new TableInfo.Column("createdby_firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("createdby_lastName", new TableInfo.Column("createdby_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("updatedby_firstName", new TableInfo.Column("updatedby_firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaterialAssetEntry.put("updatedby_lastName", new TableInfo.Column("updatedby_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaterialAssetEntry = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMaterialAssetEntry.add(new TableInfo.ForeignKey("MaterialAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesMaterialAssetEntry = new HashSet<TableInfo.Index>(1);
        _indicesMaterialAssetEntry.add(new TableInfo.Index("index_MaterialAssetEntry_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoMaterialAssetEntry = new TableInfo("MaterialAssetEntry", _columnsMaterialAssetEntry, _foreignKeysMaterialAssetEntry, _indicesMaterialAssetEntry);
        final TableInfo _existingMaterialAssetEntry = TableInfo.read(db, "MaterialAssetEntry");
        if (!_infoMaterialAssetEntry.equals(_existingMaterialAssetEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "MaterialAssetEntry(com.norrorix.atom.models.inventory.MaterialAssetEntry).\n"
                  + " Expected:\n" + _infoMaterialAssetEntry + "\n"
                  + " Found:\n" + _existingMaterialAssetEntry);
        }
        // DeleteFlag is the one table whose key is not localId: uniqueId carries position 1, while
        // localId is an ordinary NOT NULL column with position 0.
        final HashMap<String, TableInfo.Column> _columnsDeleteFlag = new HashMap<String, TableInfo.Column>(4);
        _columnsDeleteFlag.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteFlag.put("localId", new TableInfo.Column("localId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteFlag.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteFlag.put("flagType", new TableInfo.Column("flagType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, matching a table with no REFERENCES clause and no CREATE INDEX.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeleteFlag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeleteFlag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeleteFlag = new TableInfo("DeleteFlag", _columnsDeleteFlag, _foreignKeysDeleteFlag, _indicesDeleteFlag);
        final TableInfo _existingDeleteFlag = TableInfo.read(db, "DeleteFlag");
        if (!_infoDeleteFlag.equals(_existingDeleteFlag)) {
          return new RoomOpenHelper.ValidationResult(false, "DeleteFlag(com.norrorix.atom.models.DeleteFlag).\n"
                  + " Expected:\n" + _infoDeleteFlag + "\n"
                  + " Found:\n" + _existingDeleteFlag);
        }
        // TaskAsset: nine columns; id, name and schemaId are required, and this is the only table
        // here where schemaId is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTaskAsset = new HashMap<String, TableInfo.Column>(9);
        _columnsTaskAsset.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("schemaId", new TableInfo.Column("schemaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("marker", new TableInfo.Column("marker", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("colorId", new TableInfo.Column("colorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAsset.put("mainPhotoFileId", new TableInfo.Column("mainPhotoFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No expected foreign keys or indexes, so a TaskAsset table that had gained an index on
        // parentLocalId would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskAsset = new TableInfo("TaskAsset", _columnsTaskAsset, _foreignKeysTaskAsset, _indicesTaskAsset);
        final TableInfo _existingTaskAsset = TableInfo.read(db, "TaskAsset");
        if (!_infoTaskAsset.equals(_existingTaskAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "TaskAsset(com.norrorix.atom.models.TaskAsset).\n"
                  + " Expected:\n" + _infoTaskAsset + "\n"
                  + " Found:\n" + _existingTaskAsset);
        }
        // TaskAssetAttributeEntity is checked last, so its failure is the final possible early
        // return.
        final HashMap<String, TableInfo.Column> _columnsTaskAssetAttributeEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsTaskAssetAttributeEntity.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssetAttributeEntity.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssetAttributeEntity.put("workOrderId", new TableInfo.Column("workOrderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssetAttributeEntity.put("parentAssetId", new TableInfo.Column("parentAssetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssetAttributeEntity.put("attributeId", new TableInfo.Column("attributeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAssetAttributeEntity.put("attribute", new TableInfo.Column("attribute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskAssetAttributeEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTaskAssetAttributeEntity.add(new TableInfo.ForeignKey("TaskAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesTaskAssetAttributeEntity = new HashSet<TableInfo.Index>(1);
        _indicesTaskAssetAttributeEntity.add(new TableInfo.Index("index_TaskAssetAttributeEntity_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoTaskAssetAttributeEntity = new TableInfo("TaskAssetAttributeEntity", _columnsTaskAssetAttributeEntity, _foreignKeysTaskAssetAttributeEntity, _indicesTaskAssetAttributeEntity);
        final TableInfo _existingTaskAssetAttributeEntity = TableInfo.read(db, "TaskAssetAttributeEntity");
        if (!_infoTaskAssetAttributeEntity.equals(_existingTaskAssetAttributeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TaskAssetAttributeEntity(com.norrorix.atom.repository.repo.dao.models.TaskAssetAttributeEntity).\n"
                  + " Expected:\n" + _infoTaskAssetAttributeEntity + "\n"
                  + " Found:\n" + _existingTaskAssetAttributeEntity);
        }
        // Reached only when all 26 comparisons matched; the null message is not used for a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f89b824128f7df9caeaca5eaa9345409", "9edeebc75f9e4f14625da6bec6a540be");
    // Builds the SQLite configuration from the Room configuration: the application context, the
    // file name, where a null name gives an in-memory database, and the RoomOpenHelper callback
    // assembled above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory is the one set on the builder, the framework SQLite helper by default. The
    // helper opens lazily, so none of the delegate methods run until the first connection is
    // requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists all 26 entity tables so Room can record which of them a write touched and notify
  // observers of queries over them; a table left off this list would never trigger a refresh for
  // observers watching it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "WorkOrder","Summary","WorkTask","UserGroup","CustomField","CustomFieldNested","WorkAsset","WorkAssetAttributeGroup","WorkAssetAttributeEntity","WorkAssetElementGroup","WorkAssetElement","MaterialAsset","AtomUser","AtomMedia","FormInstance","FormPage","FormField","FormAsset","TimeEntry","InventoryTreeFolder","InventoryTreeAsset","InventoryFolderShortcut","MaterialAssetEntry","DeleteFlag","TaskAsset","TaskAssetAttributeEntity");
  }

  // Deletes every row from all 26 tables in one transaction, then checkpoints and compacts the
  // file. assertNotMainThread throws when called on the main thread unless the database was built
  // to allow main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens it first if needed, which runs the create or migrate
    // path and onOpen before any delete is issued.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting WorkOrder first also cascades through its task, asset, form, summary and custom
      // field trees, so many later DELETEs find few or no rows; AtomMedia, DeleteFlag, TaskAsset
      // and InventoryTreeFolder sit outside that tree and are emptied only by their own
      // statements.
      _db.execSQL("DELETE FROM `WorkOrder`");
      _db.execSQL("DELETE FROM `Summary`");
      _db.execSQL("DELETE FROM `WorkTask`");
      _db.execSQL("DELETE FROM `UserGroup`");
      _db.execSQL("DELETE FROM `CustomField`");
      _db.execSQL("DELETE FROM `CustomFieldNested`");
      _db.execSQL("DELETE FROM `WorkAsset`");
      _db.execSQL("DELETE FROM `WorkAssetAttributeGroup`");
      _db.execSQL("DELETE FROM `WorkAssetAttributeEntity`");
      _db.execSQL("DELETE FROM `WorkAssetElementGroup`");
      _db.execSQL("DELETE FROM `WorkAssetElement`");
      _db.execSQL("DELETE FROM `MaterialAsset`");
      _db.execSQL("DELETE FROM `AtomUser`");
      _db.execSQL("DELETE FROM `AtomMedia`");
      _db.execSQL("DELETE FROM `FormInstance`");
      _db.execSQL("DELETE FROM `FormPage`");
      _db.execSQL("DELETE FROM `FormField`");
      _db.execSQL("DELETE FROM `FormAsset`");
      _db.execSQL("DELETE FROM `TimeEntry`");
      _db.execSQL("DELETE FROM `InventoryTreeFolder`");
      _db.execSQL("DELETE FROM `InventoryTreeAsset`");
      _db.execSQL("DELETE FROM `InventoryFolderShortcut`");
      _db.execSQL("DELETE FROM `MaterialAssetEntry`");
      _db.execSQL("DELETE FROM `DeleteFlag`");
      _db.execSQL("DELETE FROM `TaskAsset`");
      _db.execSQL("DELETE FROM `TaskAssetAttributeEntity`");
      // Marks the transaction for commit; if any DELETE throws, this line is skipped and
      // endTransaction rolls every table back to its previous contents.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; if the caller held an outer transaction,
      // endTransaction above only closed the nested one and the vacuum is skipped. VACUUM rebuilds
      // the file to release freed pages, but sqlite_sequence is not among the cleared tables, so
      // AUTOINCREMENT localIds continue from their old maximum after a clear.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports as required; Room
  // reads this map while initialising to resolve the converters each DAO needs.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDataDao.class, AppDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkAssetDao.class, WorkAssetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty and Room has nothing to instantiate
  // for them.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so this class adds no automatic migrations; bringing an older file to
  // version 140 depends on migrations in the builder configuration or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns one AppDataDao_Impl per database object, built on first use. The unlocked read returns
  // at once after the field is set; the null check is repeated inside the lock because two threads
  // may both have seen null, and only the first to enter creates the instance, so both receive the
  // same object.
  @Override
  public AppDataDao appDataDao() {
    if (_appDataDao != null) {
      return _appDataDao;
    } else {
      // Locks on the database object itself, the same monitor workAssetDao uses, so the two DAOs
      // are never being constructed at the same moment.
      synchronized(this) {
        if(_appDataDao == null) {
          _appDataDao = new AppDataDao_Impl(this);
        }
        // Returned while still holding the lock, so the caller gets the value just checked or
        // assigned rather than rereading the field.
        return _appDataDao;
      }
    }
  }

  // Same lazily created, shared instance pattern as appDataDao, guarded by the same lock on this
  // database object; the first call builds WorkAssetDao_Impl and every later call returns it.
  @Override
  public WorkAssetDao workAssetDao() {
    if (_workAssetDao != null) {
      return _workAssetDao;
    } else {
      synchronized(this) {
        if(_workAssetDao == null) {
          _workAssetDao = new WorkAssetDao_Impl(this);
        }
        return _workAssetDao;
      }
    }
  }
}
