// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: Stat, one statistics event kept until
// it is sent (a Room row).
package com.yao.guang.statistics.cache.repository;

public class Stat {
    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
