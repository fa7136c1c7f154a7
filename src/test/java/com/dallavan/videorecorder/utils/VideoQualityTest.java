/*
 * Checks VideoQuality under Robolectric, which supplies android.util.Size off a device: known
 * codes map to their qualities, an unknown code gives HD, and a size matches a quality only by its
 * longer side and the ratio asked for.
 */
package com.dallavan.videorecorder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoQualityTest {

    @Test
    public void codesMapToQualitiesAndUnknownFallsBackToHd() {
        assertEquals(VideoQuality.SD, VideoQuality.fromCode(4));
        assertEquals(VideoQuality.FHD, VideoQuality.fromCode(6));
        assertEquals(VideoQuality.QHD_2K, VideoQuality.fromCode(12));
        assertEquals(VideoQuality.UHD_4K, VideoQuality.fromCode(8));
        // 99 is none of the four codes above, so it takes the HD fallback.
        assertEquals(VideoQuality.HD, VideoQuality.fromCode(99));
    }

    @Test
    public void aSizeMatchesOnlyTheQualityOfItsLongerSideAndItsRatio() {
        Size[] camera = {new Size(1920, 1080), new Size(640, 480)};
        double wide = 16.0 / 9.0;
        assertTrue(VideoQuality.FHD.hasMatchingSize(camera, wide));
        // Only 1920x1080 is 16:9 and it counts as FHD, so HD finds no size.
        assertFalse(VideoQuality.HD.hasMatchingSize(camera, wide));
        // 640x480 is 4:3: it matches SD only when 4:3 is asked for
        assertFalse(VideoQuality.SD.hasMatchingSize(camera, wide));
        assertTrue(VideoQuality.SD.hasMatchingSize(camera, 4.0 / 3.0));
        // An empty size array matches nothing.
        assertFalse(VideoQuality.SD.hasMatchingSize(new Size[0], wide));
    }
}
