/*
 * Renders a vertical list of icon categories, where each row holds its own horizontal RecyclerView
 * backed by a FakeIconAdapter. Selection state lives in selectedIcon. A tap in any nested list
 * calls back into selectIcon, which stores the tapped icon's label and sends updatePayload to
 * every category row. Each row then forwards a payload to its nested adapter, so only the
 * selection frames are refreshed and the images are not rebound. The click is then reported
 * through onCategoryClick.
 */
package com.dallavan.videorecorder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.NativeAdBinder
import com.dallavan.videorecorder.utils.AppIconPrefs
import com.camera.recorder.hdvideorecord.R
import com.google.android.gms.ads.nativead.NativeAdView
import icon.model.FakeIconModel
import category.IconCategory

class CategoryAdapter(
    val context: Context,
    private val categories: ArrayList<IconCategory>,
    private val onCategoryClick: (FakeIconModel) -> Unit
) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Label of the selected icon, shared by all nested adapters, which compare each item's label
     * against it; a label repeated in two categories would show as selected in both.
     */
    var selectedIcon = AppIconPrefs.getCurrentIconName(context)      // set mặc định

    val updatePayload = "UPDATE_ICON_SELECT"
    private val adsViewType = 1
    private var categoryViewType = 0

    open class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryTitle: TextView = itemView.findViewById(R.id.categoryTitle)
        val recyclerViewIcons: RecyclerView = itemView.findViewById(R.id.recyclerViewIcons)
    }

    inner class AdsViewHolder(itemView: View) : CategoryViewHolder(itemView) {
        val adView: NativeAdView = itemView.findViewById(R.id.ad_view)
    }

    /**
     * Called from a nested adapter with the tapped position; getOrNull skips an out-of-range index
     * such as -1, so nothing changes then. Every row is notified, not just the tapped category, so
     * a previous selection in another category is cleared too.
     */
    private fun selectIcon(category: IconCategory, adapter: CategoryAdapter, position: Int) {
        category.icons.getOrNull(position)?.let { icon ->
            adapter.selectedIcon = icon.label
            adapter.notifyItemRangeChanged(0, adapter.itemCount, adapter.updatePayload)
            adapter.onCategoryClick(icon)
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun getItemViewType(position: Int): Int = categoryViewType

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (getItemViewType(position) == adsViewType) {
            NativeAdBinder.loadAndShowAd(
                context, (holder as AdsViewHolder).adView
            )
        }

        // Each full bind builds a fresh layout manager and FakeIconAdapter for the row; the
        // payload path below avoids this rebuild when only the selection changes.
        val category = categories[position]
        holder.categoryTitle.setText(category.title)
        holder.recyclerViewIcons.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        val iconAdapter = FakeIconAdapter(context, this, category.icons) { selectIcon(category, this, it) }
        holder.recyclerViewIcons.setAdapter(iconAdapter)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind, which the base implementation routes to the
        // two-argument onBindViewHolder; payloads other than updatePayload are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it) {
                    updatePayload -> {
                        (holder.recyclerViewIcons.adapter as FakeIconAdapter).let { adapter ->
                            adapter.notifyItemRangeChanged(0, adapter.itemCount, FakeIconAdapter.payloadKey)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return when (viewType) {
            adsViewType -> AdsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_ads, parent, false))
            else -> CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))
        }
    }
}
