package com.evravo.chatai.aichatbot.ui.main.history;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import androidx.viewbinding.ViewBinding;

import base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Only HistoryFragment may extend this, since inject() casts this instance to HistoryFragment.
 */
public abstract class HiltHistoryFragment<VM extends ViewModel, VB extends ViewBinding>
    extends BaseFragment<VM, VB>
    implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;
  /**
   * The wrapper is built only once. disableGetContextFix is taken from the base context at that
   * same moment and is never updated afterwards.
   */
  private void createContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing context wrapper must belong to the activity being attached.
    ContextWrapper wrapper = contextWrapper;
    // Reattaching to a different activity fails here, because the wrapper and the injected fields
    // belong to the first activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    createContextWrapper();
    // Both onAttach overloads call inject(), and the flag ensures injection happens only once.
    inject();}
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapper();
    inject();
  }
  @Override
  public Context getContext() {
    // After detach super.getContext() is null, but if the getContext fix is disabled the existing
    // wrapper is still returned. Otherwise this returns null.
    if (!(super.getContext() == null) || disableGetContextFix) {
      createContextWrapper();
      return contextWrapper;
    }
    return null;
  }
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a copy using the context from FragmentComponentManager.createContextWrapper and leaves
    // the inflater from super unchanged.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }
  // Component manager that should only be retrieved and cached by getComponentManager().
  private volatile FragmentComponentManager componentManager;
  // Lock used in getComponentManager().
  private final Object componentLock = new Object();
  // Flag that should only be used and set through inject().
  private boolean injected = false;
  /** Returns the {@link FragmentComponentManager} for this. */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check under the lock stops two racing threads from each creating a manager.
        // Volatile makes the finished manager visible to other threads.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }}}
    return componentManager;}
  /**
   * Creates the {@link FragmentComponentManager} for this. Override this to provide a custom
   * {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  /**
   * Injects the generated component into this {@link HistoryFragment}, only once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a failed injection is not retried. The component must
      // implement HistoryFragmentInjector, or the cast throws.
      injected = true;
      ((HistoryFragmentInjector) generatedComponent())
          .inject(UnsafeCasts.<HistoryFragment>unsafeCast(this));
    }}
  // Wraps the default ViewModel factory.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }}
