/*
 * Sends one CSJ server-to-server bid through a single shared instance. requestBid packs its
 * arguments into a protobuf Req and posts it with ProtoRequest to a URL signed with the SDK device
 * id. The answer is wrapped by Resp.of and handed to onSuccess. A network error, or any exception
 * while building or sending, goes to onFail.
 */
package unnamed;

import com.android.volley.Request;
import com.google.protobuf.Message;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

/** Sends a CSJ loader's server-to-server bid request and hands the answer (CSJS2SBiddingBean.Resp) to its callback. */
public final class BidRequester {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final BidRequester INSTANCE = new BidRequester();

    private BidRequester() {
    }

    public static BidRequester getInstance() {
        return INSTANCE;
    }

    public void requestBid(String token, String appId, String codeId, long timeoutMillis, String secret, long price,
                           BidCallback2 callback) {
        try {
            // Every argument is copied into the request as given; none of them is checked here.
            CSJS2SBiddingBean.Req req = CSJS2SBiddingBean.Req.newBuilder().setToken(token).setAppId(appId)
                    .setCodeId(codeId).setTimeout(timeoutMillis).setSecret(secret).setPrice(price).build();
            ((ProtoRequest) ProtoRequest.create(AppCore.getAppContext(), CSJS2SBiddingBean.Resp.getDefaultInstance())
                    .setTemplate(req)
                    .setUrl(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getSdkDeviceId(), StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString("")))
                    .setMethod(Request.Method.POST)
                    .setSuccessListener(answer -> callback.onSuccess(CSJS2SBiddingBean.Resp.of((Message) answer)))
                    .setErrorListener(error -> callback.onFail(error != null ? error.getMessage() : null))
                    .build()).execute();
        } catch (Exception e) {
            // The message may be null, as it also is when the network error itself is null.
            callback.onFail(e.getMessage());
        }
    }
}
