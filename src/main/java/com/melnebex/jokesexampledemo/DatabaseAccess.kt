/*
 * Wraps the asset-backed database named newDatabase and exposes reads, deletes and inserts of text
 * rows. getList, delete and like all use the database field that open sets, so callers must call
 * open before them and close afterwards.
 */
package com.melnebex.jokesexampledemo

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

class DatabaseAccess(context: Context) {
    var instance: DatabaseAccess? = null
    var openHelper:DBHelper?
    var database: SQLiteDatabase? = null
    val name = "newDatabase"
    val version=1

    init {
        openHelper = DBHelper(context,name,version)

    }
    /**
     * The cache is this object's own field, not a shared one, so a freshly built DatabaseAccess
     * always creates a second one on its first call.
     */
    fun getInstance(context: Context): DatabaseAccess{
        if (instance==null){instance= DatabaseAccess (context)}

        return instance!!
    }
    fun open(){
        database=openHelper!!.writableDatabase
    }
    fun close(){
        if (database!=null){database!!.close()}

    }

    // Reads the first column of every row in the given table
    fun  getList(table:String):ArrayList<String>{
        var list=ArrayList<String>()
        // Any failure, such as a missing table, returns the rows read so far, which may be an
        // empty list.
        try {
            var cursor = database!!.rawQuery("SELECT * FROM "+table, null)
            cursor.moveToFirst()
            while (!cursor.isAfterLast){
              list.add(cursor.getString(0))
                cursor.moveToNext()
            }
            cursor.close()

        }catch (e: Exception){}
        return list
    }

    /**
     * Removes every row whose status equals t, so duplicate texts all go at once.
     */
    fun delete(t:String,table: String){database!!.delete(table, "status=?", arrayOf(t))}

    /**
     * Inserts t as a new status row in the like table, so liking the same text twice adds two
     * rows.
     */
    fun like(t:String){
        var contentValues = ContentValues()
        contentValues.put("status", t)
        database!!.insert("like", null, contentValues)
    }

}
