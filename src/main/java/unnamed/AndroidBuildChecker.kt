/*
 * Checks once whether the class android.os.Build can be loaded by name.
 */
package unnamed

val isBuildAvailable =
        runCatching { Class.forName("android.os.Build") }.isSuccess
