/*
 * Launches the app from its launcher intent, optionally saves the screen, and checks that the
 * screen left on top is the login activity.
 */
package com.norrorix.atom

import com.norrorix.atom.features.auth.view.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start command: `mvn test -Dtest=LaunchTest -Datom.screen=target/screen` writes target/screen.png and .txt. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {

    @Test
    fun signedOutLaunchShowsLogin() {
        val activity = Launcher.start()
        // Only when atom.screen is set; its value is the base path of both files.
        System.getProperty("atom.screen")?.let { Launcher.capture(activity, it) }
        assertTrue(activity.javaClass.name, activity is LoginActivity)
    }
}
