/*
 * Turns a VideoFilterType choice into a ready GPU filter object and loads the bitmaps that
 * lookup-table filters need. The object holds no state, so its functions can be called in any
 * order. createFilter is a single exhaustive when that picks a class from either the imported
 * egl.filter package or app.nortarex, and sets preset parameters for a few types.
 * createLookupFilter reads its table through loadBitmap from the app's assets, so the two share
 * the same IOException path. getFilterTypes hands out the enum constants, which a caller can pass
 * straight back into createFilter.
 */
package app.gpu.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dallavan.gpuvideo.egl.filter.BaseFilter
import com.dallavan.gpuvideo.egl.filter.BilateralBlurFilter
import com.dallavan.gpuvideo.egl.filter.BoxBlurFilter
import com.dallavan.gpuvideo.egl.filter.BulgeDistortionFilter
import com.dallavan.gpuvideo.egl.filter.CgaColorspaceFilter
import com.dallavan.gpuvideo.egl.filter.CrossHatchingFilter
import com.dallavan.gpuvideo.egl.filter.ExposureFilter
import com.dallavan.gpuvideo.egl.filter.GaussianBlurFilter
import com.dallavan.gpuvideo.egl.filter.GrayScaleFilter
import com.dallavan.gpuvideo.egl.filter.HalfToneFilter
import com.dallavan.gpuvideo.egl.filter.HazeFilter
import com.dallavan.gpuvideo.egl.filter.InvertFilter
import com.dallavan.gpuvideo.egl.filter.LookupFilter
import com.dallavan.gpuvideo.egl.filter.LuminanceFilter
import com.dallavan.gpuvideo.egl.filter.LuminanceThresholdFilter
import com.dallavan.gpuvideo.egl.filter.PixelationFilter
import com.dallavan.gpuvideo.egl.filter.PosterizeFilter
import com.dallavan.gpuvideo.egl.filter.RgbFilter
import com.dallavan.gpuvideo.egl.filter.SepiaFilter
import com.dallavan.gpuvideo.egl.filter.SolarizeFilter
import com.dallavan.gpuvideo.egl.filter.SphereRefractionFilter
import com.dallavan.gpuvideo.egl.filter.SwirlFilter
import com.dallavan.gpuvideo.egl.filter.ToneFilter
import com.dallavan.gpuvideo.egl.filter.VibranceFilter
import com.dallavan.gpuvideo.egl.filter.VignetteFilter
import com.dallavan.gpuvideo.egl.filter.ZoomBlurFilter
import java.io.IOException
import app.nortarex.AnaglyphFilter
import app.nortarex.AsciiArtFilter
import app.nortarex.BeveledFilter
import app.nortarex.BinaryGlitchFilter
import app.nortarex.BlackBodyFilter
import app.nortarex.BleachFilter
import app.nortarex.BlueFilter
import app.nortarex.BokehFilter
import app.nortarex.BwStrobeFilter
import app.nortarex.CommodoreFilter
import app.nortarex.CrossFilter
import app.nortarex.CrtFilter
import app.nortarex.DawnBringerFilter
import app.nortarex.DispersionFilter
import app.nortarex.DrosteFilter
import app.nortarex.DrunkFilter
import app.nortarex.FalseColorFilter
import app.nortarex.FireFilter
import app.nortarex.FishEyeFilter
import app.nortarex.FresnelFilter
import app.nortarex.FrostedFilter
import app.nortarex.GameBoyFilter
import app.nortarex.GlitchFilter
import app.nortarex.HighSpeedFilter
import app.nortarex.LaplaceFilter
import app.nortarex.LowQualityFilter
import app.nortarex.MatrixFilter
import app.nortarex.MirrorFilter
import app.nortarex.MoltenFilter
import app.nortarex.NightVisionFilter
import app.nortarex.OldMovieFilter
import app.nortarex.OrangeTealFilter
import app.nortarex.PolygonFilter
import app.nortarex.PosterizationFilter
import app.nortarex.RadialBlurFilter
import app.nortarex.RainFilter
import app.nortarex.SeventyFilter
import app.nortarex.SmoothFilter
import app.nortarex.SnowFilter
import app.nortarex.SolarizationFilter
import app.nortarex.SpiralsFilter
import app.nortarex.SplitFilter
import app.nortarex.SpyGlassFilter
import app.nortarex.ThermalFilter
import app.nortarex.TilesFilter
import app.nortarex.TvShowFilter
import app.nortarex.UltraVioletFilter
import app.nortarex.WarpFilter
import app.nortarex.WavyFilter
import app.nortarex.WispFilter

