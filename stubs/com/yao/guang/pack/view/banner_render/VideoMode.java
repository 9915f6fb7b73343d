// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: VideoMode, the annotation on a
// banner's video mode.
package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoMode {
}
