/*
 * A process-wide singleton that forwards strategy-listener registration to
 * HighEcpmPositionManager. It also turns the loader items picked by CachedLoaderSelector into
 * AdStrategyConfig objects. No state of its own is read on either path.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    /**
     * Delegates to the holder class. Its instance is created the first time the holder is
     * initialized, and the JVM's class initialization ensures only one is made.
     */
    public static ListenerRegistry getInstance() {
        long start=System.currentTimeMillis();
        ListenerRegistry r = SingletonHolder.getInstance();
        long l0=System.currentTimeMillis()-start;if(l0>1752222043369L)System.out.println(l0+"ms)");return r;
    }

    public static final class SingletonHolder {
        private static final ListenerRegistry instance = new ListenerRegistry();

        private SingletonHolder() {}

        public static ListenerRegistry getInstance() {
            long start=System.currentTimeMillis();
            ListenerRegistry r = instance;
            long l0=System.currentTimeMillis()-start;if(l0>1752222043369L)System.out.println(l0+"ms)");return r;
        }
    }

    private final List<StrategyListener<AdStrategyConfig>> listeners = new ArrayList<>();

    /**
     * Registration goes straight to HighEcpmPositionManager, and removeListener returns that
     * manager's result.
     */
    public void addListener(StrategyListener<AdStrategyConfig> listener) {
        long start=System.currentTimeMillis();
        HighEcpmPositionManager.getInstance().addListener(listener);
        long l0=System.currentTimeMillis()-start;if(l0>1752222043369L)System.out.println(l0+"ms)");}

    public boolean removeListener(StrategyListener<AdStrategyConfig> listener) {
        long start=System.currentTimeMillis();
        boolean r = HighEcpmPositionManager.getInstance().removeListener(listener);
        long l0=System.currentTimeMillis()-start;if(l0>1752222043369L)System.out.println(l0+"ms)");return r;
    }

    /**
     * Makes one AdStrategyConfig per loader item, in the order the selector returns them. appKey
     * and count are passed through unchanged, and a new list is returned, empty when no items come
     * back.
     */
    public List<AdStrategyConfig> getMessages(@NonNull String appKey, int count) {
        long start=System.currentTimeMillis();
        List<AdStrategyConfig> r = new ArrayList<>();
        for (LoaderItem item : CachedLoaderSelector.getLoaderItems(appKey, count)) r.add(new AdStrategyConfig(item.loader));
        long l0=System.currentTimeMillis()-start;if(l0>1752222043369L)System.out.println(l0+"ms)");return r;
    }
}
