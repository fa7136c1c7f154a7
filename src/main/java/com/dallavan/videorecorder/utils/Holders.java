/*
 * Event classes told apart by their type. Only IntHolder carries a value, and that value is fixed
 * at construction.
 */
package com.dallavan.videorecorder.utils;

/**
 * The EventBus events the recording service posts to the record screen.
 */
public class Holders {

    /** Recording could not start. */
    public static class Placeholder {
    }

    /** Recording started. */
    public static class Token {
    }

    /** Recording stopped. */
    public static class Marker {
    }

    /** Seconds recorded so far. */
    public static class IntHolder {
        public final int value;

        public IntHolder(int value) {
            this.value = value;
        }
    }
}
