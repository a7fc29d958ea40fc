/*
 * Both methods open the same private "preferences" file, so values written through an editor are
 * read back by getPreferences once the editor is applied or committed.
 */
package app.ralbelix.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public final SharedPreferences.Editor editPreferences() {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
