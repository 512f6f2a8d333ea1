/*
 * Injection entry points for the app's object graph, one overload per class that receives field
 * injection. Those classes are the application, its activities, its fragments, a broadcast
 * receiver and two base fragment types. Each call fills the passed instance's injected fields from
 * bindings that include AppModule's providers. The Android platform creates these objects itself,
 * so each one must call its overload rather than receive dependencies through a constructor.
 */
package pl.privozo.sport.injection;

import pl.privozo.sport.SportApplication;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.PelvatixDetailActivity;
import pl.privozo.sport.activities.PelvatixTutorialActivity;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.activities.LiveArticleActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.PrivacyActivity;
import pl.privozo.sport.activities.SplashActivity;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.fragments.AboutAppFragment;
import pl.privozo.sport.fragments.ArticleFragment;
import pl.privozo.sport.fragments.BitplaceDetailFragment;
import pl.privozo.sport.fragments.PelvatixCategoriesFragment;
import pl.privozo.sport.fragments.PelvatixFeedFragment;
import pl.privozo.sport.fragments.FavouriteFragment;
import pl.privozo.sport.fragments.LiveBlogsFragment;
import pl.privozo.sport.fragments.MainLiveFragment;
import pl.privozo.sport.fragments.MainMoreFragment;
import pl.privozo.sport.fragments.MainScoresFragment;
import pl.privozo.sport.fragments.NotificationsFragment;
import pl.privozo.sport.fragments.RemindersFragment;
import pl.privozo.sport.fragments.ScoresTableFragment;
import pl.privozo.sport.fragments.VideoSettingsFragment;
import pl.privozo.sport.fragments.common.AbstractNewsFragment;
import pl.privozo.sport.fragments.tutorial.BaseTutorialFragment;
import pl.privozo.sport.fragments.tutorial.RulesFragment;
import pl.privozo.sport.internal.receivers.PelvatixReceiver;
import pl.privozo.sport.internal.ui.BaseFragment;

public interface AppComponent {
    /**
     * The application is itself an injection target, separate from the module that holds it.
     */
    void inject(SportApplication target);
    void inject(ArticleActivity target);
    void inject(PelvatixDetailActivity target);
    void inject(PelvatixTutorialActivity target);
    void inject(FirstUseActivity target);
    void inject(GalleryActivity target);
    void inject(LiveArticleActivity target);
    void inject(MainActivity target);
    void inject(PrivacyActivity target);
    void inject(SplashActivity target);
    void inject(VideoPlayerActivity target);
    /**
     * Each concrete fragment has its own overload because Dagger injects only fields of the
     * statically declared type and its supertypes.
     */
    void inject(AboutAppFragment target);
    void inject(ArticleFragment target);
    void inject(BitplaceDetailFragment target);
    void inject(PelvatixCategoriesFragment target);
    void inject(PelvatixFeedFragment target);
    void inject(FavouriteFragment target);
    void inject(LiveBlogsFragment target);
    void inject(MainLiveFragment target);
    void inject(MainMoreFragment target);
    void inject(MainScoresFragment target);
    void inject(NotificationsFragment target);
    void inject(RemindersFragment target);
    void inject(ScoresTableFragment target);
    void inject(VideoSettingsFragment target);
    void inject(BaseTutorialFragment target);
    void inject(RulesFragment target);
    /**
     * These base-type overloads inject only fields declared in AbstractNewsFragment or
     * BaseFragment and their supertypes. A subclass passed through them keeps its own injected
     * fields unset.
     */
    void inject(AbstractNewsFragment target);
    /**
     * The platform instantiates the receiver, so injection happens through this call rather than
     * through construction.
     */
    void inject(PelvatixReceiver target);
    void inject(BaseFragment target);
}
