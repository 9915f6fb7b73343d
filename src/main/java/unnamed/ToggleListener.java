package unnamed;

/**
 * 开关状态变化监听器
 */
public interface ToggleListener {
    
    /**
     * 开关状态变化时的回调方法
     * 
     * @param isChecked 当前开关是否开启
     * @param isAnimation 是否带动画
     */
    void onToggle(boolean isChecked, boolean isAnimation);
}
