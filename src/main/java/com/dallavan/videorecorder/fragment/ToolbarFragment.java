/*
 * Base fragment that wires a subclass's toolbar and then hands set-up to four overridable hooks
 * that do nothing by default. The toolbar is optional: every setter checks the field for null, so
 * a layout without R.id.toolbar still runs the hooks. Navigating back pops this fragment's
 * manager, or finishes the activity when the back stack is empty. The three premium entry points
 * all lead to one guarded start of PremiumActivity.
 */
package com.dallavan.videorecorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Base of the screens with a toolbar (settings, studio, FAQ): it finds the toolbar in the
 * subclass's view, whose navigation icon goes back, and calls the subclass's set-up hooks in
 * order: initToolbar, initViews, setupContent, bindViews.
 */
public abstract class ToolbarFragment extends Fragment {
    protected Toolbar toolbar;
    protected NativeAdView adView;
    protected ShimmerFrameLayout shimmerLayout;
    protected View adsLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays null when the subclass layout has no view with this id, and every setter below
        // then does nothing.
        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> navigateBack());
            // The action view is looked up inside the toolbar only and is optional as well.
            View action = toolbar.findViewById(R.id.toolbar_action);
            if (action != null) {
                action.setOnClickListener(v -> onToolbarActionClick());
            }
        }
        // The hooks run after the toolbar field is set, so initToolbar and later hooks can use it.
        // A subclass that overrides this method must call super for any of this to happen.
        initToolbar();
        initViews(view);
        setupContent();
        bindViews(view);
    }

    protected void initToolbar() {
    }

    protected void initViews(View view) {
    }

    protected void setupContent() {
    }

    protected void bindViews(View view) {
    }

    /** Back from this screen: to the screen under it, or out of the app when it is the first. */
    public void navigateBack() {
        FragmentManager manager = getParentFragmentManager();
        // The count is that of the manager this fragment was added to. Zero means this is the
        // first screen there, so back closes the activity.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /** The toolbar's action button; the subclasses say what it does. */
    public void onToolbarActionClick() {
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitle(int titleRes) {
        setToolbarTitleRes(titleRes);
    }

    public void setToolbarTitleRes(int titleRes) {
        if (toolbar != null) {
            toolbar.setTitle(titleRes);
        }
    }

    public void setToolbarMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (toolbar != null) {
            // Clearing first keeps a repeated call from adding the new items to the old menu.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuRes);
            toolbar.setOnMenuItemClickListener(listener);
        }
    }

    /** Opens the premium screen for users without premium. */
    public void openPremium() {
        // Does nothing once the fragment has no context, for example after it is detached, so
        // startActivity is not reached without a host.
        if (!MyApplication.isPremiumUnlocked() && getContext() != null) {
            startActivity(new Intent(getContext(), PremiumActivity.class));
        }
    }

    public void openPremiumScreen() {
        openPremium();
    }

    /** A premium feature was chosen: offers premium. */
    public void onPremiumRequired() {
        openPremium();
    }
}
