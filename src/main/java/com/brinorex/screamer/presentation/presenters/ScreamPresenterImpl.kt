/*
 * Connects the scream view to its model: when the view reports that it was created, the presenter
 * pulls the catalog and pushes it straight to the view.
 */
package com.brinorex.screamer.presentation.presenters

import com.brinorex.screamer.presentation.models.ScreamModelImpl
import com.brinorex.screamer.presentation.view.scream_screen.ScreamContract

class ScreamPresenterImpl(var view: ScreamContract.View) : ScreamContract.Presenter {

    var model : ScreamContract.Model = ScreamModelImpl()

    override fun onViewCreated() {
        view.displayScreams(model.getScreams())

    }

    override fun onViewDestroyed() {
        TODO("not implemented")
    }

}
