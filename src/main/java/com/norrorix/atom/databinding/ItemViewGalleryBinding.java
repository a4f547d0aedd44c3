/*
 * Binds the layout item_view_gallery to typed references for an image view, a text view and a
 * nested RecyclerView. inflate creates the tree from that layout, and bind resolves the three
 * children below the root. If any is absent, bind fails with a NullPointerException that names the
 * first absent id. The RecyclerView is only stored; no adapter or layout manager is attached by
 * this code.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewGalleryBinding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot, the ViewBinding entry point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView defaultImageView;

  @NonNull
  public final AppCompatTextView imageCountView;

  @NonNull
  public final RecyclerView nestedRecyclerView;

  private ItemViewGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView defaultImageView, @NonNull AppCompatTextView imageCountView,
      @NonNull RecyclerView nestedRecyclerView) {
    this.rootView = rootView;
    this.defaultImageView = defaultImageView;
    this.imageCountView = imageCountView;
    this.nestedRecyclerView = nestedRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_gallery, parent, false);
    // A true attachToParent calls addView on parent, so parent must be non-null in that case; the
    // inflate call itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run defaultImageView, imageCountView, nestedRecyclerView; a break at the second
    // check leaves id equal to R.id.imageCountView for the message, and the third lookup is
    // skipped.
    missingId: {
      id = R.id.defaultImageView;
      AppCompatImageView defaultImageView = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageView == null) {
        break missingId;
      }

      id = R.id.imageCountView;
      AppCompatTextView imageCountView = ViewBindings.findChildViewById(rootView, id);
      if (imageCountView == null) {
        break missingId;
      }

      id = R.id.nestedRecyclerView;
      RecyclerView nestedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nestedRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the bound root is itself a ConstraintLayout.
      return new ItemViewGalleryBinding((ConstraintLayout) rootView, defaultImageView,
          imageCountView, nestedRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
