/*
 * Supplies the fixed scream catalog that the presenter hands to the view. Each call builds a fresh
 * list, so active flags that the adapter sets on one result's items never reach another call's
 * result.
 */
package com.brinorex.screamer.presentation.models

import com.brinorex.screamer.R
import com.brinorex.screamer.presentation.ScreamItem
import com.brinorex.screamer.presentation.view.scream_screen.ScreamContract

class ScreamModelImpl : ScreamContract.Model {
    /**
     * Returns eleven items with ids 2 through 12 in display order, and image holds a drawable
     * resource id that Picasso loads.
     */
    override fun getScreams() : List<ScreamItem>{
        val listOfItems = mutableListOf<ScreamItem>()
        // Every item starts inactive, so no row shows the playing wave on its first bind.
        listOfItems.add(ScreamItem(2, "Do It", R.drawable.doit, false))
        listOfItems.add(ScreamItem(3, "Just Do It",R.drawable.just_do_it, false))
        listOfItems.add(ScreamItem(4, "Make Your Dreams Come True",R.drawable.make_your_dreams, false))
        listOfItems.add(ScreamItem(5, "Don't Let Your Dreams Be Dreams",R.drawable.dont_let_your_dreams, false))
        listOfItems.add(ScreamItem(6, "No What Are You Waiting For", R.drawable.no_what_are_you, false))
        listOfItems.add(ScreamItem(7, "Nothing Is Impossible", R.drawable.nothing_is_imp, false))
        listOfItems.add(ScreamItem(8, "Some People Dream Of Success...", R.drawable.some_people, false))
        listOfItems.add(ScreamItem(9, "Yesterday You Said Tomorrow", R.drawable.yesterday_yous_said, false))
        listOfItems.add(ScreamItem(10, "You Should Get To The Point...", R.drawable.yous_should, false))
        listOfItems.add(ScreamItem(11, "Yes, You Can!", R.drawable.yes_you_can, false))
        listOfItems.add(ScreamItem(12, "If You Are Tired Of Starting Over...",R.drawable.if_you_are_tired, false))
        return listOfItems
    }

}
