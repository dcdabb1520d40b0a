/*
 * Base holds a list of Mods, and ModJsonAndDb pairs a Mod with its Modd row.
 */
package mods.bst.furnitures.entities

import mods.bst.furnitures.db.Modd

data class Base(val wog_list: List<Mod>)

data class Mod(val title: String)

data class ModJsonAndDb(val dbMod: Modd, val mod: Mod)
