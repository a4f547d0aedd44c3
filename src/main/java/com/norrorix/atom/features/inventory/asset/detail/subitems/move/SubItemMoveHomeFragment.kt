/*
 * Runs the first screen of a sub-item move or replace flow, hosted inside a
 * SubItemMoveNavHostFragment that owns the shared input and does all navigation. The list and the
 * Next button follow the nav host view model's input. When that input reports a Replacement action
 * with an asset id, this fragment's own view model validates the asset. A successful check leads
 * on to destination selection or the confirm screen. A 422 failure is parsed into an ErrorBody,
 * stored on the nav host and shown on the error screen.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.apollographql.apollo.exception.ApolloHttpException
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.error.ErrorBody
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.error.ValidationError
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.setDefaultStyle
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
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

class SubItemMoveHomeFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView {

    /**
     * isReplace chooses between replace and move mode for the title, the slot that must be filled
     * and every navigation action, while subitemId is only forwarded to the select screen.
     */
    private val args: SubItemMoveHomeFragmentArgs by navArgs()

    private val adapter: SubItemMoveHomeFragmentAdapter by lazy {
        // Clicks are dropped while the progress view is visible, so nothing can navigate while a
        // replacement validation is pending.
        SubItemMoveHomeFragmentAdapter(schemaManager) { view, indexPath, _ ->
            if (binding.progressView.isVisible) return@SubItemMoveHomeFragmentAdapter

            // Tapping the text button or a non-source element opens the select screen.
            val item = adapter.currentList[indexPath.row]
            when {
                view?.id == R.id.textButton || (item is SubItemMoveHomeFragmentAdapter.Item.Element && item.type != SubItemMoveHomeFragmentAdapter.ItemType.Source) -> {
                    // The select screen opens in replacement mode for a Replacement element or a
                    // Destination flagged isReplacement, and in destination mode otherwise.
                    val isReplacement =
                        item is SubItemMoveHomeFragmentAdapter.Item.Element && item.type == SubItemMoveHomeFragmentAdapter.ItemType.Replacement ||
                                item is SubItemMoveHomeFragmentAdapter.Item.Destination && item.isReplacement

                    openSelectScreen(isReplacement)
                }
            }
        }
    }

    /**
     * This is true when the input was already valid as the view was created. In that case neither
     * observer jumps to the confirm screen automatically, and only the Next button gets there.
     */
    var isEdit: Boolean = false

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * The Next menu is built with the accent colour, but onViewCreated calls updateMenu(false), so
     * it starts disabled.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.next)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseSpacesItemDecoration(),
                BaseDividerItemDecoration(requireContext())
            )
            .withAdapter(adapter)
            .build()
    }

    /**
     * This is nullable and writable so that a value set before onCreate is kept. onCreate falls
     * back to the application's repository only when it is still null.
     */
    var repository: Repository? = null

    /**
     * The factory lambda runs on first access, which is in setupObservables after onCreate, so it
     * sees the repository resolved there.
     */
    val viewModel: SubItemMoveHomeFragmentViewModel by viewModels {
        SubItemMoveHomeFragmentViewModel.Factory(
            repository
        )
    }

    lateinit var schemaManager: SchemaPresenter

    lateinit var detailPresenter: AssetDetailActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (repository == null) {
            repository = getAtomApplication().repository
        }
        // The isInitialized checks keep any instance assigned before onCreate, in the same way as
        // for repository.
        if (!::schemaManager.isInitialized) {
            schemaManager = getAtomApplication().schemaManager
        }
        if (!::detailPresenter.isInitialized) {
            // This requires the host activity to be an AssetDetailActivity; any other activity
            // makes the cast throw.
            detailPresenter = (requireActivity() as AssetDetailActivity).presenter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBarLayoutContainer.toolbar.setDefaultStyle()
        binding.appBarLayoutContainer.toolbar.setTitle(if (args.isReplace) R.string.replace_sub_item else R.string.move_sub_item)

        binding.recyclerView.setBackgroundResource(R.color.white)

        setupObservables()
        updateMenu(false)

        // While the adapter has no input yet, this evaluates to false, so the automatic confirm
        // navigation stays active.
        isEdit = adapter.input?.isValidInput() ?: false

        // A non-null errorBody on the nav host means an error is being passed through the flow, so
        // the select screen is not opened automatically.
        val errorBody = findNavHostFragment()!!.errorBody
        if (errorBody == null) {
            // The select screen opens only when the slot needed by the mode is empty: replace for
            // replace mode, target for move mode.
            if ((args.isReplace && adapter.input?.replace == null) || (!args.isReplace && adapter.input?.target == null))  {
                openSelectScreen(args.isReplace)
            }
        }
    }

    override fun onNavigationBackPressed() {
        findNavHostFragment()!!.dismiss()
    }

    // Walks up the parent chain to the hosting nav host fragment.
    private fun findNavHostFragment(): SubItemMoveNavHostFragment? {
        // The search starts at the direct parent and stops at the first ancestor that is a
        // SubItemMoveNavHostFragment.
        var fragment = this.parentFragment
        while (fragment !is SubItemMoveNavHostFragment) {
            fragment = fragment?.parentFragment
        }
        return fragment
    }

    private fun setupObservables() {
        val fragment = findNavHostFragment()

        viewModel.replacementValidationResultObservable.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            // Any validation error clears the replacement on the nav host, so a rejected asset
            // does not stay in the input.
            if (result is LiveDataResult.Error) {
                fragment?.clearReplacement()

                val error = result.error
                // Only a 422 status has its body parsed. Any other error, or a 422 that is not an
                // ApolloHttpException, goes straight to handleError.
                if (error != null && error.getStatusCode() == 422) {
                    // Here use closes the response body after reading. The JSON is read as
                    // ApolloError<ValidationError>, with TypeToken keeping the generic type.
                    val errorBody = (error as? ApolloHttpException)?.body?.use { source ->
                        try {
                            InputStreamReader(source.inputStream()).use { reader ->
                                AtomGson.instance.fromJson<ApolloError<ValidationError>>(
                                    reader,
                                    object : TypeToken<ApolloError<ValidationError>>() {}.type
                                )
                            }
                        } catch (e: JsonSyntaxException) {
                            // A malformed body is logged and yields null, which sends control to
                            // handleError below.
                            Timber.e(e)
                            null
                        } catch (e: Exception) {
                            Timber.e(e)
                            null
                        }
                    }
                    if (errorBody != null) {
                        // Pass this error to the next fragment and display it
                        fragment?.errorBody = ErrorBody(isSaveError = true, errorBody.getFirstErrorBody()!!.elementErrors)
                        // When fragment is null the safe call yields null, so handleError runs
                        // instead of navigating.
                        fragment?.navigate(SubItemMoveHomeFragmentDirections.showErrorAction(args.isReplace))
                            ?: handleError(error)
                    }
                    else {
                        handleError(error)
                    }
                }
                else {
                    handleError(error)
                }
            }
            else if (result is LiveDataResult.Success) {
                // Select a destination next if only the replacement is set
                if (adapter.input?.target == null && adapter.input?.replace != null) {
                    // Returning here skips the confirm step, so the user picks a destination
                    // first. Selecting it triggers the input observer again.
                    openSelectScreen(false)
                    return@observe
                }

                // Do not show confirm screen while editing.
                if (!isEdit) openConfirmScreen()
            }
        }

        // Each emission pairs the action that changed the input with the input itself.
        fragment?.viewModel?.inputObservable?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Success -> {
                    // A Success is assumed to always carry data; the not-null assertion throws
                    // otherwise.
                    adapter.setData(result.data!!.second)
                    updateMenu(result.data.second.isValidInput())

                    // When a replacement asset was just chosen, the confirm screen is not opened
                    // here. It waits for the validation observer above to report Success.
                    if (result.data.first == SubItemMoveNavHostViewModel.Action.Replacement && result.data.second.replace?.asset?.id != null) {
                        viewModel.validateReplacement(result.data.second.replace?.asset?.id)
                    }
                    // Do not show confirm screen while editing.
                    else if (result.data.second.isValidInput() && !isEdit) {
                        openConfirmScreen()
                    }
                }
                is LiveDataResult.Loading -> {
                    // Nothing to do
                }
                is LiveDataResult.Error -> {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * The click listener is set again on every call with the same behaviour. A disabled item is
     * only greyed out here, and the listener itself does not check the flag.
     */
    fun updateMenu(enable: Boolean) {
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(if (enable) R.color.colorAccent else R.color.inactiveIconColor)
        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_next).isEnabled = enable

        binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_next) {
                // Returning true marks every menu click as handled, including items other than
                // menu_next.
                openConfirmScreen()
            }
            true
        }
    }

    /**
     * selectReplacement tells the select screen which slot to fill, independent of whether the
     * flow as a whole is a replace.
     */
    private fun openSelectScreen(selectReplacement: Boolean) {
        findNavHostFragment()!!.navigate(
            SubItemMoveHomeFragmentDirections.selectSubItemAction(args.subitemId, args.isReplace, selectReplacement))
    }

    /**
     * The confirm screen receives only the mode and reads the chosen items from the shared nav
     * host state.
     */
    private fun openConfirmScreen() {
        findNavHostFragment()!!.navigate(
            SubItemMoveHomeFragmentDirections.showConfirmAction(args.isReplace))
    }
}
