/*
 * Binds R.layout.item_view_asset_attribute_name_value, giving typed access to eight required views
 * under a ConstraintLayout root: four text views, two image buttons and two nested containers.
 * Holders are created either by inflate, which loads the layout and calls bind, or by calling bind
 * directly on an existing tree. bind checks each id in a fixed order, and the first miss ends
 * binding with an exception naming that resource. As a result, a returned holder has every field
 * set.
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

public final class ItemViewAssetAttributeNameValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both nested containers are ConstraintLayouts. bind finds them by id among the root's
   * descendants, the same way it finds the leaf views.
   */
  @NonNull
  public final ConstraintLayout actionButtonContainer;

  @NonNull
  public final AppCompatImageButton approveButton;

  @NonNull
  public final AppCompatTextView changeNameView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView newValueView;

  @NonNull
  public final AppCompatImageButton rejectButton;

  @NonNull
  public final ConstraintLayout valueContainer;

  @NonNull
  public final AppCompatTextView valueView;

  /**
   * Reached only from bind, after all eight lookups have succeeded. It stores the references
   * without checking them again.
   */
  private ItemViewAssetAttributeNameValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButtonContainer,
      @NonNull AppCompatImageButton approveButton, @NonNull AppCompatTextView changeNameView,
      @NonNull AppCompatTextView nameView, @NonNull AppCompatTextView newValueView,
      @NonNull AppCompatImageButton rejectButton, @NonNull ConstraintLayout valueContainer,
      @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.approveButton = approveButton;
    this.changeNameView = changeNameView;
    this.nameView = nameView;
    this.newValueView = newValueView;
    this.rejectButton = rejectButton;
    this.valueContainer = valueContainer;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAssetAttributeNameValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAssetAttributeNameValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_asset_attribute_name_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id gets reported when several views are missing. Example: with both
   * nameView and valueView absent, the error names nameView, because its check runs fourth and
   * breaks out before valueView, the eighth, is tried.
   */
  @NonNull
  public static ItemViewAssetAttributeNameValueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionButtonContainer;
      ConstraintLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.approveButton;
      AppCompatImageButton approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.changeNameView;
      AppCompatTextView changeNameView = ViewBindings.findChildViewById(rootView, id);
      if (changeNameView == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.newValueView;
      AppCompatTextView newValueView = ViewBindings.findChildViewById(rootView, id);
      if (newValueView == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      AppCompatImageButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.valueContainer;
      ConstraintLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      id = R.id.valueView;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class throws
      // ClassCastException at this point.
      return new ItemViewAssetAttributeNameValueBinding((ConstraintLayout) rootView,
          actionButtonContainer, approveButton, changeNameView, nameView, newValueView,
          rejectButton, valueContainer, valueView);
    }
    // id still holds the identifier from the failed check, and getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
