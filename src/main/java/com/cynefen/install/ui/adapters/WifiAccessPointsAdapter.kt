/*
 * Shows ParakeetAccessPoint items in a RecyclerView, with one data-bound row for each item.
 * setDataSource replaces the whole list and redraws every row. Each row's binding gets its item
 * and the one click listener given to the constructor.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynefen.install.databinding.ListItemWifiAccessPointBinding
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint

class WifiAccessPointsAdapter(private var clickListener: IOnWifiAccessPointClickListener) : RecyclerView.Adapter<WifiAccessPointsAdapter.ViewHolder>() {

    /**
     * Starts empty, so no rows show until setDataSource is called.
     */
    private var items: List<ParakeetAccessPoint> = ArrayList()

    inner class ViewHolder(val binding: ListItemWifiAccessPointBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ParakeetAccessPoint) {
            binding.item = item
            binding.listener = clickListener
            // Applies the values now rather than on the next frame, so a reused row never briefly
            // shows its previous item.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemWifiAccessPointBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = items.size

    fun setDataSource(items: List<ParakeetAccessPoint>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    interface IOnWifiAccessPointClickListener {
        fun onWifiAccessPointClicked(wifiAccessPoint: ParakeetAccessPoint)
    }
}
