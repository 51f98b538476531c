/*
 * Marker interface with no methods, used as the shared key type of the factories' maps for image,
 * style and template IDs.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public interface ViewResourceID
{

}
