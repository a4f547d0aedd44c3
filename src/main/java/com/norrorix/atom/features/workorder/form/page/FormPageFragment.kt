/*
 * Shows one page of a form instance as a list where each section is a field or asset entry (row 0)
 * followed by its attached media (rows 1 and up), and sends each tap to the matching editor:
 * multi-select dialog, single-select bottom sheet, date picker, asset edit screen, photo picker,
 * media menu or gallery. An edit writes the new value into the entry's field, refreshes that row
 * and passes the field to FormPageFragmentPresenter to save. The presenter is built in
 * onViewCreated and reports back through the View callbacks, which hide the progress view and
 * update the adapter. selectedViewModel, selectedIndexPath and selectedMedia record the tapped row
 * so that dialog results, which arrive later, apply to the right field or media. A badge on the
 * toolbar button takes the error color when markMissing is set and the page still lacks required
 * values.
 */
package com.norrorix.atom.features.workorder.form.page

import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBackbuttonBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.showDatePicker
import androidx.core.view.isVisible
import com.norrorix.atom.foundation.input.GenericSelectDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.media.BaseMediaFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormFieldType
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.Repository
import java.util.Date

class FormPageFragment : BaseMediaFragment<ViewAppbarRecyclerviewBackbuttonBinding>(), HasRecyclerView, HasToolbar, FormPageFragmentPresenterContract.View, GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate, OnSelectListener<ArrayList<String>>, GenericBottomSheetDialogFragment.Delegate {

