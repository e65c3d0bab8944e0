package tormevan.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility of assets resource.
 */
public final class AssetUtil {
	
	/**
	 * Open the specified asset file as a stream.
	 * 
	 * @param context the context of current application
	 * @param fileName the name of specified asset file
	 * @return An open stream for the file. Returns null if there is error.
	 */
	public static InputStream openAsset(Context context, String fileName){
		// Returns null when the asset cannot be opened, so callers must expect null.
		InputStream inputStream = null;
		
		AssetManager assetManager = context.getResources().getAssets();
		try {
			// ACCESS_BUFFER asks AssetManager to load the asset into memory for fast reads.
			inputStream = assetManager.open(fileName, AssetManager.ACCESS_BUFFER);
		} catch (IOException e) {
			Log.e("FileReader", e.toString());
			inputStream = null;
		}
		
		return inputStream;
	}
}
