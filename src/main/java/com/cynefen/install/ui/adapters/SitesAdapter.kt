/*
 * Lists sites in a RecyclerView with one data-bound row each. setDataSource replaces the list and
 * refreshes all rows; onBindViewHolder passes the site at each position to ViewHolder.bind, which
 * sets it and the constructor's click listener on the row binding.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cynefen.install.databinding.ListItemSiteBinding
import com.cynefen.sdk.onair.model.CynefenSite

class SitesAdapter(private val clickListener: IOnSiteClickListener) :
    RecyclerView.Adapter<SitesAdapter.ViewHolder>() {
    private var items = listOf<CynefenSite>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemSiteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setDataSource(items: List<CynefenSite>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(val binding: ListItemSiteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CynefenSite) {
            binding.item = item
            binding.listener = clickListener
            // Binds immediately, so the row shows this site before RecyclerView measures it, not
            // on the next frame.
            binding.executePendingBindings()
        }
    }

    interface IOnSiteClickListener {
        fun onSiteClicked(site: CynefenSite)
    }
}
