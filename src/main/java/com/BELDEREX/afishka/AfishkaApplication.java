/*
 * Application entry point that holds process-wide state: a static reference to itself, a push
 * notification manager, a list of push subscribers and one shared, configured image loader.
 * onCreate must run first. It sets the instance, creates the subscriber list and configures the
 * image loader. It also registers a push listener that stores the registration id, posts it to the
 * server through AsyncPush and hands each incoming push to every registered PushInterface. The
 * static loadImage helpers display remote images through that loader; once a bitmap arrives they
 * resize the target ImageView from the image's proportions and report the size to an optional
 * callback.
 */
package com.BELDEREX.afishka;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BELDEREX.afishka.Task.AbstractAsyncRequestPost;
import com.BELDEREX.afishka.Utils.Constants;
import com.BELDEREX.afishka.Utils.PushInterface;
import com.BELDEREX.afishka.Utils.Utility;
import com.BELDEREX.afishka.pushmanager.PushListener;
import com.BELDEREX.afishka.pushmanager.PushNotificationManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class AfishkaApplication extends Application{
	private PushNotificationManager pushManager;
	/**
	 * Registration id from the last onRegistered call; reset to null by onUnregistered.
	 */
	private String pushRegisterID;
	public static final String EVENT_PUSH = "event_push";
	
	/**
	 * Subscribers told of each incoming push; the list is created in onCreate, so add and remove
	 * calls depend on onCreate having run.
	 */
	private List<PushInterface> pushInterfaces;
	
	public void addPushInterface(PushInterface pushInterface) {
    	pushInterfaces.add(pushInterface);
    }
	
	public void removePushInterface(PushInterface pushInterface) {
		pushInterfaces.remove(pushInterface);
	}
	
	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static AfishkaApplication aDosugApplication;
	
    public static AfishkaApplication getInstance()
    {
        return aDosugApplication;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        aDosugApplication = this;

        pushInterfaces = new ArrayList<PushInterface>();        
        
        initImageLoader(getApplicationContext());
        
        pushManager = new PushNotificationManager(getApplicationContext(), new PushListener() {

			@Override
			public void onUnregistered(String message) {
				Log.e("TEST","PUSH: onUnregistered");
				pushRegisterID = null;
			}

			@Override
			public void onRegistered(String id) {
				pushRegisterID = id;
				Log.e("TEST", "PUSH: onRegistered " + pushRegisterID);				
				
				// The new id goes out as the "id=<value>" body built by codeRequest under the
				// PUSH_ID operation; the false flag is kept in AsyncPush as withDialog.
				new AsyncPush(getApplicationContext(), false)
		    		.execute(getApplicationContext(), AbstractAsyncRequestPost.TYPE_POST_OPERATION.PUSH_ID, codeRequest(pushRegisterID), "http://api.example/api/api/set_registration_id");
			}

			@Override
			public void onMessage(Intent message) {
				Log.e("TEST", "PUSH received : " + message);
				
				// The payload is an Intent nested as a parcelable extra under PUSH_ACTION_VALUE;
				// its "prompt_dialog" and "id_article" strings reach every subscriber as
				// (id_article, text), in that order.
				String text = ((Intent)message.getExtras().getParcelable(PushNotificationManager.EventReceiver.PUSH_ACTION_VALUE)).getStringExtra("prompt_dialog");
                String id_article = ((Intent)message.getExtras().getParcelable(PushNotificationManager.EventReceiver.PUSH_ACTION_VALUE)).getStringExtra("id_article");
                Log.e("TEST", "notification = " + text + " id_article = " + id_article);
                
                if(pushInterfaces != null){
                    for(PushInterface item : pushInterfaces){
                    	item.onPush(id_article, text);
                    }
                }			
			}

			@Override
			public void onError(String errorId) {
				Log.e("TEST","PUSH: " + errorId);
			}
    	});
    }
    
    public PushNotificationManager getPushManager() {
		return pushManager;
	}
    
	static ImageLoader imageLoader;
	static DisplayImageOptions options;
	private static void initImageLoader(Context context) {
		
		Point size = Utility.getDisplaySize(context);
		int displaySize_x = size.x;
		int displaySize_y = size.y;
		
	    // 2 MB cap for the frequency-limited memory cache; the disc cache below has no size limit.
	    int maxMemory = 2 * 1024 * 1024;
	    
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	    	.threadPriority(Thread.NORM_PRIORITY - 1)
	        .memoryCache(new UsingFreqLimitedMemoryCache(maxMemory))
	        .discCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(context, "Afishka/Cache"), new Md5FileNameGenerator()))
	        .imageDownloader(new BaseImageDownloader(context, Constants.CONNECTION_TIMEOUT, 30000)) // connectTimeout (15 s), readTimeout (30 s)
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .threadPoolSize(3)
	        .discCacheExtraOptions(displaySize_x, displaySize_y, Bitmap.CompressFormat.PNG, 100, null)
	        .memoryCacheExtraOptions(displaySize_x, displaySize_y)
	        .build();
	    
		imageLoader = ImageLoader.getInstance();
	    imageLoader.init(config);
	    
		// Display options shared by every loadImage call: clear the view before loading, cache in
		// memory and on disc, and subsample large images by an integer factor.
		options = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
	}
	
	/**
	 * Callback for loadImage: OnLoadComplete(width, height) receives the size computed once the
	 * bitmap arrives, and OnLoadError reports a failed load.
	 */
	public interface OnLoadCompleteInterface {
		public void OnLoadComplete();
		public void OnLoadComplete(int finalWidth , int finalHeight);
		public void OnLoadError();
	}
	
	/*This will load remote or disk and put it in the imageview*/
	public static void loadImage(final Context context, final ImageView imageView, final String imageUri, final int widthImage){
		loadImage(context, imageView, imageUri,false,widthImage, null);
	};
	
	public static void loadImage(final Context context, final ImageView imageView, final String imageUri, final boolean withImageWidthChange,
			final int widthImage, final OnLoadCompleteInterface onLoadCompleteInterface){
		
		// A null URI or the literal text "null" is skipped without touching the view, as is a null
		// context.
		if(imageUri == null || imageUri.equalsIgnoreCase("null"))return;
		if(context == null)return;
		// Configures the loader lazily if loadImage runs before onCreate has set it up.
		if(imageLoader == null || options == null){
			initImageLoader(context);	
		}
		
		imageLoader.displayImage(imageUri, imageView, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				Log.e("RESULT", "onLoadingFailed");
				if(onLoadCompleteInterface != null){
					onLoadCompleteInterface.OnLoadError();
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				
				if(context != null){
					// A widthImage of -1 turns off the fixed-height branch and means "use the
					// display width" in the width-change branch.
					if(widthImage != -1){

						if(!withImageWidthChange){
							Point size = Utility.getDisplaySize(context);
							int displaySize_y = size.y;
							// Fixed-height branch: the view gets 75% of the screen height and
							// exactly widthImage pixels of width, and finalWidth only goes to the
							// callback. imageZoom is the long side over the short side. For
							// example, a 1280 px tall screen gives height 960, and an 800x600
							// bitmap gives zoom 1.333 and finalWidth 720.
							double imageZoom = 0.0;
							if(loadedImage.getHeight() > loadedImage.getWidth()){
								imageZoom = (double)(loadedImage.getHeight()) / (double)(loadedImage.getWidth());
							}else{
								imageZoom = (double)(loadedImage.getWidth()) / (double)(loadedImage.getHeight());
							}
							int finalHeight = (int)(displaySize_y * 0.75);
							int finalWidth = (int) (((double)finalHeight) / imageZoom);
							 
							 ViewGroup.LayoutParams lp = imageView.getLayoutParams();
							 if(lp == null){
								 lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							 }
			 	    		 lp.height = finalHeight;
			 	    		 lp.width = widthImage;
			 	    		 imageView.setLayoutParams(lp);
			 	    		 if(onLoadCompleteInterface != null && loadedImage != null){
							    	onLoadCompleteInterface.OnLoadComplete(finalWidth, finalHeight);
							    }
						}
					}
					if(withImageWidthChange){
						// Width-change branch: the height applies the bitmap's height/width ratio
						// to widthImage, or to the display width when widthImage is -1. The layout
						// width is left as it is and the callback receives 0 as width. For
						// example, a 600x400 bitmap on a 720 px wide screen gives zoom 0.667 and
						// height 480.
						Point size = Utility.getDisplaySize(context);
						int displaySize_x = size.x;
						double imageZoom = (double)(loadedImage.getHeight()) / (double)(loadedImage.getWidth());
						int finalWidth = 0;
	 	    			int finalHeight = 0;
	 	    			if(widthImage == -1){
	 	    				finalHeight = (int)((displaySize_x) * imageZoom);		 	    				
	 	    			}else{
	 	    				finalHeight = (int)((widthImage) * imageZoom);
	 	    			}
	 	    			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
	 	    			if(lp == null){
							 lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						 }
	 	    			lp.height = finalHeight;			 	    			
	 	    			imageView.setLayoutParams(lp);
	 	    			if(onLoadCompleteInterface != null && loadedImage != null){
					    	onLoadCompleteInterface.OnLoadComplete(finalWidth, finalHeight);
					    }
					}
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

    /**
     * Builds the UTF-8 body "id=<value>", e.g. "id=abc" for "abc". A null argument becomes
     * "id=null", and null is returned only if the encoding is rejected.
     */
    public static StringEntity codeRequest(String requestDev) {
        StringEntity entity = null;
        try {
            entity = new StringEntity("id=" + requestDev, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }
    
    /**
     * Inner task for the registration-id post; it only adds handling of the result on top of
     * AbstractAsyncRequestPost.
     */
    public class AsyncPush extends AbstractAsyncRequestPost {
    	Context context;
    	boolean withDialog;
    	public AsyncPush(Context context, boolean withDialog) {
    		
    		this.context = context;
    		this.withDialog = withDialog;
		}
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}
    	
    	@Override
    	protected void onPostExecute(String result) {
    		super.onPostExecute(result);
    		
    		// A null result counts as failure and is shown to the user as the error_01 toast.
    		if(result == null){
    			Utility.showToast(context, R.string.error_01);
    		}
    		Log.e("TEST", "Push result = " + result);
    	}
    }
    
}
