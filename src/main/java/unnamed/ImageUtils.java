package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 画像関連のutil
 */
public class ImageUtils {
	
	private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final int MODE_TILE = 0;
	public static final int MODE_STRETCH = 1;
	public static final int MODE_FIT = 2;
	
	/**
	 * 画像を回転する
	 * @param degree
	 * @param src
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap src){
		Matrix mat = new Matrix();
		mat.postRotate(degree);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mat, true);
	}
	
	/**
	 * 画像をリサイズする（拡大/縮小）
	 * @param src
	 * @param rate
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap src, float rate){
		return resizeBitmap(src, (int)(src.getWidth() * rate), (int)(src.getHeight() * rate));
	}
	
	/**
	 * 丸角の画像を作成する
	 * @param bitmap
	 * @param radius
	 * @return
	 */
	public static Bitmap createRoundedBitmap(Bitmap bitmap, float radius) {
		if (bitmap == null) return null;
		
		float roundPx = radius;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    Paint paint = new Paint();
	    Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    Rect desRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    RectF rectF = new RectF(desRect);
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, srcRect, desRect, paint);
	    return output;
	}
	
	/**
	 * 丸角のサムネイルを作成する
	 * @param bitmap
	 * @param radius
	 * @param thumWidth
	 * @param thumHeight
	 * @return
	 */
	public static Bitmap createRoundedThumbnail(Bitmap bitmap, float radius, int thumWidth, int thumHeight) {
		if (bitmap == null) return bitmap;
		
		float roundPx = radius;
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		//元画像から判断
		Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
		
		if (bitmapWidth != thumWidth || bitmapHeight != thumHeight) {
			float ratio = (float) thumHeight / (float) bitmapHeight;
			if (bitmapWidth * ratio < thumWidth) {
				ratio = (float) thumWidth / (float) bitmapWidth;
			}
			
			float targetWidth = thumWidth / ratio;
			float targetHeight = thumHeight / ratio;
			float diffW = bitmapWidth - targetWidth;	//widthが余る場合は調整
			float diffH = bitmapHeight - targetHeight;	//heightが余る場合は調整
			if(diffW > 0 || diffH > 0){
				if(diffW > 0){
					diffW = (int)diffW / 2;
				}else{
					diffW = 0;
				}
				if(diffH > 0){
					diffH = (int)diffH / 2;
				}else{
					diffH = 0;
				}
				srcRect.set((int)diffW, (int)diffH, bitmapWidth - (int)diffW, bitmapHeight - (int)diffH);
			}
		}
		Bitmap output = Bitmap.createBitmap(thumWidth, thumHeight, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    Paint paint = new Paint();
	    Rect destRect = new Rect(0, 0, output.getWidth(), output.getHeight());
	    RectF rectF = new RectF(destRect);
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, srcRect, destRect, paint);
	    return output;
	}

    /**
     * Whether the Uri authority is the external storage document provider.
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority())) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Whether the Uri authority is the document provider addressed by numeric ids.
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority())) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Whether the Uri authority is the media document provider.
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isMediaDocument(Uri uri) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority())) {
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Whether the Uri authority is the one whose last path segment is returned as is.
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority())) {
            return true;
        }else{
            return false;
        }
    }
    
	/**
	 * MediaStoreから画像経路を取得する
	 * @param context
	 * @param uri
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getRealPathFromUri(Context context, Uri uri){
		final boolean is19 = Build.VERSION.SDK_INT >= 19;	//API19以上
		if (is19 && DocumentsContract.isDocumentUri(context, uri)) {
        if (isExternalStorageDocument(uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final String type = split[0];

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
            	return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
            }
            return null;
        }
        else if (isDownloadsDocument(uri)) {

            final String id = DocumentsContract.getDocumentId(uri);
            final Uri contentUri;
            try {
                contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
            } catch (NumberFormatException e) {
                return null; // a document id that is not a row number (newer platforms)
            }

            return getDataColumn(context, contentUri, null, null);
        }
        else if (isMediaDocument(uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));

            final String type = split[0];

            Uri contentUri = null;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
            final String[] selectionArgs = new String[] {
                    split[1]
            };

            return getDataColumn(context, contentUri, selection, selectionArgs);
        }
    }
    else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

        if (isGooglePhotosUri(uri))
            return uri.getLastPathSegment();

        return getDataColumn(context, uri, null, null);
    }
    else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
        return uri.getPath();
    }

    return null;
	}

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

	/**
	 * 画像を読み込む
	 * @param filePath
	 * @param w
	 * @param h
	 */
	public static Bitmap loadRotatedBitmap(String filePath, int w, int h){
		try{
			int exifRotate = readExifRotation(filePath);
			Bitmap desrc = decodeSampledBitmap(filePath, w, h);	//画像のサイズを計算して
			if(exifRotate == 0) return desrc;
			
			return rotateBitmap(exifRotate, desrc);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 画像をリサイズする
	 * @param sourceBitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap resizeBitmap(Bitmap sourceBitmap, int w, int h) {
		if (sourceBitmap == null) {
			Log.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
			return null;
		}

		if (w == sourceBitmap.getWidth() && h == sourceBitmap.getHeight()) {
			return sourceBitmap;
		} else {
			Bitmap bitmap = null;
			try {
				bitmap =  Bitmap.createScaledBitmap(sourceBitmap, w, h,true);
			} catch (OutOfMemoryError e) {
				Log.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}catch(Exception e){
				Log.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return bitmap;
		}
	}

	/**
	 * Android端末の画像をメモリ管理にして読み込む
	 * @param pathName
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(String pathName,
			int w, int h) {
		
		Bitmap bitmap = null;
		
		try{
			File desFile = new File(pathName);
			
			BitmapFactory.Options options = new BitmapFactory.Options();

			//1回目のデコードを行うと、実際にデコードされず、画像サイズが計算されます
			options.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(desFile)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			// Calculate inSampleSize
			int scale = 1;
			while (true) {
				if ((options.outWidth / scale)/2 < w
						|| (options.outHeight / scale)/2 < h) {
					break;
				}
				scale *= 2;
			}

			// 2回目のデコードで実際読み込み
			options = new BitmapFactory.Options();
			
			options.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(desFile)) {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			}
		}catch(IOException fnf){
			fnf.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * タイル描画（収まらない場合はストレッチ）
	 * @param canvas
	 * @param bmp
	 * @param dLeft
	 * @param dTop
	 * @param dWidth
	 * @param dHeight
	 * @param p
	 */
	public static void drawTiled(Canvas canvas, Bitmap bmp, int dLeft, int dTop, int dWidth, int dHeight, Paint p) {
    	if(bmp.getWidth() <= dWidth - dLeft && bmp.getHeight() <= dHeight - dTop){
	        Rect bounds = new Rect(0, 0, dWidth - dLeft, dHeight - dTop);
	        Shader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	        Shader oldShader = p.getShader();
	        p.setShader(shader);
	        canvas.save();
	        canvas.translate(dLeft, dTop);
	        canvas.drawRect(bounds, p);
	        p.setShader(oldShader);
	        canvas.restore();
    	}else{
    		drawStretched(canvas, bmp, dLeft, dTop, dWidth, dHeight, p);
    	}
    }
	
	/**
	 * ストレッチ -> 領域に合わせて拡大/縮小して描画
	 * @param canvas
	 * @param src
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 * @param paint
	 */
	public static void drawStretched(Canvas canvas, Bitmap src, int left, int top, int width, int height, Paint paint) {
        float scaleX = ((float) width - left) / src.getWidth();
        float scaleY = ((float) height - top)/ src.getHeight();
        canvas.save();
        canvas.translate(left, top);	//左上角を基準
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(src, 0, 0, paint);
        canvas.restore();
    }
	
	/**
	 * Centers the source bitmap within the destination bounds.
	 *
	 * If the source is larger than the destination it will be scaled down by image ratio until both dimensions fit inside
	 * the destination.
	 *
	 * If the source is smaller than the destination it will not be changed. This is the same behavior as
	 * {@link android.widget.ImageView ImageView}'s CENTER mode.
	 *
	 * @param canvas The destination Canvas for drawing
	 * @param src The Bitmap to be drawn
	 * @param dLeft The left border of the destination rect
	 * @param dTop The top border of the destination rect
	 * @param dWidth The right border of the destination rect
	 * @param dHeight The bottom border of the destination rect
	 * @param p The pain object used to perform drawing operations
	 */
	public static void drawCenterInside(Canvas canvas, Bitmap src, int dLeft, int dTop, int dWidth, int dHeight, Paint p) {
		int sWidth = src.getWidth();
		int sHeight = src.getHeight();
		int dw = dWidth - dLeft, dh = dHeight - dTop;

		canvas.save();
		if (sWidth <= dw && sHeight <= dh) {
			canvas.translate(dLeft + (dw - sWidth) / 2, dTop + (dh - sHeight) / 2);
		} else if (dw * sHeight > dh * sWidth) {
			float scale = (float) dh / sHeight;
			canvas.translate(dLeft + (dw - (int) (sWidth * scale)) / 2, dTop + (dh - (int) (sHeight * scale)) / 2);
			canvas.scale(scale, scale);
		} else {
			float scale = (float) dw / sWidth;
			canvas.translate(dLeft + (dw - (int) (sWidth * scale)) / 2, dTop + (dh - (int) (sHeight * scale)) / 2);
			canvas.scale(scale, scale);
		}
		canvas.drawBitmap(src, 0, 0, p);
		canvas.restore();
	}
	
	/**
	 * Scales the src bitmap to fill the dst bounds, centered, and clips what lies outside them.
	 * @param canvas
	 * @param src
	 * @param dLeft
	 * @param dTop
	 * @param dWidth
	 * @param dHeight
	 * @param p
	 */
	public static void drawCenterCrop(Canvas canvas, Bitmap src, int dLeft, int dTop, int dWidth, int dHeight, Paint p) {
		if(src == null) return;

		int sWidth = src.getWidth();
		int sHeight = src.getHeight();
		int dw = dWidth - dLeft;
		int dh = dHeight - dTop;

		canvas.save();
		canvas.clipRect(dLeft, dTop, dWidth, dHeight);

		if (dw * sHeight < dh * sWidth) {
			float scale = (float) dh / sHeight;
			canvas.translate(dLeft + (dw - (int) (sWidth * scale)) / 2, dTop + (dh - (int) (sHeight * scale)) / 2);
			canvas.scale(scale, scale);
		} else {
			float scale = (float) dw / sWidth;
			canvas.translate(dLeft + (dw - (int) (sWidth * scale)) / 2, dTop + (dh - (int) (sHeight * scale)) / 2);
			canvas.scale(scale, scale);
		}
		canvas.drawBitmap(src, 0, 0, p);

		canvas.restore();
	}
	
	
	
	public static void drawWithMode(Canvas c, Drawable pic, int mode, int left, int top, int right, int bottom, Paint paint){
		if(pic instanceof BitmapDrawable){
			Bitmap src = ((BitmapDrawable) pic).getBitmap();
			if(src != null && !src.isRecycled()){
				switch(mode){
				case 0:	//タイル
					drawTiled(c, src, left, top, right, bottom, paint);
				break;
				case 1:	//拡大
					drawStretched(c, src, left, top, right, bottom, paint);
				break;
				case 2:	//FIT
					ImageUtils.drawCenterInside(c, src, left, top, right, bottom, paint);
				break;
				}
			}
		}else if(pic instanceof NinePatchDrawable){
			pic.setBounds(left, top, right, bottom);
			pic.draw(c);
		}
	}
	
	/**
     * 指定領域に合わせて拡大するmatrixを設定する
     * @param matrix
     * @param screenWidth
     * @param screenHeight
     * @param showBarLeft
     * @param showBarTop
     * @param showBarRight
     * @param showBarBottom
     */
    public static void setCenterMatrix(Matrix matrix, int screenWidth, int screenHeight, int showBarLeft, int showBarTop, int showBarRight, int showBarBottom){
    	matrix.setTranslate(showBarLeft, showBarTop);
    	float widthRatio = (float) ((showBarRight - showBarLeft) * 1.01 / screenWidth);
    	float heightRatio = (float) ((showBarBottom - showBarTop) * 1.01 / screenHeight);
		matrix.preScale(widthRatio, heightRatio);
    }
    
    /**
     * Equipment screen shoot icon size rescale.
     * @param bitmap Original bitmap.
     * @param thumWidth Thumbnail width size.
     * @param thumHeight Thumbnail height size.
     * @return Bitmap thumbnail which rescale.
     */
	public static Bitmap resizeCenterCrop(Bitmap bitmap, int thumWidth, int thumHeight){
		if(bitmap == null) return bitmap;
		
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		if (bitmapWidth != thumWidth || bitmapHeight != thumHeight) {
			Matrix matrix = new Matrix();
			float ratio = (float) thumHeight / (float) bitmapHeight;
			if (bitmapWidth * ratio < thumWidth) {
				ratio = (float) thumWidth / (float) bitmapWidth;
			}
			matrix.postScale(ratio, ratio);
			float diffW = bitmapWidth * ratio - thumWidth;	//拡大後のwidthが余る場合は調整
			float diffH = bitmapHeight * ratio - thumHeight;	//拡大後のheightが余る場合は調整
			if(diffW > 0 || diffH > 0){
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
				if(diffW > 0){
					diffW = (int)diffW / 2;
				}else{
					diffW = 0;
				}
				if(diffH > 0){
					diffH = (int)diffH / 2;
				}else{
					diffH = 0;
				}
				bitmap = Bitmap.createBitmap(bitmap, (int)diffW, (int)diffH, thumWidth, thumHeight);
			}else{
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			}
		}
		return bitmap;
	}
	
	/**
	 * URIからファイルパスを取得する
	 * @param ctx
	 * @param uri
	 * @return
	 */
	public static String getFilePath(Context ctx, Uri uri){
		final boolean is19 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
		if(is19){
			return getRealPathFromUri(ctx, uri);
		}else{
			String[] filePathColumn = { MediaStore.MediaColumns.DATA };
			String filePath = null;
			if (uri != null) {
				String urs = uri.toString();
				String strm = urs.substring(10, urs.length());
				String prev = StringDecoder.decode(new byte[]{}, new byte[]{});
				if(strm.startsWith(prev)){	//このプレフィックスならパスは返さない
					return null;
				}
			}
			Cursor cursor = ctx.getContentResolver().query(uri, filePathColumn, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					filePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
			return filePath;
		}
	}
	
	/**
	 * png画像を作成する
	 * @param bitmap
	 * @return
	 */
	public static byte[] bitmapToPng(Bitmap bitmap){
		byte[] bytearray = null;
		ByteArrayOutputStream stream = null;
		try{
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			bytearray = stream.toByteArray();
			return bytearray;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytearray;
    }
	
	/**
	 * 元画像のExifを読み取り回転角度を取ってくる
	 * @param filePath
	 */
	public static int readExifRotation(String filePath) {
		int exifRotate = 0;
		try{
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(StringDecoder.decode(new byte[] {}, new byte[] {}), ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					exifRotate = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					exifRotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					exifRotate = 270;
					break;
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		AppLog.error(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {})+ exifRotate);
		return exifRotate;
	}
	
	/**
	 * レイヤ描画
	 * @param ctx
	 * @param bottomLayer
	 * @param topLayer
	 * @return
	 */
	public static Drawable layerDrawables(Context ctx, Drawable bottomLayer, Drawable topLayer) {
    	int btuh = bottomLayer.getIntrinsicHeight();
    	int btuw = bottomLayer.getIntrinsicWidth();
    	
    	Bitmap canvasBitmap = Bitmap.createBitmap(btuw, btuh, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(canvasBitmap);
    	
    	int topuh = topLayer.getIntrinsicHeight();
    	int topuw = topLayer.getIntrinsicWidth();
    	bottomLayer.setBounds(0, 0, btuw, btuh);
    	bottomLayer.draw(canvas);
    	topLayer.setBounds(0, 0, topuw, topuh);
    	topLayer.draw(canvas);
    	
    	BitmapDrawable bitmapDrawable = new BitmapDrawable(canvasBitmap);
    	DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
    	bitmapDrawable.setTargetDensity(dm);
    	return bitmapDrawable;
    }

	/**
	 * 下のレイヤの右上に上のレイヤを重ねて描画
	 * @param ctx
	 * @param bottomLayer
	 * @param topLayer
	 * @return
	 */
	public static Drawable overlayCornerBadge(Context ctx, Drawable bottomLayer, Drawable topLayer){
		int btuh = bottomLayer.getIntrinsicHeight();
		int btuw = bottomLayer.getIntrinsicWidth();

		Bitmap canvasBitmap = Bitmap.createBitmap(btuw, btuh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);

		int topuh = topLayer.getIntrinsicHeight();
		int topuw = topLayer.getIntrinsicWidth();
		bottomLayer.setBounds(0, 0, btuw, btuh);
		bottomLayer.draw(canvas);

		canvas.save();

		int popW = btuw - topuw - DensityUtil.dp2px(5.0F);
		canvas.translate(popW, DensityUtil.dp2px(5.0F));

		topLayer.setBounds(0, 0, topuw, topuh);
		topLayer.draw(canvas);


		canvas.restore();

		BitmapDrawable bitmapDrawable = new BitmapDrawable(canvasBitmap);
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		bitmapDrawable.setTargetDensity(dm);
		return bitmapDrawable;
	}
}
