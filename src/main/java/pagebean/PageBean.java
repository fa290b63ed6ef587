package pagebean;

import java.io.Serializable;

/**
 * Data of one screen, passed between screens under "pagebean_exchange_tag".
 */
public class PageBean implements Serializable {
    /**
     * Starts false on a new bean. Subclass fields must stay Serializable for the bean to pass
     * between screens.
     */
    public boolean isDataLoaded;
}
