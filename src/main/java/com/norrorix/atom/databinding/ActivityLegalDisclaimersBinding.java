/*
 * Binds the activity_legal_disclaimers layout, which holds an included app bar and a WebView, to
 * typed fields. inflate inflates the layout and then calls bind. bind returns only after both
 * children are found, and throws with the first missing ID otherwise.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ActivityLegalDisclaimersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included app bar layout, built by ViewAppbarToolbarBinding.bind inside bind.
   */
  @NonNull
  public final ViewAppbarToolbarBinding appBarLayoutContainer;

  @NonNull
  public final WebView webView;

  private ActivityLegalDisclaimersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppbarToolbarBinding appBarLayoutContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayoutContainer = appBarLayoutContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalDisclaimersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalDisclaimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_legal_disclaimers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalDisclaimersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayoutContainer;
      // The included layout is located by its include ID as a plain View, then wrapped below.
      View appBarLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutContainer == null) {
        break missingId;
      }
      // This nested bind runs before webView is checked, so an error inside the app bar layout is
      // reported ahead of a missing webView.
      ViewAppbarToolbarBinding binding_appBarLayoutContainer = ViewAppbarToolbarBinding.bind(appBarLayoutContainer);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here.
      return new ActivityLegalDisclaimersBinding((ConstraintLayout) rootView,
          binding_appBarLayoutContainer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
