/*
 * HiltCategoryItemDetailsActivity casts its generated component to this, injecting
 * CategoryItemDetailsActivity once.
 */
package com.evravo.chatai.aichatbot.ui.main.category;

public interface CategoryItemDetailsActivityInjector {
    void inject(CategoryItemDetailsActivity activity);
}
