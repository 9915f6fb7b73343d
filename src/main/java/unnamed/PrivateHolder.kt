/*
 * HolderBase subclass whose private constructor allows creation only from inside the class.
 */
package unnamed

class PrivateHolder private constructor(): HolderBase()
