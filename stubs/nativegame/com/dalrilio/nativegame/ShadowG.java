// Stand-in for the native (C++) game, which cannot run here: a Robolectric shadow of G's native
// methods, compiled with the tests only and registered in src/test/resources/robolectric.properties.
// Each call is recorded, with its arguments, in order; the ones that return give 0 or null.
package com.dalrilio.nativegame;

import com.dalrilio.assist.G;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(G.class)
public class ShadowG {
    /** One entry a call: the method's name, then its arguments. */
    public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

    private static void record(Object... call) {
        calls.add(call);
    }

    /** The arguments of each recorded call of that name, in order. */
    public static List<Object[]> callsOf(String sName) {
        List<Object[]> found = new ArrayList<>();
        synchronized (calls) {
            for (Object[] call : calls) {
                if (call[0].equals(sName)) found.add(Arrays.copyOfRange(call, 1, call.length));
            }
        }
        return found;
    }

    @Implementation
    protected static void nativeCallAppInfo(String sPayload, String sMarketCode, String sVersionCode, String sVersionName, String sCash, String sModelName, int iCountry, int iLang) {
        record("nativeCallAppInfo", sPayload, sMarketCode, sVersionCode, sVersionName, sCash, sModelName, iCountry, iLang);
    }

    @Implementation
    protected static void nativeCallLoadGoogle(byte[] pData) {
        record("nativeCallLoadGoogle", pData);
    }

    @Implementation
    protected static void nativeAchieveSyncComplete(int iIndex, int iUnLock) {
        record("nativeAchieveSyncComplete", iIndex, iUnLock);
    }

    @Implementation
    protected static int nativeGetIntValue(int iType) {
        record("nativeGetIntValue", iType);
        return 0;
    }

    @Implementation
    protected static long nativeGetInt64Value(int iType) {
        record("nativeGetInt64Value", iType);
        return 0;
    }

    @Implementation
    protected static String nativeGetStringValue(int iType) {
        record("nativeGetStringValue", iType);
        return null;
    }

    @Implementation
    protected static void nativeAppFinish() {
        record("nativeAppFinish");
    }

    @Implementation
    protected static void nativeEndPurchase(int iType, int iValue, String sParam, boolean bSuccess) {
        record("nativeEndPurchase", iType, iValue, sParam, bSuccess);
    }

    @Implementation
    protected static void nativeGoogleLoginSuccess() {
        record("nativeGoogleLoginSuccess");
    }

    @Implementation
    protected static void nativeOnSendIntValue(int iValue) {
        record("nativeOnSendIntValue", iValue);
    }
}
