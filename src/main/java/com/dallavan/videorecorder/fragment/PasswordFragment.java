/*
 * Shows a four-digit PIN pad that sets, checks or removes the app lock password, which is kept in
 * default shared preferences under "password" along with the "enable_app_lock" flag. onCreate
 * reads the action passed to newInstance and uses it to pick the starting state. Each digit tap
 * fills a circle, and the fourth tap builds the PIN string and passes it to checkPassword. An
 * entered PIN is checked at once, while the set-up steps move through advanceState after a short
 * delay. On success the code updates the shared MainActivity.lockState, calls the listener and
 * leaves the screen; biometric unlock is offered once per resume when the action is entering the
 * PIN.
 */
package com.dallavan.videorecorder.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.activity.MainActivity;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.utils.AdHelper;
import com.dallavan.videorecorder.utils.AnalyticsHelper;
import com.dallavan.videorecorder.utils.BiometricHelper;
import com.dallavan.videorecorder.utils.ToastUtils;
import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdConfig;
import kotlin.Unit;

/**
 * Runs a small state machine: state picks the title and the check applied to each full PIN, and
 * passAction decides what a correct PIN does and how the screen is left.
 */
public class PasswordFragment extends Fragment {
    public static final String ACTION_SET_PASSWORD = "action_set_password";
    public static final String ACTION_ENTER_PASSWORD = "action_enter_password";
    public static final String ACTION_DISABLE_PASS = "action_disable_pass";
    /**
     * The state values are only compared with each other; their numbers carry no other meaning in
     * this class.
     */
    public static final int STATE_CURRENT_PASSWORD = 88;
    public static final int STATE_NEW_PASSWORD = 89;
    public static final int STATE_RETYPE_PASSWORD = 96;
    public static final int STATE_ENTER_PASSWORD = 97;
    /**
     * The ten digit buttons, indexed by the digit they enter, so button i sends digit i.
     */
    private final Button[] digitButtons = new Button[10];
    private final ImageView[] circleImages = new ImageView[4];
    /**
     * Holds the digits typed so far; only the first digitCount entries are current, and older
     * values are overwritten on the next round.
     */
    private final int[] enteredDigits = new int[4];
    /**
     * Always from 0 to 4, and it is also the index of the next circle to fill; it stays at 4
     * during the delayed check, so onDigitPressed ignores taps until the reset.
     */
    private int digitCount = 0;
    /**
     * enteredPassword holds the PIN from every state except retype, and confirmPassword holds the
     * retyped PIN, so the two can be compared in advanceState.
     */
    private String enteredPassword = "";
    private String confirmPassword = "";
    private int state = STATE_NEW_PASSWORD;
    /**
     * Set after the biometric prompt is shown and cleared in onPause, so each resume offers the
     * prompt at most once.
     */
    boolean biometricPrompted = false;
    private TextView titleView;
    private Vibrator vibrator;
    /**
     * Set only through newInstance and not kept in the arguments, so a fragment rebuilt by the
     * system has no listener, and the null checks below guard that case.
     */
    private PasswordListener listener;
    /**
     * Read once in onCreate; it stays null when no password has been stored.
     */
    private String savedPassword;
    private SharedPreferences prefs;
    private String passAction;
    protected NativeAdView adView;
    protected ConstraintLayout adsLayout;
    protected ShimmerFrameLayout shimmerLayout;
    private static void onActivityResult(ActivityResult result) {
    }

    private void onForgotPasswordClick(View v) {
        sendPasswordEmail();
    }

    public interface PasswordListener {
        void onPasswordSet();

        void onPasswordDisabled();
    }

