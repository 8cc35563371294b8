/*
 * Opens a prepackaged asset database by name and version, without a cursor factory.
 */
package com.melnebex.jokesexampledemo

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

class DBHelper(  cont: Context,name:String,counter:Int) : SQLiteAssetHelper(cont, name, null, counter) {
}
