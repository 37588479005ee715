/*
 * Binds the item_scream_layout tree, a ConstraintLayout root with three image views and a
 * JumboTextView title, to typed fields. inflate builds the tree and passes its root to bind, which
 * resolves the four children by id in order and throws with the resource name of the first one
 * that is missing.
 */
package com.brinorex.screamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brinorex.screamer.R;
import com.brinorex.screamer.presentation.view.utils.JumboTextView;

/**
 * A view binding class for the layout 'item_scream_layout.xml'.
 */
public final class ItemScreamLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivAudioWave;

    @NonNull
    public final AppCompatImageView ivItemImage;

    @NonNull
    public final AppCompatImageView ivPopupMenu;

    @NonNull
    public final JumboTextView tvScreamTitle;

    /**
     * Reachable only from bind, after every child lookup has returned a non-null view.
     */
    private ItemScreamLayoutBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatImageView ivAudioWave, @NonNull AppCompatImageView ivItemImage,
                                    @NonNull AppCompatImageView ivPopupMenu, @NonNull JumboTextView tvScreamTitle) {
        this.rootView = rootView;
        this.ivAudioWave = ivAudioWave;
        this.ivItemImage = ivItemImage;
        this.ivPopupMenu = ivPopupMenu;
        this.tvScreamTitle = tvScreamTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScreamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScreamLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that the root, not parent, is what bind
        // receives; parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_scream_layout, parent, false);
        // attachToParent true requires a non-null parent; addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScreamLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // Each id assignment comes before its lookup so a break carries the id of the view
            // that failed; for example, if only ivPopupMenu is missing, id holds R.id.ivPopupMenu
            // when the block exits.
            id = R.id.ivAudioWave;
            AppCompatImageView ivAudioWave = rootView.findViewById(R.id.ivAudioWave);
            if (ivAudioWave == null) {
                break missingId;
            }

            id = R.id.ivItemImage;
            AppCompatImageView ivItemImage = rootView.findViewById(R.id.ivItemImage);
            if (ivItemImage == null) {
                break missingId;
            }

            id = R.id.ivPopupMenu;
            AppCompatImageView ivPopupMenu = rootView.findViewById(R.id.ivPopupMenu);
            if (ivPopupMenu == null) {
                break missingId;
            }

            id = R.id.tvScreamTitle;
            JumboTextView tvScreamTitle = rootView.findViewById(R.id.tvScreamTitle);
            if (tvScreamTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ItemScreamLayoutBinding((ConstraintLayout) rootView, ivAudioWave, ivItemImage,
                    ivPopupMenu, tvScreamTitle);
        }
        // getResourceName gives the package:type/name string of the failed id so the message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
