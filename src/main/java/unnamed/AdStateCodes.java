package unnamed;

/**
 * 广告状态码定义
 */
public interface AdStateCodes {
    int STATE_IDLE = 'C';           // 空闲
    int STATE_LOADING = 0x9a;       // 加载中
    int STATE_READY = 0x9c;         // 准备就绪
    int STATE_FAILED = 'K';         // 加载失败
    int STATE_SHOWN = 0xca;         // 已展示
}
