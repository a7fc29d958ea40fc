/*
 * Keeps one Context reference in an immutable public field.
 */
package app.ralbelix.ui;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
