/*
 * Builds the home screen from HomeBinding and wires its buttons, tabs and two in-layout prompts.
 * The view pager creates the record and schedule tabs and keeps a reference to the record tab, so
 * refreshPremiumState and refreshRecordFragment can reach it. The prompts are plain views whose
 * visibility is their only state, and handleBackPress reads it. Whether the user answered is
 * stored in SharedPreferences.
 */
package com.dallavan.videorecorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.binding.HomeBinding;
import com.alroren.core.UniversalAdFactory;
import com.camera.recorder.hdvideorecord.R;
import com.dallavan.core.RateUtils;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.utils.AdHelper;

/**
 * The home screen: a pager with the record and schedule tabs, the settings, studio and premium
 * buttons, and on back the useful / rate prompts before the exit screen.
 */
public class HomeFragment extends Fragment {
    /** The back stack name under which the screens opened from home are kept. */
    public static final String homeTag = "home";
    /**
     * Set in the "home" preferences when the user answers No or Rate now; once true, back never
     * offers the prompt again.
     */
    private static final String KEY_RATE_ANSWERED = "rate_answered";

    /**
     * Null until onCreateView runs, which is why refreshPremiumState returns early on null.
     */
    private HomeBinding binding;
    /**
     * Taken from instantiateItem rather than getItem, because instantiateItem also returns a page
     * the FragmentManager restored, while getItem runs only for new pages.
     */
    private RecordVideoFragment recordFragment;
    /** The useful prompt is offered once per app start. */
    private static boolean promptShown;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With this behavior only the visible page is resumed; the other page is kept at most
        // started.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? RecordVideoFragment.newInstance() : ScheduleFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager below reads these titles for the two tab labels.
                return getString(position == 0 ? R.string.tab_record : R.string.tab_schedule);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof RecordVideoFragment) {
                    recordFragment = (RecordVideoFragment) fragment;
                }
                return fragment;
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.btnSetting.setOnClickListener(v -> open(SettingsFragment.newInstance()));
        binding.btnStudio.setOnClickListener(v -> open(StudioFragment.newInstance()));
        binding.btnVip.setOnClickListener(v -> startActivity(new Intent(requireContext(), PremiumActivity.class)));

        // Both prompts start hidden each time the view is built.
        binding.usefulDialog.getRoot().setVisibility(View.GONE);
        binding.rateAppDialog.getRoot().setVisibility(View.GONE);
        // Yes only switches to the rate prompt. Nothing is stored until No or Rate now, and Later
        // just hides the prompt.
        binding.usefulDialog.getRoot().findViewById(R.id.btn_useful_yes).setOnClickListener(v -> {
            binding.usefulDialog.getRoot().setVisibility(View.GONE);
            binding.rateAppDialog.getRoot().setVisibility(View.VISIBLE);
        });
        binding.usefulDialog.getRoot().findViewById(R.id.btn_useful_no).setOnClickListener(v -> {
            binding.usefulDialog.getRoot().setVisibility(View.GONE);
            setRateAnswered();
        });
        binding.rateAppDialog.getRoot().findViewById(R.id.btn_rate_now).setOnClickListener(v -> {
            binding.rateAppDialog.getRoot().setVisibility(View.GONE);
            setRateAnswered();
            RateUtils.openStore(requireContext());
        });
        binding.rateAppDialog.getRoot().findViewById(R.id.btn_rate_later).setOnClickListener(v ->
                binding.rateAppDialog.getRoot().setVisibility(View.GONE));

        // Starts loading on every view creation. The onResume that follows hides layoutAds again
        // for premium or firstLaunchDone.
        AdHelper.loadNativeAd(getActivity(), binding.layoutAds, getString(R.string.admob_native_id),
                binding.shimmerFrameLayoutTest, view.findViewById(R.id.ad_view), false);
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
            // Same condition refreshPremiumState uses to hide flBannerAd, so the banner is shown
            // only where it would stay visible.
            UniversalAdFactory.showBanner(getActivity(), binding.flBannerAd, false, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from PremiumActivity, so an unlock there updates the button and ads
        // at once.
        refreshPremiumState();
    }

    private void open(Fragment fragment) {
        // replace destroys home's view while it sits on the back stack. Returning runs
        // onCreateView and onViewCreated again with a new binding.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.main_layout, fragment)
                .addToBackStack(homeTag)
                .commit();
    }

    private SharedPreferences prefs() {
        // A separate file from the one RateUtils uses, so this prompt's answered flag is
        // independent of RateDialogBuilder's.
        return requireContext().getSharedPreferences("home", Context.MODE_PRIVATE);
    }

    private void setRateAnswered() {
        prefs().edit().putBoolean(KEY_RATE_ANSWERED, true).apply();
    }

    /**
     * Back on home closes an open prompt; otherwise it asks once per start whether the app is
     * useful (until answered), then opens the exit screen.
     */
    public void handleBackPress() {
        // Trace with nothing answered: the first back shows the useful prompt and a second back
        // hides it. A third back finds promptShown true and opens the exit screen.
        if (binding.usefulDialog.getRoot().getVisibility() == View.VISIBLE
                || binding.rateAppDialog.getRoot().getVisibility() == View.VISIBLE) {
            binding.usefulDialog.getRoot().setVisibility(View.GONE);
            binding.rateAppDialog.getRoot().setVisibility(View.GONE);
        } else if (!promptShown && !prefs().getBoolean(KEY_RATE_ANSWERED, false)) {
            // promptShown is static, so it outlives this fragment's view and instance and is
            // cleared only when the process restarts.
            promptShown = true;
            binding.usefulDialog.getRoot().setVisibility(View.VISIBLE);
        } else {
            open(new ExitAppFragment());
        }
    }

    /** Premium and the ad-free window hide the premium button and the ads. */
    public void refreshPremiumState() {
        if (binding == null) {
            return;
        }
        binding.btnVip.setVisibility(MyApplication.isPremiumUnlocked() ? View.GONE : View.VISIBLE);
        if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
            binding.layoutAds.setVisibility(View.GONE);
            binding.flBannerAd.setVisibility(View.GONE);
        }
        // Calls into the record tab only while it has a view; before its view is created or after
        // it is destroyed, the call is skipped.
        if (recordFragment != null && recordFragment.getView() != null) {
            recordFragment.hideVipPromo();
        }
    }

    /** A saved schedule may have changed the preview setting the record tab shows. */
    public void refreshRecordFragment() {
        // Same guard as in refreshPremiumState: without a record-tab view the refresh is skipped.
        if (recordFragment != null && recordFragment.getView() != null) {
            recordFragment.refreshPreviewCheckBox();
        }
    }
}
