/*
 * The static start() has an empty body, so calling it changes nothing.
 */
package com.dallavan.gpuvideo.worker;

public final class WorkerScheduler {

    public static void start() {
    }
}
