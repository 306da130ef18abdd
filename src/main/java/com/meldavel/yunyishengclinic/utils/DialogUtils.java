/*
 * Builds a Dialog in the popupDialog style that spans the full screen width, wraps its content
 * height and closes on an outside touch. getScreenSize supplies the display's pixel width and
 * height.
 */
package com.meldavel.yunyishengclinic.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.meldavel.yunyishengclinic.R;

public class DialogUtils{

	public DialogUtils() {
	}

	public static Dialog createDialog(Context context, View layout){
		Dialog dialog = new Dialog(context, R.style.popupDialog);
        Window win = dialog.getWindow();
        LayoutParams lp = new LayoutParams();
        int[] screenSize = getScreenSize(context);
        int dh = screenSize[1];
        
        lp.x = 0; // 新位置X坐标     
        lp.y = dh; // 新位置Y坐标     
        // setAttributes installs a fresh LayoutParams; the setLayout call after setContentView
        // then overrides its default size with full width and wrapped height.
        win.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	
	/**
	 * Returns {widthPixels, heightPixels} of the default display.
	 */
	public static int[] getScreenSize(Context context){
		int[] size = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}
}
