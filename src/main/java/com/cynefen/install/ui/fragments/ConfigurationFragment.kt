/*
 * Shows a connected gateway's network details and lets the installer run Wi-Fi setup, ping tests
 * and speed tests from a list of networks. The fragment passes its peripheral and property to a
 * ConfigurationViewModel in onCreate. While resumed, it observes the view model's data and turns
 * each emission into dialogs, text colours, list updates or navigation. connectViewModelEvents
 * runs on every onResume and disconnectViewModelEvents on every onPause, so the observers and the
 * signal polling job are live only between those two calls. Taps in the network list come back
 * through the adapter listener methods, which forward them to the view model.
 */
package com.cynefen.install.ui.fragments

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentConfigurationBinding
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.models.Peripheral
import com.cynefen.install.models.Property
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPing
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetSpeedTest
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.ui.adapters.ConfigurationScreenNetworkAdapter
import com.cynefen.install.ui.dialogs.LoadingDialog
import com.cynefen.install.ui.models.Dialog
import com.cynefen.install.ui.models.ListItemGatewayNetwork
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.viewmodels.ConfigurationViewModel
import com.cynefen.install.viewmodels.ConfigurationViewModelFactory

/**
 * The empty primary constructor is the one the system calls when it recreates the fragment, so
 * everything needed afterwards must come from the arguments or the view model.
 */
class ConfigurationFragment() : CynefenInstallBaseFragment(), ConfigurationScreenNetworkAdapter.IOnNetworkClickListener {

    /**
     * The property and the flag go in the arguments, which the system keeps when it makes this
     * fragment again; the view model still holds the connected peripheral then.
     */
    constructor(peripheral: Peripheral, property: Property?, noInternetFlow: Boolean) : this() {
        // Kept only in memory, so this field is null after the system recreates the fragment;
        // onCreate handles that case.
        this.peripheral = peripheral
        arguments = bundleOf("property" to property, "noInternetFlow" to noInternetFlow)
    }

    private var peripheral: Peripheral? = null
    /**
     * Read again from the arguments on every access; requireArguments throws if no arguments were
     * set, so these getters are only reached from onCreate onward.
     */
    private val property get() = requireArguments().getSerializable("property") as Property?
    private val noInternetFlow get() = requireArguments().getBoolean("noInternetFlow")

    /**
     * Created lazily on first access, which is in onCreate, after the arguments exist; the factory
     * gets the offline flag so the view model knows the flow from the start.
     */
    private val viewModel: ConfigurationViewModel by viewModels {
        ConfigurationViewModelFactory(
            requireActivity().application, noInternetFlow
        )
    }

    private lateinit var parentActivity: MainActivity
    private lateinit var frgParent: RootFragment
    /**
     * Cached so that onCreateView inflates the layout only once per fragment instance; binding is
     * assigned in that same first pass.
     */
    private var rootView: View? = null
    private lateinit var binding: FragmentConfigurationBinding
    private var dialogConnect: LoadingDialog? = null
    /**
     * Built on the first network list and reused after that; ping and speed results that arrive
     * before it exists are dropped.
     */
    private var adapter: ConfigurationScreenNetworkAdapter? = null

    companion object {
        fun newInstance(
            peripheral: Peripheral, property: Property?, noInternetFlow: Boolean
        ): ConfigurationFragment {
            return ConfigurationFragment(
                peripheral, property, noInternetFlow
            )
        }
    }

    /**
     * ErrorUtils.format turns the raw message into a title and body pair. Nothing is shown if the
     * fragment has no context, and only the OK button closes the dialog.
     */
    private val onError = Observer<String> {
        context?.let { ctx ->
            val curatedError = ErrorUtils.format(
                it, ctx
            )

            val builder = AlertDialog.Builder(
                requireActivity()
            )

            with(builder) {
                setTitle(curatedError.first)
                setMessage(curatedError.second)
                setCancelable(false)
                setPositiveButton(
                    getString(R.string.ok)
                ) { dialog, _ ->
                    dialog.cancel()
                }
                show()
            }
        }
    }

    private val onSuccess = Observer<String> {
        val builder = AlertDialog.Builder(requireActivity())
        with(builder) {
            setMessage(it)
            setCancelable(false)
            setPositiveButton(
                getString(R.string.ok)
            ) { dialog, _ ->
                dialog.cancel()
            }
            show()
        }
    }

    /**
     * Stacks the Wi-Fi access points screen on the parent root fragment, using the view model's
     * peripheral.
     */
    private val onNavigateToSetupWifiScreen = Observer<Unit> {
        addFragmentOnTop(
            frgParent, WifiAccessPointsFragment.newInstance(viewModel.peripheral!!), getString(
                R.string.setup_wifi
            )
        )
    }

