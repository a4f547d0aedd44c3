package com.norrorix.atom

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.stubs.server.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Starts the app as Android does: the stand-ins on loopback, then the manifest's launcher activity (through the
 * manifest's Application class), following each activity that the one on screen starts.
 */
object Launcher {

    fun start(): Activity {
        StubServer.start().reset()
        // A new process has no database open yet: the cached one belongs to the previous test's data directory.
        AppDatabase.release()
        online()
        val app = RuntimeEnvironment.getApplication()
        return follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * Robolectric's default network lacks a device's capabilities, so the app would think itself offline: mark it
     * connected (WorkManager's CONNECTED constraint reads both capabilities) and tell the app's network callbacks.
     */
    fun online() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
    }

    /**
     * Signs in from the login screen as a seeded user (stubs/server/seed.json) and picks the user's first team, as a
     * user does; returns the activity that opens then (DashboardActivity).
     */
    fun signIn(email: String, password: String): Activity {
        val login = start()
        login.findViewById<EditText>(R.id.txtEmail)!!.setText(email)
        login.findViewById<EditText>(R.id.txtPassword)!!.setText(password)
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        return firstTeam(awaitNext(login))
    }

    /**
     * Signs in from the login screen as [email] and types [domain] in the team list's "enter a domain" row instead of
     * picking a listed team; returns the activity that opens then.
     */
    fun signInOnDomain(email: String, password: String, domain: String): Activity {
        val login = start()
        login.findViewById<EditText>(R.id.txtEmail)!!.setText(email)
        login.findViewById<EditText>(R.id.txtPassword)!!.setText(password)
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        val teams = awaitNext(login)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = teams.findViewById<RecyclerView>(R.id.recyclerView)!!
        val footer = list.adapter!!.itemCount - 1
        list.scrollToPosition(footer)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(footer)!!.itemView.performClick()
        teams.findViewById<EditText>(R.id.txtDomain)!!.setText(domain)
        teams.findViewById<View>(R.id.btnLogin)!!.performClick()
        return awaitNext(teams)
    }

    /** Picks the first team on the team list [teams], as a user does; returns the activity that opens then. */
    fun firstTeam(teams: Activity): Activity {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The rows above the "enter a domain" footer are the user's teams.
        teams.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return awaitNext(teams)
    }

    /** Builds the activity [intent] names and goes on to the activities it starts while it finishes. */
    fun follow(intent: Intent): Activity {
        var controller = build(intent)
        while (true) {
            val activity = controller.get()
            // A permission request (no component) shows over the activity, which stays on screen.
            val next = nextStarted(activity)?.takeIf { it.component != null } ?: return activity
            if (activity.isFinishing) controller.pause().stop().destroy()
            controller = build(next)
        }
    }

    /**
     * Runs the main looper, waiting up to [timeoutMs] for work on other threads (network, Rx), until [activity] or
     * the app starts an activity; then follows it as [follow] does.
     */
    fun awaitNext(activity: Activity, timeoutMs: Long = 60_000): Activity {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val next = nextStarted(activity)
            if (next != null) return follow(next)
            check(System.currentTimeMillis() < deadline) {
                "${activity.javaClass.simpleName} started nothing in $timeoutMs ms (toast: ${ShadowToast.getTextOfLatestToast()})"
            }
            Thread.sleep(50)
        }
    }

    /** The activity that [activity], or the app, started last, once. */
    private fun nextStarted(activity: Activity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent): ActivityController<Activity> {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Writes a PNG of the screen and its view tree to [base].png and [base].txt. */
    fun capture(activity: Activity, base: String) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("$base.png").apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("$base.txt").writeText(StringBuilder().also { tree(root, 0, it) }.toString())
    }

    private fun tree(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        id?.let { out.append(" #").append(it) }
        (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { out.append(" \"").append(it).append('"') }
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) tree(view.getChildAt(i), depth + 1, out)
    }
}
