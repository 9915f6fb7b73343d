/*
 * Shows a 4D theme preview in an OpenGL ES 2.0 surface driven by Renderer4D, which draws only when
 * asked. A java.util.Timer calls requestRender at the period given by RenderConfig. The timer
 * starts only when the renderer invokes the startRender callback, and it stops on pause, detach,
 * hiding, surface change and surface destruction. At construction a motion sensor listener is
 * chosen, preferring the gyroscope over the accelerometer, then registered and handed to the
 * renderer. destroy releases the renderer through the same path as surface destruction.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccelerometerListener;
import unnamed.GyroscopeListener;
import unnamed.RenderConfig;
import unnamed.Renderer4D;
import unnamed.SensorSupport;
import unnamed.StringDecoderFacade;
import unnamed.ThemeBundleLoader;

public class GLSurfaceView4D extends GLSurfaceView implements Renderer4D.RenderCallback {

    private Timer renderTimer;
    private SurfaceHolder surfaceHolder;
    private final Renderer4D renderer;
    private MySensorEventListener sensorListener = null;

    public GLSurfaceView4D(Context context, ThemesListObject passedObject, ThemeBundleLoader.ThemeData passedDataObject) {
        super(context);
        // GLSurfaceView requires the EGL version to be set before setRenderer and the render mode
        // after it. With RENDERMODE_WHEN_DIRTY nothing is drawn until requestRender is called,
        // which is what the timer supplies.
        setEGLContextClientVersion(2);
        renderer = new Renderer4D(context, passedDataObject);
        renderer.setCallback(this);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        initSensorListener();
    }

    /**
     * Drops any previous listener, and the renderer's reference to it, before choosing a new one,
     * so at most one listener stays registered; failures while unregistering are ignored. If
     * neither sensor exists, the renderer is left without a listener. If registering throws, the
     * renderer is not given the listener.
     */
    private void initSensorListener() {
        if (sensorListener != null) {
            try {
                sensorListener.unregister();
                sensorListener = null;
            } catch (Exception e) {
            }
        }
        try {
            if (renderer != null) {
                renderer.setSensorListener(null);
            }
        } catch (Exception e) {
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(StringDecoderFacade.decodeString(""));
        SensorSupport sensorSupport = new SensorSupport(sensorManager);
        if (sensorSupport.hasGyroscope()) {
            sensorListener = new GyroscopeListener((SensorManager) getContext().getSystemService(StringDecoderFacade.decodeString("")), getContext());
        } else if (sensorSupport.hasAccelerometer()) {
            sensorListener = new AccelerometerListener((SensorManager) getContext().getSystemService(StringDecoderFacade.decodeString("")), getContext());
        } else {
            // device has neither sensor
            return;
        }
        if (sensorListener != null && renderer != null) {
            try {
                sensorListener.register();
                renderer.setSensorListener(sensorListener);
            } catch (Exception e) {
                // registering the sensor failed

                String msg = e.getMessage();

            }
        }

    }

    /**
     * State 1 only stops the timer; any other value restarts it. The old timer is always cancelled
     * first, so two timers never request frames together. The period is in milliseconds, so a
     * frame cost of 16 gives about 62 requests a second; Timer rejects a period of zero or less.
     */
    private void updateRenderTimer(final int state) {
        if (renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
        }
        if (state == 1) {
            // stop rendering
            return;
        }

        renderTimer = new Timer();
        renderTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                requestRender();
            }
        }, 0, RenderConfig.INSTANCE.getFrameCost());

    }

    @Override
    public void onDetachedFromWindow() {
        updateRenderTimer(1);
        super.onDetachedFromWindow();
    }

    // Handle measuring and sizing it
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Call the superclass
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onPause() {
        updateRenderTimer(1);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The timer is not restarted here; in this class only startRender restarts it.
        super.onResume();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            updateRenderTimer(1);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        updateRenderTimer(1);
        super.surfaceChanged(surfaceHolder, format, width, height);
        String msg = StringDecoderFacade.decodeString("") + width + StringDecoderFacade.decodeString("") + height;

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stopping the timer first means no further frame requests are scheduled once the renderer
        // is released.
        updateRenderTimer(1);
        if (renderer != null) {
            renderer.release();
        }
        super.surfaceDestroyed(surfaceHolder);
    }

    @Override
    public void startRender() {
        updateRenderTimer(0);
    }

    public void destroy() {
        // Uses the holder saved by surfaceCreated; it is null if no surface has been created yet.
        surfaceDestroyed(this.surfaceHolder);
    }
}
