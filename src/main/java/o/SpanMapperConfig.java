/*
 * Configuration built from a Builder. Mappers are resolved against the builder's extension types
 * through MapperRegistry, a DefaultMapperFactory is used when no factory is set, and the builder's
 * filters and fields are kept. Extensions passed to withExtensions change the builder before the
 * configuration is created.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SpanMapperConfig {
    public final List<SpanMapper> mappers;
    public final MapperFactory mapperFactory;
    public final List<FieldSpec> fields;
    public final List<EventFilters.Filter> filters;

    public SpanMapperConfig(Builder builder, byte b) {
        this(builder);
    }

    private SpanMapperConfig(Builder builder) {
        this.mappers = MapperRegistry.resolveMappers(builder.mappers, builder.extensionTypes);
        MapperFactory factory = builder.mapperFactory;
        if (factory == null) {
            factory = new DefaultMapperFactory();
        }
        this.mapperFactory = factory;
        // Filters and fields reference the builder's own list objects, so later changes to the
        // builder's lists show up here.
        this.filters = builder.filters;
        this.fields = builder.fields;
        // The factory is called once at construction with the fields and an empty map.
        this.mapperFactory.createMapper(new DefaultMapperContext(this.fields, Collections.emptyMap()));
    }

    public interface Extension extends Plugin {
        void apply(Builder builder);
    }

    public static final class Builder {
        MapperFactory mapperFactory;
        public final List<SpanMapper> mappers = new ArrayList<>();
        public final List<FieldSpec> fields = new ArrayList<>();
        final List<EventFilters.Filter> filters = new ArrayList<>();
        /**
         * Extension types start from MapperRegistry's defaults, which extensions may replace.
         */
        Set<Class<? extends Mappable>> extensionTypes = MapperRegistry.defaultExtensionTypes();

        /**
         * Only plugins that implement Extension are applied, in iteration order, and each changes
         * this builder; other plugins are skipped. A null iterable throws NullPointerException.
         */
        public final Builder withExtensions(Iterable<? extends Plugin> iterable) {
            if (iterable != null) {
                for (Plugin plugin : iterable) {
                    if (plugin instanceof Extension) {
                        ((Extension) plugin).apply(this);
                    }
                }
                return this;
            }
            throw new NullPointerException("extensions must not be null");
        }
    }
}
