/*
 * ImageView for one logotype inside a RelativeLayout: initialize anchors it to an edge or center
 * of its parent from the logo's position, hides it, and starts loading its image into itself with
 * disc caching and a transformation sized to the screen. After a load, resize scales its layout
 * width and margins by the parent width divided by the longer screen side. show and hide switch
 * between VISIBLE and INVISIBLE, so a hidden logo keeps its layout space.
 */
package pl.lordator.player.view.logotype;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.lordator.player.PlayerDimens;
import pl.lordator.player.logo.LogoOverlay;
import pl.lordator.player.logo.LogoPosition;
import pl.lordator.player.logo.LogoType;
import pl.lordator.player.util.image.BitmapListener;
import pl.lordator.player.util.image.BitmapRequest;
import pl.lordator.player.view.logotype.transformation.LogotypeTransformation;

public class LogotypeView extends ImageView
{
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Longer screen side from initialize; resize does nothing while it is 0.
     */
    private int maxSize;
    /**
     * Last value passed to resize as height and reused by the one-argument resize;
     * LogotypeLoadCallback fills it with the loaded bitmap's width.
     */
    private int height;
    private int margin;
    private int productPlacementMargin;
    private LogoOverlay logotype;

    public LogotypeView(Context context)
    {
        this(context, null);
    }

    public LogotypeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LogotypeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setAdjustViewBounds(true);
        Resources resources = getResources();
        margin = resources.getDimensionPixelSize(PlayerDimens.player_logotype_margin);
        productPlacementMargin = resources.getDimensionPixelSize(PlayerDimens.player_logotype_product_placement_margin);
    }

    public void initialize(LogoOverlay logotype, int maxDimension, int minDimension, BitmapListener listener)
    {
        this.logotype = logotype;
        this.maxSize = maxDimension;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);

        // A position with no case here adds no rule, which leaves the view at the parent's
        // top-left corner with plain margins.
        switch (logotype.getPosition())
        {
            case TOP_LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case TOP_CENTER:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case TOP_RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case BOTTOM_LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case BOTTOM_CENTER:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case BOTTOM_RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }

        this.layoutParams = layoutParams;
        setLayoutParams(this.layoutParams);
        // Hidden before the load starts, so nothing appears until a schedule shows it.
        hide();
        new BitmapRequest(getContext(), logotype.getUrl())
                .withDiscCaching(true)
                .withMemoryCaching(false)
                .withTransformation(LogotypeTransformation.createTransformation(logotype, maxDimension, minDimension))
                .into(this, listener);
    }

    public void show()
    {
        setVisibility(VISIBLE);
    }

    public void hide()
    {
        setVisibility(INVISIBLE);
    }

    public void resize(int width)
    {
        resize(width, height);
    }

    public void resize(int width, int height)
    {
        // Stored before scaling, so each later resize scales from the same base value instead of
        // compounding.
        this.height = height;
        if (maxSize > 0)
        {
            float scaleFactor = (float) width / maxSize;

            int heightSize = (int) (height * scaleFactor);

            if (heightSize <= height)
            {
                // Example: width 960, maxSize 1920 and height 200 give a scale of 0.5 and a size
                // of 100; width 2400 gives a scale of 1.25 and 250, which is above 200, so 200 is
                // kept and the view never grows past its base size.
                height = heightSize;
            }

            // Margins scale by the same factor and are not capped, so a 16 px margin becomes 8 at
            // 0.5 and 20 at 1.25.
            int currentMargin = (int) (margin * scaleFactor);
            int topMargin = currentMargin;

            // Top-centered product placement logos get the fixed productPlacementMargin at the top
            // instead of the scaled margin.
            if (LogoPosition.TOP_CENTER.equals(logotype.getPosition()) &&
                    (LogoType.PRODUCT_PLACEMENT.equals(logotype.getType()) || LogoType.PRODUCT_PLACEMENT_FINAL.equals(logotype.getType())))
            {
                topMargin = productPlacementMargin;
            }

            // The scaled value sets the layout width; with adjustViewBounds and WRAP_CONTENT
            // height, the height follows the image's aspect ratio.
            this.layoutParams.width = height;
            this.layoutParams.setMargins(currentMargin, topMargin, currentMargin, currentMargin);
            setLayoutParams(this.layoutParams);
        }
    }

    public void release()
    {
        // Resource 0 clears the drawable; the view stays attached until its parent removes it.
        setImageResource(0);
        hide();
    }
}
