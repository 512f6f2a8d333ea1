/*
 * Wires the app's object graph. The constructor runs once and builds a chain of providers from the
 * builder's AppModule, plus one members injector for each screen, receiver or application class.
 * Each inject overload then hands its argument to the matching injector. The shared services
 * (context, analytics tracker, Application, consent manager, analytics logger, article sharer and
 * AppSettings) are wrapped in DoubleCheck. As a result, every injector that receives one of them
 * sees the same instance for as long as the component lives. Instances come from
 * DaggerAppComponent.builder(), and applicationModule must be called on it before build.
 */
package pl.privozo.sport.injection;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.PrivacyConsentManager_Factory;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.SportApplication_MembersInjector;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.ArticleActivityMembersInjector;
import pl.privozo.sport.activities.PelvatixDetailActivity;
import pl.privozo.sport.activities.PelvatixDetailActivityMembersInjector;
import pl.privozo.sport.activities.PelvatixTutorialActivity;
import pl.privozo.sport.activities.PelvatixTutorialActivityMembersInjector;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.FirstUseActivityMembersInjector;
import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.activities.GalleryActivityMembersInjector;
import pl.privozo.sport.activities.LiveArticleActivity;
import pl.privozo.sport.activities.LiveArticleActivityMembersInjector;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.MainActivityMembersInjector;
import pl.privozo.sport.activities.PrivacyActivity;
import pl.privozo.sport.activities.PrivacyActivityMembersInjector;
import pl.privozo.sport.activities.SplashActivity;
import pl.privozo.sport.activities.SplashActivityMembersInjector;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.activities.VideoPlayerActivityMembersInjector;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger_Factory;
import pl.privozo.sport.fragments.AboutAppFragment;
import pl.privozo.sport.fragments.AboutAppFragmentMembersInjector;
import pl.privozo.sport.fragments.ArticleFragment;
import pl.privozo.sport.fragments.ArticleFragmentMembersInjector;
import pl.privozo.sport.fragments.BitplaceDetailFragment;
import pl.privozo.sport.fragments.BitplaceDetailMembersInjector;
import pl.privozo.sport.fragments.PelvatixCategoriesFragment;
import pl.privozo.sport.fragments.PelvatixCategoriesFragmentMembersInjector;
import pl.privozo.sport.fragments.PelvatixFeedFragment;
import pl.privozo.sport.fragments.PelvatixFeedFragmentMembersInjector;
import pl.privozo.sport.fragments.FavouriteFragment;
import pl.privozo.sport.fragments.FavouriteFragmentMembersInjector;
import pl.privozo.sport.fragments.LiveBlogsFragment;
import pl.privozo.sport.fragments.LiveBlogsFragmentMembersInjector;
import pl.privozo.sport.fragments.MainLiveFragment;
import pl.privozo.sport.fragments.MainLiveFragmentMembersInjector;
import pl.privozo.sport.fragments.MainMoreFragment;
import pl.privozo.sport.fragments.MainMoreFragmentMembersInjector;
import pl.privozo.sport.fragments.MainScoresFragment;
import pl.privozo.sport.fragments.MainScoresFragmentMembersInjector;
import pl.privozo.sport.fragments.NotificationsFragment;
import pl.privozo.sport.fragments.NotificationsFragmentMembersInjector;
import pl.privozo.sport.fragments.RemindersFragment;
import pl.privozo.sport.fragments.RemindersFragmentMembersInjector;
import pl.privozo.sport.fragments.ScoresTableFragment;
import pl.privozo.sport.fragments.ScoresTableFragmentMembersInjector;
import pl.privozo.sport.fragments.VideoSettingsFragment;
import pl.privozo.sport.fragments.VideoSettingsFragmentMembersInjector;
import pl.privozo.sport.fragments.common.AbstractNewsFragment;
import pl.privozo.sport.fragments.common.AbstractNewsFragment_MembersInjector;
import pl.privozo.sport.fragments.tutorial.BaseTutorialFragment;
import pl.privozo.sport.fragments.tutorial.RulesFragment;
import pl.privozo.sport.fragments.tutorial.RulesFragment_MembersInjector;
import pl.privozo.sport.internal.receivers.PelvatixReceiver;
import pl.privozo.sport.internal.receivers.PelvatixReceiverMembersInjector;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;
import pl.privozo.sport.internal.utils.ArticleSharer;
import pl.privozo.sport.internal.utils.ArticleSharerFactory;
import pl.privozo.sport.internal.utils.PlayerLauncher;
import pl.privozo.sport.internal.utils.PlayerLauncher_Factory;
import pl.privozo.sport.internal.utils.settings.AppSettings;
import pl.privozo.sport.timing.AnalyticsTracker;

