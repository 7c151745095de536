/*
 * Shows the gateways found by a scan next to the gateways already known for a property, and passes
 * taps on either list to a view model that decides whether to connect, report an error or
 * navigate. The property and a no-internet flag live in the fragment arguments, and the flag also
 * shapes how the view model is built. Each resume attaches the observers and then starts the
 * property fetch, the scan and the existing-gateway load. Each pause detaches the observers and
 * stops the scan. Navigation events from the view model push a configuration or commissioning
 * screen onto the parent fragment.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentPeripheralsBinding
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.models.DiscoveredSmartLock
import com.cynefen.install.models.Gateway
import com.cynefen.install.models.Peripheral
import com.cynefen.install.models.Property
import com.cynefen.install.ui.adapters.DiscoveredSmartLocksAdapter
import com.cynefen.install.ui.adapters.GatewaysAdapter
import com.cynefen.install.ui.adapters.PeripheralsAdapter
import com.cynefen.install.ui.adapters.SmartLockAdapter
import com.cynefen.install.ui.dialogs.LoadingDialog
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.viewmodels.PeripheralsViewModel
import com.cynefen.install.viewmodels.PeripheralsViewModelFactory

class PeripheralsFragment() : CynefenInstallBaseFragment(), PeripheralsAdapter.IOnPeripheralClickListener,
    GatewaysAdapter.IOnGatewayClickedListener {

    /**
     * The property and the flag go in the arguments, which the system keeps when it makes this
     * fragment again.
     */
    constructor(property: Property?, noInternetFlow: Boolean) : this() {
        arguments = bundleOf("property" to property, "noInternetFlow" to noInternetFlow)
    }

    /**
     * Reads and writes go straight to the arguments bundle, so a value set here is the one a
     * recreated fragment starts with. requireArguments throws if the fragment was built with the
     * no-argument constructor and never given arguments.
     */
    private var property: Property?
        get() = requireArguments().getSerializable("property") as Property?
        set(value) = requireArguments().putSerializable("property", value)

    private val noInternetFlow get() = requireArguments().getBoolean("noInternetFlow")

    /**
     * The viewModels delegate is lazy, so the factory first runs when onCreate touches the view
     * model. The flag is read only then, and a view model kept across a configuration change keeps
     * the flag it was created with.
     */
    private val viewModel by viewModels<PeripheralsViewModel> {
        PeripheralsViewModelFactory(
            requireActivity().application,
            noInternetFlow
        )
    }

    private lateinit var binding: FragmentPeripheralsBinding
    private var discoveredGatewaysAdapter: PeripheralsAdapter? = null
    private var existingGatewayAdapter: GatewaysAdapter? = null
    private var discoveredSmartLocksAdapter: DiscoveredSmartLocksAdapter? = null
    private var smartLocksAdapter: SmartLockAdapter? = null
    /**
     * The root view is cached, so a later onCreateView returns the same view. The binding, the
     * adapters and the hidden sections are then kept instead of being rebuilt.
     */
    private var rootView: View? = null
    private var dialogConnect: LoadingDialog? = null

    /**
     * The observers are registered before the triggering calls so that the first emissions are
     * seen. They are paired with removeObserver in onPause, so each resume adds each observer
     * once. The fetch, scan, load and disconnect calls repeat on every resume, for example after
     * returning from a pushed screen.
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onGetDiscoveredGateways().observe(this, onGetDiscoveredGateways)
        viewModel.onGetExistingGateways().observe(this, onGetExistingGateways)
        viewModel.onGetPropertyDetails().observe(this, onGetPropertyDetails)
        viewModel.onNavigateToConfigurationScreen().observe(this, onNavigateToConfigurationScreen)
        viewModel.onIsConnecting().observe(this, onIsConnecting)
        viewModel.onExistingGatewayTappedError().observe(this, onExistingGatewayError)
        viewModel.onNavigateToCommissioningScreen().observe(this, onNavigateToCommissioningScreen)

        viewModel.getPropertyDetails()
        viewModel.startScanning()
        viewModel.getExistingGateways()
        viewModel.disconnectPeripheral()
        viewModel.prepareDisconnectHandler()
    }

    /**
     * The scan is stopped here, so it does not keep running while another screen covers this one.
     */
    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onGetDiscoveredGateways().removeObserver(onGetDiscoveredGateways)
        viewModel.onGetExistingGateways().removeObserver(onGetExistingGateways)
        viewModel.onGetPropertyDetails().removeObserver(onGetPropertyDetails)
        viewModel.onNavigateToConfigurationScreen().removeObserver(onNavigateToConfigurationScreen)
        viewModel.onIsConnecting().removeObserver(onIsConnecting)
        viewModel.onExistingGatewayTappedError().removeObserver(onExistingGatewayError)
        viewModel.stopScanningGateways()
        viewModel.resetExistingGatewaysFlag()
        viewModel.onNavigateToCommissioningScreen()
            .removeObserver(onNavigateToCommissioningScreen)
    }

    companion object {
        fun newInstance(property: Property?, noInternetFlow: Boolean) =
            PeripheralsFragment(property, noInternetFlow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so the view model only gets the property held
        // in the arguments at that time.
        viewModel.property = property

        // The dialog stays null if no activity is attached, and onIsConnecting then shows nothing.
        dialogConnect = activity?.let { LoadingDialog(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_peripherals,
                container,
                false
            )
            binding.executePendingBindings()
            binding.lifecycleOwner = this@PeripheralsFragment
            binding.viewModel = viewModel
            rootView = binding.root

            //hide the available gateways and title in the no-internet flow
            if (noInternetFlow) {
                binding.rlContainerAvailableGateways.visibility = View.GONE
                binding.rlTitleContainer.visibility = View.GONE
            }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    override fun onPeripheralClicked(peripheral: Peripheral) {
        viewModel.onPeripheralTapped(peripheral)
    }

    override fun onGatewayClicked(gateway: Gateway) {
        viewModel.onGatewayTapped(gateway)
    }

    /**
     * The adapter is created and attached on the first emission, and later lists only replace its
     * data. For example, a first list of 3 gateways creates the adapter with 3 rows, and a later
     * list of 2 reuses it with 2 rows.
     */
    private val onGetExistingGateways = Observer<List<Gateway>> { gateways ->

        if (existingGatewayAdapter == null) {
            existingGatewayAdapter = GatewaysAdapter(this)
            binding.rvExistingGateways.adapter = existingGatewayAdapter
        }
        existingGatewayAdapter?.setDataSource(gateways)
    }

    /**
     * Only the fragment's copy is replaced here; the view model was given the property once, in
     * onCreate.
     */
    private val onGetPropertyDetails = Observer<Property> {
        property = it
    }

    private val onGetDiscoveredGateways = Observer<List<Peripheral>> {
        if (discoveredGatewaysAdapter == null) {
            discoveredGatewaysAdapter = PeripheralsAdapter(this)
            binding.rvDiscoveredGateways.adapter = discoveredGatewaysAdapter
        }

        discoveredGatewaysAdapter?.setDataSource(it)

    }

    /**
     * ErrorUtils.format returns a pair used as title (first) and message (second). When the
     * fragment has no context, the error is dropped without a dialog.
     */
    private val onError = Observer<String> {
        context?.let { ctx ->
            val errorFormatted = ErrorUtils.format(it, ctx)
            val alertDialog = AlertDialog.Builder(requireActivity())
            alertDialog.setTitle(errorFormatted.first)
            alertDialog.setMessage(errorFormatted.second)
            alertDialog.setCancelable(false)
            alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.cancel()
            }
            alertDialog.show()
        }
    }

    /**
     * The pair carries the tapped peripheral and a property that may be null. Without a parent
     * fragment the event is ignored and nothing is pushed. The string passed along labels the way
     * back to this selection screen.
     */
    private val onNavigateToConfigurationScreen = Observer<Pair<Peripheral, Property?>> {
        val parent = parentFragment
        if (parent != null) {
            val configFragment =
                ConfigurationFragment.newInstance(it.first, it.second, noInternetFlow)
            addFragmentOnTop(
                parent, configFragment,
                getString(R.string.back_to_gateway_selection)
            )
        }
    }

    /**
     * true opens the loading dialog with the connecting text; false dismisses it.
     */
    private val onIsConnecting = Observer<Boolean> {
        if (it) {
            dialogConnect?.startDialog(getString(R.string.connecting))
        } else {
            dialogConnect?.dismissDialog()
        }
    }

    /**
     * The event carries no data and always shows the same not-in-range message. requireActivity is
     * reached only while the observer is attached, which is between resume and pause.
     */
    private val onExistingGatewayError = Observer<Unit> {
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setMessage(getString(R.string.peripheral_gateway_not_in_range_message))
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.cancel()
        }
        alertDialog.show()
    }

    /**
     * Unlike the configuration event, the property here is non-null. The same parent-fragment
     * check applies, and the back label points to device selection.
     */
    private val onNavigateToCommissioningScreen =
        Observer<Pair<DiscoveredSmartLock, Property>> {
            val parent = parentFragment
            if (parent != null) {
                val commissioningFragment =
                    CommissioningFragment.newInstance(it.first, it.second)

                addFragmentOnTop(
                    parent, commissioningFragment,
                    getString(R.string.back_to_device_selection)
                )
            }
        }

}
