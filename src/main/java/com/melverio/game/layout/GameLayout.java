/*
 * gen builds a new view tree on each call, using the context given to the constructor. The banner
 * is added after the GL view, so RelativeLayout draws it above the game. The banner starts with no
 * position rules, so it sits at the top-left until code that shows it adds rules. The fixed ids
 * let the activity and AdController reach both children through findViewById.
 */
package com.melverio.game.layout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.melverio.game.opengl.GL2DView;
import com.melverio.turbo.R;

/**
 * Builds the game's content view in code: the GL view filling a RelativeLayout, and the hidden
 * banner that AdController looks up and places.
 */
public class GameLayout {
	private Context _context;

	public GameLayout(Context context) {
		_context = context;
	}

	public View gen() {
		RelativeLayout layout = new RelativeLayout(_context);
		GL2DView glView = new GL2DView(_context);
		glView.setId(R.id.game_view);
		layout.addView(glView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		AdView adView = new AdView(_context);
		adView.setId(R.id.ad_pause);
		adView.setVisibility(View.GONE);
		layout.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}
}
