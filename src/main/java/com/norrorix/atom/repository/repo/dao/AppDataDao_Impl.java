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
import com.norrorix.atom.models.AtomLocation;
import com.norrorix.atom.models.AtomMedia;
import com.norrorix.atom.models.AtomMediaWithoutUser;
import com.norrorix.atom.models.AtomUser;
import com.norrorix.atom.models.Budget;
import com.norrorix.atom.models.CategoryPath;
import com.norrorix.atom.models.ChangeType;
import com.norrorix.atom.models.ComputedBudget;
import com.norrorix.atom.models.CustomField;
import com.norrorix.atom.models.CustomFieldNested;
import com.norrorix.atom.models.CustomFieldType;
import com.norrorix.atom.models.CustomFieldValue;
import com.norrorix.atom.models.DeleteFlag;
import com.norrorix.atom.models.DeleteFlagType;
import com.norrorix.atom.models.FormAsset;
import com.norrorix.atom.models.FormAttributeGroup;
import com.norrorix.atom.models.FormFhwaElement;
import com.norrorix.atom.models.FormField;
import com.norrorix.atom.models.FormFieldType;
import com.norrorix.atom.models.FormFieldValue;
import com.norrorix.atom.models.FormInstance;
import com.norrorix.atom.models.FormInstanceHeader;
import com.norrorix.atom.models.FormPage;
import com.norrorix.atom.models.IdName;
import com.norrorix.atom.models.InventoryFolderShortcut;
import com.norrorix.atom.models.MaterialAsset;
import com.norrorix.atom.models.MediaSubjectType;
import com.norrorix.atom.models.MediaType;
import com.norrorix.atom.models.Summary;
import com.norrorix.atom.models.TaskAsset;
import com.norrorix.atom.models.TimeEntry;
import com.norrorix.atom.models.TimeEntryUserGroup;
import com.norrorix.atom.models.UserGroup;
import com.norrorix.atom.models.UserName;
import com.norrorix.atom.models.UserRole;
import com.norrorix.atom.models.UserStatus;
import com.norrorix.atom.models.WorkAsset;
import com.norrorix.atom.models.WorkAssetHeader;
import com.norrorix.atom.models.WorkOrder;
import com.norrorix.atom.models.WorkPreferences;
import com.norrorix.atom.models.WorkTask;
import com.norrorix.atom.models.enums.AssetMarkerType;
import com.norrorix.atom.models.enums.WorkOrderPriority;
import com.norrorix.atom.models.enums.WorkOrderStatus;
import com.norrorix.atom.models.inventory.MaterialAssetEntry;
import com.norrorix.atom.models.inventory.WorkAssetAttributeGroup;
import com.norrorix.atom.models.inventory.WorkAssetElement;
import com.norrorix.atom.models.inventory.WorkAssetElementGroup;
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem;
import com.norrorix.atom.repository.graphql.type.WorkOrderType;
import com.norrorix.atom.repository.repo.dao.models.LCustomField;
import com.norrorix.atom.repository.repo.dao.models.LCustomFieldTemplateMatch;
import com.norrorix.atom.repository.repo.dao.models.LFormField;
import com.norrorix.atom.repository.repo.dao.models.LFormInstance;
import com.norrorix.atom.repository.repo.dao.models.LFormPage;
import com.norrorix.atom.repository.repo.dao.models.LWorkAsset;
import com.norrorix.atom.repository.repo.dao.models.LWorkAssetElement;
import com.norrorix.atom.repository.repo.dao.models.LWorkAssetElementGroup;
import com.norrorix.atom.repository.repo.dao.models.LWorkAssetElementGroupMinimal;
import com.norrorix.atom.repository.repo.dao.models.LWorkOrder;
import com.norrorix.atom.repository.repo.dao.models.LWorkOrderIdSelect;
import com.norrorix.atom.repository.repo.dao.models.LWorkTask;
import com.norrorix.atom.repository.repo.dao.models.TaskAssetAttributeEntity;
import com.norrorix.atom.repository.repo.dao.models.WorkAssetAttributeEntity;
import com.norrorix.atom.repository.repo.dao.typeconverter.Converters;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataDao_Impl implements AppDataDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<AtomMedia> __insertionAdapterOfAtomMedia;

  private final EntityDeletionOrUpdateAdapter<AtomMedia> __updateAdapterOfAtomMedia;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMedia;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMedia_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaCapturedDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaLocalPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaSubjectId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMedia;

  private final EntityDeletionOrUpdateAdapter<AtomMedia> __deletionAdapterOfAtomMedia;

  private final EntityInsertionAdapter<WorkOrder> __insertionAdapterOfWorkOrder;

  private final SharedSQLiteStatement __preparedStmtOfRemoveWorkAssets;

  private final SharedSQLiteStatement __preparedStmtOfRemoveWorkLinkedInventory;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllWorkAssetsFromTask;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkInventoryAssetLocation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderStatusAndCompleted;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderPriority;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTeamLead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderDueDate;

  private final SharedSQLiteStatement __preparedStmtOfRenameWorkOrder;

  private final SharedSQLiteStatement __preparedStmtOfRenameWorkOrder_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderIdAndName;

  private final EntityDeletionOrUpdateAdapter<WorkOrder> __updateAdapterOfWorkOrder_REPLACE;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderLocation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderMainPhoto;

  private final EntityDeletionOrUpdateAdapter<WorkOrder> __deletionAdapterOfWorkOrder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkAssetId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkAssetAttributeParentAssetId;

  private final EntityInsertionAdapter<WorkAsset> __insertionAdapterOfWorkAsset;

  private final EntityInsertionAdapter<UserGroup> __insertionAdapterOfUserGroup;

  private final EntityInsertionAdapter<InventoryFolderShortcut> __insertionAdapterOfInventoryFolderShortcut;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkOrderTaskUserGroup;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTaskUserGroupBudget;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTaskUserBudget;

  private final EntityInsertionAdapter<AtomUser> __insertionAdapterOfAtomUser;

  private final EntityDeletionOrUpdateAdapter<AtomUser> __updateAdapterOfAtomUser_REPLACE;

  private final EntityDeletionOrUpdateAdapter<AtomUser> __deletionAdapterOfAtomUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkOrderTaskUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkOrderTaskUsers;

  private final SharedSQLiteStatement __preparedStmtOfRemoveUserFromTask;

  private final EntityInsertionAdapter<FormInstance> __insertionAdapterOfFormInstance;

  private final EntityInsertionAdapter<FormPage> __insertionAdapterOfFormPage;

  private final EntityInsertionAdapter<FormField> __insertionAdapterOfFormField;

  private final EntityInsertionAdapter<FormAsset> __insertionAdapterOfFormAsset;

  private final EntityDeletionOrUpdateAdapter<FormField> __updateAdapterOfFormField;

  private final EntityDeletionOrUpdateAdapter<FormAsset> __updateAdapterOfFormAsset;

  private final EntityInsertionAdapter<Summary> __insertionAdapterOfSummary;

  private final EntityInsertionAdapter<MaterialAssetEntry> __insertionAdapterOfMaterialAssetEntry;

  private final EntityInsertionAdapter<MaterialAsset> __insertionAdapterOfMaterialAsset;

  private final EntityInsertionAdapter<TimeEntry> __insertionAdapterOfTimeEntry;

  private final EntityDeletionOrUpdateAdapter<TimeEntry> __updateAdapterOfTimeEntry;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeEntryId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeEntryComputedBudgets;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeEntryIdAndComputedBudgets;

  private final EntityDeletionOrUpdateAdapter<MaterialAsset> __updateAdapterOfMaterialAsset;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaterialEntry;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTask;

  private final EntityDeletionOrUpdateAdapter<WorkTask> __updateAdapterOfWorkTask;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTaskEstimatedCost;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTaskActualCost;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTaskActualCost_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllTasksCompletedIfNot;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllTaskUserStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskUserStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskUserStatusAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderTaskIdName;

  private final SharedSQLiteStatement __preparedStmtOfRenameWorkOrderTask;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkAssetElementId;

  private final SharedSQLiteStatement __preparedStmtOfRenameWorkOrderAsset;

  private final SharedSQLiteStatement __preparedStmtOfRenameWorkAssetElement;

  private final SharedSQLiteStatement __preparedStmtOfRenameWorkAssetElementByWorkAssetLocalId;

  private final SharedSQLiteStatement __preparedStmtOfRenameMaterialAsset;

  private final SharedSQLiteStatement __preparedStmtOfRemoveUserFromWorkOrder;

  private final EntityInsertionAdapter<CustomField> __insertionAdapterOfCustomField;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomField;

  private final EntityInsertionAdapter<TaskAsset> __insertionAdapterOfTaskAsset;

  private final EntityInsertionAdapter<TaskAssetAttributeEntity> __insertionAdapterOfTaskAssetAttributeEntity;

  private final EntityInsertionAdapter<CustomFieldNested> __insertionAdapterOfCustomFieldNested;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomFieldNested;

  private final SharedSQLiteStatement __preparedStmtOfRemoveInventoryShortcut;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMaterialEntry;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaterialEntryId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeEntry_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskUserWorkTimeAndCost;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkTaskFormInstanceIds;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomFieldValue;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomFieldNestedValue;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaterialAssetInClosedWorkOrders;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaterialAssetQuantityByUsage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMaterialEntryOfTaskUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeEntryOfTaskUser;

  private final EntityInsertionAdapter<WorkAssetAttributeGroup> __insertionAdapterOfWorkAssetAttributeGroup;

  private final EntityInsertionAdapter<WorkAssetElement> __insertionAdapterOfWorkAssetElement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkAssetElement;

  private final EntityDeletionOrUpdateAdapter<WorkAssetElement> __deletionAdapterOfWorkAssetElement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkAssetElementGroupIfEmpty;

  private final EntityDeletionOrUpdateAdapter<WorkAssetElementGroup> __deletionAdapterOfWorkAssetElementGroup;

  private final EntityInsertionAdapter<WorkAssetAttributeEntity> __insertionAdapterOfWorkAssetAttributeEntity;

  private final EntityInsertionAdapter<WorkAssetElementGroup> __insertionAdapterOfWorkAssetElementGroup;

  private final EntityDeletionOrUpdateAdapter<WorkAssetAttributeGroup> __updateAdapterOfWorkAssetAttributeGroup_REPLACE;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderAssetAttribute;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderAssetAttributeChanged;

  private final SharedSQLiteStatement __preparedStmtOfRemoveDeleteFlag;

  private final SharedSQLiteStatement __preparedStmtOfRemoveDeleteFlag_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeleteFlag;

  private final EntityInsertionAdapter<DeleteFlag> __insertionAdapterOfDeleteFlag_REPLACE;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomFieldId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllMaterialAssetQuantityTask;

  private final EntityDeletionOrUpdateAdapter<MaterialAsset> __deletionAdapterOfMaterialAsset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkOrderSummary;

  private final EntityDeletionOrUpdateAdapter<Summary> __deletionAdapterOfSummary;

  private final EntityDeletionOrUpdateAdapter<Summary> __updateAdapterOfSummary;

  private final EntityInsertionAdapter<WorkTask> __insertionAdapterOfWorkTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkOrderTasks;

  private final EntityDeletionOrUpdateAdapter<WorkTask> __deletionAdapterOfWorkTask;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskWorkAsset;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkOrderPlannedStartDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomFieldViewAs;

  public AppDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAtomMedia = new EntityInsertionAdapter<AtomMedia>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `AtomMedia` (`localId`,`parentLocalId`,`rootParentLocalId`,`id`,`description`,`fileExtension`,`fileId`,`folderId`,`name`,`parentSubjectId`,`subjectId`,`subjectType`,`type`,`createdDate`,`updatedDate`,`capturedDate`,`localPath`,`createdby_localId`,`createdby_parentLocalId`,`createdby_id`,`createdby_firstName`,`createdby_lastName`,`createdby_role`,`createdby_level`,`createdby_email`,`createdby_photoUrl`,`createdby_title`,`createdby_isActive`,`createdby_isVerified`,`createdby_baseLocation`,`createdby_department`,`createdby_employeeId`,`createdby_location`,`createdby_status`,`createdby_workTime`,`createdby_actualCost`,`createdby_rate`,`createdby_budget_id`,`createdby_budget_name`,`createdby_budget_rate`,`createdby_budget_restored`,`createdby_budget_reopenedWorkOrderIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final AtomMedia entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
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
        final String _tmp_86 = __converters.mediaSubjectTypeToValue(entity.getSubjectType());
        if (_tmp_86 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_86);
        }
        final String _tmp_87 = __converters.mediaTypeToValue(entity.getType());
        if (_tmp_87 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_87);
        }
        final Long _tmp_88 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_88 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_88);
        }
        final Long _tmp_89 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_89 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_89);
        }
        final Long _tmp_90 = __converters.dateToTimestamp(entity.getCapturedDate());
        if (_tmp_90 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_90);
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLocalPath());
        }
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
          final String _tmp_91 = __converters.userRoleToValue(entity.getCreatedBy().getRole());
          if (_tmp_91 == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmp_91);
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
          final String _tmp_92 = __converters.atomLocationToJsonString(entity.getCreatedBy().getLocation());
          if (_tmp_92 == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmp_92);
          }
        } else {
          statement.bindNull(33);
        }
        if (entity.getCreatedBy() != null) {
          final String _tmp_93 = __converters.userStatusToValue(entity.getCreatedBy().getStatus());
          if (_tmp_93 == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmp_93);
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
          final Integer _tmp_94 = entity.getCreatedBy().getBudget().getRestored() == null ? null : (entity.getCreatedBy().getBudget().getRestored() ? 1 : 0);
          if (_tmp_94 == null) {
            statement.bindNull(41);
          } else {
            statement.bindLong(41, _tmp_94);
          }
        } else {
          statement.bindNull(41);
        }
        if (entity.getCreatedBy() != null && entity.getCreatedBy().getBudget() != null) {
          final String _tmp_95 = __converters.stringListToValue(entity.getCreatedBy().getBudget().getReopenedWorkOrderIds());
          if (_tmp_95 == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmp_95);
          }
        } else {
          statement.bindNull(42);
        }
      }
    };
    this.__updateAdapterOfAtomMedia = new EntityDeletionOrUpdateAdapter<AtomMedia>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `AtomMedia` SET `localId` = ?,`parentLocalId` = ?,`rootParentLocalId` = ?,`id` = ?,`description` = ?,`fileExtension` = ?,`fileId` = ?,`folderId` = ?,`name` = ?,`parentSubjectId` = ?,`subjectId` = ?,`subjectType` = ?,`type` = ?,`createdDate` = ?,`updatedDate` = ?,`capturedDate` = ?,`localPath` = ?,`createdby_localId` = ?,`createdby_parentLocalId` = ?,`createdby_id` = ?,`createdby_firstName` = ?,`createdby_lastName` = ?,`createdby_role` = ?,`createdby_level` = ?,`createdby_email` = ?,`createdby_photoUrl` = ?,`createdby_title` = ?,`createdby_isActive` = ?,`createdby_isVerified` = ?,`createdby_baseLocation` = ?,`createdby_department` = ?,`createdby_employeeId` = ?,`createdby_location` = ?,`createdby_status` = ?,`createdby_workTime` = ?,`createdby_actualCost` = ?,`createdby_rate` = ?,`createdby_budget_id` = ?,`createdby_budget_name` = ?,`createdby_budget_rate` = ?,`createdby_budget_restored` = ?,`createdby_budget_reopenedWorkOrderIds` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final AtomMedia entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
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
        final String _tmp_96 = __converters.mediaSubjectTypeToValue(entity.getSubjectType());
        if (_tmp_96 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_96);
        }
        final String _tmp_97 = __converters.mediaTypeToValue(entity.getType());
        if (_tmp_97 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_97);
        }
        final Long _tmp_98 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_98 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_98);
        }
        final Long _tmp_99 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_99 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_99);
        }
        final Long _tmp_100 = __converters.dateToTimestamp(entity.getCapturedDate());
        if (_tmp_100 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_100);
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLocalPath());
        }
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
          final String _tmp_101 = __converters.userRoleToValue(entity.getCreatedBy().getRole());
          if (_tmp_101 == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmp_101);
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
          final String _tmp_102 = __converters.atomLocationToJsonString(entity.getCreatedBy().getLocation());
          if (_tmp_102 == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmp_102);
          }
        } else {
          statement.bindNull(33);
        }
        if (entity.getCreatedBy() != null) {
          final String _tmp_103 = __converters.userStatusToValue(entity.getCreatedBy().getStatus());
          if (_tmp_103 == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmp_103);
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
          final Integer _tmp_104 = entity.getCreatedBy().getBudget().getRestored() == null ? null : (entity.getCreatedBy().getBudget().getRestored() ? 1 : 0);
          if (_tmp_104 == null) {
            statement.bindNull(41);
          } else {
            statement.bindLong(41, _tmp_104);
          }
        } else {
          statement.bindNull(41);
        }
        if (entity.getCreatedBy() != null && entity.getCreatedBy().getBudget() != null) {
          final String _tmp_105 = __converters.stringListToValue(entity.getCreatedBy().getBudget().getReopenedWorkOrderIds());
          if (_tmp_105 == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmp_105);
          }
        } else {
          statement.bindNull(42);
        }
        statement.bindLong(43, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateMedia = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomMedia set name = ?, description = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMedia_2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomMedia set id = ?, fileId = ?, fileExtension = ?, folderId = ?, subjectId = ?, parentSubjectId = ?, localPath = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaCapturedDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomMedia set capturedDate = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomMedia set localPath = ? where localId = ? or id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaSubjectId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomMedia set subjectId = ?, parentSubjectId = ? where parentLocalId = ? and subjectType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMedia = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from AtomMedia where localId = ?";
        return _query;
      }
    };
    this.__deletionAdapterOfAtomMedia = new EntityDeletionOrUpdateAdapter<AtomMedia>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `AtomMedia` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final AtomMedia entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__insertionAdapterOfWorkOrder = new EntityInsertionAdapter<WorkOrder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `WorkOrder` (`localId`,`id`,`name`,`originalName`,`dueDate`,`appliedBy`,`appliedByName`,`appliedDate`,`closedByName`,`closedDate`,`createdBy`,`createdByName`,`createdDate`,`updatedDate`,`completedBy`,`completedByName`,`completionDate`,`location`,`inventoryAssetId`,`inventoryAssetName`,`inventoryAssetSchemaId`,`inventoryAssetLocation`,`inventoryAssetAddress`,`inventoryAssetMarker`,`inventoryAssetActions`,`leadAssigneeId`,`leadAssigneeName`,`mainPhotoFileId`,`mainPhotoId`,`mainPhotoLocalId`,`workTemplateId`,`workTemplateName`,`workTemplateFolderPath`,`workTemplateSchemaId`,`reopened`,`type`,`priority`,`status`,`isLocationBased`,`plannedStartDate`,`appointmentsEnabled`,`preferences`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkOrder entity) {
        statement.bindLong(1, entity.getLocalId());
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
        if (entity.getOriginalName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOriginalName());
        }
        final Long _tmp_173 = __converters.dateToTimestamp(entity.getDueDate());
        if (_tmp_173 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_173);
        }
        if (entity.getAppliedBy() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAppliedBy());
        }
        if (entity.getAppliedByName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAppliedByName());
        }
        final Long _tmp_174 = __converters.dateToTimestamp(entity.getAppliedDate());
        if (_tmp_174 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_174);
        }
        if (entity.getClosedByName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getClosedByName());
        }
        final Long _tmp_175 = __converters.dateToTimestamp(entity.getClosedDate());
        if (_tmp_175 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_175);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCreatedBy());
        }
        if (entity.getCreatedByName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedByName());
        }
        final Long _tmp_176 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_176 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_176);
        }
        final Long _tmp_177 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_177 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_177);
        }
        if (entity.getCompletedBy() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCompletedBy());
        }
        if (entity.getCompletedByName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCompletedByName());
        }
        final Long _tmp_178 = __converters.dateToTimestamp(entity.getCompletionDate());
        if (_tmp_178 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_178);
        }
        final String _tmp_179 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_179 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_179);
        }
        if (entity.getInventoryAssetId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getInventoryAssetId());
        }
        if (entity.getInventoryAssetName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getInventoryAssetName());
        }
        if (entity.getInventoryAssetSchemaId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getInventoryAssetSchemaId());
        }
        final String _tmp_180 = __converters.atomLocationToJsonString(entity.getInventoryAssetLocation());
        if (_tmp_180 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_180);
        }
        if (entity.getInventoryAssetAddress() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getInventoryAssetAddress());
        }
        final Integer _tmp_181 = __converters.assetMarkerToValue(entity.getInventoryAssetMarker());
        if (_tmp_181 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_181);
        }
        final String _tmp_182 = __converters.inventoryAssetActionsToValue(entity.getInventoryAssetActions());
        if (_tmp_182 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_182);
        }
        if (entity.getLeadAssigneeId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLeadAssigneeId());
        }
        if (entity.getLeadAssigneeName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getLeadAssigneeName());
        }
        if (entity.getMainPhotoFileId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getMainPhotoFileId());
        }
        if (entity.getMainPhotoId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getMainPhotoId());
        }
        if (entity.getMainPhotoLocalId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getMainPhotoLocalId());
        }
        if (entity.getWorkTemplateId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getWorkTemplateId());
        }
        if (entity.getWorkTemplateName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getWorkTemplateName());
        }
        final String _tmp_183 = __converters.idNameListToValue(entity.getWorkTemplateFolderPath());
        if (_tmp_183 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_183);
        }
        if (entity.getWorkTemplateSchemaId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getWorkTemplateSchemaId());
        }
        final Integer _tmp_184 = entity.getReopened() == null ? null : (entity.getReopened() ? 1 : 0);
        if (_tmp_184 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_184);
        }
        final String _tmp_185 = __converters.workOrderTypeToValue(entity.getType());
        if (_tmp_185 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_185);
        }
        final Integer _tmp_186 = __converters.workPriorityToValue(entity.getPriority());
        if (_tmp_186 == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, _tmp_186);
        }
        final String _tmp_187 = __converters.workStatusToValue(entity.getStatus());
        if (_tmp_187 == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, _tmp_187);
        }
        statement.bindLong(39, (entity.isLocationBased() ? 1 : 0));
        final Long _tmp_188 = __converters.dateToTimestamp(entity.getPlannedStartDate());
        if (_tmp_188 == null) {
          statement.bindNull(40);
        } else {
          statement.bindLong(40, _tmp_188);
        }
        final Integer _tmp_189 = entity.getAppointmentsEnabled() == null ? null : (entity.getAppointmentsEnabled() ? 1 : 0);
        if (_tmp_189 == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, _tmp_189);
        }
        final String _tmp_190 = __converters.workPreferencesToJsonString(entity.getPreferences());
        if (_tmp_190 == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, _tmp_190);
        }
      }
    };
    this.__preparedStmtOfRemoveWorkAssets = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from WorkAsset where parentLocalId == ? and id not in (select ifnull(inventoryAssetId, '') from WorkOrder where localId == ?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveWorkLinkedInventory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from WorkAsset where parentLocalId == ? and id in (select inventoryAssetId from WorkOrder where localId == ?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllWorkAssetsFromTask = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from WorkAsset where parentLocalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkInventoryAssetLocation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set inventoryAssetLocation =? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set status =? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderStatusAndCompleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set status =?, completionDate =?,completedBy = ?, completedByName = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderPriority = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set priority =? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTeamLead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set leadAssigneeId =?, leadAssigneeName = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderDueDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set dueDate = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameWorkOrder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set name =? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameWorkOrder_2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set name =?, originalName = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderIdAndName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set id = ?, name = ?, createdDate = updatedDate where localId = ?";
        return _query;
      }
    };
    this.__updateAdapterOfWorkOrder_REPLACE = new EntityDeletionOrUpdateAdapter<WorkOrder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `WorkOrder` SET `localId` = ?,`id` = ?,`name` = ?,`originalName` = ?,`dueDate` = ?,`appliedBy` = ?,`appliedByName` = ?,`appliedDate` = ?,`closedByName` = ?,`closedDate` = ?,`createdBy` = ?,`createdByName` = ?,`createdDate` = ?,`updatedDate` = ?,`completedBy` = ?,`completedByName` = ?,`completionDate` = ?,`location` = ?,`inventoryAssetId` = ?,`inventoryAssetName` = ?,`inventoryAssetSchemaId` = ?,`inventoryAssetLocation` = ?,`inventoryAssetAddress` = ?,`inventoryAssetMarker` = ?,`inventoryAssetActions` = ?,`leadAssigneeId` = ?,`leadAssigneeName` = ?,`mainPhotoFileId` = ?,`mainPhotoId` = ?,`mainPhotoLocalId` = ?,`workTemplateId` = ?,`workTemplateName` = ?,`workTemplateFolderPath` = ?,`workTemplateSchemaId` = ?,`reopened` = ?,`type` = ?,`priority` = ?,`status` = ?,`isLocationBased` = ?,`plannedStartDate` = ?,`appointmentsEnabled` = ?,`preferences` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkOrder entity) {
        statement.bindLong(1, entity.getLocalId());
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
        if (entity.getOriginalName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOriginalName());
        }
        final Long _tmp_468 = __converters.dateToTimestamp(entity.getDueDate());
        if (_tmp_468 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_468);
        }
        if (entity.getAppliedBy() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAppliedBy());
        }
        if (entity.getAppliedByName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAppliedByName());
        }
        final Long _tmp_469 = __converters.dateToTimestamp(entity.getAppliedDate());
        if (_tmp_469 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_469);
        }
        if (entity.getClosedByName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getClosedByName());
        }
        final Long _tmp_470 = __converters.dateToTimestamp(entity.getClosedDate());
        if (_tmp_470 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_470);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCreatedBy());
        }
        if (entity.getCreatedByName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedByName());
        }
        final Long _tmp_471 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_471 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_471);
        }
        final Long _tmp_472 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_472 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_472);
        }
        if (entity.getCompletedBy() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCompletedBy());
        }
        if (entity.getCompletedByName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCompletedByName());
        }
        final Long _tmp_473 = __converters.dateToTimestamp(entity.getCompletionDate());
        if (_tmp_473 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_473);
        }
        final String _tmp_474 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_474 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_474);
        }
        if (entity.getInventoryAssetId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getInventoryAssetId());
        }
        if (entity.getInventoryAssetName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getInventoryAssetName());
        }
        if (entity.getInventoryAssetSchemaId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getInventoryAssetSchemaId());
        }
        final String _tmp_475 = __converters.atomLocationToJsonString(entity.getInventoryAssetLocation());
        if (_tmp_475 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_475);
        }
        if (entity.getInventoryAssetAddress() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getInventoryAssetAddress());
        }
        final Integer _tmp_476 = __converters.assetMarkerToValue(entity.getInventoryAssetMarker());
        if (_tmp_476 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_476);
        }
        final String _tmp_477 = __converters.inventoryAssetActionsToValue(entity.getInventoryAssetActions());
        if (_tmp_477 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_477);
        }
        if (entity.getLeadAssigneeId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLeadAssigneeId());
        }
        if (entity.getLeadAssigneeName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getLeadAssigneeName());
        }
        if (entity.getMainPhotoFileId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getMainPhotoFileId());
        }
        if (entity.getMainPhotoId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getMainPhotoId());
        }
        if (entity.getMainPhotoLocalId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getMainPhotoLocalId());
        }
        if (entity.getWorkTemplateId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getWorkTemplateId());
        }
        if (entity.getWorkTemplateName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getWorkTemplateName());
        }
        final String _tmp_478 = __converters.idNameListToValue(entity.getWorkTemplateFolderPath());
        if (_tmp_478 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_478);
        }
        if (entity.getWorkTemplateSchemaId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getWorkTemplateSchemaId());
        }
        final Integer _tmp_479 = entity.getReopened() == null ? null : (entity.getReopened() ? 1 : 0);
        if (_tmp_479 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_479);
        }
        final String _tmp_480 = __converters.workOrderTypeToValue(entity.getType());
        if (_tmp_480 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_480);
        }
        final Integer _tmp_481 = __converters.workPriorityToValue(entity.getPriority());
        if (_tmp_481 == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, _tmp_481);
        }
        final String _tmp_482 = __converters.workStatusToValue(entity.getStatus());
        if (_tmp_482 == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, _tmp_482);
        }
        statement.bindLong(39, (entity.isLocationBased() ? 1 : 0));
        final Long _tmp_483 = __converters.dateToTimestamp(entity.getPlannedStartDate());
        if (_tmp_483 == null) {
          statement.bindNull(40);
        } else {
          statement.bindLong(40, _tmp_483);
        }
        final Integer _tmp_484 = entity.getAppointmentsEnabled() == null ? null : (entity.getAppointmentsEnabled() ? 1 : 0);
        if (_tmp_484 == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, _tmp_484);
        }
        final String _tmp_485 = __converters.workPreferencesToJsonString(entity.getPreferences());
        if (_tmp_485 == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, _tmp_485);
        }
        statement.bindLong(43, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateWorkOrderLocation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set location = ? where localId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderMainPhoto = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set mainPhotoLocalId = ?, mainPhotoId = ?, mainPhotoFileId = ? where localId =?";
        return _query;
      }
    };
    this.__deletionAdapterOfWorkOrder = new EntityDeletionOrUpdateAdapter<WorkOrder>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `WorkOrder` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkOrder entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateWorkAssetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAsset set id = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkAssetAttributeParentAssetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAssetAttributeEntity set parentAssetId = ? where parentLocalId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfWorkAsset = new EntityInsertionAdapter<WorkAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `WorkAsset` (`localId`,`parentLocalId`,`id`,`isNew`,`hasPendingChanges`,`name`,`schemaId`,`ancestors`,`categoryPath`,`createdBy`,`createdDate`,`updatedBy`,`updatedDate`,`changeType`,`includeChangesBefore`,`changedAttributes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAsset entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        statement.bindLong(4, (entity.isNew() ? 1 : 0));
        final Integer _tmp_487 = entity.getHasPendingChanges() == null ? null : (entity.getHasPendingChanges() ? 1 : 0);
        if (_tmp_487 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_487);
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getSchemaId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSchemaId());
        }
        final String _tmp_488 = __converters.workAssetCategoryPathToValue(entity.getAncestors());
        if (_tmp_488 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_488);
        }
        final String _tmp_489 = __converters.workAssetCategoryPathToValue(entity.getCategoryPath());
        if (_tmp_489 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_489);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCreatedBy());
        }
        final Long _tmp_490 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_490 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_490);
        }
        if (entity.getUpdatedBy() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUpdatedBy());
        }
        final Long _tmp_491 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_491 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_491);
        }
        final String _tmp_492 = __converters.assetChangeTypeToValue(entity.getChangeType());
        if (_tmp_492 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_492);
        }
        final Long _tmp_493 = __converters.dateToTimestamp(entity.getIncludeChangesBefore());
        if (_tmp_493 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_493);
        }
        final String _tmp_494 = __converters.changedAttributesToValue(entity.getChangedAttributes());
        if (_tmp_494 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_494);
        }
      }
    };
    this.__insertionAdapterOfUserGroup = new EntityInsertionAdapter<UserGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `UserGroup` (`localId`,`parentLocalId`,`id`,`name`,`colorId`,`groupPath`,`budgets`,`userCount`,`quantity`,`workTime`,`budget_id`,`budget_name`,`budget_rate`,`budget_restored`,`budget_reopenedWorkOrderIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final UserGroup entity) {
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
        if (entity.getColorId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getColorId());
        }
        final String _tmp_495 = __converters.stringListToValue(entity.getGroupPath());
        if (_tmp_495 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_495);
        }
        final String _tmp_496 = __converters.budgetListToValue(entity.getBudgets());
        if (_tmp_496 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_496);
        }
        if (entity.getUserCount() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUserCount());
        }
        statement.bindLong(9, entity.getQuantity());
        if (entity.getWorkTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getWorkTime());
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getBudgetId() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, entity.getBudget().getBudgetId());
          }
        } else {
          statement.bindNull(11);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getName() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, entity.getBudget().getName());
          }
        } else {
          statement.bindNull(12);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getRate() == null) {
            statement.bindNull(13);
          } else {
            statement.bindDouble(13, entity.getBudget().getRate());
          }
        } else {
          statement.bindNull(13);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_497 = entity.getBudget().getRestored() == null ? null : (entity.getBudget().getRestored() ? 1 : 0);
          if (_tmp_497 == null) {
            statement.bindNull(14);
          } else {
            statement.bindLong(14, _tmp_497);
          }
        } else {
          statement.bindNull(14);
        }
        if (entity.getBudget() != null) {
          final String _tmp_498 = __converters.stringListToValue(entity.getBudget().getReopenedWorkOrderIds());
          if (_tmp_498 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_498);
          }
        } else {
          statement.bindNull(15);
        }
      }
    };
    this.__insertionAdapterOfInventoryFolderShortcut = new EntityInsertionAdapter<InventoryFolderShortcut>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `InventoryFolderShortcut` (`localId`,`parentLocalId`,`id`,`name`,`schemaId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final InventoryFolderShortcut entity) {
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
      }
    };
    this.__preparedStmtOfDeleteWorkOrderTaskUserGroup = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from UserGroup where id = ? and parentLocalId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTaskUserGroupBudget = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update UserGroup set budget_id = ?, budget_name = ?, budget_rate = ?, quantity = ?, workTime = ? where parentLocalId = ? and id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTaskUserBudget = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomUser set budget_id = ?, budget_name = ?, budget_rate = ? where parentLocalId = ? and id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfAtomUser = new EntityInsertionAdapter<AtomUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `AtomUser` (`localId`,`parentLocalId`,`id`,`firstName`,`lastName`,`role`,`level`,`email`,`photoUrl`,`title`,`isActive`,`isVerified`,`baseLocation`,`department`,`employeeId`,`location`,`status`,`workTime`,`actualCost`,`rate`,`budget_id`,`budget_name`,`budget_rate`,`budget_restored`,`budget_reopenedWorkOrderIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final AtomUser entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastName());
        }
        final String _tmp_499 = __converters.userRoleToValue(entity.getRole());
        if (_tmp_499 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_499);
        }
        if (entity.getLevel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLevel());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmail());
        }
        if (entity.getPhotoUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPhotoUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTitle());
        }
        statement.bindLong(11, (entity.isActive() ? 1 : 0));
        statement.bindLong(12, (entity.isVerified() ? 1 : 0));
        if (entity.getBaseLocation() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getBaseLocation());
        }
        if (entity.getDepartment() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDepartment());
        }
        if (entity.getEmployeeId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEmployeeId());
        }
        final String _tmp_500 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_500 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_500);
        }
        final String _tmp_501 = __converters.userStatusToValue(entity.getStatus());
        if (_tmp_501 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_501);
        }
        if (entity.getWorkTime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getWorkTime());
        }
        if (entity.getActualCost() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getActualCost());
        }
        if (entity.getRate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getRate());
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getBudgetId() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, entity.getBudget().getBudgetId());
          }
        } else {
          statement.bindNull(21);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getName() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, entity.getBudget().getName());
          }
        } else {
          statement.bindNull(22);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getRate() == null) {
            statement.bindNull(23);
          } else {
            statement.bindDouble(23, entity.getBudget().getRate());
          }
        } else {
          statement.bindNull(23);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_502 = entity.getBudget().getRestored() == null ? null : (entity.getBudget().getRestored() ? 1 : 0);
          if (_tmp_502 == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, _tmp_502);
          }
        } else {
          statement.bindNull(24);
        }
        if (entity.getBudget() != null) {
          final String _tmp_503 = __converters.stringListToValue(entity.getBudget().getReopenedWorkOrderIds());
          if (_tmp_503 == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmp_503);
          }
        } else {
          statement.bindNull(25);
        }
      }
    };
    this.__updateAdapterOfAtomUser_REPLACE = new EntityDeletionOrUpdateAdapter<AtomUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `AtomUser` SET `localId` = ?,`parentLocalId` = ?,`id` = ?,`firstName` = ?,`lastName` = ?,`role` = ?,`level` = ?,`email` = ?,`photoUrl` = ?,`title` = ?,`isActive` = ?,`isVerified` = ?,`baseLocation` = ?,`department` = ?,`employeeId` = ?,`location` = ?,`status` = ?,`workTime` = ?,`actualCost` = ?,`rate` = ?,`budget_id` = ?,`budget_name` = ?,`budget_rate` = ?,`budget_restored` = ?,`budget_reopenedWorkOrderIds` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final AtomUser entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLastName());
        }
        final String _tmp_504 = __converters.userRoleToValue(entity.getRole());
        if (_tmp_504 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_504);
        }
        if (entity.getLevel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLevel());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmail());
        }
        if (entity.getPhotoUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPhotoUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTitle());
        }
        statement.bindLong(11, (entity.isActive() ? 1 : 0));
        statement.bindLong(12, (entity.isVerified() ? 1 : 0));
        if (entity.getBaseLocation() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getBaseLocation());
        }
        if (entity.getDepartment() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDepartment());
        }
        if (entity.getEmployeeId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getEmployeeId());
        }
        final String _tmp_505 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_505 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_505);
        }
        final String _tmp_506 = __converters.userStatusToValue(entity.getStatus());
        if (_tmp_506 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_506);
        }
        if (entity.getWorkTime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getWorkTime());
        }
        if (entity.getActualCost() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getActualCost());
        }
        if (entity.getRate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getRate());
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getBudgetId() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, entity.getBudget().getBudgetId());
          }
        } else {
          statement.bindNull(21);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getName() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, entity.getBudget().getName());
          }
        } else {
          statement.bindNull(22);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getRate() == null) {
            statement.bindNull(23);
          } else {
            statement.bindDouble(23, entity.getBudget().getRate());
          }
        } else {
          statement.bindNull(23);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_507 = entity.getBudget().getRestored() == null ? null : (entity.getBudget().getRestored() ? 1 : 0);
          if (_tmp_507 == null) {
            statement.bindNull(24);
          } else {
            statement.bindLong(24, _tmp_507);
          }
        } else {
          statement.bindNull(24);
        }
        if (entity.getBudget() != null) {
          final String _tmp_508 = __converters.stringListToValue(entity.getBudget().getReopenedWorkOrderIds());
          if (_tmp_508 == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmp_508);
          }
        } else {
          statement.bindNull(25);
        }
        statement.bindLong(26, entity.getLocalId());
      }
    };
    this.__deletionAdapterOfAtomUser = new EntityDeletionOrUpdateAdapter<AtomUser>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `AtomUser` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final AtomUser entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteWorkOrderTaskUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from AtomUser where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkOrderTaskUsers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from AtomUser where parentLocalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveUserFromTask = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from AtomUser where parentLocalId = ? and id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfFormInstance = new EntityInsertionAdapter<FormInstance>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `FormInstance` (`localId`,`parentLocalId`,`id`,`formTemplateId`,`name`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`schemaId`,`workOrderId`,`inventoryAssetId`,`isEditable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final FormInstance entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getFormTemplateId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFormTemplateId());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        final Long _tmp_509 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_509 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_509);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreatedBy());
        }
        final Long _tmp_510 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_510 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_510);
        }
        if (entity.getUpdatedBy() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUpdatedBy());
        }
        if (entity.getSchemaId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSchemaId());
        }
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getWorkOrderId());
        }
        if (entity.getInventoryAssetId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getInventoryAssetId());
        }
        statement.bindLong(13, (entity.isEditable() ? 1 : 0));
      }
    };
    this.__insertionAdapterOfFormPage = new EntityInsertionAdapter<FormPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `FormPage` (`localId`,`parentLocalId`,`id`,`name`,`order`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final FormPage entity) {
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
        final String _tmp_573 = __converters.stringListToValue(entity.getOrder());
        if (_tmp_573 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_573);
        }
      }
    };
    this.__insertionAdapterOfFormField = new EntityInsertionAdapter<FormField>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `FormField` (`localId`,`parentLocalId`,`id`,`fieldType`,`title`,`description`,`text`,`unit`,`required`,`fileUpload`,`enumValues`,`order`,`elements`,`url`,`width`,`fieldValue`,`score`,`inspections`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final FormField entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        final Integer _tmp_574 = __converters.fieldTypeToValue(entity.getFieldType());
        if (_tmp_574 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_574);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getText());
        }
        if (entity.getUnit() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUnit());
        }
        statement.bindLong(9, (entity.getRequired() ? 1 : 0));
        statement.bindLong(10, (entity.getFileUpload() ? 1 : 0));
        final String _tmp_575 = __converters.stringListToValue(entity.getEnumValues());
        if (_tmp_575 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_575);
        }
        final String _tmp_576 = __converters.stringListToValue(entity.getOrder());
        if (_tmp_576 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_576);
        }
        final String _tmp_577 = __converters.fhwaElementsToValue(entity.getElements());
        if (_tmp_577 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_577);
        }
        if (entity.getUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUrl());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getWidth());
        }
        final String _tmp_578 = __converters.formFieldValueToValue(entity.getFieldValue());
        if (_tmp_578 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_578);
        }
        final String _tmp_579 = __converters.formScoreToValue(entity.getScore());
        if (_tmp_579 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_579);
        }
        final String _tmp_580 = __converters.formInspectionsToValue(entity.getInspections());
        if (_tmp_580 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_580);
        }
      }
    };
    this.__insertionAdapterOfFormAsset = new EntityInsertionAdapter<FormAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `FormAsset` (`localId`,`parentLocalId`,`id`,`name`,`schemaId`,`assetType`,`ancestors`,`attributeGroups`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final FormAsset entity) {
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
        if (entity.getAssetType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAssetType());
        }
        final String _tmp_581 = __converters.workAssetCategoryPathToValue(entity.getAncestors());
        if (_tmp_581 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_581);
        }
        final String _tmp_582 = __converters.formAttributesToValue(entity.getAttributeGroups());
        if (_tmp_582 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_582);
        }
      }
    };
    this.__updateAdapterOfFormField = new EntityDeletionOrUpdateAdapter<FormField>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `FormField` SET `localId` = ?,`parentLocalId` = ?,`id` = ?,`fieldType` = ?,`title` = ?,`description` = ?,`text` = ?,`unit` = ?,`required` = ?,`fileUpload` = ?,`enumValues` = ?,`order` = ?,`elements` = ?,`url` = ?,`width` = ?,`fieldValue` = ?,`score` = ?,`inspections` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final FormField entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        final Integer _tmp_583 = __converters.fieldTypeToValue(entity.getFieldType());
        if (_tmp_583 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_583);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getText());
        }
        if (entity.getUnit() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUnit());
        }
        statement.bindLong(9, (entity.getRequired() ? 1 : 0));
        statement.bindLong(10, (entity.getFileUpload() ? 1 : 0));
        final String _tmp_584 = __converters.stringListToValue(entity.getEnumValues());
        if (_tmp_584 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_584);
        }
        final String _tmp_585 = __converters.stringListToValue(entity.getOrder());
        if (_tmp_585 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_585);
        }
        final String _tmp_586 = __converters.fhwaElementsToValue(entity.getElements());
        if (_tmp_586 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_586);
        }
        if (entity.getUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUrl());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getWidth());
        }
        final String _tmp_587 = __converters.formFieldValueToValue(entity.getFieldValue());
        if (_tmp_587 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_587);
        }
        final String _tmp_588 = __converters.formScoreToValue(entity.getScore());
        if (_tmp_588 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_588);
        }
        final String _tmp_589 = __converters.formInspectionsToValue(entity.getInspections());
        if (_tmp_589 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_589);
        }
        statement.bindLong(19, entity.getLocalId());
      }
    };
    this.__updateAdapterOfFormAsset = new EntityDeletionOrUpdateAdapter<FormAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `FormAsset` SET `localId` = ?,`parentLocalId` = ?,`id` = ?,`name` = ?,`schemaId` = ?,`assetType` = ?,`ancestors` = ?,`attributeGroups` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final FormAsset entity) {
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
        if (entity.getAssetType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAssetType());
        }
        final String _tmp_590 = __converters.workAssetCategoryPathToValue(entity.getAncestors());
        if (_tmp_590 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_590);
        }
        final String _tmp_591 = __converters.formAttributesToValue(entity.getAttributeGroups());
        if (_tmp_591 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_591);
        }
        statement.bindLong(9, entity.getLocalId());
      }
    };
    this.__insertionAdapterOfSummary = new EntityInsertionAdapter<Summary>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `Summary` (`localId`,`parentLocalId`,`title`,`contents`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Summary entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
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
    this.__insertionAdapterOfMaterialAssetEntry = new EntityInsertionAdapter<MaterialAssetEntry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `MaterialAssetEntry` (`localId`,`parentLocalId`,`id`,`assetId`,`userId`,`date`,`amount`,`startReading`,`endReading`,`createdDate`,`updatedDate`,`user_firstName`,`user_lastName`,`createdby_firstName`,`createdby_lastName`,`updatedby_firstName`,`updatedby_lastName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final MaterialAssetEntry entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        if (entity.getAssetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAssetId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserId());
        }
        final Long _tmp_592 = __converters.dateToTimestamp(entity.getDate());
        if (_tmp_592 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_592);
        }
        statement.bindDouble(7, entity.getAmount());
        if (entity.getStartReading() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getStartReading());
        }
        if (entity.getEndReading() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getEndReading());
        }
        final Long _tmp_593 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_593 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_593);
        }
        final Long _tmp_594 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_594 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_594);
        }
        if (entity.getUser() != null) {
          if (entity.getUser().getFirstName() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, entity.getUser().getFirstName());
          }
        } else {
          statement.bindNull(12);
        }
        if (entity.getUser() != null) {
          if (entity.getUser().getLastName() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, entity.getUser().getLastName());
          }
        } else {
          statement.bindNull(13);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getFirstName() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, entity.getCreatedBy().getFirstName());
          }
        } else {
          statement.bindNull(14);
        }
        if (entity.getCreatedBy() != null) {
          if (entity.getCreatedBy().getLastName() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, entity.getCreatedBy().getLastName());
          }
        } else {
          statement.bindNull(15);
        }
        if (entity.getUpdatedBy() != null) {
          if (entity.getUpdatedBy().getFirstName() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, entity.getUpdatedBy().getFirstName());
          }
        } else {
          statement.bindNull(16);
        }
        if (entity.getUpdatedBy() != null) {
          if (entity.getUpdatedBy().getLastName() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, entity.getUpdatedBy().getLastName());
          }
        } else {
          statement.bindNull(17);
        }
      }
    };
    this.__insertionAdapterOfMaterialAsset = new EntityInsertionAdapter<MaterialAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `MaterialAsset` (`localId`,`parentLocalId`,`assetId`,`quantity`,`name`,`rate`,`schemaId`,`colorId`,`unit`,`isStockBased`,`isStartEndReading`,`isStartEndCalculated`,`inactive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final MaterialAsset entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getAssetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAssetId());
        }
        statement.bindDouble(4, entity.getQuantity());
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindDouble(6, entity.getRate());
        if (entity.getSchemaId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSchemaId());
        }
        statement.bindLong(8, entity.getColorId());
        if (entity.getUnit() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUnit());
        }
        final Integer _tmp_595 = entity.isStockBased() == null ? null : (entity.isStockBased() ? 1 : 0);
        if (_tmp_595 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_595);
        }
        final Integer _tmp_596 = entity.isStartEndReading() == null ? null : (entity.isStartEndReading() ? 1 : 0);
        if (_tmp_596 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_596);
        }
        final Integer _tmp_597 = entity.isStartEndCalculated() == null ? null : (entity.isStartEndCalculated() ? 1 : 0);
        if (_tmp_597 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_597);
        }
        final Integer _tmp_598 = entity.getInactive() == null ? null : (entity.getInactive() ? 1 : 0);
        if (_tmp_598 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_598);
        }
      }
    };
    this.__insertionAdapterOfTimeEntry = new EntityInsertionAdapter<TimeEntry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `TimeEntry` (`localId`,`id`,`parentLocalId`,`taskId`,`userId`,`duration`,`date`,`status`,`type`,`computedBudgets`,`budget_id`,`budget_name`,`budget_rate`,`budget_restored`,`budget_reopenedWorkOrderIds`,`group_id`,`group_name`,`group_groupPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TimeEntry entity) {
        statement.bindLong(1, entity.getLocalId());
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        statement.bindLong(3, entity.getParentLocalId());
        if (entity.getTaskId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTaskId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserId());
        }
        statement.bindLong(6, entity.getDuration());
        final Long _tmp_599 = __converters.dateToTimestamp(entity.getDate());
        if (_tmp_599 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_599);
        }
        final String _tmp_600 = __converters.timeEntryStatusToValue(entity.getStatus());
        if (_tmp_600 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_600);
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
        final String _tmp_601 = __converters.computedBudgetListToValue(entity.getComputedBudgets());
        if (_tmp_601 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_601);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getBudgetId() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, entity.getBudget().getBudgetId());
          }
        } else {
          statement.bindNull(11);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getName() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, entity.getBudget().getName());
          }
        } else {
          statement.bindNull(12);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getRate() == null) {
            statement.bindNull(13);
          } else {
            statement.bindDouble(13, entity.getBudget().getRate());
          }
        } else {
          statement.bindNull(13);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_602 = entity.getBudget().getRestored() == null ? null : (entity.getBudget().getRestored() ? 1 : 0);
          if (_tmp_602 == null) {
            statement.bindNull(14);
          } else {
            statement.bindLong(14, _tmp_602);
          }
        } else {
          statement.bindNull(14);
        }
        if (entity.getBudget() != null) {
          final String _tmp_603 = __converters.stringListToValue(entity.getBudget().getReopenedWorkOrderIds());
          if (_tmp_603 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_603);
          }
        } else {
          statement.bindNull(15);
        }
        if (entity.getUserGroup() != null) {
          if (entity.getUserGroup().getId() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, entity.getUserGroup().getId());
          }
        } else {
          statement.bindNull(16);
        }
        if (entity.getUserGroup() != null) {
          if (entity.getUserGroup().getName() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, entity.getUserGroup().getName());
          }
        } else {
          statement.bindNull(17);
        }
        if (entity.getUserGroup() != null) {
          final String _tmp_604 = __converters.stringListToValue(entity.getUserGroup().getGroupPath());
          if (_tmp_604 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_604);
          }
        } else {
          statement.bindNull(18);
        }
      }
    };
    this.__updateAdapterOfTimeEntry = new EntityDeletionOrUpdateAdapter<TimeEntry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `TimeEntry` SET `localId` = ?,`id` = ?,`parentLocalId` = ?,`taskId` = ?,`userId` = ?,`duration` = ?,`date` = ?,`status` = ?,`type` = ?,`computedBudgets` = ?,`budget_id` = ?,`budget_name` = ?,`budget_rate` = ?,`budget_restored` = ?,`budget_reopenedWorkOrderIds` = ?,`group_id` = ?,`group_name` = ?,`group_groupPath` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TimeEntry entity) {
        statement.bindLong(1, entity.getLocalId());
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        statement.bindLong(3, entity.getParentLocalId());
        if (entity.getTaskId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTaskId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserId());
        }
        statement.bindLong(6, entity.getDuration());
        final Long _tmp_605 = __converters.dateToTimestamp(entity.getDate());
        if (_tmp_605 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_605);
        }
        final String _tmp_606 = __converters.timeEntryStatusToValue(entity.getStatus());
        if (_tmp_606 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_606);
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
        final String _tmp_607 = __converters.computedBudgetListToValue(entity.getComputedBudgets());
        if (_tmp_607 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_607);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getBudgetId() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, entity.getBudget().getBudgetId());
          }
        } else {
          statement.bindNull(11);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getName() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, entity.getBudget().getName());
          }
        } else {
          statement.bindNull(12);
        }
        if (entity.getBudget() != null) {
          if (entity.getBudget().getRate() == null) {
            statement.bindNull(13);
          } else {
            statement.bindDouble(13, entity.getBudget().getRate());
          }
        } else {
          statement.bindNull(13);
        }
        if (entity.getBudget() != null) {
          final Integer _tmp_608 = entity.getBudget().getRestored() == null ? null : (entity.getBudget().getRestored() ? 1 : 0);
          if (_tmp_608 == null) {
            statement.bindNull(14);
          } else {
            statement.bindLong(14, _tmp_608);
          }
        } else {
          statement.bindNull(14);
        }
        if (entity.getBudget() != null) {
          final String _tmp_609 = __converters.stringListToValue(entity.getBudget().getReopenedWorkOrderIds());
          if (_tmp_609 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_609);
          }
        } else {
          statement.bindNull(15);
        }
        if (entity.getUserGroup() != null) {
          if (entity.getUserGroup().getId() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, entity.getUserGroup().getId());
          }
        } else {
          statement.bindNull(16);
        }
        if (entity.getUserGroup() != null) {
          if (entity.getUserGroup().getName() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, entity.getUserGroup().getName());
          }
        } else {
          statement.bindNull(17);
        }
        if (entity.getUserGroup() != null) {
          final String _tmp_610 = __converters.stringListToValue(entity.getUserGroup().getGroupPath());
          if (_tmp_610 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_610);
          }
        } else {
          statement.bindNull(18);
        }
        statement.bindLong(19, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateTimeEntryId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update TimeEntry set id = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTimeEntryComputedBudgets = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update TimeEntry set computedBudgets = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTimeEntryIdAndComputedBudgets = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update TimeEntry set id = ?, computedBudgets = ? where localId = ?";
        return _query;
      }
    };
    this.__updateAdapterOfMaterialAsset = new EntityDeletionOrUpdateAdapter<MaterialAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `MaterialAsset` SET `localId` = ?,`parentLocalId` = ?,`assetId` = ?,`quantity` = ?,`name` = ?,`rate` = ?,`schemaId` = ?,`colorId` = ?,`unit` = ?,`isStockBased` = ?,`isStartEndReading` = ?,`isStartEndCalculated` = ?,`inactive` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final MaterialAsset entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getAssetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAssetId());
        }
        statement.bindDouble(4, entity.getQuantity());
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindDouble(6, entity.getRate());
        if (entity.getSchemaId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSchemaId());
        }
        statement.bindLong(8, entity.getColorId());
        if (entity.getUnit() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUnit());
        }
        final Integer _tmp_613 = entity.isStockBased() == null ? null : (entity.isStockBased() ? 1 : 0);
        if (_tmp_613 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_613);
        }
        final Integer _tmp_614 = entity.isStartEndReading() == null ? null : (entity.isStartEndReading() ? 1 : 0);
        if (_tmp_614 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_614);
        }
        final Integer _tmp_615 = entity.isStartEndCalculated() == null ? null : (entity.isStartEndCalculated() ? 1 : 0);
        if (_tmp_615 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_615);
        }
        final Integer _tmp_616 = entity.getInactive() == null ? null : (entity.getInactive() ? 1 : 0);
        if (_tmp_616 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_616);
        }
        statement.bindLong(14, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateMaterialEntry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update MaterialAssetEntry set amount = ?, startReading = ?, endReading = ?, userId = ?, date = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTask = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set isCompleted = ?, completionDate = ?, completedBy = ?, completedByName = ? where localId = ?";
        return _query;
      }
    };
    this.__updateAdapterOfWorkTask = new EntityDeletionOrUpdateAdapter<WorkTask>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `WorkTask` SET `localId` = ?,`parentLocalId` = ?,`id` = ?,`name` = ?,`originalName` = ?,`description` = ?,`accomplishments` = ?,`dueDate` = ?,`startTime` = ?,`estimatedCost` = ?,`isEstimatedCostOverridden` = ?,`actualCost` = ?,`isCompleted` = ?,`assetIds` = ?,`formInstanceIds` = ?,`createdBy` = ?,`createdDate` = ?,`updatedBy` = ?,`updatedDate` = ?,`completedBy` = ?,`completedByName` = ?,`completionDate` = ?,`templateId` = ?,`locations` = ?,`locationsEnabled` = ?,`requireAtLeastOneLocation` = ?,`multiAssetsEnabled` = ?,`requireAtLeastOneMultiAsset` = ?,`allowedMultiAssetSchemaIds` = ?,`requiredMultiAssetSchemaIds` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkTask entity) {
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
        if (entity.getOriginalName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginalName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getAccomplishments() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAccomplishments());
        }
        final Long _tmp_620 = __converters.dateToTimestamp(entity.getDueDate());
        if (_tmp_620 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_620);
        }
        final Long _tmp_621 = __converters.dateToTimestamp(entity.getStartTime());
        if (_tmp_621 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_621);
        }
        if (entity.getEstimatedCost() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getEstimatedCost());
        }
        final Integer _tmp_622 = entity.getEstimatedCostOverridden() == null ? null : (entity.getEstimatedCostOverridden() ? 1 : 0);
        if (_tmp_622 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_622);
        }
        if (entity.getActualCost() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getActualCost());
        }
        final Integer _tmp_623 = entity.getCompleted() == null ? null : (entity.getCompleted() ? 1 : 0);
        if (_tmp_623 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_623);
        }
        final String _tmp_624 = __converters.stringListToValue(entity.getAssetIds());
        if (_tmp_624 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_624);
        }
        final String _tmp_625 = __converters.stringListToValue(entity.getFormInstanceIds());
        if (_tmp_625 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_625);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCreatedBy());
        }
        final Long _tmp_626 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_626 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_626);
        }
        if (entity.getUpdatedBy() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUpdatedBy());
        }
        final Long _tmp_627 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_627 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_627);
        }
        if (entity.getCompletedBy() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCompletedBy());
        }
        if (entity.getCompletedByName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getCompletedByName());
        }
        final Long _tmp_628 = __converters.dateToTimestamp(entity.getCompletionDate());
        if (_tmp_628 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_628);
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getTemplateId());
        }
        final String _tmp_629 = __converters.idNameListToValue(entity.getLocations());
        if (_tmp_629 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_629);
        }
        final Integer _tmp_630 = entity.getLocationsEnabled() == null ? null : (entity.getLocationsEnabled() ? 1 : 0);
        if (_tmp_630 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_630);
        }
        final Integer _tmp_631 = entity.getRequireAtLeastOneLocation() == null ? null : (entity.getRequireAtLeastOneLocation() ? 1 : 0);
        if (_tmp_631 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_631);
        }
        final Integer _tmp_632 = entity.getMultiAssetsEnabled() == null ? null : (entity.getMultiAssetsEnabled() ? 1 : 0);
        if (_tmp_632 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_632);
        }
        final Integer _tmp_633 = entity.getRequireAtLeastOneMultiAsset() == null ? null : (entity.getRequireAtLeastOneMultiAsset() ? 1 : 0);
        if (_tmp_633 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_633);
        }
        final String _tmp_634 = __converters.stringListToValue(entity.getAllowedMultiAssetSchemaIds());
        if (_tmp_634 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_634);
        }
        final String _tmp_635 = __converters.stringListToValue(entity.getRequiredMultiAssetSchemaIds());
        if (_tmp_635 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_635);
        }
        statement.bindLong(31, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTaskEstimatedCost = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set estimatedCost = ?, isEstimatedCostOverridden = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTaskActualCost = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set actualCost = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTaskActualCost_2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set actualCost = ? where id = ? AND parentLocalId in (select localId from WorkOrder where id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllTasksCompletedIfNot = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set isCompleted = 1, completionDate = ?, completedBy = ?, completedByName = ? where parentLocalId = ? and isCompleted = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllTaskUserStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomUser set status = ? where parentLocalId in(select localId from WorkTask where parentLocalId = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskUserStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomUser set status = ? where parentLocalId = ? and id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskUserStatusAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomUser set status = ? where parentLocalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderTaskIdName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set id =?, name = ? where localId =?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameWorkOrderTask = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set name =?, originalName = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkAssetElementId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAssetElement set id =? where workAssetLocalId =?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameWorkOrderAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAsset set name =? where localId = ? or id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameWorkAssetElement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAssetElement set name = ? where localId = ? or id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameWorkAssetElementByWorkAssetLocalId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAssetElement set name = ? where workAssetLocalId = ? and id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameMaterialAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update MaterialAsset set name =? where assetId =?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveUserFromWorkOrder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set leadAssigneeId =null, leadAssigneeName = null where localId =? and leadAssigneeId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfCustomField = new EntityInsertionAdapter<CustomField>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `CustomField` (`localId`,`taskLocalId`,`workOrderLocalId`,`id`,`title`,`dataType`,`required`,`requiredOnCreate`,`selectAllOnCreateWork`,`selectAllOnCompleteWork`,`fieldValue`,`defaultValue`,`units`,`enumeration`,`subFieldsTruncated`,`hyperlink`,`viewAs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final CustomField entity) {
        statement.bindLong(1, entity.getLocalId());
        if (entity.getTaskLocalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTaskLocalId());
        }
        if (entity.getWorkOrderLocalId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getWorkOrderLocalId());
        }
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }
        final Integer _tmp_640 = __converters.customFieldTypeToValue(entity.getDataType());
        if (_tmp_640 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_640);
        }
        final Integer _tmp_641 = entity.getRequired() == null ? null : (entity.getRequired() ? 1 : 0);
        if (_tmp_641 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_641);
        }
        final Integer _tmp_642 = entity.getRequiredOnCreate() == null ? null : (entity.getRequiredOnCreate() ? 1 : 0);
        if (_tmp_642 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_642);
        }
        final Integer _tmp_643 = entity.getSelectAllOnCreateWork() == null ? null : (entity.getSelectAllOnCreateWork() ? 1 : 0);
        if (_tmp_643 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_643);
        }
        final Integer _tmp_644 = entity.getSelectAllOnCompleteWork() == null ? null : (entity.getSelectAllOnCompleteWork() ? 1 : 0);
        if (_tmp_644 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_644);
        }
        final String _tmp_645 = __converters.customFieldValueToValue(entity.getFieldValue());
        if (_tmp_645 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_645);
        }
        if (entity.getDefaultValue() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDefaultValue());
        }
        if (entity.getUnits() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getUnits());
        }
        final String _tmp_646 = __converters.stringListToValue(entity.getEnumeration());
        if (_tmp_646 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_646);
        }
        statement.bindLong(15, (entity.getSubFieldsTruncated() ? 1 : 0));
        if (entity.getHyperlink() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getHyperlink());
        }
        if (entity.getViewAs() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getViewAs());
        }
      }
    };
    this.__preparedStmtOfDeleteCustomField = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from CustomField where localId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfTaskAsset = new EntityInsertionAdapter<TaskAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `TaskAsset` (`localId`,`parentLocalId`,`id`,`name`,`schemaId`,`marker`,`colorId`,`location`,`mainPhotoFileId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TaskAsset entity) {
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
        final Integer _tmp_647 = __converters.assetMarkerToValue(entity.getMarker());
        if (_tmp_647 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_647);
        }
        if (entity.getColorId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getColorId());
        }
        final String _tmp_648 = __converters.atomLocationToJsonString(entity.getLocation());
        if (_tmp_648 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_648);
        }
        if (entity.getMainPhotoFileId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMainPhotoFileId());
        }
      }
    };
    this.__insertionAdapterOfTaskAssetAttributeEntity = new EntityInsertionAdapter<TaskAssetAttributeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `TaskAssetAttributeEntity` (`localId`,`parentLocalId`,`workOrderId`,`parentAssetId`,`attributeId`,`attribute`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TaskAssetAttributeEntity entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getWorkOrderId());
        }
        if (entity.getParentAssetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParentAssetId());
        }
        if (entity.getAttributeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAttributeId());
        }
        final String _tmp_649 = __converters.assetAttributeToValue(entity.getAttribute());
        if (_tmp_649 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_649);
        }
      }
    };
    this.__insertionAdapterOfCustomFieldNested = new EntityInsertionAdapter<CustomFieldNested>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `CustomFieldNested` (`localId`,`parentLocalId`,`customFieldLocalId`,`matchValue`,`field_localId`,`field_taskLocalId`,`field_workOrderLocalId`,`field_id`,`field_title`,`field_dataType`,`field_required`,`field_requiredOnCreate`,`field_selectAllOnCreateWork`,`field_selectAllOnCompleteWork`,`field_fieldValue`,`field_defaultValue`,`field_units`,`field_enumeration`,`field_subFieldsTruncated`,`field_hyperlink`,`field_viewAs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final CustomFieldNested entity) {
        statement.bindLong(1, entity.getLocalId());
        if (entity.getParentLocalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParentLocalId());
        }
        if (entity.getCustomFieldLocalId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCustomFieldLocalId());
        }
        if (entity.getMatchValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMatchValue());
        }
        if (entity.getNestedField() != null) {
          statement.bindLong(5, entity.getNestedField().getLocalId());
        } else {
          statement.bindNull(5);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getTaskLocalId() == null) {
            statement.bindNull(6);
          } else {
            statement.bindLong(6, entity.getNestedField().getTaskLocalId());
          }
        } else {
          statement.bindNull(6);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getWorkOrderLocalId() == null) {
            statement.bindNull(7);
          } else {
            statement.bindLong(7, entity.getNestedField().getWorkOrderLocalId());
          }
        } else {
          statement.bindNull(7);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getId() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, entity.getNestedField().getId());
          }
        } else {
          statement.bindNull(8);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getTitle() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, entity.getNestedField().getTitle());
          }
        } else {
          statement.bindNull(9);
        }
        if (entity.getNestedField() != null) {
          final Integer _tmp_650 = __converters.customFieldTypeToValue(entity.getNestedField().getDataType());
          if (_tmp_650 == null) {
            statement.bindNull(10);
          } else {
            statement.bindLong(10, _tmp_650);
          }
        } else {
          statement.bindNull(10);
        }
        if (entity.getNestedField() != null) {
          final Integer _tmp_651 = entity.getNestedField().getRequired() == null ? null : (entity.getNestedField().getRequired() ? 1 : 0);
          if (_tmp_651 == null) {
            statement.bindNull(11);
          } else {
            statement.bindLong(11, _tmp_651);
          }
        } else {
          statement.bindNull(11);
        }
        if (entity.getNestedField() != null) {
          final Integer _tmp_652 = entity.getNestedField().getRequiredOnCreate() == null ? null : (entity.getNestedField().getRequiredOnCreate() ? 1 : 0);
          if (_tmp_652 == null) {
            statement.bindNull(12);
          } else {
            statement.bindLong(12, _tmp_652);
          }
        } else {
          statement.bindNull(12);
        }
        if (entity.getNestedField() != null) {
          final Integer _tmp_653 = entity.getNestedField().getSelectAllOnCreateWork() == null ? null : (entity.getNestedField().getSelectAllOnCreateWork() ? 1 : 0);
          if (_tmp_653 == null) {
            statement.bindNull(13);
          } else {
            statement.bindLong(13, _tmp_653);
          }
        } else {
          statement.bindNull(13);
        }
        if (entity.getNestedField() != null) {
          final Integer _tmp_654 = entity.getNestedField().getSelectAllOnCompleteWork() == null ? null : (entity.getNestedField().getSelectAllOnCompleteWork() ? 1 : 0);
          if (_tmp_654 == null) {
            statement.bindNull(14);
          } else {
            statement.bindLong(14, _tmp_654);
          }
        } else {
          statement.bindNull(14);
        }
        if (entity.getNestedField() != null) {
          final String _tmp_655 = __converters.customFieldValueToValue(entity.getNestedField().getFieldValue());
          if (_tmp_655 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_655);
          }
        } else {
          statement.bindNull(15);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getDefaultValue() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, entity.getNestedField().getDefaultValue());
          }
        } else {
          statement.bindNull(16);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getUnits() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, entity.getNestedField().getUnits());
          }
        } else {
          statement.bindNull(17);
        }
        if (entity.getNestedField() != null) {
          final String _tmp_656 = __converters.stringListToValue(entity.getNestedField().getEnumeration());
          if (_tmp_656 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_656);
          }
        } else {
          statement.bindNull(18);
        }
        if (entity.getNestedField() != null) {
          statement.bindLong(19, (entity.getNestedField().getSubFieldsTruncated() ? 1 : 0));
        } else {
          statement.bindNull(19);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getHyperlink() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, entity.getNestedField().getHyperlink());
          }
        } else {
          statement.bindNull(20);
        }
        if (entity.getNestedField() != null) {
          if (entity.getNestedField().getViewAs() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, entity.getNestedField().getViewAs());
          }
        } else {
          statement.bindNull(21);
        }
      }
    };
    this.__preparedStmtOfDeleteCustomFieldNested = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from CustomFieldNested where customFieldLocalId = ? and parentLocalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveInventoryShortcut = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from InventoryFolderShortcut where id = ? and parentLocalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMaterialEntry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from MaterialAssetEntry where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaterialEntryId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update MaterialAssetEntry set id = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeEntry = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from TimeEntry where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeEntry_2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from TimeEntry where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskUserWorkTimeAndCost = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update AtomUser set workTime = ?, actualCost =? where parentLocalId = ? and id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkTaskFormInstanceIds = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set formInstanceIds = ? where localId == ? and parentLocalId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCustomFieldValue = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update CustomField set title = ?, fieldValue = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCustomFieldNestedValue = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update CustomFieldNested set field_title = ?, field_fieldValue = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaterialAssetInClosedWorkOrders = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update MaterialAsset set name = ? where assetId = ? and parentLocalId in (select localId from WorkTask where parentLocalId in (select localId from WorkOrder where status = ?))";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaterialAssetQuantityByUsage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update MaterialAsset SET quantity = (select total(amount) from MaterialAssetEntry where parentLocalId = ?) where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMaterialEntryOfTaskUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from MaterialAssetEntry where parentLocalId in (select localId from MaterialAsset where parentLocalId = ?) and userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeEntryOfTaskUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from TimeEntry where parentLocalId = ? and userId = ? and type = 'AUTO_GENERATED'";
        return _query;
      }
    };
    this.__insertionAdapterOfWorkAssetAttributeGroup = new EntityInsertionAdapter<WorkAssetAttributeGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `WorkAssetAttributeGroup` (`localId`,`parentLocalId`,`name`,`attributes`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAssetAttributeGroup entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp_731 = __converters.stringListToValue(entity.getAttributes());
        if (_tmp_731 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_731);
        }
      }
    };
    this.__insertionAdapterOfWorkAssetElement = new EntityInsertionAdapter<WorkAssetElement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `WorkAssetElement` (`localId`,`parentLocalId`,`workAssetLocalId`,`id`,`name`,`markerId`,`assetType`,`hasChildren`,`includeChangesBefore`,`changeType`,`isNew`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAssetElement entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        statement.bindLong(3, entity.getWorkAssetLocalId());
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
        if (entity.getMarkerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMarkerId());
        }
        if (entity.getAssetType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAssetType());
        }
        final Integer _tmp_732 = entity.getHasChildren() == null ? null : (entity.getHasChildren() ? 1 : 0);
        if (_tmp_732 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_732);
        }
        final Long _tmp_733 = __converters.dateToTimestamp(entity.getIncludeChangesBefore());
        if (_tmp_733 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_733);
        }
        final String _tmp_734 = __converters.assetChangeTypeToValue(entity.getChangeType());
        if (_tmp_734 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_734);
        }
        statement.bindLong(11, (entity.isNew() ? 1 : 0));
      }
    };
    this.__preparedStmtOfDeleteWorkAssetElement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from WorkAssetElement where localId = ?";
        return _query;
      }
    };
    this.__deletionAdapterOfWorkAssetElement = new EntityDeletionOrUpdateAdapter<WorkAssetElement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `WorkAssetElement` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAssetElement entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteWorkAssetElementGroupIfEmpty = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from WorkAssetElementGroup where localId = ? and not exists (select localId from WorkAssetElement where parentLocalId = ?)";
        return _query;
      }
    };
    this.__deletionAdapterOfWorkAssetElementGroup = new EntityDeletionOrUpdateAdapter<WorkAssetElementGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `WorkAssetElementGroup` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAssetElementGroup entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__insertionAdapterOfWorkAssetAttributeEntity = new EntityInsertionAdapter<WorkAssetAttributeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `WorkAssetAttributeEntity` (`localId`,`parentLocalId`,`workOrderId`,`parentAssetId`,`attributeId`,`attribute`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAssetAttributeEntity entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getWorkOrderId());
        }
        if (entity.getParentAssetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParentAssetId());
        }
        if (entity.getAttributeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAttributeId());
        }
        final String _tmp_737 = __converters.assetAttributeToValue(entity.getAttribute());
        if (_tmp_737 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_737);
        }
      }
    };
    this.__insertionAdapterOfWorkAssetElementGroup = new EntityInsertionAdapter<WorkAssetElementGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `WorkAssetElementGroup` (`localId`,`parentLocalId`,`name`,`isGroup`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAssetElementGroup entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, (entity.isGroup() ? 1 : 0));
      }
    };
    this.__updateAdapterOfWorkAssetAttributeGroup_REPLACE = new EntityDeletionOrUpdateAdapter<WorkAssetAttributeGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `WorkAssetAttributeGroup` SET `localId` = ?,`parentLocalId` = ?,`name` = ?,`attributes` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkAssetAttributeGroup entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final String _tmp_738 = __converters.stringListToValue(entity.getAttributes());
        if (_tmp_738 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_738);
        }
        statement.bindLong(5, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateWorkOrderAssetAttribute = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAssetAttributeEntity set attribute = ? where workOrderId = ? and parentAssetId = ? and parentLocalId = ? and attributeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderAssetAttributeChanged = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkAsset set changedAttributes = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveDeleteFlag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from DeleteFlag where uniqueId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveDeleteFlag_2 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from DeleteFlag where localId = ? AND flagType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleteFlag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update DeleteFlag set id = ? where localId = ? AND flagType = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfDeleteFlag_REPLACE = new EntityInsertionAdapter<DeleteFlag>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DeleteFlag` (`uniqueId`,`localId`,`id`,`flagType`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DeleteFlag entity) {
        statement.bindLong(1, entity.getUniqueId());
        statement.bindLong(2, entity.getLocalId());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        final Integer _tmp_751 = __converters.deleteFlagTypeToValue(entity.getFlagType());
        if (_tmp_751 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_751);
        }
      }
    };
    this.__preparedStmtOfUpdateCustomFieldId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update CustomField set id =? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllMaterialAssetQuantityTask = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update MaterialAsset set quantity = (select total(amount) from MaterialAssetEntry where MaterialAssetEntry.parentLocalId = MaterialAsset.localId) where parentLocalId = ?";
        return _query;
      }
    };
    this.__deletionAdapterOfMaterialAsset = new EntityDeletionOrUpdateAdapter<MaterialAsset>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `MaterialAsset` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final MaterialAsset entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__preparedStmtOfDeleteWorkOrderSummary = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from Summary where parentLocalId = ?";
        return _query;
      }
    };
    this.__deletionAdapterOfSummary = new EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Summary` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Summary entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__updateAdapterOfSummary = new EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `Summary` SET `localId` = ?,`parentLocalId` = ?,`title` = ?,`contents` = ? WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Summary entity) {
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getParentLocalId());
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
        statement.bindLong(5, entity.getLocalId());
      }
    };
    this.__insertionAdapterOfWorkTask = new EntityInsertionAdapter<WorkTask>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `WorkTask` (`localId`,`parentLocalId`,`id`,`name`,`originalName`,`description`,`accomplishments`,`dueDate`,`startTime`,`estimatedCost`,`isEstimatedCostOverridden`,`actualCost`,`isCompleted`,`assetIds`,`formInstanceIds`,`createdBy`,`createdDate`,`updatedBy`,`updatedDate`,`completedBy`,`completedByName`,`completionDate`,`templateId`,`locations`,`locationsEnabled`,`requireAtLeastOneLocation`,`multiAssetsEnabled`,`requireAtLeastOneMultiAsset`,`allowedMultiAssetSchemaIds`,`requiredMultiAssetSchemaIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkTask entity) {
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
        if (entity.getOriginalName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginalName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getAccomplishments() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAccomplishments());
        }
        final Long _tmp_771 = __converters.dateToTimestamp(entity.getDueDate());
        if (_tmp_771 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_771);
        }
        final Long _tmp_772 = __converters.dateToTimestamp(entity.getStartTime());
        if (_tmp_772 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_772);
        }
        if (entity.getEstimatedCost() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getEstimatedCost());
        }
        final Integer _tmp_773 = entity.getEstimatedCostOverridden() == null ? null : (entity.getEstimatedCostOverridden() ? 1 : 0);
        if (_tmp_773 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_773);
        }
        if (entity.getActualCost() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getActualCost());
        }
        final Integer _tmp_774 = entity.getCompleted() == null ? null : (entity.getCompleted() ? 1 : 0);
        if (_tmp_774 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_774);
        }
        final String _tmp_775 = __converters.stringListToValue(entity.getAssetIds());
        if (_tmp_775 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_775);
        }
        final String _tmp_776 = __converters.stringListToValue(entity.getFormInstanceIds());
        if (_tmp_776 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_776);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCreatedBy());
        }
        final Long _tmp_777 = __converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_777 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_777);
        }
        if (entity.getUpdatedBy() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUpdatedBy());
        }
        final Long _tmp_778 = __converters.dateToTimestamp(entity.getUpdatedDate());
        if (_tmp_778 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_778);
        }
        if (entity.getCompletedBy() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCompletedBy());
        }
        if (entity.getCompletedByName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getCompletedByName());
        }
        final Long _tmp_779 = __converters.dateToTimestamp(entity.getCompletionDate());
        if (_tmp_779 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_779);
        }
        if (entity.getTemplateId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getTemplateId());
        }
        final String _tmp_780 = __converters.idNameListToValue(entity.getLocations());
        if (_tmp_780 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_780);
        }
        final Integer _tmp_781 = entity.getLocationsEnabled() == null ? null : (entity.getLocationsEnabled() ? 1 : 0);
        if (_tmp_781 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_781);
        }
        final Integer _tmp_782 = entity.getRequireAtLeastOneLocation() == null ? null : (entity.getRequireAtLeastOneLocation() ? 1 : 0);
        if (_tmp_782 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_782);
        }
        final Integer _tmp_783 = entity.getMultiAssetsEnabled() == null ? null : (entity.getMultiAssetsEnabled() ? 1 : 0);
        if (_tmp_783 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_783);
        }
        final Integer _tmp_784 = entity.getRequireAtLeastOneMultiAsset() == null ? null : (entity.getRequireAtLeastOneMultiAsset() ? 1 : 0);
        if (_tmp_784 == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmp_784);
        }
        final String _tmp_785 = __converters.stringListToValue(entity.getAllowedMultiAssetSchemaIds());
        if (_tmp_785 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_785);
        }
        final String _tmp_786 = __converters.stringListToValue(entity.getRequiredMultiAssetSchemaIds());
        if (_tmp_786 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_786);
        }
      }
    };
    this.__preparedStmtOfDeleteWorkOrderTasks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from WorkTask where parentLocalId = ?";
        return _query;
      }
    };
    this.__deletionAdapterOfWorkTask = new EntityDeletionOrUpdateAdapter<WorkTask>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `WorkTask` WHERE `localId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final WorkTask entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateTaskWorkAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkTask set assetIds = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkOrderPlannedStartDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update WorkOrder set plannedStartDate = ? where localId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCustomFieldViewAs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update CustomField set viewAs = ? where localId = ?";
        return _query;
      }
    };
  }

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

  @Override
  public Maybe<AtomMedia> selectMedia(final long localId) {
    final String _sql = "select * from AtomMedia where localId =? LIMIT 1";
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
            final AtomMedia _item_55 = __read_AtomMedia(_cursor);
            _result = _item_55;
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

  @Override
  public Maybe<List<AtomMedia>> selectMediaOfParent(final List<? extends MediaSubjectType> subjectType, final long parentLocalId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from AtomMedia where parentLocalId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and subjectType in(");
    final int _inputSize1 = subjectType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentLocalId);
    _argIndex++;
    for (MediaSubjectType _item : subjectType) {
      final String _tmp_56 = __converters.mediaSubjectTypeToValue(_item);
      if (_tmp_56 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_56);
      }
      _argIndex++;
    }
    return Maybe.fromCallable(new Callable<List<AtomMedia>>() {
      @Override
      @Nullable
      public List<AtomMedia> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<AtomMedia> _result = new ArrayList<AtomMedia>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AtomMedia _item_57 = __read_AtomMedia(_cursor);
              _result.add(_item_57);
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

  @Override
  public Maybe<List<AtomMediaWithoutUser>> selectMediaWithoutUser(final List<? extends MediaSubjectType> subjectType, final long parentLocalId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from AtomMedia where parentLocalId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and subjectType in(");
    final int _inputSize1 = subjectType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentLocalId);
    _argIndex++;
    for (MediaSubjectType _item : subjectType) {
      final String _tmp_58 = __converters.mediaSubjectTypeToValue(_item);
      if (_tmp_58 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_58);
      }
      _argIndex++;
    }
    return Maybe.fromCallable(new Callable<List<AtomMediaWithoutUser>>() {
      @Override
      @Nullable
      public List<AtomMediaWithoutUser> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<AtomMediaWithoutUser> _result = new ArrayList<AtomMediaWithoutUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final AtomMediaWithoutUser _item_81 = __read_AtomMediaWithoutUser_from_AtomMedia(_cursor);
              _result.add(_item_81);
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

  @Override
  public Maybe<AtomMedia> selectMedia(final String mediaId, final long localId) {
    final String _sql = "select * from AtomMedia where id =? or localId =? LIMIT 1";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    _argIndex++;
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
            final AtomMedia _item_82 = __read_AtomMedia(_cursor);
            _result = _item_82;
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

  @Override
  public Maybe<List<AtomMedia>> selectMedia(final List<? extends MediaSubjectType> subjectType, final List<? extends MediaType> mediaType, final String subjectId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from AtomMedia where subjectType in(");
    final int _inputSize0 = subjectType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") and type in(");
    final int _inputSize1 = mediaType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(") and subjectId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0 + _inputSize1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (MediaSubjectType _item : subjectType) {
      final String _tmp_83 = __converters.mediaSubjectTypeToValue(_item);
      if (_tmp_83 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_83);
      }
      _argIndex++;
    }
    for (MediaType _item : mediaType) {
      final String _tmp_84 = __converters.mediaTypeToValue(_item);
      if (_tmp_84 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_84);
      }
      _argIndex++;
    }
    if (subjectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<List<AtomMedia>>() {
      @Override
      @Nullable
      public List<AtomMedia> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AtomMedia> _result = new ArrayList<AtomMedia>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AtomMedia _item_85 = __read_AtomMedia(_cursor);
            _result.add(_item_85);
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

  @Override
  public Single<Long> insertMedia(final AtomMedia media) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfAtomMedia.insertAndReturnId(media);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateMedia(final AtomMedia media) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAtomMedia.handle(media);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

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

  @Override
  public Completable updateMediaCapturedDate(final long localId, final Date capturedDate) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaCapturedDate.acquire();
        int _argIndex = 1;
        final Long _tmp_106 = __converters.dateToTimestamp(capturedDate);
        if (_tmp_106 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_106);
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

  @Override
  public Completable updateMediaLocalPath(final Long localId, final String id, final String localPath) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaLocalPath.acquire();
        int _argIndex = 1;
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
          __preparedStmtOfUpdateMediaLocalPath.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateMediaSubjectId(final long parentLocalId, final String subjectId, final String parentSubjectId, final MediaSubjectType subjectType) {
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
        if (parentSubjectId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, parentSubjectId);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, parentLocalId);
        _argIndex++;
        final String _tmp_107 = __converters.mediaSubjectTypeToValue(subjectType);
        if (_tmp_107 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_107);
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

  @Override
  public Completable deleteMedia(final AtomMedia media) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAtomMedia.handle(media);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteMedia(final long parentLocalId, final List<? extends MediaSubjectType> subjectType) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from AtomMedia where parentLocalId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and subjectType in(");
    final int _inputSize1 = subjectType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize1;
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, parentLocalId);
    _argIndex++;
    for (MediaSubjectType _item : subjectType) {
      final String _tmp_108 = __converters.mediaSubjectTypeToValue(_item);
      if (_tmp_108 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp_108);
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

  @Override
  public Maybe<WorkOrder> selectWorkOrderInfoOnly(final long localId) {
    final String _sql = "select * from WorkOrder where localId =?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<WorkOrder>() {
      @Override
      @Nullable
      public WorkOrder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WorkOrder _result;
          if (_cursor.moveToFirst()) {
            final WorkOrder _item_171 = __read_WorkOrder(_cursor);
            _result = _item_171;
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

  @Override
  public Maybe<WorkOrder> selectWorkOrderInfoOnly(final String id) {
    final String _sql = "select * from WorkOrder where id =?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<WorkOrder>() {
      @Override
      @Nullable
      public WorkOrder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WorkOrder _result;
          if (_cursor.moveToFirst()) {
            final WorkOrder _item_172 = __read_WorkOrder(_cursor);
            _result = _item_172;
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

  @Override
  public long insertWorkOrderInfo(final WorkOrder workOrder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorkOrder.insertAndReturnId(workOrder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertWorkOrder(final WorkOrder workOrder, final List<AtomMedia> medias,
      final Map<String, WorkAsset> workAssets, final List<FormInstance> formInstances,
      final List<TimeEntry> timeEntries, final List<MaterialAssetEntry> materialEntries) {
    __db.beginTransaction();
    try {
      final long _result = AppDataDao.super.insertWorkOrder(workOrder, medias, workAssets, formInstances, timeEntries, materialEntries);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<WorkOrderMapSearchItem>> selectWorkOrderList() {
    final String _sql = "SELECT * FROM WorkOrder";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return Maybe.fromCallable(new Callable<List<WorkOrderMapSearchItem>>() {
      @Override
      @Nullable
      public List<WorkOrderMapSearchItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkOrderMapSearchItem> _result = new ArrayList<WorkOrderMapSearchItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WorkOrderMapSearchItem _item_209 = __read_WorkOrderMapSearchItem_from_WorkOrder(_cursor);
            _result.add(_item_209);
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

  @Override
  public Maybe<LWorkOrder> selectWorkOrder(final long localId) {
    final String _sql = "SELECT * FROM WorkOrder where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkOrder>() {
      @Override
      @Nullable
      public LWorkOrder call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkOrder _result;
            if (_cursor.moveToFirst()) {
              final LWorkOrder _item_417 = __read_LWorkOrder(_cursor);
              _result = _item_417;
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

  @Override
  public Maybe<LWorkAsset> selectWorkOrderAsset(final long localId) {
    final String _sql = "SELECT * FROM WorkAsset where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkAsset>() {
      @Override
      @Nullable
      public LWorkAsset call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkAsset _result;
            if (_cursor.moveToFirst()) {
              final LWorkAsset _item_449 = __read_LWorkAsset(_cursor);
              _result = _item_449;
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

  @Override
  public Maybe<LWorkAsset> selectWorkOrderAsset(final String id) {
    final String _sql = "SELECT * FROM WorkAsset where id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkAsset>() {
      @Override
      @Nullable
      public LWorkAsset call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkAsset _result;
            if (_cursor.moveToFirst()) {
              final LWorkAsset _item_450 = __read_LWorkAsset(_cursor);
              _result = _item_450;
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

  @Override
  public Maybe<LWorkAsset> selectWorkOrderAsset(final long workOrderLocalId, final String id) {
    final String _sql = "SELECT * FROM WorkAsset where parentLocalId = ? and id = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkAsset>() {
      @Override
      @Nullable
      public LWorkAsset call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkAsset _result;
            if (_cursor.moveToFirst()) {
              final LWorkAsset _item_451 = __read_LWorkAsset(_cursor);
              _result = _item_451;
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

  @Override
  public Single<List<LWorkAsset>> selectWorkOrderAssets(final long workOrderLocalId) {
    final String _sql = "SELECT * FROM WorkAsset where parentLocalId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<LWorkAsset>>() {
      @Override
      @Nullable
      public List<LWorkAsset> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<LWorkAsset> _result = new ArrayList<LWorkAsset>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LWorkAsset _item_452 = __read_LWorkAsset(_cursor);
              _result.add(_item_452);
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

  @Override
  public Single<List<LWorkAsset>> selectTaskAssets(final long workOrderLocalId, final List<String> assetIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM WorkAsset where parentLocalId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id in(");
    final int _inputSize1 = assetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    for (String _item : assetIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<LWorkAsset>>() {
      @Override
      @Nullable
      public List<LWorkAsset> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<LWorkAsset> _result = new ArrayList<LWorkAsset>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LWorkAsset _item_453 = __read_LWorkAsset(_cursor);
              _result.add(_item_453);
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

  @Override
  public Completable removeWorkAssets(final long workLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveWorkAssets.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workLocalId);
        _argIndex++;
        _stmt.bindLong(_argIndex, workLocalId);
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
          __preparedStmtOfRemoveWorkAssets.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeWorkLinkedInventory(final long workLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveWorkLinkedInventory.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workLocalId);
        _argIndex++;
        _stmt.bindLong(_argIndex, workLocalId);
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
          __preparedStmtOfRemoveWorkLinkedInventory.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeAllWorkAssetsFromTask(final long workLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllWorkAssetsFromTask.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workLocalId);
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
          __preparedStmtOfRemoveAllWorkAssetsFromTask.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<LWorkOrder> selectWorkOrder(final String id) {
    final String _sql = "SELECT * FROM WorkOrder where id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkOrder>() {
      @Override
      @Nullable
      public LWorkOrder call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkOrder _result;
            if (_cursor.moveToFirst()) {
              final LWorkOrder _item_454 = __read_LWorkOrder(_cursor);
              _result = _item_454;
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

  @Override
  public Maybe<LWorkOrder> selectWorkOrder(final long localId, final String id) {
    final String _sql = "SELECT * FROM WorkOrder where localId = ? or id = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkOrder>() {
      @Override
      @Nullable
      public LWorkOrder call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkOrder _result;
            if (_cursor.moveToFirst()) {
              final LWorkOrder _item_455 = __read_LWorkOrder(_cursor);
              _result = _item_455;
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

  @Override
  public Maybe<LWorkOrderIdSelect> selectWorkIdAndLocalId(final String id, final long localId) {
    final String _sql = "SELECT id,localId FROM WorkOrder where localId = ? or id = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkOrderIdSelect>() {
      @Override
      @Nullable
      public LWorkOrderIdSelect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final LWorkOrderIdSelect _result;
          if (_cursor.moveToFirst()) {
            final LWorkOrderIdSelect _item_458 = __read_LWorkOrderIdSelect_from_WorkOrder(_cursor);
            _result = _item_458;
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

  @Override
  public Maybe<List<LWorkOrderIdSelect>> selectWorkOrderIds() {
    final String _sql = "SELECT id,localId FROM WorkOrder";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    return Maybe.fromCallable(new Callable<List<LWorkOrderIdSelect>>() {
      @Override
      @Nullable
      public List<LWorkOrderIdSelect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LWorkOrderIdSelect> _result = new ArrayList<LWorkOrderIdSelect>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LWorkOrderIdSelect _item_459 = __read_LWorkOrderIdSelect_from_WorkOrder(_cursor);
            _result.add(_item_459);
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

  @Override
  public Maybe<String> selectWorkOrderId(final long localId) {
    final String _sql = "SELECT id FROM WorkOrder where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            final String _value_460;
            if (_cursor.isNull(0)) {
              _value_460 = null;
            } else {
              _value_460 = _cursor.getString(0);
            }
            _result = _value_460;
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

  @Override
  public Maybe<Long> selectWorkOrderLocalId(final String id) {
    final String _sql = "SELECT localId FROM WorkOrder where id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _value_461;
            if (_cursor.isNull(0)) {
              _value_461 = null;
            } else {
              _value_461 = _cursor.getLong(0);
            }
            _result = _value_461;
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

  @Override
  public Completable updateWorkInventoryAssetLocation(final long workOrderLocalId, final AtomLocation location) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkInventoryAssetLocation.acquire();
        int _argIndex = 1;
        final String _tmp_462 = __converters.atomLocationToJsonString(location);
        if (_tmp_462 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_462);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkInventoryAssetLocation.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderStatus(final long workOrderLocalId, final WorkOrderStatus status) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderStatus.acquire();
        int _argIndex = 1;
        final String _tmp_463 = __converters.workStatusToValue(status);
        if (_tmp_463 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_463);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkOrderStatus.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderStatusAndCompleted(final long workOrderLocalId, final WorkOrderStatus status, final Date completionDate, final String completedBy, final String completedByName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderStatusAndCompleted.acquire();
        int _argIndex = 1;
        final String _tmp_464 = __converters.workStatusToValue(status);
        if (_tmp_464 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_464);
        }
        _argIndex++;
        final Long _tmp_465 = __converters.dateToTimestamp(completionDate);
        if (_tmp_465 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_465);
        }
        _argIndex++;
        if (completedBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, completedBy);
        }
        _argIndex++;
        if (completedByName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, completedByName);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkOrderStatusAndCompleted.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderPriority(final long workOrderLocalId, final WorkOrderPriority priority) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderPriority.acquire();
        int _argIndex = 1;
        final Integer _tmp_466 = __converters.workPriorityToValue(priority);
        if (_tmp_466 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_466);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkOrderPriority.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTeamLead(final long workOrderLocalId, final String id, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTeamLead.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkOrderTeamLead.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderDueDate(final long workOrderLocalId, final Date date) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderDueDate.acquire();
        int _argIndex = 1;
        final Long _tmp_467 = __converters.dateToTimestamp(date);
        if (_tmp_467 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_467);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkOrderDueDate.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameWorkOrder(final long localId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameWorkOrder.acquire();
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
          __preparedStmtOfRenameWorkOrder.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameWorkOrder(final long localId, final String name, final String originalName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameWorkOrder_2.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        if (originalName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, originalName);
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
          __preparedStmtOfRenameWorkOrder_2.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderIdAndName(final long localId, final String id, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderIdAndName.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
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
          __preparedStmtOfUpdateWorkOrderIdAndName.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrder(final WorkOrder workOrder) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWorkOrder_REPLACE.handle(workOrder);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderLocation(final long workOrderLocalId, final AtomLocation location) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderLocation.acquire();
        int _argIndex = 1;
        final String _tmp_486 = __converters.atomLocationToJsonString(location);
        if (_tmp_486 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_486);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkOrderLocation.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderMainPhoto(final long workOrderLocalId, final Long mainPhotoLocalId, final String mainPhotoId, final String mainPhotoFileId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderMainPhoto.acquire();
        int _argIndex = 1;
        if (mainPhotoLocalId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, mainPhotoLocalId);
        }
        _argIndex++;
        if (mainPhotoId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mainPhotoId);
        }
        _argIndex++;
        if (mainPhotoFileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mainPhotoFileId);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateWorkOrderMainPhoto.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteWorkOrder(final WorkOrder workOrder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWorkOrder.handle(workOrder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable updateWorkAssetId(final String id, final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkAssetId.acquire();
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
          __preparedStmtOfUpdateWorkAssetId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkAssetAttributeParentAssetId(final String parentAssetId, final long parentLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkAssetAttributeParentAssetId.acquire();
        int _argIndex = 1;
        if (parentAssetId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, parentAssetId);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, parentLocalId);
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
          __preparedStmtOfUpdateWorkAssetAttributeParentAssetId.release(_stmt);
        }
      }
    });
  }

  @Override
  public long insertWorkOrderAsset(final WorkAsset asset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorkAsset.insertAndReturnId(asset);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertWorkOrderAsset(final List<WorkAsset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfWorkAsset.insertAndReturnIdsList(assets);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllWorkOrderTaskUserGroups(final List<UserGroup> userGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfUserGroup.insertAndReturnIdsList(userGroups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllWorkTaskShortcuts(final List<InventoryFolderShortcut> shortcuts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfInventoryFolderShortcut.insertAndReturnIdsList(shortcuts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteWorkOrderTaskUserGroup(final String id, final long taskLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkOrderTaskUserGroup.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfDeleteWorkOrderTaskUserGroup.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTaskUserGroupBudget(final long taskLocalId, final String id, final String budgetId, final String budgetName, final Double budgetRate, final int quantity, final Long workTime) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTaskUserGroupBudget.acquire();
        int _argIndex = 1;
        if (budgetId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, budgetId);
        }
        _argIndex++;
        if (budgetName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, budgetName);
        }
        _argIndex++;
        if (budgetRate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, budgetRate);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, quantity);
        _argIndex++;
        if (workTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, workTime);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfUpdateWorkOrderTaskUserGroupBudget.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTaskUserBudget(final long taskLocalId, final String userId, final String budgetId, final String budgetName, final double budgetRate) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTaskUserBudget.acquire();
        int _argIndex = 1;
        if (budgetId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, budgetId);
        }
        _argIndex++;
        if (budgetName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, budgetName);
        }
        _argIndex++;
        _stmt.bindDouble(_argIndex, budgetRate);
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfUpdateWorkOrderTaskUserBudget.release(_stmt);
        }
      }
    });
  }

  @Override
  public long insertWorkOrderTaskUser(final AtomUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAtomUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWorkOrderTaskUser(final AtomUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAtomUser_REPLACE.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int removeUserFromTask(final AtomUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfAtomUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteWorkOrderTaskUser(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkOrderTaskUser.acquire();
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
          __preparedStmtOfDeleteWorkOrderTaskUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteWorkOrderTaskUsers(final long taskLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkOrderTaskUsers.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfDeleteWorkOrderTaskUsers.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteWorkOrderTaskUsers(final List<AtomUser> list) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAtomUser.handleMultiple(list);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable removeUserFromTask(final long taskLocalId, final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUserFromTask.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, taskLocalId);
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfRemoveUserFromTask.release(_stmt);
        }
      }
    });
  }

  @Override
  public List<Long> insertAllWorkOrderFormInstances(final List<FormInstance> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFormInstance.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<LFormInstance> selectForm(final String formId) {
    final String _sql = "select * from FormInstance WHERE id == ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LFormInstance>() {
      @Override
      @Nullable
      public LFormInstance call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LFormInstance _result;
            if (_cursor.moveToFirst()) {
              final LFormInstance _item_567 = __read_LFormInstance(_cursor);
              _result = _item_567;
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

  @Override
  public boolean formExist(final String formId) {
    final String _sql = "select exists(select * from FormInstance WHERE id == ? )";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if (_cursor.moveToFirst()) {
        final Boolean _value_568;
        if (_cursor.isNull(0)) {
          _value_568 = null;
        } else {
          _value_568 = _cursor.getInt(0) != 0;
        }
        _result = _value_568;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<LFormInstance>> selectForms(final List<String> formIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from FormInstance WHERE id in(");
    final int _inputSize0 = formIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : formIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<LFormInstance>>() {
      @Override
      @Nullable
      public List<LFormInstance> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<LFormInstance> _result = new ArrayList<LFormInstance>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LFormInstance _item_569 = __read_LFormInstance(_cursor);
              _result.add(_item_569);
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

  @Override
  public Maybe<LFormPage> selectFormPage(final String formId, final String id) {
    final String _sql = "select * from FormPage WHERE id == ? and parentLocalId in (select localId from FormInstance where id == ?)";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LFormPage>() {
      @Override
      @Nullable
      public LFormPage call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LFormPage _result;
            if (_cursor.moveToFirst()) {
              final LFormPage _item_570 = __read_LFormPage(_cursor);
              _result = _item_570;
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

  @Override
  public Maybe<LFormPage> selectFormPage(final long pageLocalId) {
    final String _sql = "select * from FormPage WHERE localId == ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageLocalId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<LFormPage>() {
      @Override
      @Nullable
      public LFormPage call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LFormPage _result;
            if (_cursor.moveToFirst()) {
              final LFormPage _item_571 = __read_LFormPage(_cursor);
              _result = _item_571;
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

  @Override
  public Maybe<LFormField> selectFormField(final String formId, final String pageId, final String fieldId) {
    final String _sql = "select * from FormField WHERE id == ? and parentLocalId in (select localId from FormPage where id == ? and parentLocalId in (select localId from FormInstance where id == ?))";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (fieldId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldId);
    }
    _argIndex++;
    if (pageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageId);
    }
    _argIndex++;
    if (formId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<LFormField>() {
      @Override
      @Nullable
      public LFormField call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LFormField _result;
            if (_cursor.moveToFirst()) {
              final LFormField _item_572 = __read_LFormField(_cursor);
              _result = _item_572;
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

  @Override
  public List<Long> insertAllWorkOrderFormInstancePages(final List<FormPage> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFormPage.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllWorkOrderFormFields(final List<FormField> field) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFormField.insertAndReturnIdsList(field);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllWorkOrderFormFieldAssets(final List<FormAsset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFormAsset.insertAndReturnIdsList(assets);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable updateFormField(final FormField formField) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfFormField.handle(formField);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateFormFieldAsset(final FormAsset formAsset) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfFormAsset.handle(formAsset);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Long> insertWorkOrderSummary(final Summary summary) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfSummary.insertAndReturnId(summary);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertWorkOrderSummary(final List<Summary> summaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSummary.insert(summaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Long> insertMaterialAssetEntry(final MaterialAssetEntry entry) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfMaterialAssetEntry.insertAndReturnId(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<Long> insertMaterialAssetEntries(final List<MaterialAssetEntry> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMaterialAssetEntry.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Long> insertMaterialAssetOnTask(final MaterialAsset materials) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfMaterialAsset.insertAndReturnId(materials);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<Long> insertAllWorkOrderTaskMaterialAssets(final List<MaterialAsset> materials) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMaterialAsset.insertAndReturnIdsList(materials);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Long> insertTimeEntry(final TimeEntry timeEntry) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfTimeEntry.insertAndReturnId(timeEntry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertTimeEntries(final List<TimeEntry> list) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfTimeEntry.insertAndReturnIdsList(list);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateTimeEntry(final TimeEntry timeEntry) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTimeEntry.handle(timeEntry);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateTimeEntryId(final String id, final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeEntryId.acquire();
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
          __preparedStmtOfUpdateTimeEntryId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateTimeEntryComputedBudgets(final long localId, final List<ComputedBudget> computedBudgets) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeEntryComputedBudgets.acquire();
        int _argIndex = 1;
        final String _tmp_611 = __converters.computedBudgetListToValue(computedBudgets);
        if (_tmp_611 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_611);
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
          __preparedStmtOfUpdateTimeEntryComputedBudgets.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateTimeEntryIdAndComputedBudgets(final String id, final long localId, final List<ComputedBudget> computedBudgets) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeEntryIdAndComputedBudgets.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        final String _tmp_612 = __converters.computedBudgetListToValue(computedBudgets);
        if (_tmp_612 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_612);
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
          __preparedStmtOfUpdateTimeEntryIdAndComputedBudgets.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateMaterialAsset(final MaterialAsset materialAsset) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMaterialAsset.handle(materialAsset);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateMaterialEntry(final long localId, final double amount, final Double startReading, final Double endReading, final String userId, final Date date) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaterialEntry.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, amount);
        _argIndex++;
        if (startReading == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, startReading);
        }
        _argIndex++;
        if (endReading == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, endReading);
        }
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex++;
        final Long _tmp_617 = __converters.dateToTimestamp(date);
        if (_tmp_617 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_617);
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
          __preparedStmtOfUpdateMaterialEntry.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTask(final long localId, final boolean isCompleted, final Date completionDate, final String completedBy, final String completedByName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTask.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, (isCompleted ? 1 : 0));
        _argIndex++;
        final Long _tmp_618 = __converters.dateToTimestamp(completionDate);
        if (_tmp_618 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_618);
        }
        _argIndex++;
        if (completedBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, completedBy);
        }
        _argIndex++;
        if (completedByName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, completedByName);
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
          __preparedStmtOfUpdateWorkOrderTask.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTask(final List<Long> localIds, final boolean isCompleted, final Date completionDate, final String completedBy) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update WorkTask set isCompleted = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", completionDate = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", completedBy = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where localId in(");
        final int _inputSize3 = localIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize3);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + 1 + 1 + _inputSize3;
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, (isCompleted ? 1 : 0));
        _argIndex++;
        final Long _tmp_619 = __converters.dateToTimestamp(completionDate);
        if (_tmp_619 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_619);
        }
        _argIndex++;
        if (completedBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, completedBy);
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
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTask(final WorkTask task) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWorkTask.handle(task);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTaskEstimatedCost(final long taskLocalId, final Double cost, final boolean overridden) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTaskEstimatedCost.acquire();
        int _argIndex = 1;
        if (cost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, cost);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, (overridden ? 1 : 0));
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfUpdateWorkOrderTaskEstimatedCost.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTaskActualCost(final long taskLocalId, final double cost) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTaskActualCost.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, cost);
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfUpdateWorkOrderTaskActualCost.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTaskActualCost(final String workId, final String taskId, final double cost) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTaskActualCost_2.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, cost);
        _argIndex++;
        if (taskId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, taskId);
        }
        _argIndex++;
        if (workId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, workId);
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
          __preparedStmtOfUpdateWorkOrderTaskActualCost_2.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateAllTasksCompletedIfNot(final long workOrderLocalId, final Date completionDate, final String completedBy, final String completedByName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllTasksCompletedIfNot.acquire();
        int _argIndex = 1;
        final Long _tmp_636 = __converters.dateToTimestamp(completionDate);
        if (_tmp_636 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_636);
        }
        _argIndex++;
        if (completedBy == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, completedBy);
        }
        _argIndex++;
        if (completedByName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, completedByName);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateAllTasksCompletedIfNot.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateAllTaskUserStatus(final long workOrderLocalId, final UserStatus status) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllTaskUserStatus.acquire();
        int _argIndex = 1;
        final String _tmp_637 = __converters.userStatusToValue(status);
        if (_tmp_637 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_637);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfUpdateAllTaskUserStatus.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateTaskUserStatus(final long taskLocalId, final String userId, final UserStatus status) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskUserStatus.acquire();
        int _argIndex = 1;
        final String _tmp_638 = __converters.userStatusToValue(status);
        if (_tmp_638 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_638);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfUpdateTaskUserStatus.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateTaskUserStatusAll(final long taskLocalId, final UserStatus status) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskUserStatusAll.acquire();
        int _argIndex = 1;
        final String _tmp_639 = __converters.userStatusToValue(status);
        if (_tmp_639 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_639);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfUpdateTaskUserStatusAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderTaskIdName(final long localId, final String id, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderTaskIdName.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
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
          __preparedStmtOfUpdateWorkOrderTaskIdName.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameWorkOrderTask(final long taskLocalId, final String name, final String originalName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameWorkOrderTask.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        if (originalName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, originalName);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfRenameWorkOrderTask.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkAssetElementId(final String id, final long workAssetLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkAssetElementId.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workAssetLocalId);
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
          __preparedStmtOfUpdateWorkAssetElementId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameWorkOrderAsset(final String id, final long localId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameWorkOrderAsset.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfRenameWorkOrderAsset.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameWorkAssetElement(final String id, final long localId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameWorkAssetElement.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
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
          __preparedStmtOfRenameWorkAssetElement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameWorkAssetElementByWorkAssetLocalId(final String id, final long workAssetLocalId, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameWorkAssetElementByWorkAssetLocalId.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, workAssetLocalId);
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
          __preparedStmtOfRenameWorkAssetElementByWorkAssetLocalId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameMaterialAsset(final String id, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameMaterialAsset.acquire();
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
          __preparedStmtOfRenameMaterialAsset.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeUserFromWorkOrder(final long workOrderLocalId, final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUserFromWorkOrder.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workOrderLocalId);
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfRemoveUserFromWorkOrder.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Long> insertCustomField(final CustomField field) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfCustomField.insertAndReturnId(field);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<Long> insertAllCustomFields(final List<CustomField> fields) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfCustomField.insertAndReturnIdsList(fields);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteCustomField(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomField.acquire();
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
          __preparedStmtOfDeleteCustomField.release(_stmt);
        }
      }
    });
  }

  @Override
  public List<Long> insertTaskAssets(final List<TaskAsset> fields) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfTaskAsset.insertAndReturnIdsList(fields);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertTaskAssetAttributes(final List<TaskAssetAttributeEntity> attrs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfTaskAssetAttributeEntity.insertAndReturnIdsList(attrs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertCustomFieldNested(final List<CustomFieldNested> fields) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfCustomFieldNested.insertAndReturnIdsList(fields);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomFieldNested(final Long customFieldLocalId, final Long parentLocalId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomFieldNested.acquire();
    int _argIndex = 1;
    if (customFieldLocalId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, customFieldLocalId);
    }
    _argIndex++;
    if (parentLocalId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, parentLocalId);
    }
    _argIndex++;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCustomFieldNested.release(_stmt);
    }
  }

  @Override
  public Completable removeInventoryShortcut(final long taskLocalId, final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveInventoryShortcut.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfRemoveInventoryShortcut.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<CustomField> selectCustomField(final long localId) {
    final String _sql = "select * from CustomField where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<CustomField>() {
      @Override
      @Nullable
      public CustomField call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CustomField _result;
          if (_cursor.moveToFirst()) {
            final CustomField _item_657 = __read_CustomField(_cursor);
            _result = _item_657;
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

  @Override
  public Maybe<MaterialAsset> selectMaterialAsset(final long localId) {
    final String _sql = "select * from MaterialAsset where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<MaterialAsset>() {
      @Override
      @Nullable
      public MaterialAsset call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MaterialAsset _result;
          if (_cursor.moveToFirst()) {
            final MaterialAsset _item_658 = __read_MaterialAsset(_cursor);
            _result = _item_658;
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

  @Override
  public Maybe<MaterialAssetEntry> selectMaterialEntry(final long localId) {
    final String _sql = "select * from MaterialAssetEntry where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<MaterialAssetEntry>() {
      @Override
      @Nullable
      public MaterialAssetEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MaterialAssetEntry _result;
          if (_cursor.moveToFirst()) {
            final MaterialAssetEntry _item_684 = __read_MaterialAssetEntry(_cursor);
            _result = _item_684;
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

  @Override
  public Completable deleteMaterialEntry(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMaterialEntry.acquire();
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
          __preparedStmtOfDeleteMaterialEntry.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateMaterialEntryId(final long localId, final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaterialEntryId.acquire();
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
          __preparedStmtOfUpdateMaterialEntryId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<MaterialAssetEntry>> selectMaterialEntries(final long materialAssetLocalId) {
    final String _sql = "select * from MaterialAssetEntry where parentLocalId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, materialAssetLocalId);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<MaterialAssetEntry>>() {
      @Override
      @Nullable
      public List<MaterialAssetEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MaterialAssetEntry> _result = new ArrayList<MaterialAssetEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MaterialAssetEntry _item_685 = __read_MaterialAssetEntry(_cursor);
            _result.add(_item_685);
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

  @Override
  public Maybe<List<TimeEntry>> selectTaskTimeEntries(final String taskId) {
    final String _sql = "select * from TimeEntry where taskId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<List<TimeEntry>>() {
      @Override
      @Nullable
      public List<TimeEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimeEntry _item_711 = __read_TimeEntry(_cursor);
            _result.add(_item_711);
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

  @Override
  public Maybe<List<TimeEntry>> selectWorkUserTimeEntries(final long workOrderLocalId, final String userId) {
    final String _sql = "select * from TimeEntry where parentLocalId in (select localId from WorkTask where parentLocalId = ?) and userId = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<List<TimeEntry>>() {
      @Override
      @Nullable
      public List<TimeEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimeEntry _item_712 = __read_TimeEntry(_cursor);
            _result.add(_item_712);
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

  @Override
  public Maybe<List<TimeEntry>> selectWorkTimeEntries(final long workOrderLocalId) {
    final String _sql = "select * from TimeEntry where parentLocalId in (select localId from WorkTask where parentLocalId = ?)";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<List<TimeEntry>>() {
      @Override
      @Nullable
      public List<TimeEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimeEntry _item_713 = __read_TimeEntry(_cursor);
            _result.add(_item_713);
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

  @Override
  public Completable deleteTimeEntry(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimeEntry.acquire();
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
          __preparedStmtOfDeleteTimeEntry.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteTimeEntry(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimeEntry_2.acquire();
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
          __preparedStmtOfDeleteTimeEntry_2.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<TimeEntry> selectWorkTimeEntry(final String id) {
    final String _sql = "select * from TimeEntry where id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<TimeEntry>() {
      @Override
      @Nullable
      public TimeEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TimeEntry _result;
          if (_cursor.moveToFirst()) {
            final TimeEntry _item_714 = __read_TimeEntry(_cursor);
            _result = _item_714;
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

  @Override
  public Maybe<TimeEntry> selectWorkTimeEntry(final long localId) {
    final String _sql = "select * from TimeEntry where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<TimeEntry>() {
      @Override
      @Nullable
      public TimeEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TimeEntry _result;
          if (_cursor.moveToFirst()) {
            final TimeEntry _item_715 = __read_TimeEntry(_cursor);
            _result = _item_715;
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

  @Override
  public Maybe<List<LWorkTask>> selectWorkOrderTasksFull(final long workOrderLocalId) {
    final String _sql = "select * from WorkTask where parentLocalId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<List<LWorkTask>>() {
      @Override
      @Nullable
      public List<LWorkTask> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<LWorkTask> _result = new ArrayList<LWorkTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LWorkTask _item_716 = __read_LWorkTask(_cursor);
              _result.add(_item_716);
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

  @Override
  public List<AtomUser> selectTaskUsers(final long taskLocalId, final List<String> userIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM AtomUser where parentLocalId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN(");
    final int _inputSize1 = userIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskLocalId);
    _argIndex++;
    for (String _item : userIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AtomUser> _result = new ArrayList<AtomUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AtomUser _item_717 = __read_AtomUser(_cursor);
        _result.add(_item_717);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<AtomUser> selectTaskUser(final long taskLocalId, final String userId) {
    final String _sql = "SELECT * FROM AtomUser where parentLocalId = ? and id = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskLocalId);
    _argIndex++;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<AtomUser>() {
      @Override
      @Nullable
      public AtomUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final AtomUser _result;
          if (_cursor.moveToFirst()) {
            final AtomUser _item_718 = __read_AtomUser(_cursor);
            _result = _item_718;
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

  @Override
  public Completable updateTaskUserWorkTimeAndCost(final long taskLocalId, final String userId, final long workTime, final double actualCost) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskUserWorkTimeAndCost.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workTime);
        _argIndex++;
        _stmt.bindDouble(_argIndex, actualCost);
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfUpdateTaskUserWorkTimeAndCost.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<WorkTask> selectWorkOrderTaskInfoOnly(final long localId) {
    final String _sql = "select * from WorkTask where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<WorkTask>() {
      @Override
      @Nullable
      public WorkTask call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WorkTask _result;
          if (_cursor.moveToFirst()) {
            final WorkTask _item_719 = __read_WorkTask(_cursor);
            _result = _item_719;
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

  @Override
  public Maybe<LWorkTask> selectWorkOrderTask(final long workOrderLocalId, final String id, final long localId) {
    final String _sql = "select * from WorkTask where (parentLocalId = ? and id = ?) or localId = ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkTask>() {
      @Override
      @Nullable
      public LWorkTask call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkTask _result;
            if (_cursor.moveToFirst()) {
              final LWorkTask _item_720 = __read_LWorkTask(_cursor);
              _result = _item_720;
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

  @Override
  public Maybe<LWorkTask> selectWorkOrderTask(final long localId) {
    final String _sql = "select * from WorkTask where localId =?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<LWorkTask>() {
      @Override
      @Nullable
      public LWorkTask call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LWorkTask _result;
            if (_cursor.moveToFirst()) {
              final LWorkTask _item_721 = __read_LWorkTask(_cursor);
              _result = _item_721;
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

  @Override
  public Completable updateWorkTaskFormInstanceIds(final long workLocalId, final long taskLocalId, final List<String> formInstanceIds) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkTaskFormInstanceIds.acquire();
        int _argIndex = 1;
        final String _tmp_722 = __converters.stringListToValue(formInstanceIds);
        if (_tmp_722 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_722);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
        _argIndex++;
        _stmt.bindLong(_argIndex, workLocalId);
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
          __preparedStmtOfUpdateWorkTaskFormInstanceIds.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateCustomFieldValue(final long localId, final String title, final CustomFieldValue value) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomFieldValue.acquire();
        int _argIndex = 1;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, title);
        }
        _argIndex++;
        final String _tmp_723 = __converters.customFieldValueToValue(value);
        if (_tmp_723 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_723);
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
          __preparedStmtOfUpdateCustomFieldValue.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateCustomFieldNestedValue(final long localId, final String title, final CustomFieldValue value) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomFieldNestedValue.acquire();
        int _argIndex = 1;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, title);
        }
        _argIndex++;
        final String _tmp_724 = __converters.customFieldValueToValue(value);
        if (_tmp_724 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_724);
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
          __preparedStmtOfUpdateCustomFieldNestedValue.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateMaterialAssetInActiveWorkOrders(final String id, final String name, final String unit, final Double rate, final List<? extends WorkOrderStatus> excludeWorkStatus) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update MaterialAsset set name = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", unit = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", rate = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where assetId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and parentLocalId in (select localId from WorkTask where parentLocalId in (select localId from WorkOrder where status not in(");
        final int _inputSize4 = excludeWorkStatus.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize4);
        _stringBuilder.append(")))");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + 1 + 1 + 1 + _inputSize4;
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex++;
        if (unit == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, unit);
        }
        _argIndex++;
        if (rate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, rate);
        }
        _argIndex++;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        for (WorkOrderStatus _item : excludeWorkStatus) {
          final String _tmp_725 = __converters.workStatusToValue(_item);
          if (_tmp_725 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _tmp_725);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateMaterialAssetInClosedWorkOrders(final String id, final String name, final WorkOrderStatus closedWorkStatus) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaterialAssetInClosedWorkOrders.acquire();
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
        final String _tmp_726 = __converters.workStatusToValue(closedWorkStatus);
        if (_tmp_726 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_726);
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
          __preparedStmtOfUpdateMaterialAssetInClosedWorkOrders.release(_stmt);
        }
      }
    });
  }

  @Override
  public List<LWorkOrder> selectWorkOrdersOfMaterialAsset(final String id, final List<? extends WorkOrderStatus> excludeStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from WorkOrder where status not in(");
    final int _inputSize0 = excludeStatus.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") and localId in (select parentLocalId from WorkTask where localId in (select parentLocalId from MaterialAsset where assetId = ");
    _stringBuilder.append("?");
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (WorkOrderStatus _item : excludeStatus) {
      final String _tmp_727 = __converters.workStatusToValue(_item);
      if (_tmp_727 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_727);
      }
      _argIndex++;
    }
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<LWorkOrder> _result = new ArrayList<LWorkOrder>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final LWorkOrder _item_728 = __read_LWorkOrder(_cursor);
          _result.add(_item_728);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable updateMaterialAssetQuantityByUsage(final long assetLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaterialAssetQuantityByUsage.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, assetLocalId);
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
          __preparedStmtOfUpdateMaterialAssetQuantityByUsage.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteMaterialEntryOfTaskUser(final long taskLocalId, final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMaterialEntryOfTaskUser.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, taskLocalId);
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfDeleteMaterialEntryOfTaskUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteTimeEntryOfTaskUser(final long taskLocalId, final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimeEntryOfTaskUser.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, taskLocalId);
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfDeleteTimeEntryOfTaskUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<Summary>> selectWorkOrderSummaries(final long workOrderLocalId) {
    final String _sql = "select * from Summary where parentLocalId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<List<Summary>>() {
      @Override
      @Nullable
      public List<Summary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Summary _item_729 = __read_Summary(_cursor);
            _result.add(_item_729);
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

  @Override
  public Single<List<MaterialAssetEntry>> selectTaskMaterialAssetEntries(final long taskLocalId) {
    final String _sql = "select * from MaterialAssetEntry where parentLocalId in (select localId from MaterialAsset where parentLocalId = ?)";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskLocalId);
    _argIndex++;
    return RxRoom.createSingle(new Callable<List<MaterialAssetEntry>>() {
      @Override
      @Nullable
      public List<MaterialAssetEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MaterialAssetEntry> _result = new ArrayList<MaterialAssetEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MaterialAssetEntry _item_730 = __read_MaterialAssetEntry(_cursor);
            _result.add(_item_730);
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

  @Override
  public List<Long> insertWorkAssetAttributeGroup(final List<WorkAssetAttributeGroup> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfWorkAssetAttributeGroup.insertAndReturnIdsList(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertWorkAssetElement(final List<WorkAssetElement> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfWorkAssetElement.insertAndReturnIdsList(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<WorkAssetElement> selectWorkAssetElement(final long localId) {
    final String _sql = "select * from WorkAssetElement where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<WorkAssetElement>() {
      @Override
      @Nullable
      public WorkAssetElement call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WorkAssetElement _result;
          if (_cursor.moveToFirst()) {
            final WorkAssetElement _item_735 = __read_WorkAssetElement(_cursor);
            _result = _item_735;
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

  @Override
  public Maybe<List<WorkAssetElement>> selectWorkAssetElements(final List<Long> localIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from WorkAssetElement where localId in(");
    final int _inputSize0 = localIds.size();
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
    return Maybe.fromCallable(new Callable<List<WorkAssetElement>>() {
      @Override
      @Nullable
      public List<WorkAssetElement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkAssetElement> _result = new ArrayList<WorkAssetElement>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WorkAssetElement _item_736 = __read_WorkAssetElement(_cursor);
            _result.add(_item_736);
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

  @Override
  public Completable deleteWorkAssetElement(final long localId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkAssetElement.acquire();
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
          __preparedStmtOfDeleteWorkAssetElement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteWorkAssetElement(final WorkAssetElement element) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWorkAssetElement.handle(element);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteWorkAssetElementGroupIfEmpty(final long groupId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkAssetElementGroupIfEmpty.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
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
          __preparedStmtOfDeleteWorkAssetElementGroupIfEmpty.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteWorkAssetElementGroups(final List<WorkAssetElementGroup> groups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWorkAssetElementGroup.handleMultiple(groups);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<Long> insertWorkAssetAttributes(final List<WorkAssetAttributeEntity> attrs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfWorkAssetAttributeEntity.insertAndReturnIdsList(attrs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertWorkAssetElementGroups(final List<WorkAssetElementGroup> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfWorkAssetElementGroup.insertAndReturnIdsList(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable updateWorkOrderAssetAttributeGroup(final WorkAssetAttributeGroup group) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfWorkAssetAttributeGroup_REPLACE.handle(group);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<WorkAssetAttributeEntity> selectWorkOrderAssetAttribute(final String workOrderId, final long assetLocalId, final String attributeId) {
    final String _sql = "select * from WorkAssetAttributeEntity where attributeId =? and parentLocalId in (select localId from WorkAsset where localId = ? and parentLocalId in (select localId from WorkOrder where id = ?)) LIMIT 1";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (attributeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attributeId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, assetLocalId);
    _argIndex++;
    if (workOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workOrderId);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<WorkAssetAttributeEntity>() {
      @Override
      @Nullable
      public WorkAssetAttributeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WorkAssetAttributeEntity _result;
          if (_cursor.moveToFirst()) {
            final WorkAssetAttributeEntity _item_739 = __read_WorkAssetAttributeEntity(_cursor);
            _result = _item_739;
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

  @Override
  public Completable updateWorkOrderAssetAttribute(final String workOrderId, final String assetId, final long assetLocalId, final String attributeId, final AssetAttribute attribute) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderAssetAttribute.acquire();
        int _argIndex = 1;
        final String _tmp_740 = __converters.assetAttributeToValue(attribute);
        if (_tmp_740 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_740);
        }
        _argIndex++;
        if (workOrderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, workOrderId);
        }
        _argIndex++;
        if (assetId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, assetId);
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
          __preparedStmtOfUpdateWorkOrderAssetAttribute.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderAssetAttributeChanged(final long assetLocalId, final Map<String, AssetAttribute> changedAttributes) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderAssetAttributeChanged.acquire();
        int _argIndex = 1;
        final String _tmp_741 = __converters.changedAttributesToValue(changedAttributes);
        if (_tmp_741 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_741);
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
          __preparedStmtOfUpdateWorkOrderAssetAttributeChanged.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeDeleteFlag(final long uniqueId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDeleteFlag.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uniqueId);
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
          __preparedStmtOfRemoveDeleteFlag.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeDeleteFlag(final long localId, final DeleteFlagType type) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDeleteFlag_2.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
        _argIndex++;
        final Integer _tmp_742 = __converters.deleteFlagTypeToValue(type);
        if (_tmp_742 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_742);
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
          __preparedStmtOfRemoveDeleteFlag_2.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<DeleteFlag> selectDeleteFlag(final long localId, final DeleteFlagType type) {
    final String _sql = "select * from DeleteFlag where localId = ? AND flagType = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    final Integer _tmp_743 = __converters.deleteFlagTypeToValue(type);
    if (_tmp_743 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_743);
    }
    _argIndex++;
    return Maybe.fromCallable(new Callable<DeleteFlag>() {
      @Override
      @Nullable
      public DeleteFlag call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DeleteFlag _result;
          if (_cursor.moveToFirst()) {
            final DeleteFlag _item_749 = __read_DeleteFlag(_cursor);
            _result = _item_749;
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

  @Override
  public Completable updateDeleteFlag(final long localId, final String id, final DeleteFlagType type) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleteFlag.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, localId);
        _argIndex++;
        final Integer _tmp_750 = __converters.deleteFlagTypeToValue(type);
        if (_tmp_750 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_750);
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
          __preparedStmtOfUpdateDeleteFlag.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable insertDeleteFlag(final DeleteFlag item) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDeleteFlag_REPLACE.insert(item);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateCustomFieldId(final long localId, final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomFieldId.acquire();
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
          __preparedStmtOfUpdateCustomFieldId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<CustomFieldNested> selectCustomNestedField(final long localId) {
    final String _sql = "select * from CustomFieldNested where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<CustomFieldNested>() {
      @Override
      @Nullable
      public CustomFieldNested call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CustomFieldNested _result;
          if (_cursor.moveToFirst()) {
            final CustomFieldNested _item_752 = __read_CustomFieldNested(_cursor);
            _result = _item_752;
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

  @Override
  public Maybe<WorkAssetHeader> selectWorkOrderAssetHeader(final long localId) {
    final String _sql = "select * from WorkAsset where localId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<WorkAssetHeader>() {
      @Override
      @Nullable
      public WorkAssetHeader call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WorkAssetHeader _result;
          if (_cursor.moveToFirst()) {
            final WorkAssetHeader _item_770 = __read_WorkAssetHeader_from_WorkAsset(_cursor);
            _result = _item_770;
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

  @Override
  public Completable updateAllMaterialAssetQuantityTask(final long taskLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllMaterialAssetQuantityTask.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfUpdateAllMaterialAssetQuantityTask.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteMaterialAsset(final MaterialAsset materialAsset) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMaterialAsset.handle(materialAsset);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteWorkOrderSummary(final long workOrderLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkOrderSummary.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfDeleteWorkOrderSummary.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteWorkOrderSummary(final Summary summary) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSummary.handle(summary);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderSummary(final Summary summary) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSummary.handle(summary);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertWorkOrderTasks(final List<WorkTask> tasks) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @Nullable
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfWorkTask.insertAndReturnIdsList(tasks);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteWorkOrderTasks(final long workOrderLocalId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkOrderTasks.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workOrderLocalId);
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
          __preparedStmtOfDeleteWorkOrderTasks.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteWorkOrderTask(final WorkTask task) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfWorkTask.handle(task);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<Long> insertAllWorkOrderTaskUsers(final List<AtomUser> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfAtomUser.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<List<WorkTask>> selectBasicWorkOrderTasks(final long workOrderLocalId) {
    final String _sql = "select * from WorkTask where parentLocalId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workOrderLocalId);
    _argIndex++;
    return Maybe.fromCallable(new Callable<List<WorkTask>>() {
      @Override
      @Nullable
      public List<WorkTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkTask> _result = new ArrayList<WorkTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WorkTask _item_787 = __read_WorkTask(_cursor);
            _result.add(_item_787);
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

  @Override
  public Completable updateTaskWorkAsset(final long taskLocalId, final List<String> assetIds) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskWorkAsset.acquire();
        int _argIndex = 1;
        final String _tmp_788 = __converters.stringListToValue(assetIds);
        if (_tmp_788 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_788);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, taskLocalId);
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
          __preparedStmtOfUpdateTaskWorkAsset.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateWorkOrderPlannedStartDate(final long localId, final Date date) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkOrderPlannedStartDate.acquire();
        int _argIndex = 1;
        final Long _tmp_789 = __converters.dateToTimestamp(date);
        if (_tmp_789 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_789);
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
          __preparedStmtOfUpdateWorkOrderPlannedStartDate.release(_stmt);
        }
      }
    });
  }

  @Override
  public List<LCustomFieldTemplateMatch> selectCustomFieldTemplateMatches() {
    final String _sql = "select cf.localId as localId, cf.id as fieldId, cf.viewAs as viewAs, cf.taskLocalId as taskLocalId, w.workTemplateId as workTemplateId, t.id as taskId, t.templateId as taskTemplateId from CustomField cf left join WorkTask t on t.localId = cf.taskLocalId left join WorkOrder w on w.localId = coalesce(cf.workOrderLocalId, t.parentLocalId) where cf.id is not null";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LCustomFieldTemplateMatch> _result = new ArrayList<LCustomFieldTemplateMatch>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LCustomFieldTemplateMatch _item_797 = __read_LCustomFieldTemplateMatch_from_CustomField(_cursor);
        _result.add(_item_797);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateCustomFieldViewAs(final long localId, final String viewAs) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomFieldViewAs.acquire();
    int _argIndex = 1;
    if (viewAs == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, viewAs);
    }
    _argIndex++;
    _stmt.bindLong(_argIndex, localId);
    _argIndex++;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCustomFieldViewAs.release(_stmt);
    }
  }

  @Override
  public void updateCustomFieldsViewAs(final Map<Long, String> viewAsByLocalId) {
    __db.beginTransaction();
    try {
      AppDataDao.super.updateCustomFieldsViewAs(viewAsByLocalId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAllMedias(final List<AtomMedia> media) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfAtomMedia.insertAndReturnIdsList(media);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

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
    final long _tmpLocalId_1;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_1 = 0L;
    } else {
      final long _tmpLocalId_1_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_1 = _tmpLocalId_1_v;
    }
    final long _tmpParentLocalId_2;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_2 = 0L;
    } else {
      final long _tmpParentLocalId_2_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_2 = _tmpParentLocalId_2_v;
    }
    final long _tmpRootParentLocalId_3;
    if (_cursorIndexOfRootParentLocalId == -1) {
      _tmpRootParentLocalId_3 = 0L;
    } else {
      final long _tmpRootParentLocalId_3_v = _cursor.getLong(_cursorIndexOfRootParentLocalId);
      _tmpRootParentLocalId_3 = _tmpRootParentLocalId_3_v;
    }
    final String _tmpId_4;
    if (_cursorIndexOfId == -1) {
      _tmpId_4 = "";
    } else {
      final String _tmpId_4_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_4_v = null;
      } else {
        _tmpId_4_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_4 = _tmpId_4_v;
    }
    final String _tmpDescription_5;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription_5 = null;
    } else {
      final String _tmpDescription_5_v;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription_5_v = null;
      } else {
        _tmpDescription_5_v = _cursor.getString(_cursorIndexOfDescription);
      }
      _tmpDescription_5 = _tmpDescription_5_v;
    }
    final String _tmpFileExtension_6;
    if (_cursorIndexOfFileExtension == -1) {
      _tmpFileExtension_6 = null;
    } else {
      final String _tmpFileExtension_6_v;
      if (_cursor.isNull(_cursorIndexOfFileExtension)) {
        _tmpFileExtension_6_v = null;
      } else {
        _tmpFileExtension_6_v = _cursor.getString(_cursorIndexOfFileExtension);
      }
      _tmpFileExtension_6 = _tmpFileExtension_6_v;
    }
    final String _tmpFileId_7;
    if (_cursorIndexOfFileId == -1) {
      _tmpFileId_7 = "";
    } else {
      final String _tmpFileId_7_v;
      if (_cursor.isNull(_cursorIndexOfFileId)) {
        _tmpFileId_7_v = null;
      } else {
        _tmpFileId_7_v = _cursor.getString(_cursorIndexOfFileId);
      }
      _tmpFileId_7 = _tmpFileId_7_v;
    }
    final String _tmpFolderId_8;
    if (_cursorIndexOfFolderId == -1) {
      _tmpFolderId_8 = null;
    } else {
      final String _tmpFolderId_8_v;
      if (_cursor.isNull(_cursorIndexOfFolderId)) {
        _tmpFolderId_8_v = null;
      } else {
        _tmpFolderId_8_v = _cursor.getString(_cursorIndexOfFolderId);
      }
      _tmpFolderId_8 = _tmpFolderId_8_v;
    }
    final String _tmpName_9;
    if (_cursorIndexOfName == -1) {
      _tmpName_9 = null;
    } else {
      final String _tmpName_9_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_9_v = null;
      } else {
        _tmpName_9_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_9 = _tmpName_9_v;
    }
    final String _tmpParentSubjectId_10;
    if (_cursorIndexOfParentSubjectId == -1) {
      _tmpParentSubjectId_10 = null;
    } else {
      final String _tmpParentSubjectId_10_v;
      if (_cursor.isNull(_cursorIndexOfParentSubjectId)) {
        _tmpParentSubjectId_10_v = null;
      } else {
        _tmpParentSubjectId_10_v = _cursor.getString(_cursorIndexOfParentSubjectId);
      }
      _tmpParentSubjectId_10 = _tmpParentSubjectId_10_v;
    }
    final String _tmpSubjectId_11;
    if (_cursorIndexOfSubjectId == -1) {
      _tmpSubjectId_11 = null;
    } else {
      final String _tmpSubjectId_11_v;
      if (_cursor.isNull(_cursorIndexOfSubjectId)) {
        _tmpSubjectId_11_v = null;
      } else {
        _tmpSubjectId_11_v = _cursor.getString(_cursorIndexOfSubjectId);
      }
      _tmpSubjectId_11 = _tmpSubjectId_11_v;
    }
    final MediaSubjectType _tmpSubjectType_12;
    if (_cursorIndexOfSubjectType == -1) {
      _tmpSubjectType_12 = null;
    } else {
      final String _tmp_13;
      if (_cursor.isNull(_cursorIndexOfSubjectType)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = _cursor.getString(_cursorIndexOfSubjectType);
      }
      final MediaSubjectType _tmpSubjectType_12_v = __converters.toMediaSubjectType(_tmp_13);
      _tmpSubjectType_12 = _tmpSubjectType_12_v;
    }
    final MediaType _tmpType_14;
    if (_cursorIndexOfType == -1) {
      _tmpType_14 = null;
    } else {
      final String _tmp_15;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmp_15 = null;
      } else {
        _tmp_15 = _cursor.getString(_cursorIndexOfType);
      }
      final MediaType _tmpType_14_v = __converters.toMediaType(_tmp_15);
      _tmpType_14 = _tmpType_14_v;
    }
    final Date _tmpCreatedDate_16;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_16 = null;
    } else {
      final Long _tmp_17;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_16_v = __converters.fromTimestamp(_tmp_17);
      _tmpCreatedDate_16 = _tmpCreatedDate_16_v;
    }
    final Date _tmpUpdatedDate_18;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_18 = null;
    } else {
      final Long _tmp_19;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_19 = null;
      } else {
        _tmp_19 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_18_v = __converters.fromTimestamp(_tmp_19);
      _tmpUpdatedDate_18 = _tmpUpdatedDate_18_v;
    }
    final Date _tmpCapturedDate_20;
    if (_cursorIndexOfCapturedDate == -1) {
      _tmpCapturedDate_20 = null;
    } else {
      final Long _tmp_21;
      if (_cursor.isNull(_cursorIndexOfCapturedDate)) {
        _tmp_21 = null;
      } else {
        _tmp_21 = _cursor.getLong(_cursorIndexOfCapturedDate);
      }
      final Date _tmpCapturedDate_20_v = __converters.fromTimestamp(_tmp_21);
      _tmpCapturedDate_20 = _tmpCapturedDate_20_v;
    }
    final String _tmpLocalPath_22;
    if (_cursorIndexOfLocalPath == -1) {
      _tmpLocalPath_22 = null;
    } else {
      final String _tmpLocalPath_22_v;
      if (_cursor.isNull(_cursorIndexOfLocalPath)) {
        _tmpLocalPath_22_v = null;
      } else {
        _tmpLocalPath_22_v = _cursor.getString(_cursorIndexOfLocalPath);
      }
      _tmpLocalPath_22 = _tmpLocalPath_22_v;
    }
    final AtomUser _tmpCreatedBy_23;
    if (!((_cursorIndexOfCreatedbyLocalId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLocalId)) && (_cursorIndexOfCreatedbyParentLocalId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyParentLocalId)) && (_cursorIndexOfCreatedbyId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyId)) && (_cursorIndexOfCreatedbyFirstName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyFirstName)) && (_cursorIndexOfCreatedbyLastName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLastName)) && (_cursorIndexOfCreatedbyRole == -1 || _cursor.isNull(_cursorIndexOfCreatedbyRole)) && (_cursorIndexOfCreatedbyLevel == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLevel)) && (_cursorIndexOfCreatedbyEmail == -1 || _cursor.isNull(_cursorIndexOfCreatedbyEmail)) && (_cursorIndexOfCreatedbyPhotoUrl == -1 || _cursor.isNull(_cursorIndexOfCreatedbyPhotoUrl)) && (_cursorIndexOfCreatedbyTitle == -1 || _cursor.isNull(_cursorIndexOfCreatedbyTitle)) && (_cursorIndexOfCreatedbyIsActive == -1 || _cursor.isNull(_cursorIndexOfCreatedbyIsActive)) && (_cursorIndexOfCreatedbyIsVerified == -1 || _cursor.isNull(_cursorIndexOfCreatedbyIsVerified)) && (_cursorIndexOfCreatedbyBaseLocation == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBaseLocation)) && (_cursorIndexOfCreatedbyDepartment == -1 || _cursor.isNull(_cursorIndexOfCreatedbyDepartment)) && (_cursorIndexOfCreatedbyEmployeeId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyEmployeeId)) && (_cursorIndexOfCreatedbyLocation == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLocation)) && (_cursorIndexOfCreatedbyStatus == -1 || _cursor.isNull(_cursorIndexOfCreatedbyStatus)) && (_cursorIndexOfCreatedbyWorkTime == -1 || _cursor.isNull(_cursorIndexOfCreatedbyWorkTime)) && (_cursorIndexOfCreatedbyActualCost == -1 || _cursor.isNull(_cursorIndexOfCreatedbyActualCost)) && (_cursorIndexOfCreatedbyBudgetId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetId)) && (_cursorIndexOfCreatedbyBudgetName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetName)) && (_cursorIndexOfCreatedbyBudgetRate == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRate)) && (_cursorIndexOfCreatedbyBudgetRestored == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRestored)) && (_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds)) && (_cursorIndexOfCreatedbyRate == -1 || _cursor.isNull(_cursorIndexOfCreatedbyRate)))) {
      final long _tmpLocalId_24;
      if (_cursorIndexOfCreatedbyLocalId == -1) {
        _tmpLocalId_24 = 0L;
      } else {
        final long _tmpLocalId_24_v = _cursor.getLong(_cursorIndexOfCreatedbyLocalId);
        _tmpLocalId_24 = _tmpLocalId_24_v;
      }
      final long _tmpParentLocalId_25;
      if (_cursorIndexOfCreatedbyParentLocalId == -1) {
        _tmpParentLocalId_25 = 0L;
      } else {
        final long _tmpParentLocalId_25_v = _cursor.getLong(_cursorIndexOfCreatedbyParentLocalId);
        _tmpParentLocalId_25 = _tmpParentLocalId_25_v;
      }
      final String _tmpId_26;
      if (_cursorIndexOfCreatedbyId == -1) {
        _tmpId_26 = "";
      } else {
        final String _tmpId_26_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyId)) {
          _tmpId_26_v = null;
        } else {
          _tmpId_26_v = _cursor.getString(_cursorIndexOfCreatedbyId);
        }
        _tmpId_26 = _tmpId_26_v;
      }
      final String _tmpFirstName_27;
      if (_cursorIndexOfCreatedbyFirstName == -1) {
        _tmpFirstName_27 = "";
      } else {
        final String _tmpFirstName_27_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyFirstName)) {
          _tmpFirstName_27_v = null;
        } else {
          _tmpFirstName_27_v = _cursor.getString(_cursorIndexOfCreatedbyFirstName);
        }
        _tmpFirstName_27 = _tmpFirstName_27_v;
      }
      final String _tmpLastName_28;
      if (_cursorIndexOfCreatedbyLastName == -1) {
        _tmpLastName_28 = "";
      } else {
        final String _tmpLastName_28_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyLastName)) {
          _tmpLastName_28_v = null;
        } else {
          _tmpLastName_28_v = _cursor.getString(_cursorIndexOfCreatedbyLastName);
        }
        _tmpLastName_28 = _tmpLastName_28_v;
      }
      final UserRole _tmpRole_29;
      if (_cursorIndexOfCreatedbyRole == -1) {
        _tmpRole_29 = null;
      } else {
        final String _tmp_30;
        if (_cursor.isNull(_cursorIndexOfCreatedbyRole)) {
          _tmp_30 = null;
        } else {
          _tmp_30 = _cursor.getString(_cursorIndexOfCreatedbyRole);
        }
        final UserRole _tmpRole_29_v = __converters.toUserRole(_tmp_30);
        _tmpRole_29 = _tmpRole_29_v;
      }
      final Integer _tmpLevel_31;
      if (_cursorIndexOfCreatedbyLevel == -1) {
        _tmpLevel_31 = null;
      } else {
        final Integer _tmpLevel_31_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyLevel)) {
          _tmpLevel_31_v = null;
        } else {
          _tmpLevel_31_v = _cursor.getInt(_cursorIndexOfCreatedbyLevel);
        }
        _tmpLevel_31 = _tmpLevel_31_v;
      }
      final String _tmpEmail_32;
      if (_cursorIndexOfCreatedbyEmail == -1) {
        _tmpEmail_32 = null;
      } else {
        final String _tmpEmail_32_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyEmail)) {
          _tmpEmail_32_v = null;
        } else {
          _tmpEmail_32_v = _cursor.getString(_cursorIndexOfCreatedbyEmail);
        }
        _tmpEmail_32 = _tmpEmail_32_v;
      }
      final String _tmpPhotoUrl_33;
      if (_cursorIndexOfCreatedbyPhotoUrl == -1) {
        _tmpPhotoUrl_33 = null;
      } else {
        final String _tmpPhotoUrl_33_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyPhotoUrl)) {
          _tmpPhotoUrl_33_v = null;
        } else {
          _tmpPhotoUrl_33_v = _cursor.getString(_cursorIndexOfCreatedbyPhotoUrl);
        }
        _tmpPhotoUrl_33 = _tmpPhotoUrl_33_v;
      }
      final String _tmpTitle_34;
      if (_cursorIndexOfCreatedbyTitle == -1) {
        _tmpTitle_34 = null;
      } else {
        final String _tmpTitle_34_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyTitle)) {
          _tmpTitle_34_v = null;
        } else {
          _tmpTitle_34_v = _cursor.getString(_cursorIndexOfCreatedbyTitle);
        }
        _tmpTitle_34 = _tmpTitle_34_v;
      }
      final boolean _tmpIsActive_35;
      if (_cursorIndexOfCreatedbyIsActive == -1) {
        _tmpIsActive_35 = false;
      } else {
        final boolean _tmpIsActive_35_v = _cursor.getInt(_cursorIndexOfCreatedbyIsActive) != 0;
        _tmpIsActive_35 = _tmpIsActive_35_v;
      }
      final boolean _tmpIsVerified_36;
      if (_cursorIndexOfCreatedbyIsVerified == -1) {
        _tmpIsVerified_36 = false;
      } else {
        final boolean _tmpIsVerified_36_v = _cursor.getInt(_cursorIndexOfCreatedbyIsVerified) != 0;
        _tmpIsVerified_36 = _tmpIsVerified_36_v;
      }
      final String _tmpBaseLocation_37;
      if (_cursorIndexOfCreatedbyBaseLocation == -1) {
        _tmpBaseLocation_37 = null;
      } else {
        final String _tmpBaseLocation_37_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyBaseLocation)) {
          _tmpBaseLocation_37_v = null;
        } else {
          _tmpBaseLocation_37_v = _cursor.getString(_cursorIndexOfCreatedbyBaseLocation);
        }
        _tmpBaseLocation_37 = _tmpBaseLocation_37_v;
      }
      final String _tmpDepartment_38;
      if (_cursorIndexOfCreatedbyDepartment == -1) {
        _tmpDepartment_38 = null;
      } else {
        final String _tmpDepartment_38_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyDepartment)) {
          _tmpDepartment_38_v = null;
        } else {
          _tmpDepartment_38_v = _cursor.getString(_cursorIndexOfCreatedbyDepartment);
        }
        _tmpDepartment_38 = _tmpDepartment_38_v;
      }
      final String _tmpEmployeeId_39;
      if (_cursorIndexOfCreatedbyEmployeeId == -1) {
        _tmpEmployeeId_39 = null;
      } else {
        final String _tmpEmployeeId_39_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyEmployeeId)) {
          _tmpEmployeeId_39_v = null;
        } else {
          _tmpEmployeeId_39_v = _cursor.getString(_cursorIndexOfCreatedbyEmployeeId);
        }
        _tmpEmployeeId_39 = _tmpEmployeeId_39_v;
      }
      final AtomLocation _tmpLocation_40;
      if (_cursorIndexOfCreatedbyLocation == -1) {
        _tmpLocation_40 = null;
      } else {
        final String _tmp_41;
        if (_cursor.isNull(_cursorIndexOfCreatedbyLocation)) {
          _tmp_41 = null;
        } else {
          _tmp_41 = _cursor.getString(_cursorIndexOfCreatedbyLocation);
        }
        final AtomLocation _tmpLocation_40_v = __converters.toAtomLocation(_tmp_41);
        _tmpLocation_40 = _tmpLocation_40_v;
      }
      final UserStatus _tmpStatus_42;
      if (_cursorIndexOfCreatedbyStatus == -1) {
        _tmpStatus_42 = null;
      } else {
        final String _tmp_43;
        if (_cursor.isNull(_cursorIndexOfCreatedbyStatus)) {
          _tmp_43 = null;
        } else {
          _tmp_43 = _cursor.getString(_cursorIndexOfCreatedbyStatus);
        }
        final UserStatus _tmpStatus_42_v = __converters.toUserStatus(_tmp_43);
        _tmpStatus_42 = _tmpStatus_42_v;
      }
      final Long _tmpWorkTime_44;
      if (_cursorIndexOfCreatedbyWorkTime == -1) {
        _tmpWorkTime_44 = null;
      } else {
        final Long _tmpWorkTime_44_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyWorkTime)) {
          _tmpWorkTime_44_v = null;
        } else {
          _tmpWorkTime_44_v = _cursor.getLong(_cursorIndexOfCreatedbyWorkTime);
        }
        _tmpWorkTime_44 = _tmpWorkTime_44_v;
      }
      final Double _tmpActualCost_45;
      if (_cursorIndexOfCreatedbyActualCost == -1) {
        _tmpActualCost_45 = null;
      } else {
        final Double _tmpActualCost_45_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyActualCost)) {
          _tmpActualCost_45_v = null;
        } else {
          _tmpActualCost_45_v = _cursor.getDouble(_cursorIndexOfCreatedbyActualCost);
        }
        _tmpActualCost_45 = _tmpActualCost_45_v;
      }
      final Budget _tmpBudget_46;
      if (!((_cursorIndexOfCreatedbyBudgetId == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetId)) && (_cursorIndexOfCreatedbyBudgetName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetName)) && (_cursorIndexOfCreatedbyBudgetRate == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRate)) && (_cursorIndexOfCreatedbyBudgetRestored == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetRestored)) && (_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds == -1 || _cursor.isNull(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds)))) {
        final String _tmpBudgetId_47;
        if (_cursorIndexOfCreatedbyBudgetId == -1) {
          _tmpBudgetId_47 = null;
        } else {
          final String _tmpBudgetId_47_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetId)) {
            _tmpBudgetId_47_v = null;
          } else {
            _tmpBudgetId_47_v = _cursor.getString(_cursorIndexOfCreatedbyBudgetId);
          }
          _tmpBudgetId_47 = _tmpBudgetId_47_v;
        }
        final String _tmpName_48;
        if (_cursorIndexOfCreatedbyBudgetName == -1) {
          _tmpName_48 = null;
        } else {
          final String _tmpName_48_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetName)) {
            _tmpName_48_v = null;
          } else {
            _tmpName_48_v = _cursor.getString(_cursorIndexOfCreatedbyBudgetName);
          }
          _tmpName_48 = _tmpName_48_v;
        }
        final Double _tmpRate_49;
        if (_cursorIndexOfCreatedbyBudgetRate == -1) {
          _tmpRate_49 = null;
        } else {
          final Double _tmpRate_49_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetRate)) {
            _tmpRate_49_v = null;
          } else {
            _tmpRate_49_v = _cursor.getDouble(_cursorIndexOfCreatedbyBudgetRate);
          }
          _tmpRate_49 = _tmpRate_49_v;
        }
        final Boolean _tmpRestored_50;
        if (_cursorIndexOfCreatedbyBudgetRestored == -1) {
          _tmpRestored_50 = null;
        } else {
          final Boolean _tmpRestored_50_v;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetRestored)) {
            _tmpRestored_50_v = null;
          } else {
            _tmpRestored_50_v = _cursor.getInt(_cursorIndexOfCreatedbyBudgetRestored) != 0;
          }
          _tmpRestored_50 = _tmpRestored_50_v;
        }
        final List<String> _tmpReopenedWorkOrderIds_51;
        if (_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds == -1) {
          _tmpReopenedWorkOrderIds_51 = null;
        } else {
          final String _tmp_52;
          if (_cursor.isNull(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds)) {
            _tmp_52 = null;
          } else {
            _tmp_52 = _cursor.getString(_cursorIndexOfCreatedbyBudgetReopenedWorkOrderIds);
          }
          final List<String> _tmpReopenedWorkOrderIds_51_v = __converters.toStringList(_tmp_52);
          _tmpReopenedWorkOrderIds_51 = _tmpReopenedWorkOrderIds_51_v;
        }
        final Budget _tmpBudget_46_o = new Budget(_tmpBudgetId_47, _tmpName_48, _tmpRate_49, _tmpRestored_50, _tmpReopenedWorkOrderIds_51);
        _tmpBudget_46 = _tmpBudget_46_o;
      } else {
        _tmpBudget_46 = null;
      }
      final Double _tmpRate_53;
      if (_cursorIndexOfCreatedbyRate == -1) {
        _tmpRate_53 = null;
      } else {
        final Double _tmpRate_53_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyRate)) {
          _tmpRate_53_v = null;
        } else {
          _tmpRate_53_v = _cursor.getDouble(_cursorIndexOfCreatedbyRate);
        }
        _tmpRate_53 = _tmpRate_53_v;
      }
      final AtomUser _tmpCreatedBy_23_o = new AtomUser();
      _tmpCreatedBy_23_o.setLocalId(_tmpLocalId_24);
      _tmpCreatedBy_23_o.setParentLocalId(_tmpParentLocalId_25);
      _tmpCreatedBy_23_o.setId(_tmpId_26);
      _tmpCreatedBy_23_o.setFirstName(_tmpFirstName_27);
      _tmpCreatedBy_23_o.setLastName(_tmpLastName_28);
      _tmpCreatedBy_23_o.setRole(_tmpRole_29);
      _tmpCreatedBy_23_o.setLevel(_tmpLevel_31);
      _tmpCreatedBy_23_o.setEmail(_tmpEmail_32);
      _tmpCreatedBy_23_o.setPhotoUrl(_tmpPhotoUrl_33);
      _tmpCreatedBy_23_o.setTitle(_tmpTitle_34);
      _tmpCreatedBy_23_o.setActive(_tmpIsActive_35);
      _tmpCreatedBy_23_o.setVerified(_tmpIsVerified_36);
      _tmpCreatedBy_23_o.setBaseLocation(_tmpBaseLocation_37);
      _tmpCreatedBy_23_o.setDepartment(_tmpDepartment_38);
      _tmpCreatedBy_23_o.setEmployeeId(_tmpEmployeeId_39);
      _tmpCreatedBy_23_o.setLocation(_tmpLocation_40);
      _tmpCreatedBy_23_o.setStatus(_tmpStatus_42);
      _tmpCreatedBy_23_o.setWorkTime(_tmpWorkTime_44);
      _tmpCreatedBy_23_o.setActualCost(_tmpActualCost_45);
      _tmpCreatedBy_23_o.setBudget(_tmpBudget_46);
      _tmpCreatedBy_23_o.setRate(_tmpRate_53);
      _tmpCreatedBy_23 = _tmpCreatedBy_23_o;
    } else {
      _tmpCreatedBy_23 = null;
    }
    final int _tmpFileTypeIcon_54;
    if (_cursorIndexOfFileTypeIcon == -1) {
      _tmpFileTypeIcon_54 = 0;
    } else {
      final int _tmpFileTypeIcon_54_v = _cursor.getInt(_cursorIndexOfFileTypeIcon);
      _tmpFileTypeIcon_54 = _tmpFileTypeIcon_54_v;
    }
    final AtomMedia _entity = new AtomMedia(_tmpLocalId_1, _tmpParentLocalId_2, _tmpRootParentLocalId_3, _tmpId_4, _tmpDescription_5, _tmpFileExtension_6, _tmpFileId_7, _tmpFolderId_8, _tmpName_9, _tmpParentSubjectId_10, _tmpSubjectId_11, _tmpSubjectType_12, _tmpType_14, _tmpCreatedDate_16, _tmpUpdatedDate_18, _tmpCapturedDate_20, _tmpLocalPath_22, _tmpCreatedBy_23);
    return _entity;
  }

  private AtomMediaWithoutUser __read_AtomMediaWithoutUser_from_AtomMedia(final Cursor _cursor) {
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
    final long _tmpLocalId_59;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_59 = 0L;
    } else {
      final long _tmpLocalId_59_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_59 = _tmpLocalId_59_v;
    }
    final long _tmpParentLocalId_60;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_60 = 0L;
    } else {
      final long _tmpParentLocalId_60_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_60 = _tmpParentLocalId_60_v;
    }
    final long _tmpRootParentLocalId_61;
    if (_cursorIndexOfRootParentLocalId == -1) {
      _tmpRootParentLocalId_61 = 0L;
    } else {
      final long _tmpRootParentLocalId_61_v = _cursor.getLong(_cursorIndexOfRootParentLocalId);
      _tmpRootParentLocalId_61 = _tmpRootParentLocalId_61_v;
    }
    final String _tmpId_62;
    if (_cursorIndexOfId == -1) {
      _tmpId_62 = "";
    } else {
      final String _tmpId_62_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_62_v = null;
      } else {
        _tmpId_62_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_62 = _tmpId_62_v;
    }
    final String _tmpDescription_63;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription_63 = null;
    } else {
      final String _tmpDescription_63_v;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription_63_v = null;
      } else {
        _tmpDescription_63_v = _cursor.getString(_cursorIndexOfDescription);
      }
      _tmpDescription_63 = _tmpDescription_63_v;
    }
    final String _tmpFileExtension_64;
    if (_cursorIndexOfFileExtension == -1) {
      _tmpFileExtension_64 = null;
    } else {
      final String _tmpFileExtension_64_v;
      if (_cursor.isNull(_cursorIndexOfFileExtension)) {
        _tmpFileExtension_64_v = null;
      } else {
        _tmpFileExtension_64_v = _cursor.getString(_cursorIndexOfFileExtension);
      }
      _tmpFileExtension_64 = _tmpFileExtension_64_v;
    }
    final String _tmpFileId_65;
    if (_cursorIndexOfFileId == -1) {
      _tmpFileId_65 = "";
    } else {
      final String _tmpFileId_65_v;
      if (_cursor.isNull(_cursorIndexOfFileId)) {
        _tmpFileId_65_v = null;
      } else {
        _tmpFileId_65_v = _cursor.getString(_cursorIndexOfFileId);
      }
      _tmpFileId_65 = _tmpFileId_65_v;
    }
    final String _tmpFolderId_66;
    if (_cursorIndexOfFolderId == -1) {
      _tmpFolderId_66 = null;
    } else {
      final String _tmpFolderId_66_v;
      if (_cursor.isNull(_cursorIndexOfFolderId)) {
        _tmpFolderId_66_v = null;
      } else {
        _tmpFolderId_66_v = _cursor.getString(_cursorIndexOfFolderId);
      }
      _tmpFolderId_66 = _tmpFolderId_66_v;
    }
    final String _tmpName_67;
    if (_cursorIndexOfName == -1) {
      _tmpName_67 = null;
    } else {
      final String _tmpName_67_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_67_v = null;
      } else {
        _tmpName_67_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_67 = _tmpName_67_v;
    }
    final String _tmpParentSubjectId_68;
    if (_cursorIndexOfParentSubjectId == -1) {
      _tmpParentSubjectId_68 = null;
    } else {
      final String _tmpParentSubjectId_68_v;
      if (_cursor.isNull(_cursorIndexOfParentSubjectId)) {
        _tmpParentSubjectId_68_v = null;
      } else {
        _tmpParentSubjectId_68_v = _cursor.getString(_cursorIndexOfParentSubjectId);
      }
      _tmpParentSubjectId_68 = _tmpParentSubjectId_68_v;
    }
    final String _tmpSubjectId_69;
    if (_cursorIndexOfSubjectId == -1) {
      _tmpSubjectId_69 = null;
    } else {
      final String _tmpSubjectId_69_v;
      if (_cursor.isNull(_cursorIndexOfSubjectId)) {
        _tmpSubjectId_69_v = null;
      } else {
        _tmpSubjectId_69_v = _cursor.getString(_cursorIndexOfSubjectId);
      }
      _tmpSubjectId_69 = _tmpSubjectId_69_v;
    }
    final MediaSubjectType _tmpSubjectType_70;
    if (_cursorIndexOfSubjectType == -1) {
      _tmpSubjectType_70 = null;
    } else {
      final String _tmp_71;
      if (_cursor.isNull(_cursorIndexOfSubjectType)) {
        _tmp_71 = null;
      } else {
        _tmp_71 = _cursor.getString(_cursorIndexOfSubjectType);
      }
      final MediaSubjectType _tmpSubjectType_70_v = __converters.toMediaSubjectType(_tmp_71);
      _tmpSubjectType_70 = _tmpSubjectType_70_v;
    }
    final MediaType _tmpType_72;
    if (_cursorIndexOfType == -1) {
      _tmpType_72 = null;
    } else {
      final String _tmp_73;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmp_73 = null;
      } else {
        _tmp_73 = _cursor.getString(_cursorIndexOfType);
      }
      final MediaType _tmpType_72_v = __converters.toMediaType(_tmp_73);
      _tmpType_72 = _tmpType_72_v;
    }
    final Date _tmpCreatedDate_74;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_74 = null;
    } else {
      final Long _tmp_75;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_75 = null;
      } else {
        _tmp_75 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_74_v = __converters.fromTimestamp(_tmp_75);
      _tmpCreatedDate_74 = _tmpCreatedDate_74_v;
    }
    final Date _tmpUpdatedDate_76;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_76 = null;
    } else {
      final Long _tmp_77;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_77 = null;
      } else {
        _tmp_77 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_76_v = __converters.fromTimestamp(_tmp_77);
      _tmpUpdatedDate_76 = _tmpUpdatedDate_76_v;
    }
    final Date _tmpCapturedDate_78;
    if (_cursorIndexOfCapturedDate == -1) {
      _tmpCapturedDate_78 = null;
    } else {
      final Long _tmp_79;
      if (_cursor.isNull(_cursorIndexOfCapturedDate)) {
        _tmp_79 = null;
      } else {
        _tmp_79 = _cursor.getLong(_cursorIndexOfCapturedDate);
      }
      final Date _tmpCapturedDate_78_v = __converters.fromTimestamp(_tmp_79);
      _tmpCapturedDate_78 = _tmpCapturedDate_78_v;
    }
    final String _tmpLocalPath_80;
    if (_cursorIndexOfLocalPath == -1) {
      _tmpLocalPath_80 = null;
    } else {
      final String _tmpLocalPath_80_v;
      if (_cursor.isNull(_cursorIndexOfLocalPath)) {
        _tmpLocalPath_80_v = null;
      } else {
        _tmpLocalPath_80_v = _cursor.getString(_cursorIndexOfLocalPath);
      }
      _tmpLocalPath_80 = _tmpLocalPath_80_v;
    }
    final AtomMediaWithoutUser _entity = new AtomMediaWithoutUser(_tmpLocalId_59, _tmpParentLocalId_60, _tmpRootParentLocalId_61, _tmpId_62, _tmpDescription_63, _tmpFileExtension_64, _tmpFileId_65, _tmpFolderId_66, _tmpName_67, _tmpParentSubjectId_68, _tmpSubjectId_69, _tmpSubjectType_70, _tmpType_72, _tmpCreatedDate_74, _tmpUpdatedDate_76, _tmpCapturedDate_78, _tmpLocalPath_80);
    return _entity;
  }

  private WorkOrder __read_WorkOrder(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
    final int _cursorIndexOfAppliedBy = CursorUtil.getColumnIndex(_cursor, "appliedBy");
    final int _cursorIndexOfAppliedByName = CursorUtil.getColumnIndex(_cursor, "appliedByName");
    final int _cursorIndexOfAppliedDate = CursorUtil.getColumnIndex(_cursor, "appliedDate");
    final int _cursorIndexOfClosedByName = CursorUtil.getColumnIndex(_cursor, "closedByName");
    final int _cursorIndexOfClosedDate = CursorUtil.getColumnIndex(_cursor, "closedDate");
    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndex(_cursor, "createdBy");
    final int _cursorIndexOfCreatedByName = CursorUtil.getColumnIndex(_cursor, "createdByName");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfCompletedBy = CursorUtil.getColumnIndex(_cursor, "completedBy");
    final int _cursorIndexOfCompletedByName = CursorUtil.getColumnIndex(_cursor, "completedByName");
    final int _cursorIndexOfCompletionDate = CursorUtil.getColumnIndex(_cursor, "completionDate");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
    final int _cursorIndexOfInventoryAssetId = CursorUtil.getColumnIndex(_cursor, "inventoryAssetId");
    final int _cursorIndexOfInventoryAssetName = CursorUtil.getColumnIndex(_cursor, "inventoryAssetName");
    final int _cursorIndexOfInventoryAssetSchemaId = CursorUtil.getColumnIndex(_cursor, "inventoryAssetSchemaId");
    final int _cursorIndexOfInventoryAssetLocation = CursorUtil.getColumnIndex(_cursor, "inventoryAssetLocation");
    final int _cursorIndexOfInventoryAssetAddress = CursorUtil.getColumnIndex(_cursor, "inventoryAssetAddress");
    final int _cursorIndexOfInventoryAssetMarker = CursorUtil.getColumnIndex(_cursor, "inventoryAssetMarker");
    final int _cursorIndexOfInventoryAssetActions = CursorUtil.getColumnIndex(_cursor, "inventoryAssetActions");
    final int _cursorIndexOfLeadAssigneeId = CursorUtil.getColumnIndex(_cursor, "leadAssigneeId");
    final int _cursorIndexOfLeadAssigneeName = CursorUtil.getColumnIndex(_cursor, "leadAssigneeName");
    final int _cursorIndexOfMainPhotoFileId = CursorUtil.getColumnIndex(_cursor, "mainPhotoFileId");
    final int _cursorIndexOfMainPhotoId = CursorUtil.getColumnIndex(_cursor, "mainPhotoId");
    final int _cursorIndexOfMainPhotoLocalId = CursorUtil.getColumnIndex(_cursor, "mainPhotoLocalId");
    final int _cursorIndexOfWorkTemplateId = CursorUtil.getColumnIndex(_cursor, "workTemplateId");
    final int _cursorIndexOfWorkTemplateName = CursorUtil.getColumnIndex(_cursor, "workTemplateName");
    final int _cursorIndexOfWorkTemplateFolderPath = CursorUtil.getColumnIndex(_cursor, "workTemplateFolderPath");
    final int _cursorIndexOfWorkTemplateSchemaId = CursorUtil.getColumnIndex(_cursor, "workTemplateSchemaId");
    final int _cursorIndexOfReopened = CursorUtil.getColumnIndex(_cursor, "reopened");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfIsLocationBased = CursorUtil.getColumnIndex(_cursor, "isLocationBased");
    final int _cursorIndexOfPlannedStartDate = CursorUtil.getColumnIndex(_cursor, "plannedStartDate");
    final int _cursorIndexOfAppointmentsEnabled = CursorUtil.getColumnIndex(_cursor, "appointmentsEnabled");
    final int _cursorIndexOfPreferences = CursorUtil.getColumnIndex(_cursor, "preferences");
    final int _cursorIndexOfWorkTemplateFolderActions = CursorUtil.getColumnIndex(_cursor, "workTemplateFolderActions");
    final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndex(_cursor, "isClosed");
    final int _cursorIndexOfIsMissRequiredCustomField = CursorUtil.getColumnIndex(_cursor, "isMissRequiredCustomField");
    final long _tmpLocalId_109;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_109 = 0L;
    } else {
      final long _tmpLocalId_109_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_109 = _tmpLocalId_109_v;
    }
    final String _tmpId_110;
    if (_cursorIndexOfId == -1) {
      _tmpId_110 = null;
    } else {
      final String _tmpId_110_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_110_v = null;
      } else {
        _tmpId_110_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_110 = _tmpId_110_v;
    }
    final String _tmpName_111;
    if (_cursorIndexOfName == -1) {
      _tmpName_111 = "";
    } else {
      final String _tmpName_111_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_111_v = null;
      } else {
        _tmpName_111_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_111 = _tmpName_111_v;
    }
    final String _tmpOriginalName_112;
    if (_cursorIndexOfOriginalName == -1) {
      _tmpOriginalName_112 = null;
    } else {
      final String _tmpOriginalName_112_v;
      if (_cursor.isNull(_cursorIndexOfOriginalName)) {
        _tmpOriginalName_112_v = null;
      } else {
        _tmpOriginalName_112_v = _cursor.getString(_cursorIndexOfOriginalName);
      }
      _tmpOriginalName_112 = _tmpOriginalName_112_v;
    }
    final Date _tmpDueDate_113;
    if (_cursorIndexOfDueDate == -1) {
      _tmpDueDate_113 = null;
    } else {
      final Long _tmp_114;
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _tmp_114 = null;
      } else {
        _tmp_114 = _cursor.getLong(_cursorIndexOfDueDate);
      }
      final Date _tmpDueDate_113_v = __converters.fromTimestamp(_tmp_114);
      _tmpDueDate_113 = _tmpDueDate_113_v;
    }
    final String _tmpAppliedBy_115;
    if (_cursorIndexOfAppliedBy == -1) {
      _tmpAppliedBy_115 = null;
    } else {
      final String _tmpAppliedBy_115_v;
      if (_cursor.isNull(_cursorIndexOfAppliedBy)) {
        _tmpAppliedBy_115_v = null;
      } else {
        _tmpAppliedBy_115_v = _cursor.getString(_cursorIndexOfAppliedBy);
      }
      _tmpAppliedBy_115 = _tmpAppliedBy_115_v;
    }
    final String _tmpAppliedByName_116;
    if (_cursorIndexOfAppliedByName == -1) {
      _tmpAppliedByName_116 = null;
    } else {
      final String _tmpAppliedByName_116_v;
      if (_cursor.isNull(_cursorIndexOfAppliedByName)) {
        _tmpAppliedByName_116_v = null;
      } else {
        _tmpAppliedByName_116_v = _cursor.getString(_cursorIndexOfAppliedByName);
      }
      _tmpAppliedByName_116 = _tmpAppliedByName_116_v;
    }
    final Date _tmpAppliedDate_117;
    if (_cursorIndexOfAppliedDate == -1) {
      _tmpAppliedDate_117 = null;
    } else {
      final Long _tmp_118;
      if (_cursor.isNull(_cursorIndexOfAppliedDate)) {
        _tmp_118 = null;
      } else {
        _tmp_118 = _cursor.getLong(_cursorIndexOfAppliedDate);
      }
      final Date _tmpAppliedDate_117_v = __converters.fromTimestamp(_tmp_118);
      _tmpAppliedDate_117 = _tmpAppliedDate_117_v;
    }
    final String _tmpClosedByName_119;
    if (_cursorIndexOfClosedByName == -1) {
      _tmpClosedByName_119 = null;
    } else {
      final String _tmpClosedByName_119_v;
      if (_cursor.isNull(_cursorIndexOfClosedByName)) {
        _tmpClosedByName_119_v = null;
      } else {
        _tmpClosedByName_119_v = _cursor.getString(_cursorIndexOfClosedByName);
      }
      _tmpClosedByName_119 = _tmpClosedByName_119_v;
    }
    final Date _tmpClosedDate_120;
    if (_cursorIndexOfClosedDate == -1) {
      _tmpClosedDate_120 = null;
    } else {
      final Long _tmp_121;
      if (_cursor.isNull(_cursorIndexOfClosedDate)) {
        _tmp_121 = null;
      } else {
        _tmp_121 = _cursor.getLong(_cursorIndexOfClosedDate);
      }
      final Date _tmpClosedDate_120_v = __converters.fromTimestamp(_tmp_121);
      _tmpClosedDate_120 = _tmpClosedDate_120_v;
    }
    final String _tmpCreatedBy_122;
    if (_cursorIndexOfCreatedBy == -1) {
      _tmpCreatedBy_122 = null;
    } else {
      final String _tmpCreatedBy_122_v;
      if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
        _tmpCreatedBy_122_v = null;
      } else {
        _tmpCreatedBy_122_v = _cursor.getString(_cursorIndexOfCreatedBy);
      }
      _tmpCreatedBy_122 = _tmpCreatedBy_122_v;
    }
    final String _tmpCreatedByName_123;
    if (_cursorIndexOfCreatedByName == -1) {
      _tmpCreatedByName_123 = null;
    } else {
      final String _tmpCreatedByName_123_v;
      if (_cursor.isNull(_cursorIndexOfCreatedByName)) {
        _tmpCreatedByName_123_v = null;
      } else {
        _tmpCreatedByName_123_v = _cursor.getString(_cursorIndexOfCreatedByName);
      }
      _tmpCreatedByName_123 = _tmpCreatedByName_123_v;
    }
    final Date _tmpCreatedDate_124;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_124 = null;
    } else {
      final Long _tmp_125;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_125 = null;
      } else {
        _tmp_125 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_124_v = __converters.fromTimestamp(_tmp_125);
      _tmpCreatedDate_124 = _tmpCreatedDate_124_v;
    }
    final Date _tmpUpdatedDate_126;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_126 = null;
    } else {
      final Long _tmp_127;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_127 = null;
      } else {
        _tmp_127 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_126_v = __converters.fromTimestamp(_tmp_127);
      _tmpUpdatedDate_126 = _tmpUpdatedDate_126_v;
    }
    final String _tmpCompletedBy_128;
    if (_cursorIndexOfCompletedBy == -1) {
      _tmpCompletedBy_128 = null;
    } else {
      final String _tmpCompletedBy_128_v;
      if (_cursor.isNull(_cursorIndexOfCompletedBy)) {
        _tmpCompletedBy_128_v = null;
      } else {
        _tmpCompletedBy_128_v = _cursor.getString(_cursorIndexOfCompletedBy);
      }
      _tmpCompletedBy_128 = _tmpCompletedBy_128_v;
    }
    final String _tmpCompletedByName_129;
    if (_cursorIndexOfCompletedByName == -1) {
      _tmpCompletedByName_129 = null;
    } else {
      final String _tmpCompletedByName_129_v;
      if (_cursor.isNull(_cursorIndexOfCompletedByName)) {
        _tmpCompletedByName_129_v = null;
      } else {
        _tmpCompletedByName_129_v = _cursor.getString(_cursorIndexOfCompletedByName);
      }
      _tmpCompletedByName_129 = _tmpCompletedByName_129_v;
    }
    final Date _tmpCompletionDate_130;
    if (_cursorIndexOfCompletionDate == -1) {
      _tmpCompletionDate_130 = null;
    } else {
      final Long _tmp_131;
      if (_cursor.isNull(_cursorIndexOfCompletionDate)) {
        _tmp_131 = null;
      } else {
        _tmp_131 = _cursor.getLong(_cursorIndexOfCompletionDate);
      }
      final Date _tmpCompletionDate_130_v = __converters.fromTimestamp(_tmp_131);
      _tmpCompletionDate_130 = _tmpCompletionDate_130_v;
    }
    final AtomLocation _tmpLocation_132;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation_132 = null;
    } else {
      final String _tmp_133;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_133 = null;
      } else {
        _tmp_133 = _cursor.getString(_cursorIndexOfLocation);
      }
      final AtomLocation _tmpLocation_132_v = __converters.toAtomLocation(_tmp_133);
      _tmpLocation_132 = _tmpLocation_132_v;
    }
    final String _tmpInventoryAssetId_134;
    if (_cursorIndexOfInventoryAssetId == -1) {
      _tmpInventoryAssetId_134 = null;
    } else {
      final String _tmpInventoryAssetId_134_v;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetId)) {
        _tmpInventoryAssetId_134_v = null;
      } else {
        _tmpInventoryAssetId_134_v = _cursor.getString(_cursorIndexOfInventoryAssetId);
      }
      _tmpInventoryAssetId_134 = _tmpInventoryAssetId_134_v;
    }
    final String _tmpInventoryAssetName_135;
    if (_cursorIndexOfInventoryAssetName == -1) {
      _tmpInventoryAssetName_135 = null;
    } else {
      final String _tmpInventoryAssetName_135_v;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetName)) {
        _tmpInventoryAssetName_135_v = null;
      } else {
        _tmpInventoryAssetName_135_v = _cursor.getString(_cursorIndexOfInventoryAssetName);
      }
      _tmpInventoryAssetName_135 = _tmpInventoryAssetName_135_v;
    }
    final String _tmpInventoryAssetSchemaId_136;
    if (_cursorIndexOfInventoryAssetSchemaId == -1) {
      _tmpInventoryAssetSchemaId_136 = null;
    } else {
      final String _tmpInventoryAssetSchemaId_136_v;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetSchemaId)) {
        _tmpInventoryAssetSchemaId_136_v = null;
      } else {
        _tmpInventoryAssetSchemaId_136_v = _cursor.getString(_cursorIndexOfInventoryAssetSchemaId);
      }
      _tmpInventoryAssetSchemaId_136 = _tmpInventoryAssetSchemaId_136_v;
    }
    final AtomLocation _tmpInventoryAssetLocation_137;
    if (_cursorIndexOfInventoryAssetLocation == -1) {
      _tmpInventoryAssetLocation_137 = null;
    } else {
      final String _tmp_138;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetLocation)) {
        _tmp_138 = null;
      } else {
        _tmp_138 = _cursor.getString(_cursorIndexOfInventoryAssetLocation);
      }
      final AtomLocation _tmpInventoryAssetLocation_137_v = __converters.toAtomLocation(_tmp_138);
      _tmpInventoryAssetLocation_137 = _tmpInventoryAssetLocation_137_v;
    }
    final String _tmpInventoryAssetAddress_139;
    if (_cursorIndexOfInventoryAssetAddress == -1) {
      _tmpInventoryAssetAddress_139 = null;
    } else {
      final String _tmpInventoryAssetAddress_139_v;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetAddress)) {
        _tmpInventoryAssetAddress_139_v = null;
      } else {
        _tmpInventoryAssetAddress_139_v = _cursor.getString(_cursorIndexOfInventoryAssetAddress);
      }
      _tmpInventoryAssetAddress_139 = _tmpInventoryAssetAddress_139_v;
    }
    final AssetMarkerType _tmpInventoryAssetMarker_140;
    if (_cursorIndexOfInventoryAssetMarker == -1) {
      _tmpInventoryAssetMarker_140 = null;
    } else {
      final Integer _tmp_141;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetMarker)) {
        _tmp_141 = null;
      } else {
        _tmp_141 = _cursor.getInt(_cursorIndexOfInventoryAssetMarker);
      }
      final AssetMarkerType _tmpInventoryAssetMarker_140_v = __converters.toAssetMarkerType(_tmp_141);
      _tmpInventoryAssetMarker_140 = _tmpInventoryAssetMarker_140_v;
    }
    final List<Action> _tmpInventoryAssetActions_142;
    if (_cursorIndexOfInventoryAssetActions == -1) {
      _tmpInventoryAssetActions_142 = null;
    } else {
      final String _tmp_143;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetActions)) {
        _tmp_143 = null;
      } else {
        _tmp_143 = _cursor.getString(_cursorIndexOfInventoryAssetActions);
      }
      final List<Action> _tmpInventoryAssetActions_142_v = __converters.toInventoryAssetActions(_tmp_143);
      _tmpInventoryAssetActions_142 = _tmpInventoryAssetActions_142_v;
    }
    final String _tmpLeadAssigneeId_144;
    if (_cursorIndexOfLeadAssigneeId == -1) {
      _tmpLeadAssigneeId_144 = null;
    } else {
      final String _tmpLeadAssigneeId_144_v;
      if (_cursor.isNull(_cursorIndexOfLeadAssigneeId)) {
        _tmpLeadAssigneeId_144_v = null;
      } else {
        _tmpLeadAssigneeId_144_v = _cursor.getString(_cursorIndexOfLeadAssigneeId);
      }
      _tmpLeadAssigneeId_144 = _tmpLeadAssigneeId_144_v;
    }
    final String _tmpLeadAssigneeName_145;
    if (_cursorIndexOfLeadAssigneeName == -1) {
      _tmpLeadAssigneeName_145 = null;
    } else {
      final String _tmpLeadAssigneeName_145_v;
      if (_cursor.isNull(_cursorIndexOfLeadAssigneeName)) {
        _tmpLeadAssigneeName_145_v = null;
      } else {
        _tmpLeadAssigneeName_145_v = _cursor.getString(_cursorIndexOfLeadAssigneeName);
      }
      _tmpLeadAssigneeName_145 = _tmpLeadAssigneeName_145_v;
    }
    final String _tmpMainPhotoFileId_146;
    if (_cursorIndexOfMainPhotoFileId == -1) {
      _tmpMainPhotoFileId_146 = null;
    } else {
      final String _tmpMainPhotoFileId_146_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoFileId)) {
        _tmpMainPhotoFileId_146_v = null;
      } else {
        _tmpMainPhotoFileId_146_v = _cursor.getString(_cursorIndexOfMainPhotoFileId);
      }
      _tmpMainPhotoFileId_146 = _tmpMainPhotoFileId_146_v;
    }
    final String _tmpMainPhotoId_147;
    if (_cursorIndexOfMainPhotoId == -1) {
      _tmpMainPhotoId_147 = null;
    } else {
      final String _tmpMainPhotoId_147_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoId)) {
        _tmpMainPhotoId_147_v = null;
      } else {
        _tmpMainPhotoId_147_v = _cursor.getString(_cursorIndexOfMainPhotoId);
      }
      _tmpMainPhotoId_147 = _tmpMainPhotoId_147_v;
    }
    final Long _tmpMainPhotoLocalId_148;
    if (_cursorIndexOfMainPhotoLocalId == -1) {
      _tmpMainPhotoLocalId_148 = null;
    } else {
      final Long _tmpMainPhotoLocalId_148_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoLocalId)) {
        _tmpMainPhotoLocalId_148_v = null;
      } else {
        _tmpMainPhotoLocalId_148_v = _cursor.getLong(_cursorIndexOfMainPhotoLocalId);
      }
      _tmpMainPhotoLocalId_148 = _tmpMainPhotoLocalId_148_v;
    }
    final String _tmpWorkTemplateId_149;
    if (_cursorIndexOfWorkTemplateId == -1) {
      _tmpWorkTemplateId_149 = null;
    } else {
      final String _tmpWorkTemplateId_149_v;
      if (_cursor.isNull(_cursorIndexOfWorkTemplateId)) {
        _tmpWorkTemplateId_149_v = null;
      } else {
        _tmpWorkTemplateId_149_v = _cursor.getString(_cursorIndexOfWorkTemplateId);
      }
      _tmpWorkTemplateId_149 = _tmpWorkTemplateId_149_v;
    }
    final String _tmpWorkTemplateName_150;
    if (_cursorIndexOfWorkTemplateName == -1) {
      _tmpWorkTemplateName_150 = null;
    } else {
      final String _tmpWorkTemplateName_150_v;
      if (_cursor.isNull(_cursorIndexOfWorkTemplateName)) {
        _tmpWorkTemplateName_150_v = null;
      } else {
        _tmpWorkTemplateName_150_v = _cursor.getString(_cursorIndexOfWorkTemplateName);
      }
      _tmpWorkTemplateName_150 = _tmpWorkTemplateName_150_v;
    }
    final List<IdName> _tmpWorkTemplateFolderPath_151;
    if (_cursorIndexOfWorkTemplateFolderPath == -1) {
      _tmpWorkTemplateFolderPath_151 = null;
    } else {
      final String _tmp_152;
      if (_cursor.isNull(_cursorIndexOfWorkTemplateFolderPath)) {
        _tmp_152 = null;
      } else {
        _tmp_152 = _cursor.getString(_cursorIndexOfWorkTemplateFolderPath);
      }
      final List<IdName> _tmpWorkTemplateFolderPath_151_v = __converters.toIdNameList(_tmp_152);
      _tmpWorkTemplateFolderPath_151 = _tmpWorkTemplateFolderPath_151_v;
    }
    final String _tmpWorkTemplateSchemaId_153;
    if (_cursorIndexOfWorkTemplateSchemaId == -1) {
      _tmpWorkTemplateSchemaId_153 = null;
    } else {
      final String _tmpWorkTemplateSchemaId_153_v;
      if (_cursor.isNull(_cursorIndexOfWorkTemplateSchemaId)) {
        _tmpWorkTemplateSchemaId_153_v = null;
      } else {
        _tmpWorkTemplateSchemaId_153_v = _cursor.getString(_cursorIndexOfWorkTemplateSchemaId);
      }
      _tmpWorkTemplateSchemaId_153 = _tmpWorkTemplateSchemaId_153_v;
    }
    final Boolean _tmpReopened_154;
    if (_cursorIndexOfReopened == -1) {
      _tmpReopened_154 = null;
    } else {
      final Boolean _tmpReopened_154_v;
      if (_cursor.isNull(_cursorIndexOfReopened)) {
        _tmpReopened_154_v = null;
      } else {
        _tmpReopened_154_v = _cursor.getInt(_cursorIndexOfReopened) != 0;
      }
      _tmpReopened_154 = _tmpReopened_154_v;
    }
    final WorkOrderType _tmpType_155;
    if (_cursorIndexOfType == -1) {
      _tmpType_155 = null;
    } else {
      final String _tmp_156;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmp_156 = null;
      } else {
        _tmp_156 = _cursor.getString(_cursorIndexOfType);
      }
      final WorkOrderType _tmpType_155_v = __converters.toWorkOrderType(_tmp_156);
      _tmpType_155 = _tmpType_155_v;
    }
    final WorkOrderPriority _tmpPriority_157;
    if (_cursorIndexOfPriority == -1) {
      _tmpPriority_157 = null;
    } else {
      final int _tmp_158 = _cursor.getInt(_cursorIndexOfPriority);
      final WorkOrderPriority _tmpPriority_157_v = __converters.toWorkPriority(_tmp_158);
      _tmpPriority_157 = _tmpPriority_157_v;
    }
    final WorkOrderStatus _tmpStatus_159;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus_159 = null;
    } else {
      final String _tmp_160;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmp_160 = null;
      } else {
        _tmp_160 = _cursor.getString(_cursorIndexOfStatus);
      }
      final WorkOrderStatus _tmpStatus_159_v = __converters.toWorkOrderStatus(_tmp_160);
      _tmpStatus_159 = _tmpStatus_159_v;
    }
    final boolean _tmpIsLocationBased_161;
    if (_cursorIndexOfIsLocationBased == -1) {
      _tmpIsLocationBased_161 = false;
    } else {
      final boolean _tmpIsLocationBased_161_v = _cursor.getInt(_cursorIndexOfIsLocationBased) != 0;
      _tmpIsLocationBased_161 = _tmpIsLocationBased_161_v;
    }
    final Date _tmpPlannedStartDate_162;
    if (_cursorIndexOfPlannedStartDate == -1) {
      _tmpPlannedStartDate_162 = null;
    } else {
      final Long _tmp_163;
      if (_cursor.isNull(_cursorIndexOfPlannedStartDate)) {
        _tmp_163 = null;
      } else {
        _tmp_163 = _cursor.getLong(_cursorIndexOfPlannedStartDate);
      }
      final Date _tmpPlannedStartDate_162_v = __converters.fromTimestamp(_tmp_163);
      _tmpPlannedStartDate_162 = _tmpPlannedStartDate_162_v;
    }
    final Boolean _tmpAppointmentsEnabled_164;
    if (_cursorIndexOfAppointmentsEnabled == -1) {
      _tmpAppointmentsEnabled_164 = null;
    } else {
      final Boolean _tmpAppointmentsEnabled_164_v;
      if (_cursor.isNull(_cursorIndexOfAppointmentsEnabled)) {
        _tmpAppointmentsEnabled_164_v = null;
      } else {
        _tmpAppointmentsEnabled_164_v = _cursor.getInt(_cursorIndexOfAppointmentsEnabled) != 0;
      }
      _tmpAppointmentsEnabled_164 = _tmpAppointmentsEnabled_164_v;
    }
    final WorkPreferences _tmpPreferences_165;
    if (_cursorIndexOfPreferences == -1) {
      _tmpPreferences_165 = null;
    } else {
      final String _tmp_166;
      if (_cursor.isNull(_cursorIndexOfPreferences)) {
        _tmp_166 = null;
      } else {
        _tmp_166 = _cursor.getString(_cursorIndexOfPreferences);
      }
      final WorkPreferences _tmpPreferences_165_v = __converters.toWorkPreferences(_tmp_166);
      _tmpPreferences_165 = _tmpPreferences_165_v;
    }
    final List<Action> _tmpWorkTemplateFolderActions_167;
    if (_cursorIndexOfWorkTemplateFolderActions == -1) {
      _tmpWorkTemplateFolderActions_167 = null;
    } else {
      final String _tmp_168;
      if (_cursor.isNull(_cursorIndexOfWorkTemplateFolderActions)) {
        _tmp_168 = null;
      } else {
        _tmp_168 = _cursor.getString(_cursorIndexOfWorkTemplateFolderActions);
      }
      final List<Action> _tmpWorkTemplateFolderActions_167_v = __converters.toInventoryAssetActions(_tmp_168);
      _tmpWorkTemplateFolderActions_167 = _tmpWorkTemplateFolderActions_167_v;
    }
    final boolean _tmpIsClosed_169;
    if (_cursorIndexOfIsClosed == -1) {
      _tmpIsClosed_169 = false;
    } else {
      final boolean _tmpIsClosed_169_v = _cursor.getInt(_cursorIndexOfIsClosed) != 0;
      _tmpIsClosed_169 = _tmpIsClosed_169_v;
    }
    final boolean _tmpIsMissRequiredCustomField_170;
    if (_cursorIndexOfIsMissRequiredCustomField == -1) {
      _tmpIsMissRequiredCustomField_170 = false;
    } else {
      final boolean _tmpIsMissRequiredCustomField_170_v = _cursor.getInt(_cursorIndexOfIsMissRequiredCustomField) != 0;
      _tmpIsMissRequiredCustomField_170 = _tmpIsMissRequiredCustomField_170_v;
    }
    final WorkOrder _entity = new WorkOrder(_tmpLocalId_109, _tmpId_110, _tmpName_111, _tmpOriginalName_112, _tmpDueDate_113, _tmpAppliedBy_115, _tmpAppliedByName_116, _tmpAppliedDate_117, _tmpClosedByName_119, _tmpClosedDate_120, _tmpCreatedBy_122, _tmpCreatedByName_123, _tmpCreatedDate_124, _tmpUpdatedDate_126, _tmpCompletedBy_128, _tmpCompletedByName_129, _tmpCompletionDate_130, _tmpLocation_132, _tmpInventoryAssetId_134, _tmpInventoryAssetName_135, _tmpInventoryAssetSchemaId_136, _tmpInventoryAssetLocation_137, _tmpInventoryAssetAddress_139, _tmpInventoryAssetMarker_140, _tmpInventoryAssetActions_142, _tmpLeadAssigneeId_144, _tmpLeadAssigneeName_145, _tmpMainPhotoFileId_146, _tmpMainPhotoId_147, _tmpMainPhotoLocalId_148, _tmpWorkTemplateId_149, _tmpWorkTemplateName_150, _tmpWorkTemplateFolderPath_151, _tmpWorkTemplateSchemaId_153, _tmpReopened_154, _tmpType_155, _tmpPriority_157, _tmpStatus_159, null, null, null, null, null, _tmpIsLocationBased_161, null, _tmpPlannedStartDate_162, _tmpAppointmentsEnabled_164);
    _entity.setPreferences(_tmpPreferences_165);
    _entity.setWorkTemplateFolderActions(_tmpWorkTemplateFolderActions_167);
    return _entity;
  }

  private WorkOrderMapSearchItem __read_WorkOrderMapSearchItem_from_WorkOrder(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "priority");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
    final int _cursorIndexOfInventoryAssetName = CursorUtil.getColumnIndex(_cursor, "inventoryAssetName");
    final int _cursorIndexOfAppointmentsEnabled = CursorUtil.getColumnIndex(_cursor, "appointmentsEnabled");
    final int _cursorIndexOfPlannedStartDate = CursorUtil.getColumnIndex(_cursor, "plannedStartDate");
    final int _cursorIndexOfPreferences = CursorUtil.getColumnIndex(_cursor, "preferences");
    final int _cursorIndexOfTaskCount = CursorUtil.getColumnIndex(_cursor, "taskCount");
    final Long _tmpLocalId_191;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_191 = null;
    } else {
      final Long _tmpLocalId_191_v;
      if (_cursor.isNull(_cursorIndexOfLocalId)) {
        _tmpLocalId_191_v = null;
      } else {
        _tmpLocalId_191_v = _cursor.getLong(_cursorIndexOfLocalId);
      }
      _tmpLocalId_191 = _tmpLocalId_191_v;
    }
    final String _tmpId_192;
    if (_cursorIndexOfId == -1) {
      _tmpId_192 = null;
    } else {
      final String _tmpId_192_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_192_v = null;
      } else {
        _tmpId_192_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_192 = _tmpId_192_v;
    }
    final String _tmpName_193;
    if (_cursorIndexOfName == -1) {
      _tmpName_193 = "";
    } else {
      final String _tmpName_193_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_193_v = null;
      } else {
        _tmpName_193_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_193 = _tmpName_193_v;
    }
    final WorkOrderPriority _tmpPriority_194;
    if (_cursorIndexOfPriority == -1) {
      _tmpPriority_194 = null;
    } else {
      final int _tmp_195 = _cursor.getInt(_cursorIndexOfPriority);
      final WorkOrderPriority _tmpPriority_194_v = __converters.toWorkPriority(_tmp_195);
      _tmpPriority_194 = _tmpPriority_194_v;
    }
    final WorkOrderStatus _tmpStatus_196;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus_196 = null;
    } else {
      final String _tmp_197;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmp_197 = null;
      } else {
        _tmp_197 = _cursor.getString(_cursorIndexOfStatus);
      }
      final WorkOrderStatus _tmpStatus_196_v = __converters.toWorkOrderStatus(_tmp_197);
      _tmpStatus_196 = _tmpStatus_196_v;
    }
    final AtomLocation _tmpLocation_198;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation_198 = null;
    } else {
      final String _tmp_199;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_199 = null;
      } else {
        _tmp_199 = _cursor.getString(_cursorIndexOfLocation);
      }
      final AtomLocation _tmpLocation_198_v = __converters.toAtomLocation(_tmp_199);
      _tmpLocation_198 = _tmpLocation_198_v;
    }
    final Date _tmpDueDate_200;
    if (_cursorIndexOfDueDate == -1) {
      _tmpDueDate_200 = null;
    } else {
      final Long _tmp_201;
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _tmp_201 = null;
      } else {
        _tmp_201 = _cursor.getLong(_cursorIndexOfDueDate);
      }
      final Date _tmpDueDate_200_v = __converters.fromTimestamp(_tmp_201);
      _tmpDueDate_200 = _tmpDueDate_200_v;
    }
    final String _tmpInventoryAssetName_202;
    if (_cursorIndexOfInventoryAssetName == -1) {
      _tmpInventoryAssetName_202 = null;
    } else {
      final String _tmpInventoryAssetName_202_v;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetName)) {
        _tmpInventoryAssetName_202_v = null;
      } else {
        _tmpInventoryAssetName_202_v = _cursor.getString(_cursorIndexOfInventoryAssetName);
      }
      _tmpInventoryAssetName_202 = _tmpInventoryAssetName_202_v;
    }
    final Boolean _tmpAppointmentsEnabled_203;
    if (_cursorIndexOfAppointmentsEnabled == -1) {
      _tmpAppointmentsEnabled_203 = null;
    } else {
      final Boolean _tmpAppointmentsEnabled_203_v;
      if (_cursor.isNull(_cursorIndexOfAppointmentsEnabled)) {
        _tmpAppointmentsEnabled_203_v = null;
      } else {
        _tmpAppointmentsEnabled_203_v = _cursor.getInt(_cursorIndexOfAppointmentsEnabled) != 0;
      }
      _tmpAppointmentsEnabled_203 = _tmpAppointmentsEnabled_203_v;
    }
    final Date _tmpPlannedStartDate_204;
    if (_cursorIndexOfPlannedStartDate == -1) {
      _tmpPlannedStartDate_204 = null;
    } else {
      final Long _tmp_205;
      if (_cursor.isNull(_cursorIndexOfPlannedStartDate)) {
        _tmp_205 = null;
      } else {
        _tmp_205 = _cursor.getLong(_cursorIndexOfPlannedStartDate);
      }
      final Date _tmpPlannedStartDate_204_v = __converters.fromTimestamp(_tmp_205);
      _tmpPlannedStartDate_204 = _tmpPlannedStartDate_204_v;
    }
    final WorkPreferences _tmpPreferences_206;
    if (_cursorIndexOfPreferences == -1) {
      _tmpPreferences_206 = null;
    } else {
      final String _tmp_207;
      if (_cursor.isNull(_cursorIndexOfPreferences)) {
        _tmp_207 = null;
      } else {
        _tmp_207 = _cursor.getString(_cursorIndexOfPreferences);
      }
      final WorkPreferences _tmpPreferences_206_v = __converters.toWorkPreferences(_tmp_207);
      _tmpPreferences_206 = _tmpPreferences_206_v;
    }
    final Integer _tmpTaskCount_208;
    if (_cursorIndexOfTaskCount == -1) {
      _tmpTaskCount_208 = null;
    } else {
      final Integer _tmpTaskCount_208_v;
      if (_cursor.isNull(_cursorIndexOfTaskCount)) {
        _tmpTaskCount_208_v = null;
      } else {
        _tmpTaskCount_208_v = _cursor.getInt(_cursorIndexOfTaskCount);
      }
      _tmpTaskCount_208 = _tmpTaskCount_208_v;
    }
    final WorkOrderMapSearchItem _entity = new WorkOrderMapSearchItem(_tmpLocalId_191, _tmpId_192, _tmpName_193, _tmpPriority_194, _tmpStatus_196, _tmpLocation_198, _tmpDueDate_200, _tmpInventoryAssetName_202, null, null, _tmpAppointmentsEnabled_203, _tmpPlannedStartDate_204);
    _entity.setPreferences(_tmpPreferences_206);
    _entity.setTaskCount(_tmpTaskCount_208);
    return _entity;
  }

  private LWorkOrder __read_LWorkOrder(final Cursor _cursor) {
    final WorkOrder _entity = __read_WorkOrder(_cursor);
    final List<Summary> _summary = __fetchSummaryByParentLocalId_Summary(_entity.getLocalId());
    final List<WorkAsset> _assets = __fetchWorkAssetByParentLocalId_WorkAsset(_entity.getLocalId());
    final List<LWorkTask> _tasks = __fetchWorkTaskByParentLocalId_LWorkTask(_entity.getLocalId());
    final List<TaskAsset> _taskAssets = __fetchTaskAssetByParentLocalId_TaskAsset(_entity.getLocalId());
    final List<FormInstanceHeader> _formInstances = __fetchFormInstanceByParentLocalId_FormInstanceHeader(_entity.getLocalId());
    final List<LCustomField> _fields = __fetchCustomFieldByWorkOrderLocalId_LCustomField(_entity.getLocalId());
    return new LWorkOrder(_entity, _summary, _assets, _tasks, _taskAssets, _formInstances, _fields);
  }

  private List<Summary> __fetchSummaryByParentLocalId_Summary(final long _key) {
    final String _sql = "SELECT * FROM `Summary` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_Summary(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Summary __read_Summary(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfContents = CursorUtil.getColumnIndex(_cursor, "contents");
    final long _tmpLocalId_210;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_210 = 0L;
    } else {
      final long _tmpLocalId_210_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_210 = _tmpLocalId_210_v;
    }
    final long _tmpParentLocalId_211;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_211 = 0L;
    } else {
      final long _tmpParentLocalId_211_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_211 = _tmpParentLocalId_211_v;
    }
    final String _tmpTitle_212;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_212 = "";
    } else {
      final String _tmpTitle_212_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_212_v = null;
      } else {
        _tmpTitle_212_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_212 = _tmpTitle_212_v;
    }
    final String _tmpContents_213;
    if (_cursorIndexOfContents == -1) {
      _tmpContents_213 = null;
    } else {
      final String _tmpContents_213_v;
      if (_cursor.isNull(_cursorIndexOfContents)) {
        _tmpContents_213_v = null;
      } else {
        _tmpContents_213_v = _cursor.getString(_cursorIndexOfContents);
      }
      _tmpContents_213 = _tmpContents_213_v;
    }
    final Summary _entity = new Summary();
    _entity.setLocalId(_tmpLocalId_210);
    _entity.setParentLocalId(_tmpParentLocalId_211);
    _entity.setTitle(_tmpTitle_212);
    _entity.setContents(_tmpContents_213);
    return _entity;
  }

  private List<WorkAsset> __fetchWorkAssetByParentLocalId_WorkAsset(final long _key) {
    final String _sql = "SELECT * FROM `WorkAsset` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkAsset> _result = new ArrayList<WorkAsset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_WorkAsset(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private WorkAsset __read_WorkAsset(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfIsNew = CursorUtil.getColumnIndex(_cursor, "isNew");
    final int _cursorIndexOfHasPendingChanges = CursorUtil.getColumnIndex(_cursor, "hasPendingChanges");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfAncestors = CursorUtil.getColumnIndex(_cursor, "ancestors");
    final int _cursorIndexOfCategoryPath = CursorUtil.getColumnIndex(_cursor, "categoryPath");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndex(_cursor, "attributes");
    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndex(_cursor, "createdBy");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndex(_cursor, "updatedBy");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfChangeType = CursorUtil.getColumnIndex(_cursor, "changeType");
    final int _cursorIndexOfIncludeChangesBefore = CursorUtil.getColumnIndex(_cursor, "includeChangesBefore");
    final int _cursorIndexOfChangedAttributes = CursorUtil.getColumnIndex(_cursor, "changedAttributes");
    final long _tmpLocalId_214;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_214 = 0L;
    } else {
      final long _tmpLocalId_214_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_214 = _tmpLocalId_214_v;
    }
    final long _tmpParentLocalId_215;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_215 = 0L;
    } else {
      final long _tmpParentLocalId_215_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_215 = _tmpParentLocalId_215_v;
    }
    final String _tmpId_216;
    if (_cursorIndexOfId == -1) {
      _tmpId_216 = "";
    } else {
      final String _tmpId_216_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_216_v = null;
      } else {
        _tmpId_216_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_216 = _tmpId_216_v;
    }
    final boolean _tmpIsNew_217;
    if (_cursorIndexOfIsNew == -1) {
      _tmpIsNew_217 = false;
    } else {
      final boolean _tmpIsNew_217_v = _cursor.getInt(_cursorIndexOfIsNew) != 0;
      _tmpIsNew_217 = _tmpIsNew_217_v;
    }
    final Boolean _tmpHasPendingChanges_218;
    if (_cursorIndexOfHasPendingChanges == -1) {
      _tmpHasPendingChanges_218 = null;
    } else {
      final Boolean _tmpHasPendingChanges_218_v;
      if (_cursor.isNull(_cursorIndexOfHasPendingChanges)) {
        _tmpHasPendingChanges_218_v = null;
      } else {
        _tmpHasPendingChanges_218_v = _cursor.getInt(_cursorIndexOfHasPendingChanges) != 0;
      }
      _tmpHasPendingChanges_218 = _tmpHasPendingChanges_218_v;
    }
    final String _tmpName_219;
    if (_cursorIndexOfName == -1) {
      _tmpName_219 = "";
    } else {
      final String _tmpName_219_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_219_v = null;
      } else {
        _tmpName_219_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_219 = _tmpName_219_v;
    }
    final String _tmpSchemaId_220;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_220 = null;
    } else {
      final String _tmpSchemaId_220_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_220_v = null;
      } else {
        _tmpSchemaId_220_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_220 = _tmpSchemaId_220_v;
    }
    final List<CategoryPath> _tmpAncestors_221;
    if (_cursorIndexOfAncestors == -1) {
      _tmpAncestors_221 = null;
    } else {
      final String _tmp_222;
      if (_cursor.isNull(_cursorIndexOfAncestors)) {
        _tmp_222 = null;
      } else {
        _tmp_222 = _cursor.getString(_cursorIndexOfAncestors);
      }
      final List<CategoryPath> _tmpAncestors_221_v = __converters.toWorkAssetCategoryPath(_tmp_222);
      _tmpAncestors_221 = _tmpAncestors_221_v;
    }
    final List<CategoryPath> _tmpCategoryPath_223;
    if (_cursorIndexOfCategoryPath == -1) {
      _tmpCategoryPath_223 = null;
    } else {
      final String _tmp_224;
      if (_cursor.isNull(_cursorIndexOfCategoryPath)) {
        _tmp_224 = null;
      } else {
        _tmp_224 = _cursor.getString(_cursorIndexOfCategoryPath);
      }
      final List<CategoryPath> _tmpCategoryPath_223_v = __converters.toWorkAssetCategoryPath(_tmp_224);
      _tmpCategoryPath_223 = _tmpCategoryPath_223_v;
    }
    final Map<String, AssetAttribute> _tmpAttributes_225;
    if (_cursorIndexOfAttributes == -1) {
      _tmpAttributes_225 = null;
    } else {
      final String _tmp_226;
      if (_cursor.isNull(_cursorIndexOfAttributes)) {
        _tmp_226 = null;
      } else {
        _tmp_226 = _cursor.getString(_cursorIndexOfAttributes);
      }
      final Map<String, AssetAttribute> _tmpAttributes_225_v = __converters.toChangedAttributes(_tmp_226);
      _tmpAttributes_225 = _tmpAttributes_225_v;
    }
    final String _tmpCreatedBy_227;
    if (_cursorIndexOfCreatedBy == -1) {
      _tmpCreatedBy_227 = null;
    } else {
      final String _tmpCreatedBy_227_v;
      if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
        _tmpCreatedBy_227_v = null;
      } else {
        _tmpCreatedBy_227_v = _cursor.getString(_cursorIndexOfCreatedBy);
      }
      _tmpCreatedBy_227 = _tmpCreatedBy_227_v;
    }
    final Date _tmpCreatedDate_228;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_228 = null;
    } else {
      final Long _tmp_229;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_229 = null;
      } else {
        _tmp_229 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_228_v = __converters.fromTimestamp(_tmp_229);
      _tmpCreatedDate_228 = _tmpCreatedDate_228_v;
    }
    final String _tmpUpdatedBy_230;
    if (_cursorIndexOfUpdatedBy == -1) {
      _tmpUpdatedBy_230 = null;
    } else {
      final String _tmpUpdatedBy_230_v;
      if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
        _tmpUpdatedBy_230_v = null;
      } else {
        _tmpUpdatedBy_230_v = _cursor.getString(_cursorIndexOfUpdatedBy);
      }
      _tmpUpdatedBy_230 = _tmpUpdatedBy_230_v;
    }
    final Date _tmpUpdatedDate_231;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_231 = null;
    } else {
      final Long _tmp_232;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_232 = null;
      } else {
        _tmp_232 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_231_v = __converters.fromTimestamp(_tmp_232);
      _tmpUpdatedDate_231 = _tmpUpdatedDate_231_v;
    }
    final ChangeType _tmpChangeType_233;
    if (_cursorIndexOfChangeType == -1) {
      _tmpChangeType_233 = null;
    } else {
      final String _tmp_234;
      if (_cursor.isNull(_cursorIndexOfChangeType)) {
        _tmp_234 = null;
      } else {
        _tmp_234 = _cursor.getString(_cursorIndexOfChangeType);
      }
      final ChangeType _tmpChangeType_233_v = __converters.toAssetChangeType(_tmp_234);
      _tmpChangeType_233 = _tmpChangeType_233_v;
    }
    final Date _tmpIncludeChangesBefore_235;
    if (_cursorIndexOfIncludeChangesBefore == -1) {
      _tmpIncludeChangesBefore_235 = null;
    } else {
      final Long _tmp_236;
      if (_cursor.isNull(_cursorIndexOfIncludeChangesBefore)) {
        _tmp_236 = null;
      } else {
        _tmp_236 = _cursor.getLong(_cursorIndexOfIncludeChangesBefore);
      }
      final Date _tmpIncludeChangesBefore_235_v = __converters.fromTimestamp(_tmp_236);
      _tmpIncludeChangesBefore_235 = _tmpIncludeChangesBefore_235_v;
    }
    final Map<String, AssetAttribute> _tmpChangedAttributes_237;
    if (_cursorIndexOfChangedAttributes == -1) {
      _tmpChangedAttributes_237 = null;
    } else {
      final String _tmp_238;
      if (_cursor.isNull(_cursorIndexOfChangedAttributes)) {
        _tmp_238 = null;
      } else {
        _tmp_238 = _cursor.getString(_cursorIndexOfChangedAttributes);
      }
      final Map<String, AssetAttribute> _tmpChangedAttributes_237_v = __converters.toChangedAttributes(_tmp_238);
      _tmpChangedAttributes_237 = _tmpChangedAttributes_237_v;
    }
    final WorkAsset _entity = new WorkAsset();
    _entity.setLocalId(_tmpLocalId_214);
    _entity.setParentLocalId(_tmpParentLocalId_215);
    _entity.setId(_tmpId_216);
    _entity.setNew(_tmpIsNew_217);
    _entity.setHasPendingChanges(_tmpHasPendingChanges_218);
    _entity.setName(_tmpName_219);
    _entity.setSchemaId(_tmpSchemaId_220);
    _entity.setAncestors(_tmpAncestors_221);
    _entity.setCategoryPath(_tmpCategoryPath_223);
    _entity.setAttributes(_tmpAttributes_225);
    _entity.setCreatedBy(_tmpCreatedBy_227);
    _entity.setCreatedDate(_tmpCreatedDate_228);
    _entity.setUpdatedBy(_tmpUpdatedBy_230);
    _entity.setUpdatedDate(_tmpUpdatedDate_231);
    _entity.setChangeType(_tmpChangeType_233);
    _entity.setIncludeChangesBefore(_tmpIncludeChangesBefore_235);
    _entity.setChangedAttributes(_tmpChangedAttributes_237);
    return _entity;
  }

  private List<LWorkTask> __fetchWorkTaskByParentLocalId_LWorkTask(final long _key) {
    final String _sql = "SELECT * FROM `WorkTask` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LWorkTask> _result = new ArrayList<LWorkTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LWorkTask_from_WorkTask(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LWorkTask __read_LWorkTask_from_WorkTask(final Cursor _cursor) {
    final WorkTask _entity = __read_WorkTask(_cursor);
    final List<AtomUser> _users = __fetchAtomUserByParentLocalId_AtomUser(_entity.getLocalId());
    final List<UserGroup> _userGroups = __fetchUserGroupByParentLocalId_UserGroup(_entity.getLocalId());
    final List<MaterialAsset> _materials = __fetchMaterialAssetByParentLocalId_MaterialAsset(_entity.getLocalId());
    final List<LCustomField> _fields = __fetchCustomFieldByTaskLocalId_LCustomField(_entity.getLocalId());
    final List<InventoryFolderShortcut> _inventoryFolderShortcuts = __fetchInventoryFolderShortcutByParentLocalId_InventoryFolderShortcut(_entity.getLocalId());
    return new LWorkTask(_entity, _users, _userGroups, _materials, _fields, _inventoryFolderShortcuts);
  }

  private WorkTask __read_WorkTask(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndex(_cursor, "originalName");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfAccomplishments = CursorUtil.getColumnIndex(_cursor, "accomplishments");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(_cursor, "startTime");
    final int _cursorIndexOfEstimatedCost = CursorUtil.getColumnIndex(_cursor, "estimatedCost");
    final int _cursorIndexOfEstimatedCostOverridden = CursorUtil.getColumnIndex(_cursor, "isEstimatedCostOverridden");
    final int _cursorIndexOfActualCost = CursorUtil.getColumnIndex(_cursor, "actualCost");
    final int _cursorIndexOfCompleted = CursorUtil.getColumnIndex(_cursor, "isCompleted");
    final int _cursorIndexOfAssetIds = CursorUtil.getColumnIndex(_cursor, "assetIds");
    final int _cursorIndexOfFormInstanceIds = CursorUtil.getColumnIndex(_cursor, "formInstanceIds");
    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndex(_cursor, "createdBy");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndex(_cursor, "updatedBy");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfCompletedBy = CursorUtil.getColumnIndex(_cursor, "completedBy");
    final int _cursorIndexOfCompletedByName = CursorUtil.getColumnIndex(_cursor, "completedByName");
    final int _cursorIndexOfCompletionDate = CursorUtil.getColumnIndex(_cursor, "completionDate");
    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndex(_cursor, "templateId");
    final int _cursorIndexOfLocations = CursorUtil.getColumnIndex(_cursor, "locations");
    final int _cursorIndexOfLocationsEnabled = CursorUtil.getColumnIndex(_cursor, "locationsEnabled");
    final int _cursorIndexOfRequireAtLeastOneLocation = CursorUtil.getColumnIndex(_cursor, "requireAtLeastOneLocation");
    final int _cursorIndexOfMultiAssetsEnabled = CursorUtil.getColumnIndex(_cursor, "multiAssetsEnabled");
    final int _cursorIndexOfRequireAtLeastOneMultiAsset = CursorUtil.getColumnIndex(_cursor, "requireAtLeastOneMultiAsset");
    final int _cursorIndexOfAllowedMultiAssetSchemaIds = CursorUtil.getColumnIndex(_cursor, "allowedMultiAssetSchemaIds");
    final int _cursorIndexOfRequiredMultiAssetSchemaIds = CursorUtil.getColumnIndex(_cursor, "requiredMultiAssetSchemaIds");
    final long _tmpLocalId_239;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_239 = 0L;
    } else {
      final long _tmpLocalId_239_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_239 = _tmpLocalId_239_v;
    }
    final long _tmpParentLocalId_240;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_240 = 0L;
    } else {
      final long _tmpParentLocalId_240_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_240 = _tmpParentLocalId_240_v;
    }
    final String _tmpId_241;
    if (_cursorIndexOfId == -1) {
      _tmpId_241 = null;
    } else {
      final String _tmpId_241_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_241_v = null;
      } else {
        _tmpId_241_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_241 = _tmpId_241_v;
    }
    final String _tmpName_242;
    if (_cursorIndexOfName == -1) {
      _tmpName_242 = null;
    } else {
      final String _tmpName_242_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_242_v = null;
      } else {
        _tmpName_242_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_242 = _tmpName_242_v;
    }
    final String _tmpOriginalName_243;
    if (_cursorIndexOfOriginalName == -1) {
      _tmpOriginalName_243 = null;
    } else {
      final String _tmpOriginalName_243_v;
      if (_cursor.isNull(_cursorIndexOfOriginalName)) {
        _tmpOriginalName_243_v = null;
      } else {
        _tmpOriginalName_243_v = _cursor.getString(_cursorIndexOfOriginalName);
      }
      _tmpOriginalName_243 = _tmpOriginalName_243_v;
    }
    final String _tmpDescription_244;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription_244 = null;
    } else {
      final String _tmpDescription_244_v;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription_244_v = null;
      } else {
        _tmpDescription_244_v = _cursor.getString(_cursorIndexOfDescription);
      }
      _tmpDescription_244 = _tmpDescription_244_v;
    }
    final String _tmpAccomplishments_245;
    if (_cursorIndexOfAccomplishments == -1) {
      _tmpAccomplishments_245 = null;
    } else {
      final String _tmpAccomplishments_245_v;
      if (_cursor.isNull(_cursorIndexOfAccomplishments)) {
        _tmpAccomplishments_245_v = null;
      } else {
        _tmpAccomplishments_245_v = _cursor.getString(_cursorIndexOfAccomplishments);
      }
      _tmpAccomplishments_245 = _tmpAccomplishments_245_v;
    }
    final Date _tmpDueDate_246;
    if (_cursorIndexOfDueDate == -1) {
      _tmpDueDate_246 = null;
    } else {
      final Long _tmp_247;
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _tmp_247 = null;
      } else {
        _tmp_247 = _cursor.getLong(_cursorIndexOfDueDate);
      }
      final Date _tmpDueDate_246_v = __converters.fromTimestamp(_tmp_247);
      _tmpDueDate_246 = _tmpDueDate_246_v;
    }
    final Date _tmpStartTime_248;
    if (_cursorIndexOfStartTime == -1) {
      _tmpStartTime_248 = null;
    } else {
      final Long _tmp_249;
      if (_cursor.isNull(_cursorIndexOfStartTime)) {
        _tmp_249 = null;
      } else {
        _tmp_249 = _cursor.getLong(_cursorIndexOfStartTime);
      }
      final Date _tmpStartTime_248_v = __converters.fromTimestamp(_tmp_249);
      _tmpStartTime_248 = _tmpStartTime_248_v;
    }
    final Double _tmpEstimatedCost_250;
    if (_cursorIndexOfEstimatedCost == -1) {
      _tmpEstimatedCost_250 = null;
    } else {
      final Double _tmpEstimatedCost_250_v;
      if (_cursor.isNull(_cursorIndexOfEstimatedCost)) {
        _tmpEstimatedCost_250_v = null;
      } else {
        _tmpEstimatedCost_250_v = _cursor.getDouble(_cursorIndexOfEstimatedCost);
      }
      _tmpEstimatedCost_250 = _tmpEstimatedCost_250_v;
    }
    final Boolean _tmpEstimatedCostOverridden_251;
    if (_cursorIndexOfEstimatedCostOverridden == -1) {
      _tmpEstimatedCostOverridden_251 = null;
    } else {
      final Boolean _tmpEstimatedCostOverridden_251_v;
      if (_cursor.isNull(_cursorIndexOfEstimatedCostOverridden)) {
        _tmpEstimatedCostOverridden_251_v = null;
      } else {
        _tmpEstimatedCostOverridden_251_v = _cursor.getInt(_cursorIndexOfEstimatedCostOverridden) != 0;
      }
      _tmpEstimatedCostOverridden_251 = _tmpEstimatedCostOverridden_251_v;
    }
    final Double _tmpActualCost_252;
    if (_cursorIndexOfActualCost == -1) {
      _tmpActualCost_252 = null;
    } else {
      final Double _tmpActualCost_252_v;
      if (_cursor.isNull(_cursorIndexOfActualCost)) {
        _tmpActualCost_252_v = null;
      } else {
        _tmpActualCost_252_v = _cursor.getDouble(_cursorIndexOfActualCost);
      }
      _tmpActualCost_252 = _tmpActualCost_252_v;
    }
    final Boolean _tmpCompleted_253;
    if (_cursorIndexOfCompleted == -1) {
      _tmpCompleted_253 = null;
    } else {
      final Boolean _tmpCompleted_253_v;
      if (_cursor.isNull(_cursorIndexOfCompleted)) {
        _tmpCompleted_253_v = null;
      } else {
        _tmpCompleted_253_v = _cursor.getInt(_cursorIndexOfCompleted) != 0;
      }
      _tmpCompleted_253 = _tmpCompleted_253_v;
    }
    final List<String> _tmpAssetIds_254;
    if (_cursorIndexOfAssetIds == -1) {
      _tmpAssetIds_254 = null;
    } else {
      final String _tmp_255;
      if (_cursor.isNull(_cursorIndexOfAssetIds)) {
        _tmp_255 = null;
      } else {
        _tmp_255 = _cursor.getString(_cursorIndexOfAssetIds);
      }
      final List<String> _tmpAssetIds_254_v = __converters.toStringList(_tmp_255);
      _tmpAssetIds_254 = _tmpAssetIds_254_v;
    }
    final List<String> _tmpFormInstanceIds_256;
    if (_cursorIndexOfFormInstanceIds == -1) {
      _tmpFormInstanceIds_256 = null;
    } else {
      final String _tmp_257;
      if (_cursor.isNull(_cursorIndexOfFormInstanceIds)) {
        _tmp_257 = null;
      } else {
        _tmp_257 = _cursor.getString(_cursorIndexOfFormInstanceIds);
      }
      final List<String> _tmpFormInstanceIds_256_v = __converters.toStringList(_tmp_257);
      _tmpFormInstanceIds_256 = _tmpFormInstanceIds_256_v;
    }
    final String _tmpCreatedBy_258;
    if (_cursorIndexOfCreatedBy == -1) {
      _tmpCreatedBy_258 = null;
    } else {
      final String _tmpCreatedBy_258_v;
      if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
        _tmpCreatedBy_258_v = null;
      } else {
        _tmpCreatedBy_258_v = _cursor.getString(_cursorIndexOfCreatedBy);
      }
      _tmpCreatedBy_258 = _tmpCreatedBy_258_v;
    }
    final Date _tmpCreatedDate_259;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_259 = null;
    } else {
      final Long _tmp_260;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_260 = null;
      } else {
        _tmp_260 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_259_v = __converters.fromTimestamp(_tmp_260);
      _tmpCreatedDate_259 = _tmpCreatedDate_259_v;
    }
    final String _tmpUpdatedBy_261;
    if (_cursorIndexOfUpdatedBy == -1) {
      _tmpUpdatedBy_261 = null;
    } else {
      final String _tmpUpdatedBy_261_v;
      if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
        _tmpUpdatedBy_261_v = null;
      } else {
        _tmpUpdatedBy_261_v = _cursor.getString(_cursorIndexOfUpdatedBy);
      }
      _tmpUpdatedBy_261 = _tmpUpdatedBy_261_v;
    }
    final Date _tmpUpdatedDate_262;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_262 = null;
    } else {
      final Long _tmp_263;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_263 = null;
      } else {
        _tmp_263 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_262_v = __converters.fromTimestamp(_tmp_263);
      _tmpUpdatedDate_262 = _tmpUpdatedDate_262_v;
    }
    final String _tmpCompletedBy_264;
    if (_cursorIndexOfCompletedBy == -1) {
      _tmpCompletedBy_264 = null;
    } else {
      final String _tmpCompletedBy_264_v;
      if (_cursor.isNull(_cursorIndexOfCompletedBy)) {
        _tmpCompletedBy_264_v = null;
      } else {
        _tmpCompletedBy_264_v = _cursor.getString(_cursorIndexOfCompletedBy);
      }
      _tmpCompletedBy_264 = _tmpCompletedBy_264_v;
    }
    final String _tmpCompletedByName_265;
    if (_cursorIndexOfCompletedByName == -1) {
      _tmpCompletedByName_265 = null;
    } else {
      final String _tmpCompletedByName_265_v;
      if (_cursor.isNull(_cursorIndexOfCompletedByName)) {
        _tmpCompletedByName_265_v = null;
      } else {
        _tmpCompletedByName_265_v = _cursor.getString(_cursorIndexOfCompletedByName);
      }
      _tmpCompletedByName_265 = _tmpCompletedByName_265_v;
    }
    final Date _tmpCompletionDate_266;
    if (_cursorIndexOfCompletionDate == -1) {
      _tmpCompletionDate_266 = null;
    } else {
      final Long _tmp_267;
      if (_cursor.isNull(_cursorIndexOfCompletionDate)) {
        _tmp_267 = null;
      } else {
        _tmp_267 = _cursor.getLong(_cursorIndexOfCompletionDate);
      }
      final Date _tmpCompletionDate_266_v = __converters.fromTimestamp(_tmp_267);
      _tmpCompletionDate_266 = _tmpCompletionDate_266_v;
    }
    final String _tmpTemplateId_268;
    if (_cursorIndexOfTemplateId == -1) {
      _tmpTemplateId_268 = null;
    } else {
      final String _tmpTemplateId_268_v;
      if (_cursor.isNull(_cursorIndexOfTemplateId)) {
        _tmpTemplateId_268_v = null;
      } else {
        _tmpTemplateId_268_v = _cursor.getString(_cursorIndexOfTemplateId);
      }
      _tmpTemplateId_268 = _tmpTemplateId_268_v;
    }
    final List<IdName> _tmpLocations_269;
    if (_cursorIndexOfLocations == -1) {
      _tmpLocations_269 = null;
    } else {
      final String _tmp_270;
      if (_cursor.isNull(_cursorIndexOfLocations)) {
        _tmp_270 = null;
      } else {
        _tmp_270 = _cursor.getString(_cursorIndexOfLocations);
      }
      final List<IdName> _tmpLocations_269_v = __converters.toIdNameList(_tmp_270);
      _tmpLocations_269 = _tmpLocations_269_v;
    }
    final Boolean _tmpLocationsEnabled_271;
    if (_cursorIndexOfLocationsEnabled == -1) {
      _tmpLocationsEnabled_271 = null;
    } else {
      final Boolean _tmpLocationsEnabled_271_v;
      if (_cursor.isNull(_cursorIndexOfLocationsEnabled)) {
        _tmpLocationsEnabled_271_v = null;
      } else {
        _tmpLocationsEnabled_271_v = _cursor.getInt(_cursorIndexOfLocationsEnabled) != 0;
      }
      _tmpLocationsEnabled_271 = _tmpLocationsEnabled_271_v;
    }
    final Boolean _tmpRequireAtLeastOneLocation_272;
    if (_cursorIndexOfRequireAtLeastOneLocation == -1) {
      _tmpRequireAtLeastOneLocation_272 = null;
    } else {
      final Boolean _tmpRequireAtLeastOneLocation_272_v;
      if (_cursor.isNull(_cursorIndexOfRequireAtLeastOneLocation)) {
        _tmpRequireAtLeastOneLocation_272_v = null;
      } else {
        _tmpRequireAtLeastOneLocation_272_v = _cursor.getInt(_cursorIndexOfRequireAtLeastOneLocation) != 0;
      }
      _tmpRequireAtLeastOneLocation_272 = _tmpRequireAtLeastOneLocation_272_v;
    }
    final Boolean _tmpMultiAssetsEnabled_273;
    if (_cursorIndexOfMultiAssetsEnabled == -1) {
      _tmpMultiAssetsEnabled_273 = null;
    } else {
      final Boolean _tmpMultiAssetsEnabled_273_v;
      if (_cursor.isNull(_cursorIndexOfMultiAssetsEnabled)) {
        _tmpMultiAssetsEnabled_273_v = null;
      } else {
        _tmpMultiAssetsEnabled_273_v = _cursor.getInt(_cursorIndexOfMultiAssetsEnabled) != 0;
      }
      _tmpMultiAssetsEnabled_273 = _tmpMultiAssetsEnabled_273_v;
    }
    final Boolean _tmpRequireAtLeastOneMultiAsset_274;
    if (_cursorIndexOfRequireAtLeastOneMultiAsset == -1) {
      _tmpRequireAtLeastOneMultiAsset_274 = null;
    } else {
      final Boolean _tmpRequireAtLeastOneMultiAsset_274_v;
      if (_cursor.isNull(_cursorIndexOfRequireAtLeastOneMultiAsset)) {
        _tmpRequireAtLeastOneMultiAsset_274_v = null;
      } else {
        _tmpRequireAtLeastOneMultiAsset_274_v = _cursor.getInt(_cursorIndexOfRequireAtLeastOneMultiAsset) != 0;
      }
      _tmpRequireAtLeastOneMultiAsset_274 = _tmpRequireAtLeastOneMultiAsset_274_v;
    }
    final List<String> _tmpAllowedMultiAssetSchemaIds_275;
    if (_cursorIndexOfAllowedMultiAssetSchemaIds == -1) {
      _tmpAllowedMultiAssetSchemaIds_275 = null;
    } else {
      final String _tmp_276;
      if (_cursor.isNull(_cursorIndexOfAllowedMultiAssetSchemaIds)) {
        _tmp_276 = null;
      } else {
        _tmp_276 = _cursor.getString(_cursorIndexOfAllowedMultiAssetSchemaIds);
      }
      final List<String> _tmpAllowedMultiAssetSchemaIds_275_v = __converters.toStringList(_tmp_276);
      _tmpAllowedMultiAssetSchemaIds_275 = _tmpAllowedMultiAssetSchemaIds_275_v;
    }
    final List<String> _tmpRequiredMultiAssetSchemaIds_277;
    if (_cursorIndexOfRequiredMultiAssetSchemaIds == -1) {
      _tmpRequiredMultiAssetSchemaIds_277 = null;
    } else {
      final String _tmp_278;
      if (_cursor.isNull(_cursorIndexOfRequiredMultiAssetSchemaIds)) {
        _tmp_278 = null;
      } else {
        _tmp_278 = _cursor.getString(_cursorIndexOfRequiredMultiAssetSchemaIds);
      }
      final List<String> _tmpRequiredMultiAssetSchemaIds_277_v = __converters.toStringList(_tmp_278);
      _tmpRequiredMultiAssetSchemaIds_277 = _tmpRequiredMultiAssetSchemaIds_277_v;
    }
    final WorkTask _entity = new WorkTask();
    _entity.setLocalId(_tmpLocalId_239);
    _entity.setParentLocalId(_tmpParentLocalId_240);
    _entity.setId(_tmpId_241);
    _entity.setName(_tmpName_242);
    _entity.setOriginalName(_tmpOriginalName_243);
    _entity.setDescription(_tmpDescription_244);
    _entity.setAccomplishments(_tmpAccomplishments_245);
    _entity.setDueDate(_tmpDueDate_246);
    _entity.setStartTime(_tmpStartTime_248);
    _entity.setEstimatedCost(_tmpEstimatedCost_250);
    _entity.setEstimatedCostOverridden(_tmpEstimatedCostOverridden_251);
    _entity.setActualCost(_tmpActualCost_252);
    _entity.setCompleted(_tmpCompleted_253);
    _entity.setAssetIds(_tmpAssetIds_254);
    _entity.setFormInstanceIds(_tmpFormInstanceIds_256);
    _entity.setCreatedBy(_tmpCreatedBy_258);
    _entity.setCreatedDate(_tmpCreatedDate_259);
    _entity.setUpdatedBy(_tmpUpdatedBy_261);
    _entity.setUpdatedDate(_tmpUpdatedDate_262);
    _entity.setCompletedBy(_tmpCompletedBy_264);
    _entity.setCompletedByName(_tmpCompletedByName_265);
    _entity.setCompletionDate(_tmpCompletionDate_266);
    _entity.setTemplateId(_tmpTemplateId_268);
    _entity.setLocations(_tmpLocations_269);
    _entity.setLocationsEnabled(_tmpLocationsEnabled_271);
    _entity.setRequireAtLeastOneLocation(_tmpRequireAtLeastOneLocation_272);
    _entity.setMultiAssetsEnabled(_tmpMultiAssetsEnabled_273);
    _entity.setRequireAtLeastOneMultiAsset(_tmpRequireAtLeastOneMultiAsset_274);
    _entity.setAllowedMultiAssetSchemaIds(_tmpAllowedMultiAssetSchemaIds_275);
    _entity.setRequiredMultiAssetSchemaIds(_tmpRequiredMultiAssetSchemaIds_277);
    return _entity;
  }

  private List<AtomUser> __fetchAtomUserByParentLocalId_AtomUser(final long _key) {
    final String _sql = "SELECT * FROM `AtomUser` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AtomUser> _result = new ArrayList<AtomUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_AtomUser(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private AtomUser __read_AtomUser(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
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
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfWorkTime = CursorUtil.getColumnIndex(_cursor, "workTime");
    final int _cursorIndexOfActualCost = CursorUtil.getColumnIndex(_cursor, "actualCost");
    final int _cursorIndexOfBudgetId = CursorUtil.getColumnIndex(_cursor, "budget_id");
    final int _cursorIndexOfBudgetName = CursorUtil.getColumnIndex(_cursor, "budget_name");
    final int _cursorIndexOfBudgetRate = CursorUtil.getColumnIndex(_cursor, "budget_rate");
    final int _cursorIndexOfBudgetRestored = CursorUtil.getColumnIndex(_cursor, "budget_restored");
    final int _cursorIndexOfBudgetReopenedWorkOrderIds = CursorUtil.getColumnIndex(_cursor, "budget_reopenedWorkOrderIds");
    final int _cursorIndexOfRate = CursorUtil.getColumnIndex(_cursor, "rate");
    final int _cursorIndexOfDefaultLocation = CursorUtil.getColumnIndex(_cursor, "defaultLocation");
    final int _cursorIndexOfNotifications = CursorUtil.getColumnIndex(_cursor, "notifications");
    final int _cursorIndexOfUserGroups = CursorUtil.getColumnIndex(_cursor, "userGroups");
    final long _tmpLocalId_279;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_279 = 0L;
    } else {
      final long _tmpLocalId_279_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_279 = _tmpLocalId_279_v;
    }
    final long _tmpParentLocalId_280;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_280 = 0L;
    } else {
      final long _tmpParentLocalId_280_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_280 = _tmpParentLocalId_280_v;
    }
    final String _tmpId_281;
    if (_cursorIndexOfId == -1) {
      _tmpId_281 = "";
    } else {
      final String _tmpId_281_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_281_v = null;
      } else {
        _tmpId_281_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_281 = _tmpId_281_v;
    }
    final String _tmpFirstName_282;
    if (_cursorIndexOfFirstName == -1) {
      _tmpFirstName_282 = "";
    } else {
      final String _tmpFirstName_282_v;
      if (_cursor.isNull(_cursorIndexOfFirstName)) {
        _tmpFirstName_282_v = null;
      } else {
        _tmpFirstName_282_v = _cursor.getString(_cursorIndexOfFirstName);
      }
      _tmpFirstName_282 = _tmpFirstName_282_v;
    }
    final String _tmpLastName_283;
    if (_cursorIndexOfLastName == -1) {
      _tmpLastName_283 = "";
    } else {
      final String _tmpLastName_283_v;
      if (_cursor.isNull(_cursorIndexOfLastName)) {
        _tmpLastName_283_v = null;
      } else {
        _tmpLastName_283_v = _cursor.getString(_cursorIndexOfLastName);
      }
      _tmpLastName_283 = _tmpLastName_283_v;
    }
    final UserRole _tmpRole_284;
    if (_cursorIndexOfRole == -1) {
      _tmpRole_284 = null;
    } else {
      final String _tmp_285;
      if (_cursor.isNull(_cursorIndexOfRole)) {
        _tmp_285 = null;
      } else {
        _tmp_285 = _cursor.getString(_cursorIndexOfRole);
      }
      final UserRole _tmpRole_284_v = __converters.toUserRole(_tmp_285);
      _tmpRole_284 = _tmpRole_284_v;
    }
    final Integer _tmpLevel_286;
    if (_cursorIndexOfLevel == -1) {
      _tmpLevel_286 = null;
    } else {
      final Integer _tmpLevel_286_v;
      if (_cursor.isNull(_cursorIndexOfLevel)) {
        _tmpLevel_286_v = null;
      } else {
        _tmpLevel_286_v = _cursor.getInt(_cursorIndexOfLevel);
      }
      _tmpLevel_286 = _tmpLevel_286_v;
    }
    final String _tmpEmail_287;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail_287 = null;
    } else {
      final String _tmpEmail_287_v;
      if (_cursor.isNull(_cursorIndexOfEmail)) {
        _tmpEmail_287_v = null;
      } else {
        _tmpEmail_287_v = _cursor.getString(_cursorIndexOfEmail);
      }
      _tmpEmail_287 = _tmpEmail_287_v;
    }
    final String _tmpPhotoUrl_288;
    if (_cursorIndexOfPhotoUrl == -1) {
      _tmpPhotoUrl_288 = null;
    } else {
      final String _tmpPhotoUrl_288_v;
      if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
        _tmpPhotoUrl_288_v = null;
      } else {
        _tmpPhotoUrl_288_v = _cursor.getString(_cursorIndexOfPhotoUrl);
      }
      _tmpPhotoUrl_288 = _tmpPhotoUrl_288_v;
    }
    final String _tmpTitle_289;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_289 = null;
    } else {
      final String _tmpTitle_289_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_289_v = null;
      } else {
        _tmpTitle_289_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_289 = _tmpTitle_289_v;
    }
    final boolean _tmpIsActive_290;
    if (_cursorIndexOfIsActive == -1) {
      _tmpIsActive_290 = false;
    } else {
      final boolean _tmpIsActive_290_v = _cursor.getInt(_cursorIndexOfIsActive) != 0;
      _tmpIsActive_290 = _tmpIsActive_290_v;
    }
    final boolean _tmpIsVerified_291;
    if (_cursorIndexOfIsVerified == -1) {
      _tmpIsVerified_291 = false;
    } else {
      final boolean _tmpIsVerified_291_v = _cursor.getInt(_cursorIndexOfIsVerified) != 0;
      _tmpIsVerified_291 = _tmpIsVerified_291_v;
    }
    final String _tmpBaseLocation_292;
    if (_cursorIndexOfBaseLocation == -1) {
      _tmpBaseLocation_292 = null;
    } else {
      final String _tmpBaseLocation_292_v;
      if (_cursor.isNull(_cursorIndexOfBaseLocation)) {
        _tmpBaseLocation_292_v = null;
      } else {
        _tmpBaseLocation_292_v = _cursor.getString(_cursorIndexOfBaseLocation);
      }
      _tmpBaseLocation_292 = _tmpBaseLocation_292_v;
    }
    final String _tmpDepartment_293;
    if (_cursorIndexOfDepartment == -1) {
      _tmpDepartment_293 = null;
    } else {
      final String _tmpDepartment_293_v;
      if (_cursor.isNull(_cursorIndexOfDepartment)) {
        _tmpDepartment_293_v = null;
      } else {
        _tmpDepartment_293_v = _cursor.getString(_cursorIndexOfDepartment);
      }
      _tmpDepartment_293 = _tmpDepartment_293_v;
    }
    final String _tmpEmployeeId_294;
    if (_cursorIndexOfEmployeeId == -1) {
      _tmpEmployeeId_294 = null;
    } else {
      final String _tmpEmployeeId_294_v;
      if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
        _tmpEmployeeId_294_v = null;
      } else {
        _tmpEmployeeId_294_v = _cursor.getString(_cursorIndexOfEmployeeId);
      }
      _tmpEmployeeId_294 = _tmpEmployeeId_294_v;
    }
    final AtomLocation _tmpLocation_295;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation_295 = null;
    } else {
      final String _tmp_296;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_296 = null;
      } else {
        _tmp_296 = _cursor.getString(_cursorIndexOfLocation);
      }
      final AtomLocation _tmpLocation_295_v = __converters.toAtomLocation(_tmp_296);
      _tmpLocation_295 = _tmpLocation_295_v;
    }
    final UserStatus _tmpStatus_297;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus_297 = null;
    } else {
      final String _tmp_298;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmp_298 = null;
      } else {
        _tmp_298 = _cursor.getString(_cursorIndexOfStatus);
      }
      final UserStatus _tmpStatus_297_v = __converters.toUserStatus(_tmp_298);
      _tmpStatus_297 = _tmpStatus_297_v;
    }
    final Long _tmpWorkTime_299;
    if (_cursorIndexOfWorkTime == -1) {
      _tmpWorkTime_299 = null;
    } else {
      final Long _tmpWorkTime_299_v;
      if (_cursor.isNull(_cursorIndexOfWorkTime)) {
        _tmpWorkTime_299_v = null;
      } else {
        _tmpWorkTime_299_v = _cursor.getLong(_cursorIndexOfWorkTime);
      }
      _tmpWorkTime_299 = _tmpWorkTime_299_v;
    }
    final Double _tmpActualCost_300;
    if (_cursorIndexOfActualCost == -1) {
      _tmpActualCost_300 = null;
    } else {
      final Double _tmpActualCost_300_v;
      if (_cursor.isNull(_cursorIndexOfActualCost)) {
        _tmpActualCost_300_v = null;
      } else {
        _tmpActualCost_300_v = _cursor.getDouble(_cursorIndexOfActualCost);
      }
      _tmpActualCost_300 = _tmpActualCost_300_v;
    }
    final Budget _tmpBudget_301;
    if (!((_cursorIndexOfBudgetId == -1 || _cursor.isNull(_cursorIndexOfBudgetId)) && (_cursorIndexOfBudgetName == -1 || _cursor.isNull(_cursorIndexOfBudgetName)) && (_cursorIndexOfBudgetRate == -1 || _cursor.isNull(_cursorIndexOfBudgetRate)) && (_cursorIndexOfBudgetRestored == -1 || _cursor.isNull(_cursorIndexOfBudgetRestored)) && (_cursorIndexOfBudgetReopenedWorkOrderIds == -1 || _cursor.isNull(_cursorIndexOfBudgetReopenedWorkOrderIds)))) {
      final String _tmpBudgetId_302;
      if (_cursorIndexOfBudgetId == -1) {
        _tmpBudgetId_302 = null;
      } else {
        final String _tmpBudgetId_302_v;
        if (_cursor.isNull(_cursorIndexOfBudgetId)) {
          _tmpBudgetId_302_v = null;
        } else {
          _tmpBudgetId_302_v = _cursor.getString(_cursorIndexOfBudgetId);
        }
        _tmpBudgetId_302 = _tmpBudgetId_302_v;
      }
      final String _tmpName_303;
      if (_cursorIndexOfBudgetName == -1) {
        _tmpName_303 = null;
      } else {
        final String _tmpName_303_v;
        if (_cursor.isNull(_cursorIndexOfBudgetName)) {
          _tmpName_303_v = null;
        } else {
          _tmpName_303_v = _cursor.getString(_cursorIndexOfBudgetName);
        }
        _tmpName_303 = _tmpName_303_v;
      }
      final Double _tmpRate_304;
      if (_cursorIndexOfBudgetRate == -1) {
        _tmpRate_304 = null;
      } else {
        final Double _tmpRate_304_v;
        if (_cursor.isNull(_cursorIndexOfBudgetRate)) {
          _tmpRate_304_v = null;
        } else {
          _tmpRate_304_v = _cursor.getDouble(_cursorIndexOfBudgetRate);
        }
        _tmpRate_304 = _tmpRate_304_v;
      }
      final Boolean _tmpRestored_305;
      if (_cursorIndexOfBudgetRestored == -1) {
        _tmpRestored_305 = null;
      } else {
        final Boolean _tmpRestored_305_v;
        if (_cursor.isNull(_cursorIndexOfBudgetRestored)) {
          _tmpRestored_305_v = null;
        } else {
          _tmpRestored_305_v = _cursor.getInt(_cursorIndexOfBudgetRestored) != 0;
        }
        _tmpRestored_305 = _tmpRestored_305_v;
      }
      final List<String> _tmpReopenedWorkOrderIds_306;
      if (_cursorIndexOfBudgetReopenedWorkOrderIds == -1) {
        _tmpReopenedWorkOrderIds_306 = null;
      } else {
        final String _tmp_307;
        if (_cursor.isNull(_cursorIndexOfBudgetReopenedWorkOrderIds)) {
          _tmp_307 = null;
        } else {
          _tmp_307 = _cursor.getString(_cursorIndexOfBudgetReopenedWorkOrderIds);
        }
        final List<String> _tmpReopenedWorkOrderIds_306_v = __converters.toStringList(_tmp_307);
        _tmpReopenedWorkOrderIds_306 = _tmpReopenedWorkOrderIds_306_v;
      }
      final Budget _tmpBudget_301_o = new Budget(_tmpBudgetId_302, _tmpName_303, _tmpRate_304, _tmpRestored_305, _tmpReopenedWorkOrderIds_306);
      _tmpBudget_301 = _tmpBudget_301_o;
    } else {
      _tmpBudget_301 = null;
    }
    final Double _tmpRate_308;
    if (_cursorIndexOfRate == -1) {
      _tmpRate_308 = null;
    } else {
      final Double _tmpRate_308_v;
      if (_cursor.isNull(_cursorIndexOfRate)) {
        _tmpRate_308_v = null;
      } else {
        _tmpRate_308_v = _cursor.getDouble(_cursorIndexOfRate);
      }
      _tmpRate_308 = _tmpRate_308_v;
    }
    final AtomLocation _tmpDefaultLocation_309;
    if (_cursorIndexOfDefaultLocation == -1) {
      _tmpDefaultLocation_309 = null;
    } else {
      final String _tmp_310;
      if (_cursor.isNull(_cursorIndexOfDefaultLocation)) {
        _tmp_310 = null;
      } else {
        _tmp_310 = _cursor.getString(_cursorIndexOfDefaultLocation);
      }
      final AtomLocation _tmpDefaultLocation_309_v = __converters.toAtomLocation(_tmp_310);
      _tmpDefaultLocation_309 = _tmpDefaultLocation_309_v;
    }
    final Set<String> _tmpNotifications_311;
    if (_cursorIndexOfNotifications == -1) {
      _tmpNotifications_311 = null;
    } else {
      final String _tmp_312;
      if (_cursor.isNull(_cursorIndexOfNotifications)) {
        _tmp_312 = null;
      } else {
        _tmp_312 = _cursor.getString(_cursorIndexOfNotifications);
      }
      final Set<String> _tmpNotifications_311_v = __converters.toStringSet(_tmp_312);
      _tmpNotifications_311 = _tmpNotifications_311_v;
    }
    final Set<String> _tmpUserGroups_313;
    if (_cursorIndexOfUserGroups == -1) {
      _tmpUserGroups_313 = null;
    } else {
      final String _tmp_314;
      if (_cursor.isNull(_cursorIndexOfUserGroups)) {
        _tmp_314 = null;
      } else {
        _tmp_314 = _cursor.getString(_cursorIndexOfUserGroups);
      }
      final Set<String> _tmpUserGroups_313_v = __converters.toStringSet(_tmp_314);
      _tmpUserGroups_313 = _tmpUserGroups_313_v;
    }
    final AtomUser _entity = new AtomUser();
    _entity.setLocalId(_tmpLocalId_279);
    _entity.setParentLocalId(_tmpParentLocalId_280);
    _entity.setId(_tmpId_281);
    _entity.setFirstName(_tmpFirstName_282);
    _entity.setLastName(_tmpLastName_283);
    _entity.setRole(_tmpRole_284);
    _entity.setLevel(_tmpLevel_286);
    _entity.setEmail(_tmpEmail_287);
    _entity.setPhotoUrl(_tmpPhotoUrl_288);
    _entity.setTitle(_tmpTitle_289);
    _entity.setActive(_tmpIsActive_290);
    _entity.setVerified(_tmpIsVerified_291);
    _entity.setBaseLocation(_tmpBaseLocation_292);
    _entity.setDepartment(_tmpDepartment_293);
    _entity.setEmployeeId(_tmpEmployeeId_294);
    _entity.setLocation(_tmpLocation_295);
    _entity.setStatus(_tmpStatus_297);
    _entity.setWorkTime(_tmpWorkTime_299);
    _entity.setActualCost(_tmpActualCost_300);
    _entity.setBudget(_tmpBudget_301);
    _entity.setRate(_tmpRate_308);
    _entity.setDefaultLocation(_tmpDefaultLocation_309);
    _entity.setNotifications(_tmpNotifications_311);
    _entity.setUserGroups(_tmpUserGroups_313);
    return _entity;
  }

  private List<UserGroup> __fetchUserGroupByParentLocalId_UserGroup(final long _key) {
    final String _sql = "SELECT * FROM `UserGroup` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UserGroup> _result = new ArrayList<UserGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_UserGroup(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private UserGroup __read_UserGroup(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfColorId = CursorUtil.getColumnIndex(_cursor, "colorId");
    final int _cursorIndexOfGroupPath = CursorUtil.getColumnIndex(_cursor, "groupPath");
    final int _cursorIndexOfBudgets = CursorUtil.getColumnIndex(_cursor, "budgets");
    final int _cursorIndexOfUserCount = CursorUtil.getColumnIndex(_cursor, "userCount");
    final int _cursorIndexOfBudgetId = CursorUtil.getColumnIndex(_cursor, "budget_id");
    final int _cursorIndexOfBudgetName = CursorUtil.getColumnIndex(_cursor, "budget_name");
    final int _cursorIndexOfBudgetRate = CursorUtil.getColumnIndex(_cursor, "budget_rate");
    final int _cursorIndexOfBudgetRestored = CursorUtil.getColumnIndex(_cursor, "budget_restored");
    final int _cursorIndexOfBudgetReopenedWorkOrderIds = CursorUtil.getColumnIndex(_cursor, "budget_reopenedWorkOrderIds");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
    final int _cursorIndexOfWorkTime = CursorUtil.getColumnIndex(_cursor, "workTime");
    final int _cursorIndexOfCost = CursorUtil.getColumnIndex(_cursor, "cost");
    final long _tmpLocalId_315;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_315 = 0L;
    } else {
      final long _tmpLocalId_315_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_315 = _tmpLocalId_315_v;
    }
    final long _tmpParentLocalId_316;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_316 = 0L;
    } else {
      final long _tmpParentLocalId_316_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_316 = _tmpParentLocalId_316_v;
    }
    final String _tmpId_317;
    if (_cursorIndexOfId == -1) {
      _tmpId_317 = "";
    } else {
      final String _tmpId_317_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_317_v = null;
      } else {
        _tmpId_317_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_317 = _tmpId_317_v;
    }
    final String _tmpName_318;
    if (_cursorIndexOfName == -1) {
      _tmpName_318 = "";
    } else {
      final String _tmpName_318_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_318_v = null;
      } else {
        _tmpName_318_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_318 = _tmpName_318_v;
    }
    final Integer _tmpColorId_319;
    if (_cursorIndexOfColorId == -1) {
      _tmpColorId_319 = null;
    } else {
      final Integer _tmpColorId_319_v;
      if (_cursor.isNull(_cursorIndexOfColorId)) {
        _tmpColorId_319_v = null;
      } else {
        _tmpColorId_319_v = _cursor.getInt(_cursorIndexOfColorId);
      }
      _tmpColorId_319 = _tmpColorId_319_v;
    }
    final List<String> _tmpGroupPath_320;
    if (_cursorIndexOfGroupPath == -1) {
      _tmpGroupPath_320 = null;
    } else {
      final String _tmp_321;
      if (_cursor.isNull(_cursorIndexOfGroupPath)) {
        _tmp_321 = null;
      } else {
        _tmp_321 = _cursor.getString(_cursorIndexOfGroupPath);
      }
      final List<String> _tmpGroupPath_320_v = __converters.toStringList(_tmp_321);
      _tmpGroupPath_320 = _tmpGroupPath_320_v;
    }
    final List<Budget> _tmpBudgets_322;
    if (_cursorIndexOfBudgets == -1) {
      _tmpBudgets_322 = null;
    } else {
      final String _tmp_323;
      if (_cursor.isNull(_cursorIndexOfBudgets)) {
        _tmp_323 = null;
      } else {
        _tmp_323 = _cursor.getString(_cursorIndexOfBudgets);
      }
      final List<Budget> _tmpBudgets_322_v = __converters.toBudgetList(_tmp_323);
      _tmpBudgets_322 = _tmpBudgets_322_v;
    }
    final Integer _tmpUserCount_324;
    if (_cursorIndexOfUserCount == -1) {
      _tmpUserCount_324 = null;
    } else {
      final Integer _tmpUserCount_324_v;
      if (_cursor.isNull(_cursorIndexOfUserCount)) {
        _tmpUserCount_324_v = null;
      } else {
        _tmpUserCount_324_v = _cursor.getInt(_cursorIndexOfUserCount);
      }
      _tmpUserCount_324 = _tmpUserCount_324_v;
    }
    final Budget _tmpBudget_325;
    if (!((_cursorIndexOfBudgetId == -1 || _cursor.isNull(_cursorIndexOfBudgetId)) && (_cursorIndexOfBudgetName == -1 || _cursor.isNull(_cursorIndexOfBudgetName)) && (_cursorIndexOfBudgetRate == -1 || _cursor.isNull(_cursorIndexOfBudgetRate)) && (_cursorIndexOfBudgetRestored == -1 || _cursor.isNull(_cursorIndexOfBudgetRestored)) && (_cursorIndexOfBudgetReopenedWorkOrderIds == -1 || _cursor.isNull(_cursorIndexOfBudgetReopenedWorkOrderIds)))) {
      final String _tmpBudgetId_326;
      if (_cursorIndexOfBudgetId == -1) {
        _tmpBudgetId_326 = null;
      } else {
        final String _tmpBudgetId_326_v;
        if (_cursor.isNull(_cursorIndexOfBudgetId)) {
          _tmpBudgetId_326_v = null;
        } else {
          _tmpBudgetId_326_v = _cursor.getString(_cursorIndexOfBudgetId);
        }
        _tmpBudgetId_326 = _tmpBudgetId_326_v;
      }
      final String _tmpName_327;
      if (_cursorIndexOfBudgetName == -1) {
        _tmpName_327 = null;
      } else {
        final String _tmpName_327_v;
        if (_cursor.isNull(_cursorIndexOfBudgetName)) {
          _tmpName_327_v = null;
        } else {
          _tmpName_327_v = _cursor.getString(_cursorIndexOfBudgetName);
        }
        _tmpName_327 = _tmpName_327_v;
      }
      final Double _tmpRate_328;
      if (_cursorIndexOfBudgetRate == -1) {
        _tmpRate_328 = null;
      } else {
        final Double _tmpRate_328_v;
        if (_cursor.isNull(_cursorIndexOfBudgetRate)) {
          _tmpRate_328_v = null;
        } else {
          _tmpRate_328_v = _cursor.getDouble(_cursorIndexOfBudgetRate);
        }
        _tmpRate_328 = _tmpRate_328_v;
      }
      final Boolean _tmpRestored_329;
      if (_cursorIndexOfBudgetRestored == -1) {
        _tmpRestored_329 = null;
      } else {
        final Boolean _tmpRestored_329_v;
        if (_cursor.isNull(_cursorIndexOfBudgetRestored)) {
          _tmpRestored_329_v = null;
        } else {
          _tmpRestored_329_v = _cursor.getInt(_cursorIndexOfBudgetRestored) != 0;
        }
        _tmpRestored_329 = _tmpRestored_329_v;
      }
      final List<String> _tmpReopenedWorkOrderIds_330;
      if (_cursorIndexOfBudgetReopenedWorkOrderIds == -1) {
        _tmpReopenedWorkOrderIds_330 = null;
      } else {
        final String _tmp_331;
        if (_cursor.isNull(_cursorIndexOfBudgetReopenedWorkOrderIds)) {
          _tmp_331 = null;
        } else {
          _tmp_331 = _cursor.getString(_cursorIndexOfBudgetReopenedWorkOrderIds);
        }
        final List<String> _tmpReopenedWorkOrderIds_330_v = __converters.toStringList(_tmp_331);
        _tmpReopenedWorkOrderIds_330 = _tmpReopenedWorkOrderIds_330_v;
      }
      final Budget _tmpBudget_325_o = new Budget(_tmpBudgetId_326, _tmpName_327, _tmpRate_328, _tmpRestored_329, _tmpReopenedWorkOrderIds_330);
      _tmpBudget_325 = _tmpBudget_325_o;
    } else {
      _tmpBudget_325 = null;
    }
    final int _tmpQuantity_332;
    if (_cursorIndexOfQuantity == -1) {
      _tmpQuantity_332 = 0;
    } else {
      final int _tmpQuantity_332_v = _cursor.getInt(_cursorIndexOfQuantity);
      _tmpQuantity_332 = _tmpQuantity_332_v;
    }
    final Long _tmpWorkTime_333;
    if (_cursorIndexOfWorkTime == -1) {
      _tmpWorkTime_333 = null;
    } else {
      final Long _tmpWorkTime_333_v;
      if (_cursor.isNull(_cursorIndexOfWorkTime)) {
        _tmpWorkTime_333_v = null;
      } else {
        _tmpWorkTime_333_v = _cursor.getLong(_cursorIndexOfWorkTime);
      }
      _tmpWorkTime_333 = _tmpWorkTime_333_v;
    }
    final double _tmpCost_334;
    if (_cursorIndexOfCost == -1) {
      _tmpCost_334 = 0.0;
    } else {
      final double _tmpCost_334_v = _cursor.getDouble(_cursorIndexOfCost);
      _tmpCost_334 = _tmpCost_334_v;
    }
    final UserGroup _entity = new UserGroup(_tmpLocalId_315, _tmpParentLocalId_316, _tmpId_317, _tmpName_318, _tmpColorId_319, _tmpGroupPath_320, _tmpBudgets_322, _tmpUserCount_324, _tmpBudget_325, _tmpQuantity_332, _tmpWorkTime_333);
    return _entity;
  }

  private List<MaterialAsset> __fetchMaterialAssetByParentLocalId_MaterialAsset(final long _key) {
    final String _sql = "SELECT * FROM `MaterialAsset` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MaterialAsset> _result = new ArrayList<MaterialAsset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_MaterialAsset(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private MaterialAsset __read_MaterialAsset(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndex(_cursor, "assetId");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfRate = CursorUtil.getColumnIndex(_cursor, "rate");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfColorId = CursorUtil.getColumnIndex(_cursor, "colorId");
    final int _cursorIndexOfUnit = CursorUtil.getColumnIndex(_cursor, "unit");
    final int _cursorIndexOfIsStockBased = CursorUtil.getColumnIndex(_cursor, "isStockBased");
    final int _cursorIndexOfIsStartEndReading = CursorUtil.getColumnIndex(_cursor, "isStartEndReading");
    final int _cursorIndexOfIsStartEndCalculated = CursorUtil.getColumnIndex(_cursor, "isStartEndCalculated");
    final int _cursorIndexOfInactive = CursorUtil.getColumnIndex(_cursor, "inactive");
    final int _cursorIndexOfCost = CursorUtil.getColumnIndex(_cursor, "cost");
    final long _tmpLocalId_335;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_335 = 0L;
    } else {
      final long _tmpLocalId_335_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_335 = _tmpLocalId_335_v;
    }
    final long _tmpParentLocalId_336;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_336 = 0L;
    } else {
      final long _tmpParentLocalId_336_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_336 = _tmpParentLocalId_336_v;
    }
    final String _tmpAssetId_337;
    if (_cursorIndexOfAssetId == -1) {
      _tmpAssetId_337 = "";
    } else {
      final String _tmpAssetId_337_v;
      if (_cursor.isNull(_cursorIndexOfAssetId)) {
        _tmpAssetId_337_v = null;
      } else {
        _tmpAssetId_337_v = _cursor.getString(_cursorIndexOfAssetId);
      }
      _tmpAssetId_337 = _tmpAssetId_337_v;
    }
    final double _tmpQuantity_338;
    if (_cursorIndexOfQuantity == -1) {
      _tmpQuantity_338 = 0.0;
    } else {
      final double _tmpQuantity_338_v = _cursor.getDouble(_cursorIndexOfQuantity);
      _tmpQuantity_338 = _tmpQuantity_338_v;
    }
    final String _tmpName_339;
    if (_cursorIndexOfName == -1) {
      _tmpName_339 = "";
    } else {
      final String _tmpName_339_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_339_v = null;
      } else {
        _tmpName_339_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_339 = _tmpName_339_v;
    }
    final double _tmpRate_340;
    if (_cursorIndexOfRate == -1) {
      _tmpRate_340 = 0.0;
    } else {
      final double _tmpRate_340_v = _cursor.getDouble(_cursorIndexOfRate);
      _tmpRate_340 = _tmpRate_340_v;
    }
    final String _tmpSchemaId_341;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_341 = null;
    } else {
      final String _tmpSchemaId_341_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_341_v = null;
      } else {
        _tmpSchemaId_341_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_341 = _tmpSchemaId_341_v;
    }
    final int _tmpColorId_342;
    if (_cursorIndexOfColorId == -1) {
      _tmpColorId_342 = 0;
    } else {
      final int _tmpColorId_342_v = _cursor.getInt(_cursorIndexOfColorId);
      _tmpColorId_342 = _tmpColorId_342_v;
    }
    final String _tmpUnit_343;
    if (_cursorIndexOfUnit == -1) {
      _tmpUnit_343 = "";
    } else {
      final String _tmpUnit_343_v;
      if (_cursor.isNull(_cursorIndexOfUnit)) {
        _tmpUnit_343_v = null;
      } else {
        _tmpUnit_343_v = _cursor.getString(_cursorIndexOfUnit);
      }
      _tmpUnit_343 = _tmpUnit_343_v;
    }
    final Boolean _tmpIsStockBased_344;
    if (_cursorIndexOfIsStockBased == -1) {
      _tmpIsStockBased_344 = null;
    } else {
      final Boolean _tmpIsStockBased_344_v;
      if (_cursor.isNull(_cursorIndexOfIsStockBased)) {
        _tmpIsStockBased_344_v = null;
      } else {
        _tmpIsStockBased_344_v = _cursor.getInt(_cursorIndexOfIsStockBased) != 0;
      }
      _tmpIsStockBased_344 = _tmpIsStockBased_344_v;
    }
    final Boolean _tmpIsStartEndReading_345;
    if (_cursorIndexOfIsStartEndReading == -1) {
      _tmpIsStartEndReading_345 = null;
    } else {
      final Boolean _tmpIsStartEndReading_345_v;
      if (_cursor.isNull(_cursorIndexOfIsStartEndReading)) {
        _tmpIsStartEndReading_345_v = null;
      } else {
        _tmpIsStartEndReading_345_v = _cursor.getInt(_cursorIndexOfIsStartEndReading) != 0;
      }
      _tmpIsStartEndReading_345 = _tmpIsStartEndReading_345_v;
    }
    final Boolean _tmpIsStartEndCalculated_346;
    if (_cursorIndexOfIsStartEndCalculated == -1) {
      _tmpIsStartEndCalculated_346 = null;
    } else {
      final Boolean _tmpIsStartEndCalculated_346_v;
      if (_cursor.isNull(_cursorIndexOfIsStartEndCalculated)) {
        _tmpIsStartEndCalculated_346_v = null;
      } else {
        _tmpIsStartEndCalculated_346_v = _cursor.getInt(_cursorIndexOfIsStartEndCalculated) != 0;
      }
      _tmpIsStartEndCalculated_346 = _tmpIsStartEndCalculated_346_v;
    }
    final Boolean _tmpInactive_347;
    if (_cursorIndexOfInactive == -1) {
      _tmpInactive_347 = null;
    } else {
      final Boolean _tmpInactive_347_v;
      if (_cursor.isNull(_cursorIndexOfInactive)) {
        _tmpInactive_347_v = null;
      } else {
        _tmpInactive_347_v = _cursor.getInt(_cursorIndexOfInactive) != 0;
      }
      _tmpInactive_347 = _tmpInactive_347_v;
    }
    final double _tmpCost_348;
    if (_cursorIndexOfCost == -1) {
      _tmpCost_348 = 0.0;
    } else {
      final double _tmpCost_348_v = _cursor.getDouble(_cursorIndexOfCost);
      _tmpCost_348 = _tmpCost_348_v;
    }
    final MaterialAsset _entity = new MaterialAsset(_tmpLocalId_335, _tmpParentLocalId_336, _tmpAssetId_337, _tmpQuantity_338, _tmpName_339, _tmpRate_340, _tmpSchemaId_341, _tmpColorId_342, _tmpUnit_343, _tmpIsStockBased_344, _tmpIsStartEndReading_345, _tmpIsStartEndCalculated_346, _tmpInactive_347);
    return _entity;
  }

  private List<LCustomField> __fetchCustomFieldByTaskLocalId_LCustomField(final long _key) {
    final String _sql = "SELECT * FROM `CustomField` WHERE `taskLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LCustomField> _result = new ArrayList<LCustomField>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LCustomField_from_CustomField(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LCustomField __read_LCustomField_from_CustomField(final Cursor _cursor) {
    final CustomField _entity = __read_CustomField(_cursor);
    final List<CustomFieldNested> _subFields = __fetchCustomFieldNestedByCustomFieldLocalId_CustomFieldNested(_entity.getLocalId());
    return new LCustomField(_entity, _subFields);
  }

  private CustomField __read_CustomField(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfTaskLocalId = CursorUtil.getColumnIndex(_cursor, "taskLocalId");
    final int _cursorIndexOfWorkOrderLocalId = CursorUtil.getColumnIndex(_cursor, "workOrderLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
    final int _cursorIndexOfRequired = CursorUtil.getColumnIndex(_cursor, "required");
    final int _cursorIndexOfRequiredOnCreate = CursorUtil.getColumnIndex(_cursor, "requiredOnCreate");
    final int _cursorIndexOfSelectAllOnCreateWork = CursorUtil.getColumnIndex(_cursor, "selectAllOnCreateWork");
    final int _cursorIndexOfSelectAllOnCompleteWork = CursorUtil.getColumnIndex(_cursor, "selectAllOnCompleteWork");
    final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndex(_cursor, "fieldValue");
    final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndex(_cursor, "defaultValue");
    final int _cursorIndexOfUnits = CursorUtil.getColumnIndex(_cursor, "units");
    final int _cursorIndexOfEnumeration = CursorUtil.getColumnIndex(_cursor, "enumeration");
    final int _cursorIndexOfSubFieldsTruncated = CursorUtil.getColumnIndex(_cursor, "subFieldsTruncated");
    final int _cursorIndexOfHyperlink = CursorUtil.getColumnIndex(_cursor, "hyperlink");
    final int _cursorIndexOfViewAs = CursorUtil.getColumnIndex(_cursor, "viewAs");
    final long _tmpLocalId_349;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_349 = 0L;
    } else {
      final long _tmpLocalId_349_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_349 = _tmpLocalId_349_v;
    }
    final Long _tmpTaskLocalId_350;
    if (_cursorIndexOfTaskLocalId == -1) {
      _tmpTaskLocalId_350 = null;
    } else {
      final Long _tmpTaskLocalId_350_v;
      if (_cursor.isNull(_cursorIndexOfTaskLocalId)) {
        _tmpTaskLocalId_350_v = null;
      } else {
        _tmpTaskLocalId_350_v = _cursor.getLong(_cursorIndexOfTaskLocalId);
      }
      _tmpTaskLocalId_350 = _tmpTaskLocalId_350_v;
    }
    final Long _tmpWorkOrderLocalId_351;
    if (_cursorIndexOfWorkOrderLocalId == -1) {
      _tmpWorkOrderLocalId_351 = null;
    } else {
      final Long _tmpWorkOrderLocalId_351_v;
      if (_cursor.isNull(_cursorIndexOfWorkOrderLocalId)) {
        _tmpWorkOrderLocalId_351_v = null;
      } else {
        _tmpWorkOrderLocalId_351_v = _cursor.getLong(_cursorIndexOfWorkOrderLocalId);
      }
      _tmpWorkOrderLocalId_351 = _tmpWorkOrderLocalId_351_v;
    }
    final String _tmpId_352;
    if (_cursorIndexOfId == -1) {
      _tmpId_352 = null;
    } else {
      final String _tmpId_352_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_352_v = null;
      } else {
        _tmpId_352_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_352 = _tmpId_352_v;
    }
    final String _tmpTitle_353;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_353 = "";
    } else {
      final String _tmpTitle_353_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_353_v = null;
      } else {
        _tmpTitle_353_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_353 = _tmpTitle_353_v;
    }
    final CustomFieldType _tmpDataType_354;
    if (_cursorIndexOfDataType == -1) {
      _tmpDataType_354 = null;
    } else {
      final Integer _tmp_355;
      if (_cursor.isNull(_cursorIndexOfDataType)) {
        _tmp_355 = null;
      } else {
        _tmp_355 = _cursor.getInt(_cursorIndexOfDataType);
      }
      final CustomFieldType _tmpDataType_354_v = __converters.toCustomFieldType(_tmp_355);
      _tmpDataType_354 = _tmpDataType_354_v;
    }
    final Boolean _tmpRequired_356;
    if (_cursorIndexOfRequired == -1) {
      _tmpRequired_356 = null;
    } else {
      final Boolean _tmpRequired_356_v;
      if (_cursor.isNull(_cursorIndexOfRequired)) {
        _tmpRequired_356_v = null;
      } else {
        _tmpRequired_356_v = _cursor.getInt(_cursorIndexOfRequired) != 0;
      }
      _tmpRequired_356 = _tmpRequired_356_v;
    }
    final Boolean _tmpRequiredOnCreate_357;
    if (_cursorIndexOfRequiredOnCreate == -1) {
      _tmpRequiredOnCreate_357 = null;
    } else {
      final Boolean _tmpRequiredOnCreate_357_v;
      if (_cursor.isNull(_cursorIndexOfRequiredOnCreate)) {
        _tmpRequiredOnCreate_357_v = null;
      } else {
        _tmpRequiredOnCreate_357_v = _cursor.getInt(_cursorIndexOfRequiredOnCreate) != 0;
      }
      _tmpRequiredOnCreate_357 = _tmpRequiredOnCreate_357_v;
    }
    final Boolean _tmpSelectAllOnCreateWork_358;
    if (_cursorIndexOfSelectAllOnCreateWork == -1) {
      _tmpSelectAllOnCreateWork_358 = null;
    } else {
      final Boolean _tmpSelectAllOnCreateWork_358_v;
      if (_cursor.isNull(_cursorIndexOfSelectAllOnCreateWork)) {
        _tmpSelectAllOnCreateWork_358_v = null;
      } else {
        _tmpSelectAllOnCreateWork_358_v = _cursor.getInt(_cursorIndexOfSelectAllOnCreateWork) != 0;
      }
      _tmpSelectAllOnCreateWork_358 = _tmpSelectAllOnCreateWork_358_v;
    }
    final Boolean _tmpSelectAllOnCompleteWork_359;
    if (_cursorIndexOfSelectAllOnCompleteWork == -1) {
      _tmpSelectAllOnCompleteWork_359 = null;
    } else {
      final Boolean _tmpSelectAllOnCompleteWork_359_v;
      if (_cursor.isNull(_cursorIndexOfSelectAllOnCompleteWork)) {
        _tmpSelectAllOnCompleteWork_359_v = null;
      } else {
        _tmpSelectAllOnCompleteWork_359_v = _cursor.getInt(_cursorIndexOfSelectAllOnCompleteWork) != 0;
      }
      _tmpSelectAllOnCompleteWork_359 = _tmpSelectAllOnCompleteWork_359_v;
    }
    final CustomFieldValue _tmpFieldValue_360;
    if (_cursorIndexOfFieldValue == -1) {
      _tmpFieldValue_360 = null;
    } else {
      final String _tmp_361;
      if (_cursor.isNull(_cursorIndexOfFieldValue)) {
        _tmp_361 = null;
      } else {
        _tmp_361 = _cursor.getString(_cursorIndexOfFieldValue);
      }
      final CustomFieldValue _tmpFieldValue_360_v = __converters.toCustomFieldValue(_tmp_361);
      _tmpFieldValue_360 = _tmpFieldValue_360_v;
    }
    final String _tmpDefaultValue_362;
    if (_cursorIndexOfDefaultValue == -1) {
      _tmpDefaultValue_362 = null;
    } else {
      final String _tmpDefaultValue_362_v;
      if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
        _tmpDefaultValue_362_v = null;
      } else {
        _tmpDefaultValue_362_v = _cursor.getString(_cursorIndexOfDefaultValue);
      }
      _tmpDefaultValue_362 = _tmpDefaultValue_362_v;
    }
    final String _tmpUnits_363;
    if (_cursorIndexOfUnits == -1) {
      _tmpUnits_363 = null;
    } else {
      final String _tmpUnits_363_v;
      if (_cursor.isNull(_cursorIndexOfUnits)) {
        _tmpUnits_363_v = null;
      } else {
        _tmpUnits_363_v = _cursor.getString(_cursorIndexOfUnits);
      }
      _tmpUnits_363 = _tmpUnits_363_v;
    }
    final List<String> _tmpEnumeration_364;
    if (_cursorIndexOfEnumeration == -1) {
      _tmpEnumeration_364 = null;
    } else {
      final String _tmp_365;
      if (_cursor.isNull(_cursorIndexOfEnumeration)) {
        _tmp_365 = null;
      } else {
        _tmp_365 = _cursor.getString(_cursorIndexOfEnumeration);
      }
      final List<String> _tmpEnumeration_364_v = __converters.toStringList(_tmp_365);
      _tmpEnumeration_364 = _tmpEnumeration_364_v;
    }
    final boolean _tmpSubFieldsTruncated_366;
    if (_cursorIndexOfSubFieldsTruncated == -1) {
      _tmpSubFieldsTruncated_366 = false;
    } else {
      final boolean _tmpSubFieldsTruncated_366_v = _cursor.getInt(_cursorIndexOfSubFieldsTruncated) != 0;
      _tmpSubFieldsTruncated_366 = _tmpSubFieldsTruncated_366_v;
    }
    final String _tmpHyperlink_367;
    if (_cursorIndexOfHyperlink == -1) {
      _tmpHyperlink_367 = null;
    } else {
      final String _tmpHyperlink_367_v;
      if (_cursor.isNull(_cursorIndexOfHyperlink)) {
        _tmpHyperlink_367_v = null;
      } else {
        _tmpHyperlink_367_v = _cursor.getString(_cursorIndexOfHyperlink);
      }
      _tmpHyperlink_367 = _tmpHyperlink_367_v;
    }
    final String _tmpViewAs_368;
    if (_cursorIndexOfViewAs == -1) {
      _tmpViewAs_368 = null;
    } else {
      final String _tmpViewAs_368_v;
      if (_cursor.isNull(_cursorIndexOfViewAs)) {
        _tmpViewAs_368_v = null;
      } else {
        _tmpViewAs_368_v = _cursor.getString(_cursorIndexOfViewAs);
      }
      _tmpViewAs_368 = _tmpViewAs_368_v;
    }
    final CustomField _entity = new CustomField();
    _entity.setLocalId(_tmpLocalId_349);
    _entity.setTaskLocalId(_tmpTaskLocalId_350);
    _entity.setWorkOrderLocalId(_tmpWorkOrderLocalId_351);
    _entity.setId(_tmpId_352);
    _entity.setTitle(_tmpTitle_353);
    _entity.setDataType(_tmpDataType_354);
    _entity.setRequired(_tmpRequired_356);
    _entity.setRequiredOnCreate(_tmpRequiredOnCreate_357);
    _entity.setSelectAllOnCreateWork(_tmpSelectAllOnCreateWork_358);
    _entity.setSelectAllOnCompleteWork(_tmpSelectAllOnCompleteWork_359);
    _entity.setFieldValue(_tmpFieldValue_360);
    _entity.setDefaultValue(_tmpDefaultValue_362);
    _entity.setUnits(_tmpUnits_363);
    _entity.setEnumeration(_tmpEnumeration_364);
    _entity.setSubFieldsTruncated(_tmpSubFieldsTruncated_366);
    _entity.setHyperlink(_tmpHyperlink_367);
    _entity.setViewAs(_tmpViewAs_368);
    return _entity;
  }

  private List<CustomFieldNested> __fetchCustomFieldNestedByCustomFieldLocalId_CustomFieldNested(final long _key) {
    final String _sql = "SELECT * FROM `CustomFieldNested` WHERE `customFieldLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CustomFieldNested> _result = new ArrayList<CustomFieldNested>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_CustomFieldNested(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private CustomFieldNested __read_CustomFieldNested(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfCustomFieldLocalId = CursorUtil.getColumnIndex(_cursor, "customFieldLocalId");
    final int _cursorIndexOfMatchValue = CursorUtil.getColumnIndex(_cursor, "matchValue");
    final int _cursorIndexOfFieldLocalId = CursorUtil.getColumnIndex(_cursor, "field_localId");
    final int _cursorIndexOfFieldTaskLocalId = CursorUtil.getColumnIndex(_cursor, "field_taskLocalId");
    final int _cursorIndexOfFieldWorkOrderLocalId = CursorUtil.getColumnIndex(_cursor, "field_workOrderLocalId");
    final int _cursorIndexOfFieldId = CursorUtil.getColumnIndex(_cursor, "field_id");
    final int _cursorIndexOfFieldTitle = CursorUtil.getColumnIndex(_cursor, "field_title");
    final int _cursorIndexOfFieldDataType = CursorUtil.getColumnIndex(_cursor, "field_dataType");
    final int _cursorIndexOfFieldRequired = CursorUtil.getColumnIndex(_cursor, "field_required");
    final int _cursorIndexOfFieldRequiredOnCreate = CursorUtil.getColumnIndex(_cursor, "field_requiredOnCreate");
    final int _cursorIndexOfFieldSelectAllOnCreateWork = CursorUtil.getColumnIndex(_cursor, "field_selectAllOnCreateWork");
    final int _cursorIndexOfFieldSelectAllOnCompleteWork = CursorUtil.getColumnIndex(_cursor, "field_selectAllOnCompleteWork");
    final int _cursorIndexOfFieldFieldValue = CursorUtil.getColumnIndex(_cursor, "field_fieldValue");
    final int _cursorIndexOfFieldDefaultValue = CursorUtil.getColumnIndex(_cursor, "field_defaultValue");
    final int _cursorIndexOfFieldUnits = CursorUtil.getColumnIndex(_cursor, "field_units");
    final int _cursorIndexOfFieldEnumeration = CursorUtil.getColumnIndex(_cursor, "field_enumeration");
    final int _cursorIndexOfFieldSubFieldsTruncated = CursorUtil.getColumnIndex(_cursor, "field_subFieldsTruncated");
    final int _cursorIndexOfFieldHyperlink = CursorUtil.getColumnIndex(_cursor, "field_hyperlink");
    final int _cursorIndexOfFieldViewAs = CursorUtil.getColumnIndex(_cursor, "field_viewAs");
    final long _tmpLocalId_369;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_369 = 0L;
    } else {
      final long _tmpLocalId_369_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_369 = _tmpLocalId_369_v;
    }
    final Long _tmpParentLocalId_370;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_370 = null;
    } else {
      final Long _tmpParentLocalId_370_v;
      if (_cursor.isNull(_cursorIndexOfParentLocalId)) {
        _tmpParentLocalId_370_v = null;
      } else {
        _tmpParentLocalId_370_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      }
      _tmpParentLocalId_370 = _tmpParentLocalId_370_v;
    }
    final Long _tmpCustomFieldLocalId_371;
    if (_cursorIndexOfCustomFieldLocalId == -1) {
      _tmpCustomFieldLocalId_371 = null;
    } else {
      final Long _tmpCustomFieldLocalId_371_v;
      if (_cursor.isNull(_cursorIndexOfCustomFieldLocalId)) {
        _tmpCustomFieldLocalId_371_v = null;
      } else {
        _tmpCustomFieldLocalId_371_v = _cursor.getLong(_cursorIndexOfCustomFieldLocalId);
      }
      _tmpCustomFieldLocalId_371 = _tmpCustomFieldLocalId_371_v;
    }
    final String _tmpMatchValue_372;
    if (_cursorIndexOfMatchValue == -1) {
      _tmpMatchValue_372 = null;
    } else {
      final String _tmpMatchValue_372_v;
      if (_cursor.isNull(_cursorIndexOfMatchValue)) {
        _tmpMatchValue_372_v = null;
      } else {
        _tmpMatchValue_372_v = _cursor.getString(_cursorIndexOfMatchValue);
      }
      _tmpMatchValue_372 = _tmpMatchValue_372_v;
    }
    final CustomField _tmpNestedField_373;
    if (!((_cursorIndexOfFieldLocalId == -1 || _cursor.isNull(_cursorIndexOfFieldLocalId)) && (_cursorIndexOfFieldTaskLocalId == -1 || _cursor.isNull(_cursorIndexOfFieldTaskLocalId)) && (_cursorIndexOfFieldWorkOrderLocalId == -1 || _cursor.isNull(_cursorIndexOfFieldWorkOrderLocalId)) && (_cursorIndexOfFieldId == -1 || _cursor.isNull(_cursorIndexOfFieldId)) && (_cursorIndexOfFieldTitle == -1 || _cursor.isNull(_cursorIndexOfFieldTitle)) && (_cursorIndexOfFieldDataType == -1 || _cursor.isNull(_cursorIndexOfFieldDataType)) && (_cursorIndexOfFieldRequired == -1 || _cursor.isNull(_cursorIndexOfFieldRequired)) && (_cursorIndexOfFieldRequiredOnCreate == -1 || _cursor.isNull(_cursorIndexOfFieldRequiredOnCreate)) && (_cursorIndexOfFieldSelectAllOnCreateWork == -1 || _cursor.isNull(_cursorIndexOfFieldSelectAllOnCreateWork)) && (_cursorIndexOfFieldSelectAllOnCompleteWork == -1 || _cursor.isNull(_cursorIndexOfFieldSelectAllOnCompleteWork)) && (_cursorIndexOfFieldFieldValue == -1 || _cursor.isNull(_cursorIndexOfFieldFieldValue)) && (_cursorIndexOfFieldDefaultValue == -1 || _cursor.isNull(_cursorIndexOfFieldDefaultValue)) && (_cursorIndexOfFieldUnits == -1 || _cursor.isNull(_cursorIndexOfFieldUnits)) && (_cursorIndexOfFieldEnumeration == -1 || _cursor.isNull(_cursorIndexOfFieldEnumeration)) && (_cursorIndexOfFieldSubFieldsTruncated == -1 || _cursor.isNull(_cursorIndexOfFieldSubFieldsTruncated)) && (_cursorIndexOfFieldHyperlink == -1 || _cursor.isNull(_cursorIndexOfFieldHyperlink)) && (_cursorIndexOfFieldViewAs == -1 || _cursor.isNull(_cursorIndexOfFieldViewAs)))) {
      final long _tmpLocalId_374;
      if (_cursorIndexOfFieldLocalId == -1) {
        _tmpLocalId_374 = 0L;
      } else {
        final long _tmpLocalId_374_v = _cursor.getLong(_cursorIndexOfFieldLocalId);
        _tmpLocalId_374 = _tmpLocalId_374_v;
      }
      final Long _tmpTaskLocalId_375;
      if (_cursorIndexOfFieldTaskLocalId == -1) {
        _tmpTaskLocalId_375 = null;
      } else {
        final Long _tmpTaskLocalId_375_v;
        if (_cursor.isNull(_cursorIndexOfFieldTaskLocalId)) {
          _tmpTaskLocalId_375_v = null;
        } else {
          _tmpTaskLocalId_375_v = _cursor.getLong(_cursorIndexOfFieldTaskLocalId);
        }
        _tmpTaskLocalId_375 = _tmpTaskLocalId_375_v;
      }
      final Long _tmpWorkOrderLocalId_376;
      if (_cursorIndexOfFieldWorkOrderLocalId == -1) {
        _tmpWorkOrderLocalId_376 = null;
      } else {
        final Long _tmpWorkOrderLocalId_376_v;
        if (_cursor.isNull(_cursorIndexOfFieldWorkOrderLocalId)) {
          _tmpWorkOrderLocalId_376_v = null;
        } else {
          _tmpWorkOrderLocalId_376_v = _cursor.getLong(_cursorIndexOfFieldWorkOrderLocalId);
        }
        _tmpWorkOrderLocalId_376 = _tmpWorkOrderLocalId_376_v;
      }
      final String _tmpId_377;
      if (_cursorIndexOfFieldId == -1) {
        _tmpId_377 = null;
      } else {
        final String _tmpId_377_v;
        if (_cursor.isNull(_cursorIndexOfFieldId)) {
          _tmpId_377_v = null;
        } else {
          _tmpId_377_v = _cursor.getString(_cursorIndexOfFieldId);
        }
        _tmpId_377 = _tmpId_377_v;
      }
      final String _tmpTitle_378;
      if (_cursorIndexOfFieldTitle == -1) {
        _tmpTitle_378 = "";
      } else {
        final String _tmpTitle_378_v;
        if (_cursor.isNull(_cursorIndexOfFieldTitle)) {
          _tmpTitle_378_v = null;
        } else {
          _tmpTitle_378_v = _cursor.getString(_cursorIndexOfFieldTitle);
        }
        _tmpTitle_378 = _tmpTitle_378_v;
      }
      final CustomFieldType _tmpDataType_379;
      if (_cursorIndexOfFieldDataType == -1) {
        _tmpDataType_379 = null;
      } else {
        final Integer _tmp_380;
        if (_cursor.isNull(_cursorIndexOfFieldDataType)) {
          _tmp_380 = null;
        } else {
          _tmp_380 = _cursor.getInt(_cursorIndexOfFieldDataType);
        }
        final CustomFieldType _tmpDataType_379_v = __converters.toCustomFieldType(_tmp_380);
        _tmpDataType_379 = _tmpDataType_379_v;
      }
      final Boolean _tmpRequired_381;
      if (_cursorIndexOfFieldRequired == -1) {
        _tmpRequired_381 = null;
      } else {
        final Boolean _tmpRequired_381_v;
        if (_cursor.isNull(_cursorIndexOfFieldRequired)) {
          _tmpRequired_381_v = null;
        } else {
          _tmpRequired_381_v = _cursor.getInt(_cursorIndexOfFieldRequired) != 0;
        }
        _tmpRequired_381 = _tmpRequired_381_v;
      }
      final Boolean _tmpRequiredOnCreate_382;
      if (_cursorIndexOfFieldRequiredOnCreate == -1) {
        _tmpRequiredOnCreate_382 = null;
      } else {
        final Boolean _tmpRequiredOnCreate_382_v;
        if (_cursor.isNull(_cursorIndexOfFieldRequiredOnCreate)) {
          _tmpRequiredOnCreate_382_v = null;
        } else {
          _tmpRequiredOnCreate_382_v = _cursor.getInt(_cursorIndexOfFieldRequiredOnCreate) != 0;
        }
        _tmpRequiredOnCreate_382 = _tmpRequiredOnCreate_382_v;
      }
      final Boolean _tmpSelectAllOnCreateWork_383;
      if (_cursorIndexOfFieldSelectAllOnCreateWork == -1) {
        _tmpSelectAllOnCreateWork_383 = null;
      } else {
        final Boolean _tmpSelectAllOnCreateWork_383_v;
        if (_cursor.isNull(_cursorIndexOfFieldSelectAllOnCreateWork)) {
          _tmpSelectAllOnCreateWork_383_v = null;
        } else {
          _tmpSelectAllOnCreateWork_383_v = _cursor.getInt(_cursorIndexOfFieldSelectAllOnCreateWork) != 0;
        }
        _tmpSelectAllOnCreateWork_383 = _tmpSelectAllOnCreateWork_383_v;
      }
      final Boolean _tmpSelectAllOnCompleteWork_384;
      if (_cursorIndexOfFieldSelectAllOnCompleteWork == -1) {
        _tmpSelectAllOnCompleteWork_384 = null;
      } else {
        final Boolean _tmpSelectAllOnCompleteWork_384_v;
        if (_cursor.isNull(_cursorIndexOfFieldSelectAllOnCompleteWork)) {
          _tmpSelectAllOnCompleteWork_384_v = null;
        } else {
          _tmpSelectAllOnCompleteWork_384_v = _cursor.getInt(_cursorIndexOfFieldSelectAllOnCompleteWork) != 0;
        }
        _tmpSelectAllOnCompleteWork_384 = _tmpSelectAllOnCompleteWork_384_v;
      }
      final CustomFieldValue _tmpFieldValue_385;
      if (_cursorIndexOfFieldFieldValue == -1) {
        _tmpFieldValue_385 = null;
      } else {
        final String _tmp_386;
        if (_cursor.isNull(_cursorIndexOfFieldFieldValue)) {
          _tmp_386 = null;
        } else {
          _tmp_386 = _cursor.getString(_cursorIndexOfFieldFieldValue);
        }
        final CustomFieldValue _tmpFieldValue_385_v = __converters.toCustomFieldValue(_tmp_386);
        _tmpFieldValue_385 = _tmpFieldValue_385_v;
      }
      final String _tmpDefaultValue_387;
      if (_cursorIndexOfFieldDefaultValue == -1) {
        _tmpDefaultValue_387 = null;
      } else {
        final String _tmpDefaultValue_387_v;
        if (_cursor.isNull(_cursorIndexOfFieldDefaultValue)) {
          _tmpDefaultValue_387_v = null;
        } else {
          _tmpDefaultValue_387_v = _cursor.getString(_cursorIndexOfFieldDefaultValue);
        }
        _tmpDefaultValue_387 = _tmpDefaultValue_387_v;
      }
      final String _tmpUnits_388;
      if (_cursorIndexOfFieldUnits == -1) {
        _tmpUnits_388 = null;
      } else {
        final String _tmpUnits_388_v;
        if (_cursor.isNull(_cursorIndexOfFieldUnits)) {
          _tmpUnits_388_v = null;
        } else {
          _tmpUnits_388_v = _cursor.getString(_cursorIndexOfFieldUnits);
        }
        _tmpUnits_388 = _tmpUnits_388_v;
      }
      final List<String> _tmpEnumeration_389;
      if (_cursorIndexOfFieldEnumeration == -1) {
        _tmpEnumeration_389 = null;
      } else {
        final String _tmp_390;
        if (_cursor.isNull(_cursorIndexOfFieldEnumeration)) {
          _tmp_390 = null;
        } else {
          _tmp_390 = _cursor.getString(_cursorIndexOfFieldEnumeration);
        }
        final List<String> _tmpEnumeration_389_v = __converters.toStringList(_tmp_390);
        _tmpEnumeration_389 = _tmpEnumeration_389_v;
      }
      final boolean _tmpSubFieldsTruncated_391;
      if (_cursorIndexOfFieldSubFieldsTruncated == -1) {
        _tmpSubFieldsTruncated_391 = false;
      } else {
        final boolean _tmpSubFieldsTruncated_391_v = _cursor.getInt(_cursorIndexOfFieldSubFieldsTruncated) != 0;
        _tmpSubFieldsTruncated_391 = _tmpSubFieldsTruncated_391_v;
      }
      final String _tmpHyperlink_392;
      if (_cursorIndexOfFieldHyperlink == -1) {
        _tmpHyperlink_392 = null;
      } else {
        final String _tmpHyperlink_392_v;
        if (_cursor.isNull(_cursorIndexOfFieldHyperlink)) {
          _tmpHyperlink_392_v = null;
        } else {
          _tmpHyperlink_392_v = _cursor.getString(_cursorIndexOfFieldHyperlink);
        }
        _tmpHyperlink_392 = _tmpHyperlink_392_v;
      }
      final String _tmpViewAs_393;
      if (_cursorIndexOfFieldViewAs == -1) {
        _tmpViewAs_393 = null;
      } else {
        final String _tmpViewAs_393_v;
        if (_cursor.isNull(_cursorIndexOfFieldViewAs)) {
          _tmpViewAs_393_v = null;
        } else {
          _tmpViewAs_393_v = _cursor.getString(_cursorIndexOfFieldViewAs);
        }
        _tmpViewAs_393 = _tmpViewAs_393_v;
      }
      final CustomField _tmpNestedField_373_o = new CustomField();
      _tmpNestedField_373_o.setLocalId(_tmpLocalId_374);
      _tmpNestedField_373_o.setTaskLocalId(_tmpTaskLocalId_375);
      _tmpNestedField_373_o.setWorkOrderLocalId(_tmpWorkOrderLocalId_376);
      _tmpNestedField_373_o.setId(_tmpId_377);
      _tmpNestedField_373_o.setTitle(_tmpTitle_378);
      _tmpNestedField_373_o.setDataType(_tmpDataType_379);
      _tmpNestedField_373_o.setRequired(_tmpRequired_381);
      _tmpNestedField_373_o.setRequiredOnCreate(_tmpRequiredOnCreate_382);
      _tmpNestedField_373_o.setSelectAllOnCreateWork(_tmpSelectAllOnCreateWork_383);
      _tmpNestedField_373_o.setSelectAllOnCompleteWork(_tmpSelectAllOnCompleteWork_384);
      _tmpNestedField_373_o.setFieldValue(_tmpFieldValue_385);
      _tmpNestedField_373_o.setDefaultValue(_tmpDefaultValue_387);
      _tmpNestedField_373_o.setUnits(_tmpUnits_388);
      _tmpNestedField_373_o.setEnumeration(_tmpEnumeration_389);
      _tmpNestedField_373_o.setSubFieldsTruncated(_tmpSubFieldsTruncated_391);
      _tmpNestedField_373_o.setHyperlink(_tmpHyperlink_392);
      _tmpNestedField_373_o.setViewAs(_tmpViewAs_393);
      _tmpNestedField_373 = _tmpNestedField_373_o;
    } else {
      _tmpNestedField_373 = null;
    }
    final CustomFieldNested _entity = new CustomFieldNested();
    _entity.setLocalId(_tmpLocalId_369);
    _entity.setParentLocalId(_tmpParentLocalId_370);
    _entity.setCustomFieldLocalId(_tmpCustomFieldLocalId_371);
    _entity.setMatchValue(_tmpMatchValue_372);
    _entity.setNestedField(_tmpNestedField_373);
    return _entity;
  }

  private List<InventoryFolderShortcut> __fetchInventoryFolderShortcutByParentLocalId_InventoryFolderShortcut(final long _key) {
    final String _sql = "SELECT * FROM `InventoryFolderShortcut` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryFolderShortcut> _result = new ArrayList<InventoryFolderShortcut>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_InventoryFolderShortcut(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private InventoryFolderShortcut __read_InventoryFolderShortcut(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final long _tmpLocalId_394;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_394 = 0L;
    } else {
      final long _tmpLocalId_394_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_394 = _tmpLocalId_394_v;
    }
    final long _tmpParentLocalId_395;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_395 = 0L;
    } else {
      final long _tmpParentLocalId_395_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_395 = _tmpParentLocalId_395_v;
    }
    final String _tmpId_396;
    if (_cursorIndexOfId == -1) {
      _tmpId_396 = "";
    } else {
      final String _tmpId_396_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_396_v = null;
      } else {
        _tmpId_396_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_396 = _tmpId_396_v;
    }
    final String _tmpName_397;
    if (_cursorIndexOfName == -1) {
      _tmpName_397 = "";
    } else {
      final String _tmpName_397_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_397_v = null;
      } else {
        _tmpName_397_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_397 = _tmpName_397_v;
    }
    final String _tmpSchemaId_398;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_398 = null;
    } else {
      final String _tmpSchemaId_398_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_398_v = null;
      } else {
        _tmpSchemaId_398_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_398 = _tmpSchemaId_398_v;
    }
    final InventoryFolderShortcut _entity = new InventoryFolderShortcut(_tmpLocalId_394, _tmpParentLocalId_395, _tmpId_396, _tmpName_397, _tmpSchemaId_398);
    return _entity;
  }

  private List<TaskAsset> __fetchTaskAssetByParentLocalId_TaskAsset(final long _key) {
    final String _sql = "SELECT * FROM `TaskAsset` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TaskAsset> _result = new ArrayList<TaskAsset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_TaskAsset(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private TaskAsset __read_TaskAsset(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfMarker = CursorUtil.getColumnIndex(_cursor, "marker");
    final int _cursorIndexOfColorId = CursorUtil.getColumnIndex(_cursor, "colorId");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndex(_cursor, "attributes");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
    final int _cursorIndexOfMainPhotoFileId = CursorUtil.getColumnIndex(_cursor, "mainPhotoFileId");
    final long _tmpLocalId_399;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_399 = 0L;
    } else {
      final long _tmpLocalId_399_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_399 = _tmpLocalId_399_v;
    }
    final long _tmpParentLocalId_400;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_400 = 0L;
    } else {
      final long _tmpParentLocalId_400_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_400 = _tmpParentLocalId_400_v;
    }
    final String _tmpId_401;
    if (_cursorIndexOfId == -1) {
      _tmpId_401 = "";
    } else {
      final String _tmpId_401_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_401_v = null;
      } else {
        _tmpId_401_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_401 = _tmpId_401_v;
    }
    final String _tmpName_402;
    if (_cursorIndexOfName == -1) {
      _tmpName_402 = "";
    } else {
      final String _tmpName_402_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_402_v = null;
      } else {
        _tmpName_402_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_402 = _tmpName_402_v;
    }
    final String _tmpSchemaId_403;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_403 = "";
    } else {
      final String _tmpSchemaId_403_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_403_v = null;
      } else {
        _tmpSchemaId_403_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_403 = _tmpSchemaId_403_v;
    }
    final AssetMarkerType _tmpMarker_404;
    if (_cursorIndexOfMarker == -1) {
      _tmpMarker_404 = null;
    } else {
      final Integer _tmp_405;
      if (_cursor.isNull(_cursorIndexOfMarker)) {
        _tmp_405 = null;
      } else {
        _tmp_405 = _cursor.getInt(_cursorIndexOfMarker);
      }
      final AssetMarkerType _tmpMarker_404_v = __converters.toAssetMarkerType(_tmp_405);
      _tmpMarker_404 = _tmpMarker_404_v;
    }
    final Integer _tmpColorId_406;
    if (_cursorIndexOfColorId == -1) {
      _tmpColorId_406 = null;
    } else {
      final Integer _tmpColorId_406_v;
      if (_cursor.isNull(_cursorIndexOfColorId)) {
        _tmpColorId_406_v = null;
      } else {
        _tmpColorId_406_v = _cursor.getInt(_cursorIndexOfColorId);
      }
      _tmpColorId_406 = _tmpColorId_406_v;
    }
    final Map<String, AssetAttribute> _tmpAttributes_407;
    if (_cursorIndexOfAttributes == -1) {
      _tmpAttributes_407 = null;
    } else {
      final String _tmp_408;
      if (_cursor.isNull(_cursorIndexOfAttributes)) {
        _tmp_408 = null;
      } else {
        _tmp_408 = _cursor.getString(_cursorIndexOfAttributes);
      }
      final Map<String, AssetAttribute> _tmpAttributes_407_v = __converters.toChangedAttributes(_tmp_408);
      _tmpAttributes_407 = _tmpAttributes_407_v;
    }
    final AtomLocation _tmpLocation_409;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation_409 = null;
    } else {
      final String _tmp_410;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_410 = null;
      } else {
        _tmp_410 = _cursor.getString(_cursorIndexOfLocation);
      }
      final AtomLocation _tmpLocation_409_v = __converters.toAtomLocation(_tmp_410);
      _tmpLocation_409 = _tmpLocation_409_v;
    }
    final String _tmpMainPhotoFileId_411;
    if (_cursorIndexOfMainPhotoFileId == -1) {
      _tmpMainPhotoFileId_411 = null;
    } else {
      final String _tmpMainPhotoFileId_411_v;
      if (_cursor.isNull(_cursorIndexOfMainPhotoFileId)) {
        _tmpMainPhotoFileId_411_v = null;
      } else {
        _tmpMainPhotoFileId_411_v = _cursor.getString(_cursorIndexOfMainPhotoFileId);
      }
      _tmpMainPhotoFileId_411 = _tmpMainPhotoFileId_411_v;
    }
    final TaskAsset _entity = new TaskAsset(_tmpLocalId_399, _tmpParentLocalId_400, _tmpId_401, _tmpName_402, _tmpSchemaId_403, _tmpMarker_404, _tmpColorId_406, _tmpAttributes_407, _tmpLocation_409, _tmpMainPhotoFileId_411);
    return _entity;
  }

  private List<FormInstanceHeader> __fetchFormInstanceByParentLocalId_FormInstanceHeader(final long _key) {
    final String _sql = "SELECT * FROM `FormInstance` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FormInstanceHeader> _result = new ArrayList<FormInstanceHeader>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_FormInstanceHeader_from_FormInstance(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private FormInstanceHeader __read_FormInstanceHeader_from_FormInstance(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndex(_cursor, "formTemplateId");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final long _tmpLocalId_412;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_412 = 0L;
    } else {
      final long _tmpLocalId_412_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_412 = _tmpLocalId_412_v;
    }
    final String _tmpId_413;
    if (_cursorIndexOfId == -1) {
      _tmpId_413 = "";
    } else {
      final String _tmpId_413_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_413_v = null;
      } else {
        _tmpId_413_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_413 = _tmpId_413_v;
    }
    final String _tmpName_414;
    if (_cursorIndexOfName == -1) {
      _tmpName_414 = "";
    } else {
      final String _tmpName_414_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_414_v = null;
      } else {
        _tmpName_414_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_414 = _tmpName_414_v;
    }
    final String _tmpFormTemplateId_415;
    if (_cursorIndexOfFormTemplateId == -1) {
      _tmpFormTemplateId_415 = "";
    } else {
      final String _tmpFormTemplateId_415_v;
      if (_cursor.isNull(_cursorIndexOfFormTemplateId)) {
        _tmpFormTemplateId_415_v = null;
      } else {
        _tmpFormTemplateId_415_v = _cursor.getString(_cursorIndexOfFormTemplateId);
      }
      _tmpFormTemplateId_415 = _tmpFormTemplateId_415_v;
    }
    final String _tmpSchemaId_416;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_416 = null;
    } else {
      final String _tmpSchemaId_416_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_416_v = null;
      } else {
        _tmpSchemaId_416_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_416 = _tmpSchemaId_416_v;
    }
    final FormInstanceHeader _entity = new FormInstanceHeader(_tmpLocalId_412, _tmpId_413, _tmpName_414, _tmpFormTemplateId_415, _tmpSchemaId_416);
    return _entity;
  }

  private List<LCustomField> __fetchCustomFieldByWorkOrderLocalId_LCustomField(final long _key) {
    final String _sql = "SELECT * FROM `CustomField` WHERE `workOrderLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LCustomField> _result = new ArrayList<LCustomField>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LCustomField_from_CustomField(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LWorkAsset __read_LWorkAsset(final Cursor _cursor) {
    final WorkAsset _entity = __read_WorkAsset(_cursor);
    final List<LWorkAssetElementGroup> _groups = __fetchWorkAssetElementGroupByParentLocalId_LWorkAssetElementGroup(_entity.getLocalId());
    final List<WorkAssetAttributeGroup> _attributeGroups = __fetchWorkAssetAttributeGroupByParentLocalId_WorkAssetAttributeGroup(_entity.getLocalId());
    final List<WorkAssetAttributeEntity> _attributes = __fetchWorkAssetAttributeEntityByParentLocalId_WorkAssetAttributeEntity(_entity.getLocalId());
    return new LWorkAsset(_entity, _groups, _attributeGroups, _attributes);
  }

  private List<LWorkAssetElementGroup> __fetchWorkAssetElementGroupByParentLocalId_LWorkAssetElementGroup(final long _key) {
    final String _sql = "SELECT * FROM `WorkAssetElementGroup` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LWorkAssetElementGroup> _result = new ArrayList<LWorkAssetElementGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LWorkAssetElementGroup_from_WorkAssetElementGroup(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LWorkAssetElementGroup __read_LWorkAssetElementGroup_from_WorkAssetElementGroup(final Cursor _cursor) {
    final WorkAssetElementGroup _entity = __read_WorkAssetElementGroup(_cursor);
    final List<LWorkAssetElement> _elements = __fetchWorkAssetElementByParentLocalId_LWorkAssetElement(_entity.getLocalId());
    return new LWorkAssetElementGroup(_entity, _elements);
  }

  private WorkAssetElementGroup __read_WorkAssetElementGroup(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndex(_cursor, "isGroup");
    final long _tmpLocalId_418;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_418 = 0L;
    } else {
      final long _tmpLocalId_418_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_418 = _tmpLocalId_418_v;
    }
    final long _tmpParentLocalId_419;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_419 = 0L;
    } else {
      final long _tmpParentLocalId_419_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_419 = _tmpParentLocalId_419_v;
    }
    final String _tmpName_420;
    if (_cursorIndexOfName == -1) {
      _tmpName_420 = "";
    } else {
      final String _tmpName_420_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_420_v = null;
      } else {
        _tmpName_420_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_420 = _tmpName_420_v;
    }
    final boolean _tmpIsGroup_421;
    if (_cursorIndexOfIsGroup == -1) {
      _tmpIsGroup_421 = false;
    } else {
      final boolean _tmpIsGroup_421_v = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
      _tmpIsGroup_421 = _tmpIsGroup_421_v;
    }
    final WorkAssetElementGroup _entity = new WorkAssetElementGroup();
    _entity.setLocalId(_tmpLocalId_418);
    _entity.setParentLocalId(_tmpParentLocalId_419);
    _entity.setName(_tmpName_420);
    _entity.setGroup(_tmpIsGroup_421);
    return _entity;
  }

  private List<LWorkAssetElement> __fetchWorkAssetElementByParentLocalId_LWorkAssetElement(final long _key) {
    final String _sql = "SELECT * FROM `WorkAssetElement` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LWorkAssetElement> _result = new ArrayList<LWorkAssetElement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LWorkAssetElement_from_WorkAssetElement(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LWorkAssetElement __read_LWorkAssetElement_from_WorkAssetElement(final Cursor _cursor) {
    final WorkAssetElement _entity = __read_WorkAssetElement(_cursor);
    final List<LWorkAssetElementGroupMinimal> _subElementsGroups = __fetchWorkAssetElementGroupByParentLocalId_LWorkAssetElementGroupMinimal(_entity.getWorkAssetLocalId());
    final List<WorkAssetAttributeEntity> _attributes = __fetchWorkAssetAttributeEntityByParentLocalId_WorkAssetAttributeEntity(_entity.getWorkAssetLocalId());
    return new LWorkAssetElement(_entity, _subElementsGroups, _attributes);
  }

  private WorkAssetElement __read_WorkAssetElement(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfWorkAssetLocalId = CursorUtil.getColumnIndex(_cursor, "workAssetLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndex(_cursor, "markerId");
    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndex(_cursor, "assetType");
    final int _cursorIndexOfHasChildren = CursorUtil.getColumnIndex(_cursor, "hasChildren");
    final int _cursorIndexOfIncludeChangesBefore = CursorUtil.getColumnIndex(_cursor, "includeChangesBefore");
    final int _cursorIndexOfChangeType = CursorUtil.getColumnIndex(_cursor, "changeType");
    final int _cursorIndexOfIsNew = CursorUtil.getColumnIndex(_cursor, "isNew");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndex(_cursor, "attributes");
    final long _tmpLocalId_422;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_422 = 0L;
    } else {
      final long _tmpLocalId_422_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_422 = _tmpLocalId_422_v;
    }
    final long _tmpParentLocalId_423;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_423 = 0L;
    } else {
      final long _tmpParentLocalId_423_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_423 = _tmpParentLocalId_423_v;
    }
    final long _tmpWorkAssetLocalId_424;
    if (_cursorIndexOfWorkAssetLocalId == -1) {
      _tmpWorkAssetLocalId_424 = 0L;
    } else {
      final long _tmpWorkAssetLocalId_424_v = _cursor.getLong(_cursorIndexOfWorkAssetLocalId);
      _tmpWorkAssetLocalId_424 = _tmpWorkAssetLocalId_424_v;
    }
    final String _tmpId_425;
    if (_cursorIndexOfId == -1) {
      _tmpId_425 = "";
    } else {
      final String _tmpId_425_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_425_v = null;
      } else {
        _tmpId_425_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_425 = _tmpId_425_v;
    }
    final String _tmpName_426;
    if (_cursorIndexOfName == -1) {
      _tmpName_426 = "";
    } else {
      final String _tmpName_426_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_426_v = null;
      } else {
        _tmpName_426_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_426 = _tmpName_426_v;
    }
    final Integer _tmpMarkerId_427;
    if (_cursorIndexOfMarkerId == -1) {
      _tmpMarkerId_427 = null;
    } else {
      final Integer _tmpMarkerId_427_v;
      if (_cursor.isNull(_cursorIndexOfMarkerId)) {
        _tmpMarkerId_427_v = null;
      } else {
        _tmpMarkerId_427_v = _cursor.getInt(_cursorIndexOfMarkerId);
      }
      _tmpMarkerId_427 = _tmpMarkerId_427_v;
    }
    final String _tmpAssetType_428;
    if (_cursorIndexOfAssetType == -1) {
      _tmpAssetType_428 = null;
    } else {
      final String _tmpAssetType_428_v;
      if (_cursor.isNull(_cursorIndexOfAssetType)) {
        _tmpAssetType_428_v = null;
      } else {
        _tmpAssetType_428_v = _cursor.getString(_cursorIndexOfAssetType);
      }
      _tmpAssetType_428 = _tmpAssetType_428_v;
    }
    final Boolean _tmpHasChildren_429;
    if (_cursorIndexOfHasChildren == -1) {
      _tmpHasChildren_429 = null;
    } else {
      final Boolean _tmpHasChildren_429_v;
      if (_cursor.isNull(_cursorIndexOfHasChildren)) {
        _tmpHasChildren_429_v = null;
      } else {
        _tmpHasChildren_429_v = _cursor.getInt(_cursorIndexOfHasChildren) != 0;
      }
      _tmpHasChildren_429 = _tmpHasChildren_429_v;
    }
    final Date _tmpIncludeChangesBefore_430;
    if (_cursorIndexOfIncludeChangesBefore == -1) {
      _tmpIncludeChangesBefore_430 = null;
    } else {
      final Long _tmp_431;
      if (_cursor.isNull(_cursorIndexOfIncludeChangesBefore)) {
        _tmp_431 = null;
      } else {
        _tmp_431 = _cursor.getLong(_cursorIndexOfIncludeChangesBefore);
      }
      final Date _tmpIncludeChangesBefore_430_v = __converters.fromTimestamp(_tmp_431);
      _tmpIncludeChangesBefore_430 = _tmpIncludeChangesBefore_430_v;
    }
    final ChangeType _tmpChangeType_432;
    if (_cursorIndexOfChangeType == -1) {
      _tmpChangeType_432 = null;
    } else {
      final String _tmp_433;
      if (_cursor.isNull(_cursorIndexOfChangeType)) {
        _tmp_433 = null;
      } else {
        _tmp_433 = _cursor.getString(_cursorIndexOfChangeType);
      }
      final ChangeType _tmpChangeType_432_v = __converters.toAssetChangeType(_tmp_433);
      _tmpChangeType_432 = _tmpChangeType_432_v;
    }
    final boolean _tmpIsNew_434;
    if (_cursorIndexOfIsNew == -1) {
      _tmpIsNew_434 = false;
    } else {
      final boolean _tmpIsNew_434_v = _cursor.getInt(_cursorIndexOfIsNew) != 0;
      _tmpIsNew_434 = _tmpIsNew_434_v;
    }
    final Map<String, AssetAttribute> _tmpAttributes_435;
    if (_cursorIndexOfAttributes == -1) {
      _tmpAttributes_435 = null;
    } else {
      final String _tmp_436;
      if (_cursor.isNull(_cursorIndexOfAttributes)) {
        _tmp_436 = null;
      } else {
        _tmp_436 = _cursor.getString(_cursorIndexOfAttributes);
      }
      final Map<String, AssetAttribute> _tmpAttributes_435_v = __converters.toChangedAttributes(_tmp_436);
      _tmpAttributes_435 = _tmpAttributes_435_v;
    }
    final WorkAssetElement _entity = new WorkAssetElement();
    _entity.setLocalId(_tmpLocalId_422);
    _entity.setParentLocalId(_tmpParentLocalId_423);
    _entity.setWorkAssetLocalId(_tmpWorkAssetLocalId_424);
    _entity.setId(_tmpId_425);
    _entity.setName(_tmpName_426);
    _entity.setMarkerId(_tmpMarkerId_427);
    _entity.setAssetType(_tmpAssetType_428);
    _entity.setHasChildren(_tmpHasChildren_429);
    _entity.setIncludeChangesBefore(_tmpIncludeChangesBefore_430);
    _entity.setChangeType(_tmpChangeType_432);
    _entity.setNew(_tmpIsNew_434);
    _entity.setAttributes(_tmpAttributes_435);
    return _entity;
  }

  private List<LWorkAssetElementGroupMinimal> __fetchWorkAssetElementGroupByParentLocalId_LWorkAssetElementGroupMinimal(final long _key) {
    final String _sql = "SELECT * FROM `WorkAssetElementGroup` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LWorkAssetElementGroupMinimal> _result = new ArrayList<LWorkAssetElementGroupMinimal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LWorkAssetElementGroupMinimal_from_WorkAssetElementGroup(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LWorkAssetElementGroupMinimal __read_LWorkAssetElementGroupMinimal_from_WorkAssetElementGroup(final Cursor _cursor) {
    final WorkAssetElementGroup _entity = __read_WorkAssetElementGroup(_cursor);
    final List<WorkAssetElement> _elements = __fetchWorkAssetElementByParentLocalId_WorkAssetElement(_entity.getLocalId());
    return new LWorkAssetElementGroupMinimal(_entity, _elements);
  }

  private List<WorkAssetElement> __fetchWorkAssetElementByParentLocalId_WorkAssetElement(final long _key) {
    final String _sql = "SELECT * FROM `WorkAssetElement` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkAssetElement> _result = new ArrayList<WorkAssetElement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_WorkAssetElement(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<WorkAssetAttributeEntity> __fetchWorkAssetAttributeEntityByParentLocalId_WorkAssetAttributeEntity(final long _key) {
    final String _sql = "SELECT * FROM `WorkAssetAttributeEntity` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkAssetAttributeEntity> _result = new ArrayList<WorkAssetAttributeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_WorkAssetAttributeEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private WorkAssetAttributeEntity __read_WorkAssetAttributeEntity(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndex(_cursor, "workOrderId");
    final int _cursorIndexOfParentAssetId = CursorUtil.getColumnIndex(_cursor, "parentAssetId");
    final int _cursorIndexOfAttributeId = CursorUtil.getColumnIndex(_cursor, "attributeId");
    final int _cursorIndexOfAttribute = CursorUtil.getColumnIndex(_cursor, "attribute");
    final long _tmpLocalId_437;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_437 = 0L;
    } else {
      final long _tmpLocalId_437_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_437 = _tmpLocalId_437_v;
    }
    final long _tmpParentLocalId_438;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_438 = 0L;
    } else {
      final long _tmpParentLocalId_438_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_438 = _tmpParentLocalId_438_v;
    }
    final String _tmpWorkOrderId_439;
    if (_cursorIndexOfWorkOrderId == -1) {
      _tmpWorkOrderId_439 = "";
    } else {
      final String _tmpWorkOrderId_439_v;
      if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
        _tmpWorkOrderId_439_v = null;
      } else {
        _tmpWorkOrderId_439_v = _cursor.getString(_cursorIndexOfWorkOrderId);
      }
      _tmpWorkOrderId_439 = _tmpWorkOrderId_439_v;
    }
    final String _tmpParentAssetId_440;
    if (_cursorIndexOfParentAssetId == -1) {
      _tmpParentAssetId_440 = "";
    } else {
      final String _tmpParentAssetId_440_v;
      if (_cursor.isNull(_cursorIndexOfParentAssetId)) {
        _tmpParentAssetId_440_v = null;
      } else {
        _tmpParentAssetId_440_v = _cursor.getString(_cursorIndexOfParentAssetId);
      }
      _tmpParentAssetId_440 = _tmpParentAssetId_440_v;
    }
    final String _tmpAttributeId_441;
    if (_cursorIndexOfAttributeId == -1) {
      _tmpAttributeId_441 = "";
    } else {
      final String _tmpAttributeId_441_v;
      if (_cursor.isNull(_cursorIndexOfAttributeId)) {
        _tmpAttributeId_441_v = null;
      } else {
        _tmpAttributeId_441_v = _cursor.getString(_cursorIndexOfAttributeId);
      }
      _tmpAttributeId_441 = _tmpAttributeId_441_v;
    }
    final AssetAttribute _tmpAttribute_442;
    if (_cursorIndexOfAttribute == -1) {
      _tmpAttribute_442 = null;
    } else {
      final String _tmp_443;
      if (_cursor.isNull(_cursorIndexOfAttribute)) {
        _tmp_443 = null;
      } else {
        _tmp_443 = _cursor.getString(_cursorIndexOfAttribute);
      }
      final AssetAttribute _tmpAttribute_442_v = __converters.toAssetAttribute(_tmp_443);
      _tmpAttribute_442 = _tmpAttribute_442_v;
    }
    final WorkAssetAttributeEntity _entity = new WorkAssetAttributeEntity(_tmpLocalId_437, _tmpParentLocalId_438, _tmpWorkOrderId_439, _tmpParentAssetId_440, _tmpAttributeId_441, _tmpAttribute_442);
    return _entity;
  }

  private List<WorkAssetAttributeGroup> __fetchWorkAssetAttributeGroupByParentLocalId_WorkAssetAttributeGroup(final long _key) {
    final String _sql = "SELECT * FROM `WorkAssetAttributeGroup` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkAssetAttributeGroup> _result = new ArrayList<WorkAssetAttributeGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_WorkAssetAttributeGroup(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private WorkAssetAttributeGroup __read_WorkAssetAttributeGroup(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndex(_cursor, "attributes");
    final long _tmpLocalId_444;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_444 = 0L;
    } else {
      final long _tmpLocalId_444_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_444 = _tmpLocalId_444_v;
    }
    final long _tmpParentLocalId_445;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_445 = 0L;
    } else {
      final long _tmpParentLocalId_445_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_445 = _tmpParentLocalId_445_v;
    }
    final String _tmpName_446;
    if (_cursorIndexOfName == -1) {
      _tmpName_446 = null;
    } else {
      final String _tmpName_446_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_446_v = null;
      } else {
        _tmpName_446_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_446 = _tmpName_446_v;
    }
    final List<String> _tmpAttributes_447;
    if (_cursorIndexOfAttributes == -1) {
      _tmpAttributes_447 = null;
    } else {
      final String _tmp_448;
      if (_cursor.isNull(_cursorIndexOfAttributes)) {
        _tmp_448 = null;
      } else {
        _tmp_448 = _cursor.getString(_cursorIndexOfAttributes);
      }
      final List<String> _tmpAttributes_447_v = __converters.toStringList(_tmp_448);
      _tmpAttributes_447 = _tmpAttributes_447_v;
    }
    final WorkAssetAttributeGroup _entity = new WorkAssetAttributeGroup();
    _entity.setLocalId(_tmpLocalId_444);
    _entity.setParentLocalId(_tmpParentLocalId_445);
    _entity.setName(_tmpName_446);
    _entity.setAttributes(_tmpAttributes_447);
    return _entity;
  }

  private LWorkOrderIdSelect __read_LWorkOrderIdSelect_from_WorkOrder(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final long _tmpLocalId_456;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_456 = 0L;
    } else {
      final long _tmpLocalId_456_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_456 = _tmpLocalId_456_v;
    }
    final String _tmpId_457;
    if (_cursorIndexOfId == -1) {
      _tmpId_457 = null;
    } else {
      final String _tmpId_457_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_457_v = null;
      } else {
        _tmpId_457_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_457 = _tmpId_457_v;
    }
    final LWorkOrderIdSelect _entity = new LWorkOrderIdSelect(_tmpLocalId_456, _tmpId_457);
    return _entity;
  }

  private LFormInstance __read_LFormInstance(final Cursor _cursor) {
    final FormInstance _entity = __read_FormInstance(_cursor);
    final List<LFormPage> _pages = __fetchFormPageByParentLocalId_LFormPage(_entity.getLocalId());
    return new LFormInstance(_entity, _pages);
  }

  private FormInstance __read_FormInstance(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfFormTemplateId = CursorUtil.getColumnIndex(_cursor, "formTemplateId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndex(_cursor, "createdBy");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndex(_cursor, "updatedBy");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndex(_cursor, "workOrderId");
    final int _cursorIndexOfInventoryAssetId = CursorUtil.getColumnIndex(_cursor, "inventoryAssetId");
    final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndex(_cursor, "isEditable");
    final long _tmpLocalId_511;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_511 = 0L;
    } else {
      final long _tmpLocalId_511_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_511 = _tmpLocalId_511_v;
    }
    final long _tmpParentLocalId_512;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_512 = 0L;
    } else {
      final long _tmpParentLocalId_512_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_512 = _tmpParentLocalId_512_v;
    }
    final String _tmpId_513;
    if (_cursorIndexOfId == -1) {
      _tmpId_513 = "";
    } else {
      final String _tmpId_513_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_513_v = null;
      } else {
        _tmpId_513_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_513 = _tmpId_513_v;
    }
    final String _tmpFormTemplateId_514;
    if (_cursorIndexOfFormTemplateId == -1) {
      _tmpFormTemplateId_514 = "";
    } else {
      final String _tmpFormTemplateId_514_v;
      if (_cursor.isNull(_cursorIndexOfFormTemplateId)) {
        _tmpFormTemplateId_514_v = null;
      } else {
        _tmpFormTemplateId_514_v = _cursor.getString(_cursorIndexOfFormTemplateId);
      }
      _tmpFormTemplateId_514 = _tmpFormTemplateId_514_v;
    }
    final String _tmpName_515;
    if (_cursorIndexOfName == -1) {
      _tmpName_515 = "";
    } else {
      final String _tmpName_515_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_515_v = null;
      } else {
        _tmpName_515_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_515 = _tmpName_515_v;
    }
    final Date _tmpCreatedDate_516;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_516 = null;
    } else {
      final Long _tmp_517;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_517 = null;
      } else {
        _tmp_517 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_516_v = __converters.fromTimestamp(_tmp_517);
      _tmpCreatedDate_516 = _tmpCreatedDate_516_v;
    }
    final String _tmpCreatedBy_518;
    if (_cursorIndexOfCreatedBy == -1) {
      _tmpCreatedBy_518 = "";
    } else {
      final String _tmpCreatedBy_518_v;
      if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
        _tmpCreatedBy_518_v = null;
      } else {
        _tmpCreatedBy_518_v = _cursor.getString(_cursorIndexOfCreatedBy);
      }
      _tmpCreatedBy_518 = _tmpCreatedBy_518_v;
    }
    final Date _tmpUpdatedDate_519;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_519 = null;
    } else {
      final Long _tmp_520;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_520 = null;
      } else {
        _tmp_520 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_519_v = __converters.fromTimestamp(_tmp_520);
      _tmpUpdatedDate_519 = _tmpUpdatedDate_519_v;
    }
    final String _tmpUpdatedBy_521;
    if (_cursorIndexOfUpdatedBy == -1) {
      _tmpUpdatedBy_521 = null;
    } else {
      final String _tmpUpdatedBy_521_v;
      if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
        _tmpUpdatedBy_521_v = null;
      } else {
        _tmpUpdatedBy_521_v = _cursor.getString(_cursorIndexOfUpdatedBy);
      }
      _tmpUpdatedBy_521 = _tmpUpdatedBy_521_v;
    }
    final String _tmpSchemaId_522;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_522 = null;
    } else {
      final String _tmpSchemaId_522_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_522_v = null;
      } else {
        _tmpSchemaId_522_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_522 = _tmpSchemaId_522_v;
    }
    final String _tmpWorkOrderId_523;
    if (_cursorIndexOfWorkOrderId == -1) {
      _tmpWorkOrderId_523 = "";
    } else {
      final String _tmpWorkOrderId_523_v;
      if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
        _tmpWorkOrderId_523_v = null;
      } else {
        _tmpWorkOrderId_523_v = _cursor.getString(_cursorIndexOfWorkOrderId);
      }
      _tmpWorkOrderId_523 = _tmpWorkOrderId_523_v;
    }
    final String _tmpInventoryAssetId_524;
    if (_cursorIndexOfInventoryAssetId == -1) {
      _tmpInventoryAssetId_524 = null;
    } else {
      final String _tmpInventoryAssetId_524_v;
      if (_cursor.isNull(_cursorIndexOfInventoryAssetId)) {
        _tmpInventoryAssetId_524_v = null;
      } else {
        _tmpInventoryAssetId_524_v = _cursor.getString(_cursorIndexOfInventoryAssetId);
      }
      _tmpInventoryAssetId_524 = _tmpInventoryAssetId_524_v;
    }
    final boolean _tmpIsEditable_525;
    if (_cursorIndexOfIsEditable == -1) {
      _tmpIsEditable_525 = false;
    } else {
      final boolean _tmpIsEditable_525_v = _cursor.getInt(_cursorIndexOfIsEditable) != 0;
      _tmpIsEditable_525 = _tmpIsEditable_525_v;
    }
    final FormInstance _entity = new FormInstance();
    _entity.setLocalId(_tmpLocalId_511);
    _entity.setParentLocalId(_tmpParentLocalId_512);
    _entity.setId(_tmpId_513);
    _entity.setFormTemplateId(_tmpFormTemplateId_514);
    _entity.setName(_tmpName_515);
    _entity.setCreatedDate(_tmpCreatedDate_516);
    _entity.setCreatedBy(_tmpCreatedBy_518);
    _entity.setUpdatedDate(_tmpUpdatedDate_519);
    _entity.setUpdatedBy(_tmpUpdatedBy_521);
    _entity.setSchemaId(_tmpSchemaId_522);
    _entity.setWorkOrderId(_tmpWorkOrderId_523);
    _entity.setInventoryAssetId(_tmpInventoryAssetId_524);
    _entity.setEditable(_tmpIsEditable_525);
    return _entity;
  }

  private List<LFormPage> __fetchFormPageByParentLocalId_LFormPage(final long _key) {
    final String _sql = "SELECT * FROM `FormPage` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LFormPage> _result = new ArrayList<LFormPage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LFormPage_from_FormPage(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LFormPage __read_LFormPage_from_FormPage(final Cursor _cursor) {
    final FormPage _entity = __read_FormPage(_cursor);
    final List<LFormField> _fields = __fetchFormFieldByParentLocalId_LFormField(_entity.getLocalId());
    return new LFormPage(_entity, _fields);
  }

  private FormPage __read_FormPage(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndex(_cursor, "order");
    final long _tmpLocalId_526;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_526 = 0L;
    } else {
      final long _tmpLocalId_526_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_526 = _tmpLocalId_526_v;
    }
    final long _tmpParentLocalId_527;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_527 = 0L;
    } else {
      final long _tmpParentLocalId_527_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_527 = _tmpParentLocalId_527_v;
    }
    final String _tmpId_528;
    if (_cursorIndexOfId == -1) {
      _tmpId_528 = "";
    } else {
      final String _tmpId_528_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_528_v = null;
      } else {
        _tmpId_528_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_528 = _tmpId_528_v;
    }
    final String _tmpName_529;
    if (_cursorIndexOfName == -1) {
      _tmpName_529 = "";
    } else {
      final String _tmpName_529_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_529_v = null;
      } else {
        _tmpName_529_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_529 = _tmpName_529_v;
    }
    final List<String> _tmpOrder_530;
    if (_cursorIndexOfOrder == -1) {
      _tmpOrder_530 = null;
    } else {
      final String _tmp_531;
      if (_cursor.isNull(_cursorIndexOfOrder)) {
        _tmp_531 = null;
      } else {
        _tmp_531 = _cursor.getString(_cursorIndexOfOrder);
      }
      final List<String> _tmpOrder_530_v = __converters.toStringList(_tmp_531);
      _tmpOrder_530 = _tmpOrder_530_v;
    }
    final FormPage _entity = new FormPage();
    _entity.setLocalId(_tmpLocalId_526);
    _entity.setParentLocalId(_tmpParentLocalId_527);
    _entity.setId(_tmpId_528);
    _entity.setName(_tmpName_529);
    _entity.setOrder(_tmpOrder_530);
    return _entity;
  }

  private List<LFormField> __fetchFormFieldByParentLocalId_LFormField(final long _key) {
    final String _sql = "SELECT * FROM `FormField` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LFormField> _result = new ArrayList<LFormField>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_LFormField_from_FormField(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LFormField __read_LFormField_from_FormField(final Cursor _cursor) {
    final FormField _entity = __read_FormField(_cursor);
    final List<FormAsset> _assets = __fetchFormAssetByParentLocalId_FormAsset(_entity.getLocalId());
    return new LFormField(_entity, _assets);
  }

  private FormField __read_FormField(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfFieldType = CursorUtil.getColumnIndex(_cursor, "fieldType");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
    final int _cursorIndexOfUnit = CursorUtil.getColumnIndex(_cursor, "unit");
    final int _cursorIndexOfRequired = CursorUtil.getColumnIndex(_cursor, "required");
    final int _cursorIndexOfFileUpload = CursorUtil.getColumnIndex(_cursor, "fileUpload");
    final int _cursorIndexOfEnumValues = CursorUtil.getColumnIndex(_cursor, "enumValues");
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndex(_cursor, "order");
    final int _cursorIndexOfElements = CursorUtil.getColumnIndex(_cursor, "elements");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
    final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
    final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndex(_cursor, "fieldValue");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndex(_cursor, "score");
    final int _cursorIndexOfInspections = CursorUtil.getColumnIndex(_cursor, "inspections");
    final long _tmpLocalId_532;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_532 = 0L;
    } else {
      final long _tmpLocalId_532_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_532 = _tmpLocalId_532_v;
    }
    final long _tmpParentLocalId_533;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_533 = 0L;
    } else {
      final long _tmpParentLocalId_533_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_533 = _tmpParentLocalId_533_v;
    }
    final String _tmpId_534;
    if (_cursorIndexOfId == -1) {
      _tmpId_534 = "";
    } else {
      final String _tmpId_534_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_534_v = null;
      } else {
        _tmpId_534_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_534 = _tmpId_534_v;
    }
    final FormFieldType _tmpFieldType_535;
    if (_cursorIndexOfFieldType == -1) {
      _tmpFieldType_535 = null;
    } else {
      final Integer _tmp_536;
      if (_cursor.isNull(_cursorIndexOfFieldType)) {
        _tmp_536 = null;
      } else {
        _tmp_536 = _cursor.getInt(_cursorIndexOfFieldType);
      }
      final FormFieldType _tmpFieldType_535_v = __converters.toFormFieldType(_tmp_536);
      _tmpFieldType_535 = _tmpFieldType_535_v;
    }
    final String _tmpTitle_537;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle_537 = null;
    } else {
      final String _tmpTitle_537_v;
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle_537_v = null;
      } else {
        _tmpTitle_537_v = _cursor.getString(_cursorIndexOfTitle);
      }
      _tmpTitle_537 = _tmpTitle_537_v;
    }
    final String _tmpDescription_538;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription_538 = null;
    } else {
      final String _tmpDescription_538_v;
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription_538_v = null;
      } else {
        _tmpDescription_538_v = _cursor.getString(_cursorIndexOfDescription);
      }
      _tmpDescription_538 = _tmpDescription_538_v;
    }
    final String _tmpText_539;
    if (_cursorIndexOfText == -1) {
      _tmpText_539 = null;
    } else {
      final String _tmpText_539_v;
      if (_cursor.isNull(_cursorIndexOfText)) {
        _tmpText_539_v = null;
      } else {
        _tmpText_539_v = _cursor.getString(_cursorIndexOfText);
      }
      _tmpText_539 = _tmpText_539_v;
    }
    final String _tmpUnit_540;
    if (_cursorIndexOfUnit == -1) {
      _tmpUnit_540 = null;
    } else {
      final String _tmpUnit_540_v;
      if (_cursor.isNull(_cursorIndexOfUnit)) {
        _tmpUnit_540_v = null;
      } else {
        _tmpUnit_540_v = _cursor.getString(_cursorIndexOfUnit);
      }
      _tmpUnit_540 = _tmpUnit_540_v;
    }
    final boolean _tmpRequired_541;
    if (_cursorIndexOfRequired == -1) {
      _tmpRequired_541 = false;
    } else {
      final boolean _tmpRequired_541_v = _cursor.getInt(_cursorIndexOfRequired) != 0;
      _tmpRequired_541 = _tmpRequired_541_v;
    }
    final boolean _tmpFileUpload_542;
    if (_cursorIndexOfFileUpload == -1) {
      _tmpFileUpload_542 = false;
    } else {
      final boolean _tmpFileUpload_542_v = _cursor.getInt(_cursorIndexOfFileUpload) != 0;
      _tmpFileUpload_542 = _tmpFileUpload_542_v;
    }
    final List<String> _tmpEnumValues_543;
    if (_cursorIndexOfEnumValues == -1) {
      _tmpEnumValues_543 = null;
    } else {
      final String _tmp_544;
      if (_cursor.isNull(_cursorIndexOfEnumValues)) {
        _tmp_544 = null;
      } else {
        _tmp_544 = _cursor.getString(_cursorIndexOfEnumValues);
      }
      final List<String> _tmpEnumValues_543_v = __converters.toStringList(_tmp_544);
      _tmpEnumValues_543 = _tmpEnumValues_543_v;
    }
    final List<String> _tmpOrder_545;
    if (_cursorIndexOfOrder == -1) {
      _tmpOrder_545 = null;
    } else {
      final String _tmp_546;
      if (_cursor.isNull(_cursorIndexOfOrder)) {
        _tmp_546 = null;
      } else {
        _tmp_546 = _cursor.getString(_cursorIndexOfOrder);
      }
      final List<String> _tmpOrder_545_v = __converters.toStringList(_tmp_546);
      _tmpOrder_545 = _tmpOrder_545_v;
    }
    final Map<String, FormFhwaElement> _tmpElements_547;
    if (_cursorIndexOfElements == -1) {
      _tmpElements_547 = null;
    } else {
      final String _tmp_548;
      if (_cursor.isNull(_cursorIndexOfElements)) {
        _tmp_548 = null;
      } else {
        _tmp_548 = _cursor.getString(_cursorIndexOfElements);
      }
      final Map<String, FormFhwaElement> _tmpElements_547_v = __converters.toFhwaElements(_tmp_548);
      _tmpElements_547 = _tmpElements_547_v;
    }
    final String _tmpUrl_549;
    if (_cursorIndexOfUrl == -1) {
      _tmpUrl_549 = null;
    } else {
      final String _tmpUrl_549_v;
      if (_cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl_549_v = null;
      } else {
        _tmpUrl_549_v = _cursor.getString(_cursorIndexOfUrl);
      }
      _tmpUrl_549 = _tmpUrl_549_v;
    }
    final Integer _tmpWidth_550;
    if (_cursorIndexOfWidth == -1) {
      _tmpWidth_550 = null;
    } else {
      final Integer _tmpWidth_550_v;
      if (_cursor.isNull(_cursorIndexOfWidth)) {
        _tmpWidth_550_v = null;
      } else {
        _tmpWidth_550_v = _cursor.getInt(_cursorIndexOfWidth);
      }
      _tmpWidth_550 = _tmpWidth_550_v;
    }
    final FormFieldValue _tmpFieldValue_551;
    if (_cursorIndexOfFieldValue == -1) {
      _tmpFieldValue_551 = null;
    } else {
      final String _tmp_552;
      if (_cursor.isNull(_cursorIndexOfFieldValue)) {
        _tmp_552 = null;
      } else {
        _tmp_552 = _cursor.getString(_cursorIndexOfFieldValue);
      }
      final FormFieldValue _tmpFieldValue_551_v = __converters.toFormFieldValue(_tmp_552);
      _tmpFieldValue_551 = _tmpFieldValue_551_v;
    }
    final FormField.Score _tmpScore_553;
    if (_cursorIndexOfScore == -1) {
      _tmpScore_553 = null;
    } else {
      final String _tmp_554;
      if (_cursor.isNull(_cursorIndexOfScore)) {
        _tmp_554 = null;
      } else {
        _tmp_554 = _cursor.getString(_cursorIndexOfScore);
      }
      final FormField.Score _tmpScore_553_v = __converters.toFormScore(_tmp_554);
      _tmpScore_553 = _tmpScore_553_v;
    }
    final List<FormField.Inspection> _tmpInspections_555;
    if (_cursorIndexOfInspections == -1) {
      _tmpInspections_555 = null;
    } else {
      final String _tmp_556;
      if (_cursor.isNull(_cursorIndexOfInspections)) {
        _tmp_556 = null;
      } else {
        _tmp_556 = _cursor.getString(_cursorIndexOfInspections);
      }
      final List<FormField.Inspection> _tmpInspections_555_v = __converters.toFormInspections(_tmp_556);
      _tmpInspections_555 = _tmpInspections_555_v;
    }
    final FormField _entity = new FormField();
    _entity.setLocalId(_tmpLocalId_532);
    _entity.setParentLocalId(_tmpParentLocalId_533);
    _entity.setId(_tmpId_534);
    _entity.setFieldType(_tmpFieldType_535);
    _entity.setTitle(_tmpTitle_537);
    _entity.setDescription(_tmpDescription_538);
    _entity.setText(_tmpText_539);
    _entity.setUnit(_tmpUnit_540);
    _entity.setRequired(_tmpRequired_541);
    _entity.setFileUpload(_tmpFileUpload_542);
    _entity.setEnumValues(_tmpEnumValues_543);
    _entity.setOrder(_tmpOrder_545);
    _entity.setElements(_tmpElements_547);
    _entity.setUrl(_tmpUrl_549);
    _entity.setWidth(_tmpWidth_550);
    _entity.setFieldValue(_tmpFieldValue_551);
    _entity.setScore(_tmpScore_553);
    _entity.setInspections(_tmpInspections_555);
    return _entity;
  }

  private List<FormAsset> __fetchFormAssetByParentLocalId_FormAsset(final long _key) {
    final String _sql = "SELECT * FROM `FormAsset` WHERE `parentLocalId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _key);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FormAsset> _result = new ArrayList<FormAsset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__read_FormAsset(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private FormAsset __read_FormAsset(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndex(_cursor, "assetType");
    final int _cursorIndexOfAncestors = CursorUtil.getColumnIndex(_cursor, "ancestors");
    final int _cursorIndexOfAttributeGroups = CursorUtil.getColumnIndex(_cursor, "attributeGroups");
    final long _tmpLocalId_557;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_557 = 0L;
    } else {
      final long _tmpLocalId_557_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_557 = _tmpLocalId_557_v;
    }
    final long _tmpParentLocalId_558;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_558 = 0L;
    } else {
      final long _tmpParentLocalId_558_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_558 = _tmpParentLocalId_558_v;
    }
    final String _tmpId_559;
    if (_cursorIndexOfId == -1) {
      _tmpId_559 = "";
    } else {
      final String _tmpId_559_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_559_v = null;
      } else {
        _tmpId_559_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_559 = _tmpId_559_v;
    }
    final String _tmpName_560;
    if (_cursorIndexOfName == -1) {
      _tmpName_560 = "";
    } else {
      final String _tmpName_560_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_560_v = null;
      } else {
        _tmpName_560_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_560 = _tmpName_560_v;
    }
    final String _tmpSchemaId_561;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_561 = null;
    } else {
      final String _tmpSchemaId_561_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_561_v = null;
      } else {
        _tmpSchemaId_561_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_561 = _tmpSchemaId_561_v;
    }
    final String _tmpAssetType_562;
    if (_cursorIndexOfAssetType == -1) {
      _tmpAssetType_562 = null;
    } else {
      final String _tmpAssetType_562_v;
      if (_cursor.isNull(_cursorIndexOfAssetType)) {
        _tmpAssetType_562_v = null;
      } else {
        _tmpAssetType_562_v = _cursor.getString(_cursorIndexOfAssetType);
      }
      _tmpAssetType_562 = _tmpAssetType_562_v;
    }
    final List<CategoryPath> _tmpAncestors_563;
    if (_cursorIndexOfAncestors == -1) {
      _tmpAncestors_563 = null;
    } else {
      final String _tmp_564;
      if (_cursor.isNull(_cursorIndexOfAncestors)) {
        _tmp_564 = null;
      } else {
        _tmp_564 = _cursor.getString(_cursorIndexOfAncestors);
      }
      final List<CategoryPath> _tmpAncestors_563_v = __converters.toWorkAssetCategoryPath(_tmp_564);
      _tmpAncestors_563 = _tmpAncestors_563_v;
    }
    final List<FormAttributeGroup> _tmpAttributeGroups_565;
    if (_cursorIndexOfAttributeGroups == -1) {
      _tmpAttributeGroups_565 = null;
    } else {
      final String _tmp_566;
      if (_cursor.isNull(_cursorIndexOfAttributeGroups)) {
        _tmp_566 = null;
      } else {
        _tmp_566 = _cursor.getString(_cursorIndexOfAttributeGroups);
      }
      final List<FormAttributeGroup> _tmpAttributeGroups_565_v = __converters.toFormAttributes(_tmp_566);
      _tmpAttributeGroups_565 = _tmpAttributeGroups_565_v;
    }
    final FormAsset _entity = new FormAsset();
    _entity.setLocalId(_tmpLocalId_557);
    _entity.setParentLocalId(_tmpParentLocalId_558);
    _entity.setId(_tmpId_559);
    _entity.setName(_tmpName_560);
    _entity.setSchemaId(_tmpSchemaId_561);
    _entity.setAssetType(_tmpAssetType_562);
    _entity.setAncestors(_tmpAncestors_563);
    _entity.setAttributeGroups(_tmpAttributeGroups_565);
    return _entity;
  }

  private LFormPage __read_LFormPage(final Cursor _cursor) {
    final FormPage _entity = __read_FormPage(_cursor);
    final List<LFormField> _fields = __fetchFormFieldByParentLocalId_LFormField(_entity.getLocalId());
    return new LFormPage(_entity, _fields);
  }

  private LFormField __read_LFormField(final Cursor _cursor) {
    final FormField _entity = __read_FormField(_cursor);
    final List<FormAsset> _assets = __fetchFormAssetByParentLocalId_FormAsset(_entity.getLocalId());
    return new LFormField(_entity, _assets);
  }

  private MaterialAssetEntry __read_MaterialAssetEntry(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndex(_cursor, "assetId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndex(_cursor, "user_firstName");
    final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndex(_cursor, "user_lastName");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
    final int _cursorIndexOfStartReading = CursorUtil.getColumnIndex(_cursor, "startReading");
    final int _cursorIndexOfEndReading = CursorUtil.getColumnIndex(_cursor, "endReading");
    final int _cursorIndexOfCreatedbyFirstName = CursorUtil.getColumnIndex(_cursor, "createdby_firstName");
    final int _cursorIndexOfCreatedbyLastName = CursorUtil.getColumnIndex(_cursor, "createdby_lastName");
    final int _cursorIndexOfUpdatedbyFirstName = CursorUtil.getColumnIndex(_cursor, "updatedby_firstName");
    final int _cursorIndexOfUpdatedbyLastName = CursorUtil.getColumnIndex(_cursor, "updatedby_lastName");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "taskId");
    final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndex(_cursor, "workOrderId");
    final long _tmpLocalId_659;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_659 = 0L;
    } else {
      final long _tmpLocalId_659_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_659 = _tmpLocalId_659_v;
    }
    final long _tmpParentLocalId_660;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_660 = 0L;
    } else {
      final long _tmpParentLocalId_660_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_660 = _tmpParentLocalId_660_v;
    }
    final String _tmpId_661;
    if (_cursorIndexOfId == -1) {
      _tmpId_661 = null;
    } else {
      final String _tmpId_661_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_661_v = null;
      } else {
        _tmpId_661_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_661 = _tmpId_661_v;
    }
    final String _tmpAssetId_662;
    if (_cursorIndexOfAssetId == -1) {
      _tmpAssetId_662 = null;
    } else {
      final String _tmpAssetId_662_v;
      if (_cursor.isNull(_cursorIndexOfAssetId)) {
        _tmpAssetId_662_v = null;
      } else {
        _tmpAssetId_662_v = _cursor.getString(_cursorIndexOfAssetId);
      }
      _tmpAssetId_662 = _tmpAssetId_662_v;
    }
    final String _tmpUserId_663;
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId_663 = null;
    } else {
      final String _tmpUserId_663_v;
      if (_cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId_663_v = null;
      } else {
        _tmpUserId_663_v = _cursor.getString(_cursorIndexOfUserId);
      }
      _tmpUserId_663 = _tmpUserId_663_v;
    }
    final UserName _tmpUser_664;
    if (!((_cursorIndexOfUserFirstName == -1 || _cursor.isNull(_cursorIndexOfUserFirstName)) && (_cursorIndexOfUserLastName == -1 || _cursor.isNull(_cursorIndexOfUserLastName)))) {
      final String _tmpFirstName_665;
      if (_cursorIndexOfUserFirstName == -1) {
        _tmpFirstName_665 = null;
      } else {
        final String _tmpFirstName_665_v;
        if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
          _tmpFirstName_665_v = null;
        } else {
          _tmpFirstName_665_v = _cursor.getString(_cursorIndexOfUserFirstName);
        }
        _tmpFirstName_665 = _tmpFirstName_665_v;
      }
      final String _tmpLastName_666;
      if (_cursorIndexOfUserLastName == -1) {
        _tmpLastName_666 = null;
      } else {
        final String _tmpLastName_666_v;
        if (_cursor.isNull(_cursorIndexOfUserLastName)) {
          _tmpLastName_666_v = null;
        } else {
          _tmpLastName_666_v = _cursor.getString(_cursorIndexOfUserLastName);
        }
        _tmpLastName_666 = _tmpLastName_666_v;
      }
      final UserName _tmpUser_664_o = new UserName(_tmpFirstName_665, _tmpLastName_666);
      _tmpUser_664 = _tmpUser_664_o;
    } else {
      _tmpUser_664 = null;
    }
    final Date _tmpDate_667;
    if (_cursorIndexOfDate == -1) {
      _tmpDate_667 = null;
    } else {
      final Long _tmp_668;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp_668 = null;
      } else {
        _tmp_668 = _cursor.getLong(_cursorIndexOfDate);
      }
      final Date _tmpDate_667_v = __converters.fromTimestamp(_tmp_668);
      _tmpDate_667 = _tmpDate_667_v;
    }
    final double _tmpAmount_669;
    if (_cursorIndexOfAmount == -1) {
      _tmpAmount_669 = 0.0;
    } else {
      final double _tmpAmount_669_v = _cursor.getDouble(_cursorIndexOfAmount);
      _tmpAmount_669 = _tmpAmount_669_v;
    }
    final Double _tmpStartReading_670;
    if (_cursorIndexOfStartReading == -1) {
      _tmpStartReading_670 = null;
    } else {
      final Double _tmpStartReading_670_v;
      if (_cursor.isNull(_cursorIndexOfStartReading)) {
        _tmpStartReading_670_v = null;
      } else {
        _tmpStartReading_670_v = _cursor.getDouble(_cursorIndexOfStartReading);
      }
      _tmpStartReading_670 = _tmpStartReading_670_v;
    }
    final Double _tmpEndReading_671;
    if (_cursorIndexOfEndReading == -1) {
      _tmpEndReading_671 = null;
    } else {
      final Double _tmpEndReading_671_v;
      if (_cursor.isNull(_cursorIndexOfEndReading)) {
        _tmpEndReading_671_v = null;
      } else {
        _tmpEndReading_671_v = _cursor.getDouble(_cursorIndexOfEndReading);
      }
      _tmpEndReading_671 = _tmpEndReading_671_v;
    }
    final UserName _tmpCreatedBy_672;
    if (!((_cursorIndexOfCreatedbyFirstName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyFirstName)) && (_cursorIndexOfCreatedbyLastName == -1 || _cursor.isNull(_cursorIndexOfCreatedbyLastName)))) {
      final String _tmpFirstName_673;
      if (_cursorIndexOfCreatedbyFirstName == -1) {
        _tmpFirstName_673 = null;
      } else {
        final String _tmpFirstName_673_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyFirstName)) {
          _tmpFirstName_673_v = null;
        } else {
          _tmpFirstName_673_v = _cursor.getString(_cursorIndexOfCreatedbyFirstName);
        }
        _tmpFirstName_673 = _tmpFirstName_673_v;
      }
      final String _tmpLastName_674;
      if (_cursorIndexOfCreatedbyLastName == -1) {
        _tmpLastName_674 = null;
      } else {
        final String _tmpLastName_674_v;
        if (_cursor.isNull(_cursorIndexOfCreatedbyLastName)) {
          _tmpLastName_674_v = null;
        } else {
          _tmpLastName_674_v = _cursor.getString(_cursorIndexOfCreatedbyLastName);
        }
        _tmpLastName_674 = _tmpLastName_674_v;
      }
      final UserName _tmpCreatedBy_672_o = new UserName(_tmpFirstName_673, _tmpLastName_674);
      _tmpCreatedBy_672 = _tmpCreatedBy_672_o;
    } else {
      _tmpCreatedBy_672 = null;
    }
    final UserName _tmpUpdatedBy_675;
    if (!((_cursorIndexOfUpdatedbyFirstName == -1 || _cursor.isNull(_cursorIndexOfUpdatedbyFirstName)) && (_cursorIndexOfUpdatedbyLastName == -1 || _cursor.isNull(_cursorIndexOfUpdatedbyLastName)))) {
      final String _tmpFirstName_676;
      if (_cursorIndexOfUpdatedbyFirstName == -1) {
        _tmpFirstName_676 = null;
      } else {
        final String _tmpFirstName_676_v;
        if (_cursor.isNull(_cursorIndexOfUpdatedbyFirstName)) {
          _tmpFirstName_676_v = null;
        } else {
          _tmpFirstName_676_v = _cursor.getString(_cursorIndexOfUpdatedbyFirstName);
        }
        _tmpFirstName_676 = _tmpFirstName_676_v;
      }
      final String _tmpLastName_677;
      if (_cursorIndexOfUpdatedbyLastName == -1) {
        _tmpLastName_677 = null;
      } else {
        final String _tmpLastName_677_v;
        if (_cursor.isNull(_cursorIndexOfUpdatedbyLastName)) {
          _tmpLastName_677_v = null;
        } else {
          _tmpLastName_677_v = _cursor.getString(_cursorIndexOfUpdatedbyLastName);
        }
        _tmpLastName_677 = _tmpLastName_677_v;
      }
      final UserName _tmpUpdatedBy_675_o = new UserName(_tmpFirstName_676, _tmpLastName_677);
      _tmpUpdatedBy_675 = _tmpUpdatedBy_675_o;
    } else {
      _tmpUpdatedBy_675 = null;
    }
    final Date _tmpCreatedDate_678;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_678 = null;
    } else {
      final Long _tmp_679;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_679 = null;
      } else {
        _tmp_679 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_678_v = __converters.fromTimestamp(_tmp_679);
      _tmpCreatedDate_678 = _tmpCreatedDate_678_v;
    }
    final Date _tmpUpdatedDate_680;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_680 = null;
    } else {
      final Long _tmp_681;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_681 = null;
      } else {
        _tmp_681 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_680_v = __converters.fromTimestamp(_tmp_681);
      _tmpUpdatedDate_680 = _tmpUpdatedDate_680_v;
    }
    final String _tmpTaskId_682;
    if (_cursorIndexOfTaskId == -1) {
      _tmpTaskId_682 = null;
    } else {
      final String _tmpTaskId_682_v;
      if (_cursor.isNull(_cursorIndexOfTaskId)) {
        _tmpTaskId_682_v = null;
      } else {
        _tmpTaskId_682_v = _cursor.getString(_cursorIndexOfTaskId);
      }
      _tmpTaskId_682 = _tmpTaskId_682_v;
    }
    final String _tmpWorkOrderId_683;
    if (_cursorIndexOfWorkOrderId == -1) {
      _tmpWorkOrderId_683 = null;
    } else {
      final String _tmpWorkOrderId_683_v;
      if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
        _tmpWorkOrderId_683_v = null;
      } else {
        _tmpWorkOrderId_683_v = _cursor.getString(_cursorIndexOfWorkOrderId);
      }
      _tmpWorkOrderId_683 = _tmpWorkOrderId_683_v;
    }
    final MaterialAssetEntry _entity = new MaterialAssetEntry(_tmpLocalId_659, _tmpParentLocalId_660, _tmpId_661, _tmpAssetId_662, _tmpUserId_663, _tmpUser_664, _tmpDate_667, _tmpAmount_669, _tmpStartReading_670, _tmpEndReading_671, _tmpCreatedBy_672, _tmpUpdatedBy_675, _tmpCreatedDate_678, _tmpUpdatedDate_680);
    _entity.setTaskId(_tmpTaskId_682);
    _entity.setWorkOrderId(_tmpWorkOrderId_683);
    return _entity;
  }

  private TimeEntry __read_TimeEntry(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "taskId");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfBudgetId = CursorUtil.getColumnIndex(_cursor, "budget_id");
    final int _cursorIndexOfBudgetName = CursorUtil.getColumnIndex(_cursor, "budget_name");
    final int _cursorIndexOfBudgetRate = CursorUtil.getColumnIndex(_cursor, "budget_rate");
    final int _cursorIndexOfBudgetRestored = CursorUtil.getColumnIndex(_cursor, "budget_restored");
    final int _cursorIndexOfBudgetReopenedWorkOrderIds = CursorUtil.getColumnIndex(_cursor, "budget_reopenedWorkOrderIds");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "group_id");
    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndex(_cursor, "group_name");
    final int _cursorIndexOfGroupGroupPath = CursorUtil.getColumnIndex(_cursor, "group_groupPath");
    final int _cursorIndexOfComputedBudgets = CursorUtil.getColumnIndex(_cursor, "computedBudgets");
    final long _tmpLocalId_686;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_686 = 0L;
    } else {
      final long _tmpLocalId_686_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_686 = _tmpLocalId_686_v;
    }
    final String _tmpId_687;
    if (_cursorIndexOfId == -1) {
      _tmpId_687 = null;
    } else {
      final String _tmpId_687_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_687_v = null;
      } else {
        _tmpId_687_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_687 = _tmpId_687_v;
    }
    final long _tmpParentLocalId_688;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_688 = 0L;
    } else {
      final long _tmpParentLocalId_688_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_688 = _tmpParentLocalId_688_v;
    }
    final String _tmpTaskId_689;
    if (_cursorIndexOfTaskId == -1) {
      _tmpTaskId_689 = null;
    } else {
      final String _tmpTaskId_689_v;
      if (_cursor.isNull(_cursorIndexOfTaskId)) {
        _tmpTaskId_689_v = null;
      } else {
        _tmpTaskId_689_v = _cursor.getString(_cursorIndexOfTaskId);
      }
      _tmpTaskId_689 = _tmpTaskId_689_v;
    }
    final String _tmpUserId_690;
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId_690 = "";
    } else {
      final String _tmpUserId_690_v;
      if (_cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId_690_v = null;
      } else {
        _tmpUserId_690_v = _cursor.getString(_cursorIndexOfUserId);
      }
      _tmpUserId_690 = _tmpUserId_690_v;
    }
    final long _tmpDuration_691;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration_691 = 0L;
    } else {
      final long _tmpDuration_691_v = _cursor.getLong(_cursorIndexOfDuration);
      _tmpDuration_691 = _tmpDuration_691_v;
    }
    final Date _tmpDate_692;
    if (_cursorIndexOfDate == -1) {
      _tmpDate_692 = null;
    } else {
      final Long _tmp_693;
      if (_cursor.isNull(_cursorIndexOfDate)) {
        _tmp_693 = null;
      } else {
        _tmp_693 = _cursor.getLong(_cursorIndexOfDate);
      }
      final Date _tmpDate_692_v = __converters.fromTimestamp(_tmp_693);
      _tmpDate_692 = _tmpDate_692_v;
    }
    final TimeEntry.Status _tmpStatus_694;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus_694 = null;
    } else {
      final String _tmp_695;
      if (_cursor.isNull(_cursorIndexOfStatus)) {
        _tmp_695 = null;
      } else {
        _tmp_695 = _cursor.getString(_cursorIndexOfStatus);
      }
      final TimeEntry.Status _tmpStatus_694_v = __converters.toTimeEntryStatus(_tmp_695);
      _tmpStatus_694 = _tmpStatus_694_v;
    }
    final Budget _tmpBudget_696;
    if (!((_cursorIndexOfBudgetId == -1 || _cursor.isNull(_cursorIndexOfBudgetId)) && (_cursorIndexOfBudgetName == -1 || _cursor.isNull(_cursorIndexOfBudgetName)) && (_cursorIndexOfBudgetRate == -1 || _cursor.isNull(_cursorIndexOfBudgetRate)) && (_cursorIndexOfBudgetRestored == -1 || _cursor.isNull(_cursorIndexOfBudgetRestored)) && (_cursorIndexOfBudgetReopenedWorkOrderIds == -1 || _cursor.isNull(_cursorIndexOfBudgetReopenedWorkOrderIds)))) {
      final String _tmpBudgetId_697;
      if (_cursorIndexOfBudgetId == -1) {
        _tmpBudgetId_697 = null;
      } else {
        final String _tmpBudgetId_697_v;
        if (_cursor.isNull(_cursorIndexOfBudgetId)) {
          _tmpBudgetId_697_v = null;
        } else {
          _tmpBudgetId_697_v = _cursor.getString(_cursorIndexOfBudgetId);
        }
        _tmpBudgetId_697 = _tmpBudgetId_697_v;
      }
      final String _tmpName_698;
      if (_cursorIndexOfBudgetName == -1) {
        _tmpName_698 = null;
      } else {
        final String _tmpName_698_v;
        if (_cursor.isNull(_cursorIndexOfBudgetName)) {
          _tmpName_698_v = null;
        } else {
          _tmpName_698_v = _cursor.getString(_cursorIndexOfBudgetName);
        }
        _tmpName_698 = _tmpName_698_v;
      }
      final Double _tmpRate_699;
      if (_cursorIndexOfBudgetRate == -1) {
        _tmpRate_699 = null;
      } else {
        final Double _tmpRate_699_v;
        if (_cursor.isNull(_cursorIndexOfBudgetRate)) {
          _tmpRate_699_v = null;
        } else {
          _tmpRate_699_v = _cursor.getDouble(_cursorIndexOfBudgetRate);
        }
        _tmpRate_699 = _tmpRate_699_v;
      }
      final Boolean _tmpRestored_700;
      if (_cursorIndexOfBudgetRestored == -1) {
        _tmpRestored_700 = null;
      } else {
        final Boolean _tmpRestored_700_v;
        if (_cursor.isNull(_cursorIndexOfBudgetRestored)) {
          _tmpRestored_700_v = null;
        } else {
          _tmpRestored_700_v = _cursor.getInt(_cursorIndexOfBudgetRestored) != 0;
        }
        _tmpRestored_700 = _tmpRestored_700_v;
      }
      final List<String> _tmpReopenedWorkOrderIds_701;
      if (_cursorIndexOfBudgetReopenedWorkOrderIds == -1) {
        _tmpReopenedWorkOrderIds_701 = null;
      } else {
        final String _tmp_702;
        if (_cursor.isNull(_cursorIndexOfBudgetReopenedWorkOrderIds)) {
          _tmp_702 = null;
        } else {
          _tmp_702 = _cursor.getString(_cursorIndexOfBudgetReopenedWorkOrderIds);
        }
        final List<String> _tmpReopenedWorkOrderIds_701_v = __converters.toStringList(_tmp_702);
        _tmpReopenedWorkOrderIds_701 = _tmpReopenedWorkOrderIds_701_v;
      }
      final Budget _tmpBudget_696_o = new Budget(_tmpBudgetId_697, _tmpName_698, _tmpRate_699, _tmpRestored_700, _tmpReopenedWorkOrderIds_701);
      _tmpBudget_696 = _tmpBudget_696_o;
    } else {
      _tmpBudget_696 = null;
    }
    final String _tmpType_703;
    if (_cursorIndexOfType == -1) {
      _tmpType_703 = null;
    } else {
      final String _tmpType_703_v;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmpType_703_v = null;
      } else {
        _tmpType_703_v = _cursor.getString(_cursorIndexOfType);
      }
      _tmpType_703 = _tmpType_703_v;
    }
    final TimeEntryUserGroup _tmpUserGroup_704;
    if (!((_cursorIndexOfGroupId == -1 || _cursor.isNull(_cursorIndexOfGroupId)) && (_cursorIndexOfGroupName == -1 || _cursor.isNull(_cursorIndexOfGroupName)) && (_cursorIndexOfGroupGroupPath == -1 || _cursor.isNull(_cursorIndexOfGroupGroupPath)))) {
      final String _tmpId_705;
      if (_cursorIndexOfGroupId == -1) {
        _tmpId_705 = "";
      } else {
        final String _tmpId_705_v;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpId_705_v = null;
        } else {
          _tmpId_705_v = _cursor.getString(_cursorIndexOfGroupId);
        }
        _tmpId_705 = _tmpId_705_v;
      }
      final String _tmpName_706;
      if (_cursorIndexOfGroupName == -1) {
        _tmpName_706 = "";
      } else {
        final String _tmpName_706_v;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpName_706_v = null;
        } else {
          _tmpName_706_v = _cursor.getString(_cursorIndexOfGroupName);
        }
        _tmpName_706 = _tmpName_706_v;
      }
      final List<String> _tmpGroupPath_707;
      if (_cursorIndexOfGroupGroupPath == -1) {
        _tmpGroupPath_707 = null;
      } else {
        final String _tmp_708;
        if (_cursor.isNull(_cursorIndexOfGroupGroupPath)) {
          _tmp_708 = null;
        } else {
          _tmp_708 = _cursor.getString(_cursorIndexOfGroupGroupPath);
        }
        final List<String> _tmpGroupPath_707_v = __converters.toStringList(_tmp_708);
        _tmpGroupPath_707 = _tmpGroupPath_707_v;
      }
      final TimeEntryUserGroup _tmpUserGroup_704_o = new TimeEntryUserGroup(_tmpId_705, _tmpName_706, _tmpGroupPath_707);
      _tmpUserGroup_704 = _tmpUserGroup_704_o;
    } else {
      _tmpUserGroup_704 = null;
    }
    final List<ComputedBudget> _tmpComputedBudgets_709;
    if (_cursorIndexOfComputedBudgets == -1) {
      _tmpComputedBudgets_709 = null;
    } else {
      final String _tmp_710;
      if (_cursor.isNull(_cursorIndexOfComputedBudgets)) {
        _tmp_710 = null;
      } else {
        _tmp_710 = _cursor.getString(_cursorIndexOfComputedBudgets);
      }
      final List<ComputedBudget> _tmpComputedBudgets_709_v = __converters.toComputedBudgetList(_tmp_710);
      _tmpComputedBudgets_709 = _tmpComputedBudgets_709_v;
    }
    final TimeEntry _entity = new TimeEntry(_tmpLocalId_686, _tmpId_687, _tmpParentLocalId_688, _tmpTaskId_689, _tmpUserId_690, _tmpDuration_691, _tmpDate_692, _tmpStatus_694, _tmpBudget_696, _tmpType_703, _tmpUserGroup_704, _tmpComputedBudgets_709);
    return _entity;
  }

  private LWorkTask __read_LWorkTask(final Cursor _cursor) {
    final WorkTask _entity = __read_WorkTask(_cursor);
    final List<AtomUser> _users = __fetchAtomUserByParentLocalId_AtomUser(_entity.getLocalId());
    final List<UserGroup> _userGroups = __fetchUserGroupByParentLocalId_UserGroup(_entity.getLocalId());
    final List<MaterialAsset> _materials = __fetchMaterialAssetByParentLocalId_MaterialAsset(_entity.getLocalId());
    final List<LCustomField> _fields = __fetchCustomFieldByTaskLocalId_LCustomField(_entity.getLocalId());
    final List<InventoryFolderShortcut> _inventoryFolderShortcuts = __fetchInventoryFolderShortcutByParentLocalId_InventoryFolderShortcut(_entity.getLocalId());
    return new LWorkTask(_entity, _users, _userGroups, _materials, _fields, _inventoryFolderShortcuts);
  }

  private DeleteFlag __read_DeleteFlag(final Cursor _cursor) {
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(_cursor, "uniqueId");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfFlagType = CursorUtil.getColumnIndex(_cursor, "flagType");
    final long _tmpUniqueId_744;
    if (_cursorIndexOfUniqueId == -1) {
      _tmpUniqueId_744 = 0L;
    } else {
      final long _tmpUniqueId_744_v = _cursor.getLong(_cursorIndexOfUniqueId);
      _tmpUniqueId_744 = _tmpUniqueId_744_v;
    }
    final long _tmpLocalId_745;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_745 = 0L;
    } else {
      final long _tmpLocalId_745_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_745 = _tmpLocalId_745_v;
    }
    final String _tmpId_746;
    if (_cursorIndexOfId == -1) {
      _tmpId_746 = null;
    } else {
      final String _tmpId_746_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_746_v = null;
      } else {
        _tmpId_746_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_746 = _tmpId_746_v;
    }
    final DeleteFlagType _tmpFlagType_747;
    if (_cursorIndexOfFlagType == -1) {
      _tmpFlagType_747 = null;
    } else {
      final int _tmp_748 = _cursor.getInt(_cursorIndexOfFlagType);
      final DeleteFlagType _tmpFlagType_747_v = __converters.toDeleteFlagType(_tmp_748);
      _tmpFlagType_747 = _tmpFlagType_747_v;
    }
    final DeleteFlag _entity = new DeleteFlag(_tmpUniqueId_744, _tmpLocalId_745, _tmpId_746, _tmpFlagType_747);
    return _entity;
  }

  private WorkAssetHeader __read_WorkAssetHeader_from_WorkAsset(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfParentLocalId = CursorUtil.getColumnIndex(_cursor, "parentLocalId");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfIsNew = CursorUtil.getColumnIndex(_cursor, "isNew");
    final int _cursorIndexOfHasPendingChanges = CursorUtil.getColumnIndex(_cursor, "hasPendingChanges");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfSchemaId = CursorUtil.getColumnIndex(_cursor, "schemaId");
    final int _cursorIndexOfAncestors = CursorUtil.getColumnIndex(_cursor, "ancestors");
    final int _cursorIndexOfCategoryPath = CursorUtil.getColumnIndex(_cursor, "categoryPath");
    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndex(_cursor, "createdBy");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "createdDate");
    final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndex(_cursor, "updatedBy");
    final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndex(_cursor, "updatedDate");
    final long _tmpLocalId_753;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_753 = 0L;
    } else {
      final long _tmpLocalId_753_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_753 = _tmpLocalId_753_v;
    }
    final long _tmpParentLocalId_754;
    if (_cursorIndexOfParentLocalId == -1) {
      _tmpParentLocalId_754 = 0L;
    } else {
      final long _tmpParentLocalId_754_v = _cursor.getLong(_cursorIndexOfParentLocalId);
      _tmpParentLocalId_754 = _tmpParentLocalId_754_v;
    }
    final String _tmpId_755;
    if (_cursorIndexOfId == -1) {
      _tmpId_755 = "";
    } else {
      final String _tmpId_755_v;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId_755_v = null;
      } else {
        _tmpId_755_v = _cursor.getString(_cursorIndexOfId);
      }
      _tmpId_755 = _tmpId_755_v;
    }
    final boolean _tmpIsNew_756;
    if (_cursorIndexOfIsNew == -1) {
      _tmpIsNew_756 = false;
    } else {
      final boolean _tmpIsNew_756_v = _cursor.getInt(_cursorIndexOfIsNew) != 0;
      _tmpIsNew_756 = _tmpIsNew_756_v;
    }
    final Boolean _tmpHasPendingChanges_757;
    if (_cursorIndexOfHasPendingChanges == -1) {
      _tmpHasPendingChanges_757 = null;
    } else {
      final Boolean _tmpHasPendingChanges_757_v;
      if (_cursor.isNull(_cursorIndexOfHasPendingChanges)) {
        _tmpHasPendingChanges_757_v = null;
      } else {
        _tmpHasPendingChanges_757_v = _cursor.getInt(_cursorIndexOfHasPendingChanges) != 0;
      }
      _tmpHasPendingChanges_757 = _tmpHasPendingChanges_757_v;
    }
    final String _tmpName_758;
    if (_cursorIndexOfName == -1) {
      _tmpName_758 = "";
    } else {
      final String _tmpName_758_v;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName_758_v = null;
      } else {
        _tmpName_758_v = _cursor.getString(_cursorIndexOfName);
      }
      _tmpName_758 = _tmpName_758_v;
    }
    final String _tmpSchemaId_759;
    if (_cursorIndexOfSchemaId == -1) {
      _tmpSchemaId_759 = null;
    } else {
      final String _tmpSchemaId_759_v;
      if (_cursor.isNull(_cursorIndexOfSchemaId)) {
        _tmpSchemaId_759_v = null;
      } else {
        _tmpSchemaId_759_v = _cursor.getString(_cursorIndexOfSchemaId);
      }
      _tmpSchemaId_759 = _tmpSchemaId_759_v;
    }
    final List<CategoryPath> _tmpAncestors_760;
    if (_cursorIndexOfAncestors == -1) {
      _tmpAncestors_760 = null;
    } else {
      final String _tmp_761;
      if (_cursor.isNull(_cursorIndexOfAncestors)) {
        _tmp_761 = null;
      } else {
        _tmp_761 = _cursor.getString(_cursorIndexOfAncestors);
      }
      final List<CategoryPath> _tmpAncestors_760_v = __converters.toWorkAssetCategoryPath(_tmp_761);
      _tmpAncestors_760 = _tmpAncestors_760_v;
    }
    final List<CategoryPath> _tmpCategoryPath_762;
    if (_cursorIndexOfCategoryPath == -1) {
      _tmpCategoryPath_762 = null;
    } else {
      final String _tmp_763;
      if (_cursor.isNull(_cursorIndexOfCategoryPath)) {
        _tmp_763 = null;
      } else {
        _tmp_763 = _cursor.getString(_cursorIndexOfCategoryPath);
      }
      final List<CategoryPath> _tmpCategoryPath_762_v = __converters.toWorkAssetCategoryPath(_tmp_763);
      _tmpCategoryPath_762 = _tmpCategoryPath_762_v;
    }
    final String _tmpCreatedBy_764;
    if (_cursorIndexOfCreatedBy == -1) {
      _tmpCreatedBy_764 = null;
    } else {
      final String _tmpCreatedBy_764_v;
      if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
        _tmpCreatedBy_764_v = null;
      } else {
        _tmpCreatedBy_764_v = _cursor.getString(_cursorIndexOfCreatedBy);
      }
      _tmpCreatedBy_764 = _tmpCreatedBy_764_v;
    }
    final Date _tmpCreatedDate_765;
    if (_cursorIndexOfCreatedDate == -1) {
      _tmpCreatedDate_765 = null;
    } else {
      final Long _tmp_766;
      if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
        _tmp_766 = null;
      } else {
        _tmp_766 = _cursor.getLong(_cursorIndexOfCreatedDate);
      }
      final Date _tmpCreatedDate_765_v = __converters.fromTimestamp(_tmp_766);
      _tmpCreatedDate_765 = _tmpCreatedDate_765_v;
    }
    final String _tmpUpdatedBy_767;
    if (_cursorIndexOfUpdatedBy == -1) {
      _tmpUpdatedBy_767 = null;
    } else {
      final String _tmpUpdatedBy_767_v;
      if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
        _tmpUpdatedBy_767_v = null;
      } else {
        _tmpUpdatedBy_767_v = _cursor.getString(_cursorIndexOfUpdatedBy);
      }
      _tmpUpdatedBy_767 = _tmpUpdatedBy_767_v;
    }
    final Date _tmpUpdatedDate_768;
    if (_cursorIndexOfUpdatedDate == -1) {
      _tmpUpdatedDate_768 = null;
    } else {
      final Long _tmp_769;
      if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
        _tmp_769 = null;
      } else {
        _tmp_769 = _cursor.getLong(_cursorIndexOfUpdatedDate);
      }
      final Date _tmpUpdatedDate_768_v = __converters.fromTimestamp(_tmp_769);
      _tmpUpdatedDate_768 = _tmpUpdatedDate_768_v;
    }
    final WorkAssetHeader _entity = new WorkAssetHeader(_tmpLocalId_753, _tmpParentLocalId_754, _tmpId_755, _tmpIsNew_756, _tmpHasPendingChanges_757, _tmpName_758, _tmpSchemaId_759, _tmpAncestors_760, _tmpCategoryPath_762, _tmpCreatedBy_764, _tmpCreatedDate_765, _tmpUpdatedBy_767, _tmpUpdatedDate_768);
    return _entity;
  }

  private LCustomFieldTemplateMatch __read_LCustomFieldTemplateMatch_from_CustomField(final Cursor _cursor) {
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndex(_cursor, "localId");
    final int _cursorIndexOfFieldId = CursorUtil.getColumnIndex(_cursor, "fieldId");
    final int _cursorIndexOfViewAs = CursorUtil.getColumnIndex(_cursor, "viewAs");
    final int _cursorIndexOfTaskLocalId = CursorUtil.getColumnIndex(_cursor, "taskLocalId");
    final int _cursorIndexOfWorkTemplateId = CursorUtil.getColumnIndex(_cursor, "workTemplateId");
    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "taskId");
    final int _cursorIndexOfTaskTemplateId = CursorUtil.getColumnIndex(_cursor, "taskTemplateId");
    final long _tmpLocalId_790;
    if (_cursorIndexOfLocalId == -1) {
      _tmpLocalId_790 = 0L;
    } else {
      final long _tmpLocalId_790_v = _cursor.getLong(_cursorIndexOfLocalId);
      _tmpLocalId_790 = _tmpLocalId_790_v;
    }
    final String _tmpFieldId_791;
    if (_cursorIndexOfFieldId == -1) {
      _tmpFieldId_791 = "";
    } else {
      final String _tmpFieldId_791_v;
      if (_cursor.isNull(_cursorIndexOfFieldId)) {
        _tmpFieldId_791_v = null;
      } else {
        _tmpFieldId_791_v = _cursor.getString(_cursorIndexOfFieldId);
      }
      _tmpFieldId_791 = _tmpFieldId_791_v;
    }
    final String _tmpViewAs_792;
    if (_cursorIndexOfViewAs == -1) {
      _tmpViewAs_792 = null;
    } else {
      final String _tmpViewAs_792_v;
      if (_cursor.isNull(_cursorIndexOfViewAs)) {
        _tmpViewAs_792_v = null;
      } else {
        _tmpViewAs_792_v = _cursor.getString(_cursorIndexOfViewAs);
      }
      _tmpViewAs_792 = _tmpViewAs_792_v;
    }
    final Long _tmpTaskLocalId_793;
    if (_cursorIndexOfTaskLocalId == -1) {
      _tmpTaskLocalId_793 = null;
    } else {
      final Long _tmpTaskLocalId_793_v;
      if (_cursor.isNull(_cursorIndexOfTaskLocalId)) {
        _tmpTaskLocalId_793_v = null;
      } else {
        _tmpTaskLocalId_793_v = _cursor.getLong(_cursorIndexOfTaskLocalId);
      }
      _tmpTaskLocalId_793 = _tmpTaskLocalId_793_v;
    }
    final String _tmpWorkTemplateId_794;
    if (_cursorIndexOfWorkTemplateId == -1) {
      _tmpWorkTemplateId_794 = null;
    } else {
      final String _tmpWorkTemplateId_794_v;
      if (_cursor.isNull(_cursorIndexOfWorkTemplateId)) {
        _tmpWorkTemplateId_794_v = null;
      } else {
        _tmpWorkTemplateId_794_v = _cursor.getString(_cursorIndexOfWorkTemplateId);
      }
      _tmpWorkTemplateId_794 = _tmpWorkTemplateId_794_v;
    }
    final String _tmpTaskId_795;
    if (_cursorIndexOfTaskId == -1) {
      _tmpTaskId_795 = null;
    } else {
      final String _tmpTaskId_795_v;
      if (_cursor.isNull(_cursorIndexOfTaskId)) {
        _tmpTaskId_795_v = null;
      } else {
        _tmpTaskId_795_v = _cursor.getString(_cursorIndexOfTaskId);
      }
      _tmpTaskId_795 = _tmpTaskId_795_v;
    }
    final String _tmpTaskTemplateId_796;
    if (_cursorIndexOfTaskTemplateId == -1) {
      _tmpTaskTemplateId_796 = null;
    } else {
      final String _tmpTaskTemplateId_796_v;
      if (_cursor.isNull(_cursorIndexOfTaskTemplateId)) {
        _tmpTaskTemplateId_796_v = null;
      } else {
        _tmpTaskTemplateId_796_v = _cursor.getString(_cursorIndexOfTaskTemplateId);
      }
      _tmpTaskTemplateId_796 = _tmpTaskTemplateId_796_v;
    }
    final LCustomFieldTemplateMatch _entity = new LCustomFieldTemplateMatch(_tmpLocalId_790, _tmpFieldId_791, _tmpViewAs_792, _tmpTaskLocalId_793, _tmpWorkTemplateId_794, _tmpTaskId_795, _tmpTaskTemplateId_796);
    return _entity;
  }

}
