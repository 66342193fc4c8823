package com.evravo.chatai.aichatbot.ui.chat;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Only ChatActivity may extend this, since inject() casts this instance to ChatActivity.
 */
public abstract class HiltChatActivity
    extends BaseActivity
    implements GeneratedComponentManager<Object> {
  // Component manager that should only be retrieved and cached by getComponentManager().
  private volatile ActivityComponentManager componentManager;
  // Lock used in getComponentManager().
  private final Object componentLock = new Object();
  // Flag that should only be used and set through inject().
  private boolean injected = false;
  HiltChatActivity() {
    super();
    // Registering in the constructor runs injection on the first context-available callback.
    // Injected fields stay unset until then.
    registerInjectionListener();
  }
  private void registerInjectionListener() {
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });}
  /** Returns the {@link ActivityComponentManager} for this. */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check under the lock stops two racing threads from each creating a manager.
        // Volatile makes the finished manager visible to other threads.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }}}
    return componentManager;}
  /**
   * Creates the {@link ActivityComponentManager} for this. Override this to provide a custom
   * {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  /**
   * Injects the generated component into this {@link ChatActivity}, only once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so repeated callbacks do nothing and a failed injection
      // is not retried. The component must implement ChatActivityComponent, or the cast throws.
      injected = true;
      ((ChatActivityComponent) generatedComponent())
          .inject(UnsafeCasts.<ChatActivity>unsafeCast(this));
    }}
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  // Wraps the default ViewModel factory.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }}
