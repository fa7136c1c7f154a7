/*
 * Shows one category's icons as tappable images and draws a selection frame over the icon whose
 * label matches the parent CategoryAdapter's selectedIcon. Taps are passed up to the parent as
 * positions. The parent updates the selection and then sends payloadKey back down, so only
 * layoutSelect visibility is recomputed.
 */
package com.dallavan.videorecorder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.camera.recorder.hdvideorecord.R
import icon.model.FakeIconModel

class FakeIconAdapter(
    val context: Context,
    var parentAdapter: CategoryAdapter,
    private val icons: ArrayList<FakeIconModel>,
    private val onIconClick: (Int) -> Unit
) :
    RecyclerView.Adapter<FakeIconAdapter.FakeIconViewHolder>() {
    /**
     * payloadKey has the same text as CategoryAdapter.updatePayload but is a separate value; the
     * when below matches it by string equality.
     */
    companion object {
        private val updatePayload = "UPDATE_ICON_SELECT"
        val payloadKey get() = updatePayload
    }

    inner class FakeIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageFilterView = itemView.findViewById(R.id.icon)
        val layoutSelect: FrameLayout = itemView.findViewById(R.id.layout_select)
    }

    private fun onItemClick(holder: FakeIconViewHolder, view: View) {
        // adapterPosition is read at tap time, not captured at bind, so it reflects moves made
        // since binding; it can be -1, which the parent's getOrNull ignores.
        onIconClick(holder.adapterPosition)
    }

    override fun getItemCount(): Int = icons.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: FakeIconViewHolder, @SuppressLint("RecyclerView") position: Int) {
        icons.getOrNull(position)?.let { item ->
            holder.layoutSelect.isVisible = item.label == parentAdapter.selectedIcon
            holder.icon.setImageResource(item.resId)
            holder.icon.setOnClickListener { onItemClick(holder, it) }
        }
    }

    override fun onBindViewHolder(holder: FakeIconViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads fall back to the full bind; with updatePayload only the frame is toggled,
        // and the image and click listener stay as they were bound.
        if(payloads.isEmpty())  {
            super.onBindViewHolder(holder, position, payloads)
        }else {
            payloads.forEach {
                when (it) {
                    updatePayload  -> {
                        icons.getOrNull(position)?.let { item ->
                            holder.layoutSelect.isVisible = item.label == parentAdapter.selectedIcon
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FakeIconViewHolder =
        FakeIconViewHolder(LayoutInflater.from(parent.context) .inflate(R.layout.item_fake_icon, parent, false))
}
