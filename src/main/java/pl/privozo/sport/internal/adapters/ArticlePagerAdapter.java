/*
 * Gives the article pager one fragment per news list item. It picks a live blog fragment or a
 * regular article fragment from the item's type. getItem packs each page's arguments into a
 * Bundle. That Bundle includes any Article already stored for the position through setArticle, so
 * a page built later can start from the loaded article. Pager positions map directly to indexes in
 * the items list.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.fragments.ArticleFragment;
import pl.privozo.sport.fragments.LiveArticleFragment;
import pl.privozo.sport.fragments.ContentType;
import pl.privozo.sport.internal.ui.adapter.BaseFragmentStatePagerAdapter;
import pl.privozo.sport.internal.utils.FragmentNavigator;

/**
 * Pager adapter used for news articles pager.
 */
public class ArticlePagerAdapter extends BaseFragmentStatePagerAdapter {
    private static final String TAG = ArticlePagerAdapter.class.getSimpleName();
    private final Context context;
    private final boolean videoOverlayOnly;
    private final String newsCategory;
    private final Discipline discipline;
    private final boolean usePushSource;
    private List<NewsList.Item> items;
    /**
     * Holds loaded articles keyed by pager position. A position with nothing stored yields null
     * from get, so the fragment then gets a null article argument.
     */
    private SparseArray<Article> articles;

    /**
     * Instantiates a new Article pager adapter.
     *
     * @param context          the context
     * @param items            the items
     * @param videoOverlayOnly the video overlay only
     * @param newsCategory     the news category
     * @param discipline       the discipline
     * @param usePushSource    indicates if push source should be used instead of article
     */
    public ArticlePagerAdapter( final Activity context, final List<NewsList.Item> items, final boolean videoOverlayOnly,
                                final String newsCategory, final Discipline discipline, final boolean usePushSource ) {
        super( context.getFragmentManager() );

        this.context = context;
        this.items = items;
        articles = new SparseArray<>();
        this.videoOverlayOnly = videoOverlayOnly;
        this.newsCategory = newsCategory;
        this.discipline = discipline;
        this.usePushSource = usePushSource;
    }

    @Override
    public int getCount() {
        // The list given to the constructor is kept by reference, so the page count follows its
        // current size. The pager must be notified whenever that size changes.
        return items.size();
    }

    @Override
    public Fragment getItem( final int position ) {

        final Bundle fragmentBundle = new Bundle();
        fragmentBundle.putBoolean( "single", false );
        fragmentBundle.putSerializable( "item", items.get( position ) );
        fragmentBundle.putSerializable( "article", articles.get( position ) );
        fragmentBundle.putBoolean( "videoOverlayOnly", videoOverlayOnly );
        fragmentBundle.putSerializable( "discipline", discipline );
        fragmentBundle.putString( "newsCategory", newsCategory );

        final Class fragmentClass;
        // The type match ignores case, so "LiveBlog" also selects the live fragment. Only live
        // pages get a source, which is PUSH when usePushSource is set and ARTICLE otherwise. Only
        // regular article pages get the index argument.
        if ( items.get( position ).getType().equalsIgnoreCase( "liveblog" ) ) {
            fragmentBundle.putSerializable( "source", usePushSource ? ContentType.PUSH : ContentType.ARTICLE );
            fragmentClass = LiveArticleFragment.class;
        } else {
            fragmentClass = ArticleFragment.class;
            fragmentBundle.putInt( "index", position );
        }

        FragmentNavigator.buildTagFromFragment( fragmentClass, fragmentBundle );
        final Fragment fragment = Fragment.instantiate( context, fragmentClass.getName(), fragmentBundle );
        // Retaining the instance keeps the fragment alive across activity recreation on
        // configuration changes.
        fragment.setRetainInstance( true );

        return fragment;
    }

    /**
     * Gets article.
     *
     * @param position the position
     * @return the article
     */
    public Article getArticle( final int position ) {
        return articles.get( position );
    }

    /**
     * Sets article.
     *
     * @param position the position
     * @param article  the article
     */
    public void setArticle( final int position, final Article article ) {
        // Overwrites any article already stored for this position. The change reaches a page only
        // when getItem next builds that page's fragment.
        articles.put( position, article );
    }
}
