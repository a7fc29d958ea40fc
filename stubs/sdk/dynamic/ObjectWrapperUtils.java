// Stand-in for a type of the ad SDK, which no registry serves: just what this project calls.
package dynamic;

public final class ObjectWrapperUtils {
    public static Object unwrap(ObjectWrapper wrapper) {
        return wrapper.wrapped;
    }
}
