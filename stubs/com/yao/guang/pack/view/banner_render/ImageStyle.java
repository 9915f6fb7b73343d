// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: ImageStyle, the annotation on a
// banner's image style.
package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
