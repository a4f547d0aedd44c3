/*
 * Shows a Street View panorama at a location passed in the launching intent, with a close button
 * that finishes the activity. newIntent stores the LatLng as a parcelable extra, and onCreate
 * reads it back. onCreate then waits for the panorama fragment to hand over its panorama
 * asynchronously and positions it only on a fresh start. The close button's top margin is
 * recomputed from the status bar inset whenever the window insets change.
 */
package com.norrorix.atom.foundation.view.streeview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewStreetviewBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setTopMargin
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng

class StreetViewActivity : BaseActivity<ViewStreetviewBinding>() {

    companion object {
        private const val PARAM_LOCATION = "location"

        fun newIntent(context: Context, latLng: LatLng): Intent {
            return Intent(context, StreetViewActivity::class.java).apply {
                putExtra(PARAM_LOCATION, latLng)
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewStreetviewBinding {
        return ViewStreetviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra may be absent, so the cast is to a nullable LatLng. With no location, no
        // position is set on the panorama.
        val location = intent.getParcelableExtra(PARAM_LOCATION) as LatLng?
        val panorama =
            supportFragmentManager.findFragmentById(R.id.streetViewPanorama) as SupportStreetViewPanoramaFragment
        panorama.getStreetViewPanoramaAsync { streetViewPanorama ->
            if (savedInstanceState == null && location != null) {
                // This runs only when savedInstanceState is null, so a recreated activity does not
                // have its position set again here.
                streetViewPanorama.setPosition(location)
            }
        }
        //OnClick
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        // The top margin is the status bar's top inset plus 16.px. It is reapplied on every inset
        // change, so the button stays below the status bar.
        binding.root.setTopMargin(R.id.closeButton, statusBarInsets.top + 16.px)
    }
}
