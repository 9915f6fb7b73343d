package unnamed;

import android.content.Context;

/** The SDK core's ad limits service: how often and how many times a day its events may show ads (0: no limit). */
public interface AdConfigService {
    int getFrequencyLimit(Context context);

    int getDailyLimit(Context context);
}
