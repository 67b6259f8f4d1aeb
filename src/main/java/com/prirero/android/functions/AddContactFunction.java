/*
 * Opens the contacts app's "insert contact" screen, prefilled from the function's parameters, and
 * starts it from the given fragment for a result. Analytics tracking runs first and only if
 * AnalyticsManager.isEnabled allows this event. Each field is then read from getParameters() and
 * turned into a string, and a missing key becomes an empty string. Phone and email are tagged as
 * work entries.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.utils.analytics.events.ExportContactEvent;

import java.util.Map;

import o.AnalyticsManager;
class AddContactFunction extends PrireRoFunction {

    /**
     * These keys are looked up in the parameter map and must match the names used by whatever
     * builds the parameters.
     */
    private static final String firstNameKey    = "fname";
    private static final String lastNameKey     = "lname";
    private static final String companyKey      = "company";
    private static final String positionKey     = "position";
    private static final String phoneKey        = "phone";
    private static final String emailKey        = "email";
    private static final String notesKey        = "notes";

    @Override
    public void execute(final Fragment fragment) {
        AnalyticsManager tracker = AnalyticsManager.getInstance();
        ExportContactEvent exContactEvent = new ExportContactEvent();
        // The event is tracked before any parameter is read, so it is recorded even if starting
        // the intent later fails.
        if (AnalyticsManager.isEnabled(exContactEvent)) {
            tracker.track(exContactEvent);
        }
        Map<String, Object> params = getParameters();

        Object firstNameObj = params.get(firstNameKey);
        // Non-string values are converted with toString; for example, a Long 5551234 under "phone"
        // becomes "5551234".
        String firstName = firstNameObj == null ? "" : firstNameObj.toString();

        Object lastNameObj = params.get(lastNameKey);
        String lastName = lastNameObj == null ? "" : lastNameObj.toString();

        Object companyObj = params.get(companyKey);
        String company = companyObj == null ? "" : companyObj.toString();

        Object positionObj = params.get(positionKey);
        String position = positionObj == null ? "" : positionObj.toString();

        Object phoneObj = params.get(phoneKey);
        String phone = phoneObj == null ? "" : phoneObj.toString();

        Object emailObj = params.get(emailKey);
        String email = emailObj == null ? "" : emailObj.toString();

        Object notesObj = params.get(notesKey);
        String notes = notesObj == null ? "" : notesObj.toString();

        // Every field is put as an extra even when empty. The name is "first last", so with only
        // fname "Ana" the name extra is "Ana " with a trailing space, and with neither it is a
        // single space.
        Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, firstName + " " + lastName)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, position)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.NOTES, notes)
                .putExtra("finishActivityOnSaveCompleted", true);
        // The result returns to this fragment with request code 27083, the same code
        // AddToCalendarFunction uses.
        fragment.startActivityForResult(contactIntent, 27083);
    }

}
