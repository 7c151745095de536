/*
 * Makes every concrete subclass supply paired methods that attach and detach view-model observers.
 */
package com.cynefen.install.ui.fragments

import androidx.fragment.app.Fragment

abstract class CynefenInstallBaseFragment : Fragment() {

    abstract fun connectViewModelEvents()

    abstract fun disconnectViewModelEvents()
}
