/*
 * Shows the photos of one FHWA form element in a two-column grid and lets the user view, add,
 * rename and delete them. The fragment wraps its parent's element presenter in its own presenter.
 * It subscribes that presenter once the view exists and unsubscribes when the view is destroyed.
 * Presenter callbacks then update the grid adapter, the photo count in the sub-toolbar and the
 * empty view. Tapping an item's menu stores it in selectedMedia for the bottom sheet, edit dialog
 * and delete confirmation. The photo gallery dialog reads the same presenter through
 * onGetPhotoListPresenter.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.photo

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.GridLayoutManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSubnavRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.OnFileInfoChangeListener
import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragmentPresenter
import com.norrorix.atom.features.workorder.form.page.fhwa.landscape.FhwaFormTabletPhotoContainerFragment
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.media.BaseMediaFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.PhotoGridLayoutSpaceItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.MediaType
import java.util.Date

class FhwaElementPhotoFragment :
  BaseMediaFragment<ViewAppbarSubnavRecyclerview2Binding>(),
  FhwaElementPhotoFragmentPresenterContract.View,
  HasToolbar,
  HasRecyclerView,
  GenericBottomSheetDialogFragment.Delegate,
  OnFileInfoChangeListener {

  private lateinit var presenter: FhwaElementPhotoFragmentPresenter
  /**
   * Set only when an item's menu button is tapped with edit permission. It stays set until another
   * item's menu is opened, and the later callbacks return early while it is null.
   */
  private var selectedMedia: AtomMediaWithoutUser? = null

  override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSubnavRecyclerview2Binding {
    return ViewAppbarSubnavRecyclerview2Binding.inflate(layoutInflater)
  }

  override fun onCreateToolbar(): ToolbarBuilder {
    return ToolbarBuilder.Builder()
      .build()
  }

  override fun onCreateRecyclerView(): RecyclerViewBuilder {
    val context = requireContext()
    return RecyclerViewBuilder.Builder(context)
      .withLayoutManager(GridLayoutManager(context, 2))
      .withItemDecoration(PhotoGridLayoutSpaceItemDecoration())
      .withAdapter(FhwaElementPhotoFragmentAdapter { view, position, _ ->
        val adapter = binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter
        // Clicks that arrive before the adapter has a list are ignored.
        val media = adapter.medias?.get(position) ?: return@FhwaElementPhotoFragmentAdapter
        if (view?.id == R.id.menuButton) {
          // Without edit permission the menu button does nothing, so the bottom sheet never opens.
          if (UserPermissionChecker.hasPermission(Permission.EditFormField)) {
            selectedMedia = media
            // Request code 0 is passed, but onGetBottomSheetItems returns the same two entries for
            // any code. A media with no name is titled "File".
            GenericBottomSheetDialogFragment.newInstance(0, media.name ?: "File")
              .show(childFragmentManager, "bottomMenu")
          }
        } else {
          // The gallery index comes from isSame over the adapter's list rather than from the raw
          // click position.
          val imageIndex = adapter.medias?.indexOfFirst { it.isSame(media) } ?: return@FhwaElementPhotoFragmentAdapter
          PhotoGalleryDialogFragment.newInstance(imageIndex)
            .show(childFragmentManager, "photoGallery")
        }
      })
      .build()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Works inside either FhwaElementFragment or the tablet photo container. Any other parent
    // makes the non-safe cast throw. This must run before onViewCreated, because onViewCreated
    // subscribes the presenter.
    presenter = FhwaElementPhotoFragmentPresenter(
      (parentFragment as? FhwaElementFragment)?.presenter
        ?: (parentFragment as FhwaFormTabletPhotoContainerFragment).elementPresenter
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_file_unknown)
    binding.emptyViewContainer.messageView.setText(R.string.empty_files_photo)
    // Subscribing starts the callbacks, and each callback touches binding, so it has to come after
    // the view and the empty view are set up.
    presenter.subscribe(this)
  }

  override fun onDestroyView() {
    // Unsubscribing before the base class tears down the view stops presenter callbacks from
    // reaching a view that is gone.
    presenter.unsubscribe()
    super.onDestroyView()
  }

  override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
    super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
    // Whatever bottom padding the base class applied for the insets is reset to zero.
    binding.root.setBottomPadding(0)
  }

  /**
   * Inside the tablet container, back dismisses the whole container. Otherwise the default back
   * handling runs.
   */
  override fun onNavigationBackPressed() {
    (parentFragment as? FhwaFormTabletPhotoContainerFragment)
      ?.dismiss()
    ?: super.onNavigationBackPressed()
  }

  override fun onProgress() {
    binding.progressView.setVisible(true)
  }

  override fun onNetworkError(error: Throwable) {
    binding.progressView.setVisible(false)
    handleError(error)
  }

  override fun onDataLoaded(element: FormFhwaElement, medias: List<AtomMediaWithoutUser>, isReadOnly: Boolean) {
    binding.progressView.setVisible(false)
    val adapter = binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter
    // updateSubNavigation reads isReadOnly, so it must be set before that call.
    adapter.isReadOnly = isReadOnly
    adapter.medias = medias
    binding.appBarLayoutContainer.toolbar.title = element.name
    updateSubNavigation()
    updateEmptyView()
  }

  override fun onMediaAdded(media: AtomMedia) {
    binding.progressView.setVisible(false)

    val adapter = binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter
    // Only position 0 is notified, and the media is not passed to the adapter. The code relies on
    // the adapter's list already holding the new item at the front.
    adapter.notifyItemInserted(0)
    updateSubNavigation()
    updateEmptyView()
  }

  override fun onMediaDeleted(media: AtomMedia) {
    binding.progressView.setVisible(false)

    val adapter = binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter
    // The deleted item's position is not known here, so the whole list is refreshed.
    adapter.notifyDataSetChanged()
    updateSubNavigation()
    updateEmptyView()
  }

  /**
   * A rename does not change the count, so the sub-toolbar and empty view are left alone.
   */
  override fun onMediaRenamed(media: AtomMedia) {
    binding.progressView.setVisible(false)

    val adapter = binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter
    adapter.notifyDataSetChanged()
  }

  private fun updateSubNavigation() {
    val adapter = binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter
    // With three medias, count is 3 and the plural resource gets 3 both as quantity and as format
    // argument. A null list counts as 0.
    val count = adapter.medias?.size ?: 0
    binding.subToolbar.title = requireContext().resources
      .getQuantityString(R.plurals.number_of_photos, count, count)
    // The menu is cleared on every call so repeated loads and additions don't stack duplicate add
    // items.
    binding.subToolbar.menu.clear()
    if (UserPermissionChecker.hasPermission(Permission.EditFormField)) {
      // The add item appears only when the user may edit and the presenter reported the element as
      // writable.
      if (!(binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter).isReadOnly) {
        binding.subToolbar.inflateMenu(R.menu.add)
        binding.subToolbar.setOnMenuItemClickListener {
          if (it.itemId == R.id.menu_add) {
            choosePhoto()
          }
          // Every menu click is reported as handled, even when it isn't the add item.
          true
        }
      }
    }
  }

  private fun updateEmptyView() {
    val adapter = binding.recyclerView.adapter as FhwaElementPhotoFragmentAdapter
    val count = adapter.medias?.size ?: 0
    binding.emptyViewContainer.emptyView.setVisible(count == 0)
  }

  override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
    // The order matters: onBottomSheetSelected treats position 0 as edit and any other position as
    // delete.
    return arrayListOf(
      R.drawable.ic_edit to R.string.edit,
      R.drawable.ic_delete to R.string.delete
    )
  }

  override fun onBottomSheetSelected(requestCode: Int, position: Int) {
    // Shadows the field, so the dialogs below capture the media that was selected at this moment.
    val selectedMedia = selectedMedia ?: return
    when (position) {
      0 -> {
        EditFileInfoFragment.newInstance(selectedMedia)
          .show(childFragmentManager, "editFileInfo")
      }
      else -> {
        (activity as AppCompatActivity).showConfirmDialog(
          R.string.delete,
          R.string.delete_confirm_message,
          { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
              // The delete runs only when the positive button is pressed. Cancelling leaves the
              // media unchanged.
              presenter.delete(selectedMedia, null)
            }
          },
          R.string.delete
        )
      }
    }
  }

  override fun onFileInfoChanged(mediaType: MediaType,
                                 uri: Uri?,
                                 name: String,
                                 desc: String?,
                                 capturedDate: Date?) {
    // A non-null uri means the dialog was used to add a new photo, which is then uploaded. A null
    // uri means the metadata of selectedMedia was edited.
    if (uri != null) {
      presenter.uploadPhoto(mediaType, uri, name, desc, capturedDate)
    } else {
      val selectedMedia = selectedMedia ?: return
      presenter.updateMedia(selectedMedia, name, desc, null)
    }
  }

  /**
   * PhotoGalleryDialogFragment gets its photo list from this presenter, so the gallery and the
   * grid use the same data.
   */
  override fun onGetPhotoListPresenter(): PhotoGalleryDataSourceContract.Presenter {
    return presenter
  }

}
