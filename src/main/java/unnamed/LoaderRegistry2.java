/*
 * Declares a registry of ad loaders keyed by strings, where registries can nest as children, and
 * entries can be looked up by key or prefix, returned as sorted groups, or dumped as text.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface LoaderRegistry2 {
    public void addChild(String key, LoaderRegistry2 reg);

    public void putLoader(String prefix, AdLoader loader);

    public AdLoader createLoader(String key, String loaderKey, int metadata);

    public Set<LoaderEntry> getItems(String prefix);

    public Collection<? extends SortedSet<LoaderEntry>> getAllSorted();

    public Set<LoaderEntry> findItems(String key, boolean all);

    public String dumpEntries(String key);
}
