/*
 * Checks that saving a launcher icon from settings leaves exactly one launcher entry in the app's
 * package. launcherEntries lists the MAIN/LAUNCHER activities that the package manager resolves.
 * changeIcon walks the icon screen, the premium screen a free user passes, and the restart
 * confirmation. The fixed screen qualifier and native graphics mode let the nested recyclers lay
 * out their items.
 */
package com.dallavan.videorecorder.settings;

import static com.dallavan.videorecorder.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.Steps;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.utils.AppIconPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The launcher icon change, from settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconTest {

    static List<String> launcherEntries(FragmentActivity activity) {
        // setPackage limits the query to this app; with flags 0 the package manager leaves out
        // disabled components, so only the enabled icon entries are counted.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(launcher, 0)) names.add(info.activityInfo.name);
        return names;
    }

    /** Opens the icon screen from settings, picks an icon of a category and saves it (a free user passes the premium screen). */
    static void changeIcon(FragmentActivity main, int category, int icon) {
        Steps.openSettings(main);
        tap(main, R.id.change_icon_app);
        RecyclerView categories = main.findViewById(R.id.fake_icon_recycler);
        // Scrolling and then idling binds the category's holder; findViewHolderForAdapterPosition
        // returns null for unbound positions, and the next line would then throw.
        categories.scrollToPosition(category);
        Steps.idle();
        RecyclerView icons = categories.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.recyclerViewIcons);
        // Every icon shows, the current one framed; a finger picks another one.
        assertEquals(View.GONE, icons.findViewHolderForAdapterPosition(icon).itemView.findViewById(R.id.layout_select).getVisibility());
        Steps.touch(icons.findViewHolderForAdapterPosition(icon).itemView.findViewById(R.id.icon));
        assertEquals(View.VISIBLE, icons.findViewHolderForAdapterPosition(icon).itemView.findViewById(R.id.layout_select).getVisibility());
        tap(main, R.id.btn_save);
        // A free user's save opens PremiumActivity first; leaveAndReturn brings main back so the
        // confirmation dialog can be found.
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Steps.leaveAndReturn(main);
        Fragment screen = Steps.shown(main, R.id.main_layout);
        // The dialog is looked up by tag in the child fragment manager of whatever fragment fills
        // main_layout; the cast assumes a DialogFragment.
        Dialog confirm = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("turn_off_admin_dialog")).getDialog();
        tap(confirm, R.id.restart_button);
    }

    @Test
    public void savingAnIconLeavesOnlyItsLauncherEntry() throws Exception {
        FragmentActivity main = Steps.startMain();
        // A fresh start has only the default entry.
        assertEquals(List.of("com.dallavan.videorecorder.DefaultIcon"), launcherEntries(main));
        changeIcon(main, 1, 0);
        assertEquals(List.of("com.dallavan.videorecorder.IconMusic1"), launcherEntries(main));
        // The stored icon name is the relative class name, with its leading dot.
        assertEquals(".IconMusic1", AppIconPrefs.INSTANCE.getCurrentIconName(main));
    }

    @Test
    public void aSecondChangeStillLeavesExactlyOneEntry() throws Exception {
        changeIcon(Steps.startMain(), 1, 0);
        // A second change from a new start, to category 3 icon 1, must also remove the IconMusic1
        // entry left by the first change.
        changeIcon(Steps.startMain(), 3, 1);
        assertEquals(List.of("com.dallavan.videorecorder.IconClock2"), launcherEntries(Steps.startMain()));
    }
}
