/*
 * Holds fixed build settings in BUILD and static getters that return either the Google value or
 * the default value depending on BUILD.GOOGLE. Because GOOGLE is not final, each getter reads it
 * at call time. AppSet uses APPID to build its notice URL and PACKAGE_NAME to skip its own
 * promotion entry.
 */
package com.dalrilio.assist;

public final class D {	
    
    /**
     * Index, ID string and unlock flag for one achievement.
     */
    public static class AcievementEntry {
    	int iIndex;
    	String sAchieveId;
    	boolean bUnlock;
    	
    	public AcievementEntry(int _nIndex, String _sAchieveId, boolean _bUnlock) {
    		iIndex = _nIndex;
    		sAchieveId = _sAchieveId;
    		bUnlock = _bUnlock;
    	}
    }
 
    /**
     * Has one entry, with index 0, an empty ID and unlock set to true.
     */
    public final static AcievementEntry[] achieveList = {
    	new AcievementEntry(0, "", true)
    };		
	    
	public static String GetMarketCode() { 
			 if (BUILD.GOOGLE) return BUILD.GOOGLE_MARKET_CODE; 
			 else return BUILD.DEFAULT_MARKET_CODE; 
	}
	
	public static String GetVersionCode() { 
			if (BUILD.GOOGLE) return BUILD.BUILD_NUM_GOOGLE; 
			else return BUILD.BUILD_NUM_DEFAULT; 
	}
	
	public static String GetVersionString() { 
			if (BUILD.GOOGLE) return BUILD.BUILD_VER_GOOGLE; 
			else return BUILD.BUILD_VER_DEFAULT; 
	}
	
	/**
	 * SHARE_URL_DEFAULT is defined as APP_URL_GOOGLE, so both branches return the same string, and
	 * GetReviewURL does the same.
	 */
	public static String GetShareURL() { 
		if (BUILD.GOOGLE) return BUILD.APP_URL_GOOGLE; 
		else return BUILD.SHARE_URL_DEFAULT; 
	} 
	
	public static String GetReviewURL() { 
		if (BUILD.GOOGLE) return BUILD.APP_URL_GOOGLE; 
		else return BUILD.SHARE_URL_DEFAULT; 
	} 
	
	public static String GetMarketUrl() { 
		if (BUILD.GOOGLE) return BUILD.MARKET_URL_GOOGLE; 
		else return BUILD.MARKET_URL_DEFAULT; 
	}
	
	/**
	 * Only index 0 maps to an ID; any other index returns null.
	 */
	public static String GetLeaderBoardID(int iIndex)
    {
        switch (iIndex)
        {
            case 0:
                return "YOUR_LEADERBOARD_ID";
        }
        return null;
    }
    
	
	// Build 설정
    public static final class BUILD {
        public static final String BUILD_NUM_GOOGLE = "117";
        public static final String BUILD_NUM_DEFAULT = "100";
        public static final String BUILD_VER_GOOGLE = "ver 1.1.7";
        public static final String BUILD_VER_DEFAULT = "ver 1.0.0";        
        /**
         * Not final, so changing it at runtime switches every getter above.
         */
        public static boolean GOOGLE = true;
        
        /**
         * AppSet compares each promotion package against this value to leave out its own entry.
         */
        public static final String PACKAGE_NAME = "com.example.word_connect";
        public static final String PRIVACYPAGE_URL = "https://privacy.example/";
        
        public static final String GOOGLE_PUBLIC_KEY = "";

        /**
         * The suffix comes from BUILD_NUM_DEFAULT, giving "uWordConnect.100" whatever GOOGLE is.
         */
        public static final String GAME_SAVE_FILE = "uWordConnect." + BUILD_NUM_DEFAULT;
        /**
         * Inserted into AppSet's notice URL, so it selects which notice file is fetched.
         */
        public static final String APPID = "215";

        // Market Info
        // 1. Google
        public static final String GOOGLE_MARKET_CODE = "2";
        public static final String MARKET_ID = "YOUR_DEVELOPER_ID";
        public static final String APP_URL_GOOGLE = "https://play.google.com/store/apps/details?id=com.example.word_connect";
        public static final String MARKET_URL_GOOGLE = "https://play.google.com/store/apps/dev?id=" + MARKET_ID;
        public static final String MARKET_KEYWORD = "SampleStudio";

        // 2. Default
        public static final String SHARE_URL_DEFAULT = APP_URL_GOOGLE;
        /**
         * The default market URL and share URL alias the Google ones, so only the market code and
         * the build strings differ between branches.
         */
        public static final String MARKET_URL_DEFAULT = MARKET_URL_GOOGLE;
        public static final String DEFAULT_MARKET_CODE = "0";
        
        public static final String COMMUNITY_URL = "";
        
    }  
}
