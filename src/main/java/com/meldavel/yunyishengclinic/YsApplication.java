/*
 * Sets up the Universal Image Loader singleton when the application process starts, and keeps the
 * application context in a static field. The list adapters draw every network image through
 * ImageLoader.getInstance(), so this setup has to run before any of them binds a row.
 */
package com.meldavel.yunyishengclinic;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Application entry point; sets up the shared image loader.
 */
public class YsApplication extends Application {
	/** Cached application context. */
	public static Context appContext;

	/**
	 * Builds the loader configuration and passes it to the shared ImageLoader instance; the
	 * library expects init to run once before any displayImage call.
	 */
	public static void initImageLoader(Context context) {
        // Disk-cached image files go under an "imageloader/Cache" directory that StorageUtils
        // resolves for this context.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        // Decode threads run two steps below normal priority, so they yield to the UI thread. Only
        // one decoded size of each image is kept in memory. Disk files are named by the MD5 of the
        // URL. The disk size figure 52428800 is 50 × 1024 × 1024 bytes, or 50 MiB. The newest
        // request is served first (LIFO), so rows that just scrolled into view load before rows
        // that left it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)  
                .threadPriority(Thread.NORM_PRIORITY - 2)  
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .denyCacheImageMultipleSizesInMemory()  
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(52428800)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() 
                .build();  
        ImageLoader.getInstance().init(config);  
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before appContext is assigned, so it takes the application context directly rather
		// than reading the static field.
		initImageLoader(getApplicationContext());
		// Set only in onCreate, so appContext is null until the Application object has been
		// created.
		appContext = super.getApplicationContext();
	}
}
