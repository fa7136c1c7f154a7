/*
 * Holds compile-time constants in a companion object: app identity, a request code, a buffer size,
 * a build string and a debug flag.
 */
package com.dallavan.videorecorder.utils

class AppConfig {
    companion object {
        const val appId = "YOUR_APP_ID"
        const val packageName = "com.dallavan.videorecorder"
        const val appName = "HD Video Recorder"
        const val requestCode = 123
        const val bufferSize = 128

        const val buildDate = "0609"
        const val isDebug = true
    }
}
