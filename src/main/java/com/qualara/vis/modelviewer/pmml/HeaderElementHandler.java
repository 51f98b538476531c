package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Header;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The purpose of this class is to retrieve the header data from PMML document.
 */
@Copyright
public class HeaderElementHandler extends ElementHandler {
    public HeaderElementHandler(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public void process(Document xmlDocument) throws ModelViewerException {
        // Header elements anywhere are found, but only one whose parent is the root element is
        // used.
        NodeList list = xmlDocument.getElementsByTagName("Header");
        if (null == list || list.getLength() == 0) {
            return;
        }

        // The loop ends after the first qualifying Header, so any later Header at root level is
        // skipped.
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getParentNode() != xmlDocument.getDocumentElement()) {
                continue;
            } else {
                Element ele = (Element) list.item(i);
                NodeList name = ele.getChildNodes();
                String copyright = ele.getAttribute("copyright");
                if (null == copyright) {
                    throw new BadPMMLException("copyright" + "is required in " + "Header");
                }
                String description = ele.getAttribute("description");
                Header header = new Header(copyright);
                header.setDescription(description);
                // delegate application and date in Header.
                processApplication(name, header);
                break;
            }
        }
    }

    /**
     * Walks only direct element children; when there are several Application or Timestamp
     * children, the last one wins. An empty child list returns before the header is stored, so the
     * data model then gets no header from this call.
     */
    private void processApplication(NodeList nodeList, Header header) throws BadPMMLException {
        if (null == nodeList || nodeList.getLength() == 0) {
            return;
        }

        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            Element ele = (Element) nodeList.item(i);
            if (ele.getNodeName().equals("Application")) {
                Header.Application app = new Header.Application();
                String appName = ele.getAttribute("name");
                if (null == appName) {
                    throw new BadPMMLException("name" + "is required in " + "Application");
                }
                String appVersion = ele.getAttribute("version");

                app.setName(appName);
                app.setVersion(appVersion);

                header.setApp(app);
            } else if (ele.getNodeName().equals("Timestamp")) {

                // The timestamp is kept as raw text content without parsing.
                header.setDate(ele.getTextContent());
            }
        }

        dataModel.setHeader(header);
    }
}
