// Stand-in for the shuzilm device-id SDK (not served by any registry): the callback that gets an id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
