package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.cynefen.install.R
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.baseFragment
import com.cynefen.install.extension.getVisibleFragment
import com.cynefen.install.ui.activities.MainActivity

/**
 * The flow passed in decides which login or about screen becomes the base child.
 */
class RootFragment(): CynefenInstallBaseFragment() {

    /**
     * The flow goes in the arguments, which the system keeps when it makes this fragment again.
     */
    constructor(flow: ConfigurationFlow) : this() {
        arguments = bundleOf("flow" to flow)
    }

    private val flow get() = requireArguments().getSerializable("flow") as ConfigurationFlow

    companion object {
        /**
         * Factory method for this fragment class.
         * @param[flow] Configuration flow to be used.
         * @return Fragment object.
         */
        fun newInstance(flow: ConfigurationFlow) = RootFragment(flow)
    }

    override fun connectViewModelEvents() {

    }

    override fun disconnectViewModelEvents() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_root, container, false)
        // Any other flow leaves the child container empty. A restored fragment gets its children
        // back from its saved state.
        if (savedInstanceState == null) when (flow) {
            ConfigurationFlow.SMART_HOME -> { baseFragment(this, SmartHomeLoginFragment.newInstance(ConfigurationFlow.SMART_HOME), getString(R.string.smart_home_login)) }
            ConfigurationFlow.CONTROL_LOCK -> { baseFragment(this, ControlLockLoginFragment.newInstance(ConfigurationFlow.CONTROL_LOCK), getString(R.string.control_lock_login)) }
            ConfigurationFlow.ABOUT -> { baseFragment(this, AboutFragment.newInstance(ConfigurationFlow.ABOUT), getString(R.string.about_app)) }
            else -> { }
        }

        // Whenever the child back stack changes, the activity screen is updated from the visible
        // child's tag. This happens only while this fragment is resumed, and untagged fragments
        // are skipped.
        childFragmentManager.addOnBackStackChangedListener {
            val fragment = this.getVisibleFragment()
            fragment?.let {
                if (it.tag != null && this.isResumed) {
                    (activity as MainActivity).updateActivityScreen(it.tag!!)
                }
            }
        }

        return view
    }

}
