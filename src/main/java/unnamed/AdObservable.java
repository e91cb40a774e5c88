package unnamed;

import java.util.Observable;

/** The observable of a waterfall layer: every event it is given goes to all observers. */
public class AdObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
