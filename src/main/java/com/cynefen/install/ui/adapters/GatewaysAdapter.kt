/*
 * Lists gateways in a RecyclerView with one data-bound row each. setDataSource reorders and stores
 * the list, then refreshes all rows; onBindViewHolder hands the item at a position to
 * ViewHolder.bind, which puts it and the constructor's click listener on the row binding.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cynefen.install.databinding.ListItemGatewayBinding
import com.cynefen.install.models.Gateway

class GatewaysAdapter(private val clickListener: IOnGatewayClickedListener) :
    RecyclerView.Adapter<GatewaysAdapter.ViewHolder>() {
    private var items = listOf<Gateway>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemGatewayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // Discovered gateways are listed first
    fun setDataSource(items: List<Gateway>) {
        // A descending sort on a Boolean puts true before false, and the sort is stable, so [A
        // false, B true, C true] becomes [B, C, A].
        this.items = items.sortedByDescending { it.isDiscovered }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(val binding: ListItemGatewayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Gateway) {
            binding.item = item
            binding.listener = clickListener
            binding.executePendingBindings()
        }
    }

    interface IOnGatewayClickedListener {
        fun onGatewayClicked(gateway: Gateway)
    }
}
