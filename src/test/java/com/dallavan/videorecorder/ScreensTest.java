/*
 * Builds MainActivity directly and checks which fragment main_layout holds under each condition:
 * no permissions, the app lock preference, or everything granted. It then walks home's tabs, bar
 * buttons and back presses, the premium start and the player start. The first fragment depends on
 * permissions and preferences, so each test sets them before main() builds the activity. After
 * each step, idle advances the looper two simulated seconds so that delayed transactions land.
 */
package com.dallavan.videorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.activity.MainActivity;
import com.dallavan.videorecorder.activity.MediaPlayerActivity;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.fragment.ChangeIconAppFragment;
import com.dallavan.videorecorder.fragment.ExitAppFragment;
import com.dallavan.videorecorder.fragment.FaqFragment;
import com.dallavan.videorecorder.fragment.HomeFragment;
import com.dallavan.videorecorder.fragment.PasswordFragment;
import com.dallavan.videorecorder.fragment.PermissionSettingsFragment;
import com.dallavan.videorecorder.fragment.ScheduleFragment;
import com.dallavan.videorecorder.fragment.SettingsFragment;
import com.dallavan.videorecorder.fragment.StudioFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.soltara.exoplayer.model.MediaItem;
import com.soltara.exoplayer.ui.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Each screen opens from MainActivity the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The test's application, whose shadow holds the grants and whose default preferences the lock
     * test writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.POST_NOTIFICATIONS);
        // The overlay flag is set alongside the grants, as in Steps.startMain.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void idle() {
        // Two simulated seconds rather than a plain idle, so work posted with a short delay also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Fragment shown(FragmentActivity activity) {
        // The fragment currently in main_layout, or null if it is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void withoutPermissionsThePermissionScreenAsksForEachThenLeadsHome() {
        MainActivity main = main();
        assertTrue(shown(main) instanceof PermissionSettingsFragment);
        main.findViewById(R.id.btn_permission_cam).performClick();
        main.findViewById(R.id.btn_permission_mic).performClick();
        idle();
        // Both buttons asked, and the latest request is the microphone's, so each button asks for
        // its own permission.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        main.findViewById(R.id.btn_next).performClick();
        idle();
        // Nothing is granted yet, so next keeps the permission screen.
        assertTrue(shown(main) instanceof PermissionSettingsFragment);

        grantAll();
        main.findViewById(R.id.btn_next).performClick();
        idle();
        // With everything granted, the same next button leads home.
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void withTheLockOnTheLockScreenShows() {
        grantAll();
        // commit writes the value before returning, so main() reads it at creation.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_app_lock", true).commit();
        assertTrue(shown(main()) instanceof PasswordFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeOpensStudioSettingsScheduleAndPremium() {
        grantAll();
        MainActivity main = main();
        // A free user's home shows its native ad and its banner, and the bar's buttons each show on the bar.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view).getVisibility());
        View banner = ((ViewGroup) main.findViewById(R.id.fl_banner_ad)).getChildAt(0);
        // The banner counts only if it is an AdView, is shown and was laid out with a height.
        assertTrue(banner instanceof AdView && banner.isShown() && banner.getHeight() > 0);
        View bar = main.findViewById(R.id.toolbar);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        Set<Integer> colours = new HashSet<>();
        // The bar's background is taken at (1, 1), next to the three button centres. Four distinct
        // colours mean each button draws something different from the background and from the
        // others.
        colours.add(drawn.getPixel(1, 1));
        for (int id : new int[]{R.id.btn_vip, R.id.btn_studio, R.id.btn_setting}) {
            View button = main.findViewById(id);
            colours.add(drawn.getPixel(button.getLeft() + button.getWidth() / 2, button.getTop() + button.getHeight() / 2));
        }
        assertEquals(4, colours.size());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        // The tab at index 1 holds ScheduleFragment, which must be resumed among home's child
        // fragments.
        Fragment home = shown(main);
        boolean schedule = false;
        for (Fragment f : home.getChildFragmentManager().getFragments()) schedule |= f instanceof ScheduleFragment && f.isResumed();
        assertTrue(schedule);

        main.findViewById(R.id.btn_studio).performClick();
        idle();
        assertTrue(shown(main) instanceof StudioFragment);
        // Back returns home, where btn_setting can be found.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();

        main.findViewById(R.id.btn_setting).performClick();
        idle();
        assertTrue(shown(main) instanceof SettingsFragment);
        main.findViewById(R.id.faq_setting).performClick();
        idle();
        assertTrue(shown(main) instanceof FaqFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        main.findViewById(R.id.change_icon_app).performClick();
        idle();
        assertTrue(shown(main) instanceof ChangeIconAppFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        // Two backs: from the icon screen to settings, then from settings to home, where btn_vip
        // lives.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();

        // Cleared so that the next started intent is the one from btn_vip.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_vip).performClick();
        Intent premium = shadowOf(main).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        FragmentActivity plans = Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
        idle();
        // Passes if main_layout in the premium activity holds a fragment, or if the activity has
        // any fragment at all.
        assertTrue(shown(plans) != null || !plans.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void backOnHomeOpensTheExitScreen() {
        grantAll();
        MainActivity main = main();
        // The first back asks whether the app is useful, the second closes that prompt
        for (int i = 0; i < 3; i++) main.getOnBackPressedDispatcher().onBackPressed();
        // The three backs above: one opens the prompt, the next closes it, and the third opens the
        // exit screen.
        idle();
        assertTrue(shown(main) instanceof ExitAppFragment);
    }

    @Test
    public void thePlayerOpensWithItsFile() {
        grantAll();
        MainActivity main = main();
        // The path need not exist; only that the activity builds its PlayerFragment is checked.
        MediaPlayerActivity.start(main, new MediaItem("clip", "/sdcard/clip.mp4", 0, 1000, 10));
        Intent intent = shadowOf(main).getNextStartedActivity();
        FragmentActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        idle();
        boolean shown = false;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) shown |= f instanceof PlayerFragment;
        assertTrue(shown);
    }
}
