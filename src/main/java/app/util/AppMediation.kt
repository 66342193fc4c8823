package app.util

import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.android.gms.ads.AdRequest
import com.jirbo.adcolony.AdColonyAdapter
import com.jirbo.adcolony.AdColonyBundleBuilder

class AppMediation {

    companion object{
        /**
         * The extras are added before the builder is returned, so the request built from it
         * carries them.
         */
        fun setAdColonyAddNetworkExtrasBundle(adRequestBuilder: AdRequest.Builder): AdRequest.Builder {
            try {
                adRequestBuilder.addNetworkExtrasBundle(AdColonyAdapter::class.java, AdColonyBundleBuilder.build())
            } catch (e: Exception) {
                AppLogger.logger.logError("AppMediation setAdColonyAddNetworkExtrasBundle  "+ e)
            }

            return adRequestBuilder
        }

        /**
         * The AppLovin extras mute audio. Like the AdColony variant, they are added before this
         * function returns.
         */
        fun setAppLovinAddNetworkExtrasBundle(adRequestBuilder: AdRequest.Builder): AdRequest.Builder {
            try {
                val appLovinExtras =
                    AppLovinExtras.Builder()
                    .setMuteAudio(true)
                    .build()

                adRequestBuilder.addNetworkExtrasBundle(
                    ApplovinAdapter::class.java, appLovinExtras
                )
            } catch (e: Exception) {
                AppLogger.logger.logError("AppMediation setAppLovinAddNetworkExtrasBundle  "+ e)
            }
            return adRequestBuilder
        }
    }
}
