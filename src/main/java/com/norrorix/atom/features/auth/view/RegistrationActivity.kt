/*
 * Sign-up screen that collects names, email, password and an optional phone, checks them on the
 * client and passes a SignUpModel to AuthManager.shared. It also offers Google, Okta and Azure AD
 * registration, plus links to the login and legal screens. Before each of its three AuthManager
 * registration calls, the activity stores itself as a WeakReference in registrationCallback, so
 * results come back through the RegistrationCallback methods. Those methods move to the UI thread
 * to show a dialog, a failure toast, or a success toast followed by navigation to LoginActivity.
 * The Okta and AD buttons only open an email-input dialog; registration through them starts in
 * onFoundADConnection.
 */
package com.norrorix.atom.features.auth.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSignUpBinding
import com.norrorix.atom.features.auth.AuthManager
import com.norrorix.atom.features.auth.activedirectory.ADEmailInputDialogFragment
import com.norrorix.atom.features.auth.activedirectory.OnADConnectionCallback
import com.norrorix.atom.foundation.extension.isValidEmail
import com.norrorix.atom.foundation.extension.isValidPhoneNumber
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.models.SignUpModel
import com.norrorix.atom.models.auth.AuthConnection
import java.lang.ref.WeakReference

/**
 * Implements RegistrationCallback to receive AuthManager results and OnADConnectionCallback to
 * receive a found AD or Okta connection.
 */
class RegistrationActivity : BaseActivity<ViewSignUpBinding>(), AuthManager.RegistrationCallback, OnADConnectionCallback {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSignUpBinding {
        return ViewSignUpBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.googleSignInButton.setOnClickListener {
            // The callback is held weakly, so AuthManager does not keep a closed activity alive;
            // it is set before the request so the result reaches this instance.
            AuthManager.shared.registrationCallback = WeakReference(this)
            AuthManager.shared.registerWithGoogle(this)
        }

        binding.oktaLoginButton.setOnClickListener {
            // Only shows the "okta" email-input dialog under the tag "OktaEmailInput"; nothing is
            // registered until onFoundADConnection runs.
            ADEmailInputDialogFragment.newInstance("okta")
                .show(supportFragmentManager, "OktaEmailInput")
        }

        binding.btnSignIn.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java).apply {
                // With CLEAR_TOP, an existing LoginActivity in the task is reused and the
                // activities above it, including this one, are finished instead of stacking a
                // second login screen.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
        }

        binding.btnRegister.setOnClickListener {
            submitForm()
        }

        binding.adLoginButton.setOnClickListener {
            // Same flow as the Okta button, but with the "azure-ad" value and the tag
            // "adEmailInput".
            ADEmailInputDialogFragment.newInstance("azure-ad")
                .show(supportFragmentManager, "adEmailInput")
        }

        binding.legalFooter.privacyPolicyLink.setOnClickListener {
            val intent = Intent(this, LegalDisclaimersActivity::class.java)
            // The "TYPE" extra selects which disclaimer LegalDisclaimersActivity shows.
            intent.putExtra("TYPE", LegalDisclaimersActivity.PARAM_VALUE_PRIVACY)
            startActivity(intent)
        }

