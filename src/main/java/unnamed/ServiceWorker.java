package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its background worker, which this build has not. */
public final class ServiceWorker {
    private ServiceWorker() {
    }


    public static void startWorker() {
    }
}
