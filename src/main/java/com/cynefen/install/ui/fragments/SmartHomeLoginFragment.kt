/*
 * Runs the smart home login screen, using a view model built for the flow stored in the fragment's
 * arguments. onCreate builds the view model and checks for remembered credentials; if they are
 * present, it skips straight to the next screen. onCreateView binds the layout to the view model
 * and sets up the forgot password dialog. The view model's error, login, remember me and keyboard
 * events are observed only between onResume and onPause. A successful login records the user's
 * email, then asks the parent fragment to show the property or site list.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentSmartHomeLoginBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.baseFragment
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.shared.bluetooth.parakeet.ParakeetUtils
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.utils.UIUtils
import com.cynefen.install.viewmodels.LoginViewModelFactory
import com.cynefen.install.viewmodels.SmartHomeLoginViewModel

class SmartHomeLoginFragment() : CynefenInstallBaseFragment() {

    /**
     * The flow goes in the arguments, which the system keeps when it makes this fragment again.
     */
    constructor(flow: ConfigurationFlow?) : this() {
        arguments = bundleOf("flow" to flow)
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has no
     * arguments, and a missing or null flow reaches the else branches below, which throw
     * NotImplementedError.
     */
    private val flow get() = requireArguments().getSerializable("flow") as ConfigurationFlow?
    private var binding: FragmentSmartHomeLoginBinding? = null
    private var rootView: View? = null

    /**
     * Set in onCreate; the dialogs and keyboard handling below use it as their context.
     */
    private lateinit var parentActivity: MainActivity
    private lateinit var viewModel: SmartHomeLoginViewModel
    private var frgSmartHomeParent: RootFragment? = null
    private var frgControlLockParent: RootFragment? = null

    companion object {
        fun newInstance(flow: ConfigurationFlow) = SmartHomeLoginFragment(flow)
    }

    /**
     * Because the dialog is not cancelable, the OK button is the only way to close it.
     */
    fun showErrorDialog(title: String, message: String) {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.cancel()
        }
        alertDialog.show()
    }

    /**
     * Called from onResume and undone in onPause, so events only reach the UI while the fragment
     * is resumed, and the same observer instances can be registered again on the next resume.
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onLoggedIn().observe(this, onLoggedIn)
        viewModel.onRememberMe().observe(this, onRememberMe)
        viewModel.onDismissKeyboard().observe(this, onDismissKeyboard)

    }

    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onLoggedIn().removeObserver(onLoggedIn)
        viewModel.onRememberMe().removeObserver(onRememberMe)
        viewModel.onDismissKeyboard().removeObserver(onDismissKeyboard)

    }

    /**
     * ErrorUtils.format turns the message and the context into a title and message pair; if the
     * fragment has no context, nothing is shown.
     */
    private val onError = Observer<String> {
        val anError = context?.let { it1 -> ErrorUtils.format(it, it1) } ?: return@Observer
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setTitle(anError.first)
        alertDialog.setMessage(anError.second)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.cancel()
        }
        alertDialog.show()
    }

    private val onLoggedIn = Observer<Unit> {
        navigateLogIn()
    }

    /**
     * Saves the switch state under the key that onCreate reads for automatic login; if the binding
     * is null, nothing is saved.
     */
    private val onRememberMe = Observer<Unit> {
        when (flow) {
            ConfigurationFlow.SMART_HOME -> {
                val rememberCredentials: Boolean? = binding?.swRememberMe?.isChecked
                if (rememberCredentials != null) {
                    CynefenInstallSharedPreferences.putBoolean("SMART_HOME_REMEMBER_ME", rememberCredentials)
                }
            }
            else -> throw NotImplementedError()
        }
    }

    private val onDismissKeyboard = Observer<Unit> {
        UIUtils.dismissKeyboard(parentActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host activity is not MainActivity.
        parentActivity = activity as MainActivity

        val factory = LoginViewModelFactory(parentActivity.application, flow)
        // Scoped to this fragment, so the same view model survives configuration changes and the
        // flow is only used when it is first created.
        viewModel = ViewModelProvider(this, factory).get(SmartHomeLoginViewModel::class.java)

        // For SMART_HOME the parent fragment must be a RootFragment, or the cast throws.
        when (flow) {
            ConfigurationFlow.SMART_HOME -> {
                frgSmartHomeParent = parentFragment as RootFragment
            }
            else -> throw NotImplementedError()
        }

        // Both conditions must hold: for example, with remember me set to true but an empty or
        // missing token, the user stays on the login screen. The navigation then happens before
        // any view has been created.
        val isRememberMeChecked = CynefenInstallSharedPreferences.getBoolean("SMART_HOME_REMEMBER_ME")
        val storedAuthToken: String? = CynefenInstallSharedPreferences.getString("SMART_HOME_AUTHENTICATION_TOKEN")
        if (isRememberMeChecked && !storedAuthToken.isNullOrEmpty()) {
            navigateLogIn()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate<FragmentSmartHomeLoginBinding>(inflater, R.layout.fragment_smart_home_login, container, false)
        binding?.executePendingBindings()

        // A lifecycle owner is needed so LiveData values used in the layout's bindings update the
        // views.
        binding?.setLifecycleOwner(this)
        binding?.viewModel = viewModel

        rootView = binding?.root

        // Opens a dialog with one email field; Yes passes the typed text, possibly empty, to
        // resetPassword, and No just closes the dialog.
        binding?.tvForgotPassword?.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(parentActivity)
            builder.setTitle(R.string.forgot_password)

            val input = EditText(parentActivity)
            // A padding of 20 dp is converted to pixels for the current screen density.
            val padding = UIUtils.convertDpToPixel(20.0f, parentActivity).toInt()
            input.setPadding(padding, padding, padding, padding)
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            input.isSingleLine = true
            input.gravity = Gravity.TOP.or(Gravity.START)
            builder.setView(input)

            builder.setPositiveButton(R.string.yes) { dialog, which ->
                viewModel.resetPassword(input.text.toString())
            }

            builder.setNegativeButton(R.string.no) { dialog, which -> dialog.cancel() }
            builder.show()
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

    private fun navigateLogIn() {
        // toString turns a missing stored email into the text "null" before it is passed on.
        ParakeetUtils.setUpCurrentUserEmail(CynefenInstallSharedPreferences.getString("SMART_HOME_USER_EMAIL").toString())
        when (flow) {
            ConfigurationFlow.SMART_HOME -> {
                // The new screen is placed through the parent fragment, but the activity title is
                // updated even when there is no parent.
                val rootSelectPropertyFragment: Fragment? = parentFragment
                if (rootSelectPropertyFragment != null) {
                    baseFragment(rootSelectPropertyFragment, PropertiesFragment.newInstance(), getString(R.string.select_a_property))
                }
                (activity as MainActivity).updateActivityScreen(getString(R.string.select_a_property))
            }
            // Leads to the site list rather than the property list, with a matching title.
            ConfigurationFlow.CONTROL_LOCK -> {
                val rootSelectSiteFragment: Fragment? = parentFragment
                if (rootSelectSiteFragment != null) {
                    baseFragment(rootSelectSiteFragment, SitesFragment.newInstance(), getString(R.string.select_a_site))
                }
                (activity as MainActivity).updateActivityScreen(getString(R.string.select_a_site))
            }
            else -> throw NotImplementedError()
        }
    }


}
