/*
 * Opens the app's Room databases under Robolectric, writes rows through the DAOs and reads them
 * back, either directly or through WorkOrderCombinedRepository, WorkTemplateRepo and
 * InventoryRepo. Every DAO and repository call goes through background, which blocks the test
 * thread until an io thread finishes. Any call on the NetworkApiCalls proxy throws
 * UnsupportedOperationException named after the method. So the reads checked here pass only if
 * they are answered from the database.
 */
package com.norrorix.atom.repository.repo.dao

import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repo.domain.repositories.InventoryRepo
import com.norrorix.atom.repo.domain.repositories.WorkTaskRepo
import com.norrorix.atom.repo.domain.repositories.WorkTemplateRepo
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.combined.WorkOrderCombinedRepository
import com.norrorix.atom.repository.repo.sync.SyncRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The three Room databases open through their getInstance, and a work order with a task and an
 * inventory asset written through the DAOs are read back through the app's repositories.
 */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {

    /**
     * Robolectric's application context, which all three databases are opened with.
     */
    private val context = RuntimeEnvironment.getApplication()

    // Room refuses queries on the main thread, so each step runs on an io thread.
    private fun <T : Any> background(block: () -> T): T =
        Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    // No server is reached in this test: every offline read is answered from the database.
    private val noServer = Proxy.newProxyInstance(
        NetworkApiCalls::class.java.classLoader, arrayOf(NetworkApiCalls::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as NetworkApiCalls
    /**
     * Points at localhost, where this test starts no server; the repositories only need it as a
     * constructor argument.
     */
    private val apolloClient = ApolloClient.Builder().serverUrl("http://localhost/graphql/").build()

    // Each test starts on a fresh data directory, so the cached instances are dropped first.
    @Before
    fun releaseDatabases() {
        AppDatabase.release()
        SyncDatabase.release()
    }

    @Test
    fun workOrderWithTaskIsReadBackThroughTheWorkOrderRepository() {
        val appDataDao = AppDatabase.getInstance(context).appDataDao()
        val workOrder = WorkOrder(
            id = "wo-1",
            name = "Hydrant flush",
            tasks = mutableListOf(WorkTask(id = "task-1", name = "Open valve", assetIds = mutableListOf("asset-1"),
                completed = true, estimatedCostOverridden = true))
        )
        // insertWorkOrder returns the local id that is used below, both to load the work order and
        // as the expected parentLocalId of its task.
        val localId = background {
            appDataDao.insertWorkOrder(workOrder, null, null, null, null, null)
        }

        val loaded = background {
            // blockingGet runs inside background, so the repository's Room reads also run on the
            // io thread. The work order is named both by localId and by its server id "wo-1".
            WorkOrderCombinedRepository.loadWorkOrderObservable(Gson(), appDataDao, apolloClient, localId, "wo-1", false)
                .blockingGet()
        }
        assertEquals("Hydrant flush", loaded.name)
        assertEquals(listOf("Open valve"), loaded.tasks?.map { it.name })
        // Each checked task field holds a non-default value. A field that the task row does not
        // store and restore therefore shows up here as a mismatch.
        assertEquals(listOf("asset-1"), loaded.tasks?.single()?.assetIds)
        assertEquals(localId, loaded.tasks?.single()?.parentLocalId)
        assertEquals(true, loaded.tasks?.single()?.completed)
        assertEquals(true, loaded.tasks?.single()?.estimatedCostOverridden)

        // Deleting the work order takes its tasks with it (foreign key cascade).
        background { appDataDao.deleteWorkOrder(workOrder); true }
        // Tasks are looked up by the old localId after the delete; an empty list means none of its
        // task rows remain.
        assertTrue(background { appDataDao.selectWorkOrderTasksFull(localId).blockingGet() }.isEmpty())
    }

    @Test
    fun workAssetAttributeIsFoundByItsWorkOrderAndAsset() {
        val appDataDao = AppDatabase.getInstance(context).appDataDao()
        val asset = WorkAsset(id = "asset-1", name = "Hydrant 12", attributes = mapOf("attr-1" to AssetAttribute(name = "Pressure", value = true)))
        background { appDataDao.insertWorkOrder(WorkOrder(id = "wo-1", name = "Hydrant flush"), null, mapOf("asset-1" to asset), null, null, null) }

        // asset.localId is read only after the insert, so the lookup uses whatever local id the
        // DAO left on that object. toSingle makes an empty result fail with
        // NoSuchElementException.
        val found = background { appDataDao.selectWorkOrderAssetAttribute("wo-1", asset.localId, "attr-1").toSingle().blockingGet() }
        assertEquals("Pressure", found.attribute.name)
    }

    @Test
    fun offlineTemplateTreeWithNoMatchingFolderIsEmpty() {
        val appDatabase = AppDatabase.getInstance(context)
        val syncRepository = SyncRepository(SyncDatabase.getInstance(context).dao())
        val workTaskRepo = WorkTaskRepo(appDatabase.appDataDao(), appDatabase.workAssetDao(), syncRepository, noServer, apolloClient, Gson(), null)
        val workTemplateRepo = WorkTemplateRepo(noServer, apolloClient, syncRepository, workTaskRepo)

        // Only the first emission of getTree is taken. With no template folder stored for
        // "schema-1", it must be the pair true to null.
        assertEquals(true to null, background { workTemplateRepo.getTree(true, "schema-1", Action.CreateWork).blockingFirst() })
    }

    @Test
    fun inventoryAssetIsReadBackThroughTheInventoryRepository() {
        val inventoryDatabase = InventoryDatabase.getInstance(context)
        val syncRepository = SyncRepository(SyncDatabase.getInstance(context).dao())
        val inventoryRepo = InventoryRepo(
            noServer, apolloClient, Gson(), inventoryDatabase.dao(), syncRepository,
            AppDatabase.getInstance(context).workAssetDao()
        )
        // The asserts below read asset.localId after the save, so they use the id the save leaves
        // on this object, not the initial 0.
        val asset = InventoryAsset(
            localId = 0, parentLocalId = 0, id = "asset-1", name = "Hydrant 12", schemaId = "schema-1",
            externalId = "H-12", assetType = "Hydrant", location = null
        )
        background { inventoryDatabase.dao().saveInventoryAsset(asset); true }

        val loaded = background { inventoryRepo.getInventoryAssetDetailOfflineObservable(asset.localId).blockingGet() }
        assertEquals("Hydrant 12", loaded.name)
        assertEquals("asset-1", loaded.id)
        // selectOfflineAssetAndSubItemIdMap is keyed by server id, so "asset-1" must lead back to
        // the saved row's local id.
        assertEquals(
            asset.localId,
            background { inventoryDatabase.dao().selectOfflineAssetAndSubItemIdMap().blockingGet() }["asset-1"]
        )
    }

    @Test
    fun assetIdReachesTheAncestorPathsBelowIt() {
        val dao = InventoryDatabase.getInstance(context).dao()
        // Builds an asset under parent (0 when there is none) with an empty server id, saves it
        // and returns the same object, so the next call can read its localId.
        fun save(name: String, parent: InventoryAsset?, path: List<CategoryPath>?) = InventoryAsset(
            localId = 0, parentLocalId = parent?.localId ?: 0, id = "", name = name, schemaId = "schema-1",
            externalId = "", assetType = "Station", location = null, ancestors = path
        ).also { background { dao.saveInventoryAsset(it); true } }
        val station = save("Pump station", null, null)
        val pump = save("Pump", station, listOf(CategoryPath(station.localId, "", "Pump station")))
        // Ancestor paths run from the root down: the valve's path lists the station, which has no
        // server id yet, and then the pump, which already has "as-pump".
        save("Valve", pump, listOf(CategoryPath(station.localId, "", "Pump station"), CategoryPath(pump.localId, "as-pump", "Pump")))

        // The station gets its server id: the valve's path names the station by it and keeps the pump's.
        background { dao.updateAncestorsAssetIdRecursively(station.localId, "as-station"); true }
        // The valve is the pump's only child. Its ancestor ids after the update show that the
        // change reached two levels down and replaced only the station's entry.
        val valve = background { dao.selectChildInventoryAssets(pump.localId).blockingGet() }.single()
        assertEquals(listOf("as-station", "as-pump"), valve.ancestors?.map { it.id })
    }
}
