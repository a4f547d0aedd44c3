/*
 * Binds the item_view_map_placard_asset layout: a photo, a title and subtitle, a navigate button,
 * a menu button and a constraint Barrier. inflate creates the view tree and passes it to bind.
 * bind resolves each of the six children by ID, and the private constructor stores them with the
 * ConstraintLayout root. Any missing child makes bind throw with that child's resource name.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewMapPlacardAssetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper but still a View with an ID, so it is looked up and
   * required like the visible children; removing it from the layout makes bind fail.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as an image button here, whereas ItemViewMenuItemBinding and ItemViewMenuListBinding
   * declare their menuButton as an image view; each layout must use a view of the type its own
   * binding declares.
   */
  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatButton navigateButton;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewMapPlacardAssetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatButton navigateButton, @NonNull AppCompatImageView photoView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.menuButton = menuButton;
    this.navigateButton = navigateButton;
    this.photoView = photoView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMapPlacardAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMapPlacardAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because attach is fixed to false. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_view_map_placard_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMapPlacardAssetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The Barrier is checked first, so if it and any visible view are both missing, the message
      // names the barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.navigateButton;
      // The lookup is typed to AppCompatButton, so a different widget class at this ID throws
      // ClassCastException when assigned.
      AppCompatButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null; the root must also be a ConstraintLayout
      // for the cast.
      return new ItemViewMapPlacardAssetBinding((ConstraintLayout) rootView, barrier, menuButton,
          navigateButton, photoView, subtitleView, titleView);
    }
    // getResourceName turns the failed id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
