/*
 * Full-screen dialog that asks for an email and passes it to a presenter, which looks up an Active
 * Directory or Okta connection for the email's domain. The type comes from the arguments bundle
 * that newInstance sets, and it is handed to the presenter built in onViewCreated. The presenter
 * is subscribed there and unsubscribed in onDestroyView. Its callbacks toggle the inputs and save
 * or drop the remembered email. On success they pass the result to the hosting activity through
 * OnADConnectionCallback.
 */
package com.norrorix.atom.features.auth.activedirectory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAuthEmailInputBinding
import com.norrorix.atom.features.auth.view.LegalDisclaimersActivity
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.remove
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.auth.AuthConnection
import kotlin.math.max

class ADEmailInputDialogFragment :
    BaseDialogFragment<ViewAuthEmailInputBinding>(),
    ADEmailInputDialogFragmentPresenterContract.View {

    companion object {
        private const val ARG_TYPE = "arg_type"
        const val TYPE_AD = "azure-ad"
        const val TYPE_OKTA = "okta"

        fun newInstance(type: String = TYPE_AD): ADEmailInputDialogFragment {
            return ADEmailInputDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                }
            }
        }
    }

    private lateinit var presenter: ADEmailInputDialogFragmentPresenterContract.Presenter
    /**
     * Shared-preferences key for the remembered email, read in initView and written or removed in
     * onConnectionFound.
     */
    private val saveEmailKey = "loginEmail"

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAuthEmailInputBinding = ViewAuthEmailInputBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Missing arguments, as when the fragment is created without newInstance, fall back to
        // TYPE_AD.
        val type = arguments?.getString(ARG_TYPE) ?: TYPE_AD
        presenter = ADEmailInputDialogFragmentPresenter(type)
        presenter.subscribe(this)

    }

    override fun onDestroyView() {
        // Unsubscribing first detaches the view and clears any pending request, so no callback
        // reaches the binding after it is gone.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    private fun initView() {
        // A saved email pre-fills the field and ticks the remember box, so the choice carries over
        // to the next visit.
        SharePreferenceUtils.sharedPrefs(requireContext()).get(saveEmailKey,
            null)?.let { savedEmail ->
            binding.emailInputLayout.editText?.setText(savedEmail)
            binding.rememberCheckView.isChecked = true
        }
        binding.legalFooter.privacyPolicyLink.setOnClickListener {
            val intent = Intent(requireContext(), LegalDisclaimersActivity::class.java)
            intent.putExtra("TYPE", LegalDisclaimersActivity.PARAM_VALUE_PRIVACY)
            startActivity(intent)
        }
        binding.legalFooter.termsOfServiceLink.setOnClickListener {
            val intent = Intent(requireContext(), LegalDisclaimersActivity::class.java)
            intent.putExtra("TYPE", LegalDisclaimersActivity.PARAM_VALUE_TERMS)
            startActivity(intent)
        }

        binding.nextButton.setOnClickListener {
            val email = binding.emailInputLayout.editText?.text?.toString()
            // Only emptiness is checked here; the format check is left to the presenter, which
            // receives the trimmed text.
            if (!email.isNullOrEmpty()) {
                binding.emailInputLayout.error = null
                presenter.getConnection(email.trim())
            } else {
                binding.emailInputLayout.error = context?.getString(R.string.enter_email)
            }
        }
        binding.backButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets,
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(
            statusBarInsets.top
        )
        // Bottom padding takes the larger of the navigation-bar and keyboard insets, so it grows
        // while the keyboard is open.
        binding.root.setBottomPadding(
            max(navigationBarsInsets.bottom, imeInsets.bottom)
        )
    }

    override fun onProgress() {
        enableInput(false)
    }

    override fun onConnectionFound(email: String, connection: AuthConnection) {
        enableInput(true)
        if (binding.rememberCheckView.isChecked) {
            // The remember choice is applied only when a connection is found, so a failed lookup
            // leaves the stored email unchanged.
            SharePreferenceUtils.sharedPrefs(requireContext()).setAndCommit(saveEmailKey, email)
        } else {
            SharePreferenceUtils.sharedPrefs(requireContext()).remove(saveEmailKey)
        }
        // Below STARTED the result is neither delivered nor is the dialog dismissed. An activity
        // that does not implement the callback gets nothing, yet the dialog still closes.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val callback = (activity as? OnADConnectionCallback)
            callback?.onFoundADConnection(email, connection)
            dismiss()
        }
    }

    override fun onConnectionNotFound() {
        enableInput(true)
        binding.progressView.setVisible(false)
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Shown as a child dialog on top of this one, which stays open so the email can be
            // corrected.
            val notFoundView =
                ADNotFoundDialogFragment()
            notFoundView.show(childFragmentManager, "ADNotFoundView")
        }
    }

    override fun onNetworkError(error: Throwable) {
        enableInput(true)
        handleError(error)
    }

    override fun invalidEmailFormat() {
        enableInput(true)
        binding.emailInputLayout.error = context?.getString(R.string.enter_valid_email)
    }

    /**
     * Called with false while a request runs and with true on every presenter result, so the
     * progress view shows exactly while the inputs are disabled.
     */
    private fun enableInput(enable: Boolean) {
        binding.emailInputLayout.isEnabled = enable
        binding.nextButton.isEnabled = enable
        binding.rememberCheckView.isEnabled = enable
        binding.progressView.setVisible(!enable)
    }
}
