/*
 * Binds the view_bottom_sheet_with_drag_bar layout, whose root is a NestedScrollView, to typed
 * fields for its two children, dragBarView and recyclerView. inflate builds the tree and calls
 * bind, which finds both by id and builds the binding, or throws naming the first one absent.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewBottomSheetWithDragBarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView dragBarView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewBottomSheetWithDragBarBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView dragBarView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dragBarView = dragBarView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetWithDragBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetWithDragBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the scroll view root that bind casts; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_sheet_with_drag_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetWithDragBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // dragBarView is checked before recyclerView, so if both are missing the message names
    // dragBarView.
    missingId: {
      id = R.id.dragBarView;
      AppCompatTextView dragBarView = ViewBindings.findChildViewById(rootView, id);
      if (dragBarView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the root to be a NestedScrollView, unlike the other bottom-sheet bindings,
      // whose roots are ConstraintLayouts.
      return new ViewBottomSheetWithDragBarBinding((NestedScrollView) rootView, dragBarView,
          recyclerView);
    }
    // id holds the id whose lookup failed, giving for example "com.norrorix.atom:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
