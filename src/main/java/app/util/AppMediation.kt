package app.util

import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.android.gms.ads.AdRequest
import com.jirbo.adcolony.AdColonyAdapter
import com.jirbo.adcolony.AdColonyBundleBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppMediation {

    companion object{
        /**
         * Adding the extras is queued on the main dispatcher, and the builder is returned without
         * waiting for it to run.
         */
        fun setAdColonyAddNetworkExtrasBundle(adRequestBuilder: AdRequest.Builder): AdRequest.Builder {
            try {
                CoroutineScope(Dispatchers.Main).launch {
                    adRequestBuilder.addNetworkExtrasBundle(AdColonyAdapter::class.java, AdColonyBundleBuilder.build())
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("AppMediation setAdColonyAddNetworkExtrasBundle  "+ e)
            }

            return adRequestBuilder
        }

        /**
         * The AppLovin extras mute audio. Like the AdColony variant, they are added on the main
         * dispatcher after this function returns.
         */
        fun setAppLovinAddNetworkExtrasBundle(adRequestBuilder: AdRequest.Builder): AdRequest.Builder {
            try {
                CoroutineScope(Dispatchers.Main).launch {
                    val appLovinAdapter =
                        AppLovinExtras.Builder()
                        .setMuteAudio(true)
                        .build()

                    adRequestBuilder.addNetworkExtrasBundle(
                        ApplovinAdapter::class.java, appLovinAdapter
                    )
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("AppMediation setAppLovinAddNetworkExtrasBundle  "+ e)
            }
            return adRequestBuilder
        }
    }
}
