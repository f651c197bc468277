/*
 * Creates errors whose domain is always GMA. Each static factory picks a c_2 code and hands a
 * message, as the format, plus an argument list to the m_2 constructor.
 */
package com.unity3d.scar.adapter.common;

public class b_2 extends m_2 {
    /**
     * Java prefers the String-format constructor whenever the second argument is a String. So this
     * one runs only with no extra arguments or a non-String first one, and it passes a null
     * format.
     */
    public b_2(c_2 errorCode, Object... args) {
        super(errorCode, null, args);
    }

    /**
     * The formatted message is used twice, as the format and as the last argument after ad.c() and
     * ad.d().
     */
    public static b_2 a(Ba.c_2 ad) {
        String errorMessage = String.format("Cannot show ad that is not loaded for placement %s", ad.c());
        Object[] args = {ad.c(), ad.d(), errorMessage};

        return new b_2(c_2.AD_NOT_LOADED_ERROR, errorMessage, args);
    }

    public static b_2 b(String message) {
        return new b_2(c_2.SCAR_UNSUPPORTED, message);
    }

    public static b_2 c(Ba.c_2 ad, String internalError) {
        return new b_2(c_2.INTERNAL_LOAD_ERROR, internalError, ad.c(), ad.d(), internalError);
    }

    public static b_2 d(Ba.c_2 ad, String internalError) {
        return new b_2(c_2.INTERNAL_SHOW_ERROR, internalError, ad.c(), ad.d(), internalError);
    }

    public static b_2 e(String internalError) {
        return new b_2(c_2.INTERNAL_SIGNALS_ERROR, internalError, internalError);
    }

    public static b_2 f(String placementId, String gameId, String errorMessage) {
        return new b_2(c_2.NO_AD_ERROR, errorMessage, placementId, gameId, errorMessage);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    public b_2(c_2 errorCode, String format, Object... args) {
        super(errorCode, format, args);
    }
}
