/*
 * HiltIntroActivity casts its generated component to this and injects IntroActivity once.
 */
package com.evravo.chatai.aichatbot.ui.intro;

public interface IntroActivityInjector {
    void inject(IntroActivity activity);
}
