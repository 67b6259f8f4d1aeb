package com.prirero.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.prirero.android.fragments.agenda.AgendaDayFragment
import com.prirero.android.fragments.agenda.AgendaProvider

/**
 * One page per enabled agenda day (AgendaProvider.getNumberOfDays); page i shows the calendar day
 * getCalendarIndices()[i] in an AgendaDayFragment, which reads the rest from the provider.
 */
class AgendaViewPagerAdapter(
    fm: FragmentManager,
    private val agendaProvider: AgendaProvider,
    private val isInOfflineMode: Boolean
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment =
        AgendaDayFragment.newInstance(agendaProvider.getCalendarIndices()[position], isInOfflineMode)

    override fun getCount(): Int = agendaProvider.getNumberOfDays()

    override fun getPageTitle(position: Int): CharSequence =
        agendaProvider.getSimpleDayInfo(agendaProvider.getCalendarIndices()[position])

    /** The agenda is ready again (days, filters): the pages are rebuilt for it. */
    fun onNavReady() {
        notifyDataSetChanged()
    }

    // POSITION_NONE: pages are recreated on every change of the days
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
