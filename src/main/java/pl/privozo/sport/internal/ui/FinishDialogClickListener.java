/*
 * Either dialog button finishes the fragment's host activity, so the fragment must still be
 * attached when the button is pressed.
 */
package pl.privozo.sport.internal.ui;

final class FinishDialogClickListener implements DialogClickListener {
    final BaseFragment fragment;
    
    FinishDialogClickListener(final BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onConfirmClick() {
        this.fragment.getActivity().finish();
    }

    @Override
    public final void onCancelClick() {
        this.fragment.getActivity().finish();
    }
}
