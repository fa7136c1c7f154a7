package com.dallavan.videorecorder;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.fragment.ExitAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on the home screen leads, past the rate prompt, to the exit screen, whose exit closes the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backOnHomeThenExitClosesTheApp() throws Exception {
        FragmentActivity main = Steps.startMain();
        for (int i = 0; i < 3 && !(Steps.shown(main, R.id.main_layout) instanceof ExitAppFragment); i++) Steps.back(main);
        assertTrue(Steps.shown(main, R.id.main_layout) instanceof ExitAppFragment);
        Steps.tap(main, R.id.btn_exit);
        assertTrue(main.isFinishing());
    }
}
