/*
 * A full-screen dialog that shows a progress view, asks its view model to load, and builds its
 * navigation graph only when the view model's validation result arrives. A success starts the
 * graph at the home screen. An HTTP 422 whose body parses into validation errors starts it at the
 * error screen and keeps those errors in errorBody. Any other failure goes to handleError. Child
 * screens call back through navigate, onTargetAssetSelected and clearReplacement, which forward to
 * the nav controller or the view model.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewNavhostWithProgressBinding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.error.ErrorBody
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.error.ValidationError
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.norrorix.atom.repository.repo.Repository
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.io.InputStreamReader
import kotlin.math.max

class SubItemMoveNavHostFragment : BaseDialogFragment<ViewNavhostWithProgressBinding>() {

    /**
     * Can be assigned before onCreate runs; otherwise onCreate fills it from the application.
     */
    var repository: Repository? = null

    /**
     * Must be set before viewModel is first read. When unset, onCreate takes it from the host
     * activity, which must then be an AssetDetailActivity or the cast throws.
     */
    lateinit var detailPresenter: AssetDetailActivityPresenter

    /**
     * Null until setupNavHost runs, so navigate does nothing and back presses dismiss until a
     * result has arrived.
     */
    var navHostFragment: NavHostFragment? = null

    /**
     * Set only on a 422 whose body parsed, holding the element errors of the first error entry.
     */
    var errorBody: ErrorBody? = null

    /**
     * The factory runs on first access in onViewCreated, after onCreate has filled repository and
     * detailPresenter; a missing subitem id argument throws from checkNotNull.
     */
    val viewModel: SubItemMoveNavHostViewModel by viewModels {
        SubItemMoveNavHostViewModel.Factory(
            requireArguments().getBoolean(PARAM_IS_REPLACE),
            repository,
            detailPresenter,
            checkNotNull(requireArguments().getString(PARAM_SUBITEM_ID))
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewNavhostWithProgressBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // Only filled when empty, so a repository set before onCreate is kept.
        if (repository == null) {
            repository = atomApplication.repository
        }
        if (!::detailPresenter.isInitialized) {
            detailPresenter = (requireActivity() as AssetDetailActivity).presenter
        }
        // Please don't recreate the dialog when reconfiguring
        if (savedInstanceState != null) {
            // When recreated with saved state, the dialog closes itself instead of restoring the
            // flow.
            dismiss()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.validationResultObservable.observe(viewLifecycleOwner, Observer { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            if (result is LiveDataResult.Error) {
                if (result.error?.getStatusCode() == 422) {
                    val body = when (val error = result.error) {
                        is ApolloHttpException -> {
                            // A 422 response carries the validation error body.
                            error.body?.use { source ->
                                try {
                                    // The TypeToken carries the full generic type, which Gson
                                    // needs because the class alone loses ValidationError. Any
                                    // parse or read failure is logged and yields null.
                                    InputStreamReader(source.inputStream()).use { reader ->
                                        AtomGson.instance.fromJson<ApolloError<ValidationError>>(
                                            reader,
                                            object : TypeToken<ApolloError<ValidationError>>() {}.type
                                        )
                                    }
                                } catch (jsonException: JsonSyntaxException) {
                                    Timber.e(jsonException)
                                    null
                                } catch (except: Exception) {
                                    Timber.e(except)
                                    null
                                }
                            }
                        }
                        else -> null
                    }
                    // A parsed body opens the graph at the error screen instead of showing a
                    // generic error.
                    if (body != null) {
                        errorBody = ErrorBody(false, body.getFirstErrorBody()!!.elementErrors)
                        setupNavHost(true)
                    } else {
                        // A 422 without a readable body falls back to handleError with no retry
                        // callback.
                        handleError(result.error)
                    }
                } else {
                    // For other errors, a reload retries validateElement and any other choice
                    // closes the dialog.
                    handleError(result.error!!) { reload ->
                        if (reload) viewModel.validateElement()
                        else dismiss()
                    }
                }
            } else if (result is LiveDataResult.Success) {
                // Success opens the graph at the home screen.
                setupNavHost(false)
            }
        })

        // Shown before load so the progress view covers the time until the first result.
        binding.progressView.setVisible(true)
        viewModel.load()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        // Takes the larger bottom inset, so content clears the keyboard when it is open. For
        // example, a nav bar of 48 and an IME of 300 gives 300; with the keyboard closed the IME
        // is 0, which gives 48.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    override fun onDialogBackPressed(): Boolean {
        // On the success screen, back closes the whole dialog rather than stepping back into the
        // flow.
        if (navHostFragment?.navController?.currentDestination?.id == R.id.subitemMoveSuccessFragment) {
            dismiss()
            return true
        }

        // If nothing to go back, close the dialog
        if (navHostFragment?.navController?.navigateUp() == true) {
            return true
        } else {
            dismiss()
            return true
        }
    }

    private fun setupNavHost(asError: Boolean) {
        // Each call builds a fresh host that replaces any earlier one in fragmentFrame. commitNow
        // makes navController usable on the next line.
        navHostFragment = NavHostFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrame, checkNotNull(navHostFragment))
            .commitNow()
        navHostFragment!!.navController.apply {
            navInflater.inflate(R.navigation.nav_asset_subitem_move)
                .also {
                    if (asError) {
                        it.setStartDestination(R.id.subitemMoveErrorFragment)
                    } else {
                        it.setStartDestination(R.id.subItemMoveHomeFragment)
                    }
                }
                .also { setGraph(it, requireArguments()) }
        }
    }

    /**
     * Does nothing until setupNavHost has created the host.
     */
    fun navigate(directions: NavDirections) {
        navHostFragment?.navController?.navigate(directions)
    }

    fun onTargetAssetSelected(
        isReplacement: Boolean,
        path: List<CategoryPath>,
        asset: AssetWithElementTree
    ) {
        viewModel.setTarget(isReplacement, path, asset)
    }

    fun clearReplacement() {
        viewModel.clearReplacement()
    }

    companion object {

        const val PARAM_SUBITEM_ID = "subitemId"
        const val PARAM_IS_REPLACE = "isReplace"

        fun newInstance(
            subitemId: String,
            isReplace: Boolean = false
        ) = SubItemMoveNavHostFragment().apply {
            // These keys are read back by the view model factory and passed on to the start
            // destination.
            arguments =
                bundleOf(
                    PARAM_SUBITEM_ID to subitemId,
                    PARAM_IS_REPLACE to isReplace
                )
        }

    }

}
