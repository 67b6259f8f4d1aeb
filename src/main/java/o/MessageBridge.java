package o;

import android.os.Bundle;

/**
 * An interface for sending messages to named channels and subscribing to them.
 */
public interface MessageBridge {

    /**
     * The receiver of messages.
     */
    interface Callback {

        /**
         * Called with a result.
         *
         * @param resultCode the result code.
         * @param message the message data.
         */
        void onResult(final int resultCode, final Bundle message);
    }

    /**
     * A subscription to a channel by name.
     */
    interface Subscription {

    }

    /**
     * Sends a value to a named channel.
     *
     * @param name The name of the channel to send on.
     * @param key The key of the value.
     * @param value The value to send.
     */
    void sendValue(final String name, final String key, final Object value);

    /**
     * Sends a {@link Bundle} to a named channel.
     */
    void send(final String name, final String packageName, final Bundle data);

    /**
     * Subscribes to a channel by name.
     *
     * @param name The name of the channel to subscribe to.
     * @param callback The callback to receive the message.
     * @return A {@link Subscription}.
     */
    Subscription subscribe(final String name, final Callback callback);

}
