/*
 * Shows either the privacy policy or the terms of service in a WebView, chosen by an int extra
 * under PARAM_TYPE. Callers build the intent with the companion constants, and the choice also
 * sets the toolbar title. Insets pad the root in the same way as the other auth screens.
 */
package com.norrorix.atom.features.auth.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ActivityLegalDisclaimersBinding
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import kotlin.math.max

class LegalDisclaimersActivity : BaseActivity<ActivityLegalDisclaimersBinding>(), HasToolbar {

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityLegalDisclaimersBinding {
        return ActivityLegalDisclaimersBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to privacy. Any value other than PARAM_VALUE_PRIVACY, such as 1
        // or an unexpected 7, falls to the terms branch.
        val type = intent.getIntExtra(PARAM_TYPE, PARAM_VALUE_PRIVACY)
        if (type == PARAM_VALUE_PRIVACY) {
            binding.appBarLayoutContainer.toolbar.title = "Privacy Policy"
            val privacyPolicyUrl = "https://vendor.example/privacy-policy/"
            binding.webView.loadUrl(privacyPolicyUrl)
        } else {
            binding.appBarLayoutContainer.toolbar.title = "Terms of Service"
            val termsOfServiceUrl = "https://vendor.example/terms-of-service/"
            binding.webView.loadUrl(termsOfServiceUrl)
        }


    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        // Bottom padding follows the taller of the navigation bar or keyboard, e.g. 48 vs 0 gives
        // 48.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    /**
     * The codes are shared with ForgotPasswordActivity and LoginActivity, which put them into
     * their intents; changing a value changes which page those links open.
     */
    companion object {
        const val PARAM_TYPE = "TYPE"
        const val PARAM_VALUE_PRIVACY = 0
        const val PARAM_VALUE_TERMS = 1
    }
}
