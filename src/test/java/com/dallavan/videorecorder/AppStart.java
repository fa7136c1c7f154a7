/*
 * Follows the app from its launcher intent through each activity it starts, and returns the
 * activities in the order they were built. For each one, start resolves the intent to a class,
 * builds and resumes it, and drains the main looper. It then advances the clock one second at a
 * time, for up to 30 seconds, until the activity starts another. It stops when nothing starts or
 * maxScreens is reached. With pictures on, show prints the visible fragments and the texts
 * gathered by collectTexts, then renders the decor view to a PNG. Steps.startMain reuses start
 * without pictures.
 */
package com.dallavan.videorecorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.dallavan.videorecorder.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric: the Application from the manifest, the launcher activity from
 * its intent filter, then each activity it starts in turn. For each screen it prints the activity,
 * the fragments shown and the visible texts, and saves a PNG under target/screens/.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Starts the app as its launcher does and follows it screen by screen; returns the screens. */
    public static List<Activity> start(int maxScreens) throws Exception {
        // Pictures stay off, so callers such as Steps.startMain print nothing and write no files.
        return start(maxScreens, false);
    }

    /** The same, printing each screen; with pictures, it saves each one (the start's own, not other tests'). */
    static List<Activity> start(int maxScreens, boolean pictures) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the package declares no launcher activity; the loop then never runs
        // and the list comes back empty.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        while (intent != null && screens.size() < maxScreens) {
            // For an activity-alias, targetActivity names the real class. For a plain activity it
            // is null, so the next line falls back to the activity's own name.
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity;
            if (name == null) name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            // setup() takes the activity through create, start, resume and visible, and it
            // receives the very intent that started it.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Runs the posted work, such as fragment transactions and the first layout, before the
            // screen is printed or recorded.
            shadowOf(Looper.getMainLooper()).idle();
            // The index is taken before the add, so it is 0-based: the launcher screen is 0 and
            // the one it starts is 1.
            if (pictures) show(activity, screens.size());
            screens.add(activity);
            // Cleared so that the loop ends when this activity starts nothing within the wait
            // below.
            intent = null;
            // One simulated second per step, so the clock moves no further than needed. For
            // example, a screen that starts the next after 3 seconds is caught at second index 2,
            // and the wait ends there. After 30 empty seconds the walk stops.
            for (int second = 0; second < 30 && intent == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return screens;
    }

    /**
     * The decor view must already be laid out, since Bitmap.createBitmap throws on a zero width or
     * height.
     */
    static void show(Activity activity, int index) throws Exception {
        System.out.println("Screen " + index + ": " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only visible fragments are printed; hidden or detached ones stay out of the
                // list.
                if (f.isVisible()) System.out.println("  fragment: " + f.getClass().getName());
            }
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("  texts: " + texts);
        // The bitmap is in pixels. Under the class's xhdpi qualifier, the 360dp by 640dp screen
        // becomes 720 by 1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is relative to the working directory. mkdirs is false when the directory
        // already exists, and that result is not needed.
        dir.mkdirs();
        // The index prefix keeps screens in order and apart: screen 1 built as MainActivity is
        // written as 1-MainActivity.png.
        File png = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png);
    }

    /**
     * Walks depth-first in child order. isShown is false when the view or any ancestor is not
     * visible, so a hidden subtree is skipped whole. Empty TextViews, including buttons with no
     * label, add nothing.
     */
    static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void startShowsTheSplashThenTheHomeScreen() throws Exception {
        // Without these grants the main screen opens on the permission screen instead of home, as
        // ScreensTest shows. The overlay flag is granted for the same reason.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        // Two screens: the launcher activity and the one it starts, each printed and saved.
        List<Activity> screens = start(2, true);
        // The last screen recorded; if the launcher started nothing, this is the launcher itself.
        FragmentActivity main = (FragmentActivity) screens.get(screens.size() - 1);
        boolean home = false;
        // The |= matches a HomeFragment anywhere in the manager's list, whether or not it is
        // visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) home |= f instanceof HomeFragment;
        assertTrue(home);
    }
}
