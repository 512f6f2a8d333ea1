/*
 * Collects the player, the toolbar controller and the executor that shows dialogs, then hands them
 * to the package-private QualityController constructor, which reads these fields directly. Each
 * with method returns the builder for chaining, and unset values stay null.
 */
package pl.lordator.player.quality;

import pl.lordator.player.PlayerControl;
import pl.lordator.player.media.AdVisitor;
import pl.lordator.player.view.toolbar.ToolbarController;

public final class QualityControllerBuilder
{
    PlayerControl player;
    ToolbarController toolbarController;
    AdVisitor itemExecutor;

    public final QualityControllerBuilder withPlayer(final PlayerControl player)
    {
        this.player = player;
        return this;
    }

    public final QualityControllerBuilder withToolbarController(final ToolbarController toolbarController)
    {
        this.toolbarController = toolbarController;
        return this;
    }

    public final QualityControllerBuilder withItemExecutor(final AdVisitor executor)
    {
        itemExecutor = executor;
        return this;
    }

    public final QualityController build()
    {
        return new QualityController(this);
    }
}
