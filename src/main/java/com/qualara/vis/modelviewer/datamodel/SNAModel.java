/*
 * Keeps the current hyperlink for each view type and returns a link's content as text. Both state
 * hooks are empty, so the links are neither written nor read back.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * @exclude
 * The social network model
 */
@Copyright
public class SNAModel implements ModelProvider {
	
	// The current hyperlink for each view type.
	private Map<ViewType, Hyperlink> mapForCurrentLinks = new HashMap<ViewType, Hyperlink>();
	
	/**
	 * Returns the live map, not a copy, so a caller that changes it changes this model's links.
	 */
	public Map<ViewType, Hyperlink> getCurrentLink() {
		return mapForCurrentLinks;
	}
	
	public Hyperlink getCurrentLink( ViewType viewType ) {
		return mapForCurrentLinks.get( viewType );
	}
	
	/**
	 * Replaces any earlier link for the same view type.
	 */
	public void setCurrentLink( ViewType viewType, Hyperlink link ) {
		mapForCurrentLinks.put( viewType, link );
	}
	
	/**
	 * Null when the view type has no link or the link has no content. Otherwise the result is the
	 * content's toString().
	 */
	public String getHyperlinkContent( ViewType viewType ) {
		Hyperlink link = getCurrentLink( viewType );
		if ( link != null && link.getContent() != null ) {
			return link.getContent().toString();
		}
		return null;
	}
	
	@Override
	public void deserializeState(ObjectInputStream os) throws IOException,
			ClassNotFoundException {
	}

	@Override
	public void serializeState(ObjectOutputStream os) throws IOException {
	}

}
