/*
 * Hosts three tabbed sections (smart home, control lock and about) in a ViewPager2. Each section
 * is a RootFragment that keeps its own back stack. Selecting a page sets `flow`, then passes the
 * visible fragment's tag to updateActivityScreen, which stores the title in MainViewModel and
 * picks the toolbar. View model events are observed only between onResume and onPause; they show
 * toasts, reset a section to its login screen after logout, rebuild the options menu and dismiss
 * the keyboard. Back presses go to the visible section first, and an exit confirmation appears
 * only when none consumes them.
 */
package com.cynefen.install.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.cynefen.install.BluetoothPermissionRequest
import com.cynefen.install.R
import com.cynefen.install.databinding.ActivityMainBinding
import com.cynefen.install.enums.ConfigurationFlow
import com.cynefen.install.extension.allPopBackStack
import com.cynefen.install.extension.getVisibleFragment
import com.cynefen.install.extension.onBackPressed as onBackPressedFragment
import com.cynefen.install.ui.fragments.ControlLockLoginFragment
import com.cynefen.install.ui.fragments.RootFragment
import com.cynefen.install.ui.fragments.SmartHomeLoginFragment
import com.cynefen.install.utils.UIUtils
import com.cynefen.install.viewmodels.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class MainActivity : CynefenInstallBaseActivity() {

    private lateinit var viewModel: MainViewModel

    /**
     * Assigned in onCreate, either restored by tag or newly created; ViewPagerAdapter hands out
     * these same instances, so they must be set before the adapter is attached.
     */
    private lateinit var fragmentSmartHomeRoot: RootFragment
    private lateinit var fragmentControlLockRoot: RootFragment
    private lateinit var fragmentAboutRoot: RootFragment

    private var toolbarListScreen: Toolbar? = null
    private var toolbarDetailsScreen: Toolbar? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var pagerAdapter: ViewPagerAdapter? = null

    /**
     * Starts from the launching intent's extra, then is overwritten on every page selection;
     * logout and onLoggedOut read it to know which section is active.
     */
    var flow: ConfigurationFlow? = null
    /**
     * Stays empty unless the launching intent carries ALTERNATIVE_AUTH_TOKEN.
     */
    var alternateToken: String = ""

    /**
     * A monitor function for when the view model reports an error.
     */
    private val onError = Observer<String> {
        Toast.makeText(this@MainActivity, it, Toast.LENGTH_LONG).show()
    }

    /**
     * Replaces the active section's whole back stack with its login fragment, tagged with the
     * login title; flow ABOUT or null throws NotImplementedError, so a logout must only be
     * reported while smart home or control lock is active.
     */
    private val onLoggedOut = Observer<Unit> {
        when (flow) {
            ConfigurationFlow.SMART_HOME -> fragmentSmartHomeRoot.allPopBackStack(
                SmartHomeLoginFragment.newInstance(ConfigurationFlow.SMART_HOME),
                getString(R.string.smart_home_login)
            )
            ConfigurationFlow.CONTROL_LOCK -> fragmentControlLockRoot.allPopBackStack(
                ControlLockLoginFragment.newInstance(ConfigurationFlow.CONTROL_LOCK),
                getString(R.string.control_lock_login)
            )
            else -> throw NotImplementedError()
        }
    }

    /**
     * The emitted value is ignored; rebuilding the menu makes onPrepareOptionsMenu read the
     * current value itself.
     */
    private val isLogoutVisible = Observer<Boolean> {
        invalidateOptionsMenu()
    }

    private val isSearchVisible = Observer<Boolean> {
        invalidateOptionsMenu()
    }

    /**
     * A monitor function for when the keyboard needs to be dismissed.
     */
    private val onDismissKeyboard = Observer<Unit> {
        UIUtils.dismissKeyboard(this@MainActivity)
    }

    /**
     * Created with the activity at field initialisation; the request itself is launched at the end
     * of onCreate.
     */
    private val bluetoothPermissionRequest = BluetoothPermissionRequest(this)

    /**
     * Called from onResume; the observers are stored fields so that disconnectViewModelEvents can
     * pass the same instances to removeObserver.
     */
    override fun connectViewModelEvents() {
        viewModel.onError().observe(this, onError)
        viewModel.onLoggedOut().observe(this, onLoggedOut)
        viewModel.isLogoutVisible().observe(this, isLogoutVisible)
        viewModel.isSearchVisible().observe(this, isSearchVisible)
        viewModel.onDismissKeyboard().observe(this, onDismissKeyboard)
    }

    override fun disconnectViewModelEvents() {
        viewModel.onError().removeObserver(onError)
        viewModel.onLoggedOut().removeObserver(onLoggedOut)
        viewModel.isLogoutVisible().removeObserver(isLogoutVisible)
        viewModel.isSearchVisible().removeObserver(isSearchVisible)
        viewModel.onDismissKeyboard().removeObserver(onDismissKeyboard)
    }

    /**
     * A missing extra falls back to SMART_HOME; a present extra is cast directly, so it must be a
     * ConfigurationFlow or the cast throws ClassCastException.
     */
    private fun parseExtras(intent: Intent) {
        flow = if (intent.getSerializableExtra("KEY_EXTRA_CONFIGURATION_FLOW") != null) {
            intent.getSerializableExtra("KEY_EXTRA_CONFIGURATION_FLOW") as ConfigurationFlow
        } else {
            ConfigurationFlow.SMART_HOME
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first so `flow` is set before any page callback or menu action reads it.
        parseExtras(intent)

        // Scoped to this activity, so the same MainViewModel survives configuration changes.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        val binding: ActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.executePendingBindings()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Create the root fragments for the first time; once the activity is made again, the pager
        // shows the restored ones, which ViewPager2 tags "f" and their position.
        fragmentSmartHomeRoot = supportFragmentManager.findFragmentByTag("f0") as RootFragment? ?: RootFragment.newInstance(ConfigurationFlow.SMART_HOME)
        // Tags f1 and f2 follow pager positions 1 and 2, matching the order in createFragment.
        fragmentControlLockRoot = supportFragmentManager.findFragmentByTag("f1") as RootFragment? ?: RootFragment.newInstance(ConfigurationFlow.CONTROL_LOCK)
        fragmentAboutRoot = supportFragmentManager.findFragmentByTag("f2") as RootFragment? ?: RootFragment.newInstance(ConfigurationFlow.ABOUT)

        toolbarListScreen = findViewById(R.id.toolbarListScreen)
        toolbarDetailsScreen = findViewById(R.id.toolbarDetailsScreen)

        // The list toolbar is the starting action bar; switchToolbar may swap it for the details
        // toolbar later.
        setSupportActionBar(toolbarListScreen)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Set up the first screen
        viewPager = findViewById(R.id.viewPager)
        // Must come after the three roots are assigned, because createFragment returns those
        // fields.
        pagerAdapter = ViewPagerAdapter(this)
        viewPager?.adapter = pagerAdapter
        tabLayout = binding.tabLayout

        if (tabLayout != null && viewPager != null) {
            // Positions 0, 1 and 2 must keep the same order as createFragment and onPageSelected,
            // or tabs would be labelled for the wrong section.
            TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
                when (position) {
                    0 -> {
                        tab.icon = ContextCompat.getDrawable(this, R.drawable.ic_smart_home)
                        tab.text = getString(R.string.smart_home)
                    }
                    1 -> {
                        tab.icon = ContextCompat.getDrawable(this, R.drawable.ic_control_lock)
                        tab.text = getString(R.string.control_lock)
                    }
                    2 -> {
                        tab.icon = ContextCompat.getDrawable(this, R.drawable.ic_about)
                        tab.text = getString(R.string.about)
                    }
                }
            }.attach()
        }

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The title is the tag of the fragment currently visible inside that section's root,
            // with a fallback when none is visible. For example, selecting position 1 before
            // anything is pushed gives the control lock login title. A visible fragment with no
            // tag gives the text "null", which switchToolbar treats like any unlisted title.
            override fun onPageSelected(position: Int) {
                var screenTitle: String
                when (position) {
                    0 -> {
                        flow = ConfigurationFlow.SMART_HOME
                        val visibleFragment = fragmentSmartHomeRoot.getVisibleFragment()
                        screenTitle = visibleFragment?.tag.toString()
                        if (visibleFragment == null) {
                            screenTitle = getString(R.string.smart_home_login)
                        }
                    }
                    1 -> {
                        flow = ConfigurationFlow.CONTROL_LOCK
                        val visibleFragment = fragmentControlLockRoot.getVisibleFragment()
                        screenTitle = visibleFragment?.tag.toString()
                        if (visibleFragment == null) {
                            screenTitle = getString(R.string.control_lock_login)
                        }
                    }
                    else -> {
                        flow = ConfigurationFlow.ABOUT
                        val visibleFragment = fragmentAboutRoot.getVisibleFragment()
                        screenTitle = visibleFragment?.tag.toString()
                        if (visibleFragment == null) {
                            screenTitle = getString(R.string.about_app)
                        }
                    }
                }
                updateActivityScreen(screenTitle)
                super.onPageSelected(position)
            }
        })

        // Only a non-empty result replaces alternateToken; otherwise it keeps its empty default.
        val deepLinkToken = checkDeepLinkTokens()
        if (deepLinkToken.isNotEmpty()) {
            alternateToken = deepLinkToken
        }

        // reduce the drag sensitivity of the view pager
        reduceDragSensitivity(binding.viewPager)

        // set default screen; an activity made again keeps the page it showed:
        if (savedInstanceState == null) binding.viewPager.setCurrentItem(1, false)

        checkPermissions()

        // lifecycleScope cancels this coroutine when the activity is destroyed, so an unfinished
        // request does not outlive it.
        lifecycleScope.launch {
            bluetoothPermissionRequest.requestBluetoothPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the disconnect in onPause, so events are handled only while the activity is
        // in the foreground.
        connectViewModelEvents()
    }

    override fun onPause() {
        super.onPause()
        disconnectViewModelEvents()
    }

    /**
     * Only the visible root is asked, and a true result means it popped its own stack. When every
     * section is already at its first screen, the dialog is shown. It cannot be cancelled, so the
     * user must answer; Yes runs the default back action, which closes the activity.
     */
    override fun onBackPressed() {
        if (fragmentSmartHomeRoot.isVisible && fragmentSmartHomeRoot.onBackPressedFragment()) return
        if (fragmentControlLockRoot.isVisible && fragmentControlLockRoot.onBackPressedFragment()) return
        if (fragmentAboutRoot.isVisible && fragmentAboutRoot.onBackPressedFragment()) return

        // last back: ask before closing the activity
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.are_you_sure_you_want_to_exit))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes)) { _, _ -> super.onBackPressed() }
                .setNegativeButton(getString(R.string.no), null).show()
    }

    /**
     * The tag doubles as the screen title and as the key switchToolbar uses to choose the toolbar.
     */
    fun updateActivityScreen(tag: String) {
        viewModel.setCurrentScreenTitle(tag)
        switchToolbar(tag)
    }

    /**
     * Compares the tag to localised strings. Any "back to …" title selects the details toolbar
     * with a left-arrow up button. A "select a …" title keeps the list toolbar with the arrow. Any
     * other title gives the list toolbar without an up button. For example, select_a_lock yields
     * the list toolbar plus arrow, and setCurrentToolBar(true).
     */
    private fun switchToolbar(tag: String) {
        if (tag == getString(R.string.back_to_control_lock_selection) || tag == getString(R.string.back_to_unit_selection) ||
            tag == getString(R.string.back_to_gateway_selection) || tag == getString(R.string.back_to_about_selection) ||
            tag == getString(R.string.back_to_property_selection) || tag == getString(R.string.back_to_device_selection)
        ) {
            viewModel.setCurrentToolBar(false)
            setSupportActionBar(toolbarDetailsScreen)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left)
        } else if (tag == getString(R.string.select_a_unit) || tag == getString(R.string.select_a_lock) || tag == getString(R.string.select_a_site)) {
            viewModel.setCurrentToolBar(true)
            setSupportActionBar(toolbarListScreen)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left)
        } else {
            viewModel.setCurrentToolBar(true)
            setSupportActionBar(toolbarListScreen)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * Logs out whichever section `flow` currently names, not necessarily control lock.
     */
    fun controlLockLogOut() {
        viewModel.logOut(flow)
    }

    /**
     * The up arrow goes through onBackPressed, so it follows the same section-first back handling
     * and exit dialog as the device back button. Ids other than logout and home are reported as
     * handled without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_logout -> viewModel.logOut(flow)
            android.R.id.home -> onBackPressed()
            else -> return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // `== true` treats a LiveData that has no value yet as hidden.
        menu.findItem(R.id.menu_logout).isVisible = viewModel.isLogoutVisible().value == true

        val searchItem = menu.findItem(R.id.menu_search)
        searchItem.isVisible = viewModel.isSearchVisible().value == true

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        // Returning true makes the inflated menu display; onPrepareOptionsMenu then sets which
        // items are visible.
        return true
    }

    /**
     * Inner class so it can return the activity's root fragment fields. The page count equals the
     * number of ConfigurationFlow constants, while createFragment handles only 0 to 2, so the enum
     * must keep exactly three values or the extra position throws.
     */
    private inner class ViewPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        override fun getItemCount() = ConfigurationFlow.values().size

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> fragmentSmartHomeRoot
            1 -> fragmentControlLockRoot
            2 -> fragmentAboutRoot
            else -> throw IllegalStateException(getString(R.string.invalid_adapter_position))
        }
    }

    /**
     * Reads ViewPager2's private RecyclerView and multiplies its touch slop by five, so a drag
     * must travel five times as far before paging starts. For example, a slop of 8 px becomes 40
     * px. getDeclaredField throws NoSuchFieldException if either field name does not exist in the
     * library in use.
     */
    private fun reduceDragSensitivity(viewPager: ViewPager2) {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(viewPager) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * 5) //increase multiplier to reduce sensitivity further
    }

    /**
     * Returns an empty string when the intent has no extras or lacks the key. If the key is
     * present but its value is not a string, getStringExtra gives null and toString() turns it
     * into the text "null".
     */
    private fun checkDeepLinkTokens(): String {
        val values = intent.extras
        return if (values != null && values.containsKey("ALTERNATIVE_AUTH_TOKEN")) {
            intent.getStringExtra("ALTERNATIVE_AUTH_TOKEN").toString()
        } else {
            ""
        }
    }

    /**
     * Both outcomes open LoginActivity and finish this activity; on failure, the error description
     * is also passed under KEY_LOGOUT_ERROR and shown in a dialog.
     */
    private val auth0LogOutCallback = object : Callback<Void?, AuthenticationException> {

        override fun onSuccess(result: Void?) {
            val loginAgainActivity = Intent(this@MainActivity, LoginActivity::class.java)
            startActivity(loginAgainActivity)
            finish()
        }

        override fun onFailure(error: AuthenticationException) {
            val loginAgainActivity = Intent(this@MainActivity, LoginActivity::class.java)
            loginAgainActivity.putExtra("KEY_LOGOUT_ERROR", error.getDescription())
            startActivity(loginAgainActivity)
            finish()

            showErrorDialog(getString(R.string.error), error.getDescription())
        }
    }

    /**
     * Not cancellable, so only the OK button dismisses it.
     */
    fun showErrorDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.cancel()
        }
        builder.show()
    }

    companion object {
        /**
         * Facilitates the creation of the proper intent for launching this class.
         *
         * @param context - The current context.
         * @param flow - The configuration flow to start with.
         *
         * @return The intent used to launch this class.
         */
        @JvmStatic
        fun getLaunchingIntent(context: Context, flow: ConfigurationFlow): Intent =
            Intent(context, MainActivity::class.java).apply {
                // The key must match the one parseExtras reads; the enum travels as a Serializable
                // extra.
                putExtra("KEY_EXTRA_CONFIGURATION_FLOW", flow)
            }
    }
}
