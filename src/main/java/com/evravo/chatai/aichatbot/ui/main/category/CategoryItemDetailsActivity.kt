/*
 * Turns a category name and an item index from the launching intent into a prompt form, then into
 * one text string for ChatActivity. onCreate inflates the binding and fills the header from the
 * item extras. configureForCategory then picks which of the description, style/genre,
 * tone-of-voice and dropdown sections show, sets their titles and may set promptType. The spinner
 * listener stores the chosen language, and the send button goes through onSendClicked, which
 * checks the required fields and the network. launchChat then combines promptType, the selected
 * language and the filled fields into the prompt and starts ChatActivity with it.
 */
package com.evravo.chatai.aichatbot.ui.main.category

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import app.binding.ActivityContentDetailBinding
import app.util.NetworkUtils
import app.util.TextChecks
import app.util.hideKeyboard
import app.util.showToast
import app.util.startActivityWithExtras
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity
import purchase.AppPurchase
import ui.dialog.ChatBottomSheet

/**
 * Builds one prompt form from the intent extras "categoryTitle" and "categoryItemId", then hands
 * the typed text to ChatActivity under the key "data". The four *Type fields are fixed codes
 * compared against promptType, and promptType stays -1 for any item that sets none of them.
 */
class CategoryItemDetailsActivity : HiltCategoryItemDetailsActivity() {
    /**
     * -1 means the spinner listener has not fired yet, and launchChat checks for it before adding
     * the translate or write-code prefixes. Only the spinner listener changes it.
     */
    private var selectedSpinnerIndex = -1
    /**
     * Holds one of the four type codes below, or -1. launchChat reads it to build the prefix, and
     * onSendClicked reads it to decide which fields must be filled.
     */
    private var promptType = -1
    /**
     * The spinner entry at selectedSpinnerIndex, put into the prompt as it stands.
     */
    private var selectedLanguage = ""
    /**
     * The codes 1 to 4 must stay distinct from each other and from -1, because launchChat and
     * onSendClicked compare promptType against them by value.
     */
    private var translateType = 1
    private var writeCodeType = 2
    private var explainCodeType = 3
    private var conversationType = 4
    private lateinit var binding: ActivityContentDetailBinding

    private var adRemoved = false

    /**
     * Reads the stored flag under "Ad_Remove_Count" into adRemoved. onCreate calls it once.
     */
    private fun loadAdRemoveFlag() {
        val prefs = AppPrefs.getInstance()
        adRemoved = prefs.getBoolean("Ad_Remove_Count")
    }

