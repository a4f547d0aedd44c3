/*
 * Stores and reads an inventory tree of folders and assets in two SQLite tables through Room,
 * mapping InventoryTreeFolder and InventoryTreeAsset objects to rows column by column. Writes go
 * through insertion adapters or shared UPDATE and DELETE statements. Each write is wrapped in a
 * begin, setTransactionSuccessful and end sequence, so a thrown error rolls the change back. Reads
 * either run at once on the caller's thread or are wrapped in RxJava Completable, Maybe and Single
 * sources that touch the database only when subscribed. Asset budgets are spread over eight
 * nullable columns and rebuilt on read, and folders are loaded together with their direct child
 * folders. The asset list queries share one inactive filter, case-insensitive name ordering and
 * LIMIT/OFFSET paging.
 */
package com.norrorix.atom.repository.repo.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrorix.atom.models.AssetBudget;
import com.norrorix.atom.models.AtomLocation;
import com.norrorix.atom.models.inventory.AssetBudgetType;
import com.norrorix.atom.models.materialtree.InventoryTreeAsset;
import com.norrorix.atom.models.materialtree.InventoryTreeFolder;
import com.norrorix.atom.models.materialtree.LInventoryTreeFolder;
import com.norrorix.atom.repository.repo.dao.models.AssetCount;
import com.norrorix.atom.repository.repo.dao.typeconverter.Converters;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements WorkAssetDao on top of the one RoomDatabase passed to the constructor. Every instance
 * method reads or writes through it, and the adapters and statements built in the constructor are
 * reused for the life of this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkAssetDao_Impl implements WorkAssetDao {
  // Database handle behind every transaction, query and statement in this class; the insertion
  // adapters and shared statements are bound to it as well.
  private final RoomDatabase __db;

  // One Converters instance is shared by the insert binders and the cursor readers. It turns Date,
  // AtomLocation, string lists and AssetBudgetType values into column values and back.
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<InventoryTreeFolder> __insertionAdapterOfInventoryTreeFolder;

  private final EntityInsertionAdapter<InventoryTreeAsset> __insertionAdapterOfInventoryTreeAsset;

  // Shared statements are compiled once and handed out by acquire. Each method below gives its
  // statement back with release in a finally block, so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMaterialFolder;

  private final SharedSQLiteStatement __preparedStmtOfRenameAssetName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAssetInfo;

  // Builds the two insertion adapters and three shared statements. Their SQL text comes from
  // createQuery and is compiled when a statement is first acquired, not here.
  public WorkAssetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInventoryTreeFolder = new EntityInsertionAdapter<InventoryTreeFolder>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint clash, such as a duplicate key, throw out of the
        // insert and leaves the row unwritten. nullif(?, 0) stores a localId of 0 as NULL, which
        // for an INTEGER PRIMARY KEY column lets SQLite assign the next row id instead of 0.
        return "INSERT OR ABORT INTO `InventoryTreeFolder` (`localId`,`parentLocalId`,`id`,`name`,`schemaId`,`colorId`,`assetType`,`hasAssets`,`hasAssetChanges`,`createdDate`,`updatedDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InventoryTreeFolder value) {
        // Placeholders are bound in the column order of the INSERT text, from 1 for localId to 11
        // for updatedDate. Reordering either side would put values into the wrong columns.
        stmt.bindLong(1, value.getLocalId());
        // A folder's parentLocalId may be null, and such a folder is stored with NULL here. That
        // NULL never matches the IN list of the child lookup, so the folder is never listed as
        // anyone's child.
        if (value.getParentLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentLocalId());
        }
        // id and name are bound with bindString and have no null branch, so both must be non-null
        // when a folder is inserted.
        stmt.bindString(3, value.getId());
        stmt.bindString(4, value.getName());
        if (value.getSchemaId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchemaId());
        }
        if (value.getColorId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getColorId());
        }
        if (value.getAssetType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAssetType());
        }
        // A nullable Boolean becomes 1, 0 or NULL, so true, false and unknown stay distinct in the
        // column. On read, any non-zero integer maps back to true.
        final Integer _tmp;
        if (value.getHasAssets() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHasAssets() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        if (value.getHasAssetChanges() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasAssetChanges() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // Dates are stored as the Long the converter returns; a null result is written as NULL.
        // The readers pass the column through fromTimestamp to get a Date back.
        final Long _tmp_2 = __converters.dateToTimestamp(value.getCreatedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(value.getUpdatedDate());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
      }
    };
    // Asset adapter: it binds twenty placeholders, one for each column named in its INSERT text.
    this.__insertionAdapterOfInventoryTreeAsset = new EntityInsertionAdapter<InventoryTreeAsset>(__db) {
      @Override
      protected String createQuery() {
        // Uses the same abort-on-conflict and nullif(?, 0) localId rules as the folder insert. The
        // last eight columns hold the flattened budget fields.
        return "INSERT OR ABORT INTO `InventoryTreeAsset` (`localId`,`parentLocalId`,`id`,`name`,`schemaId`,`colorId`,`markerId`,`assetType`,`isMaterial`,`location`,`categoryPath`,`inactive`,`rate`,`unit`,`isStockBased`,`quantityOnHand`,`quantityRemaining`,`budgetType`,`isStartEndReading`,`isStartEndCalculated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InventoryTreeAsset value) {
        stmt.bindLong(1, value.getLocalId());
        // Unlike the folder's nullable parent, an asset's parentLocalId is bound as a plain long,
        // so every asset row carries a parent id. The readers also load it as a primitive long.
        stmt.bindLong(2, value.getParentLocalId());
        stmt.bindString(3, value.getId());
        stmt.bindString(4, value.getName());
        if (value.getSchemaId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchemaId());
        }
        // Asset colorId and markerId are numbers bound with bindLong. The folder's colorId, by
        // contrast, is a string column.
        if (value.getColorId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getColorId());
        }
        if (value.getMarkerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMarkerId());
        }
        if (value.getAssetType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAssetType());
        }
        final Integer _tmp;
        // isMaterial follows the same 1, 0 or NULL encoding as the folder flags.
        if (value.isMaterial() == null) {
          _tmp = null;
        } else {
          _tmp = value.isMaterial() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // Location is stored as text produced by the converter; a null result is written as NULL.
        // The readers hand that text, NULL included, back to toAtomLocation.
        final String _tmp_1 = __converters.atomLocationToJsonString(value.getLocation());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // The category path list is stored as one text value from stringListToValue. toStringList
        // is its counterpart on read.
        final String _tmp_2 = __converters.stringListToValue(value.getCategoryPath());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getInactive() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getInactive() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        // The budget has no table of its own. Its eight fields fill columns 13 to 20 of the asset
        // row, in the same order as the AssetBudget constructor used on read.
        final AssetBudget _tmpBudget = value.getBudget();
        if (_tmpBudget != null) {
          if (_tmpBudget.getRate() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindDouble(13, _tmpBudget.getRate());
          }
          if (_tmpBudget.getUnit() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpBudget.getUnit());
          }
          final Integer _tmp_4;
          if (_tmpBudget.isStockBased() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpBudget.isStockBased() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmp_4);
          }
          if (_tmpBudget.getQuantityOnHand() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindDouble(16, _tmpBudget.getQuantityOnHand());
          }
          if (_tmpBudget.getQuantityRemaining() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindDouble(17, _tmpBudget.getQuantityRemaining());
          }
          // The budget type is stored as the converter's string form and read back with
          // toAssetBudgetType.
          final String _tmp_5 = __converters.assetBudgetTypeToValue(_tmpBudget.getBudgetType());
          if (_tmp_5 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_5);
          }
          final Integer _tmp_6;
          if (_tmpBudget.isStartEndReading() == null) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _tmpBudget.isStartEndReading() ? 1 : 0;
          }
          if (_tmp_6 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmp_6);
          }
          final Integer _tmp_7;
          if (_tmpBudget.isStartEndCalculated() == null) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _tmpBudget.isStartEndCalculated() ? 1 : 0;
          }
          if (_tmp_7 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp_7);
          }
        } else {
          // Without a budget, all eight budget columns are NULL. The readers treat a row whose
          // eight budget columns are all NULL as having no budget, so an AssetBudget whose fields
          // are all null is also read back as null.
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
    this.__preparedStmtOfDeleteAllMaterialFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of InventoryTreeFolder in one statement. The statement itself names no
        // other table.
        final String _query = "DELETE FROM InventoryTreeFolder";
        return _query;
      }
    };
    this.__preparedStmtOfRenameAssetName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the string id column, not localId, so every row with that id is renamed.
        final String _query = "UPDATE InventoryTreeAsset SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAssetInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run name, rate, unit, id, which differs from the parameter order of
        // updateInventoryTreeAsset.
        final String _query = "UPDATE InventoryTreeAsset SET name = ?, rate = ?, unit = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts one folder and returns the row id SQLite reports for it. The transaction makes the
  // insert all-or-nothing.
  public long insertMaterialFolder(final InventoryTreeFolder assetFolder) {
    // A Room check that fails fast if the current thread is inside a suspending (coroutine)
    // transaction, where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInventoryTreeFolder.insertAndReturnId(assetFolder);
      // Without this mark, endTransaction rolls back. If the insert throws, this line is skipped
      // and finally still ends the transaction, discarding the row.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the list in one transaction and returns one row id per asset, in list order; an empty
  // list inserts nothing. If any row hits a constraint, the exception skips
  // setTransactionSuccessful and the rows already inserted from this list are rolled back too.
  public List<Long> insertAllMaterialTreeItems(final List<InventoryTreeAsset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfInventoryTreeAsset.insertAndReturnIdsList(assets);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside one transaction.
  @Override
  public void insertMaterialFolderTree(final InventoryTreeFolder folder) {
    // Any DAO insert that the default implementation calls opens a nested transaction inside this
    // one. On Android, a nested transaction that ends without being marked successful makes the
    // outer one roll back, so a failure anywhere drops the whole tree.
    __db.beginTransaction();
    try {
      WorkAssetDao.super.insertMaterialFolderTree(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside one transaction.
  @Override
  public void insertMaterialFolderRecursively(final InventoryTreeFolder folder) {
    // An exception from the default implementation skips setTransactionSuccessful. finally then
    // ends the transaction unmarked, and no part of the recursive insert is kept.
    __db.beginTransaction();
    try {
      WorkAssetDao.super.insertMaterialFolderRecursively(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the folder table on the calling thread. The shared statement is acquired before the
  // transaction and released after it, whatever the outcome.
  public void deleteAllMaterialFolder() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the one compiled DELETE; the outer finally must release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMaterialFolder.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement for reuse even when the DELETE or the
      // transaction throws.
      __preparedStmtOfDeleteAllMaterialFolder.release(_stmt);
    }
  }

  // Returns a Completable that renames the asset only when subscribed, and runs the UPDATE again
  // on each subscription. If no row has assetId, nothing changes and the Completable still
  // completes.
  public Completable renameInventoryTreeAsset(final String assetId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Values are bound inside call, after acquire, because the shared statement may have been
        // bound with other values since the last run.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameAssetName.acquire();
        int _argIndex = 1;
        // Placeholder 1 is the new name and 2 the id; both go through bindString with no null
        // branch, so neither may be null.
        _stmt.bindString(_argIndex, name);
        _argIndex = 2;
        _stmt.bindString(_argIndex, assetId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // The Callable returns null because Completable.fromCallable ignores the value and
            // only reports completion or the thrown error.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRenameAssetName.release(_stmt);
        }
      }
    });
  }

  // When subscribed, sets name, rate and unit together for the asset with assetId; a null rate or
  // unit clears that column. Example: rate 12.5 and unit null on an asset with no other budget
  // values makes later reads build an AssetBudget with rate 12.5 and every other field null, where
  // before the budget was null.
  public Completable updateInventoryTreeAsset(final String assetId, final String name,
      final String unit, final Double rate) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAssetInfo.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, name);
        _argIndex = 2;
        // rate fills placeholder 2 and unit placeholder 3, matching the SQL rather than the
        // method's parameter order.
        if (rate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, rate);
        }
        _argIndex = 3;
        if (unit == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, unit);
        }
        _argIndex = 4;
        // The asset id is the last placeholder, in the WHERE clause; a missing id updates zero
        // rows without error.
        _stmt.bindString(_argIndex, assetId);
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
          __preparedStmtOfUpdateAssetInfo.release(_stmt);
        }
      }
    });
  }

  // Loads every folder with its direct child folders. The Maybe runs the queries when subscribed
  // and succeeds with the list, which is empty when there are no folders.
  public Maybe<List<LInventoryTreeFolder>> selectMaterialAssetTreeFolder() {
    final String _sql = "SELECT * FROM InventoryTreeFolder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<LInventoryTreeFolder>>() {
      @Override
      public List<LInventoryTreeFolder> call() throws Exception {
        // The main SELECT and the child lookup run in one transaction, so both read the same table
        // state.
        __db.beginTransaction();
        try {
          // true lets DBUtil hand back an in-memory copy of a large result, which suits the two
          // passes made over this cursor.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name because SELECT * leaves their order to the
            // table definition; a missing column throws.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLocalId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaId");
            final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
            final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
            final int _cursorIndexOfHasAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAssets");
            final int _cursorIndexOfHasAssetChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAssetChanges");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
            // Maps each folder's localId to the list that will hold its children. The first pass
            // only creates the keys, each with an empty list.
            final LongSparseArray<ArrayList<InventoryTreeFolder>> _collectionInventoryTreeFolder = new LongSparseArray<ArrayList<InventoryTreeFolder>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfLocalId);
              // containsKey keeps an existing list if a localId appears twice, instead of
              // replacing it.
              if (!_collectionInventoryTreeFolder.containsKey(_tmpKey)) {
                _collectionInventoryTreeFolder.put(_tmpKey, new ArrayList<InventoryTreeFolder>());
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // One query finds every folder whose parentLocalId is among the keys and appends it to
            // that parent's list. Example: folder 1 has no parent, and folders 2 and 3 have parent
            // 1, giving keys {1, 2, 3}. The lookup returns 2 and 3 under key 1, so folder 1 gets
            // [2, 3] and folders 2 and 3 get empty lists.
            __fetchRelationshipInventoryTreeFolderAscomNorrorixAtomModelsMaterialtreeInventoryTreeFolder(_collectionInventoryTreeFolder);
            final List<LInventoryTreeFolder> _result = new ArrayList<LInventoryTreeFolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LInventoryTreeFolder _item;
              final InventoryTreeFolder _tmpMainFolder;
              // The folder is built through setters, one column at a time, rather than through a
              // constructor.
              _tmpMainFolder = new InventoryTreeFolder();
              final long _tmpLocalId;
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
              _tmpMainFolder.setLocalId(_tmpLocalId);
              final Long _tmpParentLocalId;
              // NULL stays null here because a folder's parent is optional.
              if (_cursor.isNull(_cursorIndexOfParentLocalId)) {
                _tmpParentLocalId = null;
              } else {
                _tmpParentLocalId = _cursor.getLong(_cursorIndexOfParentLocalId);
              }
              _tmpMainFolder.setParentLocalId(_tmpParentLocalId);
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _tmpMainFolder.setId(_tmpId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpMainFolder.setName(_tmpName);
              final String _tmpSchemaId;
              if (_cursor.isNull(_cursorIndexOfSchemaId)) {
                _tmpSchemaId = null;
              } else {
                _tmpSchemaId = _cursor.getString(_cursorIndexOfSchemaId);
              }
              _tmpMainFolder.setSchemaId(_tmpSchemaId);
              final String _tmpColorId;
              if (_cursor.isNull(_cursorIndexOfColorId)) {
                _tmpColorId = null;
              } else {
                _tmpColorId = _cursor.getString(_cursorIndexOfColorId);
              }
              _tmpMainFolder.setColorId(_tmpColorId);
              final String _tmpAssetType;
              if (_cursor.isNull(_cursorIndexOfAssetType)) {
                _tmpAssetType = null;
              } else {
                _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
              }
              _tmpMainFolder.setAssetType(_tmpAssetType);
              final Boolean _tmpHasAssets;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfHasAssets)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfHasAssets);
              }
              // 0 maps to false, any other integer to true, and NULL to null.
              _tmpHasAssets = _tmp == null ? null : _tmp != 0;
              _tmpMainFolder.setHasAssets(_tmpHasAssets);
              final Boolean _tmpHasAssetChanges;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfHasAssetChanges)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasAssetChanges);
              }
              _tmpHasAssetChanges = _tmp_1 == null ? null : _tmp_1 != 0;
              _tmpMainFolder.setHasAssetChanges(_tmpHasAssetChanges);
              final Long _tmpCreatedDate;
              if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmpCreatedDate = null;
              } else {
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
              }
              _tmpMainFolder.setCreatedDate(__converters.fromTimestamp(_tmpCreatedDate));
              final Long _tmpUpdatedDate;
              if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
                _tmpUpdatedDate = null;
              } else {
                _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
              }
              _tmpMainFolder.setUpdatedDate(__converters.fromTimestamp(_tmpUpdatedDate));
              // localId is read again to find this row's children. The first pass added every
              // localId from this same cursor, so the lookup returns a list, possibly empty.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfLocalId);
              final ArrayList<InventoryTreeFolder> _tmpFolderListLocal = _collectionInventoryTreeFolder.get(_tmpKey_1);
              // Each result pairs the folder with its child list; the lists are the same objects
              // the relation lookup filled.
              _item = new LInventoryTreeFolder(_tmpMainFolder,_tmpFolderListLocal);
              _result.add(_item);
            }
            // The transaction is marked only after every row is built; an error before this ends
            // it unmarked.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The acquired query goes back to Room's pool only when this Callable is finalized. Until
      // then, the same statement serves every subscription of the Maybe.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the assets directly inside one folder under the inactive filter, as a Single that
  // queries when subscribed. It uses the same WHERE as loadFolderAssets, so it gives the total for
  // that method's pages.
  public Single<Integer> loadFolderAssetsTotalCount(final long folderLocalId,
      final Boolean includeInactive) {
    // When includeInactive is null or true, every row passes the filter. When it is false, only
    // rows whose inactive column is 0 pass, because 0 = inactive is not true for a NULL column.
    // Example: rows with inactive 0, 1 and NULL count 3 for null or true and 1 for false.
    final String _sql = "SELECT count(*) FROM InventoryTreeAsset WHERE parentLocalId = ? AND (? IS NULL OR ? = 1 OR ? = inactive) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The same flag is bound to placeholders 2, 3 and 4, since each ? in the SQL takes its own
    // value.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderLocalId);
    _argIndex = 2;
    final Integer _tmp;
    if (includeInactive == null) {
      _tmp = null;
    } else {
      _tmp = includeInactive ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Integer _tmp_1;
    if (includeInactive == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = includeInactive ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    final Integer _tmp_2;
    if (includeInactive == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = includeInactive ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    // RxRoom.createSingle runs the callable on each subscription and turns a thrown error,
    // including the empty-result exception below, into onError.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The query is bound once, when the method is called, so every subscription counts with
        // the same folder and flag.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) without GROUP BY yields one row, 0 when nothing matches, so a folder with no
          // assets gives 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if(_result == null) {
            // A missing row or NULL count ends the Single with EmptyResultSetException, whose
            // message includes the SQL.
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

  // Returns one page of the folder's direct assets, with the same inactive filter as the count.
  // Rows are sorted by name ignoring ASCII case, start offset rows in, and hold at most limit
  // rows. Example: limit 20 and offset 40 return the 41st to 60th matches, or fewer at the end.
  public Single<List<InventoryTreeAsset>> loadFolderAssets(final long folderLocalId,
      final Boolean includeInactive, final int limit, final int offset) {
    final String _sql = "SELECT * FROM InventoryTreeAsset WHERE parentLocalId = ? AND (? IS NULL OR ? = 1 OR ? = inactive) ORDER BY name COLLATE NOCASE LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderLocalId);
    _argIndex = 2;
    final Integer _tmp;
    if (includeInactive == null) {
      _tmp = null;
    } else {
      _tmp = includeInactive ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Integer _tmp_1;
    if (includeInactive == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = includeInactive ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    final Integer _tmp_2;
    if (includeInactive == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = includeInactive ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 5;
    // LIMIT and OFFSET are bound as integers; in SQLite a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    return RxRoom.createSingle(new Callable<List<InventoryTreeAsset>>() {
      @Override
      public List<InventoryTreeAsset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves the column order to the table, so each position is found by name, and
          // a missing column throws.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLocalId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaId");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
          final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
          final int _cursorIndexOfIsMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "isMaterial");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategoryPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPath");
          final int _cursorIndexOfInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsStockBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isStockBased");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityOnHand");
          final int _cursorIndexOfQuantityRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityRemaining");
          final int _cursorIndexOfBudgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetType");
          final int _cursorIndexOfIsStartEndReading = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartEndReading");
          final int _cursorIndexOfIsStartEndCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartEndCalculated");
          final List<InventoryTreeAsset> _result = new ArrayList<InventoryTreeAsset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InventoryTreeAsset _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpParentLocalId;
            // Read as a primitive long, matching the non-null bind on insert.
            _tmpParentLocalId = _cursor.getLong(_cursorIndexOfParentLocalId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSchemaId;
            if (_cursor.isNull(_cursorIndexOfSchemaId)) {
              _tmpSchemaId = null;
            } else {
              _tmpSchemaId = _cursor.getString(_cursorIndexOfSchemaId);
            }
            // colorId and markerId are read as Integer with getInt, and NULL stays null.
            final Integer _tmpColorId;
            if (_cursor.isNull(_cursorIndexOfColorId)) {
              _tmpColorId = null;
            } else {
              _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            }
            final Integer _tmpMarkerId;
            if (_cursor.isNull(_cursorIndexOfMarkerId)) {
              _tmpMarkerId = null;
            } else {
              _tmpMarkerId = _cursor.getInt(_cursorIndexOfMarkerId);
            }
            final String _tmpAssetType;
            if (_cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
            }
            final Boolean _tmpIsMaterial;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsMaterial)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsMaterial);
            }
            // The same 1, 0 or NULL decoding as the folder flags.
            _tmpIsMaterial = _tmp == null ? null : _tmp != 0;
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final AtomLocation _tmp_1;
            _tmp_1 = __converters.toAtomLocation(_tmpLocation);
            final String _tmpCategoryPath;
            if (_cursor.isNull(_cursorIndexOfCategoryPath)) {
              _tmpCategoryPath = null;
            } else {
              _tmpCategoryPath = _cursor.getString(_cursorIndexOfCategoryPath);
            }
            final List<String> _tmp_2;
            // The stored text goes back through toStringList, which is the reverse of
            // stringListToValue on insert.
            _tmp_2 = __converters.toStringList(_tmpCategoryPath);
            final Boolean _tmpInactive;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInactive)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInactive);
            }
            _tmpInactive = _tmp_3 == null ? null : _tmp_3 != 0;
            final AssetBudget _tmpBudget;
            // A budget is built only when at least one of the eight budget columns is non-NULL. A
            // row with all eight NULL gets no budget, mirroring the all-NULL bind on insert.
            if (!(_cursor.isNull(_cursorIndexOfRate) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfIsStockBased) && _cursor.isNull(_cursorIndexOfQuantityOnHand) && _cursor.isNull(_cursorIndexOfQuantityRemaining) && _cursor.isNull(_cursorIndexOfBudgetType) && _cursor.isNull(_cursorIndexOfIsStartEndReading) && _cursor.isNull(_cursorIndexOfIsStartEndCalculated))) {
              final Double _tmpRate;
              if (_cursor.isNull(_cursorIndexOfRate)) {
                _tmpRate = null;
              } else {
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
              }
              final String _tmpUnit;
              if (_cursor.isNull(_cursorIndexOfUnit)) {
                _tmpUnit = null;
              } else {
                _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
              }
              final Boolean _tmpIsStockBased;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfIsStockBased)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsStockBased);
              }
              _tmpIsStockBased = _tmp_4 == null ? null : _tmp_4 != 0;
              final Double _tmpQuantityOnHand;
              if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
                _tmpQuantityOnHand = null;
              } else {
                _tmpQuantityOnHand = _cursor.getDouble(_cursorIndexOfQuantityOnHand);
              }
              final Double _tmpQuantityRemaining;
              if (_cursor.isNull(_cursorIndexOfQuantityRemaining)) {
                _tmpQuantityRemaining = null;
              } else {
                _tmpQuantityRemaining = _cursor.getDouble(_cursorIndexOfQuantityRemaining);
              }
              final String _tmpBudgetType;
              if (_cursor.isNull(_cursorIndexOfBudgetType)) {
                _tmpBudgetType = null;
              } else {
                _tmpBudgetType = _cursor.getString(_cursorIndexOfBudgetType);
              }
              final AssetBudgetType _tmp_5;
              // The stored string is mapped back to AssetBudgetType by the converter.
              _tmp_5 = __converters.toAssetBudgetType(_tmpBudgetType);
              final Boolean _tmpIsStartEndReading;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIsStartEndReading)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsStartEndReading);
              }
              _tmpIsStartEndReading = _tmp_6 == null ? null : _tmp_6 != 0;
              final Boolean _tmpIsStartEndCalculated;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfIsStartEndCalculated)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsStartEndCalculated);
              }
              _tmpIsStartEndCalculated = _tmp_7 == null ? null : _tmp_7 != 0;
              // Argument order is rate, unit, isStockBased, quantityOnHand, quantityRemaining,
              // budgetType, isStartEndReading, isStartEndCalculated, the same as columns 13 to 20.
              _tmpBudget = new AssetBudget(_tmpRate,_tmpUnit,_tmpIsStockBased,_tmpQuantityOnHand,_tmpQuantityRemaining,_tmp_5,_tmpIsStartEndReading,_tmpIsStartEndCalculated);
            } else {
              _tmpBudget = null;
            }
            // In the constructor the budget comes before inactive, although in the table inactive
            // comes before the budget columns.
            _item = new InventoryTreeAsset(_tmpLocalId,_tmpParentLocalId,_tmpId,_tmpName,_tmpSchemaId,_tmpColorId,_tmpMarkerId,_tmpAssetType,_tmpIsMaterial,_tmp_1,_tmp_2,_tmpBudget,_tmpInactive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is released only when this Callable is finalized, as in the other Single
      // readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the assets that match a search across folders: the inactive filter, an optional folder
  // filter and a substring match on name. It uses the same WHERE as searchMaterialAsset, so the
  // two agree on the total.
  public Single<Integer> searchMaterialAssetTotalCount(final String categoryId,
      final String inputText, final Boolean includeInactive) {
    // categoryId is matched against the folder's string id, not its localId. When it is null every
    // folder passes; otherwise only assets directly under folders with that id pass. inputText is
    // wrapped in % so it matches anywhere in the name; SQLite LIKE ignores ASCII case by default,
    // and % or _ inside inputText act as wildcards. Example: bolt matches Hex Bolt and Bolts.
    final String _sql = "SELECT count(*) FROM InventoryTreeAsset WHERE (? IS NULL OR ? = 1 OR ? = inactive) AND (? is NULL OR parentLocalId in (SELECT localId FROM InventoryTreeFolder WHERE id = ?)) AND name like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final Integer _tmp;
    if (includeInactive == null) {
      _tmp = null;
    } else {
      _tmp = includeInactive ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (includeInactive == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = includeInactive ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Integer _tmp_2;
    if (includeInactive == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = includeInactive ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    // categoryId fills both placeholders 4 and 5: one for the IS NULL test and one for the
    // subquery.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 6;
    // inputText has no null branch, so callers pass a string. An empty string makes the pattern
    // %%, which matches every non-NULL name.
    _statement.bindString(_argIndex, inputText);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if(_result == null) {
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

  // Same filters as searchMaterialAssetTotalCount, plus name ordering and paging through
  // placeholders 7 and 8.
  public Single<List<InventoryTreeAsset>> searchMaterialAsset(final String categoryId,
      final String inputText, final Boolean includeInactive, final int limit, final int offset) {
    final String _sql = "SELECT * FROM InventoryTreeAsset WHERE (? IS NULL OR ? = 1 OR ? = inactive) AND (? is NULL OR parentLocalId in (SELECT localId FROM InventoryTreeFolder WHERE id = ?)) AND name like '%' || ? || '%' ORDER BY name COLLATE NOCASE LIMIT ? OFFSET ?";
    // Eight placeholders: three for the flag, two for categoryId, one for the search text, then
    // limit and offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    final Integer _tmp;
    if (includeInactive == null) {
      _tmp = null;
    } else {
      _tmp = includeInactive ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (includeInactive == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = includeInactive ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Integer _tmp_2;
    if (includeInactive == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = includeInactive ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 6;
    _statement.bindString(_argIndex, inputText);
    _argIndex = 7;
    // Example: limit 50 and offset 0 give the first 50 matches by name; the next page uses offset
    // 50.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 8;
    _statement.bindLong(_argIndex, offset);
    return RxRoom.createSingle(new Callable<List<InventoryTreeAsset>>() {
      @Override
      public List<InventoryTreeAsset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows are mapped exactly as in loadFolderAssets. A change to the InventoryTreeAsset
          // columns needs the same change in all three asset readers.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLocalId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaId");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
          final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
          final int _cursorIndexOfIsMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "isMaterial");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategoryPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPath");
          final int _cursorIndexOfInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsStockBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isStockBased");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityOnHand");
          final int _cursorIndexOfQuantityRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityRemaining");
          final int _cursorIndexOfBudgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetType");
          final int _cursorIndexOfIsStartEndReading = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartEndReading");
          final int _cursorIndexOfIsStartEndCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartEndCalculated");
          final List<InventoryTreeAsset> _result = new ArrayList<InventoryTreeAsset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InventoryTreeAsset _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpParentLocalId;
            _tmpParentLocalId = _cursor.getLong(_cursorIndexOfParentLocalId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSchemaId;
            if (_cursor.isNull(_cursorIndexOfSchemaId)) {
              _tmpSchemaId = null;
            } else {
              _tmpSchemaId = _cursor.getString(_cursorIndexOfSchemaId);
            }
            final Integer _tmpColorId;
            if (_cursor.isNull(_cursorIndexOfColorId)) {
              _tmpColorId = null;
            } else {
              _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            }
            final Integer _tmpMarkerId;
            if (_cursor.isNull(_cursorIndexOfMarkerId)) {
              _tmpMarkerId = null;
            } else {
              _tmpMarkerId = _cursor.getInt(_cursorIndexOfMarkerId);
            }
            final String _tmpAssetType;
            if (_cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
            }
            final Boolean _tmpIsMaterial;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsMaterial)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsMaterial);
            }
            _tmpIsMaterial = _tmp == null ? null : _tmp != 0;
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final AtomLocation _tmp_1;
            _tmp_1 = __converters.toAtomLocation(_tmpLocation);
            final String _tmpCategoryPath;
            if (_cursor.isNull(_cursorIndexOfCategoryPath)) {
              _tmpCategoryPath = null;
            } else {
              _tmpCategoryPath = _cursor.getString(_cursorIndexOfCategoryPath);
            }
            final List<String> _tmp_2;
            _tmp_2 = __converters.toStringList(_tmpCategoryPath);
            final Boolean _tmpInactive;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInactive)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInactive);
            }
            _tmpInactive = _tmp_3 == null ? null : _tmp_3 != 0;
            final AssetBudget _tmpBudget;
            // The same all-NULL test decides whether this row has a budget.
            if (!(_cursor.isNull(_cursorIndexOfRate) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfIsStockBased) && _cursor.isNull(_cursorIndexOfQuantityOnHand) && _cursor.isNull(_cursorIndexOfQuantityRemaining) && _cursor.isNull(_cursorIndexOfBudgetType) && _cursor.isNull(_cursorIndexOfIsStartEndReading) && _cursor.isNull(_cursorIndexOfIsStartEndCalculated))) {
              final Double _tmpRate;
              if (_cursor.isNull(_cursorIndexOfRate)) {
                _tmpRate = null;
              } else {
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
              }
              final String _tmpUnit;
              if (_cursor.isNull(_cursorIndexOfUnit)) {
                _tmpUnit = null;
              } else {
                _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
              }
              final Boolean _tmpIsStockBased;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfIsStockBased)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsStockBased);
              }
              _tmpIsStockBased = _tmp_4 == null ? null : _tmp_4 != 0;
              final Double _tmpQuantityOnHand;
              if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
                _tmpQuantityOnHand = null;
              } else {
                _tmpQuantityOnHand = _cursor.getDouble(_cursorIndexOfQuantityOnHand);
              }
              final Double _tmpQuantityRemaining;
              if (_cursor.isNull(_cursorIndexOfQuantityRemaining)) {
                _tmpQuantityRemaining = null;
              } else {
                _tmpQuantityRemaining = _cursor.getDouble(_cursorIndexOfQuantityRemaining);
              }
              final String _tmpBudgetType;
              if (_cursor.isNull(_cursorIndexOfBudgetType)) {
                _tmpBudgetType = null;
              } else {
                _tmpBudgetType = _cursor.getString(_cursorIndexOfBudgetType);
              }
              final AssetBudgetType _tmp_5;
              _tmp_5 = __converters.toAssetBudgetType(_tmpBudgetType);
              final Boolean _tmpIsStartEndReading;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIsStartEndReading)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsStartEndReading);
              }
              _tmpIsStartEndReading = _tmp_6 == null ? null : _tmp_6 != 0;
              final Boolean _tmpIsStartEndCalculated;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfIsStartEndCalculated)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsStartEndCalculated);
              }
              _tmpIsStartEndCalculated = _tmp_7 == null ? null : _tmp_7 != 0;
              _tmpBudget = new AssetBudget(_tmpRate,_tmpUnit,_tmpIsStockBased,_tmpQuantityOnHand,_tmpQuantityRemaining,_tmp_5,_tmpIsStartEndReading,_tmpIsStartEndCalculated);
            } else {
              _tmpBudget = null;
            }
            // The constructor order, with the budget before inactive, must match the
            // InventoryTreeAsset constructor.
            _item = new InventoryTreeAsset(_tmpLocalId,_tmpParentLocalId,_tmpId,_tmpName,_tmpSchemaId,_tmpColorId,_tmpMarkerId,_tmpAssetType,_tmpIsMaterial,_tmp_1,_tmp_2,_tmpBudget,_tmpInactive);
            _result.add(_item);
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

  // Loads the assets whose id is in assetIds, as a Single. The SQL is built on each call with one
  // ? per id, so the statement text depends on the list size. The query has no ORDER BY, so rows
  // come in no fixed order, and each matching row appears once even if its id is listed twice.
  public Single<List<InventoryTreeAsset>> selectAssets(final List<String> assetIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM InventoryTreeAsset WHERE id in (");
    final int _inputSize = assetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Example: three ids give WHERE id in (?,?,?) and a query with 3 arguments, bound 1 to 3 in
    // list order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : assetIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<InventoryTreeAsset>>() {
      @Override
      public List<InventoryTreeAsset> call() throws Exception {
        // The callable runs on each subscription and reuses the ids bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLocalId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaId");
          final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "colorId");
          final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
          final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
          final int _cursorIndexOfIsMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "isMaterial");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategoryPath = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPath");
          final int _cursorIndexOfInactive = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsStockBased = CursorUtil.getColumnIndexOrThrow(_cursor, "isStockBased");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityOnHand");
          final int _cursorIndexOfQuantityRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityRemaining");
          final int _cursorIndexOfBudgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetType");
          final int _cursorIndexOfIsStartEndReading = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartEndReading");
          final int _cursorIndexOfIsStartEndCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartEndCalculated");
          final List<InventoryTreeAsset> _result = new ArrayList<InventoryTreeAsset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Named _item_1 because _item is already the loop variable of the binding loop in the
            // enclosing method.
            final InventoryTreeAsset _item_1;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpParentLocalId;
            _tmpParentLocalId = _cursor.getLong(_cursorIndexOfParentLocalId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSchemaId;
            if (_cursor.isNull(_cursorIndexOfSchemaId)) {
              _tmpSchemaId = null;
            } else {
              _tmpSchemaId = _cursor.getString(_cursorIndexOfSchemaId);
            }
            final Integer _tmpColorId;
            if (_cursor.isNull(_cursorIndexOfColorId)) {
              _tmpColorId = null;
            } else {
              _tmpColorId = _cursor.getInt(_cursorIndexOfColorId);
            }
            final Integer _tmpMarkerId;
            if (_cursor.isNull(_cursorIndexOfMarkerId)) {
              _tmpMarkerId = null;
            } else {
              _tmpMarkerId = _cursor.getInt(_cursorIndexOfMarkerId);
            }
            final String _tmpAssetType;
            if (_cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
            }
            final Boolean _tmpIsMaterial;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsMaterial)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsMaterial);
            }
            _tmpIsMaterial = _tmp == null ? null : _tmp != 0;
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final AtomLocation _tmp_1;
            _tmp_1 = __converters.toAtomLocation(_tmpLocation);
            final String _tmpCategoryPath;
            if (_cursor.isNull(_cursorIndexOfCategoryPath)) {
              _tmpCategoryPath = null;
            } else {
              _tmpCategoryPath = _cursor.getString(_cursorIndexOfCategoryPath);
            }
            final List<String> _tmp_2;
            _tmp_2 = __converters.toStringList(_tmpCategoryPath);
            final Boolean _tmpInactive;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInactive)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInactive);
            }
            _tmpInactive = _tmp_3 == null ? null : _tmp_3 != 0;
            final AssetBudget _tmpBudget;
            // A budget is built only if at least one budget column holds a value, as in the other
            // asset readers.
            if (!(_cursor.isNull(_cursorIndexOfRate) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfIsStockBased) && _cursor.isNull(_cursorIndexOfQuantityOnHand) && _cursor.isNull(_cursorIndexOfQuantityRemaining) && _cursor.isNull(_cursorIndexOfBudgetType) && _cursor.isNull(_cursorIndexOfIsStartEndReading) && _cursor.isNull(_cursorIndexOfIsStartEndCalculated))) {
              final Double _tmpRate;
              if (_cursor.isNull(_cursorIndexOfRate)) {
                _tmpRate = null;
              } else {
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
              }
              final String _tmpUnit;
              if (_cursor.isNull(_cursorIndexOfUnit)) {
                _tmpUnit = null;
              } else {
                _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
              }
              final Boolean _tmpIsStockBased;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfIsStockBased)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsStockBased);
              }
              _tmpIsStockBased = _tmp_4 == null ? null : _tmp_4 != 0;
              final Double _tmpQuantityOnHand;
              if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
                _tmpQuantityOnHand = null;
              } else {
                _tmpQuantityOnHand = _cursor.getDouble(_cursorIndexOfQuantityOnHand);
              }
              final Double _tmpQuantityRemaining;
              if (_cursor.isNull(_cursorIndexOfQuantityRemaining)) {
                _tmpQuantityRemaining = null;
              } else {
                _tmpQuantityRemaining = _cursor.getDouble(_cursorIndexOfQuantityRemaining);
              }
              final String _tmpBudgetType;
              if (_cursor.isNull(_cursorIndexOfBudgetType)) {
                _tmpBudgetType = null;
              } else {
                _tmpBudgetType = _cursor.getString(_cursorIndexOfBudgetType);
              }
              final AssetBudgetType _tmp_5;
              _tmp_5 = __converters.toAssetBudgetType(_tmpBudgetType);
              final Boolean _tmpIsStartEndReading;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIsStartEndReading)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsStartEndReading);
              }
              _tmpIsStartEndReading = _tmp_6 == null ? null : _tmp_6 != 0;
              final Boolean _tmpIsStartEndCalculated;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfIsStartEndCalculated)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsStartEndCalculated);
              }
              _tmpIsStartEndCalculated = _tmp_7 == null ? null : _tmp_7 != 0;
              _tmpBudget = new AssetBudget(_tmpRate,_tmpUnit,_tmpIsStockBased,_tmpQuantityOnHand,_tmpQuantityRemaining,_tmp_5,_tmpIsStartEndReading,_tmpIsStartEndCalculated);
            } else {
              _tmpBudget = null;
            }
            _item_1 = new InventoryTreeAsset(_tmpLocalId,_tmpParentLocalId,_tmpId,_tmpName,_tmpSchemaId,_tmpColorId,_tmpMarkerId,_tmpAssetType,_tmpIsMaterial,_tmp_1,_tmp_2,_tmpBudget,_tmpInactive);
            _result.add(_item_1);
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

  // Returns one AssetCount per distinct parentLocalId, with the number of assets directly under
  // it; folders without assets do not appear. Example: assets under parents 4, 4 and 7 give (4, 2)
  // and (7, 1).
  public List<AssetCount> selectAssetCountByFolder() {
    final String _sql = "SELECT parentLocalId, count(*) as count FROM InventoryTreeAsset GROUP BY parentLocalId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously without Rx, so Room's main-thread check applies to the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AssetCount> _result = new ArrayList<AssetCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AssetCount _item;
        final long _tmpParentLocalId;
        // Columns are read by position 0 and 1 because the SELECT names them in that order.
        _tmpParentLocalId = _cursor.getLong(0);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(1);
        _item = new AssetCount(_tmpParentLocalId,_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released as soon as the cursor closes, because this query is used only
      // once.
      _statement.release();
    }
  }

  // Room asks for converters that must be supplied to the database builder. The list is empty
  // because __converters is created in this class with new.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the folders whose parentLocalId equals that list's key. Keys with
  // no children keep their empty lists.
  private void __fetchRelationshipInventoryTreeFolderAscomNorrorixAtomModelsMaterialtreeInventoryTreeFolder(
      final LongSparseArray<ArrayList<InventoryTreeFolder>> _map) {
    // An empty map has nothing to look up, and no IN list is built for it.
    if (_map.isEmpty()) {
      return;
    }
    // More keys than MAX_BIND_PARAMETER_CNT cannot be bound in one statement. RelationUtil then
    // splits the map into chunks and calls this method again for each chunk, filling the same
    // lists. Example: with a limit of 999, 2500 keys run as chunks of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipInventoryTreeFolderAscomNorrorixAtomModelsMaterialtreeInventoryTreeFolder(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly, so their positions are fixed; the constants below use those
    // positions instead of looking them up.
    _stringBuilder.append("SELECT `localId`,`parentLocalId`,`id`,`name`,`schemaId`,`colorId`,`assetType`,`hasAssets`,`hasAssetChanges`,`createdDate`,`updatedDate` FROM `InventoryTreeFolder` WHERE `parentLocalId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the sparse array's keys in ascending order, binding one placeholder each.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If no parentLocalId column is found, the method returns and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLocalId = 0;
      final int _cursorIndexOfParentLocalId = 1;
      final int _cursorIndexOfId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfSchemaId = 4;
      final int _cursorIndexOfColorId = 5;
      final int _cursorIndexOfAssetType = 6;
      final int _cursorIndexOfHasAssets = 7;
      final int _cursorIndexOfHasAssetChanges = 8;
      final int _cursorIndexOfCreatedDate = 9;
      final int _cursorIndexOfUpdatedDate = 10;
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        // A NULL parent matches no key and is skipped.
        if (_tmpKey != null) {
          final ArrayList<InventoryTreeFolder> _tmpRelation = _map.get(_tmpKey);
          // get returns null for a key that is not in the map. Such rows are ignored rather than
          // adding a new entry.
          if (_tmpRelation != null) {
            final InventoryTreeFolder _item_1;
            // Each child is built with the same setters and conversions as the main folder rows in
            // selectMaterialAssetTreeFolder.
            _item_1 = new InventoryTreeFolder();
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item_1.setLocalId(_tmpLocalId);
            final Long _tmpParentLocalId;
            if (_cursor.isNull(_cursorIndexOfParentLocalId)) {
              _tmpParentLocalId = null;
            } else {
              _tmpParentLocalId = _cursor.getLong(_cursorIndexOfParentLocalId);
            }
            _item_1.setParentLocalId(_tmpParentLocalId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item_1.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpSchemaId;
            if (_cursor.isNull(_cursorIndexOfSchemaId)) {
              _tmpSchemaId = null;
            } else {
              _tmpSchemaId = _cursor.getString(_cursorIndexOfSchemaId);
            }
            _item_1.setSchemaId(_tmpSchemaId);
            final String _tmpColorId;
            if (_cursor.isNull(_cursorIndexOfColorId)) {
              _tmpColorId = null;
            } else {
              _tmpColorId = _cursor.getString(_cursorIndexOfColorId);
            }
            _item_1.setColorId(_tmpColorId);
            final String _tmpAssetType;
            if (_cursor.isNull(_cursorIndexOfAssetType)) {
              _tmpAssetType = null;
            } else {
              _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
            }
            _item_1.setAssetType(_tmpAssetType);
            final Boolean _tmpHasAssets;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasAssets)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasAssets);
            }
            _tmpHasAssets = _tmp == null ? null : _tmp != 0;
            _item_1.setHasAssets(_tmpHasAssets);
            final Boolean _tmpHasAssetChanges;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasAssetChanges)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasAssetChanges);
            }
            _tmpHasAssetChanges = _tmp_1 == null ? null : _tmp_1 != 0;
            _item_1.setHasAssetChanges(_tmpHasAssetChanges);
            final Long _tmpCreatedDate;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmpCreatedDate = null;
            } else {
              _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            }
            _item_1.setCreatedDate(__converters.fromTimestamp(_tmpCreatedDate));
            final Long _tmpUpdatedDate;
            if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
              _tmpUpdatedDate = null;
            } else {
              _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
            }
            _item_1.setUpdatedDate(__converters.fromTimestamp(_tmpUpdatedDate));
            // Children are appended in the cursor's order, which this query does not fix with an
            // ORDER BY.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when a row fails to map; the filled lists stay in _map for the
      // caller.
      _cursor.close();
    }
  }
}
