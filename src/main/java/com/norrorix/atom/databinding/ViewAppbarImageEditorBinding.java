/*
 * Wraps an inflated image-editor layout with a ConstraintLayout root and gives typed access to the
 * root and to eleven views inside it, including a Toolbar, an AppBarLayout, a PhotoEditorView and
 * several buttons and containers. Both inflate overloads end in bind. bind finds each required
 * child by id in a fixed order and builds the binding only when every one is present. The first id
 * not found stops the lookup and is named in a NullPointerException, so callers get either a
 * complete binding or none.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.appbar.AppBarLayout;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class ViewAppbarImageEditorBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores the same cast root here and in the public rootView
   * field, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageButton addTextButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final AppCompatButton colorPickerButton;

  @NonNull
  public final AppCompatImageButton drawingButton;

  @NonNull
  public final PhotoEditorView imageView;

  @NonNull
  public final ConstraintLayout optionContainer;

  @NonNull
  public final AppCompatImageButton redoButton;

  /**
   * Not looked up by id: bind fills it with the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton sizeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton undoButton;

  /**
   * Private, so bind is the only way to get an instance and every field comes from a successful
   * lookup.
   */
  private ViewAppbarImageEditorBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageButton addTextButton, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout buttonsContainer, @NonNull AppCompatButton colorPickerButton,
      @NonNull AppCompatImageButton drawingButton, @NonNull PhotoEditorView imageView,
      @NonNull ConstraintLayout optionContainer, @NonNull AppCompatImageButton redoButton,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatButton sizeButton,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageButton undoButton) {
    this.rootView_ = rootView_;
    this.addTextButton = addTextButton;
    this.appBarLayout = appBarLayout;
    this.buttonsContainer = buttonsContainer;
    this.colorPickerButton = colorPickerButton;
    this.drawingButton = drawingButton;
    this.imageView = imageView;
    this.optionContainer = optionContainer;
    this.redoButton = redoButton;
    this.rootView = rootView;
    this.sizeButton = sizeButton;
    this.toolbar = toolbar;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewAppbarImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ViewAppbarImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent;
    // parent only supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.view_appbar_image_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast without a check and a ClassCastException
   * follows otherwise.
   */
  @NonNull
  public static ViewAppbarImageEditorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling to the throw with
    // id still set; for example, if redoButton is absent, the seven lookups before it succeed, id
    // holds R.id.redoButton and that name goes into the message.
    missingId: {
      id = R.id.addTextButton;
      AppCompatImageButton addTextButton = ViewBindings.findChildViewById(rootView, id);
      if (addTextButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.colorPickerButton;
      AppCompatButton colorPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerButton == null) {
        break missingId;
      }

      id = R.id.drawingButton;
      AppCompatImageButton drawingButton = ViewBindings.findChildViewById(rootView, id);
      if (drawingButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      PhotoEditorView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.optionContainer;
      ConstraintLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.redoButton;
      AppCompatImageButton redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of another class fails with a
      // ClassCastException only after the first eight children were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.sizeButton;
      AppCompatButton sizeButton = ViewBindings.findChildViewById(rootView, id);
      if (sizeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.undoButton;
      AppCompatImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the value behind getRoot and once as the
      // public rootView field.
      return new ViewAppbarImageEditorBinding((ConstraintLayout) rootView, addTextButton,
          appBarLayout, buttonsContainer, colorPickerButton, drawingButton, imageView,
          optionContainer, redoButton, rootView_, sizeButton, toolbar, undoButton);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
