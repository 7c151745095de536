/*
 * Hosts a CommissioningViewModel for a given property and shows its outcome in dialogs. onCreate
 * creates the view model and hands it the property, and the layout then binds to that view model
 * once. While the fragment is resumed, it observes two events. An error shows its message, and a
 * true success shows a fixed message. Each appears in a dialog that can't be cancelled and closes
 * only with OK.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentCommissioningBinding
import com.cynefen.install.models.DiscoveredSmartLock
import com.cynefen.install.models.Property
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.viewmodels.CommissioningViewModel

class CommissioningFragment(private val device: DiscoveredSmartLock, private val property: Property) : CynefenInstallBaseFragment() {

    companion object {
        fun newInstance(device: DiscoveredSmartLock, property: Property): CommissioningFragment {
            return CommissioningFragment(device, property)
        }
    }

    private var rootView: View? = null

    private lateinit var binding: FragmentCommissioningBinding
    private lateinit var frgParent: RootFragment
    private lateinit var parentActivity: MainActivity
    private lateinit var viewModel: CommissioningViewModel

    /**
     * Runs only while attached, since requireActivity would throw without a context;
     * setCancelable(false) leaves OK as the only way to close the dialog.
     */
    private val onError = Observer<String> { error ->
        if (context != null) {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(error)
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.cancel()
            }
            builder.show()
        }
    }

    /**
     * A false value shows nothing; only success gets a dialog.
     */
    private val onDeviceCommissioned = Observer<Boolean> { isSuccess ->
        if (context != null && isSuccess) {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(getString(R.string.commission_success))
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.cancel()
            }
            builder.show()
        }
    }

    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onCommissioningProcessSuccess().observe(this, onDeviceCommissioned)
    }

    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onCommissioningProcessSuccess().removeObserver(onDeviceCommissioned)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The property is set here, before onCreateView binds the view model to the layout.
        viewModel = ViewModelProvider(this).get(CommissioningViewModel::class.java)
        viewModel.property = property
        parentActivity = activity as MainActivity
        // Both casts throw unless this fragment sits in a RootFragment inside MainActivity.
        frgParent = parentFragment as RootFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated and bound only once; later onCreateView calls on the same instance
        // return the same view, and binding keeps pointing to it.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_commissioning, container, false)
            binding.executePendingBindings()
            binding.lifecycleOwner = this
            binding.viewModel = viewModel

            rootView = binding.root
        }
        return rootView
    }

    /**
     * Observers are attached only between onResume and onPause, so these dialogs open only while
     * the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }
}
