/*
 * HiltMainActivity casts its generated component to this and injects MainActivity once.
 */
package com.evravo.chatai.aichatbot.ui.main;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
