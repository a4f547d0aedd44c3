/*
 * Persists inventory assets, their element groups, elements, attribute groups, attribute rows and
 * AtomMedia records in a Room database, and reads them back as model objects. Writes go through
 * insertion adapters (one aborts on conflict, the rest replace), deletion and update adapters, and
 * shared statements, all built once in the constructor; every write commits only when
 * setTransactionSuccessful is reached before endTransaction. Most reads bind their arguments when
 * the method is called but query only when the returned Single, Maybe or Completable is
 * subscribed. Rows are then mapped by private __read_ helpers that turn stored text and numbers
 * back into objects through one shared Converters instance. LInventoryAsset reads add nested
 * per-row queries for groups, elements and attributes, and a few methods run synchronously or wrap
 * the interface's default methods in one transaction.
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
import com.norrorix.atom.models.AssetAttribute;
import com.norrorix.atom.models.AssetBudget;
import com.norrorix.atom.models.AtomLocation;
import com.norrorix.atom.models.AtomMedia;
import com.norrorix.atom.models.AtomUser;
import com.norrorix.atom.models.Budget;
import com.norrorix.atom.models.CategoryPath;
import com.norrorix.atom.models.ChangeType;
import com.norrorix.atom.models.IdName;
import com.norrorix.atom.models.InventoryAsset;
import com.norrorix.atom.models.InventoryAssetLastWork;
import com.norrorix.atom.models.MediaSubjectType;
import com.norrorix.atom.models.MediaType;
import com.norrorix.atom.models.UserRole;
import com.norrorix.atom.models.UserStatus;
import com.norrorix.atom.models.enums.AssetMarkerType;
import com.norrorix.atom.models.inventory.AssetBudgetType;
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup;
import com.norrorix.atom.models.inventory.InventoryAssetElement;
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup;
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem;
import com.norrorix.atom.repository.repo.dao.models.InventoryAssetAttributeEntity;
import com.norrorix.atom.repository.repo.dao.models.LInventoryAsset;
import com.norrorix.atom.repository.repo.dao.models.LInventoryAssetElementGroup;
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
import java.util.concurrent.Callable;

/**
 * Every collaborator is built once per instance from the same RoomDatabase, and the adapters and
 * shared statements keep only query text and bind logic, so one instance can serve all callers. A
 * SharedSQLiteStatement reuses its cached compiled statement when it is free and hands out a fresh
 * one when another caller already holds it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventoryDao_Impl implements InventoryDao {
  // Database that every adapter, shared statement and query here runs against. It also owns the
  // beginTransaction and endTransaction pairs each write and several reads use.
  private final RoomDatabase __db;

  // One converter instance shared by every bind method and every __read_ helper. It turns dates,
  // enums, lists, locations and attributes into column values and back. Values stored through one
  // of its "to value" methods are read back through the matching "to" method, so the pair must
  // stay in step for the round trip to hold.
  private final Converters __converters = new Converters();

  // InventoryAsset insert that uses OR ABORT, so a row that breaks a uniqueness or key constraint
  // makes the insert throw instead of overwriting; only insertInventoryAsset uses it.
  private final EntityInsertionAdapter<InventoryAsset> __insertionAdapterOfInventoryAsset;

  // Replace-on-conflict insert for attribute groups, used by insertInventoryAssetAttributeGroup to
  // store a whole list in one transaction.
  private final EntityInsertionAdapter<InventoryAssetAttributeGroup> __insertionAdapterOfInventoryAssetAttributeGroup_REPLACE;

  // Replace-on-conflict insert for element groups, shared by the list method
  // insertInventoryAssetElementGroups and the single-group insertInventoryAssetElementGroup.
  private final EntityInsertionAdapter<InventoryAssetElementGroup> __insertionAdapterOfInventoryAssetElementGroup_REPLACE;

  // Replace-on-conflict insert for elements; insertInventoryAssetElement runs it when its Single
  // is subscribed.
  private final EntityInsertionAdapter<InventoryAssetElement> __insertionAdapterOfInventoryAssetElement_REPLACE;

  // Replace-on-conflict insert for per-asset attribute rows, used by
  // insertInventoryAssetAttributes.
  private final EntityInsertionAdapter<InventoryAssetAttributeEntity> __insertionAdapterOfInventoryAssetAttributeEntity_REPLACE;

  // Deletes one element using only its localId; every other field of the passed element is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<InventoryAssetElement> __deletionAdapterOfInventoryAssetElement;

  // Same single-element delete as the entity adapter, but keyed by a raw localId so callers need
  // no element object.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInventoryAssetElement;

  // Deletes a group only when no element row still names it as parentLocalId, so the call is
  // harmless on a group that still has members.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInventoryAssetElementGroupIfEmpty;

  // Deletes element groups by each entity's localId; deleteInventoryAssetElementGroups feeds a
  // whole list through it.
  private final EntityDeletionOrUpdateAdapter<InventoryAssetElementGroup> __deletionAdapterOfInventoryAssetElementGroup;

  // Removes one InventoryAsset row by localId; the statement itself touches no other table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInventoryAsset;

  // Sets an asset's name by localId.
  private final SharedSQLiteStatement __preparedStmtOfRenameInventoryAsset;

  // Replaces an asset's stored location text by localId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetLocation;

  // Writes an asset id into parentAssetId on every attribute row whose parentLocalId is the
  // asset's local key.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetIdOnAttributes;

  // Sets the id column of one asset, chosen by localId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetId;

  // Sets mainPhotoFileId and mainPhotoLocalId of one asset together, so the two never disagree
  // after a single call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetMainPhoto;

  // Full-row update of an attribute group keyed by its own localId; OR ABORT makes a constraint
  // conflict fail the statement.
  private final EntityDeletionOrUpdateAdapter<InventoryAssetAttributeGroup> __updateAdapterOfInventoryAssetAttributeGroup;

  // Updates one attribute row chosen by the asset's local key plus attributeId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetAttribute;

  // Sets the id of one element by localId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetElementId;

  // Sets the name of one element by localId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetElementName;

  // Renames every element whose assetLocalIdOfThis equals the given asset local key, which may be
  // several rows.
  private final SharedSQLiteStatement __preparedStmtOfRenameInventoryAssetElementByItsAssetLocalId;

  // Updates the budget_* columns of one asset; only six of the eight budget columns appear in its
  // SET list.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryBudget;

  // InventoryAsset insert with OR REPLACE; same columns and bind order as the OR ABORT adapter,
  // used by insertOrReplaceInventoryAsset.
  private final EntityInsertionAdapter<InventoryAsset> __insertionAdapterOfInventoryAsset_REPLACE;

  // Renames assets matched by id instead of localId, so every row carrying that id changes.
  private final SharedSQLiteStatement __preparedStmtOfRenameInventoryAssetById;

  // Attribute update keyed by the asset id string (parentAssetId) instead of the local key.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetAttributeWithId;

  // Moves an asset under another parent and rewrites its ancestors text in the same statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryAssetParentLocalId;

  // Sets localUpdatedDate of one asset; the date is stored as the converter's timestamp.
  private final SharedSQLiteStatement __preparedStmtOfUpdateInventoryLocalUpdateDate;

  // Deletes every element row that stands for the given asset local key.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInventoryAssetElementWithAssetLocalId;

  // Replace-on-conflict insert for AtomMedia, including the flattened createdby_* user columns.
  private final EntityInsertionAdapter<AtomMedia> __insertionAdapterOfAtomMedia_REPLACE;

  // Deletes one media row by localId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMedia;

  // Updates only a media row's name and description.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMedia;

  // Overwrites seven media columns (id, file, folder, subject and path fields) of one row in a
  // single statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMedia_2;

  // Sets capturedDate of one media row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaCapturedDate;

  // Sets id and localPath of one media row together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaLocalPath;

  // Sets subjectId on all media rows sharing a parentLocalId and subjectType.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaSubjectId;

  // Sets parentSubjectId on all media rows sharing a rootParentLocalId and subjectType.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaParentSubjectIdByRootLocalId;

  // Builds every adapter and shared statement up front. None of them compiles SQL here; each
  // compiles its query the first time it is acquired, so construction does no database work.
  public InventoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for InventoryAsset with OR ABORT conflict handling.
    this.__insertionAdapterOfInventoryAsset = new EntityInsertionAdapter<InventoryAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 41 column names and 41 placeholders must stay in the same order as the bind calls
        // below. The first placeholder is wrapped in nullif, so a localId of 0 reaches SQLite as
        // NULL instead of 0; any other value is written as given.
        return "INSERT OR ABORT INTO `InventoryAsset` (`localId`,`parentLocalId`,`id`,`name`,`schemaId`,`address`,`ancestors`,`marker`,`categoryId`,`externalId`,`assetType`,`location`,`updatedDate`,`updatedBy`,`updatedByName`,`createdDate`,`createdBy`,`createdByName`,`includeChangesBefore`,`changeType`,`colorId`,`isMaterial`,`mainPhotoLocalId`,`mainPhotoFileId`,`actions`,`categories`,`inactive`,`offlineMapAsset`,`localUpdatedDate`,`archived`,`last_work_id`,`last_work_name`,`last_work_updatedDate`,`budget_rate`,`budget_unit`,`budget_isStockBased`,`budget_quantityOnHand`,`budget_quantityRemaining`,`budget_budgetType`,`budget_isStartEndReading`,`budget_isStartEndCalculated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAsset entity) {
        // Bound as a plain long: an entity still at 0 gets NULL through the nullif above, while a
        // real key such as 12 is stored as 12.
        statement.bindLong(1, entity.getLocalId());
        // parentLocalId is a primitive and is always bound as a number, so this adapter never
        // writes NULL into that column.
        statement.bindLong(2, entity.getParentLocalId());
        // Each nullable string is checked first because the platform's bindString rejects null; a
        // null field becomes an explicit SQL NULL.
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
        if (entity.getSchemaId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSchemaId());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAddress());
        }
        // The ancestors list is stored as one text value built by the converter; a null result
        // leaves the column NULL, and __read_InventoryAsset reverses it with
        // toWorkAssetCategoryPath.
        final String _tmp_1 = __converters.workAssetCategoryPathToValue(entity.getAncestors());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // The marker enum is stored as the integer the converter returns and read back with
        // toAssetMarkerType.
        final Integer _tmp_2 = __converters.assetMarkerToValue(entity.getMarker());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategoryId());
        }
        if (entity.getExternalId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getExternalId());
        }
        if (entity.getAssetType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAssetType());
        }
        // Location is stored as the converter's text form; the same conversion is used by
        // updateInventoryAssetLocation, so both paths write the same format.
        final String _tmp_3 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        // Dates go through dateToTimestamp and are stored as longs; a null date, or a null result,
        // becomes NULL.
        final Long _tmp_4 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_4);
        }
        if (entity.getUpdatedBy() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUpdatedBy());
        }
        if (entity.getUpdatedByName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUpdatedByName());
        }
        final Long _tmp_5 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCreatedBy());
        }
        if (entity.getCreatedByName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCreatedByName());
        }
        final Long _tmp_6 = __converters.dateToTimestamp(entity.getIncludeChangesBefore());
        if (_tmp_6 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_6);
        }
        // On InventoryAsset changeType is a plain string bound directly, unlike elements, where it
        // passes through a converter.
        if (entity.getChangeType() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getChangeType());
        }
        if (entity.getColorId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getColorId());
        }
        // isMaterial is a primitive boolean, so the column always gets 1 or 0 and never NULL.
        statement.bindLong(22, (entity.isMaterial() ? 1 : 0));
        if (entity.getMainPhotoLocalId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getMainPhotoLocalId());
        }
        if (entity.getMainPhotoFileId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMainPhotoFileId());
        }
        // Actions and categories are lists stored as single text values through their converters.
        final String _tmp_7 = __converters.inventoryAssetActionsToValue(entity.getActions());
        if (_tmp_7 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_7);
        }
        final String _tmp_8 = __converters.idNameListToValue(entity.getCategories());
        if (_tmp_8 == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, _tmp_8);
        }
        // Nullable Booleans keep three states: null binds NULL, true binds 1, false binds 0. A
        // stored 0 therefore reads back as false, not as null.
        final Integer _tmp_9 = entity.getInactive() == null ? null : (entity.getInactive() ? 1 : 0);
        if (_tmp_9 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_9);
        }
        final Integer _tmp_10 = entity.getOfflineMapAsset() == null ? null : (entity.getOfflineMapAsset() ? 1 : 0);
        if (_tmp_10 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_10);
        }
        final Long _tmp_11 = __converters.dateToTimestamp(entity.getLocalUpdatedDate());
        if (_tmp_11 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_11);
        }
        final Integer _tmp_12 = entity.getArchived() == null ? null : (entity.getArchived() ? 1 : 0);
        if (_tmp_12 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_12);
        }
        // lastWorkOrder is flattened into the three last_work_* columns. A null object writes NULL
        // to all three, which is exactly the condition __read_InventoryAsset uses to rebuild it as
        // null.
        if (entity.getLastWorkOrder() != null) {
          if (entity.getLastWorkOrder().getId() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, entity.getLastWorkOrder().getId());
          }
        } else {
          statement.bindNull(31);
        }
        if (entity.getLastWorkOrder() != null) {
          if (entity.getLastWorkOrder().getName() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, entity.getLastWorkOrder().getName());
          }
        } else {
          statement.bindNull(32);
        }
        if (entity.getLastWorkOrder() != null) {
          // The updated date inside the last work order passes through the same timestamp
          // converter as the asset's own dates.
          final Long _tmp_13 = __converters.dateToTimestamp(entity.getLastWorkOrder().getUpdatedDate());
          if (_tmp_13 == null) {
            statement.bindNull(33);
          } else {
            statement.bindLong(33, _tmp_13);
          }
        } else {
          statement.bindNull(33);
        }
        // budget is flattened into eight budget_* columns. A null budget writes eight NULLs and
        // reads back as a null budget; a budget whose fields are all null also reads back as null.
        if (entity.getBudget() != null) {
          if (entity.getBudget().getRate() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, entity.getBudget().getRate());
          }
        } else {
          statement.bindNull(34);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getUnit() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, entity.getBudget().getUnit());
          }
        } else {
          statement.bindNull(35);
        }
        if (entity.getBudget() != null) {
          // Same three-state Boolean encoding as above, applied to a field of the embedded budget.
          final Integer _tmp_14 = entity.getBudget().isStockBased() == null ? null : (entity.getBudget().isStockBased() ? 1 : 0);
          if (_tmp_14 == null) {
            statement.bindNull(36);
          } else {
            statement.bindLong(36, _tmp_14);
          }
        } else {
          statement.bindNull(36);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getQuantityOnHand() == null) {
            statement.bindNull(37);
          } else {
            statement.bindDouble(37, entity.getBudget().getQuantityOnHand());
          }
        } else {
          statement.bindNull(37);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getQuantityRemaining() == null) {
            statement.bindNull(38);
          } else {
            statement.bindDouble(38, entity.getBudget().getQuantityRemaining());
          }
        } else {
          statement.bindNull(38);
        }
        if (entity.getBudget() != null) {
          // The budget type enum is stored as the converter's text and read back with
          // toAssetBudgetType.
          final String _tmp_15 = __converters.assetBudgetTypeToValue(entity.getBudget().getBudgetType());
          if (_tmp_15 == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmp_15);
          }
        } else {
          statement.bindNull(39);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_16 = entity.getBudget().isStartEndReading() == null ? null : (entity.getBudget().isStartEndReading() ? 1 : 0);
          if (_tmp_16 == null) {
            statement.bindNull(40);
          } else {
            statement.bindLong(40, _tmp_16);
          }
        } else {
          statement.bindNull(40);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_17 = entity.getBudget().isStartEndCalculated() == null ? null : (entity.getBudget().isStartEndCalculated() ? 1 : 0);
          if (_tmp_17 == null) {
            statement.bindNull(41);
          } else {
            statement.bindLong(41, _tmp_17);
          }
        } else {
          statement.bindNull(41);
        }
      }
    };
    // Insert adapter for attribute groups; REPLACE means re-saving a group with an existing key
    // overwrites that row.
    this.__insertionAdapterOfInventoryAssetAttributeGroup_REPLACE = new EntityInsertionAdapter<InventoryAssetAttributeGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key and then inserts, so every
        // column takes the new entity's value. nullif turns a localId of 0 into NULL for rows not
        // yet saved.
        return "INSERT OR REPLACE INTO `InventoryAssetAttributeGroup` (`localId`,`parentLocalId`,`name`,`attributes`,`groupHash`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAssetAttributeGroup entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // The attribute name list is stored as one text value through stringListToValue and read
        // back with toStringList.
        final String _tmp_107 = __converters.stringListToValue(entity.getAttributes());
        if (_tmp_107 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_107);
        }
        // groupHash is a nullable Long; null is stored as NULL rather than 0.
        if (entity.getGroupHash() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getGroupHash());
        }
      }
    };
    // Insert adapter for element groups, shared by the list and single-group insert methods.
    this.__insertionAdapterOfInventoryAssetElementGroup_REPLACE = new EntityInsertionAdapter<InventoryAssetElementGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `InventoryAssetElementGroup` (`localId`,`parentLocalId`,`name`,`isGroup`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAssetElementGroup entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // isGroup is a primitive and is always stored as 1 or 0.
        statement.bindLong(4, (entity.isGroup() ? 1 : 0));
      }
    };
    // Insert adapter for elements, one row per element.
    this.__insertionAdapterOfInventoryAssetElement_REPLACE = new EntityInsertionAdapter<InventoryAssetElement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 11 columns must line up with the 11 bind indexes below; localId again goes through
        // nullif.
        return "INSERT OR REPLACE INTO `InventoryAssetElement` (`localId`,`parentLocalId`,`assetLocalIdOfThis`,`id`,`name`,`assetType`,`hasChildren`,`includeChangesBefore`,`changeType`,`isNew`,`schemaId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAssetElement entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        // assetLocalIdOfThis is always bound as a number. The paginated, count and root-map
        // queries exclude assets whose localId appears here, and the element deletes match on it.
        statement.bindLong(3, entity.getAssetLocalIdOfThis());
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getAssetType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAssetType());
        }
        // hasChildren keeps three states (NULL, 1, 0) in the same way as the asset's nullable
        // flags.
        final Integer _tmp_108 = entity.getHasChildren() == null ? null : (entity.getHasChildren() ? 1 : 0);
        if (_tmp_108 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_108);
        }
        final Long _tmp_109 = __converters.dateToTimestamp(entity.getIncludeChangesBefore());
        if (_tmp_109 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_109);
        }
        // Element changeType is an enum stored as converter text, unlike the plain string on
        // InventoryAsset.
        final String _tmp_110 = __converters.assetChangeTypeToValue(entity.getChangeType());
        if (_tmp_110 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_110);
        }
        // isNew is a primitive, stored as 1 or 0.
        statement.bindLong(10, (entity.isNew() ? 1 : 0));
        if (entity.getSchemaId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSchemaId());
        }
      }
    };
    // Insert adapter for attribute rows belonging to an asset.
    this.__insertionAdapterOfInventoryAssetAttributeEntity_REPLACE = new EntityInsertionAdapter<InventoryAssetAttributeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `InventoryAssetAttributeEntity` (`localId`,`parentLocalId`,`parentAssetId`,`attributeId`,`attribute`,`attributeHash`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAssetAttributeEntity entity) {
        statement.bindLong(1, entity.getLocalId());
        // parentLocalId links the row to its asset's local key and is always a number;
        // selectInventoryAsset's attribute lookup matches on it.
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getParentAssetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParentAssetId());
        }
        if (entity.getAttributeId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAttributeId());
        }
        // The AssetAttribute object is stored as one text value through assetAttributeToValue; the
        // two attribute update statements use the same converter.
        final String _tmp_111 = __converters.assetAttributeToValue(entity.getAttribute());
        if (_tmp_111 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_111);
        }
        // attributeHash is nullable and is stored as NULL when absent.
        if (entity.getAttributeHash() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getAttributeHash());
        }
      }
    };
    // Delete adapter for a single element entity.
    this.__deletionAdapterOfInventoryAssetElement = new EntityDeletionOrUpdateAdapter<InventoryAssetElement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only localId is bound, so the delete removes whatever row has that key, whatever the
        // element's other fields hold.
        return "DELETE FROM `InventoryAssetElement` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAssetElement entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteInventoryAssetElement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM InventoryAssetElement WHERE localId = ?";
        return _query;
      }
    };
    // Conditional delete for element groups.
    this.__preparedStmtOfDeleteInventoryAssetElementGroupIfEmpty = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Example: group 7 stays while any element has parentLocalId 7; after the last such
        // element is deleted, the same call removes group 7. A group that is already absent is a
        // silent no-op.
        final String _query = "DELETE FROM InventoryAssetElementGroup WHERE localId = ? AND localId NOT IN ( SELECT DISTINCT parentLocalId FROM InventoryAssetElement )";
        return _query;
      }
    };
    // Delete adapter for element groups; handleMultiple runs it once per group in the list.
    this.__deletionAdapterOfInventoryAssetElementGroup = new EntityDeletionOrUpdateAdapter<InventoryAssetElementGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `InventoryAssetElementGroup` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAssetElementGroup entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteInventoryAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM InventoryAsset WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameInventoryAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Update InventoryAsset SET name = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetLocation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Update InventoryAsset SET location = ? WHERE localId = ?";
        return _query;
      }
    };
    // Statement that copies an asset id onto its attribute rows.
    this.__preparedStmtOfUpdateInventoryAssetIdOnAttributes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are chosen by the local key, so this works before the attribute rows carry any
        // parentAssetId.
        final String _query = "UPDATE InventoryAssetAttributeEntity SET parentAssetId = ? WHERE parentLocalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Update InventoryAsset SET id = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetMainPhoto = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET order is file id first, then local id; updateInventoryAssetMainPhoto binds in this
        // order, not in its parameter order.
        final String _query = "Update InventoryAsset SET mainPhotoFileId = ?, mainPhotoLocalId = ? WHERE localId = ?";
        return _query;
      }
    };
    // Update adapter for attribute groups.
    this.__updateAdapterOfInventoryAssetAttributeGroup = new EntityDeletionOrUpdateAdapter<InventoryAssetAttributeGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // localId appears twice: as the first SET value and in the WHERE clause. Both come from
        // the same entity field, so this update rewrites the other columns but never moves a row
        // to a new key.
        return "UPDATE OR ABORT `InventoryAssetAttributeGroup` SET `localId` = ?,`parentLocalId` = ?,`name` = ?,`attributes` = ?,`groupHash` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAssetAttributeGroup entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp_116 = __converters.stringListToValue(entity.getAttributes());
        if (_tmp_116 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_116);
        }
        if (entity.getGroupHash() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getGroupHash());
        }
        // Binds the WHERE key, which must equal the value bound at index 1 for the statement to
        // leave the key unchanged.
        statement.bindLong(6, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetAttribute = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches by asset local key and attributeId together, so only that one attribute of that
        // one asset changes.
        final String _query = "Update InventoryAssetAttributeEntity SET attribute = ?, attributeHash = ? where parentLocalId = ? AND attributeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetElementId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE InventoryAssetElement SET id = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetElementName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE InventoryAssetElement SET name = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameInventoryAssetElementByItsAssetLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Targets elements by the asset they stand for, not by their own localId, so every element
        // row for that asset gets the new name.
        final String _query = "UPDATE InventoryAssetElement SET name = ? WHERE assetLocalIdOfThis = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryBudget = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET order is unit, isStockBased, quantityOnHand, quantityRemaining, rate, budgetType,
        // then the WHERE key. budget_isStartEndReading and budget_isStartEndCalculated are not in
        // the list and keep their stored values.
        final String _query = "Update InventoryAsset SET budget_unit = ?, budget_isStockBased = ?, budget_quantityOnHand = ?, budget_quantityRemaining = ?, budget_rate = ?, budget_budgetType = ? WHERE localId = ?";
        return _query;
      }
    };
    // Replace-on-conflict twin of the asset insert adapter.
    this.__insertionAdapterOfInventoryAsset_REPLACE = new EntityInsertionAdapter<InventoryAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same 41 columns and nullif wrapper as the OR ABORT adapter; only the conflict clause
        // differs.
        return "INSERT OR REPLACE INTO `InventoryAsset` (`localId`,`parentLocalId`,`id`,`name`,`schemaId`,`address`,`ancestors`,`marker`,`categoryId`,`externalId`,`assetType`,`location`,`updatedDate`,`updatedBy`,`updatedByName`,`createdDate`,`createdBy`,`createdByName`,`includeChangesBefore`,`changeType`,`colorId`,`isMaterial`,`mainPhotoLocalId`,`mainPhotoFileId`,`actions`,`categories`,`inactive`,`offlineMapAsset`,`localUpdatedDate`,`archived`,`last_work_id`,`last_work_name`,`last_work_updatedDate`,`budget_rate`,`budget_unit`,`budget_isStockBased`,`budget_quantityOnHand`,`budget_quantityRemaining`,`budget_budgetType`,`budget_isStartEndReading`,`budget_isStartEndCalculated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 41 values at the same indexes as the OR ABORT adapter's bind; a field added
      // to one of them must be added to the other for both insert paths to store the same layout.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryAsset entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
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
        if (entity.getSchemaId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSchemaId());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAddress());
        }
        final String _tmp_121 = __converters.workAssetCategoryPathToValue(entity.getAncestors());
        if (_tmp_121 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_121);
        }
        final Integer _tmp_122 = __converters.assetMarkerToValue(entity.getMarker());
        if (_tmp_122 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_122);
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategoryId());
        }
        if (entity.getExternalId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getExternalId());
        }
        if (entity.getAssetType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAssetType());
        }
        final String _tmp_123 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_123 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_123);
        }
        final Long _tmp_124 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_124 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_124);
        }
        if (entity.getUpdatedBy() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUpdatedBy());
        }
        if (entity.getUpdatedByName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getUpdatedByName());
        }
        final Long _tmp_125 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_125 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_125);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCreatedBy());
        }
        if (entity.getCreatedByName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCreatedByName());
        }
        final Long _tmp_126 = __converters.dateToTimestamp(entity.getIncludeChangesBefore());
        if (_tmp_126 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_126);
        }
        if (entity.getChangeType() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getChangeType());
        }
        if (entity.getColorId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getColorId());
        }
        statement.bindLong(22, (entity.isMaterial() ? 1 : 0));
        if (entity.getMainPhotoLocalId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getMainPhotoLocalId());
        }
        if (entity.getMainPhotoFileId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMainPhotoFileId());
        }
        final String _tmp_127 = __converters.inventoryAssetActionsToValue(entity.getActions());
        if (_tmp_127 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_127);
        }
        final String _tmp_128 = __converters.idNameListToValue(entity.getCategories());
        if (_tmp_128 == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, _tmp_128);
        }
        final Integer _tmp_129 = entity.getInactive() == null ? null : (entity.getInactive() ? 1 : 0);
        if (_tmp_129 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_129);
        }
        final Integer _tmp_130 = entity.getOfflineMapAsset() == null ? null : (entity.getOfflineMapAsset() ? 1 : 0);
        if (_tmp_130 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_130);
        }
        final Long _tmp_131 = __converters.dateToTimestamp(entity.getLocalUpdatedDate());
        if (_tmp_131 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_131);
        }
        final Integer _tmp_132 = entity.getArchived() == null ? null : (entity.getArchived() ? 1 : 0);
        if (_tmp_132 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_132);
        }
        // The last work order and budget are flattened exactly as in the OR ABORT adapter: a null
        // object yields NULL in every column of its group.
        if (entity.getLastWorkOrder() != null) {
          if (entity.getLastWorkOrder().getId() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, entity.getLastWorkOrder().getId());
          }
        } else {
          statement.bindNull(31);
        }
        if (entity.getLastWorkOrder() != null) {
          if (entity.getLastWorkOrder().getName() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, entity.getLastWorkOrder().getName());
          }
        } else {
          statement.bindNull(32);
        }
        if (entity.getLastWorkOrder() != null) {
          final Long _tmp_133 = __converters.dateToTimestamp(entity.getLastWorkOrder().getUpdatedDate());
          if (_tmp_133 == null) {
            statement.bindNull(33);
          } else {
            statement.bindLong(33, _tmp_133);
          }
        } else {
          statement.bindNull(33);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getRate() == null) {
            statement.bindNull(34);
          } else {
            statement.bindDouble(34, entity.getBudget().getRate());
          }
        } else {
          statement.bindNull(34);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getUnit() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, entity.getBudget().getUnit());
          }
        } else {
          statement.bindNull(35);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_134 = entity.getBudget().isStockBased() == null ? null : (entity.getBudget().isStockBased() ? 1 : 0);
          if (_tmp_134 == null) {
            statement.bindNull(36);
          } else {
            statement.bindLong(36, _tmp_134);
          }
        } else {
          statement.bindNull(36);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getQuantityOnHand() == null) {
            statement.bindNull(37);
          } else {
            statement.bindDouble(37, entity.getBudget().getQuantityOnHand());
          }
        } else {
          statement.bindNull(37);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getQuantityRemaining() == null) {
            statement.bindNull(38);
          } else {
            statement.bindDouble(38, entity.getBudget().getQuantityRemaining());
          }
        } else {
          statement.bindNull(38);
        }
        if (entity.getBudget() != null) {
          final String _tmp_135 = __converters.assetBudgetTypeToValue(entity.getBudget().getBudgetType());
          if (_tmp_135 == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmp_135);
          }
        } else {
          statement.bindNull(39);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_136 = entity.getBudget().isStartEndReading() == null ? null : (entity.getBudget().isStartEndReading() ? 1 : 0);
          if (_tmp_136 == null) {
            statement.bindNull(40);
          } else {
            statement.bindLong(40, _tmp_136);
          }
        } else {
          statement.bindNull(40);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_137 = entity.getBudget().isStartEndCalculated() == null ? null : (entity.getBudget().isStartEndCalculated() ? 1 : 0);
          if (_tmp_137 == null) {
            statement.bindNull(41);
          } else {
            statement.bindLong(41, _tmp_137);
          }
        } else {
          statement.bindNull(41);
        }
      }
    };
    // Rename keyed by the asset id string.
    this.__preparedStmtOfRenameInventoryAssetById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every asset whose id equals the argument is renamed. A null id binds NULL, and = NULL is
        // never true in SQL, so nothing changes in that case.
        final String _query = "UPDATE InventoryAsset SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetAttributeWithId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same columns as the local-key attribute update, but rows are matched by parentAssetId,
        // which is filled in by updateInventoryAssetIdOnAttributes.
        final String _query = "UPDATE InventoryAssetAttributeEntity SET attribute = ?, attributeHash = ? WHERE parentAssetId = ? AND attributeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryAssetParentLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // parentLocalId and ancestors change in one statement, so a reader never sees the new
        // parent with the old ancestor text.
        final String _query = "UPDATE InventoryAsset SET parentLocalId = ?, ancestors = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInventoryLocalUpdateDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE InventoryAsset SET localUpdatedDate = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInventoryAssetElementWithAssetLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes all element rows that represent one asset, wherever they sit in groups.
        final String _query = "DELETE FROM InventoryAssetElement WHERE assetLocalIdOfThis = ?";
        return _query;
      }
    };
    // Insert adapter for AtomMedia.
    this.__insertionAdapterOfAtomMedia_REPLACE = new EntityInsertionAdapter<AtomMedia>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // 42 columns: 17 for the media itself, 20 createdby_* columns for the flattened user and 5
        // createdby_budget_* columns for the user's nested budget; placeholder order matches the
        // bind indexes below.
        return "INSERT OR REPLACE INTO `AtomMedia` (`localId`,`parentLocalId`,`rootParentLocalId`,`id`,`description`,`fileExtension`,`fileId`,`folderId`,`name`,`parentSubjectId`,`subjectId`,`subjectType`,`type`,`createdDate`,`updatedDate`,`capturedDate`,`localPath`,`createdby_localId`,`createdby_parentLocalId`,`createdby_id`,`createdby_firstName`,`createdby_lastName`,`createdby_role`,`createdby_level`,`createdby_email`,`createdby_photoUrl`,`createdby_title`,`createdby_isActive`,`createdby_isVerified`,`createdby_baseLocation`,`createdby_department`,`createdby_employeeId`,`createdby_location`,`createdby_status`,`createdby_workTime`,`createdby_actualCost`,`createdby_rate`,`createdby_budget_id`,`createdby_budget_name`,`createdby_budget_rate`,`createdby_budget_restored`,`createdby_budget_reopenedWorkOrderIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final AtomMedia entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        // rootParentLocalId is primitive and always bound; updateMediaParentSubjectIdByRootLocalId
        // matches on it.
        statement.bindLong(3, entity.getRootParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getFileExtension() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileExtension());
        }
        if (entity.getFileId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFileId());
        }
        if (entity.getFolderId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFolderId());
        }
        if (entity.getName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getName());
        }
        if (entity.getParentSubjectId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getParentSubjectId());
        }
        if (entity.getSubjectId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSubjectId());
        }
        // subjectType and type are enums stored as converter text. subjectType is also used in the
        // WHERE clauses of the two subject-id updates, so both sides must use the same converter.
        final String _tmp_167 = __converters.mediaSubjectTypeToValue(entity.getSubjectType());
        if (_tmp_167 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_167);
        }
        final String _tmp_168 = __converters.mediaTypeToValue(entity.getType());
        if (_tmp_168 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_168);
        }
        final Long _tmp_169 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_169 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_169);
        }
        final Long _tmp_170 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_170 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_170);
        }
        final Long _tmp_171 = __converters.dateToTimestamp(entity.getCapturedDate());
        if (_tmp_171 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_171);
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLocalPath());
        }
        // The createdBy user is flattened into createdby_* columns. Its primitive fields (localId,
        // parentLocalId, isActive, isVerified) have no null value, so NULL in those columns only
        // ever means the whole user was null.
        if (entity.getCreatedBy() != null) {
          statement.bindLong(18, entity.getCreatedBy().getLocalId());
        } else {
          statement.bindNull(18);
        }
        if (entity.getCreatedBy() != null) {
          statement.bindLong(19, entity.getCreatedBy().getParentLocalId());
        } else {
          statement.bindNull(19);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getId() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, entity.getCreatedBy().getId());
          }
        } else {
          statement.bindNull(20);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getFirstName() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, entity.getCreatedBy().getFirstName());
          }
        } else {
          statement.bindNull(21);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getLastName() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, entity.getCreatedBy().getLastName());
          }
        } else {
          statement.bindNull(22);
        }
        if (entity.getCreatedBy() != null) {
          // The role and status enums use their own converters, and the user's location uses the
          // same text conversion as asset locations.
          final String _tmp_172 = __converters.userRoleToValue(entity.getCreatedBy().getRole());
          if (_tmp_172 == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmp_172);
          }
        } else {
          statement.bindNull(23);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getLevel() == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, entity.getCreatedBy().getLevel());
          }
        } else {
          statement.bindNull(24);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getEmail() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, entity.getCreatedBy().getEmail());
          }
        } else {
          statement.bindNull(25);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getPhotoUrl() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, entity.getCreatedBy().getPhotoUrl());
          }
        } else {
          statement.bindNull(26);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getTitle() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, entity.getCreatedBy().getTitle());
          }
        } else {
          statement.bindNull(27);
        }
        // isActive and isVerified are primitives: 1 or 0 when a user exists, NULL only when
        // createdBy is null.
        if (entity.getCreatedBy() != null) {
          statement.bindLong(28, (entity.getCreatedBy().isActive() ? 1 : 0));
        } else {
          statement.bindNull(28);
        }
        if (entity.getCreatedBy() != null) {
          statement.bindLong(29, (entity.getCreatedBy().isVerified() ? 1 : 0));
        } else {
          statement.bindNull(29);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getBaseLocation() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, entity.getCreatedBy().getBaseLocation());
          }
        } else {
          statement.bindNull(30);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getDepartment() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, entity.getCreatedBy().getDepartment());
          }
        } else {
          statement.bindNull(31);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getEmployeeId() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, entity.getCreatedBy().getEmployeeId());
          }
        } else {
          statement.bindNull(32);
        }
        if (entity.getCreatedBy() != null) {
          final String _tmp_173 = __converters.atomLocationToJsonString(entity.getCreatedBy().getLocation());
          if (_tmp_173 == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmp_173);
          }
        } else {
          statement.bindNull(33);
        }
        if (entity.getCreatedBy() != null) {
          final String _tmp_174 = __converters.userStatusToValue(entity.getCreatedBy().getStatus());
          if (_tmp_174 == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmp_174);
          }
        } else {
          statement.bindNull(34);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getWorkTime() == null) {
            statement.bindNull(35);
          } else {
            statement.bindLong(35, entity.getCreatedBy().getWorkTime());
          }
        } else {
          statement.bindNull(35);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getActualCost() == null) {
            statement.bindNull(36);
          } else {
            statement.bindDouble(36, entity.getCreatedBy().getActualCost());
          }
        } else {
          statement.bindNull(36);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getRate() == null) {
            statement.bindNull(37);
          } else {
            statement.bindDouble(37, entity.getCreatedBy().getRate());
          }
        } else {
          statement.bindNull(37);
        }
        // The budget is a second level of nesting: these five columns hold values only when both
        // createdBy and its budget are non-null, otherwise each gets NULL.
        if (entity.getCreatedBy() != null && entity.getCreatedBy().getBudget() != null) {
          if (entity.getCreatedBy().getBudget().getBudgetId() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, entity.getCreatedBy().getBudget().getBudgetId());
          }
        } else {
          statement.bindNull(38);
        }
        if (entity.getCreatedBy() != null && entity.getCreatedBy().getBudget() != null) {
          if (entity.getCreatedBy().getBudget().getName() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, entity.getCreatedBy().getBudget().getName());
          }
        } else {
          statement.bindNull(39);
        }
        if (entity.getCreatedBy() != null && entity.getCreatedBy().getBudget() != null) {
          if (entity.getCreatedBy().getBudget().getRate() == null) {
            statement.bindNull(40);
          } else {
            statement.bindDouble(40, entity.getCreatedBy().getBudget().getRate());
          }
        } else {
          statement.bindNull(40);
        }
        if (entity.getCreatedBy() != null && entity.getCreatedBy().getBudget() != null) {
          final Integer _tmp_175 = entity.getCreatedBy().getBudget().getRestored() == null ? null : (entity.getCreatedBy().getBudget().getRestored() ? 1 : 0);
          if (_tmp_175 == null) {
            statement.bindNull(41);
          } else {
            statement.bindLong(41, _tmp_175);
          }
        } else {
          statement.bindNull(41);
        }
        if (entity.getCreatedBy() != null && entity.getCreatedBy().getBudget() != null) {
          // reopenedWorkOrderIds uses the same list-to-text converter as attribute group names,
          // and __read_AtomMedia reads it back with toStringList.
          final String _tmp_176 = __converters.stringListToValue(entity.getCreatedBy().getBudget().getReopenedWorkOrderIds());
          if (_tmp_176 == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmp_176);
          }
        } else {
          statement.bindNull(42);
        }
      }
    };
    this.__preparedStmtOfDeleteMedia = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AtomMedia WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMedia = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only name and description; a null argument clears that column.
        final String _query = "UPDATE AtomMedia SET name = ?, description = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMedia_2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Seven columns are overwritten together; any null argument sets its column to NULL rather
        // than keeping the old value.
        final String _query = "UPDATE AtomMedia SET id = ?, fileId = ?, fileExtension = ?, folderId = ?, subjectId = ?, parentSubjectId = ?, localPath = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaCapturedDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE AtomMedia SET capturedDate = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Writes id and localPath together for one row.
        final String _query = "UPDATE AtomMedia SET id = ?, localPath = ? WHERE localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaSubjectId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Updates every media row with that parentLocalId and subjectType at once, e.g. every row
        // of one type attached to one parent.
        final String _query = "UPDATE AtomMedia SET subjectId = ? WHERE parentLocalId = ? AND subjectType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaParentSubjectIdByRootLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same idea as the subject-id update, but keyed by rootParentLocalId, which can reach rows
        // whose direct parent differs.
        final String _query = "UPDATE AtomMedia SET parentSubjectId = ? WHERE rootParentLocalId = ? AND subjectType = ?";
        return _query;
      }
    };
  }

  // Synchronous insert on the caller's thread that returns the row id SQLite reports for the new
  // row. Because the adapter uses OR ABORT, a constraint conflict throws out of this method and
  // nothing is kept.
  @Override
  public long insertInventoryAsset(final InventoryAsset asset) {
    // Guards against running this blocking call from inside a Room suspending transaction on
    // another context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInventoryAsset.insertAndReturnId(asset);
      // Reached only if the insert did not throw; without it, endTransaction in the finally block
      // rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Lists root assets in ascending name order. The statement is bound here, but the query runs
  // each time the Single is subscribed, and it emits an empty list when nothing matches.
  @Override
  public Single<List<InventoryAsset>> selectInventoryAssets() {
    final String _sql = "SELECT * from InventoryAsset WHERE parentLocalId is null ORDER BY name ASC";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<List<InventoryAsset>>() {
      @Override
      @Nullable
      public List<InventoryAsset> call() throws Exception {
        // The read runs inside a transaction that is marked successful only after every row has
        // been mapped.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // The list is presized to the cursor's row count, so no resizing happens while rows
            // are added.
            final List<InventoryAsset> _result = new ArrayList<InventoryAsset>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              // Each row is mapped by __read_InventoryAsset, which looks its columns up by name.
              final InventoryAsset _item_74 = __read_InventoryAsset(_cursor);
              _result.add(_item_74);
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

      // Returns the pooled RoomSQLiteQuery once the callable is garbage collected; until then
      // every re-subscription reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one asset with its related data as an LInventoryAsset. Maybe.fromCallable completes
  // empty when the callable returns null, so a missing localId gives no value instead of an error.
  @Override
  public Maybe<LInventoryAsset> selectInventoryAsset(final long localId) {
    final String _sql = "SELECT * from InventoryAsset WHERE localId = ? ORDER BY name ASC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<LInventoryAsset>() {
      @Override
      @Nullable
      public LInventoryAsset call() throws Exception {
        // The transaction covers the asset query and the nested group, element and attribute
        // queries in __read_LInventoryAsset, so no other write lands between them.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LInventoryAsset _result;
            // Only the first row is used; if several rows shared the localId, the first by name
            // would win.
            if (_cursor.moveToFirst()) {
              // Building this one result triggers the relation queries for its groups, elements,
              // attribute groups and attributes.
              final LInventoryAsset _item_105 = __read_LInventoryAsset(_cursor);
              _result = _item_105;
            } else {
              _result = null;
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists only the direct children of the given asset, in name order; deeper descendants need
  // further calls with each child's localId.
  @Override
  public Single<List<InventoryAsset>> selectChildInventoryAssets(final long localId) {
    final String _sql = "SELECT * from InventoryAsset WHERE parentLocalId = ? ORDER BY name ASC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<InventoryAsset>>() {
      @Override
      @Nullable
      public List<InventoryAsset> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<InventoryAsset> _result = new ArrayList<InventoryAsset>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final InventoryAsset _item_106 = __read_InventoryAsset(_cursor);
              _result.add(_item_106);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronous insert of a whole list in one transaction; the returned ids follow the input
  // order. If one row throws, none of the list is kept, and an empty list returns an empty list.
  @Override
  public List<Long> insertInventoryAssetAttributeGroup(final List<InventoryAssetAttributeGroup> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfInventoryAssetAttributeGroup_REPLACE.insertAndReturnIdsList(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same contract as the attribute-group insert: one transaction, ids in input order, all or
  // nothing.
  @Override
  public List<Long> insertInventoryAssetElementGroups(final List<InventoryAssetElementGroup> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfInventoryAssetElementGroup_REPLACE.insertAndReturnIdsList(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Nothing is written until the Single is subscribed. The insert then runs on the subscribing
  // thread and emits the row ids in input order.
  @Override
  public Single<List<Long>> insertInventoryAssetElement(final List<InventoryAssetElement> elements) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfInventoryAssetElement_REPLACE.insertAndReturnIdsList(elements);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Synchronous replace-insert of attribute rows in one transaction, returning their row ids in
  // input order.
  @Override
  public List<Long> insertInventoryAssetAttributes(final List<InventoryAssetAttributeEntity> attrs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfInventoryAssetAttributeEntity_REPLACE.insertAndReturnIdsList(attrs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the chosen attributes of one asset. The SQL is assembled per call because the IN list
  // needs one placeholder per id.
  @Override
  public Single<List<InventoryAssetAttributeEntity>> selectInventoryAssetAttribute(final long assetLocalId, final List<String> attributeIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from InventoryAssetAttributeEntity WHERE parentLocalId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND attributeId IN (");
    final int _inputSize1 = attributeIds.size();
    // Example: attributeIds ["a", "b"] yields "... parentLocalId = ? AND attributeId IN (?,?)"
    // bound as (assetLocalId, "a", "b"). An empty list yields IN (), which SQLite accepts and
    // which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for the asset key plus one per attribute id; the pooled query is sized to this
    // count.
    final int _argCount = 1 + _inputSize1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, assetLocalId);
    _argIndex++;
    for (String _item : attributeIds) {
      // A null id binds NULL; IN (NULL) never matches, so that entry simply finds nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Unlike the asset list reads, this query runs without a transaction.
    return RxRoom.createSingle(new Callable<List<InventoryAssetAttributeEntity>>() {
      @Override
      @Nullable
      public List<InventoryAssetAttributeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<InventoryAssetAttributeEntity> _result = new ArrayList<InventoryAssetAttributeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InventoryAssetAttributeEntity _item_112 = __read_InventoryAssetAttributeEntity(_cursor);
            _result.add(_item_112);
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

  // Loads one element by localId, or completes empty when none matches.
  @Override
  public Maybe<InventoryAssetElement> selectInventoryAssetElement(final long localId) {
    final String _sql = "SELECT * from InventoryAssetElement WHERE localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<InventoryAssetElement>() {
      @Override
      @Nullable
      public InventoryAssetElement call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final InventoryAssetElement _result;
          if (_cursor.moveToFirst()) {
            final InventoryAssetElement _item_113 = __read_InventoryAssetElement(_cursor);
            _result = _item_113;
          } else {
            _result = null;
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

  // Loads the elements whose localIds are listed. The callable always returns a list, so the Maybe
  // emits an empty list instead of completing empty when nothing matches.
  @Override
  public Maybe<List<InventoryAssetElement>> selectInventoryAssetElements(final List<Long> localIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from InventoryAssetElement WHERE localId IN (");
    final int _inputSize0 = localIds.size();
    // One placeholder per id; an empty list produces IN () and an empty result.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : localIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return Maybe.fromCallable(new Callable<List<InventoryAssetElement>>() {
      @Override
      @Nullable
      public List<InventoryAssetElement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<InventoryAssetElement> _result = new ArrayList<InventoryAssetElement>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InventoryAssetElement _item_114 = __read_InventoryAssetElement(_cursor);
            _result.add(_item_114);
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

  // Runs the entity delete adapter when the Completable is subscribed; only the element's localId
  // matters.
  @Override
  public Completable deleteInventoryAssetElement(final InventoryAssetElement element) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of deleted rows, but the count is dropped, so deleting an
          // element that is already gone still completes normally.
          __deletionAdapterOfInventoryAssetElement.handle(element);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Same delete keyed by a raw localId. The statement is acquired and bound before the transaction
  // starts, and release sits in the outer finally so the shared statement is always returned, even
  // when the delete throws.
  @Override
  public Completable deleteInventoryAssetElement(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // acquire hands out the cached compiled statement, or a new one if another caller already
        // holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInventoryAssetElement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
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
          // Returns the statement to its shared slot; skipping this would leave later callers
          // compiling new statements each time.
          __preparedStmtOfDeleteInventoryAssetElement.release(_stmt);
        }
      }
    });
  }

  // Removes the group only if it has no elements left. The affected-row count is discarded, so the
  // Completable completes the same way whether or not the group was removed.
  @Override
  public Completable deleteInventoryAssetElementGroupIfEmpty(final long groupId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInventoryAssetElementGroupIfEmpty.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupId);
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
          __preparedStmtOfDeleteInventoryAssetElementGroupIfEmpty.release(_stmt);
        }
      }
    });
  }

  // Deletes each listed group by localId inside one transaction; if one delete throws, none of the
  // deletes is kept.
  @Override
  public Completable deleteInventoryAssetElementGroups(final List<InventoryAssetElementGroup> groups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfInventoryAssetElementGroup.handleMultiple(groups);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes a single asset row when subscribed; groups, elements and attributes are not touched by
  // this statement.
  @Override
  public Completable deleteInventoryAsset(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInventoryAsset.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfDeleteInventoryAsset.release(_stmt);
        }
      }
    });
  }

  // Renames one asset by localId; a null name writes NULL.
  @Override
  public Completable renameInventoryAsset(final long localId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameInventoryAsset.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfRenameInventoryAsset.release(_stmt);
        }
      }
    });
  }

  // Stores the new location using the same converter as the insert adapters; when the converter
  // returns null the column becomes NULL.
  @Override
  public Completable updateInventoryAssetLocation(final long localId, final AtomLocation location) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetLocation.acquire();
        int _argIndex = 1;
        final String _tmp_115 = __converters.atomLocationToJsonString(location);
        if (_tmp_115 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_115);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateInventoryAssetLocation.release(_stmt);
        }
      }
    });
  }

  // Writes an asset id onto all of that asset's attribute rows, after which
  // updateInventoryAssetAttributeWithId can find them by that id.
  @Override
  public Completable updateInventoryAssetIdOnAttributes(final long assetLocalId, final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetIdOnAttributes.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, assetLocalId);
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
          __preparedStmtOfUpdateInventoryAssetIdOnAttributes.release(_stmt);
        }
      }
    });
  }

  // Sets the id column of one asset, chosen by local key; a null id clears it.
  @Override
  public Completable updateInventoryAssetId(final long localId, final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetId.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateInventoryAssetId.release(_stmt);
        }
      }
    });
  }

  // The bind order (file id, then local photo id, then asset key) follows the SQL's SET order, not
  // the parameter order. Either photo value may be null and is stored as NULL.
  @Override
  public Completable updateInventoryAssetMainPhoto(final long assetLocalId, final Long mainPhotoLocalId, final String mainPhotoFileId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetMainPhoto.acquire();
        int _argIndex = 1;
        if (mainPhotoFileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mainPhotoFileId);
        }
        _argIndex++;
        if (mainPhotoLocalId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, mainPhotoLocalId);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, assetLocalId);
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
          __preparedStmtOfUpdateInventoryAssetMainPhoto.release(_stmt);
        }
      }
    });
  }

  // Rewrites a whole attribute group row keyed by its localId. If no row has that key, nothing
  // changes and the Completable still completes.
  @Override
  public Completable updateInventoryAssetAttributeGroup(final InventoryAssetAttributeGroup group) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfInventoryAssetAttributeGroup.handle(group);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Updates one attribute of one asset. Bind order follows the SQL: converted attribute, hash,
  // asset local key, then attributeId.
  @Override
  public Completable updateInventoryAssetAttribute(final long assetLocalId, final String attributeId, final Long attributeHash, final AssetAttribute attribute) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetAttribute.acquire();
        int _argIndex = 1;
        // The attribute is stored in the same text form the insert adapter writes.
        final String _tmp_117 = __converters.assetAttributeToValue(attribute);
        if (_tmp_117 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_117);
        }
        _argIndex++;
        if (attributeHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, attributeHash);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, assetLocalId);
        _argIndex++;
        if (attributeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, attributeId);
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
          __preparedStmtOfUpdateInventoryAssetAttribute.release(_stmt);
        }
      }
    });
  }

  // Sets an element's id; note the id comes first in the parameter list and the key second, the
  // same order the SQL binds them.
  @Override
  public Completable updateInventoryAssetElementId(final String id, final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetElementId.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateInventoryAssetElementId.release(_stmt);
        }
      }
    });
  }

  // Renames a single element chosen by its own localId.
  @Override
  public Completable updateInventoryAssetElementName(final long localId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetElementName.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateInventoryAssetElementName.release(_stmt);
        }
      }
    });
  }

  // Renames every element that stands for the given asset, keeping element names in step with an
  // asset rename.
  @Override
  public Completable renameInventoryAssetElementByItsAssetLocalId(final long assetLocalId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameInventoryAssetElementByItsAssetLocalId.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, assetLocalId);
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
          __preparedStmtOfRenameInventoryAssetElementByItsAssetLocalId.release(_stmt);
        }
      }
    });
  }

  // Synchronous update that writes the same ancestors text to every listed asset. The SQL is
  // compiled fresh each call because the number of placeholders depends on the list size.
  @Override
  public void updateAssetCategoryPath(final List<Long> localIds, final List<CategoryPath> ancestors) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE InventoryAsset SET ancestors = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where localId in (");
    final int _inputSize1 = localIds.size();
    // Example: localIds [4, 9] yields "UPDATE InventoryAsset SET ancestors = ? where localId in
    // (?,?)" bound as (ancestors text, 4, 9).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize1;
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The ancestors list is converted once and shared by every row in the update.
    final String _tmp_118 = __converters.workAssetCategoryPathToValue(ancestors);
    if (_tmp_118 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_118);
    }
    _argIndex++;
    for (Long _item : localIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction begins, so only the execution itself is rolled back
    // on failure.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates an asset's budget columns. Binds follow the SQL column order (unit, isStockBased,
  // quantityOnHand, quantityRemaining, rate, budgetType, key), not the parameter order.
  @Override
  public Completable updateInventoryBudget(final long localId, final Double rate, final String unit, final Boolean isStockBased, final Double quantityOnHand, final Double quantityRemaining, final AssetBudgetType budgetType) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryBudget.acquire();
        int _argIndex = 1;
        if (unit == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, unit);
        }
        _argIndex++;
        // Three-state encoding: null becomes NULL, true 1, false 0.
        final Integer _tmp_119 = isStockBased == null ? null : (isStockBased ? 1 : 0);
        if (_tmp_119 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_119);
        }
        _argIndex++;
        if (quantityRemaining == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, quantityRemaining);
        }
        _argIndex++;
        if (quantityRemaining == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, quantityRemaining);
        }
        _argIndex++;
        if (rate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, rate);
        }
        _argIndex++;
        // The budget type uses the same converter as the insert adapters.
        final String _tmp_120 = __converters.assetBudgetTypeToValue(budgetType);
        if (_tmp_120 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_120);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateInventoryBudget.release(_stmt);
        }
      }
    });
  }

  // Synchronous insert-or-replace of a full asset row. With OR REPLACE an existing row with the
  // same key is deleted and rewritten from the entity, so no old column value is merged into the
  // new row.
  @Override
  public long insertOrReplaceInventoryAsset(final InventoryAsset asset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInventoryAsset_REPLACE.insertAndReturnId(asset);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default saveInventoryAssetsBatch inside one transaction, so every write
  // it makes commits together or rolls back together.
  @Override
  public void saveInventoryAssetsBatch(final List<InventoryAsset> assets) {
    __db.beginTransaction();
    try {
      // The default method's writes join this outer transaction; any exception skips
      // setTransactionSuccessful and undoes all of them.
      InventoryDao.super.saveInventoryAssetsBatch(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping for saveInventoryAssetsSubItems: the default method's writes form one
  // all-or-nothing unit.
  @Override
  public void saveInventoryAssetsSubItems(final List<InventoryAsset> assets, final boolean offlineMapAsset) {
    __db.beginTransaction();
    try {
      InventoryDao.super.saveInventoryAssetsSubItems(assets, offlineMapAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one element group when subscribed and emits its row id.
  @Override
  public Single<Long> insertInventoryAssetElementGroup(final InventoryAssetElementGroup group) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfInventoryAssetElementGroup_REPLACE.insertAndReturnId(group);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Renames by asset id; parameter order (id, name) is the reverse of the bind order (name, id).
  @Override
  public Completable renameInventoryAssetById(final String id, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameInventoryAssetById.acquire();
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
          __preparedStmtOfRenameInventoryAssetById.release(_stmt);
        }
      }
    });
  }

  // Updates one attribute located by asset id and attributeId. A null assetId or attributeId
  // matches no row, because = NULL is never true.
  @Override
  public Completable updateInventoryAssetAttributeWithId(final String assetId, final String attributeId, final Long attributeHash, final AssetAttribute attribute) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetAttributeWithId.acquire();
        int _argIndex = 1;
        final String _tmp_138 = __converters.assetAttributeToValue(attribute);
        if (_tmp_138 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_138);
        }
        _argIndex++;
        if (attributeHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, attributeHash);
        }
        _argIndex++;
        if (assetId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, assetId);
        }
        _argIndex++;
        if (attributeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, attributeId);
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
          __preparedStmtOfUpdateInventoryAssetAttributeWithId.release(_stmt);
        }
      }
    });
  }

  // Moves an asset under a new parent and rewrites its ancestors in one statement. parentLocalId
  // is a primitive here, so this method cannot write NULL into that column.
  @Override
  public Completable updateInventoryAssetParentLocalId(final long localId, final long parentLocalId, final List<CategoryPath> ancestors) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryAssetParentLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, parentLocalId);
        _argIndex++;
        final String _tmp_139 = __converters.workAssetCategoryPathToValue(ancestors);
        if (_tmp_139 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_139);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateInventoryAssetParentLocalId.release(_stmt);
        }
      }
    });
  }

  // Sets localUpdatedDate for one asset. A null date stores NULL, which drops the asset from
  // selectOfflineAssetLocalUpdatedDateMap.
  @Override
  public Completable updateInventoryLocalUpdateDate(final long localId, final Date date) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInventoryLocalUpdateDate.acquire();
        int _argIndex = 1;
        final Long _tmp_140 = __converters.dateToTimestamp(date);
        if (_tmp_140 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_140);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateInventoryLocalUpdateDate.release(_stmt);
        }
      }
    });
  }

  // One page of assets that no element row points to, in name order. Example: limit 20, offset 40
  // returns the 41st to 60th such assets.
  @Override
  public Single<List<InventoryAsset>> selectInventoryAssetsPaginated(final int limit, final int offset) {
    // The NOT IN subquery removes every asset referenced by an element's assetLocalIdOfThis, so
    // assets shown as sub-items of another asset stay off this list.
    final String _sql = "SELECT * FROM InventoryAsset WHERE localId NOT IN (SELECT assetLocalIdOfThis FROM InventoryAssetElement) ORDER BY name ASC LIMIT ? OFFSET ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<InventoryAsset>>() {
      @Override
      @Nullable
      public List<InventoryAsset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<InventoryAsset> _result = new ArrayList<InventoryAsset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InventoryAsset _item_141 = __read_InventoryAsset(_cursor);
            _result.add(_item_141);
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

  // Counts the same rows that selectInventoryAssetsPaginated pages through; e.g. 45 rows with
  // limit 20 gives three pages.
  @Override
  public Single<Integer> selectInventoryAssetsTotalCount() {
    final String _sql = "SELECT count(*) FROM InventoryAsset WHERE localId NOT IN (SELECT assetLocalIdOfThis FROM InventoryAssetElement)";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _value_142;
            if (_cursor.isNull(0)) {
              _value_142 = null;
            } else {
              _value_142 = _cursor.getInt(0);
            }
            _result = _value_142;
          } else {
            _result = null;
          }
          // count(*) always yields one non-null row, so this exception path is not reached by this
          // query.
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

  // Counts every asset row, including those referenced by elements.
  @Override
  public Single<Integer> selectAssetsAndSubItemsTotalCount() {
    final String _sql = "SELECT count(*) FROM InventoryAsset";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _value_143;
            if (_cursor.isNull(0)) {
              _value_143 = null;
            } else {
              _value_143 = _cursor.getInt(0);
            }
            _result = _value_143;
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

  // Counts assets whose offlineMapAsset is 1; rows with NULL or 0 are left out.
  @Override
  public Single<Integer> selectOfflineMapAssetAndSubItemsTotalCount() {
    final String _sql = "SELECT count(*) FROM InventoryAsset WHERE offlineMapAsset = 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _value_144;
            if (_cursor.isNull(0)) {
              _value_144 = null;
            } else {
              _value_144 = _cursor.getInt(0);
            }
            _result = _value_144;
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

  // Loads attribute rows for several assets at once with one IN list; the Maybe emits a list,
  // empty when nothing matches.
  @Override
  public Maybe<List<InventoryAssetAttributeEntity>> selectInventoryAssetAttributes(final List<Long> assetLocalIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM InventoryAssetAttributeEntity WHERE parentLocalId IN (");
    final int _inputSize0 = assetLocalIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : assetLocalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return Maybe.fromCallable(new Callable<List<InventoryAssetAttributeEntity>>() {
      @Override
      @Nullable
      public List<InventoryAssetAttributeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<InventoryAssetAttributeEntity> _result = new ArrayList<InventoryAssetAttributeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InventoryAssetAttributeEntity _item_145 = __read_InventoryAssetAttributeEntity(_cursor);
            _result.add(_item_145);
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

  // Loads attribute groups for several assets with one IN list, mapped by
  // __read_InventoryAssetAttributeGroup.
  @Override
  public Maybe<List<InventoryAssetAttributeGroup>> selectInventoryAssetAttributeGroups(final List<Long> assetLocalIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM InventoryAssetAttributeGroup WHERE parentLocalId IN (");
    final int _inputSize0 = assetLocalIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : assetLocalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return Maybe.fromCallable(new Callable<List<InventoryAssetAttributeGroup>>() {
      @Override
      @Nullable
      public List<InventoryAssetAttributeGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<InventoryAssetAttributeGroup> _result = new ArrayList<InventoryAssetAttributeGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InventoryAssetAttributeGroup _item_146 = __read_InventoryAssetAttributeGroup(_cursor);
            _result.add(_item_146);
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

  // Map markers for assets flagged offline that have a location. The LEFT JOIN adds the main
  // photo's localPath when a media row with that localId exists and leaves it NULL otherwise.
  @Override
  public Single<List<AssetMapSearchItem>> getOfflineMapAssets(final List<String> schemaIds, final int loadAll) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT a.localId, a.id, a.name, a.location, a.assetType, a.marker AS markerType, a.updatedDate, a.mainPhotoFileId, a.mainPhotoLocalId, m.localPath AS mainPhotoLocalPath, a.localUpdatedDate FROM InventoryAsset a LEFT JOIN AtomMedia m ON m.localId = a.mainPhotoLocalId WHERE a.offlineMapAsset = 1 AND a.location IS NOT NULL AND (");
    // The first placeholder takes loadAll: when it is 1, the OR short-circuits and the schema
    // filter is ignored.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 OR a.schemaId IN (");
    // Example: loadAll 0 and schemaIds ["a", "b"] give "... AND (? = 1 OR a.schemaId IN (?,?))"
    // bound as (0, "a", "b"). A null list still gets one placeholder, bound to NULL below.
    final int _inputSize1 = schemaIds == null ? 1 : schemaIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, loadAll);
    _argIndex++;
    // With a null list, IN (NULL) never matches, so rows come back only when loadAll is 1.
    if (schemaIds == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (String _item : schemaIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    return RxRoom.createSingle(new Callable<List<AssetMapSearchItem>>() {
      @Override
      @Nullable
      public List<AssetMapSearchItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AssetMapSearchItem> _result = new ArrayList<AssetMapSearchItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are found by their aliases (markerType, mainPhotoLocalPath), so the aliases
            // in the SQL above and the names in the reader must match.
            final AssetMapSearchItem _item_162 = __read_AssetMapSearchItem_from_InventoryAsset(_cursor);
            _result.add(_item_162);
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

  // Ids of assets not flagged offline; both NULL and 0 count as not flagged. Rows with a NULL id
  // add null entries to the list.
  @Override
  public Single<List<String>> getNonOfflineMapAssetIds() {
    final String _sql = "SELECT id FROM InventoryAsset WHERE offlineMapAsset IS NULL OR offlineMapAsset = 0";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      @Nullable
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _value_163;
            if (_cursor.isNull(0)) {
              _value_163 = null;
            } else {
              _value_163 = _cursor.getString(0);
            }
            _result.add(_value_163);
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

  // Maps each element id to its localId. LinkedHashMap keeps cursor order; when two rows share an
  // id the later row overwrites the earlier, and a NULL id becomes a null key.
  @Override
  public Single<Map<String, Long>> selectElementLocalIdMap() {
    final String _sql = "SELECT id, localId FROM InventoryAssetElement";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<Map<String, Long>>() {
      @Override
      @Nullable
      public Map<String, Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<String, Long> _result = new LinkedHashMap<String, Long>();
          // getColumnIndexOrThrow fails loudly if either column is missing, unlike the __read_
          // helpers, which fall back to defaults.
          final int _keyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _valueIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          while (_cursor.moveToNext()) {
            final String _key;
            if (_cursor.isNull(_keyIndex)) {
              _key = null;
            } else {
              _key = _cursor.getString(_keyIndex);
            }
            final Long _value;
            if (_cursor.isNull(_valueIndex)) {
              _value = null;
            } else {
              _value = _cursor.getLong(_valueIndex);
            }
            _result.put(_key, _value);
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

  // Maps id to localId for every asset row, with no filter; duplicate ids keep the last row's
  // localId.
  @Override
  public Single<Map<String, Long>> selectOfflineAssetAndSubItemIdMap() {
    final String _sql = "SELECT id, localId FROM InventoryAsset";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<Map<String, Long>>() {
      @Override
      @Nullable
      public Map<String, Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<String, Long> _result = new LinkedHashMap<String, Long>();
          final int _keyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _valueIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          while (_cursor.moveToNext()) {
            final String _key;
            if (_cursor.isNull(_keyIndex)) {
              _key = null;
            } else {
              _key = _cursor.getString(_keyIndex);
            }
            final Long _value;
            if (_cursor.isNull(_valueIndex)) {
              _value = null;
            } else {
              _value = _cursor.getLong(_valueIndex);
            }
            _result.put(_key, _value);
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

  // Maps asset id to its local update date, skipping rows whose localUpdatedDate is NULL; each
  // stored long goes back through fromTimestamp.
  @Override
  public Single<Map<String, Date>> selectOfflineAssetLocalUpdatedDateMap() {
    final String _sql = "SELECT id, localUpdatedDate FROM InventoryAsset WHERE localUpdatedDate IS NOT NULL";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<Map<String, Date>>() {
      @Override
      @Nullable
      public Map<String, Date> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<String, Date> _result = new LinkedHashMap<String, Date>();
          final int _keyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _valueIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
          while (_cursor.moveToNext()) {
            final String _key;
            if (_cursor.isNull(_keyIndex)) {
              _key = null;
            } else {
              _key = _cursor.getString(_keyIndex);
            }
            final Long _tmp_164;
            if (_cursor.isNull(_valueIndex)) {
              _tmp_164 = null;
            } else {
              _tmp_164 = _cursor.getLong(_valueIndex);
            }
            final Date _value = __converters.fromTimestamp(_tmp_164);
            _result.put(_key, _value);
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

  // Same id-to-localId map, restricted to assets that no element points to, the same filter the
  // paginated list uses.
  @Override
  public Single<Map<String, Long>> selectOfflineRootAssetIdMap() {
    final String _sql = "SELECT id, localId FROM InventoryAsset WHERE localId NOT IN (SELECT assetLocalIdOfThis FROM InventoryAssetElement)";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return RxRoom.createSingle(new Callable<Map<String, Long>>() {
      @Override
      @Nullable
      public Map<String, Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Map<String, Long> _result = new LinkedHashMap<String, Long>();
          final int _keyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _valueIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          while (_cursor.moveToNext()) {
            final String _key;
            if (_cursor.isNull(_keyIndex)) {
              _key = null;
            } else {
              _key = _cursor.getString(_keyIndex);
            }
            final Long _value;
            if (_cursor.isNull(_valueIndex)) {
              _value = null;
            } else {
              _value = _cursor.getLong(_valueIndex);
            }
            _result.put(_key, _value);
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

  // Deletes, when subscribed, every element standing for the given asset.
  @Override
  public Completable deleteInventoryAssetElementWithAssetLocalId(final long assetLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInventoryAssetElementWithAssetLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, assetLocalId);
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
          __preparedStmtOfDeleteInventoryAssetElementWithAssetLocalId.release(_stmt);
        }
      }
    });
  }

  // Synchronous lookup of the assets that sit under one asset through its element groups. Example:
  // asset 5 has groups 11 and 12; the elements in those groups name assets 30 and 31, so [30, 31]
  // is returned.
  @Override
  public List<Long> selectSubElementAssetLocalIds(final long assetLocalId) {
    final String _sql = "SELECT assetLocalIdOfThis FROM InventoryAssetElement WHERE parentLocalId IN (SELECT localId FROM InventoryAssetElementGroup WHERE parentLocalId = ?)";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, assetLocalId);
    _argIndex++;
    // Checked after binding but before the query, since this method blocks the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _value_165;
        if (_cursor.isNull(0)) {
          _value_165 = null;
        } else {
          _value_165 = _cursor.getLong(0);
        }
        _result.add(_value_165);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here right away because there is no deferred callable to release it later.
      _statement.release();
    }
  }

  // Wraps the interface's default deleteAssetAndSubElementAssets in one transaction, so all of its
  // deletes commit or roll back together.
  @Override
  public void deleteAssetAndSubElementAssets(final long localId) {
    __db.beginTransaction();
    try {
      InventoryDao.super.deleteAssetAndSubElementAssets(localId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Synchronous fetch of at most limit local keys of offline-flagged assets. With no ORDER BY,
  // which rows come back is left to SQLite.
  @Override
  public List<Long> selectOfflineMapAssetLocalIds(final int limit) {
    final String _sql = "SELECT localId FROM InventoryAsset WHERE offlineMapAsset = 1 LIMIT ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _value_166;
        if (_cursor.isNull(0)) {
          _value_166 = null;
        } else {
          _value_166 = _cursor.getLong(0);
        }
        _result.add(_value_166);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Synchronous delete of every element standing for any listed asset; compiled per call because
  // the IN list grows with the input.
  @Override
  public void deleteInventoryAssetElementsWithAssetLocalIds(final List<Long> assetLocalIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM InventoryAssetElement WHERE assetLocalIdOfThis IN (");
    final int _inputSize0 = assetLocalIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : assetLocalIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Synchronous delete of the listed asset rows in one transaction; an empty list deletes nothing.
  @Override
  public void deleteInventoryAssets(final List<Long> localIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM InventoryAsset WHERE localId IN (");
    final int _inputSize0 = localIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : localIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the interface's default deleteOfflineMapAssetChunk in one transaction, so the chunk's
  // deletes are all-or-nothing.
  @Override
  public void deleteOfflineMapAssetChunk(final List<Long> localIds) {
    __db.beginTransaction();
    try {
      InventoryDao.super.deleteOfflineMapAssetChunk(localIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one media row when subscribed and emits its row id.
  @Override
  public Single<Long> insertMedia(final AtomMedia media) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfAtomMedia_REPLACE.insertAndReturnId(media);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Loads one media row by localId, or completes empty when none matches.
  @Override
  public Maybe<AtomMedia> selectMedia(final long localId) {
    final String _sql = "SELECT * FROM AtomMedia WHERE localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<AtomMedia>() {
      @Override
      @Nullable
      public AtomMedia call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final AtomMedia _result;
          if (_cursor.moveToFirst()) {
            final AtomMedia _item_231 = __read_AtomMedia(_cursor);
            _result = _item_231;
          } else {
            _result = null;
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

  // Runs a caller-built query and maps each row with __read_AtomMedia. Columns the query leaves
  // out take the reader's defaults, so partial selections still map. The caller owns the query
  // object; no finalize release happens here.
  @Override
  public Maybe<List<AtomMedia>> selectMedia(final androidx.sqlite.db.SupportSQLiteQuery query) {
    return Maybe.fromCallable(new Callable<List<AtomMedia>>() {
      @Override
      @Nullable
      public List<AtomMedia> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<AtomMedia> _result = new ArrayList<AtomMedia>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__read_AtomMedia(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Deletes one media row by localId when subscribed.
  @Override
  public Completable deleteMedia(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMedia.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfDeleteMedia.release(_stmt);
        }
      }
    });
  }

  // Renames a media row and sets its description; both change together.
  @Override
  public Completable updateMedia(final long localId, final String newName, final String desc) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMedia.acquire();
        int _argIndex = 1;
        if (newName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newName);
        }
        _argIndex++;
        if (desc == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, desc);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateMedia.release(_stmt);
        }
      }
    });
  }

  // Overwrites seven media fields in one statement. Bind order follows the SQL SET list and ends
  // with the localId for the WHERE clause.
  @Override
  public Completable updateMedia(final long localId, final String id, final String fileId, final String fileExtension, final String folderId, final String subjectId, final String parentSubjectId, final String localPath) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMedia_2.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        if (fileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileId);
        }
        _argIndex++;
        if (fileExtension == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileExtension);
        }
        _argIndex++;
        if (folderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, folderId);
        }
        _argIndex++;
        if (subjectId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subjectId);
        }
        _argIndex++;
        if (parentSubjectId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, parentSubjectId);
        }
        _argIndex++;
        if (localPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, localPath);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateMedia_2.release(_stmt);
        }
      }
    });
  }

  // Sets the captured date through the timestamp converter; null stores NULL.
  @Override
  public Completable updateMediaCapturedDate(final long localId, final Date capturedDate) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaCapturedDate.acquire();
        int _argIndex = 1;
        final Long _tmp_232 = __converters.dateToTimestamp(capturedDate);
        if (_tmp_232 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_232);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateMediaCapturedDate.release(_stmt);
        }
      }
    });
  }

  // Here localId is a boxed Long: null binds NULL, and localId = NULL matches no row, so the call
  // then changes nothing.
  @Override
  public Completable updateMediaLocalPath(final Long localId, final String id, final String localPath) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaLocalPath.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        if (localPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, localPath);
        }
        _argIndex++;
        if (localId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfUpdateMediaLocalPath.release(_stmt);
        }
      }
    });
  }

  // Sets subjectId on all media under one parent with the given subject type. If the type converts
  // to null, the comparison with NULL matches nothing.
  @Override
  public Completable updateMediaSubjectId(final long parentLocalId, final String subjectId, final MediaSubjectType subjectType) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaSubjectId.acquire();
        int _argIndex = 1;
        if (subjectId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, subjectId);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, parentLocalId);
        _argIndex++;
        // subjectType is converted to the same text the insert adapter stored, so the equality
        // test can match.
        final String _tmp_233 = __converters.mediaSubjectTypeToValue(subjectType);
        if (_tmp_233 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_233);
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
          __preparedStmtOfUpdateMediaSubjectId.release(_stmt);
        }
      }
    });
  }

  // Sets parentSubjectId on all media under one root parent with the given subject type.
  @Override
  public Completable updateMediaParentSubjectIdByRootLocalId(final long rootLocalId, final String parentSubjectId, final MediaSubjectType subjectType) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaParentSubjectIdByRootLocalId.acquire();
        int _argIndex = 1;
        if (parentSubjectId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, parentSubjectId);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, rootLocalId);
        _argIndex++;
        final String _tmp_234 = __converters.mediaSubjectTypeToValue(subjectType);
        if (_tmp_234 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_234);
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
          __preparedStmtOfUpdateMediaParentSubjectIdByRootLocalId.release(_stmt);
        }
      }
    });
  }

  // Returns an empty list, so no type converters need to be supplied from outside; the Converters
  // field is created directly instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the current cursor row to an InventoryAsset. Each column is looked up by name with
  // getColumnIndex, which gives -1 when the result lacks that column; the field then takes a
  // default (0, false, null or an empty string, depending on the field) instead of failing. The
  // lookups are repeated for every row.
  private InventoryAsset __read_InventoryAsset(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "address");
    final int _cursorIndexOfAncestors = CursorUtil.getColumnIndex(_cursor, "ancestors");
    final int _cursorIndexOfMarker = CursorUtil.getColumnIndex(_cursor, "marker");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "categoryId");
    final int _cursorIndexOfExternalId = CursorUtil.getColumnIndex(_cursor, "externalId");
    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndex(_cursor, "assetType");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndex(_cursor, "updatedBy");
    final int _cursorIndexOfUpdatedByName = CursorUtil.getColumnIndex(_cursor, "updatedByName");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndex(_cursor, "createdBy");
    final int _cursorIndexOfCreatedByName = CursorUtil.getColumnIndex(_cursor, "createdByName");
    // The attributes column is not among those the insert adapters write; if the result has no
    // such column, the index is -1 and the map below stays null.
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndex(_cursor, "attributes");
    final int _cursorIndexOfLastWorkId = CursorUtil.getColumnIndex(_cursor, "last_work_id");
    final int _cursorIndexOfLastWorkName = CursorUtil.getColumnIndex(_cursor, "last_work_name");
    final int _cursorIndexOfLastWorkUpdatedDate = CursorUtil.getColumnIndex(_cursor, "last_work_updatedDate");
    final int _cursorIndexOfIncludeChangesBefore = CursorUtil.getColumnIndex(_cursor, "includeChangesBefore");
    final int _cursorIndexOfChangeType = CursorUtil.getColumnIndex(_cursor, "changeType");
    final int _cursorIndexOfColorId = CursorUtil.getColumnIndex(_cursor, "colorId");
    final int _cursorIndexOfIsMaterial = CursorUtil.getColumnIndex(_cursor, "isMaterial");
    final int _cursorIndexOfBudgetRate = CursorUtil.getColumnIndex(_cursor, "budget_rate");
    final int _cursorIndexOfBudgetUnit = CursorUtil.getColumnIndex(_cursor, "budget_unit");
    final int _cursorIndexOfBudgetIsStockBased = CursorUtil.getColumnIndex(_cursor, "budget_isStockBased");
    final int _cursorIndexOfBudgetQuantityOnHand = CursorUtil.getColumnIndex(_cursor, "budget_quantityOnHand");
    final int _cursorIndexOfBudgetQuantityRemaining = CursorUtil.getColumnIndex(_cursor, "budget_quantityRemaining");
    final int _cursorIndexOfBudgetBudgetType = CursorUtil.getColumnIndex(_cursor, "budget_budgetType");
    final int _cursorIndexOfBudgetIsStartEndReading = CursorUtil.getColumnIndex(_cursor, "budget_isStartEndReading");
    final int _cursorIndexOfBudgetIsStartEndCalculated = CursorUtil.getColumnIndex(_cursor, "budget_isStartEndCalculated");
    final int _cursorIndexOfMainPhotoLocalId = CursorUtil.getColumnIndex(_cursor, "mainPhotoLocalId");
    final int _cursorIndexOfMainPhotoFileId = CursorUtil.getColumnIndex(_cursor, "mainPhotoFileId");
    final int _cursorIndexOfActions = CursorUtil.getColumnIndex(_cursor, "actions");
    final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(_cursor, "categories");
    final int _cursorIndexOfInactive = CursorUtil.getColumnIndex(_cursor, "inactive");
    final int _cursorIndexOfOfflineMapAsset = CursorUtil.getColumnIndex(_cursor, "offlineMapAsset");
    final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndex(_cursor, "localUpdatedDate");
    final int _cursorIndexOfArchived = CursorUtil.getColumnIndex(_cursor, "archived");
    final long _tmpLocalId_18;
    // A missing localId column yields 0, the same value the insert adapters turn into NULL through
    // nullif.
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_18 = 0L;
    } else {
      final long _tmpLocalId_18_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_18 = _tmpLocalId_18_v;
    }
    final long _tmpParentLocalId_19;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_19 = 0L;
    } else {
      final long _tmpParentLocalId_19_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_19 = _tmpParentLocalId_19_v;
    }
    final String _tmpId_20;
    // For id, name, schemaId, externalId and assetType, a missing column yields an empty string,
    // but a present column holding NULL yields null; callers can meet either.
    if (_cursorIndexOfId == -1) {
      _tmpId_20 = "";
    } else {
      final String _tmpId_20_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_20_v = null;
      } else {
        _tmpId_20_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_20 = _tmpId_20_v;
    }
    final String _tmpName_21;
    if (_cursorIndexOfName == -1) {
      _tmpName_21 = "";
    } else {
      final String _tmpName_21_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_21_v = null;
      } else {
        _tmpName_21_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_21 = _tmpName_21_v;
    }
    final String _tmpSchemaId_22;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_22 = "";
    } else {
      final String _tmpSchemaId_22_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_22_v = null;
      } else {
        _tmpSchemaId_22_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_22 = _tmpSchemaId_22_v;
    }
    final String _tmpAddress_23;
    if (_cursorIndexOfAddress == -1) {
      _tmpAddress_23 = null;
    } else {
      final String _tmpAddress_23_v;
      if (_cursor.isNull(_cursorIndexOfAddress)) {
        _tmpAddress_23_v = null;
      } else {
        _tmpAddress_23_v = _cursor.getString(_cursorIndexOfAddress);
      }
      _tmpAddress_23 = _tmpAddress_23_v;
    }
    final List<CategoryPath> _tmpAncestors_24;
    if (_cursorIndexOfAncestors == -1) {
      _tmpAncestors_24 = null;
    } else {
      final String _tmp_25;
      if (_cursor.isNull(_cursorIndexOfAncestors)) {
        _tmp_25 = null;
      } else {
        _tmp_25 = _cursor.getString(_cursorIndexOfAncestors);
      }
      // The stored text is handed back to the converter, which rebuilds the ancestors list; a NULL
      // column passes null to it.
      final List<CategoryPath> _tmpAncestors_24_v = __converters.toWorkAssetCategoryPath(_tmp_25);
      _tmpAncestors_24 = _tmpAncestors_24_v;
    }
    final AssetMarkerType _tmpMarker_26;
    if (_cursorIndexOfMarker == -1) {
      _tmpMarker_26 = null;
    } else {
      final Integer _tmp_27;
      if (_cursor.isNull(_cursorIndexOfMarker)) {
        _tmp_27 = null;
      } else {
        _tmp_27 = _cursor.getInt(_cursorIndexOfMarker);
      }
      final AssetMarkerType _tmpMarker_26_v = __converters.toAssetMarkerType(_tmp_27);
      _tmpMarker_26 = _tmpMarker_26_v;
    }
    final String _tmpCategoryId_28;
    if (_cursorIndexOfCategoryId == -1) {
      _tmpCategoryId_28 = null;
    } else {
      final String _tmpCategoryId_28_v;
      if (_cursor.isNull(_cursorIndexOfCategoryId)) {
        _tmpCategoryId_28_v = null;
      } else {
        _tmpCategoryId_28_v = _cursor.getString(_cursorIndexOfCategoryId);
      }
      _tmpCategoryId_28 = _tmpCategoryId_28_v;
    }
    final String _tmpExternalId_29;
    if (_cursorIndexOfExternalId == -1) {
      _tmpExternalId_29 = "";
    } else {
      final String _tmpExternalId_29_v;
      if (_cursor.isNull(_cursorIndexOfExternalId)) {
        _tmpExternalId_29_v = null;
      } else {
        _tmpExternalId_29_v = _cursor.getString(_cursorIndexOfExternalId);
      }
      _tmpExternalId_29 = _tmpExternalId_29_v;
    }
    final String _tmpAssetType_30;
    if (_cursorIndexOfAssetType == -1) {
      _tmpAssetType_30 = "";
    } else {
      final String _tmpAssetType_30_v;
      if (_cursor.isNull(_cursorIndexOfAssetType)) {
        _tmpAssetType_30_v = null;
      } else {
        _tmpAssetType_30_v = _cursor.getString(_cursorIndexOfAssetType);
      }
      _tmpAssetType_30 = _tmpAssetType_30_v;
    }
    final AtomLocation _tmpLocation_31;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation_31 = null;
    } else {
      final String _tmp_32;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_32 = null;
      } else {
        _tmp_32 = _cursor.getString(_cursorIndexOfLocation);
      }
      final AtomLocation _tmpLocation_31_v = __converters.toAtomLocation(_tmp_32);
      _tmpLocation_31 = _tmpLocation_31_v;
    }
    final Date _tmpUpdatedDate_33;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_33 = null;
    } else {
      final Long _tmp_34;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_34 = null;
      } else {
        _tmp_34 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_33_v = __converters.fromTimestamp(_tmp_34);
      _tmpUpdatedDate_33 = _tmpUpdatedDate_33_v;
    }
    final String _tmpUpdatedBy_35;
    if (_cursorIndexOfUpdatedBy == -1) {
      _tmpUpdatedBy_35 = null;
    } else {
      final String _tmpUpdatedBy_35_v;
      if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
        _tmpUpdatedBy_35_v = null;
      } else {
        _tmpUpdatedBy_35_v = _cursor.getString(_cursorIndexOfUpdatedBy);
      }
      _tmpUpdatedBy_35 = _tmpUpdatedBy_35_v;
    }
    final String _tmpUpdatedByName_36;
    if (_cursorIndexOfUpdatedByName == -1) {
      _tmpUpdatedByName_36 = null;
    } else {
      final String _tmpUpdatedByName_36_v;
      if (_cursor.isNull(_cursorIndexOfUpdatedByName)) {
        _tmpUpdatedByName_36_v = null;
      } else {
        _tmpUpdatedByName_36_v = _cursor.getString(_cursorIndexOfUpdatedByName);
      }
      _tmpUpdatedByName_36 = _tmpUpdatedByName_36_v;
    }
    final Date _tmpCreatedDate_37;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_37 = null;
    } else {
      final Long _tmp_38;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_38 = null;
      } else {
        _tmp_38 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_37_v = __converters.fromTimestamp(_tmp_38);
      _tmpCreatedDate_37 = _tmpCreatedDate_37_v;
    }
    final String _tmpCreatedBy_39;
    if (_cursorIndexOfCreatedBy == -1) {
      _tmpCreatedBy_39 = null;
    } else {
      final String _tmpCreatedBy_39_v;
      if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
        _tmpCreatedBy_39_v = null;
      } else {
        _tmpCreatedBy_39_v = _cursor.getString(_cursorIndexOfCreatedBy);
      }
      _tmpCreatedBy_39 = _tmpCreatedBy_39_v;
    }
    final String _tmpCreatedByName_40;
    if (_cursorIndexOfCreatedByName == -1) {
      _tmpCreatedByName_40 = null;
    } else {
      final String _tmpCreatedByName_40_v;
      if (_cursor.isNull(_cursorIndexOfCreatedByName)) {
        _tmpCreatedByName_40_v = null;
      } else {
        _tmpCreatedByName_40_v = _cursor.getString(_cursorIndexOfCreatedByName);
      }
      _tmpCreatedByName_40 = _tmpCreatedByName_40_v;
    }
    final Map<String, AssetAttribute> _tmpAttributes_41;
    if (_cursorIndexOfAttributes == -1) {
      _tmpAttributes_41 = null;
    } else {
      final String _tmp_42;
      if (_cursor.isNull(_cursorIndexOfAttributes)) {
        _tmp_42 = null;
      } else {
        _tmp_42 = _cursor.getString(_cursorIndexOfAttributes);
      }
      final Map<String, AssetAttribute> _tmpAttributes_41_v = __converters.toChangedAttributes(_tmp_42);
      _tmpAttributes_41 = _tmpAttributes_41_v;
    }
    final InventoryAssetLastWork _tmpLastWorkOrder_43;
    // lastWorkOrder is built only if at least one of the three last_work_* columns is present and
    // non-null. Example: id NULL, name "X", date NULL gives an object with a null id, "X" and a
    // null date; all three NULL gives null.
    if (!((_cursorIndexOfLastWorkId == -1 || _cursor.isNull(_cursorIndexOfLastWorkId)) && (_cursorIndexOfLastWorkName == -1 || _cursor.isNull(_cursorIndexOfLastWorkName)) && (_cursorIndexOfLastWorkUpdatedDate == -1 || _cursor.isNull(_cursorIndexOfLastWorkUpdatedDate)))) {
      final String _tmpId_44;
      if (_cursorIndexOfLastWorkId == -1) {
        // Inside the rebuilt object, a missing last_work_id column becomes an empty string, while
        // a NULL value stays null.
        _tmpId_44 = "";
      } else {
        final String _tmpId_44_v;
        if (_cursor.isNull(_cursorIndexOfLastWorkId)) {
          _tmpId_44_v = null;
        } else {
          _tmpId_44_v = _cursor.getString(_cursorIndexOfLastWorkId);
        }
        _tmpId_44 = _tmpId_44_v;
      }
      final String _tmpName_45;
      if (_cursorIndexOfLastWorkName == -1) {
        _tmpName_45 = null;
      } else {
        final String _tmpName_45_v;
        if (_cursor.isNull(_cursorIndexOfLastWorkName)) {
          _tmpName_45_v = null;
        } else {
          _tmpName_45_v = _cursor.getString(_cursorIndexOfLastWorkName);
        }
        _tmpName_45 = _tmpName_45_v;
      }
      final Date _tmpUpdatedDate_46;
      if (_cursorIndexOfLastWorkUpdatedDate == -1) {
        _tmpUpdatedDate_46 = null;
      } else {
        final Long _tmp_47;
        if (_cursor.isNull(_cursorIndexOfLastWorkUpdatedDate)) {
          _tmp_47 = null;
        } else {
          _tmp_47 = _cursor.getLong(_cursorIndexOfLastWorkUpdatedDate);
        }
        final Date _tmpUpdatedDate_46_v = __converters.fromTimestamp(_tmp_47);
        _tmpUpdatedDate_46 = _tmpUpdatedDate_46_v;
      }
      final InventoryAssetLastWork _tmpLastWorkOrder_43_o = new InventoryAssetLastWork(_tmpId_44, _tmpName_45, _tmpUpdatedDate_46);
      _tmpLastWorkOrder_43 = _tmpLastWorkOrder_43_o;
    } else {
      _tmpLastWorkOrder_43 = null;
    }
    final Date _tmpIncludeChangesBefore_48;
    if (_cursorIndexOfIncludeChangesBefore == -1) {
      _tmpIncludeChangesBefore_48 = null;
    } else {
      final Long _tmp_49;
      if (_cursor.isNull(_cursorIndexOfIncludeChangesBefore)) {
        _tmp_49 = null;
      } else {
        _tmp_49 = _cursor.getLong(_cursorIndexOfIncludeChangesBefore);
      }
      final Date _tmpIncludeChangesBefore_48_v = __converters.fromTimestamp(_tmp_49);
      _tmpIncludeChangesBefore_48 = _tmpIncludeChangesBefore_48_v;
    }
    final String _tmpChangeType_50;
    if (_cursorIndexOfChangeType == -1) {
      _tmpChangeType_50 = null;
    } else {
      final String _tmpChangeType_50_v;
      if (_cursor.isNull(_cursorIndexOfChangeType)) {
        _tmpChangeType_50_v = null;
      } else {
        _tmpChangeType_50_v = _cursor.getString(_cursorIndexOfChangeType);
      }
      _tmpChangeType_50 = _tmpChangeType_50_v;
    }
    final Integer _tmpColorId_51;
    if (_cursorIndexOfColorId == -1) {
      _tmpColorId_51 = null;
    } else {
      final Integer _tmpColorId_51_v;
      if (_cursor.isNull(_cursorIndexOfColorId)) {
        _tmpColorId_51_v = null;
      } else {
        _tmpColorId_51_v = _cursor.getInt(_cursorIndexOfColorId);
      }
      _tmpColorId_51 = _tmpColorId_51_v;
    }
    final boolean _tmpIsMaterial_52;
    if (_cursorIndexOfIsMaterial == -1) {
      _tmpIsMaterial_52 = false;
    } else {
      // A stored non-zero integer reads as true and 0 as false; a missing column gives false.
      final boolean _tmpIsMaterial_52_v = _cursor.getInt(_cursorIndexOfIsMaterial) != 0;
      _tmpIsMaterial_52 = _tmpIsMaterial_52_v;
    }
    final AssetBudget _tmpBudget_53;
    // budget follows the same rule over its eight budget_* columns: it is null only when every one
    // is missing or NULL.
    if (!((_cursorIndexOfBudgetRate == -1 || _cursor.isNull(_cursorIndexOfBudgetRate)) && (_cursorIndexOfBudgetUnit == -1 || _cursor.isNull(_cursorIndexOfBudgetUnit)) && (_cursorIndexOfBudgetIsStockBased == -1 || _cursor.isNull(_cursorIndexOfBudgetIsStockBased)) && (_cursorIndexOfBudgetQuantityOnHand == -1 || _cursor.isNull(_cursorIndexOfBudgetQuantityOnHand)) && (_cursorIndexOfBudgetQuantityRemaining == -1 || _cursor.isNull(_cursorIndexOfBudgetQuantityRemaining)) && (_cursorIndexOfBudgetBudgetType == -1 || _cursor.isNull(_cursorIndexOfBudgetBudgetType)) && (_cursorIndexOfBudgetIsStartEndReading == -1 || _cursor.isNull(_cursorIndexOfBudgetIsStartEndReading)) && (_cursorIndexOfBudgetIsStartEndCalculated == -1 || _cursor.isNull(_cursorIndexOfBudgetIsStartEndCalculated)))) {
      final Double _tmpRate_54;
      if (_cursorIndexOfBudgetRate == -1) {
        _tmpRate_54 = null;
      } else {
        final Double _tmpRate_54_v;
        if (_cursor.isNull(_cursorIndexOfBudgetRate)) {
          _tmpRate_54_v = null;
        } else {
          _tmpRate_54_v = _cursor.getDouble(_cursorIndexOfBudgetRate);
        }
        _tmpRate_54 = _tmpRate_54_v;
      }
      final String _tmpUnit_55;
      if (_cursorIndexOfBudgetUnit == -1) {
        _tmpUnit_55 = null;
      } else {
        final String _tmpUnit_55_v;
        if (_cursor.isNull(_cursorIndexOfBudgetUnit)) {
          _tmpUnit_55_v = null;
        } else {
          _tmpUnit_55_v = _cursor.getString(_cursorIndexOfBudgetUnit);
        }
        _tmpUnit_55 = _tmpUnit_55_v;
      }
      final Boolean _tmpIsStockBased_56;
      if (_cursorIndexOfBudgetIsStockBased == -1) {
        _tmpIsStockBased_56 = null;
      } else {
        final Boolean _tmpIsStockBased_56_v;
        if (_cursor.isNull(_cursorIndexOfBudgetIsStockBased)) {
          _tmpIsStockBased_56_v = null;
        } else {
          _tmpIsStockBased_56_v = _cursor.getInt(_cursorIndexOfBudgetIsStockBased) != 0;
        }
        _tmpIsStockBased_56 = _tmpIsStockBased_56_v;
      }
      final Double _tmpQuantityOnHand_57;
      if (_cursorIndexOfBudgetQuantityOnHand == -1) {
        _tmpQuantityOnHand_57 = null;
      } else {
        final Double _tmpQuantityOnHand_57_v;
        if (_cursor.isNull(_cursorIndexOfBudgetQuantityOnHand)) {
          _tmpQuantityOnHand_57_v = null;
        } else {
          _tmpQuantityOnHand_57_v = _cursor.getDouble(_cursorIndexOfBudgetQuantityOnHand);
        }
        _tmpQuantityOnHand_57 = _tmpQuantityOnHand_57_v;
      }
      final Double _tmpQuantityRemaining_58;
      if (_cursorIndexOfBudgetQuantityRemaining == -1) {
        _tmpQuantityRemaining_58 = null;
      } else {
        final Double _tmpQuantityRemaining_58_v;
        if (_cursor.isNull(_cursorIndexOfBudgetQuantityRemaining)) {
          _tmpQuantityRemaining_58_v = null;
        } else {
          _tmpQuantityRemaining_58_v = _cursor.getDouble(_cursorIndexOfBudgetQuantityRemaining);
        }
        _tmpQuantityRemaining_58 = _tmpQuantityRemaining_58_v;
      }
      final AssetBudgetType _tmpBudgetType_59;
      if (_cursorIndexOfBudgetBudgetType == -1) {
        _tmpBudgetType_59 = null;
      } else {
        final String _tmp_60;
        if (_cursor.isNull(_cursorIndexOfBudgetBudgetType)) {
          _tmp_60 = null;
        } else {
          _tmp_60 = _cursor.getString(_cursorIndexOfBudgetBudgetType);
        }
        final AssetBudgetType _tmpBudgetType_59_v = __converters.toAssetBudgetType(_tmp_60);
        _tmpBudgetType_59 = _tmpBudgetType_59_v;
      }
      final Boolean _tmpIsStartEndReading_61;
      if (_cursorIndexOfBudgetIsStartEndReading == -1) {
        _tmpIsStartEndReading_61 = null;
      } else {
        final Boolean _tmpIsStartEndReading_61_v;
        if (_cursor.isNull(_cursorIndexOfBudgetIsStartEndReading)) {
          _tmpIsStartEndReading_61_v = null;
        } else {
          _tmpIsStartEndReading_61_v = _cursor.getInt(_cursorIndexOfBudgetIsStartEndReading) != 0;
        }
        _tmpIsStartEndReading_61 = _tmpIsStartEndReading_61_v;
      }
      final Boolean _tmpIsStartEndCalculated_62;
      if (_cursorIndexOfBudgetIsStartEndCalculated == -1) {
        _tmpIsStartEndCalculated_62 = null;
      } else {
        final Boolean _tmpIsStartEndCalculated_62_v;
        if (_cursor.isNull(_cursorIndexOfBudgetIsStartEndCalculated)) {
          _tmpIsStartEndCalculated_62_v = null;
        } else {
          _tmpIsStartEndCalculated_62_v = _cursor.getInt(_cursorIndexOfBudgetIsStartEndCalculated) != 0;
        }
        _tmpIsStartEndCalculated_62 = _tmpIsStartEndCalculated_62_v;
      }
      // The last constructor argument is always null here; no column feeds it.
      final AssetBudget _tmpBudget_53_o = new AssetBudget(_tmpRate_54, _tmpUnit_55, _tmpIsStockBased_56, _tmpQuantityOnHand_57, _tmpQuantityRemaining_58, _tmpBudgetType_59, _tmpIsStartEndReading_61, _tmpIsStartEndCalculated_62, null);
      _tmpBudget_53 = _tmpBudget_53_o;
    } else {
      _tmpBudget_53 = null;
    }
    final Long _tmpMainPhotoLocalId_63;
    if (_cursorIndexOfMainPhotoLocalId == -1) {
      _tmpMainPhotoLocalId_63 = null;
    } else {
      final Long _tmpMainPhotoLocalId_63_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoLocalId)) {
        _tmpMainPhotoLocalId_63_v = null;
      } else {
        _tmpMainPhotoLocalId_63_v = _cursor.getLong(_cursorIndexOfMainPhotoLocalId);
      }
      _tmpMainPhotoLocalId_63 = _tmpMainPhotoLocalId_63_v;
    }
    final String _tmpMainPhotoFileId_64;
    if (_cursorIndexOfMainPhotoFileId == -1) {
      _tmpMainPhotoFileId_64 = null;
    } else {
      final String _tmpMainPhotoFileId_64_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoFileId)) {
        _tmpMainPhotoFileId_64_v = null;
      } else {
        _tmpMainPhotoFileId_64_v = _cursor.getString(_cursorIndexOfMainPhotoFileId);
      }
      _tmpMainPhotoFileId_64 = _tmpMainPhotoFileId_64_v;
    }
    final List<Action> _tmpActions_65;
    if (_cursorIndexOfActions == -1) {
      _tmpActions_65 = null;
    } else {
      final String _tmp_66;
      if (_cursor.isNull(_cursorIndexOfActions)) {
        _tmp_66 = null;
      } else {
        _tmp_66 = _cursor.getString(_cursorIndexOfActions);
      }
      final List<Action> _tmpActions_65_v = __converters.toInventoryAssetActions(_tmp_66);
      _tmpActions_65 = _tmpActions_65_v;
    }
    final List<IdName> _tmpCategories_67;
    if (_cursorIndexOfCategories == -1) {
      _tmpCategories_67 = null;
    } else {
      final String _tmp_68;
      if (_cursor.isNull(_cursorIndexOfCategories)) {
        _tmp_68 = null;
      } else {
        _tmp_68 = _cursor.getString(_cursorIndexOfCategories);
      }
      final List<IdName> _tmpCategories_67_v = __converters.toIdNameList(_tmp_68);
      _tmpCategories_67 = _tmpCategories_67_v;
    }
    final Boolean _tmpInactive_69;
    if (_cursorIndexOfInactive == -1) {
      _tmpInactive_69 = null;
    } else {
      final Boolean _tmpInactive_69_v;
      if (_cursor.isNull(_cursorIndexOfInactive)) {
        _tmpInactive_69_v = null;
      } else {
        _tmpInactive_69_v = _cursor.getInt(_cursorIndexOfInactive) != 0;
      }
      _tmpInactive_69 = _tmpInactive_69_v;
    }
    final Boolean _tmpOfflineMapAsset_70;
    if (_cursorIndexOfOfflineMapAsset == -1) {
      _tmpOfflineMapAsset_70 = null;
    } else {
      final Boolean _tmpOfflineMapAsset_70_v;
      if (_cursor.isNull(_cursorIndexOfOfflineMapAsset)) {
        _tmpOfflineMapAsset_70_v = null;
      } else {
        _tmpOfflineMapAsset_70_v = _cursor.getInt(_cursorIndexOfOfflineMapAsset) != 0;
      }
      _tmpOfflineMapAsset_70 = _tmpOfflineMapAsset_70_v;
    }
    final Date _tmpLocalUpdatedDate_71;
    if (_cursorIndexOfLocalUpdatedDate == -1) {
      _tmpLocalUpdatedDate_71 = null;
    } else {
      final Long _tmp_72;
      if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
        _tmp_72 = null;
      } else {
        _tmp_72 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
      }
      final Date _tmpLocalUpdatedDate_71_v = __converters.fromTimestamp(_tmp_72);
      _tmpLocalUpdatedDate_71 = _tmpLocalUpdatedDate_71_v;
    }
    final Boolean _tmpArchived_73;
    if (_cursorIndexOfArchived == -1) {
      _tmpArchived_73 = null;
    } else {
      final Boolean _tmpArchived_73_v;
      if (_cursor.isNull(_cursorIndexOfArchived)) {
        _tmpArchived_73_v = null;
      } else {
        _tmpArchived_73_v = _cursor.getInt(_cursorIndexOfArchived) != 0;
      }
      _tmpArchived_73 = _tmpArchived_73_v;
    }
    // The two literal null arguments are always null on read; no column in this mapping feeds
    // them.
    final InventoryAsset _entity = new InventoryAsset(_tmpLocalId_18, _tmpParentLocalId_19, _tmpId_20, _tmpName_21, _tmpSchemaId_22, _tmpAddress_23, _tmpAncestors_24, _tmpMarker_26, _tmpCategoryId_28, _tmpExternalId_29, _tmpAssetType_30, _tmpLocation_31, _tmpUpdatedDate_33, _tmpUpdatedBy_35, _tmpUpdatedByName_36, _tmpCreatedDate_37, _tmpCreatedBy_39, _tmpCreatedByName_40, null, null, _tmpAttributes_41, _tmpLastWorkOrder_43, _tmpIncludeChangesBefore_48, _tmpChangeType_50, _tmpColorId_51, _tmpIsMaterial_52, _tmpBudget_53, _tmpMainPhotoLocalId_63, _tmpMainPhotoFileId_64, _tmpActions_65, _tmpCategories_67, _tmpInactive_69, _tmpOfflineMapAsset_70, _tmpLocalUpdatedDate_71, _tmpArchived_73);
    return _entity;
  }

  // Builds an LInventoryAsset from the current row plus three follow-up queries on its localId.
  // Each element group adds one more query for its elements, so an asset with 3 groups costs 1 + 3
  // + 1 + 1 = 6 extra queries.
  private LInventoryAsset __read_LInventoryAsset(final Cursor _cursor) {
    final InventoryAsset _entity = __read_InventoryAsset(_cursor);
    final List<LInventoryAssetElementGroup> _groups = __fetchInventoryAssetElementGroupByParentLocalId_LInventoryAssetElementGroup(_entity.getLocalId());
    final List<InventoryAssetAttributeGroup> _attributeGroups = __fetchInventoryAssetAttributeGroupByParentLocalId_InventoryAssetAttributeGroup(_entity.getLocalId());
    final List<InventoryAssetAttributeEntity> _attributes = __fetchInventoryAssetAttributeEntityByParentLocalId_InventoryAssetAttributeEntity(_entity.getLocalId());
    return new LInventoryAsset(_entity, _groups, _attributeGroups, _attributes);
  }

  // Loads the element groups whose parentLocalId is the asset's local key, each with its elements.
  private List<LInventoryAssetElementGroup> __fetchInventoryAssetElementGroupByParentLocalId_LInventoryAssetElementGroup(final long _key) {
    final String _sql = "SELECT * FROM `InventoryAssetElementGroup` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LInventoryAssetElementGroup> _result = new ArrayList<LInventoryAssetElementGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LInventoryAssetElementGroup_from_InventoryAssetElementGroup(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are released immediately, because this helper runs
      // inside the outer read.
      _statement.release();
    }
  }

  // Maps one group row and runs a further query for the elements whose parentLocalId is that
  // group's localId.
  private LInventoryAssetElementGroup __read_LInventoryAssetElementGroup_from_InventoryAssetElementGroup(final Cursor _cursor) {
    final InventoryAssetElementGroup _entity = __read_InventoryAssetElementGroup(_cursor);
    final List<InventoryAssetElement> _elements = __fetchInventoryAssetElementByParentLocalId_InventoryAssetElement(_entity.getLocalId());
    return new LInventoryAssetElementGroup(_entity, _elements);
  }

  // Maps a group row through the no-arg constructor and setters; a missing name column becomes an
  // empty string and a missing isGroup becomes false.
  private InventoryAssetElementGroup __read_InventoryAssetElementGroup(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndex(_cursor, "isGroup");
    final long _tmpLocalId_75;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_75 = 0L;
    } else {
      final long _tmpLocalId_75_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_75 = _tmpLocalId_75_v;
    }
    final long _tmpParentLocalId_76;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_76 = 0L;
    } else {
      final long _tmpParentLocalId_76_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_76 = _tmpParentLocalId_76_v;
    }
    final String _tmpName_77;
    if (_cursorIndexOfName == -1) {
      _tmpName_77 = "";
    } else {
      final String _tmpName_77_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_77_v = null;
      } else {
        _tmpName_77_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_77 = _tmpName_77_v;
    }
    final boolean _tmpIsGroup_78;
    if (_cursorIndexOfIsGroup == -1) {
      _tmpIsGroup_78 = false;
    } else {
      final boolean _tmpIsGroup_78_v = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
      _tmpIsGroup_78 = _tmpIsGroup_78_v;
    }
    final InventoryAssetElementGroup _entity = new InventoryAssetElementGroup();
    _entity.setLocalId(_tmpLocalId_75);
    _entity.setParentLocalId(_tmpParentLocalId_76);
    _entity.setName(_tmpName_77);
    _entity.setGroup(_tmpIsGroup_78);
    return _entity;
  }

  // Loads every element whose parentLocalId equals the given group key.
  private List<InventoryAssetElement> __fetchInventoryAssetElementByParentLocalId_InventoryAssetElement(final long _key) {
    final String _sql = "SELECT * FROM `InventoryAssetElement` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryAssetElement> _result = new ArrayList<InventoryAssetElement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_InventoryAssetElement(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps an element row through setters. changeType is rebuilt as an enum by the converter, and
  // missing primitive columns fall back to 0 or false.
  private InventoryAssetElement __read_InventoryAssetElement(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfAssetLocalIdOfThis = CursorUtil.getColumnIndex(_cursor, "assetLocalIdOfThis");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndex(_cursor, "assetType");
    final int _cursorIndexOfHasChildren = CursorUtil.getColumnIndex(_cursor, "hasChildren");
    final int _cursorIndexOfIncludeChangesBefore = CursorUtil.getColumnIndex(_cursor, "includeChangesBefore");
    final int _cursorIndexOfChangeType = CursorUtil.getColumnIndex(_cursor, "changeType");
    final int _cursorIndexOfIsNew = CursorUtil.getColumnIndex(_cursor, "isNew");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final long _tmpLocalId_79;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_79 = 0L;
    } else {
      final long _tmpLocalId_79_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_79 = _tmpLocalId_79_v;
    }
    final long _tmpParentLocalId_80;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_80 = 0L;
    } else {
      final long _tmpParentLocalId_80_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_80 = _tmpParentLocalId_80_v;
    }
    final long _tmpAssetLocalIdOfThis_81;
    if (_cursorIndexOfAssetLocalIdOfThis == -1) {
      _tmpAssetLocalIdOfThis_81 = 0L;
    } else {
      final long _tmpAssetLocalIdOfThis_81_v = _cursor.getLong(_cursorIndexOfAssetLocalIdOfThis);
      _tmpAssetLocalIdOfThis_81 = _tmpAssetLocalIdOfThis_81_v;
    }
    final String _tmpId_82;
    // A missing id or name column gives an empty string; a NULL value gives null.
    if (_cursorIndexOfId == -1) {
      _tmpId_82 = "";
    } else {
      final String _tmpId_82_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_82_v = null;
      } else {
        _tmpId_82_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_82 = _tmpId_82_v;
    }
    final String _tmpName_83;
    if (_cursorIndexOfName == -1) {
      _tmpName_83 = "";
    } else {
      final String _tmpName_83_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_83_v = null;
      } else {
        _tmpName_83_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_83 = _tmpName_83_v;
    }
    final String _tmpAssetType_84;
    if (_cursorIndexOfAssetType == -1) {
      _tmpAssetType_84 = null;
    } else {
      final String _tmpAssetType_84_v;
      if (_cursor.isNull(_cursorIndexOfAssetType)) {
        _tmpAssetType_84_v = null;
      } else {
        _tmpAssetType_84_v = _cursor.getString(_cursorIndexOfAssetType);
      }
      _tmpAssetType_84 = _tmpAssetType_84_v;
    }
    final Boolean _tmpHasChildren_85;
    if (_cursorIndexOfHasChildren == -1) {
      _tmpHasChildren_85 = null;
    } else {
      final Boolean _tmpHasChildren_85_v;
      if (_cursor.isNull(_cursorIndexOfHasChildren)) {
        _tmpHasChildren_85_v = null;
      } else {
        _tmpHasChildren_85_v = _cursor.getInt(_cursorIndexOfHasChildren) != 0;
      }
      _tmpHasChildren_85 = _tmpHasChildren_85_v;
    }
    final Date _tmpIncludeChangesBefore_86;
    if (_cursorIndexOfIncludeChangesBefore == -1) {
      _tmpIncludeChangesBefore_86 = null;
    } else {
      final Long _tmp_87;
      if (_cursor.isNull(_cursorIndexOfIncludeChangesBefore)) {
        _tmp_87 = null;
      } else {
        _tmp_87 = _cursor.getLong(_cursorIndexOfIncludeChangesBefore);
      }
      final Date _tmpIncludeChangesBefore_86_v = __converters.fromTimestamp(_tmp_87);
      _tmpIncludeChangesBefore_86 = _tmpIncludeChangesBefore_86_v;
    }
    final ChangeType _tmpChangeType_88;
    if (_cursorIndexOfChangeType == -1) {
      _tmpChangeType_88 = null;
    } else {
      final String _tmp_89;
      if (_cursor.isNull(_cursorIndexOfChangeType)) {
        _tmp_89 = null;
      } else {
        _tmp_89 = _cursor.getString(_cursorIndexOfChangeType);
      }
      final ChangeType _tmpChangeType_88_v = __converters.toAssetChangeType(_tmp_89);
      _tmpChangeType_88 = _tmpChangeType_88_v;
    }
    final boolean _tmpIsNew_90;
    if (_cursorIndexOfIsNew == -1) {
      _tmpIsNew_90 = false;
    } else {
      final boolean _tmpIsNew_90_v = _cursor.getInt(_cursorIndexOfIsNew) != 0;
      _tmpIsNew_90 = _tmpIsNew_90_v;
    }
    final String _tmpSchemaId_91;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_91 = null;
    } else {
      final String _tmpSchemaId_91_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_91_v = null;
      } else {
        _tmpSchemaId_91_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_91 = _tmpSchemaId_91_v;
    }
    final InventoryAssetElement _entity = new InventoryAssetElement();
    _entity.setLocalId(_tmpLocalId_79);
    _entity.setParentLocalId(_tmpParentLocalId_80);
    _entity.setAssetLocalIdOfThis(_tmpAssetLocalIdOfThis_81);
    _entity.setId(_tmpId_82);
    _entity.setName(_tmpName_83);
    _entity.setAssetType(_tmpAssetType_84);
    _entity.setHasChildren(_tmpHasChildren_85);
    _entity.setIncludeChangesBefore(_tmpIncludeChangesBefore_86);
    _entity.setChangeType(_tmpChangeType_88);
    _entity.setNew(_tmpIsNew_90);
    _entity.setSchemaId(_tmpSchemaId_91);
    return _entity;
  }

  // Loads all attribute groups of one asset for LInventoryAsset.
  private List<InventoryAssetAttributeGroup> __fetchInventoryAssetAttributeGroupByParentLocalId_InventoryAssetAttributeGroup(final long _key) {
    final String _sql = "SELECT * FROM `InventoryAssetAttributeGroup` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryAssetAttributeGroup> _result = new ArrayList<InventoryAssetAttributeGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_InventoryAssetAttributeGroup(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps an attribute group row, turning the stored text back into a list with toStringList;
  // groupHash stays null when the column is NULL or missing.
  private InventoryAssetAttributeGroup __read_InventoryAssetAttributeGroup(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndex(_cursor, "attributes");
    final int _cursorIndexOfGroupHash = CursorUtil.getColumnIndex(_cursor, "groupHash");
    final long _tmpLocalId_92;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_92 = 0L;
    } else {
      final long _tmpLocalId_92_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_92 = _tmpLocalId_92_v;
    }
    final long _tmpParentLocalId_93;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_93 = 0L;
    } else {
      final long _tmpParentLocalId_93_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_93 = _tmpParentLocalId_93_v;
    }
    final String _tmpName_94;
    if (_cursorIndexOfName == -1) {
      _tmpName_94 = null;
    } else {
      final String _tmpName_94_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_94_v = null;
      } else {
        _tmpName_94_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_94 = _tmpName_94_v;
    }
    final List<String> _tmpAttributes_95;
    if (_cursorIndexOfAttributes == -1) {
      _tmpAttributes_95 = null;
    } else {
      final String _tmp_96;
      if (_cursor.isNull(_cursorIndexOfAttributes)) {
        _tmp_96 = null;
      } else {
        _tmp_96 = _cursor.getString(_cursorIndexOfAttributes);
      }
      final List<String> _tmpAttributes_95_v = __converters.toStringList(_tmp_96);
      _tmpAttributes_95 = _tmpAttributes_95_v;
    }
    final Long _tmpGroupHash_97;
    if (_cursorIndexOfGroupHash == -1) {
      _tmpGroupHash_97 = null;
    } else {
      final Long _tmpGroupHash_97_v;
      if (_cursor.isNull(_cursorIndexOfGroupHash)) {
        _tmpGroupHash_97_v = null;
      } else {
        _tmpGroupHash_97_v = _cursor.getLong(_cursorIndexOfGroupHash);
      }
      _tmpGroupHash_97 = _tmpGroupHash_97_v;
    }
    final InventoryAssetAttributeGroup _entity = new InventoryAssetAttributeGroup();
    _entity.setLocalId(_tmpLocalId_92);
    _entity.setParentLocalId(_tmpParentLocalId_93);
    _entity.setName(_tmpName_94);
    _entity.setAttributes(_tmpAttributes_95);
    _entity.setGroupHash(_tmpGroupHash_97);
    return _entity;
  }

  // Loads all attribute rows of one asset for LInventoryAsset.
  private List<InventoryAssetAttributeEntity> __fetchInventoryAssetAttributeEntityByParentLocalId_InventoryAssetAttributeEntity(final long _key) {
    final String _sql = "SELECT * FROM `InventoryAssetAttributeEntity` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryAssetAttributeEntity> _result = new ArrayList<InventoryAssetAttributeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_InventoryAssetAttributeEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps an attribute row; the AssetAttribute is rebuilt from its stored text, and missing
  // parentAssetId or attributeId columns become empty strings.
  private InventoryAssetAttributeEntity __read_InventoryAssetAttributeEntity(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfParentAssetId = CursorUtil.getColumnIndex(_cursor, "parentAssetId");
    final int _cursorIndexOfAttributeId = CursorUtil.getColumnIndex(_cursor, "attributeId");
    final int _cursorIndexOfAttribute = CursorUtil.getColumnIndex(_cursor, "attribute");
    final int _cursorIndexOfAttributeHash = CursorUtil.getColumnIndex(_cursor, "attributeHash");
    final long _tmpLocalId_98;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_98 = 0L;
    } else {
      final long _tmpLocalId_98_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_98 = _tmpLocalId_98_v;
    }
    final long _tmpParentLocalId_99;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_99 = 0L;
    } else {
      final long _tmpParentLocalId_99_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_99 = _tmpParentLocalId_99_v;
    }
    final String _tmpParentAssetId_100;
    if (_cursorIndexOfParentAssetId == -1) {
      _tmpParentAssetId_100 = "";
    } else {
      final String _tmpParentAssetId_100_v;
      if (_cursor.isNull(_cursorIndexOfParentAssetId)) {
        _tmpParentAssetId_100_v = null;
      } else {
        _tmpParentAssetId_100_v = _cursor.getString(_cursorIndexOfParentAssetId);
      }
      _tmpParentAssetId_100 = _tmpParentAssetId_100_v;
    }
    final String _tmpAttributeId_101;
    if (_cursorIndexOfAttributeId == -1) {
      _tmpAttributeId_101 = "";
    } else {
      final String _tmpAttributeId_101_v;
      if (_cursor.isNull(_cursorIndexOfAttributeId)) {
        _tmpAttributeId_101_v = null;
      } else {
        _tmpAttributeId_101_v = _cursor.getString(_cursorIndexOfAttributeId);
      }
      _tmpAttributeId_101 = _tmpAttributeId_101_v;
    }
    final AssetAttribute _tmpAttribute_102;
    if (_cursorIndexOfAttribute == -1) {
      _tmpAttribute_102 = null;
    } else {
      final String _tmp_103;
      if (_cursor.isNull(_cursorIndexOfAttribute)) {
        _tmp_103 = null;
      } else {
        _tmp_103 = _cursor.getString(_cursorIndexOfAttribute);
      }
      final AssetAttribute _tmpAttribute_102_v = __converters.toAssetAttribute(_tmp_103);
      _tmpAttribute_102 = _tmpAttribute_102_v;
    }
    final Long _tmpAttributeHash_104;
    if (_cursorIndexOfAttributeHash == -1) {
      _tmpAttributeHash_104 = null;
    } else {
      final Long _tmpAttributeHash_104_v;
      if (_cursor.isNull(_cursorIndexOfAttributeHash)) {
        _tmpAttributeHash_104_v = null;
      } else {
        _tmpAttributeHash_104_v = _cursor.getLong(_cursorIndexOfAttributeHash);
      }
      _tmpAttributeHash_104 = _tmpAttributeHash_104_v;
    }
    final InventoryAssetAttributeEntity _entity = new InventoryAssetAttributeEntity(_tmpLocalId_98, _tmpParentLocalId_99, _tmpParentAssetId_100, _tmpAttributeId_101, _tmpAttribute_102, _tmpAttributeHash_104);
    return _entity;
  }

  // Maps one row of getOfflineMapAssets. markerType and mainPhotoLocalPath exist only because that
  // query aliases a.marker and m.localPath; renaming an alias there makes its index -1 and the
  // field falls back to null.
  private AssetMapSearchItem __read_AssetMapSearchItem_from_InventoryAsset(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndex(_cursor, "assetType");
    final int _cursorIndexOfMarkerType = CursorUtil.getColumnIndex(_cursor, "markerType");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfMainPhotoFileId = CursorUtil.getColumnIndex(_cursor, "mainPhotoFileId");
    final int _cursorIndexOfMainPhotoLocalId = CursorUtil.getColumnIndex(_cursor, "mainPhotoLocalId");
    final int _cursorIndexOfMainPhotoLocalPath = CursorUtil.getColumnIndex(_cursor, "mainPhotoLocalPath");
    final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndex(_cursor, "localUpdatedDate");
    final long _tmpLocalId_147;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_147 = 0L;
    } else {
      final long _tmpLocalId_147_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_147 = _tmpLocalId_147_v;
    }
    final String _tmpId_148;
    if (_cursorIndexOfId == -1) {
      _tmpId_148 = "";
    } else {
      final String _tmpId_148_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_148_v = null;
      } else {
        _tmpId_148_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_148 = _tmpId_148_v;
    }
    final String _tmpName_149;
    if (_cursorIndexOfName == -1) {
      _tmpName_149 = "";
    } else {
      final String _tmpName_149_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_149_v = null;
      } else {
        _tmpName_149_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_149 = _tmpName_149_v;
    }
    final AtomLocation _tmpLocation_150;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation_150 = null;
    } else {
      final String _tmp_151;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_151 = null;
      } else {
        _tmp_151 = _cursor.getString(_cursorIndexOfLocation);
      }
      final AtomLocation _tmpLocation_150_v = __converters.toAtomLocation(_tmp_151);
      _tmpLocation_150 = _tmpLocation_150_v;
    }
    final String _tmpAssetType_152;
    if (_cursorIndexOfAssetType == -1) {
      _tmpAssetType_152 = "";
    } else {
      final String _tmpAssetType_152_v;
      if (_cursor.isNull(_cursorIndexOfAssetType)) {
        _tmpAssetType_152_v = null;
      } else {
        _tmpAssetType_152_v = _cursor.getString(_cursorIndexOfAssetType);
      }
      _tmpAssetType_152 = _tmpAssetType_152_v;
    }
    final AssetMarkerType _tmpMarkerType_153;
    if (_cursorIndexOfMarkerType == -1) {
      _tmpMarkerType_153 = null;
    } else {
      final Integer _tmp_154;
      if (_cursor.isNull(_cursorIndexOfMarkerType)) {
        _tmp_154 = null;
      } else {
        _tmp_154 = _cursor.getInt(_cursorIndexOfMarkerType);
      }
      // The marker integer goes back through the same converter the asset reader uses.
      final AssetMarkerType _tmpMarkerType_153_v = __converters.toAssetMarkerType(_tmp_154);
      _tmpMarkerType_153 = _tmpMarkerType_153_v;
    }
    final Date _tmpUpdatedDate_155;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_155 = null;
    } else {
      final Long _tmp_156;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_156 = null;
      } else {
        _tmp_156 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_155_v = __converters.fromTimestamp(_tmp_156);
      _tmpUpdatedDate_155 = _tmpUpdatedDate_155_v;
    }
    final String _tmpMainPhotoFileId_157;
    if (_cursorIndexOfMainPhotoFileId == -1) {
      _tmpMainPhotoFileId_157 = null;
    } else {
      final String _tmpMainPhotoFileId_157_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoFileId)) {
        _tmpMainPhotoFileId_157_v = null;
      } else {
        _tmpMainPhotoFileId_157_v = _cursor.getString(_cursorIndexOfMainPhotoFileId);
      }
      _tmpMainPhotoFileId_157 = _tmpMainPhotoFileId_157_v;
    }
    final Long _tmpMainPhotoLocalId_158;
    if (_cursorIndexOfMainPhotoLocalId == -1) {
      _tmpMainPhotoLocalId_158 = null;
    } else {
      final Long _tmpMainPhotoLocalId_158_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoLocalId)) {
        _tmpMainPhotoLocalId_158_v = null;
      } else {
        _tmpMainPhotoLocalId_158_v = _cursor.getLong(_cursorIndexOfMainPhotoLocalId);
      }
      _tmpMainPhotoLocalId_158 = _tmpMainPhotoLocalId_158_v;
    }
    // mainPhotoLocalPath is null when the LEFT JOIN found no media row with the asset's
    // mainPhotoLocalId.
    final String _tmpMainPhotoLocalPath_159;
    if (_cursorIndexOfMainPhotoLocalPath == -1) {
      _tmpMainPhotoLocalPath_159 = null;
    } else {
      final String _tmpMainPhotoLocalPath_159_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoLocalPath)) {
        _tmpMainPhotoLocalPath_159_v = null;
      } else {
        _tmpMainPhotoLocalPath_159_v = _cursor.getString(_cursorIndexOfMainPhotoLocalPath);
      }
      _tmpMainPhotoLocalPath_159 = _tmpMainPhotoLocalPath_159_v;
    }
    final Date _tmpLocalUpdatedDate_160;
    if (_cursorIndexOfLocalUpdatedDate == -1) {
      _tmpLocalUpdatedDate_160 = null;
    } else {
      final Long _tmp_161;
      if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
        _tmp_161 = null;
      } else {
        _tmp_161 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
      }
      final Date _tmpLocalUpdatedDate_160_v = __converters.fromTimestamp(_tmp_161);
      _tmpLocalUpdatedDate_160 = _tmpLocalUpdatedDate_160_v;
    }
    final AssetMapSearchItem _entity = new AssetMapSearchItem(_tmpLocalId_147, _tmpId_148, _tmpName_149, _tmpLocation_150, _tmpAssetType_152, _tmpMarkerType_153, _tmpUpdatedDate_155, _tmpMainPhotoFileId_157, _tmpMainPhotoLocalId_158, _tmpMainPhotoLocalPath_159, _tmpLocalUpdatedDate_160);
    return _entity;
  }

  // Maps a media row, including the flattened createdby_* user and its nested budget. Columns
  // absent from the result take defaults, which lets selectMedia(query) map queries that select
  // only some columns.
  private AtomMedia __read_AtomMedia(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfRootParentLocalId = CursorUtil.getColumnIndex(_cursor, "rootParentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndex(_cursor, "fileExtension");
    final int _cursorIndexOfFileId = CursorUtil.getColumnIndex(_cursor, "fileId");
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndex(_cursor, "folderId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfParentSubjectId = CursorUtil.getColumnIndex(_cursor, "parentSubjectId");
    final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndex(_cursor, "subjectId");
    final int _cursorIndexOfSubjectType = CursorUtil.getColumnIndex(_cursor, "subjectType");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfCapturedDate = CursorUtil.getColumnIndex(_cursor, "capturedDate");
    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndex(_cursor, "localPath");
    final int _cursorIndexOfCreatedbyLocalId = CursorUtil.getColumnIndex(_cursor, "createdby_localId");
    final int _cursorIndexOfCreatedbyParentLocalId = CursorUtil.getColumnIndex(_cursor, "createdby_parentLocalId");
    final int _cursorIndexOfCreatedbyId = CursorUtil.getColumnIndex(_cursor, "createdby_id");
    final int _cursorIndexOfCreatedbyFirstName = CursorUtil.getColumnIndex(_cursor, "createdby_firstName");
    final int _cursorIndexOfCreatedbyLastName = CursorUtil.getColumnIndex(_cursor, "createdby_lastName");
    final int _cursorIndexOfCreatedbyRole = CursorUtil.getColumnIndex(_cursor, "createdby_role");
    final int _cursorIndexOfCreatedbyLevel = CursorUtil.getColumnIndex(_cursor, "createdby_level");
    final int _cursorIndexOfCreatedbyEmail = CursorUtil.getColumnIndex(_cursor, "createdby_email");
    final int _cursorIndexOfCreatedbyPhotoUrl = CursorUtil.getColumnIndex(_cursor, "createdby_photoUrl");
    final int _cursorIndexOfCreatedbyTitle = CursorUtil.getColumnIndex(_cursor, "createdby_title");
    final int _cursorIndexOfCreatedbyIsActive = CursorUtil.getColumnIndex(_cursor, "createdby_isActive");
    final int _cursorIndexOfCreatedbyIsVerified = CursorUtil.getColumnIndex(_cursor, "createdby_isVerified");
    final int _cursorIndexOfCreatedbyBaseLocation = CursorUtil.getColumnIndex(_cursor, "createdby_baseLocation");
    final int _cursorIndexOfCreatedbyDepartment = CursorUtil.getColumnIndex(_cursor, "createdby_department");
    final int _cursorIndexOfCreatedbyEmployeeId = CursorUtil.getColumnIndex(_cursor, "createdby_employeeId");
    final int _cursorIndexOfCreatedbyLocation = CursorUtil.getColumnIndex(_cursor, "createdby_location");
    final int _cursorIndexOfCreatedbyStatus = CursorUtil.getColumnIndex(_cursor, "createdby_status");
    final int _cursorIndexOfCreatedbyWorkTime = CursorUtil.getColumnIndex(_cursor, "createdby_workTime");
    final int _cursorIndexOfCreatedbyActualCost = CursorUtil.getColumnIndex(_cursor, "createdby_actualCost");
    final int _cursorIndexOfCreatedbyBudgetId = CursorUtil.getColumnIndex(_cursor, "createdby_budget_id");
    final int _cursorIndexOfCreatedbyBudgetName = CursorUtil.getColumnIndex(_cursor, "createdby_budget_name");
    final int _cursorIndexOfCreatedbyBudgetRate = CursorUtil.getColumnIndex(_cursor, "createdby_budget_rate");
    final int _cursorIndexOfCreatedbyBudgetRestored = CursorUtil.getColumnIndex(_cursor, "createdby_budget_restored");
    final int _cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds = CursorUtil.getColumnIndex(_cursor, "createdby_budget_reopenedWorkOrderIds");
    final int _cursorIndexOfCreatedbyRate = CursorUtil.getColumnIndex(_cursor, "createdby_rate");
    final int _cursorIndexOfFileTypeIcon = CursorUtil.getColumnIndex(_cursor, "fileTypeIcon");
    final long _tmpLocalId_177;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_177 = 0L;
    } else {
      final long _tmpLocalId_177_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_177 = _tmpLocalId_177_v;
    }
    final long _tmpParentLocalId_178;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_178 = 0L;
    } else {
      final long _tmpParentLocalId_178_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_178 = _tmpParentLocalId_178_v;
    }
    final long _tmpRootParentLocalId_179;
    if (_cursorIndexOfRootParentLocalId == -1) {
      _tmpRootParentLocalId_179 = 0L;
    } else {
      final long _tmpRootParentLocalId_179_v = _cursor.getLong(_cursorIndexOfRootParentLocalId);
      _tmpRootParentLocalId_179 = _tmpRootParentLocalId_179_v;
    }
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
    final String _tmpDescription_181;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription_181 = null;
    } else {
      final String _tmpDescription_181_v;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription_181_v = null;
      } else {
        _tmpDescription_181_v = _cursor.getString(_cursorIndexOfDescription);
      }
      _tmpDescription_181 = _tmpDescription_181_v;
    }
    final String _tmpFileExtension_182;
    if (_cursorIndexOfFileExtension == -1) {
      _tmpFileExtension_182 = null;
    } else {
      final String _tmpFileExtension_182_v;
      if (_cursor.isNull(_cursorIndexOfFileExtension)) {
        _tmpFileExtension_182_v = null;
      } else {
        _tmpFileExtension_182_v = _cursor.getString(_cursorIndexOfFileExtension);
      }
      _tmpFileExtension_182 = _tmpFileExtension_182_v;
    }
    final String _tmpFileId_183;
    if (_cursorIndexOfFileId == -1) {
      _tmpFileId_183 = "";
    } else {
      final String _tmpFileId_183_v;
      if (_cursor.isNull(_cursorIndexOfFileId)) {
        _tmpFileId_183_v = null;
      } else {
        _tmpFileId_183_v = _cursor.getString(_cursorIndexOfFileId);
      }
      _tmpFileId_183 = _tmpFileId_183_v;
    }
    final String _tmpFolderId_184;
    if (_cursorIndexOfFolderId == -1) {
      _tmpFolderId_184 = null;
    } else {
      final String _tmpFolderId_184_v;
      if (_cursor.isNull(_cursorIndexOfFolderId)) {
        _tmpFolderId_184_v = null;
      } else {
        _tmpFolderId_184_v = _cursor.getString(_cursorIndexOfFolderId);
      }
      _tmpFolderId_184 = _tmpFolderId_184_v;
    }
    final String _tmpName_185;
    if (_cursorIndexOfName == -1) {
      _tmpName_185 = null;
    } else {
      final String _tmpName_185_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_185_v = null;
      } else {
        _tmpName_185_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_185 = _tmpName_185_v;
    }
    final String _tmpParentSubjectId_186;
    if (_cursorIndexOfParentSubjectId == -1) {
      _tmpParentSubjectId_186 = null;
    } else {
      final String _tmpParentSubjectId_186_v;
      if (_cursor.isNull(_cursorIndexOfParentSubjectId)) {
        _tmpParentSubjectId_186_v = null;
      } else {
        _tmpParentSubjectId_186_v = _cursor.getString(_cursorIndexOfParentSubjectId);
      }
      _tmpParentSubjectId_186 = _tmpParentSubjectId_186_v;
    }
    final String _tmpSubjectId_187;
    if (_cursorIndexOfSubjectId == -1) {
      _tmpSubjectId_187 = null;
    } else {
      final String _tmpSubjectId_187_v;
      if (_cursor.isNull(_cursorIndexOfSubjectId)) {
        _tmpSubjectId_187_v = null;
      } else {
        _tmpSubjectId_187_v = _cursor.getString(_cursorIndexOfSubjectId);
      }
      _tmpSubjectId_187 = _tmpSubjectId_187_v;
    }
    final MediaSubjectType _tmpSubjectType_188;
    if (_cursorIndexOfSubjectType == -1) {
      _tmpSubjectType_188 = null;
    } else {
      final String _tmp_189;
      if (_cursor.isNull(_cursorIndexOfSubjectType)) {
        _tmp_189 = null;
      } else {
        _tmp_189 = _cursor.getString(_cursorIndexOfSubjectType);
      }
      final MediaSubjectType _tmpSubjectType_188_v = __converters.toMediaSubjectType(_tmp_189);
      _tmpSubjectType_188 = _tmpSubjectType_188_v;
    }
    final MediaType _tmpType_190;
    if (_cursorIndexOfType == -1) {
      _tmpType_190 = null;
    } else {
      final String _tmp_191;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmp_191 = null;
      } else {
        _tmp_191 = _cursor.getString(_cursorIndexOfType);
      }
      final MediaType _tmpType_190_v = __converters.toMediaType(_tmp_191);
      _tmpType_190 = _tmpType_190_v;
    }
    final Date _tmpCreatedDate_192;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_192 = null;
    } else {
      final Long _tmp_193;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_193 = null;
      } else {
        _tmp_193 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_192_v = __converters.fromTimestamp(_tmp_193);
      _tmpCreatedDate_192 = _tmpCreatedDate_192_v;
    }
    final Date _tmpUpdatedDate_194;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_194 = null;
    } else {
      final Long _tmp_195;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_195 = null;
      } else {
        _tmp_195 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_194_v = __converters.fromTimestamp(_tmp_195);
      _tmpUpdatedDate_194 = _tmpUpdatedDate_194_v;
    }
    final Date _tmpCapturedDate_196;
    if (_cursorIndexOfCapturedDate == -1) {
      _tmpCapturedDate_196 = null;
    } else {
      final Long _tmp_197;
      if (_cursor.isNull(_cursorIndexOfCapturedDate)) {
        _tmp_197 = null;
      } else {
        _tmp_197 = _cursor.getLong(_cursorIndexOfCapturedDate);
      }
      final Date _tmpCapturedDate_196_v = __converters.fromTimestamp(_tmp_197);
      _tmpCapturedDate_196 = _tmpCapturedDate_196_v;
    }
    final String _tmpLocalPath_198;
    if (_cursorIndexOfLocalPath == -1) {
      _tmpLocalPath_198 = null;
    } else {
      final String _tmpLocalPath_198_v;
      if (_cursor.isNull(_cursorIndexOfLocalPath)) {
        _tmpLocalPath_198_v = null;
      } else {
        _tmpLocalPath_198_v = _cursor.getString(_cursorIndexOfLocalPath);
      }
      _tmpLocalPath_198 = _tmpLocalPath_198_v;
    }
    final AtomUser _tmpCreatedBy_199;
    // createdBy is rebuilt only if at least one of the 25 createdby_* columns is present and
    // non-null. Since the adapter writes NULL to all of them for a null user, that round trip
    // gives null again.
    if (!((_cursorIndexOfCreatedbyLocalId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLocalId)) && (_cursorIndexOfCreatedbyParentLocalId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyParentLocalId)) && (_cursorIndexOfCreatedbyId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyId)) && (_cursorIndexOfCreatedbyFirstName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyFirstName)) && (_cursorIndexOfCreatedbyLastName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLastName)) && (_cursorIndexOfCreatedbyRole == -1 || _cursor.isNull(_cursorIndexOfCreatedbyRole)) && (_cursorIndexOfCreatedbyLevel == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLevel)) && (_cursorIndexOfCreatedbyEmail == -1 || _cursor.isNull(_cursorIndexOfCreatedbyEmail)) && (_cursorIndexOfCreatedbyPhotoUrl == -1 || _cursor.isNull(_cursorIndexOfCreatedbyPhotoUrl)) && (_cursorIndexOfCreatedbyTitle == -1 || _cursor.isNull(_cursorIndexOfCreatedbyTitle)) && (_cursorIndexOfCreatedbyIsActive == -1 || _cursor.isNull(_cursorIndexOfCreatedbyIsActive)) && (_cursorIndexOfCreatedbyIsVerified == -1 || _cursor.isNull(_cursorIndexOfCreatedbyIsVerified)) && (_cursorIndexOfCreatedbyBaseLocation == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBaseLocation)) && (_cursorIndexOfCreatedbyDepartment == -1 || _cursor.isNull(_cursorIndexOfCreatedbyDepartment)) && (_cursorIndexOfCreatedbyEmployeeId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyEmployeeId)) && (_cursorIndexOfCreatedbyLocation == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLocation)) && (_cursorIndexOfCreatedbyStatus == -1 || _cursor.isNull(_cursorIndexOfCreatedbyStatus)) && (_cursorIndexOfCreatedbyWorkTime == -1 || _cursor.isNull(_cursorIndexOfCreatedbyWorkTime)) && (_cursorIndexOfCreatedbyActualCost == -1 || _cursor.isNull(_cursorIndexOfCreatedbyActualCost)) && (_cursorIndexOfCreatedbyBudgetId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetId)) && (_cursorIndexOfCreatedbyBudgetName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetName)) && (_cursorIndexOfCreatedbyBudgetRate == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRate)) && (_cursorIndexOfCreatedbyBudgetRestored == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRestored)) && (_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds)) && (_cursorIndexOfCreatedbyRate == -1 || _cursor.isNull(_cursorIndexOfCreatedbyRate)))) {
      final long _tmpLocalId_200;
      // Inside a rebuilt user, a missing localId column gives 0; missing id, first name and last
      // name columns give empty strings.
      if (_cursorIndexOfCreatedbyLocalId == -1) {
        _tmpLocalId_200 = 0L;
      } else {
        final long _tmpLocalId_200_v = _cursor.getLong(_cursorIndexOfCreatedbyLocalId);
        _tmpLocalId_200 = _tmpLocalId_200_v;
      }
      final long _tmpParentLocalId_201;
      if (_cursorIndexOfCreatedbyParentLocalId == -1) {
        _tmpParentLocalId_201 = 0L;
      } else {
        final long _tmpParentLocalId_201_v = _cursor.getLong(_cursorIndexOfCreatedbyParentLocalId);
        _tmpParentLocalId_201 = _tmpParentLocalId_201_v;
      }
      final String _tmpId_202;
      if (_cursorIndexOfCreatedbyId == -1) {
        _tmpId_202 = "";
      } else {
        final String _tmpId_202_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyId)) {
          _tmpId_202_v = null;
        } else {
          _tmpId_202_v = _cursor.getString(_cursorIndexOfCreatedbyId);
        }
        _tmpId_202 = _tmpId_202_v;
      }
      final String _tmpFirstName_203;
      if (_cursorIndexOfCreatedbyFirstName == -1) {
        _tmpFirstName_203 = "";
      } else {
        final String _tmpFirstName_203_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyFirstName)) {
          _tmpFirstName_203_v = null;
        } else {
          _tmpFirstName_203_v = _cursor.getString(_cursorIndexOfCreatedbyFirstName);
        }
        _tmpFirstName_203 = _tmpFirstName_203_v;
      }
      final String _tmpLastName_204;
      if (_cursorIndexOfCreatedbyLastName == -1) {
        _tmpLastName_204 = "";
      } else {
        final String _tmpLastName_204_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyLastName)) {
          _tmpLastName_204_v = null;
        } else {
          _tmpLastName_204_v = _cursor.getString(_cursorIndexOfCreatedbyLastName);
        }
        _tmpLastName_204 = _tmpLastName_204_v;
      }
      final UserRole _tmpRole_205;
      if (_cursorIndexOfCreatedbyRole == -1) {
        _tmpRole_205 = null;
      } else {
        final String _tmp_206;
        if (_cursor.isNull(_cursorIndexOfCreatedbyRole)) {
          _tmp_206 = null;
        } else {
          _tmp_206 = _cursor.getString(_cursorIndexOfCreatedbyRole);
        }
        final UserRole _tmpRole_205_v = __converters.toUserRole(_tmp_206);
        _tmpRole_205 = _tmpRole_205_v;
      }
      final Integer _tmpLevel_207;
      if (_cursorIndexOfCreatedbyLevel == -1) {
        _tmpLevel_207 = null;
      } else {
        final Integer _tmpLevel_207_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyLevel)) {
          _tmpLevel_207_v = null;
        } else {
          _tmpLevel_207_v = _cursor.getInt(_cursorIndexOfCreatedbyLevel);
        }
        _tmpLevel_207 = _tmpLevel_207_v;
      }
      final String _tmpEmail_208;
      if (_cursorIndexOfCreatedbyEmail == -1) {
        _tmpEmail_208 = null;
      } else {
        final String _tmpEmail_208_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyEmail)) {
          _tmpEmail_208_v = null;
        } else {
          _tmpEmail_208_v = _cursor.getString(_cursorIndexOfCreatedbyEmail);
        }
        _tmpEmail_208 = _tmpEmail_208_v;
      }
      final String _tmpPhotoUrl_209;
      if (_cursorIndexOfCreatedbyPhotoUrl == -1) {
        _tmpPhotoUrl_209 = null;
      } else {
        final String _tmpPhotoUrl_209_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyPhotoUrl)) {
          _tmpPhotoUrl_209_v = null;
        } else {
          _tmpPhotoUrl_209_v = _cursor.getString(_cursorIndexOfCreatedbyPhotoUrl);
        }
        _tmpPhotoUrl_209 = _tmpPhotoUrl_209_v;
      }
      final String _tmpTitle_210;
      if (_cursorIndexOfCreatedbyTitle == -1) {
        _tmpTitle_210 = null;
      } else {
        final String _tmpTitle_210_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyTitle)) {
          _tmpTitle_210_v = null;
        } else {
          _tmpTitle_210_v = _cursor.getString(_cursorIndexOfCreatedbyTitle);
        }
        _tmpTitle_210 = _tmpTitle_210_v;
      }
      final boolean _tmpIsActive_211;
      if (_cursorIndexOfCreatedbyIsActive == -1) {
        _tmpIsActive_211 = false;
      } else {
        final boolean _tmpIsActive_211_v = _cursor.getInt(_cursorIndexOfCreatedbyIsActive) != 0;
        _tmpIsActive_211 = _tmpIsActive_211_v;
      }
      final boolean _tmpIsVerified_212;
      if (_cursorIndexOfCreatedbyIsVerified == -1) {
        _tmpIsVerified_212 = false;
      } else {
        final boolean _tmpIsVerified_212_v = _cursor.getInt(_cursorIndexOfCreatedbyIsVerified) != 0;
        _tmpIsVerified_212 = _tmpIsVerified_212_v;
      }
      final String _tmpBaseLocation_213;
      if (_cursorIndexOfCreatedbyBaseLocation == -1) {
        _tmpBaseLocation_213 = null;
      } else {
        final String _tmpBaseLocation_213_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyBaseLocation)) {
          _tmpBaseLocation_213_v = null;
        } else {
          _tmpBaseLocation_213_v = _cursor.getString(_cursorIndexOfCreatedbyBaseLocation);
        }
        _tmpBaseLocation_213 = _tmpBaseLocation_213_v;
      }
      final String _tmpDepartment_214;
      if (_cursorIndexOfCreatedbyDepartment == -1) {
        _tmpDepartment_214 = null;
      } else {
        final String _tmpDepartment_214_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyDepartment)) {
          _tmpDepartment_214_v = null;
        } else {
          _tmpDepartment_214_v = _cursor.getString(_cursorIndexOfCreatedbyDepartment);
        }
        _tmpDepartment_214 = _tmpDepartment_214_v;
      }
      final String _tmpEmployeeId_215;
      if (_cursorIndexOfCreatedbyEmployeeId == -1) {
        _tmpEmployeeId_215 = null;
      } else {
        final String _tmpEmployeeId_215_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyEmployeeId)) {
          _tmpEmployeeId_215_v = null;
        } else {
          _tmpEmployeeId_215_v = _cursor.getString(_cursorIndexOfCreatedbyEmployeeId);
        }
        _tmpEmployeeId_215 = _tmpEmployeeId_215_v;
      }
      final AtomLocation _tmpLocation_216;
      if (_cursorIndexOfCreatedbyLocation == -1) {
        _tmpLocation_216 = null;
      } else {
        final String _tmp_217;
        if (_cursor.isNull(_cursorIndexOfCreatedbyLocation)) {
          _tmp_217 = null;
        } else {
          _tmp_217 = _cursor.getString(_cursorIndexOfCreatedbyLocation);
        }
        final AtomLocation _tmpLocation_216_v = __converters.toAtomLocation(_tmp_217);
        _tmpLocation_216 = _tmpLocation_216_v;
      }
      final UserStatus _tmpStatus_218;
      if (_cursorIndexOfCreatedbyStatus == -1) {
        _tmpStatus_218 = null;
      } else {
        final String _tmp_219;
        if (_cursor.isNull(_cursorIndexOfCreatedbyStatus)) {
          _tmp_219 = null;
        } else {
          _tmp_219 = _cursor.getString(_cursorIndexOfCreatedbyStatus);
        }
        final UserStatus _tmpStatus_218_v = __converters.toUserStatus(_tmp_219);
        _tmpStatus_218 = _tmpStatus_218_v;
      }
      final Long _tmpWorkTime_220;
      if (_cursorIndexOfCreatedbyWorkTime == -1) {
        _tmpWorkTime_220 = null;
      } else {
        final Long _tmpWorkTime_220_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyWorkTime)) {
          _tmpWorkTime_220_v = null;
        } else {
          _tmpWorkTime_220_v = _cursor.getLong(_cursorIndexOfCreatedbyWorkTime);
        }
        _tmpWorkTime_220 = _tmpWorkTime_220_v;
      }
      final Double _tmpActualCost_221;
      if (_cursorIndexOfCreatedbyActualCost == -1) {
        _tmpActualCost_221 = null;
      } else {
        final Double _tmpActualCost_221_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyActualCost)) {
          _tmpActualCost_221_v = null;
        } else {
          _tmpActualCost_221_v = _cursor.getDouble(_cursorIndexOfCreatedbyActualCost);
        }
        _tmpActualCost_221 = _tmpActualCost_221_v;
      }
      final Budget _tmpBudget_222;
      // The nested budget is rebuilt only if one of its five createdby_budget_* columns is present
      // and non-null; otherwise setBudget receives null.
      if (!((_cursorIndexOfCreatedbyBudgetId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetId)) && (_cursorIndexOfCreatedbyBudgetName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetName)) && (_cursorIndexOfCreatedbyBudgetRate == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRate)) && (_cursorIndexOfCreatedbyBudgetRestored == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRestored)) && (_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds)))) {
        final String _tmpBudgetId_223;
        if (_cursorIndexOfCreatedbyBudgetId == -1) {
          _tmpBudgetId_223 = null;
        } else {
          final String _tmpBudgetId_223_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetId)) {
            _tmpBudgetId_223_v = null;
          } else {
            _tmpBudgetId_223_v = _cursor.getString(_cursorIndexOfCreatedbyBudgetId);
          }
          _tmpBudgetId_223 = _tmpBudgetId_223_v;
        }
        final String _tmpName_224;
        if (_cursorIndexOfCreatedbyBudgetName == -1) {
          _tmpName_224 = null;
        } else {
          final String _tmpName_224_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetName)) {
            _tmpName_224_v = null;
          } else {
            _tmpName_224_v = _cursor.getString(_cursorIndexOfCreatedbyBudgetName);
          }
          _tmpName_224 = _tmpName_224_v;
        }
        final Double _tmpRate_225;
        if (_cursorIndexOfCreatedbyBudgetRate == -1) {
          _tmpRate_225 = null;
        } else {
          final Double _tmpRate_225_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetRate)) {
            _tmpRate_225_v = null;
          } else {
            _tmpRate_225_v = _cursor.getDouble(_cursorIndexOfCreatedbyBudgetRate);
          }
          _tmpRate_225 = _tmpRate_225_v;
        }
        final Boolean _tmpRestored_226;
        if (_cursorIndexOfCreatedbyBudgetRestored == -1) {
          _tmpRestored_226 = null;
        } else {
          final Boolean _tmpRestored_226_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetRestored)) {
            _tmpRestored_226_v = null;
          } else {
            _tmpRestored_226_v = _cursor.getInt(_cursorIndexOfCreatedbyBudgetRestored) != 0;
          }
          _tmpRestored_226 = _tmpRestored_226_v;
        }
        final List<String> _tmpReopenedWorkOrderIds_227;
        if (_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds == -1) {
          _tmpReopenedWorkOrderIds_227 = null;
        } else {
          final String _tmp_228;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds)) {
            _tmp_228 = null;
          } else {
            _tmp_228 = _cursor.getString(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds);
          }
          // The reopened work order ids go back through toStringList, the reverse of the adapter's
          // stringListToValue.
          final List<String> _tmpReopenedWorkOrderIds_227_v = __converters.toStringList(_tmp_228);
          _tmpReopenedWorkOrderIds_227 = _tmpReopenedWorkOrderIds_227_v;
        }
        final Budget _tmpBudget_222_o = new Budget(_tmpBudgetId_223, _tmpName_224, _tmpRate_225, _tmpRestored_226, _tmpReopenedWorkOrderIds_227);
        _tmpBudget_222 = _tmpBudget_222_o;
      } else {
        _tmpBudget_222 = null;
      }
      final Double _tmpRate_229;
      if (_cursorIndexOfCreatedbyRate == -1) {
        _tmpRate_229 = null;
      } else {
        final Double _tmpRate_229_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyRate)) {
          _tmpRate_229_v = null;
        } else {
          _tmpRate_229_v = _cursor.getDouble(_cursorIndexOfCreatedbyRate);
        }
        _tmpRate_229 = _tmpRate_229_v;
      }
      // The user is built through its no-arg constructor and setters, in the same field set the
      // adapter flattened.
      final AtomUser _tmpCreatedBy_199_o = new AtomUser();
      _tmpCreatedBy_199_o.setLocalId(_tmpLocalId_200);
      _tmpCreatedBy_199_o.setParentLocalId(_tmpParentLocalId_201);
      _tmpCreatedBy_199_o.setId(_tmpId_202);
      _tmpCreatedBy_199_o.setFirstName(_tmpFirstName_203);
      _tmpCreatedBy_199_o.setLastName(_tmpLastName_204);
      _tmpCreatedBy_199_o.setRole(_tmpRole_205);
      _tmpCreatedBy_199_o.setLevel(_tmpLevel_207);
      _tmpCreatedBy_199_o.setEmail(_tmpEmail_208);
      _tmpCreatedBy_199_o.setPhotoUrl(_tmpPhotoUrl_209);
      _tmpCreatedBy_199_o.setTitle(_tmpTitle_210);
      _tmpCreatedBy_199_o.setActive(_tmpIsActive_211);
      _tmpCreatedBy_199_o.setVerified(_tmpIsVerified_212);
      _tmpCreatedBy_199_o.setBaseLocation(_tmpBaseLocation_213);
      _tmpCreatedBy_199_o.setDepartment(_tmpDepartment_214);
      _tmpCreatedBy_199_o.setEmployeeId(_tmpEmployeeId_215);
      _tmpCreatedBy_199_o.setLocation(_tmpLocation_216);
      _tmpCreatedBy_199_o.setStatus(_tmpStatus_218);
      _tmpCreatedBy_199_o.setWorkTime(_tmpWorkTime_220);
      _tmpCreatedBy_199_o.setActualCost(_tmpActualCost_221);
      _tmpCreatedBy_199_o.setBudget(_tmpBudget_222);
      _tmpCreatedBy_199_o.setRate(_tmpRate_229);
      _tmpCreatedBy_199 = _tmpCreatedBy_199_o;
    } else {
      _tmpCreatedBy_199 = null;
    }
    final int _tmpFileTypeIcon_230;
    if (_cursorIndexOfFileTypeIcon == -1) {
      _tmpFileTypeIcon_230 = 0;
    } else {
      final int _tmpFileTypeIcon_230_v = _cursor.getInt(_cursorIndexOfFileTypeIcon);
      _tmpFileTypeIcon_230 = _tmpFileTypeIcon_230_v;
    }
    // The media constructor receives 18 values, the last being the rebuilt user or null.
    final AtomMedia _entity = new AtomMedia(_tmpLocalId_177, _tmpParentLocalId_178, _tmpRootParentLocalId_179, _tmpId_180, _tmpDescription_181, _tmpFileExtension_182, _tmpFileId_183, _tmpFolderId_184, _tmpName_185, _tmpParentSubjectId_186, _tmpSubjectId_187, _tmpSubjectType_188, _tmpType_190, _tmpCreatedDate_192, _tmpUpdatedDate_194, _tmpCapturedDate_196, _tmpLocalPath_198, _tmpCreatedBy_199);
    return _entity;
  }

}
