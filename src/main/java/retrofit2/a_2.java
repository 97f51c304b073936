package retrofit2;

import java.io.IOException;

/**
 * Runnable that delivers one call result to a Callback, where the type code picks the path: 0
 * treats the payload as a Response and any other value treats it as a Throwable. On the response
 * path, if call.delegate.a() returns true, it passes an IOException "Canceled" to callback.a and
 * does not call onResponse. A payload of the wrong type for its code fails the cast in run.
 */
public final class a_2 implements Runnable {
    public final int a;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Callback c;
    public final Object d;

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.a;
        Callback callback = this.c;
        DefaultCallAdapterFactory$ExecutorCallbackCall$1 wrapper = this.b;
        Object payload = this.d;
        switch (type) {
            case 0:
                Response response = (Response) payload;
                DefaultCallAdapterFactory.ExecutorCallbackCall call = wrapper.this$0;
                if (call.delegate.a()) {
                    callback.a(new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(call, response);
                    return;
                }
            default:
                Throwable th = (Throwable) payload;
                callback.a(th);
                return;
        }
    }

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 wrapper, Callback callback, Object payload, int type) {
        this.a = type;
        this.b = wrapper;
        this.c = callback;
        this.d = payload;
    }
}
