/*
 * The binding classes that the data binding compiler would generate from activity_main and item,
 * written by hand because that compiler does not run in the Maven build. The layouts declare no
 * variables, so the bindings only expose their views by id.
 */
package com.melnebex.jokesexampledemo.databinding

import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.melnebex.jokesexampledemo.R

abstract class LayoutBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}

class ActivityMainBinding(root: View) : LayoutBinding(root) {
    val listView = root.findViewById<ListView>(R.id.listView)!!
    val emptyView = root.findViewById<TextView>(R.id.emptyView)!!
}

class ItemBinding(root: View) : LayoutBinding(root) {
    val textViewJoke = root.findViewById<TextView>(R.id.textViewJoke)!!
    val like = root.findViewById<Button>(R.id.like)!!
    val copy = root.findViewById<Button>(R.id.copy)!!
    val share = root.findViewById<Button>(R.id.share)!!
    val delete = root.findViewById<Button>(R.id.delete)!!
}
