package unnamed;

import android.content.Context;

/** The SDK core's other payment service (pays an order query from the app context). */
public interface AltPayService {
    void pay(Context context, String query, AltPayCallback callback);
}
