/*
 * Shows one tab of an inventory asset's files, with folders in section 0 and media in the other
 * sections, as a list or a photo grid with a sub-toolbar above it. The presenter is built in
 * onViewCreated from the host AssetDetailActivity's presenter and the selected FilesTab. It
 * answers through the View callbacks, each of which hides the progress view, updates the adapter
 * and then refreshes the empty view and sub-toolbar as needed. The adapter holds the shared state
 * read almost everywhere here: asset, parentFolder, folders, files, selection and the
 * canEdit/canRemove permissions. Row taps go through the adapter click lambda to selection mode,
 * item bottom sheets, the photo gallery or file opening, and the sheet and text-input callbacks
 * send the chosen action to the presenter.
 */
package com.norrorix.atom.features.inventory.asset.detail.files.list

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSubnavToolbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.files.AssetFileTabFragment
import com.norrorix.atom.features.workorder.detail.files.FileActionModeCallback
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.getMimeType
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.media.BaseMediaFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.PhotoGridLayoutSpaceItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.media.Folder
import timber.log.Timber
import java.io.File
import java.util.Date

/**
 * Acts as the bottom-sheet and text-input callback for the dialogs it shows on
 * childFragmentManager, and tells them apart by the request codes below.
 */
class AssetFileListFragment :
		BaseMediaFragment<ViewSubnavToolbarRecyclerview2Binding>(),
		AssetFileListFragmentPresenterContract.View,
		HasRecyclerView,
		GenericBottomSheetDialogFragment.Callback,
		GenericTextInputDialogCallback {

	/**
	 * The bottom-menu codes and the text-input codes share the values 1 and 2. They do not clash
	 * because they arrive through different callbacks.
	 */
	companion object {
		const val PARAM_TYPE = "type"
		const val bottomMenuCodeFolder = 1
		const val bottomMenuCodeFile = 2
		const val bottomMenuCodeAdd = 3
		const val textInputCodeNewFolder = 1
		const val textInputCodeRenameFolder = 2

		/**
		 * Only the tab's ordinal is stored, and onCreate maps it back through FilesTab.values(),
		 * so the enum order decides which tab a saved argument restores to.
		 */
		fun newInstance(tab: FilesTab): AssetFileListFragment {
			return AssetFileListFragment().apply {
				arguments = Bundle().apply {
					putInt(PARAM_TYPE, tab.ordinal)
				}
			}
		}
	}

	/**
	 * Assigned in onViewCreated. Click lambdas and presenter callbacks rely on it from then until
	 * unsubscribe in onDestroyView.
	 */
	private lateinit var presenter: AssetFileListFragmentPresenter
	private lateinit var fileTab: FilesTab
	/**
	 * Remembered when a file's bottom sheet opens, so the later menu selection, or
	 * onFileInfoChanged without a uri, acts on that file.
	 */
	private var selectedMedia: AtomMedia? = null
	/**
	 * Remembered when a folder's bottom sheet opens, and reused for its delete and rename actions.
	 */
	private var selectedFolder: Folder? = null

	// region Config

	// action mode
	private var actionMode: ActionMode? = null
		set(value) {
			// Every assignment, null included, rebuilds the sub-toolbar, so the add button is
			// hidden while selecting and returns when selection ends.
			field = value
			updateSubNavigation()
		}

	// grid view
	private var gridMode = false
		set(value) {
			// The setter touches binding and the adapter, so it may only run while the view
			// exists. In practice it is set only from the toolbar's view-mode item.
			field = value
			(binding.recyclerView.adapter as AssetFileListFragmentAdapter).gridMode = field
			// The toggle icon changes with the mode, and the layout manager swap then re-lays out
			// the rows in the new mode.
			updateMenuByGridMode()
			binding.recyclerView.layoutManager = getLayoutManager(field)
		}

	// endregion

	// region Lifecycle

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run before onCreateRecyclerView, which passes fileTab to the adapter.
		fileTab = FilesTab.values()[requireArguments().getInt(PARAM_TYPE)]
	}

	override fun inflateLayout(layoutInflater: LayoutInflater): ViewSubnavToolbarRecyclerview2Binding {
		return ViewSubnavToolbarRecyclerview2Binding.inflate(layoutInflater)
	}

	override fun onCreateRecyclerView(): RecyclerViewBuilder {
		return RecyclerViewBuilder.Builder(requireContext())
			.withLayoutManager(getLayoutManager(gridMode))
			.withAdapter(AssetFileListFragmentAdapter(fileTab, gridMode, { view, indexPath, longPress ->
				val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
				// Section 0 holds folders. Every other section is treated as files and indexed by
				// row into adapter.files.
				when (indexPath.section) {
					0 -> { // folder
						// When the adapter has no folder list, the tap does nothing.
						adapter.folders?.get(indexPath.row)?.let { folder ->
							if (view?.id == R.id.menuButton) {
								showItemMenu(indexPath)
							} else {
								presenter.moveDirectory(folder)
							}
						}
					}
					else -> { // file
						adapter.files?.get(indexPath.row)?.let { media ->
							val acceptedMedia = adapter.fileTab.mediaTypes()
							// A long press starts selection only on a tab whose mediaTypes contain
							// Image. On the all-files tab mediaTypes is null, contains gives null
							// and the check is false, so no selection starts there.
							if (longPress && actionMode == null && acceptedMedia?.contains(MediaType.Image) == true) {
								startActionMode()
								adapter.toggleSelection(indexPath)
								// The first toggled item makes the count exactly 1.
								updateActionModeTitle(1)
							} else if (actionMode != null) {
								// toggleSelection returns the remaining count. Deselecting the
								// last item (count 0) ends the mode, and any other count just
								// retitles it.
								when (val selectedCnt = adapter.toggleSelection(indexPath)) {
									0 -> { actionMode?.finish() }
									else -> { updateActionModeTitle(selectedCnt) }
								}
							} else if (view?.id == R.id.menuButton) {
								showItemMenu(indexPath)
							} else if (media.type == MediaType.Image) {
								// The gallery index is looked up in the detail presenter's full
								// media list rather than taken from the adapter row, since the two
								// lists can differ in content and order. The item is matched by
								// local id or server id.
								presenter.detailPresenter.response?.medias?.let { medias ->
									val index = medias.indexOfFirst { it.isSame(media.localId, media.id) }
									PhotoGalleryDialogFragment.newInstance(index)
										.show(childFragmentManager, "photoGallery")
								}
							} else {
								// A file with a local path is opened directly. Otherwise it is
								// downloaded, and onMediaDownloaded opens the result.
								val filePath = media.localPath
								if (!filePath.isNullOrEmpty()) {
									(requireActivity() as BaseActivity<*>).openUri(Uri.parse(filePath))
								} else {
									presenter.download(requireContext(), media)
								}
							}
						}
					}
				}
			}))
			.withItemDecoration(*arrayOf(
				BaseDividerItemDecoration(requireContext()),
				PhotoGridLayoutSpaceItemDecoration()
			))
			.build()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initToolbarStyle()
		initEmptyView()

		// The cast means this fragment only works hosted by AssetDetailActivity.
		val detailPresenter = (activity as AssetDetailActivity).presenter
		val inventoryUseCases = getAtomApplication().repository?.inventoryUseCases
		presenter = AssetFileListFragmentPresenter(inventoryUseCases, detailPresenter, fileTab)
		// After subscribing, the presenter delivers data through onLoaded and the other View
		// callbacks below.
		presenter.subscribe(this)
	}

	override fun onPause() {
		super.onPause()
		// Selection never survives a pause. Assigning null also runs the setter and restores the
		// toolbar.
		actionMode?.finish()
		actionMode = null
	}

	override fun onDestroyView() {
		actionMode = null
		// Unsubscribing stops presenter callbacks from reaching binding after the view is gone.
		presenter.unsubscribe()
		super.onDestroyView()
	}

	// endregion

	// region Init

	private fun initToolbarStyle() {
		binding.subToolbar.setTitleTextAppearance(requireContext(), R.style.ToolBarTextAppearanceAsSubNavigation)
	}

	private fun initEmptyView() {
		binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_file_unknown)
		binding.emptyViewContainer.messageView.setText(fileTab.emptyMessage())
	}

	// endregion

	// region Updating

	private fun updateSubNavigation() {
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		val asset = adapter.asset
		val parentFolder = adapter.parentFolder
		// Only files are counted, so folders never change the title count.
		val cnt= adapter.files?.size ?: 0

		// title
		val titleRes = when (fileTab) {
			FilesTab.Photos -> R.plurals.number_of_photos
			FilesTab.Documents -> R.plurals.number_of_documents
			FilesTab.Videos -> R.plurals.number_of_videos
			else -> R.plurals.number_of_files
		}
		// cnt both picks the plural form and fills the number in the string.
		binding.subToolbar.title = requireContext().resources.getQuantityString(titleRes, cnt, cnt)

		// add button
		binding.subToolbar.menu.clear()
		binding.subToolbar.inflateMenu(R.menu.photo_list_submenu)
		if (fileTab.mediaTypes() == null || fileTab.mediaTypes()?.contains(MediaType.Image) == true || fileTab.mediaTypes()?.contains(MediaType.Video) == true) {
			// Traced: with a null asset, null != false is true and the button stays; with
			// hasAction false the button is removed; while selecting it is always removed.
			if (!(asset?.hasAction(Action.MediaAdd) != false) || actionMode != null) {
				binding.subToolbar.menu.removeItem(R.id.menu_add)
			}
		} else {
			binding.subToolbar.menu.removeItem(R.id.menu_add)
		}

		// grid view
		if (fileTab.mediaTypes()?.contains(MediaType.Image) != true) {
			binding.subToolbar.menu.removeItem(R.id.menu_view_mode)
		}

		// menu
		binding.subToolbar.setOnMenuItemClickListener { item ->
			when (item.itemId) {
				R.id.menu_add -> showAddOption()
				R.id.menu_view_mode -> gridMode = !gridMode
			}
			true
		}

		// navigation
		binding.subToolbar.setNavigationOnClickListener {
			presenter.moveUp()
		}
		// Only the all-files tab browses folders. Below a folder other than "root", the back arrow
		// appears and the folder name replaces the count title; a null parentFolder also passes
		// this check.
		if (fileTab.mediaTypes() == null && parentFolder?.id != "root") {
			binding.subToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24px)
			binding.subToolbar.title = parentFolder?.name
			binding.subToolbar.navigationIcon?.setTint(requireContext().getColor(R.color.secondaryText))
		} else {
			binding.subToolbar.navigationIcon = null
		}

		// Inflating the menu resets the view-mode icon, so it must be reapplied afterwards.
		updateMenuByGridMode()
	}

	private fun updateEmptyView() {
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		// The empty view shows only when both folders and files are null or empty.
		binding.emptyViewContainer.emptyView.setVisible(
			adapter.files.isNullOrEmpty() && adapter.folders.isNullOrEmpty()
		)
	}

	private fun updateMenuByGridMode() {
		// The icon shows the mode a tap would switch to: grid mode shows the list icon.
		val menuIconId = when (gridMode) {
			true -> R.drawable.ic_view_list
			false -> R.drawable.ic_view_module
		}
		// The safe call covers tabs where the view-mode item was removed.
		binding.subToolbar.menu.findItem(R.id.menu_view_mode)?.icon = ContextCompat.getDrawable(requireContext(), menuIconId)
	}

	// endregion

	// region AssetFileListFragmentPresenterContract.View

	override fun onLoaded(asset: InventoryAsset, parent: Folder?, folders: List<Folder>?, files: List<AtomMedia>) {
		binding.progressView.setVisible(false)

		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		// The adapter is updated first because both refreshes below read their state back from it.
		adapter.setData(asset, parent, folders, files)

		updateEmptyView()
		updateSubNavigation()
	}

	override fun onMediaDownloaded(file: File) {
		binding.progressView.setVisible(false)
		(activity as? BaseActivity<*>)?.openFile(file)
	}

	override fun onNetworkError(error: ResponseException?) {
		binding.progressView.setVisible(false)
		handleError(error)
	}

	override fun onMediaAdded(folder: Folder?, media: AtomMedia) {
		binding.progressView.setVisible(false)
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		adapter.onMediaAdded(folder, media)

		// A new media changes the file count, so both the title and the empty view need
		// refreshing.
		updateSubNavigation()
		updateEmptyView()
	}

	override fun onMediaDeleted(media: AtomMediaBase) {
		binding.progressView.setVisible(false)
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		adapter.onMediaDeleted(media)
		updateEmptyView()
		updateSubNavigation()
	}

	override fun onMediaUpdated(media: AtomMediaBase) {
		binding.progressView.setVisible(false)
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		// An update keeps the count the same, so the toolbar and empty view are left alone.
		adapter.onMediaUpdated(media)
	}

	override fun onMainPhotoChanged(mainPhotoLocalId: Long?, mainPhotoFileId: String?) {
		binding.progressView.setVisible(false)
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		adapter.updateMainPhoto(mainPhotoLocalId, mainPhotoFileId)
	}

	override fun onFolderDeleted(parent: Folder, folder: Folder) {
		binding.progressView.setVisible(false)
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		adapter.onFolderRemoved(folder)
		// The toolbar title counts files only, so only the empty view needs refreshing here.
		updateEmptyView()
	}

	override fun onFolderAdded(parent: Folder, folder: Folder, position: Int) {
		binding.progressView.setVisible(false)
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		// Scrolls to the new folder only when the adapter returns an item for it. Otherwise the
		// list stays where it is.
		adapter.onFolderAdded(parent, folder, position)?.let {
			binding.recyclerView.scrollToPosition(adapter.getPosition(it))
		}
		updateEmptyView()
	}

	override fun onFolderRenamed(parent: Folder, folder: Folder) {
		binding.progressView.setVisible(false)
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		adapter.onFolderRenamed(folder)
	}

	override fun onProgress() {
		binding.progressView.setVisible(true)
		binding.emptyViewContainer.emptyView.setVisible(false)
	}

	override fun onFileInfoChanged(mediaType: MediaType, uri: Uri?, name: String, desc: String?, capturedDate: Date?) {
		// With a uri this is a new upload into the current folder, and it is dropped silently if
		// no MIME type resolves. Without a uri it edits selectedMedia's name and description and
		// passes null for the date.
		uri?.let {
			val mimeType = uri.getMimeType(requireContext()) ?: return
			val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
			presenter.uploadPhoto(adapter.parentFolder, mediaType, mimeType, uri, name, desc, capturedDate)
		} ?: selectedMedia?.let { presenter.updateMedia(it, name, desc, null) }
	}

	/**
	 * The gallery dialog reads its photos from this fragment's presenter.
	 */
	override fun onGetPhotoListPresenter(): PhotoGalleryDataSourceContract.Presenter {
		return presenter
	}

	// endregion

	// region Action Mode

	private fun finishActionMode() {
		// Ends the parent's action mode, clears the adapter selection and nulls the field, which
		// refreshes the toolbar.
		Timber.d("finishActionMode")
		(parentFragment as? AssetFileTabFragment)?.finishActionMode()
		(binding.recyclerView.adapter as AssetFileListFragmentAdapter).clearSelection()
		actionMode = null
	}

	private fun updateActionModeTitle(selectedCnt: Int) {
		actionMode?.title = requireContext().resources.getQuantityString(R.plurals.number_of_selected_photos, selectedCnt, selectedCnt)
	}

	private fun startActionMode() {
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		// The action mode belongs to the parent AssetFileTabFragment. If the parent is of another
		// type, actionMode stays null.
		actionMode = (parentFragment as? AssetFileTabFragment)?.startActionMode(
			FileActionModeCallback(!adapter.canRemove) {
				// The callback gets a null item when the mode is torn down, and a menu item
				// otherwise.
				if (it == null) {
					finishActionMode()
				} else {
					// adapter.selected holds row indices into files, and they are resolved to
					// media here, before any dialog is shown.
					val selectedFiles = adapter.selected.map { selectedIndex -> adapter.files!![selectedIndex]}
					when (it.itemId) {
						R.id.menu_download -> {
							presenter.downloadOffline(requireContext(), selectedFiles)
							actionMode?.finish()
						}
						R.id.menu_delete -> {
							(activity as AppCompatActivity).showConfirmDialog(
								R.string.delete_confirm_title_selected_photos,
								R.string.delete_confirm_message_selected_photos,
								{ _, which ->
									if (which == DialogInterface.BUTTON_POSITIVE) {
										// Deletion runs only on the positive button. The list
										// captured above is used even if the selection changes
										// while the dialog is open.
										presenter.deleteMedias(selectedFiles)
										actionMode?.finish()
									}
								},
								R.string.delete
							)
						}
					}
				}
			}
		)
	}

	// endregion

	// region Bottom Sheet Menu

	private fun showItemMenu(indexPath: IndexPath) {
		val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
		// With neither edit nor remove allowed, no sheet is shown at all.
		if (!adapter.canEdit && !adapter.canRemove) {
			return
		}
		when (indexPath.section) {
			0 -> { // folder
				adapter.folders?.get(indexPath.row)?.let { folder ->
					selectedFolder = folder
					GenericBottomSheetDialogFragment
						.newInstance(bottomMenuCodeFolder, folder.name, R.menu.rename_delete)
						.show(childFragmentManager, "folderItemMenu")
				}
			}
			else -> { // file
				adapter.files?.get(indexPath.row)?.let { media ->
					selectedMedia = media
					GenericBottomSheetDialogFragment
						.newInstance(bottomMenuCodeFile, media.name ?: "File", R.menu.inventory_file)
						.show(childFragmentManager, "fileItemMenu")
				}
			}
		}
	}

	private fun showAddOption() {
		// The all-files tab offers a chooser sheet, a tab accepting Video opens the video picker,
		// and any other tab opens the photo picker.
		if (fileTab.mediaTypes() == null) {
			GenericBottomSheetDialogFragment
				.newInstance(bottomMenuCodeAdd, getString(R.string.add), R.menu.media_add_option)
				.show(childFragmentManager, "addOption")
		} else if (fileTab.mediaTypes()?.contains(MediaType.Video) == true) {
			chooseVideo()
		} else {
			choosePhoto()
		}
	}

	/**
	 * Trims each sheet's inflated menu to what the permissions and the item allow before it is
	 * shown.
	 */
	override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
		when (requestCode) {
			bottomMenuCodeFolder -> {
				// folder item menu
				val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
				selectedFolder?.let {
					if (!adapter.canEdit) {
						menu.removeItem(R.id.menu_rename)
					}
					if (!adapter.canRemove) {
						menu.removeItem(R.id.menu_delete)
					}
				}
			}
			bottomMenuCodeFile -> {
				// media item menu
				val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
				selectedMedia?.let {
					if (!adapter.canEdit) {
						menu.removeItem(R.id.menu_edit)
					}
					if (!adapter.canRemove) {
						menu.removeItem(R.id.menu_delete)
					}
					// Cover-photo items stay only for images when editing is allowed and the asset
					// is unknown or a root asset. Then exactly one of mark or unmark stays,
					// depending on whether this media matches the asset's main photo ids.
					if (it.type == MediaType.Image &&
							(presenter.detailPresenter.response == null ||
							presenter.detailPresenter.response?.asset == null ||
							presenter.detailPresenter.response?.asset?.isRootAsset() == true) && adapter.canEdit) {
						if (it.isSame(presenter.detailPresenter.response?.asset?.mainPhotoLocalId, presenter.detailPresenter.response?.asset?.mainPhotoFileId)) {
							menu.removeItem(R.id.menu_mark_cover_photo)
						} else {
							menu.removeItem(R.id.menu_unmark_cover_photo)
						}
					} else {
						menu.removeItem(R.id.menu_mark_cover_photo)
						menu.removeItem(R.id.menu_unmark_cover_photo)
					}
				}
			}
			bottomMenuCodeAdd -> { // add menu
				val adapter = binding.recyclerView.adapter as AssetFileListFragmentAdapter
				// New folder stays only when the asset's localId is 0 and isRootAsset is not
				// false. A null asset gives null != 0L, so the item is removed.
				if (adapter.asset?.localId != 0L || adapter.asset?.isRootAsset() == false) {
					menu.removeItem(R.id.menu_add_folder)
				}
			}
			else -> super.onBottomSheetMenuCreated(requestCode, menu)
		}
	}

	override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
		when (requestCode) {
			bottomMenuCodeFolder -> {
				// folder item menu
				selectedFolder?.let { folder ->
					when (menuItem.itemId) {
						// The folder is deleted from the adapter's current parent after
						// confirmation. Nothing happens if parentFolder is null.
						R.id.menu_delete -> {
							(activity as AppCompatActivity).showConfirmDialog(
								R.style.MaterialAlertDialogStyle_RedButton,
								R.string.delete,
								R.string.delete_confirm_message,
								{ _, which ->
									if (which == DialogInterface.BUTTON_POSITIVE) {
										(binding.recyclerView.adapter as AssetFileListFragmentAdapter).parentFolder?.let {
											presenter.deleteFolder(it, folder)
										}
									}
								},
								R.string.delete
							)
						}
						// The input starts with the current name, and minimumLength(1) rejects an
						// empty name.
						R.id.menu_rename -> {
							GenericTextInputDialog.newInstance(
								textInputCodeRenameFolder,
								TextInputParam.Builder()
									.setTitle(getString(R.string.rename))
									.setInitValue(folder.name)
									.singleLine(true)
									.minimumLength(1)
									.build()
							).show(childFragmentManager, "renameFolder")
						}
					}
				}
			}
			bottomMenuCodeFile -> {
				// media item menu
				selectedMedia?.let { media ->
					when (menuItem.itemId) {
						R.id.menu_edit -> {
							EditFileInfoFragment.newInstance(media)
								.show(childFragmentManager, "editFileInfo")
						}
						R.id.menu_mark_cover_photo, R.id.menu_unmark_cover_photo -> {
							// One presenter call covers both items, and the presenter decides
							// which way to toggle.
							presenter.toggleCoverPhoto(media)
						}
						else -> {
							(activity as AppCompatActivity).showConfirmDialog(
								R.style.MaterialAlertDialogStyle_RedButton,
								R.string.delete,
								R.string.delete_confirm_message,
								{ _, which ->
									if (which == DialogInterface.BUTTON_POSITIVE) {
										// Reached from any file item other than edit and the cover
										// toggles, and passes null as the second argument.
										presenter.delete(media, null)
									}
								},
								R.string.delete
							)
						}
					}
				}
			}
			// The add sheet is only shown on the all-files tab, where showAddOption opens it.
			bottomMenuCodeAdd -> { // add menu
				when (menuItem.itemId) {
					R.id.menu_add_folder -> {
						GenericTextInputDialog.newInstance(
							textInputCodeNewFolder,
							TextInputParam.Builder()
								.setTitle(getString(R.string.new_folder))
								.singleLine(true)
								.minimumLength(1)
								.build()
						).show(childFragmentManager, "input")
					}
					R.id.menu_add_photo -> {
						choosePhoto()
					}
					R.id.menu_add_video -> {
						chooseVideo()
					}
				}
			}
		}
	}

	// endregion

	// region Text Input Dialog

	override fun onGetTextInput(requestCode: Int, value: String) {
		(binding.recyclerView.adapter as AssetFileListFragmentAdapter).parentFolder?.let { parent ->
			when (requestCode) {
				// Both codes need the adapter's parentFolder; without one the text is dropped. A
				// rename acts on selectedFolder, which was set when its sheet opened.
				textInputCodeNewFolder -> presenter.addFolder(parent, value)
				textInputCodeRenameFolder ->
					selectedFolder?.let { presenter.renameFolder(parent, it, value) }
			}
		}
	}

	// endregion

}
