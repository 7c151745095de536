/*
 * Drives the sign-in screen of the install flow and sends the user on to site selection. When the
 * view is created, it checks an alternate token held by MainActivity and tokens saved under
 * remember-me, handing any token to ControlLockLoginViewModel for validation. The view model
 * reports outcomes as LiveData events, and this fragment answers each one with UI or Auth0 work:
 * web login, fetching the user profile, logout, an error dialog or navigation. These observers are
 * attached in onResume and removed in onPause, so events are only handled while the screen is in
 * front.
 */
package com.cynefen.install.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.cynefen.install.CynefenInstallApplication
import com.cynefen.install.Constants
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentControlLockLoginBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.repositories.impl.CynefenInstallSharedPreferences
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.utils.KeyStoreUtils
import com.cynefen.install.viewmodels.ControlLockLoginViewModel

/**
 * The host must be MainActivity and the parent fragment must be a RootFragment, because onCreate
 * casts both without checks.
 */
class ControlLockLoginFragment(): CynefenInstallBaseFragment() {

    /**
     * The flow goes in the arguments, which the system keeps when it makes this fragment again.
     */
    constructor(flow: ConfigurationFlow) : this() {
        arguments = bundleOf("flow" to flow)
    }

    /**
     * Reads the flow from the arguments on every access. It throws if the fragment was built with
     * the empty constructor and given no arguments.
     */
    private val flow get() = requireArguments().getSerializable("flow") as ConfigurationFlow

    val viewModel by viewModels<ControlLockLoginViewModel>()

    private lateinit var parentActivity: MainActivity

    private var _binding: FragmentControlLockLoginBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access after _binding is cleared
     * throws.
     */
    private val binding
        get() = _binding!!

    private var rootView: View? = null

    private lateinit var frgParent: RootFragment

    companion object {
        /**
         * Goes through the flow constructor, so the flow is kept in the arguments bundle.
         */
        fun newInstance(flow: ConfigurationFlow): ControlLockLoginFragment = ControlLockLoginFragment(flow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts throw ClassCastException if the fragment is hosted anywhere other than
        // MainActivity inside RootFragment.
        parentActivity = activity as MainActivity
        frgParent = parentFragment as RootFragment    //assign parent fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // onDestroyView clears _binding, so this setup, including the token checks, runs again
        // each time the view is rebuilt.
        if (_binding == null) {
            _binding = FragmentControlLockLoginBinding.inflate(inflater)
            binding.executePendingBindings()
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = viewModel

            binding.swRememberMe.setOnCheckedChangeListener { buttonView, isChecked ->
                CynefenInstallSharedPreferences.putBoolean("AUTH0_REMEMBER_ME", isChecked)
            }

            //Alternate token login
            val alternateToken = (activity as MainActivity).alternateToken.let {
                // An empty alternate token becomes null, so the block below runs only when a token
                // is present.
                if (it.isNotEmpty()) {
                    it
                } else {
                    null
                }
            }
            alternateToken?.let {
                // A token equal to the literal text "null" is treated as a bad link and shows the
                // invalid-link dialog instead of being validated.
                if (it != "null") {
                    val appClientId = getString(R.string.com_auth0_client_id)
                    viewModel.validateAlternativeLoginToken(it, appClientId)
                } else {
                    val title = getString(R.string.invalid_link_title)
                    val message = getString(R.string.invalid_link_message)
                    showErrorDialog(title , message)
                }
            }

            // With remember-me saved as on, a stored access token leads straight to site
            // selection. Any stored alternative token is also decrypted and sent for validation.
            if(CynefenInstallSharedPreferences.getBoolean("AUTH0_REMEMBER_ME")) {
                if (CynefenInstallSharedPreferences.getString("AUTH0_ACCESS_TOKEN")?.isNotEmpty() == true)
                    navigateLogIn()

                CynefenInstallSharedPreferences.getString("AUTH0_ALTERNATIVE_TOKEN")?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // If decryption returns null, an empty string is passed on to validation.
                        val decryptAlternateToken = KeyStoreUtils.aesDecrypt(it) ?: ""
                        val appClientId = getString(R.string.com_auth0_client_id)
                        viewModel.validateAlternativeLoginToken(decryptAlternateToken, appClientId)
                    }
            }
        }

       // This runs after the saved remember-me value has been read above. If the switch was on,
       // turning it off fires the listener, which stores false.
       binding.swRememberMe.isChecked = false // force to unchecked

        rootView = binding.root
        return rootView
    }

