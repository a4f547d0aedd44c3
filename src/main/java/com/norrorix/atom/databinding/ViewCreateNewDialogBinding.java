/*
 * Binds the R.layout.view_create_new_dialog layout: inflate builds the tree, and bind resolves the
 * title texts, the two create image buttons and two ConstraintLayouts by id, in a fixed order. A
 * missing id stops bind at once with a NullPointerException naming that id. Otherwise the
 * constructor stores all seven child references, which stay fixed for the life of the instance.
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

public final class ViewCreateNewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView assetTitleView;

  /**
   * Looked up by its own id, so it is separate from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout button1Container;

  /**
   * The field name matches the layout class, but it is just another child, found under
   * R.id.constraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageButton createNewAssetButton;

  @NonNull
  public final AppCompatImageButton createNewWorkButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView workTitleView;

  private ViewCreateNewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView assetTitleView, @NonNull ConstraintLayout button1Container,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatImageButton createNewAssetButton,
      @NonNull AppCompatImageButton createNewWorkButton, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView workTitleView) {
    this.rootView = rootView;
    this.assetTitleView = assetTitleView;
    this.button1Container = button1Container;
    this.constraintLayout = constraintLayout;
    this.createNewAssetButton = createNewAssetButton;
    this.createNewWorkButton = createNewWorkButton;
    this.titleView = titleView;
    this.workTitleView = workTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflation itself always passes false, so
   * the returned binding wraps the dialog layout's own root.
   */
  @NonNull
  public static ViewCreateNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_create_new_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, so if both titleView and workTitleView are missing, the
   * message names titleView, the first to fail.
   */
  @NonNull
  public static ViewCreateNewDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.assetTitleView;
      AppCompatTextView assetTitleView = ViewBindings.findChildViewById(rootView, id);
      if (assetTitleView == null) {
        break missingId;
      }

      id = R.id.button1Container;
      ConstraintLayout button1Container = ViewBindings.findChildViewById(rootView, id);
      if (button1Container == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.createNewAssetButton;
      AppCompatImageButton createNewAssetButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewAssetButton == null) {
        break missingId;
      }

      id = R.id.createNewWorkButton;
      AppCompatImageButton createNewWorkButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewWorkButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.workTitleView;
      AppCompatTextView workTitleView = ViewBindings.findChildViewById(rootView, id);
      if (workTitleView == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ViewCreateNewDialogBinding((ConstraintLayout) rootView, assetTitleView,
          button1Container, constraintLayout, createNewAssetButton, createNewWorkButton, titleView,
          workTitleView);
    }
    // For example, a missing title gives "Missing required view with ID:
    // com.norrorix.atom:id/titleView".
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the value assigned just before the failing lookup, which is why each step
    // sets id before calling findChildViewById.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
