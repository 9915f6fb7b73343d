/*
 * Caches one ModuleData per class loader behind a weak reference, so classes from the same loader
 * reuse it while unused data can still be collected. A lookup reuses a live entry and drops a
 * cleared one. On a miss, it creates new data and races to insert it, adopting another thread's
 * entry if that entry is still alive.
 */
@file:JvmName("ClassModuleCache")

package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.safeClassLoader

private val cache: ConcurrentMap<ClassLoaderKey, WeakReference<ModuleData>> = ConcurrentHashMap()

internal fun Class<*>.getOrCreateModuleData(): ModuleData {
    val loader = safeClassLoader
    val key = ClassLoaderKey(loader)

    // Fast path
    val cached = cache[key]
    if (cached != null) {
        val fromCache = cached.get()
        if (fromCache != null) return fromCache
        // The two-argument remove deletes only this exact cleared reference, so a fresh entry
        // stored by another thread survives.
        cache.remove(key, cached)
    }

    val moduleData = ModuleData.create(loader)
    try {
        // Another thread may register a module for the same loader concurrently
        while (true) {
            val existing = cache.putIfAbsent(key, WeakReference(moduleData)) ?: return moduleData
            val fromExisting = existing.get()
            if (fromExisting != null) return fromExisting
            cache.remove(key, existing)
        }
    } finally {
        key.strongRef = null
    }
}

internal fun clear() {
    cache.clear()
}
