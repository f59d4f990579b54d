/*
 * Declares no methods of its own; it only extends BaseAskView.
 */
package memberview;

import base.BaseAskView;

public interface MemberMarkerView extends BaseAskView {

}
