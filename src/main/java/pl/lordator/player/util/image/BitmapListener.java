/*
 * Reports a bitmap load's outcome: the decoded width and height, or failure.
 */
package pl.lordator.player.util.image;

public interface BitmapListener
{
    public void onSuccess(int width, int height);

    public void onError();
}
