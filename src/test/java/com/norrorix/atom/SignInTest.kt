package com.norrorix.atom

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.view.AuthTeamListActivity
import com.norrorix.atom.features.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in job from the app's start, against the Auth0 and server stand-ins (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /** Sign-in as a seeded user (stubs/server/seed.json) on team demo, through Auth0's and the server's stand-ins. */
    @Test
    fun seededUserSignsInToDashboard() {
        val login = Launcher.start()
        login.findViewById<EditText>(R.id.txtEmail)!!.setText("field@demo.test")
        login.findViewById<EditText>(R.id.txtPassword)!!.setText("Field#Pass1234")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()

        val teams = Launcher.awaitNext(login)
        assertTrue(teams.javaClass.name, teams is AuthTeamListActivity)
        shadowOf(Looper.getMainLooper()).idle()
        // The only row above the "enter a domain" footer is the user's team, demo.
        teams.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val dashboard = Launcher.awaitNext(teams)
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