    private fun showErrorDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)

        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.cancel()
        }

        builder.show()
    }

    //Events
    private val onError = Observer<Pair<String, String>> {
        showErrorDialog(it.first, it.second)
    }

    private val onAlternativeLogin = Observer<Unit> {
        val clientId = getString(R.string.com_auth0_client_id)
        // Combines the app's Auth0 client id and the redirect constant into a page address, then
        // opens it in a Custom Tab.
        val url = "https://account.vendor.example/temp/index.html?clientId=$clientId&redirectUrl=${Constants.AUTH0_DOWN_REDIRECT_URL}"

        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(requireContext(), Uri.parse(url));
    }

    /**
     * Fetches the user profile with the access token from the new credentials. The view model's
     * callback handles the result.
     */
    private val onAuth0GetUserProfileCall = Observer<Credentials> {
        CynefenInstallApplication.cynefenAuth0Instance.auth0ApiClient
            .userInfo(it.accessToken)
            .start(viewModel.auth0GetUserProfileCallback)
    }

    /**
     * When the profile fetch fails, the Auth0 web session is ended using the app's scheme, and the
     * view model's logout callback receives the result.
     */
    private val onAuth0GetUserProfileFailed = Observer<Unit> {
        WebAuthProvider.logout(CynefenInstallApplication.cynefenAuth0Instance.auth0)
            .withScheme(CynefenInstallApplication.instance.getString(R.string.com_auth0_scheme))
            .start(requireContext(), viewModel.auth0LogOutCallback)
    }

    private val onNavigateLogin = Observer<Unit> {
        navigateLogIn()
    }

    /**
     * Clears the activity's alternate token so a rebuilt login view does not validate it again. It
     * then pushes SitesFragment onto the parent and updates the activity screen with the same
     * title.
     */
    private fun navigateLogIn() {
        //Go to site selection
        (activity as MainActivity).alternateToken = ""

        frgParent.addFragmentOnTop(SitesFragment.newInstance(), getString(R.string.select_a_site))
        (activity as MainActivity).updateActivityScreen(getString(R.string.select_a_site))

    }

    private val onAuth0LoginPressed = Observer<Unit> {

        // Prefills the login page with the current email. Under the OpenID Connect prompt
        // parameter, "login" asks the user to sign in again even if a session exists.
        val parameters = mapOf("email" to viewModel.currentEmail.value, "prompt" to "login")

        // Nothing here hides the progress bar again. The scope below includes offline_access,
        // which under OpenID Connect requests a refresh token.
        binding.progressBar.visibility = View.VISIBLE

        // Present the Auth0 Authentication Screen
        WebAuthProvider.login(CynefenInstallApplication.cynefenAuth0Instance.auth0)
            .withScope("openid offline_access")
            .withAudience(getString(R.string.com_auth0_audience))
            .withParameters(parameters)
            .withScheme(getString(R.string.com_auth0_scheme))
            .start(requireContext(), viewModel.auth0LoginCallback)
    }

    override fun onResume() {
        super.onResume()
        // LiveData gives its latest value to an observer when it is attached again, so an event
        // sent before a pause can be handled on resume.
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun connectViewModelEvents() {
        viewModel.onAuth0Login.observe(viewLifecycleOwner, onAuth0LoginPressed)
        viewModel.onAlternativeLogin.observe(viewLifecycleOwner, onAlternativeLogin)
        viewModel.onAuth0GetUserProfileCall.observe(viewLifecycleOwner, onAuth0GetUserProfileCall)
        viewModel.onAuth0GetUserProfileFailed.observe(viewLifecycleOwner, onAuth0GetUserProfileFailed)
        viewModel.onError.observe(viewLifecycleOwner, onError)
        viewModel.onNavigateLogin.observe(viewLifecycleOwner, onNavigateLogin)
    }

    override fun disconnectViewModelEvents() {
        viewModel.onAuth0Login.removeObserver(onAuth0LoginPressed)
        viewModel.onAlternativeLogin.removeObserver(onAlternativeLogin)
        viewModel.onAuth0GetUserProfileCall.removeObserver(onAuth0GetUserProfileCall)
        viewModel.onAuth0GetUserProfileFailed.removeObserver(onAuth0GetUserProfileFailed)
        viewModel.onError.removeObserver(onError)
        viewModel.onNavigateLogin.removeObserver(onNavigateLogin)
    }
}
