package com.evravo.chatai.aichatbot.ui.chat;

public final class ChatViewModelClassNames {
  /** Returns the fully qualified class name of ChatViewModel. */
  public static String getViewModelClassName() {
    // This is a literal, so renaming ChatViewModel changes neither this string nor the key derived
    // from it.
    return "com.evravo.chatai.aichatbot.ui.chat.ChatViewModel";}
}
