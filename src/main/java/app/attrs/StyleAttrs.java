/*
 * Holds a shared public static array of twelve attribute identifiers.
 */
package app.attrs;

public final class StyleAttrs {
    public static final int[] attributes = {16842948, 16842987, 16842993, 2130969025, 2130969026, 2130969027,
            2130969028, 2130969029, 2130969183, 2130969478, 2130969530, 2130969545};
}
