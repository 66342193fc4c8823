/*
 * Covers the intro pager, MainActivity's header usage, its draw-over-other-apps prompt and its
 * reaction to the soft keyboard, and ProfileActivity's usage display, each launched through
 * ActivityScenario. Settings are written to AppPrefs before the launch they should affect. The
 * header test runs MainActivity twice: first as a free user at 3 of 10, then with Ad_Remove_Count
 * set. Robolectric's record of dialogs is cleared between the runs, so the missing prompt can be
 * checked.
 */
package com.evravo.chatai.aichatbot.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.R
import com.evravo.chatai.aichatbot.ui.intro.IntroActivity
import com.evravo.chatai.aichatbot.ui.main.MainActivity
import com.evravo.chatai.aichatbot.ui.profile.ProfileActivity
import com.evravo.chatai.aichatbot.ui.Screens.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog

/** The intro pages, the main screen's header and keyboard, and ProfileActivity. */
@RunWith(AndroidJUnit4::class)
class IntroMainTest {

    @Before
    fun setUp() = Screens.giveDeviceId()

    @Test
    fun introShowsThreePages_nextAndSwipeMoveOn_lastNextStoresFlagAndOpensMain() {
        ActivityScenario.launch(IntroActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
                val progress = activity.findViewById<ProgressBar>(R.id.progress_bar)
                // Three pages. The bar is expected at 40 on the first page, 80 on the second and
                // above 80 on the third.
                assertEquals(3, pager.adapter!!.itemCount)
                // ViewPager2 keeps its pages in an inner RecyclerView at child 0, which is how the
                // first page's views are reached.
                val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
                assertEquals(activity.getString(R.string.str_intro_title_1), page.findViewById<TextView>(R.id.tvName).text.toString())
                assertEquals(activity.getString(R.string.str_intro_desc1), page.findViewById<TextView>(R.id.tvDescription).text.toString())
                assertEquals(40, progress.progress)

                val next = activity.findViewById<View>(R.id.btnNext)
                next.performClick()
                idle()
                assertEquals(1, pager.currentItem)
                assertEquals(80, progress.progress)

                // Jumps straight to the last page, as a swipe would. The intro flag must still be
                // unset at this point.
                pager.currentItem = 2
                idle()
                assertTrue(progress.progress > 80)
                assertFalse(AppPrefs.getInstance().getBoolean("showIntroScreen"))

                // Next on the last page is expected to store showIntroScreen as true, start
                // MainActivity and finish the intro.
                next.performClick()
                assertTrue(AppPrefs.getInstance().getBoolean("showIntroScreen"))
                Screens.started(activity, MainActivity::class.java)
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun headerShowsUsage_usageOpensPurchaseSheet_profileOpensProfileActivity_overlayOfferedOnce() {
        AppPrefs.getInstance().setString("wishesUsed", "3")
        AppPrefs.getInstance().setString("call_limit", "10")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                assertEquals("3", activity.findViewById<TextView>(R.id.tvWishesUsed).text.toString())
                assertEquals("10", activity.findViewById<TextView>(R.id.tvWishesTotal).text.toString())
                assertEquals(View.GONE, activity.findViewById<View>(R.id.tvWishesUnlimited).visibility)
                // A free user's start is expected to show a dialog titled with
                // str_draw_over_other.
                assertEquals(activity.getString(R.string.str_draw_over_other), org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

                activity.findViewById<View>(R.id.ly_usage).performClick()
                assertTrue(Screens.purchaseSheetShown(activity))

                activity.findViewById<View>(R.id.ly_profile).performClick()
                val profile = Screens.started(activity, ProfileActivity::class.java)
                ActivityScenario.launch<ProfileActivity>(profile).use { second ->
                    second.onActivity { shown ->
                        assertEquals("6", shown.findViewById<TextView>(R.id.tvWishesUsed).text.toString())
                        assertEquals("10", shown.findViewById<TextView>(R.id.tvWishesTotal).text.toString())
                        assertEquals(60, shown.findViewById<SeekBar>(R.id.sbWishes).progress)
                    }
                }
            }
        }
        // Forgets the first run's dialogs, so the null check below proves the premium run showed
        // none.
        ShadowAlertDialog.reset()
        // With Ad_Remove_Count set, no prompt should appear, and the header shows the unlimited
        // label instead of the count.
        AppPrefs.getInstance().setBoolean("Ad_Remove_Count", true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                assertNull(ShadowAlertDialog.getLatestAlertDialog())
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvWishesUnlimited).visibility)
                assertEquals(View.GONE, activity.findViewById<View>(R.id.tvWishesUsed).visibility)
            }
        }
    }

    @Test
    fun keyboardHidesTheBottomBar_closingItShowsItAgain() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                val decor = activity.window.decorView
                val nav = activity.findViewById<View>(R.id.nav_view)
                // The decor's current size, kept so the second layout can restore it.
                val (width, height) = decor.width to decor.height
                // The keyboard covers the lower part: the window is taller than its visible frame.
                decor.layout(0, 0, width, height + 1000)
                // The keyboard check runs on a global-layout callback, so the test fires that
                // callback by hand after each resize.
                decor.viewTreeObserver.dispatchOnGlobalLayout()
                assertEquals(View.GONE, nav.visibility)
                // Back to the first height: the visible frame covers the window again, so the bar
                // must be visible.
                decor.layout(0, 0, width, height)
                decor.viewTreeObserver.dispatchOnGlobalLayout()
                assertEquals(View.VISIBLE, nav.visibility)
            }
        }
    }
}
