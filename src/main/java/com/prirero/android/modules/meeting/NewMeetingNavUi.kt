/*
 * Shows the form for creating or editing a meeting and passes every user decision to a
 * MeetingPresenter, which calls back into the show, hide and dialog methods here to update the
 * screen. The order of lifecycle calls matters. onViewCreated binds the views, builds the
 * recipient and duration adapters, and themes the create button. onActivityCreated then builds the
 * presenter from those views and adapters, loads the meeting, fills in the texts and applies
 * contrast styling. onStart attaches text watchers and click listeners that forward input to the
 * presenter, and onDestroyView detaches them again. The presenter and this fragment share the two
 * adapters: the presenter fills them, and this fragment displays them in the participant dropdown
 * and the duration dialog.
 */
package com.prirero.android.modules.meeting

import common.ServiceLocator



import common.PrireRoApplication

import android.app.TimePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import com.google.android.material.textfield.MaterialAutoCompleteTextView as AutoCompleteField
import androidx.core.graphics.ColorUtils as ColorAlpha
import common.ExternalRecipient
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat as ImageViewTint
import common.IntervalTimePickerDialog
import o.KeyboardUtils as KeyboardHelper
import common.LocationSuggestion
import common.MeetingPresenter
import com.google.android.material.card.MaterialCardView as OutlinedCardView
import common.ParticipantRecipient
import common.Recipient

import o.TranslationSource as TranslationHelper
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.coroutineScope
import common.setOnDebouncedClickListener as onDebouncedClickListener
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import shared.TemplateRenderer

/**
 * Fragment that acts as the view half of the meeting screen, holding no meeting state of its own
 * besides the presenter reference. It also implements DurationSelectDialogListener, so the
 * duration dialog opened by showDurationDialog reports its choice back through onDurationSelected.
 */
