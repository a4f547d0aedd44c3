/*
 * Shows the domain taken from the PARAM_DOMAIN extra inside a formatted explanation, and wires the
 * screen's buttons to either close it, return to LoginActivity or open LegalDisclaimersActivity
 * with a privacy or terms type. Window insets become root padding so the content clears the status
 * bar, the navigation bar and the keyboard.
 */
package com.norrorix.atom.features.auth.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ActivityAuthNoAccesBinding
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.activity.BaseActivity
import kotlin.math.max

class AuthNoAccessActivity : BaseActivity<ActivityAuthNoAccesBinding>() {

    companion object {
        const val PARAM_DOMAIN = "DOMAIN"
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityAuthNoAccesBinding {
        return ActivityAuthNoAccesBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the PARAM_DOMAIN extra is missing, getStringExtra returns null, and that null is
        // passed into the format string.
        binding.textExplanation.text = getString(R.string.join_request_info_format, intent.getStringExtra(PARAM_DOMAIN))

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.backToTeams.setOnClickListener {
            finish()
        }

        binding.btnBackToLogin.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            // With CLEAR_TOP, a LoginActivity already in the back stack is brought forward and
            // every activity above it, this one included, is removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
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
        // The larger bottom inset wins, so with the navigation bar at 48 px and the keyboard at
        // 300 px the padding becomes 300 px and the content stays above the open keyboard.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

}
