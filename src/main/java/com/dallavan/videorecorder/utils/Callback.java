/*
 * A single no-argument action that callers pass in to be run later.
 */
package com.dallavan.videorecorder.utils;

public interface Callback {
    void onAction();
}
