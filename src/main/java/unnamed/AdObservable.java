package unnamed;

import java.util.Observable;

/** Tells a slot controller's observers (the ad handlers collecting its loads) of each result it reports. */
public class AdObservable extends Observable {
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
