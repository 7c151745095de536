/*
 * Lists smart-lock devices, held as PropertyDevice items, in a RecyclerView with one data-bound
 * row each. setDataSource replaces the list and refreshes every row; onBindViewHolder hands the
 * device at each position to ViewHolder.bind, which sets it and the shared click listener on the
 * row binding.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cynefen.install.databinding.ListItemSmartlockBinding
import com.cynefen.sdk.smarthome.model.PropertyDevice

class SmartLockAdapter(private val clickListener: IOnSmartlockClickedListener) :
    RecyclerView.Adapter<SmartLockAdapter.ViewHolder>() {
    private var items = listOf<PropertyDevice>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemSmartlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setDataSource(items: List<PropertyDevice>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Because items starts empty, this is 0 until setDataSource is first called.
     */
    override fun getItemCount() = items.size

    inner class ViewHolder(val binding: ListItemSmartlockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PropertyDevice) {
            binding.item = item
            binding.listener = clickListener
            // Applies the bound values at once, so a recycled row never shows the previous device
            // for a frame.
            binding.executePendingBindings()
        }
    }

    interface IOnSmartlockClickedListener {
        fun onSmartlockClicked(smartlock: PropertyDevice)
    }

}
