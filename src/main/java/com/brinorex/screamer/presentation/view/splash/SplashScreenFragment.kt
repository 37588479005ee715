/*
 * Inflates the splash layout through view binding and keeps the binding only while the view
 * exists; newInstance gives a fresh fragment with no arguments.
 */
package com.brinorex.screamer.presentation.view.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brinorex.screamer.databinding.SplashScreenLayoutBinding

/**
 * Shown by MainActivity while the app starts, until the screams screen replaces it.
 */
class SplashScreenFragment : Fragment() {

    private var _binding: SplashScreenLayoutBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = SplashScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared because the fragment can outlive its view, and holding the binding would keep
        // the dead views reachable.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): Fragment {
            return SplashScreenFragment()
        }
    }
}
