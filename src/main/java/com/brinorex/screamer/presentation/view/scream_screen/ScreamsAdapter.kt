/*
 * Binds scream items to list rows and marks one row at a time as playing. A row tap shows the
 * wave, then calls actionClick with the item id and a Runnable that puts the row back to idle. A
 * long press or the menu icon calls actionMenuClicked. The companion savedView, shared by all
 * holders, remembers the last row shown as playing so that the next one can reset it.
 */
package com.brinorex.screamer.presentation.view.scream_screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinorex.screamer.R
import com.brinorex.screamer.presentation.ScreamItem
import com.squareup.picasso.Picasso

class ScreamsAdapter(
            private var items: List<ScreamItem>,
            val actionClick: (Int, Runnable) -> Unit,
            val actionMenuClicked: (ScreamItem) -> Unit
        ) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_scream_layout, parent, false),
            actionClick,
            actionMenuClicked
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Rebinding after notifyItemChanged re-reads item.active, which is how setActiveItem and
        // disableActiveItem reach the screen.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    open class ViewHolder(
        itemView: View,
        val actionClick: (Int, Runnable) -> Unit,
        private val actionMenuClicked: (ScreamItem) -> Unit
    ) : BaseViewHolder(itemView) {

        private val tvScreamTitle: TextView = itemView.findViewById(R.id.tvScreamTitle)
        private val ivItemImage: ImageView = itemView.findViewById(R.id.ivItemImage)
        private val ivPopupMenu: ImageView = itemView.findViewById(R.id.ivPopupMenu)
        private val ivAudioWave: ImageView = itemView.findViewById(R.id.ivAudioWave)

        override fun bind(item: ScreamItem) {

            tvScreamTitle.text = item.title
            Picasso.get().load(item.image).into(ivItemImage)

            if (item.active) {
                showPlayedItem()
            } else {
                showIdleItem()
            }

            // Listeners are set again on every bind so that a recycled holder reports the item it
            // now shows, not an earlier one.
            itemView.setOnClickListener {
                showPlayedItem()
                actionClick(item.id, Runnable {
                    showIdleItem()
                })
            }

            itemView.setOnLongClickListener {
                actionMenuClicked(item)
                true
            }

            ivPopupMenu.setOnClickListener {
                actionMenuClicked(item)
            }
        }

        fun showIdleItem() {
            ivAudioWave.visibility = View.INVISIBLE
            ivPopupMenu.visibility = View.VISIBLE
        }

        fun showPlayedItem() {
            // Reset the item that was previously shown as playing
            if (savedView != null) {
                savedView!!.findViewById<ImageView>(R.id.ivAudioWave).visibility = View.INVISIBLE
                savedView!!.findViewById<ImageView>(R.id.ivPopupMenu).visibility = View.VISIBLE
            }
            savedView = itemView
            ivAudioWave.visibility = View.VISIBLE
            ivPopupMenu.visibility = View.INVISIBLE
        }
    }

    /**
     * Marks each item with this id as active and rebinds its row, while the flags on other items
     * stay as they are.
     */
    fun setActiveItem(itemId: Int) {
        items.forEachIndexed { index, item ->
            if (item.id == itemId) {
                item.active = true
                notifyItemChanged(index)
            }
        }
    }

    fun disableActiveItem(itemId: Int) {
        items.forEachIndexed { index, item ->
            if (item.id == itemId) {
                item.active = false
                notifyItemChanged(index)
            }
        }
    }

    companion object {
        /**
         * Companion storage that every adapter and holder shares, and only showPlayedItem writes
         * to it.
         */
        var savedView: View? = null
    }

}
