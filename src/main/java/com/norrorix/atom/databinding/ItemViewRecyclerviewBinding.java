/*
 * Binds item_view_recyclerview, whose root view is itself the RecyclerView, so getRoot and
 * nestedRecyclerView return the same object. inflate builds the view and hands it to bind, and
 * bind does no child lookup.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrorix.atom.R;

public final class ItemViewRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView nestedRecyclerView;

  private ItemViewRecyclerviewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView nestedRecyclerView) {
    this.rootView = rootView;
    this.nestedRecyclerView = nestedRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRecyclerviewBinding bind(@NonNull View rootView) {
    // Catches callers that ignore the @NonNull annotation, so a null root fails here with the
    // message rootView instead of at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id search, so a root that is not a RecyclerView throws ClassCastException on
    // this cast.
    RecyclerView nestedRecyclerView = (RecyclerView) rootView;

    return new ItemViewRecyclerviewBinding((RecyclerView) rootView, nestedRecyclerView);
  }
}
