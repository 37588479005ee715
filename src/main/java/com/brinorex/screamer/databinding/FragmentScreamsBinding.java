/*
 * Gives typed access to the views of fragment_screams, including an AdView, a RecyclerView, two
 * JumboTextView labels and two image views. inflate creates the tree from the layout resource,
 * optionally adds it to parent, then delegates to bind. bind resolves the seven child views by id
 * in field order and either builds the binding or throws, naming the first id it could not find.
 * The root is not looked up but cast to CoordinatorLayout.
 */
package com.brinorex.screamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.brinorex.screamer.R;
import com.brinorex.screamer.presentation.view.utils.JumboTextView;

/**
 * A view binding class for the layout 'fragment_screams.xml'.
 */
public final class FragmentScreamsBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot, unlike the child views, which are public
     * final fields.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final FrameLayout flRandom;

    @NonNull
    public final AppCompatImageView ivHeader;

    @NonNull
    public final AppCompatImageView ivRandom;

    @NonNull
    public final JumboTextView jumboTextView;

    @NonNull
    public final RecyclerView recyclerViewScreams;

    @NonNull
    public final JumboTextView tvShareApp;

    /**
     * Private: bind is the only way in, and it passes only views that findViewById returned as
     * non-null.
     */
    private FragmentScreamsBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adView,
                                   @NonNull FrameLayout flRandom, @NonNull AppCompatImageView ivHeader,
                                   @NonNull AppCompatImageView ivRandom, @NonNull JumboTextView jumboTextView,
                                   @NonNull RecyclerView recyclerViewScreams, @NonNull JumboTextView tvShareApp) {
        this.rootView = rootView;
        this.adView = adView;
        this.flRandom = flRandom;
        this.ivHeader = ivHeader;
        this.ivRandom = ivRandom;
        this.jumboTextView = jumboTextView;
        this.recyclerViewScreams = recyclerViewScreams;
        this.tvShareApp = tvShareApp;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScreamsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScreamsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root itself rather than parent;
        // parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_screams, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException; the
        // one-argument inflate avoids this by passing null and false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScreamsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // Lookups run in a fixed order, so when several views are absent only the first is
            // reported; for example, with both adView and tvShareApp missing, the message names
            // adView.
            id = R.id.adView;
            AdView adView = rootView.findViewById(R.id.adView);
            if (adView == null) {
                break missingId;
            }

            id = R.id.flRandom;
            FrameLayout flRandom = rootView.findViewById(R.id.flRandom);
            if (flRandom == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            AppCompatImageView ivHeader = rootView.findViewById(R.id.ivHeader);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivRandom;
            AppCompatImageView ivRandom = rootView.findViewById(R.id.ivRandom);
            if (ivRandom == null) {
                break missingId;
            }

            id = R.id.jumboTextView;
            JumboTextView jumboTextView = rootView.findViewById(R.id.jumboTextView);
            if (jumboTextView == null) {
                break missingId;
            }

            id = R.id.recyclerViewScreams;
            RecyclerView recyclerViewScreams = rootView.findViewById(R.id.recyclerViewScreams);
            if (recyclerViewScreams == null) {
                break missingId;
            }

            id = R.id.tvShareApp;
            JumboTextView tvShareApp = rootView.findViewById(R.id.tvShareApp);
            if (tvShareApp == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a CoordinatorLayout; by
            // this point every child reference has been checked as non-null.
            return new FragmentScreamsBinding((CoordinatorLayout) rootView, adView, flRandom, ivHeader,
                    ivRandom, jumboTextView, recyclerViewScreams, tvShareApp);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
