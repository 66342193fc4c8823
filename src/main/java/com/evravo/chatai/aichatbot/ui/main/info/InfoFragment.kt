/*
 * Drives the Info screen: setupViews reads a preference, logs a visit event, assigns the link
 * fields and version text, and then attaches every row's click listener. Each handler builds an
 * ACTION_VIEW or ACTION_SEND intent, taking its target from those fields, from string constants or
 * from string resources. Sharing opens a dialog with editable prefilled text and sends whatever
 * the user leaves in it, while feedback builds a prefilled email. Errors from starting activities
 * are logged in some handlers and left to propagate in others.
 */
package com.evravo.chatai.aichatbot.ui.main.info

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Selection
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.binding.FragmentInfoBinding
import app.util.AppLogger
import app.util.FBAnalytics
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R

/**
 * Info screen where each row opens a link, the share dialog or a feedback email. setupViews sets
 * the link targets before the listeners are attached.
 */
class InfoFragment : BaseFragment<InfoViewModel, FragmentInfoBinding>() {

    private var adRemoved: Boolean = false
    private val viewModel: InfoViewModel by viewModels()

    /**
     * These stay null until setupViews assigns them; playStoreUrl is also placed into the share
     * text.
     */
    private var websiteUrl: String? = null
    private var developerUrl: String? = null
    private var playStoreUrl: String? = null

    private var deviceInfo = ""

    private val instagramUrl = "https://www.instagram.com/examplestudio/"
    /**
     * The app deep link is tried first, and instagramUrl serves as the web fallback.
     */
    private val instagramAppUrl = "instagram://user?username=examplestudio"

    private val facebookUrl = "https://www.facebook.com/examplestudio"
    private val facebookAppUrl = "fb://profile/examplestudio"

    private val twitterUrl = "https://twitter.com/ExampleStudio"

