package o

internal class SessionListenerFilter(private val name: String) : (CombinedRumSessionListener) -> CombinedRumSessionListener {
    override fun invoke(it: CombinedRumSessionListener): CombinedRumSessionListener {
        it.sessionName == name
        return it
    }
}
