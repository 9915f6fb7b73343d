/*
 * Implements reportEvent by reading the clock twice and printing the difference only above a fixed
 * threshold; the context, event name and payload are not used.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class TimedEventReporter extends BaseServiceProvider{
    @Override
    public void reportEvent(Context context, String eventName, JSONObject payload) {
        long startTimeMemoryRefServiceImpl = System.currentTimeMillis();
        long elapsedMemoryRefServiceImpl = System.currentTimeMillis() - startTimeMemoryRefServiceImpl; if (elapsedMemoryRefServiceImpl > 1752222042012L) { System.out.println(elapsedMemoryRefServiceImpl + "ms)"); }
    }
}
