/*
 * Shows the login screen for the smart home and control lock configuration flows, with the flow
 * held in the fragment arguments. On creation it builds a LoginViewModel for that flow and, when
 * that flow's remember-me flag and stored token are both present, skips straight to the next
 * screen. The view model's LiveData events drive the UI: errors open a dialog, login leads to the
 * property or site list, remember-me saves the switch state and a keyboard event hides the
 * keyboard. Observers are attached in onResume and removed in onPause, and the forgot-password
 * link opens a dialog whose text goes to the view model.
 */
package com.cynefen.install.ui.fragments

import android.content.DialogInterface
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentLoginBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.baseFragment
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.shared.bluetooth.parakeet.ParakeetUtils
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.utils.UIUtils
import com.cynefen.install.viewmodels.LoginViewModel
import com.cynefen.install.viewmodels.LoginViewModelFactory

class LoginFragment() : CynefenInstallBaseFragment() {

    /**
     * The flow goes in the arguments, which the system keeps when it makes this fragment again.
     */
    constructor(flow: ConfigurationFlow?) : this() {
        arguments = bundleOf("flow" to flow)
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has no
     * arguments, and a null flow falls into the empty else branches everywhere.
     */
    private val flow get() = requireArguments().getSerializable("flow") as ConfigurationFlow?

    private var rootView: View? = null
    private lateinit var parentActivity: MainActivity
    /**
     * Only the field matching the flow is assigned in onCreate, both times by casting the parent
     * fragment to RootFragment, which fails if the parent is any other type.
     */
    private var frgSmartHomeParent: RootFragment? = null
    private var frgControlLockParent: RootFragment? = null

    private lateinit var viewModel: LoginViewModel
    private var binding: FragmentLoginBinding? = null

    /**
     * Observers are bound to the fragment itself rather than its view lifecycle, and onResume and
     * onPause keep these calls paired.
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onLoggedIn().observe(this, onLoggedIn)
        viewModel.onRememberMe().observe(this, onRememberMe)
        viewModel.onDismissKeyboard().observe(this, onDismissKeyboard)
    }

    /**
     * Removal works only because each observer is a val, so the same instance registered in
     * connectViewModelEvents is passed back here.
     */
    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onLoggedIn().removeObserver(onLoggedIn)
        viewModel.onRememberMe().removeObserver(onRememberMe)
        viewModel.onDismissKeyboard().removeObserver(onDismissKeyboard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be MainActivity; the cast throws otherwise, and the forgot-password dialog
        // and keyboard handler both use this reference.
        parentActivity = activity as MainActivity
        // The flow is handed to the factory, so the view model is built knowing which
        // configuration it logs in for.
        viewModel = ViewModelProvider(
            this,
            LoginViewModelFactory(parentActivity.application, flow)
        )[LoginViewModel::class.java]

        // Skip the login screen when "remember me" is set and a token is stored
        when (flow) {
            ConfigurationFlow.SMART_HOME -> {
                frgSmartHomeParent = parentFragment as RootFragment
                // Both checks must pass: remember-me true with an empty or missing token keeps the
                // user on the login screen.
                if (CynefenInstallSharedPreferences.getBoolean("SMART_HOME_REMEMBER_ME") &&
                    CynefenInstallSharedPreferences.getString("SMART_HOME_AUTHENTICATION_TOKEN")
                        .isNullOrEmpty().not()
                ) {
                    // This runs before onCreateView, so the next screen is requested before any
                    // login view exists.
                    navigateLogIn()
                }
            }
            ConfigurationFlow.CONTROL_LOCK -> {
                frgControlLockParent = parentFragment as RootFragment
                if (CynefenInstallSharedPreferences.getBoolean("CONTROL_LOCK_REMEMBER_ME") &&
                    CynefenInstallSharedPreferences.getString("ONAIR_AUTHENTICATION_TOKEN")
                        .isNullOrEmpty().not()
                ) {
                    navigateLogIn()
                }
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_login, container, false
        )
        binding?.executePendingBindings()
        binding?.setLifecycleOwner(this)
        // Together with the lifecycle owner above, this lets layout expressions read LiveData from
        // the view model and refresh as it changes.
        binding?.viewModel = viewModel
        rootView = binding?.root

        binding?.tvForgotPassword?.setOnClickListener {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(parentActivity)
            alertDialog.setTitle(R.string.forgot_password)

            val input = EditText(this.parentActivity)
            val padding = UIUtils.convertDpToPixel(20f, this.parentActivity).toInt()
            input.setPadding(padding, padding, padding, padding)
            // Email keyboard on a single line, since the entered text is used as the reset
            // address.
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            input.setSingleLine(true)
            input.gravity = Gravity.TOP or Gravity.START
            alertDialog.setView(input)

            // The raw text, even when empty, goes to resetPassword; nothing here checks it.
            alertDialog.setPositiveButton(
                R.string.yes,
                DialogInterface.OnClickListener { _, _ ->
                    viewModel.resetPassword(input.text.toString())
                })

            alertDialog.setNegativeButton(R.string.no,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                })

            alertDialog.show()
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

    /**
     * The same SMART_HOME_USER_EMAIL key is used for both flows before branching.
     */
    private fun navigateLogIn() {
        ParakeetUtils.setUpCurrentUserEmail(
            CynefenInstallSharedPreferences.getString("SMART_HOME_USER_EMAIL").toString()
        )
        when (flow) {
            ConfigurationFlow.SMART_HOME -> {
                // If there is no parent fragment this call does nothing, yet the activity title
                // below is still updated.
                parentFragment?.baseFragment(
                    PropertiesFragment.newInstance(),
                    getString(R.string.select_a_property)
                )
                (activity as MainActivity).updateActivityScreen(
                    getString(
                        R.string.select_a_property
                    )
                )
            }
            ConfigurationFlow.CONTROL_LOCK -> {
                parentFragment?.baseFragment(SitesFragment.newInstance(), getString(R.string.select_a_site))
                (activity as MainActivity).updateActivityScreen(getString(R.string.select_a_site))
            }
            else -> {}
        }
    }

    /**
     * The switch is read when the event fires; if the view is gone, binding is null and nothing is
     * saved. The keys written here are the ones onCreate checks.
     */
    private val onRememberMe: Observer<Void?> = Observer {
        when (flow) {
            ConfigurationFlow.SMART_HOME -> {
                val isRemember = binding?.swRememberMe?.isChecked
                isRemember?.let { checked ->
                    CynefenInstallSharedPreferences.putBoolean(
                        "SMART_HOME_REMEMBER_ME",
                        checked
                    )
                }
            }
            ConfigurationFlow.CONTROL_LOCK -> {
                val isRemember = binding?.swRememberMe?.isChecked
                isRemember?.let { checked ->
                    CynefenInstallSharedPreferences.putBoolean(
                        "CONTROL_LOCK_REMEMBER_ME",
                        checked
                    )
                }
            }
            else -> {}
        }

    }

    /**
     * Reached after a successful login in the view model, taking the same path as the remember-me
     * skip in onCreate.
     */
    private val onLoggedIn: Observer<Void?> = Observer {
        navigateLogIn()
    }

    /**
     * ErrorUtils.format gives a title and message pair; the dialog can't be cancelled by tapping
     * outside, only by its OK button, and nothing is shown when the fragment has no context.
     */
    private val onError: Observer<String> = Observer {
        context?.let { context ->
            val alertData = ErrorUtils.format(it, context)

            val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            alertBuilder.setTitle(alertData.first)
            alertBuilder.setMessage(alertData.second)
            alertBuilder.setCancelable(false)
            alertBuilder.setPositiveButton(
                getString(R.string.ok),
                { dialog, _ -> dialog.cancel() })
            alertBuilder.show()
        }
    }

    private val onDismissKeyboard: Observer<Void?> = Observer {
        UIUtils.dismissKeyboard(parentActivity)
    }


    companion object {
        /**
         * Unlike the secondary constructor, this requires a non-null flow.
         */
        fun newInstance(flow: ConfigurationFlow): LoginFragment {
            return LoginFragment(flow)
        }
    }
}
