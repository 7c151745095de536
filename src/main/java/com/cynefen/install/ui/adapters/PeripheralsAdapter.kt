/*
 * Lists peripherals in a RecyclerView with one data-bound row each, giving every row the click
 * listener passed to the constructor. setDataSource stores the list and refreshes all rows, and
 * onBindViewHolder passes the item at each position to ViewHolder.bind.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cynefen.install.databinding.ListItemPeripheralBinding
import com.cynefen.install.models.Peripheral

class PeripheralsAdapter(private val clickListener: IOnPeripheralClickListener) :
    RecyclerView.Adapter<PeripheralsAdapter.ViewHolder>() {
    private var items = listOf<Peripheral>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemPeripheralBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setDataSource(items: List<Peripheral>) {
        // The caller's list is kept by reference in its given order, and getItemCount and
        // onBindViewHolder read it directly.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(val binding: ListItemPeripheralBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Peripheral) {
            binding.item = item
            binding.listener = clickListener
            // Applies the new values now rather than on the next frame, so a reused row does not
            // briefly show its previous peripheral.
            binding.executePendingBindings()
        }
    }

    interface IOnPeripheralClickListener {
        fun onPeripheralClicked(peripheral: Peripheral)
    }
}
