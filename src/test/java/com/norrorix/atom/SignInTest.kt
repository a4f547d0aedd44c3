package com.norrorix.atom

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in job from the app's start, against the Auth0 and server stand-ins (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /** Sign-in as a seeded user on team demo: login, team list, token exchange and profile, then the dashboard. */
    @Test
    fun seededUserSignsInToDashboard() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        assertTrue(dashboard.javaClass.name, dashboard is DashboardActivity)
        assertEquals("field@demo.test", SessionManager.shared.currentSession.user?.email)
        assertEquals("demo.norrorix.com", SessionManager.shared.currentSession.domain)
    }

    /** The session outlives the test's application: sign out as the app does, so each test starts signed out. */
    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}
