// Stand-in for the analytics SDK: keeps whether a session is open and each event with its
// parameters.
package com.flurry.android;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	public static boolean sessionOpen;
	public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<Map.Entry<String, Map<String, String>>>();

	/**
	 * The API key is ignored here; the real agent uses it to start a session with Flurry's
	 * service.
	 */
	public static void onStartSession(Context context, String apiKey) {
		sessionOpen = true;
	}

	public static void onEndSession(Context context) {
		sessionOpen = false;
	}

	public static void logEvent(String name, Map<String, String> parameters) {
		events.add(new AbstractMap.SimpleEntry<String, Map<String, String>>(name, new HashMap<String, String>(parameters)));
	}
}
