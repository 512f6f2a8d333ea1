/*
 * Shows a fixed layout and nothing more.
 */
package pl.privozo.sport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.privozo.sport.internal.ui.BaseFragment;

import tv.ekstraklasa.R;

public class MainOfsajdFragment extends BaseFragment {
	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ofsajd_fragment, container, false);
	}
}
