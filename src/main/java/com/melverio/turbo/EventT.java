/*
 * Reports gameplay events to Flurry analytics: start and end open and close a session with the
 * context from GameResourse, and GameActivity calls them from onStart and onStop. Each other
 * method turns game numbers into a string-to-string parameter map and logs it under one of the
 * event names below, so every value is sent as text, often as a label or a range.
 */
package com.melverio.turbo;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class EventT {
    private static final String API_KEY = "YOUR_FLURRY_API_KEY";

    private static final String RACE = "Race";
    private static final String STAGE = "Stage";
    private static final String PUR = "Purchase";
    private static final String EQUIP = "Equip";
    private static final String SKILL = "Skill";
    private static final String GAME_TIME = "OnceGameTime";


    public static void start() {
        FlurryAgent.onStartSession(GameResourse.getContext(), API_KEY);
    }

    public static void end() {
        FlurryAgent.onEndSession(GameResourse.getContext());
    }

    public static void purchase(String purcahseID, String moneyInfo){
        Map<String, String> p = new HashMap<String, String>();
        // Both arguments are joined with one space into a single "id" parameter.
        p.put("id", purcahseID + " " + moneyInfo);
        FlurryAgent.logEvent(PUR, p);
    }

    public static void equipUpgrade(int id, int level){
        Map<String, String> p = new HashMap<String, String>();
        // Ids 0 to 7 map to the eight equipment labels; any other id adds no "type" entry, so only
        // the level is logged.
        switch (id){
            case 0:
                p.put("type", "Boy_Hat");
                break;
            case 1:
                p.put("type", "Boy_Glove");
                break;
            case 2:
                p.put("type", "Boy_Clothes");
                break;
            case 3:
                p.put("type", "Boy_Boot");
                break;
            case 4:
                p.put("type", "Girl_Hat");
                break;
            case 5:
                p.put("type", "Girl_Glove");
                break;
            case 6:
                p.put("type", "Girl_Clothes");
                break;
            case 7:
                p.put("type", "Girl_Boot");
                break;
        }
        p.put("level", ""+level);
        FlurryAgent.logEvent(EQUIP, p);
    }

    public static void skillUpgrade(int id, int level){
        Map<String, String> p = new HashMap<String, String>();
        // Skill ids run from 8 to 20; cases match by value, so their order here does not matter,
        // and an id outside that range logs only the level.
        switch (id){
            case 8:
                p.put("type", "Booster_Speed");
                break;
            case 9:
                p.put("type", "Booster_Time");
                break;
            case 10:
                p.put("type", "Booster_Combo");
                break;
            case 11:
                p.put("type", "Rocket_Height");
                break;
            case 12:
                p.put("type", "Rocket_Speed");
                break;
            case 13:
                p.put("type", "Rocket_Inherit");
                break;
            case 14:
                p.put("type", "Double_Jump");
                break;
            case 18:
                p.put("type", "Turbo_Cost");
                break;
            case 20:
                p.put("type", "Turbo_Time");
                break;
            case 19:
                p.put("type", "Turbo_Speed");
                break;
            case 15:
                p.put("type", "Rush_Cost");
                break;
            case 16:
                p.put("type", "Rush_CD");
                break;
            case 17:
                p.put("type", "Rush_Speed");
                break;

        }
        p.put("level", ""+level);
        FlurryAgent.logEvent(SKILL, p);
    }

    public static void raceClear(int gameMode, int result){
        Map<String, String> p = new HashMap<String, String>();
        // Modes 1 to 4 each set a label and a formatted result; any other mode logs the event with
        // an empty map.
        switch (gameMode){
            case 1:
                p.put("raceMode", "regular(spring)");
                p.put("result", "place "+result);
                break;
            case 2:
                p.put("raceMode", "relay(summer)");
                p.put("result", "cp "+result);
                break;
            case 3:
                p.put("raceMode", "timing(autumn)");
                // Integer division drops the remainder, so a result of 12345 is logged as "123hm".
                p.put("result", result/100 + "hm");
                break;
            case 4:
                p.put("raceMode", "chase(winter)");
                // Same truncation here: a result of 250 becomes "2 tenSec".
                p.put("result", result/100 + " tenSec");
                break;
        }
        FlurryAgent.logEvent(RACE, p);
    }

    public static void stageClear(int house, int floor){
        Map<String, String> p = new HashMap<String, String>();
        p.put("stage", String.valueOf(house));
        // A floor of 0 is logged as "retry" instead of a number.
        if(floor == 0){
            p.put("place", "retry");
        } else {
            p.put("place", String.valueOf(floor));
        }
        FlurryAgent.logEvent(STAGE, p);
    }

    public static void gameTime(long time){
        Map<String, String> p = new HashMap<String, String>();
        // Milliseconds become whole minutes by truncating division: 299999 ms gives 4 and falls in
        // "0-5min", while 300000 ms gives 5 and falls in "5-10min".
        long min = time/60000;
        // Each bucket includes its lower bound and excludes its upper bound; a negative time also
        // lands in "0-5min".
        if(min < 5){
            p.put("time", "0-5min");
        } else if(min < 10){
            p.put("time", "5-10min");
        } else if(min < 20){
            p.put("time", "10-20min");
        }  else if(min < 30){
            p.put("time", "20-30min");
        }  else if(min < 60){
            p.put("time", "30-60min");
        }  else if(min < 120){
            p.put("time", "60-120min");
        }   else{
            p.put("time", ">120min");
        }
        FlurryAgent.logEvent(GAME_TIME, p);
    }
}
