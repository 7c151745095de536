/*
 * Shows the control lock groups of one access point in a list that can be expanded and collapsed.
 * onCreate makes the view model, the loading dialog and the adapter. onCreateView inflates the
 * layout only once and then reuses that root view. Each onResume attaches the observers and asks
 * the view model for the control lock of this access point, and onPause detaches them again. When
 * the access point arrives, its lock groups go to the adapter, and the show-more button appears if
 * there are more than three.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentSetupNoTourBinding
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.ui.adapters.LockGroupsAdapter
import com.cynefen.install.ui.dialogs.LoadingDialog
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.viewmodels.SetupNoTourAddressViewModel
import com.cynefen.sdk.onair.model.CynefenAccessPoint

class SetupNoTourAddressFragment() : CynefenInstallBaseFragment() {

    /**
     * The access point's id goes in the arguments, which the system keeps when it makes this
     * fragment again.
     */
    constructor(accessPointId: String) : this() {
        arguments = bundleOf("accessPointId" to accessPointId)
    }

    /**
     * The getter reads the arguments on every access, so the id must have been set through the
     * constructor or newInstance; `!!` throws if it is absent.
     */
    private val accessPointId get() = requireArguments().getString("accessPointId")!!
    private lateinit var viewModel: SetupNoTourAddressViewModel
    private lateinit var binding: FragmentSetupNoTourBinding
    private lateinit var adapter: LockGroupsAdapter
    private var dialogConnect: LoadingDialog? = null
    private var rootView: View? = null

    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onLockUpdated().observe(this, onLockUpdated)
        viewModel.onUnlockDoor().observe(this, onUnlockDoor)
        viewModel.onIsBusy().observe(this, onIsBusy)
        // The id is parsed with toInt here, so a non-numeric id throws. Because this runs from
        // onResume, each resume sends a new request.
        viewModel.getControlLock(accessPointId.toInt())
        viewModel.onGetAccessPoint().observe(this, onGetAccessPoint)
    }

    override fun disconnectViewModelEvents() {
        // This mirrors connectViewModelEvents, so each observer stays registered only once even
        // though onResume runs many times.
        viewModel.onError().removeObserver(onError)
        viewModel.onLockUpdated().removeObserver(onLockUpdated)
        viewModel.onUnlockDoor().removeObserver(onUnlockDoor)
        viewModel.onIsBusy().removeObserver(onIsBusy)
        viewModel.onGetAccessPoint().removeObserver(onGetAccessPoint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(
            SetupNoTourAddressViewModel::class.java
        )
        // This is null when there is no activity yet, which is why onIsBusy uses safe calls.
        dialogConnect = this.activity?.let { LoadingDialog(it) }
        adapter = LockGroupsAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding and its click listeners are set up only the first time, and later calls
        // return the cached view.
        if (rootView == null) {
            binding = FragmentSetupNoTourBinding.inflate(inflater)
            binding.let {
                it.executePendingBindings()
                it.lifecycleOwner = this
                it.viewModel = viewModel
                it.rvGroupId.adapter = adapter

                // Inside this listener `it` is the clicked image, which onShowMorePressed hides.
                it.ivShowMore.setOnClickListener {
                    onShowMorePressed(it)
                }

                it.ivShowLess.setOnClickListener {
                    onShowLess(it)
                }
            }
            rootView = binding.root
        }
        return rootView
    }

    private val onError = Observer<String> {
        context?.let { context ->
            val errorMessage = ErrorUtils.format(it, context)
            val alertDialog = AlertDialog.Builder(requireActivity())
            alertDialog.setTitle(errorMessage.first)
            alertDialog.setMessage(errorMessage.second)
            alertDialog.setCancelable(false)

            // A session-expired error is recognised by its formatted title, and its OK button logs
            // out through the hosting MainActivity.
            if (errorMessage.first.contains(getString(R.string.session_expired_title))) {
                alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    val mainActivity = (activity as MainActivity)
                    mainActivity.controlLockLogOut()
                    dialog.cancel()
                }
            } else {
                alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.cancel()
                }
            }
            alertDialog.show()
        }
    }

    private val onIsBusy = Observer<Boolean> { isBusy ->
        if (isBusy) {
            // While busy, the loading dialog is shown with the empty_string resource as its text.
            dialogConnect?.startDialog(getString(R.string.empty_string))
        } else {
            dialogConnect?.dismissDialog()
        }
    }

    private val onGetAccessPoint = Observer<CynefenAccessPoint> { accessPoint ->
        adapter.setDataSource(accessPoint.controlLockGroups)
        // With four groups the button becomes visible. With three or fewer it keeps its layout
        // visibility, because nothing here hides it.
        if (accessPoint.controlLockGroups.size > 3) binding.ivShowMore.visibility = View.VISIBLE
    }
    private val onLockUpdated = Observer<String> { payload ->
        Toast.makeText(context, payload, Toast.LENGTH_SHORT).show()
    }

    private val onUnlockDoor = Observer<String> { response ->
        Toast.makeText(context, response, Toast.LENGTH_SHORT).show()
    }

    private fun onShowMorePressed(view: View) {
        view.visibility = View.GONE
        // Starting the transition before the adapter and visibility changes lets the container
        // animate those changes.
        TransitionManager.beginDelayedTransition(binding.rlControlLockFragmentContainer)
        adapter.showMoreItems()
        binding.ivShowLess.visibility = View.VISIBLE
    }

    private fun onShowLess(view: View) {
        view.visibility = View.GONE
        TransitionManager.beginDelayedTransition(binding.rlControlLockFragmentContainer)
        adapter.showLessItems()
        binding.ivShowMore.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    companion object {
        /**
         * The factory passes the id to the constructor, which stores it in the arguments.
         */
        fun newInstance(accessPointId: String): SetupNoTourAddressFragment {
            return SetupNoTourAddressFragment(accessPointId)
        }
    }
}
