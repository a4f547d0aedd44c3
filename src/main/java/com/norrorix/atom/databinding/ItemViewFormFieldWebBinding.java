/*
 * Binds the layout item_view_form_field_web, whose children include a WebView and a
 * ContentLoadingProgressBar, to public final fields. Inflation hands the root to bind, which
 * resolves four child ids in a fixed order. It either returns a binding or throws, naming the
 * first id it could not find. Nothing is loaded into the WebView or shown here; the class only
 * holds references.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewFormFieldWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton expandButton;

  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final WebView webView;

  private ItemViewFormFieldWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton expandButton,
      @NonNull ContentLoadingProgressBar progressView, @NonNull AppCompatTextView titleView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.progressView = progressView;
    this.titleView = titleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFormFieldWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that is neither attached to nor given layout parameters by any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFormFieldWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the parent's layout
    // parameters on the root while letting the caller choose whether to attach.
    View root = inflater.inflate(R.layout.item_view_form_field_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFormFieldWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below with id still
    // set to the missing view; if expandButton and progressView are found but titleView is not,
    // the exception names R.id.titleView and webView is never searched.
    missingId: {
      id = R.id.expandButton;
      AppCompatImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must also be a ConstraintLayout for
      // the cast.
      return new ItemViewFormFieldWebBinding((ConstraintLayout) rootView, expandButton,
          progressView, titleView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
