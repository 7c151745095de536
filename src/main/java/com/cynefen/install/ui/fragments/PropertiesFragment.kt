/*
 * Shows the properties that PropertiesViewModel loads and turns user actions into navigation on
 * the parent RootFragment. The view model's LiveData streams are observed only between onResume
 * and onPause, so errors, the property list, navigation events and the busy flag reach the UI only
 * while the fragment is in the foreground. The view and binding are built once and kept in
 * rootView, so later onCreateView calls reuse them. Property taps come back from the adapter
 * through its listener and go on to the view model, while the offline label switches modes and, in
 * the smart home flow, the search box filters the adapter.
 */
package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentPropertiesBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.models.Property
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.ui.adapters.PropertiesAdapter
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.utils.UIUtils
import com.cynefen.install.viewmodels.PropertiesViewModel

class PropertiesFragment: CynefenInstallBaseFragment(), PropertiesAdapter.IOnPropertyClickListener {

    private lateinit var viewModel: PropertiesViewModel

    private lateinit var parentActivity: MainActivity

    /**
     * Kept across onCreateView calls, so the inflated views and the listeners set on them are made
     * once per fragment instance.
     */
    private var rootView: View? = null

    /**
     * Set in onCreate by casting parentFragment, so this fragment must be hosted inside a
     * RootFragment or onCreate throws.
     */
    private lateinit var frgParent: RootFragment

    private lateinit var binding: FragmentPropertiesBinding

    /**
     * Made on the first property list, so search input that arrives before any data reaches no
     * adapter and does nothing.
     */
    private var adapter: PropertiesAdapter? = null

    companion object {

        /**
         * Factory method for this fragment class.
         */
        fun newInstance() = PropertiesFragment()
    }

    private val onError = Observer<String> {
        // requireContext and requireActivity below would throw without a context, so the error is
        // dropped instead.
        if (context == null) {
            return@Observer
        }

        // The formatted pair gives the dialog title as first and the message as second.
        val errorMessage = ErrorUtils.format(it, requireContext())
        AlertDialog.Builder(requireActivity()).run {
            setTitle(errorMessage.first)
            setMessage(errorMessage.second)
            // With cancelling off, the dialog can only be closed with the OK button.
            setCancelable(false)
            setPositiveButton(getString(R.string.ok)) {
                    dialog, _ ->
                run {
                    dialog.cancel()
                }
            }
            show()
        }
    }

    private val onGetProperties = Observer<List<Property>> {
        if (adapter == null) {
            adapter = PropertiesAdapter(this)
            binding.rvProperties.adapter = adapter
        }
        // Only top-level properties are listed; for three properties where one has a parentId, the
        // adapter gets two.
        adapter?.setDataSource(it.filter { property -> property.parentId == null })
    }

    private val onNavigateToUnitsFragment = Observer<List<Property>> {
        addFragmentOnTop(frgParent, UnitsFragment.newInstance(it), getString(R.string.select_a_unit))
    }

    private val onNavigateEmptyProperty = Observer<Property> {
        addFragmentOnTop(frgParent, PeripheralsFragment.newInstance(it, false), getString(R.string.back_to_property_selection))
    }

    /**
     * While busy, the offline label is pinned 20dp below the progress bar. Otherwise it sits above
     * the list inside the properties layout. UNSET clears a ConstraintLayout constraint.
     */
    private val onIsBusy = Observer<Boolean> {
        if (it) {
            val layoutParams = binding.tvOfflineMode.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = binding.progressBar.id
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            // The dp value is turned into pixels and truncated, so on a screen where 1dp is 2px
            // the top margin is 40px.
            layoutParams.setMargins(0, UIUtils.convertDpToPixel(20f, requireActivity()).toInt(), 0, 0)
            // The LayoutParams object was changed in place, so the view must be told to lay out
            // again.
            binding.tvOfflineMode.requestLayout()
        } else {
            val layoutParams = binding.tvOfflineMode.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToTop = binding.rvProperties.id
            layoutParams.topToTop = binding.layoutProperties.id
            layoutParams.setMargins(0, 0, 0, 0)
            binding.tvOfflineMode.requestLayout()
        }
    }

    /**
     * Runs from onResume. getProperties is called after the error, list and units navigation
     * observers are attached, and before the empty-property and busy observers.
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onGetProperties().observe(this, onGetProperties)
        viewModel.onNavigateToUnitsScreen().observe(this, onNavigateToUnitsFragment)
        viewModel.getProperties()
        viewModel.onNavigateEmptyProperty().observe(this, onNavigateEmptyProperty)
        viewModel.onIsBusy().observe(this, onIsBusy)
    }

    /**
     * Removes each observer added in connectViewModelEvents, so none run while paused, and the
     * next onResume adds them again.
     */
    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onGetProperties().removeObserver(onGetProperties)
        viewModel.onNavigateToUnitsScreen().removeObserver(onNavigateToUnitsFragment)
        viewModel.onNavigateEmptyProperty().removeObserver(onNavigateEmptyProperty)
        viewModel.onIsBusy().removeObserver(onIsBusy)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its data outlive configuration changes.
        viewModel = ViewModelProvider(this).get(PropertiesViewModel::class.java)
        parentActivity = (activity as MainActivity)
        frgParent = parentFragment as RootFragment
    }

    private fun navigateToPeripheralsScreen() {
        // Opens peripherals with no property and the flag true, unlike an empty property tap,
        // which passes the property and false.
        addFragmentOnTop(frgParent, PeripheralsFragment.newInstance(null, true), getString(R.string.back_to_property_selection))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            binding = FragmentPropertiesBinding.inflate(inflater)
            binding.executePendingBindings()
            binding.lifecycleOwner = this
            binding.viewModel = viewModel
            rootView = binding.root

            binding.tvOfflineMode.setOnClickListener {
                // Only an explicit false opens peripherals; true or a value not yet set reloads
                // the properties. Either way the mode is toggled afterwards.
                if (viewModel.onIsOffline().value == false) {
                    navigateToPeripheralsScreen()
                } else {
                    viewModel.getProperties()
                }

                viewModel.toggleOfflineMode()
            }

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

    override fun onPropertyClicked(property: Property) {
        viewModel.onPropertyTapped(property)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu must have menu_search with a SearchView as its action view, or the cast fails.
        if (parentActivity.flow == ConfigurationFlow.SMART_HOME) {
            val item = menu.findItem(R.id.menu_search)
            val searchView = item.actionView as SearchView
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Each text change filters the adapter, and returning false leaves the
                    // SearchView's own handling in place.
                    adapter?.filter?.filter(newText)
                    return false
                }
            })
        }
        super.onPrepareOptionsMenu(menu)
    }
}
