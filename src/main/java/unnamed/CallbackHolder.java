package unnamed;

import org.json.JSONObject;

/** The SDK core's account service: the session token, whether someone is signed in, and its data requests. */
public interface CallbackHolder {
    String getToken();

    long getExpireTime();

    boolean isLogged();

    void request(String dataToken, String extra, ResultListener listener);

    void query(String userId, ResultListener listener);

    interface ResultListener {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
