/*
 * Renders calendar events as match rows showing two team names, two crests, a two-line date text
 * and a separator. getView inflates a row only when no recycled view is given and caches its views
 * in a LiveItemViewHolder tag. It then fills the row from an event whose title contains "vs.", or
 * clears it. Crest URLs come from the disciplines loaded once in the constructor, matched by team
 * name. Images are fetched through the application's shared ImageLoader.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.Locale;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.internal.images.ImageLoader;
import pl.privozo.sport.internal.ui.text.style.CustomTypeFaceTextSpan;
import pl.privozo.sport.internal.utils.CalendarEvent;
import pl.privozo.sport.internal.utils.DisciplineLoader;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * Adapter used for live list
 */
public final class LiveListAdapter extends ArrayAdapter<CalendarEvent>
{
    /**
     * findDisciplineIconUrl searches this list in order for every crest that is bound.
     */
    private final List<Discipline> disciplines;
    private final ImageLoader imageLoader;

    /**
     * Instantiates a new Live list adapter.
     *
     * @param context the context
     * @param values  the values
     */
    public LiveListAdapter( final Activity context, final List<CalendarEvent> values )
    {
        super( context, R.layout.live_list_item, values );

        disciplines = DisciplineLoader.loadDisciplines( context );
        imageLoader = ( (SportApplication) context.getApplication() ).getImageLoader();
    }

    @Override
    public View getView( final int position, final View convertView, final ViewGroup parent )
    {
        LiveItemViewHolder viewHolder;
        View view = convertView;
        if ( view == null )
        {
            final LayoutInflater inflater = LayoutInflater.from( getContext() );
            viewHolder = new LiveItemViewHolder();

            view = inflater.inflate( R.layout.live_list_item, parent, false );
            viewHolder.leftTeamName = ViewUtils.findById( view, R.id.item_team_left_name );

            viewHolder.leftCrest = ViewUtils.findById( view, R.id.item_team_left_crest );
            viewHolder.rightTeamName = ViewUtils.findById( view, R.id.item_team_right_name );
            viewHolder.rightCrest = ViewUtils.findById( view, R.id.item_team_right_crest );
            viewHolder.score = ViewUtils.findById( view, R.id.item_score );
            viewHolder.separator = view.findViewById( R.id.item_sep );

            // The typeface is applied once per inflated row, so recycled rows keep it without
            // repeating the call.
            ViewUtils.setCustomTypeface( view, "fonts/titillium-semi-italic.otf", true );

            view.setTag( viewHolder );
        }

        final CalendarEvent event = getItem( position );
        // The holder is read from the tag for both new and recycled views, so any convertView must
        // carry a LiveItemViewHolder tag.
        viewHolder = (LiveItemViewHolder) view.getTag();

        // Only titles containing "vs." are filled in. Other rows are cleared, so a recycled view
        // shows nothing from its last event.
        if ( event.title.contains( "vs." ) )
        {
            // Splits on the literal "vs.". Parts after the second are ignored. A title with
            // nothing after "vs." yields an empty right team name.
            final String[] teams = event.title.split( "vs\\.", -1 );
            // The formatted start date must contain at least one comma, because both the first and
            // second comma-separated parts are used for the score text.
            final String[] otherStuff = DateUtils.getStringText( event.startDate ).split( "," );
            final String leftTeamName = teams[0].trim();
            // Both names are trimmed, so "A vs. B" gives "A" and "B". The trimmed names are also
            // the keys for the crest lookup.
            final String rightTeamName = teams[1].trim();

            // Left team name
            viewHolder.leftTeamName.setText( leftTeamName.toUpperCase( new Locale( "pl_PL" ) ) );
            // Right team name
            viewHolder.rightTeamName.setText( rightTeamName.toUpperCase( new Locale( "pl_PL" ) ) );

            // Left crest
            viewHolder.leftCrest.setLoadingImage( android.R.color.transparent );
            // A name with no matching team discipline gives a null URL. The transparent loading
            // image shows while a crest loads.
            viewHolder.leftCrest.setImageUrl( findDisciplineIconUrl( leftTeamName ), imageLoader );
            viewHolder.leftCrest.addOnFinishedLoadingListener( new LeftCrestLoadListener( this, viewHolder ) );

            // Right crest
            viewHolder.rightCrest.setLoadingImage( android.R.color.transparent );
            viewHolder.rightCrest.setImageUrl( findDisciplineIconUrl( rightTeamName ), imageLoader );
            viewHolder.rightCrest.addOnFinishedLoadingListener( new RightCrestLoadListener( this, viewHolder ) );

            // Score
            final int color = getContext().getResources().getColor( R.color.list_header );
            // For date text "P, Q" the result is "P\nQ", with only the second part trimmed, and
            // any third part is dropped. The size and bold spans below cover only the first line,
            // while the colour covers both lines.
            final String score = otherStuff[0] + "\n" + otherStuff[1].trim();
            final SpannableStringBuilder scoreBuilder = new SpannableStringBuilder( score );
            scoreBuilder.setSpan( new ForegroundColorSpan( color ),
                    0,
                    scoreBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            scoreBuilder.setSpan( new RelativeSizeSpan( 1.1F ),
                    0,
                    otherStuff[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            scoreBuilder.setSpan( new CustomTypeFaceTextSpan( getContext(), "fonts/titillium-bold-italic.otf" ),
                    0,
                    otherStuff[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

            viewHolder.score.setText( scoreBuilder );

            // Separator
            viewHolder.separator.setVisibility( position < getCount() - 1 ? View.VISIBLE : View.INVISIBLE );
        }
        else
        {
            viewHolder.leftTeamName.setText( "" );
            viewHolder.rightTeamName.setText( "" );
            // Both crests get a null URL in place of any earlier one.
            viewHolder.leftCrest.setImageUrl( null, imageLoader );
            viewHolder.rightCrest.setImageUrl( null, imageLoader );
            viewHolder.score.setText( "" );
            viewHolder.separator.setVisibility( position < getCount() - 1 ? View.VISIBLE : View.INVISIBLE );
        }

        return view;
    }

    @Nullable
    private String findDisciplineIconUrl( final String teamName )
    {
        // Returns the icon URL of the first team discipline whose name equals the team name
        // ignoring case, so "abc" matches a discipline named "ABC". Non-team disciplines are
        // skipped, and null means no match.
        for ( final Discipline discipline : disciplines )
        {
            if ( discipline.isTeamDiscipline() && discipline.getName().equalsIgnoreCase( teamName ) )
            {
                return discipline.getIcon().getUrl();
            }
        }

        return null;
    }
}
