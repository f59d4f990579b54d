/*
 * Extends BaseHost with a read-only panel that each implementer must supply.
 */
package app.search.panel

import host.BaseHost
import panel.Panel

interface SearchPanelHost : BaseHost {
    val panel: Panel
}
