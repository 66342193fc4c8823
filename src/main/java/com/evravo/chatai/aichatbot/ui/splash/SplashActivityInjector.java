/*
 * HiltSplashActivity casts its generated component to this and injects SplashActivity once.
 */
package com.evravo.chatai.aichatbot.ui.splash;

public interface SplashActivityInjector {
    void inject(SplashActivity activity);
}
