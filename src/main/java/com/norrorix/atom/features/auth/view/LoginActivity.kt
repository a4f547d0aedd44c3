/*
 * Sign-in screen offering email/password, Google, Azure AD and Okta login, plus links to
 * forgot-password, registration and the legal pages. Every login path first sets
 * AuthManager.shared.profileCallback to a weak reference of this activity, then calls the manager.
 * Results arrive through onLoginSuccess or onLoginFail, each run on the UI thread. The activity
 * also implements OnADConnectionCallback: onFoundADConnection starts a login using a connection's
 * name. A successful login sends unverified users to email verification and verified users to the
 * team list.
 */
package com.norrorix.atom.features.auth.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.graphics.Insets
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.databinding.ViewLoginBinding
import com.norrorix.atom.features.auth.AuthManager
import com.norrorix.atom.features.auth.activedirectory.ADEmailInputDialogFragment
import com.norrorix.atom.features.auth.activedirectory.OnADConnectionCallback
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.models.UserOrganization
import com.norrorix.atom.models.auth.AuthConnection
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.math.max

class LoginActivity : BaseActivity<ViewLoginBinding>(),
    AuthManager.LoginCallback,
    OnADConnectionCallback {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewLoginBinding {
        return ViewLoginBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Google login sets the callback reference but does not show the progress state, unlike
        // password login.
        binding.googleSignInButton.setOnClickListener {
            val manager = AuthManager.shared
            manager.profileCallback = WeakReference(this)
            manager.loginWithGoogle(this)
        }
        binding.btnLogin.setOnClickListener { loginUsernamePassword() }
        // No "EMAIL" extra is added, so the forgot-password form opens with an empty field.
        binding.forgotPassword.setOnClickListener { startActivity(Intent(this, ForgotPasswordActivity::class.java)) }
        binding.btnSignUp.setOnClickListener { startActivity(Intent(this, RegistrationActivity::class.java)) }

        binding.adLoginButton.setOnClickListener {
            // Azure AD and Okta use the same dialog and differ only in the provider string and the
            // fragment tag.
            val infoPage = ADEmailInputDialogFragment.newInstance("azure-ad")
            infoPage.show(supportFragmentManager, "AdEmailInput")
        }

        binding.oktaLoginButton.setOnClickListener {
            val infoPage = ADEmailInputDialogFragment.newInstance("okta")
            infoPage.show(supportFragmentManager, "OktaEmailInput")
        }

        binding.legalFooter.privacyPolicyLink.setOnClickListener {
            val intent = Intent(this, LegalDisclaimersActivity::class.java)
            intent.putExtra(LegalDisclaimersActivity.PARAM_TYPE, LegalDisclaimersActivity.PARAM_VALUE_PRIVACY)
            startActivity(intent)
        }
        binding.legalFooter.termsOfServiceLink.setOnClickListener {
            val intent = Intent(this, LegalDisclaimersActivity::class.java)
            intent.putExtra(LegalDisclaimersActivity.PARAM_TYPE, LegalDisclaimersActivity.PARAM_VALUE_TERMS)
            startActivity(intent)
        }
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    //region Username/Password Login
    private fun loginUsernamePassword() {
        val email = binding.txtEmail.text.toString().trim()
        val password = binding.txtPassword.text.toString().trim()
        // Progress is shown only after validation passes, so invalid input leaves the form usable
        // with its fields marked.
        if (validate()) {
            showProgress(true)
            val manager = AuthManager.shared
            manager.profileCallback = WeakReference(this)
            manager.loginWith(email, password, this)
        }
    }

    private fun validate(): Boolean {
        val email = binding.txtEmail.text.toString().trim()
        val password = binding.txtPassword.text.toString().trim()

        val okEmail: Boolean
        val okPassword: Boolean

        if (email.length < 6) {
            okEmail = false
            binding.txtEmailContainer.error = "*"
        } else {
            okEmail = true
            binding.txtEmailContainer.error = null
        }
        if (password.length < 6) {
            okPassword = false
            binding.txtPasswordContainer.error = "*"
        } else {
            okPassword = true
            binding.txtPasswordContainer.error = null
        }

        return okEmail && okPassword
    }

    /**
     * The progress indicator and the form plus footer are always in opposite visibility states.
     */
    private fun showProgress(visible: Boolean) {
        binding.progress.setVisible(visible)
        binding.form.setVisible(!visible)
        binding.legalFooter.root.setVisible(!visible)
    }

    /**
     * The arguments are forwarded as intent extras to the next screen. This activity is not
     * finished, so it stays on the back stack.
     */
    override fun onLoginSuccess(
        token: String,
        isVerified: Boolean,
        email: String,
        organizations: List<UserOrganization>
    ) {
        runOnUiThread {
            showProgress(false)
            if (!isVerified) {
                // Go to Verify page
                val intent = Intent(this, VerifyEmailActivity::class.java)
                intent.putExtra("EMAIL", email)
                // The verify screen receives the application's base URL under "DOMAIN" along with
                // the email.
                intent.putExtra("DOMAIN", (application as AtomApplication).getBaseUrl())
                startActivity(intent)
            } else {
                // Go to Team page
                val intent = Intent(this, AuthTeamListActivity::class.java)
                // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
                // only that type.
                intent.putParcelableArrayListExtra("ORGANIZATIONS", ArrayList(organizations))
                intent.putExtra("TOKEN", token)
                intent.putExtra("EMAIL", email)
                startActivity(intent)
            }
        }
    }

    override fun onLoginFail(error: String) {
        runOnUiThread {
            showProgress(false)
            // The manager's error text is shown as is, and the form is visible again for another
            // attempt.
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }
    }
    //endregion

    override fun onFoundADConnection(email: String, connection: AuthConnection) {
        // Only the connection's name is passed to the manager, and no progress state is shown
        // before the login starts.
        val manager = AuthManager.shared
        manager.profileCallback = WeakReference(this)
        manager.loginWithConnection(this, connection.name)    }
}
