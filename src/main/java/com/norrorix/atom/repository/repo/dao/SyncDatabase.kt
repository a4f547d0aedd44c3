/*
 * Defines the Room database for synced users, groups, folders, work templates, custom fields and
 * favorites, and hands out one shared instance of it. getInstance builds the database on first
 * use. It names the file after the current session's domain and user, so each signed-in account
 * gets its own file, or uses a shared temporary file when there is no user or domain. Opening an
 * older file runs the chained migrations set up in buildDatabase. release clears the cached
 * instance so the next getInstance builds one for whatever session is then current.
 */
package com.norrorix.atom.repository.repo.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.models.sync.SyncCustomField
import com.norrorix.atom.models.sync.SyncCustomFieldNested
import com.norrorix.atom.models.sync.SyncCustomFieldTruncated
import com.norrorix.atom.models.sync.SyncFavorite
import com.norrorix.atom.models.sync.SyncFavoriteFolder
import com.norrorix.atom.models.sync.SyncGroupAndUser
import com.norrorix.atom.models.sync.SyncInventoryFolder
import com.norrorix.atom.models.sync.SyncUser
import com.norrorix.atom.models.sync.SyncUserGroup
import com.norrorix.atom.models.sync.SyncWorkSummary
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplateFolder
import java.util.concurrent.Executors

/**
 * Raising version needs a migration that ends at the new number, or existing files are wiped by
 * the destructive fallback; Room checks each listed entity's table against the file after
 * migrating.
 */
@Database(
    entities = [
        SyncUser::class,
        SyncUserGroup::class,
        SyncGroupAndUser::class,
        SyncInventoryFolder::class,
        SyncWorkTemplateFolder::class,
        SyncWorkTemplate::class,
        SyncWorkSummary::class,
        SyncWorkTaskTemplate::class,
        SyncCustomField::class,
        SyncCustomFieldNested::class,
        SyncCustomFieldTruncated::class,
        SyncFavorite::class,
        SyncFavoriteFolder::class
    ],
    version = 33
)
abstract class SyncDatabase : RoomDatabase() {

    abstract fun dao(): SyncDataDao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to the unlocked first read
         * in getInstance on other threads.
         */
        @Volatile
        private var INSTANCE: SyncDatabase? = null

