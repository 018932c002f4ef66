package com.EldaLio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendStandIn;
import com.EldaLio.net.http.api.ApiService;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in from stubs/ once, points ApiService at it and seeds it afresh. */
public final class TestBackend {
    private static BackendStandIn backend;

    private TestBackend() {
    }

    public static BackendStandIn start() throws IOException {
        if (backend == null) {
            backend = BackendStandIn.start(0);
            System.setProperty(ApiService.BACKEND_URL, "http://127.0.0.1:" + backend.port() + "/");
        }
        backend.seed();
        return backend;
    }

    /** Runs the main looper, where the backend's replies arrive, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
