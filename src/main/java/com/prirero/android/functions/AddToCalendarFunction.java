package com.prirero.android.functions;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.analytics.events.ExportCalendarEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import o.AnalyticsManager;
import core.Tracer;

import org.joda.time.DateTime;

class AddToCalendarFunction extends PrireRoFunction {

    private static final String startSecondsKey  = "start_date";
    private static final String endSecondsKey    = "end_date";
    private static final String allDayKey        = "is_all_day";
    private static final String titleKey         = "title";
    private static final String descriptionKey   = "notes";
    private static final String locationKey      = "location";
    private static final String urlKey           = "url";

    @Override
    public void execute(final Fragment fragment) {
        Map<String, Object> params = getParameters();

        Object titleObj = params.get(titleKey);
        String title = titleObj == null ? "" : titleObj.toString();

        Object notesObj = params.get(descriptionKey);
        String notes = notesObj == null ? "" : notesObj.toString();

        Object locationObj = params.get(locationKey);
        String location = locationObj == null ? "" : locationObj.toString();

        boolean allDay = CouchTyper.getBoolean(allDayKey);

        Object urlObj = params.get(urlKey);
        String url = urlObj == null ? "" : urlObj.toString();

        Number startDate = CouchTyper.toNumber(params.get(startSecondsKey));
        long start = startDate != null ? TimeUnit.SECONDS.toMillis(startDate.longValue()) : DateTime.now().getMillis();
        Number endDate = CouchTyper.toNumber(params.get(endSecondsKey));
        long end = endDate != null ? TimeUnit.SECONDS.toMillis(endDate.longValue()) : DateTime.now().getMillis();

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                .putExtra(CalendarContract.Events.ALL_DAY, allDay)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, notes + "\n\n" + url)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);


        boolean isIntentSafe = intent.resolveActivity(fragment.getActivity().getPackageManager()) != null;

        if (isIntentSafe) {
            AnalyticsManager tracker = AnalyticsManager.getInstance();
            tracker.record(new ExportCalendarEvent());
            fragment.startActivityForResult(intent, 27083);
        } else {
            Tracer.error("Calendar app not found");
        }

    }
}
