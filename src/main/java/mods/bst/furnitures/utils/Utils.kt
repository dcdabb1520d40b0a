/*
 * Holds the shared, nullable database reference, and swaps the fragment shown in R.id.container
 * with one committed transaction.
 */
package mods.bst.furnitures.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mods.bst.furnitures.R
import mods.bst.furnitures.db.AppDatabase

var db: AppDatabase? = null

fun replaceFragment(activity: AppCompatActivity, fragment: Fragment) {
    activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
}
