/*
 * Shows a password-reset form, prefilled from the "EMAIL" intent extra, and asks the shared
 * AuthManager to send a reset email. Submitting validates the address, hides the keyboard,
 * switches to the progress state and registers this activity as the manager's forgot-password
 * callback. The manager reports back through onForgotPasswordSuccess or onForgotPasswordFail. Each
 * wraps its view changes in runOnUiThread, then shows the thank-you panel or restores the form
 * with a toast. Window insets pad the root so the content clears the status bar and the larger of
 * the navigation bar or keyboard.
 */
package com.norrorix.atom.features.auth.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewForgotPasswordBinding
import com.norrorix.atom.features.auth.AuthManager
import com.norrorix.atom.foundation.extension.isValidEmail
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import java.lang.ref.WeakReference
import kotlin.math.max

class ForgotPasswordActivity : BaseActivity<ViewForgotPasswordBinding>(),
    HasToolbar,
    AuthManager.ForgotPasswordCallback {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewForgotPasswordBinding {
        return ViewForgotPasswordBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.title_forgot_password)
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LoginActivity opens this screen without an "EMAIL" extra, so the value can be null and
        // the field then starts empty.
        val email = intent.getStringExtra("EMAIL")
        binding.txtEmail.setText(email)
        // Both legal links open the same disclaimer screen and differ only in the type code they
        // pass under PARAM_TYPE.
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

        // Finishing returns to whichever screen started this one; no result is sent back.
        binding.btnGoToSignIn.setOnClickListener { finish() }
        binding.btnResetPassword.setOnClickListener { submitForm() }
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        // Taking the max means the keyboard height replaces the navigation bar padding instead of
        // adding to it: nav bar 48 and keyboard 300 give 300, and a hidden keyboard (0) gives 48.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    private fun submitForm() {
        // On failure validate has already marked the field, so the method just stops and the form
        // stays as it is.
        if (!validate()) {
            return
        } else {
            // The keyboard is hidden before the form is swapped for the progress indicator, so it
            // does not stay open over the spinner.
            val imm = binding.txtEmail.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.txtEmail.windowToken, 0)
        }
        showProgress(true)
        val email = binding.txtEmail.text.toString().trim()
        val manager = AuthManager.shared
        // The manager holds the activity only through a WeakReference here. The activity is also
        // passed directly as the callback argument to forgotPassword.
        manager.forgotCallback = WeakReference(this)
        manager.forgotPassword(email, this)
    }

    /**
     * Both branches hide thankYou, so a caller that wants the thank-you panel must show it after
     * calling showProgress(false). The footer becomes INVISIBLE rather than GONE, so it keeps its
     * space while the spinner shows.
     */
    private fun showProgress(visible: Boolean) {
        if (visible) {
            binding.progress.visibility = View.VISIBLE
            binding.legalFooter.root.visibility = View.INVISIBLE
            binding.form.visibility = View.GONE
            binding.thankYou.visibility = View.GONE
        } else {
            binding.progress.visibility = View.GONE
            binding.legalFooter.root.visibility = View.VISIBLE
            binding.form.visibility = View.VISIBLE
            binding.thankYou.visibility = View.GONE
        }
    }

    private fun validate(): Boolean {
        val email = binding.txtEmail.text.toString().trim()
        // The email is trimmed before the isValidEmail check, so surrounding spaces do not cause a
        // rejection; submitForm trims it the same way before sending.
        var valid = email.isValidEmail()
        if (!valid) {
            binding.txtEmailContainer.error = "*"
        } else {
            binding.txtEmailContainer.error = null
        }
        return valid
    }

    //region Request the Password Reset Callback
    override fun onForgotPasswordSuccess() {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so the view changes are safe from any calling thread.
        runOnUiThread {
            showProgress(false)
            // showProgress(false) has just made the form visible again, so it must be hidden here
            // to leave only the thank-you panel.
            binding.form.visibility = View.GONE
            binding.thankYou.visibility = View.VISIBLE
            binding.toolbar.title = getString(R.string.email_sent)
        }
    }

    override fun onForgotPasswordFail(error: String) {
        runOnUiThread{
            showProgress(false)

            val errorMessage = if (error != null) {
                error
            } else {
                "Unable to reset password."
            }

            // The form is back in view at this point, so the user can correct the address and
            // submit again.
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
    }
    //endregion
}
