/*
 * Turns the player screen layout, rooted at a ConstraintLayout, into one object holding references
 * to its descendant views, so player code can reach the playback buttons, seek bar, bars and
 * panels, loading and shimmer views, surface view and text fields directly. Both inflate overloads
 * end in bind, which checks 32 required IDs in a fixed order and stops at the first one absent
 * with a NullPointerException naming it. The compact_ad and large_ad views are handed to the two
 * native ad bindings, so a failure inside either ad subtree surfaces as that binding's own error.
 * All fields are final and set once.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.exoplayer.surface.ExpandableSurfaceView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding for the player layout.
 */
public final class PlayerLayoutBinding implements ViewBinding {

    /**
     * The root handed to bind, cast to ConstraintLayout; the public container field references the
     * same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView forwardButton;

    @NonNull
    public final ImageView shuffleButton;

    @NonNull
    public final FrameLayout artworkFrame;

    @NonNull
    public final ImageView repeatButton;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final FrameLayout thumbnailFrame;

    @NonNull
    public final ImageView skipNextButton;

    @NonNull
    public final FrameLayout coverFrame;

    @NonNull
    public final ImageView favoriteButton;

    @NonNull
    public final RelativeLayout controlsLayout;

    @NonNull
    public final AppCompatSeekBar seekBar;

    /**
     * A ConstraintLayout Group helper, found by ID like any child view, since the lookup only
     * needs a View carrying that ID.
     */
    @NonNull
    public final Group controlsGroup;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView castButton;

    @NonNull
    public final ImageView settingsButton;

    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final ConstraintLayout infoBar;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    /**
     * Binding of the subtree found under compact_ad; its children are looked up only within that
     * subtree, so the ad layouts' shared IDs such as ad_headline resolve to the compact ad's views
     * and not to the large ad's.
     */
    @NonNull
    public final NativeAdCompactBinding compactAdBinding;

    /**
     * Binding of the subtree under large_ad, resolved separately from the compact one even though
     * both ad layouts use identical child IDs.
     */
    @NonNull
    public final NativeAdLargeBinding largeAdBinding;

    /**
     * Same object as rootView, cast once at the root and passed in both slots.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ShimmerFrameLayout shimmerTitle;

    @NonNull
    public final ShimmerFrameLayout shimmerSubtitle;

    /**
     * Only required to be present and of this type; bind does not configure it.
     */
    @NonNull
    public final ExpandableSurfaceView surfaceView;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Bound from label_text, the same ID ListItemBinding uses for its title text.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView durationText;

