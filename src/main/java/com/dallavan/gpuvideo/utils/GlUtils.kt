/*
 * Looks up attribute and uniform locations in a linked GL program, throwing IllegalStateException
 * where GLES20 returns -1, as it does for a name that is not an active variable, so callers never
 * receive -1.
 */
package com.dallavan.gpuvideo.utils

import android.opengl.GLES20

object GlUtils {
    @JvmStatic
    fun getAttribLocation(name: String, program: Int): Int {
        val location = GLES20.glGetAttribLocation(program, name)
        if (location == -1) {
            throw IllegalStateException("Could not get uniform location for $name")
        }
        return location
    }

    @JvmStatic
    fun getUniformLocation(name: String, program: Int): Int {
        val location = GLES20.glGetUniformLocation(program, name)
        if (location == -1) {
            throw IllegalStateException("Could not get uniform location for $name")
        }
        return location
    }
}
