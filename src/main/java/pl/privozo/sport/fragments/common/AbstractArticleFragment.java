/*
 * Fragment base that reads its article, news-list item and single-article flag from the arguments
 * bundle under the keys "article", "item" and "single". The article is read once in onCreate and
 * can be swapped later with setArticle.
 */
package pl.privozo.sport.fragments.common;

import android.os.Bundle;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.internal.ui.BaseFragment;

public class AbstractArticleFragment extends BaseFragment {
  private Article article;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments must be set before onCreate runs; without a bundle getArguments returns null
    // and this line throws.
    article = (Article) getArguments().getSerializable("article");
  }

  public Article getArticle() {
    return article;
  }

  public ArticleActivity getArticleActivity() {
    return (ArticleActivity) getActivity();
  }

  protected NewsList.Item getNewsListItem() {
    return (NewsList.Item) getArguments().getSerializable("item");
  }

  protected boolean isSingleArticle() {
    return getArguments().getBoolean("single");
  }

  @Override
  protected boolean isSwipeable() {
    // A fragment showing one article cannot be swiped; one opened from a list can.
    return !isSingleArticle();
  }

  public void setArticle(Article article) {
    this.article = article;
  }
}
