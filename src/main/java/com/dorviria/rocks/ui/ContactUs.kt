/*
 * Shows a contact form screen. The toolbar becomes a titled back button with the other icons
 * hidden. The submit button and the feedback field's editor action both go to listener classes
 * that hold the three edit fields. The companion exposes email checking, sending and the
 * confirmation dialog as static calls that take the activity.
 */
package com.dorviria.rocks.ui

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.feed.ui.BackClickListener
import app.feed.ui.ContactSubmitClickListener
import app.feed.ui.ContactSubmitEditorListener
import app.feed.ui.DismissBackListener
import app.feed.ui.ProgressCallback
import app.network.ApiClient
import app.network.ApiService
import com.jointz.android.font.ButtonTextfontRegular
import com.jointz.android.font.EditTextFontRegular
import com.jointz.android.font.TextviewFontRegularBold
import com.quickstatus.buntyfrombengal.R

class ContactUs : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_activity)

        val tvTitle = findViewById<TextviewFontRegularBold>(R.id.toolbar_tvTitle)
        tvTitle.text = "Contact Us"

        val postmenu = findViewById<AppCompatImageView>(R.id.optionmenu)
        postmenu.visibility = View.GONE

        val ivNavigation = findViewById<AppCompatImageView>(R.id.toolbar_ivNavigation)
        ivNavigation.setImageResource(R.drawable.ic__black)
        ivNavigation.setBackgroundResource(R.drawable.ic__black)
        ivNavigation.setOnClickListener(BackClickListener(this))

        val rateUs = findViewById<AppCompatImageView>(R.id.rateUs)
        rateUs.visibility = View.GONE

        val btnLogin = findViewById<ButtonTextfontRegular>(R.id.btnLogin)
        val subject_edit = findViewById<EditTextFontRegular>(R.id.subject_edit)
        val feedback_edit = findViewById<EditTextFontRegular>(R.id.feedback_edit)
        val email_edit = findViewById<EditTextFontRegular>(R.id.email_edit)

        // Both listeners get the same three fields, so the keyboard action and the button act on
        // the same form.
        feedback_edit.setOnEditorActionListener(ContactSubmitEditorListener(this,subject_edit,feedback_edit,email_edit))
        btnLogin.setOnClickListener(ContactSubmitClickListener(this,subject_edit,feedback_edit,email_edit))
    }


    /**
     * Blocks the screen with a non-cancelable dialog. ProgressCallback receives that dialog along
     * with the activity to handle the reply.
     */
    fun submitFeedback(email: String, subject: String, mMessage: String) {
        val pd = ProgressDialog(this)
        pd.setMessage("Please wait ...")
        pd.setCancelable(false)
        pd.show()

        val apiInterface = ApiClient.getRetrofit().create(ApiService::class.java)
        // The argument order is subject, message, email. Only the message is trimmed.
        val call = apiInterface.submitContactUs(subject, mMessage.trim(), email)
        call.enqueue( ProgressCallback(this,pd))
    }

    fun isValidEmail(email: CharSequence): Boolean {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }


    /**
     * Shown after a submission. OK goes to DismissBackListener with this activity, and the title
     * is set to an empty string.
     */
    fun showComplaintDialog() {
        val alertDialog = AlertDialog.Builder(this)
        // message, cancelable flag and positive button go straight into the builder's params
        alertDialog.setMessage("We have received your complain.")
        alertDialog.setCancelable(true)

        alertDialog.setPositiveButton("OK", DismissBackListener(this))

        val ad = alertDialog.create()
        ad.setTitle("")
        ad.show()
    }

    companion object {

        @JvmStatic
        fun isValidEmailFor(contactUs: ContactUs, email: CharSequence): Boolean {
            return contactUs.isValidEmail(email)
        }

        @JvmStatic
        fun sendFeedback(contactUs: ContactUs, message: String, subject: String, email: String) {
            contactUs.submitFeedback(email, subject, message)
        }

        @JvmStatic
        fun showComplaintDialogFor(contactUs: ContactUs) {
            contactUs.showComplaintDialog()
        }
    }
}
