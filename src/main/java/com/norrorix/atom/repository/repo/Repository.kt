/*
 * Builds and holds the per-user set of repositories and use-case objects that features share,
 * wiring each one to the databases, GraphQL client, REST API provider and Gson passed into a
 * single Repository. Apart from appDataRepo, which is built at construction, every member is
 * created lazily on first read, so only the parts a screen touches get built, and later reads
 * return the same instance. Initializers that read other members, such as workRepo reading sync
 * and workTaskRepo, pull those in on demand, so the lazy members can be declared in any order. One
 * SyncRepository, one WorkTaskRepo and one UserRepository are handed to several consumers, so any
 * state they keep is shared across features.
 */
package com.norrorix.atom.repository.repo

import android.content.Context
import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.repo.domain.repositories.AppDataRepo
import com.norrorix.atom.repo.domain.repositories.CustomFieldRepo
import com.norrorix.atom.repo.domain.repositories.EtcRepo
import com.norrorix.atom.repo.domain.repositories.FavoriteRepo
import com.norrorix.atom.repo.domain.repositories.FormRepo
import com.norrorix.atom.repo.domain.repositories.InventoryRepo
import com.norrorix.atom.repo.domain.repositories.MapRepo
import com.norrorix.atom.repo.domain.repositories.MediaRepo
import com.norrorix.atom.repo.domain.repositories.TimesheetRepo
import com.norrorix.atom.repo.domain.repositories.UserGroupRepo
import com.norrorix.atom.repo.domain.repositories.WorkAssetRepo
import com.norrorix.atom.repo.domain.repositories.WorkRepo
import com.norrorix.atom.repo.domain.repositories.WorkTaskRepo
import com.norrorix.atom.repo.domain.repositories.WorkTemplateRepo
import com.norrorix.atom.repo.domain.usecases.CustomFieldUseCases
import com.norrorix.atom.repo.domain.usecases.EtcUseCases
import com.norrorix.atom.repo.domain.usecases.FavoriteUseCases
import com.norrorix.atom.repo.domain.usecases.FormUseCases
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repo.domain.usecases.MapUseCases
import com.norrorix.atom.repo.domain.usecases.TimesheetUseCases
import com.norrorix.atom.repo.domain.usecases.UserGroupUseCases
import com.norrorix.atom.repo.domain.usecases.UserUseCases
import com.norrorix.atom.repo.domain.usecases.WorkAssetUseCases
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases
import com.norrorix.atom.repo.domain.usecases.WorkTemplateUseCases
import com.norrorix.atom.repo.domain.usecases.WorkUseCases
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.dao.InventoryDatabase
import com.norrorix.atom.repository.repo.dao.SyncDatabase
import com.norrorix.atom.repository.repo.graphql.WorkRepository
import com.norrorix.atom.repository.repo.sync.SyncRepository
import com.google.gson.Gson
import java.io.File

/**
 * Only user and inventoryDatabase become public properties; the other constructor parameters are
 * kept alive solely by the lazy lambdas that capture them.
 */
