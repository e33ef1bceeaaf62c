/*
 * Shows a website in a full-screen WebView behind an animated tour screen, and sends some links
 * out to other apps. onCreate binds the layout, loads the start page into the WebView and installs
 * a client that intercepts WhatsApp share links and map intent links. It also starts the tour
 * animation and schedules a delayed swap from the tour view to the WebView. The binding stored in
 * onCreate is read later by onKeyDown, so back presses walk the WebView history before the
 * activity closes.
 */
package io.gaurav.godlygifts.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import io.gaurav.godlygifts.R
import io.gaurav.godlygifts.databinding.ActivityFullscreenBinding

/**
 * Full-screen activity that shows an animated tour screen and then the site in a WebView.
 */
class FullscreenActivity : AppCompatActivity() {
    /**
     * Holds lateinit data binding object
     */
    lateinit var bindingGlobal: ActivityFullscreenBinding

    private var fullscreenContentControls: LinearLayout? = null
    /**
     * Start page loaded into the WebView when the activity is created.
     */
    val gipUrl = "https://www.brahmakumaris.com/"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityFullscreenBinding>(
            this, R.layout.activity_fullscreen
        )

        // Kept in a field so onKeyDown can reach the WebView after onCreate returns.
        bindingGlobal = binding
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.hide()

        binding.webview.loadUrl(gipUrl)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.setAppCacheEnabled(true)
        binding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT

        binding.webview.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                when {
                    url!!.startsWith("https://api.whatsapp.com") -> {
                        Log.d("whatsapp", "url is :$url")
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.setPackage("com.whatsapp")
                        val uri = Uri.parse(url)
                        intent.putExtra(Intent.EXTRA_TEXT, uri?.getQueryParameter("text"))
                        return try {
                            startActivity(intent)
                            true
                        } catch (ex: ActivityNotFoundException) {
                            Log.d("intent", "Exception - " + ex.message)
                            false
                        }
                    }

                    url.startsWith("intent://maps") -> {
                        val uri = Uri.parse(url)
                        // A map intent with no link query parameter is left to the WebView.
                        val link = uri?.getQueryParameter("link") ?: return false
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        return try { startActivity(intent); true } catch (ex: ActivityNotFoundException) { false }
                    }

                    else -> view?.loadUrl(url)
                }
                return false
            }
        }

        val animation = AnimationUtils.loadAnimation(this, R.anim.splash_animation)
        binding.tour.tourImage.startAnimation(animation)

        // Hide the tour screen and reveal the web content after the splash animation
        Handler().postDelayed({
            binding.tour.root.visibility = View.GONE
            binding.webview.visibility = View.VISIBLE
        }, 3500)

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Back steps through the WebView's history and only closes the activity once there
                // is no page left to return to. Returning true consumes the key.
                KeyEvent.KEYCODE_BACK -> {
                    if (bindingGlobal.webview.canGoBack()) {
                        bindingGlobal.webview.goBack()
                    } else {
                        finish()
                    }
                    return true
                }
            }
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event)
    }

}
