/*
 * Reads the default display size in pixels through WindowManager. calcAll stores the width, the
 * height and the smaller and larger side in static fields shared by the whole process. These
 * fields stay zero until calcAll runs. getDestiny returns the display density factor.
 */
package ru.solnotor.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

// позволяет получать экранные размеры новым и старым аппаратам
public class DispSize {

    public static int w, h, bigSide, smallestSide;

    public static void calcAll(Context con){
        w = dWidth(con);
        h = dHeight(con);
        // For 1080 by 1920 this gives 1080 as the smallest side and 1920 as the big side; when
        // width equals height both get the same value.
        smallestSide = w>h ? h : w;
        bigSide = w>h ? w : h;
    }

	public static int dWidth(Context con){
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	int width;
    	// The check is strictly above Honeycomb, so Honeycomb itself takes the getWidth branch.
    	if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
    		Point size = new Point();
    		display.getSize(size);
    		width = size.x;
    	}else
    		width = display.getWidth();
    	return width;
	}

    public static int dHeight(Context con){
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
        int height;
    	if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
    		Point size = new Point();
    		display.getSize(size);
    		height = size.y;
    	} else height = display.getHeight();
        return height;
    }

    public static float getDestiny(Activity a){
        DisplayMetrics disp = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(disp);
        return disp.density;
    }


}
