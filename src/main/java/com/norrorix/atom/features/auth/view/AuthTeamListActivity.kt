/*
 * Lets the user pick an organization from the PARAM_ORGANIZATIONS list, or type a domain by hand,
 * and then exchanges the PARAM_TOKEN token for that domain through AuthManager. The adapter
 * appends one footer row after the organizations, and tapping it swaps the list for the
 * domain-entry view. The visibleTeams flag remembers which of those two views was open, so
 * showProgress can restore it after the exchange. The AuthManager callbacks hide the progress and
 * then either show the error or route the user to email verification, the access screen or the
 * dashboard.
 */
package com.norrorix.atom.features.auth.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.Insets
import com.norrorix.atom.databinding.ActivityAuthTeamListBinding
import com.norrorix.atom.databinding.AuthTeamListFooterBinding
import com.norrorix.atom.databinding.AuthTeamListItemBinding
import com.norrorix.atom.features.auth.AuthManager
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.EmptyViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserOrganization
import java.lang.ref.WeakReference
import kotlin.math.max

class AuthTeamListActivity : BaseActivity<ActivityAuthTeamListBinding>(), HasRecyclerView, AuthManager.TokenExchangeCallback {

    /**
     * True while the team list is showing and false while manual domain entry is showing;
     * showProgress(false) reads it to decide which view to restore.
     */
    private var visibleTeams: Boolean = true