        binding.legalFooter.termsOfServiceLink.setOnClickListener {
            val intent = Intent(this, LegalDisclaimersActivity::class.java)
            intent.putExtra("TYPE", LegalDisclaimersActivity.PARAM_VALUE_TERMS)
            startActivity(intent)
        }
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Bottom padding takes the larger inset so the form clears the keyboard when it is open.
        // For example, navigation 48 and IME 0 gives 48, while navigation 48 and IME 900 gives
        // 900.
        binding.root.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    private fun submitForm() {
        // On failure, validate has already marked the bad fields or shown the terms dialog, so
        // nothing is sent.
        if (!validate()) return

        val firstName = binding.txtFirstName.text.toString().trim()
        val lastName = binding.txtLastName.text.toString().trim()
        val email = binding.txtEmail.text.toString().trim()
        val password = binding.txtPassword.text.toString().trim()
        val phone = binding.txtPhone.text.toString().trim()

        // The callback must be set before register so that onSignUpSuccess or onSignUpFail reaches
        // this activity.
        AuthManager.shared.registrationCallback = WeakReference(this)

        val model = SignUpModel(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            phone = phone
        )
        AuthManager.shared.register(model)
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            binding.progress.visibility = View.VISIBLE
            binding.form.visibility = View.INVISIBLE
            binding.legalFooter.root.visibility = View.INVISIBLE
        } else {
            binding.progress.visibility = View.INVISIBLE
            binding.form.visibility = View.VISIBLE
            binding.legalFooter.root.visibility = View.VISIBLE
        }
    }

    /**
     * Perform client side validation before requesting registration.
     */
    private fun validate(): Boolean {
        // Every check runs instead of returning at the first failure, so all invalid fields show
        // an error at once and fields the user has corrected get their error cleared.
        var valid = true

        val firstName = binding.txtFirstName.text.toString().trim()
        val lastName = binding.txtLastName.text.toString().trim()
        val email = binding.txtEmail.text.toString().trim()
        val password = binding.txtPassword.text.toString().trim()
        val phone = binding.txtPhone.text.toString().trim()

        // Email
        if (!email.isValidEmail()) {
            // A bare "*" marks the field; only the password gets a descriptive message.
            binding.txtEmailContainer.error = "*"
            valid = false
        } else {
            binding.txtEmailContainer.error = null
        }

        // Password
        if (!isValidPassword(password)) {
            binding.txtPasswordContainer.error = getString(R.string.error_invalid_password)
            valid = false
        } else {
            binding.txtPasswordContainer.error = null
        }

        // First name
        if (firstName.length < 2) {
            binding.txtFirstNameContainer.error = "*"
            valid = false
        } else {
            binding.txtFirstNameContainer.error = null
        }

        // Last name
        if (lastName.length < 2) {
            binding.txtLastNameContainer.error = "*"
            valid = false
        } else {
            binding.txtLastNameContainer.error = null
        }

        // Phone is optional, but must be valid when given
        if (phone.isNotEmpty() && !phone.isValidPhoneNumber()) {
            binding.txtPhoneContainer.error = "*"
            valid = false
        } else {
            binding.txtPhoneContainer.error = null
        }

        // Terms checkbox
        if (!binding.checkTerms.isChecked && valid) {
            // The terms check only runs once every field is valid, so the dialog never appears on
            // top of field errors; an unticked box alone still blocks submission.
            showAlertDialog(null, R.string.warning_agree_terms_conditions)
            return false
        }

        return valid
    }

    // At least 12 characters with a lowercase, an uppercase, a digit and one of !@#$%^&*
    private fun isValidPassword(password: String): Boolean {
        // Example: "Abcdefghij1!" has 12 characters, lower and upper case, a digit and '!', so it
        // passes; "Abcdefghijk1" has no character from the special set, so it fails.
        val lengthValid = password.length >= 12
        val hasLower = password.any { it.isLowerCase() }
        val hasUpper = password.any { it.isUpperCase() }
        val hasDigit = password.any { it.isDigit() }
        // Only these eight symbols count as special; others such as '?' or '-' do not satisfy the
        // rule.
        val hasSpecial = password.any { "!@#$%^&*".contains(it) }
        return lengthValid && hasLower && hasUpper && hasDigit && hasSpecial
    }

    private fun goToLoginFromSuccess() {
        android.widget.Toast.makeText(
            this,
            R.string.sign_up_success_title,
            android.widget.Toast.LENGTH_LONG
        ).show()

        // CLEAR_TOP returns to an existing LoginActivity rather than adding a new one above the
        // registration screen.
        val intent = Intent(this, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    // -------------------
    // RegistrationCallback
    // -------------------

    override fun onSignUpDialog(dialog: Dialog) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so callbacks from any
        // thread can safely touch the UI.
        runOnUiThread { dialog.show() }
    }

    override fun onSignUpSuccess() {
        runOnUiThread {
            goToLoginFromSuccess()
        }
    }

    override fun onSignUpFail(error: String) {
        runOnUiThread {
            // The error text from AuthManager is shown exactly as received.
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }
    }

    // -------------------
    // AD / Okta connection found
    // -------------------
    override fun onFoundADConnection(email: String, connection: AuthConnection) {
        AuthManager.shared.registrationCallback = WeakReference(this)
        // The connection name, not the entered email, is what reaches AuthManager; the callback is
        // set first so the result returns here.
        AuthManager.shared.registerWithConnection(this, connection.name)
    }
}
