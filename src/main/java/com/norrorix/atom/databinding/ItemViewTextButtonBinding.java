/*
 * Wraps the item_view_text_button layout, whose root is also the only bound view: an
 * AppCompatTextView used as the button. inflate builds the view and passes it to bind, which does
 * no id lookup and only casts the root.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.norrorix.atom.R;

public final class ItemViewTextButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView buttonView;

  private ItemViewTextButtonBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView buttonView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when requested, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTextButtonBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and produce a binding whose fields hold
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // buttonView and rootView are the same object; the cast throws ClassCastException if the
    // layout's root is not an AppCompatTextView.
    AppCompatTextView buttonView = (AppCompatTextView) rootView;

    return new ItemViewTextButtonBinding((AppCompatTextView) rootView, buttonView);
  }
}
