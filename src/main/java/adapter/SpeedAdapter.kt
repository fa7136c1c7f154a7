/*
 * Shows a list of SpeedModel entries as plain TextView rows built in code, with no layout file.
 * selectedIndex is the only state the adapter keeps: binding reads it to set bold and the selected
 * flag, and a tap moves it, rebinds the old and new rows, then passes the tapped model to
 * onSpeedClick.
 */
package adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltara.exoplayer.ui.SpeedDialogFragment

/** The rows of the speed dialog: one label each, the current speed in bold. */
class SpeedAdapter(
    private val speeds: ArrayList<SpeedDialogFragment.SpeedModel>,
    private var selectedIndex: Int,
    private val onSpeedClick: (SpeedDialogFragment.SpeedModel) -> Unit
) : RecyclerView.Adapter<SpeedAdapter.SpeedHolder>() {

    class SpeedHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedHolder {
        val label = TextView(parent.context)
        /**
         * 12dp converted to pixels for the screen's density and cut to an Int. At density 2.0 this
         * is 24px, so rows get 48px left and right and 24px top and bottom.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        label.setPadding(padding * 2, padding, padding * 2, padding)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        label.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SpeedHolder(label)
    }

    override fun onBindViewHolder(holder: SpeedHolder, position: Int) {
        val speed = speeds[position]
        holder.label.text = speed.name
        holder.label.setTypeface(null, if (position == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
        holder.label.isSelected = position == selectedIndex
        holder.label.setOnClickListener {
            val previous = selectedIndex
            // The position is read at tap time because the position given to onBindViewHolder can
            // go stale if rows move.
            selectedIndex = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedIndex)
            onSpeedClick(speeds[selectedIndex])
        }
    }

    override fun getItemCount(): Int = speeds.size
}
