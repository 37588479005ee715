/*
 * Binds the bottom_sheets_layout view tree to typed fields. inflate builds the tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * child view by id in a fixed order and stops at the first one it cannot find, turning that id
 * into a resource name for the exception message. The resulting object only holds references; it
 * adds no listeners and keeps no other state.
 */
package com.brinorex.screamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.brinorex.screamer.R;

/**
 * A view binding class for the layout 'bottom_sheets_layout.xml'.
 */
public final class BottomSheetsLayoutBinding implements ViewBinding {
    /**
     * Same CoordinatorLayout object as mainContent; getRoot returns it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayoutCompat close;

    @NonNull
    public final LinearLayoutCompat download;

    @NonNull
    public final LinearLayoutCompat itemInfo;

    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final LinearLayoutCompat setAsAlarm;

    @NonNull
    public final LinearLayoutCompat setAsRing;

    @NonNull
    public final LinearLayoutCompat share;

    @NonNull
    public final MaterialTextView tvFileName;

    /**
     * Private, so instances come only from bind, which passes only views that were found.
     */
    private BottomSheetsLayoutBinding(@NonNull CoordinatorLayout rootView,
                                      @NonNull LinearLayoutCompat close, @NonNull LinearLayoutCompat download,
                                      @NonNull LinearLayoutCompat itemInfo, @NonNull CoordinatorLayout mainContent,
                                      @NonNull LinearLayoutCompat setAsAlarm, @NonNull LinearLayoutCompat setAsRing,
                                      @NonNull LinearLayoutCompat share, @NonNull MaterialTextView tvFileName) {
        this.rootView = rootView;
        this.close = close;
        this.download = download;
        this.itemInfo = itemInfo;
        this.mainContent = mainContent;
        this.setAsAlarm = setAsAlarm;
        this.setAsRing = setAsRing;
        this.share = share;
        this.tvFileName = tvFileName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because inflate would otherwise return parent instead of the
        // layout root; parent still supplies layout params, and the addView below does the
        // attaching, so bind always gets the layout's own root.
        View root = inflater.inflate(R.layout.bottom_sheets_layout, parent, false);
        // attachToParent true needs a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetsLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // id is set before each lookup so that, when the check fails, the labelled break
            // leaves it naming exactly the view that was missing.
            id = R.id.close;
            LinearLayoutCompat close = rootView.findViewById(R.id.close);
            if (close == null) {
                break missingId;
            }

            id = R.id.download;
            LinearLayoutCompat download = rootView.findViewById(R.id.download);
            if (download == null) {
                break missingId;
            }

            id = R.id.itemInfo;
            LinearLayoutCompat itemInfo = rootView.findViewById(R.id.itemInfo);
            if (itemInfo == null) {
                break missingId;
            }

            // mainContent is not looked up; it is the root cast to CoordinatorLayout, which throws
            // ClassCastException if the root has another type.
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

            id = R.id.setAsAlarm;
            LinearLayoutCompat setAsAlarm = rootView.findViewById(R.id.setAsAlarm);
            if (setAsAlarm == null) {
                break missingId;
            }

            id = R.id.setAsRing;
            LinearLayoutCompat setAsRing = rootView.findViewById(R.id.setAsRing);
            if (setAsRing == null) {
                break missingId;
            }

            id = R.id.share;
            LinearLayoutCompat share = rootView.findViewById(R.id.share);
            if (share == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            MaterialTextView tvFileName = rootView.findViewById(R.id.tvFileName);
            if (tvFileName == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new BottomSheetsLayoutBinding((CoordinatorLayout) rootView, close, download,
                    itemInfo, mainContent, setAsAlarm, setAsRing, share, tvFileName);
        }
        // Converts the numeric id to its package:type/name resource name for a readable message;
        // for example, a missing share view yields a message ending in the share id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
