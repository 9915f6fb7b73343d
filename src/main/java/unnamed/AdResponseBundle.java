package unnamed;

import org.jbox2d.dynamics.TimeStep;
import org.jbox2d.dynamics.contacts.Position;
import org.jbox2d.dynamics.contacts.Velocity;

//广告总对象
public class AdResponseBundle {
    // 广告配置信息
    public TimeStep settings;
    // 广告物料，也可以理解为广告单元组成的数组
    public Position[] items;
    // 广告物料的拓展参数
    public Velocity[] extras;
}
