/*
 * Wraps an interstitial ad in a load state machine: loadIfNeeded starts a load when idle, reloads
 * a ready ad once 30 minutes have passed since the last load started, and retries a failed one
 * after 2 minutes. The listener moves Loading to Ready or Failed, stopLoading returns to Idle, and
 * loads are posted to a Handler created with the object.
 */
package com.melverio.turbo;

import android.app.Activity;
import android.os.Handler;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class MelverioInterstitialAd extends InterstitialAd {
	private static final long TIME_INTERVAL_AFTER_RECEIVED = 1800000;
	private static final long TIME_INTERVAL_AFTER_FAILED = 120000;

	public static enum Status {
		Idle,
		Loading,
		Ready,
		Failed
    }
	
	private Status _status;
	private long _lastLoadAdTime; 
	
	Handler refreshHandler = new Handler();
	
	public MelverioInterstitialAd(Activity activity, String adUnitId) {
		super(activity, adUnitId);

		this.setAdListener(new AdListener() {
			@Override
			public void onDismissScreen(Ad ad) {}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				// Only a pending load changes state, so a callback arriving after stopLoading
				// leaves Idle in place.
				if (_status == Status.Loading) {
					_status = Status.Failed;
				}
			}

			@Override
			public void onLeaveApplication(Ad ad) {}

			@Override
			public void onPresentScreen(Ad ad) {}

			@Override
			public void onReceiveAd(Ad ad) {
				if (_status == Status.Loading) {
					_status = Status.Ready;
				}
			}			
		});
	}

	private void loadAd() {
		refreshHandler.post(new Runnable () {
			public void run() {
				// A second post made before the first one ran finds the request already pending.
				if (_status == Status.Loading) {
					return;
				}
				try {
                    AdRequest adRequest = new AdRequest();
                    adRequest.addTestDevice("8413F0BE27B98B55BFD2BECF0639C23A"); // 测试机
                    
                    MelverioInterstitialAd.this.loadAd(adRequest);
					// Status and time are set after the request call, so if it throws, the status
					// is unchanged.
					_status = Status.Loading;
					_lastLoadAdTime = System.currentTimeMillis();
				} catch (Throwable e) {
				}
			}
		});
	}
	
	public void loadIfNeeded() {
		// Status is null until the first load starts, and a Loading status never triggers another
		// load.
		if (_status == null || _status == Status.Idle) {
			loadAd();
		} else if (_status == Status.Ready) {
			long elapsedTime = System.currentTimeMillis() - _lastLoadAdTime;
			
			if (elapsedTime > TIME_INTERVAL_AFTER_RECEIVED) {
				loadAd();
			}
		} else if (_status == Status.Failed) {
			long elapsedTime = System.currentTimeMillis() - _lastLoadAdTime;
			
			if (elapsedTime > TIME_INTERVAL_AFTER_FAILED) {
				loadAd();
			}
		}
	}
	
	@Override
	public void stopLoading() {
		super.stopLoading();
		_status = Status.Idle;
	}
}
