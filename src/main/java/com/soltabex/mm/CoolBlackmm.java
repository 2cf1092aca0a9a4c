/*
 * Wraps the AppConnect ad SDK for one Activity. It places banner and mini ads over the Activity's
 * content, shows popup ads once or on a repeating timer, and builds exit dialogs that can embed a
 * popup ad. Each timed show method first asks SoltaBexUtils.coolMMDelayShowTime whether
 * YEAR/MONTH/DAY has passed. The BySwitch variants also fetch a remote config value and act only
 * when it reads "on". showAllMMBySwitch is the combined entry point: it sets up the SDK, then
 * issues every switch request. The constructor's Context is cast to Activity throughout, so it
 * must be one.
 */
package com.soltabex.mm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cool.black.ads.AppConnect;
import com.cool.black.ads.AppListener;

public class CoolBlackmm {

	private String APP_ID = "YOUR_APP_ID";

	private String APP_PID = "googleplay";  //渠道ID

	private String SWITCH_KEY_POPMM = "popmm";  //打开显示退屏广告

	private String SWITCH_KEY_MORELIST = "morelist";  //打开游戏列表

	private String SWITCH_KEY_BANN_MINI_BOTTOM = "bannerminib";  //打开底层小条广告

	private String SWITCH_KEY_BANN_MINI_TOP = "bannerminit";  //打开顶部小条广告

	private String SWITCH_KEY_BANN_TOP= "bannert";  //打开顶部大条广告

	private String SWITCH_KEY_BANN_BOTTOM= "bannerb";  //打开底部大条广告

	private String SWITCH_KEY_DELAYPOPMM= "delaypopmm";  //延迟显示退屏广告

	/**
	 * Every timed show method passes these to coolMMDelayShowTime. MONTH is formatted into a
	 * yyyy-MM-dd string, so it counts from 1, not from Calendar's zero-based months.
	 */
	private int YEAR = 2014,MONTH=9,DAY=5;

	private Context context;

	/**
	 * Private preferences file whose only key here is openTime, written by delayHourMM.
	 */
	private SharedPreferences preference;

	static CoolBlackmm coolBlackmm;


	public CoolBlackmm(Context c) {
		context = c;
		preference = context.getSharedPreferences("cool.Black.mm", Context.MODE_PRIVATE);
		
	}

	/**
	 * 首次调用时记录 当前时间 + delay 小时 的时间点
	 * @param delay 小时数
	 */
	public void delayHourMM(int delay) {
		// A missing key reads as 0, so the write below happens only on the first call. Later calls
		// keep the first deadline whatever delay they pass.
		long _delay = preference.getLong("openTime", 0);
		if (_delay < 1) {
			// The 1000L literal keeps the product in long: delay 2 adds 2 * 3,600,000 = 7,200,000
			// ms to the current time. commit writes synchronously before returning.
			preference.edit()
					.putLong("openTime",
							System.currentTimeMillis() + (delay * 1000L * 60 * 60)).commit();
		}

	}
	
	public void initMM() {

		// Registers the app and channel ids with the SDK. Every later call in this class obtains
		// the instance with the context alone.
		AppConnect.getInstance(APP_ID, APP_PID, context);

		AppConnect.getInstance(context).initPopAd(context);
	}

	public void showAllMMBySwitch(int timedelay) {

		// SDK setup runs before any of the ad requests below.
		initMM();
		
		// 底部Mini广告条
		showBottomMiNiBannerMMBySwitch();

		// 顶部Mini广告条
		showTopMiNiBannerMMBySwitch();

		// 顶部大广告条
		showTopBannerMMBySwitch();

		// 底部大广告条
		showBottomBannerMMBySwitch();

		// 退屏广告
		showPopMMBySwitch();

		// 延迟timedelay/秒显示退屏广告
		showPopDelaySecondBySwitch(timedelay);
		
		// 卸载广告
		unInstallMM();
	}

	public void exitMoney() {
		// Closes the AppConnect instance obtained for this context.
		AppConnect.getInstance(context).close();
	}

