/*
 * Empty class with no fields or methods apart from the implicit default constructor.
 */
package o;

public class UserAttributes {
}
