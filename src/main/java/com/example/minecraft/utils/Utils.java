/*
 * Static helpers used across the app: bounded random numbers from one time-seeded Random, reading
 * a stream into a string, bitmap creation and aspect-preserving scaling, soft keyboard control, an
 * email share chooser, and formatting of durations and file extensions. The Random is the only
 * state the methods keep.
 */
package com.example.minecraft.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class Utils{
	
	private static Random random;
	
	static {
		random = new Random(System.currentTimeMillis());
	}
	
	public static int getRandomNumber(int lowerLimit, int upperLimit){
		
		int number = Math.abs(random.nextInt());
		// The remainder puts the result between lowerLimit and upperLimit - 1, so limits 5 and 10
		// give 5 through 9; equal limits divide by zero and throw ArithmeticException.
		return ((number % (upperLimit - lowerLimit)) + lowerLimit);
	}
	
	public static int getNumber(int lowerLimit, int upperLimit){
		
		int number = Math.abs(random.nextInt());
		// Unlike getRandomNumber, the lower limit is not added back, so limits 5 and 10 give 0
		// through 4.
		return ((number % (upperLimit - lowerLimit)));
	}
	public static String read(InputStream in) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder total = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
		  // readLine strips line terminators, so lines are joined with no separator between them.
		  total.append(line);
		}
		return total.toString();
	}
	
	public static Bitmap getTransparentBitmap(int width, int height){
		// ALPHA_8 stores one alpha byte per pixel and no colour.
		return Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
	}
	
	public static Bitmap scaleImage(Bitmap bitmap, int w, int h, boolean recycle) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) w) / width;
		float scaleHeight = ((float) h) / height;
		// The smaller factor is used on both axes, so the image fits inside w by h and keeps its
		// aspect ratio: 400x200 into 100x100 uses 0.25 and gives 100x50.
		if (scaleWidth > scaleHeight) {
			scaleWidth = scaleHeight;
		} else {
			scaleHeight = scaleWidth;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		// Recycle only after createBitmap, which still reads the source, and never when
		// createBitmap handed back the source itself.
		if (recycle && result != bitmap)
			bitmap.recycle();
		return result;
	}

	public static void hideKeyBoard(Activity activity, View view) {

		InputMethodManager mgr = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr != null)
			mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	public static void showSoftKeyboard(Activity activity){
		
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so a call while the keyboard is shown can hide
		// it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	public static void sendEmail(Context context, String email, String subject, String message) {

		Intent i = new Intent(Intent.ACTION_SEND);
		// NEW_TASK lets a non-Activity context start the chooser.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, message);
		 i.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		try {
			// Any Throwable from starting the chooser is swallowed, so the caller gets no sign of
			// failure.
			context.startActivity(Intent.createChooser(i, "Email:"));
		} catch (Throwable t) {
			
		}
	}
	
	/**
	 * dur is in seconds. For example, 125 gives "2:05", 75 gives "1:15" and 3605 gives "1:00:05".
	 */
	public static String getDuration(int dur){
		
		int hours = dur / 3600;
        int remainder = dur - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;
        // Without hours, minutes are not padded, so 5 gives "0:05".
        if(hours > 0)
        	return (""+hours + ":"+(mins < 10 ? "0" : "")+mins +":"+(secs < 10 ? "0" : "")+secs);
        else if(secs < 10)
        	return (""+mins +":"+"0"+secs);
        else 
        	return (""+mins +":"+secs);
	}
	
	public static String getFileExtension(String filePath) {
	    String extension = "";
	    int i = filePath.lastIndexOf('.');
	    if (i >= 0) {
	        // Takes the text after the last dot, lowercased, so "clip.MP4" gives "mp4"; a path
	        // with no dot, or ending in a dot, gives an empty string.
	        extension = filePath.substring(i+1, filePath.length()).toLowerCase();
	    }
	    return extension;
	}
}
