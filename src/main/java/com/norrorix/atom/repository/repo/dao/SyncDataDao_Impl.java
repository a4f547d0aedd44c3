/*
 * Persists the locally synced copy of work templates, task templates, summaries, custom fields,
 * inventory folders, users, user groups and favorites in a Room database, and reads it back as
 * plain objects or RxJava types. The constructor prepares reusable delete and update statements
 * plus one replace-on-conflict insertion adapter per table it writes; all of them, and every
 * query, run against the one RoomDatabase and share a single Converters instance that turns lists,
 * dates, enums and nested objects into column values and back. Every write runs inside a
 * transaction, so a failed list insert or delete leaves no partial change. Reads bind their
 * arguments to a pooled query, walk a cursor, and pass each row to a private __read_ method that
 * rebuilds the object column by column, using defaults for columns the result lacks. Methods
 * returning void or a List run on the caller's thread, while those returning Completable, Single
 * or Maybe touch the database only when subscribed.
 */
package com.norrorix.atom.repository.repo.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrorix.atom.models.Action;
import com.norrorix.atom.models.Ancestor;
import com.norrorix.atom.models.AtomLocation;
import com.norrorix.atom.models.Budget;
import com.norrorix.atom.models.CustomFieldType;
import com.norrorix.atom.models.CustomFieldValue;
import com.norrorix.atom.models.IdName;
import com.norrorix.atom.models.UserRole;
import com.norrorix.atom.models.WorkPreferences;
import com.norrorix.atom.models.sync.LSyncCustomFieldViewAs;
import com.norrorix.atom.models.sync.LSyncWorkTemplate;
import com.norrorix.atom.models.sync.SyncCustomField;
import com.norrorix.atom.models.sync.SyncCustomFieldNested;
import com.norrorix.atom.models.sync.SyncCustomFieldTruncated;
import com.norrorix.atom.models.sync.SyncFavoriteFolder;
import com.norrorix.atom.models.sync.SyncGroupAndUser;
import com.norrorix.atom.models.sync.SyncInventoryFolder;
import com.norrorix.atom.models.sync.SyncUser;
import com.norrorix.atom.models.sync.SyncUserGroup;
import com.norrorix.atom.models.sync.SyncWorkSummary;
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate;
import com.norrorix.atom.models.sync.SyncWorkTemplate;
import com.norrorix.atom.models.sync.SyncWorkTemplateFolder;
import com.norrorix.atom.repo.domain.models.Favorite;
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType;
import com.norrorix.atom.repository.graphql.type.WorkOrderType;
import com.norrorix.atom.repository.repo.dao.typeconverter.Converters;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements SyncDataDao on top of a RoomDatabase. An instance holds no row data of its own, only
 * statement holders, adapters and the converter, so one instance can serve every caller that
 * shares the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncDataDao_Impl implements SyncDataDao {
  // Database that every statement, adapter and query here runs against; the transactions begun on
  // it wrap each write and the multi-query read in selectWorkTemplate.
  private final RoomDatabase __db;

  // Single converter instance shared by all adapters and readers; the list, set, date and
  // object-valued columns all pass through it, so a format change there changes how rows already
  // stored are read back.
  private final Converters __converters = new Converters();

  // Each SharedSQLiteStatement field holds one fixed SQL text; acquire hands out a compiled
  // statement and release returns it, so repeated calls reuse one compilation instead of preparing
  // the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkTemplates;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWorkTemplateFolders;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkTaskTemplates;

  // Deletes task templates whose parentId names a work template that is still stored, so its
  // effect depends on SyncWorkTemplate not having been cleared yet.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkTaskTemplatesOfWorkTemplate;

  // Removes the custom fields attached to a work or task template and keeps the others; the exact
  // rule is in the SQL built in the constructor.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTemplateCustomFields;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInventoryCategories;

  private final SharedSQLiteStatement __preparedStmtOfClearCustomFieldTruncated;

  // The only template delete statement that takes an argument: the id of a single task template.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkTaskTemplate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserAndGroupRelation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserGroups;

  // Each insertion adapter pairs an INSERT OR REPLACE statement with a bind method that copies one
  // entity's getters into numbered placeholders; the _REPLACE suffix names that conflict policy.
  private final EntityInsertionAdapter<SyncWorkTemplateFolder> __insertionAdapterOfSyncWorkTemplateFolder_REPLACE;

  private final EntityInsertionAdapter<SyncWorkTemplate> __insertionAdapterOfSyncWorkTemplate_REPLACE;

  private final EntityInsertionAdapter<SyncWorkTaskTemplate> __insertionAdapterOfSyncWorkTaskTemplate_REPLACE;

  private final EntityInsertionAdapter<SyncWorkSummary> __insertionAdapterOfSyncWorkSummary_REPLACE;

  private final EntityInsertionAdapter<SyncCustomField> __insertionAdapterOfSyncCustomField_REPLACE;

  private final EntityInsertionAdapter<SyncCustomFieldNested> __insertionAdapterOfSyncCustomFieldNested_REPLACE;

  private final EntityInsertionAdapter<SyncInventoryFolder> __insertionAdapterOfSyncInventoryFolder_REPLACE;

  private final EntityInsertionAdapter<SyncCustomFieldTruncated> __insertionAdapterOfSyncCustomFieldTruncated_REPLACE;

  private final EntityInsertionAdapter<SyncUser> __insertionAdapterOfSyncUser_REPLACE;

  private final EntityInsertionAdapter<SyncUserGroup> __insertionAdapterOfSyncUserGroup_REPLACE;

  private final EntityInsertionAdapter<SyncGroupAndUser> __insertionAdapterOfSyncGroupAndUser_REPLACE;

  // Writes Favorite objects into the SyncFavorite table and spreads the nested Data object over
  // data_-prefixed columns.
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite_REPLACE;

  private final EntityInsertionAdapter<SyncFavoriteFolder> __insertionAdapterOfSyncFavoriteFolder_REPLACE;

  // Favorite statements: two clear a whole table, one deletes a folder by id and one renames a
  // folder.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllFavorites;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllFavoriteFolders;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteFolder;

  // Binds the new name first and the id second, matching the order of the placeholders in its
  // UPDATE text.
  private final SharedSQLiteStatement __preparedStmtOfRenameFavoriteFolder;

  // Builds every statement holder and adapter up front against the given database; the SQL texts
  // are only supplied here, and each holder compiles its statement when it is first acquired.
  public SyncDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Clears SyncWorkTemplate entirely; rows in other tables that refer to a template through
    // parentId are left in place by this statement.
    this.__preparedStmtOfDeleteWorkTemplates = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncWorkTemplate";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllWorkTemplateFolders = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncWorkTemplateFolder";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkTaskTemplates = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncWorkTaskTemplate";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkTaskTemplatesOfWorkTemplate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The subquery collects every current work-template id. Run before deleteWorkTemplates it
        // removes those templates' task templates; run after, the subquery is empty and nothing is
        // deleted.
        final String _query = "DELETE FROM SyncWorkTaskTemplate WHERE parentId IN (SELECT id FROM SyncWorkTemplate)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTemplateCustomFields = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes rows whose templateId or taskTemplateId is a non-empty string. In SQL, NULL <>
        // '' yields NULL, so a row with both ids NULL, both empty, or one NULL and one empty is
        // kept.
        final String _query = "DELETE FROM SyncCustomField WHERE templateId <> '' OR taskTemplateId <> ''";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInventoryCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncInventoryFolder";
        return _query;
      }
    };
    this.__preparedStmtOfClearCustomFieldTruncated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncCustomFieldTruncated";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkTaskTemplate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Single placeholder filled by deleteWorkTaskTemplate; a null id matches no row, because
        // id = NULL is never true in SQL.
        final String _query = "DELETE FROM SyncWorkTaskTemplate WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserAndGroupRelation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every user-to-group link; the users and groups themselves stay until
        // deleteAllUsers and deleteAllUserGroups run.
        final String _query = "delete from SyncGroupAndUser";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from SyncUser";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllUserGroups = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from SyncUserGroup";
        return _query;
      }
    };
    // Folder adapter with seven placeholders, bound in the order the column list names them.
    this.__insertionAdapterOfSyncWorkTemplateFolder_REPLACE = new EntityInsertionAdapter<SyncWorkTemplateFolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that collides on a unique or primary key and writes
        // the new one, so syncing the same folder again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `SyncWorkTemplateFolder` (`parentId`,`id`,`name`,`folderPath`,`hasTemplates`,`workTemplateCount`,`actionsOnWorkOrders`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncWorkTemplateFolder entity) {
        // Every nullable object getter follows this pattern: null is bound as SQL NULL, otherwise
        // the value is bound with the matching type, because bindString does not accept null.
        if (entity.getParentId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getParentId());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // The folder path list is flattened to one string by stringListToValue; toStringList
        // reverses it when __read_SyncWorkTemplateFolder reads the row.
        final String _tmp_107 = __converters.stringListToValue(entity.getFolderPath());
        if (_tmp_107 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_107);
        }
        // hasTemplates is a primitive boolean, so it is always stored as 1 or 0 and never as NULL.
        statement.bindLong(5, (entity.getHasTemplates() ? 1 : 0));
        // Boxed count: an absent count is stored as NULL rather than 0, so a reader can tell
        // unknown from zero.
        if (entity.getWorkTemplateCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getWorkTemplateCount());
        }
        // The action list goes through inventoryAssetActionsToValue; the reader uses
        // toInventoryAssetActions on the same column.
        final String _tmp_108 = __converters.inventoryAssetActionsToValue(entity.getActionsOnWorkOrders());
        if (_tmp_108 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_108);
        }
      }
    };
    // Work-template adapter with eleven columns; three values the SyncWorkTemplate constructor
    // takes have no column here and come back as null from __read_SyncWorkTemplate.
    this.__insertionAdapterOfSyncWorkTemplate_REPLACE = new EntityInsertionAdapter<SyncWorkTemplate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncWorkTemplate` (`id`,`name`,`schemaId`,`leadAssigneeId`,`parentFolderId`,`folderPath`,`isParent`,`parentId`,`type`,`appointmentsEnabled`,`preferences`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncWorkTemplate entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSchemaId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSchemaId());
        }
        if (entity.getLeadAssigneeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLeadAssigneeId());
        }
        if (entity.getParentFolderId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getParentFolderId());
        }
        final String _tmp_109 = __converters.stringListToValue(entity.getFolderPath());
        if (_tmp_109 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_109);
        }
        // A nullable Boolean becomes three states: NULL when unknown, 1 for true and 0 for false;
        // the readers map any non-zero integer back to true.
        final Integer _tmp_110 = entity.getParent() == null ? null : (entity.getParent() ? 1 : 0);
        if (_tmp_110 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_110);
        }
        if (entity.getParentId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getParentId());
        }
        // The type is stored as the text workOrderTypeToValue returns; the same conversion feeds
        // the type filters in selectWorkTemplates and selectWorkTemplateCount, so stored and
        // compared text come from one source.
        final String _tmp_111 = __converters.workOrderTypeToValue(entity.getType());
        if (_tmp_111 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_111);
        }
        final Integer _tmp_112 = entity.getAppointmentsEnabled() == null ? null : (entity.getAppointmentsEnabled() ? 1 : 0);
        if (_tmp_112 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_112);
        }
        // The preferences object is turned into a string by workPreferencesToJsonString and
        // rebuilt by toWorkPreferences on read.
        final String _tmp_113 = __converters.workPreferencesToJsonString(entity.getPreferences());
        if (_tmp_113 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_113);
        }
      }
    };
    // Task-template adapter with 21 columns, starting with the local id and the parentId that the
    // relation fetch in __read_LSyncWorkTemplate matches on.
    this.__insertionAdapterOfSyncWorkTaskTemplate_REPLACE = new EntityInsertionAdapter<SyncWorkTaskTemplate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a localId of 0 into NULL before it is written, so an entity whose
        // localId is still 0 is inserted with NULL in that column instead of 0; a non-zero localId
        // is written as given and replaces any row with that key.
        return "INSERT OR REPLACE INTO `SyncWorkTaskTemplate` (`localId`,`parentId`,`id`,`name`,`rootSchemaId`,`rootSchemaName`,`dueDate`,`description`,`userIds`,`estimatedCost`,`estimatedCostOverridden`,`materials`,`userGroups`,`categoryIds`,`allowedWorkTemplateIds`,`locationsEnabled`,`requireAtLeastOneLocation`,`multiAssetsEnabled`,`allowedMultiAssetSchemaIds`,`requireAtLeastOneMultiAsset`,`requiredMultiAssetSchemaIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncWorkTaskTemplate entity) {
        // localId is a primitive long and is bound directly; the nullif in the SQL deals with the
        // 0 case.
        statement.bindLong(1, entity.getLocalId());
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParentId());
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getRootSchemaId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRootSchemaId());
        }
        if (entity.getRootSchemaName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRootSchemaName());
        }
        // The due date is stored as the Long that dateToTimestamp returns; a null date becomes
        // NULL.
        final Long _tmp_114 = __converters.dateToTimestamp(entity.getDueDate());
        if (_tmp_114 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_114);
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        final String _tmp_115 = __converters.stringListToValue(entity.getUserIds());
        if (_tmp_115 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_115);
        }
        if (entity.getEstimatedCost() == null) {
          statement.bindNull(10);
        } else {
          // Estimated cost is bound as a REAL through bindDouble; null stays NULL rather than
          // becoming 0.0.
          statement.bindDouble(10, entity.getEstimatedCost());
        }
        final Integer _tmp_116 = entity.getEstimatedCostOverridden() == null ? null : (entity.getEstimatedCostOverridden() ? 1 : 0);
        if (_tmp_116 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_116);
        }
        // Materials and user groups are nested lists turned into strings by their own converters;
        // the reader restores them with toSyncWorkTaskMaterialAssets and toSyncWorkTaskUserGroups.
        final String _tmp_117 = __converters.syncWorkTaskMaterialAssetsToJson(entity.getMaterials());
        if (_tmp_117 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_117);
        }
        final String _tmp_118 = __converters.syncWorkTaskUserGroupsToJson(entity.getUserGroups());
        if (_tmp_118 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_118);
        }
        final String _tmp_119 = __converters.stringListToValue(entity.getCategoryIds());
        if (_tmp_119 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_119);
        }
        final String _tmp_120 = __converters.stringListToValue(entity.getAllowedWorkTemplateIds());
        if (_tmp_120 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_120);
        }
        final Integer _tmp_121 = entity.getLocationsEnabled() == null ? null : (entity.getLocationsEnabled() ? 1 : 0);
        if (_tmp_121 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_121);
        }
        final Integer _tmp_122 = entity.getRequireAtLeastOneLocation() == null ? null : (entity.getRequireAtLeastOneLocation() ? 1 : 0);
        if (_tmp_122 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_122);
        }
        final Integer _tmp_123 = entity.getMultiAssetsEnabled() == null ? null : (entity.getMultiAssetsEnabled() ? 1 : 0);
        if (_tmp_123 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_123);
        }
        final String _tmp_124 = __converters.stringListToValue(entity.getAllowedMultiAssetSchemaIds());
        if (_tmp_124 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_124);
        }
        final Integer _tmp_125 = entity.getRequireAtLeastOneMultiAsset() == null ? null : (entity.getRequireAtLeastOneMultiAsset() ? 1 : 0);
        if (_tmp_125 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_125);
        }
        final String _tmp_126 = __converters.stringListToValue(entity.getRequiredMultiAssetSchemaIds());
        if (_tmp_126 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_126);
        }
      }
    };
    // Summary adapter; summaries are read back only by parentId, in
    // __fetchSyncWorkSummaryByParentId_SyncWorkSummary.
    this.__insertionAdapterOfSyncWorkSummary_REPLACE = new EntityInsertionAdapter<SyncWorkSummary>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncWorkSummary` (`localId`,`parentId`,`title`,`contents`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncWorkSummary entity) {
        statement.bindLong(1, entity.getLocalId());
        if (entity.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getParentId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getContents() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContents());
        }
      }
    };
    // Custom-field adapter with 18 columns; templateId and taskTemplateId record which work or
    // task template owns the field, and the delete and select queries filter on them.
    this.__insertionAdapterOfSyncCustomField_REPLACE = new EntityInsertionAdapter<SyncCustomField>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncCustomField` (`localId`,`parentLocalId`,`templateId`,`taskTemplateId`,`id`,`title`,`dataType`,`fieldValue`,`defaultValue`,`units`,`enumeration`,`subFieldsTruncated`,`required`,`requiredOnCreate`,`selectAllOnCreateWork`,`selectAllOnCompleteWork`,`hyperlink`,`viewAs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncCustomField entity) {
        statement.bindLong(1, entity.getLocalId());
        if (entity.getParentLocalId() == null) {
          statement.bindNull(2);
        } else {
          // parentLocalId is a boxed Long, so a field without one stores NULL rather than 0.
          statement.bindLong(2, entity.getParentLocalId());
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTemplateId());
        }
        if (entity.getTaskTemplateId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTaskTemplateId());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        // The data type is stored as an integer code from customFieldTypeToValue, not as an enum
        // name, so reading relies on toCustomFieldType accepting the same codes.
        final Integer _tmp_127 = __converters.customFieldTypeToValue(entity.getDataType());
        if (_tmp_127 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_127);
        }
        // The field value object becomes text through customFieldValueToValue; the truncated table
        // uses the same converter, and selectSubFields matches substrings of that text.
        final String _tmp_128 = __converters.customFieldValueToValue(entity.getFieldValue());
        if (_tmp_128 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_128);
        }
        if (entity.getDefaultValue() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDefaultValue());
        }
        if (entity.getUnits() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUnits());
        }
        final String _tmp_129 = __converters.stringListToValue(entity.getEnumeration());
        if (_tmp_129 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_129);
        }
        // Primitive boolean, always stored as 1 or 0.
        statement.bindLong(12, (entity.getSubFieldsTruncated() ? 1 : 0));
        final Integer _tmp_130 = entity.getRequired() == null ? null : (entity.getRequired() ? 1 : 0);
        if (_tmp_130 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_130);
        }
        final Integer _tmp_131 = entity.getRequiredOnCreate() == null ? null : (entity.getRequiredOnCreate() ? 1 : 0);
        if (_tmp_131 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_131);
        }
        final Integer _tmp_132 = entity.getSelectAllOnCreateWork() == null ? null : (entity.getSelectAllOnCreateWork() ? 1 : 0);
        if (_tmp_132 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_132);
        }
        final Integer _tmp_133 = entity.getSelectAllOnCompleteWork() == null ? null : (entity.getSelectAllOnCompleteWork() ? 1 : 0);
        if (_tmp_133 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_133);
        }
        if (entity.getHyperlink() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getHyperlink());
        }
        if (entity.getViewAs() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getViewAs());
        }
      }
    };
    // Nested-field adapter: each row carries its own local id, the local id of the root field it
    // belongs to, a match value, and a full SyncCustomField spread over nestedfield_-prefixed
    // columns.
    this.__insertionAdapterOfSyncCustomFieldNested_REPLACE = new EntityInsertionAdapter<SyncCustomFieldNested>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Columns 4 to 21 repeat the 18 SyncCustomField columns with the nestedfield_ prefix in
        // the same order as the plain custom-field insert, so position n there is position n + 3
        // here.
        return "INSERT OR REPLACE INTO `SyncCustomFieldNested` (`localId`,`rootCustomFieldLocalId`,`matchValue`,`nestedfield_localId`,`nestedfield_parentLocalId`,`nestedfield_templateId`,`nestedfield_taskTemplateId`,`nestedfield_id`,`nestedfield_title`,`nestedfield_dataType`,`nestedfield_fieldValue`,`nestedfield_defaultValue`,`nestedfield_units`,`nestedfield_enumeration`,`nestedfield_subFieldsTruncated`,`nestedfield_required`,`nestedfield_requiredOnCreate`,`nestedfield_selectAllOnCreateWork`,`nestedfield_selectAllOnCompleteWork`,`nestedfield_hyperlink`,`nestedfield_viewAs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncCustomFieldNested entity) {
        // Only the outer localId goes through nullif; the inner field's localId at position 4 is
        // written as given, 0 included.
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getRootCustomFieldLocalId());
        if (entity.getMatchValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMatchValue());
        }
        // getNestedField is dereferenced without a null check for each inner column, so every
        // SyncCustomFieldNested passed in must carry an inner field.
        statement.bindLong(4, entity.getNestedField().getLocalId());
        if (entity.getNestedField().getParentLocalId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getNestedField().getParentLocalId());
        }
        if (entity.getNestedField().getTemplateId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNestedField().getTemplateId());
        }
        if (entity.getNestedField().getTaskTemplateId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNestedField().getTaskTemplateId());
        }
        if (entity.getNestedField().getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNestedField().getId());
        }
        if (entity.getNestedField().getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNestedField().getTitle());
        }
        final Integer _tmp_134 = __converters.customFieldTypeToValue(entity.getNestedField().getDataType());
        if (_tmp_134 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_134);
        }
        final String _tmp_135 = __converters.customFieldValueToValue(entity.getNestedField().getFieldValue());
        if (_tmp_135 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_135);
        }
        if (entity.getNestedField().getDefaultValue() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNestedField().getDefaultValue());
        }
        if (entity.getNestedField().getUnits() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNestedField().getUnits());
        }
        final String _tmp_136 = __converters.stringListToValue(entity.getNestedField().getEnumeration());
        if (_tmp_136 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_136);
        }
        statement.bindLong(15, (entity.getNestedField().getSubFieldsTruncated() ? 1 : 0));
        final Integer _tmp_137 = entity.getNestedField().getRequired() == null ? null : (entity.getNestedField().getRequired() ? 1 : 0);
        if (_tmp_137 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_137);
        }
        final Integer _tmp_138 = entity.getNestedField().getRequiredOnCreate() == null ? null : (entity.getNestedField().getRequiredOnCreate() ? 1 : 0);
        if (_tmp_138 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_138);
        }
        final Integer _tmp_139 = entity.getNestedField().getSelectAllOnCreateWork() == null ? null : (entity.getNestedField().getSelectAllOnCreateWork() ? 1 : 0);
        if (_tmp_139 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_139);
        }
        final Integer _tmp_140 = entity.getNestedField().getSelectAllOnCompleteWork() == null ? null : (entity.getNestedField().getSelectAllOnCompleteWork() ? 1 : 0);
        if (_tmp_140 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_140);
        }
        if (entity.getNestedField().getHyperlink() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getNestedField().getHyperlink());
        }
        if (entity.getNestedField().getViewAs() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getNestedField().getViewAs());
        }
      }
    };
    // Inventory-folder adapter; parentId is the column that selectInventoryCategories(ids) filters
    // on.
    this.__insertionAdapterOfSyncInventoryFolder_REPLACE = new EntityInsertionAdapter<SyncInventoryFolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncInventoryFolder` (`id`,`name`,`schemaId`,`colorId`,`assetType`,`hasAssets`,`hasAssetChanges`,`createdDate`,`updatedDate`,`parentId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncInventoryFolder entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSchemaId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSchemaId());
        }
        if (entity.getColorId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getColorId());
        }
        if (entity.getAssetType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAssetType());
        }
        final Integer _tmp_141 = entity.getHasAssets() == null ? null : (entity.getHasAssets() ? 1 : 0);
        if (_tmp_141 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_141);
        }
        final Integer _tmp_142 = entity.getHasAssetChanges() == null ? null : (entity.getHasAssetChanges() ? 1 : 0);
        if (_tmp_142 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_142);
        }
        // Created and updated dates go through dateToTimestamp, the same conversion used for task
        // due dates and favorite creation dates.
        final Long _tmp_143 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_143 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_143);
        }
        final Long _tmp_144 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_144 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_144);
        }
        if (entity.getParentId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getParentId());
        }
      }
    };
    // Truncated-field adapter: similar fields to the custom-field one, but keyed by the remote id
    // and carrying ancestor ids, a parent match value and a pool-field flag instead of local ids
    // and template links.
    this.__insertionAdapterOfSyncCustomFieldTruncated_REPLACE = new EntityInsertionAdapter<SyncCustomFieldTruncated>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncCustomFieldTruncated` (`id`,`title`,`dataType`,`fieldValue`,`defaultValue`,`units`,`enumeration`,`ancestorIds`,`truncateSubFields`,`parentMatchValue`,`required`,`isPoolField`,`requiredOnCreate`,`selectAllOnCreateWork`,`selectAllOnCompleteWork`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncCustomFieldTruncated entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        final Integer _tmp_145 = __converters.customFieldTypeToValue(entity.getDataType());
        if (_tmp_145 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_145);
        }
        final String _tmp_146 = __converters.customFieldValueToValue(entity.getFieldValue());
        if (_tmp_146 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_146);
        }
        if (entity.getDefaultValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDefaultValue());
        }
        if (entity.getUnits() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnits());
        }
        final String _tmp_147 = __converters.stringListToValue(entity.getEnumeration());
        if (_tmp_147 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_147);
        }
        final String _tmp_148 = __converters.stringListToValue(entity.getAncestorIds());
        if (_tmp_148 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_148);
        }
        // truncateSubFields, like isPoolField at position 12, is a primitive boolean and is always
        // stored as 1 or 0.
        statement.bindLong(9, (entity.getTruncateSubFields() ? 1 : 0));
        // The parent match value is turned into text by parentMatchValueToJson; the reader calls
        // the String overload of the same name to turn it back.
        final String _tmp_149 = __converters.parentMatchValueToJson(entity.getParentMatchValue());
        if (_tmp_149 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_149);
        }
        final Integer _tmp_150 = entity.getRequired() == null ? null : (entity.getRequired() ? 1 : 0);
        if (_tmp_150 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_150);
        }
        statement.bindLong(12, (entity.isPoolField() ? 1 : 0));
        final Integer _tmp_151 = entity.getRequiredOnCreate() == null ? null : (entity.getRequiredOnCreate() ? 1 : 0);
        if (_tmp_151 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_151);
        }
        final Integer _tmp_152 = entity.getSelectAllOnCreateWork() == null ? null : (entity.getSelectAllOnCreateWork() ? 1 : 0);
        if (_tmp_152 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_152);
        }
        final Integer _tmp_153 = entity.getSelectAllOnCompleteWork() == null ? null : (entity.getSelectAllOnCompleteWork() ? 1 : 0);
        if (_tmp_153 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_153);
        }
      }
    };
    // User adapter with 16 columns; isActive and role are the columns that searchUsers and
    // searchUsersCount filter on.
    this.__insertionAdapterOfSyncUser_REPLACE = new EntityInsertionAdapter<SyncUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncUser` (`id`,`firstName`,`lastName`,`role`,`level`,`email`,`photoUrl`,`title`,`isActive`,`isVerified`,`baseLocation`,`department`,`employeeId`,`location`,`budgets`,`defaultUserGroupId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncUser entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLastName());
        }
        // The role is stored as the text userRoleToValue returns; the admin filter in the searches
        // works on this text, so it hides a user only when this text contains ADMIN.
        final String _tmp_154 = __converters.userRoleToValue(entity.getRole());
        if (_tmp_154 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_154);
        }
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmail());
        }
        if (entity.getPhotoUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhotoUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTitle());
        }
        // Primitive booleans written as 1 or 0; the user searches keep only rows where isActive is
        // exactly 1.
        statement.bindLong(9, (entity.isActive() ? 1 : 0));
        statement.bindLong(10, (entity.isVerified() ? 1 : 0));
        if (entity.getBaseLocation() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBaseLocation());
        }
        if (entity.getDepartment() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDepartment());
        }
        if (entity.getEmployeeId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmployeeId());
        }
        // Location and budgets are objects turned into text by their converters and restored by
        // toAtomLocation and toBudgetList.
        final String _tmp_155 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_155 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_155);
        }
        final String _tmp_156 = __converters.budgetListToValue(entity.getBudgets());
        if (_tmp_156 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_156);
        }
        if (entity.getDefaultUserGroupId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDefaultUserGroupId());
        }
      }
    };
    // User-group adapter; colorId here is bound with bindLong, unlike the text colorId of
    // inventory folders.
    this.__insertionAdapterOfSyncUserGroup_REPLACE = new EntityInsertionAdapter<SyncUserGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncUserGroup` (`id`,`name`,`colorId`,`groupPath`,`budgets`,`userCount`,`ancestors`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncUserGroup entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getColorId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getColorId());
        }
        final String _tmp_157 = __converters.stringListToValue(entity.getGroupPath());
        if (_tmp_157 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_157);
        }
        final String _tmp_158 = __converters.budgetListToValue(entity.getBudgets());
        if (_tmp_158 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_158);
        }
        if (entity.getUserCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getUserCount());
        }
        // The ancestor list is serialized by ancestorsToValue and restored by toAncestors.
        final String _tmp_159 = __converters.ancestorsToValue(entity.getAncestors());
        if (_tmp_159 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_159);
        }
      }
    };
    // Membership adapter: one row per user and group pair, read back by the group filter of the
    // user searches and by getUserAndGroupList.
    this.__insertionAdapterOfSyncGroupAndUser_REPLACE = new EntityInsertionAdapter<SyncGroupAndUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncGroupAndUser` (`userId`,`groupId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncGroupAndUser entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGroupId());
        }
      }
    };
    // Favorite adapter writing into SyncFavorite; subjectType is stored as the enum constant name
    // and the fields of Data go into data_ columns.
    this.__insertionAdapterOfFavorite_REPLACE = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncFavorite` (`id`,`subjectId`,`subjectType`,`subjectName`,`createdDate`,`data_schemaId`,`data_colorId`,`data_assetType`,`data_categories`,`data_photoUrl`,`data_email`,`data_inactive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Favorite entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSubjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSubjectId());
        }
        if (entity.getSubjectType() == null) {
          statement.bindNull(3);
        } else {
          // Storing the enum by name through __FavoriteSubjectType_enumToString is what
          // selectFavorites compares with LIKE and what valueOf needs when the row is read.
          statement.bindString(3, __FavoriteSubjectType_enumToString(entity.getSubjectType()));
        }
        if (entity.getSubjectName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubjectName());
        }
        final Long _tmp_160 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_160 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_160);
        }
        // getData is dereferenced for seven columns without a null check, so every Favorite
        // written needs a non-null Data object.
        if (entity.getData().getSchemaId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getData().getSchemaId());
        }
        if (entity.getData().getColorId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getData().getColorId());
        }
        if (entity.getData().getAssetType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getData().getAssetType());
        }
        // Categories are IdName objects flattened by idNameListToValue and restored by
        // toIdNameList.
        final String _tmp_161 = __converters.idNameListToValue(entity.getData().getCategories());
        if (_tmp_161 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_161);
        }
        if (entity.getData().getPhotoUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getData().getPhotoUrl());
        }
        if (entity.getData().getEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getData().getEmail());
        }
        final Integer _tmp_162 = entity.getData().getInactive() == null ? null : (entity.getData().getInactive() ? 1 : 0);
        if (_tmp_162 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_162);
        }
      }
    };
    // Favorite-folder adapter; folders written here are later renamed or removed by id through the
    // shared UPDATE and DELETE statements.
    this.__insertionAdapterOfSyncFavoriteFolder_REPLACE = new EntityInsertionAdapter<SyncFavoriteFolder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SyncFavoriteFolder` (`id`,`name`,`subjectType`,`favorites`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final SyncFavoriteFolder entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getSubjectType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, __FavoriteSubjectType_enumToString(entity.getSubjectType()));
        }
        // The favorites set is stored through stringSetToValue and rebuilt as a Set by toStringSet
        // on read.
        final String _tmp_163 = __converters.stringSetToValue(entity.getFavorites());
        if (_tmp_163 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_163);
        }
      }
    };
    // Removes every favorite, whatever its subject type.
    this.__preparedStmtOfRemoveAllFavorites = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncFavorite";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllFavoriteFolders = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncFavoriteFolder";
        return _query;
      }
    };
    // Removes one folder by id; the favorites themselves live in SyncFavorite and stay.
    this.__preparedStmtOfDeleteFavoriteFolder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SyncFavoriteFolder WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameFavoriteFolder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE SyncFavoriteFolder SET name = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Clears SyncWorkTemplate on the caller's thread inside its own transaction; if the caller
  // already holds a transaction on this database, this one nests inside it.
  @Override
  public void deleteWorkTemplates() {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the outer finally returns it even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkTemplates.acquire();
    int _argIndex = 1;
    try {
      // The transaction commits only if setTransactionSuccessful is reached; an exception from
      // executeUpdateDelete skips it, and endTransaction then rolls the delete back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally keeps the cached statement reusable; without it the holder
      // stays marked in use and later calls compile a fresh statement each time.
      __preparedStmtOfDeleteWorkTemplates.release(_stmt);
    }
  }

  // Same acquire, transaction and release steps as deleteWorkTemplates, clearing
  // SyncWorkTemplateFolder.
  @Override
  public void deleteAllWorkTemplateFolders() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWorkTemplateFolders.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllWorkTemplateFolders.release(_stmt);
    }
  }

  // Clears every task template, whatever its parent; deleteWorkTaskTemplatesOfWorkTemplate is the
  // narrower variant.
  @Override
  public void deleteWorkTaskTemplates() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkTaskTemplates.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWorkTaskTemplates.release(_stmt);
    }
  }

  // Deletes only task templates whose parent work template is still stored; call it before
  // deleteWorkTemplates, since afterwards the subquery finds no ids and the call removes nothing.
  @Override
  public void deleteWorkTaskTemplatesOfWorkTemplate() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkTaskTemplatesOfWorkTemplate.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWorkTaskTemplatesOfWorkTemplate.release(_stmt);
    }
  }

  // Removes the template-owned custom fields described by its SQL; selectTemplateFieldsViewAs
  // reads exactly that set of rows, so it has to run first to see them.
  @Override
  public void deleteTemplateCustomFields() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTemplateCustomFields.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTemplateCustomFields.release(_stmt);
    }
  }

  // Clears SyncInventoryFolder, the same table that both selectInventoryCategories overloads read.
  @Override
  public void deleteAllInventoryCategories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInventoryCategories.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllInventoryCategories.release(_stmt);
    }
  }

  // Empties SyncCustomFieldTruncated, the table selectSubFields reads.
  @Override
  public void clearCustomFieldTruncated() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCustomFieldTruncated.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearCustomFieldTruncated.release(_stmt);
    }
  }

  // Deletes custom fields owned by any of the given ids, testing each id against both
  // taskTemplateId and templateId, in one statement and one transaction on the caller's thread.
  @Override
  public void deleteWorkOrTaskTemplateCustomFields(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the IN lists need one placeholder per id, and it is
    // compiled directly rather than through a shared holder.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SyncCustomField WHERE taskTemplateId IN (");
    // Both IN lists take the whole ids list, so there are twice as many placeholders as ids. With
    // ids [a, b] the SQL ends IN (?,?) OR templateId IN (?,?) and positions 1 to 4 are bound a, b,
    // a, b. An empty list gives IN () twice, which SQLite treats as matching nothing.
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") OR templateId IN (");
    final int _inputSize1 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0 + _inputSize1;
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // This loop fills the taskTemplateId list at positions 1 to size.
    for (String _item : ids) {
      // A null element binds NULL, which never equals anything inside IN, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // _argIndex is not reset, so this loop continues at size + 1 and fills the templateId list
    // with the same ids.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // This statement does not come from a SharedSQLiteStatement, so there is no release step after
    // the transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one task template by id, but lazily: nothing touches the database until the returned
  // Completable is subscribed, and each subscription runs the delete again.
  @Override
  public Completable deleteWorkTaskTemplate(final String id) {
    // fromCallable runs the work on the subscribing thread and ignores the null return; an
    // exception from the delete reaches the subscriber as onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The statement is acquired and bound inside call, so every subscription borrows and
        // releases it on its own.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkTaskTemplate.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWorkTaskTemplate.release(_stmt);
        }
      }
    });
  }

  // Clears the user-to-group membership table only.
  @Override
  public void deleteUserAndGroupRelation() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserAndGroupRelation.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteUserAndGroupRelation.release(_stmt);
    }
  }

  // Clears SyncUser; membership rows that point at those users stay until
  // deleteUserAndGroupRelation runs.
  @Override
  public void deleteAllUsers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  // Clears SyncUserGroup; getUserAndGroupList joins on this table, so memberships whose group is
  // gone drop out of its result.
  @Override
  public void deleteAllUserGroups() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserGroups.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllUserGroups.release(_stmt);
    }
  }

  // Loads one work template together with its summaries and task templates; the Single fails with
  // EmptyResultSetException when no row has that id.
  @Override
  public Single<LSyncWorkTemplate> selectWorkTemplate(final String id) {
    final String _sql = "SELECT * FROM SyncWorkTemplate WHERE id=?";
    final int _argCount = 1;
    // The query and its bound argument are prepared at call time and reused by every subscription;
    // the pooled RoomSQLiteQuery goes back to Room's pool only from finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    // createSingle wraps the callable, so the query runs when the Single is subscribed, on the
    // subscribing thread.
    return RxRoom.createSingle(new Callable<LSyncWorkTemplate>() {
      @Override
      @Nullable
      public LSyncWorkTemplate call() throws Exception {
        // The transaction holds the template row and the two child queries made by
        // __read_LSyncWorkTemplate in one consistent view; it is marked successful only after a
        // row was found, and nothing is written.
        __db.beginTransaction();
        try {
          // The false argument tells DBUtil.query not to copy the cursor into memory first, and
          // the null means no cancellation signal.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LSyncWorkTemplate _result;
            // Only the first row is used; any further rows with the same id are ignored.
            if (_cursor.moveToFirst()) {
              final LSyncWorkTemplate _item_48 = __read_LSyncWorkTemplate(_cursor);
              _result = _item_48;
            } else {
              _result = null;
            }
            // A Single cannot emit null, so a missing row becomes EmptyResultSetException carrying
            // the SQL text; throwing skips setTransactionSuccessful, so endTransaction rolls back
            // the read-only transaction.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Release happens when the callable is garbage collected, not after each run, which keeps
      // the bound query valid for repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts task templates under an optional parent filter and an optional name filter. Example:
  // workTemplateId null and keyword 'pump' counts every task template whose name contains pump.
  @Override
  public Single<Integer> selectWorkTaskTemplateCount(final String workTemplateId, final String keyword) {
    // Each optional filter takes its argument more than once: workTemplateId fills two
    // placeholders and keyword three, five in all, bound in that order. A null or empty keyword
    // switches the name filter off; a null workTemplateId switches the parent filter off, but an
    // empty one filters on parentId = ''.
    final String _sql = "SELECT count(id) FROM SyncWorkTaskTemplate WHERE (? IS NULL OR parentId=?) AND (? IS NULL OR ? = '' OR name LIKE '%' || ? || '%')";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (workTemplateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workTemplateId);
    }
    _argIndex++;
    if (workTemplateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workTemplateId);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _value_49;
            // count() always yields exactly one non-null row, so the null and empty-result
            // branches are not reached for this query.
            if (_cursor.isNull(0)) {
              _value_49 = null;
            } else {
              _value_49 = _cursor.getInt(0);
            }
            _result = _value_49;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pages through task templates with the same filters as the count query, highest localId first.
  // Example: offset 40 and limit 20 return the 41st to 60th rows in that order.
  @Override
  public Single<List<SyncWorkTaskTemplate>> selectWorkTaskTemplates(final String workTemplateId, final String keyword, final int offset, final int limit) {
    // Seven placeholders: the five filter arguments as in selectWorkTaskTemplateCount, then LIMIT
    // and OFFSET. LIKE with % on both sides matches anywhere in the name and ignores case for
    // ASCII letters; a % or _ inside keyword acts as a wildcard.
    final String _sql = "SELECT * FROM SyncWorkTaskTemplate WHERE (? IS NULL OR parentId=?) AND (? IS NULL OR ? = '' OR name LIKE '%' || ? || '%') ORDER BY localId DESC LIMIT ? OFFSET ?";
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (workTemplateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workTemplateId);
    }
    _argIndex++;
    if (workTemplateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workTemplateId);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    // Limit is bound before offset to match the SQL, although this method takes offset first; in
    // SQLite a negative limit means no limit.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<SyncWorkTaskTemplate>>() {
      @Override
      @Nullable
      public List<SyncWorkTaskTemplate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor's row count; no matching rows give an empty list,
          // not an error.
          final List<SyncWorkTaskTemplate> _result = new ArrayList<SyncWorkTaskTemplate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncWorkTaskTemplate _item_50 = __read_SyncWorkTaskTemplate(_cursor);
            _result.add(_item_50);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one task template by its remote id; no matching row makes the Single fail with
  // EmptyResultSetException.
  @Override
  public Single<SyncWorkTaskTemplate> selectWorkTaskTemplate(final String id) {
    final String _sql = "SELECT * FROM SyncWorkTaskTemplate WHERE id=?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<SyncWorkTaskTemplate>() {
      @Override
      @Nullable
      public SyncWorkTaskTemplate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SyncWorkTaskTemplate _result;
          if (_cursor.moveToFirst()) {
            final SyncWorkTaskTemplate _item_51 = __read_SyncWorkTaskTemplate(_cursor);
            _result = _item_51;
          } else {
            _result = null;
          }
          // A missing row is turned into an error, since the Single cannot carry null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists the custom fields of one work or task template, ordered by localId ascending.
  @Override
  public Single<List<SyncCustomField>> selectCustomFields(final String templateId, final String taskTemplateId) {
    // IS ? instead of = ? lets a null argument match NULL columns: templateId t1 with
    // taskTemplateId null returns the fields of t1 whose taskTemplateId is NULL, and an empty
    // string matches only stored empty strings.
    final String _sql = "SELECT * FROM SyncCustomField WHERE templateId IS ? AND taskTemplateId IS ? ORDER BY localId ASC";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    _argIndex++;
    if (taskTemplateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskTemplateId);
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<SyncCustomField>>() {
      @Override
      @Nullable
      public List<SyncCustomField> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncCustomField> _result = new ArrayList<SyncCustomField>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncCustomField _item_73 = __read_SyncCustomField(_cursor);
            _result.add(_item_73);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts work templates that pass four optional filters, on action compared with type, work
  // order type, parent folder and schema, plus a name keyword.
  @Override
  public Single<Integer> selectWorkTemplateCount(final String action, final WorkOrderType workOrderType, final String parentFolderId, final String schemaId, final List<String> ids, final String keyword) {
    // Fifteen placeholders, three per filter, in the order action, work order type,
    // parentFolderId, schemaId, keyword. A filter is skipped when its value is null or empty,
    // except the work-order-type filter, which is skipped on null or the text UNRECOGNIZED.
    // Example: folder f1 with every other argument null counts the templates whose parentFolderId
    // is f1.
    final String _sql = "SELECT count(id) FROM SyncWorkTemplate WHERE (? IS NULL OR ? = '' OR type=?) AND (? IS NULL OR ? = 'UNRECOGNIZED' OR type=?) AND (? IS NULL OR ?='' OR parentFolderId = ?) AND (? IS NULL OR ? = '' OR schemaId = ?) AND (? IS NULL OR ? = '' OR name LIKE '%' || ? || '%')";
    final int _argCount = 15;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // action fills all three placeholders of the first filter, which compares it with the type
    // column.
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex++;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex++;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex++;
    // workOrderType is converted once per placeholder, with the same converter the insert uses for
    // the type column.
    final String _tmp_74 = __converters.workOrderTypeToValue(workOrderType);
    if (_tmp_74 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_74);
    }
    _argIndex++;
    final String _tmp_75 = __converters.workOrderTypeToValue(workOrderType);
    if (_tmp_75 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_75);
    }
    _argIndex++;
    final String _tmp_76 = __converters.workOrderTypeToValue(workOrderType);
    if (_tmp_76 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_76);
    }
    _argIndex++;
    // parentFolderId fills the three placeholders of the folder filter.
    if (parentFolderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentFolderId);
    }
    _argIndex++;
    if (parentFolderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentFolderId);
    }
    _argIndex++;
    if (parentFolderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentFolderId);
    }
    _argIndex++;
    // schemaId fills the three placeholders of the schema filter.
    if (schemaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemaId);
    }
    _argIndex++;
    if (schemaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemaId);
    }
    _argIndex++;
    if (schemaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemaId);
    }
    _argIndex++;
    // keyword fills the last three placeholders: the null test, the empty test and the name match.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _value_77;
            if (_cursor.isNull(0)) {
              _value_77 = null;
            } else {
              _value_77 = _cursor.getInt(0);
            }
            _result = _value_77;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns one page of work templates sorted by name, with the same filters as
  // selectWorkTemplateCount; passing both the same filter arguments keeps the count and the pages
  // in agreement.
  @Override
  public Single<List<SyncWorkTemplate>> selectWorkTemplates(final String action, final WorkOrderType workOrderType, final String parentFolderId, final String schemaId, final List<String> ids, final String keyword, final int limit, final int offset) {
    // Same fifteen filter placeholders as the count query, then LIMIT at position 16 and OFFSET at
    // position 17.
    final String _sql = "SELECT * FROM SyncWorkTemplate WHERE (? IS NULL OR ? = '' OR type=?) AND (? IS NULL OR ? = 'UNRECOGNIZED' OR type=?) AND (? IS NULL OR ?='' OR parentFolderId = ?) AND (? IS NULL OR ? = '' OR schemaId = ?) AND (? IS NULL OR ? = '' OR name LIKE '%' || ? || '%') ORDER BY name LIMIT ? OFFSET ?";
    final int _argCount = 17;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex++;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex++;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex++;
    final String _tmp_78 = __converters.workOrderTypeToValue(workOrderType);
    if (_tmp_78 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_78);
    }
    _argIndex++;
    final String _tmp_79 = __converters.workOrderTypeToValue(workOrderType);
    if (_tmp_79 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_79);
    }
    _argIndex++;
    final String _tmp_80 = __converters.workOrderTypeToValue(workOrderType);
    if (_tmp_80 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_80);
    }
    _argIndex++;
    if (parentFolderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentFolderId);
    }
    _argIndex++;
    if (parentFolderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentFolderId);
    }
    _argIndex++;
    if (parentFolderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentFolderId);
    }
    _argIndex++;
    if (schemaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemaId);
    }
    _argIndex++;
    if (schemaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemaId);
    }
    _argIndex++;
    if (schemaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemaId);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    // This method takes limit before offset, the reverse of selectWorkTaskTemplates; both bind
    // limit first.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<SyncWorkTemplate>>() {
      @Override
      @Nullable
      public List<SyncWorkTemplate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncWorkTemplate> _result = new ArrayList<SyncWorkTemplate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncWorkTemplate _item_81 = __read_SyncWorkTemplate(_cursor);
            _result.add(_item_81);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every stored work template without summaries or tasks; an empty table gives an empty
  // list.
  @Override
  public Single<List<SyncWorkTemplate>> selectWorkTemplates() {
    final String _sql = "SELECT * FROM SyncWorkTemplate";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<List<SyncWorkTemplate>>() {
      @Override
      @Nullable
      public List<SyncWorkTemplate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncWorkTemplate> _result = new ArrayList<SyncWorkTemplate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncWorkTemplate _item_82 = __read_SyncWorkTemplate(_cursor);
            _result.add(_item_82);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every stored work-template folder, in no set order since the SQL has no ORDER BY.
  @Override
  public Single<List<SyncWorkTemplateFolder>> selectWorkTemplateFolders() {
    final String _sql = "SELECT * FROM SyncWorkTemplateFolder";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<List<SyncWorkTemplateFolder>>() {
      @Override
      @Nullable
      public List<SyncWorkTemplateFolder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncWorkTemplateFolder> _result = new ArrayList<SyncWorkTemplateFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncWorkTemplateFolder _item_92 = __read_SyncWorkTemplateFolder(_cursor);
            _result.add(_item_92);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns all inventory folders as a Maybe; the callable always returns a list, so the Maybe
  // emits a value, possibly an empty list, instead of completing without one.
  @Override
  public Maybe<List<SyncInventoryFolder>> selectInventoryCategories() {
    final String _sql = "SELECT * FROM SyncInventoryFolder";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Unlike RxRoom.createSingle this wrapper has no empty-result check; a null return from the
    // callable would complete the Maybe without a value.
    return Maybe.fromCallable(new Callable<List<SyncInventoryFolder>>() {
      @Override
      @Nullable
      public List<SyncInventoryFolder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncInventoryFolder> _result = new ArrayList<SyncInventoryFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncInventoryFolder _item_105 = __read_SyncInventoryFolder(_cursor);
            _result.add(_item_105);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the inventory folders whose parentId is in ids. With ids [p1, p2] the SQL is parentId
  // IN (?,?); an empty list gives IN (), which matches nothing, and the Maybe emits an empty list.
  @Override
  public Maybe<List<SyncInventoryFolder>> selectInventoryCategories(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SyncInventoryFolder WHERE parentId IN (");
    // One placeholder per id; very long lists can exceed SQLite's limit on bound parameters.
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return Maybe.fromCallable(new Callable<List<SyncInventoryFolder>>() {
      @Override
      @Nullable
      public List<SyncInventoryFolder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncInventoryFolder> _result = new ArrayList<SyncInventoryFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncInventoryFolder _item_106 = __read_SyncInventoryFolder(_cursor);
            _result.add(_item_106);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes folders on the caller's thread in one transaction, replacing rows that collide; if any
  // insert throws, none of the list is kept.
  @Override
  public void insertWorkTemplateFolders(final List<SyncWorkTemplateFolder> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert runs each entity of the list through the shared compiled statement and the
      // adapter's bind method.
      __insertionAdapterOfSyncWorkTemplateFolder_REPLACE.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional replace as insertWorkTemplateFolders, for SyncWorkTemplate rows.
  @Override
  public void insertWorkTemplates(final List<SyncWorkTemplate> templates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncWorkTemplate_REPLACE.insert(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Task templates whose localId is 0 get NULL in that column through the adapter's nullif; the
  // others replace the row with that localId.
  @Override
  public void insertWorkTaskTemplates(final List<SyncWorkTaskTemplate> templates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncWorkTaskTemplate_REPLACE.insert(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes summaries; __read_LSyncWorkTemplate later finds them through their parentId.
  @Override
  public void insertWorkTemplateSummaries(final List<SyncWorkSummary> templates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncWorkSummary_REPLACE.insert(templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts custom fields lazily, on subscription, and emits the row id of each insert in list
  // order.
  @Override
  public Single<List<Long>> insertCustomFields(final List<SyncCustomField> fields) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnIdsList collects the id each insert reports, so position i of the
          // result belongs to fields.get(i).
          final List<Long> _result = __insertionAdapterOfSyncCustomField_REPLACE.insertAndReturnIdsList(fields);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts nested fields on subscription and emits their row ids in input order; each element
  // must carry an inner field, since the adapter reads it without a null check.
  @Override
  public Single<List<Long>> insertCustomFieldNested(final List<SyncCustomFieldNested> fields) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfSyncCustomFieldNested_REPLACE.insertAndReturnIdsList(fields);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Writes inventory folders on the caller's thread in one transaction, replacing rows that
  // collide.
  @Override
  public void insertInventoryCategories(final List<SyncInventoryFolder> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncInventoryFolder_REPLACE.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes truncated fields in one transaction; clearCustomFieldTruncated empties the same table.
  @Override
  public void insertCustomFieldTruncated(final List<SyncCustomFieldTruncated> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncCustomFieldTruncated_REPLACE.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Accepts a list of any SyncUser subtype; the adapter binds only the SyncUser getters.
  @Override
  public void insertUsers(final List<? extends SyncUser> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncUser_REPLACE.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes user groups in one transaction, replacing rows that collide.
  @Override
  public void insertUserGroups(final List<SyncUserGroup> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncUserGroup_REPLACE.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes membership pairs, which the user searches and getUserAndGroupList read.
  @Override
  public void insertUserAndGroupRelation(final List<SyncGroupAndUser> relations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncGroupAndUser_REPLACE.insert(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts favorites when the Completable is subscribed, in one transaction; a failure on any
  // element rolls back the whole list and reaches the subscriber as onError.
  @Override
  public Completable insertFavorites(final List<Favorite> list) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFavorite_REPLACE.insert(list);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Same deferred, all-or-nothing insert for favorite folders.
  @Override
  public Completable insertFavoriteFolders(final List<SyncFavoriteFolder> list) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSyncFavoriteFolder_REPLACE.insert(list);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Lists favorites of one subject type. The enum name is compared with LIKE, so the match ignores
  // ASCII case; a null type binds NULL, and LIKE NULL is never true, so the list comes back empty.
  @Override
  public Single<List<Favorite>> selectFavorites(final FavoriteSubjectType subjectType) {
    final String _sql = "SELECT * FROM SyncFavorite WHERE subjectType LIKE ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (subjectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __FavoriteSubjectType_enumToString(subjectType));
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<Favorite>>() {
      @Override
      @Nullable
      public List<Favorite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Favorite _item_179 = __read_Favorite(_cursor);
            _result.add(_item_179);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same subject-type filter as selectFavorites, applied to favorite folders.
  @Override
  public Single<List<SyncFavoriteFolder>> selectFavoriteFolders(final FavoriteSubjectType subjectType) {
    final String _sql = "SELECT * FROM SyncFavoriteFolder WHERE subjectType LIKE ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (subjectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __FavoriteSubjectType_enumToString(subjectType));
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<SyncFavoriteFolder>>() {
      @Override
      @Nullable
      public List<SyncFavoriteFolder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncFavoriteFolder> _result = new ArrayList<SyncFavoriteFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncFavoriteFolder _item_185 = __read_SyncFavoriteFolder(_cursor);
            _result.add(_item_185);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deferred delete of every favorite; nothing happens until subscription.
  @Override
  public Completable removeAllFavorites() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllFavorites.acquire();
        int _argIndex = 1;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveAllFavorites.release(_stmt);
        }
      }
    });
  }

  // Deferred delete of every favorite folder.
  @Override
  public Completable removeAllFavoriteFolders() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllFavoriteFolders.acquire();
        int _argIndex = 1;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveAllFavoriteFolders.release(_stmt);
        }
      }
    });
  }

  // Deferred delete of one folder by id; an id with no row completes normally after deleting
  // nothing.
  @Override
  public Completable deleteFavoriteFolder(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteFolder.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteFavoriteFolder.release(_stmt);
        }
      }
    });
  }

  // Deferred rename of the folder with this id. The SQL names the new name first, so name goes to
  // position 1 and id to position 2, the reverse of the parameter order.
  @Override
  public Completable renameFavoriteFolder(final String id, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameFavoriteFolder.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRenameFavoriteFolder.release(_stmt);
        }
      }
    });
  }

  // Loads one user by id; a missing user makes the Single fail with EmptyResultSetException.
  @Override
  public Single<SyncUser> selectUser(final String id) {
    final String _sql = "SELECT * FROM SyncUser WHERE id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<SyncUser>() {
      @Override
      @Nullable
      public SyncUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SyncUser _result;
          if (_cursor.moveToFirst()) {
            final SyncUser _item_207 = __read_SyncUser(_cursor);
            _result = _item_207;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the users whose ids are listed, in no set order; ids not found are simply absent, and a
  // repeated id does not repeat the row.
  @Override
  public Single<List<SyncUser>> selectUsers(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SyncUser WHERE id IN (");
    // One placeholder per id: three ids give IN (?,?,?), an empty list gives IN () and an empty
    // result.
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<SyncUser>>() {
      @Override
      @Nullable
      public List<SyncUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncUser> _result = new ArrayList<SyncUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncUser _item_208 = __read_SyncUser(_cursor);
            _result.add(_item_208);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the active users that searchUsers would list with the same groupId, keyword and
  // showAdmin, without paging.
  @Override
  public Single<Integer> searchUsersCount(final String groupId, final String keyword, final boolean showAdmin) {
    // Seven placeholders: groupId twice, showAdmin as 1 or 0, then keyword four times. The name
    // test joins firstName, a space and lastName; in SQL a NULL part makes the whole joined name
    // NULL, so such users can match only by email.
    final String _sql = "SELECT count(u.id) FROM ((SELECT * FROM SyncUser WHERE (? IS NULL OR id IN (SELECT userId FROM SyncGroupAndUser WHERE groupId = ?)) AND (? = 1 OR role NOT LIKE '%ADMIN%') AND (? IS NULL OR ? = '' OR ((firstName || ' ' || lastName) LIKE '%' || ? || '%' OR email LIKE '%' || ? || '%')) AND isActive = 1 ORDER BY email)AS u)";
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null groupId turns the group filter off; any other value keeps only users listed in
    // SyncGroupAndUser for that group.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    // showAdmin true binds 1 and the role test passes for everyone; false binds 0 and keeps only
    // roles whose text does not contain ADMIN, ignoring ASCII case. A user with a NULL role fails
    // NOT LIKE and is left out when showAdmin is false.
    _statement.bindLong(_argIndex, (showAdmin ? 1 : 0));
    _argIndex++;
    // keyword fills positions 4 to 7: the null test, the empty test, the full-name match and the
    // email match.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _value_209;
            if (_cursor.isNull(0)) {
              _value_209 = null;
            } else {
              _value_209 = _cursor.getInt(0);
            }
            _result = _value_209;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One page of active users ordered by email, with the group, admin and keyword filters of
  // searchUsersCount. Example: groupId null, keyword ann, showAdmin false, limit 20 and offset 0
  // return the first 20 active non-admin users whose full name or email contains ann.
  @Override
  public Single<List<SyncUser>> searchUsers(final String groupId, final String keyword, final boolean showAdmin, final int limit, final int offset) {
    // Nine placeholders: the seven of searchUsersCount, then LIMIT at position 8 and OFFSET at
    // position 9. The outer SELECT over the aliased subquery passes the subquery's rows through
    // unchanged.
    final String _sql = "SELECT * FROM ((SELECT * FROM SyncUser WHERE (? IS NULL OR id IN (SELECT userId FROM SyncGroupAndUser WHERE groupId = ?)) AND (? = 1 OR role NOT LIKE '%ADMIN%') AND (? IS NULL OR ? = '' OR ((firstName || ' ' || lastName) LIKE '%' || ? || '%' OR email LIKE '%' || ? || '%')) AND isActive = 1 ORDER BY email LIMIT ? OFFSET ?)AS u)";
    final int _argCount = 9;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, (showAdmin ? 1 : 0));
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    // Limit and offset apply inside the subquery, after the email ordering.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<SyncUser>>() {
      @Override
      @Nullable
      public List<SyncUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncUser> _result = new ArrayList<SyncUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncUser _item_210 = __read_SyncUser(_cursor);
            _result.add(_item_210);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the user groups whose ids are listed, with the same IN-list rules as selectUsers.
  @Override
  public Single<List<SyncUserGroup>> selectUserGroups(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SyncUserGroup WHERE id IN (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<SyncUserGroup>>() {
      @Override
      @Nullable
      public List<SyncUserGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncUserGroup> _result = new ArrayList<SyncUserGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncUserGroup _item_221 = __read_SyncUserGroup(_cursor);
            _result.add(_item_221);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pages through groups ordered by name. An empty keyword returns all groups; a null keyword
  // makes both tests NULL, so no group matches; any other keyword returns groups whose name
  // contains it.
  @Override
  public Single<List<SyncUserGroup>> searchUserGroups(final String keyword, final int limit, final int offset) {
    // Unlike the other searches this filter has no IS NULL test, so a caller that wants every
    // group passes an empty string.
    final String _sql = "SELECT * FROM SyncUserGroup WHERE (? = '' OR name LIKE '%' || ? || '%') ORDER BY name ASC LIMIT ? OFFSET ?";
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<SyncUserGroup>>() {
      @Override
      @Nullable
      public List<SyncUserGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncUserGroup> _result = new ArrayList<SyncUserGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncUserGroup _item_222 = __read_SyncUserGroup(_cursor);
            _result.add(_item_222);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every user group, sorted by name.
  @Override
  public Single<List<SyncUserGroup>> selectAllUserGroups() {
    final String _sql = "SELECT * FROM SyncUserGroup ORDER BY name";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<List<SyncUserGroup>>() {
      @Override
      @Nullable
      public List<SyncUserGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncUserGroup> _result = new ArrayList<SyncUserGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncUserGroup _item_223 = __read_SyncUserGroup(_cursor);
            _result.add(_item_223);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps the membership rows of the given users to the groups they join to, keeping first-seen
  // order through a LinkedHashMap.
  @Override
  public Single<Map<SyncGroupAndUser, List<SyncUserGroup>>> getUserAndGroupList(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner join keeps only memberships whose group still exists; each row holds both tables'
    // columns, which the two readers pick out by name.
    _stringBuilder.append("SELECT * FROM SyncGroupAndUser JOIN SyncUserGroup ON SyncUserGroup.id = SyncGroupAndUser.groupId WHERE SyncGroupAndUser.userId IN (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<Map<SyncGroupAndUser, List<SyncUserGroup>>>() {
      @Override
      @Nullable
      public Map<SyncGroupAndUser, List<SyncUserGroup>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows are grouped by the SyncGroupAndUser read from each row, so whether equal pairs
          // share one list depends on that class's equals and hashCode. An empty ids list gives IN
          // () and an empty map.
          final Map<SyncGroupAndUser, List<SyncUserGroup>> _result = new LinkedHashMap<SyncGroupAndUser, List<SyncUserGroup>>();
          while (_cursor.moveToNext()) {
            // Both readers work on the same cursor row: userId and groupId come from the
            // membership side, id, name and the rest from the group side.
            final SyncGroupAndUser _key = __read_SyncGroupAndUser(_cursor);
            final SyncUserGroup _value = __read_SyncUserGroup(_cursor);
            // Creates the value list the first time a key is seen, then appends the row's group to
            // it.
            List<SyncUserGroup> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<SyncUserGroup>();
              _result.put(_key, _values);
            }
            _values.add(_value);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists truncated fields with this id, optionally only those whose stored fieldValue text
  // contains selectedValue. Example: selectedValue null returns every row with the id; abc keeps
  // only rows whose stored value text contains abc anywhere.
  @Override
  public Single<List<SyncCustomFieldTruncated>> selectSubFields(final String id, final String selectedValue) {
    // selectedValue fills positions 2 and 3; the LIKE runs on the stored text that
    // customFieldValueToValue produced, not on a parsed value.
    final String _sql = "SELECT * FROM SyncCustomFieldTruncated WHERE id = ? AND (? IS NULL OR fieldValue LIKE '%' || ? || '%')";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    if (selectedValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selectedValue);
    }
    _argIndex++;
    if (selectedValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selectedValue);
    }
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<SyncCustomFieldTruncated>>() {
      @Override
      @Nullable
      public List<SyncCustomFieldTruncated> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncCustomFieldTruncated> _result = new ArrayList<SyncCustomFieldTruncated>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncCustomFieldTruncated _item_246 = __read_SyncCustomFieldTruncated(_cursor);
            _result.add(_item_246);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of template id, task template id, field id and viewAs for every template-owned
  // custom field, on the caller's thread; it returns an empty list when there are none.
  @Override
  public List<LSyncCustomFieldViewAs> selectTemplateFieldsViewAs() {
    // The WHERE clause is the same as the one in deleteTemplateCustomFields, so the rows listed
    // here are the rows that delete removes.
    final String _sql = "SELECT templateId, taskTemplateId, id, viewAs FROM SyncCustomField WHERE templateId <> '' OR taskTemplateId <> ''";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LSyncCustomFieldViewAs> _result = new ArrayList<LSyncCustomFieldViewAs>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only four columns are selected, and the reader looks each one up by name, so the
        // projection must keep these column names.
        final LSyncCustomFieldViewAs _item_251 = __read_LSyncCustomFieldViewAs_from_SyncCustomField(_cursor);
        _result.add(_item_251);
      }
      return _result;
    } finally {
      _cursor.close();
      // This blocking method releases the pooled query right after use, unlike the Rx methods,
      // which wait for finalize.
      _statement.release();
    }
  }

  // Loads nested fields whose rootCustomFieldLocalId is in the list; each Long is bound as an
  // integer, and a null element binds NULL, which matches nothing.
  @Override
  public Single<List<SyncCustomFieldNested>> getAllNestedFields(final List<Long> rootCustomFieldLocalIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SyncCustomFieldNested WHERE rootCustomFieldLocalId IN (");
    final int _inputSize0 = rootCustomFieldLocalIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : rootCustomFieldLocalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<SyncCustomFieldNested>>() {
      @Override
      @Nullable
      public List<SyncCustomFieldNested> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SyncCustomFieldNested> _result = new ArrayList<SyncCustomFieldNested>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncCustomFieldNested _item_277 = __read_SyncCustomFieldNested(_cursor);
            _result.add(_item_277);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty, because the Converters this class uses is created here with new rather than supplied
  // through the database builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds the composite returned by selectWorkTemplate: the row's template plus two lookups on
  // its id. Each lookup is a separate query, so the caller's transaction is what keeps the three
  // reads consistent.
  private LSyncWorkTemplate __read_LSyncWorkTemplate(final Cursor _cursor) {
    final SyncWorkTemplate _entity = __read_SyncWorkTemplate(_cursor);
    // Both child queries use the template's id as parentId; a template with no summaries or tasks
    // gets empty lists, not null.
    final List<SyncWorkSummary> _summary = __fetchSyncWorkSummaryByParentId_SyncWorkSummary(_entity.getId());
    final List<SyncWorkTaskTemplate> _tasks = __fetchSyncWorkTaskTemplateByParentId_SyncWorkTaskTemplate(_entity.getId());
    return new LSyncWorkTemplate(_entity, _summary, _tasks);
  }

  // Rebuilds a SyncWorkTemplate from the current cursor row. Each column is found by name, and a
  // column absent from the result falls back to a default: an empty string for id, name and
  // parentFolderId, an empty list for folderPath, null for the rest.
  private SyncWorkTemplate __read_SyncWorkTemplate(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfLeadAssigneeId = CursorUtil.getColumnIndex(_cursor, "leadAssigneeId");
    final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndex(_cursor, "parentFolderId");
    final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndex(_cursor, "folderPath");
    final int _cursorIndexOfParent = CursorUtil.getColumnIndex(_cursor, "isParent");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfAppointmentsEnabled = CursorUtil.getColumnIndex(_cursor, "appointmentsEnabled");
    final int _cursorIndexOfPreferences = CursorUtil.getColumnIndex(_cursor, "preferences");
    final String _tmpId_1;
    // -1 means the column is missing from this cursor; a column that is present but NULL gives
    // null instead, so these two cases end up different.
    if (_cursorIndexOfId == -1) {
      _tmpId_1 = "";
    } else {
      final String _tmpId_1_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_1_v = null;
      } else {
        _tmpId_1_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_1 = _tmpId_1_v;
    }
    final String _tmpName_2;
    if (_cursorIndexOfName == -1) {
      _tmpName_2 = "";
    } else {
      final String _tmpName_2_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_2_v = null;
      } else {
        _tmpName_2_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_2 = _tmpName_2_v;
    }
    final String _tmpSchemaId_3;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_3 = null;
    } else {
      final String _tmpSchemaId_3_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_3_v = null;
      } else {
        _tmpSchemaId_3_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_3 = _tmpSchemaId_3_v;
    }
    final String _tmpLeadAssigneeId_4;
    if (_cursorIndexOfLeadAssigneeId == -1) {
      _tmpLeadAssigneeId_4 = null;
    } else {
      final String _tmpLeadAssigneeId_4_v;
      if (_cursor.isNull(_cursorIndexOfLeadAssigneeId)) {
        _tmpLeadAssigneeId_4_v = null;
      } else {
        _tmpLeadAssigneeId_4_v = _cursor.getString(_cursorIndexOfLeadAssigneeId);
      }
      _tmpLeadAssigneeId_4 = _tmpLeadAssigneeId_4_v;
    }
    final String _tmpParentFolderId_5;
    if (_cursorIndexOfParentFolderId == -1) {
      _tmpParentFolderId_5 = "";
    } else {
      final String _tmpParentFolderId_5_v;
      if (_cursor.isNull(_cursorIndexOfParentFolderId)) {
        _tmpParentFolderId_5_v = null;
      } else {
        _tmpParentFolderId_5_v = _cursor.getString(_cursorIndexOfParentFolderId);
      }
      _tmpParentFolderId_5 = _tmpParentFolderId_5_v;
    }
    final List<String> _tmpFolderPath_6;
    if (_cursorIndexOfFolderPath == -1) {
      // Collections.emptyList is immutable, so adding to the folderPath of an object built this
      // way throws.
      _tmpFolderPath_6 = java.util.Collections.emptyList();
    } else {
      final String _tmp_7;
      if (_cursor.isNull(_cursorIndexOfFolderPath)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = _cursor.getString(_cursorIndexOfFolderPath);
      }
      final List<String> _tmpFolderPath_6_v = __converters.toStringList(_tmp_7);
      _tmpFolderPath_6 = _tmpFolderPath_6_v;
    }
    final Boolean _tmpParent_8;
    if (_cursorIndexOfParent == -1) {
      _tmpParent_8 = null;
    } else {
      final Boolean _tmpParent_8_v;
      if (_cursor.isNull(_cursorIndexOfParent)) {
        _tmpParent_8_v = null;
      } else {
        // Any non-zero integer reads as true, NULL as null.
        _tmpParent_8_v = _cursor.getInt(_cursorIndexOfParent) != 0;
      }
      _tmpParent_8 = _tmpParent_8_v;
    }
    final String _tmpParentId_9;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId_9 = null;
    } else {
      final String _tmpParentId_9_v;
      if (_cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId_9_v = null;
      } else {
        _tmpParentId_9_v = _cursor.getString(_cursorIndexOfParentId);
      }
      _tmpParentId_9 = _tmpParentId_9_v;
    }
    final WorkOrderType _tmpType_10;
    if (_cursorIndexOfType == -1) {
      _tmpType_10 = null;
    } else {
      final String _tmp_11;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _cursor.getString(_cursorIndexOfType);
      }
      // The stored type text, or null, is handed to toWorkOrderType unchanged; what it returns for
      // unknown text is up to that converter.
      final WorkOrderType _tmpType_10_v = __converters.toWorkOrderType(_tmp_11);
      _tmpType_10 = _tmpType_10_v;
    }
    final Boolean _tmpAppointmentsEnabled_12;
    if (_cursorIndexOfAppointmentsEnabled == -1) {
      _tmpAppointmentsEnabled_12 = null;
    } else {
      final Boolean _tmpAppointmentsEnabled_12_v;
      if (_cursor.isNull(_cursorIndexOfAppointmentsEnabled)) {
        _tmpAppointmentsEnabled_12_v = null;
      } else {
        _tmpAppointmentsEnabled_12_v = _cursor.getInt(_cursorIndexOfAppointmentsEnabled) != 0;
      }
      _tmpAppointmentsEnabled_12 = _tmpAppointmentsEnabled_12_v;
    }
    final WorkPreferences _tmpPreferences_13;
    if (_cursorIndexOfPreferences == -1) {
      _tmpPreferences_13 = null;
    } else {
      final String _tmp_14;
      if (_cursor.isNull(_cursorIndexOfPreferences)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = _cursor.getString(_cursorIndexOfPreferences);
      }
      final WorkPreferences _tmpPreferences_13_v = __converters.toWorkPreferences(_tmp_14);
      _tmpPreferences_13 = _tmpPreferences_13_v;
    }
    // Three constructor arguments get null because the table has no columns for them.
    final SyncWorkTemplate _entity = new SyncWorkTemplate(_tmpId_1, _tmpName_2, _tmpSchemaId_3, _tmpLeadAssigneeId_4, _tmpParentFolderId_5, _tmpFolderPath_6, _tmpParent_8, _tmpParentId_9, null, null, null, _tmpType_10, _tmpAppointmentsEnabled_12, _tmpPreferences_13);
    return _entity;
  }

  // Runs its own parameterized query for one template's summaries and closes it before returning;
  // it starts no transaction of its own.
  private List<SyncWorkSummary> __fetchSyncWorkSummaryByParentId_SyncWorkSummary(final String _key) {
    final String _sql = "SELECT * FROM `SyncWorkSummary` WHERE `parentId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds NULL, and parentId = NULL matches no row, so a template without an id gets
    // no summaries.
    if (_key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _key);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SyncWorkSummary> _result = new ArrayList<SyncWorkSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_SyncWorkSummary(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the pooled query at once, since this helper uses it only for this one lookup.
      _statement.release();
    }
  }

  // Rebuilds a SyncWorkSummary; localId is read as a primitive long, so a missing column gives 0
  // and a stored NULL also reads as 0.
  private SyncWorkSummary __read_SyncWorkSummary(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfContents = CursorUtil.getColumnIndex(_cursor, "contents");
    final long _tmpLocalId_15;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_15 = 0L;
    } else {
      final long _tmpLocalId_15_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_15 = _tmpLocalId_15_v;
    }
    final String _tmpParentId_16;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId_16 = "";
    } else {
      final String _tmpParentId_16_v;
      if (_cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId_16_v = null;
      } else {
        _tmpParentId_16_v = _cursor.getString(_cursorIndexOfParentId);
      }
      _tmpParentId_16 = _tmpParentId_16_v;
    }
    final String _tmpTitle_17;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_17 = "";
    } else {
      final String _tmpTitle_17_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_17_v = null;
      } else {
        _tmpTitle_17_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_17 = _tmpTitle_17_v;
    }
    final String _tmpContents_18;
    if (_cursorIndexOfContents == -1) {
      _tmpContents_18 = null;
    } else {
      final String _tmpContents_18_v;
      if (_cursor.isNull(_cursorIndexOfContents)) {
        _tmpContents_18_v = null;
      } else {
        _tmpContents_18_v = _cursor.getString(_cursorIndexOfContents);
      }
      _tmpContents_18 = _tmpContents_18_v;
    }
    final SyncWorkSummary _entity = new SyncWorkSummary(_tmpLocalId_15, _tmpParentId_16, _tmpTitle_17, _tmpContents_18);
    return _entity;
  }

  // Same one-off query steps as the summary fetch, for task templates whose parentId is the
  // template id.
  private List<SyncWorkTaskTemplate> __fetchSyncWorkTaskTemplateByParentId_SyncWorkTaskTemplate(final String _key) {
    final String _sql = "SELECT * FROM `SyncWorkTaskTemplate` WHERE `parentId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (_key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _key);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SyncWorkTaskTemplate> _result = new ArrayList<SyncWorkTaskTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_SyncWorkTaskTemplate(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rebuilds a SyncWorkTaskTemplate from the 21 stored columns; when a column is missing the
  // default is 0 for localId, an empty string for id and name, and null for everything else.
  private SyncWorkTaskTemplate __read_SyncWorkTaskTemplate(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfRootSchemaId = CursorUtil.getColumnIndex(_cursor, "rootSchemaId");
    final int _cursorIndexOfRootSchemaName = CursorUtil.getColumnIndex(_cursor, "rootSchemaName");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfUserIds = CursorUtil.getColumnIndex(_cursor, "userIds");
    final int _cursorIndexOfEstimatedCost = CursorUtil.getColumnIndex(_cursor, "estimatedCost");
    final int _cursorIndexOfEstimatedCostOverridden = CursorUtil.getColumnIndex(_cursor, "estimatedCostOverridden");
    final int _cursorIndexOfMaterials = CursorUtil.getColumnIndex(_cursor, "materials");
    final int _cursorIndexOfUserGroups = CursorUtil.getColumnIndex(_cursor, "userGroups");
    final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndex(_cursor, "categoryIds");
    final int _cursorIndexOfAllowedWorkTemplateIds = CursorUtil.getColumnIndex(_cursor, "allowedWorkTemplateIds");
    final int _cursorIndexOfLocationsEnabled = CursorUtil.getColumnIndex(_cursor, "locationsEnabled");
    final int _cursorIndexOfRequireAtLeastOneLocation = CursorUtil.getColumnIndex(_cursor, "requireAtLeastOneLocation");
    final int _cursorIndexOfMultiAssetsEnabled = CursorUtil.getColumnIndex(_cursor, "multiAssetsEnabled");
    final int _cursorIndexOfAllowedMultiAssetSchemaIds = CursorUtil.getColumnIndex(_cursor, "allowedMultiAssetSchemaIds");
    final int _cursorIndexOfRequireAtLeastOneMultiAsset = CursorUtil.getColumnIndex(_cursor, "requireAtLeastOneMultiAsset");
    final int _cursorIndexOfRequiredMultiAssetSchemaIds = CursorUtil.getColumnIndex(_cursor, "requiredMultiAssetSchemaIds");
    final long _tmpLocalId_19;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_19 = 0L;
    } else {
      final long _tmpLocalId_19_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_19 = _tmpLocalId_19_v;
    }
    final String _tmpParentId_20;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId_20 = null;
    } else {
      final String _tmpParentId_20_v;
      if (_cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId_20_v = null;
      } else {
        _tmpParentId_20_v = _cursor.getString(_cursorIndexOfParentId);
      }
      _tmpParentId_20 = _tmpParentId_20_v;
    }
    final String _tmpId_21;
    if (_cursorIndexOfId == -1) {
      _tmpId_21 = "";
    } else {
      final String _tmpId_21_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_21_v = null;
      } else {
        _tmpId_21_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_21 = _tmpId_21_v;
    }
    final String _tmpName_22;
    if (_cursorIndexOfName == -1) {
      _tmpName_22 = "";
    } else {
      final String _tmpName_22_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_22_v = null;
      } else {
        _tmpName_22_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_22 = _tmpName_22_v;
    }
    final String _tmpRootSchemaId_23;
    if (_cursorIndexOfRootSchemaId == -1) {
      _tmpRootSchemaId_23 = null;
    } else {
      final String _tmpRootSchemaId_23_v;
      if (_cursor.isNull(_cursorIndexOfRootSchemaId)) {
        _tmpRootSchemaId_23_v = null;
      } else {
        _tmpRootSchemaId_23_v = _cursor.getString(_cursorIndexOfRootSchemaId);
      }
      _tmpRootSchemaId_23 = _tmpRootSchemaId_23_v;
    }
    final String _tmpRootSchemaName_24;
    if (_cursorIndexOfRootSchemaName == -1) {
      _tmpRootSchemaName_24 = null;
    } else {
      final String _tmpRootSchemaName_24_v;
      if (_cursor.isNull(_cursorIndexOfRootSchemaName)) {
        _tmpRootSchemaName_24_v = null;
      } else {
        _tmpRootSchemaName_24_v = _cursor.getString(_cursorIndexOfRootSchemaName);
      }
      _tmpRootSchemaName_24 = _tmpRootSchemaName_24_v;
    }
    final Date _tmpDueDate_25;
    if (_cursorIndexOfDueDate == -1) {
      _tmpDueDate_25 = null;
    } else {
      final Long _tmp_26;
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _tmp_26 = null;
      } else {
        _tmp_26 = _cursor.getLong(_cursorIndexOfDueDate);
      }
      // fromTimestamp turns the stored Long back into a Date; NULL stays null.
      final Date _tmpDueDate_25_v = __converters.fromTimestamp(_tmp_26);
      _tmpDueDate_25 = _tmpDueDate_25_v;
    }
    final String _tmpDescription_27;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription_27 = null;
    } else {
      final String _tmpDescription_27_v;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription_27_v = null;
      } else {
        _tmpDescription_27_v = _cursor.getString(_cursorIndexOfDescription);
      }
      _tmpDescription_27 = _tmpDescription_27_v;
    }
    final List<String> _tmpUserIds_28;
    if (_cursorIndexOfUserIds == -1) {
      _tmpUserIds_28 = null;
    } else {
      final String _tmp_29;
      if (_cursor.isNull(_cursorIndexOfUserIds)) {
        _tmp_29 = null;
      } else {
        _tmp_29 = _cursor.getString(_cursorIndexOfUserIds);
      }
      final List<String> _tmpUserIds_28_v = __converters.toStringList(_tmp_29);
      _tmpUserIds_28 = _tmpUserIds_28_v;
    }
    final Double _tmpEstimatedCost_30;
    if (_cursorIndexOfEstimatedCost == -1) {
      _tmpEstimatedCost_30 = null;
    } else {
      final Double _tmpEstimatedCost_30_v;
      if (_cursor.isNull(_cursorIndexOfEstimatedCost)) {
        _tmpEstimatedCost_30_v = null;
      } else {
        _tmpEstimatedCost_30_v = _cursor.getDouble(_cursorIndexOfEstimatedCost);
      }
      _tmpEstimatedCost_30 = _tmpEstimatedCost_30_v;
    }
    final Boolean _tmpEstimatedCostOverridden_31;
    if (_cursorIndexOfEstimatedCostOverridden == -1) {
      _tmpEstimatedCostOverridden_31 = null;
    } else {
      final Boolean _tmpEstimatedCostOverridden_31_v;
      if (_cursor.isNull(_cursorIndexOfEstimatedCostOverridden)) {
        _tmpEstimatedCostOverridden_31_v = null;
      } else {
        _tmpEstimatedCostOverridden_31_v = _cursor.getInt(_cursorIndexOfEstimatedCostOverridden) != 0;
      }
      _tmpEstimatedCostOverridden_31 = _tmpEstimatedCostOverridden_31_v;
    }
    final List<SyncWorkTaskTemplate.MaterialAsset> _tmpMaterials_32;
    if (_cursorIndexOfMaterials == -1) {
      _tmpMaterials_32 = null;
    } else {
      final String _tmp_33;
      if (_cursor.isNull(_cursorIndexOfMaterials)) {
        _tmp_33 = null;
      } else {
        _tmp_33 = _cursor.getString(_cursorIndexOfMaterials);
      }
      // The converter restores the nested material list from its stored text.
      final List<SyncWorkTaskTemplate.MaterialAsset> _tmpMaterials_32_v = __converters.toSyncWorkTaskMaterialAssets(_tmp_33);
      _tmpMaterials_32 = _tmpMaterials_32_v;
    }
    final List<SyncWorkTaskTemplate.UserGroup> _tmpUserGroups_34;
    if (_cursorIndexOfUserGroups == -1) {
      _tmpUserGroups_34 = null;
    } else {
      final String _tmp_35;
      if (_cursor.isNull(_cursorIndexOfUserGroups)) {
        _tmp_35 = null;
      } else {
        _tmp_35 = _cursor.getString(_cursorIndexOfUserGroups);
      }
      final List<SyncWorkTaskTemplate.UserGroup> _tmpUserGroups_34_v = __converters.toSyncWorkTaskUserGroups(_tmp_35);
      _tmpUserGroups_34 = _tmpUserGroups_34_v;
    }
    final List<String> _tmpCategoryIds_36;
    if (_cursorIndexOfCategoryIds == -1) {
      _tmpCategoryIds_36 = null;
    } else {
      final String _tmp_37;
      if (_cursor.isNull(_cursorIndexOfCategoryIds)) {
        _tmp_37 = null;
      } else {
        _tmp_37 = _cursor.getString(_cursorIndexOfCategoryIds);
      }
      final List<String> _tmpCategoryIds_36_v = __converters.toStringList(_tmp_37);
      _tmpCategoryIds_36 = _tmpCategoryIds_36_v;
    }
    final List<String> _tmpAllowedWorkTemplateIds_38;
    if (_cursorIndexOfAllowedWorkTemplateIds == -1) {
      _tmpAllowedWorkTemplateIds_38 = null;
    } else {
      final String _tmp_39;
      if (_cursor.isNull(_cursorIndexOfAllowedWorkTemplateIds)) {
        _tmp_39 = null;
      } else {
        _tmp_39 = _cursor.getString(_cursorIndexOfAllowedWorkTemplateIds);
      }
      final List<String> _tmpAllowedWorkTemplateIds_38_v = __converters.toStringList(_tmp_39);
      _tmpAllowedWorkTemplateIds_38 = _tmpAllowedWorkTemplateIds_38_v;
    }
    final Boolean _tmpLocationsEnabled_40;
    if (_cursorIndexOfLocationsEnabled == -1) {
      _tmpLocationsEnabled_40 = null;
    } else {
      final Boolean _tmpLocationsEnabled_40_v;
      if (_cursor.isNull(_cursorIndexOfLocationsEnabled)) {
        _tmpLocationsEnabled_40_v = null;
      } else {
        _tmpLocationsEnabled_40_v = _cursor.getInt(_cursorIndexOfLocationsEnabled) != 0;
      }
      _tmpLocationsEnabled_40 = _tmpLocationsEnabled_40_v;
    }
    final Boolean _tmpRequireAtLeastOneLocation_41;
    if (_cursorIndexOfRequireAtLeastOneLocation == -1) {
      _tmpRequireAtLeastOneLocation_41 = null;
    } else {
      final Boolean _tmpRequireAtLeastOneLocation_41_v;
      if (_cursor.isNull(_cursorIndexOfRequireAtLeastOneLocation)) {
        _tmpRequireAtLeastOneLocation_41_v = null;
      } else {
        _tmpRequireAtLeastOneLocation_41_v = _cursor.getInt(_cursorIndexOfRequireAtLeastOneLocation) != 0;
      }
      _tmpRequireAtLeastOneLocation_41 = _tmpRequireAtLeastOneLocation_41_v;
    }
    final Boolean _tmpMultiAssetsEnabled_42;
    if (_cursorIndexOfMultiAssetsEnabled == -1) {
      _tmpMultiAssetsEnabled_42 = null;
    } else {
      final Boolean _tmpMultiAssetsEnabled_42_v;
      if (_cursor.isNull(_cursorIndexOfMultiAssetsEnabled)) {
        _tmpMultiAssetsEnabled_42_v = null;
      } else {
        _tmpMultiAssetsEnabled_42_v = _cursor.getInt(_cursorIndexOfMultiAssetsEnabled) != 0;
      }
      _tmpMultiAssetsEnabled_42 = _tmpMultiAssetsEnabled_42_v;
    }
    final List<String> _tmpAllowedMultiAssetSchemaIds_43;
    if (_cursorIndexOfAllowedMultiAssetSchemaIds == -1) {
      _tmpAllowedMultiAssetSchemaIds_43 = null;
    } else {
      final String _tmp_44;
      if (_cursor.isNull(_cursorIndexOfAllowedMultiAssetSchemaIds)) {
        _tmp_44 = null;
      } else {
        _tmp_44 = _cursor.getString(_cursorIndexOfAllowedMultiAssetSchemaIds);
      }
      final List<String> _tmpAllowedMultiAssetSchemaIds_43_v = __converters.toStringList(_tmp_44);
      _tmpAllowedMultiAssetSchemaIds_43 = _tmpAllowedMultiAssetSchemaIds_43_v;
    }
    final Boolean _tmpRequireAtLeastOneMultiAsset_45;
    if (_cursorIndexOfRequireAtLeastOneMultiAsset == -1) {
      _tmpRequireAtLeastOneMultiAsset_45 = null;
    } else {
      final Boolean _tmpRequireAtLeastOneMultiAsset_45_v;
      if (_cursor.isNull(_cursorIndexOfRequireAtLeastOneMultiAsset)) {
        _tmpRequireAtLeastOneMultiAsset_45_v = null;
      } else {
        _tmpRequireAtLeastOneMultiAsset_45_v = _cursor.getInt(_cursorIndexOfRequireAtLeastOneMultiAsset) != 0;
      }
      _tmpRequireAtLeastOneMultiAsset_45 = _tmpRequireAtLeastOneMultiAsset_45_v;
    }
    final List<String> _tmpRequiredMultiAssetSchemaIds_46;
    if (_cursorIndexOfRequiredMultiAssetSchemaIds == -1) {
      _tmpRequiredMultiAssetSchemaIds_46 = null;
    } else {
      final String _tmp_47;
      if (_cursor.isNull(_cursorIndexOfRequiredMultiAssetSchemaIds)) {
        _tmp_47 = null;
      } else {
        _tmp_47 = _cursor.getString(_cursorIndexOfRequiredMultiAssetSchemaIds);
      }
      final List<String> _tmpRequiredMultiAssetSchemaIds_46_v = __converters.toStringList(_tmp_47);
      _tmpRequiredMultiAssetSchemaIds_46 = _tmpRequiredMultiAssetSchemaIds_46_v;
    }
    // The fifteenth constructor argument, between categoryIds and allowedWorkTemplateIds, is
    // always null because no column feeds it.
    final SyncWorkTaskTemplate _entity = new SyncWorkTaskTemplate(_tmpLocalId_19, _tmpParentId_20, _tmpId_21, _tmpName_22, _tmpRootSchemaId_23, _tmpRootSchemaName_24, _tmpDueDate_25, _tmpDescription_27, _tmpUserIds_28, _tmpEstimatedCost_30, _tmpEstimatedCostOverridden_31, _tmpMaterials_32, _tmpUserGroups_34, _tmpCategoryIds_36, null, _tmpAllowedWorkTemplateIds_38, _tmpLocationsEnabled_40, _tmpRequireAtLeastOneLocation_41, _tmpMultiAssetsEnabled_42, _tmpAllowedMultiAssetSchemaIds_43, _tmpRequireAtLeastOneMultiAsset_45, _tmpRequiredMultiAssetSchemaIds_46);
    return _entity;
  }

  // Rebuilds a SyncCustomField through its no-argument constructor and setters; selectCustomFields
  // uses it, and the nested reader builds its inner field the same way from prefixed columns.
  private SyncCustomField __read_SyncCustomField(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndex(_cursor, "templateId");
    final int _cursorIndexOfTaskTemplateId = CursorUtil.getColumnIndex(_cursor, "taskTemplateId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
    final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndex(_cursor, "fieldValue");
    final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndex(_cursor, "defaultValue");
    final int _cursorIndexOfUnits = CursorUtil.getColumnIndex(_cursor, "units");
    final int _cursorIndexOfEnumeration = CursorUtil.getColumnIndex(_cursor, "enumeration");
    final int _cursorIndexOfSubFieldsTruncated = CursorUtil.getColumnIndex(_cursor, "subFieldsTruncated");
    final int _cursorIndexOfRequired = CursorUtil.getColumnIndex(_cursor, "required");
    final int _cursorIndexOfRequiredOnCreate = CursorUtil.getColumnIndex(_cursor, "requiredOnCreate");
    final int _cursorIndexOfSelectAllOnCreateWork = CursorUtil.getColumnIndex(_cursor, "selectAllOnCreateWork");
    final int _cursorIndexOfSelectAllOnCompleteWork = CursorUtil.getColumnIndex(_cursor, "selectAllOnCompleteWork");
    final int _cursorIndexOfHyperlink = CursorUtil.getColumnIndex(_cursor, "hyperlink");
    final int _cursorIndexOfViewAs = CursorUtil.getColumnIndex(_cursor, "viewAs");
    final long _tmpLocalId_52;
    // A missing localId column gives 0L, the same value the insert adapter treats as unset through
    // nullif.
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_52 = 0L;
    } else {
      final long _tmpLocalId_52_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_52 = _tmpLocalId_52_v;
    }
    final Long _tmpParentLocalId_53;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_53 = null;
    } else {
      final Long _tmpParentLocalId_53_v;
      if (_cursor.isNull(_cursorIndexOfParentLocalId)) {
        _tmpParentLocalId_53_v = null;
      } else {
        _tmpParentLocalId_53_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      }
      _tmpParentLocalId_53 = _tmpParentLocalId_53_v;
    }
    final String _tmpTemplateId_54;
    if (_cursorIndexOfTemplateId == -1) {
      _tmpTemplateId_54 = null;
    } else {
      final String _tmpTemplateId_54_v;
      if (_cursor.isNull(_cursorIndexOfTemplateId)) {
        _tmpTemplateId_54_v = null;
      } else {
        _tmpTemplateId_54_v = _cursor.getString(_cursorIndexOfTemplateId);
      }
      _tmpTemplateId_54 = _tmpTemplateId_54_v;
    }
    final String _tmpTaskTemplateId_55;
    if (_cursorIndexOfTaskTemplateId == -1) {
      _tmpTaskTemplateId_55 = null;
    } else {
      final String _tmpTaskTemplateId_55_v;
      if (_cursor.isNull(_cursorIndexOfTaskTemplateId)) {
        _tmpTaskTemplateId_55_v = null;
      } else {
        _tmpTaskTemplateId_55_v = _cursor.getString(_cursorIndexOfTaskTemplateId);
      }
      _tmpTaskTemplateId_55 = _tmpTaskTemplateId_55_v;
    }
    final String _tmpId_56;
    if (_cursorIndexOfId == -1) {
      _tmpId_56 = "";
    } else {
      final String _tmpId_56_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_56_v = null;
      } else {
        _tmpId_56_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_56 = _tmpId_56_v;
    }
    final String _tmpTitle_57;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_57 = null;
    } else {
      final String _tmpTitle_57_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_57_v = null;
      } else {
        _tmpTitle_57_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_57 = _tmpTitle_57_v;
    }
    final CustomFieldType _tmpDataType_58;
    if (_cursorIndexOfDataType == -1) {
      _tmpDataType_58 = null;
    } else {
      final Integer _tmp_59;
      if (_cursor.isNull(_cursorIndexOfDataType)) {
        _tmp_59 = null;
      } else {
        _tmp_59 = _cursor.getInt(_cursorIndexOfDataType);
      }
      // dataType is read as an Integer code and mapped by toCustomFieldType, the counterpart of
      // customFieldTypeToValue on insert.
      final CustomFieldType _tmpDataType_58_v = __converters.toCustomFieldType(_tmp_59);
      _tmpDataType_58 = _tmpDataType_58_v;
    }
    final CustomFieldValue _tmpFieldValue_60;
    if (_cursorIndexOfFieldValue == -1) {
      _tmpFieldValue_60 = null;
    } else {
      final String _tmp_61;
      if (_cursor.isNull(_cursorIndexOfFieldValue)) {
        _tmp_61 = null;
      } else {
        _tmp_61 = _cursor.getString(_cursorIndexOfFieldValue);
      }
      final CustomFieldValue _tmpFieldValue_60_v = __converters.toCustomFieldValue(_tmp_61);
      _tmpFieldValue_60 = _tmpFieldValue_60_v;
    }
    final String _tmpDefaultValue_62;
    if (_cursorIndexOfDefaultValue == -1) {
      _tmpDefaultValue_62 = null;
    } else {
      final String _tmpDefaultValue_62_v;
      if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
        _tmpDefaultValue_62_v = null;
      } else {
        _tmpDefaultValue_62_v = _cursor.getString(_cursorIndexOfDefaultValue);
      }
      _tmpDefaultValue_62 = _tmpDefaultValue_62_v;
    }
    final String _tmpUnits_63;
    if (_cursorIndexOfUnits == -1) {
      _tmpUnits_63 = null;
    } else {
      final String _tmpUnits_63_v;
      if (_cursor.isNull(_cursorIndexOfUnits)) {
        _tmpUnits_63_v = null;
      } else {
        _tmpUnits_63_v = _cursor.getString(_cursorIndexOfUnits);
      }
      _tmpUnits_63 = _tmpUnits_63_v;
    }
    final List<String> _tmpEnumeration_64;
    if (_cursorIndexOfEnumeration == -1) {
      _tmpEnumeration_64 = null;
    } else {
      final String _tmp_65;
      if (_cursor.isNull(_cursorIndexOfEnumeration)) {
        _tmp_65 = null;
      } else {
        _tmp_65 = _cursor.getString(_cursorIndexOfEnumeration);
      }
      final List<String> _tmpEnumeration_64_v = __converters.toStringList(_tmp_65);
      _tmpEnumeration_64 = _tmpEnumeration_64_v;
    }
    final boolean _tmpSubFieldsTruncated_66;
    if (_cursorIndexOfSubFieldsTruncated == -1) {
      _tmpSubFieldsTruncated_66 = false;
    } else {
      // subFieldsTruncated is primitive: there is no null check, and a missing column reads as
      // false.
      final boolean _tmpSubFieldsTruncated_66_v = _cursor.getInt(_cursorIndexOfSubFieldsTruncated) != 0;
      _tmpSubFieldsTruncated_66 = _tmpSubFieldsTruncated_66_v;
    }
    final Boolean _tmpRequired_67;
    if (_cursorIndexOfRequired == -1) {
      _tmpRequired_67 = null;
    } else {
      final Boolean _tmpRequired_67_v;
      if (_cursor.isNull(_cursorIndexOfRequired)) {
        _tmpRequired_67_v = null;
      } else {
        _tmpRequired_67_v = _cursor.getInt(_cursorIndexOfRequired) != 0;
      }
      _tmpRequired_67 = _tmpRequired_67_v;
    }
    final Boolean _tmpRequiredOnCreate_68;
    if (_cursorIndexOfRequiredOnCreate == -1) {
      _tmpRequiredOnCreate_68 = null;
    } else {
      final Boolean _tmpRequiredOnCreate_68_v;
      if (_cursor.isNull(_cursorIndexOfRequiredOnCreate)) {
        _tmpRequiredOnCreate_68_v = null;
      } else {
        _tmpRequiredOnCreate_68_v = _cursor.getInt(_cursorIndexOfRequiredOnCreate) != 0;
      }
      _tmpRequiredOnCreate_68 = _tmpRequiredOnCreate_68_v;
    }
    final Boolean _tmpSelectAllOnCreateWork_69;
    if (_cursorIndexOfSelectAllOnCreateWork == -1) {
      _tmpSelectAllOnCreateWork_69 = null;
    } else {
      final Boolean _tmpSelectAllOnCreateWork_69_v;
      if (_cursor.isNull(_cursorIndexOfSelectAllOnCreateWork)) {
        _tmpSelectAllOnCreateWork_69_v = null;
      } else {
        _tmpSelectAllOnCreateWork_69_v = _cursor.getInt(_cursorIndexOfSelectAllOnCreateWork) != 0;
      }
      _tmpSelectAllOnCreateWork_69 = _tmpSelectAllOnCreateWork_69_v;
    }
    final Boolean _tmpSelectAllOnCompleteWork_70;
    if (_cursorIndexOfSelectAllOnCompleteWork == -1) {
      _tmpSelectAllOnCompleteWork_70 = null;
    } else {
      final Boolean _tmpSelectAllOnCompleteWork_70_v;
      if (_cursor.isNull(_cursorIndexOfSelectAllOnCompleteWork)) {
        _tmpSelectAllOnCompleteWork_70_v = null;
      } else {
        _tmpSelectAllOnCompleteWork_70_v = _cursor.getInt(_cursorIndexOfSelectAllOnCompleteWork) != 0;
      }
      _tmpSelectAllOnCompleteWork_70 = _tmpSelectAllOnCompleteWork_70_v;
    }
    final String _tmpHyperlink_71;
    if (_cursorIndexOfHyperlink == -1) {
      _tmpHyperlink_71 = null;
    } else {
      final String _tmpHyperlink_71_v;
      if (_cursor.isNull(_cursorIndexOfHyperlink)) {
        _tmpHyperlink_71_v = null;
      } else {
        _tmpHyperlink_71_v = _cursor.getString(_cursorIndexOfHyperlink);
      }
      _tmpHyperlink_71 = _tmpHyperlink_71_v;
    }
    final String _tmpViewAs_72;
    if (_cursorIndexOfViewAs == -1) {
      _tmpViewAs_72 = null;
    } else {
      final String _tmpViewAs_72_v;
      if (_cursor.isNull(_cursorIndexOfViewAs)) {
        _tmpViewAs_72_v = null;
      } else {
        _tmpViewAs_72_v = _cursor.getString(_cursorIndexOfViewAs);
      }
      _tmpViewAs_72 = _tmpViewAs_72_v;
    }
    // The entity starts from its default constructor and gets every value through a setter, in
    // column order.
    final SyncCustomField _entity = new SyncCustomField();
    _entity.setLocalId(_tmpLocalId_52);
    _entity.setParentLocalId(_tmpParentLocalId_53);
    _entity.setTemplateId(_tmpTemplateId_54);
    _entity.setTaskTemplateId(_tmpTaskTemplateId_55);
    _entity.setId(_tmpId_56);
    _entity.setTitle(_tmpTitle_57);
    _entity.setDataType(_tmpDataType_58);
    _entity.setFieldValue(_tmpFieldValue_60);
    _entity.setDefaultValue(_tmpDefaultValue_62);
    _entity.setUnits(_tmpUnits_63);
    _entity.setEnumeration(_tmpEnumeration_64);
    _entity.setSubFieldsTruncated(_tmpSubFieldsTruncated_66);
    _entity.setRequired(_tmpRequired_67);
    _entity.setRequiredOnCreate(_tmpRequiredOnCreate_68);
    _entity.setSelectAllOnCreateWork(_tmpSelectAllOnCreateWork_69);
    _entity.setSelectAllOnCompleteWork(_tmpSelectAllOnCompleteWork_70);
    _entity.setHyperlink(_tmpHyperlink_71);
    _entity.setViewAs(_tmpViewAs_72);
    return _entity;
  }

  // Rebuilds a SyncWorkTemplateFolder; a missing folderPath column gives an empty list and a
  // missing hasTemplates column reads as false.
  private SyncWorkTemplateFolder __read_SyncWorkTemplateFolder(final Cursor _cursor) {
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndex(_cursor, "folderPath");
    final int _cursorIndexOfHasTemplates = CursorUtil.getColumnIndex(_cursor, "hasTemplates");
    final int _cursorIndexOfWorkTemplateCount = CursorUtil.getColumnIndex(_cursor, "workTemplateCount");
    final int _cursorIndexOfActionsOnWorkOrders = CursorUtil.getColumnIndex(_cursor, "actionsOnWorkOrders");
    final String _tmpParentId_83;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId_83 = null;
    } else {
      final String _tmpParentId_83_v;
      if (_cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId_83_v = null;
      } else {
        _tmpParentId_83_v = _cursor.getString(_cursorIndexOfParentId);
      }
      _tmpParentId_83 = _tmpParentId_83_v;
    }
    final String _tmpId_84;
    if (_cursorIndexOfId == -1) {
      _tmpId_84 = "";
    } else {
      final String _tmpId_84_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_84_v = null;
      } else {
        _tmpId_84_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_84 = _tmpId_84_v;
    }
    final String _tmpName_85;
    if (_cursorIndexOfName == -1) {
      _tmpName_85 = "";
    } else {
      final String _tmpName_85_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_85_v = null;
      } else {
        _tmpName_85_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_85 = _tmpName_85_v;
    }
    final List<String> _tmpFolderPath_86;
    if (_cursorIndexOfFolderPath == -1) {
      _tmpFolderPath_86 = java.util.Collections.emptyList();
    } else {
      final String _tmp_87;
      if (_cursor.isNull(_cursorIndexOfFolderPath)) {
        _tmp_87 = null;
      } else {
        _tmp_87 = _cursor.getString(_cursorIndexOfFolderPath);
      }
      final List<String> _tmpFolderPath_86_v = __converters.toStringList(_tmp_87);
      _tmpFolderPath_86 = _tmpFolderPath_86_v;
    }
    final boolean _tmpHasTemplates_88;
    if (_cursorIndexOfHasTemplates == -1) {
      _tmpHasTemplates_88 = false;
    } else {
      final boolean _tmpHasTemplates_88_v = _cursor.getInt(_cursorIndexOfHasTemplates) != 0;
      _tmpHasTemplates_88 = _tmpHasTemplates_88_v;
    }
    final Integer _tmpWorkTemplateCount_89;
    if (_cursorIndexOfWorkTemplateCount == -1) {
      _tmpWorkTemplateCount_89 = null;
    } else {
      final Integer _tmpWorkTemplateCount_89_v;
      if (_cursor.isNull(_cursorIndexOfWorkTemplateCount)) {
        _tmpWorkTemplateCount_89_v = null;
      } else {
        _tmpWorkTemplateCount_89_v = _cursor.getInt(_cursorIndexOfWorkTemplateCount);
      }
      _tmpWorkTemplateCount_89 = _tmpWorkTemplateCount_89_v;
    }
    final List<Action> _tmpActionsOnWorkOrders_90;
    if (_cursorIndexOfActionsOnWorkOrders == -1) {
      _tmpActionsOnWorkOrders_90 = null;
    } else {
      final String _tmp_91;
      if (_cursor.isNull(_cursorIndexOfActionsOnWorkOrders)) {
        _tmp_91 = null;
      } else {
        _tmp_91 = _cursor.getString(_cursorIndexOfActionsOnWorkOrders);
      }
      // toInventoryAssetActions is the counterpart of inventoryAssetActionsToValue used by the
      // insert.
      final List<Action> _tmpActionsOnWorkOrders_90_v = __converters.toInventoryAssetActions(_tmp_91);
      _tmpActionsOnWorkOrders_90 = _tmpActionsOnWorkOrders_90_v;
    }
    // Constructor arguments follow the table's column order: parentId, id, name, folderPath,
    // hasTemplates, count, actions.
    final SyncWorkTemplateFolder _entity = new SyncWorkTemplateFolder(_tmpParentId_83, _tmpId_84, _tmpName_85, _tmpFolderPath_86, _tmpHasTemplates_88, _tmpWorkTemplateCount_89, _tmpActionsOnWorkOrders_90);
    return _entity;
  }

  // Rebuilds a SyncInventoryFolder through setters; colorId here is text, and the two dates come
  // back through fromTimestamp.
  private SyncInventoryFolder __read_SyncInventoryFolder(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfColorId = CursorUtil.getColumnIndex(_cursor, "colorId");
    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndex(_cursor, "assetType");
    final int _cursorIndexOfHasAssets = CursorUtil.getColumnIndex(_cursor, "hasAssets");
    final int _cursorIndexOfHasAssetChanges = CursorUtil.getColumnIndex(_cursor, "hasAssetChanges");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    final String _tmpId_93;
    if (_cursorIndexOfId == -1) {
      _tmpId_93 = "";
    } else {
      final String _tmpId_93_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_93_v = null;
      } else {
        _tmpId_93_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_93 = _tmpId_93_v;
    }
    final String _tmpName_94;
    if (_cursorIndexOfName == -1) {
      _tmpName_94 = "";
    } else {
      final String _tmpName_94_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_94_v = null;
      } else {
        _tmpName_94_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_94 = _tmpName_94_v;
    }
    final String _tmpSchemaId_95;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_95 = null;
    } else {
      final String _tmpSchemaId_95_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_95_v = null;
      } else {
        _tmpSchemaId_95_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_95 = _tmpSchemaId_95_v;
    }
    final String _tmpColorId_96;
    if (_cursorIndexOfColorId == -1) {
      _tmpColorId_96 = null;
    } else {
      final String _tmpColorId_96_v;
      if (_cursor.isNull(_cursorIndexOfColorId)) {
        _tmpColorId_96_v = null;
      } else {
        _tmpColorId_96_v = _cursor.getString(_cursorIndexOfColorId);
      }
      _tmpColorId_96 = _tmpColorId_96_v;
    }
    final String _tmpAssetType_97;
    if (_cursorIndexOfAssetType == -1) {
      _tmpAssetType_97 = null;
    } else {
      final String _tmpAssetType_97_v;
      if (_cursor.isNull(_cursorIndexOfAssetType)) {
        _tmpAssetType_97_v = null;
      } else {
        _tmpAssetType_97_v = _cursor.getString(_cursorIndexOfAssetType);
      }
      _tmpAssetType_97 = _tmpAssetType_97_v;
    }
    final Boolean _tmpHasAssets_98;
    if (_cursorIndexOfHasAssets == -1) {
      _tmpHasAssets_98 = null;
    } else {
      final Boolean _tmpHasAssets_98_v;
      if (_cursor.isNull(_cursorIndexOfHasAssets)) {
        _tmpHasAssets_98_v = null;
      } else {
        _tmpHasAssets_98_v = _cursor.getInt(_cursorIndexOfHasAssets) != 0;
      }
      _tmpHasAssets_98 = _tmpHasAssets_98_v;
    }
    final Boolean _tmpHasAssetChanges_99;
    if (_cursorIndexOfHasAssetChanges == -1) {
      _tmpHasAssetChanges_99 = null;
    } else {
      final Boolean _tmpHasAssetChanges_99_v;
      if (_cursor.isNull(_cursorIndexOfHasAssetChanges)) {
        _tmpHasAssetChanges_99_v = null;
      } else {
        _tmpHasAssetChanges_99_v = _cursor.getInt(_cursorIndexOfHasAssetChanges) != 0;
      }
      _tmpHasAssetChanges_99 = _tmpHasAssetChanges_99_v;
    }
    final Date _tmpCreatedDate_100;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_100 = null;
    } else {
      final Long _tmp_101;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_101 = null;
      } else {
        _tmp_101 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_100_v = __converters.fromTimestamp(_tmp_101);
      _tmpCreatedDate_100 = _tmpCreatedDate_100_v;
    }
    final Date _tmpUpdatedDate_102;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_102 = null;
    } else {
      final Long _tmp_103;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_103 = null;
      } else {
        _tmp_103 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_102_v = __converters.fromTimestamp(_tmp_103);
      _tmpUpdatedDate_102 = _tmpUpdatedDate_102_v;
    }
    final String _tmpParentId_104;
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId_104 = null;
    } else {
      final String _tmpParentId_104_v;
      if (_cursor.isNull(_cursorIndexOfParentId)) {
        _tmpParentId_104_v = null;
      } else {
        _tmpParentId_104_v = _cursor.getString(_cursorIndexOfParentId);
      }
      _tmpParentId_104 = _tmpParentId_104_v;
    }
    // Filled with setters rather than a constructor, in the order of the table's columns.
    final SyncInventoryFolder _entity = new SyncInventoryFolder();
    _entity.setId(_tmpId_93);
    _entity.setName(_tmpName_94);
    _entity.setSchemaId(_tmpSchemaId_95);
    _entity.setColorId(_tmpColorId_96);
    _entity.setAssetType(_tmpAssetType_97);
    _entity.setHasAssets(_tmpHasAssets_98);
    _entity.setHasAssetChanges(_tmpHasAssetChanges_99);
    _entity.setCreatedDate(_tmpCreatedDate_100);
    _entity.setUpdatedDate(_tmpUpdatedDate_102);
    _entity.setParentId(_tmpParentId_104);
    return _entity;
  }

  // Rebuilds a Favorite, first assembling its Data from the data_-prefixed columns, then reading
  // the creation date.
  private Favorite __read_Favorite(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndex(_cursor, "subjectId");
    final int _cursorIndexOfSubjectType = CursorUtil.getColumnIndex(_cursor, "subjectType");
    final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndex(_cursor, "subjectName");
    final int _cursorIndexOfDataSchemaId = CursorUtil.getColumnIndex(_cursor, "data_schemaId");
    final int _cursorIndexOfDataColorId = CursorUtil.getColumnIndex(_cursor, "data_colorId");
    final int _cursorIndexOfDataAssetType = CursorUtil.getColumnIndex(_cursor, "data_assetType");
    final int _cursorIndexOfDataCategories = CursorUtil.getColumnIndex(_cursor, "data_categories");
    final int _cursorIndexOfDataPhotoUrl = CursorUtil.getColumnIndex(_cursor, "data_photoUrl");
    final int _cursorIndexOfDataEmail = CursorUtil.getColumnIndex(_cursor, "data_email");
    final int _cursorIndexOfDataInactive = CursorUtil.getColumnIndex(_cursor, "data_inactive");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final String _tmpId_164;
    if (_cursorIndexOfId == -1) {
      _tmpId_164 = "";
    } else {
      final String _tmpId_164_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_164_v = null;
      } else {
        _tmpId_164_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_164 = _tmpId_164_v;
    }
    final String _tmpSubjectId_165;
    if (_cursorIndexOfSubjectId == -1) {
      _tmpSubjectId_165 = "";
    } else {
      final String _tmpSubjectId_165_v;
      if (_cursor.isNull(_cursorIndexOfSubjectId)) {
        _tmpSubjectId_165_v = null;
      } else {
        _tmpSubjectId_165_v = _cursor.getString(_cursorIndexOfSubjectId);
      }
      _tmpSubjectId_165 = _tmpSubjectId_165_v;
    }
    final FavoriteSubjectType _tmpSubjectType_166;
    if (_cursorIndexOfSubjectType == -1) {
      _tmpSubjectType_166 = null;
    } else {
      final FavoriteSubjectType _tmpSubjectType_166_v;
      if (_cursor.isNull(_cursorIndexOfSubjectType)) {
        _tmpSubjectType_166_v = null;
      } else {
        // valueOf throws IllegalArgumentException for text that names no FavoriteSubjectType
        // constant, so one such stored row makes the whole read fail.
        _tmpSubjectType_166_v = __FavoriteSubjectType_stringToEnum(_cursor.getString(_cursorIndexOfSubjectType));
      }
      _tmpSubjectType_166 = _tmpSubjectType_166_v;
    }
    final String _tmpSubjectName_167;
    if (_cursorIndexOfSubjectName == -1) {
      _tmpSubjectName_167 = "";
    } else {
      final String _tmpSubjectName_167_v;
      if (_cursor.isNull(_cursorIndexOfSubjectName)) {
        _tmpSubjectName_167_v = null;
      } else {
        _tmpSubjectName_167_v = _cursor.getString(_cursorIndexOfSubjectName);
      }
      _tmpSubjectName_167 = _tmpSubjectName_167_v;
    }
    // Data is always built, even when every data_ column is NULL or missing, so a Favorite read
    // here never has a null Data, which the insert adapter needs when the object is written again.
    final Favorite.Data _tmpData_168;
    final String _tmpSchemaId_169;
    if (_cursorIndexOfDataSchemaId == -1) {
      _tmpSchemaId_169 = null;
    } else {
      final String _tmpSchemaId_169_v;
      if (_cursor.isNull(_cursorIndexOfDataSchemaId)) {
        _tmpSchemaId_169_v = null;
      } else {
        _tmpSchemaId_169_v = _cursor.getString(_cursorIndexOfDataSchemaId);
      }
      _tmpSchemaId_169 = _tmpSchemaId_169_v;
    }
    final Integer _tmpColorId_170;
    if (_cursorIndexOfDataColorId == -1) {
      _tmpColorId_170 = null;
    } else {
      final Integer _tmpColorId_170_v;
      if (_cursor.isNull(_cursorIndexOfDataColorId)) {
        _tmpColorId_170_v = null;
      } else {
        _tmpColorId_170_v = _cursor.getInt(_cursorIndexOfDataColorId);
      }
      _tmpColorId_170 = _tmpColorId_170_v;
    }
    final String _tmpAssetType_171;
    if (_cursorIndexOfDataAssetType == -1) {
      _tmpAssetType_171 = null;
    } else {
      final String _tmpAssetType_171_v;
      if (_cursor.isNull(_cursorIndexOfDataAssetType)) {
        _tmpAssetType_171_v = null;
      } else {
        _tmpAssetType_171_v = _cursor.getString(_cursorIndexOfDataAssetType);
      }
      _tmpAssetType_171 = _tmpAssetType_171_v;
    }
    final List<IdName> _tmpCategories_172;
    if (_cursorIndexOfDataCategories == -1) {
      _tmpCategories_172 = null;
    } else {
      final String _tmp_173;
      if (_cursor.isNull(_cursorIndexOfDataCategories)) {
        _tmp_173 = null;
      } else {
        _tmp_173 = _cursor.getString(_cursorIndexOfDataCategories);
      }
      final List<IdName> _tmpCategories_172_v = __converters.toIdNameList(_tmp_173);
      _tmpCategories_172 = _tmpCategories_172_v;
    }
    final String _tmpPhotoUrl_174;
    if (_cursorIndexOfDataPhotoUrl == -1) {
      _tmpPhotoUrl_174 = null;
    } else {
      final String _tmpPhotoUrl_174_v;
      if (_cursor.isNull(_cursorIndexOfDataPhotoUrl)) {
        _tmpPhotoUrl_174_v = null;
      } else {
        _tmpPhotoUrl_174_v = _cursor.getString(_cursorIndexOfDataPhotoUrl);
      }
      _tmpPhotoUrl_174 = _tmpPhotoUrl_174_v;
    }
    final String _tmpEmail_175;
    if (_cursorIndexOfDataEmail == -1) {
      _tmpEmail_175 = null;
    } else {
      final String _tmpEmail_175_v;
      if (_cursor.isNull(_cursorIndexOfDataEmail)) {
        _tmpEmail_175_v = null;
      } else {
        _tmpEmail_175_v = _cursor.getString(_cursorIndexOfDataEmail);
      }
      _tmpEmail_175 = _tmpEmail_175_v;
    }
    final Boolean _tmpInactive_176;
    if (_cursorIndexOfDataInactive == -1) {
      _tmpInactive_176 = null;
    } else {
      final Boolean _tmpInactive_176_v;
      if (_cursor.isNull(_cursorIndexOfDataInactive)) {
        _tmpInactive_176_v = null;
      } else {
        _tmpInactive_176_v = _cursor.getInt(_cursorIndexOfDataInactive) != 0;
      }
      _tmpInactive_176 = _tmpInactive_176_v;
    }
    final Favorite.Data _tmpData_168_o = new Favorite.Data(_tmpSchemaId_169, _tmpColorId_170, _tmpAssetType_171, _tmpCategories_172, _tmpPhotoUrl_174, _tmpEmail_175, _tmpInactive_176);
    _tmpData_168 = _tmpData_168_o;
    final Date _tmpCreatedDate_177;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_177 = null;
    } else {
      final Long _tmp_178;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_178 = null;
      } else {
        _tmp_178 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_177_v = __converters.fromTimestamp(_tmp_178);
      _tmpCreatedDate_177 = _tmpCreatedDate_177_v;
    }
    // id, subjectId and subjectName default to an empty string when their columns are missing;
    // subjectType and createdDate default to null.
    final Favorite _entity = new Favorite(_tmpId_164, _tmpSubjectId_165, _tmpSubjectType_166, _tmpSubjectName_167, _tmpData_168, _tmpCreatedDate_177);
    return _entity;
  }

  // Rebuilds a SyncFavoriteFolder; the favorites column becomes a Set through toStringSet, and a
  // missing column gives null rather than an empty set.
  private SyncFavoriteFolder __read_SyncFavoriteFolder(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSubjectType = CursorUtil.getColumnIndex(_cursor, "subjectType");
    final int _cursorIndexOfFavorites = CursorUtil.getColumnIndex(_cursor, "favorites");
    final String _tmpId_180;
    if (_cursorIndexOfId == -1) {
      _tmpId_180 = "";
    } else {
      final String _tmpId_180_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_180_v = null;
      } else {
        _tmpId_180_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_180 = _tmpId_180_v;
    }
    final String _tmpName_181;
    if (_cursorIndexOfName == -1) {
      _tmpName_181 = "";
    } else {
      final String _tmpName_181_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_181_v = null;
      } else {
        _tmpName_181_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_181 = _tmpName_181_v;
    }
    final FavoriteSubjectType _tmpSubjectType_182;
    if (_cursorIndexOfSubjectType == -1) {
      _tmpSubjectType_182 = null;
    } else {
      final FavoriteSubjectType _tmpSubjectType_182_v;
      if (_cursor.isNull(_cursorIndexOfSubjectType)) {
        _tmpSubjectType_182_v = null;
      } else {
        _tmpSubjectType_182_v = __FavoriteSubjectType_stringToEnum(_cursor.getString(_cursorIndexOfSubjectType));
      }
      _tmpSubjectType_182 = _tmpSubjectType_182_v;
    }
    final Set<String> _tmpFavorites_183;
    if (_cursorIndexOfFavorites == -1) {
      _tmpFavorites_183 = null;
    } else {
      final String _tmp_184;
      if (_cursor.isNull(_cursorIndexOfFavorites)) {
        _tmp_184 = null;
      } else {
        _tmp_184 = _cursor.getString(_cursorIndexOfFavorites);
      }
      // toStringSet is the counterpart of stringSetToValue used by the folder insert.
      final Set<String> _tmpFavorites_183_v = __converters.toStringSet(_tmp_184);
      _tmpFavorites_183 = _tmpFavorites_183_v;
    }
    final SyncFavoriteFolder _entity = new SyncFavoriteFolder(_tmpId_180, _tmpName_181, _tmpSubjectType_182, _tmpFavorites_183);
    return _entity;
  }

  // Rebuilds a SyncUser through setters; isActive and isVerified are primitives that read false
  // when their columns are missing, and userGroups is set to null when the cursor has no such
  // column.
  private SyncUser __read_SyncUser(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndex(_cursor, "role");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndex(_cursor, "level");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
    final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndex(_cursor, "photoUrl");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(_cursor, "isActive");
    final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndex(_cursor, "isVerified");
    final int _cursorIndexOfBaseLocation = CursorUtil.getColumnIndex(_cursor, "baseLocation");
    final int _cursorIndexOfDepartment = CursorUtil.getColumnIndex(_cursor, "department");
    final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndex(_cursor, "employeeId");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
    final int _cursorIndexOfBudgets = CursorUtil.getColumnIndex(_cursor, "budgets");
    final int _cursorIndexOfUserGroups = CursorUtil.getColumnIndex(_cursor, "userGroups");
    final int _cursorIndexOfDefaultUserGroupId = CursorUtil.getColumnIndex(_cursor, "defaultUserGroupId");
    final String _tmpId_186;
    if (_cursorIndexOfId == -1) {
      _tmpId_186 = "";
    } else {
      final String _tmpId_186_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_186_v = null;
      } else {
        _tmpId_186_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_186 = _tmpId_186_v;
    }
    final String _tmpFirstName_187;
    if (_cursorIndexOfFirstName == -1) {
      _tmpFirstName_187 = "";
    } else {
      final String _tmpFirstName_187_v;
      if (_cursor.isNull(_cursorIndexOfFirstName)) {
        _tmpFirstName_187_v = null;
      } else {
        _tmpFirstName_187_v = _cursor.getString(_cursorIndexOfFirstName);
      }
      _tmpFirstName_187 = _tmpFirstName_187_v;
    }
    final String _tmpLastName_188;
    if (_cursorIndexOfLastName == -1) {
      _tmpLastName_188 = "";
    } else {
      final String _tmpLastName_188_v;
      if (_cursor.isNull(_cursorIndexOfLastName)) {
        _tmpLastName_188_v = null;
      } else {
        _tmpLastName_188_v = _cursor.getString(_cursorIndexOfLastName);
      }
      _tmpLastName_188 = _tmpLastName_188_v;
    }
    final UserRole _tmpRole_189;
    if (_cursorIndexOfRole == -1) {
      _tmpRole_189 = null;
    } else {
      final String _tmp_190;
      if (_cursor.isNull(_cursorIndexOfRole)) {
        _tmp_190 = null;
      } else {
        _tmp_190 = _cursor.getString(_cursorIndexOfRole);
      }
      final UserRole _tmpRole_189_v = __converters.toUserRole(_tmp_190);
      _tmpRole_189 = _tmpRole_189_v;
    }
    final Integer _tmpLevel_191;
    if (_cursorIndexOfLevel == -1) {
      _tmpLevel_191 = null;
    } else {
      final Integer _tmpLevel_191_v;
      if (_cursor.isNull(_cursorIndexOfLevel)) {
        _tmpLevel_191_v = null;
      } else {
        _tmpLevel_191_v = _cursor.getInt(_cursorIndexOfLevel);
      }
      _tmpLevel_191 = _tmpLevel_191_v;
    }
    final String _tmpEmail_192;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail_192 = null;
    } else {
      final String _tmpEmail_192_v;
      if (_cursor.isNull(_cursorIndexOfEmail)) {
        _tmpEmail_192_v = null;
      } else {
        _tmpEmail_192_v = _cursor.getString(_cursorIndexOfEmail);
      }
      _tmpEmail_192 = _tmpEmail_192_v;
    }
    final String _tmpPhotoUrl_193;
    if (_cursorIndexOfPhotoUrl == -1) {
      _tmpPhotoUrl_193 = null;
    } else {
      final String _tmpPhotoUrl_193_v;
      if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
        _tmpPhotoUrl_193_v = null;
      } else {
        _tmpPhotoUrl_193_v = _cursor.getString(_cursorIndexOfPhotoUrl);
      }
      _tmpPhotoUrl_193 = _tmpPhotoUrl_193_v;
    }
    final String _tmpTitle_194;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_194 = null;
    } else {
      final String _tmpTitle_194_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_194_v = null;
      } else {
        _tmpTitle_194_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_194 = _tmpTitle_194_v;
    }
    final boolean _tmpIsActive_195;
    if (_cursorIndexOfIsActive == -1) {
      _tmpIsActive_195 = false;
    } else {
      // Non-zero means active; the user searches select only rows where this column is exactly 1.
      final boolean _tmpIsActive_195_v = _cursor.getInt(_cursorIndexOfIsActive) != 0;
      _tmpIsActive_195 = _tmpIsActive_195_v;
    }
    final boolean _tmpIsVerified_196;
    if (_cursorIndexOfIsVerified == -1) {
      _tmpIsVerified_196 = false;
    } else {
      final boolean _tmpIsVerified_196_v = _cursor.getInt(_cursorIndexOfIsVerified) != 0;
      _tmpIsVerified_196 = _tmpIsVerified_196_v;
    }
    final String _tmpBaseLocation_197;
    if (_cursorIndexOfBaseLocation == -1) {
      _tmpBaseLocation_197 = null;
    } else {
      final String _tmpBaseLocation_197_v;
      if (_cursor.isNull(_cursorIndexOfBaseLocation)) {
        _tmpBaseLocation_197_v = null;
      } else {
        _tmpBaseLocation_197_v = _cursor.getString(_cursorIndexOfBaseLocation);
      }
      _tmpBaseLocation_197 = _tmpBaseLocation_197_v;
    }
    final String _tmpDepartment_198;
    if (_cursorIndexOfDepartment == -1) {
      _tmpDepartment_198 = null;
    } else {
      final String _tmpDepartment_198_v;
      if (_cursor.isNull(_cursorIndexOfDepartment)) {
        _tmpDepartment_198_v = null;
      } else {
        _tmpDepartment_198_v = _cursor.getString(_cursorIndexOfDepartment);
      }
      _tmpDepartment_198 = _tmpDepartment_198_v;
    }
    final String _tmpEmployeeId_199;
    if (_cursorIndexOfEmployeeId == -1) {
      _tmpEmployeeId_199 = null;
    } else {
      final String _tmpEmployeeId_199_v;
      if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
        _tmpEmployeeId_199_v = null;
      } else {
        _tmpEmployeeId_199_v = _cursor.getString(_cursorIndexOfEmployeeId);
      }
      _tmpEmployeeId_199 = _tmpEmployeeId_199_v;
    }
    final AtomLocation _tmpLocation_200;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation_200 = null;
    } else {
      final String _tmp_201;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_201 = null;
      } else {
        _tmp_201 = _cursor.getString(_cursorIndexOfLocation);
      }
      // The location text goes back through toAtomLocation, the counterpart of
      // atomLocationToJsonString.
      final AtomLocation _tmpLocation_200_v = __converters.toAtomLocation(_tmp_201);
      _tmpLocation_200 = _tmpLocation_200_v;
    }
    final List<Budget> _tmpBudgets_202;
    if (_cursorIndexOfBudgets == -1) {
      _tmpBudgets_202 = null;
    } else {
      final String _tmp_203;
      if (_cursor.isNull(_cursorIndexOfBudgets)) {
        _tmp_203 = null;
      } else {
        _tmp_203 = _cursor.getString(_cursorIndexOfBudgets);
      }
      final List<Budget> _tmpBudgets_202_v = __converters.toBudgetList(_tmp_203);
      _tmpBudgets_202 = _tmpBudgets_202_v;
    }
    final List<String> _tmpUserGroups_204;
    if (_cursorIndexOfUserGroups == -1) {
      _tmpUserGroups_204 = null;
    } else {
      final String _tmp_205;
      if (_cursor.isNull(_cursorIndexOfUserGroups)) {
        _tmp_205 = null;
      } else {
        _tmp_205 = _cursor.getString(_cursorIndexOfUserGroups);
      }
      final List<String> _tmpUserGroups_204_v = __converters.toStringList(_tmp_205);
      _tmpUserGroups_204 = _tmpUserGroups_204_v;
    }
    final String _tmpDefaultUserGroupId_206;
    if (_cursorIndexOfDefaultUserGroupId == -1) {
      _tmpDefaultUserGroupId_206 = null;
    } else {
      final String _tmpDefaultUserGroupId_206_v;
      if (_cursor.isNull(_cursorIndexOfDefaultUserGroupId)) {
        _tmpDefaultUserGroupId_206_v = null;
      } else {
        _tmpDefaultUserGroupId_206_v = _cursor.getString(_cursorIndexOfDefaultUserGroupId);
      }
      _tmpDefaultUserGroupId_206 = _tmpDefaultUserGroupId_206_v;
    }
    // Every field is set through a setter after the default constructor, in column order.
    final SyncUser _entity = new SyncUser();
    _entity.setId(_tmpId_186);
    _entity.setFirstName(_tmpFirstName_187);
    _entity.setLastName(_tmpLastName_188);
    _entity.setRole(_tmpRole_189);
    _entity.setLevel(_tmpLevel_191);
    _entity.setEmail(_tmpEmail_192);
    _entity.setPhotoUrl(_tmpPhotoUrl_193);
    _entity.setTitle(_tmpTitle_194);
    _entity.setActive(_tmpIsActive_195);
    _entity.setVerified(_tmpIsVerified_196);
    _entity.setBaseLocation(_tmpBaseLocation_197);
    _entity.setDepartment(_tmpDepartment_198);
    _entity.setEmployeeId(_tmpEmployeeId_199);
    _entity.setLocation(_tmpLocation_200);
    _entity.setBudgets(_tmpBudgets_202);
    _entity.setUserGroups(_tmpUserGroups_204);
    _entity.setDefaultUserGroupId(_tmpDefaultUserGroupId_206);
    return _entity;
  }

  // Rebuilds a SyncUserGroup; getUserAndGroupList also uses it on joined rows, where id and name
  // come from the SyncUserGroup side.
  private SyncUserGroup __read_SyncUserGroup(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfColorId = CursorUtil.getColumnIndex(_cursor, "colorId");
    final int _cursorIndexOfGroupPath = CursorUtil.getColumnIndex(_cursor, "groupPath");
    final int _cursorIndexOfBudgets = CursorUtil.getColumnIndex(_cursor, "budgets");
    final int _cursorIndexOfUserCount = CursorUtil.getColumnIndex(_cursor, "userCount");
    final int _cursorIndexOfAncestors = CursorUtil.getColumnIndex(_cursor, "ancestors");
    final String _tmpId_211;
    if (_cursorIndexOfId == -1) {
      _tmpId_211 = "";
    } else {
      final String _tmpId_211_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_211_v = null;
      } else {
        _tmpId_211_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_211 = _tmpId_211_v;
    }
    final String _tmpName_212;
    if (_cursorIndexOfName == -1) {
      _tmpName_212 = "";
    } else {
      final String _tmpName_212_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_212_v = null;
      } else {
        _tmpName_212_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_212 = _tmpName_212_v;
    }
    final Integer _tmpColorId_213;
    if (_cursorIndexOfColorId == -1) {
      _tmpColorId_213 = null;
    } else {
      final Integer _tmpColorId_213_v;
      if (_cursor.isNull(_cursorIndexOfColorId)) {
        _tmpColorId_213_v = null;
      } else {
        _tmpColorId_213_v = _cursor.getInt(_cursorIndexOfColorId);
      }
      _tmpColorId_213 = _tmpColorId_213_v;
    }
    final List<String> _tmpGroupPath_214;
    if (_cursorIndexOfGroupPath == -1) {
      _tmpGroupPath_214 = null;
    } else {
      final String _tmp_215;
      if (_cursor.isNull(_cursorIndexOfGroupPath)) {
        _tmp_215 = null;
      } else {
        _tmp_215 = _cursor.getString(_cursorIndexOfGroupPath);
      }
      final List<String> _tmpGroupPath_214_v = __converters.toStringList(_tmp_215);
      _tmpGroupPath_214 = _tmpGroupPath_214_v;
    }
    final List<Budget> _tmpBudgets_216;
    if (_cursorIndexOfBudgets == -1) {
      _tmpBudgets_216 = null;
    } else {
      final String _tmp_217;
      if (_cursor.isNull(_cursorIndexOfBudgets)) {
        _tmp_217 = null;
      } else {
        _tmp_217 = _cursor.getString(_cursorIndexOfBudgets);
      }
      final List<Budget> _tmpBudgets_216_v = __converters.toBudgetList(_tmp_217);
      _tmpBudgets_216 = _tmpBudgets_216_v;
    }
    final Integer _tmpUserCount_218;
    if (_cursorIndexOfUserCount == -1) {
      _tmpUserCount_218 = null;
    } else {
      final Integer _tmpUserCount_218_v;
      if (_cursor.isNull(_cursorIndexOfUserCount)) {
        _tmpUserCount_218_v = null;
      } else {
        _tmpUserCount_218_v = _cursor.getInt(_cursorIndexOfUserCount);
      }
      _tmpUserCount_218 = _tmpUserCount_218_v;
    }
    final List<Ancestor> _tmpAncestors_219;
    if (_cursorIndexOfAncestors == -1) {
      _tmpAncestors_219 = null;
    } else {
      final String _tmp_220;
      if (_cursor.isNull(_cursorIndexOfAncestors)) {
        _tmp_220 = null;
      } else {
        _tmp_220 = _cursor.getString(_cursorIndexOfAncestors);
      }
      // The ancestor list is restored by toAncestors.
      final List<Ancestor> _tmpAncestors_219_v = __converters.toAncestors(_tmp_220);
      _tmpAncestors_219 = _tmpAncestors_219_v;
    }
    final SyncUserGroup _entity = new SyncUserGroup();
    _entity.setId(_tmpId_211);
    _entity.setName(_tmpName_212);
    _entity.setColorId(_tmpColorId_213);
    _entity.setGroupPath(_tmpGroupPath_214);
    _entity.setBudgets(_tmpBudgets_216);
    _entity.setUserCount(_tmpUserCount_218);
    _entity.setAncestors(_tmpAncestors_219);
    return _entity;
  }

  // Builds a membership pair from userId and groupId; in getUserAndGroupList these two columns
  // come from the SyncGroupAndUser side of the join.
  private SyncGroupAndUser __read_SyncGroupAndUser(final Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
    final String _tmpUserId_224;
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId_224 = "";
    } else {
      final String _tmpUserId_224_v;
      if (_cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId_224_v = null;
      } else {
        _tmpUserId_224_v = _cursor.getString(_cursorIndexOfUserId);
      }
      _tmpUserId_224 = _tmpUserId_224_v;
    }
    final String _tmpGroupId_225;
    if (_cursorIndexOfGroupId == -1) {
      _tmpGroupId_225 = "";
    } else {
      final String _tmpGroupId_225_v;
      if (_cursor.isNull(_cursorIndexOfGroupId)) {
        _tmpGroupId_225_v = null;
      } else {
        _tmpGroupId_225_v = _cursor.getString(_cursorIndexOfGroupId);
      }
      _tmpGroupId_225 = _tmpGroupId_225_v;
    }
    final SyncGroupAndUser _entity = new SyncGroupAndUser(_tmpUserId_224, _tmpGroupId_225);
    return _entity;
  }

  // Rebuilds a SyncCustomFieldTruncated for selectSubFields through its 15-argument constructor,
  // in the stored column order.
  private SyncCustomFieldTruncated __read_SyncCustomFieldTruncated(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
    final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndex(_cursor, "fieldValue");
    final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndex(_cursor, "defaultValue");
    final int _cursorIndexOfUnits = CursorUtil.getColumnIndex(_cursor, "units");
    final int _cursorIndexOfEnumeration = CursorUtil.getColumnIndex(_cursor, "enumeration");
    final int _cursorIndexOfAncestorIds = CursorUtil.getColumnIndex(_cursor, "ancestorIds");
    final int _cursorIndexOfTruncateSubFields = CursorUtil.getColumnIndex(_cursor, "truncateSubFields");
    final int _cursorIndexOfParentMatchValue = CursorUtil.getColumnIndex(_cursor, "parentMatchValue");
    final int _cursorIndexOfRequired = CursorUtil.getColumnIndex(_cursor, "required");
    final int _cursorIndexOfIsPoolField = CursorUtil.getColumnIndex(_cursor, "isPoolField");
    final int _cursorIndexOfRequiredOnCreate = CursorUtil.getColumnIndex(_cursor, "requiredOnCreate");
    final int _cursorIndexOfSelectAllOnCreateWork = CursorUtil.getColumnIndex(_cursor, "selectAllOnCreateWork");
    final int _cursorIndexOfSelectAllOnCompleteWork = CursorUtil.getColumnIndex(_cursor, "selectAllOnCompleteWork");
    final String _tmpId_226;
    if (_cursorIndexOfId == -1) {
      _tmpId_226 = "";
    } else {
      final String _tmpId_226_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_226_v = null;
      } else {
        _tmpId_226_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_226 = _tmpId_226_v;
    }
    final String _tmpTitle_227;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_227 = null;
    } else {
      final String _tmpTitle_227_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_227_v = null;
      } else {
        _tmpTitle_227_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_227 = _tmpTitle_227_v;
    }
    final CustomFieldType _tmpDataType_228;
    if (_cursorIndexOfDataType == -1) {
      _tmpDataType_228 = null;
    } else {
      final Integer _tmp_229;
      if (_cursor.isNull(_cursorIndexOfDataType)) {
        _tmp_229 = null;
      } else {
        _tmp_229 = _cursor.getInt(_cursorIndexOfDataType);
      }
      final CustomFieldType _tmpDataType_228_v = __converters.toCustomFieldType(_tmp_229);
      _tmpDataType_228 = _tmpDataType_228_v;
    }
    final CustomFieldValue _tmpFieldValue_230;
    if (_cursorIndexOfFieldValue == -1) {
      _tmpFieldValue_230 = null;
    } else {
      final String _tmp_231;
      if (_cursor.isNull(_cursorIndexOfFieldValue)) {
        _tmp_231 = null;
      } else {
        _tmp_231 = _cursor.getString(_cursorIndexOfFieldValue);
      }
      final CustomFieldValue _tmpFieldValue_230_v = __converters.toCustomFieldValue(_tmp_231);
      _tmpFieldValue_230 = _tmpFieldValue_230_v;
    }
    final String _tmpDefaultValue_232;
    if (_cursorIndexOfDefaultValue == -1) {
      _tmpDefaultValue_232 = null;
    } else {
      final String _tmpDefaultValue_232_v;
      if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
        _tmpDefaultValue_232_v = null;
      } else {
        _tmpDefaultValue_232_v = _cursor.getString(_cursorIndexOfDefaultValue);
      }
      _tmpDefaultValue_232 = _tmpDefaultValue_232_v;
    }
    final String _tmpUnits_233;
    if (_cursorIndexOfUnits == -1) {
      _tmpUnits_233 = null;
    } else {
      final String _tmpUnits_233_v;
      if (_cursor.isNull(_cursorIndexOfUnits)) {
        _tmpUnits_233_v = null;
      } else {
        _tmpUnits_233_v = _cursor.getString(_cursorIndexOfUnits);
      }
      _tmpUnits_233 = _tmpUnits_233_v;
    }
    final List<String> _tmpEnumeration_234;
    if (_cursorIndexOfEnumeration == -1) {
      _tmpEnumeration_234 = null;
    } else {
      final String _tmp_235;
      if (_cursor.isNull(_cursorIndexOfEnumeration)) {
        _tmp_235 = null;
      } else {
        _tmp_235 = _cursor.getString(_cursorIndexOfEnumeration);
      }
      final List<String> _tmpEnumeration_234_v = __converters.toStringList(_tmp_235);
      _tmpEnumeration_234 = _tmpEnumeration_234_v;
    }
    final List<String> _tmpAncestorIds_236;
    if (_cursorIndexOfAncestorIds == -1) {
      _tmpAncestorIds_236 = null;
    } else {
      final String _tmp_237;
      if (_cursor.isNull(_cursorIndexOfAncestorIds)) {
        _tmp_237 = null;
      } else {
        _tmp_237 = _cursor.getString(_cursorIndexOfAncestorIds);
      }
      final List<String> _tmpAncestorIds_236_v = __converters.toStringList(_tmp_237);
      _tmpAncestorIds_236 = _tmpAncestorIds_236_v;
    }
    final boolean _tmpTruncateSubFields_238;
    if (_cursorIndexOfTruncateSubFields == -1) {
      _tmpTruncateSubFields_238 = false;
    } else {
      final boolean _tmpTruncateSubFields_238_v = _cursor.getInt(_cursorIndexOfTruncateSubFields) != 0;
      _tmpTruncateSubFields_238 = _tmpTruncateSubFields_238_v;
    }
    final SyncCustomFieldTruncated.ParentMatchValue _tmpParentMatchValue_239;
    if (_cursorIndexOfParentMatchValue == -1) {
      _tmpParentMatchValue_239 = null;
    } else {
      final String _tmp_240;
      if (_cursor.isNull(_cursorIndexOfParentMatchValue)) {
        _tmp_240 = null;
      } else {
        _tmp_240 = _cursor.getString(_cursorIndexOfParentMatchValue);
      }
      // The String overload of parentMatchValueToJson turns the stored text back into a
      // ParentMatchValue; NULL text is passed to it as null.
      final SyncCustomFieldTruncated.ParentMatchValue _tmpParentMatchValue_239_v = __converters.parentMatchValueToJson(_tmp_240);
      _tmpParentMatchValue_239 = _tmpParentMatchValue_239_v;
    }
    final Boolean _tmpRequired_241;
    if (_cursorIndexOfRequired == -1) {
      _tmpRequired_241 = null;
    } else {
      final Boolean _tmpRequired_241_v;
      if (_cursor.isNull(_cursorIndexOfRequired)) {
        _tmpRequired_241_v = null;
      } else {
        _tmpRequired_241_v = _cursor.getInt(_cursorIndexOfRequired) != 0;
      }
      _tmpRequired_241 = _tmpRequired_241_v;
    }
    final boolean _tmpIsPoolField_242;
    if (_cursorIndexOfIsPoolField == -1) {
      _tmpIsPoolField_242 = false;
    } else {
      final boolean _tmpIsPoolField_242_v = _cursor.getInt(_cursorIndexOfIsPoolField) != 0;
      _tmpIsPoolField_242 = _tmpIsPoolField_242_v;
    }
    final Boolean _tmpRequiredOnCreate_243;
    if (_cursorIndexOfRequiredOnCreate == -1) {
      _tmpRequiredOnCreate_243 = null;
    } else {
      final Boolean _tmpRequiredOnCreate_243_v;
      if (_cursor.isNull(_cursorIndexOfRequiredOnCreate)) {
        _tmpRequiredOnCreate_243_v = null;
      } else {
        _tmpRequiredOnCreate_243_v = _cursor.getInt(_cursorIndexOfRequiredOnCreate) != 0;
      }
      _tmpRequiredOnCreate_243 = _tmpRequiredOnCreate_243_v;
    }
    final Boolean _tmpSelectAllOnCreateWork_244;
    if (_cursorIndexOfSelectAllOnCreateWork == -1) {
      _tmpSelectAllOnCreateWork_244 = null;
    } else {
      final Boolean _tmpSelectAllOnCreateWork_244_v;
      if (_cursor.isNull(_cursorIndexOfSelectAllOnCreateWork)) {
        _tmpSelectAllOnCreateWork_244_v = null;
      } else {
        _tmpSelectAllOnCreateWork_244_v = _cursor.getInt(_cursorIndexOfSelectAllOnCreateWork) != 0;
      }
      _tmpSelectAllOnCreateWork_244 = _tmpSelectAllOnCreateWork_244_v;
    }
    final Boolean _tmpSelectAllOnCompleteWork_245;
    if (_cursorIndexOfSelectAllOnCompleteWork == -1) {
      _tmpSelectAllOnCompleteWork_245 = null;
    } else {
      final Boolean _tmpSelectAllOnCompleteWork_245_v;
      if (_cursor.isNull(_cursorIndexOfSelectAllOnCompleteWork)) {
        _tmpSelectAllOnCompleteWork_245_v = null;
      } else {
        _tmpSelectAllOnCompleteWork_245_v = _cursor.getInt(_cursorIndexOfSelectAllOnCompleteWork) != 0;
      }
      _tmpSelectAllOnCompleteWork_245 = _tmpSelectAllOnCompleteWork_245_v;
    }
    // truncateSubFields and isPoolField are primitives that read false when missing; the other
    // flags stay nullable.
    final SyncCustomFieldTruncated _entity = new SyncCustomFieldTruncated(_tmpId_226, _tmpTitle_227, _tmpDataType_228, _tmpFieldValue_230, _tmpDefaultValue_232, _tmpUnits_233, _tmpEnumeration_234, _tmpAncestorIds_236, _tmpTruncateSubFields_238, _tmpParentMatchValue_239, _tmpRequired_241, _tmpIsPoolField_242, _tmpRequiredOnCreate_243, _tmpSelectAllOnCreateWork_244, _tmpSelectAllOnCompleteWork_245);
    return _entity;
  }

  // Maps the four-column projection of selectTemplateFieldsViewAs; id defaults to an empty string
  // and the other three to null when a column is absent.
  private LSyncCustomFieldViewAs __read_LSyncCustomFieldViewAs_from_SyncCustomField(final Cursor _cursor) {
    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndex(_cursor, "templateId");
    final int _cursorIndexOfTaskTemplateId = CursorUtil.getColumnIndex(_cursor, "taskTemplateId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfViewAs = CursorUtil.getColumnIndex(_cursor, "viewAs");
    final String _tmpTemplateId_247;
    if (_cursorIndexOfTemplateId == -1) {
      _tmpTemplateId_247 = null;
    } else {
      final String _tmpTemplateId_247_v;
      if (_cursor.isNull(_cursorIndexOfTemplateId)) {
        _tmpTemplateId_247_v = null;
      } else {
        _tmpTemplateId_247_v = _cursor.getString(_cursorIndexOfTemplateId);
      }
      _tmpTemplateId_247 = _tmpTemplateId_247_v;
    }
    final String _tmpTaskTemplateId_248;
    if (_cursorIndexOfTaskTemplateId == -1) {
      _tmpTaskTemplateId_248 = null;
    } else {
      final String _tmpTaskTemplateId_248_v;
      if (_cursor.isNull(_cursorIndexOfTaskTemplateId)) {
        _tmpTaskTemplateId_248_v = null;
      } else {
        _tmpTaskTemplateId_248_v = _cursor.getString(_cursorIndexOfTaskTemplateId);
      }
      _tmpTaskTemplateId_248 = _tmpTaskTemplateId_248_v;
    }
    final String _tmpId_249;
    if (_cursorIndexOfId == -1) {
      _tmpId_249 = "";
    } else {
      final String _tmpId_249_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_249_v = null;
      } else {
        _tmpId_249_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_249 = _tmpId_249_v;
    }
    final String _tmpViewAs_250;
    if (_cursorIndexOfViewAs == -1) {
      _tmpViewAs_250 = null;
    } else {
      final String _tmpViewAs_250_v;
      if (_cursor.isNull(_cursorIndexOfViewAs)) {
        _tmpViewAs_250_v = null;
      } else {
        _tmpViewAs_250_v = _cursor.getString(_cursorIndexOfViewAs);
      }
      _tmpViewAs_250 = _tmpViewAs_250_v;
    }
    final LSyncCustomFieldViewAs _entity = new LSyncCustomFieldViewAs(_tmpTemplateId_247, _tmpTaskTemplateId_248, _tmpId_249, _tmpViewAs_250);
    return _entity;
  }

  // Rebuilds a SyncCustomFieldNested: the outer local ids and match value first, then a full
  // SyncCustomField from the nestedfield_ columns, following the insert adapter's layout.
  private SyncCustomFieldNested __read_SyncCustomFieldNested(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfRootCustomFieldLocalId = CursorUtil.getColumnIndex(_cursor, "rootCustomFieldLocalId");
    final int _cursorIndexOfMatchValue = CursorUtil.getColumnIndex(_cursor, "matchValue");
    // Inner columns are looked up by their prefixed names, so the inner field never picks up the
    // outer localId or any other outer column.
    final int _cursorIndexOfNestedfieldLocalId = CursorUtil.getColumnIndex(_cursor, "nestedfield_localId");
    final int _cursorIndexOfNestedfieldParentLocalId = CursorUtil.getColumnIndex(_cursor, "nestedfield_parentLocalId");
    final int _cursorIndexOfNestedfieldTemplateId = CursorUtil.getColumnIndex(_cursor, "nestedfield_templateId");
    final int _cursorIndexOfNestedfieldTaskTemplateId = CursorUtil.getColumnIndex(_cursor, "nestedfield_taskTemplateId");
    final int _cursorIndexOfNestedfieldId = CursorUtil.getColumnIndex(_cursor, "nestedfield_id");
    final int _cursorIndexOfNestedfieldTitle = CursorUtil.getColumnIndex(_cursor, "nestedfield_title");
    final int _cursorIndexOfNestedfieldDataType = CursorUtil.getColumnIndex(_cursor, "nestedfield_dataType");
    final int _cursorIndexOfNestedfieldFieldValue = CursorUtil.getColumnIndex(_cursor, "nestedfield_fieldValue");
    final int _cursorIndexOfNestedfieldDefaultValue = CursorUtil.getColumnIndex(_cursor, "nestedfield_defaultValue");
    final int _cursorIndexOfNestedfieldUnits = CursorUtil.getColumnIndex(_cursor, "nestedfield_units");
    final int _cursorIndexOfNestedfieldEnumeration = CursorUtil.getColumnIndex(_cursor, "nestedfield_enumeration");
    final int _cursorIndexOfNestedfieldSubFieldsTruncated = CursorUtil.getColumnIndex(_cursor, "nestedfield_subFieldsTruncated");
    final int _cursorIndexOfNestedfieldRequired = CursorUtil.getColumnIndex(_cursor, "nestedfield_required");
    final int _cursorIndexOfNestedfieldRequiredOnCreate = CursorUtil.getColumnIndex(_cursor, "nestedfield_requiredOnCreate");
    final int _cursorIndexOfNestedfieldSelectAllOnCreateWork = CursorUtil.getColumnIndex(_cursor, "nestedfield_selectAllOnCreateWork");
    final int _cursorIndexOfNestedfieldSelectAllOnCompleteWork = CursorUtil.getColumnIndex(_cursor, "nestedfield_selectAllOnCompleteWork");
    final int _cursorIndexOfNestedfieldHyperlink = CursorUtil.getColumnIndex(_cursor, "nestedfield_hyperlink");
    final int _cursorIndexOfNestedfieldViewAs = CursorUtil.getColumnIndex(_cursor, "nestedfield_viewAs");
    final long _tmpLocalId_252;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_252 = 0L;
    } else {
      final long _tmpLocalId_252_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_252 = _tmpLocalId_252_v;
    }
    // rootCustomFieldLocalId is a primitive long, so a missing column gives 0 and a stored NULL
    // also reads as 0.
    final long _tmpRootCustomFieldLocalId_253;
    if (_cursorIndexOfRootCustomFieldLocalId == -1) {
      _tmpRootCustomFieldLocalId_253 = 0L;
    } else {
      final long _tmpRootCustomFieldLocalId_253_v = _cursor.getLong(_cursorIndexOfRootCustomFieldLocalId);
      _tmpRootCustomFieldLocalId_253 = _tmpRootCustomFieldLocalId_253_v;
    }
    final String _tmpMatchValue_254;
    if (_cursorIndexOfMatchValue == -1) {
      _tmpMatchValue_254 = null;
    } else {
      final String _tmpMatchValue_254_v;
      if (_cursor.isNull(_cursorIndexOfMatchValue)) {
        _tmpMatchValue_254_v = null;
      } else {
        _tmpMatchValue_254_v = _cursor.getString(_cursorIndexOfMatchValue);
      }
      _tmpMatchValue_254 = _tmpMatchValue_254_v;
    }
    // Declared here and assigned only after all eighteen inner values are read, so the inner
    // object is complete before the outer one is built.
    final SyncCustomField _tmpNestedField_255;
    final long _tmpLocalId_256;
    if (_cursorIndexOfNestedfieldLocalId == -1) {
      _tmpLocalId_256 = 0L;
    } else {
      final long _tmpLocalId_256_v = _cursor.getLong(_cursorIndexOfNestedfieldLocalId);
      _tmpLocalId_256 = _tmpLocalId_256_v;
    }
    final Long _tmpParentLocalId_257;
    if (_cursorIndexOfNestedfieldParentLocalId == -1) {
      _tmpParentLocalId_257 = null;
    } else {
      final Long _tmpParentLocalId_257_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldParentLocalId)) {
        _tmpParentLocalId_257_v = null;
      } else {
        _tmpParentLocalId_257_v = _cursor.getLong(_cursorIndexOfNestedfieldParentLocalId);
      }
      _tmpParentLocalId_257 = _tmpParentLocalId_257_v;
    }
    final String _tmpTemplateId_258;
    if (_cursorIndexOfNestedfieldTemplateId == -1) {
      _tmpTemplateId_258 = null;
    } else {
      final String _tmpTemplateId_258_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldTemplateId)) {
        _tmpTemplateId_258_v = null;
      } else {
        _tmpTemplateId_258_v = _cursor.getString(_cursorIndexOfNestedfieldTemplateId);
      }
      _tmpTemplateId_258 = _tmpTemplateId_258_v;
    }
    final String _tmpTaskTemplateId_259;
    if (_cursorIndexOfNestedfieldTaskTemplateId == -1) {
      _tmpTaskTemplateId_259 = null;
    } else {
      final String _tmpTaskTemplateId_259_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldTaskTemplateId)) {
        _tmpTaskTemplateId_259_v = null;
      } else {
        _tmpTaskTemplateId_259_v = _cursor.getString(_cursorIndexOfNestedfieldTaskTemplateId);
      }
      _tmpTaskTemplateId_259 = _tmpTaskTemplateId_259_v;
    }
    final String _tmpId_260;
    if (_cursorIndexOfNestedfieldId == -1) {
      _tmpId_260 = "";
    } else {
      final String _tmpId_260_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldId)) {
        _tmpId_260_v = null;
      } else {
        _tmpId_260_v = _cursor.getString(_cursorIndexOfNestedfieldId);
      }
      _tmpId_260 = _tmpId_260_v;
    }
    final String _tmpTitle_261;
    if (_cursorIndexOfNestedfieldTitle == -1) {
      _tmpTitle_261 = null;
    } else {
      final String _tmpTitle_261_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldTitle)) {
        _tmpTitle_261_v = null;
      } else {
        _tmpTitle_261_v = _cursor.getString(_cursorIndexOfNestedfieldTitle);
      }
      _tmpTitle_261 = _tmpTitle_261_v;
    }
    final CustomFieldType _tmpDataType_262;
    if (_cursorIndexOfNestedfieldDataType == -1) {
      _tmpDataType_262 = null;
    } else {
      final Integer _tmp_263;
      if (_cursor.isNull(_cursorIndexOfNestedfieldDataType)) {
        _tmp_263 = null;
      } else {
        _tmp_263 = _cursor.getInt(_cursorIndexOfNestedfieldDataType);
      }
      final CustomFieldType _tmpDataType_262_v = __converters.toCustomFieldType(_tmp_263);
      _tmpDataType_262 = _tmpDataType_262_v;
    }
    final CustomFieldValue _tmpFieldValue_264;
    if (_cursorIndexOfNestedfieldFieldValue == -1) {
      _tmpFieldValue_264 = null;
    } else {
      final String _tmp_265;
      if (_cursor.isNull(_cursorIndexOfNestedfieldFieldValue)) {
        _tmp_265 = null;
      } else {
        _tmp_265 = _cursor.getString(_cursorIndexOfNestedfieldFieldValue);
      }
      final CustomFieldValue _tmpFieldValue_264_v = __converters.toCustomFieldValue(_tmp_265);
      _tmpFieldValue_264 = _tmpFieldValue_264_v;
    }
    final String _tmpDefaultValue_266;
    if (_cursorIndexOfNestedfieldDefaultValue == -1) {
      _tmpDefaultValue_266 = null;
    } else {
      final String _tmpDefaultValue_266_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldDefaultValue)) {
        _tmpDefaultValue_266_v = null;
      } else {
        _tmpDefaultValue_266_v = _cursor.getString(_cursorIndexOfNestedfieldDefaultValue);
      }
      _tmpDefaultValue_266 = _tmpDefaultValue_266_v;
    }
    final String _tmpUnits_267;
    if (_cursorIndexOfNestedfieldUnits == -1) {
      _tmpUnits_267 = null;
    } else {
      final String _tmpUnits_267_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldUnits)) {
        _tmpUnits_267_v = null;
      } else {
        _tmpUnits_267_v = _cursor.getString(_cursorIndexOfNestedfieldUnits);
      }
      _tmpUnits_267 = _tmpUnits_267_v;
    }
    final List<String> _tmpEnumeration_268;
    if (_cursorIndexOfNestedfieldEnumeration == -1) {
      _tmpEnumeration_268 = null;
    } else {
      final String _tmp_269;
      if (_cursor.isNull(_cursorIndexOfNestedfieldEnumeration)) {
        _tmp_269 = null;
      } else {
        _tmp_269 = _cursor.getString(_cursorIndexOfNestedfieldEnumeration);
      }
      final List<String> _tmpEnumeration_268_v = __converters.toStringList(_tmp_269);
      _tmpEnumeration_268 = _tmpEnumeration_268_v;
    }
    final boolean _tmpSubFieldsTruncated_270;
    if (_cursorIndexOfNestedfieldSubFieldsTruncated == -1) {
      _tmpSubFieldsTruncated_270 = false;
    } else {
      final boolean _tmpSubFieldsTruncated_270_v = _cursor.getInt(_cursorIndexOfNestedfieldSubFieldsTruncated) != 0;
      _tmpSubFieldsTruncated_270 = _tmpSubFieldsTruncated_270_v;
    }
    final Boolean _tmpRequired_271;
    if (_cursorIndexOfNestedfieldRequired == -1) {
      _tmpRequired_271 = null;
    } else {
      final Boolean _tmpRequired_271_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldRequired)) {
        _tmpRequired_271_v = null;
      } else {
        _tmpRequired_271_v = _cursor.getInt(_cursorIndexOfNestedfieldRequired) != 0;
      }
      _tmpRequired_271 = _tmpRequired_271_v;
    }
    final Boolean _tmpRequiredOnCreate_272;
    if (_cursorIndexOfNestedfieldRequiredOnCreate == -1) {
      _tmpRequiredOnCreate_272 = null;
    } else {
      final Boolean _tmpRequiredOnCreate_272_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldRequiredOnCreate)) {
        _tmpRequiredOnCreate_272_v = null;
      } else {
        _tmpRequiredOnCreate_272_v = _cursor.getInt(_cursorIndexOfNestedfieldRequiredOnCreate) != 0;
      }
      _tmpRequiredOnCreate_272 = _tmpRequiredOnCreate_272_v;
    }
    final Boolean _tmpSelectAllOnCreateWork_273;
    if (_cursorIndexOfNestedfieldSelectAllOnCreateWork == -1) {
      _tmpSelectAllOnCreateWork_273 = null;
    } else {
      final Boolean _tmpSelectAllOnCreateWork_273_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldSelectAllOnCreateWork)) {
        _tmpSelectAllOnCreateWork_273_v = null;
      } else {
        _tmpSelectAllOnCreateWork_273_v = _cursor.getInt(_cursorIndexOfNestedfieldSelectAllOnCreateWork) != 0;
      }
      _tmpSelectAllOnCreateWork_273 = _tmpSelectAllOnCreateWork_273_v;
    }
    final Boolean _tmpSelectAllOnCompleteWork_274;
    if (_cursorIndexOfNestedfieldSelectAllOnCompleteWork == -1) {
      _tmpSelectAllOnCompleteWork_274 = null;
    } else {
      final Boolean _tmpSelectAllOnCompleteWork_274_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldSelectAllOnCompleteWork)) {
        _tmpSelectAllOnCompleteWork_274_v = null;
      } else {
        _tmpSelectAllOnCompleteWork_274_v = _cursor.getInt(_cursorIndexOfNestedfieldSelectAllOnCompleteWork) != 0;
      }
      _tmpSelectAllOnCompleteWork_274 = _tmpSelectAllOnCompleteWork_274_v;
    }
    final String _tmpHyperlink_275;
    if (_cursorIndexOfNestedfieldHyperlink == -1) {
      _tmpHyperlink_275 = null;
    } else {
      final String _tmpHyperlink_275_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldHyperlink)) {
        _tmpHyperlink_275_v = null;
      } else {
        _tmpHyperlink_275_v = _cursor.getString(_cursorIndexOfNestedfieldHyperlink);
      }
      _tmpHyperlink_275 = _tmpHyperlink_275_v;
    }
    final String _tmpViewAs_276;
    if (_cursorIndexOfNestedfieldViewAs == -1) {
      _tmpViewAs_276 = null;
    } else {
      final String _tmpViewAs_276_v;
      if (_cursor.isNull(_cursorIndexOfNestedfieldViewAs)) {
        _tmpViewAs_276_v = null;
      } else {
        _tmpViewAs_276_v = _cursor.getString(_cursorIndexOfNestedfieldViewAs);
      }
      _tmpViewAs_276 = _tmpViewAs_276_v;
    }
    // The inner field is always created, even when every nestedfield_ column is missing, so
    // getNestedField is never null on objects read here.
    final SyncCustomField _tmpNestedField_255_o = new SyncCustomField();
    _tmpNestedField_255_o.setLocalId(_tmpLocalId_256);
    _tmpNestedField_255_o.setParentLocalId(_tmpParentLocalId_257);
    _tmpNestedField_255_o.setTemplateId(_tmpTemplateId_258);
    _tmpNestedField_255_o.setTaskTemplateId(_tmpTaskTemplateId_259);
    _tmpNestedField_255_o.setId(_tmpId_260);
    _tmpNestedField_255_o.setTitle(_tmpTitle_261);
    _tmpNestedField_255_o.setDataType(_tmpDataType_262);
    _tmpNestedField_255_o.setFieldValue(_tmpFieldValue_264);
    _tmpNestedField_255_o.setDefaultValue(_tmpDefaultValue_266);
    _tmpNestedField_255_o.setUnits(_tmpUnits_267);
    _tmpNestedField_255_o.setEnumeration(_tmpEnumeration_268);
    _tmpNestedField_255_o.setSubFieldsTruncated(_tmpSubFieldsTruncated_270);
    _tmpNestedField_255_o.setRequired(_tmpRequired_271);
    _tmpNestedField_255_o.setRequiredOnCreate(_tmpRequiredOnCreate_272);
    _tmpNestedField_255_o.setSelectAllOnCreateWork(_tmpSelectAllOnCreateWork_273);
    _tmpNestedField_255_o.setSelectAllOnCompleteWork(_tmpSelectAllOnCompleteWork_274);
    _tmpNestedField_255_o.setHyperlink(_tmpHyperlink_275);
    _tmpNestedField_255_o.setViewAs(_tmpViewAs_276);
    _tmpNestedField_255 = _tmpNestedField_255_o;
    // The outer constructor takes localId, root field local id, match value and the inner field,
    // in that order.
    final SyncCustomFieldNested _entity = new SyncCustomFieldNested(_tmpLocalId_252, _tmpRootCustomFieldLocalId_253, _tmpMatchValue_254, _tmpNestedField_255);
    return _entity;
  }

  // Stores the enum by its constant name; a null argument would throw, which is why every caller
  // here checks for null first.
  private String __FavoriteSubjectType_enumToString(final FavoriteSubjectType _value) {
    return _value.name();
  }

  // Counterpart of the method above through valueOf: an exact, case-sensitive match on the
  // constant name, throwing on any other text, even text that differs only in case.
  private FavoriteSubjectType __FavoriteSubjectType_stringToEnum(final String _value) {
    return FavoriteSubjectType.valueOf(_value);
  }

}
