/*
 * Launches FullscreenActivity under Robolectric and checks the tour overlay, the timed swap to the
 * web view, how the WebView client routes WhatsApp, maps and plain links, and back-key handling.
 * JUnit makes a new instance per test, so the activity, binding and WebView shadow are rebuilt
 * each time, and every test measures time from its own launch.
 */
package io.gaurav.godlygifts.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FullscreenActivityTest {
    private val controller = Robolectric.buildActivity(FullscreenActivity::class.java).create()
    private val created = SystemClock.uptimeMillis() // onCreate posts the swap last
    private val activity = controller.start().postCreate(null).resume().visible().get()
    private val binding = activity.bindingGlobal
    private val web = shadowOf(binding.webview)

    /**
     * True means the client took the link itself, for example by starting another app; false
     * leaves the WebView to load it.
     */
    private fun open(url: String) = web.webViewClient.shouldOverrideUrlLoading(binding.webview, url)

    @Test
    fun launchShowsTourAndLoadsSite() {
        assertEquals(View.VISIBLE, binding.tour.root.visibility)
        assertTrue(shadowOf(binding.tour.tourImage).animations.single().hasStarted())
        assertEquals(View.GONE, binding.webview.visibility)
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals("https://www.brahmakumaris.com/", web.lastLoadedUrl)
        assertTrue(binding.webview.settings.javaScriptEnabled)
    }

    @Test
    fun homeShowsAfterTour() {
        val looper = shadowOf(Looper.getMainLooper())
        // Idles to 1 ms short of 3500 ms after launch: with created at 100 and the clock at 150 it
        // runs 3449 ms and reaches 3599, so the tour must still show there and be gone one step
        // later at 3600.
        looper.idleFor(Duration.ofMillis(created + 3499 - SystemClock.uptimeMillis()))
        assertEquals(View.VISIBLE, binding.tour.root.visibility)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(View.GONE, binding.tour.root.visibility)
        assertEquals(View.VISIBLE, binding.webview.visibility)
    }

    @Test
    fun whatsappLinkSharesTextOrLoadsWithoutApp() {
        val url = "https://api.whatsapp.com/send?text=Om%20Shanti"
        assertTrue(open(url))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("Om Shanti", sent.getStringExtra(Intent.EXTRA_TEXT))
        // From here no activity resolves intents, so the same link is not handed off and the
        // client returns false.
        shadowOf(activity.application).checkActivities(true)
        assertFalse(open(url))
    }

    @Test
    fun linksOpenMapsOrLoadInWebView() {
        val maps = "intent://maps?link=geo%3A1%2C2"
        assertTrue(open(maps))
        val viewed = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewed.action)
        assertEquals("geo:1,2", viewed.dataString)
        assertFalse(open("https://example.org/"))
        assertEquals("https://example.org/", web.lastLoadedUrl)
        // A maps URL with no link parameter is not taken over either.
        assertFalse(open("intent://maps"))
        shadowOf(activity.application).checkActivities(true)
        assertFalse(open(maps))
    }

    @Test
    fun backStepsThroughHistoryThenFinishes() {
        web.pushEntryToHistory("https://example.org/1")
        web.pushEntryToHistory("https://example.org/2")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        // Only the first entry is left after one step back, so this press finishes the activity
        // and is still reported as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertTrue(activity.isFinishing)
    }
}
