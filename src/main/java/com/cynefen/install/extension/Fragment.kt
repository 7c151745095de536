/*
 * Extension helpers run a fragment's child stack inside its frgContainer, swapping screens in with
 * replace and recording each on the back stack: base screens under no name, later screens under
 * their tag. allPopBackStack clears the whole stack, then installs a fresh base. onBackPressed
 * pops one entry unless the visible child carries a flow base tag, and reports whether it took the
 * press.
 */
package com.cynefen.install.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cynefen.install.R
import com.cynefen.install.enums.ControlLockBaseFrgTypes
import com.cynefen.install.enums.SmartHomeBaseFrgTypes

/**
 * Pushes a screen with slide animations; the tag names both the fragment and its back stack entry.
 */
fun Fragment.addFragmentOnTop(fragment: Fragment, tag: String) {
    childFragmentManager.beginTransaction()
        .setCustomAnimations(
            R.anim.left_to_right,
            R.anim.left_to_right_end,
            R.anim.right_to_left,
            R.anim.right_to_left_end
        )
        .replace(R.id.frgContainer, fragment, tag)
        .addToBackStack(tag)
        .commit()
}

/**
 * Installs a flow's base screen with no animation and an unnamed back stack entry.
 */
fun Fragment.baseFragment(fragment: Fragment, tag: String) {
    childFragmentManager.beginTransaction()
        .replace(R.id.frgContainer, fragment, tag)
        .addToBackStack(null)
        .commit()
}

/** The same, on the parent's stack. */
@JvmName("addFragmentOnTopOf")
fun addFragmentOnTop(parent: Fragment, fragment: Fragment, tag: String) = parent.addFragmentOnTop(fragment, tag)

@JvmName("baseFragmentOf")
fun baseFragment(parent: Fragment, fragment: Fragment, tag: String) = parent.baseFragment(fragment, tag)

/**
 * Treats the child manager's last listed fragment as visible; gives null when detached or when the
 * list is empty.
 */
fun Fragment.getVisibleFragment(): Fragment? {
    if (!isAdded) return null
    val fragments = childFragmentManager.fragments
    return fragments.lastOrNull()
}

fun Fragment.allPopBackStack(baseFragment: Fragment, tag: String) {
    // An inclusive pop with no name clears every entry, the unnamed base one included.
    childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    baseFragment(baseFragment, tag)
}

/**
 * Returns true only when it popped an entry; false leaves the press to the caller, as on a base
 * screen or with no child.
 */
fun Fragment.onBackPressed(): Boolean {
    val currentFragment = getVisibleFragment()
    currentFragment?.let {
        val visibleTag = it.tag
        // Base screens of each flow are not popped; everything above them is
        if (visibleTag == getString(R.string.about_app) || visibleTag == getString(R.string.smart_home) ||
            visibleTag == ControlLockBaseFrgTypes.CONTROL_LOCK_LOG_IN.tag ||
                visibleTag == ControlLockBaseFrgTypes.SITE_SCREEN.tag ||
            visibleTag == SmartHomeBaseFrgTypes.SMART_HOME_LOG_IN.tag ||
            visibleTag == SmartHomeBaseFrgTypes.PROPERTY_SCREEN.tag
        ) {
            return false
        } else {
            childFragmentManager.popBackStack()
            return true
        }
    } ?: return false
}
