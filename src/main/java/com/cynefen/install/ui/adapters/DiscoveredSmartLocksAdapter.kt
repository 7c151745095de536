/*
 * Shows discovered smart locks in a RecyclerView through data binding. Each row gets its
 * DiscoveredSmartLock and the shared listener, and the layout wires which click calls
 * onDiscoveredSmartLockClicked.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynefen.install.databinding.ListItemDiscoveredSmartLockBinding
import com.cynefen.install.models.DiscoveredSmartLock

class DiscoveredSmartLocksAdapter(private var clickListener: IOnDiscoveredSmartLockClickListener) :
    RecyclerView.Adapter<DiscoveredSmartLocksAdapter.ViewHolder>() {

    private var items: List<DiscoveredSmartLock> = listOf()

    inner class ViewHolder(val binding: ListItemDiscoveredSmartLockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoveredSmartLock) {
            binding.item = item
            binding.listener = clickListener
            // Binding is applied at once, so a recycled row does not briefly show the previous
            // lock's data.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemDiscoveredSmartLockBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    interface IOnDiscoveredSmartLockClickListener {
        fun onDiscoveredSmartLockClicked(discoveredSmartLock: DiscoveredSmartLock)
    }

    /**
     * Swaps in the new list without copying it and redraws every row through notifyDataSetChanged.
     */
    fun setDataSource(items: List<DiscoveredSmartLock>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
