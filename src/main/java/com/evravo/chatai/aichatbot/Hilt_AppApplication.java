/*
 * Gives Hilt one SingletonC per application. componentManager creates it through the supplier, and
 * generatedComponent hands it to the activities and fragments that ask the application for it.
 */
package com.evravo.chatai.aichatbot;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The Hilt application base of AppApplication: holds the singleton component (AppComponents),
 * which the Hilt activities and fragments reach through the application.
 */
public abstract class Hilt_AppApplication extends Application
    implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              // Passes this application in, so the singleton component and every component below
              // it share the same Application.
              return new AppComponents.SingletonC(Hilt_AppApplication.this);
            }
          });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
