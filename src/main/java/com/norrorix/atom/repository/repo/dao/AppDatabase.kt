/*
 * Defines the main per-session Room database for work orders, forms, inventory-tree items and
 * users, and hands out one shared instance. getInstance builds it lazily under a lock and names
 * the file from the current session. It caches the result in INSTANCE until release clears it.
 * Upgrades from version 130 to 140 go through a chain of one-step migrations that only add
 * nullable columns or an index. A stored version outside that chain is handled by dropping and
 * recreating the tables.
 */
package com.norrorix.atom.repository.repo.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.DeleteFlag
import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.models.inventory.WorkAssetAttributeGroup
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.inventory.WorkAssetElementGroup
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.repo.dao.models.TaskAssetAttributeEntity
import com.norrorix.atom.repository.repo.dao.models.WorkAssetAttributeEntity
import com.norrorix.atom.repository.repo.dao.typeconverter.Converters
import java.util.concurrent.Executors

/**
 * Main Room Database
 */
@Database(
    entities = [
        WorkOrder::class,
        Summary::class,
        WorkTask::class,
        UserGroup::class,
        CustomField::class,
        CustomFieldNested::class,
        WorkAsset::class,
        WorkAssetAttributeGroup::class,
        WorkAssetAttributeEntity::class,
        WorkAssetElementGroup::class,
        WorkAssetElement::class,
        MaterialAsset::class,
        AtomUser::class,
        AtomMedia::class,
        FormInstance::class,
        FormPage::class,
        FormField::class,
        FormAsset::class,
        TimeEntry::class,
        InventoryTreeFolder::class,
        InventoryTreeAsset::class,
        InventoryFolderShortcut::class,
        MaterialAssetEntry::class,
        DeleteFlag::class,
        TaskAsset::class,
        TaskAssetAttributeEntity::class
    ],
    version = 140
)
/**
 * Registers Converters so that entity fields of types SQLite cannot store directly are turned into
 * column values for every DAO of this database.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates these DAO implementations; callers get them from the instance that
     * getInstance returns.
     */
    abstract fun appDataDao(): AppDataDao
    abstract fun workAssetDao(): WorkAssetDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Each migration raises the schema by exactly one version, and Room chains them. A file at
         * version 133 therefore runs 133→134 and each later step in turn up to 139→140. Added
         * columns have no NOT NULL, so existing rows read back as null.
         */
        private val MIGRATION_130_131 = object : Migration(130, 131) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE WorkAsset ADD COLUMN changedAttributes TEXT")
            }
        }

        private val MIGRATION_131_132 = object : Migration(131, 132) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE FormField ADD COLUMN score TEXT")
                db.execSQL("ALTER TABLE FormField ADD COLUMN inspections TEXT")
            }
        }

        private val MIGRATION_132_133 = object : Migration(132, 133) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets this step succeed even if an index with this name is already
                // present.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_WorkAssetElement_workAssetLocalId ON WorkAssetElement(workAssetLocalId)")
            }
        }

        private val MIGRATION_133_134 = object : Migration(133, 134) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE WorkOrder ADD COLUMN plannedStartDate Integer")
                db.execSQL("ALTER TABLE WorkOrder ADD COLUMN appointmentsEnabled Integer")
            }
        }

        private val MIGRATION_134_135 = object : Migration(134, 135) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE UserGroup ADD COLUMN userCount Integer")
            }
        }

        private val MIGRATION_135_136 = object : Migration(135, 136) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE InventoryTreeAsset ADD COLUMN markerId Integer")
            }
        }

        private val MIGRATION_136_137 = object : Migration(136, 137) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE MaterialAsset ADD COLUMN schemaId TEXT")
            }
        }

        private val MIGRATION_137_138 = object : Migration(137, 138) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE CustomField ADD COLUMN requiredOnCreate Integer")
                db.execSQL("ALTER TABLE CustomField ADD COLUMN selectAllOnCreateWork Integer")
                db.execSQL("ALTER TABLE CustomField ADD COLUMN selectAllOnCompleteWork Integer")
                // CustomFieldNested repeats each column added to CustomField under a field_
                // prefix, so the two tables gain the same three columns in this step.
                db.execSQL("ALTER TABLE CustomFieldNested ADD COLUMN field_requiredOnCreate Integer")
                db.execSQL("ALTER TABLE CustomFieldNested ADD COLUMN field_selectAllOnCreateWork Integer")
                db.execSQL("ALTER TABLE CustomFieldNested ADD COLUMN field_selectAllOnCompleteWork Integer")
            }
        }

        private val MIGRATION_138_139 = object : Migration(138, 139) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE WorkOrder ADD COLUMN preferences TEXT")
            }
        }

        private val MIGRATION_139_140 = object : Migration(139, 140) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE CustomField ADD COLUMN viewAs TEXT")
                db.execSQL("ALTER TABLE CustomFieldNested ADD COLUMN field_viewAs TEXT")
            }
        }

        /**
         * The first check skips the lock once an instance exists. The second check, inside the
         * lock, stops two threads racing on first use from building two databases. The file name
         * is read from the session only at build time.
         */
        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context, getDBFileName()).also { INSTANCE = it }
            }
        }

        // Reset instance to force database reload
        fun release() {
            // Only drops the cached reference; the next getInstance builds a new instance and
            // reads the session again.
            INSTANCE = null
        }

        /**
         * For example, domain d1 and user id 42 give d1_42_v1; if the domain or the user is null,
         * the name is temp.
         */
        private fun getDBFileName(): String {
            val session = SessionManager.shared.currentSession
            val domain = session.domain
            val user = session.user
            return if (user != null && domain != null) {
                "${domain}_${user.id}_v1"
            } else "temp"
        }

        private fun buildDatabase(context: Context, name: String): AppDatabase {
            // Uses the application context so the database holds no reference to a shorter-lived
            // context. Because of fallbackToDestructiveMigration, a file at a version with no path
            // to 140, such as 129, has its tables recreated empty instead of the open throwing.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                name
            )
                .addMigrations(MIGRATION_130_131)
                .addMigrations(MIGRATION_131_132)
                .addMigrations(MIGRATION_132_133)
                .addMigrations(MIGRATION_133_134)
                .addMigrations(MIGRATION_134_135)
                .addMigrations(MIGRATION_135_136)
                .addMigrations(MIGRATION_136_137)
                .addMigrations(MIGRATION_137_138)
                .addMigrations(MIGRATION_138_139)
                .addMigrations(MIGRATION_139_140)
                .fallbackToDestructiveMigration()
                .setQueryCallback({ sqlQuery, bindArgs ->
                }, Executors.newSingleThreadExecutor())
                .build()
        }
    }
}