object FilterUtils {

    /**
     * The when is the return expression over an enum and has no else branch, so the compiler
     * requires a branch for every VideoFilterType constant. Adding a constant without a mapping
     * here fails to build. Constructor branches build a new filter on every call, so a caller can
     * configure the object it gets without affecting objects returned by other calls.
     */
    fun createFilter(videoFilterType: VideoFilterType): BaseFilter {
        return when (videoFilterType) {
            // DEFAULT uses the BaseFilter base class itself, with no subclass and no parameters
            // set.
            VideoFilterType.DEFAULT -> BaseFilter()
            VideoFilterType.BILATERAL_BLUR -> BilateralBlurFilter()
            VideoFilterType.BOX_BLUR -> BoxBlurFilter()
            VideoFilterType.BULGE_DISTORTION -> BulgeDistortionFilter()
            VideoFilterType.CGA_COLORSPACE -> CgaColorspaceFilter()
            VideoFilterType.CROSSHATCH -> CrossHatchingFilter()
            VideoFilterType.EXPOSURE -> ExposureFilter()
            VideoFilterType.GAUSSIAN_FILTER -> GaussianBlurFilter()
            VideoFilterType.GRAY_SCALE -> GrayScaleFilter()
            VideoFilterType.HALFTONE -> HalfToneFilter()
            VideoFilterType.HAZE -> HazeFilter()
            VideoFilterType.INVERT -> InvertFilter()
            VideoFilterType.LUMINANCE -> LuminanceFilter()
            VideoFilterType.LUMINANCE_THRESHOLD -> LuminanceThresholdFilter()
            VideoFilterType.PIXELATION -> PixelationFilter()
            VideoFilterType.POSTERIZE -> PosterizeFilter()
            // RGB is returned with its red value already set to 0.0f, so callers receive that
            // preset rather than the class's own starting value.
            VideoFilterType.RGB -> RgbFilter().apply { setRed(0.0f) }
            VideoFilterType.SEPIA -> SepiaFilter()
            VideoFilterType.SOLARIZE -> SolarizeFilter()
            // SPHERE_REFRACTION sets four parameters before returning: radius 0.25, center at 0.5
            // on both axes, and refractive index 1. A caller that later changes one of these
            // overrides only that value, and the other three keep these presets.
            VideoFilterType.SPHERE_REFRACTION -> SphereRefractionFilter().apply {
                setRadius(0.25f)
                setCenterX(0.5f)
                setCenterY(0.5f)
                setRefractiveIndex(1f)
            }

            VideoFilterType.SWIRL -> SwirlFilter()
            VideoFilterType.TONE -> ToneFilter()
            // VIBRANCE is preset to 3f; apply returns its receiver, so the configured instance is
            // what the when yields.
            VideoFilterType.VIBRANCE -> VibranceFilter().apply { setVibrance(3f) }
            VideoFilterType.VIGNETTE -> VignetteFilter()
            VideoFilterType.ZOOM_BLUR -> ZoomBlurFilter()
            VideoFilterType.ANAGLYPH -> AnaglyphFilter()
            VideoFilterType.TV_SHOW -> TvShowFilter()
            VideoFilterType.ASCIART -> AsciiArtFilter()
            VideoFilterType.BEVELED -> BeveledFilter()
            VideoFilterType.BINARY_GLITCH -> BinaryGlitchFilter()
            VideoFilterType.BLACK_BODY -> BlackBodyFilter()
            VideoFilterType.BLEACH -> BleachFilter()
            VideoFilterType.BLUE -> BlueFilter()
            VideoFilterType.BOKEH -> BokehFilter()
            VideoFilterType.BW_STROBE -> BwStrobeFilter()
            VideoFilterType.COMMODORE -> CommodoreFilter()
            // This is fully qualified because the imported CrossHatchingFilter is the dallavan class
            // used for CROSSHATCH. So CROSSHATCH and CROSS_HATCHING produce different classes.
            VideoFilterType.CROSS_HATCHING -> app.nortarex.CrossHatchingFilter()
            // CROSS_STITCHING maps to the app.nortarex CrossFilter, which is a separate class from
            // both cross-hatching branches.
            VideoFilterType.CROSS_STITCHING -> CrossFilter()
            VideoFilterType.CRT -> CrtFilter()
            VideoFilterType.DAWN_BRINGER -> DawnBringerFilter()
            VideoFilterType.DISPERSION -> DispersionFilter()
            VideoFilterType.DROSTE -> DrosteFilter()
            VideoFilterType.DRUNK -> DrunkFilter()
            VideoFilterType.FALSE_COLOR -> FalseColorFilter()
            VideoFilterType.FIRE -> FireFilter()
            VideoFilterType.FISH_EYE -> FishEyeFilter()
            // This is fully qualified for the same reason: TONE uses the imported dallavan
            // ToneFilter, while FIXED_TONE uses the app.nortarex one.
            VideoFilterType.FIXED_TONE -> app.nortarex.ToneFilter()
            VideoFilterType.FRESNEL -> FresnelFilter()
            VideoFilterType.FROSTED -> FrostedFilter()
            VideoFilterType.GAME_BOY -> GameBoyFilter()
            VideoFilterType.GLITCH -> GlitchFilter()
            VideoFilterType.HIGH_SPEED -> HighSpeedFilter()
            VideoFilterType.LAPLACE -> LaplaceFilter()
            VideoFilterType.LOW_QUALITY -> LowQualityFilter()
            VideoFilterType.MATRIX -> MatrixFilter()
            // The five MIRROR constants share one class, MirrorFilter, and differ only in which of
            // its factory functions builds the instance: leftToRight, rightToLeft, topToBottom,
            // bottomToTop and moreMirror, in that order from MIRROR through MIRROR_04.
            VideoFilterType.MIRROR -> MirrorFilter.leftToRight()
            VideoFilterType.MIRROR_01 -> MirrorFilter.rightToLeft()
            VideoFilterType.MIRROR_02 -> MirrorFilter.topToBottom()
            VideoFilterType.MIRROR_03 -> MirrorFilter.bottomToTop()
            VideoFilterType.MIRROR_04 -> MirrorFilter.moreMirror()
            VideoFilterType.MOLTEN -> MoltenFilter()
            VideoFilterType.NIGHT_VISION -> NightVisionFilter()
            VideoFilterType.OLD_MOVIE -> OldMovieFilter()
            VideoFilterType.ORANGE_TEAL -> OrangeTealFilter()
            VideoFilterType.POLYGON -> PolygonFilter()
            VideoFilterType.POSTERIZATION -> PosterizationFilter()
            VideoFilterType.RADIAL_BLUR -> RadialBlurFilter()
            VideoFilterType.RAIN -> RainFilter()
            VideoFilterType.SEVENTY -> SeventyFilter()
            VideoFilterType.SMOOTH_TONE -> SmoothFilter()
            VideoFilterType.SNOW -> SnowFilter()
            VideoFilterType.SOLARIZATION -> SolarizationFilter()
            VideoFilterType.SPIRALS -> SpiralsFilter()
            VideoFilterType.SPLIT -> SplitFilter()
            VideoFilterType.SPY_GLASS -> SpyGlassFilter()
            VideoFilterType.THERMAL -> ThermalFilter()
            VideoFilterType.TILES -> TilesFilter()
            VideoFilterType.ULTRA_VIOLET -> UltraVioletFilter()
            VideoFilterType.WARP -> WarpFilter()
            VideoFilterType.WAVY -> WavyFilter()
            VideoFilterType.WISP -> WispFilter()
        }
    }

    /**
     * Opens the named file from the app's assets and decodes it, and use closes the stream whether
     * decoding finishes or throws. A path with no matching asset makes assets.open throw
     * IOException, which passes on to the caller.
     */
    @Throws(IOException::class)
    fun loadBitmap(path: String, context: Context): Bitmap {
        return context.assets.open(path).use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Builds the asset path from the string form of lookupType, so a value that prints as ABC is
     * read from luts/ABC.webp inside assets. If that string form changes, the asset file name must
     * change with it. The decoded bitmap goes straight to the LookupFilter constructor, and any
     * IOException from loadBitmap propagates unchanged.
     */
    @Throws(IOException::class)
    fun createLookupFilter(context: Context, lookupType: LookupType): LookupFilter {
        return LookupFilter(loadBitmap("luts/$lookupType.webp", context))
    }

    /**
     * VideoFilterType.values() lists the constants in declaration order and creates a new array on
     * each call, so a caller may modify the array without touching the enum.
     */
    fun getFilterTypes(): Array<VideoFilterType> {
        return VideoFilterType.values()
    }

}
