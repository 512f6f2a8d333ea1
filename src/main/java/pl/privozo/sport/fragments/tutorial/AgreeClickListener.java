/*
 * Forwards a tap on the agree button to the rules fragment's onAgree.
 */
package pl.privozo.sport.fragments.tutorial;

import android.view.View;

final class AgreeClickListener implements View.OnClickListener {
    final RulesFragment fragment;

    AgreeClickListener(RulesFragment rulesFragment) {
        super();
        this.fragment = rulesFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onAgree();
    }
}
