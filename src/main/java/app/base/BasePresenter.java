/*
 * Holds a single view reference for a presenter. getV returns null before attachV and again after
 * detachV, so code that can run after detach has to check it first.
 */
package app.base;

/**
 * Presenter base: the view (the fragment) is attached by BaseFragment.getPresenter and detached in
 * its onDestroy.
 */
public class BasePresenter<V> {

    private V v;

    public void attachV(V view) {
        v = view;
    }

    public void detachV() {
        v = null;
    }

    public V getV() {
        return v;
    }
}