class Repository(context: Context,
                 val user: AtomUser,
                 apolloClient: ApolloClient,
                 apiProvider: NetworkApiProvider,
                 gson: Gson,
                 appDatabase: AppDatabase,
                 syncDatabase: SyncDatabase,
                 val inventoryDatabase: InventoryDatabase,
                 workOrderDownloadManager: WorkOrderDownloadManager,
                 schemaManager: SchemaPresenter
) {
    /**
     * Built eagerly at construction; the timesheet, work and inventory use cases all receive this
     * same instance.
     */
    val appDataRepo: AppDataRepo = AppDataRepo(appDatabase.appDataDao(), appDatabase.workAssetDao())
    /**
     * This single SyncRepository is passed into the work, task, user, group, inventory,
     * custom-field, template and favorite objects, so they all read and write through one sync
     * DAO.
     */
    val sync: SyncRepository by lazy {
        SyncRepository(syncDatabase.dao())
    }
    // related to GraphQl endpoint
    val work: WorkRepository by lazy {
        WorkRepository(apolloClient, apiProvider.api, appDatabase.appDataDao(), gson)
    }

    val workRepo: WorkRepo by lazy {
        // Reads workTaskRepo, which is declared further down; because both are lazy, the first
        // read of workRepo simply builds workTaskRepo first instead of seeing an uninitialized
        // value.
        WorkRepo(user.id, gson, apiProvider.api, apolloClient, appDatabase.appDataDao(), sync, workTaskRepo)
    }
    val workUseCases: WorkUseCases by lazy {
        // UploadManager.shared is a process-wide object, unlike the per-user members here, so it
        // outlives this Repository.
        WorkUseCases(user, appDataRepo, workRepo, workOrderDownloadManager, UploadManager.shared)
    }
    val workTaskRepo: WorkTaskRepo by lazy {
        WorkTaskRepo(appDatabase.appDataDao(), appDatabase.workAssetDao(), sync, apiProvider.api, apolloClient, gson, user)
    }
    val workTaskUseCases: WorkTaskUseCases by lazy { WorkTaskUseCases(workTaskRepo) }

    val workAssetRepo: WorkAssetRepo by lazy { WorkAssetRepo(apiProvider.api, appDatabase.appDataDao(), apolloClient) }
    /**
     * Gets the same WorkTaskRepo instance that workRepo holds, so task data cached there is seen
     * by both.
     */
    val workAssetUseCases: WorkAssetUseCases by lazy { WorkAssetUseCases(workAssetRepo, workTaskRepo) }

    val userRepo: UserRepository by lazy {
        UserRepository(user, gson, apiProvider.api, apolloClient, sync)
    }
    val userUseCases: UserUseCases by lazy { UserUseCases(user.id, userRepo) }

    val userGroupRepo: UserGroupRepo by lazy { UserGroupRepo(gson, apolloClient, sync, user) }
    val userGroupUseCases: UserGroupUseCases by lazy { UserGroupUseCases(userGroupRepo, userRepo) }

    val workMediaRepo: MediaRepo by lazy {
        // Work-order media is cached under a folder keyed by user.id, so files never
        // mix between users or with inventory media.
        MediaRepo(context, gson, apiProvider.mediaApi, apolloClient, appDatabase.appDataDao(), File(context.cacheDir, "media/workorder/${user.id}"))
    }
    /**
     * Inventory media is stored through the inventory database DAO and cached under a separate
     * inventory folder, again keyed by user.id.
     */
    val inventoryMediaRepo: MediaRepo by lazy {
        MediaRepo(context, gson, apiProvider.mediaApi, apolloClient, inventoryDatabase.dao(), File(context.cacheDir, "media/inventory/${user.id}"))
    }
    val inventoryRepo: InventoryRepo by lazy {
        InventoryRepo(apiProvider.api, apolloClient, gson, inventoryDatabase.dao(), sync, appDatabase.workAssetDao())
    }
    val inventoryUseCases: InventoryUseCases by lazy {
        InventoryUseCases(gson, inventoryRepo, workRepo, inventoryMediaRepo, appDataRepo, schemaManager)
    }

    /**
     * TimesheetRepo is created inline and never exposed, so timesheet data can be reached only
     * through these use cases.
     */
    val timesheetUseCases: TimesheetUseCases by lazy { TimesheetUseCases(TimesheetRepo(apolloClient, appDataRepo)) }

    val customFieldRepo: CustomFieldRepo by lazy {

        CustomFieldRepo(appDatabase.appDataDao(), apolloClient, gson, sync)
    }
    val customFieldUseCases: CustomFieldUseCases by lazy { CustomFieldUseCases(customFieldRepo) }

    /**
     * Kept private but shared: both workTemplateUseCases and mapUseCases receive this one
     * instance.
     */
    private val workTemplateRepo: WorkTemplateRepo by lazy {
        WorkTemplateRepo(apiProvider.api, apolloClient, sync, workTaskRepo)
    }
    val workTemplateUseCases: WorkTemplateUseCases by lazy { WorkTemplateUseCases(workTemplateRepo) }

    val mapRepo: MapRepo by lazy { MapRepo(apiProvider.api, apolloClient, inventoryDatabase.dao(), gson, user) }
    val mapUseCases: MapUseCases by lazy {
        MapUseCases(user, mapRepo, workTemplateRepo, userRepo)
    }

    val favoriteUseCases: FavoriteUseCases by lazy {
        // FavoriteRepo takes the sync DAO directly, while the use cases also get the shared sync
        // repository, so favorites go through two paths to the same sync database.
        FavoriteUseCases(FavoriteRepo(user.id, syncDatabase.dao(), apolloClient), sync)
    }

    val etcRepo: EtcRepo by lazy { EtcRepo(context, apiProvider.api) }
    val etcUseCases: EtcUseCases by lazy { EtcUseCases(etcRepo) }

    private val formRepo: FormRepo by lazy { FormRepo(apiProvider.api, appDatabase.appDataDao()) }
    /**
     * Form use cases reuse workMediaRepo, so form media is cached in the work-order media folder
     * rather than a form-specific one.
     */
    val formUseCases: FormUseCases by lazy { FormUseCases(user, formRepo, workMediaRepo) }
}
