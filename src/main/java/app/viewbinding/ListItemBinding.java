/*
 * Inflates or wraps the list item layout and resolves its thumbnail image and title text children
 * into final fields, failing fast if either is absent. Both inflate overloads end in bind, which
 * does all the lookups, so any view tree handed to bind gets the same checks, whether it was
 * inflated here or elsewhere.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the list item layout.
 */
public final class ListItemBinding implements ViewBinding {

    /**
     * Same object as the view passed to bind, cast to ConstraintLayout only after both children
     * are found; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final TextView titleText;

    private ListItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView thumbnailView,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.thumbnailView = thumbnailView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false so the returned View is the item root and not the
        // parent; a supplied parent only shapes the root's layout params.
        View root = inflater.inflate(res.AppResources.AppLayouts.list_item, parent, false);
        // Attaching is done here by hand, so a true flag requires a non-null parent, since addView
        // is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        int id = res.AppResources.AppIds.thumbnail_view;
        ImageView thumbnailView = ViewBindings.findChildViewById(view, id);
        if (thumbnailView != null) {
            id = res.AppResources.AppIds.label_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                return new ListItemBinding((ConstraintLayout) view, thumbnailView, titleText);
            }
        }

        // id still holds the lookup that failed: a missing thumbnail leaves thumbnail_view, a
        // missing title leaves label_text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
