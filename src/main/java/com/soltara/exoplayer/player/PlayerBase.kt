/*
 * Holds the context, listener and saved-volume state shared by PlayerControls implementations,
 * plus fallback getters for when no player exists: position and duration are 1, muted is false and
 * buffering is 0%.
 */
package com.soltara.exoplayer.player

import android.content.Context

abstract class PlayerBase: PlayerControls {
    protected  lateinit var context: Context
    protected var listener: PlayerControls.PlayerListener? = null

    // Volume saved before muting, restored when unmuting
    protected var savedVolume = 1.0f
    override fun getCurrentPosition(): Long {
            return 1
        }
    override fun getDuration(): Long {
            return 1
        }
    override fun isMuted(): Boolean {
            return false
        }
    override fun getBufferedPercentage(): Int {
            return 0
        }
}
