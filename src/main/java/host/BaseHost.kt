package host

/**
 * A screen that hosts a panel (see app.search.panel.SearchPanelHost). It declares nothing of its own.
 */
interface BaseHost
