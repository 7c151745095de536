/*
 * Lists gateway networks in a RecyclerView. Each row is bound to its item, the shared
 * ConfigurationViewModel, the fragment as lifecycle owner, and a click listener for Wi-Fi setup,
 * ping and speed tests. Rows expand and collapse locally through an arrow button. Ping and speed
 * results come paired with a network type, are written into the matching item in place, and are
 * followed by a full list refresh.
 */
package com.cynefen.install.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.R
import com.cynefen.install.databinding.ListItemGatewayNetworkBinding
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPing
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetSpeedTest
import com.cynefen.install.ui.fragments.ConfigurationFragment
import com.cynefen.install.ui.models.ListItemGatewayNetwork
import com.cynefen.install.viewmodels.ConfigurationViewModel

class ConfigurationScreenNetworkAdapter(
    private val lifecycleOwner: ConfigurationFragment,
    private val viewModel: ConfigurationViewModel,
    private var clickListener: IOnNetworkClickListener
) : RecyclerView.Adapter<ConfigurationScreenNetworkAdapter.ViewHolder>() {

    private var items: List<ListItemGatewayNetwork> = listOf()
    /**
     * Holds only the most recently inflated row binding; each ViewHolder keeps its own.
     */
    private lateinit var binding: ListItemGatewayNetworkBinding

    inner class ViewHolder(val binding: ListItemGatewayNetworkBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ListItemGatewayNetwork) {
            binding.item = item
            // The expanded state lives only in the button container's visibility, not in the item.
            // A visible container collapses and shows the expand arrow; otherwise it expands.
            binding.ivExpand.setOnClickListener {
                if (binding.rlContainerNetworkButtons.visibility == View.VISIBLE) {
                    // The drawable comes from the application singleton's context; if that context
                    // is null, the background is set to null.
                    binding.ivExpand.background = CynefenInstallApplication.instance.applicationContext?.let { context ->
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_arrow_expand
                        )
                    }
                    binding.rlContainerNetworkButtons.visibility = View.GONE
                } else {
                    binding.ivExpand.background = CynefenInstallApplication.instance.applicationContext?.let { context ->
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_arrow_expanded
                        )
                    }
                    binding.rlContainerNetworkButtons.visibility = View.VISIBLE
                }
            }
            binding.listener = clickListener
            binding.lifecycleOwner = lifecycleOwner
            binding.viewModel = viewModel
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ListItemGatewayNetworkBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    interface IOnNetworkClickListener {
        fun onSetupWifiListener(item: ListItemGatewayNetwork)
        fun onPingTestListener(item: ListItemGatewayNetwork)
        fun onSpeedTestListener(item: ListItemGatewayNetwork)
    }

    /**
     * The list reference is stored, not copied, so the update methods below change the caller's
     * items too.
     */
    fun setDataSource(items: List<ListItemGatewayNetwork>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Only the first item whose connectionType equals result.second is updated, because return
     * exits the whole method. For example, with types [A, B] and result.second B, only the second
     * item changes. With no match, nothing changes and no refresh happens. A null result.first
     * clears both fields.
     */
    fun updatePing(result: Pair<ParakeetPing?, ParakeetNetworkType?>) {
        items.forEach {
            if (it.connectionType == result.second) {
                it.pingTestMessage = result.first?.status
                it.pingData = result.first?.data
                notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Uses the same first-match rule as updatePing, copying the result and status of the speed
     * test into the matching item.
     */
    fun updateSpeed(result: Pair<ParakeetSpeedTest?, ParakeetNetworkType?>) {
        items.forEach {
            if (it.connectionType == result.second) {
                it.speedData = result.first?.result
                it.speedTestMessage = result.first?.status
                notifyDataSetChanged()
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
