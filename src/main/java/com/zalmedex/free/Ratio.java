package com.zalmedex.free;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Display aspect: the longer side is 1, the shorter is short/long. A 1080x1920 portrait screen
 * gives widthRatio 0.5625, heightRatio 1, diff 0.4375.
 */
class Ratio {
    public float diff; //Abs difference between widthRatio and heightRatio
    public float widthRatio; //Normalized ratio of a width when height is constant 1
    public float heightRatio; //Normalized ratio of a height when width is constant 1
	
    private WindowManager windowManager;
    private DisplayMetrics displayMetrics;
    
    /**
     * @param context Context used to look up the window service
     */
    public Ratio(Context context) {
    	displayMetrics = new DisplayMetrics();
    	windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    	
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        
        if (width > height) {
            this.widthRatio = 1;
        } else {
            this.widthRatio = (float) width / height;
        }

        if (height > width) {
            this.heightRatio = 1;
        } else {
            this.heightRatio = (float) height / width;
        }

        this.diff = Math.abs(this.widthRatio - this.heightRatio);
    }
    
    /**
     * Re-reads the metrics with the stored WindowManager and recomputes the same values, e.g.
     * after rotation swaps width and height.
     */
    public void Update() {
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;

        if (width > height) {
            this.widthRatio = 1;
        } else {
            this.widthRatio = (float) width / height;
        }

        if (height > width) {
            this.heightRatio = 1;
        } else {
            this.heightRatio = (float) height / width;
        }

        this.diff = Math.abs(this.widthRatio - this.heightRatio);
    }
}
