/*
 * Hosts the game screen: onCreate builds the layout, registers the ad, offer and billing SDKs,
 * loads saved settings and binds a Game and its textures to the GL view, after which touch, key,
 * focus and lifecycle callbacks are forwarded to that Game and the sound system. Static fields
 * keep the current Game, view, textures, activity and message handler reachable from static code
 * such as resetGame. A Handler built in handlerInit turns numeric message codes into UI actions,
 * and onStart and onStop time each visible session for EventT.
 */
package com.melverio.turbo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.soltabex.mm.CoolBlackmm;
import com.melverio.game.global.GlobalParam;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.GameLayout;
import com.melverio.game.layout.Screen;
import com.melverio.game.opengl.AbstractGLTextures;
import com.melverio.game.opengl.GL2DView;
import com.melverio.game.purchase.GamePurchaseObserver;
import com.mobilehkcn.billingtest.impl.BillingService;
import com.mobilehkcn.billingtest.impl.ResponseHandler;
import com.moreexchange.IntervalMode;
import com.moreexchange.MoreExchange;
import com.moreexchange.util.RateUtil;
import com.moreexchange.util.ShareFileUtil;
import com.moreexchange.util.ShareUtil;
import com.qingqing.Yurorw;
import com.calverex.mm.money.MoneyOfferUtils;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

import java.util.Locale;

public class GameActivity extends Activity {	
	Handler mHandler = new Handler(); // 用于处理各种消息
	static GLTextures _textures;
	static GL2DView _glView;
	
	private static Game _game;
	/**
	 * Mirrors the last onWindowFocusChanged value and can be read from other classes.
	 */
	public static boolean windowHasFocus = false;
	
	SensorManager _sensorMgr;
	private boolean _sensorRegisted;
	private static GameActivity _act;
    public static final int DLG_BILLING_NOT_SUPPORTED_ID = 124;
    public static final int DLG_CANNOT_CONNECT_ID = 123;
	private static Handler _handler;
	
	private long singleGameTime;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		MoneyOfferUtils.getInstance(this);
		_act = this;
		GameLayout gameLayout = new GameLayout(this);
        // The content view must be set before findViewById looks up the GL view further down.
        setContentView(gameLayout.gen());
        
         new CoolBlackmm(this).showAllMMBySwitch(140);
        
        // Runs before GameResourse.init, which receives the static _handler; in the other order it
        // would receive null on first launch.
        handlerInit();
    	GlobalSession.init(this);
    	 GameResourse.init(this, _handler);
		GlobalParam.GLResetFlag = true;
		MoreExchange.register(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);//设置声音音量
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        Save.init(this);
        Save.initSoundFlags();
    	DataProvider.init(this);
    	// Save.init must precede loadData; a stored "N" value of 0 means ads are shown, and any
    	// other value switches MoreExchange to its purchased interval mode.
    	GlobalParam.needShowAd = Save.loadData("N") == 0;
    	if(!GlobalParam.needShowAd){
    		MoreExchange.setIntervalMode(IntervalMode.Purchased);
    	}
         
        GlobalParam.needShowHeighBright = MoreExchange.hasNew(this);

        // Creates the billing service that message code 7 and buyItem rely on.
        initPurchase();        
    	CrystalDiscountManager.getInstance().updateDiscountRate();
        _glView = (GL2DView)findViewById(R.id.game_view);
    	// SYSTEM_UI_FLAG_LOW_PROFILE exists only from API level 14, so older devices skip it.
    	if(Build.VERSION.SDK_INT >= 14){ 
    		_glView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    	}

		// A screen counts as small when its longer side is at most 480: 480x320 is small, 800x480
		// is not.
		AbstractGLTextures.isSmallScreen = Math.max(Screen.CURRENT_SCREEN.getHeight(),Screen.CURRENT_SCREEN.getWidth()) > 480? false : true;
		_textures = new GLTextures();
		// Textures are created before the Game, which takes them, and both are then bound to the
		// view.
		_game = new Game(this, _textures);
		_glView.bindGame(_game, _textures);
        