class NewMeetingNavUi :
    NavFragment<MeetingNavDoc, MeetingPresenter>(R.layout.fragment_new_meeting),
    DurationSelectDialog.DurationSelectDialogListener {


    /**
     * Every lateinit view is bound in onViewCreated, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleTextInput: TextInputLayout
    private lateinit var participantsContainerList: LinearLayout
    private lateinit var participantsContainerView: TextInputLayout
    private lateinit var participantsAutoComplete: AutoCompleteField
    private lateinit var participantsSearchProgress: ProgressBar
    private lateinit var createButton: Button
    private lateinit var deleteMeeting: Button
    private lateinit var createProgressBar: ProgressBar
    private lateinit var selectDateButton: Button
    private lateinit var selectDurationButton: Button
    private lateinit var locationTextInput: TextInputLayout
    private lateinit var dateTextInput: TextInputLayout
    private lateinit var durationTextInput: TextInputLayout
    private lateinit var notesTextInput: TextInputLayout

    /**
     * The location section views serve two purposes: location suggestions and alternative
     * time-slot suggestions both render into locationsContainerList and share the show-more label
     * and chevron.
     */
    private lateinit var locationsHeaderTv: TextView
    private lateinit var noLocationsErrorTv: TextView
    private lateinit var locationsProgressBar: ProgressBar
    private lateinit var locationsContainerList: LinearLayout
    private lateinit var showMoreChevron: ImageView
    private lateinit var showMoreLocationsTv: TextView
    private lateinit var locationsBg: View
    private lateinit var customLocationLabelTv: TextView
    private lateinit var externalInvitesAllowedLabelTv: TextView
    private lateinit var alternativeTimeslotsLabelTv: TextView

    /**
     * Both adapters are created in onViewCreated and passed to the presenter, which fills them;
     * this fragment only attaches and shows them.
     */
    private lateinit var recipientAdapter: ArrayAdapter<Recipient>
    private lateinit var durationsAdapter: ArrayAdapter<DurationItem>

    /**
     * The watchers are kept in fields so onStart and onDestroyView can remove the exact instances
     * added earlier. Without this, a stop/start cycle would stack a second watcher, and each edit
     * would reach the presenter twice.
     */
    private var titleTextWatcher: TextWatcher? = null
    private var locationTextWatcher: TextWatcher? = null
    private var notesTextWatcher: TextWatcher? = null
    private var paxTextWatcher: TextWatcher? = null

    /**
     * Stays null until onActivityCreated, so reading presenter earlier throws a
     * NullPointerException through the `!!` in the getter.
     */
    private var _presenter: MeetingPresenter? = null
    val presenter: MeetingPresenter get() = _presenter!!

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The Dark appearance gets its own dropdown row layout, and every other appearance uses
        // the standard one.
        recipientAdapter =
            RecipientAdapter(
                requireContext(),
                if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) R.layout.multi_autocomplete_dropdown_item_dark else R.layout.multi_autocomplete_dropdown_item,
            )
        // The platform simple_list_item_1 row displays toString() of each item, which for
        // DurationItem is its rendered title.
        durationsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)

        titleTextInput = ViewCompat.requireViewById(view, R.id.titleTextInputLayout)
        participantsContainerView = ViewCompat.requireViewById(view, R.id.participantsAutoCompleteContainerLayout)
        participantsAutoComplete = ViewCompat.requireViewById(view, R.id.participantsAutoCompleteContainerEdit)
        // The adapter is attached here so that recipients the presenter puts into recipientAdapter
        // appear in this field's dropdown.
        participantsAutoComplete.setAdapter(recipientAdapter)
        locationTextInput = ViewCompat.requireViewById(view, R.id.locationTextInputLayout)
        dateTextInput = ViewCompat.requireViewById(view, R.id.dateTextInputLayout)
        durationTextInput = ViewCompat.requireViewById(view, R.id.durationTextInputLayout)
        notesTextInput = ViewCompat.requireViewById(view, R.id.notesTextInputLayout)
        createButton = ViewCompat.requireViewById(view, R.id.createButton)
        createProgressBar = ViewCompat.requireViewById(view, R.id.createProgressBar)
        deleteMeeting = ViewCompat.requireViewById(view, R.id.deleteButton)
        selectDateButton = ViewCompat.requireViewById(view, R.id.selectDateButton)
        selectDurationButton = ViewCompat.requireViewById(view, R.id.selectDurationButton)
        participantsContainerList =
            ViewCompat.requireViewById(view, R.id.participantsContainerList)
        participantsSearchProgress = ViewCompat.requireViewById(view, R.id.participantsSearchProgress)
        locationsHeaderTv = ViewCompat.requireViewById(view, R.id.locationsHeaderTv)
        showMoreLocationsTv = ViewCompat.requireViewById(view, R.id.showMoreLocationsTv)
        showMoreChevron = ViewCompat.requireViewById(view, R.id.showMoreChevron)
        noLocationsErrorTv = ViewCompat.requireViewById(view, R.id.noLocationsErrorTv)
        customLocationLabelTv = ViewCompat.requireViewById(view, R.id.customLocationLabelTv)
        locationsProgressBar = ViewCompat.requireViewById(view, R.id.locationsProgressBar)
        locationsContainerList = ViewCompat.requireViewById(view, R.id.locationsContainerList)
        locationsBg = ViewCompat.requireViewById(view, R.id.locationsBg)
        alternativeTimeslotsLabelTv = ViewCompat.requireViewById(view, R.id.alternativeTimeslotsLabelTv)
        externalInvitesAllowedLabelTv = ViewCompat.requireViewById(view, R.id.externalInvitesAllowedLabelTv)

        // Reads navigation_bar.background_color from the default theme and passes white as the
        // fallback to colorOrDefault. This colour tints both the create button and the show-more
        // controls.
        val buttonBackground =
            (themeHelper.loadTheme().getDefault().path("navigation_bar").path("background_color").asText()
                .let { themeHelper.colorOrDefault(it, Color.WHITE) })

        // ColorStateList takes the first row that matches, so enabled buttons get the first
        // colour. The empty row matches any state and therefore covers the disabled button.
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(),
            )

        // The disabled tint keeps the same RGB at alpha 50 of 255. For example, 0xFF3366CC becomes
        // 0x323366CC, roughly 20% opaque.
        val colors =
            intArrayOf(
                buttonBackground,
                Color.argb(50, Color.red(buttonBackground), Color.green(buttonBackground), Color.blue(buttonBackground)),
            )

        createButton.backgroundTintList = ColorStateList(states, colors)
        createButton.setTextColor(themeHelper.colorOrDefault(themeHelper.loadTheme().getDefault().path("navigation_bar").path("title").path("font_color").asText(), Color.BLACK))
        // The show-more label and chevron reuse the navigation bar background colour, so they
        // match the create button.
        themeHelper.colorOrDefault(
            themeHelper.loadTheme().getDefault().path("navigation_bar").path("background_color").asText(),
            Color.WHITE,
        ).let {
            showMoreLocationsTv.setTextColor(it)
            ImageViewTint.setImageTintList(showMoreChevron, ColorStateList.valueOf(it))
        }
    }

    /**
     * The presenter is built here rather than in onViewCreated because it needs navDoc, the bound
     * root view and both adapters. The steps run in order: load, translated hints and labels,
     * autocomplete threshold, show, then styling. Because of this order, whatever showMeeting
     * writes lands on top of the default texts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        _presenter =
            MeetingPresenter(
                this,
                navDoc,
                view,
                recipientAdapter,
                durationsAdapter,
            )

        presenter.loadMeeting()
        setFormHints(trHelper)
        setFormTexts(trHelper)
        setAutoCompleteFieldMinNumOfCharToType()
        presenter.showMeeting()
        styleUIForContrastMode()
    }

    /**
     * Gives all six text inputs the same outline. In the Default appearance the layout's colours
     * stay as they are; every other appearance recolours the scroller background, icons, hints,
     * text and location panel from contrastModeHelper.
     */
    private fun styleUIForContrastMode() {
        val editTextInputs =
            listOf(
                titleTextInput,
                participantsContainerView,
                locationTextInput,
                dateTextInput,
                durationTextInput,
                notesTextInput,
            )

        // Black at alpha (255 × 0.15).toInt() = 38. The same colour is used for focused and
        // unfocused states, so focusing a field does not change its outline.
        val updateColor = ColorAlpha.setAlphaComponent(Color.BLACK, (255f * 0.15f).toInt())
        val strokeColors =
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused)),
                intArrayOf(updateColor, updateColor),
            )

        editTextInputs.forEach { textInput ->
            textInput.setBoxStrokeColorStateList(strokeColors)
        }

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.applyBackground("view", ViewCompat.requireViewById<View>(requireView(), R.id.scroller), NullNode.instance, ContrastModeColor.Background3)

            editTextInputs.forEach { textInput ->
                textInput.setStartIconTintList(ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2)))
                textInput.hintTextColor = ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
                textInput.editText?.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
                textInput.editText?.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
            }

            // The location input uses Background1, like locationsBg behind it, instead of the
            // Background3 the other fields get.
            locationTextInput.boxBackgroundColor = contrastModeHelper.getColor(ContrastModeColor.Background1)

            locationsBg.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background1))
            locationsHeaderTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            alternativeTimeslotsLabelTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            customLocationLabelTv.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        }
    }

    fun showExternalInvitesEnabled(enabled: Boolean) {
        // GONE removes the label from layout entirely, so no blank space remains when external
        // invites are off.
        externalInvitesAllowedLabelTv.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The trailing " *" marks a required field; notes is the only optional field and gets none.
     */
    private fun setFormHints(textResources: TranslationHelper) {
        titleTextInput.hint = "${textResources.translate("newmeeting_nav.title_placeholder")} *"
        participantsContainerView.hint = "${textResources.translate("newmeeting_nav.participants_placeholder")} *"
        locationTextInput.hint = "${textResources.translate("newmeeting_nav.location_placeholder")} *"
        dateTextInput.hint = "${textResources.translate("newmeeting_nav.date")} *"
        durationTextInput.hint = "${textResources.translate("newmeeting_nav.duration")} *"
        notesTextInput.hint = textResources.translate("newmeeting_nav.notes_placeholder")
    }

    private fun setFormTexts(textResources: TranslationHelper) {
        createButton.text = textResources.translate("general.create")
        deleteMeeting.text = textResources.translate("newmeeting_nav.delete")
        locationsHeaderTv.text = "${textResources.translate("newmeeting_nav.booking_title")} *"
        noLocationsErrorTv.text = textResources.translate("newmeeting_nav.no_locations_available")
        showMoreLocationsTv.text = textResources.translate("newmeeting_nav.show_more")
        customLocationLabelTv.text = textResources.translate("newmeeting_nav.booking_disclaimer")
        alternativeTimeslotsLabelTv.text = textResources.translate("newmeeting_nav.time_slots_available")
        externalInvitesAllowedLabelTv.text = textResources.translate("newmeeting_nav.external_invitee_suggestion")
    }

    private fun setAutoCompleteFieldMinNumOfCharToType() {
        // With a threshold of 1, the autocomplete field may open its dropdown after a single typed
        // character.
        participantsAutoComplete.threshold = 1
    }

    /**
     * Builds a recipient chip, wires its remove icon and inserts it at the top of the list.
     * Inserting also clears the query text.
     */
    fun addRecipientRowView(recipient: Recipient) {
        val newRecipientRowView = createRecipientRowView(recipient)
        addRecipientRowViewListeners(newRecipientRowView, recipient)
        updateAutocompleteField(newRecipientRowView)
    }

    /**
     * The chip is inflated against participantsContainerView only for its layout parameters
     * (attachToRoot is false). It is actually added later, to participantsContainerList, in
     * updateAutocompleteField. The chip shows the e-mail address for an ExternalRecipient and the
     * token for a ParticipantRecipient, and its tag keeps the Recipient so the row can be traced
     * back to its data.
     */
    fun createRecipientRowView(listItem: Recipient): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val newRecipientRowView =
            inflater.inflate(
                R.layout.external_participant_chip,
                participantsContainerView as ViewGroup?,
                false,
            ) as ViewGroup

        newRecipientRowView.findViewById<TextView>(R.id.text)!!.text = when (listItem) {
            is ExternalRecipient -> listItem.email
            is ParticipantRecipient -> listItem.recipient.token
        }
        newRecipientRowView.tag = listItem
        return newRecipientRowView
    }

    fun addRecipientRowViewListeners(
        newRecipientRowView: ViewGroup,
        recipient: Recipient
    ) {
        // Tapping the chip icon first removes the recipient from the presenter and then removes
        // the chip view. Both steps are needed to keep the visible chips and the presenter's list
        // in step.
        ViewCompat.requireViewById<View>(newRecipientRowView, R.id.icon)
            .setOnClickListener {
                presenter.removeRecipient(recipient)
                participantsContainerList.removeView(newRecipientRowView)
            }
    }

    fun updateAutocompleteField(newRecipientRowView: ViewGroup) {
        // Index 0 puts the newest recipient first. Clearing the text also fires paxTextWatcher
        // with "", which is neither an address nor non-empty text, so no search is started.
        participantsContainerList.addView(newRecipientRowView, 0)
        participantsAutoComplete.setText("")
    }

    /**
     * Only the "edit_meeting" action gets the presenter's edit parameters merged in. The cast
     * assumes the passed map is mutable, and a null map is skipped by `?.`.
     */
    override fun addParamsToNavigationAction(
        actionKey: String?,
        params: Map<String, Any>?
    ) {
        super.addParamsToNavigationAction(actionKey, params)

        if ("edit_meeting" == actionKey) {
            (params as MutableMap<String, Any>?)?.putAll(presenter.getEditMeetingParams())
        }
    }

    /**
     * Removes any watchers from a previous start before initListeners creates new ones. On the
     * first start the watcher fields are still null.
     */
    override fun onStart() {
        super.onStart()
        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)
        initListeners()
    }

    private fun initListeners() {
        // Each edit of the title is forwarded to the presenter, with a null Editable sent as "".
        titleTextWatcher = titleTextInput.editText?.let {
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@NewMeetingNavUi.presenter.onTitleChanged((s ?: "").toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }.also { titleTextWatcher ->
                it.addTextChangedListener(titleTextWatcher)
            }
        }

        // Typed free-text locations go to onLocationTextChanged. That includes the clear done in
        // showLocationSuggestions when a suggested location is selected.
        locationTextWatcher = locationTextInput.editText?.let {
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@NewMeetingNavUi.presenter.onLocationTextChanged((s ?: "").toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }.also { locationTextWatcher ->
                it.addTextChangedListener(locationTextWatcher)
            }
        }

        // Notes are written straight into presenter.meetingNotes, with no other callback.
        notesTextWatcher = notesTextInput.editText?.let {
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@NewMeetingNavUi.presenter.meetingNotes = (s ?: "").toString()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }.also { notesTextWatcher ->
                it.addTextChangedListener(notesTextWatcher)
            }
        }

        // doAfterTextChanged returns the watcher it adds, which is kept for later removal. The
        // regex accepts exactly one '@' with at least one character on each side: "a@b" matches,
        // while "@b" and "a@b@c" do not.
        paxTextWatcher = participantsContainerView.editText?.doAfterTextChanged { editable ->
            val text = editable.toString()
            val meetingPresenter = presenter
            val isEmailAddress = Regex("^[^@]+@[^@]+$").matches(text)
            // An e-mail address is only taken when external invites are allowed
            if (!isEmailAddress || meetingPresenter.isExternalInviteAllowed) {
                // The address is added in a coroutine on the view lifecycle scope with
                // launchWhenStarted, so it runs only while the view is started and is cancelled
                // when the view is destroyed.
                if (isEmailAddress) {
                    val lifecycle = meetingPresenter.getUi().viewLifecycleOwner.lifecycle
                    lifecycle.coroutineScope.launchWhenStarted {
                        meetingPresenter.addExternalParticipant(text)
                    }
                } else if (!TextUtils.isEmpty(text)) {
                    meetingPresenter.searchQuery = null
                    meetingPresenter.job?.cancel()
                    val lastSearchQuery = meetingPresenter.searchQuery
                    if (lastSearchQuery == null || !text.contains(lastSearchQuery)) {
                        meetingPresenter.searchQuery = null
                        val lifecycle = meetingPresenter.getUi().viewLifecycleOwner.lifecycle
                        meetingPresenter.job =
                            lifecycle.coroutineScope.launchWhenStarted {
                                meetingPresenter.searchParticipants(text)
                            }
                    }
                }
            }
        }

        // Picking a dropdown entry passes that Recipient to the presenter. The item is force-cast,
        // so the adapter must hold only Recipient objects.
        participantsAutoComplete.setOnItemClickListener { adapterView, _, position, _ ->
            presenter.addRecipient(adapterView?.getItemAtPosition(position)!! as Recipient)
        }

        // Delete first asks for confirmation through showDeleteAlertDialog; create, date and
        // duration go straight to the presenter.
        deleteMeeting.onDebouncedClickListener {
            showDeleteAlertDialog()
        }

        createButton.onDebouncedClickListener {
            presenter.createMeeting()
        }

        selectDateButton.onDebouncedClickListener {
            presenter.onDateClicked()
        }

        selectDurationButton.onDebouncedClickListener {
            presenter.onDurationClicked()
        }
    }

    /**
     * Detaches the watchers and clears the item and click listeners set in initListeners, so the
     * released views stop calling into this fragment and its presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        titleTextInput.editText?.removeTextChangedListener(titleTextWatcher)
        locationTextInput.editText?.removeTextChangedListener(locationTextWatcher)
        notesTextInput.editText?.removeTextChangedListener(notesTextWatcher)
        participantsContainerView.editText?.removeTextChangedListener(paxTextWatcher)
        participantsAutoComplete.onItemClickListener = null
        deleteMeeting.setOnClickListener(null)
        createButton.setOnClickListener(null)
        selectDateButton.setOnClickListener(null)
        selectDurationButton.setOnClickListener(null)
    }

    /**
     * ArrayAdapter's default filter would hide entries that don't match the typed text. This
     * replacement filter keeps every entry, so the dropdown shows exactly what the presenter put
     * into the adapter. R.id.text is the TextView inside each row that receives toString().
     */
    private inner class RecipientAdapter(
        context: Context,
        resource: Int
    ) : ArrayAdapter<Recipient>(
        context,
        resource,
        R.id.text,
    ) {

        private val recipientFilter = RecipientFilter()

        override fun getFilter(): Filter {
            return recipientFilter
        }

        private inner class RecipientFilter : Filter() {
            /**
             * Returns an empty FilterResults; publishResults ignores the results and only
             * refreshes the list with the adapter's current items.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults()

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                notifyDataSetChanged()
            }
        }
    }

    override fun onReloadTriggered() {
        // no-op
    }

    /**
     * Shows the translated label in the duration field and then tells the presenter. A null
     * duration is passed on as 0.
     */
    override fun onDurationSelected(
        duration: Int?,
        durationText: String
    ) {
        durationTextInput.editText?.setText(trHelper.translate(durationText))
        presenter.onDurationSelected(duration ?: 0)
    }

    fun showDurationText(
        durationText: String
    ) {
        // Only updates the field text and does not call the presenter, unlike onDurationSelected.
        durationTextInput.editText?.setText(trHelper.translate(durationText))
    }

    override fun onStop() {
        // The keyboard is hidden while the view still exists, before super.onStop().
        KeyboardHelper.hideKeyboard(activity, view)
        super.onStop()
    }

    /**
     * Treats the timestamp as epoch milliseconds and formats it in the device's default time zone
     * (despite the utcDateTime name). The output is an abbreviated weekday, two-digit day, full
     * month name and 24-hour HH:mm.
     */
    fun showDateAndTime(timestamp: Long) {
        val outputPattern = DateTimeFormat.forPattern(NewMeetingNavUi.DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE)
        val utcDateTime =
            DateTime(
                timestamp,
                DateTimeZone.forID(TimeZone.getDefault().id),
            )
        dateTextInput.editText?.setText(outputPattern.print(utcDateTime))
    }

    fun showDurationDialog(durationsAdapter: ArrayAdapter<DurationItem>) {
        // The dialog is given this fragment as its listener and shares the presenter-filled
        // adapter, so the choice comes back through onDurationSelected.
        with(DurationSelectDialog()) {
            setDurationSelectDialogListener(this@NewMeetingNavUi)
            setDurationsAdapter(durationsAdapter)
            show(
                childFragmentManager,
                "duration_picker",
            )
        }
    }

    fun showDatePickerDialog(
        initialDateMillis: Long,
        endDateTimeMillis: Long,
    ) {
        // The calendar starts and opens at initialDateMillis, and that day is also preselected
        // below.
        val dateConstraints =
            CalendarConstraints.Builder().apply {
                setStart(initialDateMillis)
                setOpenAt(initialDateMillis)
            }

        // The earliest selectable day is today's local date at UTC midnight, as the picker uses.
        // The other validator only allows days up to endDateTimeMillis.
        val startOfToday =
            DateTime
                .now()
                .toLocalDate()
                .toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        // allOf means a day is selectable only if it passes both validators.
        dateConstraints.setValidator(
            CompositeDateValidator.allOf(
                listOf<CalendarConstraints.DateValidator>(
                    DateValidatorPointForward.from(startOfToday),
                    DateValidatorPointBackward.before(
                        endDateTimeMillis,
                    ),
                ),
            ),
        )

        val datePickerBuilder =
            MaterialDatePicker.Builder
                .datePicker()
                .setSelection(initialDateMillis)
                .setCalendarConstraints(
                    dateConstraints.build(),
                ).setTheme(R.style.MaterialCalendarThemeNeutral)

        val datePicker =
            datePickerBuilder.build().apply {
                addOnPositiveButtonClickListener {
                    // The picker reports the chosen day as UTC midnight, so its fields are read in
                    // UTC. Reading them in a zone west of UTC would give the previous day. Joda's
                    // monthOfYear runs from 1 to 12.
                    val date = DateTime(it, DateTimeZone.UTC)
                    presenter.onDateSelected(date.year, date.monthOfYear, date.dayOfMonth)
                }
            }
        datePicker.show(childFragmentManager, datePicker.toString())
    }

    /**
     * incrementSize is passed to IntervalTimePickerDialog; the chosen hour and minute go to
     * presenter.onTimeSelected.
     */
    fun showTimePickerDialog(
        hour: Int,
        minute: Int,
        is24HourView: Boolean,
        incrementSize: Int
    ) {
        val timePickerDialogListener =
            TimePickerDialog.OnTimeSetListener { _, h, m ->
                presenter.onTimeSelected(h, m)
            }
        val pickerDialog =
            IntervalTimePickerDialog(
                requireContext(),
                timePickerDialogListener,
                hour,
                minute,
                is24HourView,
                incrementSize,
            )
        pickerDialog.show()
    }

    fun showNoInternetConnectionDialog() {
        // Shown on the activity's fragment manager, which is asserted non-null with `!!`.
        NoInternetDialog().show(
            getActivityFragmentManager()!!,
            "no_internet_dialog",
        )
    }

    /**
     * Dismiss does nothing. Confirm puts the meeting id into the doc's action button params and
     * runs that action through the executor, then hands the result to onDeleteMeetingResult.
     */
    fun showDeleteAlertDialog() {
        AlertDialogBuilder(requireContext())
            .setMessage(
                trHelper
                    .translate("newmeeting_nav.delete_alert.message"),
            ).setNegativeButton(
                trHelper.translate("general.dismiss"),
                null,
            ).setPositiveButton(
                trHelper.translate("newmeeting_nav.delete_button"),
            ) { _, _ ->
                val meetingPresenter = presenter
                // This action button object is shared with the doc, and each confirmation replaces
                // its params with a new map.
                val actionButton = (meetingPresenter.doc!! as MeetingNavDoc).actions.actionButton
                val params = HashMap<String, Any>()
                params["id"] = meetingPresenter.meetingData!!.meetingId
                actionButton.params = params
                meetingPresenter.executor.executeAppScript(actionButton) { result ->
                    meetingPresenter.onDeleteMeetingResult(result)
                }
            }.create()
            .show()
    }

    /**
     * Shows the spinner and the location section while suggestions load. The custom location input
     * and its label appear only when custom locations are enabled, and the time-slot label and
     * error text are hidden.
     */
    fun showLocationSuggestionsLoading(customLocationsEnabled: Boolean) {
        locationsProgressBar.visibility = View.VISIBLE
        locationsHeaderTv.visibility = View.VISIBLE
        locationTextInput.visibility =
            if (customLocationsEnabled) View.VISIBLE else View.GONE
        customLocationLabelTv.visibility =
            if (customLocationsEnabled) View.VISIBLE else View.GONE
        locationsContainerList.visibility = View.VISIBLE
        locationsBg.visibility = View.VISIBLE
        alternativeTimeslotsLabelTv.visibility = View.GONE
        noLocationsErrorTv.visibility = View.GONE
    }

    /**
     * Rebuilds the suggestion list from scratch each time. The chevron rotation is 0 when all
     * items are shown and 180 otherwise, and the label reads show_less or show_more to match. The
     * label and the chevron both toggle the list through the presenter.
     */
    fun showLocationSuggestions(
        locations: List<LocationSuggestion>,
        hasShowMore: Boolean,
        allElementsShown: Boolean
    ) {
        locationsContainerList.removeAllViews()
        noLocationsErrorTv.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        showMoreLocationsTv.visibility =
            if (hasShowMore) View.VISIBLE else View.GONE
        showMoreChevron.visibility =
            if (hasShowMore) View.VISIBLE else View.GONE
        showMoreLocationsTv.text =
            trHelper.translate(
                if (allElementsShown) "newmeeting_nav.show_less" else "newmeeting_nav.show_more",
            )
        showMoreChevron.rotation =
            when (allElementsShown) {
                true -> 0f
                else -> 180f
            }
        showMoreLocationsTv.setOnClickListener {
            presenter.toggleLocationSuggestions()
        }
        showMoreChevron.setOnClickListener {
            presenter.toggleLocationSuggestions()
        }
        locations.forEach { location ->
            locationsContainerList.addView(createLocationRowView(location))
        }

        // Once a suggested location is selected, the free-text location is cleared. That clear
        // reaches presenter.onLocationTextChanged("") through locationTextWatcher.
        if (locations.any { it.selected }) {
            locationTextInput.editText?.text?.clear()
        }
    }

    /**
     * Reuses the location container to list alternative time slots and shows their label. Here
     * only the text label is given a click listener, one that toggles the time-slot list.
     */
    fun showDifferentTimeSlotsSuggestions(
        timeslots: List<String>,
        hasShowMore: Boolean,
        allElementsShown: Boolean
    ) {
        locationsContainerList.removeAllViews()
        alternativeTimeslotsLabelTv.visibility = View.VISIBLE
        noLocationsErrorTv.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        showMoreLocationsTv.visibility =
            if (hasShowMore) View.VISIBLE else View.GONE
        showMoreChevron.visibility = if (!hasShowMore) View.GONE else View.VISIBLE
        showMoreLocationsTv.text =
            trHelper.translate(
                if (allElementsShown) "newmeeting_nav.show_less" else "newmeeting_nav.show_more",
            )
        showMoreChevron.rotation = if (allElementsShown) 0f else 180f
        showMoreLocationsTv.setOnClickListener {
            presenter.toggleTimeSlotSuggestions()
        }
        timeslots.forEach {
            locationsContainerList.addView(createTimeslotRowView(it))
        }
    }

    private fun createTimeslotRowView(timeslot: String): TextView {
        val timeslotTextView = TextView(context)
        // 8 dp of vertical padding converted with the system display density; for example, at
        // density 2.75 it becomes (22.0).toInt() = 22 px.
        timeslotTextView.setPadding(0, (8 * Resources.getSystem().displayMetrics.density).toInt(), 0, (8 * Resources.getSystem().displayMetrics.density).toInt())
        // Contrast appearances use Foreground1; the Default appearance uses a fixed colour.
        timeslotTextView.setTextColor(
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                contrastModeHelper.getColor(ContrastModeColor.Foreground1)
            } else {
                Color.parseColor("#18191A")
            },
        )
        timeslotTextView.text = timeslot
        timeslotTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return timeslotTextView
    }

    /**
     * Tapping the row selects that location through the presenter. A selected card gets the
     * navigation bar background colour as its stroke, and an unselected card gets a fixed grey.
     */
    private fun createLocationRowView(location: LocationSuggestion): ViewGroup {
        val inflater = LayoutInflater.from(context)
        val locationRow =
            inflater.inflate(
                R.layout.location_item,
                locationsContainerList as ViewGroup,
                false,
            ) as ViewGroup
        locationRow.setOnClickListener {
            presenter.onLocationSelected(location)
        }
        // let/also hands back the card itself, so it can be recoloured further down.
        val locationCardView = ViewCompat.requireViewById<OutlinedCardView>(locationRow, R.id.locationCardView).let { locationCardView ->
            locationCardView.also {
                locationCardView.setStrokeColor(
                    if (location.selected) {
                        ThemeHelper.getInstance().let { helper ->
                            helper.colorOrDefault(
                                helper.loadTheme().getDefault().path("navigation_bar").path("background_color")
                                    .asText(),
                                -1,
                            )
                        }
                    } else {
                        Color.parseColor("#FFDDDDDD")
                    },
                )
            }
        }
        val locationNameTextView = ViewCompat.requireViewById<TextView>(locationRow, R.id.locationNameTv)
        val locationCapacityTextView = ViewCompat.requireViewById<TextView>(locationRow, R.id.locationCapacityTv)
        val locationDetailsTextView = ViewCompat.requireViewById<TextView>(locationRow, R.id.locationDetailsTv)

        locationNameTextView.text = location.name
        // "%1s" and "%2s" are minimum widths, not argument positions. Capacity 12 with the label
        // "seats" gives " · 12 seats", while a one-character label is padded to two characters.
        locationCapacityTextView.text = String.format(
            " · %1s %2s",
            location.capacity,
            trHelper.translate("newmeeting_nav.capacity"),
        )
        locationDetailsTextView.text = location.details

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            locationCardView.setCardBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
            locationNameTextView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            locationCapacityTextView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
            locationDetailsTextView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        }
        return locationRow
    }

    /**
     * Hides the show-more controls and the spinner and empties the list. If no locations are set
     * up at all, the whole section is hidden and the location box turns transparent; otherwise the
     * "no locations" message is shown.
     */
    fun showNoLocationsAvailable(hasNoLocationsSetUp: Boolean) {
        showMoreLocationsTv.visibility = View.GONE
        showMoreChevron.visibility = View.GONE
        locationsProgressBar.visibility = View.GONE
        locationsContainerList.removeAllViews()
        noLocationsErrorTv.visibility = if (hasNoLocationsSetUp) View.GONE else View.VISIBLE

        if (hasNoLocationsSetUp) {
            listOf(locationsBg, locationsHeaderTv, customLocationLabelTv).forEach {
                it.visibility = View.GONE
            }
            locationTextInput.setBoxBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun showToastMessage(message: String) {
        // Uses the application instance as context, so the toast does not depend on this fragment
        // still being attached.
        Toast.makeText(PrireRoApplication.instance, message, Toast.LENGTH_SHORT).show()
    }

    fun enableCreateMeetingButton(buttonBackgroundColor: Int) {
        // An enabled button takes the full theme colour from the state list set in onViewCreated;
        // disabling falls back to the 50-alpha variant.
        createButton.isEnabled = true
    }

    fun disableCreateMeetingButton() {
        createButton.isEnabled = false
    }

    fun showCreateButton() {
        createButton.visibility = View.VISIBLE
    }

    fun hideCreateButton() {
        createButton.visibility = View.GONE
    }

    fun showCreateProgressBar() {
        createProgressBar.visibility = View.VISIBLE
    }

    fun hideCreateProgressBar() {
        createProgressBar.visibility = View.GONE
    }

    fun showDeleteButton() {
        deleteMeeting.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        deleteMeeting.visibility = View.GONE
    }

    fun showDropDown() {
        // Opens the dropdown with whatever the adapter currently holds; RecipientFilter does not
        // narrow it.
        participantsAutoComplete.showDropDown()
    }

    fun showTitleText(titleText: String) {
        // setText also fires the attached title watcher, so the presenter receives onTitleChanged
        // with this same text. The location and notes setters below behave the same way.
        titleTextInput.editText?.setText(titleText)
    }

    fun showLocationText(locationText: String) {
        locationTextInput.editText?.setText(locationText)
    }

    fun showNotesText(notesText: String) {
        notesTextInput.editText?.setText(notesText)
    }

    fun showLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.VISIBLE
    }

    fun hideLoadingParticipantsProgressBar() {
        participantsSearchProgress.visibility = View.GONE
    }

    /**
     * Presentation model for one duration choice. Each template is rendered against the original
     * map and then translated into values, and toString exposes values["title"] for the adapter
     * rows.
     */
    class DurationItem private constructor(
        var original: Map<String, Any>,
        private var mustacheTemplates: Map<String, Any>,
        @JvmField val values: MutableMap<String, Any>
    ) {

        /**
         * A public entry point that gives every item its own new HashMap to fill.
         */
        constructor(originalMap: Map<String, Any>, mustacheTemplates: Map<String, Any>) : this(
            originalMap,
            mustacheTemplates,
            HashMap(),
        )

        /**
         * Runs at construction. Each template value must be a String, or the cast throws
         * ClassCastException; for a "title" key, the rendered and translated text is stored under
         * "title".
         */
        init {
            val renderValues = RenderValues(original)
            mustacheTemplates.keys.forEach {
                values[it] = ServiceLocator.translationHelper().translate(TemplateRenderer.render(mustacheTemplates[it] as String, renderValues))
            }
        }

        override fun toString(): String {
            // Returns "" when there is no title or when the title is not a String.
            return (values["title"] as? String).orEmpty()
        }

        /**
         * Two items are equal only if their originals, templates and rendered values are all
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DurationItem) return false

            if (original != other.original) return false
            if (mustacheTemplates != other.mustacheTemplates) return false
            if (values != other.values) return false

            return true
        }

        /**
         * Combines the three maps' hashes with the usual 31 multiplier, in step with equals.
         * Because values is public and mutable, changing it changes the hash.
         */
        override fun hashCode(): Int {
            var result = original.hashCode()
            result = 31 * result + mustacheTemplates.hashCode()
            result = 31 * result + values.hashCode()
            return result
        }
    }

    companion object {
        /**
         * 1000 milliseconds.
         */
        val SEARCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)

        // Date Patterns
        const val DAYINWEEK_DAYINMONTH_MONTH_HOUR_MINUTE: String = "EEE dd MMMM HH:mm"
    }
}
