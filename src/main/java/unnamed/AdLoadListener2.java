package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Receives the configuration of an ad position, or why it could not be had.
 */
public interface AdLoadListener2 {
    void onSuccess(PositionConfigBean positionConfigBean);

    void onFail(int code, String message);
}
