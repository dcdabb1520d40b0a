/*
 * Activity that loads a mod list from a bundled JSON asset, pairs each mod by index with a row of
 * a Room table, and shows the pairs in a fragment under a tab layout. On first creation it parses
 * the asset, seeds the table when it is empty, builds the joined list and shows every mod. Tab 0
 * shows all mods and tab 1 only favourites, and both re-read the rows first so changes appear. The
 * lists live in the companion object and so are shared by every instance in the process.
 */
package mods.bst.furnitures

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.room.Room

import com.beust.klaxon.JsonReader
import com.beust.klaxon.Klaxon
import com.google.android.material.tabs.TabLayout

import java.io.IOException
import java.io.StringReader

import mods.bst.furnitures.databinding.ActivityTabBinding
import mods.bst.furnitures.db.AppDatabase
import mods.bst.furnitures.db.Modd
import mods.bst.furnitures.entities.Base
import mods.bst.furnitures.entities.Mod
import mods.bst.furnitures.entities.ModJsonAndDb
import mods.bst.furnitures.fragments.ModsFragment
import mods.bst.furnitures.liveData.TabController
import mods.bst.furnitures.utils.db
import mods.bst.furnitures.utils.replaceFragment

class fruit : AppCompatActivity() {
private var liveData = TabController.instance().data()
    private lateinit var binding: ActivityTabBinding
    private val dbName = "mods35"
    private val fileName = "citrus.json"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab)
        initTabLayout()
        // On recreation the fragment manager restores the shown fragment, so the asset is not
        // parsed and the table is not read again.
        if (savedInstanceState == null) {
            // Parsed before seeding, because createDb adds one row per parsed mod.
            mods = readJson()
            if (!isDatabaseExist()) {
                createDb()
            }
            updateData()
            replaceFragment(this, ModsFragment().newInstance(listModJsonAndDb, false))
        }
    }

    private fun createDb() {
        db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, dbName)
            .allowMainThreadQueries().fallbackToDestructiveMigration().build()
        // One unchecked row per mod from the JSON file
        for (mod in mods) {
            db!!.modDao().add(Modd(0, false))
        }
    }

    private fun isDatabaseExist(): Boolean {
        // This check also assigns the shared db handle, so updateData can query it even when no
        // seeding happens.
        db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, dbName)
            .allowMainThreadQueries().fallbackToDestructiveMigration().build()
        // An empty table means the data is new and must be seeded.
        return db!!.modDao().allCount > 0
    }

    private fun initTabLayout() {
        // A null tint leaves the tab icons in their own colours.
        binding.tabLayout.tabIconTint = null
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                Log.d("TAG", "onTabSelected: ")
                replaceFragment(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                Log.d("TAG", "onTabUnselected: ")
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                Log.d("TAG", "onTabReselected: ")
                // Reselecting a tab rebuilds its fragment, which refreshes the list from the
                // table.
                replaceFragment(tab)
            }

            private fun replaceFragment(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        updateData()
                        val fragment = ModsFragment().newInstance(listModJsonAndDb, false)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.container, fragment).commit()
                        // Publishes the shown tab index to the shared TabController.
                        TabController.instance().upd(0)
                    }
                    1 -> {
                        updateData()
// Keeps only mods whose stored row is flagged favourite; the fragment then gets true instead of
// false as its second argument.
val favoritesModsList = listModJsonAndDb.filter { modJsonAndDb ->  modJsonAndDb.dbMod.isFavorite
                        }as ArrayList<ModJsonAndDb>
                        val fragment = ModsFragment().newInstance(favoritesModsList, true)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.container, fragment).commit()
                        TabController.instance().upd(1)
                    }
                }
            }

        })
    }


    private fun updateData() {
        checkedOptions = db?.modDao()?.all as ArrayList<Modd>
        listModJsonAndDb.clear()
        // Pairs by position, so row i belongs to mod i; the table needs at least as many rows as
        // there are mods.
        for (i in mods.indices) listModJsonAndDb.add(ModJsonAndDb(checkedOptions[i], mods[i]))
    }

    private fun readJson(): ArrayList<Mod> {
        var json: ByteArray? = null
        try {
            val am = assets.open(fileName)
            // The buffer is sized by available() and filled with a single read.
            json = ByteArray(am.available())
            am.read(json)
            am.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // If the asset could not be opened, json is still null here and this throws.
        val jsonText = String(json!!)
        val mods: ArrayList<Mod> = ArrayList()
        // Only the root object's wog_list is kept.
        JsonReader(StringReader(jsonText)).use { reader -> Klaxon().parse<Base>(reader)!!.let { mods.addAll(it.wog_list) } }
        return mods
    }

    companion object {
        var mods = ArrayList<Mod>()
        private var checkedOptions = ArrayList<Modd>()
        private val listModJsonAndDb = ArrayList<ModJsonAndDb>()
    }
}
