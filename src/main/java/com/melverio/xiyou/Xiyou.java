/*
 * Runs the Cocos2d-x game activity, loads the native "xiyou" library and passes lifecycle and
 * video events to it through native methods. onCreate stores a static instance, points the shared
 * SDK client at this activity, keeps the screen on and sends a device identifier to native code,
 * all before the base class starts. startIntroVideo lays a VideoView over the hidden GL surface.
 * Completion or error removes the overlay and notifies native code; resume removes it without
 * notifying.
 */
package com.melverio.xiyou;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.melverio.framework.RateUtil;
import com.melverio.xiyou.uc.R;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.platform.SdkHelper;

public class Xiyou extends Cocos2dxActivity {

	static {
		System.loadLibrary("xiyou");
	}

	/**
	 * Set in onCreate and read by the static startIntroVideo, so that method needs the activity to
	 * have been created first.
	 */
	private static Xiyou xiyou = null;

	boolean _hasFocus = false;

	/**
	 * True only while the video overlay is attached; it limits stopVideoImpl to a single teardown
	 * and decides whether the back key is consumed.
	 */
	private boolean mIsInVideoPlaying = false;

	private View videoView = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		xiyou = this;

		// Replaces the loader as the SDK client's activity; SdkHelper.init must already have run,
		// or this fails on a null client.
		SdkHelper.changeActivity(this);
		
		getWindow().setFlags(
				LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Runs before super.onCreate, so native code has the identifier before the base activity
        // starts; the static block has already loaded the library.
        initUUID();

        RateUtil.init(this);

		super.onCreate(savedInstanceState);
	}
	

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        nativeOnWindowFocusChanged(hasFocus);

        _hasFocus = hasFocus;
    }

    @Override
    public void onResume() {
    	stopVideoImpl();
        super.onResume();

        // If the window already had focus, native code is told so again after each resume.
        if(_hasFocus) {
            nativeOnWindowFocusChanged(true);
        }
    }

    /**
     * Picks "imei-" plus the telephony device id, else "aid-" plus ANDROID_ID, else the default
     * literal; e.g. device id 35 gives "imei-35". Any Throwable from the telephony lookup falls
     * through to the ANDROID_ID step.
     */
    private void initUUID() {
    	final String defaultId = "[android-default]";
        String uuid = defaultId;
        try {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            if(deviceId != null && deviceId.length() > 0) {
            	uuid = "imei-" + deviceId;
            }
        } catch(Throwable th) {
        	// 값을 가져오지 못한 경우 ignore
        }

        if(uuid.equals(defaultId)) {
        	String aid = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        	if(aid != null && aid.length() > 0) {
        		uuid = "aid-" + aid;
        	}
        }

        nativeSetUUID(uuid);
    }

    /**
     * Reached on the UI thread through startIntroVideo. Adds the overlay to the GL surface's
     * parent, which is cast to FrameLayout, hides the GL surface and plays the opening_video raw
     * resource.
     */
    private void startVideo() {

    	LayoutInflater layoutInflater = LayoutInflater.from(this);
    	videoView = layoutInflater.inflate(R.layout.opening_video, null);
    	if(videoView != null) {


	         FrameLayout view = (FrameLayout)mGLSurfaceView.getParent();
	         view.addView(videoView);
	         mGLSurfaceView.setVisibility(View.INVISIBLE);

	        mIsInVideoPlaying = true;

	        VideoView theVideoView = this.findViewById(R.id.videoViewRelative);

	        String uriPath = "android.resource://" + this.getPackageName() + "/raw/opening_video";
	        theVideoView.setVideoURI(Uri.parse(uriPath));

	        theVideoView.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 동영상이 종료되었을 때는 onVideoEnded를 호출, 정상처리합니다.
					stopVideo();
				}

			});

	        theVideoView.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// 무슨 일이 발생할 때는 비디오를 종료합니다.
					stopVideo();
					return false;
				}

			});

			theVideoView.start();

        }

    }

    /**
     * Called by both playback listeners: removes the overlay first, then reports the end to native
     * code.
     */
    private void stopVideo() {
    	stopVideoImpl();
    	// 비디오가 종료되면 네이티브에 알립니다.
		nativeOnVideoEnded();
    }

    /**
     * Does nothing unless a video is showing, so repeat calls are no-ops. Otherwise it restores
     * the GL surface, detaches the overlay and gives focus back to the GL view.
     */
    private void stopVideoImpl() {
    	if(mIsInVideoPlaying) {
	        VideoView theVideoView = this.findViewById(R.id.videoViewRelative);
	        theVideoView.stopPlayback();
		    mIsInVideoPlaying = false;

		    mGLSurfaceView.setVisibility(View.VISIBLE);
		    videoView.setVisibility(View.INVISIBLE);
		    ((FrameLayout)videoView.getParent()).removeView(videoView);
		    mGLSurfaceView.requestFocus();

    	}
    }

    /**
     * Callable from any thread; the view work is posted to the UI thread.
     */
    public static void startIntroVideo() {
    	xiyou.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				xiyou.startVideo();
			}
		});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is reported as handled only during playback; every other key returns false without
    	// reaching the base class.
    	if(keyCode == KeyEvent.KEYCODE_BACK){ 
    		// 'back' 버튼은 동영상 재생중일때만 처리한다.
    		return mIsInVideoPlaying;
    	}
    	
    	return false;
    }    

    @Override  
    protected void onStop() {  
        super.onStop();
    } 


	native void nativeOnWindowFocusChanged(boolean hasFocus);
	native void nativeSetUUID(String uuid);
	native void nativeOnVideoEnded();
}
