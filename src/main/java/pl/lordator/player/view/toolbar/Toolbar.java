/*
 * Horizontal bar that inflates its own layout of title, back, quality, cast and subtitles
 * controls. It turns clicks on those four buttons into calls on a single ToolbarListener, chosen
 * by view id. All three constructors go through initViews, so the child references exist before
 * any setter can run.
 */
package pl.lordator.player.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lordator.player.LayoutIds;
import pl.lordator.player.ViewIds;

public class Toolbar extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private View qualityButton;

	/**
	 * While this is null, every click is ignored.
	 */
	private ToolbarListener listener;

    public Toolbar(Context context) {
		super(context);
		initViews(context);
	}

    public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public void setOnToolbarListener(ToolbarListener listener) {
		this.listener = listener;
	}

	private void initViews(Context context) {
		// Passing this as the root attaches the inflated children directly to this LinearLayout.
		inflate(context, LayoutIds.toolbar, this);
		setGravity(Gravity.CENTER_VERTICAL);

		titleView = (TextView) findViewById(ViewIds.toolbar_title);
		backButton = (ImageView) findViewById(ViewIds.toolbar_back);
		// Kept as a plain View because only its visibility is ever changed.
		qualityButton = findViewById(ViewIds.toolbar_ic_high_quality);

		findViewById(ViewIds.toolbar_ic_cast).setOnClickListener(this);
		findViewById(ViewIds.toolbar_ic_high_quality).setOnClickListener(this);
		findViewById(ViewIds.toolbar_back).setOnClickListener(this);
		findViewById(ViewIds.toolbar_ic_subtitles).setOnClickListener(this);
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setBackButtonVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden button releases its space in the row.
		backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setQualityButtonVisibility(boolean visible) {
		qualityButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			int viewId = v.getId();
			if (viewId == ViewIds.toolbar_ic_cast) {
				listener.castClickedAction();
			} else if (viewId == ViewIds.toolbar_ic_high_quality) {
				listener.qualityClickedAction();
			} else if (viewId == ViewIds.toolbar_ic_subtitles) {
				listener.subtitlesAudioClickedAction();
			} else if (viewId == ViewIds.toolbar_back) {
				listener.backClickedAction();
			}
		}
	}

}
