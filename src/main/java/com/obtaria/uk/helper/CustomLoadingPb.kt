/*
 * Shows a non-cancellable loading dialog built from the custom_loading_pb layout and lets callers
 * hide it or check whether it is visible. show builds a new Dialog and stores it in the one field
 * that dismiss and isShowing read.
 */
package com.obtaria.uk.helper

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.obtaria.uk.R

class CustomLoadingPb (private val context: Context)  {

    private var dialog: Dialog? = null

    /**
     * Each call makes a new Dialog and overwrites the field, so dismiss and isShowing act only on
     * the most recent one.
     */
    fun show() {
        dialog = Dialog(context)
        dialog?.apply {
            this@CustomLoadingPb.context.let {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Back presses and outside touches do not close it; only dismiss does.
                setCancelable(false)
                setContentView(R.layout.custom_loading_pb)

                // Set the width to 70% of the screen width
                val displayMetrics = it.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                // For example, a 1080 px wide screen gives a 756 px wide dialog.
                val dialogWidth = (screenWidth * 0.7).toInt()

                val window = window
                window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                // A transparent window background means only the layout's own drawing is visible
                // around the content.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                show()
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean {
        // Returns false before the first show call, while the field is still null.
        return dialog?.isShowing ?: false
    }
}
