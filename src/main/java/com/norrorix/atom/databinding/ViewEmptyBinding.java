/*
 * Binds the empty-state layout, whose root ConstraintLayout is itself exposed as emptyView,
 * alongside a title, a message and a photo view. Besides standalone inflation,
 * ViewChooseTeamMemberBinding calls this bind on an included subtree, so a missing child here
 * surfaces through that outer bind.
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

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root for this field instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final AppCompatTextView messageView;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout emptyView,
      @NonNull AppCompatTextView messageView, @NonNull AppCompatImageView photoView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.messageView = messageView;
    this.photoView = photoView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even if all children are present.
      ConstraintLayout emptyView = (ConstraintLayout) rootView;

      id = R.id.messageView;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // titleView is checked last. When ViewChooseTeamMemberBinding binds this layout and only the
      // title is missing, the exception names titleView and stops that outer bind before its
      // favoriteCntView lookup.
      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView and emptyView are passed as the same object.
      return new ViewEmptyBinding((ConstraintLayout) rootView, emptyView, messageView, photoView,
          titleView);
    }
    // For example, a missing image gives "Missing required view with ID:
    // com.norrorix.atom:id/photoView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
