/*
 * Wraps the large native ad layout in the same way as the compact ad binding: a NativeAdView root
 * plus ten required children, namely headline, body, call-to-action button, advertiser, icon,
 * media, star rating and three containers. inflate loads native_ad_large and hands the result to
 * bind, which resolves the children one by one in a fixed order and aborts with a
 * NullPointerException naming the first absent ID. The fields are final and set once by the
 * private constructor.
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
 * View binding for the large AdMob native ad layout.
 */
public final class NativeAdLargeBinding implements ViewBinding {

    /**
     * getRoot's return value; bind passes the same NativeAdView for this field and for
     * nativeAdView.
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
     * Public handle on the root view, identical to rootView.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final LinearLayoutCompat ratingContainer;

    /**
     * Reached only through bind, so every argument has been null-checked before it arrives.
     */
    private NativeAdLargeBinding(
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
     * No parent: the inflated root keeps no parent-based layout params and is returned unattached.
     */
    @NonNull
    public static NativeAdLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdLargeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so inflate returns the ad root, which bind needs; a supplied
        // parent only provides layout params at this point.
        View root = inflater.inflate(res.AppResources.AppLayouts.native_ad_large, parent, false);
        // Manual attach after inflation; requesting it requires a non-null parent, since addView
        // is invoked on parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search the descendants of view by ID. A match of the wrong widget class throws
     * ClassCastException at its assignment, and a missing one ends the chain.
     */
    @NonNull
    public static NativeAdLargeBinding bind(@NonNull View view) {
        // Because id is overwritten before every lookup, a fall-through leaves it on the first
        // missing child; if the headline, body, button, advertiser and icon exist but no media
        // view does, the message names ad_media.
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
                                            // The root cast comes after nine successful lookups,
                                            // so a layout missing a child gets the missing-ID
                                            // error first; only a layout whose root is not a
                                            // NativeAdView and that has those nine children
                                            // reaches a ClassCastException here.
                                            NativeAdView nativeAdView = (NativeAdView) view;
                                            id = res.AppResources.AppIds.rating_container;
                                            LinearLayoutCompat ratingContainer = ViewBindings.findChildViewById(view, id);
                                            if (ratingContainer != null) {
                                                // The root is supplied twice, once as rootView and
                                                // once as the public nativeAdView.
                                                return new NativeAdLargeBinding(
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

        // Converts the numeric ID to its full resource name for the error text.
        String missingId = view.getResources().getResourceName(id);
        // Throwing here means a partially filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
