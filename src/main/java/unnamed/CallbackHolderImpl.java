package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the SDK core's account service, whose server this build has not: nobody is signed in, there is
 * no token, and each request answers that it failed.
 */
public class CallbackHolderImpl implements CallbackHolder {
    @Override
    public String getToken() {
        return "";
    }

    @Override
    public long getExpireTime() {
        return 0;
    }

    @Override
    public boolean isLogged() {
        return false;
    }

    @Override
    public void request(String dataToken, String extra, ResultListener listener) {
        if (listener != null) listener.onResult(false, "", "", new JSONObject());
    }

    @Override
    public void query(String userId, ResultListener listener) {
        if (listener != null) listener.onResult(false, "", "", new JSONObject());
    }
}
