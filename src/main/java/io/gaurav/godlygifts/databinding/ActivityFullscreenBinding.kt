/*
 * Finds the web view and the tour include by id as soon as the binding is made, so a layout
 * lacking either throws at once.
 */
package io.gaurav.godlygifts.databinding

import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import androidx.databinding.ViewDataBinding

import io.gaurav.godlygifts.R

/** Bindings of activity_fullscreen.xml and tour.xml, as the data binding compiler would write them. */
class ActivityFullscreenBinding(root: View) : ViewDataBinding(root) {
    val webview: WebView = root.findViewById(R.id.webview)!!
    val tour = TourBinding(root.findViewById(R.id.tour)!!)
}

class TourBinding(root: View) : ViewDataBinding(root) {
    val tourImage: ImageView = root.findViewById(R.id.tour_image)!!
}
