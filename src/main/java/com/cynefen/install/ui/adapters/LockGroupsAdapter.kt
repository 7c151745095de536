package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cynefen.install.databinding.ListItemLockGroupsBinding
import com.cynefen.sdk.onair.model.CynefenControlLockGroup

class LockGroupsAdapter() :
    RecyclerView.Adapter<LockGroupsAdapter.ViewHolder>() {
    private var items = listOf<CynefenControlLockGroup>()
    private var fullItems = listOf<CynefenControlLockGroup>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemLockGroupsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // Only the first three groups are shown until the list is expanded
    fun setDataSource(items: List<CynefenControlLockGroup>) {
        fullItems = items
        // take(3) returns the whole list when there are three or fewer groups. fullItems keeps
        // every group for showMoreItems.
        this.items = items.take(3)
        notifyDataSetChanged()
    }

    fun showMoreItems() {
        items = fullItems
        // Rows 0..2 do not change, so only positions from 3 onward are announced as inserted.
        // With 5 groups this covers positions 3 and 4.
        notifyItemRangeInserted(3, items.count()-3)
    }

    fun showLessItems() {
        items = fullItems.take(3)
        // The count comes from fullItems because items now holds only three. With 5 groups this
        // again names positions 3 and 4, now removed.
        notifyItemRangeRemoved(3, fullItems.count()-3)
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(val binding: ListItemLockGroupsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CynefenControlLockGroup) {
            binding.item = item
            binding.executePendingBindings()
        }
    }
}
