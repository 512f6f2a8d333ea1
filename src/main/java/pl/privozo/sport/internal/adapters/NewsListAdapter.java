/*
 * Binds a RecyclerView of news rows of three kinds: articles, a "more items" row and a sponsoring
 * advert, chosen per position from each item's adapter type. onCreateViewHolder inflates the
 * layout for that type. onBindViewHolder fills article rows with title, category, date, a 16:9
 * image sized to the screen width and a type overlay. For advert rows it inserts the single shared
 * SponsoringAd view instead. The items list is held by reference and read on every call, and a
 * loading flag is kept for callers.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import pl.lordator.android.privacy.internal.ConsentData;
import pl.privozo.api.news.beans.AdapterItem;
import pl.privozo.api.news.beans.NewsList.Item;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.api.news.date.ImageUtils;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.ads.SponsoringAd;
import pl.privozo.sport.internal.images.ImageLoader;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * Adapter for news list
 */
public final class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The Listener.
     */
    final ItemClickListener listener;
    private final Activity activity;
    /**
     * Full screen width in pixels, read once. It is used as the row image width and also to
     * request an image of matching size.
     */
    private final int imageWidth;
    private final int imageHeight;
    private final List<AdapterItem> items;
    private final boolean videoOnly;
    private final ImageLoader imageLoader;
    private float bottomMargin;
    /**
     * Only stored here; callers set and read it through setLoading and isLoading.
     */
    private boolean loading;
    private ConsentData consentData;
    /**
     * One ad view shared by every advert row, created at construction with the consent data.
     */
    private SponsoringAd sponsoringAd;

    /**
     * Creates instance of news list adapter
     *
     * @param activity    Context
     * @param items       List of items
     * @param videoOnly   Indicates if only video handling is executed
     * @param consentData the consent data
     * @param listener    the listener for item clicks
     */
    public NewsListAdapter( final Activity activity, final List<AdapterItem> items, final boolean videoOnly, final ConsentData consentData, final ItemClickListener listener ) {
        this.activity = activity;
        this.videoOnly = videoOnly;
        this.items = items;
        this.listener = listener;
        // On a 1080-pixel-wide screen the height below is 1080 × 0.5625 = 607.5, which rounds to
        // 608.
        imageWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // 16:9 image height
        imageHeight = Math.round( imageWidth * 0.5625F );

        imageLoader = ( (SportApplication) this.activity.getApplication() ).getImageLoader();
        bottomMargin = ViewUtils.deviceIndependent( activity, 1, 9 );
        this.consentData = consentData;
        this.sponsoringAd = new SponsoringAd( activity, this.consentData );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup parent, final int viewType ) {
        RecyclerView.ViewHolder viewHolder = null;

        // Type 1 is an article row, 2 a more items row and 3 an advert row. Any other type leaves
        // the holder null.
        if ( viewType == 1 ) {
            final LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
            final View view = inflater.inflate( R.layout.news_list_big_item, parent, false );
            viewHolder = new ArticleViewHolder( this, view );
        } else if ( viewType == 2 ) {
            final LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
            final View view = inflater.inflate( R.layout.generic_list_moreitems, parent, false );
            viewHolder = new MoreItemsViewHolder( this, view );
        } else if ( viewType == 3 ) {
            final LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
            final View view = inflater.inflate( R.layout.generic_list_advert, parent, false );
            viewHolder = new AdvertViewHolder( this, view );
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position ) {

        // Display article
        if ( holder instanceof ArticleViewHolder ) {
            final ArticleViewHolder vh = (ArticleViewHolder) holder;

            ( (RelativeLayout.LayoutParams) vh.image.getLayoutParams() ).height = imageHeight;
            ( (RelativeLayout.LayoutParams) vh.imageBehind.getLayoutParams() ).height = imageHeight;
            ( (RelativeLayout.LayoutParams) vh.overlay.getLayoutParams() ).height = imageHeight;

            // Typefaces are set on every bind, because holders are recycled between positions.
            ViewUtils.setCustomTypeface( vh.title, "fonts/titillium-semi.otf" );
            ViewUtils.setCustomTypeface( vh.dateTime, "fonts/titillium-regular.otf" );
            ViewUtils.setCustomTypeface( vh.category, "fonts/titillium-regular.otf" );

            // Rows of article type must hold a NewsList.Item, or this cast fails.
            final Item item = (Item) items.get( position );

            // The 20sp size is restored only when the title changes. Rebinding the same title
            // keeps whatever size the auto-resizing view currently has.
            if ( !vh.title.getText().equals( item.getTitle() ) ) {
                vh.title.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20.0F );
            }

            vh.title.setText( item.getTitle() );
            vh.category.setText( item.getCategory() );
            vh.dateTime.setText( DateUtils.formatHumanReadable( activity, item.getDate() ) );

            // The overlay is reset on each bind so a recycled holder does not keep the overlay of
            // its previous item.
            vh.overlay.setVisibility( View.GONE );
            vh.overlay.setScaleType( ImageView.ScaleType.CENTER );

            if ( item.getImage() != null ) {
                final String listImgUrl = ImageUtils.calcProperImage( item.getImage().getUrl(), imageWidth, imageHeight, true );
                vh.image.setImageUrl( listImgUrl, imageLoader );

                // An uncached image starts invisible and fades in through ImageFadeListener when
                // loading finishes. A cached image is shown at once.
                if ( !imageLoader.isCached( listImgUrl ) ) {
                    vh.image.setVisibility( View.INVISIBLE );
                    vh.image.addOnFinishedLoadingListener( new ImageFadeListener( this, listImgUrl, vh ) );
                } else {
                    vh.image.setVisibility( View.VISIBLE );
                }

                // Type checks ignore case. For "mediagallery" the video overlay replaces the
                // gallery one when videoOnly is set. Other types keep the overlay hidden.
                if ( item.getType().equalsIgnoreCase( "shortvideo" ) ) {
                    vh.overlay.setImageResource( R.drawable.overlay_video );
                    vh.overlay.setVisibility( View.VISIBLE );
                } else if ( item.getType().equalsIgnoreCase( "mediagallery" ) ) {
                    vh.overlay.setImageResource( videoOnly ? R.drawable.overlay_video : R.drawable.overlay_gallery );
                    vh.overlay.setVisibility( View.VISIBLE );
                }

            } else {
                // Without an image, the overlay view shows the placeholder, cropped to fill the
                // image area.
                vh.image.setUrl( null );
                vh.image.setVisibility( View.INVISIBLE );
                vh.overlay.setVisibility( View.VISIBLE );
                vh.overlay.setScaleType( ImageView.ScaleType.CENTER_CROP );
                vh.overlay.setImageResource( R.drawable.no_image_placeholder );
            }

            // The last row hides its separator and drops the selection's bottom margin. Other rows
            // use the margin computed in the constructor.
            final boolean isLastPos = position == getItemCount() - 1;
            vh.separator.setVisibility( isLastPos ? View.GONE : View.VISIBLE );

            ( (FrameLayout.LayoutParams) vh.selection.getLayoutParams() ).bottomMargin = isLastPos ?
                    0 : (int) bottomMargin;
        } else if ( holder instanceof AdvertViewHolder ) {
            final AdvertViewHolder vh = (AdvertViewHolder) holder;

            // The ad is added only to an empty container, so rebinding a row that already holds it
            // does nothing.
            if ( vh.advertContainer.getChildCount() == 0 ) {
                vh.advertContainer.removeAllViews();
                // A view can have only one parent, so the shared ad is detached from the row that
                // held it before being added here.
                if ( sponsoringAd.getParent() instanceof ViewGroup ) {
                    ( (ViewGroup) sponsoringAd.getParent() ).removeView( sponsoringAd );
                }
                vh.advertContainer.addView( sponsoringAd );
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType( final int position ) {
        // Returns the item's adapter type unchanged; onCreateViewHolder uses it to choose the row
        // kind.
        return items.get( position ).getAdapterType();
    }

    /**
     * Indicates if any loading is currently performed
     *
     * @return boolean
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Indicates loading is performed right now.
     *
     * @param loading the loading
     */
    public void setLoading( final boolean loading ) {
        this.loading = loading;
    }

}
