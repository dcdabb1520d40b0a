/*
 * Binds the tab layout, looking up its TabLayout by id once, when the binding is built from the
 * root view.
 */
package mods.bst.furnitures.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.google.android.material.tabs.TabLayout
import mods.bst.furnitures.R

class ActivityTabBinding(root: View) : ViewDataBinding(root) {
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
}
