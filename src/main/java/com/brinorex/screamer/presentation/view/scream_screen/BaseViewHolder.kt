/*
 * Lets the adapter bind any holder subtype to a ScreamItem without knowing the concrete row
 * layout.
 */
package com.brinorex.screamer.presentation.view.scream_screen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brinorex.screamer.presentation.ScreamItem

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: ScreamItem)
}
