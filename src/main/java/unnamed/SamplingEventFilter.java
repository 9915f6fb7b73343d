/*
 * Decides per request whether an ad should be held back by sampling, based on failures seen for
 * the same ad id earlier that day. logFailure records an ad id when a failure matches the target
 * code and message and removes it on any other failure, and checkDay empties that set whenever the
 * day of month changes. submitRequest, for a request with the matching id that is neither a proxy
 * nor a win-notice request and whose position is allowed, returns 5 with chance samplePercent in
 * 100 for a recorded id, and 0 otherwise. Filtering stays off until setSampling supplies a
 * non-empty position list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SamplingEventFilter implements AdEventSink {
    private final int targetEventCode = 20001;
    private final String targetEventName = StringDecoderFacade.decodeString("");
    /**
     * -1 means no day seen yet, so the first checkDay only records the day without clearing
     * anything.
     */
    private int lastDay = -1;
    /**
     * Ad ids whose most recent logged failure matched the target code and message.
     */
    private Set<String> sentEvents = new HashSet<>();
    private boolean enabled = false;
    private int samplePercent;
    private List<String> allowedEvents;

    public SamplingEventFilter() {
    }

    private void checkDay() {
        long start = System.currentTimeMillis();
        // Calendar.DATE is the day of the month, so any change is caught, for example 14 to 15 or
        // 31 to 1.
        int currentDay = Calendar.getInstance().get(Calendar.DATE);

        if (lastDay == -1) {
            lastDay = currentDay;
        } else if (lastDay != currentDay) {
            sentEvents.clear();
            lastDay = currentDay;
        }
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043197L){
            System.out.println(time+"");

        }
    }

    /**
     * Recording, removal and lookup all pass ids through here, so a change to the key applies to
     * all three alike.
     */
    private String normalizeKey(String adId) {
        long start = System.currentTimeMillis();
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043197L){
            System.out.println(time+"");

        }
        return adId;
    }

    @Override
    public int submitRequest(String adId, String requestId, String posId, boolean isProxyRequest, boolean isWinNoticeRequest) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222043197L){
                System.out.println(time+"");

            }
            return 0;
        }

        // Only requests whose id equals the decoded marker go on; among those, proxy and
        // win-notice requests still get 0.
        if (StringDecoderFacade.decodeString("").equals(requestId)) {
            if (isProxyRequest || isWinNoticeRequest) {
                long time= (System.currentTimeMillis() - start);
                if(time>1752222043197L){
                    System.out.println(time+"");

                }
                return 0;
            }
        } else {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222043197L){
                System.out.println(time+"");

            }
            return 0;
        }

        if (!TextUtils.isEmpty(posId) && allowedEvents != null && allowedEvents.contains(posId)) {
            checkDay();

            if (sentEvents.contains(normalizeKey(adId))) {

                // nextInt(100) gives 0 to 99, so samplePercent 30 blocks about 30 calls in 100; 0
                // never blocks and 100 or more always does.
                if (new Random().nextInt(100) < samplePercent) { // 判断是否抽样
                    AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + adId);
                    long time= (System.currentTimeMillis() - start);
                    if(time>1752222043197L){
                        System.out.println(time+"");

                    }
                    // 5 is the only non-zero result; every other path returns 0.
                    return 5;
                } else {
                    AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString("") , StringDecoderFacade.decodeString("") + adId);
                }
            }
            long time= (System.currentTimeMillis() - start);
            if(time>1752222043197L){
                System.out.println(time+"");

            }
            return 0;
        }
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043197L){
            System.out.println(time+"");

        }
        return 0;
    }

    public void setSampling(int samplePercent, List<String> allowedPos) {
        long start = System.currentTimeMillis();
        this.samplePercent = samplePercent;
        this.allowedEvents = allowedPos;
        // A null or empty list switches filtering off whatever samplePercent is, and both
        // submitRequest and logFailure then return at once.
        this.enabled = allowedPos != null && allowedPos.size() > 0;
        String allowedPosString = allowedPos != null ? allowedPos.toString() : StringDecoderFacade.decodeString("");
        AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("") +
                        samplePercent + StringDecoderFacade.decodeString("") +
                        allowedPosString + StringDecoderFacade.decodeString("") +
                        StringDecoderFacade.decodeString(enabled ? "" : "") + StringDecoderFacade.decodeString(""));
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043197L){
            System.out.println(time+"");

        }
    }

    @Override
    public void logEvent(String adId, String requestId, String posId) {
        long start = System.currentTimeMillis();
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043197L){
            System.out.println(time+"");

        }
    }

    @Override
    public void logFailure(String posId, String adId, String requestId, int errCode, String errMsg) {
        long start = System.currentTimeMillis();
        if (!enabled) {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222043197L){
                System.out.println(time+"");

            }
            return;
        }
        if (!StringDecoderFacade.decodeString("").equals(requestId)) {
            long time= (System.currentTimeMillis() - start);
            if(time>1752222043197L){
                System.out.println(time+"");

            }
            return;
        }
        checkDay();
        // A failure counts as the target only if both the code and the message match; a null
        // errMsg simply fails the match.
        if (errCode == targetEventCode && targetEventName.equals(errMsg)) {

            // add returns false for an id already present, so the log entry is written once per id
            // until the set is cleared or the id removed.
            if (sentEvents.add(normalizeKey(adId))) {
                AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + adId + "   " + posId);
            }
        } else {

            // Any other failure for the same id removes it, so later requests for that ad are no
            // longer sampled.
            if (sentEvents.remove(normalizeKey(adId))) {
                AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + adId + "   " + posId + errCode + "  " + errMsg);
            }
        }
        long time= (System.currentTimeMillis() - start);
        if(time>1752222043197L){
            System.out.println(time+"");

        }
    }

}
