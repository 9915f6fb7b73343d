/*
 * A function with an empty body, usable wherever a no-argument callback returning Unit is needed.
 */
package unnamed

@SinceKotlin("1.6")
public fun noOp() {}
