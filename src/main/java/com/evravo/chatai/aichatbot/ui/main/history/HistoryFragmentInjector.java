/*
 * HiltHistoryFragment casts its component to this on first attach to inject HistoryFragment.
 */
package com.evravo.chatai.aichatbot.ui.main.history;

public interface HistoryFragmentInjector {
    void inject(HistoryFragment historyFragment);
}
