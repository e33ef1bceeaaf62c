// Stand-in for the data binding runtime, which no registry serves: the members this app calls.
package androidx.databinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Unlike the library class, which tracks and runs pending bindings, this one only holds the root
 * view.
 */
abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The library finds the binding through its generated mapper; this stub builds the class
        // name from the layout name, so activity_fullscreen becomes ActivityFullscreenBinding, and
        // calls its View constructor by reflection.
        val name = activity.resources.getResourceEntryName(layoutId).split('_')
            .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        @Suppress("UNCHECKED_CAST")
        return Class.forName("${activity.packageName}.databinding.${name}Binding")
            .getConstructor(View::class.java).newInstance(root) as T
    }
}
