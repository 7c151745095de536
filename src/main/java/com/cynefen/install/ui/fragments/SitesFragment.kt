/*
 * Shows the sites held by SitesViewModel in a list, opens a lock-selection screen on top of the
 * parent RootFragment when a site is tapped, and, in the CONTROL_LOCK flow, filters the list from
 * the search box. Observers are attached in onResume and removed in onPause, and attaching also
 * calls getSites, so the list is fetched again on every resume. The view is inflated once and
 * cached in rootView, so the binding and adapter outlive view recreation. Search typing is
 * debounced on a main-thread handler before filtering runs.
 */
package com.cynefen.install.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentSitesBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.ui.adapters.SitesAdapter
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.viewmodels.SitesViewModel
import com.cynefen.sdk.onair.model.CynefenSite

class SitesFragment : CynefenInstallBaseFragment(), SitesAdapter.IOnSiteClickListener {

    private lateinit var viewModel: SitesViewModel
    private lateinit var binding: FragmentSitesBinding
    private var rootView: View? = null
    private var adapter: SitesAdapter? = null
    private lateinit var parentActivity: MainActivity
    private lateinit var frgParent: RootFragment

    private val handler = Handler(Looper.getMainLooper())
    private var searchText: String? = null
    /**
     * searchText is read when the runnable runs, not when it is posted, so a delayed run filters
     * by the latest query.
     */
    private val runnableFilter = Runnable { viewModel.getFilteredSites(searchText.toString()) }

    companion object {
        fun newInstance(): SitesFragment {
            return SitesFragment()
        }
    }

    override fun connectViewModelEvents() {
        // The fragment itself is the lifecycle owner here, and the observers are stored vals, so
        // disconnectViewModelEvents can remove exactly these instances.
        viewModel.onError().observe(this, onError)
        viewModel.onGetSites().observe(this, onGetSites)
        viewModel.onNavigateToAccessPointsScreen().observe(this, onNavigateToAccessPointsFragment)

        viewModel.getSites()
    }

    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onGetSites().removeObserver(onGetSites)
        viewModel.onNavigateToAccessPointsScreen().removeObserver(onNavigateToAccessPointsFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel =
            ViewModelProvider(this)[SitesViewModel::class.java]

        // Both casts throw if this fragment is hosted outside MainActivity or outside a
        // RootFragment parent.
        parentActivity = activity as MainActivity
        frgParent = parentFragment as RootFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls skip inflation and return the cached view, so binding is only assigned on
        // the first call.
        if (rootView == null) {
            binding = FragmentSitesBinding.inflate(inflater)
            binding.executePendingBindings()
            binding.lifecycleOwner = this
            binding.viewModel = viewModel

            rootView = binding.root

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

    override fun onSiteClicked(site: CynefenSite) {
        viewModel.onSiteTapped(site)
    }

    /**
     * ErrorUtils.format yields a title and message pair; nothing is shown once the fragment has no
     * context.
     */
    private val onError = Observer<String> { error ->
        context?.let {
            val errorMessage = ErrorUtils.format(error, it)
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(errorMessage.first)
            builder.setMessage(errorMessage.second)
            builder.setCancelable(false)
            // Only a title containing "Session Expired" makes OK log out through MainActivity; any
            // other error just closes the dialog.
            if (errorMessage.first.contains("Session Expired")) {
                builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    (activity as MainActivity).controlLockLogOut()
                    dialog.cancel()
                }
            } else {
                builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.cancel()
                }
            }
            builder.show()
        }
    }

    private val onGetSites = Observer<List<CynefenSite>> {
        // The adapter is created on the first emission; later emissions only replace its data.
        if (adapter == null) {
            adapter = SitesAdapter(this)
            binding.rvSites.adapter = adapter
        }

        adapter?.setDataSource(it)
    }

    private val onNavigateToAccessPointsFragment = Observer<CynefenSite> {
        frgParent.addFragmentOnTop(ControlLocksFragment.newInstance(it), getString(R.string.select_a_lock))
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        // In other flows no query listener is set on the search item.
        if (parentActivity.flow == ConfigurationFlow.CONTROL_LOCK) {
            val search = menu.findItem(R.id.menu_search)
            val searchView = search.actionView as SearchView
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {

                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    //Called on query text change from search view, will filter sites based on text change
                    searchText = newText
                    handler.removeCallbacks(runnableFilter)
                    // Clearing pending callbacks means only the last change within 300 ms filters:
                    // typing "abc" then "abcd" 100 ms later runs one filter, 300 ms after "abcd".
                    handler.removeCallbacksAndMessages(null)

                    // Text shorter than three characters, including a cleared box, restores the
                    // default sites immediately without delay.
                    if (!searchText.isNullOrEmpty() && searchText?.length!! >= 3) {
                        viewModel.setIsBusy(true)
                        handler.postDelayed(runnableFilter, 300)
                    } else {
                        viewModel.getDefaultSites()
                    }
                    return false
                }
            })
        }
        super.onPrepareOptionsMenu(menu)
    }
}
