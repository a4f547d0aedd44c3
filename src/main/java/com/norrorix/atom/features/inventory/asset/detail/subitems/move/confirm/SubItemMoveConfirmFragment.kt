/*
 * Shows a confirmation list for moving or replacing sub-items and submits the move when the bottom
 * button is tapped. The list is filled once from the input held by the enclosing
 * SubItemMoveNavHostFragment's view model. Tapping submits the adapter's input through
 * SubItemMoveConfirmViewModel.save. The save result then drives the progress view, the enabled
 * state of the button and menu, and navigation through that host. A success goes to the success
 * screen, and a 422 response is parsed into validation errors before going to the error screen.
 * Several methods walk up the parentFragment chain to find the host, so the fragment has to sit
 * somewhere beneath a SubItemMoveNavHostFragment.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomButtonBinding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostFragment
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.error.ErrorBody
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.error.ValidationError
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setDefaultStyle
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.Repository
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import timber.log.Timber

class SubItemMoveConfirmFragment : BaseFragment<ViewAppbarRecyclerviewBottomButtonBinding>(),
    HasToolbar, HasRecyclerView {

    private val args: SubItemMoveConfirmFragmentArgs by navArgs()

    /**
     * Filled in onCreate unless a value was assigned before that, and it must be set before the
     * adapter is first touched, because the lazy adapter captures it on creation.
     */
    lateinit var schemaManager: SchemaPresenter
    /**
     * Read by the viewModels factory only on the first access to viewModel, which happens in
     * onViewCreated, after onCreate has filled it if it was still null.
     */
    var repository: Repository? = null
    val viewModel: SubItemMoveConfirmViewModel by viewModels {
        SubItemMoveConfirmViewModel.Factory(repository)
    }
    /**
     * Row clicks open the asset detail screen for a row's source or target asset. They are ignored
     * while the adapter has no input, while that input fails isValidInput, or when the clicked row
     * is not an AssetInfo item.
     */
    private val adapter: SubItemMoveConfirmFragmentAdapter by lazy {
        SubItemMoveConfirmFragmentAdapter(schemaManager) { view, indexPath, _ ->
            val input = adapter.input ?: return@SubItemMoveConfirmFragmentAdapter
            if (!input.isValidInput()) return@SubItemMoveConfirmFragmentAdapter

            // indexPath.row indexes straight into the adapter's current list, so any other item
            // type at that position ends the handler through the safe cast.
            val item = adapter.currentList[indexPath.row]
                    as? SubItemMoveConfirmFragmentAdapter.Item.AssetInfo
                    ?: return@SubItemMoveConfirmFragmentAdapter

            when (view?.id) {
                R.id.from_asset_button ->
                    startActivity(
                        AssetDetailActivity.newIntent(
                            requireContext(),
                            item.source.id,
                            0L
                        )
                    )
                R.id.to_asset_button ->
                    startActivity(
                        AssetDetailActivity.newIntent(
                            requireContext(),
                            item.target.id,
                            0L
                        )
                    )
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBottomButtonBinding =
        ViewAppbarRecyclerviewBottomButtonBinding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withMenu(R.menu.edit_text)
            .setMenuTextColor(R.color.colorAccent)
            .build()

    // region RecyclerView
    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isInitialized check keeps a schemaManager that was assigned before onCreate, and it
        // avoids touching an uninitialized lateinit.
        if (!::schemaManager.isInitialized) {
            schemaManager = getAtomApplication().schemaManager
        }
        if (repository == null) {
            repository = getAtomApplication().repository
        }
    }

    @Suppress("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.appBarLayoutContainer.toolbar) {
            setDefaultStyle()
            // The isReplace navigation argument selects the replace or move wording, here and on
            // the bottom button.
            setTitle(if (args.isReplace) R.string.confirm_replace else R.string.confirm_move)
            // Any toolbar menu click leaves the screen the same way as the navigation back action,
            // and it reports the click as handled.
            setOnMenuItemClickListener {
                onNavigationBackPressed()
                return@setOnMenuItemClickListener true
            }
        }

        setupBottomButton()

        var parent = parentFragment
        while (parent !is SubItemMoveNavHostFragment) {
            parent = parent?.parentFragment
        }
        val navHostFragment = parent
        // If the host has no view model or input, nothing is observed and the list stays empty.
        navHostFragment.viewModel?.inputObservable?.let { inputObservable ->
            // Takes the first delivered input only, then stops listening
            inputObservable.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is LiveDataResult.Success -> {
                        // The delivered data is a pair, and only its second element is shown. The
                        // !! throws if a Success arrives with null data.
                        adapter.setData(state.data!!.second)
                    }
                    is LiveDataResult.Loading,
                    is LiveDataResult.Error -> {
                    }
                }
                inputObservable.removeObservers(viewLifecycleOwner)
            }
        }

        viewModel.saveObservable.observe(viewLifecycleOwner) { state ->
            binding.progressView.setVisible(state is LiveDataResult.Loading)
            binding.bottomButton.isEnabled = state !is LiveDataResult.Loading
            updateMenu(binding.bottomButton.isEnabled)
            when (state) {
                is LiveDataResult.Success -> {
                    var parent = parentFragment
                    while (parent !is SubItemMoveNavHostFragment) {
                        parent = parent?.parentFragment
                    }
                    // The isReplace flag is passed on so the success screen matches the action
                    // that was confirmed.
                    parent.navigate(
                        SubItemMoveConfirmFragmentDirections.showSuccessAction(
                            args.isReplace
                        )
                    )
                }
                is LiveDataResult.Loading -> {
                }
                is LiveDataResult.Error -> {
                    // An HTTP 422 is handled as a validation failure. If the error is not an
                    // ApolloHttpException or has no body, the body comes out null and this branch
                    // takes no further action.
                    if (state.error?.getStatusCode() == 422) {
                        val ex = state.error as? ApolloHttpException
                        // use closes the response body after reading. Any parse failure is logged
                        // and yields null, so no navigation follows.
                        val body = ex?.body?.use { body ->
                            try {
                                InputStreamReader(body.inputStream()).use { reader ->
                                    val type =
                                        object : TypeToken<ApolloError<ValidationError>>() {}.type
                                    // A TypeToken is needed so Gson keeps the generic
                                    // ValidationError type argument when it deserializes.
                                    val apolloError: ApolloError<ValidationError> =
                                        AtomGson.instance.fromJson(reader, type)
                                    return@use apolloError
                                }
                            } catch (e: JsonSyntaxException) {
                                Timber.e(e)
                                return@use null
                            } catch (e: Exception) {
                                Timber.e(e)
                                return@use null
                            }
                        }

                        if (body != null) {
                            var host = parentFragment
                            while (host !is SubItemMoveNavHostFragment) {
                                host = host?.parentFragment
                            }
                            // The parsed element errors are stored on the host before navigating,
                            // so they are in place when the error screen is shown. The !! throws
                            // if the response carries no first error body.
                            host.errorBody =
                                ErrorBody(
                                    true,
                                    body.getFirstErrorBody()!!.elementErrors
                                )
                            host.navigate(
                                SubItemMoveConfirmFragmentDirections.showErrorAction(
                                    args.isReplace
                                )
                            )
                        }
                    } else {
                        // Every status other than 422 goes to the base fragment's generic error
                        // handling.
                        handleError(state.error)
                    }
                }
            }
        }
    }

    override fun onNavigationBackPressed() {
        var parent = parentFragment
        while (parent !is SubItemMoveNavHostFragment) {
            parent = parent?.parentFragment
        }
        // Going back is delegated to the host, which owns the dialog holding this flow.
        parent.onDialogBackPressed()
    }

    private fun setupBottomButton() {
        with(binding.bottomButton) {
            setBackgroundResource(R.drawable.shape_rounded_corner_5dp)
            isAllCaps = false
            text = getString(if (args.isReplace) R.string.confirm_and_replace else R.string.confirm_and_move)
            (layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
                val margin = 16.px
                lp.leftMargin = margin
                lp.rightMargin = margin
            }
            setOnClickListener {
                // Taps are ignored while a save is shown as in progress, which prevents duplicate
                // save requests.
                if (binding.progressView.visibility == View.VISIBLE) {
                    return@setOnClickListener
                }
                // Without adapter input there is nothing to submit, so the tap does nothing.
                val input = adapter.input ?: return@setOnClickListener
                viewModel.save(input)
            }
        }
    }

    // region Helper
    private fun updateMenu(enable: Boolean) {
        binding.appBarLayoutContainer.toolbar.run {
            // The accent or inactive text color and the enabled state of menu_edit follow the
            // bottom button's state, so both controls are locked during a save.
            setMenuTextColor(if (enable) R.color.colorAccent else R.color.inactiveIconColor)
            menu.findItem(R.id.menu_edit).isEnabled = enable
        }
    }
    // endregion
}
