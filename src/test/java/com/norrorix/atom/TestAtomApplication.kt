package com.norrorix.atom

import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.norrorix.atom.stubs.server.StubServer

/** The app's Application in the tests (Robolectric takes Test<Name> in the manifest's Application's place). Firebase and WorkManager start first, as the
 *  manifest's providers (FirebaseInitProvider, androidx.startup's InitializationProvider) do on a device: Robolectric
 *  runs no provider before Application.onCreate. */
class TestAtomApplication : AtomApplication() {
    override fun onCreate() {
        // The stand-ins start with the app's process: the trust store that the test JVM reads (written by the first
        // start in a build folder) then exists before the app makes its first HTTPS client.
        StubServer.start()
        FirebaseApp.initializeApp(this)
        // Robolectric leaves ApplicationInfo.processName null, so WorkManager is told its process, else it runs no
        // work. Once the delegate is cleared, initialize hands back the WorkManager of the class's first test.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(this, Configuration.Builder().setDefaultProcessName(packageName).build())
        super.onCreate()
    }
}
