/*
 * Builds and checks the local SQLite store behind InventoryDatabase through Room, with six tables:
 * InventoryAsset at the root, element groups, attribute groups and attribute entities hanging off
 * it by cascading foreign keys, elements under element groups, and a separate AtomMedia table.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates that
 * schema, then passes it to whatever open-helper factory the configuration carries.
 * createInvalidationTracker registers the same six table names so observers hear about writes.
 * clearAllTables empties every table in one transaction, and dao() hands out a single lazily built
 * InventoryDao_Impl that shares this database object.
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
 * Suppresses unchecked-cast warnings across the class.
 */
@SuppressWarnings("unchecked")
public final class InventoryDatabase_Impl extends InventoryDatabase {
  /**
   * Holds the one DAO that dao() creates on first use. It is volatile so a thread that sees it
   * non-null outside the lock also sees a fully built object.
   */
  private volatile InventoryDao _inventoryDao;

  /**
   * Room calls this once while building the database. The callback it returns decides, on each
   * open, whether to create, migrate or validate the file. It relies on the schema version, the
   * DDL in createAllTables and the expected TableInfo objects in onValidateSchema all describing
   * the same tables. A change to one of the three without the others makes validation fail on
   * open.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 13 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between onCreate, a migration and a plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every table uses an autoincrementing INTEGER localId as its key. AUTOINCREMENT keeps
        // SQLite from reusing the id of a deleted row. The NOT NULL flags here must match the
        // notNull booleans in onValidateSchema column by column. For example, address is nullable
        // in both places, while externalId is required in both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryAsset` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `schemaId` TEXT NOT NULL, `address` TEXT, `ancestors` TEXT, `marker` INTEGER, `categoryId` TEXT, `externalId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `location` TEXT, `updatedDate` INTEGER, `updatedBy` TEXT, `updatedByName` TEXT, `createdDate` INTEGER, `createdBy` TEXT, `createdByName` TEXT, `includeChangesBefore` INTEGER, `changeType` TEXT, `colorId` INTEGER, `isMaterial` INTEGER NOT NULL, `mainPhotoLocalId` INTEGER, `mainPhotoFileId` TEXT, `actions` TEXT, `categories` TEXT, `inactive` INTEGER, `offlineMapAsset` INTEGER, `localUpdatedDate` INTEGER, `archived` INTEGER, `last_work_id` TEXT, `last_work_name` TEXT, `last_work_updatedDate` INTEGER, `budget_rate` REAL, `budget_unit` TEXT, `budget_isStockBased` INTEGER, `budget_quantityOnHand` REAL, `budget_quantityRemaining` REAL, `budget_budgetType` TEXT, `budget_isStartEndReading` INTEGER, `budget_isStartEndCalculated` INTEGER)");
        // Non-unique index on the text id, so more than one row may carry the same id. Lookups by
        // id avoid a full table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAsset_id` ON `InventoryAsset` (`id`)");
        // Elements have two parents. Deleting an element group cascades to its elements. The link
        // to an asset through assetLocalIdOfThis is NO ACTION, so once foreign keys are on,
        // deleting an asset that an element still points to is rejected. Example: asset 5 is
        // removed, and element 21 (in a group owned by asset 7) has assetLocalIdOfThis 5, so the
        // delete fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryAssetElement` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `assetLocalIdOfThis` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `assetType` TEXT, `hasChildren` INTEGER, `includeChangesBefore` INTEGER, `changeType` TEXT, `isNew` INTEGER NOT NULL, `schemaId` TEXT, FOREIGN KEY(`parentLocalId`) REFERENCES `InventoryAssetElementGroup`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`assetLocalIdOfThis`) REFERENCES `InventoryAsset`(`localId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // SQLite does not index child key columns by itself. Without these two indexes, each
        // cascade or foreign-key check on a parent delete would scan the whole element table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAssetElement_parentLocalId` ON `InventoryAssetElement` (`parentLocalId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAssetElement_assetLocalIdOfThis` ON `InventoryAssetElement` (`assetLocalIdOfThis`)");
        // Cascade chain: deleting asset 5 removes its element groups, and each removed group in
        // turn removes its elements.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryAssetElementGroup` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isGroup` INTEGER NOT NULL, FOREIGN KEY(`parentLocalId`) REFERENCES `InventoryAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAssetElementGroup_parentLocalId` ON `InventoryAssetElementGroup` (`parentLocalId`)");
        // Attribute groups are removed along with their owning asset through the cascade on
        // parentLocalId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryAssetAttributeGroup` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `name` TEXT, `attributes` TEXT, `groupHash` INTEGER, FOREIGN KEY(`parentLocalId`) REFERENCES `InventoryAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAssetAttributeGroup_parentLocalId` ON `InventoryAssetAttributeGroup` (`parentLocalId`)");
        // parentAssetId is a separate text column alongside the integer parentLocalId. Only
        // parentLocalId carries the foreign key and the cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryAssetAttributeEntity` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `parentAssetId` TEXT NOT NULL, `attributeId` TEXT NOT NULL, `attribute` TEXT NOT NULL, `attributeHash` INTEGER, FOREIGN KEY(`parentLocalId`) REFERENCES `InventoryAsset`(`localId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAssetAttributeEntity_parentLocalId` ON `InventoryAssetAttributeEntity` (`parentLocalId`)");
        // AtomMedia has no foreign keys, so deleting an asset leaves its media rows in place.
        // parentLocalId here is a plain column with no constraint behind it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AtomMedia` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentLocalId` INTEGER NOT NULL, `rootParentLocalId` INTEGER NOT NULL, `id` TEXT NOT NULL, `description` TEXT, `fileExtension` TEXT, `fileId` TEXT NOT NULL, `folderId` TEXT, `name` TEXT, `parentSubjectId` TEXT, `subjectId` TEXT, `subjectType` TEXT NOT NULL, `type` TEXT NOT NULL, `createdDate` INTEGER, `updatedDate` INTEGER, `capturedDate` INTEGER, `localPath` TEXT, `createdby_localId` INTEGER, `createdby_parentLocalId` INTEGER, `createdby_id` TEXT, `createdby_firstName` TEXT, `createdby_lastName` TEXT, `createdby_role` TEXT, `createdby_level` INTEGER, `createdby_email` TEXT, `createdby_photoUrl` TEXT, `createdby_title` TEXT, `createdby_isActive` INTEGER, `createdby_isVerified` INTEGER, `createdby_baseLocation` TEXT, `createdby_department` TEXT, `createdby_employeeId` TEXT, `createdby_location` TEXT, `createdby_status` TEXT, `createdby_workTime` INTEGER, `createdby_actualCost` REAL, `createdby_rate` REAL, `createdby_budget_id` TEXT, `createdby_budget_name` TEXT, `createdby_budget_rate` REAL, `createdby_budget_restored` INTEGER, `createdby_budget_reopenedWorkOrderIds` TEXT)");
        // Composite index with subjectType first. It serves queries that filter on subjectType
        // alone or on subjectType and parentLocalId together, but not on parentLocalId alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AtomMedia_subjectType_parentLocalId` ON `AtomMedia` (`subjectType`, `parentLocalId`)");
        // Room keeps its schema identity in this one-row bookkeeping table. It is not one of the
        // six data tables and is left out of dropAllTables and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under a fixed row id. On later opens RoomOpenHelper compares
        // this stored value with the hash it was constructed with, and the two must stay
        // identical.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fa97958632b8bf0e0ff7f783bd8bcb7')");
      }

      // Runs when Room falls back to a destructive migration. It removes the six data tables, and
      // RoomOpenHelper then recreates them through createAllTables, so all local data is lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `InventoryAsset`");
        db.execSQL("DROP TABLE IF EXISTS `InventoryAssetElement`");
        db.execSQL("DROP TABLE IF EXISTS `InventoryAssetElementGroup`");
        db.execSQL("DROP TABLE IF EXISTS `InventoryAssetAttributeGroup`");
        db.execSQL("DROP TABLE IF EXISTS `InventoryAssetAttributeEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AtomMedia`");
        // mCallbacks is null when no callbacks were added to the builder. Each registered callback
        // is told about the wipe after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the database file is first created, after createAllTables. It does nothing
      // but forward the event to any registered callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration step. The order of the statements inside
      // matters.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the open connection on the base class before anything else uses it.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change-tracking machinery on this connection. Observers of the six tables
        // registered in createInvalidationTracker depend on it.
        internalInitInvalidationTracker(db);
        // User callbacks run last, so they already see foreign keys enforced and tracking active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migrations and drops any full-text-search sync triggers. None of these six
      // tables is declared as full-text.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the table definitions in the opened file against the expected ones, one table at a
      // time and in a fixed order. For each table it builds a TableInfo from column, foreign-key
      // and index descriptions, reads the live definition with TableInfo.read, and returns a
      // failure naming the first table that differs. It shows both the expected and the found
      // form. It returns success only if all six match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map's initial capacity equals the column count for this table, 41. The same pattern
        // repeats for the other tables.
        final HashMap<String, TableInfo.Column> _columnsInventoryAsset = new HashMap<String, TableInfo.Column>(41);
        // The arguments are name, type, notNull, primary-key position, default value and origin. A
        // position of 1 marks localId as the first and only key column. Every other column uses 0.
        _columnsInventoryAsset.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // A true notNull here must match NOT NULL in the CREATE statement. A mismatch makes equals
        // fail and the open be rejected.
        _columnsInventoryAsset.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("schemaId", new TableInfo.Column("schemaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("ancestors", new TableInfo.Column("ancestors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("marker", new TableInfo.Column("marker", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("assetType", new TableInfo.Column("assetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("updatedBy", new TableInfo.Column("updatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("updatedByName", new TableInfo.Column("updatedByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("createdByName", new TableInfo.Column("createdByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("includeChangesBefore", new TableInfo.Column("includeChangesBefore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("changeType", new TableInfo.Column("changeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("colorId", new TableInfo.Column("colorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("isMaterial", new TableInfo.Column("isMaterial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("mainPhotoLocalId", new TableInfo.Column("mainPhotoLocalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("mainPhotoFileId", new TableInfo.Column("mainPhotoFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("actions", new TableInfo.Column("actions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("inactive", new TableInfo.Column("inactive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("offlineMapAsset", new TableInfo.Column("offlineMapAsset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("localUpdatedDate", new TableInfo.Column("localUpdatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("archived", new TableInfo.Column("archived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("last_work_id", new TableInfo.Column("last_work_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("last_work_name", new TableInfo.Column("last_work_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("last_work_updatedDate", new TableInfo.Column("last_work_updatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_rate", new TableInfo.Column("budget_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_unit", new TableInfo.Column("budget_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_isStockBased", new TableInfo.Column("budget_isStockBased", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_quantityOnHand", new TableInfo.Column("budget_quantityOnHand", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_quantityRemaining", new TableInfo.Column("budget_quantityRemaining", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_budgetType", new TableInfo.Column("budget_budgetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_isStartEndReading", new TableInfo.Column("budget_isStartEndReading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAsset.put("budget_isStartEndCalculated", new TableInfo.Column("budget_isStartEndCalculated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty set, because InventoryAsset has no foreign keys of its own. It is only referenced
        // by the child tables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInventoryAsset = new HashSet<TableInfo.Index>(1);
        // The arguments are name, unique, columns and sort orders. false matches the plain CREATE
        // INDEX, and ASC is the default order SQLite reports for it.
        _indicesInventoryAsset.add(new TableInfo.Index("index_InventoryAsset_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryAsset = new TableInfo("InventoryAsset", _columnsInventoryAsset, _foreignKeysInventoryAsset, _indicesInventoryAsset);
        // Reads the live table layout from the open connection for comparison.
        final TableInfo _existingInventoryAsset = TableInfo.read(db, "InventoryAsset");
        // The comparison covers columns, foreign keys and indexes together. An extra column, a
        // changed type or a missing index is enough to fail.
        if (!_infoInventoryAsset.equals(_existingInventoryAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryAsset(com.norrorix.atom.models.InventoryAsset).\n"
                  + " Expected:\n" + _infoInventoryAsset + "\n"
                  + " Found:\n" + _existingInventoryAsset);
        }
        // Sized for the 11 columns of InventoryAssetElement.
        final HashMap<String, TableInfo.Column> _columnsInventoryAssetElement = new HashMap<String, TableInfo.Column>(11);
        _columnsInventoryAssetElement.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("assetLocalIdOfThis", new TableInfo.Column("assetLocalIdOfThis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("assetType", new TableInfo.Column("assetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("hasChildren", new TableInfo.Column("hasChildren", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("includeChangesBefore", new TableInfo.Column("includeChangesBefore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("changeType", new TableInfo.Column("changeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElement.put("schemaId", new TableInfo.Column("schemaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryAssetElement = new HashSet<TableInfo.ForeignKey>(2);
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns. So "CASCADE" here is the ON DELETE rule from the DDL.
        _foreignKeysInventoryAssetElement.add(new TableInfo.ForeignKey("InventoryAssetElementGroup", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        // NO ACTION on both delete and update, matching the second foreign key in the CREATE
        // statement.
        _foreignKeysInventoryAssetElement.add(new TableInfo.ForeignKey("InventoryAsset", "NO ACTION", "NO ACTION", Arrays.asList("assetLocalIdOfThis"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesInventoryAssetElement = new HashSet<TableInfo.Index>(2);
        _indicesInventoryAssetElement.add(new TableInfo.Index("index_InventoryAssetElement_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        _indicesInventoryAssetElement.add(new TableInfo.Index("index_InventoryAssetElement_assetLocalIdOfThis", false, Arrays.asList("assetLocalIdOfThis"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryAssetElement = new TableInfo("InventoryAssetElement", _columnsInventoryAssetElement, _foreignKeysInventoryAssetElement, _indicesInventoryAssetElement);
        final TableInfo _existingInventoryAssetElement = TableInfo.read(db, "InventoryAssetElement");
        if (!_infoInventoryAssetElement.equals(_existingInventoryAssetElement)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryAssetElement(com.norrorix.atom.models.inventory.InventoryAssetElement).\n"
                  + " Expected:\n" + _infoInventoryAssetElement + "\n"
                  + " Found:\n" + _existingInventoryAssetElement);
        }
        // Sized for the 4 columns of InventoryAssetElementGroup.
        final HashMap<String, TableInfo.Column> _columnsInventoryAssetElementGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsInventoryAssetElementGroup.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElementGroup.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElementGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetElementGroup.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryAssetElementGroup = new HashSet<TableInfo.ForeignKey>(1);
        // On delete CASCADE toward InventoryAsset, matching the element-group DDL.
        _foreignKeysInventoryAssetElementGroup.add(new TableInfo.ForeignKey("InventoryAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesInventoryAssetElementGroup = new HashSet<TableInfo.Index>(1);
        _indicesInventoryAssetElementGroup.add(new TableInfo.Index("index_InventoryAssetElementGroup_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryAssetElementGroup = new TableInfo("InventoryAssetElementGroup", _columnsInventoryAssetElementGroup, _foreignKeysInventoryAssetElementGroup, _indicesInventoryAssetElementGroup);
        final TableInfo _existingInventoryAssetElementGroup = TableInfo.read(db, "InventoryAssetElementGroup");
        if (!_infoInventoryAssetElementGroup.equals(_existingInventoryAssetElementGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryAssetElementGroup(com.norrorix.atom.models.inventory.InventoryAssetElementGroup).\n"
                  + " Expected:\n" + _infoInventoryAssetElementGroup + "\n"
                  + " Found:\n" + _existingInventoryAssetElementGroup);
        }
        // Sized for the 5 columns of InventoryAssetAttributeGroup.
        final HashMap<String, TableInfo.Column> _columnsInventoryAssetAttributeGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsInventoryAssetAttributeGroup.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeGroup.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeGroup.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeGroup.put("groupHash", new TableInfo.Column("groupHash", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryAssetAttributeGroup = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInventoryAssetAttributeGroup.add(new TableInfo.ForeignKey("InventoryAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesInventoryAssetAttributeGroup = new HashSet<TableInfo.Index>(1);
        _indicesInventoryAssetAttributeGroup.add(new TableInfo.Index("index_InventoryAssetAttributeGroup_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryAssetAttributeGroup = new TableInfo("InventoryAssetAttributeGroup", _columnsInventoryAssetAttributeGroup, _foreignKeysInventoryAssetAttributeGroup, _indicesInventoryAssetAttributeGroup);
        final TableInfo _existingInventoryAssetAttributeGroup = TableInfo.read(db, "InventoryAssetAttributeGroup");
        if (!_infoInventoryAssetAttributeGroup.equals(_existingInventoryAssetAttributeGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryAssetAttributeGroup(com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup).\n"
                  + " Expected:\n" + _infoInventoryAssetAttributeGroup + "\n"
                  + " Found:\n" + _existingInventoryAssetAttributeGroup);
        }
        // Sized for the 6 columns of InventoryAssetAttributeEntity.
        final HashMap<String, TableInfo.Column> _columnsInventoryAssetAttributeEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsInventoryAssetAttributeEntity.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeEntity.put("parentLocalId", new TableInfo.Column("parentLocalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeEntity.put("parentAssetId", new TableInfo.Column("parentAssetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeEntity.put("attributeId", new TableInfo.Column("attributeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeEntity.put("attribute", new TableInfo.Column("attribute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryAssetAttributeEntity.put("attributeHash", new TableInfo.Column("attributeHash", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryAssetAttributeEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInventoryAssetAttributeEntity.add(new TableInfo.ForeignKey("InventoryAsset", "CASCADE", "NO ACTION", Arrays.asList("parentLocalId"), Arrays.asList("localId")));
        final HashSet<TableInfo.Index> _indicesInventoryAssetAttributeEntity = new HashSet<TableInfo.Index>(1);
        _indicesInventoryAssetAttributeEntity.add(new TableInfo.Index("index_InventoryAssetAttributeEntity_parentLocalId", false, Arrays.asList("parentLocalId"), Arrays.asList("ASC")));
        final TableInfo _infoInventoryAssetAttributeEntity = new TableInfo("InventoryAssetAttributeEntity", _columnsInventoryAssetAttributeEntity, _foreignKeysInventoryAssetAttributeEntity, _indicesInventoryAssetAttributeEntity);
        final TableInfo _existingInventoryAssetAttributeEntity = TableInfo.read(db, "InventoryAssetAttributeEntity");
        if (!_infoInventoryAssetAttributeEntity.equals(_existingInventoryAssetAttributeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryAssetAttributeEntity(com.norrorix.atom.repository.repo.dao.models.InventoryAssetAttributeEntity).\n"
                  + " Expected:\n" + _infoInventoryAssetAttributeEntity + "\n"
                  + " Found:\n" + _existingInventoryAssetAttributeEntity);
        }
        // Sized for the 42 columns of AtomMedia, which is checked last.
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
        final HashSet<TableInfo.ForeignKey> _foreignKeysAtomMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAtomMedia = new HashSet<TableInfo.Index>(1);
        // Two columns, each ascending. The column order must match the CREATE INDEX, since
        // subjectType first and parentLocalId first are different indexes.
        _indicesAtomMedia.add(new TableInfo.Index("index_AtomMedia_subjectType_parentLocalId", false, Arrays.asList("subjectType", "parentLocalId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAtomMedia = new TableInfo("AtomMedia", _columnsAtomMedia, _foreignKeysAtomMedia, _indicesAtomMedia);
        final TableInfo _existingAtomMedia = TableInfo.read(db, "AtomMedia");
        if (!_infoAtomMedia.equals(_existingAtomMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "AtomMedia(com.norrorix.atom.models.AtomMedia).\n"
                  + " Expected:\n" + _infoAtomMedia + "\n"
                  + " Found:\n" + _existingAtomMedia);
        }
        // Reached only if all six comparisons passed. A null message goes with success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty, so nothing runs after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }
    }, "4fa97958632b8bf0e0ff7f783bd8bcb7", "5435fc990c0da688d6907783aacf4949");
    // The file name and the open callback come from the Room configuration. The callback is what
    // drives create, migrate, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Whichever helper factory the configuration holds builds the actual SQLite helper, so this
    // class does not depend on one SQLite implementation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes Room tracks for observers.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty: no shadow tables and no views. A table that is not named here would
    // never trigger an invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InventoryAsset","InventoryAssetElement","InventoryAssetElementGroup","InventoryAssetAttributeGroup","InventoryAssetAttributeEntity","AtomMedia");
  }

  /**
   * Deletes every row from all six tables while keeping the schema, then reclaims file space.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since this does blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs all the deletes in one transaction, so other readers see either all tables full or
      // all empty.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Elements go first. They reference InventoryAsset with NO ACTION, which would block the
      // asset delete.
      _db.execSQL("DELETE FROM `InventoryAssetElement`");
      _db.execSQL("DELETE FROM `InventoryAsset`");
      _db.execSQL("DELETE FROM `InventoryAssetElementGroup`");
      _db.execSQL("DELETE FROM `InventoryAssetAttributeGroup`");
      _db.execSQL("DELETE FROM `InventoryAssetAttributeEntity`");
      _db.execSQL("DELETE FROM `AtomMedia`");
      // Marks the transaction for commit. If any delete throws, this is skipped, and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed before the
      // cleanup steps.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file. The
      // returned cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO class to the type-converter classes it needs. Room uses this to check that the
   * builder was given every required converter.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InventoryDao.class, InventoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are declared, so this set is always empty.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto-migrations exist, so schema changes depend on migrations added to the builder or on
   * the destructive fallback.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * Returns one shared InventoryDao_Impl for the life of this database object, built on first
   * call.
   */
  @Override
  public InventoryDao dao() {
    // Fast path: once the field is set, later calls return it without taking the lock.
    if (_inventoryDao != null) {
      return _inventoryDao;
    } else {
      // Locks on this database object so two threads racing on first use cannot build two DAOs.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have set the field between the
        // first check and acquiring the lock.
        if(_inventoryDao == null) {
          _inventoryDao = new InventoryDao_Impl(this);
        }
        return _inventoryDao;
      }
    }
  }
}
