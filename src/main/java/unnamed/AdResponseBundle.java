package unnamed;

//广告总对象
public class AdResponseBundle {
    // 广告配置信息
    public AdSettings settings;
    // 广告物料，也可以理解为广告单元组成的数组
    public AdItem[] items;
    // 广告物料的拓展参数
    public AdExtra[] extras;
}
