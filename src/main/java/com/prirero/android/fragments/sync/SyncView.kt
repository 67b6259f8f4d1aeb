package com.prirero.android.fragments.sync

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The views of the activation/sync screen: status text, progress, and the rotating sponsor images. */
class SyncView(private val fragment: SyncFragment, val root: View) {

    private val statusText: TextView = root.findViewById<TextView>(R.id.sync_status_text)!!
    private val progress: ProgressBar = root.findViewById<ProgressBar>(R.id.sync_progress)!!
    private val sponsorImage: ImageView = root.findViewById<ImageView>(R.id.sync_sponsor_image)!!

    /** Shows the event's sponsors one after another while the event loads. */
    val sponsorExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    init {
        onThemeUpdated()
    }

    fun setStatusText(text: String) {
        statusText.text = text
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    fun onThemeUpdated() {
        Themer.applyView(root, ThemeHelper.getInstance().loadTheme().default, null)
    }

    /** Each run shows the next sponsor image of the theme's "sponsors" list (on the UI thread). */
    class SponsorRotation(private val syncView: SyncView, private val sponsors: JsonNode) : Runnable {
        private var index = 0

        override fun run() {
            if (sponsors.size() == 0) return
            val path = sponsors[index % sponsors.size()].asText()
            index++
            syncView.root.post {
                ThemeHelper.getInstance().loadImageAsync(path, null, syncView.sponsorImage, null, null)
            }
        }
    }
}
