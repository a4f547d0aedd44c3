/*
 * Binds the icon, title and subtitle views of the auth_team_list_item layout, whose root is a
 * MaterialCardView. inflate inflates one item and, only when asked, adds it to the parent before
 * calling bind. bind checks the three children in order and returns only when all are present,
 * throwing with the name of the first missing one otherwise.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.card.MaterialCardView;

public final class AuthTeamListItemBinding implements ViewBinding {
  /**
   * Card root returned by getRoot; bind casts the given view to MaterialCardView, so another root
   * class throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  private AuthTeamListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthTeamListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthTeamListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false gives the item the parent's layout parameters
    // without adding it, so the caller decides where it is attached.
    View root = inflater.inflate(R.layout.auth_team_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthTeamListItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is icon, subTitle, title; with subTitle and title both missing, the error names
    // subTitle.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so the binding never holds a null child.
      return new AuthTeamListItemBinding((MaterialCardView) rootView, icon, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
