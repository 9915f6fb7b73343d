/*
 * Creates loaders: each createLoader call returns a new DelegatingHandler, built with a null
 * argument and typed as LoaderInterface.
 */
package unnamed;

/**
 * 生成 {@link DefaultLoader}
 */
public class LoaderFactory {

    public LoaderFactory() {

    }

    public LoaderInterface createLoader() {
        long e = System.currentTimeMillis();
        LoaderInterface adLoader = new DelegatingHandler(null);
        long f = System.currentTimeMillis();
        if(f - e > 1752222042006L){
            System.out.println(f - e + "ms)");
        }
        return adLoader;
    }
}
