package com.cynefen.install.ui.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import com.cynefen.install.R
import com.cynefen.install.databinding.DialogLoadingBinding

class LoadingDialog(private val activity: Activity) {

    private var dialog: AlertDialog? = null
    private var binding: DialogLoadingBinding? = null

    val isShowing get() = dialog?.isShowing

    /**
     * Each call builds a new dialog; one still showing is dismissed first, as the reference to it
     * is overwritten.
     */
    fun startDialog(title: String) {
        dialog?.dismiss()
        val builder = AlertDialog.Builder(activity, R.style.LoadingDialog)

        binding = DialogLoadingBinding.inflate(LayoutInflater.from(activity))

        binding?.tvTitle?.text = title
        builder.setView(binding?.root)

        // Back press and outside taps cannot close it.
        builder.setCancelable(false)

        dialog = builder.create()
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

}
