package panel

/**
 * A panel shown inside a host screen (see app.search.panel.SearchPanelHost). It declares nothing of its own.
 */
interface Panel