    /**
     * The button text follows the connection state. Every false value also shows a disconnected
     * dialog, including the current value handed over when observation starts again in onResume.
     */
    private val onIsConnected = Observer<Boolean> {
        binding.btnConnectionStatus.setText(
            if (it) getString(
                R.string.connected
            )
            else getString(
                R.string.connect
            )
        )
        if (!it) {
            context?.let { ctx ->
                val curatedError = ErrorUtils.format(
                    getString(R.string.disconnected_gateway), ctx
                )
                val builder = AlertDialog.Builder(requireActivity())
                with(builder) {
                    setTitle(curatedError.first)
                    setMessage(curatedError.second)
                    setCancelable(false)
                    setPositiveButton(
                        getString(R.string.ok)
                    ) { dialog, _ ->
                        dialog.cancel()
                    }
                    show()
                }
            }
        }
    }

    private val onIsBusy = Observer<Dialog> {
        // Compared with true, so a null visibility hides the loading dialog.
        if (it.visibility == true) {
            dialogConnect?.startDialog(it.message)
        } else {
            dialogConnect?.dismissDialog()
        }
    }

    /**
     * Keeps at most one polling job. The old job is cancelled before a new one is stored.
     * Ethernet, none or a null type only stop polling.
     */
    private val onNetworkConnectionChanged = Observer<ParakeetNetworkType?> {
        if (it != null) {
            when (it) {
                ParakeetNetworkType.WIFI -> {
                    viewModel.signalStrengthPollingJob?.cancel()
                    viewModel.signalStrengthPollingJob = viewModel.startWifiPolling()
                }
                ParakeetNetworkType.CELLULAR -> {
                    viewModel.signalStrengthPollingJob?.cancel()
                    viewModel.signalStrengthPollingJob = viewModel.startCellSignalPolling()
                }
                ParakeetNetworkType.NONE, ParakeetNetworkType.ETHERNET -> {
                    viewModel.signalStrengthPollingJob?.cancel()
                }
            }
        } else {
            viewModel.signalStrengthPollingJob?.cancel()
        }
    }

    private val onGetNetworkItems = Observer<List<ListItemGatewayNetwork>> {
        if (adapter == null) {
            // The fragment is passed in two roles, the second being the click listener whose
            // methods sit at the end of this class.
            adapter = ConfigurationScreenNetworkAdapter(this, viewModel, this)
            binding.rvNetworkInformation.adapter = adapter
        }

        adapter?.setDataSource(it)
    }

