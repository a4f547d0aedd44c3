/*
 * Binds the view_new_photo_dialog layout. Bind looks up seven required children by id in field
 * order and builds one instance holding final references to them, or throws naming the first id
 * not found. The inflate overloads only create the tree, optionally attach it, and delegate to
 * bind. The root is exposed only through getRoot.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/**
 * Built only through bind, so every public field is non-null on any instance.
 */
public final class ViewNewPhotoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout button1Container;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * A child found by the id constraintLayout, not the root, although both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Plain View type, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageButton photoGalleryButton;

  @NonNull
  public final AppCompatImageButton takePhotoButton;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewNewPhotoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout button1Container, @NonNull AppCompatImageButton closeButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividerView,
      @NonNull AppCompatImageButton photoGalleryButton,
      @NonNull AppCompatImageButton takePhotoButton, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.button1Container = button1Container;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.photoGalleryButton = photoGalleryButton;
    this.takePhotoButton = takePhotoButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewPhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and has no parent to supply its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the dialog layout's root, not the parent;
    // attaching happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_new_photo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed lookup casts on assignment, so a view found under the right id but of another class
   * throws ClassCastException rather than the missing-view error. When two views are missing, only
   * the one earlier in field order is reported.
   */
  @NonNull
  public static ViewNewPhotoDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.button1Container;
      ConstraintLayout button1Container = ViewBindings.findChildViewById(rootView, id);
      if (button1Container == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.photoGalleryButton;
      AppCompatImageButton photoGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      AppCompatImageButton takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException at
      // this point.
      return new ViewNewPhotoDialogBinding((ConstraintLayout) rootView, button1Container,
          closeButton, constraintLayout, dividerView, photoGalleryButton, takePhotoButton,
          titleView);
    }
    // The message carries the resource name, ending in something like id/takePhotoButton, which is
    // easier to trace than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
