package com.norrorix.atom

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.norrorix.atom.stubs.server.StubServer
import org.chromium.support_lib_glue.SupportLibReflectionUtil
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ConcurrentHashMap

/** The app's Application in the tests (Robolectric takes Test<Name> in the manifest's Application's place). Firebase, WorkManager
 *  and the process lifecycle start first, as the manifest's providers (FirebaseInitProvider, androidx.startup's
 *  InitializationProvider) do on a device: Robolectric runs no provider before Application.onCreate. */
class TestAtomApplication : AtomApplication() {
    override fun onCreate() {
        // The stand-ins start with the app's process: the trust store that the test JVM reads (written by the first
        // start in a build folder) then exists before the app makes its first HTTPS client.
        StubServer.start()
        MainThreadPosts.start()
        FirebaseApp.initializeApp(this)
        // Robolectric leaves ApplicationInfo.processName null, so WorkManager is told its process, else it runs no
        // work. Once the delegate is cleared, initialize hands back the WorkManager of the class's first test.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(this, Configuration.Builder().setDefaultProcessName(packageName).build())
        startProcessLifecycle()
        // The WebView APK's glue (a host stand-in): Robolectric's WebView lacks it, and its factory is new in each test.
        SupportLibReflectionUtil.install()
        super.onCreate()
        // UploadManager, one for the process, registers its WorkManager observer through the main looper. Robolectric
        // drops what a test leaves queued there: made first by a worker or late in a test, it would never observe, and
        // no finished upload would leave its list for the rest of the class. Made here, the start's looper runs it.
        com.norrorix.atom.repository.UploadManager.shared
    }

    /**
     * ProcessLifecycleInitializer, as InitializationProvider runs it from the manifest: the process lifecycle follows
     * the activities, so the app's onStateChanged runs when the first one starts. A device's process starts with a new
     * ProcessLifecycleOwner; Robolectric keeps the first test's for all tests of a class, so its counters and
     * observers start afresh here. Its create runs only for an initializer the provider found under its manifest
     * entry; the merged manifest lists it there, so it is marked found as the provider would.
     */
    private fun startProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        ReflectionHelpers.setField(owner, "registry", LifecycleRegistry(owner))
        ReflectionHelpers.setField(owner, "startedCounter", 0)
        ReflectionHelpers.setField(owner, "resumedCounter", 0)
        ReflectionHelpers.setField(owner, "pauseSent", true)
        ReflectionHelpers.setField(owner, "stopSent", true)
        ReflectionHelpers.getField<MutableSet<Any>>(AppInitializer.getInstance(this), "mDiscovered").add(ProcessLifecycleInitializer::class.java)
        ProcessLifecycleInitializer().create(this)
    }

    /**
     * LiveData's postValue posts to the main looper only when no value is pending, and Robolectric empties that looper at
     * each test's end: a post dropped there left its LiveData pending for good, and WorkManager's, one for the class,
     * never told UploadManager of a finished upload again. Posts are kept until they run; each test's start posts
     * again those its looper dropped (each runs once).
     */
    private object MainThreadPosts : DefaultTaskExecutor() {
        private val pending: MutableSet<Runnable> = ConcurrentHashMap.newKeySet()

        override fun postToMainThread(runnable: Runnable) {
            val once = object : Runnable {
                override fun run() {
                    if (pending.remove(this)) runnable.run()
                }
            }
            pending.add(once)
            super.postToMainThread(once)
        }

        fun start() {
            ArchTaskExecutor.getInstance().setDelegate(this)
            pending.forEach { super.postToMainThread(it) }
        }
    }
}