    /**
     * Restricting the intent to the Instagram package means the deep link resolves only in that
     * app; if the app is absent, startActivity throws ActivityNotFoundException and the web
     * profile opens instead.
     */
    private fun openInstagram(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(instagramAppUrl))
        intent.setPackage("com.instagram.android")
        try {
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)))

        }
    }

    /**
     * Opens the Facebook web profile with ACTION_VIEW.
     */
    private fun openFacebook(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)))
        }
    }

    /**
     * Prefills the dialog's text field with four string resources and playStoreUrl joined by
     * spaces; if the fragment has no context, each context?.getString part renders as the text
     * "null".
     */
    private fun showShareDialog() {
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.edit_preference, null)
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.str_app_name))
            builder.setView(view)
            val edtName = view.findViewById<AppCompatEditText>(R.id.edtName)

            edtName.setText("${context?.getString(R.string.str_share_app_body_top)} " +
                    "${context?.getString(R.string.str_app_name)} " +
                    "${context?.getString(R.string.str_share_app_body_middle)} " +
                    "$playStoreUrl " +
                    "${context?.getString(R.string.str_share_app_body_bottom)}")
            // Places the cursor after the prefilled text so that typing appends to the message.
            Selection.setSelection(edtName.text, edtName.length())

            // With cancelable set to false, the dialog closes only through its two buttons.
            builder.setCancelable(false)
                .setPositiveButton(context?.getString(R.string.str_send)) { dialogInterface, i ->
                    val shareMsg = edtName.text.toString()
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    // A text/plain type lets any share target accept the message, not only email
                    // clients.
                    emailIntent.type = "text/plain"
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, "")
                    emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        " ${context?.getString(R.string.str_app_name)} ${context?.getString(R.string.str_share_app_sub)}"
                    )
                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareMsg)

                    try {
                        // The chooser makes the user pick a target each time; if no target exists,
                        // the error is only logged.
                        startActivity(Intent.createChooser(emailIntent, "Send Message..."))
                    } catch (ex: android.content.ActivityNotFoundException) {
                        AppLogger.logger.logError("ActivityNotFoundException : $ex")
                    }
                }
                .setNegativeButton(
                    context?.getString(R.string.str_cancel)) { dialog: DialogInterface, _: Int -> dialog.cancel()
                }
            builder.create().show()

        } catch (e: Exception) {
            AppLogger.logger.logError("Exception : $e")
        }
    }

    /**
     * Every handler reads the URLs that setupViews sets, so this must run after those assignments.
     */
    private fun setClickListeners() {
        binding.websiteLayout.setOnClickListener { view ->
            openWebsite(view)
        }
        binding.moreAppsLayout.setOnClickListener { view ->
            openDeveloperPage(view)
        }
        binding.contactUsLayout.setOnClickListener { view ->
            sendFeedbackEmail(view)
        }
        binding.shareAppLayout.setOnClickListener { view ->
            onShareClicked(view)
        }
        binding.rateAppLayout.setOnClickListener { view ->
            openPlayStore(view)
        }
        binding.privacyText.setOnClickListener { view ->
            openPrivacyPolicy(view)
        }
        binding.twitterLayout.setOnClickListener { view ->
            openTwitter(view)
        }
        binding.instagramLayout.setOnClickListener { view ->
            openInstagram(view)
        }
        binding.facebookLayout.setOnClickListener { view ->
            openFacebook(view)
        }
    }

    /**
     * Depends on setupViews having set websiteUrl.
     */
    private fun openWebsite(view: View) {
        val intentWeb = Intent(Intent.ACTION_VIEW)
        intentWeb.setData(Uri.parse(websiteUrl))
        startActivity(intentWeb)
    }

    /**
     * Opens the developer listing that setupViews stored in developerUrl.
     */
    private fun openDeveloperPage(view: View) {
        val intentWeb = Intent(Intent.ACTION_VIEW)
        intentWeb.setData(Uri.parse(developerUrl))
        startActivity(intentWeb)
    }


    /**
     * Builds a three-line body holding the app name, the version from FBAnalytics.getAppVersion
     * and Build.VERSION.RELEASE, each after its label resource.
     */
    private fun sendFeedbackEmail(view: View) {
        try {
            val versionRelease = Build.VERSION.RELEASE
            deviceInfo = Build.MANUFACTURER + " " + Build.MODEL
            val subject = "${getString(R.string.str_feedback_for)} ${getString(R.string.str_app_name)}"
            val body = "${getString(R.string.str_title_app_name)} ${getString(R.string.str_app_name)}\n" +
                    "${getString(R.string.str_title_app_version)} ${FBAnalytics.getAppVersion}" +
                    "\n${getString(R.string.str_title_os_version)} $versionRelease"

            val emailIntent = Intent(Intent.ACTION_SEND)
            // The message/rfc822 type narrows the chooser toward email apps.
            emailIntent.type = "message/rfc822"
            // EXTRA_EMAIL expects a String array of recipients.
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL, arrayOf("info@examplestudio.example")
            )
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)
            startActivity(Intent.createChooser(emailIntent, "Send email..."))
        } catch (ex: android.content.ActivityNotFoundException) {
            AppLogger.logger.logError("ActivityNotFoundException :$ex")
        }
    }


    private fun onShareClicked(view: View) {
        showShareDialog()
    }

    /**
     * The store link carries this app's package name, which setupViews sets.
     */
    private fun openPlayStore(view: View) {
        val intentWeb = Intent(Intent.ACTION_VIEW)
        intentWeb.setData(Uri.parse(playStoreUrl))
        startActivity(intentWeb)
    }
    /**
     * The link comes from a string resource rather than a field, so it does not depend on
     * setupViews.
     */
    private fun openPrivacyPolicy(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getString(R.string.str_privacy_link))
        startActivity(intent)
    }

    /**
     * Opens twitterUrl with ACTION_VIEW; on ActivityNotFoundException it logs the error and starts
     * the same intent once more.
     */
    private fun openTwitter(view: View) {
        var intent : Intent
        try {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(twitterUrl)
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Log.e("Error ", ex.toString())
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(twitterUrl)
            startActivity(intent)
        }
    }


    /**
     * requireContext throws if the fragment is detached; the listeners are attached last so that
     * every URL field is already set.
     */
    override fun setupViews() {
        adRemoved = AppPrefs.getInstance().getBoolean("Ad_Remove_Count")
        FBAnalytics.logEvent(requireContext(),"home_info_page_visit")
        try {
            websiteUrl = "http://www.examplestudio.example"
            developerUrl =
                "https://play.google.com/store/apps/developer?id=Example+Studio"
            // If context is null here, the template produces a URL ending in "null".
            playStoreUrl =
                "https://play.google.com/store/apps/details?id=${context?.packageName}"

        } catch (e: Exception) {
            AppLogger.logger.logError("Exception :$e")
        }
        binding.appVersionText.text = FBAnalytics.getAppVersion

        setClickListeners()
    }

    /**
     * Passing false for attachToParent is required because the fragment manager adds the returned
     * view to the container itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInfoBinding {
        return FragmentInfoBinding.inflate(inflater, container, false)
    }

    /**
     * Only delegates to the base class, and no extra state is restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


}
