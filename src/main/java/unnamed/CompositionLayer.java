/*
 * Renders a Lottie precomposition by owning an ordered list of child layers and passing
 * visibility, progress, drawing, bounds and key-path lookups down to them. The constructor builds
 * the children from the layer models, attaches track mattes and links each child to its parent by
 * id. Progress is remapped before it reaches the children: either through the time-remap animation
 * or by subtracting the layer's start progress, and then divided by the time stretch. Mask queries
 * are computed once and cached in two nullable Boolean fields.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {

    /**
     * Children kept in the same order as the layer models; matte source layers are held by the
     * layer they matte and are not in this list.
     */
    private final List<BaseLayer>       layers        =new ArrayList<>();
    private final RectF                 layerBounds   =new RectF();
    private final RectF                 clipBounds    =new RectF();
    private final Paint                 layerPaint    =new Paint();
    @Nullable
    private       BaseKeyframeAnimation<Float, Float>              timeRemap;
    @Nullable
    private       Boolean                                             hasMaskedChildCache;
    @Nullable
    private       Boolean                                             hasDescendantCache;

    public CompositionLayer(LottieDrawable lottieDrawable, Layer layerModel, List<Layer> layerModels,
                            LottieComposition composition) {
        super(lottieDrawable, layerModel);
        TimeRemapping timeRemapping=layerModel.getTimeRemapping();
        if (timeRemapping!=null) {
            timeRemap=timeRemapping.getAnimation();
            addAnimation(timeRemap);
            timeRemap.addUpdateListener(this);
        } else {
            timeRemap=null;
        }

        // Maps layer id to created layer, so the second pass can find parents without searching
        // the list.
        LongSparseArray<BaseLayer> layerMap=new LongSparseArray<>(composition.getPrecomps().size());
        BaseLayer mattedLayer=null;
        // Walks the models backwards so the layer just before a matted layer in the model list is
        // created right after it. For models [A, B] where B has matte type ADD: B is inserted at
        // index 0 and marked, then A becomes B's matte and is not added to the list.
        for (int i=layerModels.size()-1; i>=0; i--) {
            Layer lm=layerModels.get(i);
            BaseLayer layer=BaseLayer.create(this, lm, lottieDrawable, composition);
            if (layer!=null) {
                layerMap.put(layer.getLayer().getId(), layer);
                if (mattedLayer!=null) {
                    mattedLayer.addMatte(layer);
                    mattedLayer=null;
                } else {
                    // Inserting at the front while walking backwards keeps the list in model
                    // order.
                    layers.add(0, layer);
                    switch (lm.getMatteType()) {
                        case ADD:
                        case INVERT:
                            mattedLayer=layer;
                            break;
                        default:
                            // Do nothing
                            break;
                    }
                }
            }
        }

        // Runs after every child exists, so a parent that appears later in the model list can
        // still be found.
        for (int i=0; i<layerMap.size(); i++) {
            long key=layerMap.keyAt(i);
            BaseLayer layerView=layerMap.get(key);
            if (layerView==null) {
                continue;
            }

            BaseLayer parentLayer=layerMap.get(layerView.getLayer().getParentId());
            if (parentLayer!=null) {
                layerView.setParent(parentLayer);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        for (BaseLayer layer : this.layers) {
            layer.setVisible(visible);
        }
    }

    @Override
    public void setProgress(@FloatRange(from=0f, to=1f) float progress) {
        super.setProgress(progress);

        if (timeRemap!=null) {
            // Adds 0.01 to the frame count. For example, a remap value of 2.0, a frame rate of 30,
            // a start frame of 0 and 120 frames give (60 - 0) / 120.01, about 0.49996.
            float fr=lottieDrawable.getComposition().getDurationFrames()+0.01f;
            float thisStartTime=layerModel.getComposition().getStartFrame();
            progress=timeRemap.getValue()*layerModel.getComposition().getFrameRate();
            progress-=thisStartTime;
            progress/=fr;
        }
        if (timeRemap==null) {
            progress-=layerModel.getStartProgress();
        }

        // The layer named "__container" is never stretched; a stretch of zero is skipped to avoid
        // dividing by zero.
        if (layerModel.getTimeStretch()!=0 && !"__container".equals(layerModel.getName())) {
            progress/=layerModel.getTimeStretch();
        }
        for (int i=layers.size()-1; i>=0; i--) {
            BaseLayer layer = layers.get(i);
            layer.setProgress(progress);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A null callback only clears the callback on an existing remap animation, which keeps its
        // keyframes. A non-null callback replaces the remap with an animation driven by that
        // callback and registers it with this layer.
        if (property==LottieProperty.TIME_REMAP) {
            if (callback==null) {
                if (timeRemap!=null) {
                    timeRemap.setValueCallback(null);
                }
            } else {
                timeRemap=new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback);
                timeRemap.addUpdateListener(this);
                addAnimation(timeRemap);
            }
        }
    }

    /**
     * Returns whether there are masks anywhere in the composition's descendants.
     */
    public boolean hasMasks() {
        if (hasMaskedChildCache!=null) {
            return hasMaskedChildCache;
        }
        // Checks only ShapeLayer children for their own masks and recurses into nested
        // compositions; other child types are not inspected.
        for (int i=layers.size()-1; i>=0; i--) {
            BaseLayer layer=layers.get(i);
            if (layer instanceof ShapeLayer) {
                if (layer.hasMasksOnThisLayer()) {
                    hasMaskedChildCache=true;
                    return true;
                }
            } else if (layer instanceof CompositionLayer && ((CompositionLayer) layer).hasMasks()) {
                hasMaskedChildCache=true;
                return true;
            }
        }
        hasMaskedChildCache=false;
        return false;
    }

    /**
     * Returns whether there are masks on this layer or any of its child layers.
     */
    public boolean hasDescendantMasks() {
        if (hasDescendantCache!=null) {
            return hasDescendantCache;
        }
        if (hasMasksOnThisLayer()) {
            hasDescendantCache=true;
            return true;
        }
        // Looks only one level down: direct children's own masks, not grandchildren.
        for (int i=layers.size()-1; i>=0; i--) {
            if (layers.get(i).hasMasksOnThisLayer()) {
                hasDescendantCache=true;
                return true;
            }
        }
        hasDescendantCache=false;
        return false;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Trace.beginSection("");
        // The clip covers the precomp's width and height, mapped into canvas space by the parent
        // matrix.
        clipBounds.set(0, 0, layerModel.getPreCompWidth(), layerModel.getPreCompHeight());
        parentMatrix.mapRect(clipBounds);
        // Group alpha is needed only when more than one child could overlap and the alpha is not
        // fully opaque.
        boolean isDrawingWithOffscreenLayer =
                lottieDrawable.Ii1i1l()
                        && layers.size()>1
                        && parentAlpha!=255;
        int newAlpha=parentAlpha;
        if (isDrawingWithOffscreenLayer) {
            layerPaint.setAlpha(parentAlpha);
            CanvasUtils.saveLayer(canvas, clipBounds, layerPaint);
            // The alpha is applied to the whole offscreen layer, so the children below are drawn fully opaque.
        } else {
            // Save so that the restore below is balanced.
            canvas.save();
        }
        if (isDrawingWithOffscreenLayer) {
            newAlpha=255;
        }

        for (int i=layers.size()-1; i>=0; i--) {
            boolean nonEmptyClip=true;
            // An empty clip rectangle means no clipping. When the clip does not intersect the
            // canvas, clipRect returns false and that child is skipped.
            if (!clipBounds.isEmpty()) {
                nonEmptyClip=canvas.clipRect(clipBounds);
            }
            if (nonEmptyClip) {
                layers.get(i).draw(canvas, parentMatrix, newAlpha);
            }
        }
        // Balances either the saveLayer or the plain save above.
        canvas.restore();
        Trace.endSection("");
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        // Each child gets the same depth and partial path, so children match at this composition's
        // level.
        for (int i=0; i<layers.size(); i++) {
            layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        for (int i=layers.size()-1; i>=0; i--) {
            // Reset before each child so one child's bounds do not carry into the next union.
            layerBounds.set(0, 0, 0, 0);
            layers.get(i).getBounds(layerBounds, boundsMatrix, true);
            outBounds.union(layerBounds);
        }
    }


}