    /**
     * The action goes into the arguments so onCreate can read it back; the listener is assigned
     * directly to the new instance.
     */
    public static PasswordFragment newInstance(String action, PasswordListener listener) {
        Bundle args = new Bundle();
        args.putString("extra_pass_action", action);
        PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * When the forgot-password feature is locked behind the premium tier and premium is not
     * unlocked, the user is sent to the premium screen; otherwise a mailto intent is built with
     * the package name in the subject.
     */
    private void sendPasswordEmail() {
        if (AdConfig.INSTANCE.isLockVipForgotPass() && !MyApplication.isPremiumUnlocked()) {
            openPremium();
        } else {
            try {
                if (getActivity() != null) {
                    String uriText = String.format("mailto:%s?subject=%s&body=%s",
                            "support@videorecorder.example",
                            "[HD Video Recorder-" + getActivity().getPackageName() + "] Forgot password",
                            getString(R.string.send_me_password)
                    );
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(uriText));
                    // The launch goes through the registered launcher; if no app can handle the
                    // intent, the ActivityNotFoundException is caught below and a toast is shown.
                    resultLauncher.launch(intent);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "No email app found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ignores taps once four digits are in; otherwise it fills the next circle, stores the digit
     * and refreshes the delete icon.
     */
    private void onDigitPressed(int digit) {
        if (digitCount < 4) {
            circleImages[digitCount].setImageResource(R.drawable.circle);
            enteredDigits[digitCount] = digit;
            digitCount++;
            updateDeleteButton();
            // On the fourth digit the string is rebuilt from scratch, for example digits 1,2,0,4
            // append as ints to give "1204", stored in confirmPassword during retype and in
            // enteredPassword otherwise.
            if (digitCount == 4) {
                if (state != STATE_RETYPE_PASSWORD) {
                    enteredPassword = "";
                } else {
                    confirmPassword = "";
                }
                for (int enteredDigit : enteredDigits) {
                    if (state == STATE_RETYPE_PASSWORD) {
                        confirmPassword += enteredDigit;
                    } else {
                        enteredPassword += enteredDigit;
                    }
                }
                checkPassword();
            }
        }
    }

    private void openPremium() {
        startActivity(new Intent(getActivity(), PremiumActivity.class));
    }

    /**
     * Shows the pressed delete icon while any digit is entered and the normal icon at zero, and
     * does nothing if the view is gone.
     */
    private void updateDeleteButton() {
        View view = getView();
        if (view == null) return;
        ImageView deleteButton = view.findViewById(R.id.btn_del);
        if (deleteButton != null) {
            if (digitCount > 0) {
                deleteButton.setImageResource(R.drawable.vector_btn_del_press);
            } else {
                deleteButton.setImageResource(R.drawable.vector_btn_del_normal);
            }
        }
    }

    /**
     * In the enter state the PIN is judged at once against the stored one; every other state is
     * handled by advanceState.
     */
    private void checkPassword() {
        if (state == STATE_ENTER_PASSWORD) {
            if (!enteredPassword.equals(savedPassword)) {
                // A wrong PIN clears the dots after 300 ms, so the fourth filled circle is visible
                // before the reset, and meanwhile the toast and vibration show the failure.
                new Handler().postDelayed(this::resetDigits, 300);
                ToastUtils.showToastText(getActivity(), getString(R.string.msg_password_wrong), Toast.LENGTH_SHORT);
                vibrator.vibrate(300);
            } else if (ACTION_ENTER_PASSWORD.equals(passAction)) {
                MainActivity.lockState = MainActivity.STATE_PASSWORD_PENDING;
                if (getActivity() != null) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showHomeFragment();
                    } else {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            } else if (ACTION_DISABLE_PASS.equals(passAction)) {
                MainActivity.lockState = MainActivity.STATE_LOCK_CLEARED;
                prefs.edit().putBoolean("enable_app_lock", false).apply();
                prefs.edit().putString("password", null).apply();
                ToastUtils.showToastText(getActivity(), getString(R.string.msg_disable_app_lock), Toast.LENGTH_SHORT);
                if (listener != null) listener.onPasswordDisabled();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            // The same 300 ms delay lets the last circle appear before advanceState clears all
            // four.
            new Handler().postDelayed(this::advanceState, 300);
        }
    }

    /**
     * Runs only when unlocking and only if the "enable_biometric" preference is on; success and
     * error go to the two callbacks below.
     */
    private void showBiometricPrompt() {
        if (passAction.equals(ACTION_ENTER_PASSWORD) && prefs.getBoolean("enable_biometric", false)) {
            Context context = getContext();
            if (context != null) {
                BiometricHelper.INSTANCE.authenticate(context,
                        this,
                        getString(R.string.biometric_authentication),
                        getString(R.string.cancle),
                        this::onBiometricSuccess,
                        this::onBiometricError);
            }
        }
    }

    /**
     * Has the same effect as a correct PIN under ACTION_ENTER_PASSWORD; it returns Unit because
     * the helper takes Kotlin function types, and null is returned in its place.
     */
    private Unit onBiometricSuccess() {
        MainActivity.lockState = MainActivity.STATE_PASSWORD_PENDING;
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showHomeFragment();
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        return null;
    }

    /**
     * Shows a generic error toast and leaves the PIN pad in use as a fallback.
     */
    private Unit onBiometricError(String err) {
        Toast.makeText(requireContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * The toolbar is hidden when unlocking; for set-up, the title tells a first password (no saved
     * PIN, state new) apart from a change (state current), and the back arrow leaves through
     * exitPasswordScreen.
     */
    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (passAction.equals(ACTION_ENTER_PASSWORD)) {
            toolbar.setVisibility(View.GONE);
        } else {
            if (passAction.equals(ACTION_SET_PASSWORD)) {
                if (state == STATE_NEW_PASSWORD) {
                    toolbar.setTitle(R.string.title_set_password);
                } else {
                    toolbar.setTitle(R.string.setting_change_pass);
                }
            } else if (passAction.equals(ACTION_DISABLE_PASS)) {
                toolbar.setTitle(R.string.title_disable_app_lock);
            }
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    private void setupViews(View view) {
        titleView = view.findViewById(R.id.text_title);
        // The retype state has no case here because the fragment never starts in it.
        switch (state) {
            case STATE_CURRENT_PASSWORD:
                titleView.setText(R.string.enter_current_password);
                break;
            case STATE_NEW_PASSWORD:
                titleView.setText(R.string.enter_new_password);
                break;
            case STATE_ENTER_PASSWORD:
                titleView.setText(R.string.title_enter_password);
                break;
        }

        digitButtons[0] = view.findViewById(R.id.btn_0);
        digitButtons[1] = view.findViewById(R.id.btn_1);
        digitButtons[2] = view.findViewById(R.id.btn_2);
        digitButtons[3] = view.findViewById(R.id.btn_3);
        digitButtons[4] = view.findViewById(R.id.btn_4);
        digitButtons[5] = view.findViewById(R.id.btn_5);
        digitButtons[6] = view.findViewById(R.id.btn_6);
        digitButtons[7] = view.findViewById(R.id.btn_7);
        digitButtons[8] = view.findViewById(R.id.btn_8);
        digitButtons[9] = view.findViewById(R.id.btn_9);

        circleImages[0] = view.findViewById(R.id.image_circle_1);
        circleImages[1] = view.findViewById(R.id.image_circle_2);
        circleImages[2] = view.findViewById(R.id.image_circle_3);
        circleImages[3] = view.findViewById(R.id.image_circle_4);

        int[][] statesArray = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        int[] colorsArray = new int[]{
                Color.DKGRAY,
                Color.WHITE
        };

        new ColorStateList(statesArray, colorsArray);

        ImageView deleteButton = view.findViewById(R.id.btn_del);
        // Copies the loop index into a final local so each lambda captures its own digit.
        for (int i = 0; i < 10; i++) {
            final int index = i;

            digitButtons[i].setOnClickListener(v -> onDigitClick(index, v));
        }

        deleteButton.setOnClickListener(this::onDeleteClick);

        //Edit forgot password text view
        TextView forgotPassText = view.findViewById(R.id.text_forgot_pass);
        forgotPassText.setPaintFlags(forgotPassText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The forgot-password link is made visible only when unlocking.
        if (passAction.equals(ACTION_ENTER_PASSWORD)) {
            forgotPassText.setVisibility(View.VISIBLE);
        }
        forgotPassText.setOnClickListener(this::onForgotPasswordClick);

        //Ads
        adView = view.findViewById(R.id.ad_view);
        shimmerLayout = view.findViewById(R.id.shimmer_frame_layout_test);
        adsLayout = view.findViewById(R.id.layout_ads);
        if (getActivity() != null) {
            AdHelper.loadNativeAd(getActivity(), adsLayout, getString(R.string.native_settings_id), shimmerLayout, adView, false);
        }
        // Logs a different analytics event for the unlock screen than for the set-up screens.
        if (state == STATE_ENTER_PASSWORD) {
            AnalyticsHelper.logEvent("on_screen_lock_app");
        } else {
            AnalyticsHelper.logEvent("on_screen_lock_setup");
        }
    }

    /**
     * Clears all four circles and the count after a wrong unlock attempt.
     */
    private void resetDigits() {
        for (int i = 0; i < 4; i++) {
            circleImages[i].setImageResource(R.drawable.border_circle);
        }
        digitCount = 0;
        updateDeleteButton();
    }

    /**
     * Moves one step through set-up; whatever the outcome, the four circles and digitCount are
     * reset at the end, so the next round starts empty.
     */
    private void advanceState() {
        switch (state) {
            case STATE_CURRENT_PASSWORD:
                // A wrong current PIN keeps the state unchanged, so the user tries again.
                if (enteredPassword.equals(savedPassword)) {
                    state = STATE_NEW_PASSWORD;
                    titleView.setText(R.string.enter_new_password);
                } else {
                    ToastUtils.showToastText(getActivity(), getString(R.string.msg_password_wrong), Toast.LENGTH_SHORT);
                    vibrator.vibrate(300);
                }
                break;
            // Any four digits are accepted as the new PIN; the next round asks for it again.
            case STATE_NEW_PASSWORD:
                state = STATE_RETYPE_PASSWORD;
                titleView.setText(R.string.retype_password);
                break;
            case STATE_RETYPE_PASSWORD:
                // On a match the listener is called first, then the PIN is saved, the lock flag is
                // set and the screen is popped.
                if (enteredPassword.equals(confirmPassword)) {
                    if (listener != null) listener.onPasswordSet();

                    ToastUtils.showToastText(getActivity(), getString(R.string.msg_set_password_success), Toast.LENGTH_SHORT);
                    MainActivity.lockState = MainActivity.STATE_PASSWORD_PENDING;
                    prefs.edit().putString("password", confirmPassword).apply();
                    prefs.edit().putBoolean("enable_app_lock", true).apply();
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    ToastUtils.showToastText(getActivity(), getString(R.string.msg_retype_pass_not_match), Toast.LENGTH_SHORT);
                    // A mismatch goes back to the new-PIN step rather than retype, so both entries
                    // have to be made again.
                    state = STATE_NEW_PASSWORD;
                    titleView.setText(R.string.enter_new_password);
                    vibrator.vibrate(300);
                }
                break;
        }
        for (int i = 0; i < 4; i++) {
            circleImages[i].setImageResource(R.drawable.border_circle);
        }
        digitCount = 0;
    }

    private void onNavigationClick(View v) {
        exitPasswordScreen();
    }

    private void onDigitClick(int digit, View v) {
        onDigitPressed(digit);
    }

    /**
     * Steps digitCount back first so it points at the last filled circle, which is then cleared.
     */
    private void onDeleteClick(View v) {
        if (digitCount > 0) {
            digitCount--;
            circleImages[digitCount].setImageResource(R.drawable.border_circle);
            updateDeleteButton();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view);
        setupViews(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the host activity to portrait while this fragment is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        savedPassword = prefs.getString("password", null);
        passAction = getArguments().getString("extra_pass_action");
        // Unlocking and disabling both check an existing PIN, so they share the enter state.
        if (ACTION_ENTER_PASSWORD.equals(passAction) || passAction.equals(ACTION_DISABLE_PASS)) {
            state = STATE_ENTER_PASSWORD;
        }
        // Setting with no stored PIN starts at the new-PIN step; with one stored, the current PIN
        // must be confirmed first.
        if (ACTION_SET_PASSWORD.equals(passAction)) {
            if (TextUtils.isEmpty(savedPassword)) {
                state = STATE_NEW_PASSWORD;
            } else {
                state = STATE_CURRENT_PASSWORD;
            }
        }
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires; the result is ignored.
     */
    final
    private ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    PasswordFragment::onActivityResult);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pass_code, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        biometricPrompted = false;
    }

    /**
     * When unlocking, backing out finishes the whole activity so the locked content stays hidden;
     * other actions just pop this screen.
     */
    public void exitPasswordScreen() {
        if (ACTION_ENTER_PASSWORD.equals(passAction)) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the ad area for premium users each time the screen resumes.
        if (MyApplication.isPremiumUnlocked()) {
            adsLayout.setVisibility(View.GONE);
        }
        // The biometric prompt is triggered from onResume and then blocked by the flag until the
        // next onPause.
        if (!biometricPrompted) {
            showBiometricPrompt();
            biometricPrompted = true;
        }
    }

}
