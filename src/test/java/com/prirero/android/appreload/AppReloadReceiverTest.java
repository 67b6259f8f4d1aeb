/*
 * Drives reload broadcasts through LocalBroadcastManager.sendBroadcastSync, so each receiver runs
 * before the next line and its effect can be asserted at once. Each test registers a receiver
 * under an AppReloadFilter built from ReloadTriggers. The first two tests record their callbacks
 * in calls, in order of arrival. The third only needs its broadcast to complete without an
 * exception.
 */
package com.prirero.android.appreload;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.prirero.android.appreload.intents.InAppNotificationIntent;
import com.prirero.android.fragments.BlocksListNavFragment;
import com.prirero.android.utils.ReloadTriggers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ReloadCallbackReceiver;
import common.ServiceLocator;
import o.DocumentReloadReceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Reload broadcasts reach only the receivers whose triggers name the document or notification; a
 * nav-doc screen's receiver reloads at most once within the delay after its last reload.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReloadReceiverTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with this log empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Records each callback as a string: "notify", "doc <_id>" or "<notification name> <count>".
     */
    private DocumentReloadReceiver receiver() {
        return new DocumentReloadReceiver() {
            @Override
            protected void onNotify() {
                calls.add("notify");
            }

            @Override
            protected void onDocumentChanged(HashMap<String, Object> document) {
                calls.add("doc " + document.get("_id"));
            }

            @Override
            protected void onNotificationData(String name, HashMap<String, Object> dataTree) {
                calls.add(name + " " + dataTree.get("count"));
            }
        };
    }

    @Test
    public void triggersChooseWhichBroadcastsArrive() {
        Context context = ApplicationProvider.getApplicationContext();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        ReloadTriggers triggers = new ReloadTriggers();
        triggers.addDocId("nav_agenda");
        triggers.addNotification("badges:update");
        broadcasts.registerReceiver(receiver(), new AppReloadFilter(triggers));

        HashMap<String, Object> doc = new HashMap<>();
        doc.put("_id", "nav_agenda");
        broadcasts.sendBroadcastSync(new Intent(BaseAppReloadReceiver.documentAction("nav_agenda"))
                .putExtra(BaseAppReloadReceiver.EXTRA_DOCUMENT, doc));
        // nav_feed is not among the triggers, and neither is the chat:new notification below, so
        // neither of them adds a call.
        broadcasts.sendBroadcastSync(new Intent(BaseAppReloadReceiver.documentAction("nav_feed")));
        broadcasts.sendBroadcastSync(new InAppNotificationIntent("badges:update", Collections.singletonMap("count", 3)));
        broadcasts.sendBroadcastSync(new InAppNotificationIntent("chat:new", Collections.singletonMap("count", 1)));

        // One entry for each matching broadcast, in the order sent: the document's _id, then the
        // badges count of 3.
        assertEquals(List.of("doc nav_agenda", "badges:update 3"), calls);
    }

    @Test
    public void reloadsWithinTheDelayWaitForItsEnd() {
        Context context = ApplicationProvider.getApplicationContext();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        ReloadTriggers triggers = new ReloadTriggers();
        triggers.addDocId("nav_agenda");
        broadcasts.registerReceiver(new ReloadCallbackReceiver() {
            @Override
            protected void onReloadTriggered() {
                calls.add("reload");
            }
        }, new AppReloadFilter(triggers));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent reload = new Intent(BaseAppReloadReceiver.documentAction("nav_agenda"));

        // Three identical broadcasts at the same instant. The first reloads at once; the other two
        // fall within the delay and are folded into one pending reload.
        broadcasts.sendBroadcastSync(reload);
        broadcasts.sendBroadcastSync(reload);
        broadcasts.sendBroadcastSync(reload);
        assertEquals(List.of("reload"), calls);

        // The delay is 500 ms. After 499 ms the pending reload has still not run; one more
        // millisecond runs it, giving the second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(List.of("reload"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("reload", "reload"), calls);
    }

    @Test
    public void aSignalForAWebViewListenerReachesABlocksListWithoutAThrow() throws Exception {
        // getAppReloadReceiver is not public, so reflection fetches it from a fragment that is
        // never attached to an activity.
        Method getReceiver = BlocksListNavFragment.class.getDeclaredMethod("getAppReloadReceiver");
        getReceiver.setAccessible(true);
        BaseAppReloadReceiver receiver = (BaseAppReloadReceiver) getReceiver.invoke(new BlocksListNavFragment());
        // Uses the app's shared broadcast manager from ServiceLocator, not one obtained from the
        // test context as in the tests above.
        LocalBroadcastManager broadcasts = ServiceLocator.broadcastManager();
        broadcasts.registerReceiver(receiver, new AppReloadFilter(new ReloadTriggers()));
        try {
            // What SignalFunction broadcasts for each signal its listener receives.
            HashMap<String, Object> data = new HashMap<>();
            // A signal payload together with the id of the listener it was meant for. The test
            // passes as long as handling it throws nothing.
            data.put("signal", Map.of("type", "quiz/answer", "answer", "C"));
            data.put("listenerId", "l-quiz-8");
            broadcasts.sendBroadcastSync(new Intent("webview:notify").putExtra("webview:data", data));
        } finally {
            // Unregistered in finally so that the shared manager, which outlives the test, does
            // not keep this receiver.
            broadcasts.unregisterReceiver(receiver);
        }
    }
}
