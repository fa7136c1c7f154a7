/*
 * A plain mutable holder with public fields and no logic, so every reader and writer sets them
 * directly. isNew and isSelected stay false until something sets them.
 */
package app.billing;

/**
 * One recorded video as the database, the studio list and the recording service pass it around.
 * duration is in seconds, createdAt in epoch milliseconds, size in bytes; position is the playback
 * start handed to the player.
 */
public class VideoItem {
    public int id;
    public String title;
    public String path;
    public long duration;
    public long createdAt;
    public long size;
    public long position;
    public boolean isNew;
    /** First video of its day: the list shows the date header above it. */
    public boolean showHeader;
    public boolean isSelected;
}
