/*
 * Manages one banner AdView held in static fields: initAd looks it up in the activity's layout,
 * starts loading it and keeps it hidden, and then showAd and hideAd toggle its visibility. Until
 * initAd has run, both showAd and hideAd do nothing because of their null checks, and showAd also
 * requires GlobalParam.needShowAd.
 */
package com.melverio.turbo;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.melverio.game.global.GlobalParam;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdController {

	/**
	 * Filled once by the static block below and attached to every ad request.
	 */
	public static final Set<String> KEYWORDS = new HashSet<String>();
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
    private static final long serialVersionUID = 1L;
    private static AdView adView;
    
    /**
     * Position codes read by showAd; any other value gives layout params with no placement rules.
     */
    public static final int DOWN_MID = 0;
    public static final int DOWN_LEFT = 1;
    public static final int DOWN_RIGHT = 2;
    public static final int TOP_MID = 3;
    
    
    static {
    	KEYWORDS.add("sport");
    	KEYWORDS.add("adventure");
    }
    
    
    public static void initAd(final Activity act) {
    	
    	adView = (AdView) act.findViewById(R.id.ad_pause);
    	// The ad is requested right away but left GONE, so it can load before showAd makes it
    	// visible.
    	loadAd(adView, View.GONE);

    }

	private static void loadAd(final AdView adview, final int showType) {
		AdRequest request = new AdRequest();
		request.setKeywords(KEYWORDS);
		adview.loadAd(request);
		adview.setVisibility(showType);
	}
    
    public static void hideAd() {
    	if (adView != null && adView.isShown()) {
    		adView.setVisibility(View.GONE);
    	}
    }
    
    public static void showAd(int posType) {
    	// A banner already on screen is not moved, so calling showAd(TOP_MID) while it shows at
    	// the bottom changes nothing until hideAd has run.
    	if (adView != null && !adView.isShown() && GlobalParam.needShowAd) {
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		
            switch (posType){
            case DOWN_MID:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case DOWN_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case DOWN_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case TOP_MID:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            }
            adView.setLayoutParams(params);
            
            adView.setVisibility(View.VISIBLE);
    	}
    }
    
    static public final AdController INSTANCE = new AdController();
}
