/*
 * An abstract banner callback whose onProgress stores the latest reported ratio in the public
 * aspectRatio field.
 */
package unnamed;

public abstract class AspectRatioBase implements BannerCallback {
    public static final float DEFAULT_ASPECT_RATIO = 1.7777778F;
    public float aspectRatio;

    @Override
    public void onProgress(float ratio) {
        aspectRatio = ratio;
    }
}
