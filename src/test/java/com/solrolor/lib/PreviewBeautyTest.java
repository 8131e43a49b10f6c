/*
 * Exercises PaymentMode.createHandler, whose InvocationHandler sits between a camera preview
 * callback and its caller. The first test wraps a PreviewCallback in a dynamic proxy, feeds it one
 * frame and checks that the original callback gets an equal but distinct byte array. setMode
 * accepts only 1 and 2, and with mode 2 createHandler returns null. restoreMode resets the static
 * mode to 1 after each test, because the field is shared by every test.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.BeautyProcessor;

/** The host wraps the cloned app's preview callback through PaymentMode, as a virtual-app host does. */
@RunWith(RobolectricTestRunner.class)
public class PreviewBeautyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreMode() {
        PaymentMode.mode = 1;
    }

    @Test
    public void wrappedPreviewFrameReachesTheOriginalCallbackThroughTheRenderer() {
        final List<byte[]> frames = new ArrayList<>();
        Camera.PreviewCallback original = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                frames.add(data);
            }
        };
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // For a YUV 4:2:0 frame, the 4-by-2 size gives 4*2*3/2 = 12 bytes, the length of the frame
        // array fed below.
        parameters.setPreviewSize(4, 2);
        camera.setParameters(parameters);

        InvocationHandler handler = PaymentMode.createHandler(original,
                Camera.CameraInfo.CAMERA_FACING_FRONT, context, null, false);
        Camera.PreviewCallback wrapped = (Camera.PreviewCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Camera.PreviewCallback.class}, handler);
        byte[] frame = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        wrapped.onPreviewFrame(frame, camera);

        assertEquals(1, frames.size());
        // assertNotSame shows the callback receives a copy rather than the caller's array;
        // assertArrayEquals shows the bytes arrive unchanged.
        assertNotSame(frame, frames.get(0));
        assertArrayEquals(frame, frames.get(0));
        // No beauty bundle ships, so the renderer is never set up (nor its licence accepted).
        assertFalse(BeautyProcessor.initialized);
    }

    @Test
    public void onlyModesOneAndTwoAreAcceptedAndModeTwoLeavesTheCallbackUnwrapped() {
        // 3 is outside the accepted values, so setMode returns false and the static mode keeps the
        // 1 that restoreMode set.
        assertFalse(PaymentMode.setMode(context, 3));
        assertEquals(1, PaymentMode.mode);
        PaymentMode.setMode(context, 2);
        // In mode 2 no handler is created, so the caller keeps its original, unwrapped callback.
        assertNull(PaymentMode.createHandler(new Object(), 0, context, null, false));
    }
}
