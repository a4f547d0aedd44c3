/*
 * Bottom sheet that either creates a new favorite folder or renames an existing one, depending on
 * whether an id argument was given. onCreate takes the shared FavoriteViewModel from the nav root
 * fragment, and onViewCreated observes it. The first folder-list emission fills in the current
 * name. Update results switch the view between loading, inline error and dismissal. updateMenu
 * rebuilds the toolbar action on every text change and state change, and its click listener sends
 * create or rename to the view model.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.folder

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewFavoriteFolderAddBinding
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.favorite.input.FavoriteAddFragment
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.NavSubFragmentInterface
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.input.BlockReturnKeyTextInputFilter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repo.domain.models.FavoriteFolder

class FavoriteFolderAddFragment :
    BaseBottomSheetDialogFragment<ViewFavoriteFolderAddBinding>(),
    HasToolbar, NavSubFragmentInterface<Any> {

    companion object {
        /**
         * A null id opens the sheet in create mode. A non-null id renames the folder with that id.
         */
        fun newInstance(id: String?): FavoriteFolderAddFragment {
            val fragment = FavoriteFolderAddFragment()
            fragment.arguments = bundleOf(
                paramId to id
            )
            return fragment
        }

        const val paramId = "id"
    }

    private var favoriteViewModel: FavoriteViewModel? = null
    private var id: String? = null
    private var folder: FavoriteFolder? = null

    override fun getNavRootFragment(): NavRootFragmentInterface<Any>? {
        // If the parent fragment does not implement NavSubFragmentInterface, this returns null.
        // The view model then stays null, and every safe call on it below does nothing.
        return (parentFragment as? NavSubFragmentInterface<Any>)?.getNavRootFragment()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewFavoriteFolderAddBinding {
        return ViewFavoriteFolderAddBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (favoriteViewModel == null) {
            favoriteViewModel = getNavRootFragment()?.favoriteViewModel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.run {
            // Shows the keyboard as soon as the sheet opens.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        id = arguments?.getString(paramId)
        binding.toolbar.title = getString(if (id == null) R.string.new_favorite_list else R.string.rename_favorite_list)

        binding.editText.filters = arrayOf(BlockReturnKeyTextInputFilter())
        binding.editText.addTextChangedListener(textWatcher)

        favoriteViewModel?.favoriteFolderObservable?.observe(viewLifecycleOwner) {
            if (id != null) {
                // If no folder in the list has a matching id, folder stays null and the field is
                // set empty.
                folder = it.data?.firstOrNull { f -> f.id == id }
                binding.editText.setText(folder?.name)
            }
            binding.editText.requestFocus()
            updateMenu()
            // Only the first emission is needed to prefill the name
            favoriteViewModel?.favoriteFolderObservable?.removeObservers(viewLifecycleOwner)
        }

        favoriteViewModel?.favoriteFolderUpdateObservable?.observe(viewLifecycleOwner) {
            if (it != null) {
                // Disables every child view while a request is Loading, and re-enables them for
                // any other result.
                requireView().setEnableAllChildren(it !is LiveDataResult.Loading)
                updateMenu()
                if (it is LiveDataResult.Error) {
                    val statusCode = it.error?.getStatusCode()
                    // 409: a folder with this name already exists
                    if (statusCode != null && statusCode == 409) {
                        binding.textInputLayout.error = getString(R.string.favorite_folder_name_in_use)
                    } else {
                        handleError(it.error!!)
                    }
                } else if (it is LiveDataResult.Success) {
                    dismiss()
                    // The follow-up sheet is shown on the parent's child fragment manager because
                    // this fragment has just been dismissed. It opens only when the root fragment
                    // returns pending data.
                    getNavRootFragment()?.getAndReleaseDataToReopenFavoriteAdd()?.let { data ->
                        FavoriteAddFragment.newInstance(data.id, data.name).show(
                            this@FavoriteFolderAddFragment.requireParentFragment().childFragmentManager, "addFavorite"
                        )
                    }
                }
            }
        }
    }

    private fun isValidInput(): Boolean {
        val title = binding.editText.text?.trim()
        // The trimmed text must be non-empty, but the length limit is checked on the untrimmed
        // text. For example, "  ab  " with a max of 4 fails: its raw length is 6, although the
        // trimmed name is only 2 characters.
        return title != null && title.isNotEmpty() && binding.editText.text.toString().length <= binding.textInputLayout.counterMaxLength
    }

    private var textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Re-evaluating on each keystroke keeps the create item's enabled state and colour in
            // step with isValidInput.
            updateMenu()
        }
        override fun afterTextChanged(s: Editable) {
        }
    }

    private fun updateMenu() {
        binding.toolbar.run {
            // updateMenu runs repeatedly, so the menu is cleared before inflating to avoid
            // duplicate items.
            menu.clear()
            inflateMenu(R.menu.create_with_progress)
            if (this@FavoriteFolderAddFragment.id != null) {
                menu.findItem(R.id.menu_create).title = getString(R.string.save)
            }

            // Plain let rather than ?.let, so a null value falls to the else branch. Before any
            // update has been requested, the create item is shown.
            favoriteViewModel?.favoriteFolderUpdateObservable?.value.let {
                if (it is LiveDataResult.Loading) {
                    // While loading, only the progress item remains. Otherwise only the create
                    // item remains.
                    menu.removeItem(R.id.menu_create)
                } else {
                    menu.removeItem(R.id.menu_progress)
                    binding.toolbar.menu.findItem(R.id.menu_create)?.isEnabled = isValidInput()
                    binding.toolbar.setMenuTextColor(if (isValidInput()) R.color.colorAccent else R.color.inactiveIconColor)
                }
            }

            setOnMenuItemClickListener {
                // The name is sent trimmed, even though validation measured the untrimmed length.
                val identifier = binding.editText.text.toString().trim()
                when (it.itemId) {
                    R.id.menu_create -> {
                        if (this@FavoriteFolderAddFragment.id == null) {
                            favoriteViewModel?.createFolder(identifier)
                        } else {
                            // Rename passes the folder found by the list observer together with
                            // the new name.
                            favoriteViewModel?.renameFolder(folder!!, identifier)
                        }
                    }
                }
                // Returning true marks every menu click as handled, including items other than
                // create.
                true
            }
        }
    }
}
