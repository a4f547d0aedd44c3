/*
 * Binds the view_appbar_image_crop layout, whose root is a ConstraintLayout, to an AppBarLayout
 * with its Toolbar, a plain image view and a CropImageView from the cropper library. Either
 * inflate overload produces the root and passes it to bind. bind resolves the four ids in field
 * order and only builds the object when all are found, so every public field is non-null. getRoot
 * returns the root, which is the view to show.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.canhub.cropper.CropImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class ViewAppbarImageCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The cropping view is exposed directly, so any crop settings or image loading happen through
   * this reference.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Toolbar and appBarLayout are looked up independently by id; bind does not check that one is
   * nested in the other.
   */
  @NonNull
  public final Toolbar toolbar;

  private ViewAppbarImageCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CropImageView cropImageView,
      @NonNull AppCompatImageView imageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cropImageView = cropImageView;
    this.imageView = imageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppbarImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppbarImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView runs afterwards only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_appbar_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppbarImageCropBinding bind(@NonNull View rootView) {
    int id;
    // The order is appBarLayout, cropImageView, imageView, then toolbar; the first null result
    // breaks out with its id kept, so a layout lacking both imageView and toolbar reports
    // imageView.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root to be a ConstraintLayout.
      return new ViewAppbarImageCropBinding((ConstraintLayout) rootView, appBarLayout, cropImageView,
          imageView, toolbar);
    }
    // Turns the int id left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
