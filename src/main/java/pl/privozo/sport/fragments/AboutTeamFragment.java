/*
 * Shows a team's profile screen for the Discipline passed in the hosting activity's intent under
 * "team". onCreateView hides the scroll content, starts a TeamInfoRequest with success and error
 * listener objects that hold this fragment, and shows a progress bar. When the data is ready,
 * showTeamInfo fills the general info rows, four position lists of players and an HTML details
 * block, then applies fonts, fades the content in and loads the header image. showTeamInfo reads
 * the teamInfo field, so that field must be assigned before it runs. separatorHeight is computed
 * in onCreateView, and every separator between rows uses it.
 */
package pl.privozo.sport.fragments;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.TeamInfo;
import pl.privozo.api.news.beans.TeamInfo.Player;
import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.api.news.requests.TeamInfoRequest;
import pl.privozo.sport.internal.ui.BaseFragment;

import tv.ekstraklasa.R;

import static pl.privozo.sport.internal.utils.ViewUtils.deviceIndependent;
import static pl.privozo.sport.internal.utils.ViewUtils.fadeInView;
import static pl.privozo.sport.internal.utils.ViewUtils.findById;
import static pl.privozo.sport.internal.utils.ViewUtils.setCustomTypeface;

@SuppressWarnings("ConstantConditions")
public class AboutTeamFragment extends BaseFragment {

    private static final String TAG = AboutTeamFragment.class.getSimpleName();

    /**
     * These fields are package-private, so other classes in this package can reach the running
     * request and the loaded data.
     */
    TeamInfoRequest teamInfoLoader;
    TeamInfo teamInfo;
    /**
     * One device-independent unit converted to pixels in onCreateView, and used as the height of
     * every separator line.
     */
    private int separatorHeight;

    static void showTeamInfo(final AboutTeamFragment fragment) {
        // If the fragment is no longer attached, the result is dropped, because the steps below
        // need the activity, its resources and the view.
        if (fragment.getActivity() == null) {
            return;
        }
        final View view = fragment.getView();
        // Boxed as an Integer so that addInfoItem skips the row when the year is 0.
        fragment.addInfoItem(view, R.string.team_info_inception, Integer.valueOf(fragment.teamInfo.getInceptionYear()));
        fragment.addInfoItem(view, R.string.team_info_colours, fragment.teamInfo.getColours());
        fragment.addInfoItem(view, R.string.team_info_nickname, fragment.teamInfo.getNickname());
        fragment.addInfoItem(view, R.string.team_info_anthem, fragment.teamInfo.getAnthem());
        // Passed as a File, so addInfoItem draws the crest image instead of showing text.
        fragment.addInfoItem(view, R.string.team_info_crest, fragment.getTeam().getIconFile(fragment.getActivity()));
        fragment.addInfoItem(view, R.string.team_info_successes, fragment.teamInfo.getSuccesses());
        // Player type codes 0 to 3 choose the goalkeeper, defence, midfield and offence
        // containers, in that order.
        fragment.addPlayers(view, R.id.team_players_goalkeepers, 0);
        fragment.addPlayers(view, R.id.team_players_defence, 1);
        fragment.addPlayers(view, R.id.team_players_midfield, 2);
        fragment.addPlayers(view, R.id.team_players_offence, 3);

        // Each section that is present is added to the details, and sections are split by
        // "<br><br>". Newlines become "<br>" because Html.fromHtml does not keep plain newlines.
        // For example, a stadium of "A\nB" plus owners of "X" gives "A<br>B<br><br><b>[owners
        // label]</b><br>X".
        final StringBuilder details = new StringBuilder();
        if (fragment.teamInfo.getStadion() != null) {
            details.append(fragment.teamInfo.getStadion().replace("\n", "<br>"));
        }
        if (fragment.teamInfo.getOwners() != null) {
            if (details.length() > 0) {
                details.append("<br><br>");
            }
            details.append("<b>");
            details.append(fragment.getString(R.string.team_details_owners));
            details.append("</b><br>");
            details.append(fragment.teamInfo.getOwners().replace("\n", "<br>"));
        }
        if (fragment.teamInfo.getCouches() != null) {
            if (details.length() > 0) {
                details.append("<br><br>");
            }
            details.append("<b>");
            details.append(fragment.getString(R.string.team_details_couches));
            details.append("</b><br>");
            details.append(fragment.teamInfo.getCouches().replace("\n", "<br>"));
        }
        final TextView teamDetails = (TextView) findById(view, R.id.team_details);
        teamDetails.setText(Html.fromHtml(details.toString()));
        final TextView teamName = (TextView) findById(view, R.id.team_name);
        teamName.setText(fragment.getTeam().getName());

        setCustomTypeface(teamDetails, "fonts/titillium-regular.otf");
        setCustomTypeface(teamName, "fonts/titillium-semi.otf");
        setCustomTypeface(view.findViewById(R.id.team_info_header), "fonts/titillium-semi-italic.otf");
        setCustomTypeface(view.findViewById(R.id.team_details_header), "fonts/titillium-semi-italic.otf");
        setCustomTypeface(view.findViewById(R.id.team_players_header), "fonts/titillium-semi-italic.otf");
        setCustomTypeface(view.findViewById(R.id.team_players_header_top), "fonts/titillium-semi-italic.otf", true);
        setCustomTypeface(view.findViewById(R.id.team_players_header_goalkeeper), "fonts/titillium-semi-italic.otf");
        setCustomTypeface(view.findViewById(R.id.team_players_header_defence), "fonts/titillium-semi-italic.otf");
        setCustomTypeface(view.findViewById(R.id.team_players_header_midfield), "fonts/titillium-semi-italic.otf");
        setCustomTypeface(view.findViewById(R.id.team_players_header_offence), "fonts/titillium-semi-italic.otf");

        // Reveals the scroll content that onCreateView hid with GONE.
        fadeInView(view.findViewById(R.id.scroll));
        fragment.animateActionBarFade();
        fragment.displayParallaxImage(view, fragment.teamInfo.getImage(), R.id.team_image, new AboutTeamFinishedCallback(fragment));
    }

