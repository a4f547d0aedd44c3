/*
 * Binds the left-menu header layout to typed fields for the bottom line, the email, name and role
 * text views, and the profile photo. inflate builds R.layout.view_home_leftmenu_header and hands
 * its root to bind. bind looks up the five views in turn and either returns a fully set binding or
 * throws, naming the first view it could not find.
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

public final class ViewHomeLeftmenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatTextView emailView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatImageView profilePhotoView;

  @NonNull
  public final AppCompatTextView userRoleView;

  /**
   * Only bind calls this, after all five lookups succeed, so every public field of a returned
   * binding is non-null.
   */
  private ViewHomeLeftmenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull AppCompatTextView emailView,
      @NonNull AppCompatTextView nameView, @NonNull AppCompatImageView profilePhotoView,
      @NonNull AppCompatTextView userRoleView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.emailView = emailView;
    this.nameView = nameView;
    this.profilePhotoView = profilePhotoView;
    this.userRoleView = userRoleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeLeftmenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeLeftmenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the header's own root; when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.view_home_leftmenu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeLeftmenuHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A failed lookup breaks here with id naming that view. The order bottomLine, emailView,
    // nameView, profilePhotoView, userRoleView decides which view is reported when several are
    // missing.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.emailView;
      AppCompatTextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.profilePhotoView;
      AppCompatImageView profilePhotoView = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoView == null) {
        break missingId;
      }

      id = R.id.userRoleView;
      AppCompatTextView userRoleView = ViewBindings.findChildViewById(rootView, id);
      if (userRoleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new ViewHomeLeftmenuHeaderBinding((ConstraintLayout) rootView, bottomLine, emailView,
          nameView, profilePhotoView, userRoleView);
    }
    // Runs only after a break, turning id into its resource name so the exception says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
