/*
 * Exposes a list of logFields events and a serialize step taking a string.
 */
package o;

import java.util.List;

public interface EventSerializer {
    List<logFields> getEvents();

    TracingInterceptor$2 serialize(String str);
}
