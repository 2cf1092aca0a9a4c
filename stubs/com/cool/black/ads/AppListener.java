// Stand-in for the ad SDK's config listener.
package com.cool.black.ads;

public interface AppListener {
	void onGetConfig(String data);
}
