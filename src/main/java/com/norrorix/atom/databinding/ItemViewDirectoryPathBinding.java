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

public final class ItemViewDirectoryPathBinding implements ViewBinding {
  /**
   * Outermost view, handed out only through getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView separatorView;

  @NonNull
  public final AppCompatTextView titleView;

  private ItemViewDirectoryPathBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView separatorView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewDirectoryPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewDirectoryPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so adding to parent happens only when asked and only
    // after inflation; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_directory_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewDirectoryPathBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the code after the block can name the first child not
    // found, e.g. titleView when only separatorView exists.
    missingId: {
      id = R.id.separatorView;
      AppCompatImageView separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemViewDirectoryPathBinding((ConstraintLayout) rootView, separatorView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