    /**
     * Colours the signal text only when a current connection type is known, using that type's
     * scale.
     */
    private val onSignalStrength = Observer<String> { strength ->
        viewModel.getCurrentUsedConnectionChanged().value?.let { connection ->
            when (connection) {
                ParakeetNetworkType.WIFI -> {
                    // Text that does not parse counts as 0.0. For Wi-Fi "55" gives yellow, "45"
                    // red, "72" green, and "abc" yellow.
                    val norm = strength.toDoubleOrNull() ?: 0.0

                    // A reading of 0 is shown like a weak signal
                    if (norm >= 50.0 && norm < 60.0 || norm == 0.0) {
                        binding.tvSignalStrength.setTextColor(Color.YELLOW)
                    } else if (norm < 50.0) {
                        binding.tvSignalStrength.setTextColor(Color.RED)
                    } else {
                        binding.tvSignalStrength.setTextColor(Color.GREEN)
                    }
                }
                ParakeetNetworkType.CELLULAR -> {
                    // For cellular "-105" gives red, "-95" yellow and "-85" green; text that does
                    // not parse becomes 0.0 and shows green.
                    val norm = strength.toDoubleOrNull() ?: 0.0
                    when {
                        norm < -100 -> {
                            binding.tvSignalStrength.setTextColor(Color.RED)
                        }
                        norm >= -100.0 && norm < -90.0 -> {
                            binding.tvSignalStrength.setTextColor(Color.YELLOW)
                        }
                        else -> {
                            binding.tvSignalStrength.setTextColor(Color.GREEN)
                        }
                    }
                }
                else -> {
                    // Any other connection type resets the text to the default colour states.
                    binding.tvSignalStrength.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.primary_textview_states
                        )
                    )
                }
            }
        }
    }

    private val onPingTestResult =
        Observer<kotlin.Pair<ParakeetPing?, ParakeetNetworkType?>> {
            adapter?.updatePing(it)
        }

    private val onSpeedTestResult =
        Observer<kotlin.Pair<ParakeetSpeedTest?, ParakeetNetworkType?>> {
            adapter?.updateSpeed(it)
        }

    /**
     * Asks for confirmation before removal. Only Yes calls the view model; No just closes the
     * dialog.
     */
    private val onRemoveGatewayFromProperty = Observer<Unit> {
        val builder = AlertDialog.Builder(
            requireActivity()
        )

        with(builder) {
            setMessage(
                getString(R.string.configuration_screen_are_you_sure_you_want_to_remove_this_gateway)
            )
            setCancelable(false)
            setPositiveButton(
                getString(R.string.yes)
            ) { _, _ ->
                viewModel.removeGatewayFromProperty()
            }
            setNegativeButton(
                getString(R.string.no)
            ) { dialog, _ ->
                dialog.cancel()
            }
            show()
        }
    }

    /**
     * The event observers are registered before the three calls below start work, so the results
     * of that work reach them. The fragment is used as the lifecycle owner, and onPause removes
     * the same observer instances.
     */
    override fun connectViewModelEvents() {
        viewModel.getOnError().observe(this, onError)
        viewModel.getOnSuccess().observe(this, onSuccess)
        viewModel.isBusy().observe(this, onIsBusy)
        viewModel.getOnNavigateToSetupWifiScreen().observe(
            this, onNavigateToSetupWifiScreen
        )
        viewModel.getOnRemoveGatewayTapped().observe(this, onRemoveGatewayFromProperty)
        viewModel.isConnected().observe(this, onIsConnected)
        viewModel.getOnGetNetworkItems().observe(this, onGetNetworkItems)
        viewModel.getPingResult().observe(this, onPingTestResult)
        viewModel.getSpeedResult().observe(this, onSpeedTestResult)

        viewModel.setConnectionStatus()
        viewModel.prepareDisconnectHandler()
        viewModel.getPeripheralData()
        // Observed after getPeripheralData. Each connection type it receives starts or stops the
        // signal polling that feeds the signal strength observer registered next.
        viewModel.getCurrentUsedConnectionChanged().observe(
            this, onNetworkConnectionChanged
        )

        viewModel.getCurrentSignalStrength().observe(this, onSignalStrength)
    }

    /**
     * Mirrors connectViewModelEvents. The polling job is cancelled as well, so no signal polling
     * runs while the fragment is paused; the connection type observer restarts it on the next
     * resume.
     */
    override fun disconnectViewModelEvents() {
        viewModel.getOnError().removeObserver(onError)
        viewModel.getOnSuccess().removeObserver(onSuccess)
        viewModel.isBusy().removeObserver(onIsBusy)
        viewModel.getOnNavigateToSetupWifiScreen().removeObserver(onNavigateToSetupWifiScreen)
        viewModel.getOnRemoveGatewayTapped().removeObserver(onRemoveGatewayFromProperty)
        viewModel.isConnected().removeObserver(onIsConnected)
        viewModel.getOnGetNetworkItems().removeObserver(onGetNetworkItems)
        viewModel.getPingResult().removeObserver(onPingTestResult)
        viewModel.getSpeedResult().removeObserver(onSpeedTestResult)
        viewModel.getCurrentUsedConnectionChanged().removeObserver(onNetworkConnectionChanged)
        viewModel.signalStrengthPollingJob?.cancel()
        viewModel.getCurrentSignalStrength().removeObserver(onSignalStrength)
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // After recreation the field is null, so the peripheral already held by the view model is
        // kept. The property is always taken from the arguments.
        viewModel.peripheral = peripheral ?: viewModel.peripheral
        viewModel.property = property
        // Both casts throw if the host is not MainActivity or the parent is not RootFragment.
        parentActivity = activity as MainActivity
        frgParent = parentFragment as RootFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Later calls return the cached view, which keeps the binding, adapter and loading dialog
        // from the first inflation.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_configuration, container, false
            )
            binding.executePendingBindings()
            // Lets layout expressions bound to view model data update while this fragment's
            // lifecycle is active.
            binding.lifecycleOwner = this
            binding.viewModel = viewModel

            rootView = binding.root

            // In the offline flow the property section is hidden.
            if (noInternetFlow) {
                switchToOfflineMode()
            }

            dialogConnect = LoadingDialog(parentActivity)

            // Null when the container has no layout transition; otherwise size changes inside it
            // are animated as well.
            val layoutTransition = binding.rlContainerNetwork.layoutTransition
            if (layoutTransition != null) {
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            }
        }

        return rootView
    }

    private fun switchToOfflineMode() {
        binding.rlContainerProperty.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    /**
     * The tapped item is not passed on; the view model decides what Wi-Fi setup does.
     */
    override fun onSetupWifiListener(item: ListItemGatewayNetwork) {
        viewModel.setupWifi()
    }

    override fun onPingTestListener(item: ListItemGatewayNetwork) {
        viewModel.onPingTest(item)
    }

    override fun onSpeedTestListener(item: ListItemGatewayNetwork) {
        viewModel.onSpeedTest(item)
    }
}
