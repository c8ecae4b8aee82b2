// Stand-in for Firebase Remote Config (a server, not served here). The console is a properties
// file on this machine: the system property "firebase.remoteconfig.file" names it, by default
// remote_config.properties in the working folder. A key it lacks reads 0 / false, as with the real
// service; a file that cannot be read fails the fetch, as an unreachable server does.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Properties values = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    // every fetch here reads the file again, whatever the interval
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        try (Reader reader = new FileReader(System.getProperty("firebase.remoteconfig.file", "remote_config.properties"))) {
            values.clear();
            values.load(reader);
            return Tasks.forResult(true);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public long getLong(String key) {
        // A value that is not a whole number throws here, where the real getLong gives 0.
        return Long.parseLong(values.getProperty(key, "0").trim());
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.getProperty(key, "false").trim());
    }
}
