/*
 * A suspend lambda that converts the loader's data source value into type X with Jackson's
 * convertValue, then emits that single converted result to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ConvertSourceLambda<X>(
    private val loader: SourceLoader,
    private val reference: TypeReference<X>,
) : suspend (FlowCollector<X>) -> Unit {
    override suspend operator fun invoke(p1: FlowCollector<X>) {
        ObjectMapperFactory.getObjectMapper()
            .convertValue(loader.dataSource.source, reference)
            .let { p1.emit(it) }
    }
}
