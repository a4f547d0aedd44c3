/*
 * Binds the layout_custom_notification layout, whose root is a LinearLayout, to two TextView
 * fields for a title and a body. Both inflate methods end in bind, which requires both views to be
 * present before it builds the object.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class LayoutCustomNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notiBody;

  @NonNull
  public final TextView notiTitle;

  private LayoutCustomNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notiBody, @NonNull TextView notiTitle) {
    this.rootView = rootView;
    this.notiBody = notiBody;
    this.notiTitle = notiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can be checked and bound first; the parent, if given,
    // only supplies layout parameters until addView runs.
    View root = inflater.inflate(R.layout.layout_custom_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotificationBinding bind(@NonNull View rootView) {
    int id;
    // notiBody is looked up before notiTitle, so when both are missing, the error names notiBody.
    missingId: {
      id = R.id.notiBody;
      TextView notiBody = ViewBindings.findChildViewById(rootView, id);
      if (notiBody == null) {
        break missingId;
      }

      id = R.id.notiTitle;
      TextView notiTitle = ViewBindings.findChildViewById(rootView, id);
      if (notiTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because getRoot promises that type to callers.
      return new LayoutCustomNotificationBinding((LinearLayout) rootView, notiBody, notiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the full resource
    // name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
