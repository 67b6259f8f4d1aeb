/*
 * Content variant that carries a single string value.
 */
package app

data class Message(
    val value: String
) : Content()
