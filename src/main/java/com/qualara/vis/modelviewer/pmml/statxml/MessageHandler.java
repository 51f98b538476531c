/*
 * Turns each Message child of a DOM element into a Message model that holds exactly one printable
 * item and a parsed type, and returns them in document order. A child with the wrong number of
 * printables or an unrecognised type aborts the whole call with BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.statxml.cf.PrintableHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

@Copyright
public class MessageHandler {

	public List<Message> process(Element node) throws BadPMMLException {
		List<Element> message = XMLParseUtil.getNamedChildElement(node, "Message");
		List<Message> messages = new ArrayList<Message>();

		for(Element p : message) {
			List<Printable> listPri = new PrintableHandler().process(p);
			// PrintableHandler may yield no items or several; anything other than exactly one is
			// rejected as a missing required child.
			if (null == listPri || listPri.size() == 0 || listPri.size() > 1) {
				throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Message", "PrintableValue", "PrintableList", "PrintableVList");
			}

			com.qualara.vis.modelviewer.datamodel.statxml.Message m = new com.qualara.vis.modelviewer.datamodel.statxml.Message();
			m.setPrintable(listPri.get(0));
			String type = XMLParseUtil.getNamedStringAttributeValue(p, "type");
			Message.MessageType messageType = null;
			try {
				messageType = XMLParseUtil.makeEnum(Message.MessageType.class, type, false);
			} catch (IllegalArgumentException e) {
				throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(Message.MessageType.class, type);
			}
			m.setType(messageType);
			messages.add(m);
		}

		return messages;
	}

}