/**
 * Every field is assigned only in initialize, which the constructor runs. So no field is still
 * null by the time any inject method can be called on a built component.
 */
public final class DaggerAppComponent
  implements AppComponent
{
  /**
   * Each of these memoized providers wraps its factory in DoubleCheck. The first get creates the
   * instance, and every later get returns that same object, even across threads.
   */
  private Provider<Context> contextProvider;
  private Provider<AnalyticsTracker> analyticsTrackerProvider;
  private Provider<Application> applicationProvider;
  private Provider<PrivacyConsentManager> privacyConsentManagerProvider;
  private Provider<GoogleAnalyticsLogger> googleAnalyticsLoggerProvider;
  private Provider<ArticleSharer> articleSharerProvider;
  /**
   * There is one injector per target class. Each is built once in initialize and reused for every
   * inject call with that type.
   */
  private MembersInjector<ArticleActivity> articleActivityInjector;
  private MembersInjector<PelvatixDetailActivity> pelvatixDetailActivityInjector;
  private MembersInjector<PelvatixTutorialActivity> pelvatixTutorialActivityInjector;
  private MembersInjector<FirstUseActivity> firstUseActivityInjector;
  private MembersInjector<GalleryActivity> galleryActivityInjector;
  /**
   * This provider is stored without a DoubleCheck wrapper, unlike its neighbours. The component
   * therefore does not cache a PlayerLauncher itself.
   */
  private Provider<PlayerLauncher> playerLauncherProvider;
  private MembersInjector<VideoPlayerActivity> videoPlayerActivityInjector;
  private MembersInjector<AboutAppFragment> aboutAppFragmentInjector;
  private MembersInjector<BitplaceDetailFragment> bitplaceDetailFragmentInjector;
  private MembersInjector<PelvatixCategoriesFragment> pelvatixCategoriesFragmentInjector;
  private Provider<AppSettings> appSettingsProvider;
  private MembersInjector<PelvatixFeedFragment> pelvatixFeedFragmentInjector;
  private MembersInjector<BaseFragment> baseFragmentInjector;
  private MembersInjector<MainMoreFragment> mainMoreFragmentInjector;
  private MembersInjector<LiveArticleActivity> liveArticleActivityInjector;
  private MembersInjector<MainActivity> mainActivityInjector;
  private MembersInjector<SplashActivity> splashActivityInjector;
  private MembersInjector<MainLiveFragment> mainLiveFragmentInjector;
  private MembersInjector<MainScoresFragment> mainScoresFragmentInjector;
  private MembersInjector<AbstractNewsFragment> abstractNewsFragmentInjector;
  private MembersInjector<SportApplication> sportApplicationInjector;
  private MembersInjector<PrivacyActivity> privacyActivityInjector;
  private MembersInjector<NotificationsFragment> notificationsFragmentInjector;
  private MembersInjector<VideoSettingsFragment> videoSettingsFragmentInjector;
  private MembersInjector<ArticleFragment> articleFragmentInjector;
  private MembersInjector<FavouriteFragment> favouriteFragmentInjector;
  /**
   * Despite its name, this field holds the RulesFragment injector, and only inject(RulesFragment)
   * reads it.
   */
  private MembersInjector<RulesFragment> listFragmentInjector;
  private MembersInjector<RemindersFragment> remindersFragmentInjector;
  private MembersInjector<ScoresTableFragment> scoresTableFragmentInjector;
  private MembersInjector<LiveBlogsFragment> liveBlogsFragmentInjector;
  private MembersInjector<PelvatixReceiver> pelvatixReceiverInjector;
  
  /**
   * This is the package-visible entry that AppComponentBuilder.build uses. The byte is ignored and
   * all work is delegated to the private constructor.
   */
  DaggerAppComponent(final AppComponentBuilder app, final byte b) {
    this(app);
  }
  
  private DaggerAppComponent(final AppComponentBuilder app) {
    // This check runs only when Java assertions are enabled. Otherwise a null builder fails at the
    // first app.appModule read in initialize, with a NullPointerException.
    assert app != null;
    this.initialize(app);
  }
  
  /**
   * Returns a fresh, empty builder on each call. The zero byte only selects the package-visible
   * constructor, since the no-argument one is private.
   */
  public static AppComponentBuilder builder() {
    final byte b = 0;
    return new AppComponentBuilder(b);
  }
  
  /**
   * Assignment order matters here. Each create call receives a field's current value, so a
   * provider must be assigned above every line that passes it on; if it were moved lower, those
   * lines would receive null. The chains run from context to tracker, and from Application to
   * consent manager to logger to sharer.
   */
  private void initialize(final AppComponentBuilder app) {
    // Wrapping in DoubleCheck.provider is applied to the shared bindings; their factories are reused
    // by many injectors below.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(app.appModule));
    // Takes the memoized contextProvider as well as the module. The context line above must
    // therefore come first, and the tracker is resolved against the same single Context.
    this.analyticsTrackerProvider = DoubleCheck.provider(OnetAnalyticsFactory.create(app.appModule, this.contextProvider));
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(app.appModule));
    // The consent manager depends only on the memoized Application provider. Every later provider
    // that needs consent (logger, PlayerLauncher, AppSettings) must follow this line.
    this.privacyConsentManagerProvider = DoubleCheck.provider(PrivacyConsentManager_Factory.create(this.applicationProvider));
    this.googleAnalyticsLoggerProvider = DoubleCheck.provider(GoogleAnalyticsLogger_Factory.create(this.privacyConsentManagerProvider));
    // The sharer is built from the memoized logger, so whenever it uses the logger it reaches the
    // same instance that the screen injectors receive directly.
    this.articleSharerProvider = DoubleCheck.provider(ArticleSharerFactory.create(this.googleAnalyticsLoggerProvider));
    // ArticleActivity is the only activity here that is given the tracker, logger and sharer
    // together, passed in that order.
    this.articleActivityInjector = ArticleActivityMembersInjector.create(this.analyticsTrackerProvider, this.googleAnalyticsLoggerProvider, this.articleSharerProvider);
    this.pelvatixDetailActivityInjector = PelvatixDetailActivityMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.pelvatixTutorialActivityInjector = PelvatixTutorialActivityMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.firstUseActivityInjector = FirstUseActivityMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.galleryActivityInjector = GalleryActivityMembersInjector.create(this.googleAnalyticsLoggerProvider);
    // Built from the memoized consent manager but left unwrapped itself. The VideoPlayerActivity
    // injector on the next line is its only user.
    this.playerLauncherProvider = PlayerLauncher_Factory.create(this.privacyConsentManagerProvider);
    this.videoPlayerActivityInjector = VideoPlayerActivityMembersInjector.create(this.googleAnalyticsLoggerProvider, this.playerLauncherProvider);
    this.aboutAppFragmentInjector = AboutAppFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.bitplaceDetailFragmentInjector = BitplaceDetailMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.pelvatixCategoriesFragmentInjector = PelvatixCategoriesFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    // Needs privacyConsentManagerProvider, so it must stay after the PrivacyConsentManager provider; the feed
    // fragment, application and receiver injectors below depend on it.
    this.appSettingsProvider = DoubleCheck.provider(PelvatixHelperFactory.create(app.appModule, this.privacyConsentManagerProvider));
    this.pelvatixFeedFragmentInjector = PelvatixFeedFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider, this.appSettingsProvider);
    // FragmentMembersInjector serves BaseFragment and receives only the logger.
    this.baseFragmentInjector = FragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.mainMoreFragmentInjector = MainMoreFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.liveArticleActivityInjector = LiveArticleActivityMembersInjector.create(this.analyticsTrackerProvider, this.articleSharerProvider);
    this.mainActivityInjector = MainActivityMembersInjector.create(this.analyticsTrackerProvider, this.googleAnalyticsLoggerProvider);
    this.splashActivityInjector = SplashActivityMembersInjector.create(this.analyticsTrackerProvider, this.privacyConsentManagerProvider);
    // The live, scores and news fragment injectors all receive the same three providers in the
    // same order: logger, tracker, consent manager. Swapping two arguments of the same type would
    // still compile, so the order must match each create signature.
    this.mainLiveFragmentInjector = MainLiveFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider, this.analyticsTrackerProvider, this.privacyConsentManagerProvider);
    this.mainScoresFragmentInjector = MainScoresFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider, this.analyticsTrackerProvider, this.privacyConsentManagerProvider);
    this.abstractNewsFragmentInjector = AbstractNewsFragment_MembersInjector.create(this.googleAnalyticsLoggerProvider, this.analyticsTrackerProvider, this.privacyConsentManagerProvider);
    // SportApplication needs the tracker, consent manager and AppSettings providers, so all three
    // must already be assigned by this point.
    this.sportApplicationInjector = SportApplication_MembersInjector.create(this.analyticsTrackerProvider, this.privacyConsentManagerProvider, this.appSettingsProvider);
    this.privacyActivityInjector = PrivacyActivityMembersInjector.create(this.privacyConsentManagerProvider);
    this.notificationsFragmentInjector = NotificationsFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.videoSettingsFragmentInjector = VideoSettingsFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    // ArticleFragment receives the logger, the sharer and the consent manager, but not the
    // tracker.
    this.articleFragmentInjector = ArticleFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider, this.articleSharerProvider, this.privacyConsentManagerProvider);
    this.favouriteFragmentInjector = FavouriteFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.listFragmentInjector = RulesFragment_MembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.remindersFragmentInjector = RemindersFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.scoresTableFragmentInjector = ScoresTableFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider);
    this.liveBlogsFragmentInjector = LiveBlogsFragmentMembersInjector.create(this.googleAnalyticsLoggerProvider, this.privacyConsentManagerProvider);
    // The broadcast receiver gets only the AppSettings provider. It is the same memoized instance
    // that the application and the feed fragment receive.
    this.pelvatixReceiverInjector = PelvatixReceiverMembersInjector.create(this.appSettingsProvider);
  }
  
  /**
   * Each inject overload forwards to the injector built for that exact type. Java picks the
   * overload by the argument's compile-time type, so an object passed through a variable typed as
   * a supertype such as BaseFragment gets only that supertype's injector.
   */
  @Override
  public final void inject(final ArticleActivity activity) {
    this.articleActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final PelvatixDetailActivity activity) {
    this.pelvatixDetailActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final PelvatixTutorialActivity activity) {
    this.pelvatixTutorialActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final FirstUseActivity activity) {
    this.firstUseActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final GalleryActivity activity) {
    this.galleryActivityInjector.injectMembers(activity);
  }
  
  /**
   * This injector is the only one whose inputs include the unmemoized PlayerLauncher provider.
   */
  @Override
  public final void inject(final VideoPlayerActivity activity) {
    this.videoPlayerActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final AboutAppFragment fragment) {
    this.aboutAppFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final BitplaceDetailFragment fragment) {
    this.bitplaceDetailFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final PelvatixCategoriesFragment fragment) {
    this.pelvatixCategoriesFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * PelvatixFeedFragment is the one fragment whose injector also receives AppSettings, besides the
   * logger.
   */
  @Override
  public final void inject(final PelvatixFeedFragment fragment) {
    this.pelvatixFeedFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * Only the logger-backed FragmentMembersInjector runs here, whatever subclass the runtime object
   * actually is.
   */
  @Override
  public final void inject(final BaseFragment fragment) {
    this.baseFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * This type has no injector field. Dagger's no-op injector leaves the fragment unchanged, so the
   * call only fulfils the interface.
   */
  @Override
  public final void inject(final BaseTutorialFragment fragment) {
    MembersInjectors.noOp().injectMembers(fragment);
  }
  
  @Override
  public final void inject(final MainMoreFragment fragment) {
    this.mainMoreFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final LiveArticleActivity activity) {
    this.liveArticleActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final MainActivity activity) {
    this.mainActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final SplashActivity activity) {
    // SplashActivity receives the tracker and the consent manager, but not the analytics logger.
    this.splashActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final MainLiveFragment fragment) {
    this.mainLiveFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final MainScoresFragment fragment) {
    this.mainScoresFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * Uses the same logger, tracker and consent manager providers as the live and scores fragment
   * injectors.
   */
  @Override
  public final void inject(final AbstractNewsFragment fragment) {
    this.abstractNewsFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * Gives the application the same memoized tracker, consent manager and AppSettings instances
   * that later screens and the receiver receive.
   */
  @Override
  public final void inject(final SportApplication application) {
    this.sportApplicationInjector.injectMembers(application);
  }
  
  /**
   * PrivacyActivity is supplied only with the consent manager.
   */
  @Override
  public final void inject(final PrivacyActivity activity) {
    this.privacyActivityInjector.injectMembers(activity);
  }
  
  @Override
  public final void inject(final NotificationsFragment fragment) {
    this.notificationsFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final VideoSettingsFragment fragment) {
    this.videoSettingsFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final ArticleFragment fragment) {
    this.articleFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final FavouriteFragment fragment) {
    this.favouriteFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * Routed through the field named listFragmentInjector, which holds the RulesFragment injector.
   */
  @Override
  public final void inject(final RulesFragment fragment) {
    this.listFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final RemindersFragment fragment) {
    this.remindersFragmentInjector.injectMembers(fragment);
  }
  
  @Override
  public final void inject(final ScoresTableFragment fragment) {
    this.scoresTableFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * LiveBlogsFragment gets the logger and the consent manager, but not the tracker.
   */
  @Override
  public final void inject(final LiveBlogsFragment fragment) {
    this.liveBlogsFragmentInjector.injectMembers(fragment);
  }
  
  /**
   * Supplies only AppSettings to the receiver, and it is the same instance the application holds.
   */
  @Override
  public final void inject(final PelvatixReceiver receiver) {
    this.pelvatixReceiverInjector.injectMembers(receiver);
  }
}
