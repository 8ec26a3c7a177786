package com.example.minecraft.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.example.minecraft.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * Writes the picture as a JPEG file with a new name in Constants.LOG_DIR of external storage,
	 * makes the folder when missing, tells the media scanner and returns the file's Uri.
	 */
	public static Uri save(Context context, Bitmap bitmap) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), Constants.LOG_DIR);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot make " + dir);
		}
		File file = File.createTempFile("Minecraft", ".jpg", dir);
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("Cannot write " + file);
			}
		} finally {
			out.close();
		}
		Uri uri = Uri.fromFile(file);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		return uri;
	}
}
