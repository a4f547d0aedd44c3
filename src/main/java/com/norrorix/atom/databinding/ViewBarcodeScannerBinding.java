/*
 * Binds R.layout.view_barcode_scanner, whose ConstraintLayout root holds a CameraX PreviewView, a
 * BarcodeBoxView, and close and info controls. bind resolves four required children and exposes
 * the root twice: through getRoot and through a public rootView field. If any child lookup fails,
 * bind throws with that child's resource name.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.norrorix.atom.foundation.select.barcodescanner.BarcodeBoxView;

public final class ViewBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final BarcodeBoxView barcodeBoxView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageView infoIconView;

  @NonNull
  public final PreviewView previewView;

  /**
   * Public alias of the root, assigned the same cast view as rootView_, so either reference
   * reaches the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ViewBarcodeScannerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull BarcodeBoxView barcodeBoxView, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatImageView infoIconView, @NonNull PreviewView previewView,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.barcodeBoxView = barcodeBoxView;
    this.closeButton = closeButton;
    this.infoIconView = infoIconView;
    this.previewView = previewView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, a given parent only supplies layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.view_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarcodeScannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barcodeBoxView;
      BarcodeBoxView barcodeBoxView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBoxView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.infoIconView;
      AppCompatImageView infoIconView = ViewBindings.findChildViewById(rootView, id);
      if (infoIconView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // This local is the root cast again, not a lookup, so it can never be reported missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The first argument fills rootView_ and the last fills rootView, both with the same object;
      // the cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewBarcodeScannerBinding((ConstraintLayout) rootView, barcodeBoxView, closeButton,
          infoIconView, previewView, rootView_);
    }
    // Names the first child that was not found. For example, if only barcodeBoxView and
    // closeButton exist, id holds R.id.infoIconView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
