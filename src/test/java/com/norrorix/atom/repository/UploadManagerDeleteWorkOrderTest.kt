package com.norrorix.atom.repository

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DeleteFlag
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.workorder.workers.DeleteWorkOrderWorker
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.stubs.server.StubServer
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * One upload job end to end: DeleteWorkOrderWorker is queued through UploadManager, runs under the
 * app's WorkManager and calls the server stand-in (stubs/server) on loopback. The server's store and
 * the delete flag kept in the app's database show the outcome.
 */
@RunWith(RobolectricTestRunner::class)
class UploadManagerDeleteWorkOrderTest {
    private lateinit var server: StubServer
    private val app: AtomApplication get() = RuntimeEnvironment.getApplication() as AtomApplication

    @Before
    fun setUp() {
        server = StubServer.start()
        server.reset()
        server.store().appTokens["upload-test-token"] = "u-field"
        // The REST client is built from the signed-in session's domain, one of the tenant's hosts.
        SessionManager.shared.currentSession = UserSession(
            AtomUser(id = "u-field", firstName = "Field", lastName = "User", email = "field@demo.test"),
            "upload-test-token",
            "demo.norrorix.com"
        )
        // The cached database belongs to the previous test's data directory.
        AppDatabase.release()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dao() = AppDatabase.getInstance(app).appDataDao()

    // Room refuses queries on the main thread (the test's thread), so they run on an io thread.
    private fun deleteFlag(workLocalId: Long) =
        dao().selectDeleteFlag(workLocalId, DeleteFlagType.WorkOrder).subscribeOn(Schedulers.io()).blockingGet()

    /** Stores the delete flag for [serverId] (each test its own [workLocalId]), queues the delete through UploadManager and waits for one run. */
    private fun runDeleteWorker(serverId: String, workLocalId: Long): WorkInfo {
        dao().insertDeleteFlag(DeleteFlag(localId = workLocalId, id = serverId, flagType = DeleteFlagType.WorkOrder))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val id: UUID = DeleteWorkOrderWorker.enqueue(WorkOrder(localId = workLocalId, id = serverId, name = "Fence repair"))
        val workManager = WorkManager.getInstance(app)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(id).get()
            // A retried run is back in ENQUEUED with its attempt counted; a running one is waited for.
            if (info != null && (info.state.isFinished || (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0))) return info
            Thread.sleep(25)
        }
        throw AssertionError("the upload worker did not run")
    }

    @Test
    fun deleteReachesTheServerAndTheDeleteFlagIsRemoved() {
        assertNotNull(server.store().get("workOrders", "wo-1001"))

        val info = runDeleteWorker("wo-1001", 7)

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertNull(server.store().get("workOrders", "wo-1001"))
        assertNull(deleteFlag(7))
    }

    @Test
    fun unknownWorkOrderFailsAtOnceAndKeepsTheFlag() {
        val info = runDeleteWorker("wo-missing", 8)

        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals(0, UploadManager.shared.getHttpErrorCodeResult(app, info))
        assertNotNull(deleteFlag(8))
    }
}
