// Stand-in for Firebase Remote Config. Its "server" is the file remote_config.xml in the app's
// files dir, in the defaults XML format (defaultsMap/entry/key/value). Defaults load at once;
// fetchAndActivate() reads the file and activates it later on the main looper, as the real one
// answers after the call has returned.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers string lookups from activated values first, then defaults; defaults apply at once, while
 * fetchAndActivate reads the file and swaps the values in later on the main looper.
 */
public class FirebaseRemoteConfig {
    public static final String SERVER_FILE = "remote_config.xml";
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are stored but never read, so no fetch interval throttles fetchAndActivate,
        // unlike the real class.
        this.settings = settings;
    }

    public void setDefaultsAsync(int resourceId) {
        // Defaults load synchronously here and no Task is returned, unlike the real
        // setDefaultsAsync.
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            defaults.putAll(parse(parser));
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Defaults not read", e);
        }
    }

    public void fetchAndActivate() {
        Context context = app.getApplicationContext();
        File server = new File(context.getFilesDir(), SERVER_FILE);
        if (!server.exists()) {
            Log.w(TAG, "Fetch failed: the server holds no config");
            return;
        }
        Map<String, String> fetched;
        try (InputStream in = new FileInputStream(server)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            fetched = parse(parser);
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Fetch failed", e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            active.clear();
            active.putAll(fetched);
        });
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.getOrDefault(key, "");
    }

    private static Map<String, String> parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<String, String> values = new HashMap<>();
        String tag = null;
        String key = null;
        String value = "";
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                key = parser.getText().trim();
            } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                value = parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
                if ("entry".equals(parser.getName()) && key != null) {
                    values.put(key, value);
                    key = null;
                    value = "";
                }
            }
        }
        return values;
    }
}
