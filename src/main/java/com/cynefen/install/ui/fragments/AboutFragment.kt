/*
 * Shows the app's version name and code, and binds the screen to an AboutViewModel. The fragment
 * listens to two view-model events only while it is resumed. One event stacks the user agreement
 * screen over this one inside the parent RootFragment. The other shows the error text as a long
 * toast. The fragment must sit inside a RootFragment within MainActivity, because onCreate casts
 * both and throws otherwise.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.BuildConfig
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentAboutBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.viewmodels.AboutViewModel

class AboutFragment(flow: ConfigurationFlow) : CynefenInstallBaseFragment() {

    /**
     * The system makes this fragment again with no arguments; it is the about flow's.
     */
    constructor() : this(ConfigurationFlow.ABOUT)

    private lateinit var frgParent: RootFragment
    private lateinit var binding: FragmentAboutBinding
    private lateinit var parentActivity: MainActivity
    private lateinit var viewModel: AboutViewModel

    companion object {
        fun newInstance(flow: ConfigurationFlow): AboutFragment {
            return AboutFragment(flow)
        }
    }

    /**
     * Stacks the user agreement screen over this one in frgParent and passes the back-to-about
     * text along with it.
     */
    private val onNavigateToUserAgreementFragment = Observer<Unit> {
        addFragmentOnTop(frgParent, UserAgreementFragment.newInstance(), getString(R.string.back_to_about_selection))
    }

    private val onErrorObserver = Observer<String> { error ->
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Called from onResume, and paired with disconnectViewModelEvents in onPause, so the two
     * observers are attached only between those two callbacks.
     */
    override fun connectViewModelEvents() {
        viewModel.onNavigateToUserAgreementFragment().observe(this, onNavigateToUserAgreementFragment)
        viewModel.onError().observe(this, onErrorObserver)
    }

    override fun disconnectViewModelEvents() {
        viewModel.onNavigateToUserAgreementFragment().removeObserver(onNavigateToUserAgreementFragment)
        viewModel.onError().removeObserver(onErrorObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity as MainActivity
        frgParent = parentFragment as RootFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        binding.executePendingBindings()
        binding.lifecycleOwner = this

        // Scoped to this fragment, so the view model survives a configuration change but not the
        // fragment's removal.
        viewModel = ViewModelProvider(this).get(AboutViewModel::class.java)
        binding.viewModel = viewModel

        // Both values come from the build config, so the text always matches the installed build.
        binding.tvVersionNumber.text = getString(R.string.about_screen_app_version_code, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }
}
