/*
 * Shows a full-screen notice that no directory sign-in was found. A back button dismisses it, and
 * each link in the legal footer opens LegalDisclaimersActivity with its own type. The root is
 * padded by the system bar insets the base class reports.
 */
package com.norrorix.atom.features.auth.activedirectory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import com.norrorix.atom.databinding.ViewAuthAdNotFoundBinding
import com.norrorix.atom.features.auth.view.LegalDisclaimersActivity
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment

/**
 * Full-screen notice that no Azure AD / Okta sign-in is set up for the email's domain. Back
 * returns to the email input.
 */
class ADNotFoundDialogFragment : BaseDialogFragment<ViewAuthAdNotFoundBinding>() {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAuthAdNotFoundBinding =
        ViewAuthAdNotFoundBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style is set in onCreate, before the dialog's window is built.
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { dismiss() }
        binding.legalFooter.privacyPolicyLink.setOnClickListener { openLegal(LegalDisclaimersActivity.PARAM_VALUE_PRIVACY) }
        binding.legalFooter.termsOfServiceLink.setOnClickListener { openLegal(LegalDisclaimersActivity.PARAM_VALUE_TERMS) }
    }

    /**
     * Padding the root by the status bar's top inset and the navigation bar's bottom inset keeps
     * the back button and the footer clear of both bars. The IME inset is not applied here.
     */
    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
    }

    /**
     * The type goes under the extra key "TYPE" as one of LegalDisclaimersActivity's PARAM_VALUE
     * constants. Starting the activity does not dismiss this dialog.
     */
    private fun openLegal(type: Int) {
        startActivity(Intent(requireContext(), LegalDisclaimersActivity::class.java).putExtra("TYPE", type))
    }
}
