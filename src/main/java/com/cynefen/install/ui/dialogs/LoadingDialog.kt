package com.cynefen.install.ui.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import com.cynefen.install.R
import com.cynefen.install.databinding.DialogLoadingBinding

class LoadingDialog(private val activity: Activity) {

    private var dialog: AlertDialog? = null
    private var binding: DialogLoadingBinding? = null

    var isShowing = dialog?.isShowing

    /**
     * Each call builds a new dialog and overwrites the reference, so dismissDialog only closes the
     * most recent one.
     */
    fun startDialog(title: String) {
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
