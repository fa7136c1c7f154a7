/*
 * Turns the compact native ad layout, whose root must be a NativeAdView, into a holder of its ten
 * required child views, so ad code can reach the headline, body, call-to-action, advertiser, icon,
 * media, star rating and container views without repeated lookups. Both inflate overloads funnel
 * into bind, which looks up each child in a fixed order and stops at the first one missing,
 * throwing a NullPointerException that names its ID resource. The resulting object holds only
 * final references and keeps no other state.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * View binding for the compact AdMob native ad layout.
 */
public final class NativeAdCompactBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind stores the same NativeAdView here and in nativeAdView.
     */
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final TextView headlineView;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public final Button callToActionButton;

    @NonNull
    public final TextView advertiserView;

    @NonNull
    public final ImageFilterView iconView;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final RatingBar starRatingBar;

    @NonNull
    public final ConstraintLayout textContainer;

    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Alias of rootView, exposing the root under its ad-view type as a public field.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final LinearLayoutCompat ratingContainer;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private NativeAdCompactBinding(
            @NonNull NativeAdView rootView,
            @NonNull TextView headlineView,
            @NonNull TextView bodyView,
            @NonNull Button callToActionButton,
            @NonNull TextView advertiserView,
            @NonNull ImageFilterView iconView,
            @NonNull MediaView mediaView,
            @NonNull RatingBar starRatingBar,
            @NonNull ConstraintLayout textContainer,
            @NonNull LinearLayout bottomContainer,
            @NonNull NativeAdView nativeAdView,
            @NonNull LinearLayoutCompat ratingContainer
    ) {
        this.rootView = rootView;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.callToActionButton = callToActionButton;
        this.advertiserView = advertiserView;
        this.iconView = iconView;
        this.mediaView = mediaView;
        this.starRatingBar = starRatingBar;
        this.textContainer = textContainer;
        this.bottomContainer = bottomContainer;
        this.nativeAdView = nativeAdView;
        this.ratingContainer = ratingContainer;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    @NonNull
    public static NativeAdCompactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdCompactBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned View is the ad root itself, not parent; a given
        // parent only shapes the root's layout params.
        View root = inflater.inflate(res.AppResources.AppLayouts.native_ad_compact, parent, false);
        // Attaching happens after inflation, so attachToParent true requires a non-null parent,
        // since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose descendants hold all the required IDs. Each result is assigned to its
     * declared widget type, so a view of another class under a matching ID throws
     * ClassCastException instead of the missing-ID error.
     */
    @NonNull
    public static NativeAdCompactBinding bind(@NonNull View view) {
        // id is reassigned just before each lookup, so when the chain falls through it holds the
        // first ID not found; for example, with headline and body present but no call-to-action
        // button, the thrown message names ad_call_to_action.
        int id = res.AppResources.AppIds.ad_headline;
        TextView headlineView = ViewBindings.findChildViewById(view, id);
        if (headlineView != null) {
            id = res.AppResources.AppIds.ad_body;
            TextView bodyView = ViewBindings.findChildViewById(view, id);
            if (bodyView != null) {
                id = res.AppResources.AppIds.ad_call_to_action;
                Button callToActionButton = ViewBindings.findChildViewById(view, id);
                if (callToActionButton != null) {
                    id = res.AppResources.AppIds.ad_advertiser;
                    TextView advertiserView = ViewBindings.findChildViewById(view, id);
                    if (advertiserView != null) {
                        id = res.AppResources.AppIds.ad_icon;
                        ImageFilterView iconView = ViewBindings.findChildViewById(view, id);
                        if (iconView != null) {
                            id = res.AppResources.AppIds.ad_media;
                            MediaView mediaView = ViewBindings.findChildViewById(view, id);
                            if (mediaView != null) {
                                id = res.AppResources.AppIds.ad_stars;
                                RatingBar starRatingBar = ViewBindings.findChildViewById(view, id);
                                if (starRatingBar != null) {
                                    id = res.AppResources.AppIds.text_container;
                                    ConstraintLayout textContainer = ViewBindings.findChildViewById(view, id);
                                    if (textContainer != null) {
                                        id = res.AppResources.AppIds.bottom_container;
                                        LinearLayout bottomContainer = ViewBindings.findChildViewById(view, id);
                                        if (bottomContainer != null) {
                                            // The root is cast only after the first nine children
                                            // are found, so a layout lacking one of them reports
                                            // the missing ID rather than a ClassCastException; a
                                            // root that is not a NativeAdView fails here only once
                                            // those children are present.
                                            NativeAdView nativeAdView = (NativeAdView) view;
                                            id = res.AppResources.AppIds.rating_container;
                                            LinearLayoutCompat ratingContainer = ViewBindings.findChildViewById(view, id);
                                            if (ratingContainer != null) {
                                                // nativeAdView is passed twice, filling both
                                                // rootView and the public nativeAdView field.
                                                return new NativeAdCompactBinding(
                                                        nativeAdView,
                                                        headlineView,
                                                        bodyView,
                                                        callToActionButton,
                                                        advertiserView,
                                                        iconView,
                                                        mediaView,
                                                        starRatingBar,
                                                        textContainer,
                                                        bottomContainer,
                                                        nativeAdView,
                                                        ratingContainer
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        // Throws instead of returning a partial binding, so every field of a returned instance is
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