        /**
         * Every migration here only adds nullable columns, so existing rows keep their data and
         * read NULL in the new columns. Room chains migrations by their start and end versions,
         * not by declaration order, so a file at 29 runs 29→30, 30→31, 31→32 and then 32→33 even
         * though 32→33 is declared first.
         */
        private val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncFavorite ADD COLUMN data_inactive Integer")
            }
        }
        private val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncCustomField ADD COLUMN hyperlink TEXT")
                // The nested table takes the same column under the nestedfield_ prefix, a pairing
                // repeated in the 32→33 and 30→31 steps.
                db.execSQL("ALTER TABLE SyncCustomFieldNested ADD COLUMN nestedfield_hyperlink TEXT")
            }
        }
        private val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncWorkTemplate ADD COLUMN type TEXT")

                db.execSQL("ALTER TABLE SyncWorkTaskTemplate ADD COLUMN locationsEnabled Integer")
                db.execSQL("ALTER TABLE SyncWorkTaskTemplate ADD COLUMN requireAtLeastOneLocation Integer")
            }
        }
        private val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncWorkTaskTemplate ADD COLUMN multiAssetsEnabled Integer")
                db.execSQL("ALTER TABLE SyncWorkTaskTemplate ADD COLUMN requireAtLeastOneMultiAsset Integer")
                db.execSQL("ALTER TABLE SyncWorkTaskTemplate ADD COLUMN allowedMultiAssetSchemaIds TEXT")
                db.execSQL("ALTER TABLE SyncWorkTaskTemplate ADD COLUMN requiredMultiAssetSchemaIds TEXT")
            }
        }
        private val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncWorkTemplate ADD COLUMN appointmentsEnabled Integer")
            }
        }
        private val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncUserGroup ADD COLUMN userCount Integer")
            }
        }
        private val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncFavorite ADD COLUMN data_schemaId TEXT")
            }
        }
        private val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncUser ADD COLUMN defaultUserGroupId TEXT")
            }
        }
        private val MIGRATION_32_33 = object : Migration(32, 33) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncCustomField ADD COLUMN viewAs TEXT")
                db.execSQL("ALTER TABLE SyncCustomFieldNested ADD COLUMN nestedfield_viewAs TEXT")
            }
        }
        private val MIGRATION_31_32 = object : Migration(31, 32) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncWorkTemplate ADD COLUMN preferences TEXT")
            }
        }
        private val MIGRATION_30_31 = object : Migration(30, 31) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE SyncCustomField ADD COLUMN requiredOnCreate Integer")
                db.execSQL("ALTER TABLE SyncCustomField ADD COLUMN selectAllOnCreateWork Integer")
                db.execSQL("ALTER TABLE SyncCustomField ADD COLUMN selectAllOnCompleteWork Integer")

                db.execSQL("ALTER TABLE SyncCustomFieldNested ADD COLUMN nestedfield_requiredOnCreate Integer")
                db.execSQL("ALTER TABLE SyncCustomFieldNested ADD COLUMN nestedfield_selectAllOnCreateWork Integer")
                db.execSQL("ALTER TABLE SyncCustomFieldNested ADD COLUMN nestedfield_selectAllOnCompleteWork Integer")

                db.execSQL("ALTER TABLE SyncCustomFieldTruncated ADD COLUMN requiredOnCreate Integer")
                db.execSQL("ALTER TABLE SyncCustomFieldTruncated ADD COLUMN selectAllOnCreateWork Integer")
                db.execSQL("ALTER TABLE SyncCustomFieldTruncated ADD COLUMN selectAllOnCompleteWork Integer")
            }
        }
        /**
         * The first read skips the lock once an instance exists, and the second read inside the
         * lock stops two racing threads from both building. The session is read only while
         * building, so a later sign-in or sign-out leaves the cached instance unchanged until
         * release is called.
         */
        fun getInstance(context: Context): SyncDatabase {
            return INSTANCE ?: synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    val currentSession = SessionManager.shared.currentSession
                    instance = if (currentSession.user != null && currentSession.domain != null) {
                        val user = currentSession.user
                        // For domain east and user id 7 the name is sync_east_7_v1; the trailing 1
                        // is fixed and separate from the schema version 33. The !! operators rest
                        // on the null checks one line up.
                        buildDatabase(context, "sync_" + currentSession.domain!! + "_" + user!!.id + "_v" + 1)
                    } else {
                        buildDatabase(context, "sync_temp")
                    }
                    INSTANCE = instance
                }
                instance
            }
        }

        /**
         * Only the cached reference is dropped, and the next getInstance builds a database named
         * for the session current at that moment.
         */
        fun release() {
            INSTANCE = null
        }

        /**
         * The application context keeps the database from holding a short-lived context. When no
         * chain of the registered migrations leads from the file's version to 33,
         * fallbackToDestructiveMigration makes Room drop and recreate all tables empty rather than
         * throw. The query callback receives each statement and its bind arguments on its own
         * single-thread executor and discards them.
         */
        private fun buildDatabase(context: Context, databaseName: String): SyncDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                SyncDatabase::class.java,
                databaseName
            )
                .addMigrations(MIGRATION_21_22)
                .addMigrations(MIGRATION_22_23)
                .addMigrations(MIGRATION_24_25)
                .addMigrations(MIGRATION_25_26)
                .addMigrations(MIGRATION_26_27)
                .addMigrations(MIGRATION_27_28)
                .addMigrations(MIGRATION_28_29)
                .addMigrations(MIGRATION_29_30)
                .addMigrations(MIGRATION_30_31)
                .addMigrations(MIGRATION_31_32)
                .addMigrations(MIGRATION_32_33)
                .fallbackToDestructiveMigration()
                .setQueryCallback(
                    { sqlQuery, bindArgs ->
                        // Queries are not logged.
                    },
                    Executors.newSingleThreadExecutor()
                )
                .build()
        }
    }
}
