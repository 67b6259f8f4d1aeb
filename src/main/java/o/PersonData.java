/*
 * Holds a person's code, name, icon, URI and key, and converts them into an Android Person.
 */
package o;

import android.app.Person;

import androidx.core.graphics.drawable.IconCompat;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class PersonData {
    /**
     * Mapped to the JSON property code.
     */
    @JsonProperty("code")
    public String code = "";

    /**
     * Helper class for creating {@link Person} objects.
     */
    static class PersonHelper {
        static Person toPerson(PersonData personData) {
            // A null icon is passed on as null, and every built person is marked as neither a bot
            // nor important.
            return new Person.Builder()
                    .setName(personData.name)
                    .setIcon((personData.icon != null) ? personData.icon.toIcon() : null)
                    .setUri(personData.uri)
                    .setKey(personData.key)
                    .setBot(false)
                    .setImportant(false)
                    .build();
        }
    }

    CharSequence name;
    IconCompat icon;
    String uri;
    String key;
}
