/*
 * Binds the layout item_view_form_field_media to typed view fields. Either inflate overload builds
 * the view tree and passes its root to bind. bind finds four required children by id and builds
 * the binding only when all of them exist; otherwise it throws. The root ConstraintLayout is held
 * privately for getRoot, and the child references are public final fields set once at bind time.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewFormFieldMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxLayout;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewFormFieldMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxLayout, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatImageView photoView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.boxLayout = boxLayout;
    this.menuButton = menuButton;
    this.photoView = photoView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFormFieldMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFormFieldMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so the parent only supplies layout parameters and
    // addView below does the attaching; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_form_field_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFormFieldMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so on a break id names the first absent view in the
    // order boxLayout, menuButton, photoView, titleView; with only photoView absent, the message
    // ends with the resource name of R.id.photoView.
    missingId: {
      id = R.id.boxLayout;
      ConstraintLayout boxLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxLayout == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // after all four children were found.
      return new ItemViewFormFieldMediaBinding((ConstraintLayout) rootView, boxLayout, menuButton,
          photoView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