    /**
     * Fills the language spinner with spinnerData and keeps selectedSpinnerIndex and
     * selectedLanguage in step with the user's choice. languagesSpinner is a nullable binding
     * property, so when it is absent both the adapter and the listener are skipped and
     * selectedSpinnerIndex stays -1.
     */
    private fun setupLanguageSpinner(spinnerData: Array<String>) {
        binding.languagesSpinner?.apply {
            this.adapter = ArrayAdapter(
                this@CategoryItemDetailsActivity,
                android.R.layout.simple_spinner_item,
                spinnerData
            )
        }

        // A Spinner normally reports its initial selection, position 0, through this listener once
        // it is laid out, so the first entry usually counts as chosen even if the user never opens
        // the list.
        binding.languagesSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?, position: Int, id: Long
            ) {
                // Update selected values
                selectedSpinnerIndex = position
                // position indexes the same array that was given to the adapter, so it stays
                // within spinnerData. After that, the shown selection view, the TextView of
                // simple_spinner_item, is recoloured black.
                selectedLanguage = spinnerData[position]

                (parent.getChildAt(0) as TextView).setTextColor(getColor(R.color.black))
                Log.e("languagesSpinner", spinnerData[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

    }

    /**
     * The click goes through the companion's onSendClicked with this activity passed in
     * explicitly, and that method validates the form before launchChat can run.
     */
    private fun setupSendListener() {
        binding.btnSend.setOnClickListener { v -> onSendClicked(this, v) }
    }

    /**
     * Sets the header title and makes the header group visible. Every branch that calls it has
     * already made that group visible, so only the text is new there.
     */
    private fun showTitle(newTitle: String) {
        binding.apply {
            topSectionTitle.visibility = View.VISIBLE
            title.visibility = View.VISIBLE
            etDescription.visibility = View.VISIBLE
            title.text = newTitle
        }
    }

    /**
     * Toggles topSectionTitle, title and the description field together. Hiding the group, as
     * Create a Conversation does, also removes etDescription, which is why onSendClicked then
     * checks the two character fields instead.
     */
    private fun setTopSectionVisibility(visibility: Int) {
        binding.apply {
            topSectionTitle.visibility = visibility
            title.visibility = visibility
            etDescription.visibility = visibility
        }
    }

    /**
     * Chooses the form by comparing the category title extra with localized string resources and
     * then switching on the item index. Bundle.getInt returns 0 for a missing key, so a matching
     * title with no item id shows item 0's form. When the intent has no extras the title is null,
     * no branch matches and the !! never runs. An unmatched title or index leaves the layout's
     * default visibilities and keeps promptType at -1.
     */
    private fun configureForCategory() {
        val categoryName: String? = intent.extras?.getString("categoryTitle")
        val categoryItem: Int? = intent.extras?.getInt("categoryItemId")
        if (categoryName == resources.getString(R.string.content)) {
            //content
            when (categoryItem!!) {
                // Each branch first hides the sections it does not use and then calls the show
                // methods for the ones it does, because those methods only switch views on and set
                // text. For example, item 1 gets the summarize title and a tone-of-voice field.
                0,1,2 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setSecondInputVisibility(View.VISIBLE)
                    setInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    val newTitle = if (categoryItem == 0){
                        getString(R.string.paragraph_title)
                    }else if (categoryItem == 1){
                        getString(R.string.summarize_title)
                    }else{
                        getString(R.string.improve_title)
                    }
                    showTitle(newTitle)

                    showSecondInputSection(
                        topInputTitle = getString(R.string.tone_voice),
                        topInputInfoMessage = getString(R.string.str_info_message)
                    )
                }
                3 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setSecondInputVisibility(View.GONE)
                    setInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.VISIBLE)
                    showTitle(getString(R.string.translate_title))
                    // The dropdown lists R.array.language_name, and the entry the user chooses
                    // becomes selectedLanguage through setupLanguageSpinner.
                    showDropdownSection(
                        topInputTitle = getString(R.string.language),
                        infoDrop = "",
                        data = resources.getStringArray(R.array.language_name)
                    )
                    // promptType drives the "Translate in ..." prefix in launchChat. It is set
                    // only in this branch, in the two code branches and in Create a Conversation.
                    promptType=translateType
                }

            }
        } else if (categoryName == resources.getString(R.string.artist)) {
            when (categoryItem!!) {
                // Lyrics and poem use the first input (style/genre) with an empty info message, so
                // launchChat appends that field instead of a tone of voice.
                0, 1 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility(View.VISIBLE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    val newTitle = if (categoryItem == 0) {
                        getString(R.string.lyrics_title)
                    } else {
                        getString(R.string.poem_title)
                    }
                    showTitle(newTitle)
                    showInputSection(
                        topInputTitle = getString(R.string.style_genre),
                        topInputInfoMessage = ""
                    )
                }
                // Story and short movie show only the title and the description, so with nothing
                // else filled the prompt is the description text alone.
                2 ->{
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility( View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.story_title))
                }
                3->{
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility( View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.short_movie_title))
                }
            }
        } else if (categoryName == resources.getString(R.string.business)) {
            when (categoryItem!!) {
                0 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility(View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.name_generator_title))
                }
                // Slogan, advertisement and job post share the tone-of-voice form and differ only
                // in title. Index 3 falls through to the else and gets the job post title.
                1,2,3 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setSecondInputVisibility(View.VISIBLE)
                    setInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    val title = when (categoryItem){
                        1->getString(R.string.slogan_title)
                        2->getString(R.string.advertisements_title)
                        else ->getString(R.string.job_post_title)
                    }

                    showTitle(title)
                    showSecondInputSection(
                        topInputTitle = getString(R.string.tone_voice),
                        topInputInfoMessage = getString(R.string.str_info_message)
                    )
                }
            }
        } else if (categoryName == resources.getString(R.string.personal)) {
            when (categoryItem!!) {
                // All four personal items share one form. The inner when maps 0 to 2 to their own
                // titles and 3 to the pick-up line title.
                0,1,2,3->{
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setSecondInputVisibility(View.VISIBLE)
                    setInputVisibility( View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    val title = when(categoryItem){
                        0->getString(R.string.birthday_title)
                        1-> getString(R.string.apology_title)
                        2->getString(R.string.invitation_title)
                        else->getString(R.string.pick_up_line_title)
                    }
                   showTitle(title)
                    showSecondInputSection(
                        topInputTitle = getString(R.string.tone_voice),
                        topInputInfoMessage = getString(R.string.str_info_message)
                    )
                }
            }
        } else if (categoryName == resources.getString(R.string.email)) {
            when (categoryItem!!) {
                // Item 2 (improve) hides the tone-of-voice section and skips
                // showSecondInputSection, so that field cannot be typed into and adds nothing to
                // the prompt.
                0, 1, 2 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    if (categoryItem == 2)
                        setSecondInputVisibility(View.GONE)
                    else
                        setSecondInputVisibility(View.VISIBLE)
                    setInputVisibility( View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    val title = when (categoryItem) {
                        0 -> getString(R.string.email_title)
                        1 -> getString(R.string.write_email_subject_title)
                        else -> getString(R.string.improve_title)
                    }
                    showTitle(title)
                    if (categoryItem != 2) {
                        showSecondInputSection(topInputTitle = getString(R.string.tone_voice), topInputInfoMessage = getString(R.string.str_info_message))
                    }
                }
            }
        } else if (categoryName == resources.getString(R.string.social)){
            when (categoryItem!!) {
                // Follows the email pattern: item 1 (turn into tweet) has no tone-of-voice field,
                // while the other three have one.
                0,1,2,3->{
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    if (categoryItem == 1){
                        setSecondInputVisibility(View.GONE)
                    }else{
                        setSecondInputVisibility(View.VISIBLE)
                    }
                    setInputVisibility( View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    val title = when(categoryItem){
                        0-> getString(R.string.tweet_title)
                        1-> getString(R.string.turn_into_tweet_title)
                        2-> getString(R.string.linkedin_post_title)
                        else -> getString(R.string.instagram_caption_title)
                    }
                    showTitle(title)
                    if (categoryItem != 1){
                        showSecondInputSection(
                            topInputTitle = getString(R.string.tone_voice),
                            topInputInfoMessage = getString(R.string.str_info_message)
                        )
                    }
                }
            }
        } else if (categoryName == resources.getString(R.string.code)) {
            when (categoryItem!!) {
                // Write code shows the dropdown filled with R.array.languagePrograming and sets
                // writeCodeType. If the selected entry were Python, a description "sort a list"
                // would become "Write code in Python language: sort a list".
                0 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //dropDown
                    setDropdownVisibility(View.VISIBLE)
                    //input
                    setInputVisibility(View.GONE)
                    setSecondInputVisibility(View.GONE)
                    showTitle(getString(R.string.write_code_title))
                    showDropdownSection(
                        topInputTitle = getString(R.string.write_code_language_name),
                        infoDrop = "",
                        data = resources.getStringArray(R.array.languagePrograming)
                    )
                    promptType = writeCodeType

                }
                // Explain code needs only the description. launchChat adds the "Explain language
                // code: " prefix to it, with no spinner involved.
                1 -> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility(View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.explain_code_title))
                    promptType = explainCodeType
                }
            }
        }else if (categoryName == resources.getString(R.string.food)){
            // Food items, and entertainment items 0 to 2, send only the description under their
            // own title.
            when (categoryItem!!) {
                0-> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility(View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.recipe_title))
                }
                1->{
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility( View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.diet_plan_title))
                }
            }
        }else if (categoryName == resources.getString(R.string.entertainment)){
            when (categoryItem!!) {
                0-> {
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility(View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.movie_to_emoji_title))
                }
                1->{
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility( View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                   showTitle(getString(R.string.tell_joke_title))
                }
                2->{
                    setTopSectionVisibility(View.VISIBLE)
                    //input
                    setInputVisibility( View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showTitle(getString(R.string.complete_sentence_title))
                }
                // Create a Conversation hides the header group, etDescription included, and reuses
                // the two input sections as fields for the character names. They are hidden first
                // and then switched back on by the show methods. Whether their info icons show is
                // left to TextChecks, which judges the empty messages passed here.
                3->{
                    setTopSectionVisibility(View.GONE)
                    //input
                    val title = getString(R.string.create_conversation_character1_title)
                    setInputVisibility( View.GONE)
                    setSecondInputVisibility(View.GONE)
                    //dropDown
                    setDropdownVisibility(View.GONE)
                    showInputSection(
                        topInputTitle = title,
                        topInputInfoMessage = ""
                    )
                    showSecondInputSection(
                        topInputTitle = getString(R.string.create_conversation_character2_title),
                        topInputInfoMessage = ""
                    )
                    // With this code, onSendClicked requires both character fields instead of the
                    // description, and launchChat builds the prompt without the description.
                    promptType = conversationType
                }

            }
        }
    }

    /**
     * Shows the dropdown header with its title and fills the spinner through setupLanguageSpinner.
     * Whether topInfoSectionDrop shows follows TextChecks.isInvalidString(infoDrop).
     */
    private fun showDropdownSection(topInputTitle: String, infoDrop: String,data: Array<String>) {
        binding.apply {
            topInputSection.visibility = View.VISIBLE
            topInputTitleDrop.visibility = View.VISIBLE
            if (!TextChecks.isInvalidString(infoDrop)){
                topInfoSectionDrop.visibility = View.VISIBLE
                topInfoSectionDrop.setOnClickListener { v: View ->
                    onDropdownHelpClick(v)
                }
            }else{
                topInfoSectionDrop.visibility = View.GONE
            }
            topInputTitleDrop.text = topInputTitle
            topInfoSectionDrop.setOnClickListener { onDropdownClick(it) }
            setupLanguageSpinner(data)
        }
    }
    /**
     * Toggles only the dropdown header views; languagesSpinner itself is not touched here.
     */
    private fun setDropdownVisibility(visibility: Int) {
        binding.apply {
            topInputSection.visibility = visibility
            topInputTitleDrop.visibility = visibility
            topInfoSectionDrop.visibility = visibility
        }
    }
    /**
     * Switches on the first input section, which holds the style/genre field or the first
     * character field. Its info icon is VISIBLE only when TextChecks accepts the message, and GONE
     * otherwise.
     */
    private fun showInputSection(topInputTitle: String, topInputInfoMessage: String) {
        binding.apply {
            topInputSection1.visibility = View.VISIBLE
            topInputTitle1.visibility = View.VISIBLE
            layoutEdit1.visibility = View.VISIBLE

            if (!TextChecks.isInvalidString(topInputInfoMessage)){
                topInfoSection1.visibility = View.VISIBLE
                topInfoSection1.setOnClickListener { v: View ->
                    onInputHelpClick(v)
                }
            }else{
                topInfoSection1.visibility = View.GONE
            }
            topInputTitle1.text = topInputTitle
        }
    }
    /**
     * Hides or shows the whole first input section, info icon included. Branches call it before
     * showInputSection, which then switches back on only what it needs.
     */
    private fun setInputVisibility(visibility: Int) {
        binding.apply {
            topInputSection1.visibility = visibility
            topInputTitle1.visibility = visibility
            topInfoSection1.visibility = visibility
            layoutEdit1.visibility = visibility
        }
    }
    /**
     * Does for the second section what showInputSection does for the first; this section holds the
     * tone of voice or the second character. topInfoSection2 is made visible first and then set
     * again by the check below, so its final state depends on TextChecks alone. When shown, the
     * icon opens the info bottom sheet.
     */
    private fun showSecondInputSection(topInputTitle: String, topInputInfoMessage: String) {
        binding.apply {
            topInputSection2.visibility = View.VISIBLE
            topInputTitle2.visibility = View.VISIBLE
            topInfoSection2.visibility = View.VISIBLE
            layoutEdit2.visibility = View.VISIBLE

            if (!TextChecks.isInvalidString(topInputInfoMessage)){
                topInfoSection2.visibility = View.VISIBLE
                topInfoSection2.setOnClickListener { v: View ->
                    onInfoClick(this@CategoryItemDetailsActivity, v)
                }
            }else{
                topInfoSection2.visibility = View.GONE
            }
            topInputTitle2.text = topInputTitle
        }
    }
    private fun setSecondInputVisibility(visibility: Int) {
        binding.apply {
            topInputSection2.visibility = visibility
            topInputTitle2.visibility = visibility
            topInfoSection2.visibility = visibility
            layoutEdit2.visibility = visibility
        }
    }

    /**
     * Fills the header image and texts from the item extras. getInt falls back to -1 when
     * "categoryItemLogo" is missing, and the !! throws when the intent carries no extras at all,
     * so the launching screen must pass them. A missing title or subtitle arrives as null and
     * shows as empty text.
     */
    private fun bindCategoryHeader() {
        val image = intent.extras?.getInt("categoryItemLogo", -1)!!
        val title = intent.extras?.getString("categoryItemTitle")
        val subTitle = intent.extras?.getString("categoryItemDeception")
        binding.apply {
            categoryItemPhoto.setImageResource(image)

            categoryItemTitle.text = title
            categoryItemSubTitle.text = subTitle

            // The unlimited-wishes label in the shared header is always hidden on this screen.
            contentHeader.tvWishesUnlimited.visibility = View.GONE
        }
    }


    /**
     * Builds the chat prompt from the description field (Create a Conversation: the two character
     * fields) and starts ChatActivity with it. Example:
     * selectedLanguage "French", translate type and text "Hello" give "Translate in French
     * language: Hello". With no spinner selection the text is sent unchanged. A filled
     * tone-of-voice field adds e.g. " (Tone of voice: friendly)".
     */
    fun launchChat (){
        // etDescription is read even for Create a Conversation, whose case below then replaces
        // data without using it.
        var data = binding.etDescription.text.toString()

        // Explain code and Create a Conversation have no language spinner, so their prompts are
        // added without a selection
        if (selectedSpinnerIndex != -1 || promptType == explainCodeType || promptType == conversationType) {
            // promptType -1 matches no case, so items that set no type keep data exactly as typed.
            when (promptType) {
                translateType -> {
                    data = "Translate in $selectedLanguage language" + ": " + data
                }
                writeCodeType -> {
                    data = "Write code in $selectedLanguage language" + ": " + data
                }
                explainCodeType -> {
                    data = "Explain language code: $data"
                }
                conversationType -> {
                    // Example: the character fields "a pirate" and "a robot" give "Create a
                    // conversation between a pirate and a robot". Both fields are inserted as
                    // typed, with no trimming.
                    data = "Create a conversation between ${binding.layoutEdit1.text} and ${binding.layoutEdit2.text}"
                }

            }
        }
        // A filled style/genre or tone-of-voice field goes with the text, under its title
        if (promptType != conversationType) {
            // Example for Lyrics: the description "rain at night" with "jazz" in the style/genre
            // field gives "rain at night (" followed by the style/genre title, ": jazz)". A blank
            // or whitespace-only field adds nothing.
            for ((title, field) in listOf(binding.topInputTitle1 to binding.layoutEdit1, binding.topInputTitle2 to binding.layoutEdit2)) {
                if (field.text.toString().isNotBlank()) data += " (${title.text}: ${field.text})"
            }
        }
        // The prompt is passed under the single key "data". finish() then closes this form, so
        // going back from the chat does not return to it.
        val bundle: Bundle = bundleOf()
        bundle.putString("data", data)
        startActivityWithExtras(
            ChatActivity::class.java, bundle
        )
        finish()
    }

    companion object {


        /**
         * Opens a new ChatBottomSheet on each tap, shown with the tag "BottomFragmentInfoMessage"
         * in the activity's fragment manager.
         */
        private fun onInfoClick(activity: CategoryItemDetailsActivity, v: View) {
            ChatBottomSheet().show(
                activity.supportFragmentManager,
                "BottomFragmentInfoMessage"
            )
        }

        private fun onDropdownHelpClick(v: View) {

        }

        private fun onDropdownClick(v: View) {

        }

        private fun onInputHelpClick(v: View) {

        }

        /**
         * Handles the send button. It sits in the companion but reads the activity's private
         * binding and promptType, which Kotlin allows within the same class. The keyboard is
         * hidden first. Create a Conversation requires both character fields and every other item
         * only the description. A blank required field shows a toast and stops. Otherwise
         * launchChat runs when NetworkUtils reports a network, and the no-internet dialog shows
         * when it does not.
         */
        private fun onSendClicked(activity: CategoryItemDetailsActivity, v: View) {
            activity.hideKeyboard(v)
            val fields = with(activity.binding) {
                if (activity.promptType == activity.conversationType) listOf(layoutEdit1, layoutEdit2) else listOf(etDescription)
            }
            if (fields.any { it.text.toString().isBlank() }) {
                val msg = activity.getString(R.string.str_message_enter_some_text)
                activity.showToast(msg)
            } else {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    activity.launchChat()
                } else {
                        NetworkUtils.showNoInternetDialog(activity)
                }
            }
        }
    }

    /**
     * The order matters. The binding must be inflated and set as content before any helper touches
     * it. configureForCategory must finish before the user can tap send, because it sets
     * promptType and the visible fields that onSendClicked and launchChat read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadAdRemoveFlag()
        bindCategoryHeader()
        configureForCategory()
        setupSendListener()
        AppPurchase.checkInAppPurchase(0, this, null)
    }
}
