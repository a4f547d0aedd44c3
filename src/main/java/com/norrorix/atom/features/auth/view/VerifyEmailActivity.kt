/*
 * Screen that lets the user return to LoginActivity, open the legal pages, or ask
 * AuthManager.shared to send the verification email again. The resend uses the EMAIL and DOMAIN
 * extras the activity was started with. The activity registers itself weakly as
 * verificationCallback before each resend, and onEmailVerified reports the outcome as a toast on
 * the UI thread.
 */
package com.norrorix.atom.features.auth.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.graphics.Insets
import com.norrorix.atom.databinding.ActivityVerifyEmailBinding
import com.norrorix.atom.features.auth.AuthManager
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.activity.BaseActivity
import java.lang.ref.WeakReference

class VerifyEmailActivity : BaseActivity<ActivityVerifyEmailBinding>(), AuthManager.VerificationCallback  {

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityVerifyEmailBinding {
        return ActivityVerifyEmailBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Intent extra keys read by the resend button; callers must put the address and domain
         * under these keys.
         */
        const val PARAM_EMAIL: String = "EMAIL"
        const val PARAM_DOMAIN: String = "DOMAIN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Close and back both go to LoginActivity; this activity is only finished if CLEAR_TOP
        // finds a LoginActivity below it.
        binding.btnClose.setOnClickListener {
            goToLogin()
        }
        binding.btnBackToLogin.setOnClickListener {
            goToLogin()
        }
        binding.btnResendEmail.setOnClickListener {
            val email = intent.getStringExtra(PARAM_EMAIL)
            val domain = intent.getStringExtra(PARAM_DOMAIN)
            // Without an EMAIL extra the resend tap does nothing, while a missing DOMAIN is passed
            // on as null.
            email?.let{
                AuthManager.shared.verificationCallback = WeakReference(this)
                AuthManager.shared.verifyEmail(domain, it)
            }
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
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        // Uses the larger of the navigation and keyboard insets so the content stays above
        // whichever is taller.
        binding.root.setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    private fun goToLogin() {
        val intent = Intent(this, LoginActivity::class.java).apply {
            // CLEAR_TOP reuses an existing LoginActivity in the task instead of stacking a new
            // one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    // -------------------
    // VerificationCallback
    // -------------------
    override fun onEmailVerified(success: Boolean) {
        // The callback may arrive off the main thread, so the toast is posted to the UI thread;
        // success picks "Email Sent.", anything else picks the connection hint.
        runOnUiThread {
            if (success) {
                Toast.makeText(this, "Email Sent.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
