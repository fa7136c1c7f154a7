/*
 * Lists subscription plans from PriceInfo items and tracks which plan type is selected. Each row
 * is laid out by plan type. Lifetime rows show only the price, and other rows show a price per
 * period with a percent discount badge. Yearly rows replace that badge with a monthly-equivalent
 * price from IapManager. Tapping a row sets selectedPlan, reports it through onPlanClick, and
 * rebinds every row so the selected check and background move.
 */
package com.dallavan.videorecorder.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.billing.PriceInfo
import app.ui.binding.ItemVipPlanBinding
import com.dallavan.videorecorder.iap.IapManager
import com.camera.recorder.hdvideorecord.R
import java.util.Locale

class PlanAdapter(private val context: Context, private val items: ArrayList<PriceInfo>, planTypeSelected: PriceInfo.PlanType, private val onPlanClick: (PriceInfo.PlanType) -> Unit) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    /**
     * Compared with each item's planType during bind; it can only be changed by tapping a row.
     */
    var selectedPlan = planTypeSelected
        private set

    class PlanViewHolder(val binding: ItemVipPlanBinding) : RecyclerView.ViewHolder(binding.root)

    private fun selectPlan(plan: PriceInfo, view: View) = selectedPlan.apply {
        selectedPlan = plan.planType
        onPlanClick(selectedPlan)
        /**
         * A full rebind is needed because the previously selected row must also switch back to the
         * unselected drawables.
         */
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvPlanName.setText(item.planType.labelRes)

        when {
            // Lifetime rows reuse tvPlanDiscount to show the price in white, and they stop any
            // shake animation left over from the row's previous binding.
            item.planType == PriceInfo.PlanType.LIFETIME -> {
                holder.binding.tvPlanPrice.isVisible = false
                holder.binding.tvPlanDiscount.clearAnimation()

                holder.binding.tvPlanDiscount.let {
                    it.text = item.price
                    it.setTextColor(Color.WHITE)
                    it.isVisible = true
                }
            }

            else -> {
                val planName = when (item.planType == PriceInfo.PlanType.YEARLY) {
                    true -> context.getString(R.string.year)
                    else -> context.getString(R.string.month)
                }

                // For example, a price of "4.99" on a monthly plan gives "4.99/" followed by the
                // R.string.month text.
                holder.binding.tvPlanPrice.text = "${item.price}/${planName}"
                holder.binding.tvPlanPrice.isVisible = true

                holder.binding.tvPlanDiscount.let {
                    // item.index is shown as a percent off, so 20 becomes "-20%"; a value of zero
                    // or below hides the badge.
                    it.text = String.format(Locale.getDefault(), "-%d%%", item.index)
                    it.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    it.isVisible = item.index > 0
                }

                when (item.index > 0) {
                    true -> {
                        // Clearing first drops any animation from the view's previous binding
                        // before the shake starts.
                        holder.binding.tvPlanDiscount.clearAnimation()
                        holder.binding.tvPlanDiscount.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_shake))
                    }

                    else -> holder.binding.tvPlanDiscount.clearAnimation()
                }

                when (item.planType) {
                    PriceInfo.PlanType.YEARLY -> {
                        holder.binding.layoutBestDeal.isVisible = true

                        // This runs after the discount setup, so yearly rows overwrite the badge
                        // text, color and visibility with the monthly equivalent; a shake started
                        // above keeps running on it.
                        holder.binding.tvPlanDiscount.let {
                            it.text = "~${IapManager.instance.monthlyEquivalentPrice} /${context.getString(R.string.month)}"
                            it.setTextColor(Color.WHITE)
                            it.isVisible = true
                        }
                    }

                    else -> {

                    }
                }
            }
        }

        when (item.planType == selectedPlan) {
            true -> {
                holder.binding.ivSelect.setImageResource(R.drawable.ic_plan_select)
                holder.binding.viewRoot.setBackgroundResource(R.drawable.bg_vip_plan_selected)
            }

            else -> {
                holder.binding.ivSelect.setImageResource(R.drawable.ic_plan_unselect)
                holder.binding.viewRoot.setBackgroundResource(R.drawable.bg_vip_plan)
            }
        }

        holder.binding.root.setOnClickListener { selectPlan(item, it) }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(
            ItemVipPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
