/*
 * Implements AdListener with callbacks that do no ad work: each of the eleven only reads the clock
 * twice and may print the difference. A subclass can override just the events it handles and
 * inherit inert bodies for the rest. No state is kept, so callbacks may arrive in any order or
 * repeatedly.
 */
package unnamed;

public class AdListenerAdapter implements AdListener {

    @Override
    public void onAdClicked() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        // Nothing runs between the two clock reads, so the difference is normally a few
        // milliseconds at most, and it prints only when it exceeds the fixed constant.
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdClosed() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdFailed(String error) {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdLoaded() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onSkippedVideo() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdShown() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdEvent(Object event) {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdRewarded() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdImpression() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdTimeout() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }

    @Override
    public void onAdDismissed() {
        long timeMethodStart = System.currentTimeMillis();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043202L) { System.out.println(timeMethodDuration + "ms)"); }
    }
}
