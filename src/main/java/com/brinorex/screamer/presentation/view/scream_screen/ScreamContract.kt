package com.brinorex.screamer.presentation.view.scream_screen

import com.brinorex.screamer.presentation.ScreamItem

/**
 * Groups the presenter, view and model roles of the screams screen.
 */
interface ScreamContract {

    interface Presenter {

        fun onViewCreated()

        fun onViewDestroyed()

    }

    interface View {

        fun displayScreams(screams: List<ScreamItem>)

        fun displayLoader()
    }

    interface Model {
        fun getScreams() : List<ScreamItem>
    }
}
