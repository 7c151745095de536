/*
 * Shows the end user agreement in a web view and reports view-model errors as long toasts.
 * onCreateView builds the binding, gets the view model and hands it to the layout.
 * connectViewModelEvents and disconnectViewModelEvents add and remove the error observer.
 * connectViewModelEvents reads the lateinit viewModel, so it must run only after onCreateView has
 * set it.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentUserAgreementBinding
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.viewmodels.UserAgreementViewModel

class UserAgreementFragment : CynefenInstallBaseFragment() {
    private lateinit var viewModel: UserAgreementViewModel
    private lateinit var binding: FragmentUserAgreementBinding
    private lateinit var parentActivity: MainActivity
    private lateinit var frgParent: RootFragment

    /**
     * Error observer
     */
    private val onErrorObserver = Observer<String> {
        // Simply display the error message as toast
        Toast.makeText(context, it, Toast.LENGTH_LONG).show()
    }

    /**
     * Factory method to create this fragment
     */
    companion object {
        fun newInstance() = UserAgreementFragment()
    }

    /**
     * Connect events from this fragment to view model
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onErrorObserver)
    }

    /**
     * Disconnect events from the view model until we connect again
     */
    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onErrorObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both casts throw if the host is not a MainActivity or the parent is not a RootFragment.
        parentActivity = activity as MainActivity
        frgParent = parentFragment as RootFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentUserAgreementBinding.inflate(inflater,container, false)
        binding.executePendingBindings()
        binding.lifecycleOwner = this

        // Bind the view model to the layout
        viewModel = ViewModelProvider(this).get(UserAgreementViewModel::class.java)
        binding.viewModel = viewModel

        // Load the web view user agreement
        binding.webViewUserAgreement.settings.textZoom = 50
        // The color is resolved with a null theme, so theme overrides of colorDark1 are not
        // applied.
        binding.webViewUserAgreement.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorDark1,
                null
            )
        )
        // The page address comes from a string resource. With textZoom at 50, text shows at half
        // the default size of 100.
        binding.webViewUserAgreement.loadUrl(getString(R.string.end_user_agreement_html))

        return binding.root
    }

}
