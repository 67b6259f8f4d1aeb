/*
 * Documented qualifier annotation with no members, kept at runtime and marked with
 * BindingQualifier.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@BindingQualifier
public @interface TrackExtras {}
