/*
 * Defines a second per-session Room database for inventory assets, their element and attribute
 * records, and media. It is stored in a file of its own. getInstance builds a new database object
 * on each call and names the file from the session's domain and user id. Upgrades run one-step
 * migrations from version 1 to 13 and recreate the tables when no path exists. Whenever the file
 * is opened, a background task deletes assets whose parent row is gone and repeats until nothing
 * is left to delete.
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
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.repository.repo.dao.models.InventoryAssetAttributeEntity
import com.norrorix.atom.repository.repo.dao.typeconverter.Converters
import java.util.concurrent.Executors

@Database(
    entities = [
        InventoryAsset::class,
        InventoryAssetElement::class,
        InventoryAssetElementGroup::class,
        InventoryAssetAttributeGroup::class,
        InventoryAssetAttributeEntity::class,
        AtomMedia::class
    ], version = 13
)
@TypeConverters(Converters::class)
abstract class InventoryDatabase : RoomDatabase() {

    abstract fun dao(): InventoryDao

    companion object {
        /**
         * Room applies these steps in order; for example, a file at version 10 runs 10→11, then
         * 11→12, then 12→13.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE Inventory ADD COLUMN categories TEXT")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE InventoryAsset ADD COLUMN budget_isStartEndReading Integer")
                db.execSQL("ALTER TABLE InventoryAsset ADD COLUMN budget_isStartEndCalculated Integer")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE InventoryAsset ADD COLUMN inactive Integer")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // These steps change only the AtomMedia table in this inventory file, which has
                // its own version history separate from the AtomMedia table in AppDatabase's file.
                db.execSQL("ALTER TABLE AtomMedia ADD COLUMN createdby_workTime Integer")
                db.execSQL("ALTER TABLE AtomMedia ADD COLUMN createdby_actualCost Real")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE AtomMedia ADD COLUMN createdby_budget_reopenedWorkOrderIds TEXT")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE InventoryAssetElement ADD COLUMN schemaId TEXT")
            }
        }


        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE InventoryAsset ADD COLUMN offlineMapAsset INTEGER")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE InventoryAsset ADD COLUMN localUpdatedDate INTEGER")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the step succeed if the index already exists; the index
                // serves lookups of InventoryAsset by id.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAsset_id` ON `InventoryAsset` (`id`)")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE InventoryAssetAttributeEntity ADD COLUMN attributeHash INTEGER")
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE InventoryAssetAttributeGroup ADD COLUMN groupHash INTEGER")
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE InventoryAsset ADD COLUMN archived INTEGER")
            }
        }

        /**
         * The inventory_ prefix keeps this file apart from AppDatabase's file for the same
         * session; for example, domain d1 and user 42 give inventory_d1_42_v1.
         */
        fun getDBFileName(): String {
            val session = SessionManager.shared.currentSession
            val domain = session.domain
            val user = session.user
            return if (user != null && domain != null) {
                "inventory_${domain}_${user.id}_v1"
            } else {
                "inventory_temp"
            }
        }

        /**
         * Nothing is cached here, so every call returns a new instance; the lock only serializes
         * the building.
         */
        fun getInstance(context: Context): InventoryDatabase {
            synchronized(this) {
                return buildDatabase(context, getDBFileName())
            }
        }

        private fun buildDatabase(context: Context, name: String): InventoryDatabase {

            // Builds the database over the application context, and uses
            // fallbackToDestructiveMigration so that a version with no path to 13 is recreated
            // empty.
            return Room.databaseBuilder(
                context.applicationContext,
                InventoryDatabase::class.java,
                name
            )
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .addMigrations(MIGRATION_11_12)
                .addMigrations(MIGRATION_12_13)
                .fallbackToDestructiveMigration()
                .setQueryCallback({ sqlQuery, bindArgs ->
                }, Executors.newSingleThreadExecutor())
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs after Room has opened the file. The cleanup goes to a new single-thread
                    // executor so that opening does not wait for the deletes.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute {
                            var deletedRows: Int
                            // One transaction covers all passes. If any pass throws,
                            // setTransactionSuccessful is skipped and endTransaction rolls back
                            // every deletion.
                            db.beginTransaction()
                            try {
                                // Remove orphaned assets repeatedly until no deeper orphans remain
                                do {
                                    // A parentLocalId of 0 or less counts as top level and is
                                    // never deleted. A pass removes only children of missing
                                    // parents. For A→B→C with A missing, pass 1 deletes B, pass 2
                                    // deletes C, and pass 3 deletes 0 rows, which ends the loop.
                                    val query =
                                        "DELETE FROM InventoryAsset WHERE parentLocalId > 0 AND parentLocalId NOT IN (SELECT localId FROM InventoryAsset)"
                                    deletedRows = db.compileStatement(query).executeUpdateDelete()
                                } while (deletedRows > 0)
                                db.setTransactionSuccessful()
                            } catch (e: Exception) {
                                // Leaves the task; the finally block still ends the transaction.
                                return@execute
                            } finally {
                                db.endTransaction()
                            }
                        }
                    }
                })
                .build()
        }
    }
}
