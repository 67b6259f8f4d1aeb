/*
 * Fixes three WebSocket listener callbacks and leaves the rest to subclasses. Each new request
 * delegate is a CachePolicy, each ping is answered with a pong on the same socket, and a
 * cross-domain policy document is built for the socket's own port.
 */
package o;

import com.mixpanel.android.java_websocket.WebSocket;
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidHandshakeException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;

public abstract class PolicyWebSocketListener implements WebSocketListener {
    @Override
    public final BaseRequestDelegate createRequestDelegate() throws InvalidDataException {
        return new CachePolicy();
    }

    @Override
    public final void onPing(WebSocket webSocket, Framedata framedata) {
        PongMessage pongMessage = new PongMessage(framedata);
        // The pong is built from the ping frame, and its opcode is then set to PONG before it is
        // sent back.
        pongMessage.opcode = Framedata.Opcode.PONG;
        webSocket.RemoteActionCompatParcelizer(pongMessage);
    }

    @Override
    public final String getCrossDomainPolicy(WebSocket webSocket) throws InvalidDataException {
        InetSocketAddress address = webSocket.IconCompatParcelizer();
        // Without a bound address there is no port to name in the policy, so the handshake is
        // rejected.
        if (address == null) {
            throw new InvalidHandshakeException("socket not bound");
        }
        StringBuffer stringBuffer = new StringBuffer(90);
        stringBuffer.append("<cross-domain-policy>");
        stringBuffer.append("<allow-access-from domain=\"*\" to-ports=\"");
        stringBuffer.append(address.getPort());
        // The policy admits any domain but only this socket's port; for example, port 8887 gives
        // to-ports="8887". The reply ends with a NUL character, as socket-policy replies do.
        stringBuffer.append("\" /></cross-domain-policy>\0");
        return stringBuffer.toString();
    }
}
