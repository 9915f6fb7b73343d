/*
 * Callbacks for ad load success, load failure, and AdFailure errors.
 */
package unnamed;

public interface AdErrorListener extends AdCallback2 {
    public void onAdLoaded2(ResultInfo resultInfo);

    public void onAdFailed2(ResultInfo resultInfo);

    public void onAdError(AdFailure adFailure);
}
