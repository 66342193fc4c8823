/*
 * HiltHistoryDetailsActivity casts its generated component to this and injects
 * HistoryDetailsActivity once.
 */
package com.evravo.chatai.aichatbot.ui.main.history;

public interface HistoryDetailsActivityInjector {
    void inject(HistoryDetailsActivity activity);
}
