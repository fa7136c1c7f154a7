/*
 * Adds orientation-independent Size properties: the longer and shorter side, their ratio, and the
 * area computed as a Long so large products do not overflow.
 */
package com.dallavan.videorecorder.utils

import android.util.Size
import kotlin.math.max
import kotlin.math.min

val Size.longerSide: Int get() = max(width, height)
val Size.shorterSide: Int get() = min(width, height)
val Size.aspectRatio: Double
  get() = this.longerSide.toDouble() / this.shorterSide.toDouble()

val Size.area: Long
  get() = this.width.toLong() * this.height.toLong()
