/*
 * For both values of the async flag, builds a handler on the main looper and sends it a message.
 * It checks that the message's asynchronous flag matches, and that the callback runs on the main
 * looper once Robolectric idles that looper.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandlerFactoryTest {
    @Test
    public void synchronousAndAsynchronousHandlersRunPostedWorkOnTheirLooper() {
        for (boolean async : new boolean[]{false, true}) {
            Handler handler = HandlerFactory.INSTANCE.createHandler(Looper.getMainLooper(), async);
            List<Looper> ran = new ArrayList<>();
            // Message.obtain with a Runnable makes the handler run that callback instead of
            // handleMessage.
            Message message = Message.obtain(handler, () -> ran.add(Looper.myLooper()));
            handler.sendMessage(message);
            // The flag is only set when the message is sent, so it is checked after sendMessage.
            assertEquals(async, message.isAsynchronous());
            // Nothing runs until the paused main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList(Looper.getMainLooper()), ran);
        }
    }
}
