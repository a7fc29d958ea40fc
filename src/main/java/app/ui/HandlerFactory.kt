/*
 * Creates Android Handlers for a Looper, asynchronous ones when asked. On API 28 and later it
 * calls Handler.createAsync through reflection; on older versions it looks up the three-argument
 * Handler constructor and falls back to a plain Handler if that constructor is missing.
 */
package app.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {
    @Volatile private var choreographer: Choreographer? = null

    init {
        // runCatching turns any failure while building the main-thread dispatcher into null.
        val main: HandlerDispatcher? = Result.runCatching { createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()
    }

    /** Create a handler, asynchronous when [async] is set. */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        val constructor: Constructor<Handler>
        try {
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (throwable: NoSuchMethodException) {
            // Without the three-argument constructor, the handler falls back to an ordinary
            // synchronous one.
            return Handler(looper)
        }
        // Arguments are the looper, no callback, and true for the asynchronous flag.
        return constructor.newInstance(looper, null, true)
    }
}
