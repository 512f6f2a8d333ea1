/*
 * Keeps one view container per player inside a shared AspectRatioFrameLayout and routes render
 * calls to the calling player's container. initializeRenderStrategy creates a TextureViewContainer
 * or a SurfaceViewContainer on a player's first use and reuses it afterwards. Every other
 * per-player call looks the container up and falls back to a no-op container when none exists.
 */
package pl.lordator.player.render;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.player.core.BasePlayer;
import pl.lordator.player.render.capability.RendererCapabilities;
import pl.lordator.player.render.surface.SurfaceRenderer;
import pl.lordator.player.render.view.NullViewContainer;
import pl.lordator.player.render.view.SurfaceViewContainer;
import pl.lordator.player.render.view.TextureViewContainer;
import pl.lordator.player.render.view.ViewContainer;
import pl.lordator.player.util.Releasable;

public final class RenderViewController implements Releasable {

    private AspectRatioFrameLayout frameLayout;
    private List<ViewContainer> renderViews;
    /**
     * Holds the capabilities of the most recently created container; recreate reads them to decide
     * how much to tear down.
     */
    private RendererCapabilities strategy;

    public RenderViewController(AspectRatioFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.renderViews=new ArrayList<>();
    }


    public final void initializeRenderStrategy(BasePlayer owner, SurfaceRenderer videoRenderer, RendererCapabilities capabilities) {
        boolean reused=false;
        for(ViewContainer view: renderViews) {
            // A player that already owns a container reuses it, and the capabilities passed in are
            // then ignored.
            if(view.is(owner)) {
                reused=true;
                break;
            }
        }
        if(reused) {
            findStrategy(owner).initializePlayerRenderer(videoRenderer);
        }
        else {
            this.strategy=capabilities;
            ViewContainer renderStrategy;
            // A texture view is used when the capabilities allow it, and a surface view otherwise.
            if(capabilities.isTextureStrategySupported()) {
                renderStrategy = new TextureViewContainer(owner, frameLayout);
            } else {
                renderStrategy = new SurfaceViewContainer(owner, frameLayout);
            }
            renderStrategy.initializePlayerRenderer(videoRenderer);
            renderViews.add(renderStrategy);
        }
    }

    public final void releaseRenderStrategy(BasePlayer owner) {
        findStrategy(owner).releasePlayerRenderer();
    }

    public final void setAspectRatio(BasePlayer owner, float ratio) {
        findStrategy(owner).setAspectRatio(ratio);
    }

    public final void refresh(BasePlayer owner) {
        findStrategy(owner).refresh();
    }

    public final void recreate(BasePlayer owner) {
        // The local strategy is the owner's container, while this.strategy is the stored
        // capabilities.
        ViewContainer strategy=findStrategy(owner);
        // When recreation is supported, every container's view and all children of the frame are
        // removed; otherwise only the owner's view is removed.
        if(this.strategy!=null && this.strategy.isRecreateViewSupported()) {
            for(ViewContainer vc: renderViews) {
                vc.removeView();
            }
            frameLayout.removeAllViews();
        }
        else {
            strategy.removeView();
        }
        // The owner's view is created again in both cases.
        strategy.createView();
    }

    public final void show(BasePlayer owner) {
        // Only the owner's container is shown, and all others are hidden.
        for(ViewContainer vc: renderViews) {
            if(vc.is(owner)) {
                vc.show();
            }
            else {
                vc.hide();
            }
        }
    }

    public final void refreshSurface(BasePlayer owner) {
        findStrategy(owner).refreshSurface();
    }

    // falls back to a no-op container when the player has no view yet
    private ViewContainer findStrategy(BasePlayer owner) {
        for(ViewContainer vc: renderViews) {
            if(vc.is(owner)) {
                return vc;
            }
        }
        return new NullViewContainer();
    }

    @Override
    public final void release() {
        // Containers are released and forgotten, so a later initializeRenderStrategy creates new
        // ones.
        if(renderViews !=null) {
            for(ViewContainer vc: renderViews) {
               vc.release();
            }
            renderViews.clear();
        }
        if(frameLayout!=null) {
            frameLayout.removeAllViews();
        }
    }
}
