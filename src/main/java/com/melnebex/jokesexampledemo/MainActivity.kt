/*
 * Shows a shuffled list of text entries from the status table and switches to the like table when
 * the favorites menu item is chosen. isMain records which table is on screen. Every database use
 * opens the DatabaseAccess, makes one call and closes it again. The inner Adapter reads the shared
 * list field, so each reload replaces list and then calls notifyDataSetChanged. visibleOrNot then
 * swaps the list view for the empty view whenever list has no entries.
 */
package com.melnebex.jokesexampledemo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.melnebex.jokesexampledemo.databinding.ActivityMainBinding
import com.melnebex.jokesexampledemo.databinding.ItemBinding

import java.util.Collections

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    lateinit var list:ArrayList<String>
    lateinit var adapter:Adapter
    lateinit var instance:DatabaseAccess
    var isMain=true
    val STATUS_TABLE="status"
    val LIKE_TABLE="like"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= DataBindingUtil.setContentView(this,R.layout.activity_main)
        // The DatabaseAccess built here only serves to call getInstance, which builds and returns
        // another one.
        instance= DatabaseAccess(this).getInstance(this)
        instance.open()
        list=instance.getList(STATUS_TABLE)
        // Closing straight after the read means no handle stays open while the list is on screen.
        instance.close()
        // The order is random on every load, so list positions do not follow table order.
        Collections.shuffle(list)


        adapter=Adapter()
        binding.listView.adapter=adapter
    }

    /**
     * Runs after every reload and delete. Both tests are true only when the size is 0.
     */
    fun visibleOrNot(){
        if (list.size <1 || list.isEmpty()){
            binding.listView.visibility= View.GONE
            binding.emptyView.visibility= View.VISIBLE
        }else{
            binding.listView.visibility= View.VISIBLE
            binding.emptyView.visibility= View.GONE
        }
    }

    /**
     * In the favorites view, back reloads the status table instead of leaving. Only from the main
     * view does it fall through to the default back behaviour.
     */
    override fun onBackPressed() {
        if (!isMain){
            isMain=true

            instance.open()
            list=instance.getList(STATUS_TABLE)
            instance.close()
            Collections.shuffle(list)
            adapter.notifyDataSetChanged()
            visibleOrNot()

        }else{super.onBackPressed()}
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.favorites ->{
                // Set before notifyDataSetChanged, so the rebuilt rows hide their like button.
                isMain=false



                instance.open()
                list=instance.getList(LIKE_TABLE)
                instance.close()
                Collections.shuffle(list)
                adapter.notifyDataSetChanged()
                visibleOrNot()
            }
            // Opens the store page for this app's own package id.
            R.id.rate_us->{

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }

            R.id.more_apps->{
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")))
            }

            R.id.share_app->{
                val shareIntent: Intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
                    Intent.EXTRA_TEXT,
                    "Download the app for awesome Attitude Status and Beautiful Shayari download now and enjoy. \n\n https://play.google.com/store/apps/details?id=com.example.jokesexampledemo")
                startActivity(Intent.createChooser(shareIntent, "share via"))
            }
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)

    }

    /**
     * Keeps a row's binding so that a recycled convertView can reach its child views through its
     * tag.
     */
    private class MyViewHolder(var itemBinding: ItemBinding){
        var view: View =itemBinding.root
    }

    inner class Adapter : BaseAdapter(){
        override fun getCount(): Int {return list.size}

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * When convertView is given, the row is reused, so the like visibility, text and all four
         * listeners are set again on every call.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var holder:MyViewHolder
            if (convertView==null){
                val itemBinding= DataBindingUtil.inflate<ItemBinding>( LayoutInflater.from(parent!!.context),
                    R.layout.item,
                    parent,
                    false)

                holder= MyViewHolder(itemBinding)
                holder.view=itemBinding.root
                holder.view.tag=holder

                itemBinding.executePendingBindings();

            }else{
                holder= convertView.tag as MyViewHolder
            }

            // The like button is hidden in the favorites view, where the rows already come from
            // the like table.
            if (!isMain){
                holder.itemBinding.like.visibility=View.GONE
            }else{
                holder.itemBinding.like.visibility=View.VISIBLE
            }

            // The listeners below capture s and position, so each click acts on the entry and
            // index bound at that moment.
            val s = list[position]
            holder.itemBinding.textViewJoke.text = s
            // The delete goes by text in whichever table is shown, so every row with that text
            // goes from the database, but list loses only this position. For example, deleting at
            // position 2 removes list[2], and the later entries shift down one before the redraw
            // rebinds them.
            holder.itemBinding.delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    instance.open()
                    if (isMain){
                        instance.delete(s,STATUS_TABLE)
                    }else{
                        instance.delete(s,LIKE_TABLE)
                    }
                    instance.close()
                    list.removeAt(position)
                    notifyDataSetChanged()
                    Toast.makeText(parent!!.context,"deleted",Toast.LENGTH_SHORT).show()
                    visibleOrNot()
                }
            })

            // Sends a promotional line followed by this entry's text through a chooser started
            // from the row's context.
            holder.itemBinding.share.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val shareIntent: Intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
                        Intent.EXTRA_TEXT,
                        "Download the app and enjoy unlimited Status and Shayari \n https://play.google.com/store/apps/details?id=com.example.jokesexampledemo \n\n " + s
                    )
                    parent!!.context.startActivity(Intent.createChooser(shareIntent, "share via"))
                }
            })

            holder.itemBinding.copy.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // This getSystemService is the activity's own, reached from the inner class.
                    var clipboard=getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    var clip=ClipData.newPlainText("status",s)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(parent!!.context,"copied to clipboard",Toast.LENGTH_SHORT).show()


                }
            })

            // The entry is added to the like table without changing list, so the main view keeps
            // showing it.
            holder.itemBinding.like.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    instance.open()
                    instance.like(s)

                    instance.close()
                    notifyDataSetChanged()
                    Toast.makeText(parent!!.context,"added to favorites",Toast.LENGTH_SHORT).show()


                }
            })

            // For a recycled row, this is the same view that came in as convertView.
            return holder.itemBinding.root
        }
    }
}
