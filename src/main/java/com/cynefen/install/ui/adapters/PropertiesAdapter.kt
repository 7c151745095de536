/*
 * Shows properties in a RecyclerView and narrows them by name through Android's Filter.
 * setDataSource fills two separate copies: items, which the rows read, and itemsFull, the
 * unfiltered source. Calling getFilter().filter runs performFiltering on a worker thread against
 * itemsFull, then publishResults on the main thread swaps the matches into items and refreshes all
 * rows. setDataSource must run before any filtering, because itemsFull is lateinit.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.cynefen.install.databinding.ListItemPropertyBinding
import com.cynefen.install.models.Property

class PropertiesAdapter(private val clickListener: IOnPropertyClickListener) :
    RecyclerView.Adapter<PropertiesAdapter.ViewHolder>(), Filterable {
    private var items = mutableListOf<Property>()
    private lateinit var itemsFull: List<Property>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemPropertyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setDataSource(items: List<Property>) {
        this.items = items.toMutableList()
        // Two distinct copies are needed: publishResults clears items in place, and that must not
        // empty the source that later filters read.
        this.itemsFull = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(val binding: ListItemPropertyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Property) {
            binding.item = item
            binding.listener = clickListener
            binding.executePendingBindings()
        }
    }

    interface IOnPropertyClickListener {
        fun onPropertyClicked(property: Property)
    }

    override fun getFilter(): Filter {
        return propertiesFilter
    }

    private val propertiesFilter = object : Filter() {
        /**
         * Filters by name once at least three characters are entered; otherwise all items are kept.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList = mutableListOf<Property>()

            if (constraint == null || constraint.length < 3) {
                filteredList.addAll(itemsFull)
            } else {
                // The length check sees the untrimmed text, so "ab " passes as three characters
                // and then searches for "ab". Matching ignores case, so "oak" finds "Old Oak
                // Lane".
                val filterPattern = constraint.toString().toLowerCase().trim()
                itemsFull.forEach {
                    // Properties with a null name never match a search, though they are kept when
                    // the constraint is short.
                    it.name?.let { propertyName ->
                        if (propertyName.toLowerCase().contains(filterPattern))
                            filteredList.add(it)
                    }
                }
            }
            val results = FilterResults().apply {
                values = filteredList
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            items.clear()
            items.addAll(results?.values as MutableList<Property>)
            notifyDataSetChanged()
        }

    }
}
