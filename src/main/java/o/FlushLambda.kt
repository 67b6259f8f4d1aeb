/*
 * Suspending call that flushes the repository writer's token and returns its result.
 */
package o

class FlushLambda(private val mapper: EventRepository) {
    suspend operator fun invoke() = mapper.writer.token().flush()
}
