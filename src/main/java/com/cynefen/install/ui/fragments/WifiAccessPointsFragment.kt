/*
 * Lists the Wi-Fi access points reported for a connected peripheral and lets the user pick one and
 * type its password for the view model to send on. The peripheral passed in is handed to an
 * activity-scoped view model in onCreate. The view is built once and kept, and the fragment
 * listens to the view model's error, access-point and navigate-back streams only while resumed.
 * Each resume also prepares disconnect handling and starts a new scan. Tapping a row opens a
 * password dialog, and a navigate-back event shows a toast and then pops the root fragment's child
 * back stack.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentWifiAccessPointsBinding
import com.cynefen.install.models.Peripheral
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.ui.adapters.WifiAccessPointsAdapter
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.utils.UIUtils
import com.cynefen.install.viewmodels.WifiAccessPointsViewModel

/**
 * Acts as the adapter's click listener, so row taps come back through onWifiAccessPointClicked.
 */
class WifiAccessPointsFragment(private var peripheral: Peripheral?) : CynefenInstallBaseFragment(), WifiAccessPointsAdapter.IOnWifiAccessPointClickListener {

    /**
     * The system makes this fragment again with no arguments; the shared view model still holds
     * the connected peripheral then.
     */
    constructor() : this(null)

    companion object {
        // The peripheral goes into the constructor field, not an arguments bundle, so it lasts
        // only as long as this instance.
        fun newInstance(peripheral: Peripheral) =
                WifiAccessPointsFragment(
                        peripheral = peripheral)
    }

    /* Field Variables ______________________________________________________________________________________________*/

    // View Model
    private lateinit var viewModel: WifiAccessPointsViewModel

    // Parent Activity
    private var parentActivity: MainActivity? = null

    // Root Parent
    private lateinit var frgParent : RootFragment

    // Recycler View
    private var rvWifiAccessPoints              : RecyclerView? = null
    /**
     * Stays null until the first access-point list arrives; see onGetWifiAccessPoints.
     */
    private var adapter                         : WifiAccessPointsAdapter? = null

    // WiFi Access Point
    private var wifiAccessPoint                 : ParakeetAccessPoint? = null

