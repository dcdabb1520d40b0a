// Stand-in for the data binding runtime (not served here): binds layout a_b to <package>.databinding.ABBinding
package androidx.databinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val name = activity.resources.getResourceEntryName(layoutId).split('_').joinToString("") { it.replaceFirstChar(Char::titlecase) }
        // Finds the binding class by reflection, unlike the library, which uses its generated
        // mapper.
        return Class.forName("${activity.packageName}.databinding.${name}Binding").getConstructor(View::class.java)
            .newInstance(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) as T
    }
}
