/*
 * Gives typed access to the street-view layout's root and its close button, the layout's one
 * required child. Both inflate overloads end in bind, which throws a NullPointerException naming
 * the close button's ID if it cannot be found.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewStreetviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  private ViewStreetviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStreetviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStreetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false keeps the returned view as the inflated root rather than
    // parent; attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_streetview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStreetviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.

    int id = R.id.closeButton;
    AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    // With a single required view, no labeled block is needed to remember which ID failed; the
    // root must be a ConstraintLayout for the cast to succeed.
    if (closeButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } else {
      return new ViewStreetviewBinding((ConstraintLayout) rootView, closeButton);
    }
  }
}
