package com.norrorix.atom.stubs.host

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import java.util.WeakHashMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (stubs/host) for the Play Store's in-app update service, which Robolectric lacks (Play core answers
 * "Play Store not found" there). A Robolectric shadow of AppUpdateManagerFactory, registered in robolectric.properties,
 * hands out Play core's own FakeAppUpdateManager, one per application, as [manager]: it offers no update until a
 * run's own call makes one available (setUpdateAvailable), and a run plays the user's and the store's part through it
 * (userAcceptsUpdate, downloadStarts, downloadCompletes, …).
 */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        /** Each application (each test's process) gets its own store, with no update. */
        private val managers = WeakHashMap<Context, FakeAppUpdateManager>()

        /** The Play Store of this run's application. */
        val manager: FakeAppUpdateManager
            get() = RuntimeEnvironment.getApplication().let { app -> managers.getOrPut(app) { FakeAppUpdateManager(app) } }

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager
    }
}
