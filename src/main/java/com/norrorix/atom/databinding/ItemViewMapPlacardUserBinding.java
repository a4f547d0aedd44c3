/*
 * Binds the item_view_map_placard_user layout, a ConstraintLayout holding a photo, a title and a
 * subtitle. inflate creates the tree and calls bind. bind finds the three required children by ID,
 * and the private constructor keeps them with the root. If any is missing, binding throws an
 * exception that names the first one not found.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewMapPlacardUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor and never reassigned; it refers to the view inside this binding's
   * own root.
   */
  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewMapPlacardUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView photoView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemViewMapPlacardUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the result must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMapPlacardUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so only the explicit addView attaches the root, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_map_placard_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMapPlacardUserBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // If only subtitleView is absent, photoView passes, this check breaks out, and the message
      // names subtitleView.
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

      // All three children were found, so the binding is complete; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ItemViewMapPlacardUserBinding((ConstraintLayout) rootView, photoView, subtitleView,
          titleView);
    }
    // id keeps the value from the failed check because each check assigns id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
