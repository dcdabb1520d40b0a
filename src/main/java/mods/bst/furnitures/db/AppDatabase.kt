/*
 * Room database with one Modd table; ModDao lists every row, counts rows, inserts one row, or
 * updates one row matched by its primary key.
 */
package mods.bst.furnitures.db

import androidx.room.*

@Database(entities = [Modd::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun modDao(): ModDao
}

@Entity
data class Modd(@PrimaryKey(autoGenerate = true) var id: Int, var isFavorite: Boolean)

@Dao
interface ModDao {
    @get:Query("SELECT * FROM Modd")
    val all: List<Modd>

    @get:Query("SELECT COUNT(*) FROM Modd")
    val allCount: Int

    @Insert
    fun add(modd: Modd)

    @Update
    fun update(modd: Modd)
}
