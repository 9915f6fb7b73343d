package unnamed;

import android.app.Application;

/** Base of the SDK core's services: keeps the application they were created in. */
public abstract class BaseAuthService {
    protected Application appContext;

    public void onCreate(Application application) {
        appContext = application;
    }
}