		_sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
    }
    
    private void handlerInit(){
        _handler = new Handler(){  
            public void handleMessage(Message msg) {                
                // Codes: 1 does nothing, 2 clears the highlight flag and opens offers, 3 shares an
                // asset image, 4 opens rating, 5 shows an interstitial, 6 opens the SponsorPay
                // offer wall with request code 255, and 7 rechecks billing support; unknown codes
                // are ignored.
                switch (msg.what) {
                	case 1:
            			break;
                    case 2:
                    	GlobalParam.needShowHeighBright = false;
                    	Yurorw.showOffers(GameActivity.this);                      	
                        break;
                    case 3:
                    	ShareUtil.share(GameActivity.this, ShareFileUtil.getShareFileFromAsset(GameActivity.this, "share.jpg"));
                        break;
                    case 4:
                    	RateUtil.Rate(GameActivity.this);
                    	break;
                    case 5:
                    	MoreExchange.showInterstitial(GameActivity.this);
                    	break;
                    case 6:
                    	Intent offerWallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(getApplicationContext(), Save.loadDeviceID());
    					startActivityForResult(offerWallIntent, 255);
                    	break;
                    case 7:
                    	checkPurchaseSupportted();
                    	break;
                }
            }  
        };
    }
	
	/**
	 * Replaces the Game using the activity and textures stored by onCreate, so it must not run
	 * before onCreate.
	 */
	public static void resetGame() {
		
		_game = new Game(_act, _textures);
		_glView.rebindGame(_game, _textures);
	}
	
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// The Game only sees touches that no view consumed; if no Game exists, a new one is made
    	// and that touch is dropped. The method always returns false.
    	if (!super.dispatchTouchEvent(event)) {
    		if (_game != null) {
            	_game.touch(event);
    		} else {
    			resetGame();
    		}
    	}
    	return false;    
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        windowHasFocus = hasFocus;
        if (hasFocus) {
            // Music restarts on regaining focus only when a track is set and the game is not
            // paused; losing focus stops all sound.
            if (Param.currentMusic != null && !Game.isPaused()) {
            	Game.sound.playSound(Param.currentMusic);
            }
        } else {
        	Game.sound.stopAll();
        }
        
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
	    	EventT.start();
	    	// Start time read by onStop to compute how long this session was visible.
	    	singleGameTime = System.currentTimeMillis();
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	// Example: started at 1000000 ms and stopped at 1420000 ms gives 420000 ms, which
    	// EventT.gameTime logs as "5-10min".
    	long gameTime = System.currentTimeMillis() - singleGameTime;
    	
    	EventT.gameTime(gameTime);
    	EventT.end();

    	super.onStop();
		// The accelerometer listener is released whenever the activity stops.
		ensureSensorUnregist();
    }
    
    /** Called when the activity is going to the background. */
	@Override
	protected void onPause() {
		super.onPause();
		_game.onPause();
		Game.sound.stopAll();
		// GLResetFlag goes false here and back to true only in onCreate.
		GlobalParam.GLResetFlag = false;
		
    	if (_glView != null) {
    		_glView.onPause();
    	}
    }
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
    }
	
	/** Called when the activity is going to the foreground. */
	@Override
	protected void onResume() {

		// Queries MoneyOfferUtils for the total money each time the activity returns to the
		// foreground.
		MoneyOfferUtils.getInstance().getTotalMoney();
		
    	if (_glView != null) {
    		_glView.onResume();
    	}
		super.onResume();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed so it has no effect.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		
		// Back goes to the Game first and is consumed when backKeyDown returns true; otherwise the
		// default handling below decides.
		if (keyCode == KeyEvent.KEYCODE_BACK && _game != null && _game.backKeyDown()) {
			return true;
		}

		if (!super.onKeyDown(keyCode, event)) {
            return false;
        } else {
            return true;
        }
	}
    
    public void buyItem(String productId, String developerPayload) {
    	try {
    		// Only starts the request; the item is delivered later, when GamePurchaseObserver
    		// receives the purchased state.
    		mBillingService.requestPurchase(productId, developerPayload);
    	} catch (Exception e) {
    	}
    }
    

	private GamePurchaseObserver mPurchaseObserver;
	private BillingService mBillingService;
	
	protected void initPurchase() {
        // The observer is handed mHandler and registered with ResponseHandler so billing responses
        // reach it.
        mPurchaseObserver = new GamePurchaseObserver(this, mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);


        ResponseHandler.register(mPurchaseObserver);
    }
	
	public void checkPurchaseSupportted() {
		boolean b = mBillingService.checkBillingSupported();
		setSupportPurchaseFlag(b);
	}
	
	private boolean _supportPurchase = false;
	/**
	 * Synchronized because it is reached both from checkPurchaseSupportted and from the observer's
	 * onBillingSupported callback.
	 */
	public synchronized void setSupportPurchaseFlag(boolean supported) {
		_supportPurchase = supported;
		if (!_supportPurchase) {
		}
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Ids 123 and 124 build warning dialogs from string resources; any other id falls back to
        // the default.
        switch (id) {
        case DLG_CANNOT_CONNECT_ID:
            dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
            break;
        case DLG_BILLING_NOT_SUPPORTED_ID:
            dialog = createDialog(R.string.billing_not_supported_title,
                    R.string.billing_not_supported_message);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }
    
    private Dialog createDialog(int titleId, int messageId) {
        // The help link is localized before being parsed, so the learn-more button opens the page
        // for the device's locale.
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        final Uri helpUri = Uri.parse(helpUrl);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                        startActivity(intent);
                    }
                });
        return builder.create();
    }
    
    /**
     * Replaces the language and/or country of the device into the given string.
     * The pattern "%lang%" will be replaced by the device's language code and
     * the pattern "%region%" will be replaced with the device's country code.
     *
     * @param str the string to replace the language/country within
     * @return a string containing the local language and region codes
     */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            // With an en_US default locale, "%lang%" becomes "en" and "%region%" becomes "us".
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
    
    public synchronized void ensureSensorRegist() {
    	// The flag makes repeated calls register the listener once.
    	if (!_sensorRegisted) {
    		_sensorRegisted = true;
    		try {
    			_sensorMgr.registerListener(_lsn, 
										SensorManager.SENSOR_ACCELEROMETER,
										SensorManager.SENSOR_DELAY_NORMAL);
    		} catch (Throwable t) {
    			t.printStackTrace();
    		}
    	}
    }
    
    public synchronized void ensureSensorUnregist() {
    	if (_sensorRegisted) {
    		try {
    			_sensorMgr.unregisterListener(_lsn);
    		} catch (Throwable t) {
    			t.printStackTrace();
    		}
		// Cleared even when unregistering threw, so a later ensureSensorRegist registers again.
		_sensorRegisted = false;
    	}
    }
    
	private SensorListener _lsn = new SensorListener() {

		@Override
		public void onAccuracyChanged(int sensor, int accuracy) {}

		@Override
		public void onSensorChanged(int sensor, float[] values) {
			// Only the first two axis values reach the Game.
			_game.gravitySensor(values[0], values[1]);
		}

    };
}
