package unnamed;

import androidx.fragment.app.Fragment;

/**
 * 提供 Fragment 的接口
 */
public interface FragmentHolder {

    /**
     * 获取 Fragment
     *
     * @return Fragment
     */
    Fragment getFragment();

}
