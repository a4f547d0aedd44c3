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
import com.google.android.material.textfield.TextInputLayout;

public final class ItemViewFormCiBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton commentIcon;

  @NonNull
  public final TextInputLayout descriptionInputLayout;

  @NonNull
  public final AppCompatTextView photoIcon;

  @NonNull
  public final TextInputLayout pointInputLayout;

  @NonNull
  public final TextInputLayout ratingInputLayout;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewFormCiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton commentIcon,
      @NonNull TextInputLayout descriptionInputLayout, @NonNull AppCompatTextView photoIcon,
      @NonNull TextInputLayout pointInputLayout, @NonNull TextInputLayout ratingInputLayout,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.commentIcon = commentIcon;
    this.descriptionInputLayout = descriptionInputLayout;
    this.photoIcon = photoIcon;
    this.pointInputLayout = pointInputLayout;
    this.ratingInputLayout = ratingInputLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFormCiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFormCiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params only; attachToRoot false keeps the item root
    // as the returned view.
    View root = inflater.inflate(R.layout.item_view_form_ci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFormCiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the code after the block knowing what was
    // missing; e.g. finding commentIcon and descriptionInputLayout but not photoIcon reports
    // photoIcon.
    missingId: {
      id = R.id.commentIcon;
      AppCompatImageButton commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.descriptionInputLayout;
      TextInputLayout descriptionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInputLayout == null) {
        break missingId;
      }

      id = R.id.photoIcon;
      // findChildViewById returns an unchecked generic type, so a view with this id of another
      // class fails with ClassCastException at this assignment.
      AppCompatTextView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.pointInputLayout;
      TextInputLayout pointInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointInputLayout == null) {
        break missingId;
      }

      id = R.id.ratingInputLayout;
      TextInputLayout ratingInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingInputLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root cast throws ClassCastException if
      // the root is another type.
      return new ItemViewFormCiBinding((ConstraintLayout) rootView, commentIcon,
          descriptionInputLayout, photoIcon, pointInputLayout, ratingInputLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
