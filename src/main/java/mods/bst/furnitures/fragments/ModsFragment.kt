/*
 * Lists mod titles with checkboxes that mirror each row's isFavorite flag, and writes every tap
 * back to the database. Callers pass the rows through newInstance before the view exists. In
 * favourites mode, unchecking a row removes it and rebuilds the adapter.
 */
package mods.bst.furnitures.fragments

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import mods.bst.furnitures.entities.ModJsonAndDb
import mods.bst.furnitures.utils.db

// A row per mod, checked while it is a favourite
class ModsFragment : ListFragment() {
    private var list = ArrayList<ModJsonAndDb>()
    private var isFavorites = false

    /**
     * Sets up this instance rather than creating a new one, and keeps the caller's list object
     * itself, so removals show there too.
     */
    fun newInstance(list: ArrayList<ModJsonAndDb>, isFavorites: Boolean) = apply {
        this.list = list
        this.isFavorites = isFavorites
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        show()
    }

    private fun show() {
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, list.map { it.mod.title })
        for (i in list.indices) listView.setItemChecked(i, list[i].dbMod.isFavorite)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val item = list[position]
        // The ListView toggles the check before this callback runs, so this reads the new state.
        item.dbMod.isFavorite = l.isItemChecked(position)
        db?.modDao()?.update(item.dbMod)
        if (isFavorites && !item.dbMod.isFavorite) {
            list.removeAt(position)
            show()
        }
    }
}