    private val renameRequestCode = 20
    /**
     * Assigned in onCreate unless already set. It must be ready before the adapter is first built,
     * because the lazy initializer below reads it.
     */
    lateinit var schemaManager: SchemaPresenter
    lateinit var formPresenter: FormActivityPresenter
    /**
     * Built on first access, from onCreateRecyclerView, and kept across view recreation. The first
     * lambda handles taps and the second handles values typed into a row.
     */
    private val adapter: FormPageFragmentAdapter by lazy {
        FormPageFragmentAdapter(
            schemaManager, args.markMissing,
            { view, indexPath, isDialog ->
                val adapter = binding.recyclerView.adapter as FormPageFragmentAdapter
                // Sections map one-to-one onto adapter.items, so the section alone identifies the
                // field or asset entry whatever row was tapped.
                val entry = adapter.items[indexPath.section]
                // Kept so the dialog and bottom-sheet callbacks further down know which entry and
                // row to update.
                selectedViewModel = entry
                selectedIndexPath = indexPath
                if (indexPath.row == 0) { // Could be asset or value field
                    if (entry is FormAssetViewModel) {
                        // When onFileInfoChanged later receives a uri, it attaches the file to
                        // selectedViewModel, which is the entry set above.
                        if (view != null && view.id == R.id.uploadButton) {
                            choosePhoto()
                            return@FormPageFragmentAdapter
                        } else {
                            val navController =
                                (activity as FormActivity).navHostFragment.navController
                            // Opens the asset editor for this page, field and asset, passing
                            // markMissing on. formPage!! assumes the page data has already loaded.
                            navController.navigate(
                                FormPageFragmentDirections.actionEditAsset(
                                    adapter.formPage!!.id, entry.fieldId, entry.asset.id,
                                    args.markMissing
                                )
                            )
                            return@FormPageFragmentAdapter
                        }
                    }
                    if (entry is FormFieldViewModel) {
                        if (view != null && view.id == R.id.uploadButton) {
                            choosePhoto()
                            return@FormPageFragmentAdapter
                        }
                        // Only multi-select, single-select, radio and date fields react to a row
                        // tap; any other field type does nothing here.
                        when (entry.field.fieldType) {
                            // The current value preselects items only when it is an
                            // ArrayList<String>; otherwise the dialog opens with no selection. The
                            // choice comes back through onItemSelected.
                            FormFieldType.Enummultiple -> GenericSelectDialogFragment.newInstance(
                                entry.field.title ?: "",
                                ArrayList(entry.field.enumValues ?: listOf()),
                                (entry.field.fieldValue.value as? ArrayList<String>),
                            ).show(childFragmentManager, "multiSelect")

                            // Request code 0; the sheet reads its items from
                            // onGetStringBottomSheetItems and returns the choice through
                            // onStringBottomSheetSelected.
                            FormFieldType.Enumsingle, FormFieldType.Radio ->
                                GenericStringListBottomSheetDialogFragment.newInstance(0, entry.field.title ?: "")
                                    .show(childFragmentManager, "singleSelect")

                            FormFieldType.Date -> {
                                view?.clearFocus()
                                // The picker opens on the stored date when the value is a Date.
                                // The chosen date is converted with toAtomServerZone, stored,
                                // redrawn and saved at once.
                                showDatePicker(entry.field.fieldValue.value as? Date) { date ->
                                    entry.field.fieldValue.value = date.toAtomServerZone()
                                    adapter.notifyItemChanged(indexPath)
                                    presenter.saveField(entry.fieldId, entry.field, indexPath)
                                }
                            }
                            else -> {}
                        }
                        return@FormPageFragmentAdapter
                    }
                } else { // Attached media row of an asset or field
                    // Key into the medias map: the asset id for asset entries, the field id for
                    // field entries.
                    val assetId = if (entry is FormAssetViewModel) {
                        entry.asset.id

                    } else {
                        (entry as FormFieldViewModel).fieldId
                    }
                    // Media rows start at row 1, so the list index is row - 1; for example, row 3
                    // shows the media at index 2.
                    selectedMedia = adapter.medias?.get(assetId)?.get(indexPath.row-1)
                    // The menu button opens the edit/delete sheet only with EditFormField
                    // permission; without it the tap is consumed and nothing opens.
                    if (view != null && view.id == R.id.menuButton) {
                        if (UserPermissionChecker.hasPermission(Permission.EditFormField)) {
                            GenericBottomSheetDialogFragment.newInstance(0, selectedMedia!!.name ?: "File")
                                .show(childFragmentManager, "bottomMenu")
                        }
                        return@FormPageFragmentAdapter
                    }

                    // Any other tap on a media row opens the gallery with every media of that
                    // entry. prepareGalleryView runs first because the gallery reads its data from
                    // the presenter through onGetPhotoListPresenter.
                    val galleryMedias = adapter.medias?.get(assetId)
                    if (galleryMedias != null) {
                        presenter.prepareGalleryView(galleryMedias.toMutableList())
                        PhotoGalleryDialogFragment.newInstance(0).show(childFragmentManager, "photoGallery")
                    }
                }
            },
            { adapter, indexPath, newValue ->
                if (adapter.formPage?.order?.get(indexPath.section) != null)  {
                    // The value is saved with formPage.order at this section as its key, and only
                    // when the page has an order entry for the section.
                    presenter.savedFieldDelay(adapter.formPage!!.order!![indexPath.section]!!, newValue, indexPath)
                }
            })
    }
    private val args: FormPageFragmentArgs by navArgs()
    /**
     * May be null, in which case the presenter gets null form use cases.
     */
    var repository: Repository? = AtomApplication.repository()
    lateinit var presenter: FormPageFragmentPresenter
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBackbuttonBinding {
        return ViewAppbarRecyclerviewBackbuttonBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withNavigationIcon(R.drawable.ic_expand_more)
        .build()

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter)
            .build()
    }

    private var selectedMedia: AtomMediaWithoutUser? = null
    private var selectedViewModel: Any? = null
    private var selectedIndexPath: IndexPath? = null
    /**
     * Both casts assume the fragment is hosted by FormActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::schemaManager.isInitialized) {
            schemaManager = getAtomApplication().schemaManager
        }
        if (!this::formPresenter.isInitialized) {
            formPresenter = (activity as FormActivity).presenter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is reused as a menu button that opens the activity's drawer, and its
        // badge starts hidden.
        binding.toolBarBackButton.setImageResource(R.drawable.ic_menu_with_badge)
        binding.toolBarBackButton.setOnClickListener { (activity as FormActivity).binding.drawerLayout.openDrawer(Gravity.START) }
        updateTopMenuBadgeColor(null)
        // A new presenter is created and subscribed each time the view is created, with this
        // page's id.
        presenter = FormPageFragmentPresenter(repository?.formUseCases, formPresenter, args.pageId)
        presenter.subscribe(this)
    }

    /**
     * The presenter is unsubscribed before the view goes so it stops calling back into a dead
     * binding. The adapter outlives the view, so it is detached here.
     */
    override fun onDestroyView() {
        presenter.unsubscribe()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onProgress() {
        binding.progressView.isVisible = true
    }

    override fun onDataLoaded(
        formPage: FormPage?,
        medias: Map<String, List<AtomMediaWithoutUser>>?,
        isReadOnly: Boolean
    ) {
        binding.progressView.isVisible = false
        binding.toolBarTitleView.text = formPage?.name
        val adapter  = binding.recyclerView.adapter as FormPageFragmentAdapter
        adapter.isReadOnly = isReadOnly
        // Unchecked cast: the adapter stores the lists as mutable, so its media add, delete and
        // rename handlers can change them.
        adapter.medias = medias as Map<String, MutableList<AtomMediaWithoutUser>>?
        adapter.formPage = formPage
        // The badge is red only when markMissing is set and the form instance reports missing
        // required attributes for this page; in every other case it is hidden.
        val colorResId =
            if (args.markMissing && presenter.formInstance?.hasMissingRequiredAttributes(args.pageId) == true) R.color.error
            else null
        updateTopMenuBadgeColor(colorResId)
    }

    override fun onFieldSavedOnline() {
        binding.progressView.isVisible = false
    }

    /**
     * The single-select items are the enum values of the selected field, or an empty list when the
     * selection is not a field.
     */
    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        return (selectedViewModel as? FormFieldViewModel)?.field?.enumValues ?: listOf()
    }

    /**
     * position indexes the same enumValues list offered above, so the chosen string becomes the
     * field value before it is saved and the row redrawn.
     */
    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        if (selectedIndexPath != null && selectedViewModel != null) {
            val fieldViewModel = selectedViewModel as? FormFieldViewModel
            if (fieldViewModel != null) {
                fieldViewModel.field.fieldValue.value = fieldViewModel.field.enumValues!![position]
                presenter.saveField(fieldViewModel.fieldId, fieldViewModel.field, selectedIndexPath!!)
                (binding.recyclerView.adapter as FormPageFragmentAdapter).notifyItemChanged(selectedIndexPath!!)
            }
        }
    }

    /**
     * The multi-select result replaces the whole value with the chosen list.
     */
    override fun onItemSelected(item: ArrayList<String>) {
        if (selectedIndexPath != null && selectedViewModel != null) {
            val fieldViewModel = selectedViewModel as? FormFieldViewModel
            if (fieldViewModel != null) {
                fieldViewModel.field.fieldValue.value = item
                presenter.saveField(fieldViewModel.fieldId, fieldViewModel.field, selectedIndexPath!!)
                (binding.recyclerView.adapter as FormPageFragmentAdapter).notifyItemChanged(selectedIndexPath!!)
            }
        }
    }

    /**
     * Media changes hide the progress view and let the adapter update its own media lists and
     * rows.
     */
    override fun onMediaAdded(media: AtomMedia) {
        binding.progressView.isVisible = false
        (binding.recyclerView.adapter as FormPageFragmentAdapter).onMediaAdded(media)
    }

    override fun onMediaDeleted(
        media: AtomMedia
    ) {
        binding.progressView.isVisible = false
        (binding.recyclerView.adapter as FormPageFragmentAdapter).onMediaDeleted(media)
    }

    override fun onMediaRenamed(media: AtomMedia) {
        binding.progressView.isVisible = false
        (binding.recyclerView.adapter as FormPageFragmentAdapter).onMediaRenamed(media)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.isVisible = false
        handleError(error)
    }

    /**
     * Order matters: position 0 is edit and position 1 is delete, as onBottomSheetSelected
     * expects.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        return mutableListOf(
            Pair(R.drawable.ic_edit, R.string.edit),
            Pair(R.drawable.ic_delete, R.string.delete),
        )
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // Nothing happens when no media row has been selected.
        val media = selectedMedia ?: return
        when (position) {
            0 -> {
                EditFileInfoFragment.newInstance(media).show(childFragmentManager, "editFileInfo")
            }
            else -> {
                (activity as AppCompatActivity).showConfirmDialog(R.style.MaterialAlertDialogStyle_RedButton, R.string.delete,
                    R.string.delete_confirm_message,
                    {_, which ->
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            // Deletes only when the positive button confirms; dismissing the
                            // dialog keeps the media.
                            presenter.delete(media, null)
                        }
                    },
                    R.string.delete,
                )
            }
        }
    }

    /**
     * A non-null uri adds a new file to the selected entry. A null uri edits the name and
     * description of selectedMedia; the captured date is not passed on for such edits.
     */
    override fun onFileInfoChanged(
        mediaType: MediaType,
        uri: Uri?,
        name: String,
        desc: String?,
        capturedDate: Date?,
    ) {
        if (uri != null) {
            if (selectedViewModel != null) {
                presenter.addPhoto(selectedViewModel!!, mediaType, uri, name, desc, capturedDate)
            }
        } else if (selectedMedia != null) {
             presenter.updateMedia(selectedMedia!!, name, desc, null)
        }
    }

    /**
     * Recomputes the badge from the updated form whenever an asset changes, without the
     * markMissing check used in onDataLoaded.
     */
    override fun onFormAssetUpdated(form: FormInstance) {
        updateTopMenuBadgeColor(
            if (form.hasMissingRequiredAttributes(args.pageId)) R.color.error else null
        )
    }

    override fun onGetPhotoListPresenter(): PhotoGalleryDataSourceContract.Presenter {
        return presenter
    }

    /**
     * Changes only the badge layer of the button's LayerDrawable. A color tints it and makes it
     * fully opaque, null hides it with alpha 0, and a drawable without that layer is left as it
     * is.
     */
    private fun updateTopMenuBadgeColor(@ColorRes colorResId: Int?) {
        val icon = (binding.toolBarBackButton.drawable as? LayerDrawable)?.findDrawableByLayerId(R.id.badge)
        if (icon != null) {
            if (colorResId != null) {
                icon.setTint(ContextCompat.getColor(requireContext(), colorResId))
                icon.alpha = 255
            }
            else icon.alpha = 0
        }
    }
}
