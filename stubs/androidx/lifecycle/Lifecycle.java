// Stand-in for androidx.lifecycle.Lifecycle (served only as an AAR): the states and events of an owner.
package androidx.lifecycle;

public abstract class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY;

        public State getTargetState() {
            switch (this) {
                case ON_CREATE:
                case ON_STOP:
                    return State.CREATED;
                case ON_START:
                case ON_PAUSE:
                    return State.STARTED;
                case ON_RESUME:
                    return State.RESUMED;
                default:
                    return State.DESTROYED;
            }
        }
    }

    /**
     * Takes only a LifecycleEventObserver here, whereas the real Lifecycle accepts any
     * LifecycleObserver.
     */
    public abstract void addObserver(LifecycleEventObserver observer);

    public abstract void removeObserver(LifecycleEventObserver observer);

    public abstract State getCurrentState();
}
