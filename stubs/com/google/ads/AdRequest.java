// Stand-in for the ad SDK's request: keeps what it was given.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	/**
	 * Only two of the real SDK's error codes exist here.
	 */
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}

	public final Set<String> keywords = new HashSet<String>();
	public final Set<String> testDevices = new HashSet<String>();

	public void setKeywords(Set<String> keywords) {
		this.keywords.clear();
		this.keywords.addAll(keywords);
	}

	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}
