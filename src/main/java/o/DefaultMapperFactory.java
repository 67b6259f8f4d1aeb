/*
 * Factory that creates a new DefaultEventMapper for each mapper context it is given.
 */
package o;

final class DefaultMapperFactory implements MapperFactory {
    @Override
    public final EventMapper createMapper(MapperContext context) {
        return new DefaultEventMapper(context);
    }
}
