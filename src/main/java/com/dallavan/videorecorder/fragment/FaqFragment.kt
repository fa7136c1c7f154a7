/*
 * Shows a locale-specific FAQ as rendered Markdown on a toolbar screen, with a native ad below it.
 * bindViews reads the asset chosen by getFaqPath, renders it with Markwon into the text view,
 * starts the native ad load and logs a screen event. onResume hides the ad container when premium
 * is unlocked or the first launch is done. The lateinit binding is created in onCreateView, so
 * bindViews and onResume need that call to have run first.
 */
package com.dallavan.videorecorder.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentFaqBinding
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AssetReader
import com.dallavan.videorecorder.utils.LocaleUtils
import com.alroren.core.utils.AnalyticsTracker
import com.camera.recorder.hdvideorecord.R
import io.noties.markwon.Markwon

class FaqFragment : ToolbarFragment() {

  private lateinit var binding: FragmentFaqBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentFaqBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun setupContent() {
    setToolbarTitleRes(R.string.faqs)
  }

  override fun onResume() {
    super.onResume()
    // Checked on every resume, so a flag that changed while the fragment was paused takes effect
    // when it returns; this only hides the ad layout and never shows it again.
    if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
      binding.layoutAds.visibility = View.GONE
    }
  }

  override fun bindViews(view: View?) {
    // The asset is read only when a context is attached, using the path picked from the current
    // locale's language.
    val markDown = context?.let { AssetReader.readAsset(it, getFaqPath()) }
    context?.let {
      val markwon = Markwon.create(it)
      markwon.setMarkdown(binding.text, markDown!!)
    }

    activity?.let {
      AdHelper.loadNativeAd(it, binding.layoutAds, getString(R.string.admob_native_id), binding.shimmerFrameLayout, binding.nativeAds.adView, true)
    }

    AnalyticsTracker.logEvent("on_screen_faqs")
  }

  private fun getFaqPath(): String {
    // Maps the app locale's language code to a bundled asset. A missing context falls back to
    // "en", and a language with no file of its own, e.g. "sv", also gets faq/faq_en.md.
    return when (context?.let { LocaleUtils.getLocale(it).language } ?: "en") {
      "vi" -> "faq/faq_vi.md"
      "en" -> "faq/faq_en.md"
      "de" -> "faq/faq_de.md"
      "es" -> "faq/faq_es.md"
      "fr" -> "faq/faq_fr.md"
      "id" -> "faq/faq_id.md"
      "it" -> "faq/faq_it.md"
      "ja" -> "faq/faq_ja.md"
      "ko" -> "faq/faq_ko.md"
      "nl" -> "faq/faq_nl.md"
      "pl" -> "faq/faq_pl.md"
      "pt" -> "faq/faq_pt.md"
      "ro" -> "faq/faq_ro.md"
      "ru" -> "faq/faq_ru.md"
      "th" -> "faq/faq_th.md"
      "tr" -> "faq/faq_tr.md"
      "uk" -> "faq/faq_uk.md"
      "zh" -> "faq/faq_zh.md"
      "ar" -> "faq/faq_ar.md"
      else -> "faq/faq_en.md"
    }
  }
}