	/**
	 * 底部Mini广告条
	 */
	public void showBottomMiNiBannerMM() {

		// Shows the ad once the gate date has passed, with no remote switch, unlike the BySwitch
		// variant.
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {

			// 展示Mini广告条
			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			// Full width and wrapped height, with gravity set to BOTTOM below, so addContentView
			// layers the strip along the bottom edge over the existing content instead of
			// replacing it. Each call adds another strip, and nothing here removes earlier ones.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			AppConnect.getInstance(context).showMiniAd(
					context,// 上下文环境
					adlayout,// 需要显示广告条的布局
					17);
			layoutParams.gravity = Gravity.BOTTOM;
			((Activity) context).addContentView(adlayout, layoutParams);
		}
	}
	
	public void showBottomMiNiBannerMMBySwitch() {
		
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
		
		// "off" is the fallback value, so the ad appears only when the fetched value for this key
		// equals "on", ignoring case.
		AppConnect.getInstance(context).getConfig(SWITCH_KEY_BANN_MINI_BOTTOM, "off", new AppListener() {
			public void onGetConfig(String data) {
				if (data.equalsIgnoreCase("on")) {

					// 展示Mini广告条
					LinearLayout adlayout = new LinearLayout(context);
					adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					AppConnect.getInstance(context).showMiniAd(
							context,// 上下文环境
							adlayout,// 需要显示广告条的布局
							17);
					layoutParams.gravity = Gravity.BOTTOM;
					((Activity) context).addContentView(adlayout, layoutParams);

				}
			}
		});
		}
	}

	/**
	 * 顶部Mini广告条
	 */
	public void showTopMiNiBannerMM() {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {

			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			AppConnect.getInstance(context).showMiniAd(context, adlayout,
					17);
			// TOP pins this strip to the upper edge; otherwise the view is built the same way as
			// the bottom mini strip.
			layoutParams.gravity = Gravity.TOP;
			((Activity) context).addContentView(adlayout, layoutParams);
		}

	}
	
	public void showTopMiNiBannerMMBySwitch() {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
		
		AppConnect.getInstance(context).getConfig(SWITCH_KEY_BANN_MINI_TOP, "off", new AppListener() {
			
			public void onGetConfig(String data) {
				 
				if (data.equalsIgnoreCase("on")) {
					
					LinearLayout adlayout = new LinearLayout(context);
					adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					AppConnect.getInstance(context).showMiniAd(context, adlayout,
							17);
					layoutParams.gravity = Gravity.TOP;
					((Activity) context).addContentView(adlayout, layoutParams);
				}
			}
		});
		}
	}
	
	/**
	 * 底部大广告条
	 */
	public void showBottomBannerMM() {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {

		LinearLayout adlayout = new LinearLayout(context);
		adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// showBannerAd fills the layout with the large banner rather than the mini strip used by
		// the Mini methods.
		AppConnect.getInstance(context).showBannerAd(context, adlayout);
		layoutParams.gravity = Gravity.BOTTOM;
		((Activity) context).addContentView(adlayout, layoutParams);
		}
	}
	
	public void showBottomBannerMMBySwitch() {
		
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
		
		AppConnect.getInstance(context).getConfig(SWITCH_KEY_BANN_BOTTOM, "off", new AppListener() {
			
			public void onGetConfig(String data) {
				// Prints the fetched switch value to standard output before testing it.
				System.out.println("返回的数据" + data);
				if (data.equalsIgnoreCase("on")) {

					LinearLayout adlayout = new LinearLayout(context);
					adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					AppConnect.getInstance(context).showBannerAd(context, adlayout);
					layoutParams.gravity = Gravity.BOTTOM;
					((Activity) context).addContentView(adlayout, layoutParams);
				}
			}
		});
		}
	}
	
	public void showTopBannerMM() {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
		
		LinearLayout adlayout = new LinearLayout(context);

		adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		AppConnect.getInstance(context).showBannerAd(context, adlayout);

		layoutParams.gravity = Gravity.TOP;

		((Activity) context).addContentView(adlayout, layoutParams);
		}
	}

	public void showTopBannerMMBySwitch() {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {

		AppConnect.getInstance(context).getConfig(SWITCH_KEY_BANN_TOP, "off", new AppListener() {
			
			public void onGetConfig(String data) {
				if (data.equalsIgnoreCase("on")) {
					LinearLayout adlayout = new LinearLayout(context);

					adlayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);

					AppConnect.getInstance(context).showBannerAd(context, adlayout);

					layoutParams.gravity = Gravity.TOP;

					((Activity) context).addContentView(adlayout, layoutParams);
				}
			}
		});
		}
	}

	
	public void showPopMM() {

		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			// A single popup ad, gated only by the date.
			AppConnect.getInstance(context).showPopAd(context);
		}
	}

	public void showPopMMBySwitch() {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
			
			AppConnect.getInstance(context).getConfig(SWITCH_KEY_POPMM, "off", new AppListener() {
				
				public void onGetConfig(String data) {
					if (data.equalsIgnoreCase("on")) {

						AppConnect.getInstance(context).showPopAd(context);
					}
				}
			});
		}
	}
	public void showPopDelaySecond(int delaySecond) {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {

		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the UI thread.
		final Handler hanler = new Handler();
		hanler.postDelayed(new Runnable() {
			public void run() {
				// Stops the cycle once the Activity is finishing; without this check the runnable
				// would keep reposting itself.
				if (((Activity) context).isFinishing()) {
					return;
				}
				AppConnect.getInstance(context).showPopAd(context);
				// Reposts itself at twice the first delay: with delaySecond 30, ads show at 30 s,
				// 90 s, 150 s and so on. The products are int, so delaySecond must stay below
				// about 1,073,741 to keep the delay positive. With 0, the runnable reposts with no
				// delay.
				hanler.postDelayed(this, delaySecond * 1000 * 2);
			}

		}, delaySecond * 1000);
		}
	}
	/**
	 * @param delaySecond 延时显示退屏广告
	 */
	public void showPopDelaySecondBySwitch(final int delaySecond) {
		if (SoltaBexUtils
				.coolMMDelayShowTime(YEAR, MONTH, DAY)) {
 
		AppConnect.getInstance(context).getConfig(SWITCH_KEY_DELAYPOPMM, "off", new AppListener() {
			
			public void onGetConfig(String data) {
				// The same repeating schedule as showPopDelaySecond starts only when the
				// delaypopmm switch reads "on". Here the Handler is created inside the callback,
				// so it binds to whichever thread delivers it.
				if (data.equalsIgnoreCase("on")) {
					final Handler hanler = new Handler();
					hanler.postDelayed(new Runnable() {
						public void run() {
							if (((Activity) context).isFinishing()) {
								return;
							}
							AppConnect.getInstance(context).showPopAd(context);
							hanler.postDelayed(this, delaySecond * 1000 * 2);
						}
					}, delaySecond * 1000);
				}
			}
		});
		}
	}

	public void showListMM() {

		// Opens the SDK offer list; the "More" buttons of the exit dialogs call this.
		AppConnect.getInstance(context).showOffers(context);
	}

	// 退出带弹窗的广告
	public void showExitPopMM() {
		// With no popup ad ready, the dialog is skipped and the Activity simply finishes in the
		// else branch.
		final boolean hasEWPopAd = AppConnect.getInstance(context).hasPopAd(
				context);

		if (hasEWPopAd == true) {
			View popAdDialog = AppConnect.getInstance(context).getPopAdView(
					context);

			LinearLayout adlayout = new LinearLayout(context);
			adlayout.setLayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);

			lp.gravity = Gravity.CENTER_HORIZONTAL;

			// The popup ad view fills the dialog's custom area, centred horizontally.
			adlayout.addView(popAdDialog, lp);

			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("退出");
			dialog.setView(adlayout);
			dialog.setPositiveButton("确认退出",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((Activity) context).finish();
							// Ends the whole process after finishing the Activity, not just this
							// screen.
							System.exit(0);
						}
					});

			dialog.setNeutralButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.setNegativeButton("更多",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							showListMM();
						}
					});
			dialog.create().show();
		} else {
			((Activity) context).finish();
		}
	}

	// 退出弹窗
	public void showJustExitPopMM() {

		// Text-only exit dialog with no embedded ad.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setTitle("退出");
		dialog.setMessage("确定要退出游戏吗？");

		dialog.setPositiveButton("确认退出",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						((Activity) context).finish();
						ActivityManager am = (ActivityManager) context
								.getSystemService(Context.ACTIVITY_SERVICE);
						// Asks the system to kill this package's background processes before
						// exiting.
						am.killBackgroundProcesses(context.getPackageName());
						System.exit(0);

						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});

		dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AppConnect.getInstance(context).getConfig(SWITCH_KEY_MORELIST, "off",
				new AppListener() {
					public void onGetConfig(String data) {

						if (data.equalsIgnoreCase("on")) {
							// The builder is read only when create() runs at the end of this
							// method. So the "More" button appears only if this callback has
							// already run by then; a value arriving later leaves the shown dialog
							// with two buttons.
							dialog.setNegativeButton("更多",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											showListMM();
										}
									});
						}
					}
				});

		dialog.create().show();
	}

	/**
	 * Builds the same ad exit dialog as showExitPopMM but skips the hasPopAd check and returns it
	 * unshown, so the caller decides when to show it.
	 */
	public AlertDialog getExitPopMM() {

		View popAdDialog = AppConnect.getInstance(context).getPopAdView(
				context);

		LinearLayout adlayout = new LinearLayout(context);
		adlayout.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		lp.gravity = Gravity.CENTER_HORIZONTAL;

		adlayout.addView(popAdDialog, lp);

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("退出");
		dialog.setView(adlayout);
		dialog.setPositiveButton("确认退出",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
						System.exit(0);
					}
				});

		dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("更多",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showListMM();
					}
				});

		return dialog.create();
	}

	/**
	 * Registers the SDK's uninstall ad; showAllMMBySwitch calls this last.
	 */
	public void unInstallMM() {
		// 注册卸载广告
		AppConnect.getInstance(context).initUninstallAd(context);
	}

}
