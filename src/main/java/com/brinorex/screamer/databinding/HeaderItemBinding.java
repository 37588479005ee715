/*
 * Wraps the header_item layout, which exposes no child views, so the binding holds only its root,
 * of any View type.
 */
package com.brinorex.screamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinorex.screamer.R;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HeaderItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent gets it only when
    // attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException naming the argument; no cast follows, since
    // any View is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeaderItemBinding(rootView);
  }
}
