/*
 * Declares a memberless class whose private constructor blocks outside instantiation.
 */
package unnamed

public class StringHelpers private constructor()
