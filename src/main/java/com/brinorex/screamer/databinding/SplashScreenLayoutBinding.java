/*
 * Wraps splash_screen_layout, whose FrameLayout root has no bound children, so the binding carries
 * only that root.
 */
package com.brinorex.screamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinorex.screamer.R;

/**
 * A view binding class for the layout 'splash_screen_layout.xml'.
 */
public final class SplashScreenLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private SplashScreenLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the FrameLayout root itself reaches bind; parent only lends
        // layout params.
        View root = inflater.inflate(R.layout.splash_screen_layout, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashScreenLayoutBinding bind(@NonNull View rootView) {
        // This explicit check gives a NullPointerException naming rootView, even though the
        // parameter is annotated non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if rootView is not a FrameLayout.
        return new SplashScreenLayoutBinding((FrameLayout) rootView);
    }
}
