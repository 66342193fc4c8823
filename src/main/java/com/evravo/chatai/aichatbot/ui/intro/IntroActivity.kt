/*
 * Shows a three-page intro in a ViewPager2 with a dots indicator and a progress bar, then stores
 * true under "showIntroScreen" and opens MainActivity. currentPage and progress are shared by the
 * next button and the page-change callback. The button advances both, and each page selection
 * calls animateProgress, which moves progress by 40 relative to that page's cap of 40, 80 or 120.
 */
package com.evravo.chatai.aichatbot.ui.intro

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityIntroBinding
import app.util.FBAnalytics
import app.util.setupStatusBar
import app.util.startActivityWithExtras
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import adapter.IntroPagerAdapter
import model.IntroItem

class IntroActivity : HiltIntroActivity() {
    private var binding: ActivityIntroBinding? = null

    private var currentPage = 0
    private var progress = 0

    // Moves the progress bar one step up or down within the current page's range
    private fun animateProgress() {
        // Any index above 2 returns early and leaves progress and the bar unchanged.
        val maxProgress = when (currentPage) {
            0 -> 40
            1 -> 80
            2 -> 120
            else -> return
        }

        // For example, on page 1 (cap 80), progress 40 becomes 80, and a second call turns 80 back
        // into 40.
        progress = if (progress >= maxProgress) progress - 40 else progress + 40
        binding?.progressBar?.progress = progress
    }

    private fun setupNextButton() {

        binding?.ivNext?.setOnClickListener {
            // The page index is raised before the bounds check, so pressing next on the last page
            // (index 2) makes it 3 and ends the intro instead of paging.
            currentPage++
            progress += 40
            if (currentPage >= 3) {
                FBAnalytics.logEvent(this, "introduction_finish_click")
                AppPrefs.getInstance().setBoolean("showIntroScreen", true)
                startActivityWithExtras(MainActivity::class.java, null)
                // Removes the intro from the back stack, so Back in MainActivity does not return
                // here.
                finish()

            } else {
                animateProgress()
                // Without smooth scrolling, this fires onPageSelected, which sets currentPage
                // again and runs animateProgress a second time.
                binding?.viewPager?.setCurrentItem(currentPage, false)
            }
        }
    }

    /**
     * The list order sets the page order, so indexes 0 to 2 match the caps in animateProgress.
     */
    private fun buildIntroItems(): List<IntroItem> {
        val items = mutableListOf<IntroItem>()
        items.add(
            IntroItem().apply {
                imageRes = R.mipmap.intro_1
                title = getString(R.string.str_intro_title_1)
                description = getString(R.string.str_intro_desc1)
            }
        )
        items.add(
            IntroItem().apply {
                imageRes = R.mipmap.intro_2
                title = getString(R.string.str_intro_title_2)
                description = getString(R.string.str_intro_desc2)
            }
        )
        items.add(
            IntroItem().apply {
                imageRes = R.mipmap.intro_3
                title = getString(R.string.str_intro_title_3)
                description = getString(R.string.str_intro_desc3)
            }
        )
        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupStatusBar(this@IntroActivity)
        setupNextButton()
        FBAnalytics.logEvent(this, "introduction_page_visit")

        val introItems = buildIntroItems()

        binding?.viewPager?.apply {
            adapter = IntroPagerAdapter(this@IntroActivity, introItems)
            setCurrentItem(currentPage, false)

            binding?.dotsIndicator?.setViewPager2(this)

            // Keeps currentPage in step with swipes, so the next button continues from whichever
            // page the user swiped to.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    animateProgress()
                }
            })
        }
    }
}
