package unnamed;

import com.yao.guang.base.log.LogConfigE;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the log settings it was given. */
public final class LogConfigStore {
    private static final LogConfigStore INSTANCE = new LogConfigStore();

    private LogConfigStore() {
    }

    public static LogConfigStore getInstance() {
        return INSTANCE;
    }

    private LogConfigE[] configs = new LogConfigE[0];

    public void setConfigs(LogConfigE[] configs) {
        this.configs = configs == null ? new LogConfigE[0] : configs;
    }

    public LogConfigE[] getConfigs() {
        return configs;
    }
}
