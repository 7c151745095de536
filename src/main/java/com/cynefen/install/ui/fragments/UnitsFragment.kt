package com.cynefen.install.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cynefen.install.R
import com.cynefen.install.databinding.FragmentUnitsBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.addFragmentOnTop
import com.cynefen.install.models.Property
import com.cynefen.install.ui.activities.MainActivity
import com.cynefen.install.ui.adapters.UnitsAdapter
import com.cynefen.install.utils.ErrorUtils
import com.cynefen.install.viewmodels.UnitsViewModel

/**
 * The units list comes in through the constructor, is kept in the arguments bundle, and is passed
 * to the view model in onCreate.
 */
class UnitsFragment() : CynefenInstallBaseFragment(),
    UnitsAdapter.IOnUnitClickListener {

    /**
     * The units go in the arguments, which the system keeps when it makes this fragment again.
     */
    constructor(units: List<Property>) : this() {
        arguments = bundleOf("units" to ArrayList(units))
    }

    @Suppress("UNCHECKED_CAST")
    private val units get() = requireArguments().getSerializable("units") as List<Property>
    private var rootView: View? = null
    private lateinit var parentActivity: MainActivity
    private lateinit var frgParent: RootFragment
    private lateinit var viewModel: UnitsViewModel
    private lateinit var binding: FragmentUnitsBinding

    private var adapter: UnitsAdapter? = null

    /**
     * Error observer, catches error messages to be displayed in alerts
     */
    private val onError = Observer<String> {
        // Nothing to show while the fragment is detached
        val context = context ?: return@Observer

        // Catch the values of the errors and format them into an alert
        val format = ErrorUtils.format(it, context)

        val dialogBuilder = AlertDialog.Builder(requireActivity())
        // Set title and description
        dialogBuilder.setTitle(format.first)
            .setMessage(format.second)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                // if this button is clicked, just close
                // the dialog box and do nothing
                dialog.cancel()
            }

        val alert = dialogBuilder.create()
        alert.show()
    }

    private val onGetUnits = Observer<List<Property>> {
        // The adapter is created on the first emission and then reused, so later emissions only
        // replace its data.
        if (adapter == null) {
            adapter = UnitsAdapter(this)
            binding.rvUnits.adapter = adapter
        }
        adapter?.setDataSource(it)
    }

    /**
     * Each navigation event pushes a new PeripheralsFragment on top of the parent, labelled with
     * the back-to-unit-selection text.
     */
    private val onNavigateToSetupProperty = Observer<Property> {
        frgParent.addFragmentOnTop(
            PeripheralsFragment.newInstance(it, false), getString(R.string.back_to_unit_selection)
        )
    }

    /**
     * Observers are attached in onResume and removed in onPause, so view model events reach this
     * fragment only while it is resumed.
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onGetUnits().observe(this, onGetUnits)
        viewModel.onNavigateToSetupPropertyScreen().observe(this, onNavigateToSetupProperty)
    }

    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onGetUnits().removeObserver(onGetUnits)
        viewModel.onNavigateToSetupPropertyScreen().removeObserver(onNavigateToSetupProperty)
    }

    companion object {
        fun newInstance(units: List<Property>) = UnitsFragment(units)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The units are pushed into the view model before any observer is attached, which only
        // happens in onResume.
        viewModel = ViewModelProvider(this).get(UnitsViewModel::class.java)
        viewModel.units = units

        // Precondition: this fragment must live in MainActivity under a RootFragment, otherwise
        // these casts throw.
        parentActivity = activity as MainActivity
        frgParent = parentFragment as RootFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only do expensive work if the view hasn't been created
        if (rootView == null) {
            // Inflate the layout for this fragment
            binding = FragmentUnitsBinding.inflate(inflater)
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

    override fun onUnitClicked(property: Property) {
        viewModel.onUnitTapped(property)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The search listener is only wired in the SMART_HOME flow, which expects menu_search to
        // already be in the menu.
        if (parentActivity.flow == ConfigurationFlow.SMART_HOME) {
            // Get the search menu
            val searchItem: MenuItem = menu.findItem(R.id.menu_search)
            val searchView: SearchView = searchItem.actionView as SearchView

            // When the text is being changed, filter the adapter
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false lets the SearchView run its default submit handling.
                override fun onQueryTextSubmit(query: String?) = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Filtering does nothing until the first units emission has created the
                    // adapter.
                    adapter?.filter?.filter(newText)
                    return false
                }
            })
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

}
