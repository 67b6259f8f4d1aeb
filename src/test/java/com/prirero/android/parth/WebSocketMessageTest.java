package com.prirero.android.parth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.prirero.android.StubServerRuleKt;
import com.prirero.android.WaitsKt;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.utils.ObjectMapperFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.PrireRoUri;
import common.ServiceLocator;
import stubs.StubServer;

/**
 * A web page's signal function connects the signal socket to the event's node (stubs/server's
 * /primus): its listener's type is registered for the connection, a signal it sends comes back to
 * the listener, the node's pings are answered so the connection stays, and removing the listener
 * unregisters its type.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketMessageTest {
    private StubServer server;
    private final List<Intent> notified = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notified.add(intent);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        server.signals().pingIntervalMs = 100;
        ServiceLocator.broadcastManager().registerReceiver(receiver, new IntentFilter("webview:notify"));
    }

    @After
    public void stopServer() {
        StubServerRuleKt.freshSignalHub();
        ServiceLocator.broadcastManager().unregisterReceiver(receiver);
        ServiceLocator.eventHolder().setEvent(null);
        server.close();
    }

    /** Runs the app's signal function (prirero://signalhandler) with the given parameters. */
    private static void signalFunction(Map<String, Object> parameters) throws Exception {
        String json = ObjectMapperFactory.getObjectMapper().writeValueAsString(parameters);
        PrireRoUri.parse("prirero://signalhandler?params=" + URLEncoder.encode(json, StandardCharsets.UTF_8))
                .toFunction().execute(new Fragment());
    }

    @Test
    public void sentSignalReachesTheRegisteredListenerThroughTheNode() throws Exception {
        PrireRoEvent event = new PrireRoEvent();
        event.setEid("e1");
        event.setPid("p1");
        event.setAuthKey("token-1");
        event.setNodeUrl(server.url());
        ServiceLocator.eventHolder().setEvent(event);

        signalFunction(Map.of("name", "addSignalListener", "type", "chat/typing", "listenerId", "l1"));
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("type", "chat/typing");
        signal.put("text", "hello");
        signalFunction(Map.of("name", "sendSignal", "signal", signal));

        WaitsKt.waitFor(() -> !notified.isEmpty());
        Map<?, ?> data = (Map<?, ?>) notified.get(0).getSerializableExtra("webview:data");
        assertEquals("l1", data.get("listenerId"));
        assertEquals("hello", ((Map<?, ?>) data.get("signal")).get("text"));
        // One connection, registered for the listener's type and the person's in-app notifications.
        WaitsKt.waitFor(() -> server.signals().registrations().equals(
                List.of(Set.of("chat/typing", "notifications/showInAppNotification/p1"))));

        // Several pings later the node still holds the connection: each was answered.
        Thread.sleep(600);
        assertEquals(1, server.signals().registrations().size());

        signalFunction(Map.of("name", "removeSignalListener", "type", "chat/typing", "listenerId", "l1"));
        WaitsKt.waitFor(() -> !server.signals().registrations().get(0).contains("chat/typing"));
        assertTrue(server.signals().registrations().get(0).contains("notifications/showInAppNotification/p1"));
    }

    /** Back in the foreground after the user moved to another event, the socket listens to that event's in-app notifications. */
    @Test
    public void reconnectAfterTheEventChangedListensToTheNewEventsNotifications() throws Exception {
        PrireRoEvent first = new PrireRoEvent();
        first.setPid("p1");
        first.setAuthKey("token-1");
        first.setNodeUrl(server.url());
        ServiceLocator.eventHolder().setEvent(first);
        ServiceLocator.signalHub().connect(null, false);
        WaitsKt.waitFor(() -> server.signals().registrations().equals(
                List.of(Set.of("notifications/showInAppNotification/p1"))));

        ServiceLocator.signalHub().disconnect("going in background!");
        PrireRoEvent second = new PrireRoEvent();
        second.setPid("p2");
        second.setAuthKey("token-1");
        second.setNodeUrl(server.url());
        ServiceLocator.eventHolder().setEvent(second);
        ServiceLocator.signalHub().connect(null, false);
        WaitsKt.waitFor(() -> server.signals().registrations().equals(
                List.of(Set.of("notifications/showInAppNotification/p2"))));
    }
}
