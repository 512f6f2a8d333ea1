package pl.privozo.sport.fragments.tutorial;

import android.view.View;

/**
 * Forwards a tap on the cancel button to the rules fragment's onCancel.
 */
final class CancelClickListener implements View.OnClickListener {

    final RulesFragment fragment;

    CancelClickListener(RulesFragment rulesFragment) {
        super();
        this.fragment = rulesFragment;
    }


    @Override
    public final void onClick(View view) {
        this.fragment.onCancel();
    }

}
