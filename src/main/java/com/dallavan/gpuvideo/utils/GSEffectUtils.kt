/*
 * Maps each effect choice to a GPU filter object, to a preview image asset and to the list shown
 * for picking. FilterType is the shared key: getAssetUrl derives an asset path from its ordinal,
 * createFilter builds the matching BaseFilter, and getSelectableTypes returns the pickable subset
 * after removing the entries in mirrorSplitTypes.
 */
package com.dallavan.gpuvideo.utils

import app.nortarex.CrossFilter
import app.nortarex.DawnBringerFilter
import app.nortarex.MirrorFilter
import app.nortarex.MirrorSplit2Filter
import app.nortarex.MirrorSplit3Filter
import app.nortarex.MirrorSplit4Filter
import app.nortarex.PolygonFilter
import app.nortarex.RainFilter
import app.nortarex.SnowFilter
import app.nortarex.TilesFilter
import app.nortarex.TvShow3Filter
import app.nortarex.TvShowFilter
import app.nortarex.WavyFilter
import app.nortarex.WispFilter
import com.dallavan.gpuvideo.egl.filter.BaseFilter
import com.dallavan.gpuvideo.egl.filter.CrossHatchingFilter
import com.dallavan.gpuvideo.egl.filter.GrayScaleFilter
import com.dallavan.gpuvideo.egl.filter.HalfToneFilter
import com.dallavan.gpuvideo.egl.filter.ZoomBlurFilter
import java.util.Locale

object GSEffectUtils {
    /**
     * locked defaults to false, and only MIRROR_03, MIRROR_04, MIRROR_SPLIT_3 and
     * MIRROR_SPLIT_3_02 pass true. Entry order matters because getAssetUrl names assets by
     * ordinal, so inserting or reordering entries changes which image each one shows.
     */
    enum class FilterType(val locked: Boolean = false) {
        NONE,
        SNOW,
        RAIN,
        WISP,
        WAVY,
        ZOOM_BLUR,
        CROSS_HATCHING,
        CROSS,
        TV_SHOW,
        MIRROR_H2,
        TILES,
        GRAY_SCALE,
        POLYGON,
        DAWN,
        HALF_TONE,
        MIRROR_01,
        MIRROR_02,
        MIRROR_03(true),
        MIRROR_04(true),
        TV_SHOW_02,
        TV_SHOW_03,
        TV_SHOW_04,
        MIRROR_SPLIT,
        MIRROR_SPLIT_02,
        MIRROR_SPLIT_3(true),
        MIRROR_SPLIT_3_02(true),
        MIRROR_SPLIT_4,
        MIRROR_SPLIT_4_01,
        MIRROR_SPLIT_4_02,
        MIRROR_SPLIT_4_03,
    }

    /**
     * The image name is the ordinal. For example, SNOW has ordinal 1 and gives 1.webp under
     * effect_edit. Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    fun getAssetUrl(filterType: FilterType): String {
        return "file:///android_asset/effect_edit/%d.webp".format(
                Locale.ENGLISH, filterType.ordinal
        )
    }

    /**
     * These entries are removed from getSelectableTypes, but createFilter still builds all four
     * when asked for them directly.
     */
    val mirrorSplitTypes = listOf(
            FilterType.MIRROR_SPLIT_4,
            FilterType.MIRROR_SPLIT_4_01,
            FilterType.MIRROR_SPLIT_4_02,
            FilterType.MIRROR_SPLIT_4_03
    )

