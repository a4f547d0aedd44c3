/*
 * Holds typed references to the view_menu_chat layout: an icon, a dot view and a wrapper
 * ConstraintLayout nested under the root. The inflate overloads and bind share one path, with bind
 * resolving the three children in that order and building the holder only when all are present.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

/** View binding class for R.layout.view_menu_chat. */
public final class ViewMenuChatBinding implements ViewBinding {
  /** The root view of the inflated hierarchy, i.e. R.layout.view_menu_chat. */
  private final ConstraintLayout rootView;

  public final AppCompatImageView chatIcon;

  public final View dotView;

  public final ConstraintLayout wrapperView;

  private ViewMenuChatBinding(ConstraintLayout rootView, AppCompatImageView chatIcon, View dotView,
      ConstraintLayout wrapperView) {
    this.rootView = rootView;
    this.chatIcon = chatIcon;
    this.dotView = dotView;
    this.wrapperView = wrapperView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMenuChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMenuChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMenuChatBinding bind(View rootView) {
    int id;
    missingId: {
      // Missing children are reported one at a time: the first null lookup in the order chatIcon,
      // dotView, wrapperView sets id and jumps to the throw.
      AppCompatImageView chatIcon = ViewBindings.findChildViewById(rootView, R.id.chatIcon);
      if (chatIcon == null) {
        id = R.id.chatIcon;
        break missingId;
      }
      View dotView = ViewBindings.findChildViewById(rootView, R.id.dotView);
      if (dotView == null) {
        id = R.id.dotView;
        break missingId;
      }
      // The wrapper is looked up as a child, so it is a separate view from the root returned by
      // getRoot.
      ConstraintLayout wrapperView = ViewBindings.findChildViewById(rootView, R.id.wrapperView);
      if (wrapperView == null) {
        id = R.id.wrapperView;
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new ViewMenuChatBinding((ConstraintLayout) rootView, chatIcon, dotView, wrapperView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
