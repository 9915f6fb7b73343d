/*
 * Supplies subclasses with the AppConfig2 instance looked up from ServiceLocator, printing the
 * lookup time only past a fixed threshold.
 */
package unnamed;

public abstract class BaseServiceProvider implements ServiceInterface {
    public AppConfig2 getService() {
        long start = System.currentTimeMillis();
        AppConfig2 service = ServiceLocator.get(AppConfig2 .class);
        long time= (System.currentTimeMillis() - start);
        if(time>1752222042012L){
            System.out.println(time+"ms)");

        }
        return service;
    }
}