    /**
     * Private; bind is the only caller and passes the root twice, as rootView and as container.
     */
    private PlayerLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull ImageView forwardButton,
            @NonNull ImageView shuffleButton,
            @NonNull FrameLayout artworkFrame,
            @NonNull ImageView repeatButton,
            @NonNull ImageView playButton,
            @NonNull FrameLayout thumbnailFrame,
            @NonNull ImageView skipNextButton,
            @NonNull FrameLayout coverFrame,
            @NonNull ImageView favoriteButton,
            @NonNull RelativeLayout controlsLayout,
            @NonNull AppCompatSeekBar seekBar,
            @NonNull Group controlsGroup,
            @NonNull ImageView moreButton,
            @NonNull ImageView closeButton,
            @NonNull ImageView castButton,
            @NonNull ImageView settingsButton,
            @NonNull ConstraintLayout topBar,
            @NonNull ConstraintLayout bottomBar,
            @NonNull ConstraintLayout infoBar,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull NativeAdCompactBinding compactAdBinding,
            @NonNull NativeAdLargeBinding largeAdBinding,
            @NonNull ConstraintLayout container,
            @NonNull ProgressBar progressBar,
            @NonNull ShimmerFrameLayout shimmerTitle,
            @NonNull ShimmerFrameLayout shimmerSubtitle,
            @NonNull ExpandableSurfaceView surfaceView,
            @NonNull ConstraintLayout loadingLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView durationText
    ) {
        // Assignments only; no view is inspected or modified here.
        this.rootView = rootView;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.shuffleButton = shuffleButton;
        this.artworkFrame = artworkFrame;
        this.repeatButton = repeatButton;
        this.playButton = playButton;
        this.thumbnailFrame = thumbnailFrame;
        this.skipNextButton = skipNextButton;
        this.coverFrame = coverFrame;
        this.favoriteButton = favoriteButton;
        this.controlsLayout = controlsLayout;
        this.seekBar = seekBar;
        this.controlsGroup = controlsGroup;
        this.moreButton = moreButton;
        this.closeButton = closeButton;
        this.castButton = castButton;
        this.settingsButton = settingsButton;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.infoBar = infoBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.compactAdBinding = compactAdBinding;
        this.largeAdBinding = largeAdBinding;
        this.container = container;
        this.progressBar = progressBar;
        this.shimmerTitle = shimmerTitle;
        this.shimmerSubtitle = shimmerSubtitle;
        this.surfaceView = surfaceView;
        this.loadingLayout = loadingLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    /**
     * Returns the ConstraintLayout root, the same object as the container field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so root layout attributes that depend on a
     * parent's layout params are not applied.
     */
    @NonNull
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if any, is used for layout params during inflation; attachToParent true calls
     * addView on it, so it must then be non-null.
     */
    @NonNull
    public static PlayerLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the return value is the player root; with true it would be the
        // parent, and bind would run its lookups against the parent instead.
        View root = inflater.inflate(res.AppResources.AppLayouts.player_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a lookup fails the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view whose descendants carry all 32 IDs, not only one inflated here. Each found
     * view is assigned to its declared widget class, so a different class under a matching ID
     * throws ClassCastException instead of the missing-ID error.
     */
    @NonNull
    public static PlayerLayoutBinding bind(@NonNull View view) {
        // id is rewritten right before every lookup, so on fall-through it names the first absent
        // view; for example, with back_button present and forward_button absent, the chain stops
        // at the second check and the message names forward_button.
        int id = res.AppResources.AppIds.back_button;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = res.AppResources.AppIds.forward_button;
            ImageView forwardButton = ViewBindings.findChildViewById(view, id);
            if (forwardButton != null) {
                id = res.AppResources.AppIds.shuffle_button;
                ImageView shuffleButton = ViewBindings.findChildViewById(view, id);
                if (shuffleButton != null) {
                    id = res.AppResources.AppIds.artwork_frame;
                    FrameLayout artworkFrame = ViewBindings.findChildViewById(view, id);
                    if (artworkFrame != null) {
                        id = res.AppResources.AppIds.repeat_button;
                        ImageView repeatButton = ViewBindings.findChildViewById(view, id);
                        if (repeatButton != null) {
                            id = res.AppResources.AppIds.play_button;
                            ImageView playButton = ViewBindings.findChildViewById(view, id);
                            if (playButton != null) {
                                id = res.AppResources.AppIds.thumbnail_frame;
                                FrameLayout thumbnailFrame = ViewBindings.findChildViewById(view, id);
                                if (thumbnailFrame != null) {
                                    id = res.AppResources.AppIds.skip_next_button;
                                    ImageView skipNextButton = ViewBindings.findChildViewById(view, id);
                                    if (skipNextButton != null) {
                                        id = res.AppResources.AppIds.cover_frame;
                                        FrameLayout coverFrame = ViewBindings.findChildViewById(view, id);
                                        if (coverFrame != null) {
                                            id = res.AppResources.AppIds.favorite_button;
                                            ImageView favoriteButton = ViewBindings.findChildViewById(view, id);
                                            if (favoriteButton != null) {
                                                id = res.AppResources.AppIds.controls_layout;
                                                RelativeLayout controlsLayout = ViewBindings.findChildViewById(view, id);
                                                if (controlsLayout != null) {
                                                    id = res.AppResources.AppIds.seek_bar;
                                                    AppCompatSeekBar seekBar = ViewBindings.findChildViewById(view, id);
                                                    if (seekBar != null) {
                                                        id = res.AppResources.AppIds.controls_group;
                                                        // A Group that is missing from the layout fails like
                                                        // any other view, even though it is a helper rather
                                                        // than a visible widget.
                                                        Group controlsGroup = ViewBindings.findChildViewById(view, id);
                                                        if (controlsGroup != null) {
                                                            id = res.AppResources.AppIds.more_button;
                                                            ImageView moreButton = ViewBindings.findChildViewById(view, id);
                                                            if (moreButton != null) {
                                                                id = res.AppResources.AppIds.close_button;
                                                                ImageView closeButton = ViewBindings.findChildViewById(view, id);
                                                                if (closeButton != null) {
                                                                    id = res.AppResources.AppIds.cast_button;
                                                                    ImageView castButton = ViewBindings.findChildViewById(view, id);
                                                                    if (castButton != null) {
                                                                        id = res.AppResources.AppIds.settings_button;
                                                                        ImageView settingsButton = ViewBindings.findChildViewById(view, id);
                                                                        if (settingsButton != null) {
                                                                            // top_bar, bottom_bar and info_bar must each resolve
                                                                            // to a ConstraintLayout, at any depth under the
                                                                            // root.
                                                                            id = res.AppResources.AppIds.top_bar;
                                                                            ConstraintLayout topBar = ViewBindings.findChildViewById(view, id);
                                                                            if (topBar != null) {
                                                                                id = res.AppResources.AppIds.bottom_bar;
                                                                                ConstraintLayout bottomBar = ViewBindings.findChildViewById(view, id);
                                                                                if (bottomBar != null) {
                                                                                    id = res.AppResources.AppIds.info_bar;
                                                                                    ConstraintLayout infoBar = ViewBindings.findChildViewById(view, id);
                                                                                    if (infoBar != null) {
                                                                                        // left_panel and right_panel must each be a
                                                                                        // LinearLayout or one of its subclasses.
                                                                                        id = res.AppResources.AppIds.left_panel;
                                                                                        LinearLayout leftPanel = ViewBindings.findChildViewById(view, id);
                                                                                        if (leftPanel != null) {
                                                                                            id = res.AppResources.AppIds.right_panel;
                                                                                            LinearLayout rightPanel = ViewBindings.findChildViewById(view, id);
                                                                                            if (rightPanel != null) {
                                                                                                // compact_ad only has to be some View here; its type
                                                                                                // is checked by the nested bind.
                                                                                                id = res.AppResources.AppIds.compact_ad;
                                                                                                // Kept as a plain View because
                                                                                                // NativeAdCompactBinding.bind casts it to
                                                                                                // NativeAdView itself.
                                                                                                View compactAd = ViewBindings.findChildViewById(view, id);
                                                                                                if (compactAd != null) {
                                                                                                    // Binding the nested ad at once means a child
                                                                                                    // missing inside it throws from
                                                                                                    // NativeAdCompactBinding.bind, naming that inner ID,
                                                                                                    // before any later player view is checked; the outer
                                                                                                    // id, still compact_ad at that moment, is never
                                                                                                    // reported.
                                                                                                    NativeAdCompactBinding compactAdBinding = NativeAdCompactBinding.bind(compactAd);
                                                                                                    id = res.AppResources.AppIds.large_ad;
                                                                                                    // Same pattern for the large ad; the compact ad
                                                                                                    // binding has already been built by the time this
                                                                                                    // lookup runs.
                                                                                                    View largeAd = ViewBindings.findChildViewById(view, id);
                                                                                                    if (largeAd != null) {
                                                                                                        NativeAdLargeBinding largeAdBinding = NativeAdLargeBinding.bind(largeAd);
                                                                                                        // The root cast happens after 24 lookups, so a
                                                                                                        // layout missing one of those reports the missing ID
                                                                                                        // first; the result is used for both rootView and
                                                                                                        // container.
                                                                                                        ConstraintLayout container = (ConstraintLayout) view;
                                                                                                        // The remaining eight lookups run after the root
                                                                                                        // cast, so a root that is not a ConstraintLayout
                                                                                                        // throws ClassCastException before these IDs are
                                                                                                        // checked.
                                                                                                        id = res.AppResources.AppIds.progress_bar;
                                                                                                        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                                                                                        if (progressBar != null) {
                                                                                                            id = res.AppResources.AppIds.shimmer_title;
                                                                                                            // Two ShimmerFrameLayout placeholders, each under
                                                                                                            // its own ID; both must exist for the binding to be
                                                                                                            // built.
                                                                                                            ShimmerFrameLayout shimmerTitle = ViewBindings.findChildViewById(view, id);
                                                                                                            if (shimmerTitle != null) {
                                                                                                                id = res.AppResources.AppIds.shimmer_subtitle;
                                                                                                                ShimmerFrameLayout shimmerSubtitle = ViewBindings.findChildViewById(view, id);
                                                                                                                if (shimmerSubtitle != null) {
                                                                                                                    id = res.AppResources.AppIds.surface_view;
                                                                                                                    ExpandableSurfaceView surfaceView = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (surfaceView != null) {
                                                                                                                        id = res.AppResources.AppIds.loading_layout;
                                                                                                                        // loading_layout must be a ConstraintLayout of its
                                                                                                                        // own, separate from the root container.
                                                                                                                        ConstraintLayout loadingLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (loadingLayout != null) {
                                                                                                                            id = res.AppResources.AppIds.title_text;
                                                                                                                            TextView titleText = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (titleText != null) {
                                                                                                                                // subtitleText comes from label_text, not from a
                                                                                                                                // subtitle ID; a layout lacking label_text fails
                                                                                                                                // here, and the message names label_text.
                                                                                                                                id = res.AppResources.AppIds.label_text;
                                                                                                                                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (subtitleText != null) {
                                                                                                                                    // Last lookup; the constructor runs only when all 32
                                                                                                                                    // IDs have been found.
                                                                                                                                    id = res.AppResources.AppIds.duration_text;
                                                                                                                                    TextView durationText = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (durationText != null) {
                                                                                                                                        // Arguments follow the constructor order exactly;
                                                                                                                                        // container appears first as the root and again in
                                                                                                                                        // the container slot.
                                                                                                                                        return new PlayerLayoutBinding(
                                                                                                                                                container,
                                                                                                                                                backButton,
                                                                                                                                                forwardButton,
                                                                                                                                                shuffleButton,
                                                                                                                                                artworkFrame,
                                                                                                                                                repeatButton,
                                                                                                                                                playButton,
                                                                                                                                                thumbnailFrame,
                                                                                                                                                skipNextButton,
                                                                                                                                                coverFrame,
                                                                                                                                                favoriteButton,
                                                                                                                                                controlsLayout,
                                                                                                                                                seekBar,
                                                                                                                                                controlsGroup,
                                                                                                                                                moreButton,
                                                                                                                                                closeButton,
                                                                                                                                                castButton,
                                                                                                                                                settingsButton,
                                                                                                                                                topBar,
                                                                                                                                                bottomBar,
                                                                                                                                                infoBar,
                                                                                                                                                leftPanel,
                                                                                                                                                rightPanel,
                                                                                                                                                compactAdBinding,
                                                                                                                                                largeAdBinding,
                                                                                                                                                container,
                                                                                                                                                progressBar,
                                                                                                                                                shimmerTitle,
                                                                                                                                                shimmerSubtitle,
                                                                                                                                                surfaceView,
                                                                                                                                                loadingLayout,
                                                                                                                                                titleText,
                                                                                                                                                subtitleText,
                                                                                                                                                durationText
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
            }
        }

        // getResourceName yields the package:type/entry form of id, so for a missing duration_text
        // the message ends in id/duration_text.
        String missingId = view.getResources().getResourceName(id);
        // Throws rather than returning a partially filled binding, so every public field of a
        // returned instance is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
