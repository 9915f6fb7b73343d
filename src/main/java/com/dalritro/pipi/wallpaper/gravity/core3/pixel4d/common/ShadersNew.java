/*
 * Provides GLSL shader source text as six strings: a vertex and fragment pair each for simple
 * drawing, video playback and 4D rendering. Each string is decoded once by StringDecoderFacade
 * when the class initializes. After that its getter returns it unchanged, so repeated calls do no
 * decoding and hand back the same String object. Callers go through the shared INSTANCE. The
 * getters are instance methods but read static fields, so every instance returns the same text.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.common;

import androidx.annotation.Keep;

import unnamed.StringDecoderFacade;

@Keep
public final class ShadersNew{

    /**
     * Shared instance for calling the getters. It is created before the shader fields below are
     * assigned during class initialization. Callers are not affected, because each getter reads
     * its field at call time.
     */
    public static ShadersNew INSTANCE = new ShadersNew();

    /**
     * The simple and video vertex shaders are decoded from identical encoded text, so they hold
     * the same source.
     */
    private static String SimpleVertexShader = StringDecoderFacade.decodeString("WF9dVFdEVBhbUEEZEUF/bmZ0WUJDXFUKPlNMQktRVERBSBFCV1sCGVlmXkZERV1dVg0zWUJFR0RTQUZdFk9dVQMVTGVRSkxDS111XlpfVQ84TldLQV9fUg1HUVEKFk9sU0lBWENRcVdZS1wNO0NCWFASVVdQVh4YFVY7FBJfWmZoWUJcWVhbXBgLGU17Z2VgUEBAUU4ZEhZQZUJCXUZRWVcDPBEVW2VRSkxDS111XlpfVRQPGFdtXU5FQF9Ud11XRF0DPEw/");

    private static String SimpleFragmentShader = StringDecoderFacade.decodeString("XUNRUVFFUFdYEV1EVlxCGFBVV1dFDidHVUBBX1dfFkdQTgMURGxTQUxDQ1BuXltAXA0zTVhYU0JDWRJLV1RIWlRHH3UUQWxTQUxDQ1AWO0JdUVIZVVdYWwUYFEkyFhlfWm5zX1BTcVdaVkoWDBVZVExGTURcCnIZRnlUTEZNRFwUFkdhSElAR0pTeldZQ1EECj5bXh5eVGl3R0xWd11UWUsWVxEIEBEEHAgfQlxfQlZMQ1AJRTxEMg==");

    // video player shaders
    private static String mVertexShaderVid = StringDecoderFacade.decodeString("WF9dVFdEVBhbUEEZEUF/bmZ0WUJDXFUKPlNMQktRVERBSBFCV1sCGVlmXkZERV1dVg0zWUJFR0RTQUZdFk9dVQMVTGVRSkxDS111XlpfVQ84TldLQV9fUg1HUVEKFk9sU0lBWENRcVdZS1wNO0NCWFASVVdQVh4YFVY7FBJfWmZoWUJcWVhbXBgLGU17Z2VgUEBAUU4ZEhZQZUJCXUZRWVcDPBEVW2VRSkxDS111XlpfVRQPGFdtXU5FQF9Ud11XRF0DPEw/");

    private static String mFragmentShaderVid = StringDecoderFacade.decodeString("DlRMRl1YSlFZXxVqfWt9fWVmfXF9akRcVVVdaVxAQlRHQ1BYEgIWS11HRFxfVD5CSlNaUUVYWkMRXFtfXkkYUF1aTEUPOE5XS0FfX1INR1FRChZPbFNJQVhDUXFXWUtcDTtAQ1hSXUpbGUtXXEVBVEZ3QEJcSlhQWWJ0ZxJLYlxAQkRHSAo+RFdfXRhbUFxDGR0SQzwZGFFdamtDVVV7WVVXRBEIDUVRSkxDS10EdR1eZVFKTENLXRoRQ3lUTEZNRFx7WV5HSRgPOEU8");

    private static String VertexShader4D = StringDecoderFacade.decodeString("WF9dVFdEVBhbUEEZEUF/bmZ0WUJDXFUKPlNMQktRVERBSBFCV1sCGVlmXkZERV1dVg0zWUJFR0RTQUZdFk9dVQMVTGVRSkxDS111XlpfVQ84TldLQV9fUg1HUVEKFk9sU0lBWENRcVdZS1wNO0NMQ01bVlEZTlNSBw1cc0tKWQIyQF5cSRFZU1FYEREWSj8NEVNeZ2ZWS19FXEJfFA8YQ3RuZnxUWUNdShgcGVlmXkZERV1dVg0zGBZHYUhJQEdKU3pXWUNRDQwUU2xTQUxDQ1BuXltAXA0zRTw=");

    private static String FragmentShader4D = StringDecoderFacade.decodeString("XUNRUVFFUFdYEV1EVlxCGFBVV1dFDidHVUBBX1dfFkdQTgMURGxTQUxDQ1BuXltAXA0zTVhYU0JDWRJLV1RIWlRHH3UUQWxTQUxDQ1AWO0FcUVBWSlsRRkxcRF5dRAt8FldhSElAR0pTAjJDX1xLXkZfGEBcWwQRWGpIRl0DPE9XX1UVQFBdXBAfGUM8ERVbVFcGGFtYSHVeWUJDFA8YQlxAQkRHSANwGl5iXEBCREdIHRREbFNBTENDUG5eW0BcHwIyFhFDSFIGElxfSkhaUFZIXFFcTBYEGEBUVh8ZWXVBRFYYHBEdBVxVQntZVVdEH1INHBQCFgMQGBwRBwMBHRsYDTMYFlZZcndGU191VlRZQxUQEUBXQEJMSlMDcQVCYFdAQkxKUx0VW2VRSkxDS111XlpfVR9WUUVJVFdSUEBUWkYRDTNRUBlSQW5yQFlReldaXkcDUBQPBRYJFgYYTklYR1FZRF0DSztIJw==");


    public final String getFragmentShader4D() {
        return FragmentShader4D;
    }

    public final String getMFragmentShaderVid() {
        return mFragmentShaderVid;
    }

    public final String getMVertexShaderVid() {
        return mVertexShaderVid;
    }

    public final String getSimpleFragmentShader() {
        return SimpleFragmentShader;
    }

    public final String getSimpleVertexShader() {
        return SimpleVertexShader;
    }

    public final String getVertexShader4D() {
        return VertexShader4D;
    }



}
