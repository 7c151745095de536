/*
 * Shows access points as control-lock rows in a RecyclerView through data binding. Each row gets
 * its item and the shared click listener, and the layout decides which view calls
 * onControlLockClicked.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynefen.install.databinding.ListItemControlLockBinding
import com.cynefen.sdk.onair.model.CynefenAccessPoint

class ControlLocksAdapter(private var clickListener: IOnControlLockClickListener) :
    RecyclerView.Adapter<ControlLocksAdapter.ViewHolder>() {

    private var items: List<CynefenAccessPoint> = listOf()

    inner class ViewHolder(val binding: ListItemControlLockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CynefenAccessPoint) {
            binding.item = item
            binding.listener = clickListener
            // Binding is applied at once, so a recycled row does not show the previous access
            // point until the next frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemControlLockBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    interface IOnControlLockClickListener {
        fun onControlLockClicked(controlLock: CynefenAccessPoint)
    }

    /**
     * Replaces the whole list and redraws every row; no per-item change is computed.
     */
    fun setDataSource(items: List<CynefenAccessPoint>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