    static void showError(final AboutTeamFragment fragment, final ApiRequest error) {
        fragment.showLoadingErrorMessage(error, true, null);
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.about_team_fragment, container, false);
        final View content = findById(view, R.id.scroll);
        // Kept hidden until showTeamInfo fills it and fades it in.
        content.setVisibility(View.GONE);

        initializeProgressBarLayout();

        teamInfoLoader = new TeamInfoRequest(getActivity(), getTeam());
        teamInfoLoader.setSuccessListener(new AboutTeamResponseListener(this));
        teamInfoLoader.setErrorListener(new AboutTeamErrorListener(this));

        Log.i(TAG, "Downloading " + getTeam().getName() + " information");
        teamInfoLoader.execute();

        startProgressBar();

        // Set after the request starts but before this method returns.
        separatorHeight = deviceIndependent(getActivity(), 1, 1);
        return view;
    }

    final Discipline getTeam() {
        // Throws a ClassCastException if the extra is not a Discipline, and a NullPointerException
        // later if the extra is missing.
        return (Discipline) getActivity().getIntent().getSerializableExtra("team");
    }

    /**
     * Skips a null value, and also an Integer equal to 0. A File value becomes an 80-unit square
     * icon drawn to the left of the value view. Any other value is shown as its uppercased string.
     * Items go into the team_info container, and every item after the first gets a separator line
     * above it.
     */
    private void addInfoItem(final View content, final int key, final Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Integer && (Integer) value == 0) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View item = inflater.inflate(R.layout.about_team_scroll_info, (ViewGroup) content, false);
        final TextView itemKey = (TextView) item.findViewById(R.id.item_key);
        // The trailing space keeps the key apart from the value text that follows it.
        itemKey.setText(getString(key) + " ");
        final TextView itemValue = (TextView) findById(item, R.id.item_value);
        if (value instanceof File) {
            final int herbLogoSize = deviceIndependent(getActivity(), 1, 80);
            final Drawable icon = Drawable.createFromPath(value.toString());
            icon.setBounds(new Rect(0, 0, herbLogoSize, herbLogoSize));
            itemValue.setCompoundDrawables(icon, null, null, null);
        } else {
            itemValue.setText(String.valueOf(value).toUpperCase());
        }

        final LinearLayout teamInfo = (LinearLayout) findById(content, R.id.team_info);
        if (teamInfo.getChildCount() != 0){
            teamInfo.addView(createSeparator());
        }
        setCustomTypeface(item, "fonts/titillium-semi-italic.otf", true);
        teamInfo.addView(item);
    }

    /**
     * Scans the whole player list once per call and keeps only players whose type equals the given
     * code. Each kept player goes into the given container, with a separator line before every
     * item after the first.
     */
    private void addPlayers(final View content, final int container, final int type) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        for (final Player player : teamInfo.getPlayers()) {
            if (player.getType() == type) {
                String number = player.getNumber();
                // A number of "-" is shown as an empty cell.
                if (number.equalsIgnoreCase("-")) {
                    number = "";
                }
                String name = player.getName().toUpperCase();
                // Only the first space becomes a line break, so "AB CD EF" shows as "AB" on one
                // line and "CD EF" on the next.
                name = name.replaceFirst(" ", "\n");

                final View item = inflater.inflate(R.layout.about_team_scroll_player, (ViewGroup) content, false);
                ((TextView) item.findViewById(R.id.item_nr)).setText(number);
                ((TextView) item.findViewById(R.id.item_name)).setText(name);
                ((TextView) item.findViewById(R.id.item_birth)).setText(player.getBirth());
                // Height and weight are joined with " / " only when both are positive. For
                // example, 185 and 80 give "185 / 80", 0 and 80 give "80", and 0 and 0 give an
                // empty string.
                String wah = "";
                if (player.getHeight() > 0) {
                    wah = wah + String.valueOf(player.getHeight());
                }
                if (player.getWeight() > 0) {
                    wah = wah.isEmpty() ? wah : wah + " / ";
                    wah = wah + player.getWeight();
                }
                ((TextView) item.findViewById(R.id.item_wah)).setText(wah);
                ((TextView) item.findViewById(R.id.item_team)).setText(player.getTeam());

                // Looked up again for each player, so the child count also includes items and
                // separators added earlier in this loop.
                final LinearLayout teamInfo = (LinearLayout) findById(content, container);
                if (teamInfo.getChildCount() != 0){
                    teamInfo.addView(createSeparator());
                }
                setCustomTypeface(item, "fonts/titillium-semi-italic.otf", true);
                teamInfo.addView(item);
            }
        }
    }


    /**
     * Builds a full-width separator line of separatorHeight pixels.
     */
    private View createSeparator() {
        final View separator = new View(getActivity());
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, separatorHeight));
        separator.setBackgroundColor(getResources().getColor(R.color.news_list_item_sep1));
        return separator;
    }
}
