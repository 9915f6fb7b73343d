// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library can't load on the JVM: the log levels.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
