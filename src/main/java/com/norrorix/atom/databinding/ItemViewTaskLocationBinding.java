/*
 * Binds item_view_task_location, a ConstraintLayout root with an edit image button, a menu image
 * button, a navigate button and a Material Components text view for the title. Both inflate
 * overloads end in bind. bind requires all four children in field order, so a binding exists only
 * when every field can be non-null. The title is typed MaterialTextView, unlike the
 * AppCompatTextView titles in the other item layouts.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemViewTaskLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton editButton;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatButton navigateButton;

  /**
   * Typed as MaterialTextView, so a titleView of any other class in this layout fails the cast in
   * bind.
   */
  @NonNull
  public final MaterialTextView titleView;

  private ItemViewTaskLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton editButton, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatButton navigateButton, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.menuButton = menuButton;
    this.navigateButton = navigateButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTaskLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no container, so the root's layout_ attributes are not applied
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTaskLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_task_location, parent, false);
    if (attachToParent) {
      // The view is added after inflation, so bind still receives the layout's root rather than
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTaskLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editButton;
      AppCompatImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.navigateButton;
      AppCompatButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      // A view with this id that is not a MaterialTextView throws ClassCastException on assignment
      // instead of being reported as missing.
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. Only then is the root cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ItemViewTaskLocationBinding((ConstraintLayout) rootView, editButton, menuButton,
          navigateButton, titleView);
    }
    // If navigateButton is absent, for example, id is R.id.navigateButton and the message ends in
    // :id/navigateButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
