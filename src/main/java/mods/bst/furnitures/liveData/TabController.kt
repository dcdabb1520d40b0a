/*
 * Keeps the selected tab index, starting at 0, as LiveData; upd sets it and must run on the main
 * thread.
 */
package mods.bst.furnitures.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

// The selected tab of fruit
object TabController {
    private val tab = MutableLiveData(0)

    fun instance() = this

    fun data(): LiveData<Int> = tab

    fun upd(tab: Int) { this.tab.value = tab }
}