    // Observers
    private val onError = Observer<String> { p_sError ->

        context?.let {

            // The returned pair supplies the dialog title as first and the message as second.
            val ploNiceError = ErrorUtils.format(p_sError, it)

            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(ploNiceError.first)
            builder.setMessage(ploNiceError.second)
            // With cancelling off, only the OK button closes the error dialog.
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.ok)) {
                p_oDialog, _ -> p_oDialog.cancel()
            }
            builder.show()
        }
    }

    override fun connectViewModelEvents() {

        // Observers use the fragment as lifecycle owner and are removed again in onPause, so
        // updates reach the screen only between onResume and onPause.
        viewModel.onError().observe(this, onError)

        viewModel.onGetWifiAccessPoints().observe(this, onGetWifiAccessPoints)

        viewModel.onNavigateBack().observe(this, onNavigateBack)

        // Runs after the observers are attached, so scan results and errors from this call reach
        // the handlers above.
        viewModel.prepareDisconnectHandler()
        viewModel.scanAccessPoints()
    }

    /**
     * Called from onPause; the observer instances must be the same fields passed to observe for
     * removal to work.
     */
    override fun disconnectViewModelEvents() {

        viewModel.onError().removeObserver(onError)

        viewModel.onGetWifiAccessPoints().removeObserver(onGetWifiAccessPoints)

        viewModel.onNavigateBack().removeObserver(onNavigateBack)
    }


    /* Methods - Overrides __________________________________________________________________________________________*/

    override fun onCreate(p_oSavedInstanceState: Bundle?) {
        super.onCreate(p_oSavedInstanceState)

        // View-Model Instantiation
        viewModel = ViewModelProvider(requireActivity()).get(WifiAccessPointsViewModel::class.java)
        // The view model is scoped to the activity and shared across fragments, so the peripheral
        // is set again each time this fragment is created, unless the system made it again.
        viewModel.peripheral = peripheral ?: viewModel.peripheral

        // Parent Activity Instantiation
        parentActivity = activity as MainActivity

        // Root Parent...
        frgParent = (parentFragment as RootFragment)
    }

    /**
     * Kept across view teardown, so a fragment coming back from the back stack reuses the same
     * binding, RecyclerView and adapter instead of inflating again.
     */
    private var rootView : View? = null

    override fun onCreateView(p_oInflater: LayoutInflater, p_oContainer: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (rootView == null) {


            // Prepare Data Binding Layout for the Fragment...
            val loBinding: FragmentWifiAccessPointsBinding = DataBindingUtil.inflate(
                    p_oInflater,
                    R.layout.fragment_wifi_access_points,
                    p_oContainer,
                    false)

            // Assign the View References...
            loBinding.executePendingBindings()
            // The binding follows the activity's lifecycle rather than the view's, so layout
            // bindings keep observing the view model while the activity is alive.
            loBinding.lifecycleOwner = activity
            loBinding.viewModel = viewModel
            rootView = loBinding.root
            // The list is found by id on the root rather than through the binding.
            rvWifiAccessPoints = rootView?.findViewById(R.id.rvWifiAccessPoints)

            // Set the Recycler View Fixed Size...
            rvWifiAccessPoints?.setHasFixedSize(true)

            // Set the Recycler View Layout Manager...
            rvWifiAccessPoints?.layoutManager = LinearLayoutManager(requireActivity())
        }

        // Returns the cached view on every call after the first, including when the container
        // differs.
        return rootView
    }

    /**
     * Connecting here, not in onCreate, means every return to this screen scans again.
     */
    override fun onResume() {
        super.onResume()
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    override fun onWifiAccessPointClicked(p_oWifiAccessPoint: ParakeetAccessPoint) {
        // Remembers the last tapped access point in the fragment.
        wifiAccessPoint = p_oWifiAccessPoint

        showEnterPasswordDialog(p_oWifiAccessPoint)
    }

    /* Methods ______________________________________________________________________________________________________*/

    private fun showEnterPasswordDialog(p_oParakeetAccessPoint: ParakeetAccessPoint)
    {

        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setTitle(R.string.setup_wifi)
        // The SSID is put straight into the message text.
        alertDialog.setMessage("Use " + p_oParakeetAccessPoint.ssid + "?")

        val input = EditText(requireActivity())

        val padding = UIUtils.convertDpToPixel(20f, requireActivity()).toInt()
        input.setPadding(padding, padding, padding, padding)
        // The password variation and the transformation method below both mask the typed text.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.setSingleLine(true)
        input.setLines(1)
        input.gravity = Gravity.START or Gravity.TOP
        input.setHint(R.string.password)
        input.transformationMethod = PasswordTransformationMethod.getInstance()

        alertDialog.setView(input)

        // Whatever is typed, including an empty string, goes to the two-argument setWifiNetwork;
        // any button closes the dialog.
        alertDialog.setPositiveButton(R.string.yes) { dialog, which ->
            viewModel.setWifiNetwork(p_oParakeetAccessPoint, input.text.toString())
        }

        alertDialog.setNegativeButton(R.string.no) { dialog, which ->
            dialog.cancel()
        }

        alertDialog.show()
    }

    /**
     * Builds a username field and a password field stacked in one vertical layout and passes both
     * values to the three-argument setWifiNetwork.
     */
    private fun showEnterUsernameAndPasswordDialog(p_oParakeetAccessPoint: ParakeetAccessPoint)
    {
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setTitle(R.string.setup_wifi)
        alertDialog.setMessage("Use " + p_oParakeetAccessPoint.ssid + "?")

        val loEditTextUserName = EditText(requireActivity())

        // The same 20 dp padding, converted to pixels for this device, is used on both fields.
        var padding = UIUtils.convertDpToPixel(20f, requireActivity()).toInt()
        loEditTextUserName.setPadding(padding, padding, padding, padding)
        loEditTextUserName.inputType = InputType.TYPE_NULL
        loEditTextUserName.setSingleLine(true)
        loEditTextUserName.setLines(1)
        loEditTextUserName.gravity = Gravity.START or Gravity.TOP
        loEditTextUserName.setHint(R.string.password)

        val loEditTextPassword = EditText(requireActivity())
        loEditTextPassword.setPadding(padding, padding, padding, padding)
        loEditTextPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        loEditTextPassword.setSingleLine(true)
        loEditTextPassword.setLines(1)
        loEditTextPassword.gravity = Gravity.START or Gravity.TOP
        loEditTextPassword.setHint(R.string.password)
        loEditTextPassword.transformationMethod = PasswordTransformationMethod.getInstance()

        // A vertical LinearLayout is needed because AlertDialog takes only one custom view.
        val layout = LinearLayout(requireActivity())
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(loEditTextUserName)
        layout.addView(loEditTextPassword)
        alertDialog.setView(layout)

        // Both texts are read only when the button is pressed, so they hold what the user typed
        // last.
        alertDialog.setPositiveButton(R.string.yes) { dialog, which ->
            viewModel.setWifiNetwork(p_oParakeetAccessPoint, loEditTextUserName.text.toString(), loEditTextPassword.text.toString()) }

        alertDialog.setNegativeButton(R.string.no) { dialog, which ->
            dialog.cancel()
        }

        alertDialog.show()
    }

    // Observers

    private val onGetWifiAccessPoints = Observer<List<ParakeetAccessPoint>> { p_oMatchingWifiAccessPoints ->

        // Recycler View Adapter Instantiation...
        if (adapter == null) {
            // Created on the first emission and given this fragment as click listener, then
            // attached to the list once.
            adapter = WifiAccessPointsAdapter(this@WifiAccessPointsFragment)

            rvWifiAccessPoints?.adapter = adapter
        }

        // Each emission replaces the adapter's whole list with the new one.
        adapter?.setDataSource(p_oMatchingWifiAccessPoints)
    }

    /**
     * The emitted string is used as the toast text.
     */
    private val onNavigateBack = Observer<String> { p_oOptionalWifiId ->

        val loHandler = Handler()

        // After 300 ms on the current thread's looper, the toast shows and the RootFragment's
        // child back stack is popped, which returns to the screen shown before this one inside the
        // root.
        loHandler.postDelayed({
            Toast.makeText(activity, p_oOptionalWifiId, Toast.LENGTH_SHORT).show()
            // Navigate Back!
            frgParent.childFragmentManager.popBackStack()
        }, 300)
    }
}
