package com.dallavan.videorecorder.utils

/** The inclusive range of a video's longer side that a [VideoQuality] covers. */
data class ResolutionRange(val min: Int, val max: Int)
