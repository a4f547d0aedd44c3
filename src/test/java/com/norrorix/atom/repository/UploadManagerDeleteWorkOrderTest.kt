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
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * One upload job end to end: DeleteWorkOrderWorker is queued through UploadManager, runs under the
 * app's WorkManager and calls a local HTTP server; the delete flag stored for the work order shows
 * the outcome.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UploadManagerDeleteWorkOrderTest {
    private lateinit var server: MockWebServer
    private val app: AtomApplication get() = RuntimeEnvironment.getApplication() as AtomApplication
    private val workLocalId = 7L

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        // The REST client is built from the signed-in session's domain.
        SessionManager.shared.currentSession = UserSession(
            AtomUser(id = "user-1", firstName = "Ann", lastName = "Lee", email = "ann@example.com"),
            "token-1",
            server.url("/").toString().removeSuffix("/")
        )
        shadowOf(Looper.getMainLooper()).idle()
        AppDatabase.getInstance(app).appDataDao()
            .insertDeleteFlag(DeleteFlag(localId = workLocalId, id = "W1", flagType = DeleteFlagType.WorkOrder))
            .blockingAwait()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun deleteFlag() =
        AppDatabase.getInstance(app).appDataDao().selectDeleteFlag(workLocalId, DeleteFlagType.WorkOrder).blockingGet()

    /** Queues the delete through UploadManager and waits until the worker has run once. */
    private fun runDeleteWorker(): WorkInfo {
        val id: UUID = DeleteWorkOrderWorker.enqueue(WorkOrder(localId = workLocalId, id = "W1", name = "Fence repair"))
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
    fun deleteIsSentAndTheDeleteFlagIsRemoved() {
        server.enqueue(MockResponse().setResponseCode(200))

        val info = runDeleteWorker()

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("DELETE", request.method)
        assertEquals("/api/v1/workorders/W1", request.path)
        assertTrue(request.getHeader("Cookie").orEmpty().contains("access_token=token-1"))
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertNull(deleteFlag())
    }

    @Test
    fun serverErrorKeepsTheFlagStoresTheStatusAndRetries() {
        server.enqueue(MockResponse().setResponseCode(500))

        val info = runDeleteWorker()

        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(500, UploadManager.shared.getHttpErrorCodeResult(app, info))
        assertNotNull(deleteFlag())
    }

    @Test
    fun notFoundFailsAtOnceWithoutStoringAStatus() {
        server.enqueue(MockResponse().setResponseCode(404))

        val info = runDeleteWorker()

        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals(0, UploadManager.shared.getHttpErrorCodeResult(app, info))
        assertNotNull(deleteFlag())
    }
}
