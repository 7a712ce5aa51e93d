/*
 * Decodes image bytes into a Bitmap that fits the max width and height passed in params. With both
 * limits zero, the image is decoded at full size. Otherwise a bounds-only pass reads the real
 * size, and target dimensions are computed that keep the aspect ratio. The image is then decoded
 * with a power-of-two sample size and finally scaled to the exact target.
 */
package com.dorrevik.android.base.data.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrevik.android.base.data.RawParser;

import java.util.Map;

public final class BitmapParser implements RawParser {
	
	@SuppressWarnings("unused")
	private static final String MAX_HEIGHT_KEY = "mMaxHeight";
	@SuppressWarnings("unused")
	private static final String MAX_WIDTH_KEY = "mMaxWidth";
	@SuppressWarnings("unused")
	private static final String DECODE_CONFIG_KEY = "mDecodeConfig";

	/**
	 * @param rawData byte[]
	 */
	@Override
	public final Object parse(Object rawData, Map params) {
		// rawData must be a byte[], and params must hold all three keys. A missing width or height
		// fails when the null Integer is unboxed.
		return decode((byte[])rawData,params);
	}

    private static Bitmap decode(byte[] rawData, Map<String,Object> params) {
    	int mMaxHeight = (Integer) params.get(MAX_HEIGHT_KEY);
    	int mMaxWidth = (Integer) params.get(MAX_WIDTH_KEY);
    	Bitmap.Config mDecodeConfig = (Bitmap.Config) params.get(DECODE_CONFIG_KEY);
        Bitmap bitmap = null;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // When both limits are zero, the image is decoded at full size with only the preferred
        // config set.
        if (mMaxWidth == 0 && mMaxHeight == 0) {
            decodeOptions.inPreferredConfig = mDecodeConfig;
            bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length,
                    decodeOptions);
        } else {
            // The bounds-only pass fills in outWidth and outHeight without allocating pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(rawData, 0, rawData.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // For example, a 1000x500 image with max 200x200 gives width 200 (0.5*200=100 fits)
            // and height 200/2=100, so the target is 200x100. With max width 0 and max height 100,
            // the width becomes 1000*100/500=200.
            int desiredWidth = calculateTargetSize(mMaxWidth, mMaxHeight,
                                    actualWidth, actualHeight);
            int desiredHeight = calculateTargetSize(mMaxHeight, mMaxWidth,
                                    actualHeight, actualWidth);

            decodeOptions.inJustDecodeBounds = false;
            // For the 1000x500 to 200x100 example, both ratios are 5, so the sample size is 4 and
            // the decode yields 250x125.
            decodeOptions.inSampleSize =
                calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            // The decode returns null on bytes it cannot decode, and that null is returned as-is.
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, decodeOptions);
            // 尺寸不符时缩放到目标尺寸
            if (tempBitmap != null && (tempBitmap.getWidth() != desiredWidth || tempBitmap.getHeight() != desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth,
                		desiredHeight, true);
                // The intermediate bitmap is recycled once the scaled copy exists; the exact-size
                // case returns it unchanged instead.
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }
        return bitmap;
    }
   
    /**
     * 计算输出尺寸
     * @param maxPrimary 最大主尺寸
     * @param maxSecondary 最大次尺寸
     * @param actualPrimary 实际主尺寸
     * @param actualSecondary 实际次尺寸
     * @return 目标主尺寸
     */
    private static int calculateTargetSize(int maxPrimary, int maxSecondary,
    		int actualPrimary, int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        
        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            // For example, max height 100 with an actual size of 1000x500 gives ratio 0.2 and a
            // width of 200.
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        
        // ratio是实际次尺寸/实际主尺寸, 按原图比例换算后次尺寸超出限制时, 以次尺寸为准缩小主尺寸
        if (maxSecondary != 0) {  
        	double ratio = (double) actualSecondary / (double) actualPrimary;
        	double mformer = ratio*maxPrimary;
        	if (mformer>maxSecondary) {
            	// For example, a primary of 500 with a secondary of 1000 and both maxima 200 gives
            	// ratio 2, mformer 400 > 200, and a result of 100.
            	return (int) (maxSecondary / ratio);
            }
        }
        
        return maxPrimary;
    }
    
    /**
     * 计算inSampleSize, 取不大于缩小倍数的2的幂
     * 
     * @param actualWidth 实际宽度
     * @param actualHeight 实际高度
     * @param desiredWidth 目标宽度
     * @param desiredHeight 目标高度
     * @return 采样倍数
     */
    private static int calculateInSampleSize(int actualWidth, int actualHeight,
            int desiredWidth, int desiredHeight) {
        // Use the smallest out of both possible sample sizes.
        double sampleSize = Math.min((double) actualWidth / desiredWidth,
                (double) actualHeight / desiredHeight);
        return powerOfTwoScale(sampleSize);
    }
    
    /**
     * 计算不大于src的最大2的幂
     * @param src 缩小倍数
     * @return 2的幂次方的整数
     */
    private static int powerOfTwoScale(double src) {
        // Returns 1 for any src below 2. For example, 5 gives 4, and 8 gives 8.
        float result = 1.0f;
        while (2.0f*result <= src) {
            result *= 2.0f;
        }
        return (int) result;
    }
}
