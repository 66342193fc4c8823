/*
 * Shows a standalone profile screen with fixed usage figures and a seek bar that ignores touches.
 * onCreate inflates the binding, sets it as content and styles the status bar before it calls
 * setupViews and then bindClickListeners. Both of those reach views through the nullable binding.
 */
package com.evravo.chatai.aichatbot.ui.profile

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.binding.ActivityProfileBinding
import app.util.setupStatusBar

class ProfileActivity : HiltProfileActivity() {

    /**
     * Assigned in onCreate before any other method runs, which is why the !! on the next use
     * holds.
     */
    private var binding: ActivityProfileBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupStatusBar(this)

        setupViews()
        bindClickListeners()
    }

    private fun setupViews() {
        val wishesTotalValue = 10
        binding?.tvWishesTotal?.text = wishesTotalValue.toString()

        val wishesUsedValue = 6
        binding?.tvWishesUsed?.text = wishesUsedValue.toString()

        binding?.sbWishes?.max = 100
        // This is set directly instead of computed, and it matches 6 of 10 as a percentage.
        binding?.sbWishes?.progress = 60

        // A touch listener that returns true consumes every event, so the bar cannot be dragged.
        binding?.sbWishes?.setOnTouchListener { v, event ->
            consumeTouch(v, event)
        }
    }

    private fun bindClickListeners() {
        binding?.lyPurchase?.setOnClickListener { v ->
            onPurchaseClick(v)
        }

        binding?.lyLanguage?.setOnClickListener { v ->
            onLanguageClick(v)
        }

        binding?.lyClearHistory?.setOnClickListener { v ->
            onClearHistoryClick(v)
        }

        binding?.lyHelp?.setOnClickListener { v ->
            onHelpClick(v)
        }

        binding?.lyRequestFeature?.setOnClickListener { v ->
            onRequestFeatureClick(v)
        }
    }

    private fun onPurchaseClick(view: View) {
    }

    private fun onLanguageClick(view: View) {
    }

    private fun onClearHistoryClick(view: View) {
    }

    private fun onHelpClick(view: View) {
    }

    private fun onRequestFeatureClick(view: View) {
    }

    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        return true // Consume the touch event
    }
}