    /**
     * The when covers every FilterType with no else branch, so a new entry will not compile until
     * it gets a branch here. NONE gives a plain BaseFilter, and each constructor branch gives a
     * fresh instance per call. Several types share one class and differ only by factory or setup
     * call.
     */
    fun createFilter(type: FilterType): BaseFilter {
        return when (type) {
            FilterType.SNOW -> SnowFilter()
            FilterType.RAIN -> RainFilter()
            FilterType.WAVY -> WavyFilter()
            FilterType.WISP -> WispFilter()
            FilterType.CROSS -> CrossFilter()
            FilterType.TILES -> TilesFilter()
            FilterType.NONE -> BaseFilter()
            FilterType.POLYGON -> PolygonFilter()
            FilterType.DAWN -> DawnBringerFilter()
            FilterType.TV_SHOW -> TvShowFilter()
            FilterType.GRAY_SCALE -> GrayScaleFilter()
            FilterType.ZOOM_BLUR -> ZoomBlurFilter()
            FilterType.HALF_TONE -> HalfToneFilter()
            FilterType.CROSS_HATCHING -> CrossHatchingFilter()
            FilterType.MIRROR_H2 -> MirrorFilter.leftToRight()
            FilterType.MIRROR_01 -> MirrorFilter.rightToLeft()
            FilterType.MIRROR_02 -> MirrorFilter.topToBottom()
            FilterType.MIRROR_03 -> MirrorFilter.bottomToTop()
            FilterType.MIRROR_04 -> MirrorFilter.moreMirror()
            FilterType.MIRROR_SPLIT -> MirrorSplit2Filter()
            FilterType.MIRROR_SPLIT_02 -> MirrorSplit2Filter.create()
            FilterType.TV_SHOW_02 -> TvShowFilter.reverse()
            FilterType.TV_SHOW_03 -> TvShow3Filter()
            FilterType.TV_SHOW_04 -> TvShow3Filter.reverse()
            FilterType.MIRROR_SPLIT_3 -> MirrorSplit3Filter()
            FilterType.MIRROR_SPLIT_3_02 -> MirrorSplit3Filter.create()
            FilterType.MIRROR_SPLIT_4 -> MirrorSplit4Filter()
            // The three MIRROR_SPLIT_4 variants chain disable calls on a new MirrorSplit4Filter,
            // and MIRROR_SPLIT_4_03 applies both calls.
            FilterType.MIRROR_SPLIT_4_01 -> MirrorSplit4Filter().disableLrMirror()
            FilterType.MIRROR_SPLIT_4_02 -> MirrorSplit4Filter().disableBackCam()
            FilterType.MIRROR_SPLIT_4_03 -> MirrorSplit4Filter().disableLrMirror().disableBackCam()
        }
    }

    /**
     * Builds a new list on each call, in display order rather than enum order. It names 29 of the
     * 30 entries and leaves out RAIN. The filter then drops the four MIRROR_SPLIT_4 types, so 25
     * remain.
     */
    fun getSelectableTypes(): List<FilterType> {
        return listOf(
                FilterType.NONE,
                FilterType.SNOW,
                FilterType.WISP,
                FilterType.WAVY,
                FilterType.ZOOM_BLUR,
                FilterType.CROSS_HATCHING,
                FilterType.CROSS,
                FilterType.TILES,
                FilterType.GRAY_SCALE,
                FilterType.POLYGON,
                FilterType.DAWN,
                FilterType.HALF_TONE,
                FilterType.TV_SHOW,
                FilterType.TV_SHOW_02,
                FilterType.TV_SHOW_03,
                FilterType.TV_SHOW_04,
                FilterType.MIRROR_H2,
                FilterType.MIRROR_01,
                FilterType.MIRROR_02,
                FilterType.MIRROR_03,
                FilterType.MIRROR_04,
                FilterType.MIRROR_SPLIT,
                FilterType.MIRROR_SPLIT_02,
                FilterType.MIRROR_SPLIT_3,
                FilterType.MIRROR_SPLIT_3_02,
                FilterType.MIRROR_SPLIT_4,
                FilterType.MIRROR_SPLIT_4_01,
                FilterType.MIRROR_SPLIT_4_02,
                FilterType.MIRROR_SPLIT_4_03,
        ).filter { !mirrorSplitTypes.contains(it) }
    }

}
