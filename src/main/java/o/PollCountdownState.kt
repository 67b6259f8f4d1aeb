/*
 * Holds the time voting opened and the countdown length, both in milliseconds, and compares
 * instances by value over both fields.
 */
package o

class PollCountdownState(
    val votingOpenedTimestampMillis: Long,
    val countdownMillis: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PollCountdownState) return false

        if (votingOpenedTimestampMillis != other.votingOpenedTimestampMillis) return false
        if (countdownMillis != other.countdownMillis) return false

        return true
    }

    /**
     * Uses the usual 31 multiplier; countdownMillis is an Int, so it is added directly as its own
     * hash.
     */
    override fun hashCode(): Int {
        var result = votingOpenedTimestampMillis.hashCode()
        result = 31 * result + countdownMillis
        return result
    }

    override fun toString(): String =
        "PollCountdownState(votingOpenedTimestampMillis=$votingOpenedTimestampMillis, " +
                "countdownMillis=$countdownMillis)"
}
