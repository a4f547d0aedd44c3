package com.norrorix.atom.features.auth

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.RedirectActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import com.norrorix.atom.DeepLinkActivity
import com.norrorix.atom.LaunchActivity
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.view.AuthNoAccessActivity
import com.norrorix.atom.features.auth.view.ForgotPasswordActivity
import com.norrorix.atom.features.auth.view.LegalDisclaimersActivity
import com.norrorix.atom.features.auth.view.LoginActivity
import com.norrorix.atom.features.auth.view.RegistrationActivity
import com.norrorix.atom.features.auth.view.VerifyEmailActivity
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.push.MessageService
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Session jobs from the app's start: sign out, the launcher's routing, login errors, password reset, registration, push, deep links. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {

    /** A signed-in start routes to the dashboard; drawer → settings → sign out → confirm ends the session at login. */
    @Test
    fun signOutFromSettingsReturnsToLogin() {
        Launcher.signIn("field@demo.test", "Field#Pass1234")
        val dashboard = Launcher.start() as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_settings, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val list = dashboard.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(6)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Launcher.awaitNext(dashboard) is LoginActivity)
        assertFalse(SessionManager.shared.isLoggedIn())
    }

    /** A wrong password is refused by Auth0: the login screen stays, its form back, with the error shown. */
    @Test
    fun wrongPasswordStaysOnLogin() {
        val login = Launcher.start()
        login.findViewById<EditText>(R.id.txtEmail)!!.setText("field@demo.test")
        login.findViewById<EditText>(R.id.txtPassword)!!.setText("Wrong#Pass1234")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid Email or Password", ShadowToast.getTextOfLatestToast())
        assertTrue(login.findViewById<View>(R.id.form)!!.isShown)
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(SessionManager.shared.isLoggedIn())
    }

    /** The team list's "enter a domain" row signs in on the typed team name instead of a listed team. */
    @Test
    fun teamListSignsInOnTypedDomain() {
        assertTrue(Launcher.signInOnDomain("manager@demo.test", "Manager#Pass1234", "demo") is DashboardActivity)
        assertEquals("demo.norrorix.com", SessionManager.shared.currentSession.domain)
    }

    /** A typed domain with a space left by the keyboard (" demo ") signs in on the team "demo". */
    @Test
    fun teamListSignsInOnTypedDomainWithSpaces() {
        assertTrue(Launcher.signInOnDomain("manager@demo.test", "Manager#Pass1234", " demo ") is DashboardActivity)
        assertEquals("demo.norrorix.com", SessionManager.shared.currentSession.domain)
    }

    /** An unverified user meets verify-email, whose resend has the server send the email; a verified, inactive one meets no-access. */
    @Test
    fun unverifiedOrInactiveUserIsStopped() {
        val login = Launcher.start()
        login.findViewById<EditText>(R.id.txtEmail)!!.setText("new@demo.test")
        login.findViewById<EditText>(R.id.txtPassword)!!.setText("New#Pass12345")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        val verify = Launcher.awaitNext(login) as VerifyEmailActivity
        verify.findViewById<View>(R.id.btnResendEmail)!!.performClick()
        until { ShadowToast.getTextOfLatestToast() == "Email Sent." }
        assertEquals(1, Store.list(StubServer.start().store().userByEmail("new@demo.test")["verificationEmails"]).size)
        val noAccess = Launcher.signIn("retired@demo.test", "Retired#Pass12") as AuthNoAccessActivity
        assertTrue(noAccess.findViewById<TextView>(R.id.textExplanation)!!.text.contains("demo.norrorix.com"))
        assertFalse(SessionManager.shared.isLoggedIn())
    }

    /** Forgot password from login asks Auth0's change_password for the address, then shows the thank-you view. */
    @Test
    fun forgotPasswordSendsResetEmail() {
        val login = Launcher.start()
        login.findViewById<View>(R.id.forgotPassword)!!.performClick()
        val forgot = Launcher.awaitNext(login) as ForgotPasswordActivity
        forgot.findViewById<EditText>(R.id.txtEmail)!!.setText("manager@demo.test")
        forgot.findViewById<View>(R.id.btnResetPassword)!!.performClick()
        until { forgot.findViewById<View>(R.id.thankYou)!!.isShown }
        assertEquals(1, Store.list(StubServer.start().store().userByEmail("manager@demo.test")["passwordResetRequests"]).size)
    }

    /** Registration refuses a password outside the rule (no special character), then registers with one inside it. */
    @Test
    fun registrationKeepsPasswordRule() {
        val login = Launcher.start()
        login.findViewById<View>(R.id.btnSignUp)!!.performClick()
        val form = Launcher.awaitNext(login) as RegistrationActivity
        form.findViewById<EditText>(R.id.txtFirstName)!!.setText("Nora")
        form.findViewById<EditText>(R.id.txtLastName)!!.setText("New")
        form.findViewById<EditText>(R.id.txtEmail)!!.setText("nora@demo.test")
        form.findViewById<EditText>(R.id.txtPassword)!!.setText("Abcdefgh1234")
        form.findViewById<CheckBox>(R.id.checkTerms)!!.isChecked = true
        form.findViewById<View>(R.id.btnRegister)!!.performClick()
        assertNotNull(form.findViewById<TextInputLayout>(R.id.txtPasswordContainer)!!.error)
        form.findViewById<EditText>(R.id.txtPassword)!!.setText("Abcdefgh123!")
        form.findViewById<View>(R.id.btnRegister)!!.performClick()
        assertTrue(Launcher.awaitNext(form) is LoginActivity)
        assertEquals("Nora", StubServer.start().store().userByEmail("nora@demo.test")["firstName"])
    }

    /** The login footer's legal links open the privacy policy and the terms of service pages. */
    @Test
    fun legalLinksOpenDocuments() {
        val login = Launcher.start()
        for ((link, url) in listOf(R.id.privacyPolicyLink to "https://vendor.example/privacy-policy/",
                R.id.termsOfServiceLink to "https://vendor.example/terms-of-service/")) {
            login.findViewById<View>(link)!!.performClick()
            val legal = Launcher.awaitNext(login) as LegalDisclaimersActivity
            assertEquals(url, shadowOf(legal.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
        }
    }

    /** A task push shows a notification with its title; a tap opens the dashboard, which opens the work order's task. */
    @Test
    fun taskPushNotificationOpensWorkOrder() {
        Launcher.signIn("field@demo.test", "Field#Pass1234")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(MessageService::class.java).create().get()
        fun push(vararg data: Pair<String, String>) = service.onMessageReceived(
            RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Task assigned", "gcm.n.body" to "Inspect stop sign", *data)))
        push("category" to "unknown")
        push("category" to "taskassigned", "workOrderId" to "wo-1001", "taskId" to "t-1001-1")
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Task assigned", shown.extras.getString(Notification.EXTRA_TITLE))
        val dashboard = Launcher.follow(shadowOf(shown.contentIntent).savedIntent)
        val detail = generateSequence { shadowOf(dashboard).nextStartedActivity }
            .first { it.component?.className == WorkOrderDetailActivity::class.java.name }
        assertEquals("wo-1001", detail.getStringExtra(WorkOrderDetailActivity.PARAM_ID))
    }

    /** A new FCM token is registered with the server for the signed-in user. */
    @Test
    fun newPushTokenIsRegistered() {
        Launcher.signIn("field@demo.test", "Field#Pass1234")
        Robolectric.buildService(MessageService::class.java).create().get().onNewToken("fcm-token-1")
        until {
            StubServer.start().store().where("deviceRegistrations") { it["registrationToken"] == "fcm-token-1" }
                .any { it["userId"] == "u-field" }
        }
    }

    /** An https link to a work order on the session's domain opens the app and the work order; another host opens nothing;
     *  an app link opens the dashboard. Each time the link screen closes. */
    @Test
    fun deepLinkOpensWorkOrderOnSessionDomain() {
        Launcher.signIn("field@demo.test", "Field#Pass1234")
        val app = RuntimeEnvironment.getApplication()
        fun open(url: String): List<Intent> {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
            val link = Robolectric.buildActivity(DeepLinkActivity::class.java, view).setup().get()
            assertTrue(link.isFinishing)
            return generateSequence { shadowOf(link).nextStartedActivity }.toList()
        }
        assertTrue(open("https://other.norrorix.com/workorders/wo-1001").isEmpty())
        val started = open("https://demo.norrorix.com/workorders/wo-1001?task=t-1001-1&view=tasks")
        val detail = started.single { it.component?.className == WorkOrderDetailActivity::class.java.name }
        assertEquals("wo-1001", detail.getStringExtra(WorkOrderDetailActivity.PARAM_ID))
        assertTrue(started.any { it.component?.className == LaunchActivity::class.java.name })
        assertEquals(DashboardActivity::class.java.name, open("https://app-links.example/workorders").single().component?.className)
    }

    /** Azure AD sign-in: an email domain with no connection shows "not found" with its message; one the server knows
     *  closes the email dialog and signs in on that connection through the browser: the dashboard, with its seeded
     *  user's session. */
    @Test
    fun adEmailLooksUpConnection() {
        val login = Launcher.start() as LoginActivity
        login.findViewById<View>(R.id.adLoginButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = login.supportFragmentManager.findFragmentByTag("AdEmailInput") as DialogFragment
        val email = dialog.requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)!!.editText!!
        email.setText("ann@nowhere.test")
        dialog.requireView().findViewById<View>(R.id.nextButton)!!.performClick()
        until { dialog.childFragmentManager.findFragmentByTag("ADNotFoundView") != null }
        assertEquals(login.getString(R.string.no_sign_in_connection_message),
            (dialog.childFragmentManager.findFragmentByTag("ADNotFoundView") as DialogFragment).requireView().findViewById<TextView>(R.id.titleView)!!.text.toString())
        email.setText("ann@azure.demo.test")
        dialog.requireView().findViewById<View>(R.id.nextButton)!!.performClick()
        until { login.supportFragmentManager.findFragmentByTag("AdEmailInput") == null }
        assertEquals("ann@azure.demo.test", browserSignIn(login))
    }

    /** Sign in with Google, and with Okta (its email's connection looked up): the browser signs in each connection's
     *  seeded user, and the app reaches the dashboard with that user's session. */
    @Test
    fun googleAndOktaSignInThroughBrowser() {
        val google = Launcher.start()
        google.findViewById<View>(R.id.googleSignInButton)!!.performClick()
        assertEquals("gina@gmail.demo.test", browserSignIn(google))
        SessionManager.shared.logout()
        val okta = Launcher.start() as LoginActivity
        okta.findViewById<View>(R.id.oktaLoginButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = okta.supportFragmentManager.findFragmentByTag("OktaEmailInput") as DialogFragment
        dialog.requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)!!.editText!!.setText("otto@okta.demo.test")
        dialog.requireView().findViewById<View>(R.id.nextButton)!!.performClick()
        assertEquals("otto@okta.demo.test", browserSignIn(okta))
    }

    /**
     * Plays the browser for the Auth0 sign-in [login] started: the SDK's activity opens the /authorize page, asked here
     * of the stand-in; its redirect goes, as a browser sends it, to the SDK's redirect activity. Then the team list's
     * first team; returns the email of the session once the dashboard shows.
     */
    private fun browserSignIn(login: Activity): String? {
        lateinit var started: Intent
        until { shadowOf(login).nextStartedActivity?.also { started = it } != null }
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, started).setup()
        until { shadowOf(auth.get()).nextStartedActivity?.also { started = it } != null }
        auth.pause().stop()
        val page = URL(started.dataString).openConnection() as HttpsURLConnection
        page.instanceFollowRedirects = false
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(RedirectActivity::class.java.name, app.packageManager.resolveActivity(callback, 0)!!.activityInfo.name)
        val redirect = Robolectric.buildActivity(RedirectActivity::class.java, callback).setup().get()
        auth.newIntent(shadowOf(redirect).nextStartedActivity).restart().resume()
        assertTrue(Launcher.firstTeam(Launcher.awaitNext(login)) is DashboardActivity)
        return SessionManager.shared.currentSession.user?.email
    }

    /** Robolectric's device has no browser: one that opens web pages (with no custom tabs service), as a phone has. */
    @Before
    fun installBrowser() {
        val app = RuntimeEnvironment.getApplication()
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.chrome"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}
