/*
 * Maps camcorder profile quality levels to enum values, each with a band of longer-side lengths.
 * It checks whether a camera's offered sizes include one close to a target aspect ratio whose
 * longer side falls inside that band.
 */
package com.dallavan.videorecorder.utils

import android.media.CamcorderProfile
import android.util.Size
import kotlin.math.abs

enum class VideoQuality(val code: Int) {
  SD(CamcorderProfile.QUALITY_480P),
  HD(CamcorderProfile.QUALITY_720P),
  FHD(CamcorderProfile.QUALITY_1080P),
  /**
   * CamcorderProfile.QUALITY_2K is 12 and QUALITY_2160P is 8, so these codes are 12 and 8.
   */
  QHD_2K(CamcorderProfile.QUALITY_2K),
  UHD_4K(CamcorderProfile.QUALITY_2160P);


  companion object {
    @JvmStatic
    fun fromCode(code: Int): VideoQuality {
      return videoQualityOf(code)
    }
  }

  fun hasMatchingSize(choices: Array<Size>, targetAspectRatio: Double): Boolean {
    if (choices.isEmpty()) return false

    // Get valid sizes that match the aspect ratio
    val matchingSizes = choices.filter { size ->
      val aspectRatio = size.aspectRatio
      // Relative deviation in percent: for a 16/9 target of about 1.778, 1280x720 deviates by 0
      // and passes, while 1440x1080 (ratio 1.333) deviates by about 25 and fails.
      val difference = abs(aspectRatio - targetAspectRatio) / targetAspectRatio * 100
      difference <= 3.0
    }  .takeIf { it.isNotEmpty() }?: return false

    val range = resolutionRange

    // One size must pass both tests: HD accepts 1280x720 because 1280 lies in 960..1366, but FHD
    // rejects it.
    return matchingSizes.any { size ->
      val longerSide = size.longerSide
      longerSide in range.min..range.max
    }
  }

  val resolutionRange: ResolutionRange
    get()= when(this) {
      // The bands are contiguous and do not overlap from 480 to 4500, so a longer side below 480
      // or above 4500 matches no quality.
      SD -> ResolutionRange(480,959)
      HD -> ResolutionRange(960,1366)
      FHD -> ResolutionRange(1367,2200)
      QHD_2K -> ResolutionRange(2201,3200)
      UHD_4K -> ResolutionRange(3201,4500)
    }
}

// Falls back to HD for unknown codes
fun videoQualityOf(code: Int): VideoQuality {
  return VideoQuality.entries.find { it.code == code } ?: VideoQuality.HD
}
