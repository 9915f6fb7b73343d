package unnamed;

import android.content.Context;

/** The ad limits ServiceLocator makes: the SDK server sets none in this build, so there is no limit (0). */
public class AdConfigServiceImpl implements AdConfigService {
    @Override
    public int getFrequencyLimit(Context context) {
        return 0;
    }

    @Override
    public int getDailyLimit(Context context) {
        return 0;
    }
}
