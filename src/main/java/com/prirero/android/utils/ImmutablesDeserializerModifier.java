package com.prirero.android.utils;

import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;

/**
 * The deserializer modifier of the shared ObjectMapper. Immutable (val-only) Kotlin models are read
 * through their constructors by the KotlinModule registered beside it, so the deserializers Jackson
 * builds are kept as they are.
 */
class ImmutablesDeserializerModifier extends BeanDeserializerModifier {
}
