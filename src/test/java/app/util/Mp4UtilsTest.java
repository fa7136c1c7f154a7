/*
 * Checks two Mp4Utils helpers under Robolectric. One test covers how HEVC levels reported by the
 * codec list are named. The other covers the scan for the moov box over box headers written into a
 * temporary file, and the expected numbers follow from the box sizes it writes.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class Mp4UtilsTest {

    @Test
    public void aHevcLevelIsNamedAsALevelNotAsAProfile() {
        // The codec reports one profile and level pair, so the result holds exactly one name, and
        // the assertion fails if the level value is named from the profile constants.
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.HEVCProfileMain;
        level.level = CodecProfileLevel.HEVCMainTierLevel1;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hevc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1920, 1080))
                        .setProfileLevels(new CodecProfileLevel[]{level}).setColorFormats(new int[]{21})
                        .build()).build());
        assertEquals("[\"HEVCMainTierLevel1\"]", Mp4Utils.getHevcLevels().toString());
    }

    @Test
    public void theMoovScanSkipsBoxesOf64BitAndToTheEndSizes() throws Exception {
        File file = File.createTempFile("box", ".mp4");
        // a 100-byte mdat whose size is in the 64-bit field after its type, then a 100-byte moov
        ByteBuffer boxes = ByteBuffer.allocate(200).putInt(1).put("mdat".getBytes()).putLong(100);
        // Bytes 16 to 99 stay zero as mdat payload, so the next box header starts at offset 100,
        // the mdat's declared size.
        boxes.position(100);
        boxes.putInt(100).put("moov".getBytes());
        Files.write(file.toPath(), boxes.array());
        // With the moov starting at byte 100 of this 200-byte file, the expected result is 50.
        assertEquals(50, Mp4Utils.getMoovPosition(file));
        // an mdat of size 0 runs to the end of the file, so no moov follows it
        Files.write(file.toPath(), ByteBuffer.allocate(100).putInt(0).put("mdat".getBytes()).array());
        // Files.write truncates, so the file is now 100 bytes with no moov, and the expected
        // result is 100.
        assertEquals(100, Mp4Utils.getMoovPosition(file));
    }
}
