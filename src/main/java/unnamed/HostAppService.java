package unnamed;

import android.content.Context;

/** The host app as a service of the SDK core: the context its databases live in. */
public interface HostAppService {
    Context getContext();
}
