package com.talratra.guang.pack.view.banner_render;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an int that is a banner image style: 1 is the default (16:9 unless the image is wider), other values follow the image's own ratio.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface ImageStyle {
    // Source retention only: at run time the marked ints are plain ints, and 1 is the only named
    // style.
    int STYLE_DEFAULT = 1;
}
