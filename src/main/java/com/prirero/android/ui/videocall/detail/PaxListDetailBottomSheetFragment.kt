/*
 * Shows a bottom sheet listing call participants from PaxViewModel in a RecyclerView with a custom
 * divider. The close button navigates up. When the view model sends a dismiss event, the sheet
 * closes and asks the host activity to enter picture-in-picture if it is a PictureInPictureHost.
 * The adapter is kept across view recreation, while the binding lasts only from onCreateView to
 * onDestroyView.
 */
package com.prirero.android.ui.videocall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.databinding.DialogVideoCallPaxListBinding
import com.prirero.sanofi17.R
import app.VideoCallCoordinator as PaxCoordinator
import common.PaxListAdapter
import common.PaxViewModel
import o.UserActionTrackingStrategyLegacy as PictureInPictureHost
import common.Strings

/**
 * Fragment with pax's list (video call)
 */
class PaxListDetailBottomSheetFragment(
    private val coordinator: PaxCoordinator = Strings.paxCoordinator()
) : BottomSheetDialogFragment() {

    private var _binding: DialogVideoCallPaxListBinding? = null
    private val binding get() = _binding!!

    private val viewModel: PaxViewModel by viewModels()

    /**
     * Outlives the view, so a recreated view reuses the same adapter instead of building a new
     * one.
     */
    private var adapter: PaxListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (adapter ?: PaxListAdapter(viewModel).also { adapter = it }).also {
            binding.list.adapter = it
        }

        // A newly inflated list starts with no decorations, so this adds exactly one divider per
        // view and never stacks a second.
        if (binding.list.itemDecorationCount == 0) {
            val dividerItemDecoration = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_pax_list)?.let {
                dividerItemDecoration.setDrawable(it)
            }
            binding.list.addItemDecoration(dividerItemDecoration)
        }

        binding.title.text = Strings.current().resolve("video_calls.labels.participants")
        binding.close.setOnClickListener {
            findNavController().navigateUp()
        }

        // The adapter was assigned just above, so the non-null assertion inside holds while this
        // view lives.
        viewModel.participants.observe(viewLifecycleOwner) { participants ->
            adapter!!.submitList(participants)
        }

        viewModel.dismissEvent.observe(viewLifecycleOwner, object : Observer<Unit> {
            // The sheet is dismissed first, then picture-in-picture is requested from the
            // activity.
            override fun onChanged(value: Unit) {
                dismiss()
                enterPictureInPicture()
            }
        })
    }

    private fun enterPictureInPicture() {
        // The safe cast yields null when there is no activity or it is not a PictureInPictureHost,
        // and then nothing happens.
        val host = activity as? PictureInPictureHost
        host?.enterPipMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.close.setOnClickListener(null)
        _binding = null
    }
}
