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
    private val workLocalId = 7L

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
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dao() = AppDatabase.getInstance(app).appDataDao()

    private fun deleteFlag() = dao().selectDeleteFlag(workLocalId, DeleteFlagType.WorkOrder).blockingGet()

    /** Stores the delete flag for [serverId], queues the delete through UploadManager and waits for one run. */
    private fun runDeleteWorker(serverId: String): WorkInfo {
        dao().insertDeleteFlag(DeleteFlag(localId = workLocalId, id = serverId, flagType = DeleteFlagType.WorkOrder))
            .blockingAwait()
        val id: UUID = DeleteWorkOrderWorker.enqueue(WorkOrder(localId = workLocalId, id = serverId, name = "Fence repair"))
        val workManager = WorkManager.getInstance(app)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(id).get()
            if (info != null && (info.state.isFinished || info.runAttemptCount > 0)) return info
            Thread.sleep(25)
        }
        throw AssertionError("the upload worker did not run")
    }

    @Test
    fun deleteReachesTheServerAndTheDeleteFlagIsRemoved() {
        assertNotNull(server.store().get("workOrders", "wo-1001"))

        val info = runDeleteWorker("wo-1001")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertNull(server.store().get("workOrders", "wo-1001"))
        assertNull(deleteFlag())
    }

    @Test
    fun unknownWorkOrderFailsAtOnceAndKeepsTheFlag() {
        val info = runDeleteWorker("wo-missing")

        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals(0, UploadManager.shared.getHttpErrorCodeResult(app, info))
        assertNotNull(deleteFlag())
    }
}