    companion object {
        const val PARAM_EMAIL = "EMAIL"
        const val PARAM_TOKEN = "TOKEN"
        const val PARAM_ORGANIZATIONS = "ORGANIZATIONS"
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityAuthTeamListBinding {
        return ActivityAuthTeamListBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(this)
            .withAdapter(adapter)
            .build()
    }

    /**
     * onCreateRecyclerView and clickListener both read this lateinit, so onCreate assigns it
     * before calling super.onCreate.
     */
    private lateinit var adapter: AuthTeamListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra gives an empty list, and the adapter then shows only the footer row,
        // because its item count is 0 + 1 = 1.
        val list = intent.getParcelableArrayListExtra<UserOrganization>(PARAM_ORGANIZATIONS) ?: ArrayList<UserOrganization>()
        adapter = AuthTeamListAdapter(list.toList(), clickListener)
        super.onCreate(savedInstanceState)

        binding.teamListView.visibility = View.VISIBLE
        binding.domainView.visibility = View.GONE

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.legalFooter.privacyPolicyLink.setOnClickListener {
            val intent = Intent(this, LegalDisclaimersActivity::class.java)
            intent.putExtra("TYPE", LegalDisclaimersActivity.PARAM_VALUE_PRIVACY)
            startActivity(intent)
        }
        binding.legalFooter.termsOfServiceLink.setOnClickListener {
            val intent = Intent(this, LegalDisclaimersActivity::class.java)
            intent.putExtra("TYPE", LegalDisclaimersActivity.PARAM_VALUE_TERMS)
            startActivity(intent)
        }

        binding.backToTeams.setOnClickListener {
            binding.teamListView.visibility = View.VISIBLE
            binding.domainView.visibility = View.GONE
            visibleTeams = true
        }

        // The typed domain is trimmed and validated, then goes through the same loginWith path as
        // a tapped organization.
        binding.btnLogin.setOnClickListener {
            val domain = binding.txtDomain.text.toString().trim()
            if (validate()) {
                loginWith(domain)
            }
        }

    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    private fun goHome() {
        val intent = Intent(this, DashboardActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the current task before the dashboard starts,
        // so pressing Back cannot return to the auth screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    // The row after the last organization is the footer that opens manual domain entry
    private var clickListener: (View, Int, Boolean) -> Unit = { _, position, _ ->
        if (position == adapter.organizations.size) {
            binding.teamListView.visibility = View.GONE
            binding.domainView.visibility = View.VISIBLE
            visibleTeams = false
        } else {
            // Positions below organizations.size map one-to-one to organizations: with 3
            // organizations, rows 0 to 2 log in and row 3 is the footer.
            loginWith(adapter.organizations[position].name)
        }
    }

    private fun loginWith(domain: String) {
        // Showing the progress hides the keyboard and both views before the exchange starts, so no
        // second tap can be made while it runs.
        showProgress(true)
        doTokenExchange(domain)
    }

    private fun showProgress(show: Boolean) {
        hideKeyboard()
        if (show) {
            binding.progress.visibility = View.VISIBLE
            binding.teamListView.visibility = View.GONE
            binding.domainView.visibility = View.GONE
        } else {
            // Restores whichever view the user left, the list or the domain form, based on
            // visibleTeams.
            if (visibleTeams) {
                binding.teamListView.visibility = View.VISIBLE
                binding.domainView.visibility = View.GONE
            } else {
                binding.domainView.visibility = View.VISIBLE
                binding.teamListView.visibility = View.GONE
            }
            binding.progress.visibility = View.GONE
        }
    }

    private fun validate(): Boolean {
        // The check runs on the trimmed text, so " a " fails and "ab" passes; a failure marks the
        // field's container with a "*" error.
        if (binding.txtDomain.text.toString().trim().length < 2) {
            binding.txtDomainContainer.error = "*"
            return false
        }
        binding.txtDomainContainer.error = null
        return true
    }

    private fun doTokenExchange(domainName: String) {
        // The !! throws if the activity was started without PARAM_TOKEN.
        val token = intent.getStringExtra(PARAM_TOKEN)!!
        // The callback is registered before the exchange starts, so a result can find it.
        // AuthManager holds only a weak reference, so it does not keep this activity from being
        // collected.
        AuthManager.shared.tokenExchangeCallback = WeakReference(this)
        AuthManager.shared.tokenExchange(token, domainName)
    }

    override fun onTokenExchangeFailed(error: String) {
        // Wrapped in runOnUiThread because this callback touches views, which may only be changed
        // on the UI thread.
        runOnUiThread {
            showProgress(false)
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onTokenExchangeSuccess(user: AtomUser, token: String, domain: String) {
        runOnUiThread {
            showProgress(false)
            // The checks run in order: an unverified user goes to verification even if also
            // inactive, and only a verified, active user gets a stored session.
            if (!user.isVerified) {
                val intent = Intent(this, VerifyEmailActivity::class.java)
                intent.putExtra("EMAIL", user.email)
                intent.putExtra("DOMAIN", domain)
                startActivity(intent)
            } else if (!user.isActive) {
                val intent = Intent(this, AuthNoAccessActivity::class.java)
                intent.putExtra(AuthNoAccessActivity.PARAM_DOMAIN, domain)
                startActivity(intent)
            } else {
                SessionManager.shared.updateSession(UserSession(user, token, domain))
                goHome()
            }
        }
    }


    class AuthTeamListAdapter(
        val organizations: List<UserOrganization>,
        listener: (View, Int, Boolean) -> Unit) : BaseRecyclerViewAdapter(listener) {

        override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
            // Only organization rows are bound; the footer's EmptyViewHolder is skipped, because
            // organizations[position] would be out of range at the footer position.
            if (holder is OrgViewHolder) {
                val org = organizations[position]
                holder.bindData(org)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
            return when (viewType) {
                // View type 1, the footer, inflates the footer layout; any other type inflates an
                // organization row.
                1 -> {
                    val binding = AuthTeamListFooterBinding.inflate(inflater, parent, false)
                    EmptyViewHolder(binding)
                }
                else -> {
                    val binding = AuthTeamListItemBinding.inflate(inflater, parent, false)
                    OrgViewHolder(binding)
                }
            }
        }

        // 1 = footer row, 0 = organization row
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                organizations.size -> 1
                else -> 0
            }
        }

        override fun getItemCount(): Int {
            // One extra row for the footer that opens manual domain entry.
            return organizations.size + 1
        }

        class OrgViewHolder(binding: AuthTeamListItemBinding) : BaseRecyclerViewHolder(binding.root, true, true) {
            val titleView = binding.title
            private val subTitleView = binding.subTitle

            fun bindData(org: UserOrganization) {
                titleView.apply {
                    text = org.name
                }
                subTitleView.apply {
                    // An organization named "demo" displays as "demo.norrorix.com".
                    text = org.name + ".norrorix.com"
                }
            }
        }
    }
}
