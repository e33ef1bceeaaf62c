/*
 * Closed set of singleton events for showing the welcome and home screens.
 */
package io.gaurav.godlygifts.utils

sealed class EventHandlers {
    object welcomeScreenDisplayEvent: EventHandlers()
    object homeScreenDisplayEvent: EventHandlers()
}
