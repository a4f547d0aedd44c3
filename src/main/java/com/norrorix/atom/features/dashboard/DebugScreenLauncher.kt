package com.norrorix.atom.features.dashboard

import android.content.Context

import com.norrorix.atom.features.auth.SessionManager

/**
 * Debug helper for launching specific screens for testing.
 */
class DebugScreenLauncher {
    companion object {
        /**
         * Launch the test screens.
         */
        fun launch(context: Context) {
            // Work Detail Screen
            launchWorkDetail(context)

            // Asset Detail Screen
            launchAssetDetail(context)
        }

        private fun launchWorkDetail(context: Context) {
            // Only the session domain and flags are read; no screen is started.
            SessionManager.shared.currentSession.domain == "tenant-one.staging.example"
            SessionManager.shared.currentSession.isARDOT
            SessionManager.shared.currentSession.isAldot
            SessionManager.shared.currentSession.isHennepin
            SessionManager.shared.currentSession.isUDOT
        }

        private fun launchAssetDetail(context: Context) {
        }
    }
}
