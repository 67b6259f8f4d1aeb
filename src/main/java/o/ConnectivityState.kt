package o

/**
 * Whether the event's server can be reached: [CHECKING] while a network is up but the server has
 * not answered, [CONNECTED] once it has, [DISCONNECTED] without a network.
 */
enum class ConnectivityState {
    INITIAL,
    CHECKING,
    CONNECTED,
    DISCONNECTED,
}
