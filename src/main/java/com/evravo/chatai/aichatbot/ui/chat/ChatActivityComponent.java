/*
 * HiltChatActivity casts its generated component to this and injects ChatActivity once, when the
 * activity's context becomes available.
 */
package com.evravo.chatai.aichatbot.ui.chat;

public interface ChatActivityComponent {
    void inject(ChatActivity activity);
}
