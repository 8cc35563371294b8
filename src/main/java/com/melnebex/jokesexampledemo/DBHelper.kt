/*
 * Opens a prepackaged asset database by name and version, without a cursor factory.
 */
package com.melnebex.jokesexampledemo

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

class DBHelper(  context: Context,name:String,version:Int) : SQLiteAssetHelper(context, name, null, version) {
}
