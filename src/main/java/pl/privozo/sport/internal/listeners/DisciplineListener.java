package pl.privozo.sport.internal.listeners;

/**
 * A main tab that loads its content only when it is first shown.
 */
public interface DisciplineListener {

    /**
     * The tab should load nothing before this is called.
     */
    void lazyInitialize();
}
