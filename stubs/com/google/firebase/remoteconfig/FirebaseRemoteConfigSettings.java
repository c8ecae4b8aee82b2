// Stand-in for Firebase Remote Config's settings (not served here); see FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        // setMinimumFetchIntervalInSeconds
        public Builder d(long seconds) {
            return this;
        }

        // build
        public FirebaseRemoteConfigSettings c() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
