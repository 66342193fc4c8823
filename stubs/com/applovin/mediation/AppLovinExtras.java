// Stand-in for the AppLovin mediation adapter's AppLovinExtras (the AppLovin adapter is not served).
package com.applovin.mediation;

import android.os.Bundle;

public class AppLovinExtras {
    private AppLovinExtras() {}

    public static class Builder {
        private boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("mute_audio", muteAudio);
            return extras;
        }
    }
}
