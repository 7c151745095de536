/*
 * Shows a site's control locks in a list with a search box that filters them. On creation it gives
 * the site to the view model and looks up the hosting MainActivity and parent RootFragment.
 * Observers are attached in onResume, which also requests the locks, and removed in onPause, so
 * the list reloads on every resume. Tapping a lock opens an address setup screen on top of the
 * parent fragment, and view model errors appear as a dialog.
 */
package com.cynefen.install.ui.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentControlLocksBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.ui.adapters.ControlLocksAdapter
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.viewmodels.ControlLocksViewModel
import com.cynefen.sdk.onair.model.CynefenAccessPoint
import com.cynefen.sdk.onair.model.CynefenSite

class ControlLocksFragment() : CynefenInstallBaseFragment(), ControlLocksAdapter.IOnControlLockClickListener {

    /**
     * The site goes in the arguments, which the system keeps when it makes this fragment again.
     */
    constructor(site: CynefenSite) : this() {
        arguments = bundleOf("site" to site)
    }

    /**
     * Read from the arguments on every access, so the fragment must have been built with a site;
     * otherwise requireArguments or the cast throws.
     */
    private val site get() = requireArguments().getSerializable("site") as CynefenSite

    companion object {
        fun newInstance(site: CynefenSite) = ControlLocksFragment(site)
    }

    private lateinit var binding: FragmentControlLocksBinding
    /**
     * Kept after the first inflation so a recreated view reuses the same binding and layout.
     */
    private var rootView: View? = null

    private lateinit var viewModel: ControlLocksViewModel

    override fun connectViewModelEvents() {
        // The fragment, not its view, is the lifecycle owner, and the same observer instances are
        // used so that disconnectViewModelEvents can remove them.
        viewModel.onError().observe(this, onError)
        viewModel.onGetControlLocks().observe(this, onGetAccessPoints)

        viewModel.getControlLocks()
    }

    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onGetControlLocks().removeObserver(onGetAccessPoints)
    }

    private lateinit var parentActivity: MainActivity
    private lateinit var frgParent: RootFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ControlLocksViewModel::class.java)
        viewModel.site = site
        // These casts throw unless the fragment is a child of RootFragment inside MainActivity.
        parentActivity = activity as MainActivity
        frgParent = parentFragment as RootFragment
    }

    private var adapter: ControlLocksAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            binding = FragmentControlLocksBinding.inflate(inflater)
            // Setting lifecycleOwner lets LiveData bound in the layout update the views.
            binding.executePendingBindings()
            binding.lifecycleOwner = this
            binding.viewModel = viewModel
            rootView = binding.root
            // The options menu is requested only on first inflation, together with the cached
            // view.
            setHasOptionsMenu(true)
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

    override fun onControlLockClicked(controlLock: CynefenAccessPoint) {
        // Only the lock's id is passed to the next screen.
        frgParent.addFragmentOnTop(
            SetupNoTourAddressFragment.newInstance(controlLock.id),
            getString(R.string.back_to_control_lock_selection)
        )
    }

    private var searchText: String? = null
    private val handler = Handler()
    /**
     * searchText is read when the lambda runs, not when it is posted, so the latest text is used.
     */
    private val runnableFilter: () -> Unit =
        { viewModel.getFilteredControlLocks(searchText.toString()) }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Search is wired up only in the CONTROL_LOCK flow; elsewhere the menu keeps its default
        // behaviour.
        if (parentActivity.flow == ConfigurationFlow.CONTROL_LOCK) {
            val searchItem = menu.findItem(R.id.menu_search)
            val searchView =
                searchItem.actionView as SearchView

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchText = newText
                    handler.removeCallbacks(runnableFilter)
                    // Clears every pending post on this handler, so each keystroke restarts the
                    // 300 ms wait; typing "abcd" quickly yields one filter call 300 ms after "d".
                    handler.removeCallbacksAndMessages(null)
                    // Filter (debounced) only from three characters on, otherwise show the default list
                    if (!searchText.isNullOrEmpty() && searchText!!.length >= 3) {
                        // Busy is set at once so the loading state covers the delay before
                        // filtering.
                        viewModel.setIsBusy(true)
                        handler.postDelayed(runnableFilter, 300)
                    } else {
                        // Text shorter than three characters, including cleared text, restores the
                        // default list immediately.
                        viewModel.getDefaultControlLocks()
                    }
                    // Returning false leaves the SearchView's own handling in place.
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }
            })
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    private val onError = Observer<String> { errorCode ->
        context?.let { c ->
            val errorResponseData = ErrorUtils.format(errorCode, c)
            val alertBuilder = AlertDialog.Builder(requireActivity())
            alertBuilder.setTitle(errorResponseData.first)
            alertBuilder.setMessage(errorResponseData.second)
            // Not cancelable, so the user must press OK.
            alertBuilder.setCancelable(false)
            // A session-expired error is recognised by its title text, and its OK button logs out
            // through the activity before closing.
            if (errorResponseData.first.contains("Session Expired")) {
                alertBuilder.setPositiveButton(getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
                    (activity as MainActivity).controlLockLogOut()
                    dialog.cancel()
                }
            } else {
                alertBuilder.setPositiveButton(getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                }
            }
            alertBuilder.show()
        }
    }

    private val onGetAccessPoints = Observer<List<CynefenAccessPoint>> { controlLocks ->
        if (adapter == null) {
            adapter = ControlLocksAdapter(this)
            binding.rvControlLocks.adapter = adapter
        }

        adapter?.setDataSource(controlLocks)
    }

}
