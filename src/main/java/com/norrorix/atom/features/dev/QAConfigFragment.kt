/*
 * A developer settings screen that shows the current session user's work-order flags, team-chat
 * flag and role as preference widgets, and writes changes to those widgets back onto that user
 * object. onCreatePreferences inflates the XML, fills each widget from
 * SessionManager.shared.currentSession.user, wires click actions for sync info, token copying and
 * logout, and then subscribes the fragment to the default SharedPreferences.
 * onSharedPreferenceChanged maps each changed key to the matching user field. Both directions read
 * the session user at the moment they run, not a cached copy.
 */
package com.norrorix.atom.features.dev

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.copyToClipBoard
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.models.TeamChatPreference
import com.norrorix.atom.models.UserRole

class QAConfigFragment: PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        /**
         * These keys are shared by the XML layout and the when in onSharedPreferenceChanged; if a
         * key is absent from the layout, findPreference returns null and its setup block is
         * skipped.
         */
        private const val syncDateKey = "syncDateKey"
        private const val taskTemplateRequiredKey = "requireTaskTemplate"
        private const val workTemplateRequiredKey = "requireWorkTemplate"
        private const val workSelectCompletedDateKey = "completedDateEnabled"
        private const val deleteOwnTaskKey = "deleteOwnTask"
        private const val deleteOwnWorkKey = "deleteOwnWork"
        private const val workNamingDisabledKey = "workNamingDisabled"
        private const val disableTaskCreationKey = "disableTaskCreation"
        private const val teamChatEnabledKey = "teamChatEnabled"
        private const val navigateToAssetDetailKey = "navigateToAssetDetail"
        private const val userRoleKey = "userRole"
        private const val copyAccessToken = "copyAccessToken"
    }
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.dev_config, rootKey)
        val app = requireActivity().applicationContext as AtomApplication
        val user = SessionManager.shared.currentSession.user

        findPreference<ListPreference>(userRoleKey)?.let {
            it.entries = UserRole.entries.map { it.displayName() }.toTypedArray()
            // Entry values are ordinal strings, so the third role is stored as "2", and
            // onSharedPreferenceChanged parses that back with toInt() to index UserRole.entries;
            // reordering the enum changes what stored values mean.
            it.entryValues = UserRole.entries.map { "${it.ordinal}" }.toTypedArray()
            user?.role?.let { role ->
                it.setValueIndex(role.ordinal)
                it.summary = role.displayName()
            }
        }
        findPreference<CheckBoxPreference>(taskTemplateRequiredKey)?.let {
            // A missing user or missing nested preferences falls back to unchecked; the same rule
            // applies to every checkbox below.
            it.isChecked = user?.preferences?.workOrders?.requireTaskType ?: false
        }
        findPreference<CheckBoxPreference>(workTemplateRequiredKey)?.let {
            it.isChecked = user?.preferences?.workOrders?.requireWorkType ?: false
        }
        findPreference<CheckBoxPreference>(workSelectCompletedDateKey)?.let {
            it.isChecked = user?.preferences?.workOrders?.completedDateEnabled ?: false
        }
        findPreference<CheckBoxPreference>(deleteOwnWorkKey)?.let {
            it.isChecked = user?.preferences?.workOrders?.deleteOwnWork ?: false
        }
        findPreference<CheckBoxPreference>(deleteOwnTaskKey)?.let {
            it.isChecked = user?.preferences?.workOrders?.deleteOwnTask ?: false
        }
        findPreference<CheckBoxPreference>(workNamingDisabledKey)?.let {
            it.isChecked = user?.preferences?.workOrders?.workNamingDisabled ?: false
        }
        findPreference<CheckBoxPreference>(disableTaskCreationKey)?.let {
            it.isChecked = user?.preferences?.workOrders?.disableTaskCreation ?: false
        }
        findPreference<CheckBoxPreference>(navigateToAssetDetailKey)?.let {
            it.isChecked = user?.preferences?.workOrders?.navigateToAssetDetail ?: false
        }
        findPreference<CheckBoxPreference>(teamChatEnabledKey)?.let {
            it.isChecked = user?.preferences?.teamChat?.enabled ?: false
        }
        findPreference<Preference>(syncDateKey)?.let {
            with (app.syncManager) {
                val value = publisher.value
                // With no publisher value or no last sync date, the summary becomes null and the
                // entry shows no date.
                it.summary = value?.lastSyncedDate?.formatDateTime()
                // tapping the entry clears the stored sync info
                it.setOnPreferenceClickListener {
                    clearSyncInfo()
                    // Here it is the clicked preference, so the blank summary matches the cleared
                    // sync info, and returning true marks the click as handled.
                    it.summary = null
                    true
                }
            }
        }

        // Registration comes after all widgets are seeded, so the values written to them during
        // setup do not come back through onSharedPreferenceChanged and get written onto the user
        // again.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .also {
                it.registerOnSharedPreferenceChangeListener(this)
            }

        setupCopyAccessToken()
        setupLogout()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        return super.onPreferenceTreeClick(preference)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        key?.let {
            // A null key, or a key that was removed rather than set, is ignored, so user fields
            // are not reset to defaults when a stored value is removed.
            if (sharedPreferences?.contains(it) == true) {
                when (it) {
                    taskTemplateRequiredKey -> {
                        // Each branch fetches the session user at change time; with no user, or no
                        // nested preferences, the assignment is skipped through the safe calls.
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.requireTaskType = sharedPreferences[it, false]
                    }

                    workTemplateRequiredKey -> {
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.requireWorkType = sharedPreferences[it, false]
                    }

                    workSelectCompletedDateKey -> {
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.completedDateEnabled = sharedPreferences[it, false]
                    }
                    deleteOwnWorkKey -> {
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.deleteOwnWork = sharedPreferences[it, false]
                    }
                    deleteOwnTaskKey -> {
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.deleteOwnTask = sharedPreferences[it, false]
                    }
                    workNamingDisabledKey -> {
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.workNamingDisabled = sharedPreferences[it, false]
                    }
                    disableTaskCreationKey -> {
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.disableTaskCreation = sharedPreferences[it, false]
                    }
                    navigateToAssetDetailKey -> {
                        val user = SessionManager.shared.currentSession.user
                        user?.preferences?.workOrders?.navigateToAssetDetail = sharedPreferences[it, false]
                    }
                    teamChatEnabledKey -> {
                        val user = SessionManager.shared.currentSession.user
                        // Team chat is replaced with a new TeamChatPreference holding only the
                        // flag, so this works even when teamChat was previously null.
                        user?.preferences?.teamChat = TeamChatPreference(sharedPreferences[it, false])
                    }
                    userRoleKey -> {
                        val preference = findPreference<ListPreference>(it)
                        // The stored value is an ordinal string written by the list entries above,
                        // for example "1" becomes UserRole.entries[1], which then updates both the
                        // summary and the user's role.
                        val role = UserRole.entries[sharedPreferences[it, ""]!!.toInt()]
                        preference?.summary = role.displayName()
                        val user = SessionManager.shared.currentSession.user
                        user?.role = role
                    }
                }
            }
        }
    }

    private fun setupCopyAccessToken() {
        findPreference<Preference>(copyAccessToken)?.let {
            it.setOnPreferenceClickListener {
                // The token is read on each tap rather than at setup, so the current session's
                // token is copied; with no token nothing is copied, but the click still counts as
                // handled.
                val token = SessionManager.shared.currentSession.token
                token?.also {
                    requireActivity().copyToClipBoard("Access Token", it)
                }
                true
            }
        }
    }

    private fun setupLogout() {
        findPreference<Preference>("logout")?.let {
            it.setOnPreferenceClickListener {
                // Logout runs only when the positive button is chosen in the confirm dialog; any
                // other button leaves the session as it is.
                requireActivity().showConfirmDialog(
                    R.string.sign_out,
                    R.string.sign_out_confirm,
                    { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            SessionManager.shared.logout()
                        }
                    },
                    R.string.sign_out
                )
                true
            }
        }
    }
}
