/*
 * Lets a parent fragment report whether it consumed a back press.
 */
package com.cynefen.install.interfaces

interface IParentFragment {
    fun onBackPressed(): Boolean
}
