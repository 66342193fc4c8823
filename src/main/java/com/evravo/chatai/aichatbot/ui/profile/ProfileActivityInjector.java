/*
 * HiltProfileActivity casts its generated component to this and injects ProfileActivity once.
 */
package com.evravo.chatai.aichatbot.ui.profile;

public interface ProfileActivityInjector {
    void inject(ProfileActivity activity);
}
