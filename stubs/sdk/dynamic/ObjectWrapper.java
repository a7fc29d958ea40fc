// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package dynamic;

/** Carries an object across the ad SDK's remote boundary. */
public final class ObjectWrapper {
    final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
