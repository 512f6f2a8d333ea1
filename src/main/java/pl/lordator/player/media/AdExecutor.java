/*
 * Lets an item route itself to the matching AdVisitor method.
 */
package pl.lordator.player.media;

public interface AdExecutor {

    void execute(AdVisitor visitor);
}
