package com.prirero.android.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import o.CaptionOption
import app.SubtitleTrack as CaptionTrack
import o.LocalTranslator
class CaptionsBottomSheetDialogFragment(
    private val captions: List<CaptionTrack> = emptyList(),
    val onTrackClicked: (CaptionTrack) -> Unit = {},
    val onClear: () -> Unit = {},
) : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "ModalBottomSheet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the fragment manager, the sheet has lost its tracks and callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Column {
                // Shown as selected whenever no track is selected, including when the list is
                // empty; a click runs onClear, then closes the sheet.
                CaptionOption(
                    text = LocalTranslator.current.translate("captions.disable"),
                    selected = !captions.any { it.selected },
                    onClick = {
                        onClear()
                        dismiss()
                    },
                )

                captions.forEach {
                    // Label falls back to the track's language, then to an empty string when both are
                    // null; a click reports this track, then closes the sheet.
                    CaptionOption(
                        text = it.label ?: it.lang.orEmpty(),
                        selected = it.selected,
                        onClick = {
                            onTrackClicked(it)
                            dismiss()
                        },
                    )
                }
            }
        }
    }
}
