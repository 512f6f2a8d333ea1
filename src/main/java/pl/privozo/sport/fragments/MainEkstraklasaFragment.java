/*
 * A news feed whose list id comes from the selected discipline's Ekstraklasa news list, with
 * isVideoOverlayOnly switched on.
 */
package pl.privozo.sport.fragments;

import pl.privozo.sport.fragments.common.AbstractNewsFragment;

public class MainEkstraklasaFragment extends AbstractNewsFragment {

    @Override
    protected String getNewsListId() {
        return getSelectedDiscipline().getEkstraklasaNewsList();
    }

	@Override
	protected boolean isVideoOverlayOnly() {
		return true;
	}
}
