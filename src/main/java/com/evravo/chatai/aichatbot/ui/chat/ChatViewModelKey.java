/*
 * Supplies a view-model key by passing ChatViewModel's fully qualified class name through
 * KeyUtils.encode.
 */
package com.evravo.chatai.aichatbot.ui.chat;

import keyprovider.ViewModelKeyProvider;

import keyutils.KeyUtils;

public final class ChatViewModelKey implements ViewModelKeyProvider {
  public static String getViewModelKey() {
    return KeyUtils.encode(ChatViewModelClassNames.getViewModelClassName());
  }
}
