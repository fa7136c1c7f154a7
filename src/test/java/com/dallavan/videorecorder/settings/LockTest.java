/*
 * Sets a four-digit passcode from settings and checks that it guards the next start of the main
 * activity. enter taps the digit keys and then waits, title reads the screen's heading, and lockOn
 * reads the enable_app_lock preference. Setting the code takes two matching entries; a mismatch
 * starts over.
 */
package com.dallavan.videorecorder.settings;

import static com.dallavan.videorecorder.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.fragment.HomeFragment;
import com.dallavan.videorecorder.fragment.PasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app lock: set from settings, it guards the next start. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * The index equals the digit, so DIGITS[c - '0'] maps each character to its key; a code with
     * any character other than 0 to 9 indexes outside the array and throws.
     */
    private static final int[] DIGITS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    static void enter(FragmentActivity activity, String code) {
        for (char c : code.toCharArray()) tap(activity, DIGITS[c - '0']);
        // The 400 ms let the screen react to the last digit, with a title change, toast or
        // navigation, before the caller checks it.
        Steps.wait(Duration.ofMillis(400));
    }

    static String title(FragmentActivity activity) {
        return Steps.text(activity, R.id.text_title);
    }

    static boolean lockOn(FragmentActivity activity) {
        // With no saved value the lock counts as off.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("enable_app_lock", false);
    }

    @Test
    public void passcodeSetTwiceGuardsTheNextStart() throws Exception {
        FragmentActivity main = Steps.startMain();
        Steps.openSettings(main);
        tap(main, R.id.app_lock);
        assertEquals(main.getString(R.string.enter_new_password), title(main));
        enter(main, "2580");
        assertEquals(main.getString(R.string.retype_password), title(main));
        enter(main, "2580");
        assertTrue(lockOn(main));
        assertTrue(((android.widget.CompoundButton) main.findViewById(R.id.switch_app_lock)).isChecked());

        // A new start reads the saved lock and shows PasswordFragment before home.
        FragmentActivity next = Steps.startMain();
        assertTrue(Steps.shown(next, R.id.main_layout) instanceof PasswordFragment);
        // A wrong code shows the wrong-password toast and keeps the lock screen; 0609 is a second
        // wrong code that also keeps it.
        enter(next, "1111");
        assertEquals(next.getString(R.string.msg_password_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(Steps.shown(next, R.id.main_layout) instanceof PasswordFragment);
        enter(next, "0609");
        assertTrue(Steps.shown(next, R.id.main_layout) instanceof PasswordFragment);
        enter(next, "2580");
        assertTrue(Steps.shown(next, R.id.main_layout) instanceof HomeFragment);
    }

    @Test
    public void aRetypedPasscodeThatDiffersStartsOverAndLeavesTheLockOff() throws Exception {
        FragmentActivity main = Steps.startMain();
        Steps.openSettings(main);
        tap(main, R.id.app_lock);
        enter(main, "2580");
        // The second entry differs from the first, so the flow returns to the first step and the
        // preference stays false.
        enter(main, "2581");
        assertEquals(main.getString(R.string.msg_retype_pass_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.enter_new_password), title(main));
        assertFalse(lockOn(main));
    }
}
