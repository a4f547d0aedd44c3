/*
 * Defines the Room database for thirteen synced tables: it creates them, checks them, tracks
 * changes to them, empties them and hands out their single DAO. createOpenHelper wraps a
 * RoomOpenHelper delegate around the configured SQLite helper factory. That delegate builds every
 * table and index on first creation and drops them when the schema is rebuilt destructively. On
 * each open it turns on foreign keys and starts change tracking, and it checks the on-disk schema
 * against the expected one. createInvalidationTracker and clearAllTables must list exactly the
 * same table names as the delegate, or observers and wipes will miss tables. dao() lazily builds
 * one shared DAO that all threads reuse.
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
 * Silences unchecked and deprecation warnings for the whole class, so any code added here will
 * also have those warnings hidden.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncDatabase_Impl extends SyncDatabase {
  // Holds the single DAO instance that dao() returns. It is volatile so that a thread which reads
  // it without the lock sees a fully built object and not a half-built one. It stays null until
  // the first call to dao().
  private volatile SyncDataDao _syncDataDao;

  // Returns the helper without opening a database. Room opens the file later, on first access, and
  // the delegate below then decides whether to create, migrate or only open it, and checks the
  // result.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate is built with schema version 33. RoomOpenHelper compares that version with the
    // file's version to choose between create, upgrade and open. The two strings passed after the
    // delegate are the identity hash and the legacy hash. The first must equal the value written
    // into room_master_table, or opening an existing file fails. Changing any table here means
    // updating createAllTables, onValidateSchema and those hashes together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(33) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Uses the text id as the primary key, so saving a second user with the same id conflicts
        // with the first. Only firstName, lastName, isActive and isVerified reject NULL. The two
        // flags are stored as INTEGER NOT NULL, so the mapped values must never be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncUser` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `role` TEXT, `level` INTEGER, `email` TEXT, `photoUrl` TEXT, `title` TEXT, `isActive` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `baseLocation` TEXT, `department` TEXT, `employeeId` TEXT, `location` TEXT, `budgets` TEXT, `defaultUserGroupId` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncUserGroup` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `colorId` INTEGER, `groupPath` TEXT, `budgets` TEXT, `userCount` INTEGER, `ancestors` TEXT, PRIMARY KEY(`id`))");
        // A join table whose key is the (userId, groupId) pair, so each membership is stored once.
        // It declares no foreign keys, so rows may name users or groups that are not present in
        // SyncUser or SyncUserGroup, and deleting a user leaves its rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncGroupAndUser` (`userId` TEXT NOT NULL, `groupId` TEXT NOT NULL, PRIMARY KEY(`userId`, `groupId`))");
        // Only id and name are required. parentId is plain text with no foreign key, so folders
        // can point at parents that are not stored. colorId is TEXT in this table, unlike the
        // INTEGER colorId columns elsewhere.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncInventoryFolder` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT, `colorId` TEXT, `assetType` TEXT, `hasAssets` INTEGER, `hasAssetChanges` INTEGER, `createdDate` INTEGER, `updatedDate` INTEGER, `parentId` TEXT, PRIMARY KEY(`id`))");
        // parentId is listed before id but is not part of the key. It is nullable and has no
        // foreign key. Its index is defined on the next statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncWorkTemplateFolder` (`parentId` TEXT, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `folderPath` TEXT NOT NULL, `hasTemplates` INTEGER NOT NULL, `workTemplateCount` INTEGER, `actionsOnWorkOrders` TEXT, PRIMARY KEY(`id`))");
        // Speeds up lookups of folders by parentId. It is a plain index, so several folders can
        // share one parent. onValidateSchema expects this exact name and column list.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncWorkTemplateFolder_parentId` ON `SyncWorkTemplateFolder` (`parentId`)");
        // This is the parent table for the two cascading tables that follow. Their foreign keys
        // reference its id column, so deleting a template here removes its summaries and task
        // templates once foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncWorkTemplate` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT, `leadAssigneeId` TEXT, `parentFolderId` TEXT NOT NULL, `folderPath` TEXT NOT NULL, `isParent` INTEGER, `parentId` TEXT, `type` TEXT, `appointmentsEnabled` INTEGER, `preferences` TEXT, PRIMARY KEY(`id`))");
        // localId is assigned by SQLite through AUTOINCREMENT, and parentId is required. With
        // foreign keys enabled in onOpen, inserting a summary whose parentId has no matching
        // SyncWorkTemplate id fails. Deleting that template deletes the summary. Updating a
        // template's id is not propagated (NO ACTION).
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncWorkSummary` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT NOT NULL, `title` TEXT NOT NULL, `contents` TEXT, FOREIGN KEY(`parentId`) REFERENCES `SyncWorkTemplate`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the foreign key, so that a cascade from SyncWorkTemplate
        // finds matching summaries through the index instead of scanning the table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncWorkSummary_parentId` ON `SyncWorkSummary` (`parentId`)");
        // parentId is nullable here, and SQLite skips foreign-key checks for NULL, so task
        // templates with no parent are accepted and are never removed by a cascade. The text id is
        // not the primary key; localId is.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncWorkTaskTemplate` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `rootSchemaId` TEXT, `rootSchemaName` TEXT, `dueDate` INTEGER, `description` TEXT, `userIds` TEXT, `estimatedCost` REAL, `estimatedCostOverridden` INTEGER, `materials` TEXT, `userGroups` TEXT, `categoryIds` TEXT, `allowedWorkTemplateIds` TEXT, `locationsEnabled` INTEGER, `requireAtLeastOneLocation` INTEGER, `multiAssetsEnabled` INTEGER, `allowedMultiAssetSchemaIds` TEXT, `requireAtLeastOneMultiAsset` INTEGER, `requiredMultiAssetSchemaIds` TEXT, FOREIGN KEY(`parentId`) REFERENCES `SyncWorkTemplate`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key child column, so cascades from SyncWorkTemplate and queries by
        // parentId can use it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncWorkTaskTemplate_parentId` ON `SyncWorkTaskTemplate` (`parentId`)");
        // Makes (parentId, id) unique. Inserting id "t1" twice under parent "p1" conflicts, while
        // "t1" under "p1" and under "p2" is allowed. Because SQLite treats NULLs as distinct in
        // unique indices, several rows with a NULL parentId may share the same id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SyncWorkTaskTemplate_parentId_id` ON `SyncWorkTaskTemplate` (`parentId`, `id`)");
        // Declares no foreign keys: templateId, taskTemplateId and parentLocalId are plain
        // columns. Deleting a template or task template therefore leaves its custom fields behind
        // unless the caller deletes them explicitly. dataType and subFieldsTruncated are the only
        // required columns besides id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncCustomField` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER, `templateId` TEXT, `taskTemplateId` TEXT, `id` TEXT NOT NULL, `title` TEXT, `dataType` INTEGER NOT NULL, `fieldValue` TEXT, `defaultValue` TEXT, `units` TEXT, `enumeration` TEXT, `subFieldsTruncated` INTEGER NOT NULL, `required` INTEGER, `requiredOnCreate` INTEGER, `selectAllOnCreateWork` INTEGER, `selectAllOnCompleteWork` INTEGER, `hyperlink` TEXT, `viewAs` TEXT)");
        // Serves lookups by templateId alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncCustomField_templateId` ON `SyncCustomField` (`templateId`)");
        // Serves lookups that filter on templateId and then taskTemplateId. Both indices are
        // plain, so duplicate pairs are allowed.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncCustomField_templateId_taskTemplateId` ON `SyncCustomField` (`templateId`, `taskTemplateId`)");
        // Every nested row points with rootCustomFieldLocalId at a top-level SyncCustomField and,
        // optionally, with nestedfield_parentLocalId at another nested row in this same table.
        // Both cascade on delete, so a whole tree goes at once. For example, if row 1 is the
        // parent of row 2 and row 2 is the parent of row 3, deleting row 1 removes rows 2 and 3.
        // Deleting the root SyncCustomField removes every nested row that names it. The
        // nestedfield_ columns repeat the SyncCustomField column set under a prefix.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncCustomFieldNested` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rootCustomFieldLocalId` INTEGER NOT NULL, `matchValue` TEXT, `nestedfield_localId` INTEGER NOT NULL, `nestedfield_parentLocalId` INTEGER, `nestedfield_templateId` TEXT, `nestedfield_taskTemplateId` TEXT, `nestedfield_id` TEXT NOT NULL, `nestedfield_title` TEXT, `nestedfield_dataType` INTEGER NOT NULL, `nestedfield_fieldValue` TEXT, `nestedfield_defaultValue` TEXT, `nestedfield_units` TEXT, `nestedfield_enumeration` TEXT, `nestedfield_subFieldsTruncated` INTEGER NOT NULL, `nestedfield_required` INTEGER, `nestedfield_requiredOnCreate` INTEGER, `nestedfield_selectAllOnCreateWork` INTEGER, `nestedfield_selectAllOnCompleteWork` INTEGER, `nestedfield_hyperlink` TEXT, `nestedfield_viewAs` TEXT, FOREIGN KEY(`rootCustomFieldLocalId`) REFERENCES `SyncCustomField`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`nestedfield_parentLocalId`) REFERENCES `SyncCustomFieldNested`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets the cascade from SyncCustomField find nested rows by root without a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncCustomFieldNested_rootCustomFieldLocalId` ON `SyncCustomFieldNested` (`rootCustomFieldLocalId`)");
        // Lets the self-referencing cascade find the children of a deleted nested row through the
        // index. Deep trees repeat this lookup once per level.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncCustomFieldNested_nestedfield_parentLocalId` ON `SyncCustomFieldNested` (`nestedfield_parentLocalId`)");
        // Keyed by text id, with no foreign keys or indices. dataType, truncateSubFields and
        // isPoolField are required, and the rest may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncCustomFieldTruncated` (`id` TEXT NOT NULL, `title` TEXT, `dataType` INTEGER NOT NULL, `fieldValue` TEXT, `defaultValue` TEXT, `units` TEXT, `enumeration` TEXT, `ancestorIds` TEXT, `truncateSubFields` INTEGER NOT NULL, `parentMatchValue` TEXT, `required` INTEGER, `isPoolField` INTEGER NOT NULL, `requiredOnCreate` INTEGER, `selectAllOnCreateWork` INTEGER, `selectAllOnCompleteWork` INTEGER, PRIMARY KEY(`id`))");
        // Rows get an AUTOINCREMENT localId, but the text id is separately forced unique by the
        // next index. The data_ columns are all nullable, so a favorite can be stored without any
        // of that extra data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncFavorite` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `subjectId` TEXT NOT NULL, `subjectType` TEXT NOT NULL, `subjectName` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `data_schemaId` TEXT, `data_colorId` INTEGER, `data_assetType` TEXT, `data_categories` TEXT, `data_photoUrl` TEXT, `data_email` TEXT, `data_inactive` INTEGER)");
        // Unique on id: inserting a second favorite with an existing id conflicts even though its
        // localId would differ, so the outcome depends on the conflict strategy of the insert.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SyncFavorite_id` ON `SyncFavorite` (`id`)");
        // A plain index for filtering favorites by subjectType.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncFavorite_subjectType` ON `SyncFavorite` (`subjectType`)");
        // The key is the (id, subjectType) pair, so one folder id may appear once for each subject
        // type. favorites is a single nullable text column, not a link to SyncFavorite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncFavoriteFolder` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `subjectType` TEXT NOT NULL, `favorites` TEXT, PRIMARY KEY(`id`, `subjectType`))");
        // Speeds up filtering folders by subjectType, the second key column, which the primary
        // key's own index cannot serve on its own.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SyncFavoriteFolder_subjectType` ON `SyncFavoriteFolder` (`subjectType`)");
        // The bookkeeping table that RoomOpenHelper reads on later opens to confirm that the file
        // matches this schema. dropAllTables does not drop it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one row. Running create again
        // overwrites the stored hash instead of adding a second row. This value must match the
        // identity hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90ab7e5c80972a3f4f13317baa99bb46')");
      }

      // Runs when the file's schema is being rebuilt destructively. It removes all thirteen data
      // tables, and their indices go with them. Registered callbacks are told afterwards, so they
      // see the empty state. room_master_table is kept, and createAllTables rewrites its row.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SyncUser`");
        db.execSQL("DROP TABLE IF EXISTS `SyncUserGroup`");
        db.execSQL("DROP TABLE IF EXISTS `SyncGroupAndUser`");
        db.execSQL("DROP TABLE IF EXISTS `SyncInventoryFolder`");
        db.execSQL("DROP TABLE IF EXISTS `SyncWorkTemplateFolder`");
        db.execSQL("DROP TABLE IF EXISTS `SyncWorkTemplate`");
        db.execSQL("DROP TABLE IF EXISTS `SyncWorkSummary`");
        db.execSQL("DROP TABLE IF EXISTS `SyncWorkTaskTemplate`");
        db.execSQL("DROP TABLE IF EXISTS `SyncCustomField`");
        db.execSQL("DROP TABLE IF EXISTS `SyncCustomFieldNested`");
        db.execSQL("DROP TABLE IF EXISTS `SyncCustomFieldTruncated`");
        db.execSQL("DROP TABLE IF EXISTS `SyncFavorite`");
        db.execSQL("DROP TABLE IF EXISTS `SyncFavoriteFolder`");
        // Reads mCallbacks into a local once, so that the null check and the loop use the same
        // list reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called once, right after createAllTables, on a newly created file. It only forwards the
      // event to the registered callbacks, in registration order. No callbacks are called when
      // none were registered.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration step. The order matters: the connection
      // is published first, then foreign keys are switched on, then change tracking starts, and
      // only then do user callbacks run. That way, a callback that writes data already does so
      // under enforced foreign keys, and its writes are seen by the tracker.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection in the shared RoomDatabase field, which other RoomDatabase
        // methods use to reach the database.
        mDatabase = db;
        // SQLite leaves foreign keys off by default and applies this setting per connection.
        // Without it, none of the ON DELETE CASCADE clauses above would run, and inserts with
        // unknown parent ids would not be rejected.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection so that writes to the tracked tables
        // can reach observers. It must come after mDatabase is set and before callbacks run.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step and removes the sync triggers that the library keeps for
      // full-text tables. This schema declares no full-text tables, and the tracker's shadow-table
      // map is empty.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs rebuilding after a migration, since no triggers or full-text tables are
      // restored here.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected description of each table in the same order as createAllTables, reads
      // the real one from the file with TableInfo.read, and compares them. It returns the first
      // mismatch with both descriptions in the message. RoomOpenHelper then stops the open or
      // migration with that text. It returns success only after all thirteen tables match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map capacity equals the column count. Each Column gives the name, declared type, NOT
        // NULL flag, primary-key position (1 for the first key column, 0 for a non-key column),
        // default value (none here), and origin. For example, id is TEXT, NOT NULL and key
        // position 1, while role is nullable with position 0.
        final HashMap<String, TableInfo.Column> _columnsSyncUser = new HashMap<String, TableInfo.Column>(16);
        _columnsSyncUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("baseLocation", new TableInfo.Column("baseLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("employeeId", new TableInfo.Column("employeeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("budgets", new TableInfo.Column("budgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUser.put("defaultUserGroupId", new TableInfo.Column("defaultUserGroupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table must have no foreign keys and no indices on disk. An index
        // added to SyncUser in createAllTables without being added here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncUser = new TableInfo("SyncUser", _columnsSyncUser, _foreignKeysSyncUser, _indicesSyncUser);
        // Reads the actual columns, foreign keys and indices of the table from the open file. A
        // missing table yields a description with no columns, which never equals the expected one.
        final TableInfo _existingSyncUser = TableInfo.read(db, "SyncUser");
        // Any difference in a column's name, type, nullability or key position, or in the foreign
        // keys or indices, makes this comparison fail.
        if (!_infoSyncUser.equals(_existingSyncUser)) {
          // The message names the table and its model class, then prints the expected and found
          // descriptions, so a failed open shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "SyncUser(com.norrorix.atom.models.sync.SyncUser).\n"
                  + " Expected:\n" + _infoSyncUser + "\n"
                  + " Found:\n" + _existingSyncUser);
        }
        // Seven columns, of which only id and name are required. The group has no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsSyncUserGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsSyncUserGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUserGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUserGroup.put("colorId", new TableInfo.Column("colorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUserGroup.put("groupPath", new TableInfo.Column("groupPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUserGroup.put("budgets", new TableInfo.Column("budgets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUserGroup.put("userCount", new TableInfo.Column("userCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncUserGroup.put("ancestors", new TableInfo.Column("ancestors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncUserGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncUserGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncUserGroup = new TableInfo("SyncUserGroup", _columnsSyncUserGroup, _foreignKeysSyncUserGroup, _indicesSyncUserGroup);
        final TableInfo _existingSyncUserGroup = TableInfo.read(db, "SyncUserGroup");
        if (!_infoSyncUserGroup.equals(_existingSyncUserGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncUserGroup(com.norrorix.atom.models.sync.SyncUserGroup).\n"
                  + " Expected:\n" + _infoSyncUserGroup + "\n"
                  + " Found:\n" + _existingSyncUserGroup);
        }
        // Both columns are required and carry key positions 1 and 2, which records the key order
        // (userId, groupId). Declaring the key as (groupId, userId) in the SQL would swap the
        // positions and fail validation.
        final HashMap<String, TableInfo.Column> _columnsSyncGroupAndUser = new HashMap<String, TableInfo.Column>(2);
        _columnsSyncGroupAndUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncGroupAndUser.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncGroupAndUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncGroupAndUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncGroupAndUser = new TableInfo("SyncGroupAndUser", _columnsSyncGroupAndUser, _foreignKeysSyncGroupAndUser, _indicesSyncGroupAndUser);
        final TableInfo _existingSyncGroupAndUser = TableInfo.read(db, "SyncGroupAndUser");
        if (!_infoSyncGroupAndUser.equals(_existingSyncGroupAndUser)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncGroupAndUser(com.norrorix.atom.models.sync.SyncGroupAndUser).\n"
                  + " Expected:\n" + _infoSyncGroupAndUser + "\n"
                  + " Found:\n" + _existingSyncGroupAndUser);
        }
        // Ten columns with only id and name required. colorId is expected as TEXT here, to match
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSyncInventoryFolder = new HashMap<String, TableInfo.Column>(10);
        _columnsSyncInventoryFolder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("colorId", new TableInfo.Column("colorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("hasAssets", new TableInfo.Column("hasAssets", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("hasAssetChanges", new TableInfo.Column("hasAssetChanges", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncInventoryFolder.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncInventoryFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncInventoryFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncInventoryFolder = new TableInfo("SyncInventoryFolder", _columnsSyncInventoryFolder, _foreignKeysSyncInventoryFolder, _indicesSyncInventoryFolder);
        final TableInfo _existingSyncInventoryFolder = TableInfo.read(db, "SyncInventoryFolder");
        if (!_infoSyncInventoryFolder.equals(_existingSyncInventoryFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncInventoryFolder(com.norrorix.atom.models.sync.SyncInventoryFolder).\n"
                  + " Expected:\n" + _infoSyncInventoryFolder + "\n"
                  + " Found:\n" + _existingSyncInventoryFolder);
        }
        // Entries are keyed by column name, so the order in which they are added does not matter.
        // The table also expects one plain index on parentId.
        final HashMap<String, TableInfo.Column> _columnsSyncWorkTemplateFolder = new HashMap<String, TableInfo.Column>(7);
        _columnsSyncWorkTemplateFolder.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplateFolder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplateFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplateFolder.put("folderPath", new TableInfo.Column("folderPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplateFolder.put("hasTemplates", new TableInfo.Column("hasTemplates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplateFolder.put("workTemplateCount", new TableInfo.Column("workTemplateCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplateFolder.put("actionsOnWorkOrders", new TableInfo.Column("actionsOnWorkOrders", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncWorkTemplateFolder = new HashSet<TableInfo.ForeignKey>(0);
        // Index arguments are the name, whether it is unique (false here), the column list, and
        // the per-column sort order. These must match the CREATE INDEX statement exactly,
        // including the name.
        final HashSet<TableInfo.Index> _indicesSyncWorkTemplateFolder = new HashSet<TableInfo.Index>(1);
        _indicesSyncWorkTemplateFolder.add(new TableInfo.Index("index_SyncWorkTemplateFolder_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        final TableInfo _infoSyncWorkTemplateFolder = new TableInfo("SyncWorkTemplateFolder", _columnsSyncWorkTemplateFolder, _foreignKeysSyncWorkTemplateFolder, _indicesSyncWorkTemplateFolder);
        final TableInfo _existingSyncWorkTemplateFolder = TableInfo.read(db, "SyncWorkTemplateFolder");
        if (!_infoSyncWorkTemplateFolder.equals(_existingSyncWorkTemplateFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncWorkTemplateFolder(com.norrorix.atom.models.sync.SyncWorkTemplateFolder).\n"
                  + " Expected:\n" + _infoSyncWorkTemplateFolder + "\n"
                  + " Found:\n" + _existingSyncWorkTemplateFolder);
        }
        // Eleven columns. id, name, parentFolderId and folderPath are the required ones. The table
        // declares no foreign keys itself, because it is the parent side of the cascades.
        final HashMap<String, TableInfo.Column> _columnsSyncWorkTemplate = new HashMap<String, TableInfo.Column>(11);
        _columnsSyncWorkTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("leadAssigneeId", new TableInfo.Column("leadAssigneeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("parentFolderId", new TableInfo.Column("parentFolderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("folderPath", new TableInfo.Column("folderPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("isParent", new TableInfo.Column("isParent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("appointmentsEnabled", new TableInfo.Column("appointmentsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTemplate.put("preferences", new TableInfo.Column("preferences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncWorkTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncWorkTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncWorkTemplate = new TableInfo("SyncWorkTemplate", _columnsSyncWorkTemplate, _foreignKeysSyncWorkTemplate, _indicesSyncWorkTemplate);
        final TableInfo _existingSyncWorkTemplate = TableInfo.read(db, "SyncWorkTemplate");
        if (!_infoSyncWorkTemplate.equals(_existingSyncWorkTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncWorkTemplate(com.norrorix.atom.models.sync.SyncWorkTemplate).\n"
                  + " Expected:\n" + _infoSyncWorkTemplate + "\n"
                  + " Found:\n" + _existingSyncWorkTemplate);
        }
        // Four columns, with the AUTOINCREMENT localId as the key in position 1.
        final HashMap<String, TableInfo.Column> _columnsSyncWorkSummary = new HashMap<String, TableInfo.Column>(4);
        _columnsSyncWorkSummary.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkSummary.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkSummary.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkSummary.put("contents", new TableInfo.Column("contents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncWorkSummary = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the referenced parent columns. This one matches the CASCADE / NO
        // ACTION clause on parentId in the CREATE statement.
        _foreignKeysSyncWorkSummary.add(new TableInfo.ForeignKey("SyncWorkTemplate", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSyncWorkSummary = new HashSet<TableInfo.Index>(1);
        _indicesSyncWorkSummary.add(new TableInfo.Index("index_SyncWorkSummary_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        final TableInfo _infoSyncWorkSummary = new TableInfo("SyncWorkSummary", _columnsSyncWorkSummary, _foreignKeysSyncWorkSummary, _indicesSyncWorkSummary);
        final TableInfo _existingSyncWorkSummary = TableInfo.read(db, "SyncWorkSummary");
        if (!_infoSyncWorkSummary.equals(_existingSyncWorkSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncWorkSummary(com.norrorix.atom.models.sync.SyncWorkSummary).\n"
                  + " Expected:\n" + _infoSyncWorkSummary + "\n"
                  + " Found:\n" + _existingSyncWorkSummary);
        }
        // Twenty-one columns, matching the capacity. parentId is expected to be nullable, id and
        // name are required, and localId is the key.
        final HashMap<String, TableInfo.Column> _columnsSyncWorkTaskTemplate = new HashMap<String, TableInfo.Column>(21);
        _columnsSyncWorkTaskTemplate.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id carries key position 0: it is not the primary key, and its uniqueness holds only
        // together with parentId through the unique index.
        _columnsSyncWorkTaskTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("rootSchemaId", new TableInfo.Column("rootSchemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("rootSchemaName", new TableInfo.Column("rootSchemaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("dueDate", new TableInfo.Column("dueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("userIds", new TableInfo.Column("userIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("estimatedCost", new TableInfo.Column("estimatedCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("estimatedCostOverridden", new TableInfo.Column("estimatedCostOverridden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("materials", new TableInfo.Column("materials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("userGroups", new TableInfo.Column("userGroups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("categoryIds", new TableInfo.Column("categoryIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("allowedWorkTemplateIds", new TableInfo.Column("allowedWorkTemplateIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("locationsEnabled", new TableInfo.Column("locationsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("requireAtLeastOneLocation", new TableInfo.Column("requireAtLeastOneLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("multiAssetsEnabled", new TableInfo.Column("multiAssetsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("allowedMultiAssetSchemaIds", new TableInfo.Column("allowedMultiAssetSchemaIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("requireAtLeastOneMultiAsset", new TableInfo.Column("requireAtLeastOneMultiAsset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncWorkTaskTemplate.put("requiredMultiAssetSchemaIds", new TableInfo.Column("requiredMultiAssetSchemaIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncWorkTaskTemplate = new HashSet<TableInfo.ForeignKey>(1);
        // The same cascading link to SyncWorkTemplate that the summaries have. Both child tables
        // must keep this declaration in step with their SQL.
        _foreignKeysSyncWorkTaskTemplate.add(new TableInfo.ForeignKey("SyncWorkTemplate", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSyncWorkTaskTemplate = new HashSet<TableInfo.Index>(2);
        _indicesSyncWorkTaskTemplate.add(new TableInfo.Index("index_SyncWorkTaskTemplate_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        // The unique flag true and the column order (parentId, id) must both match the UNIQUE
        // INDEX statement. Reversing the columns would fail validation.
        _indicesSyncWorkTaskTemplate.add(new TableInfo.Index("index_SyncWorkTaskTemplate_parentId_id", true, Arrays.asList("parentId", "id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSyncWorkTaskTemplate = new TableInfo("SyncWorkTaskTemplate", _columnsSyncWorkTaskTemplate, _foreignKeysSyncWorkTaskTemplate, _indicesSyncWorkTaskTemplate);
        final TableInfo _existingSyncWorkTaskTemplate = TableInfo.read(db, "SyncWorkTaskTemplate");
        if (!_infoSyncWorkTaskTemplate.equals(_existingSyncWorkTaskTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncWorkTaskTemplate(com.norrorix.atom.models.sync.SyncWorkTaskTemplate).\n"
                  + " Expected:\n" + _infoSyncWorkTaskTemplate + "\n"
                  + " Found:\n" + _existingSyncWorkTaskTemplate);
        }
        // Eighteen columns and no foreign keys. Only localId, id, dataType and subFieldsTruncated
        // are required.
        final HashMap<String, TableInfo.Column> _columnsSyncCustomField = new HashMap<String, TableInfo.Column>(18);
        _columnsSyncCustomField.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("templateId", new TableInfo.Column("templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("taskTemplateId", new TableInfo.Column("taskTemplateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("fieldValue", new TableInfo.Column("fieldValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("defaultValue", new TableInfo.Column("defaultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("enumeration", new TableInfo.Column("enumeration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("subFieldsTruncated", new TableInfo.Column("subFieldsTruncated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("requiredOnCreate", new TableInfo.Column("requiredOnCreate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("selectAllOnCreateWork", new TableInfo.Column("selectAllOnCreateWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("selectAllOnCompleteWork", new TableInfo.Column("selectAllOnCompleteWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("hyperlink", new TableInfo.Column("hyperlink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomField.put("viewAs", new TableInfo.Column("viewAs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncCustomField = new HashSet<TableInfo.ForeignKey>(0);
        // Both indices start with templateId. The second must keep taskTemplateId as its second
        // column.
        final HashSet<TableInfo.Index> _indicesSyncCustomField = new HashSet<TableInfo.Index>(2);
        _indicesSyncCustomField.add(new TableInfo.Index("index_SyncCustomField_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        _indicesSyncCustomField.add(new TableInfo.Index("index_SyncCustomField_templateId_taskTemplateId", false, Arrays.asList("templateId", "taskTemplateId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSyncCustomField = new TableInfo("SyncCustomField", _columnsSyncCustomField, _foreignKeysSyncCustomField, _indicesSyncCustomField);
        final TableInfo _existingSyncCustomField = TableInfo.read(db, "SyncCustomField");
        if (!_infoSyncCustomField.equals(_existingSyncCustomField)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncCustomField(com.norrorix.atom.models.sync.SyncCustomField).\n"
                  + " Expected:\n" + _infoSyncCustomField + "\n"
                  + " Found:\n" + _existingSyncCustomField);
        }
        // Twenty-one columns: the row's own localId, the root link, matchValue, and eighteen
        // nestedfield_ columns that mirror SyncCustomField.
        final HashMap<String, TableInfo.Column> _columnsSyncCustomFieldNested = new HashMap<String, TableInfo.Column>(21);
        _columnsSyncCustomFieldNested.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("rootCustomFieldLocalId", new TableInfo.Column("rootCustomFieldLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("matchValue", new TableInfo.Column("matchValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nestedfield_localId is required, but it is an ordinary column. The table's own key is
        // the separate localId.
        _columnsSyncCustomFieldNested.put("nestedfield_localId", new TableInfo.Column("nestedfield_localId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_parentLocalId", new TableInfo.Column("nestedfield_parentLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_templateId", new TableInfo.Column("nestedfield_templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_taskTemplateId", new TableInfo.Column("nestedfield_taskTemplateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_id", new TableInfo.Column("nestedfield_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_title", new TableInfo.Column("nestedfield_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_dataType", new TableInfo.Column("nestedfield_dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_fieldValue", new TableInfo.Column("nestedfield_fieldValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_defaultValue", new TableInfo.Column("nestedfield_defaultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_units", new TableInfo.Column("nestedfield_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_enumeration", new TableInfo.Column("nestedfield_enumeration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_subFieldsTruncated", new TableInfo.Column("nestedfield_subFieldsTruncated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_required", new TableInfo.Column("nestedfield_required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_requiredOnCreate", new TableInfo.Column("nestedfield_requiredOnCreate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_selectAllOnCreateWork", new TableInfo.Column("nestedfield_selectAllOnCreateWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_selectAllOnCompleteWork", new TableInfo.Column("nestedfield_selectAllOnCompleteWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_hyperlink", new TableInfo.Column("nestedfield_hyperlink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldNested.put("nestedfield_viewAs", new TableInfo.Column("nestedfield_viewAs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two cascading foreign keys: one up to SyncCustomField and one to this same table, which
        // lets a whole nested tree be removed from its top.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncCustomFieldNested = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSyncCustomFieldNested.add(new TableInfo.ForeignKey("SyncCustomField", "CASCADE", "NO ACTION", Arrays.asList("rootCustomFieldLocalId"), Arrays.asList("localId")));
        // The self-reference joins nestedfield_parentLocalId to this table's localId, matching the
        // second FOREIGN KEY clause in the CREATE statement.
        _foreignKeysSyncCustomFieldNested.add(new TableInfo.ForeignKey("SyncCustomFieldNested", "CASCADE", "NO ACTION", Arrays.asList("nestedfield_parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesSyncCustomFieldNested = new HashSet<TableInfo.Index>(2);
        _indicesSyncCustomFieldNested.add(new TableInfo.Index("index_SyncCustomFieldNested_rootCustomFieldLocalId", false, Arrays.asList("rootCustomFieldLocalId"), Arrays.asList("ASC")));
        _indicesSyncCustomFieldNested.add(new TableInfo.Index("index_SyncCustomFieldNested_nestedfield_parentLocalId", false, Arrays.asList("nestedfield_parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoSyncCustomFieldNested = new TableInfo("SyncCustomFieldNested", _columnsSyncCustomFieldNested, _foreignKeysSyncCustomFieldNested, _indicesSyncCustomFieldNested);
        final TableInfo _existingSyncCustomFieldNested = TableInfo.read(db, "SyncCustomFieldNested");
        if (!_infoSyncCustomFieldNested.equals(_existingSyncCustomFieldNested)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncCustomFieldNested(com.norrorix.atom.models.sync.SyncCustomFieldNested).\n"
                  + " Expected:\n" + _infoSyncCustomFieldNested + "\n"
                  + " Found:\n" + _existingSyncCustomFieldNested);
        }
        // Fifteen columns keyed by text id. dataType, truncateSubFields and isPoolField are
        // expected as NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSyncCustomFieldTruncated = new HashMap<String, TableInfo.Column>(15);
        _columnsSyncCustomFieldTruncated.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("fieldValue", new TableInfo.Column("fieldValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("defaultValue", new TableInfo.Column("defaultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("enumeration", new TableInfo.Column("enumeration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("ancestorIds", new TableInfo.Column("ancestorIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("truncateSubFields", new TableInfo.Column("truncateSubFields", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("parentMatchValue", new TableInfo.Column("parentMatchValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("isPoolField", new TableInfo.Column("isPoolField", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("requiredOnCreate", new TableInfo.Column("requiredOnCreate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("selectAllOnCreateWork", new TableInfo.Column("selectAllOnCreateWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCustomFieldTruncated.put("selectAllOnCompleteWork", new TableInfo.Column("selectAllOnCompleteWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncCustomFieldTruncated = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncCustomFieldTruncated = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncCustomFieldTruncated = new TableInfo("SyncCustomFieldTruncated", _columnsSyncCustomFieldTruncated, _foreignKeysSyncCustomFieldTruncated, _indicesSyncCustomFieldTruncated);
        final TableInfo _existingSyncCustomFieldTruncated = TableInfo.read(db, "SyncCustomFieldTruncated");
        if (!_infoSyncCustomFieldTruncated.equals(_existingSyncCustomFieldTruncated)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncCustomFieldTruncated(com.norrorix.atom.models.sync.SyncCustomFieldTruncated).\n"
                  + " Expected:\n" + _infoSyncCustomFieldTruncated + "\n"
                  + " Found:\n" + _existingSyncCustomFieldTruncated);
        }
        // Thirteen columns. Besides localId, the required ones are id, subjectId, subjectType,
        // subjectName and createdDate. All data_ columns may be NULL.
        final HashMap<String, TableInfo.Column> _columnsSyncFavorite = new HashMap<String, TableInfo.Column>(13);
        _columnsSyncFavorite.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("subjectId", new TableInfo.Column("subjectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("subjectType", new TableInfo.Column("subjectType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("subjectName", new TableInfo.Column("subjectName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("data_schemaId", new TableInfo.Column("data_schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("data_colorId", new TableInfo.Column("data_colorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("data_assetType", new TableInfo.Column("data_assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("data_categories", new TableInfo.Column("data_categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("data_photoUrl", new TableInfo.Column("data_photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("data_email", new TableInfo.Column("data_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavorite.put("data_inactive", new TableInfo.Column("data_inactive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncFavorite = new HashSet<TableInfo.Index>(2);
        // The unique flag must stay true to match the UNIQUE INDEX on id. A plain index there
        // would fail validation.
        _indicesSyncFavorite.add(new TableInfo.Index("index_SyncFavorite_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesSyncFavorite.add(new TableInfo.Index("index_SyncFavorite_subjectType", false, Arrays.asList("subjectType"), Arrays.asList("ASC")));
        final TableInfo _infoSyncFavorite = new TableInfo("SyncFavorite", _columnsSyncFavorite, _foreignKeysSyncFavorite, _indicesSyncFavorite);
        final TableInfo _existingSyncFavorite = TableInfo.read(db, "SyncFavorite");
        if (!_infoSyncFavorite.equals(_existingSyncFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncFavorite(com.norrorix.atom.models.sync.SyncFavorite).\n"
                  + " Expected:\n" + _infoSyncFavorite + "\n"
                  + " Found:\n" + _existingSyncFavorite);
        }
        // Four columns, with id at key position 1 and subjectType at key position 2, matching the
        // composite primary key.
        final HashMap<String, TableInfo.Column> _columnsSyncFavoriteFolder = new HashMap<String, TableInfo.Column>(4);
        _columnsSyncFavoriteFolder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavoriteFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavoriteFolder.put("subjectType", new TableInfo.Column("subjectType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncFavoriteFolder.put("favorites", new TableInfo.Column("favorites", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncFavoriteFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncFavoriteFolder = new HashSet<TableInfo.Index>(1);
        _indicesSyncFavoriteFolder.add(new TableInfo.Index("index_SyncFavoriteFolder_subjectType", false, Arrays.asList("subjectType"), Arrays.asList("ASC")));
        final TableInfo _infoSyncFavoriteFolder = new TableInfo("SyncFavoriteFolder", _columnsSyncFavoriteFolder, _foreignKeysSyncFavoriteFolder, _indicesSyncFavoriteFolder);
        final TableInfo _existingSyncFavoriteFolder = TableInfo.read(db, "SyncFavoriteFolder");
        if (!_infoSyncFavoriteFolder.equals(_existingSyncFavoriteFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncFavoriteFolder(com.norrorix.atom.models.sync.SyncFavoriteFolder).\n"
                  + " Expected:\n" + _infoSyncFavoriteFolder + "\n"
                  + " Found:\n" + _existingSyncFavoriteFolder);
        }
        // Reached only when every one of the thirteen tables matched its expected description.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "90ab7e5c80972a3f4f13317baa99bb46", "f9f37ef032104d029c42ed7f97eecc86");
    // Combines the application context, the file name from the configuration, and the
    // RoomOpenHelper callback into the helper configuration. A null name yields an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration decides which concrete helper is used. Calling create
    // does not open the database yet.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. The two maps are empty because the schema has
  // no full-text shadow tables and no views. A new table has to be added to this list too, or
  // observers of it never fire.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SyncUser","SyncUserGroup","SyncGroupAndUser","SyncInventoryFolder","SyncWorkTemplateFolder","SyncWorkTemplate","SyncWorkSummary","SyncWorkTaskTemplate","SyncCustomField","SyncCustomFieldNested","SyncCustomFieldTruncated","SyncFavorite","SyncFavoriteFolder");
  }

  // Deletes every row from all thirteen tables in one transaction, then compacts the file. The
  // schema and room_master_table are left in place.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    // Gets a writable connection, which opens the database on first use and so runs the create or
    // migration steps if they are still pending.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase instead of the raw connection so that the invalidation tracker
      // is synced. After the outer transaction ends, observers learn that the tables changed.
      super.beginTransaction();
      // Delays foreign-key checks until commit, so the order of the deletes below cannot fail a
      // check halfway through. By commit every table is empty, so no check can fail.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `SyncUser`");
      _db.execSQL("DELETE FROM `SyncUserGroup`");
      _db.execSQL("DELETE FROM `SyncGroupAndUser`");
      _db.execSQL("DELETE FROM `SyncInventoryFolder`");
      _db.execSQL("DELETE FROM `SyncWorkTemplateFolder`");
      // Once foreign keys are on, deleting templates here already cascades into SyncWorkSummary
      // and SyncWorkTaskTemplate. The later deletes on those tables then find fewer rows or none.
      _db.execSQL("DELETE FROM `SyncWorkTemplate`");
      _db.execSQL("DELETE FROM `SyncWorkSummary`");
      _db.execSQL("DELETE FROM `SyncWorkTaskTemplate`");
      _db.execSQL("DELETE FROM `SyncCustomField`");
      _db.execSQL("DELETE FROM `SyncCustomFieldNested`");
      _db.execSQL("DELETE FROM `SyncCustomFieldTruncated`");
      _db.execSQL("DELETE FROM `SyncFavorite`");
      _db.execSQL("DELETE FROM `SyncFavoriteFolder`");
      // Without this call, endTransaction rolls every delete back. It is reached only if all
      // thirteen deletes succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. It runs even when a delete threw, so the connection is never left
      // inside this transaction.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file before
      // VACUUM. The cursor is closed right away because only the side effect is needed. This and
      // the VACUUM step run even after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller wrapped this method in its own transaction, the connection is still inside
      // it, and SQLite rejects VACUUM there, so the compaction step is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps the DAO interface to the converter classes its implementation declares it needs. Room
  // uses this map when it supplies converter instances to that DAO.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SyncDataDao.class, SyncDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because this database declares no auto-migration specs.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so no automatic migrations run. Upgrades to version 33 must come from
  // migrations or fallback settings supplied to the database builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Uses double-checked locking. The fast path returns the cached DAO without locking. Otherwise
  // it locks on this database and checks again. If two threads both see null, the first one inside
  // the lock creates the DAO, and the second finds it already set and returns the same instance.
  @Override
  public SyncDataDao dao() {
    if (_syncDataDao != null) {
      return _syncDataDao;
    } else {
      synchronized(this) {
        if(_syncDataDao == null) {
          _syncDataDao = new SyncDataDao_Impl(this);
        }
        return _syncDataDao;
      }
    }
  }
}
