/*
 * Sends tracking hits. urlString builds an http URL under <offer>.wemfbox.ch from the
 * constructor's fields, userAgentString picks a header from the platform and device type, and
 * track requests that URL on a new background thread. Cookies survive across requests and
 * restarts: the constructor loads them from SharedPreferences, each request sends the unexpired
 * ones and stores any Set-Cookie replies, and the map is written back when it changed. Track
 * threads share the map and its changed flag and use them while holding the map's lock.
 */
package de.renmezo.tracking.netmetrixtrackingclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetMetrixTrackingClient {

    private static final String SHARED_REFERENCE_NAME = "netmetrix.cookies";
    private static final String COOKIES_IDENTIFIER = "cookies";


    /**
     * Keys are parsed cookies and values are the whole Set-Cookie header each came from, which is
     * what gets persisted; a header holding two cookies maps both keys to the same string.
     */
    private final Map<HttpCookie, String> mCookies = new HashMap<>();
    /**
     * Set by removeExpiredCookies before each request and by parseCookies on any Set-Cookie
     * header; parseCookies persists when it is true.
     */
    private boolean mCookiesChanged = false;
    private final Context mContext;
    private String mOffer;
    private String mAppName;
    private Platform mPlatform;
    private DeviceType mDeviceType;
    private String mGroup;
    private String mParentSection;
    private String mChildSection;

    public NetMetrixTrackingClient(Context context, String offer, String appName, Platform platform, DeviceType deviceType, String group, String parentSection, String childSection) {
        mContext = context;
        mOffer = offer;
        mAppName = appName;
        mPlatform = platform;
        mDeviceType = deviceType;
        mGroup = group;
        mParentSection = parentSection;
        mChildSection = childSection;
        loadPersistentCookies();
    }

    /**
     * Generates full tracking URL-String like:
     * http://&lt;offer&gt;.wemfbox.ch/cgi-bin/ivw/CP/&lt;parentSection&gt;/apps/&lt;group&gt;/&lt;appName&gt;/&lt;platform&gt;/&lt;deviceType&gt;/&lt;childSection&gt;
     * We need to use the URI.Builder for escaping parts in url
     * @return URL as string
     */
    public String urlString() {
        // appendPath percent-encodes each segment, so a section or app name containing a slash or
        // space stays a single segment; the offer goes into the host unencoded, e.g. offer "abc"
        // gives abc.wemfbox.ch.
        Uri.Builder uri = new Uri.Builder();
        String authority = String.format("%s.wemfbox.ch",mOffer);
        uri.scheme("http")
            .authority(authority)
            .appendPath("cgi-bin")
            .appendPath("ivw")
            .appendPath("CP")
            .appendPath(mParentSection)
            .appendPath("apps")
            .appendPath(mGroup)
            .appendPath(mAppName)
            .appendPath(mPlatform.toString())
            .appendPath(mDeviceType.toString())
            .appendPath(mChildSection)
            .build();
        return uri.toString();
    }

    @Override
    public String toString() {
        return urlString();
    }

    /**
     * Return User-Agent string for tracking, depends on platform and device type
     * @return User-Agent string
     */
    public String userAgentString() {
        // Stays empty when the platform and device type pair matches no case; a null platform or
        // device type throws in the switch.
        String userAgent = "";
        switch (mPlatform) {
            case IOS:
                switch (mDeviceType) {
                    case PHONE:
                        userAgent = "Mozilla/5.0 (iOS-phone; U; CPU iPhone OS like Mac OS X)";
                        break;
                    case TABLET:
                        userAgent = "Mozilla/5.0 (iOS-tablet; U; CPU iPad OS like Mac OS X)";
                        break;
                    case UNIVERSAL:
                        userAgent = "Mozilla/5.0 (iOS-universal; U; CPU OS like Mac OS X)";
                        break;
                }
                break;
            case ANDROID:
                switch (mDeviceType) {
                    case PHONE:
                        userAgent = "Mozilla/5.0 (Linux; U; Android-phone)";
                        break;
                    case TABLET:
                        userAgent = "Mozilla/5.0 (Linux; U; Android-tablet)";
                        break;
                    case UNIVERSAL:
                        userAgent = "Mozilla/5.0 (Linux; U; Android-universal)";
                        break;
                }
                break;
            case WINDOWS:
                switch (mDeviceType) {
                    case PHONE:
                        userAgent = "Mozilla/4.0 (compatible; Windows Phone OS; Windowsphone-phone)";
                        break;
                    case TABLET:
                        userAgent = "Mozilla/4.0 (compatible; Windows Phone OS; Windowsphone-tablet)";
                        break;
                    case UNIVERSAL:
                        userAgent = "Mozilla/4.0 (compatible; Windows Phone OS; Windowsphone-universal)";
                        break;
                }
                break;
        }
        return userAgent;
    }

    /**
     * Track event through background thread.
     */
    public void track(){
        // Each call starts its own thread, and failures are only printed, so the caller never
        // learns whether the hit arrived.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL trackingUrl = new URL(urlString());
                    connection = (HttpURLConnection)trackingUrl.openConnection();
                    connection.setRequestProperty("User-Agent", userAgentString());
                    // Redirects are not followed, so the Set-Cookie headers read below come from
                    // the tracking server's first response.
                    connection.setInstanceFollowRedirects(false);
                    // Sending and storing cookies happen as one step under the map's lock because
                    // concurrent track threads share the map and the changed flag.
                    synchronized (mCookies) {
                        appendCookies(connection);
                        // Reading header fields makes the connection send the request, so this is
                        // where the hit is actually made.
                        parseCookies(connection);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
        }).start();
    }

    private void parseCookies(HttpURLConnection connection) {
        // Header index 0 is the status line with a null key; the loop stops at the first index
        // that has no field.
        for (int i=0; connection.getHeaderField(i) != null; i++) {
            if ("Set-Cookie".equals(connection.getHeaderFieldKey(i))) {
                addCookie(connection.getHeaderField(i));
                mCookiesChanged = true;
            }
        }
        if (mCookiesChanged) {
            // The flag may also be true because createCookieHeader just dropped expired cookies,
            // so those removals are persisted too.
            persistCookies();
        }
    }

    /**
     * Add cookie(s) from header String
     * A Set-Cookie header usually has a cookie and its attributes, there might be several cookies per header
     * @param cookieHeaderString String representing cookies, ex: cookie1=value1; path=/,cookie2=value2; path=/
     */
    private void addCookie(String cookieHeaderString) {
        for(HttpCookie cookie : HttpCookie.parse(cookieHeaderString)) {
            // put alone would keep the old equal key (same name, domain and path) and only swap
            // the value; removing first stores the new cookie with its new value and expiry.
            mCookies.remove(cookie);
            mCookies.put(cookie, cookieHeaderString);
        }
    }

    private void loadPersistentCookies() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_REFERENCE_NAME, Context.MODE_PRIVATE);
        Set<String> loadedCookies = sharedPreferences.getStringSet(COOKIES_IDENTIFIER,null);
        if (loadedCookies == null) {
            mCookies.clear();
        } else {
            for (String cookieHeaderString : loadedCookies) {
                addCookie(cookieHeaderString);
            }
        }
    }

    private void persistCookies() {
        // Values go into a set, so a header shared by several cookies is stored once; clear()
        // drops the old entry before apply writes the new set asynchronously.
        Set<String> updatedCookies = new HashSet<>(mCookies.size());
        for (String cookieHeaderValue : mCookies.values()) {
            updatedCookies.add(cookieHeaderValue);
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_REFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.clear().putStringSet(COOKIES_IDENTIFIER, updatedCookies).apply();
    }

    public void appendCookies(HttpURLConnection connection){
        String cookieHeaderString = createCookieHeader();
        // With no live cookies, no Cookie header is sent.
        if (!TextUtils.isEmpty(cookieHeaderString)) {
            connection.setRequestProperty("Cookie", cookieHeaderString);
        }
    }

    private String createCookieHeader(){
        // Expired cookies are dropped first so they are never sent; cookies a=1 and b=2 give "a=1;
        // b=2" in the map's iteration order.
        removeExpiredCookies();
        String cookieHeaderString = "";
        for(HttpCookie cookie : mCookies.keySet()) {
            if (cookieHeaderString != "")
            {
                cookieHeaderString += "; ";
            }
            cookieHeaderString += cookie.toString();
        }
        return cookieHeaderString;
    }

    private void removeExpiredCookies() {
        // Expired keys are collected first because removing from the map while iterating its key
        // set would throw ConcurrentModificationException.
        List<HttpCookie> expiredCookies = new ArrayList<>();
        for (HttpCookie cookie : mCookies.keySet()) {
            if (cookie.hasExpired()) {
                expiredCookies.add(cookie);
            }
        }
        for (HttpCookie cookie : expiredCookies) {
            mCookies.remove(cookie);
        }
        // Overwrites the flag, so it reports only whether this pass removed anything.
        mCookiesChanged = !expiredCookies.isEmpty();
    }
}
