/*
 * Shows a scan result in a bottom sheet that an outside tap cannot dismiss. A header block peeks
 * while the sheet is collapsed, and if the result carries a nav, a nav fragment fades in as the
 * sheet expands. onCreateView reads the ScanResult from the arguments and wires the listeners. The
 * BottomSheetBehavior only exists once the dialog's show listener runs, and that listener also
 * builds the header block and applies the peek height, initial state and hideability after the
 * block's first real layout. The header and nav containers are stacked and swapped by alpha and
 * z-order as the sheet moves.
 */
package com.prirero.android.lock.event.view

import common.ServiceLocator



import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import shared.ErrorLogger
import androidx.fragment.app.FragmentTransaction as FragmentTransactionWrapper
import o.NavDocsManager
import o.HomeNavigation
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import org.apache.commons.lang3.NotImplementedException

open class LockBottomSheet : BottomSheetDialogFragment() {

    private var scanResult: ScanResult? = null
    /**
     * Null until the dialog is shown, so handlers that use it with !! assume the sheet is already
     * on screen.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var navLayout: FrameLayout
    private lateinit var headerLayout: FrameLayout
    private lateinit var closeSheetButton: ImageButton
    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // LockBottomSheetDialog's onBackPressed does not close the dialog. The dim flag is cleared
        // so the screen below stays undimmed.
        val bottomSheetDialog = LockBottomSheetDialog(this, activity!!, theme)
        if (bottomSheetDialog.window != null) {
            bottomSheetDialog.window!!
                .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // scanResult must be set here, because the show listener and resultHasNav dereference it
        // with !!.
        arguments?.let { bundle ->
            if (bundle.getSerializable(EXTRA_SCAN_RESULT) != null) {
                scanResult = bundle.getSerializable(EXTRA_SCAN_RESULT) as ScanResult?
            }
        }

        val view = inflater.inflate(2131624008, container, true) as ViewGroup
        headerLayout = view.findViewById(R.id.header)!!
        navLayout = view.findViewById(R.id.nav)!!
        closeSheetButton = view.findViewById(R.id.closeSheetButton)!!
        initListeners()
        return view
    }

    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        headerLayout.setOnClickListener {
            // A header tap expands the sheet only once the behavior exists and there is a nav to
            // reveal.
            if (bottomSheetBehavior != null && resultHasNav()) {
                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    private fun initButtonListener() {
        closeSheetButton.setOnClickListener {
            // Expanded goes to collapsed, and collapsed goes to hidden only if EXTRA_DISMISSABLE
            // allowed hiding. Dragging and settling states are ignored.
            when (bottomSheetBehavior!!.state) {
                BottomSheetBehavior.STATE_EXPANDED ->
                    bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (bottomSheetBehavior!!.isHideable) {
                        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
                    }
                }
            }
        }
    }


    private fun initDialogListener() {

        // Runs on each show, after the sheet view exists, which is why the behavior and header
        // block are set up here rather than in onCreateView.
        dialog!!.setOnShowListener { dialogInterface ->
            val sheet = this@LockBottomSheet

            //Initialize the BottomSheetBehavior
            bottomSheetBehavior = BottomSheetBehavior
                    .from((dialogInterface as SheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)

            //Init header block
            val headerBlock = scanResult!!.headerCardBlock
            val headerBlockView =
                    headerBlock.newBlockCreator.createNewBlockView(headerLayout, 1).registerReloadTriggers()
            // The header view loads its data lazily and is set up and themed in the callback once
            // that data arrives.
            headerBlockView.loadLazyBlockData { headerBlockView.setupBlockView().themeBlockView() }
            val blockView = headerBlockView.viewHolder.blockView
            blockView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {

                    // Waits for a layout that gives the block a non-zero height different from the
                    // previous one. For example, old 0 and new 180 px sets a 180 px peek. The
                    // listener then removes itself so later relayouts don't reset state or peek.
                    if (v.height != 0 && v.height != (oldBottom - oldTop)) {
                        //The block has been loaded in view hierarchy
                        blockView.removeOnLayoutChangeListener(this)

                        //Set peek height to the height of the loaded block
                        bottomSheetBehavior!!.setPeekHeight(v.height)

                        // State and hideability are applied only after the peek height is known.
                        // They default to collapsed and true when the arguments omit them.
                        bottomSheetBehavior!!.setState(arguments!!.getInt(EXTRA_STATE, BottomSheetBehavior.STATE_COLLAPSED))
                        bottomSheetBehavior!!.setHideable(arguments!!.getBoolean(EXTRA_DISMISSABLE, true))
                    }
                }

            })
            headerLayout.addView(blockView)

            if (resultHasNav()) {
                // Crossfades the header and nav by slide offset: at 0.25 the header alpha is 0.75
                // and the nav alpha is 0.25.
                val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        sheet.headerLayout.setAlpha(1 - slideOffset)
                        sheet.navLayout.setAlpha(slideOffset)
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Resting states pin the alphas to 0 or 1 and bring the visible
                            // container to the front of the stacked layouts.
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                sheet.headerLayout.setAlpha(1f)
                                sheet.navLayout.setAlpha(0f)
                                sheet.headerLayout.bringToFront()
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                sheet.navLayout.bringToFront()
                                sheet.headerLayout.setAlpha(0f)
                                sheet.navLayout.setAlpha(1f)
                            }
                            // Hiding the sheet, by swipe or by the close button, dismisses the
                            // whole fragment.
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                val listener = sheet.listener
                                sheet.dismiss()
                            }
                            else -> {
                            }
                        }
                    }
                }

                bottomSheetBehavior!!.removeBottomSheetCallback(sheetCallback)
                bottomSheetBehavior!!.addBottomSheetCallback(sheetCallback)

                loadNav(HashMap<String, Any?>(scanResult!!.nav!!))
            }

        }
    }


    //Prevent the sheet from being dismissed by touching outside
    override fun onStart() {
        super.onStart()
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        val touchOutside =
                dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside)
        // With its click listener cleared, the touch_outside view no longer cancels the dialog.
        // This runs on every start, after super.onStart.
        touchOutside!!.setOnClickListener(null)
    }

    private fun resultHasNav(): Boolean {
        return scanResult!!.nav != null
    }

    private fun loadNav(nav: HashMap<String, Any?>) {

        val navs = NavDocsManager.INSTANCE
                .parentLevelNavDocsNamed()

        // Looks the nav up by its "_id". A known parent-level doc is copied into a fresh map
        // before display.
        val navId = nav["_id"] as String?
        if (navs.containsKey(navId)) {
            val navDoc = navs[navId]
            val navFilled = HashMap<String, Any?>()
            navFilled.putAll(navDoc!!)
            displayNav(navFilled)
        } else {
            object : AsyncTask<Void, Void, Any>() {
                override fun doInBackground(vararg params: Void): Any {
                    throw NotImplementedException("Need to execute appScripts with return value")
                }

                override fun onSuccess(result: Any?) {
                    val navDoc = result as Map<String, Any?>
                    displayNav(navDoc)
                }

                override fun onError(exception: Throwable) {

                }
            }.execute()
        }
    }

    /**
     * Converts the map to a NavDoc, creates the fragment class named by its navDirectionsType, and
     * adds it to the nav container through the child fragment manager so it lives inside this
     * sheet.
     */
    private fun displayNav(navMap: Map<String, Any?>) {
        try {
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            val nav = objectMapper.convertValue(navMap, NavDoc::class.java)


            //Set the scan title when the sheet has a target fragment
            if (targetFragment != null) {
                nav.title = ServiceLocator.translator().translate(
                        "section_title.scan"
                )
            }

            val f: Fragment
            try {
                f = nav.navDirectionsType.fragmentClass.newInstance() as NavFragment<*, *>
                f.arguments = HomeNavigation.navArgs(nav, false, false, false, false)
            } catch (ex: IllegalStateException) {
                return
            }

            val fragmentManager = childFragmentManager

            val navTransaction: FragmentTransactionWrapper = fragmentManager.beginTransaction()
            navTransaction.add(R.id.nav, f)
            navTransaction.commit()


        } catch (e: Exception) {
            ErrorLogger.log(e, "Exception while adding nav to Scanner Bottom Sheet")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    interface Listener

    companion object {
        /**
         * Argument keys for the serializable ScanResult, the initial BottomSheetBehavior state and
         * whether the sheet may be hidden.
         */
        const val EXTRA_SCAN_RESULT = "ScannerBottomSheet#ScanResult"
        const val EXTRA_STATE = "ScannerBottomSheet#State"
        const val EXTRA_DISMISSABLE = "ScannerBottomSheet#Dismissable"
    }

}
