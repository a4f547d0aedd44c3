/*
 * Picks the first screen, then finishes itself. A logged-in user goes to team chat when the
 * "category" extra equals the team-chat push value, and to the dashboard otherwise; a logged-out
 * user goes to login.
 */
package com.norrorix.atom

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.view.LoginActivity
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.teamchat.TeamChatActivity
import com.norrorix.atom.foundation.enums.PushNotification

class LaunchActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SessionManager.shared.isLoggedIn()) {
            val isFromPushNotification = intent.getStringExtra("category") == PushNotification.TeamChatMessage.rawValue
            val newIntent = Intent(this, if (isFromPushNotification) TeamChatActivity::class.java else DashboardActivity::class.java)

            // copy the intent extras
            intent.extras?.also(newIntent::putExtras)

            // The incoming extras were copied above, so the target screen sees the same keys; the
            // login path forwards none of them.
            startActivity(newIntent)
        } else {
            val newIntent = Intent(this, LoginActivity::class.java)
            startActivity(newIntent)
        }

        finish()
    }
}
