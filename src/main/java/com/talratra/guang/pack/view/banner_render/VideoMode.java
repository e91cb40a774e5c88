package com.talratra.guang.pack.view.banner_render;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an int that says how a video ad's view is fitted: 0 sizes the banner to the video, 1 sizes the media view to the banner.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface VideoMode {
    // Source retention only: nothing at run time limits a marked int to these two values.
    int FIT_BANNER = 0;
    int FIT_MEDIA = 1;
}
