/*
 * Wires dependency injection by hand as a chain of components, each holding its parent. SingletonC
 * owns the one chat repository; it builds an ActivityRetainedC for each retained scope, which
 * builds an ActivityC per activity, which builds a FragmentC per fragment. Both activity and
 * fragment components give the view-model factory a ViewModelCBuilder bound to the same singleton,
 * so every ChatViewModel gets the shared repository. Builder methods that receive an activity,
 * fragment, saved-state handle or lifecycle return without keeping it.
 */
package com.evravo.chatai.aichatbot;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.chat.repository.ChatRepository;
import app.network.NetworkModule;
import com.evravo.chatai.aichatbot.ui.chat.ChatActivity;
import com.evravo.chatai.aichatbot.ui.chat.ChatActivityComponent;
import com.evravo.chatai.aichatbot.ui.chat.ChatViewModel;
import com.evravo.chatai.aichatbot.ui.chat.ChatViewModelKey;
import com.evravo.chatai.aichatbot.ui.intro.IntroActivity;
import com.evravo.chatai.aichatbot.ui.intro.IntroActivityInjector;
import com.evravo.chatai.aichatbot.ui.main.MainActivity;
import com.evravo.chatai.aichatbot.ui.main.MainActivityInjector;
import com.evravo.chatai.aichatbot.ui.main.category.CategoryItemDetailsActivity;
import com.evravo.chatai.aichatbot.ui.main.category.CategoryItemDetailsActivityInjector;
import com.evravo.chatai.aichatbot.ui.main.history.HistoryDetailsActivity;
import com.evravo.chatai.aichatbot.ui.main.history.HistoryDetailsActivityInjector;
import com.evravo.chatai.aichatbot.ui.main.history.HistoryFragment;
import com.evravo.chatai.aichatbot.ui.main.history.HistoryFragmentInjector;
import com.evravo.chatai.aichatbot.ui.profile.ProfileActivity;
import com.evravo.chatai.aichatbot.ui.profile.ProfileActivityInjector;
import com.evravo.chatai.aichatbot.ui.splash.SplashActivity;
import com.evravo.chatai.aichatbot.ui.splash.SplashActivityInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

/**
 * The Hilt component graph, written by hand in place of what Hilt's annotation processor
 * generates: singleton → activity-retained → activity → fragment, and the view-model component
 * whose map holds ChatViewModel under ChatViewModelKey.
 */
public final class AppComponents {
  /**
   * Only a holder for the nested component classes; it is never instantiated.
   */
  private AppComponents() {}

  /** Application-wide component; holds the singletons (the chat repository). */
  public static final class SingletonC
      implements SingletonComponent,
          GeneratedComponent,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
          FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * The application this component was created for, passed in by Hilt_AppApplication.
     */
    final Application application;
    private ChatRepository chatRepository;

    SingletonC(Application application) {
      this.application = application;
    }

    /**
     * Creates the repository on the first request and returns the same one afterwards;
     * synchronized, so two threads asking at once still get a single instance.
     */
    synchronized ChatRepository chatRepository() {
      if (chatRepository == null) {
        chatRepository = NetworkModule.INSTANCE.provideChatRepository();
      }
      return chatRepository;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder() {
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(
            SavedStateHandleHolder holder) {
          return this;
        }

        @Override
        public ActivityRetainedComponent build() {
          return new ActivityRetainedC(SingletonC.this);
        }
      };
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // false keeps the fix: a detached Hilt fragment's getContext() returns null.
      return Collections.singleton(false);
    }
  }

  /** Lives as long as an activity across configuration changes. */
  static final class ActivityRetainedC
      implements ActivityRetainedComponent,
          GeneratedComponent,
          ActivityComponentManager.ActivityComponentBuilderEntryPoint,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    final SingletonC singletonC;
    /**
     * Created with the component and returned on every call, so all callers share one retained
     * lifecycle.
     */
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    ActivityRetainedC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          return this;
        }

        @Override
        public ActivityComponent build() {
          return new ActivityC(ActivityRetainedC.this);
        }
      };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }
  }

  /** The view-model keys that the Hilt factory creates (all others go to the default factory). */
  static Map<Class<?>, Boolean> viewModelKeys() {
    // Its only key matches the one in ViewModelC.getHiltViewModelMap; a view model added there
    // needs its key added here too.
    return LazyClassKeyMap.of(Collections.singletonMap(ChatViewModelKey.getViewModelKey(), true));
  }

  /** One per activity; injects the Hilt activities (none has injected fields today). */
  static final class ActivityC
      implements ActivityComponent,
          GeneratedComponent,
          ChatActivityComponent,
          CategoryItemDetailsActivityInjector,
          HistoryDetailsActivityInjector,
          IntroActivityInjector,
          MainActivityInjector,
          ProfileActivityInjector,
          SplashActivityInjector,
          DefaultViewModelFactories.ActivityEntryPoint,
          FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    final ActivityRetainedC retainedC;

    ActivityC(ActivityRetainedC retainedC) {
      this.retainedC = retainedC;
    }

    @Override public void inject(ChatActivity activity) {}
    @Override public void inject(CategoryItemDetailsActivity activity) {}
    @Override public void inject(HistoryDetailsActivity activity) {}
    @Override public void inject(IntroActivity activity) {}
    @Override public void inject(MainActivity activity) {}
    @Override public void inject(ProfileActivity activity) {}
    @Override public void inject(SplashActivity activity) {}

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          viewModelKeys(), new ViewModelCBuilder(retainedC.singletonC));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          return this;
        }

        @Override
        public FragmentComponent build() {
          return new FragmentC(ActivityC.this);
        }
      };
    }
  }

  /** One per Hilt fragment. */
  static final class FragmentC
      implements FragmentComponent,
          GeneratedComponent,
          HistoryFragmentInjector,
          DefaultViewModelFactories.FragmentEntryPoint {
    final ActivityC activityC;

    FragmentC(ActivityC activityC) {
      this.activityC = activityC;
    }

    /**
     * Does nothing, so HistoryFragment gets no fields set here.
     */
    @Override public void inject(HistoryFragment historyFragment) {}

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          viewModelKeys(), new ViewModelCBuilder(activityC.retainedC.singletonC));
    }
  }

  /**
   * Receives the saved-state handle and lifecycle, keeps neither, and builds a ViewModelC on the
   * singleton.
   */
  static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonC singletonC;

    ViewModelCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public ViewModelComponent build() {
      return new ViewModelC(singletonC);
    }
  }

  /** One per Hilt view model; creates it from the singletons. */
  static final class ViewModelC
      implements ViewModelComponent,
          GeneratedComponent,
          HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final SingletonC singletonC;

    ViewModelC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The provider makes a new ChatViewModel each time it is invoked, while the repository stays
      // the singleton's single instance; the map itself is rebuilt on every call.
      Provider<ViewModel> chatViewModel = () -> new ChatViewModel(singletonC.chatRepository());
      return LazyClassKeyMap.of(
          Collections.singletonMap(ChatViewModelKey.getViewModelKey(), chatViewModel));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }
}
