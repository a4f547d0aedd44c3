/*
 * Binds the item_view_team_member layout to typed fields, so callers reach its ten child views
 * without looking each one up. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up each child by id in a fixed order, stops at the first one that is absent and
 * throws a NullPointerException naming it. The constructor runs only when all ten are found, and
 * it requires the root to be a ConstraintLayout because bind casts it. Every field is final and
 * set once, so a binding stays tied to the single view tree it was built from.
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

public final class ItemViewTeamMemberBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton completeButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatImageButton favoriteButtonView;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatImageView starIconView;

  @NonNull
  public final AppCompatImageView statusMarkView;

  @NonNull
  public final AppCompatTextView statusView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ItemViewTeamMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton completeButton, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatImageButton favoriteButtonView, @NonNull AppCompatImageButton menuButton,
      @NonNull AppCompatImageView photoView, @NonNull AppCompatImageView starIconView,
      @NonNull AppCompatImageView statusMarkView, @NonNull AppCompatTextView statusView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.contentContainer = contentContainer;
    this.favoriteButtonView = favoriteButtonView;
    this.menuButton = menuButton;
    this.photoView = photoView;
    this.starIconView = starIconView;
    this.statusMarkView = statusMarkView;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached; the caller
    // adds it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params that suit it.
    // Attachment stays false here and is done by addView below. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTeamMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order. For example, if completeButton is found but contentContainer
      // is not, id still holds R.id.contentContainer when the block is left, so that name is
      // reported.
      id = R.id.completeButton;
      AppCompatImageButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.favoriteButtonView;
      AppCompatImageButton favoriteButtonView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonView == null) {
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

      id = R.id.starIconView;
      AppCompatImageView starIconView = ViewBindings.findChildViewById(rootView, id);
      if (starIconView == null) {
        break missingId;
      }

      id = R.id.statusMarkView;
      AppCompatImageView statusMarkView = ViewBindings.findChildViewById(rootView, id);
      if (statusMarkView == null) {
        break missingId;
      }

      id = R.id.statusView;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemViewTeamMemberBinding((ConstraintLayout) rootView, completeButton,
          contentContainer, favoriteButtonView, menuButton, photoView, starIconView, statusMarkView,
          statusView, subtitleView, titleView);
    }
    // Resolves the numeric id to its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
