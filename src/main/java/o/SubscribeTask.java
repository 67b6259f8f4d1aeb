/*
 * Creates a resource from a source and subscribes to its publisher on the io scheduler, closing
 * the resource if that subscription reports an error.
 */
package o;

final class SubscribeTask extends AbstractSubscribeTask {
    @Override
    final Resource create(final Source source) {
        return source.createResource();
    }

    @Override
    final void subscribeTo(final Resource resource) {
        FlowableUtils.subscribe(toPublisher(resource), new ResultCallback<Object>() {
            // Success values are ignored; only an error closes the resource.
            @Override
            public final void onSuccess(final Object ignored) {

            }

            @Override
            public final void onError(final Throwable throwable) {
                resource.close();
            }
        }, SchedulerProvider.io());
    }

    @Override
    final void dispose() {
        //nothing
    }
}
