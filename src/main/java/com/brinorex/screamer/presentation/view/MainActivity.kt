package com.brinorex.screamer.presentation.view

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.brinorex.screamer.R
import com.brinorex.screamer.presentation.view.scream_screen.ScreamsFragment
import com.brinorex.screamer.presentation.view.splash.SplashScreenFragment

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The splash is added first so the delayed replace below can swap it out of the same
        // container. A recreated activity gets its fragments back and no second splash.
        if (savedInstanceState == null) showSplashScreen()

        // The handler is created on the main thread, so the callback runs on the main looper 2000
        // ms later.
        Handler().postDelayed({
            showScreamsScreen()
        }, 2000L)
    }

    private fun showSplashScreen() {
        this.supportFragmentManager.beginTransaction()
            .add(R.id.container, SplashScreenFragment.newInstance())
            .commitAllowingStateLoss()
    }

    private fun showScreamsScreen() {
        this.supportFragmentManager.beginTransaction()
            .replace(R.id.container, ScreamsFragment.newInstance())
            .commitAllowingStateLoss()
    }
}
