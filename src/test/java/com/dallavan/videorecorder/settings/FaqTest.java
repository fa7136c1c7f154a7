/*
 * Opens the FAQ from settings under a locale qualifier and checks the heading of the text shown:
 * German gets its own text, while Swedish falls back to English.
 */
package com.dallavan.videorecorder.settings;

import static com.dallavan.videorecorder.Steps.tap;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.camera.recorder.hdvideorecord.R;
import com.dallavan.videorecorder.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The FAQ from settings, in the app's language. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    static String faq() throws Exception {
        FragmentActivity main = Steps.startMain();
        Steps.openSettings(main);
        tap(main, R.id.faq_setting);
        // Reads the view with id text after the FAQ row is tapped; the callers check only the
        // heading and the newline after it.
        return Steps.text(main, R.id.text);
    }

    @Test
    @Config(qualifiers = "de")
    public void showsTheMarkdownOfTheAppsLanguage() throws Exception {
        assertTrue(faq().startsWith("Häufige Fragen\n"));
    }

    @Test
    @Config(qualifiers = "sv")
    public void showsTheEnglishTextForOtherLanguages() throws Exception {
        assertTrue(faq().startsWith("Frequently asked questions\n"));
    }
}
