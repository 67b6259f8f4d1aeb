/*
 * Hands out one shared Jackson ObjectMapper, created on first request and cached in a static
 * field. Every access takes the class lock, so concurrent first calls still build only one mapper.
 * The mapper reads lenient JSON (unquoted names, comments, single quotes), skips unknown
 * properties and writes dates as text rather than timestamps. It also maps property names to
 * snake_case with a custom strategy and adds a Kotlin module and a deserializer modifier.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

public class ObjectMapperFactory {

    /**
     * Both statics are read and written only while the class lock is held, including the write
     * inside createObjectMapper.
     */
    private static ObjectMapperFactory instance = null;
    private static ObjectMapper objectMapper = null;

    private ObjectMapperFactory() {
    }

    private static ObjectMapperFactory getInstance() {
        synchronized (ObjectMapperFactory.class) {
            if (instance == null) {
                instance = new ObjectMapperFactory();
            }
            return instance;
        }
    }

    public static ObjectMapper getObjectMapper() {
        synchronized (ObjectMapperFactory.class) {
            // getInstance takes the same class lock again; Java monitors are reentrant, so this
            // nested call does not block.
            if (instance == null) {
                getInstance();
            }
            // The mapper is built only on the first call; later calls return the same cached
            // object to every caller.
            if (objectMapper == null) {
                objectMapper = instance.createObjectMapper();
            }
            return objectMapper;
        }
    }

    private ObjectMapper createObjectMapper() {
        synchronized (this) {
            // Assigns the static field directly, and the caller then assigns the same returned
            // object again.
            objectMapper = new ObjectMapper();
            objectMapper.registerModule(new KotlinModule());
            objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
            objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
            objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

            SerializationConfig serializationConfig = objectMapper.getSerializationConfig();
            serializationConfig.withPropertyInclusion(JsonInclude.Value.empty()
                    .withValueInclusion(JsonInclude.Include.NON_NULL));

            objectMapper.setPropertyNamingStrategy(new PrireRoJsonNamingStrategy());

            VisibilityChecker<?> checker = objectMapper.getSerializationConfig().getDefaultVisibilityChecker();
            checker.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            checker.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
            objectMapper.setVisibilityChecker(checker);

            SimpleModule module = new SimpleModule();
            module.setDeserializerModifier(new ImmutablesDeserializerModifier());
            objectMapper.registerModule(module);
        }
        return objectMapper;
    }

    /**
     * Emits lower_case_with_underscores names, so docId becomes doc_id.
     */
    static class PrireRoJsonNamingStrategy extends PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy {

        private static final long serialVersionUID = -1588956539856794316L;

        private PrireRoJsonNamingStrategy() {
        }

        // Keeps a leading underscore that the snake_case translation drops
        @Override
        public String translate(String input) {
            // Example: _docId translates to doc_id, and the check below turns it into _doc_id.
            // Input must be non-empty because charAt(0) is read without a length check.
            final String translate = super.translate(input);
            if (input.charAt(0) == '_') {
                return '_' + translate;
            } else {
                return translate;
            }
        }
    }
}
